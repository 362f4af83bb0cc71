/*
 * Holds an optional search query; q wraps it as %query%, or stays null.
 */
package com.lormerix.tvdlite.app.data.model.other

data class SearchParam (
        var query: String? = null
) {
    val q: String?
        get() {
            return if(query != null) "%$query%" else query
        }
}
