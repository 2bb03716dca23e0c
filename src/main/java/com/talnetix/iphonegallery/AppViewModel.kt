package com.talnetix.iphonegallery

import android.app.Application

class AppViewModel(application: Application) : BaseViewModel() {
    /**
     * The repository is built once per view model from the Application.
     */
    val repository = AppRepository(application)
}
