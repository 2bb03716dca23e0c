package com.talnetix.iphonegallery

import android.app.Dialog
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

    /**
     * Indices 4, 5 and 6 return a value (the binding or an intent extra); every other index starts
     * work and returns Unit at once.
     */
    override fun invoke(): Any? {
        with(activity) {
            return when (caseIndex) {
                0 -> {
                    // Runs on the IO dispatcher, so invoke returns before loading finishes.
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.loadAlbums()
                    }
                    Unit
                }

                1 -> {
                    // Both steps share one lifecycle-bound coroutine, so setupUI runs only after
                    // initialize completes and neither runs after the activity is destroyed.
                    lifecycleScope.launch {
                        mediaSaver().initialize()
                        setupUI()
                    }
                    Unit
                }

                2 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // collect keeps suspending while the flow is active, and each emission
                        // reaches updateUI on an IO thread.
                        mediaSaver().observeLoading().collect {
                            updateUI(it)
                        }
                    }
                    Unit
                }

                3 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // isFromDelete is read at each emission, not when collection starts.
                        mediaSaver().observeInitialAlbums().collect { result ->
                            updateAlbumUI(result, isFromDelete)
                        }
                    }
                    Unit
                }

                4 -> {
                    DualListBinding.inflate(
                        layoutInflater
                    )
                }

                5 -> {
                    // Null when the intent carries no such extra.
                    intent.getStringExtra("isFrom")
                }

                6 -> {
                    intent.getStringExtra("mediaPagerActivity")
                }

                7 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        mediaSaver().getList()
                    }
                    Unit
                }

                8 -> {
                    lifecycleScope.launch {
                        with(mediaSaver()) {
                            // A new random UUID string is generated for every move.
                            move(
                                context = this@with,
                                path = getSecureStorage(),
                                listTemp,
                                UUID.randomUUID().toString(),
                            )
                        }
                    }
                    Unit
                }

                9 -> {
                    val dialog = Dialog(this, R.style.AppCompatAlertDialogStyleBig)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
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
                    // Posted to the main looper with a 500 ms delay, so it runs after the dialog
                    // is shown below.
                    Handler(Looper.getMainLooper()).postDelayed({
                        showKeyboard(edNewFolderName)
                    }, 500)

                    clCreate.setOnClickListener(MultiActionClickListener(edNewFolderName, this, dialog, 6))
                    dialog.setContentView(view)
                    dialog.show()
                    Unit
                }

                // Same work as index 0.
                10 -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.loadAlbums()
                    }
                    Unit
                }

                else -> {
                    // Any unmatched index, including negatives, ends up here.
                    lifecycleScope.launch {
                        loadSecureAlbums()
                    }
                    Unit
                }
            }
        }
    }
}
