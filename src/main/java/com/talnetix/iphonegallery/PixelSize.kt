package com.talnetix.iphonegallery

/** A size dimension of an exact number of pixels: Coil's Dimension.Pixels. */
typealias PixelSize = coil.size.Dimension.Pixels
