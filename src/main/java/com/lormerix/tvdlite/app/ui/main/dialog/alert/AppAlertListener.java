/*
 * Receives the alert dialog's three button actions, each with the sender text.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.alert;

public interface AppAlertListener {
    void onOkClicked(String sender);
    void onNeutralClicked(String sender);
    void onNeverShowConfirmed(boolean checked, String sender);
}
