/*
 * Carries one repair record of seventeen String fields, covering identifiers, customer details,
 * status flags and timestamps, and exposes each one only through a getter.
 */
package com.dornevan.yyxq.model;

/**
 * No setters or constructors are declared, so the private fields stay null unless they are filled
 * by reflection, as a JSON mapper does; code that builds an instance by hand cannot set them.
 */
public class RepairListBean {

    private String guid;
    private String storecode;
    /**
     * Status values such as this one and isdeleted, and the time fields, are kept as raw strings,
     * so callers must compare or parse the text themselves; nothing is converted here.
     */
    private String isaudit;
    private String ordernumber;
    private String bindingnumber;
    private String memloginid;
    private String carmodel;
    private String customername;
    private String customermobile;
    private String arrivetime;
    private String faultdesc;
    private String remark;
    private String servicetype;
    private String createtime;
    private String modifytime;
    private String isdeleted;
    private String shopname;

    public String getBindingnumber() {
        return bindingnumber;
    }

    public String getGuid() {
        return guid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public String getCustomermobile() {
        return customermobile;
    }

    public String getCustomername() {
        return customername;
    }

    public String getFaultdesc() {
        return faultdesc;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public String getRemark() {
        return remark;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getStorecode() {
        return storecode;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public String getMemloginid() {
        return memloginid;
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

    public String getShopname() {
        return shopname;
    }
}
