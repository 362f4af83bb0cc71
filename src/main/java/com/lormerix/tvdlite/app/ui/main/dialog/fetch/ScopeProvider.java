package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the fragment as the owner used for the view model lookup.
 */
public final class ScopeProvider extends Lambda<p.b.b.a.a> implements Function0<p.b.b.a.a> {
	final Fragment fragment;

	public ScopeProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final p.b.b.a.a invoke() {
		p.b.b.a.a.a_2 ownerFactory = p.b.b.a.a.c;
		Fragment fragment = this.fragment;
		// The same fragment is passed as both arguments of the factory call.
		return ownerFactory.a(fragment, fragment);
	}
}
