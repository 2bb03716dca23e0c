package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.EditActivity

/**
 * Carries the photo editor to the views that act on it: the colour picker paints on its draw
 * canvas, and the filter and crop-ratio rows reach it through their adapter's dataSource.
 */
class EditorBindingHolder(val activity: EditActivity) : ColorSelectionListener
