/*
 * Logs a fixed error message when a dynamic link cannot be resolved; the exception passed in is
 * neither logged nor rethrown.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.home

import com.google.android.gms.tasks.OnFailureListener

import timber.log.Timber

internal object DynamicLinkFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.e("getDynamicLink:onFailure")
    }
}
