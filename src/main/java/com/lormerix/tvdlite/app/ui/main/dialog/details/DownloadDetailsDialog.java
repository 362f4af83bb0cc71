/*
 * Shows a dialog describing one stored download taken from the navigation arguments, with click
 * handlers for its source link and the user's profile link. onCreateView inflates the data-bound
 * layout and binds the DownloadData and Context. It then attaches two listeners per link: one
 * copies the link to the clipboard, the other opens it in a browser. Arguments come through the
 * NavArgsLazy delegate, so getArgs can be called repeatedly but fails while the fragment has no
 * arguments.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavArgsLazy;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.util.context.ContextUtils;
import com.lormerix.tvdlite.base.BaseDialogFragment;
import com.lormerix.tvdlite.databinding.DialogDownloadDetailsBinding;

import java.util.HashMap;

import kotlin.jvm.internal.Reflection;
import timber.log.Timber;

public final class DownloadDetailsDialog extends BaseDialogFragment {
	/**
	 * Parsed from the Bundle supplied by DownloadDetailsArgsProvider when getValue is first
	 * called.
	 */
	private final NavArgsLazy<DownloadDetailsDialogArgs> argsDelegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(DownloadDetailsDialogArgs.class),
			new DownloadDetailsArgsProvider(this));
	private HashMap viewCache;

	/**
	 * The link is captured when onCreateView builds the listener; a click copies it to the
	 * clipboard through ContextUtils, and requireContext throws if the fragment is detached by
	 * then.
	 */
	private final View.OnClickListener createOnClickListener(final String link) {
		return new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				Timber.d("createOnClickListener: link " + link);
				Context context = requireContext();
				ContextUtils.copyToClipboard(context, link);
			}
		};
	}

	/**
	 * Same capture pattern as createOnClickListener, but the click opens the link in a browser
	 * instead of copying it.
	 */
	private final View.OnClickListener createUrlOnClickListener(final String link) {
		return new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				Timber.d("createUrlOnClickListener: link " + link);
				Context context = DownloadDetailsDialog.this.requireContext();
				ContextUtils.openBrowser(context, link);
			}
		};
	}

	private final DownloadDetailsDialogArgs getArgs() {
		return this.argsDelegate.getValue();
	}

	@Override
	public void clearViewCache() {
		if (viewCache != null)
			viewCache.clear();
	}

	public int getLayoutId() {
		return R.layout.dialog_download_details;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DialogDownloadDetailsBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
		View view = binding.getRoot();
		binding.setDownload(getArgs().getDownload());
		binding.setContext(getContext());

		DownloadData download = getArgs().getDownload();
		binding.setSourceUrlClickListener(createOnClickListener(download != null ? download.getSourceUrl() : null));

		DownloadData profileDownload = getArgs().getDownload();
		String profileLink = getString(R.string.twitter_user_profile_link, profileDownload != null ? profileDownload.getUserId() : null);
		binding.setUserProfileClickListener(createOnClickListener(profileLink));

		binding.setCloseClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				DownloadDetailsDialog.this.dismiss();
			}
		});

		// The two links are computed again, the same way, for the open-in-browser listeners, so
		// the copy and open handlers of each link get the same string.
		download = getArgs().getDownload();
		binding.setSourceUrlOpenListener(createUrlOnClickListener(download != null ? download.getSourceUrl() : null));

		profileDownload = getArgs().getDownload();
		profileLink = getString(R.string.twitter_user_profile_link, profileDownload != null ? profileDownload.getUserId() : null);
		binding.setUserProfileOpenListener(createUrlOnClickListener(profileLink));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Empties the view cache after the base class has torn down the view.
		clearViewCache();
	}
}
