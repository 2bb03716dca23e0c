/*
 * Routes one of three UI actions in a secure-folder screen, chosen by the kind fixed at
 * construction. Kind 0 toggles selection mode. Kind 1 acts on the selected media: it requests
 * write access on Android 11 or later, and otherwise saves the selected paths into the selected
 * folder. Any other kind takes a folder id, stores it on the activity, then either loads the
 * folder in the background in hidden mode or opens the folder's item screen.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.view.View
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderCallback2(private val activity: SecureFolderActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        // The argument is cast to View for kinds 0 and 1 and to String otherwise, so a mismatched
        // argument throws ClassCastException.
        when (kind) {
            0 -> {
                val view = o as View
                activity.toggleSelectionMode()
                return
            }
            1 -> {
                val view = o as View
                // An empty selection only shows a toast and does nothing else.
                if (activity.selectedItems.isEmpty()) {
                    val string = activity.getString(R.string.please_select_file)
                    MediaUtils.showCustomToast(activity, string)
                    return
                }
                val id = activity.selectedId
                // A null selected id ends the action silently.
                if (id != null) {
                    if (AppFlags.isAndroid11OrLater()) {
                        activity.requestMediaWriteAccess(activity, activity.selectedItems)
                        return
                    }
                    val selectedItems: Iterable<MediaItem> = activity.selectedItems
                    // The list is sized to the selection when it is a Collection, and starts at 10
                    // otherwise.
                    val arrayList = ArrayList<String>(if (selectedItems is Collection<*>) selectedItems.size else 10)
                    for (item in selectedItems) {
                        arrayList.add(item.path)
                    }
                    activity.viewModel.saveSelectedMedia(activity, arrayList, id, HideMediaCallback(activity, 0), HideMediaCallback(activity, 1))
                    return
                }
                return
            }
            else -> {
                val str3 = o as String
                // The id is stored before branching so both the background load and the intent
                // read it from the activity.
                activity.selectedId = str3
                if (activity.isHiddenMode) {
                    val secureFolderLoadWork: suspend () -> Unit = { activity.loadSecureFolderWork() }
                    // Runs the folder loading work on a background coroutine scope
                    CoroutineLauncher.launchDefault(ScopeFactory.create(BackgroundDispatcher.instance), null, null, WorkBlock(secureFolderLoadWork, null), 3)
                    return
                }
                val intent = Intent(activity, SecureFolderItemActivity::class.java)
                intent.putExtra("folderPath", activity.selectedId)
                activity.startActivity(intent)
                return
            }
        }
    }
}
