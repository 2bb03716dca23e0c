@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.media3.common.Format
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.SubtitleOutputBuffer
import androidx.media3.extractor.text.cea.CeaDecoder

import com.airbnb.lottie.L
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageIntentChooser
import com.canhub.cropper.CropImageView
import com.google.android.datatransport.Transformer
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity

import java.io.File
import java.io.IOException

/**
 * targetObj is cast to whatever type each callback expects, and kind selects the branch in apply,
 * invoke and onComplete. A callback whose cast does not match targetObj throws ClassCastException.
 */
class CallbackWrapper(
    private val targetObj: Any,
    private val kind: Int
) : OutputBufferOwner, ActivityResultCallback<Any>, Deferred.DeferredHandler<Any>, AccessibilityViewCommand, ListenerDispatcher,
    TrackInfoFactory, ListenerRegistrar, Transformer<Any, Any>, OnCompleteListener<Any>,
    FormatMatcher, SeekTimeMapper, LottieNetworkCacheProvider,
    NativeAd.OnNativeAdLoadedListener, CanvasCompat.CanvasOperation,
    RemoteCall, CropImageView.OnCropImageCompleteListener, ListenerSet.Event<Any>, ResultListener {

    // Only the load data is kept; the other event arguments are not needed by the callback.
    constructor(
        eventTime: AnalyticsListener.EventTime,
        loadInfo: LoadEventInfo,
        loadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadData, 6)

    /**
     * eventTime is dropped; only the target and kind are kept.
     */
    constructor(eventTime: AnalyticsListener.EventTime, targetObj: Any, kind: Int) : this(targetObj, kind)

    /**
     * renderTimeMs is dropped, and kind is fixed at 7, which invoke only casts.
     */
    constructor(eventTime: AnalyticsListener.EventTime, targetObj: Any, renderTimeMs: Long) : this(targetObj, 7)

    override fun releaseToPool(param1: DecoderOutputBuffer) {
        val buffer = param1 as SubtitleOutputBuffer
        val target = targetObj as CeaDecoder
        // Cleared before it goes back into the pool, so the next taker gets an empty buffer.
        buffer.clear()
        target.availableOutputBuffers.add(buffer)
    }

    override fun onActivityResult(result: Any) {
        val target = targetObj as CropImageIntentChooser
        val result = result as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            // A URI in the result intent takes precedence; otherwise cameraImgUri is used and is
            // passed on even if null.
            val uri = if (result.data != null && result.data?.data != null) {
                result.data?.data
            } else {
                target.cameraImgUri
            }
            (target.activity as CropImageActivity).onPickImageResult(uri)
        } else {
            // Any result other than RESULT_OK cancels and closes the crop screen.
            val activity = target.activity as CropImageActivity
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    override fun dispatch(
        registry: ModuleRegistry,
        msg: ModuleListener,
        eventType: Int
    ): Any? {
        return registry.deliver(msg, targetObj as ImmutableListBase)
    }

    override fun buildArray(
        trackType: Int,
        track: TrackGroup,
        subscription: IntArray
    ): ArrayImmutableList {
        // Starts at capacity 4 and grows through expandedCapacity once an append would overflow.
        ArgumentChecks.checkNonNegative(4, "initialCapacity")
        var elements = arrayOfNulls<Any>(4)
        var size = 0
        // One candidate per index below track.length; subscription must hold at least that many
        // entries, or get throws.
        for (currentRendererIndex in 0 until track.length) {
            val renderer = subscription.get(currentRendererIndex)
            val callbackOptions =
                targetObj as DefaultTrackSelector.Parameters

            val callbackOption = CandidateTrackInfo(
                trackType,
                track,
                currentRendererIndex,
                callbackOptions,
                renderer

            )

            val newSize = size + 1
            if (elements.size < newSize) {
                elements = elements.copyOf(CapacityUtil.expandedCapacity(elements.size, newSize))
            } else if (false) {
                elements = elements.clone()
            }
            elements[size] = callbackOption
            size++
        }

        // Only the first size slots are list contents; the rest of the array is spare capacity.
        return ImmutableListBase.fromArray(size, elements)
    }

    override fun register(moduleListener: ModuleListener) {

        return (targetObj as ModuleRegistry).register(moduleListener)
    }

    override fun matchesCandidate(candidate: Any): Int {
        val decoder = candidate as MediaCodecInfo
        val format = targetObj as Format
        val sampleMimeType = format.sampleMimeType
        val mimeType = decoder.mimeType
        val mimeTypeMatches =
            mimeType == sampleMimeType || mimeType == MediaCodecUtil.getAlternativeCodecMimeType(format)
        // Returns 1 only if the mime type equals the sample type or its alternative and the
        // decoder supports the format; otherwise 0.
        return if (!mimeTypeMatches || !decoder.isFormatFunctionallySupported(format)) 0 else 1
    }

    override fun clampFrameTime(positionUs: Long): Long {
        val metadata = targetObj as FlacStreamMetadata
        // Converts microseconds to a sample index. For example, 2,000,000 µs at 44100 Hz gives
        // 88200, kept within [0, totalSamples - 1].
        return MediaUtil.constrainValue(
            positionUs * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }

    @Throws(RemoteException::class)
    override fun notifyItemChanged(packageName: RemoteCallback, scriptType: Int) {
        packageName.send(scriptType, targetObj as RemotePayload)
    }

    override fun onCropImageComplete(
        param1: CropImageView,
        param2: CropImageView.CropResult
    ) {
        val activity = targetObj as EditActivity
        var link: Uri
        when {
            // Saves only when there is no error and a bitmap exists; every other case takes the
            // toast branch.
            param2.error == null && param2.bitmap != null -> {
                val viewModel = activity.getEditViewModel()
                link = activity.imageUri
                viewModel.saveFilteredImage(param2.bitmap!!, link)
            }
            // 失敗情況
            else -> MediaUtils.showCustomToast(
                activity,
                activity.getString(R.string.image_editing_failed) + ":" + param2.error?.message
            )
        }
    }

    fun commitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var extras = opts
        val inputContentInfoObjectRef = Build.VERSION.SDK_INT

        // 如果需要临时权限，尝试获取
        if (inputContentInfoObjectRef >= 25 && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }

            val inputContentUri = inputContentInfo.unwrap() as Parcelable?

            // 确保包含该权限信息
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentUri
            )
        }
        val extra = inputContentInfo
        val clipData = ClipData(
            extra.description, ClipData.Item(extra.getContentUri())
        )

        // 根據Android版本選擇合適的構建器，來源為輸入法 (2)
        val builder1: ContentInfoBuilder = if (inputContentInfoObjectRef >= Build.VERSION_CODES.S) {
            ItemClickListener3(clipData, 2) // Android 12+
        } else {
            LegacyContentBuilder().apply {
                this.clip = clipData
                this.source = 2
            } // 低版本
        }

        builder1.setLinkUri(extra.getLinkUri())
        builder1.setExtras(extras)

        // Returns true only when performReceiveContent returns null.
        return ReceiveContentCompat.performReceiveContent(targetObj as View, builder1.build()) == null

    }

    override fun apply(param1: Any): Any {
        // Kind 11 forwards to EventGDTLogger; any other kind returns the payload unchanged after
        // the casts.
        return when (kind) {
            11 -> {
                (targetObj as EventGDTLogger).encode(param1 as SessionEvent)
            }

            else -> {
                val payload = param1 as EventPayload
                targetObj as PayloadTransformer
                payload
            }
        }


    }

    override fun getCacheDir(): File {
        return File((targetObj as Context).cacheDir, "lottie_network_cache")
    }

    override fun handle(event: Provider<Any>) {
        (targetObj as CrashlyticsNativeComponentDeferredProxy).availableNativeComponent.set(
            event.get() as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
        )
    }

    override fun invoke(p1: Any) {
        // Kinds 4 to 6 write into MediaMetricsListener, 7 only casts, and 12 to 15 notify
        // Player.Listener. Any other kind treats targetObj as Metadata.
        when (kind) {
            4 -> {
                val listener = p1 as AnalyticsListener
                (listener as MediaMetricsListener).pendingPlayerError = targetObj as PlaybackException
            }
            5 -> {
                val listener = p1 as AnalyticsListener
                val target: DecoderCounters = targetObj as DecoderCounters
                (listener as MediaMetricsListener).droppedFrames = (listener as MediaMetricsListener).droppedFrames + target.droppedBufferCount
                (listener as MediaMetricsListener).playedFrames = (listener as MediaMetricsListener).playedFrames + target.renderedOutputBufferCount

            }
            6 -> {
                val listener = p1 as AnalyticsListener
                (listener as MediaMetricsListener).ioErrorType = (targetObj as MediaLoadData).dataType
            }
            7 -> {
                val listener = p1 as AnalyticsListener
            }
            12 -> {
                val listener = p1 as Player.Listener
                listener.onPlaybackParametersChanged(targetObj as PlaybackParameters)
            }
            13 -> {
                val listener = p1 as Player.Listener
                listener.onTracksChanged(targetObj as Tracks)
            }
            14 -> {
                val listener = p1 as Player.Listener
                listener.onMediaMetadataChanged(targetObj as MediaMetadata)
            }
            15 -> {
                val listener = p1 as Player.Listener
                listener.onLoadingChanged((targetObj as ExoPlayerImpl).playbackInfo.isLoading)
            }
            else -> {
                val listener = p1 as Player.Listener
                listener.onMetadata(targetObj as Metadata)
            }
        }


    }

    override fun onComplete(task: Task<Any>) {
        // Kind 18 targets FavoritesActivity and any other kind targets MainActivity. A failed task
        // or a null ReviewInfo launches nothing.
        when (kind) {
            18 -> {
                val activity = targetObj as FavoritesActivity
                if (task.isSuccessful) {
                    activity.reviewInfo = task.result as ReviewInfo?

                    if (activity.reviewInfo != null) {
                        // reviewManager must be set by now, or the !! throws.
                        val flow = activity.reviewManager!!.launchReviewFlow(activity, activity.reviewInfo!!)
                        flow.addOnCompleteListener(TaskCompleteListener(12))
                    }



                }
            }
            else -> {
                val activity = targetObj as MainActivity
                if (task.isSuccessful) {
                    activity.reviewInfo = task.result as ReviewInfo


                    if (activity.reviewInfo != null) {
                        val flow = activity.reviewManager!!.launchReviewFlow(activity, activity.reviewInfo!!)
                        flow.addOnCompleteListener(TaskCompleteListener(22))
                    }



                }
            }
        }
    }

    override fun onNativeAdLoaded(p1: NativeAd) {
        val activity = targetObj as Activity
        CommonHelpers.logEventChecked(MainApplication.analytics, "native_adload")

        // Each load marks the ad as loaded and not clicked, and keeps it for later display.
        AdsConstant.isLoaded = true
        AdsConstant.isAdClick = false
        AdsConstant.unifiedNativeAds = p1

        // Shown only while both static frames exist; "yes" picks frameLayoutForTextSpace and
        // anything else picks frameLayoutForAd130.
        if (LanguageActivity.frameLayoutForTextSpace != null && LanguageActivity.frameLayoutForAd130 != null) {
            if (AdsConstant.languageBigNativeShow == "yes") {
                NativeAdHelper.showNativeAd(LanguageActivity.frameLayoutForTextSpace!!, activity)
            } else {
                NativeAdHelper.showNativeAd(LanguageActivity.frameLayoutForAd130!!, activity)
            }
        }
    }

    override fun perform(param1: View, param2: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (targetObj as BottomSheetDragHandleView).expandOrCollapseBottomSheetIfPossible()
    }

    /**
     * The layout's own pass draws its children through its superclass, which only the layout can
     * call; from here there is nothing to draw.
     */
    override fun run(param1: Canvas) {
        (targetObj as MaskableFrameLayout).javaClass
    }
}
