package com.lormerix.tvdlite.app.data.model.api;

/**
 * The GIF converter's answer for one media link, as JSON: the GIF's size in bytes and where it is
 * ({"size": 123, "data": {"img_url": ..., "img_name": ..., "img_width": 480, "img_height": 270}}).
 */
public final class Image {
    private long size;
    private Data data;

    public long getSize() {
        return size;
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        private String img_url;
        private String img_name;
        private int img_width;
        private int img_height;

        public String getImg_url() {
            return img_url;
        }

        public String getImg_name() {
            return img_name;
        }

        public int getImg_width() {
            return img_width;
        }

        public int getImg_height() {
            return img_height;
        }
    }
}
