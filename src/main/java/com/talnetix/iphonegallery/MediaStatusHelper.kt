/*
 * Lists status video and image files from a status folder and returns them newest first, flagging
 * each one that already has a same-named copy under the app's folder in public Downloads. The same
 * class also supplies several platform helpers: action bar height, a screen size bucket, a
 * database open helper, a MediaCodec adapter and an emoji metadata loader. All of them read the
 * single shared context field, so it must be set through a constructor or newInstance before use.
 * Only createAdapter checks for a null context; the others throw NullPointerException when it is
 * unset. The listing methods pick a document tree uri on Android 11 and later, and a raw file path
 * on earlier versions.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.os.Environment
import androidx.emoji2.text.EmojiCompat
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Log
import com.talnetix.iphonegallery.model.StatusItem
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * One mutable context field is shared by every interface implementation below, so one instance
 * serves all of them.
 */
class MediaStatusHelper() : Initializer2, MediaAdapterFactory,DataSourceFactory{

    /**
     * Stays null until a constructor or newInstance assigns it, and most members dereference it
     * with !!.
     */
    @JvmField
    var context: Context? = null

    /**
     * Stores the context exactly as passed, which may be null, without converting it to the
     * application context.
     */
    constructor(context: Context?, marker: Byte) : this() {
        this.context = context
    }

    // Variant 3 keeps the given context, every other variant keeps its application context
    constructor(context: Context, variant: Int) : this() {
        when (variant) {
            3 -> this.context = context
            else -> this.context = context.applicationContext
        }
    }

