package com.lormerix.tvdlite.app.util.text

/**
 * Where the code hides a string of its own (`Strings.resolve("", 39)`). Nothing is decoded here:
 * resolve hands back the string it is given.
 */
object Strings {
    @JvmStatic
    fun resolve(value: String, key: Int): String = value
}
