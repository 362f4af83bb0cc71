/*
 * Holds the three navigation arguments of the download details dialog and converts them to and
 * from a Bundle under the keys downloadId, downloadFilename and download. Companion.parse reads
 * each key independently, falling back to 0 or null when a key is absent. toBundle writes them
 * back, storing the DownloadData as Parcelable or Serializable depending on which interface its
 * class implements. Equality, hashing and toString cover all three fields.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadDetailsDialogArgs implements NavArgs {

	public final DownloadData getDownload() {
		return download;
	}

	private final long downloadId;
	private final String downloadFilename;
	private final DownloadData download;
	public static final DownloadDetailsDialogArgs.Companion Companion = new DownloadDetailsDialogArgs.Companion(null);

	public DownloadDetailsDialogArgs(long downloadId, String downloadFilename, DownloadData download) {
		this.downloadId = downloadId;
		this.downloadFilename = downloadFilename;
		this.download = download;
	}

	public DownloadDetailsDialogArgs() {
		// Mask 7 sets bits 1, 2 and 4, so the masked constructor replaces all three values with
		// their defaults: 0, null and null.
		this(0L, null, null, 7, null);
	}

	public static final DownloadDetailsDialogArgs fromBundle(Bundle bundle) {
		return Companion.parse(bundle);
	}

	public final Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putLong("downloadId", this.downloadId);
		bundle.putString("downloadFilename", this.downloadFilename);
		// Parcelable is checked first, so a class implementing both interfaces is stored as
		// Parcelable; a class implementing neither leaves the download key unwritten.
		if (Parcelable.class.isAssignableFrom(DownloadData.class)) {
			bundle.putParcelable("download", (Parcelable) (Object) this.download);
		} else if (Serializable.class.isAssignableFrom(DownloadData.class)) {
			bundle.putSerializable("download", (Serializable) (Object) this.download);
		}

		return bundle;
	}

	@Override
	public boolean equals(Object other) {
		return this == other ? true : (!(other instanceof DownloadDetailsDialogArgs) ? false : (this.downloadId != ((DownloadDetailsDialogArgs)other).downloadId ? false : (!Intrinsics.areEqual(this.downloadFilename, ((DownloadDetailsDialogArgs)other).downloadFilename) ? false : Intrinsics.areEqual(this.download, ((DownloadDetailsDialogArgs)other).download))));
	}

	@Override
	public int hashCode() {
		int result = Long.hashCode(this.downloadId);
		String filename = this.downloadFilename;
		// Fields are combined with multiplier 31 and null fields contribute 0; for example id 5
		// with a null filename and null download gives (5*31+0)*31+0 = 4805.
		int partial = (result * 31 + (filename != null ? filename.hashCode() : 0)) * 31;
		DownloadData data = this.download;
		return partial + (data != null ? data.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "DownloadDetailsDialogArgs(downloadId=" + this.downloadId + ", downloadFilename=" + this.downloadFilename + ", download=" + this.download + ")";
	}

	public DownloadDetailsDialogArgs(long downloadId, String downloadFilename, DownloadData download, int mask, DefaultConstructorMarker marker) {
		// Each mask bit selects the default for one parameter: 1 for downloadId (0), 2 for the
		// filename (null), 4 for the download (null). For example, mask 2 keeps the given id and
		// download but drops the filename.
		this((mask & 1) != 0 ? 0L : downloadId, (mask & 2) != 0 ? null : downloadFilename, (mask & 4) != 0 ? null : download);
	}

	public static final class Companion {
		public final DownloadDetailsDialogArgs parse(Bundle bundle) {
			// The class loader is set before reading so that a Parcelable or Serializable
			// DownloadData stored in the Bundle can be instantiated.
			bundle.setClassLoader(DownloadDetailsDialogArgs.class.getClassLoader());
			long downloadId = bundle.containsKey("downloadId") ? bundle.getLong("downloadId") : 0L;
			String downloadFilename;
			if (bundle.containsKey("downloadFilename")) {
				downloadFilename = bundle.getString("downloadFilename");
			} else {
				downloadFilename = null;
			}

			DownloadData download = null;
			if (bundle.containsKey("download")) {
				if (Parcelable.class.isAssignableFrom(DownloadData.class) || Serializable.class.isAssignableFrom(DownloadData.class)) {
					download = (DownloadData)bundle.get("download");
				} else {
					throw new UnsupportedOperationException(DownloadData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			}

			return new DownloadDetailsDialogArgs(downloadId, downloadFilename, download);
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
