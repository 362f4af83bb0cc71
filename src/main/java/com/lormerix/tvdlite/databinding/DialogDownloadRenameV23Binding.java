package com.lormerix.tvdlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-v23/dialog_download_rename, the variant for API 23 and up;
 * DialogRenameBinding holds its views and wiring.
 */
public class DialogDownloadRenameV23Binding extends DialogRenameBinding {
    public DialogDownloadRenameV23Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
