package com.talnetix.iphonegallery

/**
 * Told the adapter position of the item the user picked.
 */
interface ItemSelectListener {
    fun onItemSelected(position: Int)
}
