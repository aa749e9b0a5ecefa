/*
 * Read-only record of one item: number, type, face value and residual amount, expiration date, use
 * and invalid flags, use time, order number and timestamps. All of these are private Strings with
 * getters only.
 */
package com.dornevan.yyxq.model;

public class ConsumptionGiftBean {

    private String guid;
    private String number;
    private String type;
    /**
     * Face value and residual amount are separate Strings, and this class does not keep the
     * residual at or below the face value.
     */
    private String facevalue;
    private String residualamount;
    private String expirationdate;
    /**
     * isuse and isinvalid are independent text flags.
     */
    private String isuse;
    private String usetime;
    private String isinvalid;
    private String ordernumber;
    private String createtime;
    private String modifytime;

    public String getGuid() {
        return guid;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getFacevalue() {
        return facevalue;
    }

    public String getResidualamount() {
        return residualamount;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public String getIsuse() {
        return isuse;
    }

    public String getUsetime() {
        return usetime;
    }

    public String getIsinvalid() {
        return isinvalid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getModifytime() {
        return modifytime;
    }
}
