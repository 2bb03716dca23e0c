package com.talnetix.iphonegallery

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the editor's crop toolbar (bottomEditorCrop in activity_edit): its root and the four
 * tool buttons, found by EditActivity when it binds the layout.
 */
class LazyViewModelHolder(
    val rootView: ConstraintLayout,
    val horizontalFlipView: ImageView,
    val rotateView: ImageView,
    val sizeView: ImageView,
    val verticalFlipView: ImageView
)
