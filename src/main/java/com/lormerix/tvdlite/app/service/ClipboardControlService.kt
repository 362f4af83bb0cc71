package com.lormerix.tvdlite.app.service

import android.app.IntentService
import android.content.Intent

/**
 * Handles the quick-download notification's Stop action ("ACTION_STOP_SERVICE"): it hands the
 * action on to ClipboardMonitorService, which stops itself. It then stops, as an IntentService does.
 */
class ClipboardControlService : IntentService("ClipboardControlService") {
    override fun onHandleIntent(intent: Intent?) {
        if (intent?.action == "ACTION_STOP_SERVICE") {
            startService(Intent(this, ClipboardMonitorService::class.java).setAction("ACTION_STOP_SERVICE"))
        }
    }
}
