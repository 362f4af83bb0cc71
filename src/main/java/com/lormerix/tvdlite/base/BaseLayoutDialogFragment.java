package com.lormerix.tvdlite.base;

/**
 * The dialog base under the name the alert, fetch-link and rename dialogs use: the app's one dialog
 * base (core.ui.base.BaseDialogFragment), with the layout each of them names and the receiver of
 * their results under its two names here.
 */
public abstract class BaseLayoutDialogFragment extends com.lormerix.tvdlite.core.ui.base.BaseDialogFragment {

    public abstract int getLayoutId();

    /** The activity showing the dialog, when it takes results. */
    public BaseLinkDialogActions getListener() {
        return getActivity() instanceof BaseLinkDialogActions ? (BaseLinkDialogActions) getActivity() : null;
    }

    public BaseLinkDialogActions getLinkActions() {
        return getListener();
    }

    public interface BaseLinkDialogActions extends com.lormerix.tvdlite.core.ui.base.BaseDialogFragment.BaseLinkDialogActions {
    }
}
