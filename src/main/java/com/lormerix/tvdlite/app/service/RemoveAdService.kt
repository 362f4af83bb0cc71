/*
 * Checks the in-app purchases reported through billingClient and, when "tvdlite_pro_product" is
 * among them, uploads the purchase with device details to the repository and stores the ad-removal
 * and subscription flags. onCreate creates the billing client and, on Android O and later, first
 * shows a foreground notification. onStartCommand hands the client a callback, and a match then
 * flows through requestFirebaseToken, buildAndSendPurchase and postPurchase to the response
 * handler. Each branch of that result handling ends in shutDown, and onDestroy then releases the
 * client and clears pending Rx work.
 */
package com.lormerix.tvdlite.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.api.PurchaseData
import com.lormerix.tvdlite.app.data.model.api.PurchaseStatus
import com.lormerix.tvdlite.app.data.model.api.Result
import com.lormerix.tvdlite.app.util.context.DateUtils2
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import h.b.b.c.i.d
import h.b.b.c.i.i_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import p.c.a.a.f0
import p.c.a.a.f_2
import p.c.a.a.m_2
import p.c.a.a.w

/**
 * Implements KoinComponent so purchaseRepository and billingService can be resolved with by
 * inject(), lazily on first access.
 */
class RemoveAdService : Service(), KoinComponent {
    lateinit var mNotifyManager: NotificationManager
    lateinit var mChannelId: String
    lateinit var mBuilder: NotificationCompat.Builder

    /**
     * Assigned in onCreate; while it is null, onStartCommand does no work and only returns
     * START_STICKY.
     */
    private var billingClient: m_2? = null
    private val purchaseRepository: DownloadRepositoryContract by inject()
    private val billingService: f_2 by inject()

    /**
     * The same id goes to notify and startForeground, so both refer to one notification.
     */
    private val notificationId = 770074
    /**
     * Holds the upload subscription so onDestroy can dispose it if the service stops before the
     * response arrives.
     */
    private val disposables = CompositeDisposable()

    /**
     * NotificationChannel needs API 26, so this is only reached from the Android O branch;
     * registering an existing channel id again does not add a second channel.
     */
    private fun createNotificationChannel4(): String {
        val channelId = "tvdlite_service"
        val channelName = "Tweet Vine Downloader Service"
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
            lightColor = Color.BLUE
            importance = NotificationManager.IMPORTANCE_NONE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(channel)
        return channelId
    }

    // Firebase: Token request from firebase
    private fun requestFirebaseToken(purchase: f0?, versionName: String) {
        r.a.a.h("getFirebaseToken: getInstanceId getFirebaseTokenAndSendPurchase")
        FirebaseMessaging.getInstance().e()
            .b(object : d<String> {
                override fun a(task: i_2<String>) {
                    // A failed token task still reports the purchase, with buildAndSendPurchase
                    // falling back to its default token from the repository.
                    if (!task.p()) {
                        r.a.a.h("getFirebaseToken: getInstanceId failed")
                        buildAndSendPurchase(purchase, versionName)
                        return
                    }

                    val token: String? = task.l()
                    // A null token on a successful task sends nothing and stops the service.
                    token?.let {
                        r.a.a.h("getFirebaseToken: getInstanceId success: token: $token")
                        buildAndSendPurchase(purchase, versionName, it)
                    } ?: shutDown()
                }
            })
    }

    /**
     * Request errors are not retried; the service stops and the stored flags keep their previous
     * values.
     */
    private fun onPurchaseError(it: Throwable) {
        shutDown()
    }

