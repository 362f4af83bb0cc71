package com.lormerix.tvdlite.app.util

import android.app.Application
import com.lormerix.tvdlite.app.data.model.other.Progress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The download service's transfer rules that its jobs (DownloadJobTest) do not reach: a resume
 * asks for the rest only of the file its ETag names, and a server that sends the whole file again
 * has it written over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = MockWebServer()
    private val bytes = ByteArray(100_000) { (it % 251).toByte() }

    @After
    fun tearDown() = server.shutdown()

    /** Runs until the stream gives the file (a failure goes to onError and ends nothing: the wait times out). */
    private fun download(file: File, p: Progress) = assertEquals(file,
        Downloader("http://192.168.10.101/").downloadToFile(p.url!!, file, p, {}, {}).timeout(10, TimeUnit.SECONDS).blockingFirst())

    @Test
    fun aWholeFileSentAgainIsWrittenOverAndAResumeNamesItsETag() {
        val file = folder.newFile("v.mp4").apply { writeBytes(bytes.copyOf(500)) }
        val p = Progress(url = server.url("/media/v.mp4").toString(), fileName = "v.mp4", fileType = "video/mp4", uid = "u")
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)).setHeader("ETag", "\"e1\""))
        download(file, p)
        assertEquals("bytes=500-", server.takeRequest().getHeader("Range"))
        assertArrayEquals(bytes, file.readBytes())

        file.writeBytes(bytes.copyOf(30_000))
        server.enqueue(MockResponse().setResponseCode(206).setBody(Buffer().write(bytes.copyOfRange(30_000, bytes.size))))
        download(file, p)
        assertEquals("\"e1\"", server.takeRequest().getHeader("If-Range"))
        assertArrayEquals(bytes, file.readBytes())
    }
}
