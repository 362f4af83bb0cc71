/*
 * Dialog where the user enters or pastes a link and then starts or queues its download.
 * onCreateView binds the layout to the lazily resolved FetchLinkPresenter and its FetchLinkForm,
 * seeds the form with the navigation link argument or an empty string, and registers itself as the
 * presenter's view. Each onResume reads the clipboard and forwards its text to the presenter,
 * which may fill the form. The presenter calls back through the FetchLinkView methods to show text
 * in the field, to dismiss, or to pass the link to the base class's link actions.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavArgsLazy;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.util.EditTextKeyboardLifecycleObserver;
import com.lormerix.tvdlite.base.BaseLayoutDialogFragment;
import com.lormerix.tvdlite.core.binding.ViewUtils;
import com.lormerix.tvdlite.databinding.DialogFetchLinkBinding;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import timber.log.Timber;

public final class FetchLinkDialog extends BaseLayoutDialogFragment implements FetchLinkView {
	/**
	 * Captured from the binding in onCreateView and used by showLink as the field it writes into.
	 */
	private EditText urlEditText;
	private final String tag;
	private final Lazy presenterLazy;
	private final NavArgsLazy<FetchLinkDialogArgs> argsDelegate;
	private HashMap viewCache;

	private final FetchLinkDialogArgs getArgs() {
		return this.argsDelegate.getValue();
	}

	private final void readClipboard() {
		Timber.d("getClipBoardContent");
		Context context = getContext();
		ClipData clip = null;
		// getContext is null when the fragment is detached, and then no clipboard service and no
		// clip are read.
		ClipboardManager service = (ClipboardManager) (context != null ? context.getSystemService("clipboard") : null);
		if (service != null) {
			clip = service.getPrimaryClip();
		}

		if (clip != null) {
			// Only the first clip item is read, and only non-empty text reaches the presenter's
			// onLinkInput.
			ClipData.Item item = clip.getItemAt(0);
			if (item.getText() != null) {
				Timber.d("getClipBoardContent: %s", item.getText().toString());
				String link = item.getText().toString();
				if (!TextUtils.isEmpty(link)) {
					getPresenter().onLinkInput(link);
				}
			}
		}
	}

	private final FetchLinkPresenter getPresenter() {
		return (FetchLinkPresenter)this.presenterLazy.getValue();
	}

	@Override
	public void clearViewCache() {
		if (this.viewCache != null)
			viewCache.clear();
	}

	@Override
	public String getDialogTag() {
		return tag;
	}

	public int getLayoutId() {
		return R.layout.dialog_fetch_link;
	}

	@Override
	public void showLink(String link) {
		ViewUtils.setTextAtEnd(this.urlEditText, link);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DialogFetchLinkBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
		View view = binding.getRoot();
		binding.setPresenter(getPresenter());
		binding.setContext(getContext());
		binding.setLinkForm(getPresenter().getModel());
		MaterialEditText editText = binding.edtName;
		urlEditText = editText;
		// Seeding happens before the first onResume, so onLinkInput keeps a link passed as an
		// argument instead of replacing it with clipboard text.
		getPresenter().getModel().setLink(getArgs().getLink() != null ? getArgs().getLink() : "");
		getPresenter().setView(this);
		// The observer gets the field through a WeakReference, so it does not keep the edit text
		// alive after the view is gone.
		this.getLifecycle().addObserver(new EditTextKeyboardLifecycleObserver(new WeakReference<>(binding.edtName)));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

	@Override
	public void dismissDialog(Integer messageId) {
		if (messageId != null) {
			// A non-null message id is shown as a long toast before dismiss() runs; null skips the
			// toast.
			Toast.makeText(this.requireContext(), messageId.intValue(), Toast.LENGTH_LONG).show();
		}

		this.dismiss();
	}

	@Override
	public void queueDownload(String link) {
		BaseLayoutDialogFragment.BaseLinkDialogActions actions = this.getLinkActions();
		if (actions != null) {
			// Mask 4 leaves the third argument at its default, so only the dialog tag and the link
			// are passed to queueLink.
			BaseLayoutDialogFragment.BaseLinkDialogActions.DefaultImpls.queueLink$default(actions, this.getDialogTag(), link, null, 4, null);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reading on every resume, not just once, picks up text copied while the dialog was in the
		// background.
		this.readClipboard();
	}

	@Override
	public void startDownload(String link) {
		// dismiss() runs before the link is passed on; queueDownload does not call it.
		this.dismiss();
		BaseLayoutDialogFragment.BaseLinkDialogActions actions = this.getLinkActions();
		if (actions != null) {
			BaseLayoutDialogFragment.BaseLinkDialogActions.DefaultImpls.startLink$default(actions, this.getDialogTag(), link, null, 4, null);
		}

	}

	public FetchLinkDialog() {
		this.tag = "FetchLinkDialog";
		ViewModelOwnerProvider ownerProvider = new ViewModelOwnerProvider(this);
		// The presenter is resolved lazily on the first getPresenter call, with
		// ViewModelOwnerProvider supplying the owner.
		this.presenterLazy = LazyKt.lazy(new ViewModelStoreProvider(this, null, null, ownerProvider, null));
		this.argsDelegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(FetchLinkDialogArgs.class), new FetchLinkArgsProvider(this));
	}
}
