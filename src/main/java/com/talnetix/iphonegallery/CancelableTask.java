package com.talnetix.iphonegallery;

import android.os.AsyncTask;
import android.os.CancellationSignal;

/**
 * A background task that owns the CancellationSignal its work watches, so cancelling the task can
 * cancel that work too (see {@link TaskCancelListener}).
 */
public abstract class CancelableTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public final CancellationSignal cancelSignal = new CancellationSignal();
}
