package com.github.javiersantos.appupdater.objects;

import java.net.URL;

/**
 * Stand-in for AppUpdater's Update (see AppUpdaterUtils): the latest version that the update
 * descriptor names, and where to get it.
 */
public class Update {
    private final String latestVersion;
    private final Long latestVersionCode;
    private final URL urlToDownload;

    public Update(String latestVersion, Long latestVersionCode, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.latestVersionCode = latestVersionCode;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public Long getLatestVersionCode() {
        return latestVersionCode;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
