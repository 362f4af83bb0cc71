package com.lormerix.tvdlite

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJava's global error handler (set in App.onCreate): an error that no subscriber could take,
 * such as one raised after a stream was disposed, is logged instead of crashing the app.
 */
object AppErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Undeliverable RxJava error")
    }
}
