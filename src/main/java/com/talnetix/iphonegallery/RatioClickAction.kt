package com.talnetix.iphonegallery

import android.view.View
import com.canhub.cropper.CropImageView
import com.talnetix.iphonegallery.model.ImageAspectRatio

/**
 * Click on a cell of the editor's ratio strip: the tapped ratio becomes the strip's single choice
 * and the crop frame follows it. "Free" (the first cell) unfixes the frame; "w:h" fixes it to w:h.
 */
class RatioClickAction(
    private val adapter: GalleryAdapter,
    private val ratio: ImageAspectRatio,
    private val listener: EditorBindingHolder,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        (adapter.owner as FilterListAdapter).currentList.forEach { (it as ImageAspectRatio).isSelected = false }
        ratio.isSelected = true
        adapter.notifyDataSetChanged()
        val cropImageView = listener.activity.binding.frameLayout as CropImageView
        val sides = ratio.ratioName.split(":")
        if (position == 0 || sides.size != 2) {
            cropImageView.setFixedAspectRatio(false)
        } else {
            cropImageView.setAspectRatio(sides[0].trim().toInt(), sides[1].trim().toInt())
        }
    }
}
