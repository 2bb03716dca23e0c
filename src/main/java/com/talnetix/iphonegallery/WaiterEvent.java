package com.talnetix.iphonegallery;

import kotlinx.coroutines.Waiter;

/**
 * Wraps one Waiter; toString prints it as WaiterEB(...).
 */
public final class WaiterEvent {

    public final Waiter waiter;

    public WaiterEvent(final Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
