package com.talnetix.iphonegallery

import androidx.lifecycle.MutableLiveData

/**
 * Live data holding the latest value its owner set: the edited bitmap in EditActivity, the
 * ad-configuration ItemEvent in RepositoryViewModel3. Observers get each value on the main thread.
 */
class EditedBitmapHolder : MutableLiveData<Any?>()
