package com.lormerix.tvdlite.app.data.local.db;

import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import com.google.gson.Gson;

import java.util.Date;

public final class Converters {
  public Converters() {
    // The Gson instance is created but not kept.
    new Gson();
  }

  /**
   * Null maps to null in both directions; 0L gives the epoch Date.
   */
  public final Date toDate(Long timestamp) {
    return timestamp == null? null: new Date(timestamp.longValue());
  }

  public final Long fromDate(Date date) {
    return date != null? date.getTime(): null;
  }

  public final int fromStatus(DownloadStatus status) {
    return status.getCode();
  }

  /**
   * code indexes declaration order. Values below 0 or past the last constant throw
   * ArrayIndexOutOfBoundsException.
   */
  public final DownloadStatus toStatus(int code) {
    return DownloadStatus.values()[code];
  }
}
