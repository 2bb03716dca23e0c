/*
 * Stand-in for Google Mobile Ads (not served by the registries reachable here; see README, "Stand-ins").
 * It loads nothing: every load reports a no-fill error on the main thread, so the app runs its no-ad paths.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }

    @Override
    public String toString() { return "AdError(" + code + ", " + message + ")"; }
}
