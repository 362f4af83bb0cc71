/*
 * Holds the optional link argument of the fetch-link dialog and parses it from the Bundle key
 * link. A missing key yields null, which FetchLinkDialog replaces with an empty string.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FetchLinkDialogArgs implements NavArgs {
	private final String link;
	public static final FetchLinkDialogArgs.Companion Companion = new FetchLinkDialogArgs.Companion(null);

	public final String getLink() {
		return link;
	}

	public FetchLinkDialogArgs(String link) {
		this.link = link;
	}

	public FetchLinkDialogArgs() {
		// Mask 1 selects the default for the only parameter, so the no-argument constructor gives
		// a null link.
		this(null, 1, null);
	}

	public static final FetchLinkDialogArgs fromBundle(Bundle bundle) {
		return Companion.fromBundle(bundle);
	}

	@Override
	public boolean equals(Object other) {
		return this == other ? true : (!(other instanceof FetchLinkDialogArgs) ? false : Intrinsics.areEqual(this.link, ((FetchLinkDialogArgs)other).link));
	}

	@Override
	public int hashCode() {
		String value = this.link;
		// A null link hashes to 0, in line with equals, which treats two null links as equal.
		return value != null ? value.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "FetchLinkDialogArgs(link=" + this.link + ")";
	}

	public FetchLinkDialogArgs(String link, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? null : link);
	}

	public static final class Companion {
		public final FetchLinkDialogArgs fromBundle(Bundle bundle) {
			bundle.setClassLoader(FetchLinkDialogArgs.class.getClassLoader());
			String link;
			if (bundle.containsKey("link")) {
				link = bundle.getString("link");
			} else {
				link = null;
			}

			return new FetchLinkDialogArgs(link);
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
