/*
 * Bridges a platform CancellationSignal to a task: cancelling the signal cancels both the task's
 * own signal and the task.
 */
package com.talnetix.iphonegallery;

import android.os.CancellationSignal;

public final class TaskCancelListener implements CancellationSignal.OnCancelListener {

    public final CancelableTask uploadTask;

    public TaskCancelListener(CancelableTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onCancel() {
        CancelableTask task = uploadTask;
        task.cancelSignal.cancel();
        task.cancel(false);
    }
}
