package com.lormerix.tvdlite.app.ui.main.dialog.help;

/**
 * The Twitter help dialog as its view model sees it.
 */
public interface TwitterHelpView {
    void dismiss();
}
