package com.lormerix.tvdlite.di

import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutApi
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterApi
import org.koin.dsl.module

/**
 * The remote services: the checkout server's and the GIF converter's clients, each at the base URL
 * its setting holds (CheckoutApi.create, GifConverterApi.create).
 */
object RemoteServiceModule {
    @JvmStatic
    val module = module {
        single { CheckoutApi.create() }
        single { GifConverterApi.create() }
    }
}
