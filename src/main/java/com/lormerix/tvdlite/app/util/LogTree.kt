package com.lormerix.tvdlite.app.util

import timber.log.Timber

/**
 * The app's Timber tree, planted at start-up: writes every log call to Logcat, tagged with the
 * calling class.
 */
class LogTree : Timber.DebugTree()
