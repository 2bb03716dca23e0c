/*
 * Collects user feedback: a star rating passed in the intent, free text, a toggleable list of
 * problem categories, and photos from the camera or gallery. setupScreen builds the problem list
 * and wires the buttons. The camera button opens a dialog that either checks the CAMERA permission
 * and launches the camera, or opens a gallery picker. handlePickedImage decodes picked images into
 * photoBitmaps, and showPhotoList rebuilds a horizontal list from it; that list's remove callback
 * keeps the views in step. Permission results under request code 271 re-enter the same camera
 * path, and AppOpenManager.showingAd is set before leaving for the camera, gallery or permission
 * prompt and cleared when a gallery pick result returns.
 */
package com.talnetix.iphonegallery.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.FeedBackResultListener
import com.talnetix.iphonegallery.FeedbackClickListener
import com.talnetix.iphonegallery.GalleryAdapter
import com.talnetix.iphonegallery.ItemSelectListener
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.OpenDocumentTreeContract
import com.talnetix.iphonegallery.PermissionRationale
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RemoveListener
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.SearchPanelBinding
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.model.ProblemData
import com.talnetix.iphonegallery.show
import java.io.IOException

class FeedBackActivity : BaseActivity2() {
    companion object {
        const val defaultStatus = 0
    }

    val binding: SearchPanelBinding by lazy { ScreenBindingFactory(this, 4)() as SearchPanelBinding }
    /**
     * Read from the "rattingStars" extra in setupScreen; it is 0 when the extra is absent.
     */
    var ratingStars = 0
    /**
     * Holds the names of the currently selected problems: the item listener adds a name on select
     * and removes one matching entry on deselect.
     */
    val unusedList = mutableListOf<Any>()
    var problems = mutableListOf<ProblemData>()
    /**
     * Decoded photos in the order they were added. Both the remove callback in showPhotoList and
     * the ivPlus reset edit this list.
     */
    val photoBitmaps = mutableListOf<Bitmap>()

    lateinit var photoViewFeedbackAdapter: GalleryAdapter
    private lateinit var problemListAdapter: GalleryAdapter

    override fun createView(): View {
        return binding.root
    }

    override fun setupScreen() {
        setSystemBarColor(CoroutineLauncher.getColor(this, R.color.bg_color))

        ratingStars = getIntent().getIntExtra("rattingStars", 0)

        // Builds the seven problem categories from string resources, all starting unselected; the
        // grid below shows them three per row.
        fun prepareProblemData(): MutableList<ProblemData> {
            return mutableListOf<ProblemData>().apply {
                add(ProblemData(getString(R.string.view_images),false))
                add(ProblemData(getString(R.string.too_slow),false))
                add(ProblemData(getString(R.string.bugs),false))
                add(ProblemData(getString(R.string.edit_images),false))
                add(ProblemData(getString(R.string.playing_videos),false))
                add(ProblemData(getString(R.string.others),false))
                add(ProblemData(getString(R.string.more_ads),false))
            }
        }

        problems = prepareProblemData()

        binding.leadingIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()

        }

        CoroutineLauncher.addTextWatcher(binding.etReviewFeedback, RemoveListener(this, 1))

        binding.ivCameraPlus.setOnClickListener {
            showCameraOptionDialog(this)
        }

        binding.ivPlus.setOnClickListener {
            // Resets the form: it clears the text, shows the camera button, hides the photo panel
            // and rebuilds the photo list from the now empty photoBitmaps.
            binding.etReviewFeedback.text = null
            binding.ivCameraPlus.show()
            binding.clPhotoView.hide()
            photoBitmaps.clear()
            showPhotoList(photoBitmaps)
        }

        binding.actionButton.setOnClickListener(FeedbackClickListener(this, 3))

        binding.secondList.apply {
            problemListAdapter = GalleryAdapter(problems)
            layoutManager = GridLayoutManager(this@FeedBackActivity,3)
            adapter = problemListAdapter
            problemListAdapter.owner = object : ItemSelectListener {
                override fun onItemSelected(position: Int) {
                    // Toggles the tapped item in place and refreshes only that row; the position
                    // indexes problems directly.
                    val problem = problems[position].apply { isSelected = !isSelected }
                    if (problem.isSelected) unusedList.add(problem.name) else unusedList.remove(problem.name)
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    fun showCameraOptionDialog(activity: FeedBackActivity) {
        // Opens a full-screen dialog with a transparent background that offers camera, gallery or
        // cancel; every choice dismisses it.
        val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)

        dialog.setContentView(R.layout.dialog_camera_option)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnTakePhoto = dialog.findViewById<AppCompatButton>(R.id.btnTakePhoto)
        val btnChooseFromGallery = dialog.findViewById<AppCompatButton>(R.id.btnChooseFromGallery)
        val clCancel = dialog.findViewById<ConstraintLayout>(R.id.clCancel)

        // Handle "Take Photo"
        btnTakePhoto.setOnClickListener {
            // If the permission is granted, the camera launches. Otherwise, on API 23 and later,
            // the settings dialog opens when no rationale should be shown, and the permission is
            // requested with code 271 when one should. Below API 23 the permission is requested
            // directly.
            if (CoroutineLauncher.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                AppOpenManager.showingAd = true
                launchCamera()
            } else {
                AppOpenManager.showingAd = true
                if (AppFlags.isAndroid6OrLater()) {
                    if (!PermissionRationale.shouldShowRationale(
                            this@FeedBackActivity))
                    {
                        AppDialogs.showCameraSettingDialog(this@FeedBackActivity)
                    } else {
                        CoroutineLauncher.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 271)
                    }
                } else {
                    CoroutineLauncher.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 271)
                }
            }
            dialog.dismiss()
        }

        // Handle "Choose from Gallery"
        btnChooseFromGallery.setOnClickListener {
            AppOpenManager.showingAd = true
            // Open gallery to select an image
            val pickIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            pickGalleryLauncher.launch(pickIntent)
            dialog.dismiss()
        }

        // Cancel
        clCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Skipped while the activity is finishing or destroyed, since showing a dialog on a dead
        // window would fail.
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /**
     * This launcher serves gallery picks. Only a RESULT_OK with a non-null data Intent is
     * processed.
     */
    val pickGalleryLauncher =
        registerForActivityResult(OpenDocumentTreeContract(3)) { it ->
            AppOpenManager.showingAd = false
            // showingAd is cleared before the result check, so a cancelled pick clears it too.
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val imageUri = it.data?.data
                handlePickedImage(imageUri)
            }
        }

