/*
 * Wraps a platform LogSessionId in a LogSessionIdWrapper; the no-argument constructor leaves it
 * null and passes whether SDK_INT is below 31 to checkState.
 */
package com.talnetix.iphonegallery;

import android.media.metrics.LogSessionId;

public final class LogSessionIdHolder {
    public final LogSessionIdWrapper logSessionId;

    public LogSessionIdHolder(LogSessionId sessionId) {
        LogSessionIdWrapper logSessionIdWrapper = new LogSessionIdWrapper(sessionId);
        this.logSessionId = logSessionIdWrapper;
    }

    static {
        // Class loading builds a throwaway no-argument instance below SDK 31 and otherwise only
        // reads SESSION_ID_UNSET.
        if (MediaUtil.SDK_INT < 31) {
            new LogSessionIdHolder();
        } else {
            int sessionIdUnset = LogSessionIdWrapper.SESSION_ID_UNSET;
        }
    }

    public LogSessionIdHolder() {
        boolean beforeSdk31 = MediaUtil.SDK_INT < 31;
        CoroutineLauncher.checkState(beforeSdk31);
        this.logSessionId = null;
    }
}
