package com.talnetix.iphonegallery;

import android.view.MenuItem;

/**
 * Callbacks from an ActionMenuBase for item expansion, collapse, selection and menu close.
 */
public interface ActionMenuCallback {
    boolean onItemActionExpanded(ActionMenuBase item, MenuItemData itemImpl);

    boolean onItemActionCollapsed(ActionMenuBase item, MenuItemData itemImpl);

    boolean onMenuItemSelected(ActionMenuBase menu, MenuItem item);

    void onMenuClosed(ActionMenuBase menu);
}
