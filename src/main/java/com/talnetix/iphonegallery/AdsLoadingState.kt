package com.talnetix.iphonegallery

import java.util.ArrayList

/**
 * The ad configuration request is under way. flags and array go to ListHolder unchanged; with bit
 * 0 of flags set the list is dropped.
 */
class AdsLoadingState(flags: Int, array: ArrayList<*>?) : ListHolder(flags, array)
