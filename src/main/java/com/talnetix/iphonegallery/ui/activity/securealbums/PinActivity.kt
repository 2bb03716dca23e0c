/*
 * Shows a PIN entry screen whose layout is inflated and checked by hand instead of through a
 * generated binding. setupScreen looks up each required child by ID. If any child is missing, it
 * fails at once with an exception that names the resource. It then assembles a FolderItemBinding,
 * stores it in a lateinit field and wires the PinView and the buttons to indexed handlers.
 * createView returns the root of that binding. As in the other lock screens, attachBaseContext
 * applies the saved locale and the lifecycle callbacks log analytics events.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.ClickListener
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.FolderItemBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.PinActivityExtraGetter
import com.talnetix.iphonegallery.PinActivityHandler
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ViewLookup
import com.talnetix.iphonegallery.ViewUtils2
import com.talnetix.iphonegallery.customView.PinView
import com.talnetix.iphonegallery.setSystemBarColor

class PinActivity : BaseActivity2() {

    /**
     * Assigned only inside setupScreen, so reading it earlier, for example from createView, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FolderItemBinding
    val viewMode by lazy(PinActivityExtraGetter(this, 0))
    val lazyUnused by lazy(PinActivityExtraGetter(this, 1))

    override fun setupScreen() {

        // Inflated with no parent and not attached, so the view stays detached until createView
        // hands it over.
        val view = layoutInflater.inflate(R.layout.activity_pin, null, false)

        // Every required child of the inflated layout must be present
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clearLayout = ViewLookup.findChildViewById(R.id.clClear, view) as ConstraintLayout?
            ?: throw missingView(R.id.clClear)
        val confirmLayout = ViewLookup.findChildViewById(R.id.clConfirm, view) as ConstraintLayout?
            ?: throw missingView(R.id.clConfirm)
        // The clToolbar and llBtnView lookups only check that the views exist, because the binding
        // keeps no reference to them.
        ViewLookup.findChildViewById(R.id.clToolbar, view) as ConstraintLayout?
            ?: throw missingView(R.id.clToolbar)
        val backView = ViewLookup.findChildViewById(R.id.ivBack, view) as ImageView?
            ?: throw missingView(R.id.ivBack)
        ViewLookup.findChildViewById(R.id.llBtnView, view) as LinearLayout?
            ?: throw missingView(R.id.llBtnView)
        // The layout root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        val pinKeypad = ViewLookup.findChildViewById(R.id.pinView, view) as PinView?
            ?: throw missingView(R.id.pinView)
        val confirmText = ViewLookup.findChildViewById(R.id.tvConfirm, view) as TextView?
            ?: throw missingView(R.id.tvConfirm)
        val titleText = ViewLookup.findChildViewById(R.id.tvTitle, view) as TextView?
            ?: throw missingView(R.id.tvTitle)
        // The arguments must follow the constructor order: root, clear, confirm, back icon,
        // keypad, confirm text, then title.
        binding = FolderItemBinding(rootLayout, clearLayout, confirmLayout, backView, pinKeypad, confirmText, titleText, 1)

        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))
        val viewMode = this.viewMode
        // Unlike PatternActivity, the hidden modes blank the title and put the confirm string on
        // the confirm label.
        val shouldClear = viewMode == "viewHidden" || viewMode == "doHidden"
        if (shouldClear) {
            binding.tvTitle.text = ""
            binding.tvConfirm.text = this@PinActivity.getString(R.string.confirm)
        }

        val pinView = binding.pinView as PinView
        // Completion of the PIN goes to handler 0 and each key press goes to handler 1, both on
        // the same PinView instance.
        pinView.setOnCompletedListener = PinActivityHandler(this, 0)

        val pinView2 = binding.pinView as PinView
        pinView2.setOnPinKeyClickListener = PinActivityHandler(this, 1)

        val ivBack = binding.ivBack
        // The back icon uses the shared ClickListener with index 10 instead of a
        // PinActivityHandler.
        ivBack.setOnClickListener(ClickListener(this, 10))

        // The confirm and clear areas map to handler indices 2 and 3.
        ViewUtils2.setClickListener(binding.clConfirm, PinActivityHandler(this, 2))

        ViewUtils2.setClickListener(binding.clClear, PinActivityHandler(this, 3))
        CommonHelpers.logEventChecked(MainApplication.analytics, "PinActivity_onCreate")
    }

    override fun createView() = binding.root as View

    companion object {
        const val defaultFlag = 0
    }

    override fun attachBaseContext(newBase: Context?) {

        // The !! operator throws NullPointerException if the system passes a null context.
        val context = newBase!!

// Saved language, or "en" if none is set
        val prefs = LanguagePrefs(context, 1)
        val language = prefs.getLanguage().ifEmpty { "en" }

// Apply the locale
        val context2 = LocaleContextWrapper.wrap(context, language)
        super.attachBaseContext(context2)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PinActivity_onBackPressed")
    }

    override fun onPause() {
        super.onPause()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PinActivity_onPause")
    }

    override fun onResume() {
        super.onResume()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PinActivity_onResume")
    }
}
