/*
 * Routes a click to one of several actions chosen by caseId, casting holder, data and owner to
 * whatever types that case needs, so a mismatched combination fails with a ClassCastException only
 * at click time. The cases apply a chosen span count, forward item clicks from three adapters with
 * the holder's position, select a language, toggle an album folder, create a hidden folder from
 * the secure-folder dialog, and save a status item. The secondary constructor fixes the case to
 * language selection.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.Language
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import java.io.File
import kotlin.jvm.internal.Ref

class MultiActionClickListener(
    val holder: Any?,
    val data: Any?,
    val owner: Any?,
    val caseId: Int,
  ) : View.OnClickListener {

    // Always selects the language case; the last argument is ignored.
    constructor(
      adapter: GalleryAdapter,
      language: Language,
      listener: MediaClickListener,
      unused: Int,
    ) : this(holder = adapter, data = language, owner = listener, caseId = 3)

    override fun onClick(view: View?) {
      when (caseId) {
        0 -> {
          val callBack = holder as (Int) -> Unit
          val spanCountValue = data as Ref.IntRef
          val dialogRef = owner as Ref.ObjectRef<*>
          // The ad flag is set before the callback runs, and the span count is read from the
          // IntRef at click time, so changes made to it after construction are used; the dialog in
          // dialogRef is dismissed last.
          AppOpenManager.setShowingAd(true)
          callBack(spanCountValue.element)
          (dialogRef.element as Dialog).dismiss()
        }

        // The position is read at click time, so it follows moves since binding; it is -1
        // (RecyclerView.NO_POSITION) if the holder is no longer bound.
        1 -> ((holder as MediaGridAdapter2).onItemClick as (MediaItem, Int) -> Any?)(
          data as MediaItem,
          (owner as SquareViewHolder3).absoluteAdapterPosition,
        )

        // Same forwarding as the grid case, for the list adapter and its view holder.
        2 -> ((holder as MediaListAdapter).onItemClick as (Any?, Any?) -> Any?)(
          data as MediaItem,
          (owner as ItemViewHolder7).absoluteAdapterPosition,
        )

        3 -> {
          val adapter = holder as GalleryAdapter
          val language = data as Language
          val listener = owner as MediaClickListener
          // Every item is cleared before the clicked one is set, so only the clicked language
          // stays selected; notifyDataSetChanged redraws all rows because the previously selected
          // row changes too.
          adapter.differ.currentList.forEach { (it as Language).select = false }
          language.select = true
          adapter.notifyDataSetChanged()
          (listener.activity as LanguageActivity).apply {
            // Only the activity's fields change here; this listener does not apply the language
            // itself.
            flag = true
            selectedLanguage = language.languageCode
          }
        }

        4 -> {
          val viewHolder = data as FolderViewHolder
          val adapter = owner as AlbumAdapter
          (holder as List<*>?)?.let { files ->
            adapter.apply {
              viewHolder.absoluteAdapterPosition.let { position ->
                val selected = selectedPosition
                val callback = data as (String) -> Unit
                // Clicking the selected row clears the selection and reports an empty path;
                // clicking another row selects it and reports the parent directory of the first
                // file. E.g. selected 2, click 2 gives -1 and an empty path; click 5 gives 5 and
                // the folder path. When holder is null nothing happens.
                if (position == selected) {
                  selectedPosition = -1
                  callback("")
                } else {
                  selectedPosition = position
                  callback(
                    File((files[0] as File).parent!!).toString()
                  )
                }
                // Redraws all rows so both the old and the new selected row update.
                notifyDataSetChanged()
              }
            }
          }
        }

        5 -> ((holder as MediaGridAdapter2).onItemClick as (MediaItem, Int) -> Any?)(
          data as MediaItem,
          (owner as MediaViewHolder3).absoluteAdapterPosition,
        )

        6 -> {
          val activity = data as SecureFolderActivity
          val dialog = owner as Dialog
          val folderName = CoroutineLauncher.textOf(holder as EditText)
          activity.apply {
            // Names that are empty or only whitespace are rejected with a prompt and the dialog
            // stays open.
            if (folderName.isNotEmpty() && !folderName.isBlank()) {
              // The target is a dot-prefixed .hidden directory under the app's media folder on
              // external storage, e.g. <storage>/Android/media/<package>/Gallery/.hidden/Trips.
              val directory = File(
                CommonHelpers.concat3(
                  ViewHelper.concatFour(
                    Environment.getExternalStorageDirectory().absolutePath,
                    "/Android/media/",
                    packageName,
                    "/Gallery/.hidden",
                  ),
                  "/",
                  folderName,
                ),
              )
              // selectedId keeps the target path; the pre-Android-11 save below passes it with !!.
              selectedId = directory.toString()
              // An existing folder shows a toast and leaves the dialog open.
              if (!directory.exists()) {
                // When isHiddenMode is false, the screen switches via toggleSelectionMode, both
                // titles get the hide text, the top list becomes a 3-column grid with its
                // listeners, and hidden media loads; no directory is created on this path.
                if (!isHiddenMode) {
                  toggleSelectionMode()
                  val hideText = getString(R.string.hide)
                  binding.apply {
                    topTitle.text = hideText
                    bottomTitle.apply {
                      text = hideText
                      setTextColor(
                        CoroutineLauncher.getColor(
                          context,
                          R.color.text_secondary_color,
                        ),
                      )
                    }
                  }
                  val gridView = binding.topList
                  gridAdapter = MediaListAdapter(ActivityActionFunction(this, 2))
                  gridView.layoutManager = GridLayoutManager(this, 3)
                  gridView.adapter = gridAdapter
                  binding.topList.addOnScrollListener(ScrollTopListener(this, 4))
                  binding.centerImage.setOnClickListener(SecureFolderClickListener(this, 1))
                  binding.bottomImage.setOnClick(SecureFolderCallback2(this, 0))
                  loadHiddenMedia()
                } else {
                  // In hidden mode every repository item becomes the selection and the directory
                  // is created before the media is handed to requestMediaWriteAccess on Android 11
                  // or later, or to saveSelectedMedia with two HideMediaCallback outcomes
                  // otherwise.
                  selectedItems = (viewModel.mediaRepository.items as Collection<MediaItem>).toMutableList()
                  directory.mkdirs()
                  when (AppFlags.isAndroid11OrLater()) {
                    true -> requestMediaWriteAccess(
                      this,
                      selectedItems,
                    )

                    false -> viewModel.saveSelectedMedia(
                      this,
                      selectedItems.map { it.path },
                      selectedId!!,
                      HideMediaCallback(this, 0),
                      HideMediaCallback(this, 1),
                    )
                  }
                }
                // Reached only when the name was new, on both the hidden and non-hidden path.
                dialog.dismiss()
              } else {
                MediaUtils.showCustomToast(
                  this,
                  getString(R.string.folder_already_exist),
                )
              }
            } else {
              MediaUtils.showCustomToast(
                this,
                getString(R.string.please_write_folder_name),
              )
            }
          }
        }

        else -> {
          (holder as AlbumStatusAdapter).let { adapter ->
            data as StatusItem
            owner as RepostBarBinding
            // An already saved status only gets a toast; a successful save marks the item
            // downloaded and switches the repost icon to a double tick so the row shows it without
            // a rebind.
            val exists = (adapter.activity as Activity).statusFileExists(
              data.fileName
            )
            val activity = adapter.activity as Activity
            if (exists) {
              MediaUtils.showCustomToast(
                activity,
                activity.getString(R.string.already_saved),
              )
            } else if (activity.saveStatus(data)) {
              MediaUtils.showCustomToast(
                activity,
                activity.getString(R.string.saved)
              )
              data.isDownloaded = true
              owner.repostIcon.setImageResource(R.drawable.ic_double_tick_right)
            } else {
              MediaUtils.showCustomToast(
                activity,
                activity.getString(R.string.unable_to_save),
              )
            }
          }
        }
      }
    }
  }
