/*
 * Keeps a product guid, a product sign and a shop member login ID in static fields, so there is
 * one shared copy per class loader. Each setter overwrites the value that every caller reads, and
 * a getter returns null until its setter has run.
 */
package com.dornevan.yyxq.model;

public class CommodityDetailsGuidBean {
    private static String guid;
    private static String ProductSign;

    public static String getShopMemLoginID() {
        return shopMemLoginID;
    }

    public static void setShopMemLoginID(String shopMemLoginID) {
        CommodityDetailsGuidBean.shopMemLoginID = shopMemLoginID;
    }

    private static String shopMemLoginID;

    public static String getProductSign() {
        return ProductSign;
    }

    public static void setProductSign(String productSign) {
        ProductSign = productSign;
    }

    public static String getGuid() {
        return guid;
    }

    public static void setGuid(String guid) {
        CommodityDetailsGuidBean.guid = guid;
    }
}
