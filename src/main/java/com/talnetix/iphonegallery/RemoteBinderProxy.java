package com.talnetix.iphonegallery;

import android.os.IBinder;

public final class RemoteBinderProxy implements BinderInterface {
    public IBinder remote;

    /**
     * Returns the remote binder, which is null until remote is assigned.
     */
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
