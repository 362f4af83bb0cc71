/*
 * Extension functions on Context and Activity for platform chores: clipboard copies, toasts,
 * opening links, files and shares through implicit intents, restarting the app, styling the status
 * bar and scheduling a repeating alarm. Files leave the app as content URIs from the provider
 * authority com.lormerix.tvdlite.provider, each paired with FLAG_GRANT_READ_URI_PERMISSION so the
 * receiving app may read them. openBrowser and the toast overloads are shared building blocks,
 * reached on link failures and by the Twitter share. No state is kept between calls, and each
 * function looks up its system service afresh.
 */
@file:JvmName("ContextUtils")

package com.lormerix.tvdlite.app.util.context

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.navigation.Navigation

import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.service.DownloadService
import com.lormerix.tvdlite.app.service.RemoveAdService
import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeFragmentDirections

import java.io.File
import java.util.Date
import timber.log.Timber

/**
 * Replaces the primary clip with the text under the label url, then confirms with a short toast; a
 * null text still sets a clip and still shows the toast.
 */
fun Context.copyToClipboard(text: String?) {
    val clipboard = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
    val clip = ClipData.newPlainText("url", text)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(this, R.string.copy_link_success, Toast.LENGTH_SHORT).show()
}

/**
 * Obtiene el tamaño de la pantalla.
 * */
@Suppress("DEPRECATION")
fun Context.getDisplaySize(): Point {
    // Fills a fresh Point with the default display's size in pixels, as the WindowManager reports
    // it for this context.
    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}


/**
 * Resolves a theme attribute to the resource id it points at; with resolveRefs true, references
 * are followed to the final resource. With the default TypedValue, an attribute that resolves to a
 * plain value, or isn't in the theme, yields 0.
 */
fun Context.getResourceIdFromAttr(attrRes: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrRes, typedValue, resolveRefs)
    return typedValue.resourceId
}


fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    // Compares fully qualified class names against each running service the ActivityManager lists,
    // returning true on the first match; MAX_VALUE puts no cap on the list.
    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}


fun Context.openBrowser(url: String?) {
    try {
        // Uri.parse throws on a null url, so the catch covers that case as well as a failing
        // start; both paths end in the same toast.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Checking for a handler first keeps startActivity from failing when no app can view the
        // URI.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            toast(R.string.no_suitable_app_found)
        }
    } catch (e: Exception) {
        toast(R.string.no_suitable_app_found)
        e.printStackTrace()
    }
}

fun Context.openPlayer(file: File?, mimeType: String?) {
    if(file != null && file.exists()) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority must match the provider declared for the app, or getUriForFile throws.
        val contentUri = FileProvider.getUriForFile(this, "com.lormerix.tvdlite.provider", file)
        val ext = mimeType?.getFileExtension()
        if ("mp4".equals(ext, ignoreCase = true)) {
            intent.setDataAndType(contentUri, mimeType)
        } else {
            intent.setDataAndType(contentUri, mimeType)
        }
        // Without this grant the viewing app couldn't open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }
}

/** The file extension this MIME type stands for (mp4 for video/mp4), or null when it has none. */
fun String.getFileExtension(): String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(this)

fun Context.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // These flags clear the current task and start the launch activity in a new one, so the app
    // comes back at its entry screen.
    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}



/**
 * Sets or clears bits in the window's layout flags, then writes the attributes back, which is what
 * makes the window apply them. For example, flags 0x10 with bits 0x04 on gives 0x14, and off gives
 * 0x10.
 */
fun Activity.setWindowFlag(bits: Int, on: Boolean) {
    val win = window
    val winParams = win.attributes
    if (on) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }
    win.attributes = winParams
}


fun Context.shareAppOnTwitter() {
    // The tweet URL is the intent prefix and share text, a space, two line breaks, a space, then
    // the store URL followed by the package name.
    val tweetUrl = String.format(
        "%s%s \n\n %s%s",
        "https://www.twitter.com/intent/tweet?text=", getString(R.string.share_tweet),
        getString(R.string.play_url),
        packageName
    )

    openBrowser(tweetUrl)
}

