package com.talnetix.iphonegallery

import android.content.pm.ProviderInfo
import android.provider.MediaStore
import devicemedia.MediaProviderStandIn
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver

/** Registers the media provider stand-in over the files under [root] as the device's MediaStore. */
fun registerMediaStore(root: File): MediaProviderStandIn = MediaProviderStandIn(root).also {
    it.attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = MediaStore.AUTHORITY })
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, it)
}
