/*
 * Shows a screen where the user picks a security question from a dropdown and enters text in an
 * input field. The view binding is built lazily on first access. setupScreen fills the dropdown
 * from a string array and attaches a separate listener to each control. attachBaseContext wraps
 * the context in the saved language before the activity uses any resources. Each lifecycle
 * callback shown logs a named analytics event after calling its super method.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.InputFieldBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.LockFolderClickListener
import com.talnetix.iphonegallery.LockFolderInputHandler
import com.talnetix.iphonegallery.LockFolderItemClickListener
import com.talnetix.iphonegallery.LockFolderSupplier
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ViewUtils2
import com.talnetix.iphonegallery.setSystemBarColor

class LockFolderActivity : BaseActivity2() {

    /**
     * Built on first access by invoking LockFolderSupplier with index 0 and casting the result, so
     * setupScreen and createView share one instance.
     */
    val binding: InputFieldBinding by lazy { LockFolderSupplier(this, 0).invoke() as InputFieldBinding }
    val lazyUnusedBinding by lazy(LockFolderSupplier(this, 1))

    override fun setupScreen() {
        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))
        val questions = resources.getStringArray(R.array.security_questions)
        // Each entry of the security_questions array becomes one dropdown_item row in the
        // suggestion field.
        val adapter = ArrayAdapter(this, R.layout.dropdown_item, questions)
        binding.suggestionText.setAdapter(adapter)

        // Picking an entry from the list and tapping the field itself go to two different
        // listeners.
        binding.suggestionText.onItemClickListener = LockFolderItemClickListener(this)

        binding.suggestionText.setOnClickListener(LockFolderClickListener(this, 0))

        // Edits to inputText reach handler 0 through watchText, while taps on innerLayout go to
        // handler 1 of the same class.
        CoroutineLauncher.watchText(binding.inputText, LockFolderInputHandler(this, 0))

        ViewUtils2.setClickListener(binding.innerLayout, LockFolderInputHandler(this, 1))

        binding.iconView.setOnClickListener(LockFolderClickListener(this, 1))
        CommonHelpers.logEventChecked(MainApplication.analytics, "LockFolderAct_onCreate")
    }

    override fun createView(): View = binding.root

    companion object {
        const val defaultFlag = 0
    }

    override fun attachBaseContext(newBase: Context?) {

        // newBase must not be null here, because the !! operator throws NullPointerException.
        val context = newBase!!

// Saved language, or "en" if none is set
        val prefs = LanguagePrefs(context, 1)
        val language = prefs.getLanguage().ifEmpty { "en" }

// Apply the locale
        val context2 = LocaleContextWrapper.wrap(context, language)
        // The wrapped context is passed up, so resource lookups made through this activity after
        // attachment resolve in the saved language.
        super.attachBaseContext(context2)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CommonHelpers.logEventChecked(MainApplication.analytics, "LockFolderAct_onBackPressed")
    }

    override fun onPause() {
        super.onPause()
        CommonHelpers.logEventChecked(MainApplication.analytics, "LockFolderAct_onPause")
    }

    override fun onResume() {
        super.onResume()
        CommonHelpers.logEventChecked(MainApplication.analytics, "LockFolderAct_onResume")
    }
}
