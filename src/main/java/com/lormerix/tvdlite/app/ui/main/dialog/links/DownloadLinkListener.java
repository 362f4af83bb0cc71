package com.lormerix.tvdlite.app.ui.main.dialog.links;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;

/**
 * Registered on the view model by setListener in DownloadLinksDialog.onCreateView.
 */
public interface DownloadLinkListener {
   // Implemented through a method the dialog inherits from its superclass.
   void dismiss();

   void startDownload(DownloadData download);

   void showToast(int messageId);
}
