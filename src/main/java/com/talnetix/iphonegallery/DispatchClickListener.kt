/*
 * Routes clicks for many different views through one listener: caseId picks a branch, and payload
 * and target hold that branch's collaborators, which are cast back to their concrete types on each
 * click. Most branches pass a RecyclerView holder's adapter position to an item listener. The
 * others set an editor image, cache the current list to a file and open the media pager, handle
 * passcode entry, dismiss dialogs or popups, or run stored callbacks. A caseId paired with objects
 * of the wrong type fails only at click time, with a ClassCastException.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.talnetix.iphonegallery.customView.PasscodeView
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import java.io.File
import java.io.FileWriter
import androidx.recyclerview.widget.AsyncListDiffer

class DispatchClickListener(

    val caseId: Int,
    val payload: Any?,
    val target: Any?,

) : View.OnClickListener{


    /**
     * Only branch 10 uses the clicked view, passing it on to the wrapped listener.
     */
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                val listener = payload as ItemClickListener3
                val holder = target as LayoutViewHolder
                // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound, and that value is passed through unchanged.
                listener.onItemClick(holder.absoluteAdapterPosition)
            }
            1 -> {
                val listener = payload as ItemClickListener3
                val holder = target as GalleryItemViewHolder
                listener.onItemClick(holder.absoluteAdapterPosition)
            }
            2 -> {
                val binding = payload as EditorLayoutBinding
                val screen = target as EditActivity
                // A null LiveData value clears the secondary image instead of leaving the previous
                // bitmap.
                binding.secondaryImage
                    .setImageBitmap(screen.editedBitmapLiveData.value as Bitmap?)
            }
            3 -> {
                val adapter = payload as GalleryAdapter
                val holder = target as VideoViewHolder
                AppFlags.statusCount++
                val context = adapter.dataSource as Context
                val configFile = File(context.cacheDir, "photo_gallery_favorite.json")
                // Only the differ's current snapshot is saved, so the pager gets the same list
                // that the clicked position refers to.
                val items = (adapter.owner as AsyncListDiffer<*>).currentList
                // The pager reads the list back from this cache file
                val json = Gson().toJson(items)
                try {
                    FileWriter(configFile).use { it.write(json) }
                } catch (e: Exception) {
                    // A failed write is only logged, and the pager is still started with the
                    // file's URI.
                    e.printStackTrace()
                }
                context.startActivity(
                    Intent(context, MediaViewPagerActivity::class.java)
                        .putExtra("selectedMediaItemPosition",holder.absoluteAdapterPosition)
                        .putExtra("dataFileUri", Uri.fromFile(configFile))
                        .putExtra("isFrom","favoritesActivity")
                )
            }

            4 -> {
                val action = payload as (() -> Unit)
                val popup = target as GalleryMenuPopup
                action.invoke()
                popup.dismiss()
            }

            5 -> {
                val host = payload as PasscodeView
                val button = target as Button
                val digit = button.text.toString()
                val enteredCode = host.enteredCode
                enteredCode.append(digit)
                // Nothing is checked until the buffer holds passcodeLength digits. For example,
                // with length 4 the fourth press stores "1234" in the first slot; a later "1234"
                // then succeeds and "1235" gives the error state.
                if (enteredCode.length == host.passcodeLength) {
                    val codes = host.attempts
                    val first = Slot.FIRST
                    val firstCode = codes[first]
                    val successColor = host.accentColor
                    if (firstCode == null) {
                        codes[first] = enteredCode.toString()
                        host.state = SuccessState(successColor)
                    } else {
                        val second = Slot.SECOND
                        // Once both slots are filled, later complete entries leave the state
                        // unchanged but still repaint, notify the listener and reset the buffer.
                        if (codes[second] == null) {
                            codes[second] = enteredCode.toString()
                            // The second entry only succeeds when it repeats the first one
                            host.state = if (codes[first] == enteredCode.toString()) SuccessState(successColor)
                                else ErrorState2(host.errorColor)
                        }
                    }
                    host.updatePaintColor(host.state)
                    host.onChangeStateListener?.invoke(host.state)
                    // Clearing the buffer after each complete entry makes the next press start a
                    // fresh code.
                    enteredCode.setLength(0)
                }
                host.invalidate()
            }

            6 -> {
                val ui = payload as CancelBottomSheetDialog
                val onCancel = target as () -> Unit
                // The dialog is dismissed only while its activity is still alive, but onCancel
                // runs either way.
                if (!ui.activity.isFinishing && !ui.activity.isDestroyed)
                    ui.dialog.dismiss()
                onCancel.invoke()
            }

            7 -> {
                val adapter = payload as GalleryAdapter
                val bitmap = target as Bitmap
                (adapter.owner as (Bitmap) -> Unit).invoke(bitmap)
            }

            8 -> {
                val host = payload as SearchActivity
                val binding = target as SearchBinding
                // The flag is cleared directly and also through setSearchMode, and then the search
                // view loses focus.
                host.isSearchMode = false
                host.setSearchMode(false)
                binding.searchView.clearFocus()
            }

            9 -> {
                val host = payload as SearchQueryListener
                // The folder is passed on as its path string, through File.toString.
                val folder = target as File
                (host.binding as (String) -> Unit).invoke(folder.toString())
            }

            10 -> {
                // The snackbar's action click: the listener runs, then the snackbar is dismissed
                // through its public dismiss, which reports a manual dismissal rather than an
                // action one.
                (target as View.OnClickListener).onClick(view)
                (payload as Snackbar).dismiss()
            }

            11 -> {
                val listener = payload as ItemSelectListener
                val holder = target as SquareViewHolder
                listener.onItemSelected(holder.absoluteAdapterPosition)
            }


            else -> {
                // Every caseId other than 0 to 11 lands here.
                val listener = payload as ItemSelectListener
                val holder = target as ItemViewHolder4
                listener.onItemSelected(holder.absoluteAdapterPosition)
            }
        }
    }
}
