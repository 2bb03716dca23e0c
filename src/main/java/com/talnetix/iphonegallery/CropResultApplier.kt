/*
 * Delivers a finished crop output to a CropImageView taken from viewRef, or else recycles the
 * output bitmap. Delivery happens only when the scope check passes and the view is still present.
 * The view's fields are then reset, and a CropResult combining the view's crop state with the
 * output is passed to the view's listener, if one is set.
 */
package com.talnetix.iphonegallery

import com.canhub.cropper.CropImageView

fun applyCropResult(scope: TaskScope,viewRef:CropViewRef,result:CropOutput){

        var delivered = false

        val handle = CoroutineScopeFactory.isActive(scope)

        if (handle) {
            val viewRef2: CropImageView? = viewRef.view.get()
            if (viewRef2!= null) {
                // This is set before the listener check, so with no listener the bitmap is neither
                // delivered nor recycled here.
                delivered = true
                viewRef2.OooooO0 = null
                viewRef2.OooO()
                val onCropImageCompleteListener = viewRef2.OoooO


                onCropImageCompleteListener?.onCropImageComplete(
                    /* view = */
                    viewRef2,
                    CropResult(

                        viewRef2.OoooOO0,
                        result.bitmap,
                        result.cropUri,
                        result.error,
                        viewRef2.cropPoints,
                        viewRef2.cropRect,
                        viewRef2.wholeImageRect,
                        viewRef2.rotatedDegrees,
                        result.sampleSize
                    )
                )

            }
            }
        // Free the bitmap when no view received it.
        if (!delivered) {
                result.bitmap?.recycle()
            }

}
