/*
 * Decides whether the app should offer its update or release-notes dialog. It reads the saved
 * version code and the never-show flag from the data manager, compares the code with the installed
 * package version, and latches a true answer in an ObservableBoolean, so later calls return false.
 */
package com.lormerix.tvdlite.app.ui.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.databinding.ObservableBoolean;

import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.base.BaseViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class MainViewModel extends BaseViewModel<Object> {
	private Context context;
	private CoroutineScope scope;
	private ObservableBoolean updateChecked;

	public final boolean shouldShowUpdateDialog() {
		try {
			if (this.updateChecked.get()) {
				return false;
			}
			int savedVersionCode = this.getDataManager().getCurrentVersion();
			PackageManager packageManager = this.context.getPackageManager();
			PackageInfo packageInfo;
			if (packageManager != null) {
				packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
			} else {
				packageInfo = null;
			}
			// An installed build newer than the saved code shows the dialog, so saved 41 and
			// installed 42 give true. With equal codes the flag decides: flag false still gives
			// true and flag true gives false. A null package manager counts as version 0.
			boolean showDialog = savedVersionCode < (packageInfo != null ? packageInfo.versionCode : 0);
			if (!showDialog) {
				showDialog = !this.getDataManager().isNeverShowReleaseNotes();
			}

			// Only a true result blocks later calls; after a false one the check runs again on the
			// next call.
			this.updateChecked.set(showDialog);
			return showDialog;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception such as NameNotFoundException without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public MainViewModel(Context context, DownloadRepositoryContract dataManager, p.c.a.a.f_2 billing, CoroutineScope scope) {
		super(context, dataManager, billing);
		this.context = context;
		this.scope = scope;
		this.updateChecked = new ObservableBoolean(false);
	}
}
