/*
 * Receives a link lookup's outcome: links plus an isVine flag, or a message id.
 */
package com.lormerix.tvdlite.core.download;

import com.lormerix.tvdlite.app.data.model.other.DownloadLink;

import java.util.List;

public interface DownloadListener {
    void onLinksReady(List<DownloadLink> links, boolean isVine);
    void onLinkError(int message);
}
