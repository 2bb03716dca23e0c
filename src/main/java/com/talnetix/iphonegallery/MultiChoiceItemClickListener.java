/*
 * Handles taps in a multi-choice dialog list. It copies the list view's checked state for the
 * tapped row into the dialog parameters' checked array, then passes the row index and its new
 * state to the parameters' click listener together with the dialog held by the holder.
 */
package com.talnetix.iphonegallery;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final AlertController$RecycleListView listView;
    public final DialogHolder dialogHolder;

    public MultiChoiceItemClickListener(AlertParams alertParams, AlertController$RecycleListView recycleListView, DialogHolder dialogHolder) {
        this.params = alertParams;
        this.listView = recycleListView;
        this.dialogHolder = dialogHolder;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertParams alertParams = this.params;
        boolean[] checkedItems = alertParams.checkedItems;
        AbsListView absListView = this.listView;
        // The array is optional, and when it is null only the listener is told; it must be longer
        // than any tapped position or the write throws.
        if (checkedItems != null) {
            checkedItems[i] = absListView.isItemChecked(i);
        }
        // The list view has already toggled the row before calling this, so isItemChecked yields
        // the state after the tap.
        alertParams.onClickListener.onClick(this.dialogHolder.dialog, i, absListView.isItemChecked(i));
    }
}
