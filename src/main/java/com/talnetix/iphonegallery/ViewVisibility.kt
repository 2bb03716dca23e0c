package com.talnetix.iphonegallery

import android.view.View

fun visibilityOf(v: View): ViewVisibility {
    // A fully transparent view that is VISIBLE is reported as INVISIBLE.
    return if (v.alpha == 0.0f && v.visibility == 0) {
        ViewVisibility.INVISIBLE
    } else {
        visibilityFromInt(v.visibility)
    }
}

/**
 * Takes View.VISIBLE (0), INVISIBLE (4) and GONE (8). Any other value throws.
 */
fun visibilityFromInt(loVisibility: Int): ViewVisibility {
    return when (loVisibility) {
        0 -> ViewVisibility.VISIBLE
        4 -> ViewVisibility.INVISIBLE
        8 -> ViewVisibility.GONE
        else -> throw IllegalArgumentException("Unknown visibility $loVisibility")
    }
}

/**
 * How a view shows in layout, in the terms of View.getVisibility; [visibilityOf] also reports a
 * fully transparent VISIBLE view as INVISIBLE.
 */
enum class ViewVisibility {
    VISIBLE,
    INVISIBLE,
    GONE
}
