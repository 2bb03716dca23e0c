/*
 * Runs one of several deferred jobs, chosen by an int type code, with a receiver and up to three
 * arguments kept as untyped fields that each case casts back. Type 0 hands a pending delivery to a
 * shared holder under the lock of its first object, unless a flag is already set. Type 1 forwards
 * to a scheduler, and type 2 completes a media controller's connection to a session over binder.
 * Type 3 runs a consumer and settles a future, type 4 reports a layout change, and any other code
 * dispatches through a sequence tracker. Each case reads the slots in its own order, so the
 * constructor call and the case must agree.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object receiver;
    public final Object argument;
    public final Object secondArgument;
    public final Object thirdArgument;

    public DispatchTask(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.type = i;
        this.receiver = obj;
        this.argument = obj2;
        this.secondArgument = obj3;
        this.thirdArgument = obj4;
    }

    /**
     * Stores the delivery in thirdArgument and the second flag in secondArgument, which swaps
     * their parameter order; case 0 reads them back from those same slots. The type is fixed at 0.
     */
    public DispatchTask(SharedHolder holder, AtomicBoolean atomicBoolean, PendingDelivery delivery, AtomicBoolean atomicBoolean2) {
        this.type = 0;
        this.receiver = holder;
        this.argument = atomicBoolean;
        this.secondArgument = atomicBoolean2;
        this.thirdArgument = delivery;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SharedHolder holder = (SharedHolder) this.receiver;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                PendingDelivery delivery = (PendingDelivery) this.thirdArgument;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) this.secondArgument;
                // The flag check and the delivery or marking that follows happen as one step
                // against any other code that synchronizes on holder.first.
                synchronized (holder.first) {
                    if (!atomicBoolean.get()) {
                        holder.deliver(delivery);
                    } else {
                        // When the first flag is already set, the delivery is skipped and the
                        // second flag records that.
                        atomicBoolean2.set(true);
                    }
                }
                return;
            case 1:
                // Passes all four slots, in field order, to the scheduler's static method.
                DefaultScheduler.OooO0O0((DefaultScheduler) this.receiver, (TransportContext) this.argument, (TransportScheduleCallback) this.secondArgument, (EventInternal) this.thirdArgument);
                return;
            case 2:
                SessionStub sessionStub = (SessionStub) this.receiver;
                ControllerDescriptor controller = (ControllerDescriptor) this.argument;
                SessionCore requestState = (SessionCore) this.secondArgument;
                ControllerCallback callback = (ControllerCallback) this.thirdArgument;
                // Stays false unless the connection reply reached binder without a
                // RemoteException; the finally block uses it to decide whether to send a
                // disconnect.
                boolean connected = false;
                SharedHolder itemBinding = sessionStub.controllers;
                try {
                    // The controller leaves the pending set first, whatever happens below.
                    sessionStub.pendingControllers.remove(controller);
                    // A released session gets no connection; falling through leaves connected
                    // false, so the controller is disconnected.
                    if (!requestState.isReleased()) {
                        CallbackHolder callbackHolder = (CallbackHolder) controller.callbackHolder;
                        ColorUtils.checkNotNull(callbackHolder);
                        IBinder asBinder = callbackHolder.callback.asBinder();
                        ConnectionOutcome outcome = requestState.onConnect(controller);
                        // A repeated request is only logged; the controller is still registered
                        // again with the new commands.
                        if (itemBinding.isConnected(controller)) {
                            LogUtils.warn("Controller " + controller + " has sent connection request multiple times");
                        }
                        itemBinding.addController(asBinder, controller, outcome.sessionCommands, outcome.playerCommands);
                        SequenceTracker tracker = itemBinding.getSequenceTracker(controller);
                        // A missing tracker after registration also ends in a disconnect.
                        if (tracker == null) {
                            LogUtils.warn("Ignoring connection request from unknown controller info");
                        } else {
                            PlayerAdapter sink = requestState.player;
                            androidx.media3.session.OooO00o_2 layoutManagerFactory = sessionStub.prepareForBundling(sink.createState());
                            CommandLayout layout = outcome.layout;
                            // Uses the outcome's layout when it has one, else the session's
                            // default layout.
                            ConnectionPayload payload = new ConnectionPayload(sessionStub, requestState.sessionData, layout != null ? layout : requestState.defaultLayout, outcome.sessionCommands, outcome.playerCommands, sink.getCommands(), requestState.legacySession.compatSession.getExtras(), requestState.customLayout, layoutManagerFactory);
                            // Release is checked again after onConnect and payload building; if
                            // the session is released by now, nothing is sent and the controller
                            // is disconnected.
                            if (!requestState.isReleased()) {
                                try {
                                    // The sequence number is taken before the bundle is built and
                                    // is sent alongside it.
                                    int sequenceNumber = tracker.nextSequenceNumber();
                                    // Bundle contents follow the interface version the controller
                                    // reported.
                                    Bundle bundle = payload.toBundle(controller.interfaceVersion);
                                    ControllerCallbackProxy proxy = (ControllerCallbackProxy) callback;
                                    proxy.getClass();
                                    Parcel obtain = Parcel.obtain();
                                    try {
                                        obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
                                        obtain.writeInt(sequenceNumber);
                                        // Writes 1 to mark that a non-null Bundle follows, which
                                        // is the AIDL layout for a parcelable argument.
                                        obtain.writeInt(1);
                                        bundle.writeToParcel(obtain, 0);
                                        // One-way transaction; a failed send is ignored
                                        if (!proxy.remote.transact(3001, obtain, null, 1)) {
                                            int failureCode = TransactionConstants.failureCode;
                                        }
                                    } finally {
                                        // Recycled in finally, so the pooled parcel is returned
                                        // even when transact throws.
                                        obtain.recycle();
                                    }
                                    // Reached only when transact did not throw; its boolean result
                                    // does not affect this.
                                    connected = true;
                                } catch (RemoteException unused) {
                                }
                                if (connected && (!requestState.restrictPostConnect || !SessionCore.isTrusted(controller))) {
                                    requestState.sessionCallback.getClass();
                                }
                                // Returning here still runs the finally block, which does nothing
                                // because connected is true.
                                if (connected) {
                                    return;
                                }
                            }
                        }
                    }
                } finally {
                    // A controller that did not get connected is told to disconnect
                    if (!connected) {
                        // A RemoteException from the disconnect call is swallowed, so the task
                        // still ends normally.
                        try {
                            ((ControllerCallbackProxy) callback).onDisconnected();
                        } catch (RemoteException unused) {
                        }
                    }
                }
                return;
            case 3:
                ConsumerInput input = (ConsumerInput) this.thirdArgument;
                // For a released session, the future completes with null and the consumer is never
                // called.
                if (((SessionCore) this.receiver).isReleased()) {
                    ((ResultFuture) this.argument).complete(null);
                    return;
                }

                // Any throwable from the consumer, errors included, fails the future instead of
                // escaping run.
                try {
                    ((ResultConsumer) this.secondArgument).accept(input);
                    ((ResultFuture) this.argument).complete(null);
                    return;
                } catch (Throwable th) {
                    ((ResultFuture) this.argument).fail(th);
                    return;
                }
            case 4:
                // Layout changes for a released session are dropped without notice.
                if (((SessionCore) this.receiver).isReleased()) {
                    return;
                }

                PlayerAdapter player = ((SessionCore) this.receiver).player;
                ControllerDescriptor controller2 = (ControllerDescriptor) this.secondArgument;
                List list = (List) this.thirdArgument;
                ((LayoutListener) this.argument).onLayoutChanged(player, controller2, list);
                return;
            default:
                // The tracker's sequence is read when the task runs, not when it was created.
                SequenceTracker sequenceTracker = (SequenceTracker) this.receiver;
                ((ResultDispatcher) this.argument).dispatch(sequenceTracker.sequence, (DispatchRequest) this.secondArgument, (DispatchPayload) this.thirdArgument);
        }
    }
}
