/*
 * Pairs a key name with a byte payload, storing the array reference as passed without copying.
 */
package com.talnetix.iphonegallery;

public final class KeyedBytes {
    public final String keyName;
    public final byte[] payload;

    public KeyedBytes(String keyName, byte[] payload) {
        this.keyName = keyName;
        this.payload = payload;
    }
}
