/*
 * Reads, writes and compares one of four accessibility properties of a View, chosen by kind: 0 is
 * screen-reader focusable, 1 pane title, 2 state description, and any other value heading. The
 * constructor also fills the inherited id, value class and API range.
 */
package com.talnetix.iphonegallery;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAccessor extends ViewPropertyBase {

    // Selects which view property this accessor reads and writes.
    public final int kind;

    /**
     * A kind outside 0 to 2 is not rejected; it selects the heading property.
     */
    public ViewPropertyAccessor(int id, Class valueClass, int minApi, int maxApi, int kind) {
        super();
        this.kind = kind;
        this.id = id;
        this.valueClass = valueClass;
        this.minVersion = minApi;
        this.maxVersion = maxApi;
    }

    @Override
    public Object getValue(View object) {
        switch (kind) {
            case 0:
                return ViewPropertyHelper.isScreenReaderFocusable(object);
            case 1:
                return ViewPropertyHelper.getAccessibilityPaneTitle(object);
            case 2:
                return TextViewPropertyHelper.getStateDescription(object);
            default:
                return ViewPropertyHelper.isAccessibilityHeading(object);
        }
    }

    @Override
    public void setValue(View object, Object value) {
        // value is cast to the property's type, so a value of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ViewPropertyHelper.setScreenReaderFocusable(object, (Boolean) value);
                return;
            case 1:
                ViewPropertyHelper.setAccessibilityPaneTitle(object, (CharSequence) value);
                return;
            case 2:
                TextViewPropertyHelper.setStateDescription(object, (CharSequence) value);
                return;
            default:
                ViewPropertyHelper.setAccessibilityHeading(object, (Boolean) value);
        }
    }

    @Override
    public boolean areValuesDifferent(Object oldValue, Object newValue) {
        switch (kind) {
            case 0:
                // A null Boolean counts as false, so null against FALSE is no difference while
                // null against TRUE is.
                Boolean a = (Boolean) oldValue;
                Boolean b = (Boolean) newValue;
                return (a != null && a) != (b != null && b);
            case 1:
                // TextUtils.equals compares text content and accepts nulls, so two distinct "Home"
                // strings count as unchanged.
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            case 2:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default:
                Boolean a2 = (Boolean) oldValue;
                Boolean b2 = (Boolean) newValue;
                return (a2 != null && a2) != (b2 != null && b2);
        }
    }
}
