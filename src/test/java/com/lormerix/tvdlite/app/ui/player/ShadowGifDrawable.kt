package com.lormerix.tvdlite.app.ui.player

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import pl.droidsonroids.gif.GifDrawable
import java.io.File
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * The host's part of android-gif-drawable under Robolectric, where its native decoder does not
 * load (tests name it with `instrumentedPackages = ["pl.droidsonroids.gif"]`): a GifDrawable keeps
 * the file it was opened from and draws nothing; the members an ImageView calls do no native work.
 */
@Implements(GifDrawable::class)
class ShadowGifDrawable {
    private var handle: Any? = null
    private var running = false

    /** The file the drawable was made from. */
    val file: File get() = File(Shadow.extract<ShadowGifInfoHandle>(handle).path)

    @Implementation
    fun __constructor__(
        @ClassName("pl.droidsonroids.gif.GifInfoHandle") handle: Any,
        oldDrawable: GifDrawable?,
        executor: ScheduledThreadPoolExecutor?,
        renderOnDraw: Boolean
    ) {
        this.handle = handle
    }

    @Implementation fun getIntrinsicWidth() = 1
    @Implementation fun getIntrinsicHeight() = 1
    @Implementation fun draw(canvas: Canvas) = Unit
    @Implementation fun onBoundsChange(bounds: Rect) = Unit
    @Implementation fun invalidateSelf() = Unit
    @Implementation fun setAlpha(alpha: Int) = Unit
    @Implementation fun getAlpha() = 255
    @Implementation fun setColorFilter(filter: ColorFilter?) = Unit
    @Implementation fun getOpacity() = PixelFormat.TRANSPARENT
    @Implementation fun start() { running = true }
    @Implementation fun stop() { running = false }
    @Implementation fun isRunning() = running
    @Implementation override fun toString() = "GifDrawable($file)"
}

/** The decoder's handle of a file: it keeps the path and opens nothing. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
class ShadowGifInfoHandle {
    var path: String? = null

    @Implementation
    fun __constructor__(path: String) {
        this.path = path
    }
}
