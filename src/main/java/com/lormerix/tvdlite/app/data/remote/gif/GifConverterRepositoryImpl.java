/*
 * Implements GifConverterRepository by forwarding each MediaLink to the convert call of the
 * GifConverterApi given to its constructor. It returns that Observable as is, leaving subscription
 * and errors to the caller.
 */
package com.lormerix.tvdlite.app.data.remote.gif;

import com.lormerix.tvdlite.app.data.model.api.Image;
import com.lormerix.tvdlite.app.data.model.api.MediaLink;

import io.reactivex.Observable;
import retrofit2.Response;

public final class GifConverterRepositoryImpl implements GifConverterRepository {
    private final GifConverterApi api;

    public GifConverterRepositoryImpl(GifConverterApi api) {
        this.api = api;
    }

    @Override
    public Observable<Response<Image>> getDirectGifImage(MediaLink media) {
        return api.convert(media);
    }
}
