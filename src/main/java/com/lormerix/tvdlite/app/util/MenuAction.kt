package com.lormerix.tvdlite.app.util

/**
 * The items of the viewer's more menu (menu_gif_viewer_item), as PlayerViewModel runs them on the
 * current page's download.
 */
enum class MenuAction {
    DETAILS,
    OPEN,
    SHARE,
    RETWEET,
    COPY_URL
}
