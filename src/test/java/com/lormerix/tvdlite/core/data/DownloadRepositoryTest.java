package com.lormerix.tvdlite.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.lormerix.tvdlite.app.data.model.api.Image;
import com.lormerix.tvdlite.app.data.model.api.MediaLink;
import com.lormerix.tvdlite.app.data.model.api.PurchaseData;
import com.lormerix.tvdlite.app.data.model.api.PurchaseStatus;
import com.lormerix.tvdlite.app.data.model.api.Result;
import com.lormerix.tvdlite.app.data.model.other.DownloadLink;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutApi;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepositoryImpl;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterApi;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepositoryImpl;
import com.lormerix.tvdlite.core.download.DownloadListener;
import com.lormerix.tvdlite.core.download.LinkVerifyTask;
import com.lormerix.tvdlite.prefs.PrefsStore;
import com.lormerix.tvdlite.session.VineDownloader;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

/** The repository as the program builds it (RepositoryFactory), over the settings store and the remote clients. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRepositoryTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        String base = server.url("/").toString();
        System.setProperty("tvdlite.twitter.url", base);
        System.setProperty("tvdlite.vine.url", base + "vine");
        System.setProperty(GifConverterApi.BASE_URL_PROPERTY, base);
        System.setProperty(CheckoutApi.BASE_URL_PROPERTY, base);
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        for (String key : new String[]{"tvdlite.twitter.url", "tvdlite.vine.url", GifConverterApi.BASE_URL_PROPERTY,
                CheckoutApi.BASE_URL_PROPERTY}) {
            System.clearProperty(key);
        }
        server.shutdown();
    }

    private DownloadRepository repository() {
        return new DownloadRepository(app, null, new PrefsStore(app, "tweet-vine-downloader-prefs"), new VineDownloader(),
                new GifConverterRepositoryImpl(GifConverterApi.create()), new CheckoutRepositoryImpl(CheckoutApi.create()));
    }

    @Test
    public void settingsReadAndWriteTheStoreKeys() {
        DownloadRepository repository = repository();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("key_auto_download", "2").putString("key_auto_gif_download", "3").apply();
        assertEquals(2, repository.getAutoDownload());
        assertEquals(3, repository.getAutoDownloadValue());

        repository.setDownloadAsMp4(true);
        repository.setEnabledRemovedAds(true);
        repository.setNeverShowReleaseNotes(true);
        repository.setUseInbuiltPlayer(false);
        repository.setDefaultDirectory("/sdcard/Movies");
        assertTrue(prefs.getBoolean("key_download_as_mp4", false));
        assertTrue(prefs.getBoolean("key_is_purchased", false));
        assertTrue(prefs.getBoolean("key_never_show_release_notes", false));
        assertFalse(prefs.getBoolean("key_use_inbuilt_player", true));
        assertEquals("/sdcard/Movies", prefs.getString("key_select_directory", null));
        assertEquals("/sdcard/Movies", repository.getDefaultDirectory());

        // the pending flag is its own, in memory: it leaves the Wi-Fi setting as it was
        repository.setPendingFlag(true);
        assertTrue(repository.isPendingFlag());
        assertFalse(repository.isWifiOnly());
    }

    @Test
    public void tweetClientReturnsTheTweetsVariants() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"id\": 20,"
                + " \"user\": {\"id\": 12, \"id_str\": \"12\", \"screen_name\": \"jack\"},"
                + " \"extended_entities\": {\"media\": [{\"video_info\": {\"duration_millis\": 6000, \"variants\": ["
                + "{\"content_type\": \"application/x-mpegURL\", \"url\": \"https://video.example/pl/list.m3u8\"},"
                + "{\"content_type\": \"video/mp4\", \"url\": \"https://video.example/vid/320x568/a.mp4\"},"
                + "{\"content_type\": \"video/mp4\", \"url\": \"https://video.example/vid/720x1280/b.mp4\"}]}}]}}"));

        Response<Tweet> response = repository().getVineLinksObservable(20L).blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("/1.1/statuses/show.json?id=20", request.getPath());
        Tweet tweet = response.body();
        assertEquals("jack", tweet.user.screenName);
        Tweet.VideoInfo video = tweet.extendedEntities.media.get(0).videoInfo;
        assertEquals(6000L, video.durationMillis);
        assertEquals("video/mp4", video.variants.get(1).contentType);
        assertEquals("https://video.example/vid/720x1280/b.mp4", video.variants.get(2).url);
    }

    @Test
    public void vinePostGivesItsVideoLinkWithSizeAndType() throws Exception {
        String video = server.url("/media/post42.mp4").toString();
        server.enqueue(new MockResponse().setBody("{\"videoUrl\": \"" + video + "\", \"thumbnailUrl\": \"thumb.jpg\"}"));
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/media/v/post42.mp4"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Content-Length", "4096"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Content-Length", "4096"));
        List<DownloadLink> found = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onLinksReady(List<DownloadLink> links, boolean isFromCloud) {
                found.addAll(links);
            }

            @Override
            public void onLinkError(int message) {
            }
        };

        LinkVerifyTask task = new LinkVerifyTask(repository(), listener, "jack");
        task.execute("42");
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/vine/posts/42.json", server.takeRequest().getPath());
        assertEquals(1, found.size());
        DownloadLink link = found.get(0);
        assertEquals(server.url("/media/v/post42.mp4").toString(), link.getLink());
        assertEquals("video/mp4", link.getContentType());
        assertEquals(4096L, link.getSize());
        assertEquals("jack_42.mp4", link.getFileName());
        assertEquals("thumb.jpg", link.getThumbnailUrl());
    }

    @Test
    public void gifConverterAndCheckoutServerAnswerThroughTheRepository() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"size\": 512, \"data\": {\"img_url\": \"https://gif.example/a.gif\","
                + " \"img_name\": \"a.gif\", \"img_width\": 480, \"img_height\": 270}}"));
        server.enqueue(new MockResponse().setBody("{\"success\": true, \"entity\": {\"state\": 1}}"));
        DownloadRepository repository = repository();

        Image image = repository.getDirectGifImage(new MediaLink("https://video.example/a.mp4")).blockingFirst().body();
        PurchaseData purchase = new PurchaseData(0L, "uuid-1", "order-1", "com.lormerix.tvdlite", "tvdlite_pro_product",
                "2024-01-02", "token", "signature", false, "id", "1.0", "35", "brand", "model", "firebase", null);
        Result<PurchaseStatus> result = repository.purchase(purchase).blockingFirst().body();

        RecordedRequest convert = server.takeRequest();
        assertEquals("POST /convert", convert.getMethod() + " " + convert.getPath());
        assertEquals("{\"link\":\"https://video.example/a.mp4\"}", convert.getBody().readUtf8());
        assertEquals(512L, image.getSize());
        assertEquals("https://gif.example/a.gif", image.getData().getImg_url());
        assertEquals(270, image.getData().getImg_height());
        RecordedRequest report = server.takeRequest();
        assertEquals("/purchase", report.getPath());
        assertTrue(report.getBody().readUtf8().contains("\"orderId\":\"order-1\""));
        assertTrue(result.getSuccess());
        assertEquals(1, result.getEntity().getState());
    }
}
