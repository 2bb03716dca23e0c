/*
 * A single class plays many unrelated roles: an ad view parent, a Gson object constructor, a
 * Retrofit callback, a RecyclerView list-update callback, a menu hover listener, a subtitle
 * timeline, an audio sink listener, a content-info source and builder, a window-insets listener, a
 * protobuf field writer, and gallery click handlers. Each instance takes one role, fixed by kind
 * at construction, and target holds the object that role forwards to. A method from a role other
 * than the instance's own fails at its cast of target. The gallery kinds open media screens or
 * enter selection mode. Other kinds post audio events to a renderer's dispatcher, encode protobuf
 * fields on a CodedOutput, or resume a suspended coroutine with a network result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.content.ClipData
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.datastore.preferences.protobuf.ByteString
import androidx.media.AudioAttributesImpl
import androidx.media.AudioAttributesImplApi21
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DecoderAudioRenderer
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.internal.api.AdComponentFrameLayout
import com.facebook.ads.internal.api.AdComponentView
import com.facebook.ads.internal.api.AdComponentViewParentApi
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AdsUtils
import com.talnetix.iphonegallery.api.ApiInterface
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.google.gson.internal.GsonBuildConfig
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import java.io.File
import java.io.FileWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.io.use
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared delegate: [kind] selects which role the instance plays and what [target] holds.
 */
