/*
 * Callable whose kind picks one of two jobs: it either builds the permission screen's view binding
 * or sends the activity back. For kind 0 it inflates the layout and looks up six required views in
 * turn. If all are present, it wraps the root and two of them in ButtonImageBinding; otherwise it
 * throws, naming the first missing view. The result is typed Any, so callers must cast it.
 */
package com.talnetix.iphonegallery

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.talnetix.iphonegallery.ui.activity.PermissionActivity

class PermissionLayoutLambda(
    private val receiver: PermissionActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kind 0 builds the screen's view binding; any other kind leaves the screen as back does
        when (kind) {
            0 -> {
                // The layout is inflated without a parent and not attached, so the root comes back
                // detached.
                val view = receiver.layoutInflater.inflate(R.layout.activity_permission, null, false)
                // id is advanced before each lookup, so on failure it holds the view that was not
                // found. For example, if tvPermissionDescText is absent, id holds its ID.
                var id = R.id.btnPermission
                val btnPermission = view.findViewById<AppCompatButton?>(R.id.btnPermission)
                if (btnPermission != null) {
                    id = R.id.ivBackSelectedMode3
                    val ivBackSelectedMode3 = view.findViewById<ImageView?>(R.id.ivBackSelectedMode3)
                    if (ivBackSelectedMode3 != null) {
                        id = R.id.ivPermissionImage
                        val ivPermissionImage = view.findViewById<ImageView?>(R.id.ivPermissionImage)
                        if (ivPermissionImage != null) {
                            id = R.id.toolbarSelectedMode
                            val toolbarSelectedMode = view.findViewById<ConstraintLayout?>(R.id.toolbarSelectedMode)
                            if (toolbarSelectedMode != null) {
                                id = R.id.tvPermissionDescText
                                val tvPermissionDescText = view.findViewById<TextView?>(R.id.tvPermissionDescText)
                                if (tvPermissionDescText != null) {
                                    id = R.id.tvPermissionHeadText
                                    val tvPermissionHeadText = view.findViewById<TextView?>(R.id.tvPermissionHeadText)
                                    if (tvPermissionHeadText != null) {
                                        // Only the root, the button and the back icon go into the
                                        // binding; the other four views are only checked for
                                        // presence.
                                        return ButtonImageBinding(
                                            view as RelativeLayout,
                                            btnPermission,
                                            ivBackSelectedMode3,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full resource name, which makes the message identify
                // the missing view.
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            else -> {
                receiver.onBackPressed()
                // Returning Unit lets this branch satisfy the Any result type.
                return Unit
            }
        }
    }
}
