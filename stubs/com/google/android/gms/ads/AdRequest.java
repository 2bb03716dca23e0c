/*
 * Stand-in for Google Mobile Ads (not served by the registries reachable here; see README, "Stand-ins").
 * It loads nothing: every load reports a no-fill error on the main thread, so the app runs its no-ad paths.
 */
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = Collections.unmodifiableMap(networkExtras);
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) { return networkExtras.get(adapter); }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter, extras);
            return this;
        }

        public AdRequest build() { return new AdRequest(networkExtras); }
    }
}
