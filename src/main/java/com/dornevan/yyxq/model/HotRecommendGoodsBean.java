/*
 * Holds a list of product entries, each with a guid, an image reference, a name, a price and a
 * sign string, read through getters and set through per-entry setters.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class HotRecommendGoodsBean {
    /**
     * The field has the same name as the nested type Data, and Java keeps fields and types apart,
     * so List<Data> still means the class below. There is no setter, so getData returns null until
     * the field is assigned directly.
     */
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public static class Data{
        String Guid;

        String OriginalImage;

        String Name;

        double ShopPrice;

        String ProductSign;

        public void setOriginalImage(String originalImage) {
            OriginalImage = originalImage;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setGuid(String guid) {
            Guid = guid;
        }

        public void setShopPrice(double shopPrice)
        {
            this.ShopPrice = shopPrice;
        }

        public void setProductSign(String productSign) {
            ProductSign = productSign;
        }
        public String getProductSign() {
            return ProductSign;
        }

        public String getGuid() {
            return Guid;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }

        public String getName() {
            return Name;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

    }
}
