package com.lormerix.tvdlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleViewModel;

/**
 * dialog_install_module bound to InstallModuleViewModel: title and message follow titleData and
 * messageData, the OK button reads "Install" or "Uninstall" by installFlag, the neutral button
 * shows by neutralFlag. OK calls onOk, cancel onCancel, and the neutral button complete (the
 * setting takes the requested state without installing or uninstalling now).
 */
public class DialogInstallModuleBinding extends InstallModuleBinding {

    public DialogInstallModuleBinding(DataBindingComponent component, View root) {
        super(component, root, 4);
        setRootTag(root);
        btnOk.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onOk();
        });
        btnCancel.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onCancel();
        });
        btnNeutral.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.complete();
        });
    }

    @Override
    public void setViewModel(InstallModuleViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            updateRegistration(0, viewModel.getTitleData());
            updateRegistration(1, viewModel.getMessageData());
            updateRegistration(2, viewModel.getInstallFlag());
            updateRegistration(3, viewModel.getNeutralFlag());
        }
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        InstallModuleViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        txvTitle.setText(viewModel.getTitleData().get());
        txvMessage.setText(viewModel.getMessageData().get());
        btnOk.setText(viewModel.getInstallFlag().get() ? R.string.install : R.string.uninstall);
        btnNeutral.setVisibility(viewModel.getNeutralFlag().get() ? View.VISIBLE : View.GONE);
    }

    /** A field of the view model changed: the views follow at once. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        executeBindings();
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((InstallModuleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
