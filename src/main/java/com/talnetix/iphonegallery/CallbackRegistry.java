/*
 * Contract for adding and removing ViewListener callbacks; implementations decide storage.
 */
package com.talnetix.iphonegallery;

public interface CallbackRegistry {

    void addCallback(ViewListener callback);

    void removeCallback(ViewListener callback);
}