fun Context.shareDownload(file: File?, fileType: String, target: String?) {
    if (file != null && file.exists()) {
        val contentUri = FileProvider.getUriForFile(
            this,
            "com.lormerix.tvdlite"
                    + ".provider", file
        )

        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        // A non-null target limits the share to that package; the chooser still wraps it.
        if (target != null) share.setPackage(target)
        share.type = fileType
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(share, getString(R.string.share_via)))
    }
}

fun Context.shareText(text: String?, target: String?) {
    val share = Intent(Intent.ACTION_SEND)
    share.putExtra(Intent.EXTRA_TEXT, text)
    if (target != null) share.setPackage(target)
    share.type = "text/plain"
    // From a context that is no activity (the links dialog's view model shares through the app's), the chooser takes a new task.
    val chooser = Intent.createChooser(share, getString(R.string.share_via))
    startActivity(if (this is Activity) chooser else chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}


/**
 * Ads are due once six whole hours have passed since first install. The install age is converted
 * from milliseconds to seconds and truncated to whole hours: 21,599 s gives 5 hours, so false,
 * while 21,600 s gives 6, so true.
 */
fun Context.shouldShowAds(): Boolean {
    val firstInstallTime = this.packageManager.getPackageInfo(this.packageName, 0).firstInstallTime
    val diff = (Date().time - firstInstallTime) / 1000
    val hours = diff / 60 / 60
    val days = hours / 24
    val hoursInterval = 6
    r.a.a.g("Context: shouldShowAds: hours: $hours")
    r.a.a.g("Context: shouldShowAds: days: %s", days)
    r.a.a.g("Context: shouldShowAds: hours Interval: %s", hoursInterval)

    val d = Date()
    d.time = firstInstallTime
    r.a.a.g("Context: shouldShowAds: installedDate: %s", d.formatDate())

    r.a.a.g("Context: shouldShowAds: ${hoursInterval <= hours}")
    return  hoursInterval <= hours
}


@Suppress("unused")
fun Context.startDownload(progress: Progress) {
    val serviceIntent = Intent(this, DownloadService::class.java)
    // The Progress is put on the service intent under the key PROGRESS_STARTING.
    serviceIntent.putExtra("PROGRESS_STARTING", progress)
    startService(serviceIntent)
}


fun Context.startRemoveAdAlarm() {
    Timber.i("context: startRemoveAdAlarm Alarm start")
    val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alarmIntent = Intent(this, RemoveAdService::class.java)
    // The same request code and service intent give an equal PendingIntent on every call, so a
    // repeat call replaces the alarm instead of adding another. The first run comes half a day
    // from now, then roughly every half day, waking the device.
    val pending = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE)
    alarm.setInexactRepeating(
        AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_DAY,
        AlarmManager.INTERVAL_HALF_DAY, pending)


    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
        return
    } else {
        Timber.d("context: time ${alarm.nextAlarmClock?.triggerTime}")
    }
}


/**
 * Muestra un Toast desde un recurso de String
 * */
fun Context.toast(stringResource: Int, duration: Int = Toast.LENGTH_LONG)
        = Toast.makeText(this, stringResource, duration).show()



/**
 * Muestra un Toast desde un texto.
 * */
fun Context.toast(text: String?, duration: Int)
        = Toast.makeText(this, text, duration).show()


fun Activity.transparentToolbar() {
    val sdkVersion = Build.VERSION.SDK_INT
    // On KitKat the status bar is made translucent through the window flag.
    if (sdkVersion in Build.VERSION_CODES.KITKAT..Build.VERSION_CODES.KITKAT_WATCH) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
    }
    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
        // These flags let the content lay out beneath the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
        // From Lollipop the translucent flag is cleared again and the bar colour set to
        // transparent instead, since statusBarColor takes effect only without that flag.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
    }
}

/** The help screen, from an activity that hosts the app's navigation. */
fun Context.openHelp() {
    (this as? Activity)?.let {
        // A context that is not an activity does nothing here; the activity must host a navigation
        // host at nav_host_fragment, or findNavController throws.
        Navigation.findNavController(it, R.id.nav_host_fragment)
            .navigate(HomeFragmentDirections.actionGlobalHelpFragment())
    }
}
