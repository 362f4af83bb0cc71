package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.session.VineApi;

import m.y.c.p_2;
import m.y.d.k_2;
import m.y.d.l_2;
import m.y.d.u;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class RepositoryFactory extends l_2<DownloadRepositoryContract> implements p_2<Scope, DefinitionParameters, DownloadRepositoryContract> {
    public static final RepositoryFactory instance = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    @Override
    public final DownloadRepositoryContract e(Scope $receiver, DefinitionParameters it) {
        k_2.e($receiver, "$receiver");
        k_2.e(it, "");
        Context context = $receiver.get(u.b(Context.class), null, null);
        DownloadRepository localDataSource = $receiver.get(u.b(DownloadRepository.class), null, null);
        AppSettings prefs = $receiver.get(u.b(AppSettings.class), null, null);
        VineApi reader = $receiver.get(u.b(VineApi.class), null, null);
        GifConverterRepository gifConverterRepository = $receiver.get(u.b(GifConverterRepository.class), null, null);
        CheckoutRepository checkoutRepository = $receiver.get(u.b(CheckoutRepository.class), null, null);
        return new com.lormerix.tvdlite.core.data.DownloadRepository(context, localDataSource, prefs, reader, gifConverterRepository, checkoutRepository);
    }

}
