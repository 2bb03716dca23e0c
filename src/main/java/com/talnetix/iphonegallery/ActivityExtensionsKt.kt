/*
 * Gathers Activity helpers for a gallery app: locale switching, keyboard control, system bar
 * colouring, a rename dialog, and launching the camera, editor, Wi-Fi and Bluetooth screens. The
 * rename dialog splits the file name from a path into title and extension fields. It hands Ok
 * clicks to RenameClickListener and Cancel clicks to DialogDismissListener2. showRenameDialog and
 * openCamera call AppOpenManager.setShowingAd(true) before showing a dialog or leaving for another
 * app, and DialogDismissListener2 clears that flag again for action code 0, so the flag is state
 * shared with the listeners.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.talnetix.iphonegallery.ViewHelper.setWindowBackground
import com.talnetix.iphonegallery.ViewUtils2.hideView
import com.talnetix.iphonegallery.ViewUtils2.showView
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.EditActivity
import java.util.Locale

/**
 * Sets the JVM default locale and rewrites this activity's resource configuration in place, so
 * later lookups through these resources use the given language code, for example "fr".
 */
fun Activity.setAppLocale(language: String) {
    val locale = Locale(language)
    Locale.setDefault(locale)

    val resources = resources
    val configuration = resources.configuration
    configuration.setLocale(locale)

    // Apply the locale change
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

fun Activity.showRenameDialog(
    activity: Activity,
    path: String,
    mediaId: Long,
    callback: (String) -> Unit
) {
    // The Cancel listener, built with action 0, lowers the AppOpenManager flag raised here.
    AppFlags.isDialogOpened = true
    AppOpenManager.setShowingAd(true)
    val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBigForSort)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setLayout(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT
    )
    dialog.window?.let { setWindowBackground(0, it) }
    dialog.setCancelable(true)
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_item, null, false)
    val titleInput = view.findViewById<EditText>(R.id.etTitle)
    val extensionInput = view.findViewById<EditText>(R.id.etExtension)
    val cancelView = view.findViewById<ConstraintLayout>(R.id.clCancel)
    val okView = view.findViewById<ConstraintLayout>(R.id.clOk)
    val oldName = path.getFileName()
    // The name is split only at the last dot, and only when that dot is past index 0:
    // "archive.tar.gz" gives title "archive.tar" and extension "gz", while ".nomedia" or a name
    // without a dot keeps the whole name as title with an empty extension.
    val lastDotIndex = oldName.lastIndexOf(".")
    val title: String
    val ext: String
    if (lastDotIndex > 0) {
        title = oldName.substring(0, lastDotIndex)
        ext = oldName.substring(lastDotIndex + 1)
    } else {
        title = oldName
        ext = ""
    }
    titleInput.setText(title)
    extensionInput.setText(ext)
    titleInput.setSelection(title.length)
    titleInput.requestFocus()
    // Posts a DispatchRunnable, built from code 0, this activity and the title field, to run on
    // the main thread 500 ms later.
    Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(0, this, titleInput), 500)
    // RenameClickListener gets both fields, the path, the media id and the dialog, and passes the
    // new name to callback.
    okView.setOnClickListener(
        RenameClickListener(
            activity,
            titleInput,
            extensionInput,
            path,
            mediaId,
            callback,
            dialog,
            this
        )
    )
    cancelView.setOnClickListener(DialogDismissListener2(dialog, 0))
    dialog.setContentView(view)
    dialog.show()
}

/**
 * For example, versionName "2.3" gives "v2.3".
 */
fun Activity.getAppVersion(): String {
    return "v" + packageManager.getPackageInfo(packageName, 0).versionName
}

internal fun FragmentActivity.updateSelectionLayout(
    isAnyMediaSelected: Boolean,
    bottomNavigationView: LinearLayout,
    selectionLayout: CardView
) {
    // Does nothing unless the receiver is a BaseActivity.
    if (this !is BaseActivity) return
    // While media is selected, the selection card replaces the bottom navigation; otherwise the
    // navigation returns.
    if (isAnyMediaSelected) {
        hideView(bottomNavigationView)
        showView(selectionLayout)
    } else {
        showView(bottomNavigationView)
        hideView(selectionLayout)
    }
}

