/*
 * Acts as one callable that the pattern-lock screen uses for three values, chosen by the kind
 * number fixed at construction. Kind 0 inflates activity_pattern and returns a
 * PatternLockViewBinding, which requires every listed child view to exist. Other kinds read string
 * extras from the activity's launching intent. Because it implements () -> Any?, callers must cast
 * the result to the type that matches the kind.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.customView.PatternLockView
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity

class PatternActivityProvider(
    private val activity: PatternActivity,
    private val kind: Int,
) : () -> Any? {

    /**
     * Each call recomputes its value, so kind 0 inflates a fresh layout every time.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Inflates the pattern screen and binds its required views.
                val view: View = activity.layoutInflater.inflate(R.layout.activity_pattern, null, false)
                // missingId always names the view currently being checked, so the exception below
                // reports the first one that is absent.
                var missingId = R.id.clClear
                val clClear = ViewLookup.findChildView(R.id.clClear, view) as ConstraintLayout?
                if (clClear != null) {
                    missingId = R.id.clConfirm
                    val clConfirm = ViewLookup.findChildView(R.id.clConfirm, view) as ConstraintLayout?
                    if (clConfirm != null) {
                        missingId = R.id.clToolbar
                        // clToolbar and llBtnView must exist, but they are not kept in the
                        // binding.
                        if ((ViewLookup.findChildView(R.id.clToolbar, view) as ConstraintLayout?) != null) {
                            missingId = R.id.ivBack
                            val ivBack = ViewLookup.findChildView(R.id.ivBack, view) as ImageView?
                            if (ivBack != null) {
                                missingId = R.id.llBtnView
                                if ((ViewLookup.findChildView(R.id.llBtnView, view) as LinearLayout?) != null) {
                                    // The inflated layout's root must itself be a
                                    // ConstraintLayout, or this cast throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    missingId = R.id.patternLockView
                                    val patternLockView = ViewLookup.findChildView(R.id.patternLockView, view) as PatternLockView?
                                    if (patternLockView != null) {
                                        missingId = R.id.tvConfirm
                                        val tvConfirm = ViewLookup.findChildView(R.id.tvConfirm, view) as TextView?
                                        if (tvConfirm != null) {
                                            missingId = R.id.tvMessage
                                            val tvMessage = ViewLookup.findChildView(R.id.tvMessage, view) as TextView?
                                            if (tvMessage != null) {
                                                missingId = R.id.tvTitle
                                                val tvTitle = ViewLookup.findChildView(R.id.tvTitle, view) as TextView?
                                                if (tvTitle != null) {
                                                    return PatternLockViewBinding(
                                                        root, clClear, clConfirm, ivBack, patternLockView,
                                                        tvConfirm, tvMessage, tvTitle,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName gives the full
                // package:id/name form for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Kind 1 reads the isFrom extra, and any kind other than 0 or 1 reads
            // mediaPagerActivity; both return null when the extra is absent.
            1 -> activity.intent.getStringExtra("isFrom")
            else -> activity.intent.getStringExtra("mediaPagerActivity")
        }
    }
}
