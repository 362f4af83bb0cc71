/*
 * Assembles the DownloadRepositoryContract singleton from the Context and five other data-module
 * singletons, all pulled from the Koin scope. The first lookup of each dependency runs that
 * dependency's own factory, and later lookups reuse the cached Single. Requesting this contract
 * can therefore trigger the whole chain, from DatabaseFactory through LocalDataSourceFactory to
 * the Api-backed repositories.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.core.data.DefaultDownloadRepository;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.session.VineApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class RepositoryFactory extends Lambda<DownloadRepositoryContract> implements Function2<Scope, DefinitionParameters, DownloadRepositoryContract> {
    public static final RepositoryFactory instance = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    @Override
    public final DownloadRepositoryContract invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // All six lookups are unqualified and take no parameters. If any binding is absent,
        // construction stops at that lookup and no repository is made.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        DownloadRepository localDataSource = (DownloadRepository) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepository.class), null, null);
        AppSettings prefs = (AppSettings) scope.get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
        VineApi vineApi = (VineApi) scope.get(Reflection.getOrCreateKotlinClass(VineApi.class), null, null);
        GifConverterRepository gifConverterRepository = (GifConverterRepository) scope.get(Reflection.getOrCreateKotlinClass(GifConverterRepository.class), null, null);
        CheckoutRepository checkoutRepository = (CheckoutRepository) scope.get(Reflection.getOrCreateKotlinClass(CheckoutRepository.class), null, null);
        // Dependencies are passed positionally, in the order the DefaultDownloadRepository
        // constructor takes them.
        return new DefaultDownloadRepository(context, localDataSource, prefs, vineApi, gifConverterRepository, checkoutRepository);
    }

}
