/*
 * Runs a one-second ad timer on the handler and runnable held in AdsConstant, and copies remote
 * config entries into AdsConstant fields, saving some of them to the "PhotoGallery" shared
 * preferences. startTime stores a new runnable and posts it. Each tick posts itself again after
 * 1000 ms and adds to AdsConstant.seconds only while AdsConstant.running is true. The loop ends
 * when the count reaches 120 or when stopTime removes the runnable. storeData walks the config
 * list and sets the fields, may show the update dialog, logs the seconds counted so far, and then
 * calls stopTime.
 */
package com.talnetix.iphonegallery.adsLoad

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.view.View

import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.PreferenceStore
import com.talnetix.iphonegallery.model.ConfigItem

import java.util.Locale

object AdsUtils {
    // One tick of the ad load timer: counts seconds while running and reports a timeout at 120 s.
    fun runAdTimerTick() {
        val seconds = AdsConstant.seconds % 60

        val secondsString = String.format(Locale.getDefault(), "%02d", seconds)

        // The timeout check comes before the increment. With running true and seconds at 119, that
        // tick raises the count to 120 and posts again, and the next tick stops. The check is an
        // exact match, so a count already above 120 never triggers it.
        if (AdsConstant.seconds == 120) {
            // stopTime clears running and drops any pending post. The return below skips
            // postDelayed, so no further tick is scheduled.
            stopTime()
            CommonHelpers.logEventChecked(MainApplication.analytics, "ADSUTILS_120_TIMEOUT")
            return
        }

        // When running is false the count stays where it is, but the tick still posts itself
        // again. The runnable keeps firing every second until stopTime removes it.
        if (AdsConstant.running) {
            AdsConstant.seconds++
        }
        // The same stored runnable object is posted again each time, which is what lets
        // removeCallbacks in stopTime find and cancel it.
        AdsConstant.adHandler.postDelayed(AdsConstant.adsRunnable, 1000)
    }

    fun startTime() {
        // Each call replaces the runnable stored in AdsConstant, and stopTime removes pending
        // posts of the stored object only. Neither running nor seconds is set here, so counting
        // resumes from the current value and only happens if running is already true.
        AdsConstant.adsRunnable = Runnable { runAdTimerTick() }
        // post rather than postDelayed, so the first tick runs as soon as the handler's looper
        // reaches it, with no initial one-second wait.
        AdsConstant.adHandler.post(AdsConstant.adsRunnable)
    }

    /**
     * Takes an ad placeholder, such as the language screen's frame or shimmer, off the layout
     * (GONE), so it no longer holds space.
     */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun stopTime() {
        // running stays false after this, and startTime does not set it back. A later startTime
        // therefore posts ticks that do not count until running is set true.
        AdsConstant.running = false
        AdsConstant.adHandler.removeCallbacks(AdsConstant.adsRunnable)
    }

