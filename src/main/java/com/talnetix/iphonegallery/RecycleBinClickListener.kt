/*
 * Handles a click in the recycle-bin detail screen according to cmd. A value of 0 goes back and 1
 * saves the selected position and reloads. Any other value restores the item; the reload and the
 * restore each run in a main-dispatcher coroutine.
 */
package com.talnetix.iphonegallery

import android.view.View

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecycleBinClickListener(val activity : RecycleBinDetailActivity, val cmd : Int) : View.OnClickListener {

    override fun onClick(v: View) {


        when(cmd) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // Copied before the coroutine launches, so it holds the selection at click time.
                activity.savedPosition = activity.selectedPosition
                CoroutineScopeFactory.create(Dispatchers.Main).launch {

                    RecycleBinLoadLambda(activity).invoke()
                }
            }
            else -> {
                CoroutineScopeFactory.create(Dispatchers.Main).launch {

                    RestoreItemAction(activity).restore()

                }
            }
        }

    }
}
