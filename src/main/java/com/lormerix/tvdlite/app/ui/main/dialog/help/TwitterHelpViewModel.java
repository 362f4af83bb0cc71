package com.lormerix.tvdlite.app.ui.main.dialog.help;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.lormerix.tvdlite.base.BaseViewModel;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import p.c.a.a.f_2;

/**
 * Backs the Twitter help dialog: which of its two pages shows (how to copy a tweet's link, or how
 * to share the tweet to this app), and closing it.
 */
public final class TwitterHelpViewModel extends BaseViewModel<TwitterHelpView> {
    private final ObservableBoolean shareHelpShown = new ObservableBoolean(false);

    public TwitterHelpViewModel(Context context, DownloadRepositoryContract dataManager, f_2 billing) {
        super(context, dataManager, billing);
    }

    /** False while the copy-link page shows, true while the share page shows. */
    public ObservableBoolean getShareHelpShown() {
        return shareHelpShown;
    }

    public void showCopyHelp() {
        shareHelpShown.set(false);
    }

    public void showShareHelp() {
        shareHelpShown.set(true);
    }

    public void close() {
        TwitterHelpView view = getView();
        if (view != null) {
            view.dismiss();
        }
    }
}
