package com.lormerix.tvdlite.app.ui.main.dialog.release;

/**
 * The release notes dialog as its view model sees it.
 */
public interface ReleaseNotesView {
    void dismiss();
}
