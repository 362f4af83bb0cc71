package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.prefs.PrefsStore;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;

final class PreferencesFactory extends l_2<AppSettings> implements p_2<p.b.c.m.a, p.b.c.j.a, AppSettings> {
    public static final PreferencesFactory instance = new PreferencesFactory();

    PreferencesFactory() {
        super(2);
    }

    @Override
    public final AppSettings e(p.b.c.m.a $receiver, p.b.c.j.a it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = (Context) $receiver.g(u.b(Context.class), null, null);
        String prefsName = "tweet-vine-downloader-prefs";
        return new PrefsStore(context, prefsName);
    }
}
