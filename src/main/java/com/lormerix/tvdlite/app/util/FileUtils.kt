package com.lormerix.tvdlite.app.util

/**
 * The file-name helpers of the rename dialog and the main screen, handing on to
 * [com.lormerix.tvdlite.app.util.context.FileUtils].
 */
object FileUtils {
    /** The text after the file name's last dot; "" when it has none. */
    @JvmStatic
    fun getExtension(fileName: String): String = com.lormerix.tvdlite.app.util.context.FileUtils.getExtension(fileName)

    /** The file name without its last dot and extension. */
    @JvmStatic
    fun getNameWithoutExtension(fileName: String): String =
        if (fileName.contains('.')) fileName.substringBeforeLast('.') else fileName

    /** A directory as the forms show it (see context.FileUtils.normalizePath). */
    @JvmStatic
    fun getDirectoryName(directory: String): String =
        com.lormerix.tvdlite.app.util.context.FileUtils.normalizePath(directory) ?: directory
}
