package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel

/**
 * Base of GalleryCopyViewModel; it adds nothing to ViewModel.
 */
abstract class BaseViewModel : ViewModel()
