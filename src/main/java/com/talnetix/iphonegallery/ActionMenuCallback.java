package com.talnetix.iphonegallery;

import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.view.ActionMode;

/**
 * Callbacks from an ActionMode for item expansion, collapse, selection and menu close.
 */
public interface ActionMenuCallback {
    boolean onItemActionExpanded(ActionMode item, Menu itemImpl);

    boolean onItemActionCollapsed(ActionMode item, Menu itemImpl);

    boolean onMenuItemSelected(ActionMode menu, MenuItem item);

    void onMenuClosed(ActionMode menu);
}
