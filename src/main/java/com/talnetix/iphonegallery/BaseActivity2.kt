/*
 * Base activity that builds its content view from two subclass hooks and applies a stored language
 * to its context. onCreate runs setupScreen before createView, then sets the returned view as
 * content; navigateTo starts another activity by its class.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

 abstract class BaseActivity2 : BaseActivity() {

    abstract fun setupScreen()

    abstract fun createView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupScreen()
        val view =createView()

        setContentView(view)
    }


    override fun attachBaseContext(newBase: Context?) {
        // Throws if the framework passes a null context; an empty stored language falls back to
        // "en".
        val lang = LanguagePrefs(newBase!!, 1).getLanguage()
        val context = LocaleContextWrapper.wrap(newBase, lang.ifEmpty { "en" })
        super.attachBaseContext(context)
    }
    fun navigateTo(destinationClass: Class<*>) {
        val intent = Intent(this, destinationClass)
        startActivity(intent)
    }
}
