/*
 * Handles clicks on SecureFolderItemActivity, with caseIndex choosing the action: go back, clear
 * the selection, open the album picker, or toggle the action views back. Case 2 builds the picker
 * and wires its back button to an instance with index 3, which reaches the else branch.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.AppDialogs.progressDialog
import com.talnetix.iphonegallery.AppDialogs.showProgressDialog
import com.talnetix.iphonegallery.MediaUtils.getMediaFolders
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderItemHandler(private val activity: SecureFolderItemActivity,private val caseIndex: Int) : Function1<Any,Any> {

    override fun invoke(p1: Any): Any {

        when (caseIndex)
        {
            0->{
                p1 as View
                activity.onBackPressed()

            }
            1->{
                p1 as View
                activity.clearSelection()

            }

            2->{
                p1 as View
                activity.toggleViewActions()
                // The action button is greyed out and made unclickable while the picker is open.
                activity.binding.tvActionName.setTextColor(activity.getColorCompat(R.color.text_secondary_color))
                activity.binding.btnActionView.isClickable = false
                val multiAlbumsAdapter = AlbumAdapter(SecureFolderCallback(activity, activity, 1))

                activity.binding.rvAlbums.apply {
                    layoutManager = GridLayoutManager(activity, 3)
                    adapter = multiAlbumsAdapter

                    setHasFixedSize(false)
                    addItemDecoration(SpacingItemDecoration())
                }
                // Showing the dialog is also inside runCatching, so a failure there lands in
                // onFailure too. Folders load on the calling thread, and the dialog is dismissed
                // in both outcomes before the list fills or a toast shows.
                runCatching {  showProgressDialog(activity)
                    getMediaFolders(activity)
                }.onSuccess {
                    progressDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    multiAlbumsAdapter.updateAlbums(it)

                }.onFailure {
                    progressDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    Toast.makeText(activity, "Unable to load albums", Toast.LENGTH_SHORT).show()
                }

                activity.binding.rvAlbums.addOnScrollListener(ScrollTopListener(activity,6))
                activity.binding.ivScrollTopInner.setOnClickListener(ClickListener(activity,18))
                ViewUtils2.setClickAction(activity.binding.ivBackDialog, SecureFolderItemHandler(this.activity,3))
                ViewUtils2.setClickAction(activity.binding.btnActionView, SecureFolderCallback(activity,activity,0))
            }
            else->{
                p1 as View
                activity.toggleViewActions()

            }
        }

        // Every branch returns Unit, even though the declared result type is Any.
        return Unit
    }
}
