package com.talnetix.iphonegallery

import android.view.View
import android.view.ViewGroup

/**
 * Works out how far a view is moved along one axis inside [group].
 */
interface ViewTranslator {
    fun getViewTranslation(group: ViewGroup, view: View): Float
}