    /**
     * Flags are written only when the HTTP call succeeded, the body's success is true and entity
     * is non-null; state 1 sets subscribed and any other state clears it, so state 0 enables
     * removed ads but calls setSubscribed(false).
     */
    private fun handlePurchaseResponse(it: retrofit2.Response<Result<PurchaseStatus>>) {
        if (it.isSuccessful) {
            val result = it.body()
            if (result?.success == true) {
                r.a.a.g("purchase: result: %s", result.toString())
                result.entity?.let {
                    purchaseRepository.setEnabledRemovedAds(true)
                    purchaseRepository.setSubscribed(it.state == 1)
                }
            } else {
                r.a.a.g("purchase: result is null or false")
            }
        } else {
            r.a.a.g("purchase: Failed")
        }
        shutDown()
    }

    private fun postPurchase(data: PurchaseData) {
        r.a.a.g(data.toString())
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // stopSelf is then called.
        disposables.add(
            purchaseRepository.purchase(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { it ->
                        handlePurchaseResponse(it)
                    }, {
                        onPurchaseError(it)
                    }
                )
        )
    }

    /**
     * The default token expression is evaluated only when a caller omits token, which happens only
     * on the failed-token path.
     */
    private fun buildAndSendPurchase(purchase: f0?, versionName: String, token: String = purchaseRepository.getFirebaseKey()) {
        // A null purchase still produces an upload: the date falls back to the current time, the
        // purchase fields become null and isAutoRenewing becomes false.
        val purchaseTime = purchase?.d ?: Date().time
        val purchaseDate = DateUtils2.formatDate(Date(purchaseTime))

        // Each upload gets a fresh random uuid, so two runs for the same purchase send different
        // uuids.
        val data = PurchaseData(
            id = 0,
            uuid = UUID.randomUUID().toString(),
            orderId = purchase?.b,
            packageName = purchase?.c,
            productId = purchase?.a_4,
            purchaseDate = purchaseDate,
            purchaseToken = purchase?.f,
            signature = purchase?.g,
            isAutoRenewing = purchase?.h ?: false,
            androidId = Build.ID,
            appVersionName = versionName,
            appVersionCode = Build.VERSION.RELEASE,
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            firebaseToken = token,
            deviceName = purchaseRepository.getUserId()
        )
        postPurchase(data)
    }

    /**
     * The three lateinit fields are assigned only here, and onCreate calls this only on Android O
     * and later, so on older versions they stay uninitialized and reading them throws.
     */
    private fun showForegroundNotification() {
        mNotifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        mChannelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel4()
        } else {
            ""
        }

        // build up notification with needed data
        mBuilder = NotificationCompat.Builder(this, mChannelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
            .setContentTitle(getString(R.string.title_quick_download))
            .setContentText(getString(R.string.notify_quick_download))
            .setAutoCancel(true)

        val notification = mBuilder.build()
        mNotifyManager.notify(notificationId, notification)
        startForeground(notificationId, notification)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        r.a.a.g("RemoveAdService: onCreate")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification()
        }

        // Created once per service instance and reused by every later onStartCommand.
        billingClient = m_2.d(this, billingService)
        billingClient?.g()
    }

    private fun shutDown() {
        stopSelf()
    }

    override fun onDestroy() {
        // The ?. call skips the release when onCreate never assigned the client.
        billingClient?.i()
        disposables.clear()
        super.onDestroy()
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed, which runs onCreate
     * and this check again; stopSelf ends the service without that restart.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        billingClient?.let {
            it.e(
                w.d.b()
                    .apply { d() }
                , object : w.a {
                    override fun a(result: w.c) {
                        val purchaseList = result.f("inapp")
                        // Only this product id counts; any other purchase leads to the stop
                        // branch.
                        if (purchaseList.d("tvdlite_pro_product")) {
                            r.a.a.g("RemoveAdService: about to send purchased info...")

                            // A null versionName is sent as an empty string.
                            val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                            val purchase = purchaseList.a("tvdlite_pro_product", f0.a.PURCHASED)

                            requestFirebaseToken(purchase, versionName)
                        } else {
                            r.a.a.g("RemoveAdService: not purchased, stopping...")
                            shutDown()
                        }
                    }
                }
            )
        }
        return START_STICKY
    }
}