    /**
     * @return The action bar height from the theme's action bar style, capped at the stacked
     * maximum height when tabs are not embedded.
     */
    fun getActionBarHeight() : Int {
        // The attributes are resolved against the theme's actionBarStyle, with no explicit style
        // resource as fallback.
        val attrs = ActionBarStyleable.attrs
        val context = context!!
        val array = context.obtainStyledAttributes(null, attrs, R.attr.actionBarStyle, 0)
        // Index 13 holds the height attribute of the action bar style
        val layoutDimension = array.getLayoutDimension(13, 0)
        val resources = context.resources
        // Without embedded tabs the height is capped: a style height of 56 px and a stacked
        // maximum of 48 px give 48. A missing attribute yields the default 0, which is returned
        // unchanged.
        val actionBarHeight = if (!context.resources.getBoolean(R.bool.abc_action_bar_embed_tabs))
            min(layoutDimension, resources.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height))
        else
            layoutDimension
        // Recycling must come after every read from the TypedArray, because the array cannot be
        // used once it is recycled.
        array.recycle()
        return actionBarHeight
    }




    /**
     * Any exception outside the per-file try, such as a null uri, path or document file, is
     * swallowed by the outer catch. The method then returns only what was collected before the
     * failure, which may be an empty list.
     */
    fun getVideoStatuses(): ArrayList<StatusItem> {


        val videoStatusList = arrayListOf<StatusItem>()
        try {
            // From Android 11 the folder is read through the document tree uri, and earlier
            // versions read the raw file path. Only the matching one of
            // StatusDirectories.statusDirectoryUri and StatusDirectories.path is required.
            if (AppFlags.isAndroid11OrLater()) {

                // The !! on a null document file throws here, and the outer catch turns that into
                // an empty result.
                val documentFile = FlowUtils.documentFileFromTree(context!!,StatusDirectories.statusDirectoryUri!!)!!

                if (documentFile.exists()){
                    val files =documentFile.listFiles();
                    if (files.isNotEmpty()) {
                        val tmpFileTime = files.size
                        var i = 0
                        while (i < tmpFileTime) {

                            // The suffix match is case-sensitive, so "clip.MP4" is skipped. A file
                            // with a null name throws outside the inner try and ends the whole
                            // scan.
                            if (files[i].name!!.endsWith(".mp4") || files[i].name!!.endsWith(".mkv")) {
                                // The saved check only tests whether a file with the same name
                                // exists in Downloads/<app name>/WhatsApp Statuses; the contents
                                // are never compared.
                                try {
                                    // Check if status is saved
                                    val isFileSaved = File(
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS
                                        ).toString() + "/${context!!.getString(R.string.app_name)}/WhatsApp Statuses",files[i].name!!).exists()

                                    val modified = files[i].lastModified()


                                    // Wrapping in Date and reading .time returns the same
                                    // milliseconds. When the modification time is unknown it is 0,
                                    // which sorts the file last.
                                    val statusLastModified = Date(modified)

                                    // This branch stores the document uri string, while the legacy
                                    // branch stores an absolute path, so consumers of the location
                                    // field must accept both forms.
                                    videoStatusList.add(
                                        StatusItem(
                                            files[i].name!!,
                                            files[i].uri.toString(),
                                            StatusType.STATUS_VIDEO,
                                            statusLastModified.time,
                                            isFileSaved
                                        )
                                    )

                                } catch (e: Exception) {
                                    // A failure for one file skips only that file; the loop then
                                    // continues with the next index.
                                    e.printStackTrace()
                                }

                            }

                            ++i
                        }
                    }
                }
            } else {

                // Before Android 11 the folder is read directly from the file system path.
                val file = File(StatusDirectories.path!!)
                if (file.exists()) {
                    // listFiles returns null when the path is not a directory or cannot be read,
                    // which is why null is checked as well as emptiness.
                    val viewPath = file.listFiles()
                    if (viewPath != null && viewPath.isNotEmpty()) {
                        val count = viewPath.size
                        var index = 0
                        while (index < count) {

                            if (viewPath[index].name.endsWith(".mp4") || viewPath
                                    .get(index).name.endsWith(".mkv")
                            ) {
                                try {
                                    val modified = viewPath[index].lastModified()
                                    val statusLastModified = Date(modified)
                                    // Check if file is saved
                                    val isFileSaved = File(
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS
                                        ).toString() + "/${context!!.getString(R.string.app_name)}/WhatsApp Statuses",viewPath[index].name).exists()

                                    videoStatusList.add(
                                        StatusItem(
                                            viewPath[index].name,
                                            viewPath[index].path,
                                            StatusType.STATUS_VIDEO,
                                            statusLastModified.time,
                                            isFileSaved
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }

                            ++index
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // DO nothing
        }

        // The sort is stable, so items with equal timestamps keep the order in which the folder
        // listed them.
        videoStatusList.sortWith(compareByDescending { it.lastModified })
        return videoStatusList
    }



    /**
     * Works like getVideoStatuses but matches .jpg and .png and tags items as STATUS_IMAGE. In the
     * Android 11 branch the saved check sits outside the inner try, so a failure there ends the
     * whole scan.
     */
    fun getImageStatuses(): ArrayList<StatusItem> {


        val imageStatusList = arrayListOf<StatusItem>()
        try {
            if (AppFlags.isAndroid11OrLater()) {

                val documentFile = FlowUtils.documentFileFromTree(context!!,StatusDirectories.statusDirectoryUri!!)!!

                if (documentFile.exists()) {
                    val files = documentFile.listFiles();
                    if (files.isNotEmpty()) {
                        val tmpFileTime = files.size
                        var i = 0
                        while (i < tmpFileTime) {

                            // The match is case-sensitive and accepts only these two suffixes, so
                            // names such as "a.jpeg" or "a.JPG" are not listed.
                            if (files[i].name!!.endsWith(".jpg") || files[i].name!!.endsWith(".png")) {
                                // Check if status is saved
                                val isFileSaved = File(
                                    Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS
                                    ).toString() + "/${context!!.getString(R.string.app_name)}/WhatsApp Statuses",files[i].name!!).exists()

                                try {

                                    val modified = files[i].lastModified()

                                    val statusLastModified = Date(modified)

                                    imageStatusList.add(
                                        StatusItem(
                                            files[i].name!!,
                                            files[i].uri.toString(),
                                            StatusType.STATUS_IMAGE,
                                            statusLastModified.time,
                                            isFileSaved
                                        )
                                    )

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }

                            ++i
                        }
                    }
                }
            } else {

                val file = File(StatusDirectories.path!!)
                if (file.exists()) {
                    val viewPath = file.listFiles()
                    if (viewPath != null && viewPath.isNotEmpty()) {
                        val count = viewPath.size
                        var index = 0
                        while (index < count) {

                            if (viewPath[index].name.endsWith(".jpg") || viewPath
                                    .get(index).name.endsWith(".png")
                            ) {
                                // In this branch both the saved check and the timestamp read are
                                // inside the try, so a failure drops only the current file.
                                try {
                                    // Check if file is saved
                                    val isFileSaved = File(
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS
                                        ).toString() + "/${context!!.getString(R.string.app_name)}/WhatsApp Statuses",viewPath[index].name).exists()

                                    val modified = viewPath[index].lastModified()
                                    val statusLastModified = Date(modified)
                                    imageStatusList.add(
                                        StatusItem(
                                            viewPath[index].name,
                                            viewPath[index].path, StatusType.STATUS_IMAGE,
                                            statusLastModified.time,
                                            isFileSaved
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }

                            ++index
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // DO nothing
        }
        // Newest first, using the same stable descending sort as the video list.
        imageStatusList.sortWith(compareByDescending { it.lastModified })

        return imageStatusList
    }

    /**
     * The checks run in order and the first match wins, giving a value from 2 to 5. For example,
     * 411x891 dp with a smallest width of 411 gives 3, a width of 540 gives 4, a smallest width of
     * 800 gives 5, and a width of 320 gives 2.
     */
    fun getScreenSizeCategory(): Int {
        val configuration = context?.resources?.configuration
        // A null context leaves configuration null, and the !! then throws.
        val widthDp = configuration!!.screenWidthDp
        val heightDp = configuration.screenHeightDp
        val smallestWidthDp = configuration.smallestScreenWidthDp
        return if (smallestWidthDp > 600) {
            5
        } else if (widthDp > 600) {
            5
        } else if (widthDp > 960 && heightDp > 720) {
            5
        } else if (widthDp > 720 && heightDp > 960) {
            5
        } else if (widthDp >= 500) {
            4
        } else if (widthDp > 640 && heightDp > 480) {
            4
        } else if (widthDp > 480 && heightDp > 640) {
            4
        } else if (widthDp >= 360) {
            3
        } else {
            2
        }
    }



    /**
     * A null configuration, a null callback or an empty name fails with NullPointerException or
     * IllegalArgumentException before any helper is built.
     */
    override fun create(configuration: DatabaseConfiguration2?): DataSource2 {
        val context = context!!
        val name = configuration!!.name
        val callback = configuration.callback
        require(callback != null) { "Must set a callback to create the configuration." }
        require(!name.isNullOrEmpty()) { "Must set a non-null database name to a configuration that uses the no backup directory." }
        // Rebuild the configuration with this helper's context so that it uses the no backup directory
        val noBackupConfiguration = DatabaseConfiguration2(context, name, callback, true)
        // The helper is built from the rebuilt configuration, so its context is always this
        // instance's context rather than the caller's.
        return SupportOpenHelper(noBackupConfiguration.context!!, noBackupConfiguration.name, noBackupConfiguration.callback!!, noBackupConfiguration.enabled, false)
    }

    /**
     * Declared to throw IOException because adapter creation by either factory can fail during
     * codec setup.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: TrackInput): MediaCodecAdapter2 {
        // Asynchronous adapters from API 31, or from API 28 on Amazon TV devices
        if (MediaUtil.sdkInt >= 23 && (MediaUtil.sdkInt >= 31 || (context != null && MediaUtil.sdkInt >= 28 && context!!.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")))) {
            // getTrackType returns the unknown track type for a null or unrecognised sample MIME
            // type, and that value is passed on as is.
            val trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType);


            Log.i(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type "
                        + MediaUtil.trackTypeName(trackType)
            )
            val factory = AsyncMediaCodecAdapterFactory(trackType)
            // The async crypto flag must be set on the factory before createAdapter, because it
            // only affects adapters created afterwards.
            factory.experimentalSetAsyncCryptoFlagEnabled(true)
            return factory.createAdapter(configuration)
        } else {
            return SynchronousMediaCodecAdapterFactory().createAdapter(configuration)
        }

    }

    /**
     * Runs the loading on a single background thread that stops once it has been idle.
     */
    override fun load(arguments: EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory: ThreadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // With a core size of 0, a maximum of 1 and an unbounded deque, queued tasks run one at a
        // time on at most one thread. That thread ends after 15 seconds without work.
        val executor = ThreadPoolExecutor(
            0,  // corePoolSize
            1,  // maxPoolSize
            15L,  // keepAliveTime
            TimeUnit.SECONDS,  // units
            LinkedBlockingDeque<Runnable>(),  // workQueue
            threadFactory
        )
        executor.allowCoreThreadTimeOut(true)
        // load returns immediately, and the loading work runs on the executor's thread.
        executor.execute(InitRunnable(this, arguments, executor, 6))
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?): MediaStatusHelper {
            // Gives the same result as the Byte constructor: the context is stored exactly as
            // passed, including null.
            val helper = MediaStatusHelper()
            helper.context = context
            return helper
        }
    }
}
