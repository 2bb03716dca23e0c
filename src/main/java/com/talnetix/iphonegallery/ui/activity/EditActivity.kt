/*
 * Runs the photo editing screen. setupScreen builds the view binding by hand, reads the image Uri
 * from the intent, wires each control to a listener object, and starts coroutines that collect
 * ViewModel state and decode the preview and item list on IO scopes. Four flags drive the screen:
 * hasNoEdits and the filterMode, cropMode and drawMode flags. setTitleAndIcon leaves the idle
 * state, updatePanelAlpha fades each panel from those flags, and handleBackAction either finishes
 * or rolls the flags back. The lateinit fields are assigned only in setupScreen, so every method
 * that reads them needs it to have run first.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.canhub.cropper.CropImageView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.talnetix.iphonegallery.EditedBitmapHolder
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.ItemBinding
import com.talnetix.iphonegallery.EditorLayoutBinding
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.ActivityViewModelLambda
import com.talnetix.iphonegallery.DispatchClickListener
import com.talnetix.iphonegallery.ActivityHelper
import com.talnetix.iphonegallery.ActivityViewModelLazy
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.GalleryAdapter
import com.talnetix.iphonegallery.LayoutBottomTabsBinding
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.ClickListener
import com.talnetix.iphonegallery.CoroutineScopeFactory
import com.talnetix.iphonegallery.WorkCoroutine
import com.talnetix.iphonegallery.AlbumWorkBlock
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.AppDispatchers
import com.talnetix.iphonegallery.EditorBindingHolder
import com.talnetix.iphonegallery.EditClickListener
import com.talnetix.iphonegallery.EditLongClickListener
import com.talnetix.iphonegallery.EditBitmapUpdateCoroutine
import com.talnetix.iphonegallery.BrushSizeSeekBarListener
import com.talnetix.iphonegallery.EditFlowCollectLambda
import com.talnetix.iphonegallery.EditFlowCollectOtherLambda
import com.talnetix.iphonegallery.EditObserveLambda
import com.talnetix.iphonegallery.LoadItemsLambda
import com.talnetix.iphonegallery.CollectStateLambda2
import com.talnetix.iphonegallery.CollectSecondaryStateLambda
import com.talnetix.iphonegallery.DecodePreviewLambda
import com.talnetix.iphonegallery.EditImageViewModel
import com.talnetix.iphonegallery.ViewFinder
import com.talnetix.iphonegallery.animateAlpha
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.show
import com.talnetix.iphonegallery.setSafeClickListener
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.MainDispatcherHolder
import com.talnetix.iphonegallery.FlowUtils
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.customView.ColorPicker
import com.talnetix.iphonegallery.customView.EditorDrawCanvas
import com.talnetix.iphonegallery.model.ImageFilter

import dagger.hilt.android.AndroidEntryPoint
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

@AndroidEntryPoint
class EditActivity : BaseActivity2(), GeneratedComponentManagerHolder {

    /**
     * Set in onCreate only when the application is a Hilt GeneratedComponentManager, and cleared
     * in releaseResources; it stays null otherwise, hence the safe call there.
     */
    var savedStateHolder: SavedStateHandleHolder? = null
    /**
     * Volatile so the unlocked first check in componentManager sees a fully published reference.
     */
    @Volatile
    var componentManagerRef: ActivityComponentManager? = null
    /**
     * Monitor used only by componentManager's double-checked creation.
     */
    val lockObject = Any()

    /**
     * Assigned early in setupScreen; createView reads it, so calling createView before setupScreen
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: EditorLayoutBinding
    /**
     * Comes from the "keyImageUri" intent extra and is passed to the preview decode job.
     */
    lateinit var imageUri: Uri
    var editedBitmap: Bitmap? = null

    var filterMode = false
    var cropMode = false
    var drawMode = false
    /**
     * Unfiltered result that handleBackAction writes back into editedBitmapLiveData when filter
     * mode is left, and shows again in the preview.
     */
    var bitmapImage: Bitmap? = null

    /**
     * Shortcuts into the binding, cast from its holders in setupScreen right after the binding is
     * built.
     */
    lateinit var btnCropWrapper: MaterialCardView
    lateinit var bottomPrimaryActions: ItemBinding
    lateinit var btnFilterWrapper: MaterialCardView
    lateinit var btnDrawWrapper: MaterialCardView
    lateinit var bottomCropToolbar: LayoutBottomTabsBinding
    lateinit var btnRotate: ImageView
    lateinit var btnFlipVertical: ImageView
    lateinit var bottomDrawToolbar: ItemBinding
    /**
     * Nullable, so handleBackAction skips the refresh when no filter adapter has been set.
     */
    var cropRatioAdapter: GalleryAdapter? = null
    var filterAdapter: GalleryAdapter? = null
    lateinit var btnFlipHorizontal: ImageView
    lateinit var colorPickerSeekBar: ColorPicker
    lateinit var brushWidthSeekBar: SeekBar
    lateinit var undoDrawButton: ImageView
    lateinit var gpuImage: GPUImage
    lateinit var btnSize: ImageView
    var isStartedState = false

    /**
     * Registered in the constructor so the listener exists before onCreate dispatches
     * context-available callbacks.
     */
    init {
        addOnContextAvailableListener(ActivityHelper(this, 2))
    }

    /**
     * True on the idle screen with the primary actions visible, where back finishes the activity.
     * setTitleAndIcon sets it false and handleBackAction sets it true again.
     */
    var hasNoEdits: Boolean = true

    /**
     * Holds the current bitmap; handleBackAction overwrites its value with bitmapImage when
     * leaving filter mode.
     */
    val editedBitmapLiveData: EditedBitmapHolder = EditedBitmapHolder()
    /**
     * Index 0 is treated as the default selection when filter mode is left; an empty list skips
     * reselection.
     */
    var filterList: List<ImageFilter> = emptyList()

    /**
     * Resolved on the first getEditViewModel call, not at construction.
     */
    val editViewModel: ActivityViewModelLazy<EditImageViewModel> = ActivityViewModelLazy(
        EditImageViewModel::class,
        ActivityViewModelLambda(this, 8),
        ActivityViewModelLambda(this, 7),
        ActivityViewModelLambda(this, 9)
    )

    /**
     * Launches EditBitmapUpdateCoroutine with the given bitmap on a scope built from the main
     * dispatcher; an exception thrown by the launch call is shown as a toast instead of
     * propagating.
     */
    fun processBitmap(b: Bitmap?) {
        try {
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
                null,
                null,
                WorkCoroutine(EditBitmapUpdateCoroutine(this, b), null),
                3
            )
        } catch (e: Exception) {
            // toString gives the exception class name followed by its message, if it has one.
            MediaUtils.showCustomToast(this, e.toString())
        }
    }

    override fun createView(): View = binding.rootLayout

    /**
     * getResourceName returns the package:type/entry form, so a missing ivRotate reads as
     * "…:id/ivRotate" in the message.
     */
    private fun missingViewException(parent: View, id: Int): NullPointerException {
        val resourceName = parent.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupScreen() {
        // Stays false unless a branch below sets it; on Android 6+ with no active network it is
        // never touched.
        var isNetworkAvailable = false
        // Inflated with no parent and no attach; the root is later handed out by createView.
        val view = layoutInflater.inflate(R.layout.activity_edit, null, false)

        // Binds the layout by hand; any missing required view fails with its resource name
        val cropToolbarView = ViewFinder.findChildViewById(R.id.bottomEditorCrop, view)
            ?: throw missingViewException(view, R.id.bottomEditorCrop)
        // The nullable cast means a view of the wrong type throws ClassCastException rather than
        // the missing-view exception.
        val ivHorizontalFlip = ViewFinder.findChildViewById(R.id.ivHorizontalFlip, cropToolbarView) as ImageView?
            ?: throw missingViewException(cropToolbarView, R.id.ivHorizontalFlip)
        val ivRotate = ViewFinder.findChildViewById(R.id.ivRotate, cropToolbarView) as ImageView?
            ?: throw missingViewException(cropToolbarView, R.id.ivRotate)
        val ivSize = ViewFinder.findChildViewById(R.id.ivSize, cropToolbarView) as ImageView?
            ?: throw missingViewException(cropToolbarView, R.id.ivSize)
        val ivVerticalFlip = ViewFinder.findChildViewById(R.id.ivVerticalFlip, cropToolbarView) as ImageView?
            ?: throw missingViewException(cropToolbarView, R.id.ivVerticalFlip)
        // Positional arguments; later the holder is read back as rotateView, verticalFlipView,
        // horizontalFlipView and sizeView.
        val cropToolbar = LayoutBottomTabsBinding(
            cropToolbarView as ConstraintLayout,
            ivHorizontalFlip,
            ivRotate,
            ivSize,
            ivVerticalFlip
        )

        val drawToolbarView = ViewFinder.findChildViewById(R.id.bottomEditorDraw, view)
            ?: throw missingViewException(view, R.id.bottomEditorDraw)
        val drawColorPicker = ViewFinder.findChildViewById(R.id.bottomDrawColorPicker, drawToolbarView) as ColorPicker?
            ?: throw missingViewException(drawToolbarView, R.id.bottomDrawColorPicker)
        val drawUndo = ViewFinder.findChildViewById(R.id.bottomDrawUndo, drawToolbarView) as ImageView?
            ?: throw missingViewException(drawToolbarView, R.id.bottomDrawUndo)
        val drawWidth = ViewFinder.findChildViewById(R.id.bottomDrawWidth, drawToolbarView) as SeekBar?
            ?: throw missingViewException(drawToolbarView, R.id.bottomDrawWidth)
        // Argument order is color picker, undo, width; lines below read them back as first, second
        // and third in that order.
        val drawToolbar = ItemBinding(drawToolbarView as RelativeLayout, drawColorPicker, drawUndo, drawWidth, 3)

        val primaryActionsView = ViewFinder.findChildViewById(R.id.bottomEditorPrimaryActions, view)
            ?: throw missingViewException(view, R.id.bottomEditorPrimaryActions)
        val cardCrop = ViewFinder.findChildViewById(R.id.cardCrop, primaryActionsView) as MaterialCardView?
            ?: throw missingViewException(primaryActionsView, R.id.cardCrop)
        val cardDraw = ViewFinder.findChildViewById(R.id.cardDraw, primaryActionsView) as MaterialCardView?
            ?: throw missingViewException(primaryActionsView, R.id.cardDraw)
        val cardFilter = ViewFinder.findChildViewById(R.id.cardFilter, primaryActionsView) as MaterialCardView?
            ?: throw missingViewException(primaryActionsView, R.id.cardFilter)
        // Looked up only to enforce presence; the result is discarded, yet a missing view still
        // fails setup.
        ViewFinder.findChildViewById(R.id.clCrop, primaryActionsView) as ConstraintLayout?
            ?: throw missingViewException(primaryActionsView, R.id.clCrop)
        ViewFinder.findChildViewById(R.id.clDraw, primaryActionsView) as ConstraintLayout?
            ?: throw missingViewException(primaryActionsView, R.id.clDraw)
        // Order is crop, draw, filter, matching the first, second and third reads into
        // btnCropWrapper, btnDrawWrapper and btnFilterWrapper below.
        val primaryActions = ItemBinding(primaryActionsView as ConstraintLayout, cardCrop, cardDraw, cardFilter, 2)

        val bottomProgressBar = ViewFinder.findChildViewById(R.id.bottomProgressBar, view) as ProgressBar?
            ?: throw missingViewException(view, R.id.bottomProgressBar)
        val cropImageView = ViewFinder.findChildViewById(R.id.cropImageView, view) as CropImageView?
            ?: throw missingViewException(view, R.id.cropImageView)
        ViewFinder.findChildViewById(R.id.editPlaceHolder, view) as ConstraintLayout?
            ?: throw missingViewException(view, R.id.editPlaceHolder)
        val editorDrawCanvas = ViewFinder.findChildViewById(R.id.editorDrawCanvas, view) as EditorDrawCanvas?
            ?: throw missingViewException(view, R.id.editorDrawCanvas)
        val ivBack = ViewFinder.findChildViewById(R.id.ivBack, view) as ImageView?
            ?: throw missingViewException(view, R.id.ivBack)
        val ivPreview = ViewFinder.findChildViewById(R.id.ivDefaultImagePreview, view) as ImageView?
            ?: throw missingViewException(view, R.id.ivDefaultImagePreview)
        val ivSave = ViewFinder.findChildViewById(R.id.ivSave, view) as ImageView?
            ?: throw missingViewException(view, R.id.ivSave)
        val linearLayoutCrop = ViewFinder.findChildViewById(R.id.linearLayoutCrop, view) as LinearLayout?
            ?: throw missingViewException(view, R.id.linearLayoutCrop)
        ViewFinder.findChildViewById(R.id.llAdsText, view) as LinearLayout?
            ?: throw missingViewException(view, R.id.llAdsText)
        val progressBar = ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar?
            ?: throw missingViewException(view, R.id.progressBar)
        val rlBanner = ViewFinder.findChildViewById(R.id.rlBanner, view) as RelativeLayout?
            ?: throw missingViewException(view, R.id.rlBanner)
        val rvCropAspectRatio = ViewFinder.findChildViewById(R.id.rvCropAspectRation, view) as RecyclerView?
            ?: throw missingViewException(view, R.id.rvCropAspectRation)
        val rvFilter = ViewFinder.findChildViewById(R.id.rvFilter, view) as RecyclerView?
            ?: throw missingViewException(view, R.id.rvFilter)
        val saveProgressBar = ViewFinder.findChildViewById(R.id.saveProgressBar, view) as ProgressBar?
            ?: throw missingViewException(view, R.id.saveProgressBar)
        val shimmerLayout = ViewFinder.findChildViewById(R.id.shimmerLayout, view) as ShimmerFrameLayout?
            ?: throw missingViewException(view, R.id.shimmerLayout)
        ViewFinder.findChildViewById(R.id.toolBar, view) as ConstraintLayout?
            ?: throw missingViewException(view, R.id.toolBar)
        val tvBanner = ViewFinder.findChildViewById(R.id.tvBanner, view) as TextView?
            ?: throw missingViewException(view, R.id.tvBanner)
        val tvTitleName = ViewFinder.findChildViewById(R.id.tvTitleName, view) as TextView?
            ?: throw missingViewException(view, R.id.tvTitleName)

        // Positional binding. Later casts show contentHolder as the crop toolbar, firstHolder as
        // the draw toolbar and secondHolder as the primary actions.
        binding = EditorLayoutBinding(
            view as ConstraintLayout,
            cropToolbar,
            drawToolbar,
            primaryActions,
            bottomProgressBar,
            cropImageView,
            editorDrawCanvas,
            ivBack,
            ivPreview,
            ivSave,
            linearLayoutCrop,
            progressBar,
            rlBanner,
            rvCropAspectRatio,
            rvFilter,
            saveProgressBar,
            shimmerLayout,
            tvBanner,
            tvTitleName
        )
        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.black))

        // Precondition: the caller must pass a Uri under "keyImageUri". An absent extra throws
        // NullPointerException, and any other Parcelable throws ClassCastException.
        val parcelableExtra = intent.getParcelableExtra<Parcelable>("keyImageUri")!!
        imageUri = parcelableExtra as Uri
        bottomPrimaryActions = binding.secondHolder as ItemBinding
        btnCropWrapper = bottomPrimaryActions.first as MaterialCardView
        btnFilterWrapper = bottomPrimaryActions.third as MaterialCardView
        btnDrawWrapper = bottomPrimaryActions.second as MaterialCardView
        bottomCropToolbar = binding.contentHolder as LayoutBottomTabsBinding
        btnRotate = bottomCropToolbar.rotateView as ImageView
        btnFlipVertical = bottomCropToolbar.verticalFlipView as ImageView
        btnFlipHorizontal = bottomCropToolbar.horizontalFlipView as ImageView
        btnSize = bottomCropToolbar.sizeView as ImageView
        bottomDrawToolbar = binding.firstHolder as ItemBinding
        colorPickerSeekBar = bottomDrawToolbar.first as ColorPicker
        brushWidthSeekBar = bottomDrawToolbar.third as SeekBar
        undoDrawButton = bottomDrawToolbar.second as ImageView
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Android 6+ asks the active network's capabilities, while older releases fall back to
        // activeNetworkInfo.
        if (AppFlags.isAndroid6OrLater()) {
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities == null) {
                    isNetworkAvailable = false
                } else {
                    // NET_CAPABILITY_INTERNET means the network claims internet access, not that
                    // it has been validated.
                    isNetworkAvailable =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            isNetworkAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting
        }
        // Online with the flag exactly "yes" loads a banner, and online with any other value sets
        // container and shimmer to GONE. Offline only hides the container and leaves the shimmer
        // as it is. "Yes" in another case counts as no.
        if (isNetworkAvailable) {
            if (AdsConstant.is_banner_ads_show == "yes") {
                val string = AdsConstant.GOOGLE_BANNER_EDIT_ACT
                AdLoadGlobal.googleAdaptiveBanner(
                    this, string,
                    binding.shimmerLayout,
                    binding.relativeContainer,
                    binding.titleText
                )
            } else {
                binding.relativeContainer.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
            }
        } else {
            binding.relativeContainer.hide()
        }
        // EditClickListener is created with codes 0 to 8, each used once across nine views, so
        // every control gets its own instance.
        btnCropWrapper.setSafeClickListener(EditClickListener(this, 6))
        val ivPreviewClickListener = EditLongClickListener(this)
        // The preview takes both a long-click and a plain click listener.
        binding.secondaryImage.setOnLongClickListener(ivPreviewClickListener)


        val dispatchClickListener = DispatchClickListener(2, binding, this)
        binding.secondaryImage.setOnClickListener(dispatchClickListener)

        btnFilterWrapper.setSafeClickListener(EditClickListener(this, 7))
        btnDrawWrapper.setSafeClickListener(EditClickListener(this, 8))
        binding.tertiaryImage.setSafeClickListener(EditClickListener(this, 1))
        binding.primaryImage.setSafeClickListener(EditClickListener(this, 2))
        btnRotate.setSafeClickListener(EditClickListener(this, 0))
        btnFlipVertical.setSafeClickListener(EditClickListener(this, 3))
        btnFlipHorizontal.setSafeClickListener(EditClickListener(this, 4))
        btnSize.setSafeClickListener(EditClickListener(this, 5))
        colorPickerSeekBar.setColorSelectionListener(EditorBindingHolder(this))
        val brushSizeSeekBarListener = BrushSizeSeekBarListener(this)
        brushWidthSeekBar.setOnSeekBarChangeListener(brushSizeSeekBarListener)

        val clickListener = ClickListener(this, 3)
        undoDrawButton.setOnClickListener(clickListener)
        // Five collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed; they are launched before the decode jobs below.
        lifecycleScope.launch { EditFlowCollectLambda(this@EditActivity).collectState() }
        lifecycleScope.launch { EditFlowCollectOtherLambda(this@EditActivity).collectFilter() }
        lifecycleScope.launch { EditObserveLambda(this@EditActivity).observeBitmap() }
        lifecycleScope.launch { CollectSecondaryStateLambda(this@EditActivity).invoke() }
        lifecycleScope.launch { CollectStateLambda2(this@EditActivity).invoke() }
        // Built with the application context rather than the activity.
        gpuImage = GPUImage(applicationContext)
        val imageUri = imageUri
        val editViewModel = getEditViewModel()
        val decodePreviewLambda = DecodePreviewLambda(editViewModel, imageUri)
        // Both jobs run on scopes from CoroutineScopeFactory, not lifecycleScope, and nothing here
        // orders one before the other.
        val ioContextHolder = AppDispatchers.io
        val plus = CoroutineScopeFactory.create(ioContextHolder)
        CoroutineLauncher.launch(plus, null, null, AlbumWorkBlock(decodePreviewLambda, null), 3)
        val editViewModel2 = getEditViewModel()
        val loadItemsLambda = LoadItemsLambda(editViewModel2)
        CoroutineLauncher.launch(
            CoroutineScopeFactory.create(ioContextHolder),
            null,
            null,
            AlbumWorkBlock(loadItemsLambda, null),
            3
        )
        // Logged only after all wiring has finished without throwing.
        CommonHelpers.logEventChecked(MainApplication.analytics, "EditActivity_onCreate")
    }


    /**
     * Hides tertiaryImage on every path, including finish. With hasNoEdits false and no mode flag
     * set, nothing else happens and the screen stays.
     */
    fun handleBackAction() {
        binding.tertiaryImage.hide()
        if (hasNoEdits) {
            finish()
            return
        }
        // Crop mode has no branch of its own; it gets only the shared reset below.
        if (filterMode || cropMode || drawMode) {
            if (drawMode) {
                // Clearing pathOptions and invalidating redraws the canvas empty, dropping all
                // strokes.
                val canvasView = binding.canvasView as EditorDrawCanvas
                canvasView.pathOptions.clear()
                canvasView.invalidate()
            } else if (filterMode) {
                val editedBitmap = bitmapImage
                // This needs bitmapImage to be set before filter mode is left; a null throws
                // here. It restores the unfiltered result as the current bitmap.
                editedBitmapLiveData.value = editedBitmap!!
                // For three filters, all become unselected and then index 0 alone is selected.
                if (filterList.isNotEmpty()) {
                    for (filter in filterList) {
                        filter.isSelected = false
                    }
                    filterList[0].isSelected = true
                }
                // A full refresh, so each row redraws its selection state.
                filterAdapter?.notifyDataSetChanged()
            }
            // Flags reset before updatePanelAlpha, which reads them; after this the primary
            // actions show and every mode panel fades out.
            hasNoEdits = true
            filterMode = false
            cropMode = false
            drawMode = false
            updatePanelAlpha()
            binding.subtitleText.text = getString(R.string.photo_edit)
            binding.primaryImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_back_white
                )
            )
            // Back on the idle screen the preview shows bitmapImage; a null there leaves the
            // preview empty.
            binding.secondaryImage.show()
            binding.secondaryImage.setImageBitmap(bitmapImage)
        }
    }

    /**
     * Forces the lazy delegate on first use; later calls return the same instance.
     */
    fun getEditViewModel(): EditImageViewModel {
        return editViewModel.value as EditImageViewModel
    }

    /**
     * Double-checked locking builds one manager even if two threads race; after the block the
     * reference is non-null, so the !! cannot fail.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManagerRef == null) {
            val o = lockObject
            synchronized(o) {
                if (componentManagerRef == null) {
                    componentManagerRef = ActivityComponentManager(this)
                }
            }
        }
        return componentManagerRef!!
    }

    /**
     * Runs the superclass onDestroy first, then releases the saved-state holder.
     */
    fun releaseResources() {
        super.onDestroy()
        savedStateHolder?.clear()
    }

    /**
     * super runs first, then the Hilt holder is fetched; an invalid holder is given the default
     * creation extras.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = application
        if (application is GeneratedComponentManager<*>) {
            val savedStateHandleHolder = componentManager().getSavedStateHandleHolder()
            savedStateHolder = savedStateHandleHolder
            if (savedStateHandleHolder.isInvalid) {
                savedStateHandleHolder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        CommonHelpers.logEventChecked(MainApplication.analytics, "EditActivity_onResume")
    }

    public override fun onPause() {
        super.onPause()
        CommonHelpers.logEventChecked(MainApplication.analytics, "EditActivity_onPause")
    }

    /**
     * Superclass teardown happens through releaseResources, before the event is logged.
     */
    public override fun onDestroy() {
        releaseResources()
        CommonHelpers.logEventChecked(MainApplication.analytics, "EditActivity_onDestroy")
    }

    /**
     * Each panel goes to alpha 1 or 0 from one flag. With cropMode true and hasNoEdits false, the
     * crop list and crop image reach 1 and the other four reach 0.
     */
    fun updatePanelAlpha() {
        val clBottom = (bottomPrimaryActions.root as ConstraintLayout)
        val targetAlpha = if (hasNoEdits) 1.0f else 0.0f
        clBottom.animateAlpha(targetAlpha)
        val rvFilter = binding.groupView as RecyclerView
        val filterAlpha = if (filterMode) 1.0f else 0.0f
        rvFilter.animateAlpha(filterAlpha)
        val llCrop = binding.linearContainer
        val cropLayoutAlpha = if (cropMode) 1.0f else 0.0f
        llCrop.animateAlpha(cropLayoutAlpha)
        val cropImageView = binding.frameLayout as CropImageView
        val cropImageAlpha = if (cropMode) 1.0f else 0.0f
        cropImageView.animateAlpha(cropImageAlpha)
        val relativeLayout = bottomDrawToolbar.root as RelativeLayout
        val drawLayoutAlpha = if (drawMode) 1.0f else 0.0f
        relativeLayout.animateAlpha(drawLayoutAlpha)
        val editorDrawCanvas = binding.canvasView as EditorDrawCanvas
        val drawCanvaseAlpha = if (drawMode) 1.0f else 0.0f
        editorDrawCanvas.animateAlpha(drawCanvaseAlpha)
    }

    /**
     * Uses the current mode flags, so the caller must set its mode flag before calling for the
     * right panel to appear. It also swaps the back icon for the close icon, which
     * handleBackAction swaps back.
     */
    fun setTitleAndIcon(resId: Int) {
        hasNoEdits = false
        updatePanelAlpha()
        val backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close_white)
        binding.primaryImage.setImageDrawable(backDrawable)
        binding.subtitleText.text = getString(resId)
    }

    /**
     * Wraps the superclass factory through Hilt's activity factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)


    /**
     * super is not called, so back never closes the screen directly. It closes only through
     * handleBackAction() when hasNoEdits is true.
     */
    public override fun onBackPressed() {
        handleBackAction()
        // Logged after handleBackAction, even on the path that has just called finish.
        CommonHelpers.logEventChecked(MainApplication.analytics, "EditActivity_onBack")
    }

    public override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * base must be non-null. An empty stored language falls back to "en", and the wrap happens
     * before super so resources load in that locale.
     */
    override fun attachBaseContext(base: Context?) {
        val language = LanguagePrefs(base!!, 1).getLanguage()
        val wrap = LocaleContextWrapper.wrap(
            base,
            if (language.isEmpty()) "en" else language
        )
        super.attachBaseContext(wrap)
    }

    companion object {
        const val defaultZero = 0
    }
}
