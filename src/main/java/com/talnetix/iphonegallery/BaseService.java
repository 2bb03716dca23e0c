/*
 * Abstract Service base that adds only a zero start-mode constant.
 */
package com.talnetix.iphonegallery;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int DEFAULT_START_MODE = 0;


}
