/*
 * Lets the user choose between a pattern lock and a PIN lock, opening PatternActivity or
 * PinActivity in a new task that replaces this one. A boolean extra keyed by the text of
 * DEFAULT_FLAG is read on arrival and passed on only to the pattern screen; the PIN screen always
 * gets false.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.ContentBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.SetSecurityLambda
import com.talnetix.iphonegallery.navigateTo
import com.talnetix.iphonegallery.setOnClick
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.ui.activity.PermissionActivity

class SetSecurityActivity : BaseActivity2() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built by invoking SetSecurityLambda with 0 and casting the result; the cast throws on first
     * access if the result is not a ContentBinding.
     */
    private val binding by lazy { SetSecurityLambda(this, 0).invoke() as ContentBinding }
    /**
     * Keyed by "0". A missing extra defaults to 1, so it reads true, while a value of 2 would read
     * false. It is kept as a Lazy, so callers read .value.
     */
    val options = lazy { intent.getIntExtra(DEFAULT_FLAG.toString(), 1) == 1 }

    override fun createView(): View {
        return binding.root
    }

    override fun setupScreen() {
        setSystemBarColor(ContextCompat.getColor(this, R.color.bg_color))
        // NEW_TASK with CLEAR_TASK removes this activity and everything under it before the
        // pattern screen starts.
        binding.navigationDefensesAuto.setOnClick {
            navigateTo(
                PatternActivity::class.java, intArrayOf(
                    FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK
                ), Bundle().apply {
                    putBoolean(DEFAULT_FLAG.toString(), options.value)
                })
        }
        // The PIN path uses the same key but always sends false, whatever this screen received.
        binding.rootLayout.setOnClick {
            navigateTo(PinActivity::class.java, intArrayOf(
                FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK
            ), Bundle().apply {
                putBoolean(DEFAULT_FLAG.toString(), false)
            })
        }

        // A tap on content acts like back.
        binding.content.setOnClickListener { onBackPressed() }

        logEventChecked(MainApplication.analytics, "SetSecurityAct_onCreate")
    }

    // Falls back to English when no language has been saved
    override fun attachBaseContext(newBase: Context?) {
        val language = LanguagePrefs(newBase!!).getLanguage()
        super.attachBaseContext(
            LocaleContextWrapper.wrap(newBase, if (language.isEmpty()) "en" else language)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logEventChecked(MainApplication.analytics, "SetSecurityAct_onBackPressed")
    }

    override fun onResume() {
        super.onResume()
        logEventChecked(MainApplication.analytics, "SetSecurityAct_onResume")
    }

    override fun onPause() {
        super.onPause()
        logEventChecked(MainApplication.analytics, "SetSecurityAct_onPause")
    }
}
