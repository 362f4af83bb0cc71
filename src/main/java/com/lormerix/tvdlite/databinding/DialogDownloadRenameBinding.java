package com.lormerix.tvdlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_download_rename; DialogRenameBinding holds its views
 * and wiring.
 */
public class DialogDownloadRenameBinding extends DialogRenameBinding {
    public DialogDownloadRenameBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
