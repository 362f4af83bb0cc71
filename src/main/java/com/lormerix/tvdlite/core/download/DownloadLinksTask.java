/*
 * Probes urls in the background, turns each with a positive size into a DownloadLink, appends the
 * links given to the constructor, and hands the list to the listener on the main thread. The
 * referer and host are shared by every link it builds; a cancelled task reports no_url_found
 * instead.
 */
package com.lormerix.tvdlite.core.download;

import android.os.AsyncTask;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.DownloadLink;
import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;
import com.lormerix.tvdlite.app.util.context.FileUtils;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadLinksTask extends AsyncTask<String, Void, DownloadResponse> {
    private DownloadLink[] downloadLinks;
    private String referer;
    private String host;
    private DownloadListener listener;

    public DownloadLinksTask(
            DownloadListener listener,
            DownloadLink[] downloadLinks,
            String referer, String host
    ) {
        super();
        Intrinsics.checkNotNullParameter(downloadLinks, "downloadLinks");
        this.listener = listener;
        this.downloadLinks = downloadLinks;
        this.referer = referer;
        this.host = host;
    }

    @Override
    protected DownloadResponse doInBackground(String... urls) {
        Intrinsics.checkNotNullParameter(urls, "urls");
        ArrayList<DownloadLink> downloadLinksList = new ArrayList<>();
        // A null url is skipped entirely and adds no entry.
        for (String url : urls) {
            if (url != null) {
                kotlin.Pair<Long, String> sizeAndType = FileUtils.getSizeAndType(url);
                long fileSize = sizeAndType.getFirst();
                String type = sizeAndType.getSecond();
                // Links whose size is zero or less are dropped without a trace.
                if (fileSize > 0) {
                    DownloadLink data = new DownloadLink(
                            FileUtils.getTitle(url),
                            url,
                            type,
                            FileUtils.getLocalPath(FileUtils.getFileName(url, type), host),
                            fileSize,
                            referer
                    );
                    downloadLinksList.add(data);
                }
            }
        }
        // the given links follow the probed ones
        CollectionsKt.addAll(downloadLinksList, downloadLinks);
        // Success is always true, even with an empty list. For urls {u1, null, u2} where u2 probes
        // to size 0, plus two given links, the list holds three: u1's link, then the two given.
        return new DownloadResponse("successful", true, downloadLinksList);
    }

    @Override
    protected void onPostExecute(DownloadResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        if (result.getSuccess()) {
            if (listener != null) {
                // false is passed as isVine. VineTask passes true.
                listener.onLinksReady(result.getLinks(), false);
            }
        } else {
            if (listener != null) {
                listener.onLinkError(R.string.no_url_found);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute for a cancelled task, so this is the only report the
        // listener gets then.
        super.onCancelled();
        if (listener != null) {
            listener.onLinkError(R.string.no_url_found);
        }
    }
}
