package com.talnetix.iphonegallery

import androidx.core.view.ViewPropertyAnimatorListener

/**
 * Told when a view's property animation starts, ends or is cancelled (androidx.core's
 * ViewPropertyAnimatorListener).
 */
interface AnimatorListener : ViewPropertyAnimatorListener
