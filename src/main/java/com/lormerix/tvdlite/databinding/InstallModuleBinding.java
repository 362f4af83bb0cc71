/*
 * Finds the install dialog's title, message and three buttons by id and leaves the binding to a
 * subclass. That subclass must implement setViewModel and write mViewModel for getViewModel to
 * return it.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleViewModel;

/**
 * Binding of dialog_install_module (written by hand, as the data-binding compiler would): the views
 * the layout binds. DialogInstallModuleBinding, which DataBinderMapperImpl builds, does the binding.
 */
public abstract class InstallModuleBinding extends ViewDataBinding {
    public final TextView txvTitle;
    public final TextView txvMessage;
    public final Button btnNeutral;
    public final Button btnCancel;
    public final Button btnOk;
    /**
     * Null until the subclass's setViewModel stores a model.
     */
    protected InstallModuleViewModel mViewModel;

    protected InstallModuleBinding(DataBindingComponent component, View root, int localFieldCount) {
        // Unlike the item bindings, the count of observed local fields comes from the subclass and
        // goes straight to the base class, which keeps that many observer slots.
        super(component, root, localFieldCount);
        txvTitle = root.findViewById(R.id.txv_title);
        txvMessage = root.findViewById(R.id.txv_message);
        btnNeutral = root.findViewById(R.id.btn_neutral);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnOk = root.findViewById(R.id.btn_ok);
    }

    public abstract void setViewModel(InstallModuleViewModel viewModel);

    public InstallModuleViewModel getViewModel() {
        return mViewModel;
    }
}
