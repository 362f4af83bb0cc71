/*
 * Asks the repository for links to the first url with the stored source in the background, then
 * reports them to the listener with isVine true, or no_video_url when the response fails.
 */
package com.lormerix.tvdlite.core.download;

import android.os.AsyncTask;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract;

import kotlin.jvm.internal.Intrinsics;

public final class VineTask extends AsyncTask<String, Void, DownloadResponse> {

    private DownloadRepositoryContract dataManager;
    private DownloadListener listener;
    private String source;

    public VineTask(
            DownloadRepositoryContract dataManager,
            DownloadListener listener,
            String source
    ) {
        super();
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.dataManager = dataManager;
        this.listener = listener;
        this.source = source;
    }

    @Override
    protected DownloadResponse doInBackground(String... urls) {
        Intrinsics.checkNotNullParameter(urls, "urls");
        // Only urls[0] is used, so at least one url must be given.
        return dataManager.getVineVideoLinks(urls[0], source);
    }

    /**
     * There is no onCancelled override, so a cancelled task tells the listener nothing.
     */
    @Override
    protected void onPostExecute(DownloadResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getSuccess()) {
            // A null listener is allowed; the result is then dropped.
            if (listener != null) {
                // true is passed as isVine. DownloadLinksTask passes false.
                listener.onLinksReady(result.getLinks(), true);
            }
        } else {
            if (listener != null) {
                listener.onLinkError(R.string.no_video_url);
            }
        }
    }
}
