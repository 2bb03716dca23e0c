package com.talnetix.iphonegallery;

import android.content.Context;

/**
 * Reads the app language the user chose, stored under language6566 in the "PhotoGallery"
 * preferences that LanguageActivity writes. Every activity builds one in attachBaseContext to
 * wrap its context in that locale.
 */
public final class LanguagePrefs {
    private final Context context;

    public LanguagePrefs(Context context) {
        this.context = context;
    }

    /**
     * The kind some callers pass is not used: every kind reads the same file and key.
     */
    public LanguagePrefs(Context context, int kind) {
        this(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The saved language code, such as "en" or "hi"; "" when none has been chosen yet. The
     * preferences are read on each call, so a language saved in the meantime is seen.
     */
    public String getLanguage() {
        String language = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                .getString("language6566", "");
        return language == null ? "" : language;
    }
}
