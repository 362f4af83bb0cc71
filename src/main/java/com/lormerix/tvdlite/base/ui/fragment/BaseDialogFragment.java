package com.lormerix.tvdlite.base.ui.fragment;

/**
 * The dialog base under the name the home screen takes dialog results by: the app's one dialog base
 * (core.ui.base.BaseDialogFragment) and its result interface.
 */
public abstract class BaseDialogFragment extends com.lormerix.tvdlite.core.ui.base.BaseDialogFragment {

    public interface BaseLinkDialogActions extends com.lormerix.tvdlite.core.ui.base.BaseDialogFragment.BaseLinkDialogActions {
    }
}
