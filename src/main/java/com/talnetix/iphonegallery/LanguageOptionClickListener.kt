/*
 * Click handler for the language screen. clickType 0 saves the selected language and a first-time
 * flag in the private "PhotoGallery" preferences. Only when the activity's flag is set does it
 * then route to the permission screen or to the main screen. Any other clickType just finishes the
 * activity.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity

class LanguageOptionClickListener(val activity: LanguageActivity, val clickType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            // Saves the chosen language and moves on to the next screen
            0 -> {
                val selectedLanguage = activity.selectedLanguage
                val sharedPreferences = activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                // Each apply() writes in the background as its own edit, so the language and the
                // first-time flag are committed separately.
                sharedPreferences.edit().putString("language6566", selectedLanguage).apply()

                val sharedPreferences2 = activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                sharedPreferences2.edit().putBoolean("languageScreenFirstTime6568", true).apply()

                // With flag false, the choice is saved but the language screen stays open.
                if (activity.flag) {
                    val sharedPreferences3 = activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    val com = sharedPreferences3.getString("permission656551", "")?:""

                    // A missing entry reads as "" through the default and the ?: fallback and
                    // opens PermissionActivity without finishing this screen. Any stored value
                    // opens MainActivity and finishes this activity.
                    if (com.isEmpty()) {
                        activity.startActivityOf(PermissionActivity::class.java)
                    } else {
                        activity.startActivityOf(MainActivity::class.java)
                        activity.finish()
                    }
                }

            }
            else -> {
                activity.finish()

            }
        }
    }
}
