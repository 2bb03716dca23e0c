/*
 * Holds the outcome of an image crop: source and output URIs, bitmap, error, crop points and
 * rectangles, and sample and maximum size. The full constructor stores its arguments unchanged.
 * The short one leaves both rectangles null. `cropPoints` is typed Cloneable so it can hold either
 * a FloatArray or a SparseArray.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.SparseArray

open class CropResult {
  val originalUri: Any?
  val bitmap: Any?
  val cropUri: Any?
  val error: Any?

  val cropPoints: Cloneable
  /**
   * Only the two rectangles are mutable after construction.
   */
  var cropRect: Any?
  var wholeImageRect: Any?

  val sampleSize: Int
  val maxSize: Int

  constructor(originalUri: Uri?, bitmap: Bitmap?, cropUri: Uri?, error: Exception?, cropPoints: FloatArray, cropRect: Rect?, wholeImageRect: Rect?, sampleSize: Int, maxSize: Int) {
    this.originalUri = originalUri
    this.bitmap = bitmap
    this.cropUri = cropUri
    this.error = error
    this.cropPoints = cropPoints
    this.cropRect = cropRect
    this.wholeImageRect = wholeImageRect
    this.sampleSize = sampleSize
    this.maxSize = maxSize
  }

  // This form fills the object slots with empty sparse arrays.
  constructor(sampleSize: Int, maxSize: Int) {
    originalUri = SparseArray<Any>()
    cropUri = SparseArray<Any>()
    bitmap = SparseArray<Any>()
    error = SparseArray<Any>()
    cropPoints = SparseArray<Any>()
    cropRect = null
    wholeImageRect = null
    this.sampleSize = sampleSize
    this.maxSize = maxSize
  }
}
