/*
 * Shows a pattern-lock screen whose texts depend on a view mode that is read once and cached. The
 * activity is a Hilt entry point with an activity-scoped ViewStateViewModel. setupScreen adjusts
 * the title and hint for two hidden modes, then wires the header, icon and footer clicks and
 * pattern state changes to indexed handlers. It then starts a coroutine that collects view state.
 * The locale is applied in attachBaseContext, and the lifecycle callbacks log analytics events.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.view.View
import androidx.activity.viewModels
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.FunctionDispatcher
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LifecycleScopeProvider
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.PatternActivityClickListener
import com.talnetix.iphonegallery.PatternActivityProvider
import com.talnetix.iphonegallery.collectViewState
import com.talnetix.iphonegallery.PatternLockViewBinding
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ViewStateViewModel
import com.talnetix.iphonegallery.setSystemBarColor
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PatternActivity : Hilt_PatternActivity() {
    /**
     * The provider is cast to a typed function so the lazy delegate yields a
     * PatternLockViewBinding, created on first access and then reused.
     */
    val binding: PatternLockViewBinding by lazy(
        PatternActivityProvider(this, 0) as () -> PatternLockViewBinding
    )

    /**
     * Computed by provider index 1 only on first read, so every later getViewMode call returns the
     * same string.
     */
    private val lazyViewMode: String by lazy(
        PatternActivityProvider(this, 1) as () -> String
    )

    val lazyUnused by lazy(PatternActivityProvider(this, 2) as () -> String?)

    val viewModel: ViewStateViewModel by viewModels()

    override fun setupScreen() {
        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))
        val viewMode = getViewMode()
        // For example, mode "doHidden" blanks the hint and sets the title to the confirm string,
        // while any other mode keeps the texts from the layout.
        val shouldClearText = viewMode == "viewHidden" || viewMode == "doHidden"
        if (shouldClearText) {
            binding.hintText.text = ""
            binding.titleText.text = getString(R.string.confirm)
        }

        binding.headerLayout.setOnClickListener(PatternActivityClickListener(this, 0))

        binding.iconImage.setOnClickListener(PatternActivityClickListener(this, 1))

        binding.footerLayout.setOnClickListener(PatternActivityClickListener(this, 2))

        // Every pattern state change is routed to FunctionDispatcher with index 0.
        binding.patternLock.setOnChangeStateListener(FunctionDispatcher(this, 0))
        val scope = LifecycleScopeProvider.getScope(this)
        // collectViewState runs inside the scope that LifecycleScopeProvider returns for this
        // activity rather than on the calling thread.
        CoroutineLauncher.launch(scope, null, null, { collectViewState() }, 3)
        CommonHelpers.logEventChecked(MainApplication.analytics, "PatternActivity_onCreate")
    }

    override fun createView(): View = binding.root

    fun getViewMode(): String = lazyViewMode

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
        CommonHelpers.logEventChecked(MainApplication.analytics, "PatternActivity_onBackPressed")
    }

    override fun onPause() {
        super.onPause()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PatternActivity_onPause")
    }

    override fun onResume() {
        super.onResume()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PatternActivity_onResume")
    }

    companion object {
        const val defaultFlag = 0
    }
}
