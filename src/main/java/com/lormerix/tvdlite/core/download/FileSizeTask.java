package com.lormerix.tvdlite.core.download;

import android.os.AsyncTask;

import com.lormerix.tvdlite.app.util.context.FileUtils;

import m.s;
import m.y.c.l_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the size of one url off the main thread and hands it to the callback on the main
 * thread.
 */
public final class FileSizeTask extends AsyncTask<String, Void, Long> {

    private l_2<? super Long, s> callback;

    public FileSizeTask(l_2<? super Long, s> callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(String... urls) {
        Intrinsics.checkNotNullParameter(urls, "urls");
        // Only urls[0] is read, and any further arguments are ignored.
        return FileUtils.getFileSize(urls[0]);
    }

    protected void deliverSize(long size) {
        callback.i(size);
    }

    @Override
    protected void onPostExecute(Long size) {
        // size must not be null, since it is unboxed to a long here.
        deliverSize(size);
    }
}
