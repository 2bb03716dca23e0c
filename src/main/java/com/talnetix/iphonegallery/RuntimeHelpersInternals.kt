package com.talnetix.iphonegallery

import android.app.Activity
import android.app.FragmentManager
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.core.os.BundleCompat
import kotlinx.coroutines.CancellableContinuationImpl
import com.google.android.gms.tasks.Task
import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.lifecycle.LifecycleOwner

/**
 * Two library helpers that stood in RuntimeHelpers' companion: androidx.webkit's feature lookup
 * (needs the feature registry webkit keeps internal) and Coil's video-frame request extra (needs
 * ImageRequest.Builder's private extras). Nothing calls either; the file stays out of the build.
 */
object RuntimeHelpersInternals {
    fun isFeatureEnabled(s: String): Boolean {
        // Touches FeatureFlags so that its static state is initialized first.
        val registry = FeatureFlags.FEATURE
        val unmodifiableSet: Set<*> = Collections.unmodifiableSet(Feature.features)
        val hashSet = HashSet<Feature>()
        for (element in unmodifiableSet) {
            val feature = element as Feature
            if (feature.name == s) {
                hashSet.add(feature)
            }
        }
        // A name that matches no feature is an error, not false.
        if (hashSet.isEmpty()) {
            throw RuntimeException("Unknown feature $s")
        }
        for (value in hashSet) {
            val obj = value
            // Any one matching feature that is supported or on by default is enough.
            if (obj.isSupported() || obj.isDefault()) {
                return true
            }
        }
        return false
    }

    fun addVideoFrameMetadata(o: ImageRequestBuilder) {
        val d = 0.5
        val d1 = d.toString()
        var o0o = o.extras
        // A builder without extras gets a new map before the entry is written.
        if (o0o == null) {
            o0o = ExtraMap(24)
            o.extras = o0o
        }
        val cacheEntry = CacheEntry(d, d1)
        (o0o.map as MutableMap<String, Any?>)["coil#video_frame_percent"] = cacheEntry
    }
}
