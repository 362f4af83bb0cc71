package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's AppUpdaterError (see AppUpdaterUtils): why an update check failed.
 */
public enum AppUpdaterError {
    /** The descriptor could not be fetched. */
    NETWORK_NOT_AVAILABLE,
    /** No descriptor URL is set, or it or the update's URL is not a URL. */
    JSON_URL_MALFORMED,
    /** The descriptor is not the JSON object expected. */
    JSON_ERROR
}