    /**
     * Matches each item's key against fixed strings, exactly and case-sensitively, and ignores
     * unknown keys. A null value is never stored in any branch. If a key appears twice, the later
     * item's value ends up in the field. Fields keep their previous values when their key is
     * missing from the list.
     */
    fun storeData(context: Activity, configItemList: ArrayList<ConfigItem>) {
        for (i in configItemList.indices) {
            // The ad unit branches write preferences only when the incoming value differs from the
            // current field. For example, if "google_appopen" arrives with the value already held
            // in APPOPENADS, nothing is written. The order of the null check and the comparison
            // varies between branches, but the outcome is the same.
            if (configItemList[i].key == "google_appopen") {
                if (configItemList[i].value != null) {
                    if (AdsConstant.APPOPENADS != configItemList[i].value) {
                        AdsConstant.APPOPENADS = configItemList[i].value.toString()
                        // Preference keys do not always match the config keys. This value is saved
                        // under "googleAppOpenAds", so code that reads it back must use that name.
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                            .edit().putString("googleAppOpenAds", AdsConstant.APPOPENADS).apply()
                    }
                }
            } else if (configItemList[i].key == "google_interstitial") {
                if (configItemList[i].value != AdsConstant.GOOGLE_INTERSTITIAL) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_INTERSTITIAL = configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleInterstitial",
                                AdsConstant.GOOGLE_INTERSTITIAL
                            ).apply()
                    }
                }

            } else if (configItemList[i].key == "GOOGLE_BANNER_EDIT_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_BANNER_EDIT_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_BANNER_EDIT_ACT = configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleBannerEditAct",
                                AdsConstant.GOOGLE_BANNER_EDIT_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT =
                            configItemList[i].value.toString()
                        // Unlike the branches above, the preference key here is the same string as
                        // the config key.
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT",
                                AdsConstant.GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "NEW_LANGUAGE_BIG_NATIVE") {
                if (configItemList[i].value != AdsConstant.NEW_LANGUAGE_BIG_NATIVE) {
                    if (configItemList[i].value != null) {
                        AdsConstant.NEW_LANGUAGE_BIG_NATIVE = configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "NEW_LANGUAGE_BIG_NATIVE",
                                AdsConstant.NEW_LANGUAGE_BIG_NATIVE
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "NEW_LANGUAGE_NATIVE_BANNER") {
                if (configItemList[i].value != AdsConstant.NEW_LANGUAGE_NATIVE_BANNER) {
                    if (configItemList[i].value != null) {
                        AdsConstant.NEW_LANGUAGE_NATIVE_BANNER = configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "NEW_LANGUAGE_NATIVE_BANNER",
                                AdsConstant.NEW_LANGUAGE_NATIVE_BANNER
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerMainAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerFavoriteAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_SFT_ACT") {
                // Three different names meet here. The config key ends in SFT_ACT, the field ends
                // in SECURE_FOLDER_ITEM_ACT, and the preference key is
                // "googleNativeBannerSecureFolderItemAct".
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SECURE_FOLDER_ITEM_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SECURE_FOLDER_ITEM_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerSecureFolderItemAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SECURE_FOLDER_ITEM_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_ALBUM_MEDIA_ITEM_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_ALBUM_MEDIA_ITEM_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_ALBUM_MEDIA_ITEM_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerAlbumMediaItemAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_ALBUM_MEDIA_ITEM_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerSearchAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerStatusAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT") {
                if (configItemList[i].value != AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT) {
                    if (configItemList[i].value != null) {
                        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT =
                            configItemList[i].value.toString()
                        context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString(
                                "googleNativeBannerWPStatusSavedAct",
                                AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT
                            ).apply()
                    }
                }
            } else if (configItemList[i].key == "online_splash_appopen") {
                // There is no equality check here, so every call that carries a non-null value
                // writes to preferences again, even if the value is unchanged.
                if (configItemList[i].value != null) {
                    AdsConstant.onlineSplashAppOpen = configItemList[i].value.toString()
                    context.getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                        .edit().putString(
                            "onlineSplashAppOpen",
                            AdsConstant.onlineSplashAppOpen
                        )
                        .apply()
                }
            } else if (configItemList[i].key == "splash_appopen_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.splashAppOpenShow = configItemList[i].value.toString()
                    // The "splash_appopen_show" value is saved under the preference key
                    // "splashAppOpenAds", not under a name matching its field.
                    context.getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                        .edit().putString(
                            "splashAppOpenAds",
                            AdsConstant.splashAppOpenShow
                        )
                        .apply()
                }
            } else if (configItemList[i].key == "updatenow") {
                // From this branch on, values are set only in AdsConstant and are not written to
                // preferences by this method.
                if (configItemList[i].value != null) {
                    AdsConstant.updateNow = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "playstore_link") {
                if (configItemList[i].value != null) {
                    AdsConstant.playStoreLink = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "splash_close_timer") {
                if (configItemList[i].value != null) {
                    AdsConstant.splashCloseTimer = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "ads_loader") {
                if (configItemList[i].value != null) {
                    AdsConstant.adsLoader = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_lang_native_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.isLangNativeShow = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "lanugage_big_native_show") {
                // The key is matched exactly as spelled, "lanugage_big_native_show", so the remote
                // entry must use the same spelling.
                if (configItemList[i].value != null) {
                    AdsConstant.languageBigNativeShow = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_main_act_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_main_act_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_main_inter_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_main_inter_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_inter_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_inter_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_banner_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_banner_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_albums_banner_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_albums_banner_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_favorite_act_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_favorite_act_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_secure_act_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_secure_act_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_albumMedia_act_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_albumMedia_act_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_search_act_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_search_act_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "is_status_act_ads_show") {
                if (configItemList[i].value != null) {
                    AdsConstant.is_status_act_ads_show = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "max_ad_content_rating") {
                if (configItemList[i].value != null) {
                    // Kept as the raw string from config; no check is made here that it is a valid
                    // rating.
                    AdsConstant.maxAdContentRating = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "exitDialogAdShow") {
                if (configItemList[i].value != null) {
                    AdsConstant.exitDialogAdShow = configItemList[i].value.toString()
                }
            } else if (configItemList[i].key == "EXIT_NATIVE_AD_ID") {
                if (configItemList[i].value != null) {
                    AdsConstant.EXIT_NATIVE_AD_ID = configItemList[i].value.toString()
                }
            }
        }

        // The flag is set to true on the first call and is never set back to false here, so later
        // calls find it already true and skip the write.
        val firstTime = PreferenceStore.getBoolean(context, "firstTimeLoad6569", false)
        if (!firstTime) {
            PreferenceStore.putBoolean(context, "firstTimeLoad6569", true)
        }

        AdsConstant.APPOPENADS
        AdsConstant.GOOGLE_INTERSTITIAL
        AdsConstant.GOOGLE_BANNER_EDIT_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SECURE_FOLDER_ITEM_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_ALBUM_MEDIA_ITEM_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT
        AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT
        AdsConstant.splashCloseTimer
        AdsConstant.onlineSplashAppOpen
        AdsConstant.splashAppOpenShow
        AdsConstant.updateNow
        AdsConstant.playStoreLink
        AdsConstant.adsLoader
        AdsConstant.isLangNativeShow
        AdsConstant.languageBigNativeShow
        AdsConstant.maxAdContentRating
        AdsConstant.exitDialogAdShow
        AdsConstant.EXIT_NATIVE_AD_ID
        AdsConstant.is_albums_banner_ads_show
        AdsConstant.GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT

        // A case-sensitive match, so a value such as "Yes" does not show the dialog. If
        // "updatenow" was missing from this list, the value from an earlier call or the field's
        // initial value decides.
        if (AdsConstant.updateNow == "yes") {
            AdsConstant.isSplashOpenSuccess
            AdsConstant.isSplashShowed
            // The dialog is shown only if the activity is not finishing and the splash app-open ad
            // neither succeeded nor was shown. The isFinishing check avoids attaching a dialog to
            // an activity that is being closed.
            if (context.isFinishing.not() &&
                AdsConstant.isSplashOpenSuccess.not() &&
                AdsConstant.isSplashShowed.not()
            ) {
                AppDialogs.showUpdateAppDialog(context)
            }
        }
        AdsConstant.seconds
        val analytics = MainApplication.analytics
        // The null check is done here before calling logEventUnchecked, whereas runAdTimerTick
        // passes analytics straight to logEventChecked. The event name is built by
        // CommonHelpers.appendInt from the current seconds count and the label.
        if (analytics != null) CommonHelpers.logEventUnchecked(
            analytics,
            CommonHelpers.appendInt(AdsConstant.seconds, "ADSUTILS_LOADDATA_SUCESSTIME")
        )
        // Stopping after logging means the logged count is the value reached when config was
        // stored. For example, if config arrives after 7 counted ticks, 7 is logged. If the 120
        // timeout already stopped the timer, this call finds nothing pending, and the logged count
        // is 120.
        stopTime()
        AdsConstant.seconds
    }
}
