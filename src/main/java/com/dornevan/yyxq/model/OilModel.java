package com.dornevan.yyxq.model;

/**
 * One advertisement image of AppAdvertisment.ashx (getsingleimage): the image path and the link
 * it opens (a product Guid for the refuelling page).
 */
public class OilModel {

    private String imgsrc;
    private String href;

    public String getImgsrc() {
        return imgsrc;
    }

    public String getHref() {
        return href;
    }
}
