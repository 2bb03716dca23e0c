package com.talnetix.iphonegallery

import android.view.View

/**
 * Removes the view from layout (GONE), so it takes no space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() = hide()

fun View.visible() = show()

/**
 * Clicks go through [SafeClickListener], so a second tap within its interval of the last handled
 * one is dropped.
 */
fun View.setSafeClickListener(onSafeClick: (View) -> Any?) {
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

fun View.setOnSafeClickListener(onSafeClick: (View) -> Any?) = setSafeClickListener(onSafeClick)

fun View.setSafeOnClickListener(onSafeClick: (View) -> Any?) = setSafeClickListener(onSafeClick)

fun View.setOptimizedClick(onClick: (View) -> Any?) = setSafeClickListener(onClick)

fun View.setOnClick(onClick: (View) -> Any?) = setSafeClickListener(onClick)

/**
 * Fades the view to [alpha]. When the fade ends, an alpha of exactly 1.0 leaves the view VISIBLE
 * and any other value makes it GONE (see [VisibilityAlphaRunnable]), so a faded-out view neither
 * takes space nor receives touches. A view that is GONE becomes VISIBLE only when its fade in ends.
 */
fun View.animateAlpha(alpha: Float) {
    animate().alpha(alpha).withEndAction(VisibilityAlphaRunnable(this, alpha))
}
