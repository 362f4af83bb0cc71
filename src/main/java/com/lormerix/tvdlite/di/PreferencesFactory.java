/*
 * Creates the AppSettings singleton as a PrefsStore bound to the app Context and a fixed
 * preferences name. Callers reach it only through the AppSettings type it is registered under.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.prefs.PrefsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PreferencesFactory extends Lambda<AppSettings> implements Function2<Scope, DefinitionParameters, AppSettings> {
    public static final PreferencesFactory instance = new PreferencesFactory();

    PreferencesFactory() {
        super(2);
    }

    @Override
    public final AppSettings invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Context comes from the container as an unqualified binding.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Fixed name handed to PrefsStore. Because the definition is Single, this runs once per
        // container.
        String prefsName = "tweet-vine-downloader-prefs";
        return new PrefsStore(context, prefsName);
    }
}
