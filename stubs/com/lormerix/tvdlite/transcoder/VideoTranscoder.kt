package com.lormerix.tvdlite.transcoder

import java.io.File
import java.io.InputStream

/**
 * Stand-in for the "transcoder" feature module that Play Core would deliver (not here): it does
 * the module's part of a compression plainly. The output is written from the input, unchanged,
 * and the percentage of the input read so far is reported as it goes (100 at the end).
 */
object VideoTranscoder {
    /** Writes output from input (length bytes, 0 if unknown) as mimeType; false when it fails. */
    fun transcode(input: InputStream, length: Long, output: File, mimeType: String, onProgress: (Int) -> Unit): Boolean =
        try {
            output.outputStream().use { out ->
                val buffer = ByteArray(64 * 1024)
                var read = 0L
                var reported = -1
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    read += n
                    val percent = if (length > 0) (read * 100 / length).toInt().coerceAtMost(99) else 0
                    if (percent != reported) {
                        reported = percent
                        onProgress(percent)
                    }
                }
            }
            onProgress(100)
            true
        } catch (e: Exception) {
            false
        }
}
