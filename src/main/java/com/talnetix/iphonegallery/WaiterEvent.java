package com.talnetix.iphonegallery;

/**
 * Wraps one SendWaiter; toString prints it as WaiterEB(...).
 */
public final class WaiterEvent {

    public final SendWaiter waiter;

    public WaiterEvent(final SendWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