    fun showPhotoList(list: MutableList<Bitmap>) {
        binding.firstList.apply {
            // The adapter is recreated on every call, and its callback receives a position.
            // Removing drops that index from the adapter's current list and from photoBitmaps. It
            // shows the camera button when 4 or fewer photos remain, for example after removing
            // one of 5, and hides the photo panel once the adapter is empty.
            photoViewFeedbackAdapter = GalleryAdapter(list) {
                photoViewFeedbackAdapter.currentList.removeAt(it)
                binding.firstList.adapter?.notifyItemRemoved(it)
                photoViewFeedbackAdapter.notifyDataSetChanged()
                photoBitmaps.removeAt(it)
                if (photoBitmaps.size <= 4) {
                    binding.ivCameraPlus.show()
                }
                if (photoViewFeedbackAdapter.itemCount<=0){
                    binding.clPhotoView.hide()
                }
            }
            layoutManager = LinearLayoutManager(this@FeedBackActivity, RecyclerView.HORIZONTAL, false)
            adapter = photoViewFeedbackAdapter
        }
    }

    /**
     * A null Uri gives the no-image toast. openInputStream may return null or throw, and
     * decodeStream returns null for data it cannot decode; each of these ends in a null bitmap and
     * the failure toast. FileNotFoundException is an IOException, so a missing file is caught here
     * as well.
     */
    fun handlePickedImage(imageUri: Uri?) {
        if (imageUri != null) {
            val bitmap = try {
                contentResolver.openInputStream(imageUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            if (bitmap != null) {
                // On success the camera button is hidden, the bitmap is appended and the whole
                // list is rebuilt.
                AppOpenManager.showingAd = true
                binding.ivCameraPlus.hide()
                binding.clPhotoView.show()
                photoBitmaps.add(bitmap)
                showPhotoList(photoBitmaps)
            } else {
                MediaUtils.showCustomToastLayout1(this, getString(R.string.failed_to_load_image))
            }
        } else {
            MediaUtils.showCustomToastLayout1(this, getString(R.string.no_image_selected))
        }
    }

    /**
     * Handles results exactly like pickGalleryLauncher. The launchers are registered as property
     * initializers, so registration happens during construction, before the activity starts, as
     * registerForActivityResult requires.
     */
    val pickFeedbackLauncher =
        registerForActivityResult(OpenDocumentTreeContract(3)) { it ->
            AppOpenManager.showingAd = false
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                // Gallery image handler
                val imageUri = it.data?.data
                handlePickedImage(imageUri)
            }
        }

    fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity checks that some app can handle the capture intent; when none can, a
        // toast is shown instead of launching.
        if (intent.resolveActivity(packageManager) != null) {
            cameraLauncher.launch(intent)
        } else {
            MediaUtils.showCustomToastLayout1(this, "No camera app found")
        }
    }

    val cameraLauncher =
        registerForActivityResult(OpenDocumentTreeContract(3)) { FeedBackResultListener(this, 0).accept(it) }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            271 -> {
                // An interrupted request delivers empty arrays, so nothing is done in that case.
                if (grantResults.isEmpty()) {
                    return
                }

                // The outcome is re-read with checkPermission rather than taken from grantResults.
                // A denial follows the same branches as the dialog's Take Photo button, so when a
                // rationale is due, the request is repeated at once.
                if (CoroutineLauncher.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    AppOpenManager.showingAd = true
                    launchCamera()
                } else if(AppFlags.isAndroid6OrLater()){

                    if (!PermissionRationale.shouldShowRationale(this)) {
                        AppDialogs.showCameraSettingDialog(this)
                    } else {
                        CoroutineLauncher.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.CAMERA),
                            271
                        )
                    }

                }else {
                    CoroutineLauncher.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        271
                    )

                }

            }

            else -> {}
        }

    }

    override fun onResume() {
        super.onResume()
        // ivPlus is hidden only when exactly 4 photos are held on return to the screen.
        if (photoBitmaps.size == 4){
            binding.ivPlus.hide()
        }
    }

}
