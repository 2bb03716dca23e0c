package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel

/**
 * Common base of AppViewModel and GalleryCopyViewModel; it adds nothing to ViewModel.
 */
abstract class BaseViewModel : ViewModel()
