package com.talnetix.iphonegallery

class DataStoreHolder(
    val playerPreferencesDataSource: PreferencesEditor
)