open class ItemClickListener3 : AdComponentViewParentApi, ObjectConstructor<Any?>, Callback<ResponseBody>, ListUpdateCallback,
    MenuItemHoverListener, TimelineIndex, AudioSink.Listener, ContentInfoSource, ContentInfoBuilder, OnApplyWindowInsetsListener,
    AdComponentView {
    /**
     * Set once by a constructor and never changed. Methods such as construct, onItemClick and
     * toString branch on it to decide how target is read.
     */
    @JvmField val kind: Int
    /**
     * The object this instance forwards to. Its type depends on kind: for example
     * AlbumMediaItemActivity for kind 7, CodedOutput for kind 18, and ContentInfo for kind 22.
     * Nothing checks that the value matches the kind.
     */
    @JvmField var target: Any? = null

    companion object {
        /**
         * Used by the kind-only constructor's default branch when the reflective factory lookup
         * fails.
         */
        @JvmField val FALLBACK_INFO_FACTORY = ProtoInfoFactory(1)
        /**
         * Shared instance of kind 1, whose target stays null.
         */
        @JvmField val DEFAULT = ItemClickListener3(1)
        /**
         * Holds each integer from 1 to 35 exactly once. Only 31, 33, 34, 35 and 32 sit out of
         * ascending position.
         */
        @JvmField val ORDER_TABLE = intArrayOf(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 31, 20, 21,
            22, 23, 24, 25, 33, 26, 34, 35, 27, 28, 29, 30, 32
        )
    }

    /**
     * Generic constructor: pairs any value with any kind, so the caller must pass the type that
     * kind's methods cast to.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        target = value
    }

    /**
     * Kinds 1, 2, 11, 13, 14, 15 and 29 get a fixed starting target. Kind 1 keeps a null target.
     * Every other value falls to the default branch and gets a composite info factory.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {}
            2 -> target = JsonWriterBase()
            11 -> target = AtomicInteger(0)
            13 -> target = AudioAttributes.Builder()
            14 -> target = CopyOnWriteArrayList<Any?>()
            15 -> target = SizedContainer(4)
            29 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // Handler.createAsync exists only from API 28. An async handler's messages are not
                // held back by the looper's synchronization barriers.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper)
                } else {
                    // Async handler through the hidden constructor before API 28
                    handler = try {
                        // Looks up the hidden constructor that takes a Looper, a Handler.Callback
                        // and an async flag, then calls it with the main looper, no callback and
                        // async set to true.
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If the hidden constructor is missing, inaccessible or not instantiable,
                        // a plain synchronous handler on the main looper is used instead.
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // InvocationTargetException wraps whatever the constructor threw.
                        // Unchecked exceptions and Errors are rethrown unchanged. Anything else is
                        // wrapped in a RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                target = handler
            }
            else -> {
                var factory: InfoFactory
                try {
                    // Loads the descriptor-based factory by class name and calls its static
                    // getInstance. Any failure falls back to FALLBACK_INFO_FACTORY, including a
                    // missing class, a missing method or a result that is not an InfoFactory.
                    factory = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as InfoFactory
                } catch (e: Exception) {
                    factory = FALLBACK_INFO_FACTORY
                }
                // The array puts ProtoInfoFactory.GENERATED first, followed by the looked-up or
                // fallback factory.
                val factories = arrayOf<InfoFactory>(ProtoInfoFactory.GENERATED, factory)
                val composite = CompositeInfoFactory()
                composite.factories = factories
                val charset: Charset = ProtoInternal.CHARSET
                target = composite
            }
        }
    }

    /**
     * For kind 22, target is a platform ContentInfo, and getFlags, getClip, getSource and
     * getWrapped read straight from it.
     */
    override fun getFlags(): Int { return (target as ContentInfo).flags }
    /**
     * Audio sink callbacks are forwarded by posting to eventDispatcher.handler. When that handler is null the
     * event is silently dropped.
     */
    override fun onSkipSilenceEnabledChanged(z: Boolean) { val eventDispatcher = (target as DecoderAudioRenderer<*>).eventDispatcher; val handler = eventDispatcher.handler; if (handler != null) { handler.post(DispatchBoolTask(eventDispatcher, z)) } }
    /**
     * The timeline has one event, at time 0. A negative time returns index 0, meaning that event
     * is still ahead. Any time of 0 or more returns -1, meaning no later event: -5 gives 0, while
     * 0 and 1000 give -1.
     */
    override fun getNextEventTimeIndex(p0: Long): Int { return if (p0 < 0L) 0 else -1 }
    override fun onPositionAdvancing(timeUs: Long) {
        val eventDispatcher = (target as DecoderAudioRenderer<*>).eventDispatcher
        val handler = eventDispatcher.handler
        if (handler != null) handler.post(DispatchLongTask(eventDispatcher, timeUs))
    }

    override fun getClip(): ClipData { return (target as ContentInfo).clip }
    /**
     * The trailing 1 separates this from onAudioTrackInitialized, which posts the same task type
     * with 0.
     */
    override fun onAudioTrackReleased(config: AudioSink.AudioTrackConfig) { val eventDispatcher = (target as DecoderAudioRenderer<*>).eventDispatcher; val handler = eventDispatcher.handler; if (handler != null) { handler.post(DispatchImageTask(eventDispatcher, config, 1)) } }
    /**
     * For the ListUpdateCallback role, target is the RecyclerView adapter, and each list change
     * becomes the matching notify call.
     */
    override fun onMoved(from: Int, to: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemMoved(from, to)
    }
    /**
     * Sets the renderer's allowPositionDiscontinuity flag instead of posting an event.
     */
    override fun onPositionDiscontinuity() { (target as DecoderAudioRenderer<*>).allowPositionDiscontinuity = true }
    /**
     * Only index 0 exists, matching getEventTimeCount returning 1. Any other index throws
     * IllegalArgumentException from checkArgument.
     */
    override fun getEventTime(i: Int): Long { Assertions.checkArgument(i == 0); return 0L }
    override fun onOffloadBufferEmptying() {}
    /**
     * Target is the single cue list shown from time 0 on. Any negative time returns an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCues(timeUs: Long): List<Cue> { return if (timeUs >= 0L) target as List<Cue> else Collections.emptyList<Cue>() }
    override fun onInserted(i: Int, i2: Int) { (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(i, i2) }
    override fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }
    override fun onAudioTrackInitialized(config: AudioSink.AudioTrackConfig) { val eventDispatcher = (target as DecoderAudioRenderer<*>).eventDispatcher; val handler = eventDispatcher.handler; if (handler != null) { handler.post(DispatchImageTask(eventDispatcher, config, 0)) } }
    /**
     * Posts the sink's output mode, buffer size and duration together in one task, with trailing
     * argument 0.
     */
    override fun onUnderrun(outputMode: Int, outputSize: Long, outputDurationUs: Long) { val eventDispatcher = (target as DecoderAudioRenderer<*>).eventDispatcher; val handler = eventDispatcher.handler; if (handler != null) { handler.post(DispatchPositionTask(eventDispatcher, outputMode, outputSize, outputDurationUs, 0)) } }
    override fun getEventTimeCount(): Int { return 1 }
    override fun onSilenceSkipped() {}
    override fun setFlags(i: Int) { (target as ContentInfo.Builder).setFlags(i) }
    override fun onRemoved(i: Int, i2: Int) { (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(i, i2) }
    override fun onChanged(i: Int, i2: Int, obj: Any?) { (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(i, i2, obj) }
    // media3 1.4.1's DecoderAudioRenderer keeps no offload-buffer state, so there is nothing to flag.
    override fun onOffloadBufferFull() { (target as DecoderAudioRenderer<*>).javaClass }
    /**
     * The error is logged on the calling thread before being posted, so the log entry appears even
     * when the dispatcher has no handler.
     */
    override fun onAudioSinkError(e: Exception) { Log.e("DecoderAudioRenderer", "Audio sink error", e); val eventDispatcher = (target as DecoderAudioRenderer<*>).eventDispatcher; val handler = eventDispatcher.handler; if (handler != null) { handler.post(DispatchErrorTask(eventDispatcher, e, 1)) } }
    override fun getWrapped(): ContentInfo { return target as ContentInfo }
    override fun getSource(): Int { return (target as ContentInfo).source }
    /**
     * Kind 19 treats target as a Class and allocates it through UnsafeAllocator without running
     * any constructor. Every other kind treats target as a no-argument Constructor and invokes it.
     * Each failure is rethrown as a RuntimeException that names the class or constructor.
     */
    override fun construct(): Any? {
        val kindValue = kind
        if (kindValue == 19) {
            val c = target as Class<*>
            try { return UnsafeAllocator.INSTANCE.newInstance(c) } catch (e: Exception) {
                val errorMessage = "Unable to create instance of $c. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."
                throw RuntimeException(errorMessage, e)
            }
        }
        val f = target as Constructor<*>
        // InstantiationException arises when the constructor belongs to an abstract class.
        try { return f.newInstance() } catch (e: InstantiationException) {
            val reason = "Failed to invoke constructor '" + ReflectionHelper.constructorToString(f) + "' with no args"
            throw RuntimeException(reason, e)
        } catch (e: InvocationTargetException) {
            val reason = "Failed to invoke constructor '" + ReflectionHelper.constructorToString(f) + "' with no args"
            // The cause is passed on, not the wrapper, so the stack trace points at what the
            // constructor itself threw.
            throw RuntimeException(reason, e.cause)
        } catch (e: IllegalAccessException) {
            val filter = GsonBuildConfig.VERSION
            throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
        }
    }
    override fun onAudioCapabilitiesChanged() {}
    /**
     * Kind 2: adds expectedVersion to the JsonWriterBase only when isRequired is true. Otherwise
     * nothing is added.
     */
    fun addIf(expectedVersion: Int, isRequired: Boolean) {
        val tag = target as JsonWriterBase
        if (isRequired) {
            tag.add(expectedVersion)
        } else {
            tag.javaClass
        }
    }
    /**
     * Target is a ListHolder holding the old list, the new list and the differ. Two non-null items
     * defer to the differ's ItemCallback. Two nulls count as the same item. A null paired with a
     * non-null item returns false.
     */
    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val mainController = target as ListHolder
        val oldItem = mainController.oldItems[oldItemPosition]
        val newItem = mainController.newItems[newItemPosition]
        if (oldItem != null && newItem != null) {
            return ((mainController.differ as AsyncListDiffer<Any?>).mConfig.diffCallback as DiffUtil.ItemCallback<Any?>)
                .areItemsTheSame(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }
    /**
     * Mixed null and non-null throws AssertionError. DiffUtil asks about contents only for pairs
     * already judged the same item, and areItemsTheSame never says that of a mixed pair.
     */
    fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val mainController = target as ListHolder
        val oldItem = mainController.oldItems[oldItemPosition]
        val newItem = mainController.newItems[newItemPosition]
        if (oldItem != null && newItem != null) {
            val helper = (mainController.differ as AsyncListDiffer<Any?>).mConfig.diffCallback as DiffUtil.ItemCallback<Any?>
            return helper.areContentsTheSame(oldItem, newItem)
        }
        if (oldItem == null && newItem == null) return true
        throw AssertionError()
    }
    /**
     * Kind 13: builds the platform attributes from the builder and wraps them in an
     * AudioAttributesImplApi21.
     */
    fun buildImpl(): AudioAttributesImpl {
        val builder = target as AudioAttributes.Builder
        val attrs = builder.build()
        return AudioAttributesImplApi21().apply { mAudioAttributes = attrs }
    }
    /**
     * Accepts only pairs where both items are non-null. Any null on either side throws
     * AssertionError.
     */
    fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) {
        val ctrl = target as ListHolder
        val oldItem = ctrl.oldItems[oldItemPosition]
        val newItem = ctrl.newItems[newItemPosition]
        if (oldItem != null && newItem != null) {
            val differ = ctrl.differ as AsyncListDiffer<Any?>
            (differ.mConfig.diffCallback as DiffUtil.ItemCallback<Any?>).javaClass
            return
        }
        throw AssertionError()
    }
    /**
     * For kind 18, every write method casts target to the CodedOutput passed to that constructor.
     */
    fun writeFixed32(fieldNumber: Int, value: Int) {
        val output = target as CodedOutput
        output.writeFixed32(fieldNumber, value)
    }
    /**
     * Returns this, so calls can be chained. For example, setUsage(16) passes 12 to the platform
     * builder, and any other id is passed unchanged.
     */
    fun setUsage(id: Int): ItemClickListener3 {
        // Usage 16 is mapped to 12 before it reaches the platform builder
        val usage = if (id == 16) 12 else id
        (target as AudioAttributes.Builder).setUsage(usage)
        return this
    }
    /**
     * Kind 7 handles a tap in the album media grid, and every other kind handles a tap in the
     * albums list. In selection mode, a tap only toggles the tapped item.
     */
    fun onItemClick(position: Int) {
        val tag = "itemClick"
        val kindValue = kind
        when (kindValue) {
            7 -> {
                if (tag != "itemClick") return
                val albumMediaItemActivity = target as AlbumMediaItemActivity
                if (albumMediaItemActivity.isSelectionMode) {
                    AlbumMediaItemActivity.toggleItemSelection(albumMediaItemActivity, position)
                    return
                }
                // Outside selection mode, the whole media list is serialized to JSON in the cache
                // directory. The viewer gets the file's Uri and the tapped position, not the list
                // itself.
                AppFlags.statusCount++
                val json2 = albumMediaItemActivity.cacheDir
                // The same file name is used on every tap, so each tap overwrites the previous
                // list.
                val uri = File(json2, "photo_gallery_both.json")
                val json3 = JsonConverter().toJson(AlbumMediaItemActivity.mediaItems)
                try {
                    FileWriter(uri).use { fr ->
                        fr.write(json3)
                    }
                } catch (e: Exception) {
                    // A write failure is only printed, and the viewer is still started with the
                    // Uri of the file.
                    e.printStackTrace()
                }
                // The viewer reads four extras: the start position, the data file Uri, the source
                // tag "folderMediaItem" and the folder path.
                val intent = Intent(albumMediaItemActivity, MediaViewPagerActivity::class.java)
                intent.putExtra("selectedMediaItemPosition", position)
                intent.putExtra("dataFileUri", Uri.fromFile(uri))
                intent.putExtra("isFrom", "folderMediaItem")
                intent.putExtra("folderPath", albumMediaItemActivity.folderPath)
                albumMediaItemActivity.startActivity(intent)
                return
            }
            else -> {
                if (tag != "itemClick") return
                // Album selection mode is the shared AppFlags.hasAndroid6 flag, which
                // onAlbumLongPress sets.
                val selecting = AppFlags.hasAndroid6
                val albumsFragment = target as AlbumsFragment
                if (selecting) {
                    AlbumsFragment.toggleItemSelection(albumsFragment, position)
                    return
                }
                val act = albumsFragment.mActivity
                val intent = Intent(act, AlbumMediaItemActivity::class.java)
                // Position indexes folderItems directly, so it must be within that list. The
                // folder path and name are passed to AlbumMediaItemActivity.
                intent.putExtra("folderPath", (albumsFragment.folderItems[position] as FolderItem).folderPath)
                intent.putExtra("folderName", (albumsFragment.folderItems[position] as FolderItem).folderName)
                albumsFragment.startActivity(intent)
            }
        }
    }
    /**
     * The shared selection flag is set first, so notifyDataSetChanged rebinds every row in
     * selection mode. Then the bottom layout is updated, the pressed album is selected, and the
     * main toolbar is swapped for the selection toolbar.
     */
    fun onAlbumLongPress(position: Int) {
        val albumsFragment = target as AlbumsFragment
        AppFlags.hasAndroid6 = true
        val adapter = albumsFragment.albumsAdapter
        adapter.notifyDataSetChanged()
        val isAndroid10 = AppFlags.hasAndroid10
        val hasAndroid6 = AppFlags.hasAndroid6
        val activity = albumsFragment.activity
        // Activity is null once the fragment is detached, and then the bottom-layout update is
        // skipped while the rest still runs.
        activity?.runOnUiThread(BottomLayoutRunnable2(albumsFragment, hasAndroid6, 1))
        AlbumsFragment.toggleItemSelection(albumsFragment, position)
        val binding1 = albumsFragment._binding
        (binding1.toolBarMain as ConstraintLayout).hide()
        val binding2 = albumsFragment._binding
        (binding2.toolbarSelectedMode as ConstraintLayout).show()
    }
    /**
     * Same sequence as onAlbumLongPress, but the selection flag lives on the activity itself
     * rather than in AppFlags.
     */
    fun onItemLongPress(position: Int) {
        val tag = "itemLongPress"
        if (tag != "itemLongPress") return
        val actRef = target as AlbumMediaItemActivity
        actRef.isSelectionMode = true
        val rv = actRef.mediaAdapter
        // The media adapter may be null, for instance before the grid is set up, and then no
        // rebind happens.
        if (rv != null) rv.notifyDataSetChanged()
        val isMode = actRef.isSelectionMode
        actRef.runOnUiThread(SelectionLayoutRunnable(actRef, isMode, 0))
        AlbumMediaItemActivity.toggleItemSelection(actRef, position)
        val binding1 = actRef.binding
        binding1.value.toolBarMain.hide()
        val binding2 = actRef.binding
        binding2.value.toolbarSelectedMode.show()
    }
    /**
     * Same as setUsage, including the mapping of 16 to 12.
     */
    fun applyUsage(id: Int): ItemClickListener3 {
        return setUsage(id)
    }
    /**
     * Non-image MIME types get create(0). HEIF gets create(4) from SDK 26 on and create(1) below
     * that. JPEG, WebP, BMP and PNG always get create(4). Any other image type gets create(1). For
     * example, image/heif on SDK 25 returns create(1).
     */
    fun supportsFormat(format: Format): Int {
        val mime = format.sampleMimeType
        if (mime == null || !MimeTypes.isImage(mime)) return RendererCapabilities.create(0)
        val sdkInt = MediaUtil.sdkVersion
        val mimeAgain = format.sampleMimeType
        val mode = when (mimeAgain) {
            "image/heif" -> 0
            "image/jpeg" -> 1
            "image/webp" -> 2
            "image/bmp" -> 3
            "image/png" -> 4
            else -> -1
        }
        return when (mode) {
            0 -> {
                if (MediaUtil.sdkVersion >= 26) return RendererCapabilities.create(4)
                return RendererCapabilities.create(1)
            }
            1, 2, 3, 4 -> RendererCapabilities.create(4)
            else -> RendererCapabilities.create(1)
        }
    }
    /**
     * The ByteString goes through writeString, which is the same length-delimited encoding used
     * for strings.
     */
    fun writeBytes(messageId: Int, value: ByteString) {
        val o = target as CodedOutput
        o.writeString(messageId, value)
    }
    fun writeBool(fieldNumber: Int, value: Boolean) {
        val output = target as CodedOutput
        output.writeBool(fieldNumber, value)
    }
    /**
     * Doubles are written as their raw IEEE 754 bits in a fixed 64-bit field, so 1.0 becomes
     * 0x3FF0000000000000.
     */
    fun writeDouble(messageId: Int, value: Double) {
        val value1 = target
        val oc = value1 as CodedOutput
        oc.javaClass
        val longValue = java.lang.Double.doubleToRawLongBits(value)
        oc.writeFixed64(messageId, longValue)
    }
    /**
     * Enums are encoded exactly like int32 values.
     */
    fun writeEnum(fieldNumber: Int, value: Int) {
        val o = target as CodedOutput
        o.writeInt32(fieldNumber, value)
    }
    fun writeInt32(tag: Int, type: Int) {
        val o = target as CodedOutput
        o.writeInt32(tag, type)
    }
    /**
     * The value comes before the field number here, unlike in the other write methods. For
     * example, 1.0f is written as the bits 0x3F800000.
     */
    fun writeFloat(value: Float, fieldNumber: Int) {
        val output = target as CodedOutput
        output.javaClass
        val bits = java.lang.Float.floatToRawIntBits(value)
        output.writeFixed32(fieldNumber, bits)
    }
    /**
     * The parameter named target shadows the field, so the output is read through this.target.
     */
    fun writeFixed64(tag: Int, target: Long) {
        val t = this.target
        val t2 = t as CodedOutput
        t2.writeFixed64(tag, target)
    }
    /**
     * A group is framed by a start tag (wire type 3) and an end tag (wire type 4) with the same
     * field number. The schema writes the body through output.listener, which the kind-18
     * constructor set to this instance, so nested fields come back through these methods.
     */
    fun writeGroup(tag: Int, `object`: Any, payload: ProtoSchema) {
        val msg = `object` as ProtoMessage
        val output = target as CodedOutput
        val fieldTag = tag
        output.writeTag(fieldTag, 3)
        payload.writeTo(msg, output.listener)
        output.writeTag(fieldTag, 4)
    }
    /**
     * Int64 uses the unsigned varint path. A negative value is written as its 64-bit
     * two's-complement bits, which takes ten bytes.
     */
    fun writeInt64(cls: Int, value: Long) {
        (target as CodedOutput).writeUInt64(cls, value)
    }
    /**
     * Sfixed32 has the same wire form as fixed32: four little-endian bytes.
     */
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        val output = target as CodedOutput
        output.writeFixed32(fieldNumber, value)
    }
    fun writeSFixed64(value: Int, level: Long) {
        val tag = target
        val codedOutput = tag as CodedOutput
        codedOutput.writeFixed64(value, level)
    }
    /**
     * Examples: -1 becomes 1, 1 becomes 2, and -2 becomes 3, so small negative numbers stay small
     * varints.
     */
    fun writeSInt32(tag: Int, target: Int) {
        // ZigZag encoding
        val shifted = (target shl 1) xor (target shr 31)
        val binding = this.target
        val o = binding as CodedOutput
        o.writeUInt32(tag, shifted)
    }
    /**
     * Long.MIN_VALUE becomes all ones, the largest unsigned 64-bit value, and 5 becomes 10.
     */
    fun writeSInt64(value: Int, levels: Long) {
        // ZigZag encoding
        val shifted = (levels shl 1) xor (levels shr 63)
        val value1 = this.target
        val output = value1 as CodedOutput
        output.writeUInt64(value, shifted)
    }
    fun writeUInt32(value: Int, levels: Int) {
        val binding = this.target
        val o = binding as CodedOutput
        o.writeUInt32(value, levels)
    }
    fun writeUInt64(fieldIndex: Int, chars: Long) {
        (target as CodedOutput).writeUInt64(fieldIndex, chars)
    }

    // AdComponentFrameLayout-related forwarder methods. The layout's own superclass calls are not
    // reachable from outside it, so these call the layout's methods as a FrameLayout.
    override fun addView(childView: View) { (target as FrameLayout).addView(childView) }
    /**
     * As with the other forwarders, target must be the ad's FrameLayout, and each call passes
     * through unchanged.
     */
    override fun addView(childView: View, index: Int, lp: ViewGroup.LayoutParams) { (target as FrameLayout).addView(childView, index, lp) }
    override fun bringChildToFront(child: View) { (target as FrameLayout).bringChildToFront(child) }

    /**
     * The built ContentInfo goes into a new kind-22 instance, so the wrapper's getters read from
     * it.
     */
    override fun build(): ContentInfoWrapper { return ContentInfoWrapper(ItemClickListener3((target as ContentInfo.Builder).build())) }
    fun writeMessage(tag: Int, `object`: Any, payload: ProtoSchema) { (target as CodedOutput).writeMessage(tag, `object` as ProtoMessage, payload) }
    /**
     * Returns whatever the CoordinatorLayout's setWindowInsets returns, so that layout decides how
     * the insets are consumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat { return (target as CoordinatorLayout).setWindowInsets(insets) }
    override fun onAttachedToWindow() { (target as FrameLayout).onAttachedToWindow() }
    override fun onDetachedFromWindow() { (target as FrameLayout).onDetachedFromWindow() }
    /**
     * Logs the failure event and the elapsed-time event only when analytics is available, cancels
     * the call, and resumes the waiting fetch with the failure.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        AdsUtils.stopTime()
        t.toString()
        val application = MainApplication.instance
        val firebaseAnalytics = MainApplication.analytics
        if (firebaseAnalytics != null) {
            CommonHelpers.logEventUnchecked(firebaseAnalytics, "GETADSKEY_LOADDATA_ONFAIL")
        }
        AdsConstant.seconds
        val firebaseAnalytics2 = MainApplication.analytics
        if (firebaseAnalytics2 != null) {
            CommonHelpers.logEventUnchecked(firebaseAnalytics2, CommonHelpers.appendInt(AdsConstant.seconds, "GETADSKEY_LOADDATA_FAIL_TIME"))
        }
        // Resuming with a failure makes the suspended caller throw t. A Retrofit Callback gets
        // exactly one of onFailure or onResponse, so the continuation is resumed only once.
        call.cancel()
        @Suppress("UNCHECKED_CAST")
        (target as Continuation<Response<ResponseBody>>).resumeWith(Result.failure(t))
    }
    /**
     * Clears every pending hover callback, then finds the tracked entry whose token is this exact
     * menu by identity. It then schedules a runnable 200 ms ahead with the following entry, which
     * is null for the last entry. With uptime 10000 the runnable runs at 10200.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, menuItem: MenuItem) {
        val hoverBtnGroup = target as HoverState
        val handler = hoverBtnGroup.handler
        handler.removeCallbacksAndMessages(null)
        val items = hoverBtnGroup.items
        val index = items.indexOfFirst { entry ->
            (entry as HoverEntry).token === menu
        }
        // If the menu is not tracked, nothing is scheduled, but earlier pending callbacks have
        // already been cleared.
        if (index == -1) return
        val next = index + 1
        val nextItem = if (next < items.size) (items[next] as HoverEntry) else null
        val runnable = HoverRunnable(0, this, nextItem, menuItem, menu)
        val now = SystemClock.uptimeMillis()
        val delay = now + 200L
        val handler2 = hoverBtnGroup.handler
        // The menu is used as the message token so that onItemHoverExit can cancel just this
        // menu's pending runnable.
        handler2.postAtTime(runnable, menu, delay)
    }
    /**
     * Removes only the callbacks posted with this menu as token. Other pending callbacks stay.
     */
    override fun onItemHoverExit(menu: MenuBuilder, menuItem: MenuItem) { val state = target as HoverState; state.handler.removeCallbacksAndMessages(menu) }
    override fun onMeasure(width: Int, height: Int) { (target as FrameLayout).onMeasure(width, height) }
    /**
     * Retrofit calls onResponse for any HTTP response, so error status codes also arrive as
     * success and the caller must check response.isSuccessful.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        @Suppress("UNCHECKED_CAST")
        (target as Continuation<Response<ResponseBody>>).resumeWith(Result.success(response))
    }
    override fun onVisibilityChanged(changedView: View, visibility: Int) { (target as FrameLayout).onVisibilityChanged(changedView, visibility) }
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) { (target as FrameLayout).onWindowFocusChanged(hasWindowFocus) }
    override fun setExtras(extras: Bundle?) { (target as ContentInfo.Builder).setExtras(extras) }
    override fun setLayoutParams(lp: ViewGroup.LayoutParams?) { (target as FrameLayout).setLayoutParams(lp) }
    override fun setMeasuredDimension(width: Int, height: Int) { (target as FrameLayout).setMeasuredDimension(width, height) }
    // Additional overload accessors for AdComponentFrameLayout
    override fun addView(childView: View, index: Int) { (target as FrameLayout).addView(childView, index) }
    override fun addView(childView: View, width: Int, heightOrSub: Int) { (target as FrameLayout).addView(childView, width, heightOrSub) }
    override fun addView(childView: View, lp: ViewGroup.LayoutParams) { (target as FrameLayout).addView(childView, lp) }

    /**
     * Only kind 22 prints the wrapped ContentInfo. Every other kind uses the default Object
     * string.
     */
    override fun toString(): String {
        val kindValue = kind
        return if (kindValue == 22) {
            "ContentInfoCompat{" + (target as ContentInfo) + "}"
        } else {
            super.toString()
        }
    }
    constructor(candidate: ContentInfo) {
        kind = 22
        target = candidate
    }
    /**
     * Kind 21 wraps a platform ContentInfo.Builder, which setFlags, setLinkUri, setExtras and
     * build use.
     */
    constructor(data: ClipData, source: Int) {
        kind = 21
        target = ContentInfo.Builder(data, source)
    }

    constructor(value: ApiInterface) {
        kind = 6
        target = value
    }

    /**
     * Kind 6: the ApiInterface the ad configuration is requested through.
     */
    val apiService: Any?
        get() = target

    /**
     * Kind 12 copies media3 audio attributes into platform AudioAttributes. Capture policy is
     * copied only from SDK 29 on and spatialization behavior only from SDK 32 on, matching when
     * those builder methods appear.
     */
    constructor(value: androidx.media3.common.AudioAttributes) {
        kind = 12
        val builder = AudioAttributes.Builder().setContentType(value.contentType).setFlags(value.flags)
            .setUsage(value.usage)
        val sdkInt = MediaUtil.sdkVersion
        if (sdkInt >= 29) {
            builder.setAllowedCapturePolicy(value.allowedCapturePolicy)
        }
        if (sdkInt >= 32) {
            builder.setSpatializationBehavior(value.spatializationBehavior)
        }
        target = builder.build()
    }

    /**
     * Registers this instance as the output's listener, so schemas writing nested messages and
     * groups route their fields back through these write methods.
     */
    constructor(output: CodedOutput) {
        kind = 18
        ProtoInternal.checkNotNull(output, "output")
        target = output
        output.listener = this
    }

    /**
     * Kind 7 acts for AlbumMediaItemActivity; every other kind treats target as AlbumsFragment,
     * as onItemClick does.
     */
    fun onItemLongClick(position: Int) {
        if (kind == 7) onItemLongPress(position) else onAlbumLongPress(position)
    }

    /**
     * Kind 11: the counter the instance was built with.
     */
    val value: AtomicInteger
        get() = target as AtomicInteger
}
