/*
 * Abstract base that holds the alert dialog's title, message, never-show box and three buttons,
 * each looked up by id in the constructor before any subclass code runs. A subclass passes its
 * registration count up, must implement setViewModel and store the model in mViewModel, which
 * getViewModel returns.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertViewModel;

/**
 * Binding of dialog_app_alert (written by hand, as the data-binding compiler would): the views the
 * layout binds. DialogAppAlertBindingImpl, which DataBinderMapperImpl builds, does the binding.
 */
public abstract class DialogAppAlertBinding extends ViewDataBinding {
    public final TextView txvTitle;
    public final TextView txvMessage;
    public final CheckBox chkNeverShow;
    public final Button btnNeutral;
    public final Button btnCancel;
    public final Button btnOk;
    protected AppAlertViewModel mViewModel;

    /**
     * localFieldCount must cover every registration index a subclass uses;
     * DialogAppAlertBindingImpl passes 9 and uses indices 0 through 7.
     */
    protected DialogAppAlertBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        txvTitle = root.findViewById(R.id.txv_title);
        txvMessage = root.findViewById(R.id.txv_message);
        chkNeverShow = root.findViewById(R.id.chk_never_show);
        btnNeutral = root.findViewById(R.id.btn_neutral);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnOk = root.findViewById(R.id.btn_ok);
    }

    public abstract void setViewModel(AppAlertViewModel viewModel);

    public AppAlertViewModel getViewModel() {
        return mViewModel;
    }
}
