package com.talnetix.iphonegallery

/**
 * How a media or album list is laid out. Stored by name in the view-type preferences, so renaming
 * a constant drops the saved choice back to the default.
 */
enum class ViewMode {
    GRID_VIEW,
    LIST_VIEW
}
