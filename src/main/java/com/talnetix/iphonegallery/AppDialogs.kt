/*
 * Builds and shows the app's modal dialogs: update required, wallpaper "set as", progress spinner,
 * camera settings, install WhatsApp, sort options and column count. It also has helpers that
 * repaint selection marks. The picker dialogs keep the user's choice in a local variable that
 * their click listeners capture, and they pass it to the caller's callback only when the save or
 * set button is pressed. Cancel and close buttons drop the choice. Dialog references that outlive
 * a call are held in shared state: progressDialog here, AdsConstant.updateAppDialog and
 * GalleryUtils.dialog. The repaint helpers rely on each option list and its checkbox list being in
 * the same order.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.FragmentActivity

import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

/**
 * As a Kotlin object this is a single instance, so progressDialog stays alive across Activities
 * until it is dismissed and cleared.
 */
object AppDialogs {
    /**
     * Holds at most one progress dialog. showProgressDialog replaces it and dismissDialog sets it
     * back to null. It is also null when showProgressDialog was given a null context.
     */
    var progressDialog: Dialog? = null

    /**
     * Shows a dialog that cannot be cancelled, so the user cannot dismiss it with back. Its only
     * button opens this app's App info settings page and then finishes the calling Activity.
     */
    fun showUpdateAppDialog(context: Activity) {

        val ads = AdsConstant

        // A single dialog is kept in AdsConstant and reused on later calls from the same
        // Activity; a call from another Activity replaces it with a dialog tied to that Activity.
        if (ads.updateAppDialog == null || ads.updateAppDialog!!.ownerActivity !== context) {
            ads.updateAppDialog = Dialog(context)
            ads.updateAppDialog!!.setOwnerActivity(context)
        }

        // The content view is set on every call, even when the dialog is reused. The layout is
        // therefore inflated again and the button listener below is attached to the new views.
        ads.updateAppDialog!!.setContentView(R.layout.dialog_update_app)
        ads.updateAppDialog!!.window?.setGravity(Gravity.CENTER)
        ads.updateAppDialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Int.toDrawable gives a ColorDrawable, and color 0 is fully transparent, so only the
        // layout's own background is visible.
        ads.updateAppDialog!!.window?.setBackgroundDrawable(0.toDrawable())
        ads.updateAppDialog!!.setCancelable(false)
        // A reused dialog may already be on screen, and this check keeps show from being called on
        // it a second time.
        if (!ads.updateAppDialog!!.isShowing) {
            ads.updateAppDialog!!.show()
        }
        // The lookup runs after setContentView, so it finds the button in the layout just set
        // rather than in an older one.
        val btnUpdateApp = ads.updateAppDialog!!.findViewById<TextView>(R.id.btnUpdateApp)
        btnUpdateApp.setOnClickListener {
            openSettings(context)
            context.finish()
        }
    }

