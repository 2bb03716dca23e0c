/*
 * Stand-in for Google Mobile Ads (not served by the registries reachable here; see README, "Stand-ins").
 * The SDK's internal protobuf output stream, with only the member the app calls (ViewHelper's size
 * helper): the encoded size of an unsigned 32-bit varint, 1 to 5 bytes.
 */
package com.google.android.gms.internal.ads;

public final class zzgxd {
    private zzgxd() {}

    public static int zzD(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }
}
