package com.lormerix.tvdlite.app.data.remote.gif;

import com.lormerix.tvdlite.app.data.model.api.Image;
import com.lormerix.tvdlite.app.data.model.api.MediaLink;

import io.reactivex.Observable;
import retrofit2.Response;

public interface GifConverterRepository {
    /**
     * Asks the GIF converter for a GIF image of the media link's video.
     */
    Observable<Response<Image>> getDirectGifImage(MediaLink media);
}
