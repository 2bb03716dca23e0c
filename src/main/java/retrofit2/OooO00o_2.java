/*
 * Wraps one call outcome as a Runnable, so it can be handed to an executor; run passes the stored
 * outcome and callback to one of two static methods.
 */
package retrofit2;

public final class OooO00o_2 implements Runnable {
    // 0 delivers a Response, any other value delivers a Throwable
    public final int OooOOoo;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 OooOo00;
    public final Callback OooOo0;
    public final Object OooOo0O;

    /**
     * The kind must match the result: a Response with kind 0, a Throwable otherwise, because run
     * casts on that basis.
     */
    public OooO00o_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCallback, Callback callback, Object result, int kind) {
        this.OooOOoo = kind;
        this.OooOo00 = executorCallback;
        this.OooOo0 = callback;
        this.OooOo0O = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.OooOOoo) {
            case 0:
                DefaultCallAdapterFactory$ExecutorCallbackCall$1.OooO0O0(this.OooOo00, this.OooOo0, (Response) this.OooOo0O);
                return;
            default:
                // Any nonzero kind, for example 1, reaches this branch.
                DefaultCallAdapterFactory$ExecutorCallbackCall$1.OooO00o(this.OooOo00, this.OooOo0, (Throwable) this.OooOo0O);
                return;
        }
    }
}
