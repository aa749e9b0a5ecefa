/*
 * Holds a parsed zone-activity response: a time string plus a list of Data entries, each
 * describing one item with its name, market and shop prices, images, theme title, linked product,
 * stock count and start and end times. Only the bug flag has a setter, so every other field keeps
 * whatever value was written into it directly.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class ZoneActivityBean {

    private String time;
    /**
     * The field shares the name of the nested Data class, which is why the element type is written
     * as ZoneActivityBean.Data.
     */
    private List<ZoneActivityBean.Data> Data;

    public String getTime() {
        return time;
    }



    public List<ZoneActivityBean.Data> getData() {
        // Returns the stored list itself, or null when no list was ever assigned.
        return Data;
    }



       public static class Data {

        String Guid;
        String Name;
        double MarketPrice;
        double ShopPrice;
        String OriginalImage;
        String ThemeImage;
        String ThemeTitle;
        String ProductGuid;
        String ProductName;
        double ProductPrice;
        String ProductImage;
        /**
         * Stock count is kept as text, so callers must parse it before doing any arithmetic on it.
         */
        String RepertoryCount;
        String StartTime;
        String EndTime;
        /**
         * The one field meant to be changed after loading; it is read through getBug rather than
         * an isBug accessor.
         */
        boolean bug;

        public String getThemeTitle() {
            return ThemeTitle;
        }

        public boolean getBug() {
            return bug;
        }

        public void setBug(boolean bug) {
            this.bug = bug;
        }


        public String getEndTime() {
            return EndTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getProductImage() {
            return ProductImage;
        }

        public String getProductName() {
            return ProductName;
        }

        public double getProductPrice() {
            return ProductPrice;
        }

        public String getProductGuid() {
            return ProductGuid;
        }

        public String getRepertoryCount() {
            return RepertoryCount;
        }

        public String getGuid() {
            return Guid;
        }


        public String getName() {
            return Name;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }

        public String getThemeImage() {
            return ThemeImage;
        }
    }
}
