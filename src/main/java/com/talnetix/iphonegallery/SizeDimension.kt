package com.talnetix.iphonegallery

/**
 * One side of an image [Size]: a number of pixels, or undefined (the image's own size).
 */
interface SizeDimension
