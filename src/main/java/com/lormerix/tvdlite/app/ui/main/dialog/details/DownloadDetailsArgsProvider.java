/*
 * Lazily hands the details fragment's arguments Bundle to the NavArgsLazy delegate in
 * DownloadDetailsDialog, which parses it into DownloadDetailsDialogArgs.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment's arguments to the navigation args delegate.
 */
public final class DownloadDetailsArgsProvider extends Lambda<Bundle> implements Function0<Bundle> {
	final Fragment fragment;

	public DownloadDetailsArgsProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Bundle invoke() {
		Bundle arguments = fragment.getArguments();
		if (arguments == null) {
			// Fails fast when the fragment has no arguments, so args parsing never receives a null
			// Bundle.
			throw new IllegalStateException("Fragment " + fragment + " has null arguments");
		} else {
			return arguments;
		}
	}
}
