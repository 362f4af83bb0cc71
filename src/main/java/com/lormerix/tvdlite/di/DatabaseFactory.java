/*
 * Supplies the AppDatabase singleton by resolving the Android Context from the Koin scope and
 * opening the database through AppDatabase.Companion.getDatabase under a fixed name.
 */
package com.lormerix.tvdlite.di;

import android.content.Context;

import com.lormerix.tvdlite.app.data.local.db.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DatabaseFactory extends Lambda<AppDatabase> implements Function2<Scope, DefinitionParameters, AppDatabase> {
    public static final DatabaseFactory instance = new DatabaseFactory();

    DatabaseFactory() {
        super(2);
    }

    @Override
    public final AppDatabase invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Context must be registered in the same container, because it is looked up without a
        // qualifier.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // This constant name is passed to getDatabase together with the context.
        String databaseName = "tweet-vine-downloader-db";
        return AppDatabase.Companion.getDatabase(context, databaseName);
    }
}
