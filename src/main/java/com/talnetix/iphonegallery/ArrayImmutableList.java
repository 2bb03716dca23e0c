/*
 * List backed by the first length slots of elements, so the array may be longer than the list. The
 * copy, raw-array and lookup methods all read that same array and length, and the view always
 * starts at index 0.
 */
package com.talnetix.iphonegallery;

import java.util.Objects;

public final class ArrayImmutableList extends BundleList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ArrayImmutableList(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i2 = this.length;
        System.arraycopy(objArr2, 0, objArr, i, i2);
        return i + i2;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object get(int i) {
        ViewUtils2.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot throws here, so get never hands back null.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
