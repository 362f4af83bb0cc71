/*
 * Finds the size of one url in the background and passes it to the callback on the main thread.
 */
package com.lormerix.tvdlite.core.download;

import android.os.AsyncTask;

import com.lormerix.tvdlite.app.util.context.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileSizeTask extends AsyncTask<String, Void, Long> {

    private Function1<? super Long, Unit> callback;

    public FileSizeTask(Function1<? super Long, Unit> callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(String... urls) {
        Intrinsics.checkNotNullParameter(urls, "urls");
        // Only the first url is read; execute with no urls throws ArrayIndexOutOfBoundsException.
        return FileUtils.getFileSize(urls[0]);
    }

    protected void deliverSize(long size) {
        callback.invoke(size);
    }

    @Override
    protected void onPostExecute(Long size) {
        // The Long result is unboxed for deliverSize.
        deliverSize(size);
    }
}
