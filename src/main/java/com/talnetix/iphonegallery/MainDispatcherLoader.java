/*
 * Finds the coroutine main dispatcher when the class loads. It loads every MainDispatcherFactory
 * service, picks the one reporting the highest priority, and asks it to create the dispatcher. A
 * creation failure or a missing dispatcher is raised as IllegalStateException.
 */
package com.talnetix.iphonegallery;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class MainDispatcherLoader {
    /**
     * Computed once during class initialization. An exception thrown here surfaces as
     * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
     */
    public static final LiteMessageFactory mainDispatcher = mainDispatcher();

    private static LiteMessageFactory mainDispatcher() {
        int defaultValue = SystemProps.defaultValue;
        String str = null;
        try {
            // A SecurityException while reading the property leaves the value null.
            str = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (str != null) {
            Boolean.parseBoolean(str);
        }
        // Loads every registered factory through ServiceLoader, using the factory interface's own
        // class loader, and passes the whole list to the chosen factory.
        List list = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
        Iterator it = ((Iterable) list).iterator();
        Object next = null;
        // Pick the factory with the highest load priority
        if (!it.hasNext()) {
            next = null;
        } else {
            Object next2 = it.next();
            // A lone factory is chosen without asking its priority. With several, the strict
            // less-than keeps the earliest of equals: priorities 0, 2, 2 select the second one
            // loaded.
            if (it.hasNext()) {
                int priority = ((MainDispatcherFactory) next2).OooO0OO();
                do {
                    Object next3 = it.next();
                    int otherPriority = ((MainDispatcherFactory) next3).OooO0OO();
                    if (priority < otherPriority) {
                        next2 = next3;
                        priority = otherPriority;
                    }
                } while (it.hasNext());
            }
            next = next2;
        }
        MainDispatcherFactory mainDispatcherFactory = (MainDispatcherFactory) next;
        LiteMessageFactory dispatcher = null;
        if (mainDispatcherFactory != null) {
            try {
                dispatcher = mainDispatcherFactory.OooO0O0(list);
            } catch (Throwable th) {
                // A throwing factory is reported with its hint, keeping the original error as the cause.
                Object hint = mainDispatcherFactory.OooO00o();
                throw new IllegalStateException("Module with the Main dispatcher had failed to initialize" + (hint != null ? ". " + hint : ""), th);
            }
        }
        // Null here means either no factory was found or the factory returned null; both lead to
        // the missing-module error.
        if (dispatcher != null) {
            return dispatcher;
        }
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }
}
