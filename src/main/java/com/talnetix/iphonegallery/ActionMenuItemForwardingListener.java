/*
 * Lets a touch that starts on an action menu item view be forwarded into that item's popup:
 * onForwardingStarted invokes the item first and agrees to forward only if a popup is then
 * showing.
 */
package com.talnetix.iphonegallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ForwardingListener;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
    public final ActionMenuItemView menuItemView;

    public ActionMenuItemForwardingListener(@NonNull ActionMenuItemView itemView) {
        super(itemView);
        this.menuItemView = itemView;
    }

    @Nullable
    @Override
    public final Popup getPopup() {
        PopupHelper helper = menuItemView.mPopupCallback;
        return helper != null ? helper.getPopup() : null;
    }

    @Override
    public final boolean onForwardingStarted() {
        ActionMenuItemView subBar = menuItemView;
        MenuItemInvoker invoker = subBar.mItemInvoker;
        // A null invoker or a false return from invokeItem ends here with false, without looking
        // at the popup.
        if (invoker != null && invoker.invokeItem(subBar.mItemData)) {
            Popup popup = getPopup();
            return popup != null && popup.isShowing();
        }
        return false;
    }
}
