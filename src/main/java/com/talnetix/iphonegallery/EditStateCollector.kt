/*
 * Turns LoadResult values from the edit screen's flows into UI changes on EditActivity, with the
 * constructor tag choosing which screen area an instance serves. An instance is passed to a Flow's
 * collect, so emit runs once per value in emission order. A ReadyState applies its payload, an
 * ErrorEvent hides the relevant progress bar and, for every tag but 1, shows a toast, and a
 * LoadingEvent shows a bar for every tag but 2. The image-load branch writes bitmapImage,
 * editedBitmap and the edited-bitmap LiveData, then asks the view model to scale the filter
 * bitmap. Both list branches build a fresh GalleryAdapter on each ReadyState and hand the list to
 * its AsyncListDiffer.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.widget.ProgressBar

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.canhub.cropper.CropImageView
import com.talnetix.iphonegallery.model.ImageAspectRatio
import com.talnetix.iphonegallery.model.ImageFilter
import com.talnetix.iphonegallery.ui.activity.EditActivity

import kotlinx.coroutines.flow.FlowCollector

// Tag values:
//   0 -> image load
//   1 -> filter list
//   2 -> save result
//   otherwise -> aspect ratio list
class EditStateCollector(
    val activity: EditActivity,
    val tag: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every emitted value must be a LoadResult; any other type fails this cast.
        val result = value as LoadResult
        // Any tag other than 0, 1 or 2 falls to the aspect-ratio branch, so tags 3 and -1 behave
        // the same.
        when (tag) {
            0 -> {
                val binding = activity.binding
                when (result) {
                    is LoadingEvent -> {
                        val progressBar = binding.progressBar as ProgressBar
                        ViewUtils.show(progressBar)
                    }
                    is ReadyState -> {
                        val progressBar = binding.progressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val loadedBitmap = result.value as Bitmap
                        // bitmapImage and editedBitmap start out as the same Bitmap object, so
                        // changing one bitmap's pixels shows through both fields.
                        activity.bitmapImage = loadedBitmap
                        activity.editedBitmap = loadedBitmap
                        val liveData = activity.editedBitmapLiveData
                        // Assigning LiveData.value must happen on the main thread, so this branch
                        // requires emit to run there; observers such as the one EditObserveLambda
                        // registers are notified.
                        liveData.value = activity.bitmapImage
                        val filterBitmap = activity.editedBitmap
                        if (filterBitmap != null) {
                            val helper = activity.gpuImage
                            // GPUImage keeps the bitmap, queues its texture upload on the render
                            // thread, then asks for a render.
                            helper.setImage(filterBitmap)
                            helper.requestRender()
                            val filterPreview = binding.ivDefaultImagePreview
                            ViewUtils.show(filterPreview)
                            val viewModel = activity.getEditViewModel()
                            viewModel.launch {
                                viewModel.scaleFilterBitmap(filterBitmap)
                            }
                        }
                        // Both the default preview and the crop view get the original bitmapImage
                        // before processBitmap runs on it last.
                        val filterPreview = binding.ivDefaultImagePreview
                        filterPreview.setImageBitmap(activity.bitmapImage)
                        val editorView = binding.frameLayout as CropImageView
                        editorView.setImageBitmap(activity.bitmapImage)
                        activity.processBitmap(activity.bitmapImage)
                    }
                    is ErrorEvent -> {
                        val progressBar = binding.progressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        // If message is nullable, toString yields the text "null" instead of
                        // throwing, so the toast still appears.
                        val message = result.message.toString()
                        MediaUtils.showCustomToast(activity, message)
                    }
                }
            }
            1 -> {
                val binding = activity.binding
                when (result) {
                    is LoadingEvent -> {
                        val progressBar = binding.bottomProgressBar as ProgressBar
                        ViewUtils.show(progressBar)
                    }
                    is ReadyState -> {
                        val progressBar = binding.bottomProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        // A null payload hides the filter RecyclerView and builds no adapter; an
                        // empty list still builds one but flags nothing as selected.
                        if (result.value != null) {
                            val recycler = binding.rvFilter as RecyclerView
                            // A new adapter and layout manager replace the previous ones on every
                            // ReadyState, and filterAdapter is updated to match.
                            val adapter = GalleryAdapter(2)
                            activity.filterAdapter = adapter
                            val linearLayout = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                            recycler.layoutManager = linearLayout
                            recycler.adapter = adapter
                            val filterAdapter = adapter
                            filterAdapter.dataSource = EditorBindingHolder(activity)
                            activity.filterList = result.value as List<ImageFilter>
                            // Only the first filter is flagged, and before submitList, so the
                            // differ receives a list that is already marked.
                            if (activity.filterList.isNotEmpty()) {
                                val first = activity.filterList[0] as ImageFilter
                                first.isSelected = true
                            }
                            val adapter2 = activity.filterAdapter
                            if (adapter2 != null) {
                                val owner = adapter2.owner
                                // The owner is cast to AsyncListDiffer; any other owner type makes
                                // this cast throw ClassCastException.
                                val differ = owner as AsyncListDiffer<Any>
                                val list = activity.filterList
                                differ.submitList(list)
                            }
                        } else {
                            val recycler = binding.rvFilter as RecyclerView
                            ViewUtils.hide(recycler)
                        }
                    }
                    is ErrorEvent -> {
                        val progressBar = binding.bottomProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                    }
                }
            }
            2 -> {
                when (result) {
                    is LoadingEvent -> Unit
                    is ReadyState -> {
                        // The shared progress dialog is dismissed only if it exists and is still
                        // showing.
                        val dialog = AppDialogs.progressDialog
                        if (dialog != null) {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                        val binding = activity.binding
                        val progressBar = binding.saveProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val saveButton = binding.ivSave
                        ViewUtils.show(saveButton)
                        val message = activity.getString(R.string.image_save_successfuly)
                        MediaUtils.showCustomToast(activity, message)
                        // The editor closes only after a successful save; on ErrorEvent it stays
                        // open and ivSave is shown again.
                        activity.finish()
                    }
                    is ErrorEvent -> {
                        val binding = activity.binding
                        val progressBar = binding.saveProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val saveButton = binding.ivSave
                        ViewUtils.show(saveButton)
                        val message = result.message.toString()
                        MediaUtils.showCustomToast(activity, message)
                    }
                }
            }
            else -> {
                val binding = activity.binding
                when (result) {
                    is LoadingEvent -> {
                        val progressBar = binding.bottomProgressBar as ProgressBar
                        ViewUtils.show(progressBar)
                    }
                    is ReadyState -> {
                        val progressBar = binding.bottomProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val recycler = binding.recyclerView
                        val adapter = GalleryAdapter(0)
                        activity.cropRatioAdapter = adapter
                        val linearLayout = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        recycler.layoutManager = linearLayout
                        recycler.adapter = adapter
                        val aspectAdapter = adapter
                        aspectAdapter.dataSource = EditorBindingHolder(activity)
                        // Unlike the filter branch, the adapter is attached before the null check,
                        // so a null list leaves an empty adapter and the RecyclerView stays
                        // visible.
                        val aspectRatios = result.value as List<ImageAspectRatio>?
                        if (aspectRatios != null) {
                            val adapter2 = activity.cropRatioAdapter
                            if (adapter2 != null) {
                                val owner = adapter2.owner
                                val differ = owner as AsyncListDiffer<Any>
                                differ.submitList(aspectRatios)
                            }
                            // Here submitList runs before the first ratio is flagged, the reverse
                            // of the filter branch; setFixedAspectRatio(false) lets the crop frame
                            // be resized freely whenever at least one ratio exists.
                            if (aspectRatios.isNotEmpty()) {
                                val first = aspectRatios[0]
                                first.isSelected = true
                                val editorView = binding.frameLayout as CropImageView
                                editorView.setFixedAspectRatio(false)
                            }
                        }
                    }
                    is ErrorEvent -> {
                        val progressBar = binding.bottomProgressBar as ProgressBar
                        ViewUtils.hide(progressBar)
                        val message = result.message.toString()
                        MediaUtils.showCustomToast(activity, message)
                    }
                }
            }
        }
    }
}
