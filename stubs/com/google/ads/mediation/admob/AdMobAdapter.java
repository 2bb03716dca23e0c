/*
 * Stand-in for Google Mobile Ads (not served by the registries reachable here; see README, "Stand-ins").
 * It loads nothing: every load reports a no-fill error on the main thread, so the app runs its no-ad paths.
 */
package com.google.ads.mediation.admob;

/** Named only as the key of the network extras bundle in an AdRequest. */
public final class AdMobAdapter {
    private AdMobAdapter() {}
}
