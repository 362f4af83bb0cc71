/*
 * Holds the main activity's toolbar, toolbar progress bar and search view, each looked up once
 * from the root, plus a MainViewModel slot that can be filled by setter or by variable id. Nothing
 * is drawn from the view model, so the binding lifecycle methods do nothing and never report
 * pending work.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.MainViewModel;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * The binding of activity_app_main (what the data-binding compiler would generate): the toolbar,
 * its progress bar and the search view, and the view model variable. The layout binds no
 * expression.
 */
public class ActivityAppMainBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ProgressBar toolbarProgressBar;
    public final MaterialSearchView searchView;
    protected MainViewModel mViewModel;

    public ActivityAppMainBinding(DataBindingComponent component, View root) {
        // Zero local fields means no observable is ever registered, so onFieldChange is never
        // triggered for this binding.
        super(component, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarProgressBar = root.findViewById(R.id.toolbar_progress_bar);
        searchView = root.findViewById(R.id.search_view);
        setRootTag(root);
    }

    /**
     * Only stores the reference; no view is refreshed, because no view reads from the view model.
     */
    public void setViewModel(MainViewModel viewModel) {
        mViewModel = viewModel;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted, and any other id returns false so the caller knows the
        // variable was not taken; a value of another type under this id throws ClassCastException.
        if (variableId == BR.viewModel) {
            setViewModel((MainViewModel) variable);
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
