/*
 * Maps one page of products, each with a guid, name, image path, two prices and a sales count, as
 * read by the search result list.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * One page of products (a shop's goods or a search); OriginalImage is relative to the shop site.
 */
public class GoodsListBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Guid;
        private String Name;
        /**
         * A path rather than a full URL; SearchResultAdapter puts the site root in front of it
         * before loading.
         */
        private String OriginalImage;
        /**
         * In the result list, ShopPrice is shown plainly and MarketPrice is struck through beside
         * it.
         */
        private double ShopPrice;
        private double MarketPrice;
        private int SaleNumber;

        public String getGuid() {
            return Guid;
        }

        public String getName() {
            return Name;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public int getSaleNumber() {
            return SaleNumber;
        }
    }
}
