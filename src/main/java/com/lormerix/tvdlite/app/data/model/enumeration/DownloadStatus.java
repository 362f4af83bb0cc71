package com.lormerix.tvdlite.app.data.model.enumeration;

/**
 * State of a download row. Converters stores the code and reads it back by position, so each code
 * equals its constant's ordinal.
 */
public enum DownloadStatus {
    INACTIVE(0),
    DOWNLOADING(1),
    PAUSED(2),
    COMPLETED(3);

    private final int code;

    DownloadStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
