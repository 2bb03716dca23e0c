/*
 * Action mode that shows its title, subtitle and custom view through an ActionBarContextView and
 * reports menu events to an ActionMenuCallback. The public actionBarView, callback, context and
 * menu fields are not set here and must be assigned before use. finish reports closure to the
 * callback once, and invalidate asks it to refresh the menu.
 */
package com.talnetix.iphonegallery;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionModeBase implements ActionModeView {

    public ActionBarContextView actionBarView;
    public ActionMenuCallback callback;
    public Context context;

    public MenuBuilder menu;

    public boolean finished;
    public WeakReference customViewRef;

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView returns null after null is set or once
        // the view has been collected.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void finish() {
        // The finished flag makes repeated calls return early, so onMenuClosed fires at most once.
        if (finished) {
            return;
        }
        finished = true;
        callback.onMenuClosed(this);
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is built on each call from the action bar view's context, not from the
        // context field.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public void invalidate() {
        callback.onItemActionExpanded(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public void setSubtitle(int resId) {
        // The resource id is resolved through the context field, then passed to the CharSequence
        // overload.
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitleOptional(boolean z) {
        // Hint field inherited from ActionModeBase.
        titleOptionalHint = z;
        actionBarView.setTitleOptional(z);
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onMenuItemSelected(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // The menu is refreshed through the callback before the overflow menu is reopened.
        invalidate();
        actionBarView.showOverflowMenu();
    }
}
