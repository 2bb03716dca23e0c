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
                activity.vmModel.value.updateViewState(EmptyState)
            }
            1 -> {
                activity.finish()
            }
            else -> {
                if ((activity.binding.patternLockView.patternKeys[Slot.FIRST] == null) || (activity.binding.patternLockView.patternKeys[Slot.FIRST]?.isEmpty() == true)) {
                    MediaUtils.showCustomToast(
                        activity,
                        activity.getString(R.string.please_draw_pattern)
                    )
                } else {
                    when (activity.binding.patternLockView.stageState) {
                        Slot.FIRST -> {
                            if (activity.viewMode == "viewHidden" || activity.viewMode == "doHidden") {
                                if ((activity.getSharedPreferences(
                                        "PhotoGallery",
                                        Context.MODE_PRIVATE
                                    ).getString("patternPasswordKey6541", "")
                                            ?: "") == activity.binding.patternLockView.patternKeys[Slot.FIRST]!!
                                ) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            SecureFolderActivity::class.java
                                        ).putExtra("isFrom", activity.viewMode)
                                            .putExtra("mediaPagerActivity", activity.contentLazy.value)
                                    )
                                    activity.finish()
                                } else {

                                    activity.binding.messageText.apply {
                                        text = activity.getString(R.string.error_message_second_stage)
                                        setTextColor(ContextCompat.getColor(context, R.color.message_text_error_color))
                                    }
                                    activity.binding.patternLockView.reset()
                                }
                            } else {
                                activity.vmModel.value.updateViewState(EmptyState)
                                activity.binding.patternLockView.stageState = Slot.SECOND
                                activity.binding.titleText.text = activity.getString(R.string.confirm)
                            }
                        }
                        Slot.SECOND -> {
                            PreferenceStore.putString(
                                activity,
                                "patternPasswordKey6541",
                                activity.binding.patternLockView.patternKeys[Slot.SECOND]!!
                            )
                            PreferenceStore.putString(activity, "lockType591", "Pattern")
                            PreferenceStore.putBoolean(activity, "isSecurePasswordSet782", true)
                            activity.openActivity(SecureFolderActivity::class.java)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
