/*
 * Switches the Twitter help dialog between its copy-link and share pages from one observable
 * boolean. setViewModel registers shareHelpShown at index 0, and every change reruns
 * executeBindings, which shows one included page, hides the other, and enables only the button
 * leading to the hidden page. Button clicks reach the view model only once one has been set.
 */
package com.lormerix.tvdlite.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormerix.tvdlite.BR;
import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpViewModel;

/**
 * Binding of dialog_app_help_twitter (written by hand, as the data-binding compiler would): the
 * included copy-link and share pages, one shown at a time by the view model's shareHelpShown; the
 * two page buttons call showCopyHelp and showShareHelp, the close button close.
 */
public class DialogAppHelpTwitterBinding extends ViewDataBinding {
    public final DialogAppHelpTwitterCopyContentBinding copyContent;
    public final DialogAppHelpTwitterShareContentBinding shareContent;
    public final Button btnCopyHelp;
    public final Button btnShareHelp;
    public final Button btnClose;
    protected TwitterHelpViewModel mViewModel;

    public DialogAppHelpTwitterBinding(DataBindingComponent component, View root) {
        // One local field, used for shareHelpShown at index 0.
        super(component, root, 1);
        // Each included page gets its own binding, made from the view found by its id;
        // executeBindings switches those bindings' roots on and off.
        copyContent = new DialogAppHelpTwitterCopyContentBinding(component, root.findViewById(R.id.copy_content));
        shareContent = new DialogAppHelpTwitterShareContentBinding(component, root.findViewById(R.id.share_content));
        btnCopyHelp = root.findViewById(R.id.btn_copy_help);
        btnShareHelp = root.findViewById(R.id.btn_share_help);
        btnClose = root.findViewById(R.id.btn_close);
        setRootTag(root);
        btnCopyHelp.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.showCopyHelp();
        });
        btnShareHelp.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.showShareHelp();
        });
        btnClose.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.close();
        });
    }

    /**
     * Registering before executeBindings means later flips of shareHelpShown redraw the pages
     * without another setViewModel call.
     */
    public void setViewModel(TwitterHelpViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            updateRegistration(0, viewModel.getShareHelpShown());
        }
        executeBindings();
    }

    public TwitterHelpViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // With no view model, the views are left untouched.
        if (mViewModel == null) {
            return;
        }
        // For example, true hides the copy page, shows the share page, enables btnCopyHelp and
        // disables btnShareHelp, so the button for the page already shown cannot be pressed.
        boolean share = mViewModel.getShareHelpShown().get();
        copyContent.getRoot().setVisibility(share ? View.GONE : View.VISIBLE);
        shareContent.getRoot().setVisibility(share ? View.VISIBLE : View.GONE);
        btnCopyHelp.setEnabled(share);
        btnShareHelp.setEnabled(!share);
    }

    /** The page changed: the views follow at once. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        executeBindings();
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id but BR.viewModel is refused with false; a value of another type under that id
        // throws ClassCastException.
        if (variableId == BR.viewModel) {
            setViewModel((TwitterHelpViewModel) variable);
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
