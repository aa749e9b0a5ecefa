/*
 * Mutable holder for one record's guid, name, four picture strings, owner login ID and a default
 * flag. Every field is a String with a plain getter and setter and no validation, so null or empty
 * values pass through unchanged.
 */
package com.dornevan.yyxq.model;

public class AutoInsurancePicturesBean {

    private String guid;
    private String name;
    /**
     * The four picture fields are independent: setting one leaves the others untouched, so a
     * record can be partly filled.
     */
    private String positivecard;
    private String cardotherside;
    private String drivinglicensepositive;
    private String drivinglicenseother;
    private String memloginid;
    /**
     * The default flag is stored as a String rather than a boolean, so callers compare its text
     * and must decide how to treat null.
     */
    private String isdefault;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPositivecard(String positivecard) {
        this.positivecard = positivecard;
    }

    public String getPositivecard() {
        return positivecard;
    }

    public void setCardotherside(String cardotherside) {
        this.cardotherside = cardotherside;
    }

    public String getCardotherside() {
        return cardotherside;
    }

    public void setDrivinglicensepositive(String drivinglicensepositive) {
        this.drivinglicensepositive = drivinglicensepositive;
    }

    public String getDrivinglicensepositive() {
        return drivinglicensepositive;
    }

    public void setDrivinglicenseother(String drivinglicenseother) {
        this.drivinglicenseother = drivinglicenseother;
    }

    public String getDrivinglicenseother() {
        return drivinglicenseother;
    }

    public void setMemloginid(String memloginid) {
        this.memloginid = memloginid;
    }

    public String getMemloginid() {
        return memloginid;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getIsdefault() {
        return isdefault;
    }
}
