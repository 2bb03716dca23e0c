/*
 * Handles PIN entry events for PinActivity, with caseIndex choosing which event an instance
 * serves: storing typed input, clearing the error as typing resumes, confirming, or restarting
 * entry. The PinView's stageState and its stagePasswords map are the shared state. The first entry
 * is kept under Slot.FIRST, and in set-up mode a confirm press moves to Slot.SECOND so that a
 * second entry can be compared with it. In the two unlock modes the first entry is checked against
 * the stored pin instead.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.talnetix.iphonegallery.customView.PinView
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class PinActivityHandler(private val activity: PinActivity, private val caseIndex: Int) : Function1<Any,Unit> {

    override fun invoke(p1: Any) {

        when (caseIndex)
        {
            0->{
                // The text goes into the slot of the current stage, so the confirm step can later
                // compare both entries.
                val pin = p1 as String
                when((activity.binding.pinView as PinView).stageState) {
                    Slot.FIRST -> (activity.binding.pinView as PinView).stagePasswords[Slot.FIRST] = pin
                    Slot.SECOND -> (activity.binding.pinView as PinView).stagePasswords[Slot.SECOND] = pin
                }
            }
            1->{
                p1 as String
                // Hide the error message once the user types again
                if ((activity.binding.pinView as PinView).binding.errorTextView.visibility == View.VISIBLE) {

                    (activity.binding.pinView as PinView).binding.errorTextView.visibility = View.GONE
                }

            }

            2->{
                p1 as View
                // Confirming with nothing in the first slot only shows a toast, whatever the
                // stage.
                if ((activity.binding.pinView as PinView).stagePasswords[Slot.FIRST].isNullOrEmpty()) {
                    val myPinMessage = activity.getString(R.string.please_enter_password)
                    MediaUtils.showCustomToast(activity, myPinMessage)
                } else {
                    when ((activity.binding.pinView as PinView).stageState) {
                        Slot.FIRST -> {
                            // Unlock mode: compare with the stored pin instead of asking for confirmation
                            if(activity.viewMode =="viewHidden" || activity.viewMode =="doHidden")
                            {
                                var ab =   activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getString("pinPasswordKey8741", "") ?: ""
                                // A match opens SecureFolderActivity, passing on the view mode and
                                // the activity's lazyUnused value, and finishes this screen. A
                                // mismatch shows the error and clears the input for another try.
                                if(ab == (activity.binding.pinView as PinView).pinCode)
                                {
                                    activity.startActivity(Intent(activity, SecureFolderActivity::class.java).putExtra("isFrom", activity.viewMode).putExtra("mediaPagerActivity", activity.lazyUnused))
                                    activity.finish()
                                }
                                else{
                                    (activity.binding.pinView as PinView).binding.errorTextView.visibility = View.VISIBLE
                                    (activity.binding.pinView as PinView).reset()
                                }
                            }
                            else{
                                (activity.binding.pinView as PinView).stageState = Slot.SECOND
                                (activity.binding.pinView as PinView).reset()
                                (activity.binding.tvConfirm as TextView).text = activity.getString(R.string.confirm)
                            }
                        }
                        Slot.SECOND -> {
                            // Both entries must match before the pin, the Pin lock type and the
                            // set flag are saved. On a mismatch the error shows, but the stage and
                            // both entries are left as they are.
                            if ((activity.binding.pinView as PinView).stagePasswords[Slot.FIRST] == (activity.binding.pinView as PinView).stagePasswords[Slot.SECOND]) {
                                PreferenceStore.putString(activity, "pinPasswordKey8741", (activity.binding.pinView as PinView).pinCode)
                                PreferenceStore.putString(activity, "lockType591", "Pin")
                                PreferenceStore.putBoolean(activity, "isSecurePasswordSet782", true)
                                activity.navigateTo(SecureFolderActivity::class.java)
                                activity.finish()
                            } else {
                                (activity.binding.pinView as PinView).binding.errorTextView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            else->{
                // Returns to the first stage and resets the view, so set-up starts over with the
                // Next label.
                p1 as View
                (activity.binding.pinView as PinView).stageState = Slot.FIRST
                (activity.binding.tvConfirm as TextView).text = activity.getString(R.string.next)
                (activity.binding.pinView as PinView).reset()
            }
        }

        return Unit
    }
}
