package com.dornevan.yyxq.model;

import java.util.List;

/**
 * Goods related to a product, from the same shop.
 */
public class RelevantGoodsBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Guid;
        private String Name;
        /** Price as text, e.g. "12.50". */
        private String ShopPrice;
        /** Image path relative to the shop site. */
        private String OriginalImage;

        public String getGuid() {
            return Guid;
        }

        public String getName() {
            return Name;
        }

        public String getShopPrice() {
            return ShopPrice;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }
    }
}
