/*
 * Stateless zero-argument function that builds a new ReleaseNotesAdapter; the dialog's lazy
 * adapter holder calls the shared instance once, on first use.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda<ReleaseNotesAdapter> implements Function0<ReleaseNotesAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    AdapterFactory() {
        super(0);
    }

    @Override
    public final ReleaseNotesAdapter invoke() {
        return new ReleaseNotesAdapter();
    }
}
