/*
 * Looks up the recent screen's list, empty-state text and progress bar once and hands them to the
 * fragment. It also keeps a RecentViewModel that it never observes. Nothing is bound: no callbacks
 * are registered and every rebind hook is empty.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.fragment.recent.RecentViewModel;
import com.lormerix.tvdlite.app.util.EmptyRecyclerView;

/**
 * Binding of fragment_recent, written by hand as the data-binding compiler would: the list, its
 * empty state and the loading bar; the view model is only held.
 */
public class FragmentRecentBinding extends ViewDataBinding {
    public final EmptyRecyclerView recyclerView;
    public final TextView emptyView;
    public final ProgressBar progressBar;
    private RecentViewModel mViewModel;

    public FragmentRecentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        progressBar = root.findViewById(R.id.progress_bar);
        // Clears whatever tag the root carries; setRootTag then stores this binding there so the
        // root view maps back to it.
        root.setTag(null);
        setRootTag(root);
    }

    public RecentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(RecentViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id but viewModel is refused with false; a value of another type fails the cast
        // below.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((RecentViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, since setViewModel only stores the model and schedules nothing.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
