package com.talnetix.iphonegallery

/** A size dimension left undefined (wrap content): Coil's Dimension.Undefined. */
typealias UndefinedDimension = coil.size.Dimension.Undefined
