package com.talnetix.iphonegallery

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the app's chosen language. Activities pass the context they are
 * given to [wrap] in attachBaseContext, so their strings and layout direction follow the
 * language saved in LanguagePrefs.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        /**
         * language is a code such as "en", "hi" or "ar". The process default locale is set to it
         * as well, so formatting that reads Locale.getDefault() matches the screen. The base
         * context itself is left unchanged.
         */
        @JvmStatic
        fun wrap(context: Context, language: String): LocaleContextWrapper {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            // Right-to-left languages such as Arabic and Urdu also flip the layout direction.
            configuration.setLayoutDirection(locale)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
