/*
 * Runs one deferred action of a SecureFolderActivity, picked by caseIndex, with each call running
 * only that branch. Some branches start loading work, either in the activity's lifecycleScope or
 * in a standalone IO scope. Others collect the view model's loading and status flows, or move the
 * selected items into a new hidden folder. The rest inflate a binding, read an intent extra, show
 * a create-folder dialog or refresh media. Every branch that launches a coroutine returns Unit at
 * once without waiting for it. Only the binding and intent branches hand a real value back to the
 * caller.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Deferred actions of [SecureFolderActivity]; [caseIndex] selects the action.
 * Returns the action's result, or [Unit] when the action only starts work.
 */
class SecureFolderAction(
    val activity: SecureFolderActivity,
    val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Inside with(activity), viewModel, intent, layoutInflater, selectedItems and
        // lifecycleScope all resolve to the activity's members.
        with(activity) {
            return when (caseIndex) {
                0 -> {
                    // A fresh CoroutineScope is not bound to the activity lifecycle, so this load
                    // keeps running after the activity is destroyed.
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.loadAlbums()
                    }
                    Unit
                }

                1 -> {
                    // Both steps share one lifecycle-bound coroutine, so setupScreen runs only after
                    // the loading flow starts and neither runs after the activity is destroyed.
                    lifecycleScope.launch {
                        viewModel.startLoadingFlow()
                        setupScreen()
                    }
                    Unit
                }

                2 -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // collect keeps suspending while the flow is active, and each emission
                        // reaches secureFolderLoadLambda4 on an IO thread.
                        viewModel.loadingFlow.collect {
                            secureFolderLoadLambda4(it)
                        }
                    }
                    Unit
                }

                3 -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // A new SecureFolderStateLambda is built for each status result and
                        // invoked on an IO thread.
                        viewModel.statusFlow.collect { result ->
                            SecureFolderStateLambda(activity)(result)
                        }
                    }
                    Unit
                }

                4 -> {
                    // Returns the inflated binding without attaching it to a parent; the caller
                    // places its root.
                    DualListBinding.inflate(
                        layoutInflater
                    )
                }

                5 -> {
                    // Yields null when the launching intent has no isFrom extra.
                    intent.getStringExtra("isFrom")
                }

                6 -> {
                    // Yields null when the mediaPagerActivity extra is absent.
                    intent.getStringExtra("mediaPagerActivity")
                }

                7 -> {
                    // Hidden media load in a standalone IO scope, like case 0, so it is not
                    // cancelled with the activity.
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.loadHiddenMedia()
                    }
                    Unit
                }

                8 -> {
                    lifecycleScope.launch {
                        // The selected items move into a new folder with a random UUID name under
                        // the hidden folder HiddenFolderScanner lists.
                        viewModel.saveSelectedMedia(
                            this@with,
                            selectedItems.map { it.path },
                            Environment.getExternalStorageDirectory().absolutePath + "/Android/media/" +
                                packageName + "/Gallery/.hidden/" + UUID.randomUUID().toString(),
                            {}, {}
                        )
                    }
                    Unit
                }

                9 -> {
                    val dialog = Dialog(this, R.style.AppCompatAlertDialogStyleBig)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Full width and content height; window is nullable, so both window calls are
                    // skipped when it is null.
                    dialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window?.let { ViewHelper.setWindowBackground(0, it) }

                    val view: View = LayoutInflater.from(this).inflate(
                        R.layout.dialog_create_new_folder,
                        null,
                        false
                    )
                    val edNewFolderName: EditText =
                        view.findViewById(R.id.etFolderName)
                    val clCancel: ConstraintLayout =
                        view.findViewById(R.id.clCancel)
                    val clCreate: ConstraintLayout =
                        view.findViewById(R.id.clCreate)

                    clCancel.setOnClickListener(DialogDismissListener2(dialog, 5))
                    // The 500 ms delay lets the dialog show before the keyboard is requested; the
                    // posted runnable is never removed, so it also runs if the dialog is dismissed
                    // first.
                    Handler(Looper.getMainLooper()).postDelayed({
                        showKeyboard(edNewFolderName)
                    }, 500)

                    clCreate.setOnClickListener(MultiActionClickListener(edNewFolderName, this, dialog, 6))
                    // The content view is set before show, so the dialog opens with the
                    // folder-name layout in place.
                    dialog.setContentView(view)
                    dialog.show()
                    Unit
                }

                10 -> {
                    // Same album load as case 0, on its own IO scope.
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.loadAlbums()
                    }
                    Unit
                }

                else -> {
                    // Any other caseIndex, negatives included, refreshes media in lifecycleScope
                    // on its main-thread dispatcher, cancelled when the activity is destroyed.
                    lifecycleScope.launch {
                        refreshMedia()
                    }
                    Unit
                }
            }
        }
    }
}
