/*
 * Click listener for the media pager's slideshow controls, with the action chosen by actionId. 0
 * scrolls the thumbnail strip to the start, 1 opens the interval dialog, 2 ends slideshow mode and
 * restores the normal views, and any other id runs ToggleFavoriteTask on the main dispatcher. The
 * dialog's plus, minus, OK and cancel buttons hand control to SecondsStepListener and
 * DialogDismissListener, which receive the activity along with the interval label or the dialog.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class SlideShowClickListener(private val activity: MediaViewPagerActivity, private val actionId: Int) : View.OnClickListener{

    override fun onClick(view: View) {
        when(actionId){
            0-> {
                activity.binding.thumbnailList.smoothScrollToPosition(0)
            }

            1-> {
                // The running timer is cancelled first, so slides do not advance while the
                // interval is edited; OK or cancel decides what happens next.
                activity.slideshowTimer?.cancel()
                val speedDialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                speedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                speedDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                speedDialog.window?.let { ViewHelper.setWindowBackground(0, it) }
                // Because the dialog is not cancelable, back presses and outside taps leave it
                // open, and only the button listeners can close it.
                speedDialog.setCancelable(false)

                val sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_slide_show_speed, null, false)
                val plus = sheetView.findViewById<LinearLayout>(R.id.btnPlus)
                val minus = sheetView.findViewById<LinearLayout>(R.id.btnMinus)
                val speedTextView = sheetView.findViewById<TextView>(R.id.tvInterval)
                val dialogCancel = sheetView.findViewById<ConstraintLayout>(R.id.btnCancel)
                val dialogOk = sheetView.findViewById<ConstraintLayout>(R.id.btnOk)

                // The label shows the current interval with an " S" suffix, so 3 becomes "3 S".
                // Minus gets step code 0 and plus gets step code 1.
                speedTextView.text = activity.slideshowSeconds.toString() + " S"
                minus.setOnClickListener(SecondsStepListener(activity,speedTextView,0))
                plus.setOnClickListener(SecondsStepListener(activity,speedTextView,1))
                dialogOk.setOnClickListener(DialogDismissListener(activity, speedDialog, 0))
                dialogCancel.setOnClickListener(DialogDismissListener(activity, speedDialog, 1))

                speedDialog.setContentView(sheetView)
                // Showing a dialog for a finishing or destroyed activity fails with a window token
                // error, so the dialog is skipped in that case.
                if (!activity.isFinishing   && !activity.isDestroyed) {
                    speedDialog.show()
                }
            }

            2-> {
                activity.slideshowTimer?.cancel()
                // Ending the slideshow makes the system bars visible again, hides the item and
                // bottom bars and shows the time views. It then clears both slideshow flags, so a
                // later start begins from a fresh, unpaused state.
                activity.binding.rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                activity.itemBinding?.root?.let { ViewUtils2.hide(it) }
                activity.bottomBinding?.getRoot()?.let { ViewUtils2.hide(it) }
                activity.binding.clTimeView.let { ViewUtils2.show(it) }
                activity.binding.tvTimeCount.let { ViewUtils2.show(it) }
                activity.isSlideshowActive = false
                activity.isSlideshowPaused = false
            }

            else -> {
                // 3 is the default-arguments mask: default context and start mode
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.create(
                        MainDispatcherHolder.dispatcher
                    ),
                    null,
                    null,
                    MainWorkRunner(ToggleFavoriteTask(activity)::Run),
                    3
                )
            }
        }
    }
}
