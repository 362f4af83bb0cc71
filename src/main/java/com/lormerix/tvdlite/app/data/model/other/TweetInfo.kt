/*
 * Serializable holder of a tweet's source details and the posting user.
 */
package com.lormerix.tvdlite.app.data.model.other

import java.io.Serializable

data class TweetInfo(
    var source: String? = null,
    var sourceUrl: String? = null,
    var userId: String? = null,
    var screenName: String? = null
) : Serializable
