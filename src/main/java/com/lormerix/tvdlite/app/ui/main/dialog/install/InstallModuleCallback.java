/*
 * Lets the install view model drive its dialog through four calls: progress text, install result,
 * cancel and completion.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

public interface InstallModuleCallback {
    void showProgress(int textRes);

    void onCancel();

    void setInstalled(boolean isInstalled);

    void onComplete(boolean isInstalled);
}
