/*
 * Tests purchase reporting by running RemoveAdService from the start intent App queued, with
 * CheckoutApi's base URL set through a system property to a MockWebServer. The property is set
 * before each test's service run and cleared afterwards, and the server is shut down last. An
 * unpaid run must send no request. A purchase run sends one request to /purchase per start, and
 * the removed-ads and premium flags are stored only after an answer whose success is true.
 */
package com.lormerix.tvdlite.app.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutApi
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Purchase reporting: RemoveAdService as App starts it, with the checkout server on MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdServiceTest : AppHostTest() {
    private val server = MockWebServer()
    /**
     * A getter, so every read looks the repository up in Koin's global context again instead of
     * keeping one instance from when the test was constructed.
     */
    private val repository get() = GlobalContext.get().get<DownloadRepositoryContract>()

    @Before
    fun startCheckoutServer() {
        server.start()
        // server.url("/") gives the server's base URL ending in a slash, and CheckoutApi reads it
        // from this property.
        System.setProperty(CheckoutApi.BASE_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopCheckoutServer() {
        p.c.a.a.f_2.clearTestPurchases()
        System.clearProperty(CheckoutApi.BASE_URL_PROPERTY)
        server.shutdown()
    }

    /** The host runs the start App made; the service's answer comes back on the main looper. */
    private fun runTheStartAppMade(): RemoveAdService {
        // nextStartedService removes and returns the oldest recorded start, so a second call sees
        // the start queued after it; the second run in the purchase test relies on this after its
        // own app.startService.
        val intent = shadowOf(app).nextStartedService
        assertEquals(RemoveAdService::class.java.name, intent.component!!.className)
        // Builds the service on the recorded intent and runs onCreate and then onStartCommand with
        // flags 0 and start id 1, as the system would for a first start.
        val service = Robolectric.buildService(RemoveAdService::class.java, intent).create().startCommand(0, 1).get()
        // waitFor keeps polling while the block gives null; takeIf turns a false stop flag into
        // null, so the wait lasts until the service stops itself or the 10_000 limit runs out.
        waitFor("the service's stop", 10_000) { shadowOf(service).isStoppedBySelf.takeIf { it } }
        assertTrue(shadowOf(service).isStoppedBySelf)
        return service
    }

    @Test
    fun unpaidEndsTheServiceWithNothingSent() {
        runTheStartAppMade()
        // No purchase was registered, so the server must not have received a single request.
        assertEquals(0, server.requestCount)
        assertFalse(repository.getEnabledRemovedAds())
    }

    @Test
    fun aPurchaseIsSentAndOnlyAnAcceptedAnswerIsStored() {
        p.c.a.a.f_2.purchaseForTest(p.c.a.a.f0("tvdlite_pro_product", "order-1", app.packageName, 1_600_000_000_000L,
            p.c.a.a.f0.a.PURCHASED, "purchase-token", "signature", false))
        // MockWebServer answers queued responses in order: the first run gets success false and
        // the second gets success true with entity state 1.
        server.enqueue(MockResponse().setBody("{\"success\": false}"))
        server.enqueue(MockResponse().setBody("{\"success\": true, \"entity\": {\"state\": 1}}"))

        // a refused purchase is sent but stores nothing
        runTheStartAppMade()
        // Waits up to 5 seconds for the request; the !! fails the test if none arrived.
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/purchase", sent.path)
        val body = JsonParser.parseString(sent.body.readUtf8()).asJsonObject
        assertEquals("order-1", body["orderId"].asString)
        assertEquals("tvdlite_pro_product", body["productId"].asString)
        assertEquals("purchase-token", body["purchaseToken"].asString)
        assertEquals(FirebaseMessaging.getInstance().token.result, body["firebaseToken"].asString)
        assertFalse(repository.getEnabledRemovedAds())
        assertFalse(repository.isPremium())

        // the next start (App's or the 12-hour alarm's) is accepted: purchased and pro active are stored
        app.startService(Intent(app, RemoveAdService::class.java))
        runTheStartAppMade()
        // Two requests, one from each run; only the second answer was accepted, so the flags
        // change only now.
        assertEquals(2, server.requestCount)
        assertTrue(repository.getEnabledRemovedAds())
        assertTrue(repository.isPremium())
    }
}
