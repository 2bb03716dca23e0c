/*
 * Collects one unit's bytes for a single channel id. start opens the buffer only when the id
 * matches, append copies byte ranges while it is open, and consume closes it, trims a count off
 * the end and marks it complete. reset clears both flags without touching the data.
 */
package com.talnetix.iphonegallery;

import androidx.media3.common.util.Assertions;
import java.util.Arrays;

public final class PacketBuffer {
    public final int channel;
    public byte[] data;
    public int length;
    public boolean active;
    public boolean complete;

    public PacketBuffer(int i) {
        this.channel = i;
        this.data = new byte[131];
        // Payload follows a 3-byte prefix whose third byte is set to 1 here; start resets length
        // to 3 so the prefix is kept.
        this.data[2] = 1;
    }

    public final void start(int i) {
        // Calling start while the buffer is open fails the state check, so consume or reset must
        // come first.
        Assertions.checkState(!this.active);
        this.active = i == this.channel;
        if (this.active) {
            this.length = 3;
            this.complete = false;
        }
    }

    public final void append(int i, byte[] bArr, int i2) {
        if (!this.active) {
            return;
        }
        // Copies the range from index i up to, but not including, i2.
        int i3 = i2 - i;
        byte[] bArr2 = this.data;
        if (bArr2.length < this.length + i3) {
            // Grows to twice the needed size: 131 bytes already holding 100, with 50 more
            // incoming, become 300.
            this.data = Arrays.copyOf(bArr2, (this.length + i3) * 2);
        }

        System.arraycopy(bArr, i, this.data, this.length, i3);
        this.length += i3;
    }

    public final void reset() {
        this.active = false;
        this.complete = false;
    }

    public final boolean consume(int i) {
        if (!this.active) {
            return false;
        }

        // Drops the last i bytes from the counted length; the array contents are left in place.
        this.length -= i;
        this.active = false;
        this.complete = true;
        return true;
    }
}
