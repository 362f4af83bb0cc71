/*
 * Holds the title view of one release-note row and the note shown in it. setNote only stores the
 * note; nothing here writes it into the view, and every rebind hook is a no-op.
 */
package com.lormerix.tvdlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.ReleaseNote;

/**
 * Binding of release_note_item (written by hand, as the data-binding compiler would). The adapter
 * writes the title itself (with its "show more" link), so the note is only kept.
 */
public class ReleaseNoteItemBinding extends ViewDataBinding {
    public final TextView txvTitle;
    protected ReleaseNote mNote;

    public ReleaseNoteItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        txvTitle = root.findViewById(R.id.txv_title);
        setRootTag(root);
    }

    public static ReleaseNoteItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.release_note_item, parent, attachToParent);
    }

    /**
     * No rebind is requested, so the title text changes only when code outside this class sets it.
     */
    public void setNote(ReleaseNote note) {
        mNote = note;
    }

    public ReleaseNote getNote() {
        return mNote;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * False for every id: the note can be set only through setNote, not through a generic
     * setVariable call.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Reports nothing pending, so executePendingBindings returns without calling the empty
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
