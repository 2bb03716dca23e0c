/*
 * Stand-in for Google Mobile Ads (not served by the registries reachable here; see README, "Stand-ins").
 * It loads nothing: every load reports a no-fill error on the main thread, so the app runs its no-ad paths.
 */
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoading() { return false; }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) { return this; }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(listener); }
    }
}