    /**
     * Opens this app's page in the system settings (App info).
     */
    private fun openSettings(activity: Activity) {
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:<name>" URI to know which app's
        // page to open, and Uri.fromParts builds exactly that form.
        activity.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
        )
    }

    /**
     * Lets the user pick where a wallpaper goes and reports the pick through onLoading: 0 for
     * home, 1 for lock, 2 for both. The dialog can be cancelled, and back or an outside tap closes
     * it without calling onLoading.
     */
    fun showSetAsDialog(context: BaseActivity, onLoading: (Int) -> Unit) {
        // Sets the shared AppOpenManager.isShowingAd flag before the dialog appears. Nothing in
        // this object sets it back to false.
        AppOpenManager.isShowingAd = true
        // Create dialog without title bar
        val set_as_dialog = Dialog(context, R.style.AppCompatAlertDialogStyleBigForSort)
        set_as_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        set_as_dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        set_as_dialog.window?.setBackgroundDrawable(0.toDrawable())
        set_as_dialog.setCancelable(true)

        // Inflate the set-as dialog layout
        val dialog_view_set_as_photo = LayoutInflater.from(context).inflate(R.layout.dialog_set_as, null, false)

        val llHomeScreen = dialog_view_set_as_photo.findViewById<LinearLayout>(R.id.llHomeScreen)
        val llLockScreen = dialog_view_set_as_photo.findViewById<LinearLayout>(R.id.llLockScreen)
        val llBoth = dialog_view_set_as_photo.findViewById<LinearLayout>(R.id.llBoth)

        val tvHomeScreen = dialog_view_set_as_photo.findViewById<TextView>(R.id.tvHomeScreen)
        val tvLockScreen = dialog_view_set_as_photo.findViewById<TextView>(R.id.tvLockScreen)
        val tvBothScreen = dialog_view_set_as_photo.findViewById<TextView>(R.id.tvBothScreen)

        val ivHome = dialog_view_set_as_photo.findViewById<ImageView>(R.id.ivHome)
        val ivLock = dialog_view_set_as_photo.findViewById<ImageView>(R.id.ivLock)
        val ivBoth = dialog_view_set_as_photo.findViewById<ImageView>(R.id.ivBoth)

        val btnSetWallpaper = dialog_view_set_as_photo.findViewById<ConstraintLayout>(R.id.btnSetWallpaper)



        // Holds the current pick as 0, 1 or 2, matching highlightSelection. The row listeners
        // write it and the set button reads it, so it starts at 0 to match the home row painted
        // below.
        var selectedWallpaperOption = 0

        // Home screen is selected initially
        llHomeScreen.setBackgroundResource(R.drawable.bg_blue_border_10)
        llLockScreen.setBackgroundResource(R.drawable.bg_black_border_10)
        llBoth.setBackgroundResource(R.drawable.bg_black_border_10)

        tvHomeScreen.setTextColor(context.getColor(R.color.sky_blue_color))
        tvLockScreen.setTextColor(context.getColor(R.color.black))
        tvBothScreen.setTextColor(context.getColor(R.color.black))

        ivHome.setColorFilter(context.getColor(R.color.sky_blue_color), PorterDuff.Mode.SRC_ATOP)
        ivLock.setColorFilter(context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
        ivBoth.setColorFilter(context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)

        // Repaints all three rows on every call so that exactly one looks selected. For example,
        // selected = 1 gives the lock row a blue border, sky-blue text and a sky-blue icon tint,
        // while home and both get black.
        fun highlightSelection(selected: Int) {
            llHomeScreen.setBackgroundResource(if (selected == 0) R.drawable.bg_blue_border_10 else R.drawable.bg_black_border_10)
            llLockScreen.setBackgroundResource(if (selected == 1) R.drawable.bg_blue_border_10 else R.drawable.bg_black_border_10)
            llBoth.setBackgroundResource(if (selected == 2) R.drawable.bg_blue_border_10 else R.drawable.bg_black_border_10)

            tvHomeScreen.setTextColor(if (selected == 0) context.getColor(R.color.sky_blue_color) else context.getColor(R.color.black))
            tvLockScreen.setTextColor(if (selected == 1) context.getColor(R.color.sky_blue_color) else context.getColor(R.color.black))
            tvBothScreen.setTextColor(if (selected == 2) context.getColor(R.color.sky_blue_color) else context.getColor(R.color.black))


            ivHome.setColorFilter(if (selected == 0) context.getColor(R.color.sky_blue_color) else context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
            ivLock.setColorFilter(if (selected == 1) context.getColor(R.color.sky_blue_color) else context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
            ivBoth.setColorFilter(if (selected == 2) context.getColor(R.color.sky_blue_color) else context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
        }

        llHomeScreen.setOnClick {
            selectedWallpaperOption = 0
            highlightSelection(0)
        }
        llLockScreen.setOnClick {
            selectedWallpaperOption = 1
            highlightSelection(1)
        }
        llBoth.setOnClick {
            selectedWallpaperOption = 2
            highlightSelection(2)
        }
        // Closes the dialog first, then hands the latest pick to the caller. If no row was tapped,
        // the value is 0 (home).
        btnSetWallpaper.setOnClick {
            set_as_dialog.dismiss()
            onLoading(selectedWallpaperOption)
        }




        // Set the content view of the dialog to the layout view
        set_as_dialog.setContentView(dialog_view_set_as_photo)
        set_as_dialog.show()
    }

    @JvmStatic
    fun showProgressDialog(context: Context?) {
        // Any earlier progress dialog is closed and dropped first, so repeated calls never stack
        // spinners.
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }

        // A null context leaves progressDialog null. Every safe call below then does nothing and
        // no dialog is shown.
        progressDialog = context?.let { Dialog(it) }

        progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog?.window?.setBackgroundDrawable(0.toDrawable())

        // Set the content view and properties
        progressDialog?.setContentView(R.layout.dialog_progress)
        // Back presses and outside taps are both ignored. The spinner goes away only through
        // dismissDialog or the next showProgressDialog.
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)

        // Show the dialog
        progressDialog?.show()
    }

    /**
     * Closes the progress dialog from [showProgressDialog] if it is showing and forgets it. The
     * activity is the one the dialog was shown on.
     */
    fun dismissDialog(activity: Activity) {
        // Safe to call more than once, because the first call clears the field and a second call
        // then finds null and does nothing.
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
            progressDialog = null
        }
    }

    /**
     * Each call creates a new dialog and stores it in GalleryUtils.dialog, replacing any earlier
     * reference. Cancel only closes it. Go to settings opens App info and finishes the Activity.
     */
    fun showCameraSettingDialog(activity: Activity) {
        GalleryUtils.dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
        GalleryUtils.dialog?.setContentView(R.layout.dialog_camera_setting)
        GalleryUtils.dialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        GalleryUtils.dialog?.window!!.setBackgroundDrawable(0.toDrawable())
        GalleryUtils.dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        GalleryUtils.dialog?.setCancelable(true)
        // Back closes the dialog, but a tap outside it does not.
        GalleryUtils.dialog?.setCanceledOnTouchOutside(false)
        GalleryUtils.dialog?.show()
        // The buttons are looked up after show, from the content view set above. Their safe calls
        // skip wiring if the dialog reference is null.
        val btnCancel = GalleryUtils.dialog?.findViewById<TextView>(R.id.btnCancel)
        val btnGoToSetting = GalleryUtils.dialog?.findViewById<TextView>(R.id.btnGoToSetting)
        btnCancel?.setOnClickListener {
            GalleryUtils.dialog?.dismiss()
        }

        btnGoToSetting?.setOnClickListener {
            openSettings(activity)
            activity.finish()
        }
    }

    /**
     * Offers to install WhatsApp. Back or a tap outside closes it, and Cancel closes it
     * explicitly.
     */
    fun showInstallWhatsAppDialog(context: FragmentActivity) {
        AppOpenManager.isShowingAd = true
        // Create dialog without title bar, dismissible by touching outside
        val whatsAppDialog = Dialog(context, R.style.AppCompatAlertDialogStyleBig)
        whatsAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        whatsAppDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        whatsAppDialog.window?.setBackgroundDrawable(0.toDrawable())
        whatsAppDialog.setCancelable(true)
        whatsAppDialog.setCanceledOnTouchOutside(true)

        // Inflate the install WhatsApp dialog layout
        val whatsAppDialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_install_whats_app, null, false)
        val btnInstall: AppCompatButton = whatsAppDialogView.findViewById(R.id.btnInstall)
        val btnCancel: AppCompatButton = whatsAppDialogView.findViewById(R.id.btnCancel)
        btnInstall.setOnClickListener {
            // The Activity is finished before openApp is called on it with the WhatsApp package
            // name.
            context.finish()
            context.openApp("com.whatsapp")
        }
        btnCancel.setOnClickListener {
            whatsAppDialog.dismiss()
        }

        whatsAppDialog.setContentView(whatsAppDialogView)

        // Show the dialog now
        whatsAppDialog.show()
    }

    /**
     * Opens from the caller's current field and order and edits local copies of them. Only Save
     * passes the copies to onSortSelected, and the callback's return value is ignored. The dialog
     * is not cancellable, so back does nothing and only Save, Cancel or the close icon dismiss it.
     */
    fun showSortDialog(
        context: FragmentActivity,
        sortBy: SortField,
        sortOrder: SortOrder,
        onSortSelected: (SortField, SortOrder) -> Any?
    ) {
        AppOpenManager.isShowingAd = true
        // Initialize the Dialog with the context and a custom style
        val sortDialog = Dialog(context, R.style.AppCompatAlertDialogStyleBigForSort).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE) // Remove the title bar
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(0.toDrawable()) // Set background to transparent
            setCancelable(false) // Prevent cancelling the dialog
        }

        // Inflate the layout for the sorting dialog
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort_by, null, false)

        // Define UI elements with their respective sort values and corresponding checkboxes
        val ascendingDescendingPairListSortBy = listOf(
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clName), SortField.NAME),
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clPath), SortField.PATH),
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clSize), SortField.SIZE),
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clLastModified), SortField.DATE_MODIFIED),
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clDateTaken), SortField.DATE_TAKEN),
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clRandom), SortField.RANDOM),
        )

        // The order rows: ASCENDING at index 0 and DESCENDING at index 1, matching
        // checkboxListSortOrder.
        val ascendingDescendingPairListSortOrder = listOf(
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clAscending), SortOrder.ASCENDING),
            Pair(dialogView.findViewById<ConstraintLayout>(R.id.clDescending), SortOrder.DESCENDING),
        )

        // Must keep the same order as the field rows above, because updateSortSelection picks a
        // checkbox by position. For example, SIZE is at index 2, so its mark is ivSizeCheckBox.
        val checkboxListSortBy: List<ImageView> = listOf(
            dialogView.findViewById(R.id.ivNameCheckBox),
            dialogView.findViewById(R.id.ivPathCheckBox),
            dialogView.findViewById(R.id.ivSizeCheckBox),
            dialogView.findViewById(R.id.ivLastModifiedCheckBox),
            dialogView.findViewById(R.id.ivDateTakenCheckBox),
            dialogView.findViewById(R.id.ivRandomCheckBox),
        )

        // Index 0 is ascending and index 1 is descending, the same positions as
        // ascendingDescendingPairListSortOrder.
        val checkboxListSortOrder = listOf<ImageView>(
            dialogView.findViewById(R.id.ivAscendingCheckBox),
            dialogView.findViewById<ImageView>(R.id.ivDescendingCheckBox)
        )

        // These two views are hidden while RANDOM is the chosen field and shown again for any
        // other field.
        val linearLayout2 = dialogView.findViewById<LinearLayout>(R.id.linearLayout2)
        val viewRandom = dialogView.findViewById<View>(R.id.viewRandom)


        val closeButton = dialogView.findViewById<ImageView>(R.id.ivClose)

        // Local copies that the row listeners change; the caller's values are not touched until
        // Save.
        var sortByVariable = sortBy
        var sortOrderVariable = sortOrder

        // Set click listeners for sort options
        ascendingDescendingPairListSortBy.forEach { (button, value) ->
            button.setOnClickListener {
                // The current sortOrderVariable is passed along, so moving from RANDOM back to
                // another field shows the order marks for the last chosen order.
                sortByVariable = value
                // Update sort selection
                updateSortSelection(ascendingDescendingPairListSortBy, sortByVariable, linearLayout2, viewRandom, checkboxListSortBy, context, ascendingDescendingPairListSortOrder, sortOrderVariable, checkboxListSortOrder)
            }
        }


        // Set click listeners for sort order options
        ascendingDescendingPairListSortOrder.forEach { (button, value) ->
            button.setOnClickListener {
                sortOrderVariable = value
                // Update sort order selection
                updateSortOrderSelection(ascendingDescendingPairListSortOrder, sortOrderVariable, checkboxListSortOrder, context)
            }
        }


        val btnSave = dialogView.findViewById<LinearLayout>(R.id.btnSave)
        val btnCancel = dialogView.findViewById<LinearLayout>(R.id.btnCancel)

        // Paints the starting state before the dialog is shown, including whether the order
        // section is visible.
        updateSortSelection(ascendingDescendingPairListSortBy, sortByVariable, linearLayout2, viewRandom, checkboxListSortBy, context, ascendingDescendingPairListSortOrder, sortOrderVariable, checkboxListSortOrder)

        // Paints the order marks even when the starting field is RANDOM. updateSortSelection skips
        // them in that case, and the marks must be right if another field is picked later.
        updateSortOrderSelection(ascendingDescendingPairListSortOrder, sortOrderVariable, checkboxListSortOrder, context)

        // Set click listener for the apply button
        btnSave.setOnClickListener {
            // The callback runs before the dialog closes and receives the edited copies.
            onSortSelected(sortByVariable, sortOrderVariable) // Pass selected sort options
            sortDialog.dismiss() // Dismiss the dialog
        }

        btnCancel.setOnClickListener {
            sortDialog.dismiss() // Dismiss the dialog
        }

        closeButton.setOnClickListener {
            sortDialog.dismiss() // Dismiss the dialog
        }
        // Set the custom view to the dialog
        sortDialog.setContentView(dialogView)
        // Show the dialog
        sortDialog.show()
    }

    /**
     * Repaints a grid/list toggle rather than showing a dialog. The mode in fr gets the selected
     * border plus sky-blue icon tint and text, and the other mode gets the unselected border plus
     * the secondary text color.
     */
    fun setViewTypeSelection(layoutGrid: LinearLayout, layoutList: LinearLayout, ivGridLayout: ImageView, context : Context, ivListLayout: ImageView,  tvGridLayout: TextView, tvListLayout: TextView, fr: ViewMode){
        when (fr) {
            ViewMode.GRID_VIEW -> {
                layoutGrid.setBackgroundResource(R.drawable.bg_view_border_selected)
                layoutList.setBackgroundResource(R.drawable.bg_view_border_unselected)
                ivGridLayout.imageTintList = ColorStateList.valueOf(context.getColor(R.color.sky_blue_color))
                ivListLayout.imageTintList = ColorStateList.valueOf(context.getColor(R.color.text_secondary_color))
                tvGridLayout.setTextColor(context.getColor(R.color.sky_blue_color))
                tvListLayout.setTextColor(context.getColor(R.color.text_secondary_color))
            }
            ViewMode.LIST_VIEW -> {
                layoutGrid.setBackgroundResource(R.drawable.bg_view_border_unselected)
                layoutList.setBackgroundResource(R.drawable.bg_view_border_selected)
                ivGridLayout.imageTintList = ColorStateList.valueOf(context.getColor(R.color.text_secondary_color))
                ivListLayout.imageTintList = ColorStateList.valueOf(context.getColor(R.color.sky_blue_color))
                tvGridLayout.setTextColor(context.getColor(R.color.text_secondary_color))
                tvListLayout.setTextColor(context.getColor(R.color.sky_blue_color))
            }
        }
    }

    /**
     * Lets the user pick 3, 4, 5 or 6 columns, starting from element. callBack has Int as its
     * receiver, so callBack(selectedCount) makes the chosen count `this` inside the caller's
     * lambda. If element is not 3 to 6, no row is checked at first, and saving without a tap
     * returns element unchanged.
     */
    fun showColumnCountDialog(activity: FragmentActivity, element: Int, callBack: (Int.() -> Unit?)) {
        AppOpenManager.isShowingAd = true
        val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBigForSort)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(0.toDrawable())
        dialog.setCancelable(false)

        val dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_column_count, null, false)

        // Each row is paired with the count it stands for, in the same order as checkboxList. For
        // example, clFive is index 2 and maps to ivSideViewFive.
        val columnCountPairList = listOf(
            Pair(dialog_view.findViewById<ConstraintLayout>(R.id.clThree), 3),
            Pair(dialog_view.findViewById<ConstraintLayout>(R.id.clFour), 4),
            Pair(dialog_view.findViewById<ConstraintLayout>(R.id.clFive), 5),
            Pair(dialog_view.findViewById<ConstraintLayout>(R.id.clSix), 6)
        )

        val checkboxList = listOf(
            dialog_view.findViewById<ImageView>(R.id.ivSideViewThree),
            dialog_view.findViewById<ImageView>(R.id.ivSideViewFour),
            dialog_view.findViewById<ImageView>(R.id.ivSideViewFive),
            dialog_view.findViewById<ImageView>(R.id.ivSideViewSix)
        )

        // Track selected count
        var selectedCount = element

        // Set click listeners for each count option
        columnCountPairList.forEach { (button, count) ->
            button.setOnClickListener {
                selectedCount = count
                updateColumnCountChecks(columnCountPairList, selectedCount, checkboxList, activity)
            }
        }

        // Marks the starting count before the dialog appears.
        updateColumnCountChecks(columnCountPairList, selectedCount, checkboxList, activity)

        val btnSave = dialog_view.findViewById<ConstraintLayout>(R.id.clSave)
        val btnCancel = dialog_view.findViewById<ConstraintLayout>(R.id.clCancel)
        // Reports the count first, then closes. Cancel closes without calling callBack, and back
        // does nothing because the dialog is not cancellable.
        btnSave.setOnClickListener {
            callBack(selectedCount)
            dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }


        dialog.setContentView(dialog_view)
        dialog.show()
    }

    /**
     * For each field row, finds its checkbox at the same position and sets the selected or
     * unselected drawable. It then shows or hides the order section. The parameter named
     * ascendingDescendingPairListSortBy actually receives the order rows and is passed on to
     * updateSortOrderSelection.
     */
    internal fun updateSortSelection(sortOptions: List<Pair<ConstraintLayout, SortField>>, sortBy: SortField, linearLayout2: LinearLayout, viewRandom: View, checkboxListSortBy: List<ImageView>,
                                    context : Context, ascendingDescendingPairListSortBy: List<Pair<ConstraintLayout, SortOrder>>,
                                    sortOrder: SortOrder, checkboxListSortOrder: List<ImageView>
    ) {
        sortOptions.forEach { (button, value) ->
            val isSelected = value == sortBy
            // indexOfFirst gives the pair's position in sortOptions, so checkboxListSortBy needs
            // at least as many entries, in the same order. If a value appeared twice, both rows
            // would map to the first checkbox.
            val checkbox = checkboxListSortBy[sortOptions.indexOfFirst { it.second == value }]
            // The drawable replaces the view's background rather than its image source.
            checkbox.background = if (isSelected) {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_select_option, null)
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_unselect_option, null)
            }
        }

        // With RANDOM the order rows are hidden and their marks are left as they were. Any other
        // field shows them and repaints the order marks.
        if (sortBy == SortField.RANDOM) {
            linearLayout2.gone()
            viewRandom.gone()
        }else{
            linearLayout2.visible()
            viewRandom.visible()
            updateSortOrderSelection(ascendingDescendingPairListSortBy, sortOrder, checkboxListSortOrder, context)
        }
    }

    /**
     * Marks the checkbox of sortOrder and clears the other one. For example, ASCENDING selects
     * index 0 (ivAscendingCheckBox) and sets index 1 to the unselected drawable.
     */
    internal fun updateSortOrderSelection(sortOptions: List<Pair<ConstraintLayout, SortOrder>>,
                                         sortOrder: SortOrder,
                                         checkboxListSortOrder: List<ImageView>, context : Context) {
        sortOptions.forEach { (button, value) ->
            val isSelected = value == sortOrder
            val checkbox = checkboxListSortOrder[sortOptions.indexOfFirst { it.second == value }]
            checkbox.background = if (isSelected) {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_select_option, null)
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_unselect_option, null)
            }
        }
    }

    /**
     * Marks the checkbox whose count equals selectedCount and clears the rest. For example, 5
     * selects index 2 (ivSideViewFive). A count that is not in countOptions leaves every checkbox
     * unselected.
     */
    internal fun updateColumnCountChecks(countOptions: List<Pair<ConstraintLayout, Int>>, selectedCount: Int, checkboxList: List<ImageView>, activity: Activity) {
        countOptions.forEach { (button, count) ->
            val isSelected = count == selectedCount
            val checkbox = checkboxList[countOptions.indexOfFirst { it.second == count }]
            checkbox.background = if (isSelected) {
                ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_select_option, null)
            } else {
                ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_unselect_option, null)
            }
        }
    }
}
