package com.talnetix.iphonegallery

/** One side of an image [Size] left undefined (wrap content): the image's own size is used. */
object UndefinedDimension : SizeDimension
