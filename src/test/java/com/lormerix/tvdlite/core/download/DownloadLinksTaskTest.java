/*
 * Tests DownloadLinksTask against a MockWebServer. The server answers one video path with a length
 * of 2048, another with a length of 0, and anything else with 404. The task is given those three
 * URLs and one ready-made GIF link. The listener collects what onLinksReady delivers on the main
 * looper, and the test checks that only the URL with a size survives, named and described from its
 * response, followed by the given link.
 */
package com.lormerix.tvdlite.core.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lormerix.tvdlite.app.data.model.other.DownloadLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadLinksTaskTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void keepsTheUrlsWithASizeThenTheGivenLinks() throws Exception {
        // The responses are chosen by request path.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/vid/720x1280/b.mp4":
                        return new MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Content-Length", "2048");
                    case "/vid/320x568/a.mp4":
                        // A zero length must drop this URL.
                        return new MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Content-Length", "0");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // A link passed in ready-made, which must come back after the fetched one.
        DownloadLink gif = new DownloadLink("480x270", "https://gif.example/g.gif", "image/gif", "g.gif", 99L, null);
        List<DownloadLink> found = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onLinksReady(List<DownloadLink> links, boolean isVine) {
                found.addAll(links);
            }

            @Override
            public void onLinkError(int message) {
            }
        };

        DownloadLinksTask task = new DownloadLinksTask(listener, new DownloadLink[]{gif}, "thumb.jpg", "jack");
        task.execute(server.url("/vid/320x568/a.mp4").toString(), server.url("/vid/720x1280/b.mp4").toString(),
                server.url("/gone.mp4").toString());
        // get() blocks until the background work ends; idling the main looper afterwards delivers
        // onLinksReady.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Two links: b.mp4 and the GIF. a.mp4, with a length of 0, and the 404 path are dropped.
        assertEquals(2, found.size());
        DownloadLink link = found.get(0);
        // The name is the size segment of the URL's path, and the type and length come from the
        // response headers.
        assertEquals("720x1280", link.getName());
        assertEquals(server.url("/vid/720x1280/b.mp4").toString(), link.getLink());
        assertEquals("video/mp4", link.getContentType());
        assertEquals(2048L, link.getSize());
        // The thumbnail is the one passed to the constructor.
        assertEquals("thumb.jpg", link.getThumbnailUrl());
        // The given link follows the fetched ones, equal to the one passed in.
        assertEquals(gif, found.get(1));
    }
}
