package com.dornevan.yyxq.model;

import java.util.List;

/**
 * The home banner: per picture the link (Href) and the full image URL (ImgUrl).
 */
public class HomeActivityBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * "*code" opens a category, "#code" a product list, a URL with "http" a web page.
         */
        private String Href;
        private String ImgUrl;

        public String getHref() {
            return Href;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
