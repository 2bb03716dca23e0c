/*
 * Handles clicks on the pattern lock screen, with kind choosing the behaviour: 0 resets the view
 * state, 1 closes the screen, and any other value acts as the confirm button. Confirming first
 * checks that a pattern is drawn for the current stage. In the hidden-view modes it then unlocks
 * the secure folder by matching the stored pattern. Otherwise it runs a two-stage set-up: the
 * first drawing moves to the second stage, and the second drawing is saved as the new lock.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class PatternActivityClickListener(
    private val activity: PatternActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.viewModel.updateViewState(EmptyState)
            }
            1 -> {
                activity.finish()
            }
            else -> {
                // A pattern counts as missing when the first slot is null or empty, or when the
                // second stage is active and the second slot is null or empty. For example, in
                // stage SECOND with a first pattern but nothing redrawn, the toast is shown.
                if ((activity.binding.patternLock.patternKeys[Slot.FIRST] == null) || (activity.binding.patternLock.patternKeys[Slot.FIRST]?.isEmpty() == true) ||
                    (activity.binding.patternLock.stageState == Slot.SECOND && ((activity.binding.patternLock.patternKeys[Slot.SECOND] == null) || (activity.binding.patternLock.patternKeys[Slot.SECOND]?.isEmpty() == true)))) {
                    MediaUtils.showCustomToast(
                        activity,
                        activity.getString(R.string.please_draw_pattern)
                    )
                } else {
                    when (activity.binding.patternLock.stageState) {
                        Slot.FIRST -> {
                            // In these two modes the first drawing is checked against the saved
                            // pattern instead of starting a new set-up.
                            if (activity.getViewMode() == "viewHidden" || activity.getViewMode() == "doHidden") {
                                // A missing saved pattern reads as an empty string, which never
                                // equals the drawn pattern, because the check above guarantees
                                // that pattern is non-empty.
                                if ((activity.getSharedPreferences(
                                        "PhotoGallery",
                                        Context.MODE_PRIVATE
                                    ).getString("patternPasswordKey6541", "")
                                            ?: "") == activity.binding.patternLock.patternKeys[Slot.FIRST]!!
                                ) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            SecureFolderActivity::class.java
                                        ).putExtra("isFrom", activity.getViewMode())
                                            .putExtra("mediaPagerActivity", activity.lazyUnused)
                                    )
                                    // Finishing removes the lock screen from the back stack once
                                    // the secure folder opens.
                                    activity.finish()
                                } else {

                                    activity.binding.subtitleText.apply {
                                        text = activity.getString(R.string.error_message_second_stage)
                                        setTextColor(ContextCompat.getColor(context, R.color.message_text_error_color))
                                    }
                                    // Clears the drawing so the user can retry; the stage stays
                                    // FIRST.
                                    activity.binding.patternLock.reset()
                                }
                            } else {
                                activity.viewModel.updateViewState(EmptyState)
                                activity.binding.patternLock.stageState = Slot.SECOND
                                activity.binding.titleText.text = activity.getString(R.string.confirm)
                            }
                        }
                        Slot.SECOND -> {
                            // Stores the second-stage drawing, marks the lock type as pattern and
                            // flags the password as set, then opens the secure folder.
                            PreferenceStore.putString(
                                activity,
                                "patternPasswordKey6541",
                                activity.binding.patternLock.patternKeys[Slot.SECOND]!!
                            )
                            PreferenceStore.putString(activity, "lockType591", "Pattern")
                            PreferenceStore.putBoolean(activity, "isSecurePasswordSet782", true)
                            activity.navigateTo(SecureFolderActivity::class.java)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
