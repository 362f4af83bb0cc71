/*
 * setViewModel registers each observable field of the view model under its own index, and a change
 * to any one of them reruns executeBindings, which rewrites every view from the current values.
 * Clicks and box toggles flow back into the view model, and each listener does nothing while no
 * view model is set.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertViewModel;

/**
 * dialog_app_alert bound to AppAlertViewModel: the texts, captions and the visibility of the
 * cancel, neutral and never-show views follow its fields; the never-show box writes back to
 * neverShowChecked. OK calls onOkClicked, the neutral button onNeutralClicked, and cancel
 * onNeverShowClicked (it closes, reporting whether "never show" is ticked).
 */
public class DialogAppAlertBindingImpl extends DialogAppAlertBinding {

    public DialogAppAlertBindingImpl(DataBindingComponent component, View root) {
        // Nine registration slots are reserved, and setViewModel fills indices 0 through 7.
        super(component, root, 9);
        setRootTag(root);
        // Listeners are attached once here and read mViewModel at click time, so replacing the
        // view model later needs no re-wiring.
        btnOk.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onOkClicked();
        });
        btnNeutral.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onNeutralClicked();
        });
        btnCancel.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onNeverShowClicked();
        });
        // Writing back into neverShowChecked triggers onFieldChange and executeBindings; the
        // equality check there keeps setChecked from firing this listener again in a loop.
        chkNeverShow.setOnCheckedChangeListener((box, checked) -> {
            if (mViewModel != null) mViewModel.getNeverShowChecked().set(checked);
        });
    }

    @Override
    public void setViewModel(AppAlertViewModel viewModel) {
        mViewModel = viewModel;
        // With null, the earlier registrations are left as they were and executeBindings returns
        // early, so the views keep their last values.
        if (viewModel != null) {
            updateRegistration(0, viewModel.getTitleText());
            updateRegistration(1, viewModel.getMessageText());
            updateRegistration(2, viewModel.getOkCaptionText());
            updateRegistration(3, viewModel.getNeutralCaptionText());
            updateRegistration(4, viewModel.getCancelVisible());
            updateRegistration(5, viewModel.getNeutralVisible());
            updateRegistration(6, viewModel.getNeverShowVisible());
            updateRegistration(7, viewModel.getNeverShowChecked());
        }
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        AppAlertViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        txvTitle.setText(viewModel.getTitleText().get());
        txvMessage.setText(viewModel.getMessageText().get());
        // A null caption falls back to the platform's android.R.string.ok, so a view model that
        // never sets okCaptionText still shows a labelled button; a caption of "Download" would
        // show Download instead.
        String okCaption = viewModel.getOkCaptionText().get();
        if (okCaption != null) {
            btnOk.setText(okCaption);
        } else {
            btnOk.setText(android.R.string.ok);
        }
        btnNeutral.setText(viewModel.getNeutralCaptionText().get());
        btnNeutral.setVisibility(viewModel.getNeutralVisible().get() ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(viewModel.getCancelVisible().get() ? View.VISIBLE : View.GONE);
        chkNeverShow.setVisibility(viewModel.getNeverShowVisible().get() ? View.VISIBLE : View.GONE);
        if (chkNeverShow.isChecked() != viewModel.getNeverShowChecked().get()) {
            chkNeverShow.setChecked(viewModel.getNeverShowChecked().get());
        }
    }

    /** A field of the view model changed: the views follow at once. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every view is rebound, whichever field changed; returning false tells the base class
        // that no further rebind needs scheduling, because it has already happened.
        executeBindings();
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((AppAlertViewModel) variable);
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
