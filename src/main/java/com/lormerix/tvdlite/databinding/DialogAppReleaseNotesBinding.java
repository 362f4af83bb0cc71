/*
 * Keeps the release-notes dialog's views in step with three observable fields of a
 * ReleaseNotesViewModel. setViewModel registers those fields in slots 0 to 2, which matches the
 * count of 3 given to the superclass, and then binds at once. Every later change of a registered
 * field comes back through onFieldChange and rebinds everything synchronously. The checkbox writes
 * user changes back into neverShowChecked, and executeBindings calls setChecked only when the box
 * and the field differ, which ends that round trip.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesViewModel;

/**
 * Binding of dialog_app_release_notes (written by hand, as the data-binding compiler would): the
 * version line follows versionName, the "never show again" box shows by progressVisible and is
 * bound both ways to neverShowChecked, and OK calls saveAndDismiss. The dialog fills the list.
 */
public class DialogAppReleaseNotesBinding extends ViewDataBinding {
    public final TextView txvVersion;
    public final RecyclerView recyclerView;
    public final CheckBox chkNeverShow;
    public final Button btnOk;
    /**
     * Null until setViewModel or setVariable supplies one; the listeners and executeBindings check
     * it, so taps before that do nothing.
     */
    protected ReleaseNotesViewModel mViewModel;

    public DialogAppReleaseNotesBinding(DataBindingComponent component, View root) {
        // Three local fields, one per observable that setViewModel registers in slots 0, 1 and 2.
        super(component, root, 3);
        txvVersion = root.findViewById(R.id.txv_version);
        recyclerView = root.findViewById(R.id.recycler_view);
        chkNeverShow = root.findViewById(R.id.chk_never_show);
        btnOk = root.findViewById(R.id.btn_ok);
        setRootTag(root);
        btnOk.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.saveAndDismiss();
        });
        // Writing into neverShowChecked triggers onFieldChange and a rebind; the equality check in
        // executeBindings then finds box and field equal and leaves the box alone.
        chkNeverShow.setOnCheckedChangeListener((box, checked) -> {
            if (mViewModel != null) mViewModel.getNeverShowChecked().set(checked);
        });
    }

    public void setViewModel(ReleaseNotesViewModel viewModel) {
        mViewModel = viewModel;
        // A null view model registers nothing, and executeBindings returns at once, so the views
        // keep their last values.
        if (viewModel != null) {
            updateRegistration(0, viewModel.getVersionName());
            updateRegistration(1, viewModel.getNeverShowChecked());
            updateRegistration(2, viewModel.getProgressVisible());
        }
        executeBindings();
    }

    public ReleaseNotesViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        ReleaseNotesViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // The version name is passed as the format argument of R.string.version_name rather than
        // shown raw.
        txvVersion.setText(txvVersion.getContext().getString(R.string.version_name, viewModel.getVersionName().get()));
        // Visibility follows progressVisible: shown when true, GONE (taking no space) when false.
        chkNeverShow.setVisibility(viewModel.getProgressVisible().get() ? View.VISIBLE : View.GONE);
        if (chkNeverShow.isChecked() != viewModel.getNeverShowChecked().get()) {
            chkNeverShow.setChecked(viewModel.getNeverShowChecked().get());
        }
    }

    /** A field of the view model changed: the views follow at once. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        executeBindings();
        // Returns false so no deferred rebind is requested; the views were already updated by the
        // line above.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((ReleaseNotesViewModel) variable);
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
