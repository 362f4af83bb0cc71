package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

public interface FetchLinkView {
	void showLink(String link);

	void dismissDialog(Integer messageId);

	void queueDownload(String link);

	void startDownload(String link);

	final class DefaultImpls {

		/**
		 * Calls {@link FetchLinkView#dismissDialog} with the message id defaulting to null when bit 1 of the mask is set.
		 */
		public static void dismissDialog$default(FetchLinkView view, Integer messageId, int mask, Object superCall) {
			// Any non-null superCall fails with UnsupportedOperationException before the view is
			// called.
			if (superCall != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dismissDialog");
			}
			view.dismissDialog((mask & 1) != 0 ? null : messageId);
		}
	}
}
