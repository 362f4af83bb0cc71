package com.lormerix.tvdlite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_app_help_twitter_copy_content (written by hand, as the data-binding compiler
 * would): a page of the Twitter help dialog, plain text with nothing bound.
 */
public class DialogAppHelpTwitterCopyContentBinding extends ViewDataBinding {
    public DialogAppHelpTwitterCopyContentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
