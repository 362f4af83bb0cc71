/*
 * Produces the DownloadRepository singleton by taking the AppDatabase singleton from the Koin
 * scope and wrapping it in DownloadRepositoryImpl. The repository therefore shares one database
 * instance with every other AppDatabase lookup.
 */
package com.lormerix.tvdlite.di;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepository;
import com.lormerix.tvdlite.app.data.local.db.DownloadRepositoryImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class LocalDataSourceFactory extends Lambda<DownloadRepository> implements Function2<Scope, DefinitionParameters, DownloadRepository> {
    public static final LocalDataSourceFactory instance = new LocalDataSourceFactory();

    LocalDataSourceFactory() {
        super(2);
    }

    @Override
    public final DownloadRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // On the first lookup this runs DatabaseFactory if the database does not exist yet, and
        // later lookups get the cached Single.
        AppDatabase db = (AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null);
        return new DownloadRepositoryImpl(db);
    }

}
