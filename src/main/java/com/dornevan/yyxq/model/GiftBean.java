/*
 * Holds sixteen string fields for one item, including identifiers, image and link URLs, type and
 * group type, sizes, ordering, visibility and timestamps. Every field is read through its getter
 * only, and nothing in the class assigns them, so they stay null unless filled by reflection or
 * similar. Numeric-looking values such as width, height, orderid and the isshow and isdeleted
 * flags are kept as text, and the caller must parse them.
 */
package com.dornevan.yyxq.model;

/**
 * 产品详情里面有设置类型的专属
 *
 */

public class GiftBean {

    private String guid;
    private String name;
    private String imageurl;
    private String linkurl;
    private String type;
    private String grouptype;
    private String width;
    private String height;
    private String size;
    private String substationid;
    private String orderid;
    private String isshow;
    private String adid;
    private String createtime;
    private String modifytime;
    private String isdeleted;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getType() {
        return type;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getSubstationid() {
        return substationid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getAdid() {
        return adid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getIsdeleted() {
        return isdeleted;
    }
}