internal fun hideKeyboard(mActivity: Activity, view: EditText) {
    val inputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

internal fun Activity.openCamera() {
    // ActivityNotFoundException is caught before the general Exception, so a missing camera app
    // yields the toast and other failures go to showError.
    AppOpenManager.setShowingAd(true)
    val camIntent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
    try {
        startActivity(camIntent)
    } catch (e: ActivityNotFoundException) {
        MediaUtils.showToastSafely(this, "No App Found", 0)
    } catch (e: Exception) {
        MediaUtils.showError(this, e)
    }
}

internal fun isKeyboardActive(activity: Activity): Boolean {
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Reports whether any view is active in the input method, not a particular field.
    return inputMethodManager.isActive
}

internal fun FragmentActivity.openEditor(imageUri: Uri) {
    val intent = Intent(this, EditActivity::class.java).apply {
        // The editor receives the image under the extra key "keyImageUri".
        putExtra("keyImageUri", imageUri)
    }
    startActivity(intent)
}

internal fun BaseActivity.enqueueMediaWork(path: String) {
    val extras = HashMap<String, Boolean>()
    // Wraps an OpenFileCoroutine for the path in an AlbumWorkBlock and launches it on a scope
    // built from AppDispatchers.background, passing the fixed application id, an empty string, an
    // empty extras map, true and null.
    CoroutineLauncher.launchWork(
        CoroutineScopeFactory.createScope(AppDispatchers.background),
        AlbumWorkBlock(
            albumWork = OpenFileCoroutine(
                activity = this,
                filePath = path,
                applicationId = "com.talnetix.iphonegallery",
                "",
                extras,
                true,
                null
            ),
            null
        )
    )
}

/** The form most screens call: the activity first, then the colour. */
@JvmName("setSystemBarColorOf")
fun setSystemBarColor(activity: Activity, @ColorInt color: Int) = activity.setSystemBarColor(color)

fun Activity.setSystemBarColor(@ColorInt color: Int) {
    val window = window
    if (AppFlags.isAndroid6OrLater()) {
        window.statusBarColor = color
        window.navigationBarColor = color

        val redInColor = Color.red(color)
        val greenInColor = Color.green(color)
        val blueInColor = Color.blue(color)
        // This is the weighted luminance, from 0 to 1. White (255,255,255) gives 1.0 and counts as
        // light. Pure red (255,0,0) gives 0.299, and 1 - 0.299 = 0.701 is not below 0.5, so it
        // counts as dark. Any luminance above 0.5 counts as light.
        val blackLuminance = (0.299 * redInColor + 0.587 * greenInColor + 0.114 * blueInColor) / 255
        val isColorLight = 1 - blackLuminance < 0.5

        if (isColorLight) {
            // The assignment replaces all earlier flags with stable layout plus dark status-bar
            // icons, and the next line ORs in dark navigation-bar icons.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            // Resets to stable layout only and masks out the light-navigation bit, so both bars
            // get light icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    } else {
        // Below Android 6.0
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        window.navigationBarColor = color
    }
}

internal fun Activity.showKeyboard(view: EditText) {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

internal fun Activity.setLightStatusBar(isLight: Boolean) {
    val window = this.window
    val view = window.decorView
    val windowCompat = TypedWrapper(view)
    // The controller is chosen by API level (30+, 26+, 23+, else). onFinished is always called
    // first, then the value 7 goes to onItemMoved when isLight is true and to onItemRemoved
    // otherwise.
    val controller = when {
        Build.VERSION.SDK_INT >= 30 -> InsetsControllerApi30(window.insetsController!!, windowCompat).apply { this.window = window }
        Build.VERSION.SDK_INT >= 26 -> TranslucentStatusBarController(window, windowCompat)
        Build.VERSION.SDK_INT >= 23 -> WindowControllerApi23(window, windowCompat)
        else -> WindowControllerLegacy(window, windowCompat)
    }
    controller.onFinished()
    if (isLight) {
        controller.onItemMoved(7)
    } else {
        controller.onItemRemoved(7)
    }
}

/** Opens the system Wi-Fi settings screen. */
internal fun Activity.openWifi() {
    startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
}

/** Opens the system Bluetooth settings screen. */
internal fun Activity.openBluetooth() {
    startActivity(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
}
