package com.talnetix.iphonegallery

/**
 * Tap callback of a hidden (secure folder) item page; passing one to [MediaListAdapter2] selects
 * its hidden-items variant.
 */
class HiddenItemClickCallback(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}

/**
 * Tap callback of a media item page; passing one to [MediaListAdapter2] selects its media variant.
 */
class MediaItemClickCallback(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}

/**
 * Tap callback of a recycle bin item page; passing one to [MediaListAdapter2] selects its recycle
 * bin variant.
 */
class RecycleBinItemClickCallback(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
