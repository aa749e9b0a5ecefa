/*
 * Carries one record of sixteen String fields that can only be read through getters. No
 * constructor or setter assigns them, so every getter returns null until the fields are filled
 * from outside the class's methods.
 */
package com.dornevan.yyxq.model;

public class IncreaseOfListBean {

    private String type;
    private String memloginid;
    private String ordernumber;
    private String guid;
    /**
     * amount is text, not a number, so callers must parse it before doing arithmetic and must
     * handle a null or malformed value.
     */
    private String amount;
    private String bindingnumber;
    private String paystate;
    private String paytime;
    private String servicename;
    private String shopid;
    private String clerkname;
    private String createtime;
    private String servicedescription;
    private String bserialnumber;
    /**
     * isdeleted is also a string, so any deleted check must compare text, and a missing value
     * reads as null.
     */
    private String isdeleted;
    private String shopname;

    public String getGuid() {
        return guid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getMemloginid() {
        return memloginid;
    }

    public String getType() {
        return type;
    }
    public String getAmount() {
        return amount;
    }
    public String getBindingnumber() {
        return bindingnumber;
    }
    public String getPaystate() {
        return paystate;
    }
    public String getPaytime() {
        return paytime;
    }
    public String getServicename() {
        return servicename;
    }
    public String getShopid() {
        return shopid;
    }
    public String getClerkname() {
        return clerkname;
    }
    public String getCreatetime() {
        return createtime;
    }
    public String getServicedescription() {
        return servicedescription;
    }
    public String getBserialnumber() {
        return bserialnumber;
    }
    public String getIsdeleted() {
        return isdeleted;
    }
    public String getShopname() {
        return shopname;
    }

}
