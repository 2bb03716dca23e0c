/*
 * Serializable base whose subclasses expose a value and report whether it is empty.
 */
package com.talnetix.iphonegallery;

import java.io.Serializable;

public abstract class ValueHolder implements Serializable{

    public abstract Object getValue();

    public abstract boolean isEmpty();
}
