/*
 * View model that keeps the fetch-link form and turns UI events into calls on the attached
 * FetchLinkView. The button handlers pass the form's current link to startDownload or
 * queueDownload. onLinkInput accepts only text that FileUtils judges a valid URL. Each view call
 * is skipped when getView returns null.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.lormerix.tvdlite.app.util.context.FileUtils;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.base.BaseViewModel;

import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

public final class FetchLinkPresenter extends BaseViewModel<FetchLinkView> {
	private final FetchLinkForm linkModel;
	private CoroutineScope coroutineScope;

	public final FetchLinkForm getModel() {
		return this.linkModel;
	}

	public final void dismiss() {
		FetchLinkView view = this.getView();
		if (view != null) {
			// Mask 1 makes the message id null, so the dialog closes without a toast.
			FetchLinkView.DefaultImpls.dismissDialog$default(view, null, 1, null);
		}

	}

	public final void onDownloadClicked() {
		FetchLinkView view = this.getView();
		if (view != null) {
			view.startDownload(this.linkModel.getLink());
		}

	}

	public final void onQueueClicked() {
		FetchLinkView view = this.getView();
		if (view != null) {
			view.queueDownload(this.linkModel.getLink());
		}

	}

	public final void onShowLinkRequested() {
		FetchLinkView view = this.getView();
		if (view != null) {
			view.showLink(this.linkModel.getClipboardText());
		}

	}

	public final void onLinkInput(String text) {
		if (FileUtils.isValidUrl(text)) {
			Timber.d("");
			// Valid text always becomes the clipboard text but replaces the link only while the
			// link is empty, so a typed or argument-supplied link is kept.
			if (TextUtils.isEmpty(this.linkModel.getLink())) {
				this.linkModel.setLink(text);
			}

			this.linkModel.setClipboardText(text);
		}

	}

	public FetchLinkPresenter(Context context, DownloadRepositoryContract dataManager, p.c.a.a.f_2 billing, CoroutineScope coroutineScope) {
		super(context, dataManager, billing);
		this.coroutineScope = coroutineScope;
		this.linkModel = new FetchLinkForm("");
	}
}
