/*
 * Holds the links dialog's two views and a DownloadLinksViewModel reference, without binding
 * anything to them. The view model arrives through setViewModel, or through setVariable with
 * BR.viewModel, and is only stored for getViewModel. No field is registered, so executeBindings
 * and invalidateAll have no work and hasPendingBindings is always false.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksViewModel;
import com.lormerix.tvdlite.app.util.EmptyRecyclerView;

/**
 * Binding of dialog_download_links (what the data-binding compiler would generate): the list of
 * links and the view shown when there is none. The dialog fills both.
 */
public class DialogDownloadLinksBinding extends ViewDataBinding {
    public final EmptyRecyclerView rcvVariants;
    public final TextView txvVariantNothing;

    /**
     * Only stored; nothing in this class reads it apart from getViewModel.
     */
    private DownloadLinksViewModel viewModel;

    public DialogDownloadLinksBinding(DataBindingComponent component, View root) {
        // 0 local fields, because no observable of the view model is registered.
        super(component, root, 0);
        rcvVariants = root.findViewById(R.id.rcv_variants);
        txvVariantNothing = root.findViewById(R.id.txv_variant_nothing);
        setRootTag(root);
    }

    public DownloadLinksViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(DownloadLinksViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id is refused with false, which tells the caller the variable was not
        // taken.
        if (variableId == BR.viewModel) {
            setViewModel((DownloadLinksViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
