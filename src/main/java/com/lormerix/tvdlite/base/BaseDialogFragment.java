package com.lormerix.tvdlite.base;

/**
 * The dialog base under the name the details, links and release-notes dialogs use: the app's one
 * dialog base (core.ui.base.BaseDialogFragment). DownloadView is its result interface here, taken
 * by the activities that show these dialogs.
 */
public abstract class BaseDialogFragment extends com.lormerix.tvdlite.core.ui.base.BaseDialogFragment {

    public interface DownloadView extends com.lormerix.tvdlite.core.ui.base.BaseDialogFragment.BaseLinkDialogActions {
    }
}
