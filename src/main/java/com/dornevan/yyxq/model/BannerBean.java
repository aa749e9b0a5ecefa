/*
 * Wraps a list of banner entries, each a Url and Value String pair. The getter returns the stored
 * list object itself, which is null until it is filled.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class BannerBean {

    private List<ImageListBean> ImageList;

    public List<ImageListBean> getImageList() {
        return ImageList;
    }

    public static class ImageListBean {
        String Url;
        String Value;

        public String getUrl() {
            return Url;
        }

        public String getValue() {
            return Value;
        }
    }
}
