/*
 * Stand-in for Google Mobile Ads (not served by the registries reachable here; see README, "Stand-ins").
 * The SDK's internal logger, with only the member the app calls (ViewHelper's log helpers). The
 * stand-in logs nothing.
 */
package com.google.android.gms.internal.ads;

public final class zzea {
    private zzea() {}

    public static void zzf(String tag, String message) {}
}
