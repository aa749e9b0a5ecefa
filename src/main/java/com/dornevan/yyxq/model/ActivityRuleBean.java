/*
 * Holds one activity entry's title, image, link, description, colour code, page name and size
 * values, plus a separate ad link and ad size, all as private Strings. The class has no setters or
 * constructor, so every field stays null unless it is written through reflection.
 */
package com.dornevan.yyxq.model;

public class ActivityRuleBean {

    private String id;
    private String title;
    private String imgtype;
    private String imgsrc;
    private String href;
    private String des;
    private String type;
    private String colorcode;
    /**
     * Width and height, like adwidth and adheight, are Strings, so any caller that needs a number
     * must parse them and handle null or non-numeric text.
     */
    private String width;
    private String height;
    private String pagename;
    private String adhref;
    private String adheight;
    private String adwidth;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgtype() {
        return imgtype;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getHref() {
        return href;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getPagename() {
        return pagename;
    }

    public String getDes() {
        return des;
    }

    public String getAdhref() {
        return adhref;
    }

    public String getAdheight() {
        return adheight;
    }

    public String getAdwidth() {
        return adwidth;
    }

    public String getColorcode() {
        return colorcode;
    }

    public String getType() {
        return type;
    }
}
