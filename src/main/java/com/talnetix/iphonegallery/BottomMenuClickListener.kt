/*
 * Handles a tap on one bottom menu item of MainActivity, chosen by the index given at
 * construction. Indexes 0 to 2 scroll the activity's pager to the page with the same index, with
 * animation, and any other index starts the secure albums flow. That flow reads the PhotoGallery
 * preferences: if a lock is already saved it opens PatternActivity or PinActivity with isFrom set
 * to viewHidden, and otherwise it opens LockFolderActivity so a lock can be set up.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.view.View
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity

class BottomMenuClickListener(
    private val activity: MainActivity,
    private val menuIndex: Int,
) : View.OnClickListener {


    override fun onClick(v: View?) {
        // Every branch evaluates to Unit, which is also what onClick returns, so the when can be
        // returned directly.
        return when (menuIndex) {
            0 -> {
                activity.binding.pager.setCurrentItem(menuIndex, true)
            }

            1 -> {
                activity.binding.pager.setCurrentItem(menuIndex, true)
            }

            2 -> {
                activity.binding.pager.setCurrentItem(menuIndex, true)
            }

            else -> {
                // Secure albums: unlock with the saved lock type, or set up a lock first
                if (activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                        .getBoolean("isSecurePasswordSet782", false)
                ) {
                    // Only the exact stored value Pattern selects the pattern screen. A missing
                    // lockType591 reads as empty and, like any other value, falls through to the
                    // PIN screen.
                    if (activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                            .getString("lockType591", "") == "Pattern"
                    ) {
                        activity.startActivity(
                            Intent(
                                activity, PatternActivity::class.java
                            ).putExtra("isFrom", "viewHidden")
                        )
                    } else {
                        activity.startActivity(
                            Intent(
                                activity, PinActivity::class.java
                            ).putExtra("isFrom", "viewHidden")
                        )
                    }
                } else {
                    activity.startActivity(
                        Intent(
                            activity, LockFolderActivity::class.java
                        )
                    )
                }
            }
        }
    }
}
