package com.talnetix.iphonegallery

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The language screen's view model. It is an AndroidViewModel, so the activity's default factory
 * can build it with the Application.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The repository is built once per view model from the Application.
     */
    val repository = AppRepository(application)
}
