/*
 * IInterface wrapper whose asBinder returns the remote binder field exactly as it was set.
 */
package com.talnetix.iphonegallery;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteBinderProxy implements IInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
