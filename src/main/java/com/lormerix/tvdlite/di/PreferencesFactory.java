package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.prefs.PrefsStore;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PreferencesFactory extends l_2<AppSettings> implements p_2<Scope, DefinitionParameters, AppSettings> {
    public static final PreferencesFactory instance = new PreferencesFactory();

    PreferencesFactory() {
        super(2);
    }

    @Override
    public final AppSettings e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = (Context) $receiver.get(u.b(Context.class), null, null);
        String prefsName = "tweet-vine-downloader-prefs";
        return new PrefsStore(context, prefsName);
    }
}
