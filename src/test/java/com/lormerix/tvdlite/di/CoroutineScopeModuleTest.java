package com.lormerix.tvdlite.di;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoroutineScopeModuleTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
    }

    @Test
    public void startedLikeAppTheNamedIoScopeIsOneInstance() {
        Application app = ApplicationProvider.getApplicationContext();
        // The calls of App.onCreate: DEBUG logger, the app as context, the module list.
        p.b.c.d.b.b(null, (Function1<p.b.c.b, Unit>) koin -> {
            p.b.a.a.b.a.b(koin, p.b.c.h.b.DEBUG);
            p.b.a.a.b.a.a(koin, app);
            koin.f(Collections.singletonList(CoroutineScopeModule.getModule()));
            return Unit.INSTANCE;
        }, 1, null);

        Koin koin = GlobalContext.INSTANCE.get();
        KClass<CoroutineScope> key = Reflection.getOrCreateKotlinClass(CoroutineScope.class);
        CoroutineScope scope = koin.get(key, QualifierKt.named("coroutineScopeIO"), null);
        assertSame(scope, koin.get(key, QualifierKt.named("coroutineScopeIO"), null));
        assertSame(Dispatchers.getIO(), scope.getCoroutineContext().get(ContinuationInterceptor.Key));
        assertNull(koin.getOrNull(key, null, null));
    }
}
