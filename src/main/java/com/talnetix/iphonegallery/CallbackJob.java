/*
 * Back-press callback that hands each back press to the stored function, passing itself as the
 * argument.
 */
package com.talnetix.iphonegallery;

import kotlin.jvm.functions.Function1;

public final class CallbackJob extends BackCallback {
    public final Function1 callback;

    public CallbackJob(boolean z, ClickCallbackLambda clickCallbackLambda) {
        super(z);
        this.callback = clickCallbackLambda;
    }

    @Override
    public final void handleOnBackPressed() {
        this.callback.invoke(this);
    }
}
