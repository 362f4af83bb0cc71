package com.lormerix.tvdlite.app.data.model.api;

/**
 * The media URL sent to the GIF converter, as JSON ({"link": ...}).
 */
public final class MediaLink {
    private final String link;

    public MediaLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
