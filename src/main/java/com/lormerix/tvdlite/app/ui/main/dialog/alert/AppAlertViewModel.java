/*
 * Holds the alert dialog's displayed state in observable fields for data binding and turns button
 * clicks into calls on the attached AppAlertListener. The dialog fills the fields from its
 * arguments and attaches itself with setView; each click method then reads the current sender and
 * does nothing while no view is attached.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.alert;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.base.BaseViewModel;

import kotlinx.coroutines.CoroutineScope;

import p.c.a.a.f_2;

public final class AppAlertViewModel extends BaseViewModel<AppAlertListener> {
    private final ObservableField<String> titleText = new ObservableField();
    private final ObservableField<String> messageText = new ObservableField();
    private final ObservableField<String> senderText = new ObservableField();
    private final ObservableBoolean neutralVisible = new ObservableBoolean(false);
    private final ObservableBoolean cancelVisible = new ObservableBoolean(true);
    private final ObservableField<String> okCaptionText = new ObservableField();
    private final ObservableField<String> neutralCaptionText = new ObservableField();
    /**
     * AppAlertDialog sets every other displayed field from its arguments but not this one, so it
     * starts checked and stays so until something else sets it.
     */
    private final ObservableBoolean neverShowChecked = new ObservableBoolean(true);
    private final ObservableBoolean neverShowVisible = new ObservableBoolean(true);
    private CoroutineScope scope;

    public AppAlertViewModel(Context context, DownloadRepositoryContract dataManager, f_2 billing, CoroutineScope scope) {
        super(context, dataManager, billing);
        this.scope = scope;
    }

    public final ObservableBoolean getCancelVisible() {
        return this.cancelVisible;
    }

    public final ObservableBoolean getNeutralVisible() {
        return this.neutralVisible;
    }

    public final ObservableBoolean getNeverShowVisible() {
        return this.neverShowVisible;
    }

    public final ObservableField<String> getMessageText() {
        return this.messageText;
    }

    public final ObservableField<String> getNeutralCaptionText() {
        return this.neutralCaptionText;
    }

    public final ObservableBoolean getNeverShowChecked() {
        return this.neverShowChecked;
    }

    public final ObservableField<String> getOkCaptionText() {
        return this.okCaptionText;
    }

    public final ObservableField<String> getSenderText() {
        return this.senderText;
    }

    public final ObservableField<String> getTitleText() {
        return this.titleText;
    }

    public final void onOkClicked() {
        AppAlertListener listener = this.getView();
        if(listener != null) {
            // The sender is read at click time and passed on even when null, which the parser
            // allows.
            String sender = this.senderText.get();
            listener.onOkClicked(sender);
        }
    }

    public final void onNeutralClicked() {
        AppAlertListener listener = this.getView();
        if(listener != null) {
            // Only the sender goes out; the dialog adds its own tag when it notifies its listener.
            String sender = this.senderText.get();
            listener.onNeutralClicked(sender);
        }
    }

    public final void onNeverShowClicked() {
        AppAlertListener listener = this.getView();
        if(listener != null) {
            // Reports checked only when the box is both visible and checked: with hasNeverShow
            // false, neverShowVisible is false, so checked is false even though neverShowChecked
            // starts true.
            boolean checked = this.neverShowVisible.get() && this.neverShowChecked.get();
            String sender = this.senderText.get();
            listener.onNeverShowConfirmed(checked, sender);
        }
    }
}
