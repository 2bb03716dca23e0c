/*
 * Marker binder interface that adds nothing beyond IInterface's asBinder.
 */
package com.talnetix.iphonegallery;

import android.os.IInterface;

public interface IRemoteController extends IInterface {
}
