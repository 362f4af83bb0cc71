/*
 * Redraws a list row lazily. setItem keeps the download and marks the row dirty. The next rebind
 * then hands the item and three of the row's views to DownloadItemViews.show.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * What list_item_download's expressions do: the row shows its download (see DownloadItemViews).
 */
public class ListItemDownloadBindingImpl extends ListItemDownloadBinding {
    /**
     * True at first, so the first executePendingBindings draws even before setItem, passing a null
     * item.
     */
    private boolean dirty = true;

    public ListItemDownloadBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // A new listener alone triggers no rebind.
        mClickListener = clickListener;
    }

    @Override
    public void setItem(com.lormerix.tvdlite.app.data.model.db.DownloadData item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Reset before show, so an invalidateAll made during show keeps a rebind pending.
        dirty = false;
        DownloadItemViews.show(mItem, lblFileName, lblDetails, prgDownload);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The base class asks this before executeBindings, so a row with no change is not redrawn.
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
