/*
 * Holds one brand, and optionally one model, as Strings: brand identity and logos, sort and
 * visibility flags, audit fields, model count, character and model fields. Most fields have a
 * getter and setter, but characterid, characterdesc, modelid and modelname have getters only, so
 * they can only be filled through reflection. sortLetters is separate from firstletter and is set
 * on its own.
 */
package com.dornevan.yyxq.model;

public class BrandChoiceBean {

    private String guid;
    private String brandid;
    private String brandname;
    private String firstletter;
    private String brandlogo;
    private String appbrandlogo;
    /**
     * Sort order is a String, so ordering by it compares text unless it is parsed: as text, "10"
     * sorts before "9".
     */
    private String brandsort;
    /**
     * isshow and isdelete are text flags, not booleans; callers compare their strings.
     */
    private String isshow;
    private String branddescribe;
    private String nvarchar1;
    private String nvarchar2;
    /**
     * Creator, creation time, modifier and modification time are all plain text, with no format
     * check.
     */
    private String createuser;
    private String createtime;
    private String modifyuser;
    private String modifytime;
    private String isdelete;
    /**
     * modelcount is text, so it must be parsed before it is used as a number.
     */
    private String modelcount;
    private String characterid;
    private String characterdesc;
    /**
     * Model id and name have no setters, unlike the brand fields above.
     */
    private String modelid;
    private String modelname;
    /**
     * Not linked to firstletter in this class: setSortLetters is the only way it changes, and it
     * stays null until that is called.
     */
    private String sortLetters;

    public String getCharacterid() {
        return characterid;
    }

    public String getModelid() {
        return modelid;
    }

    public String getModelname() {
        return modelname;
    }

    public String getGuid() {
        return guid;
    }

    public String getBrandid() {
        return brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public String getBrandlogo() {
        return brandlogo;
    }

    public String getAppbrandlogo() {
        return appbrandlogo;
    }

    public String getBrandsort() {
        return brandsort;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getBranddescribe() {
        return branddescribe;
    }

    public String getNvarchar1() {
        return nvarchar1;
    }

    public String getNvarchar2() {
        return nvarchar2;
    }

    public String getCreateuser() {
        return createuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getModifyuser() {
        return modifyuser;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getModelcount() {
        return modelcount;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }

    public void setBrandlogo(String brandlogo) {
        this.brandlogo = brandlogo;
    }

    public void setAppbrandlogo(String appbrandlogo) {
        this.appbrandlogo = appbrandlogo;
    }

    public void setBrandsort(String brandsort) {
        this.brandsort = brandsort;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setBranddescribe(String branddescribe) {
        this.branddescribe = branddescribe;
    }

    public void setNvarchar1(String nvarchar1) {
        this.nvarchar1 = nvarchar1;
    }

    public void setNvarchar2(String nvarchar2) {
        this.nvarchar2 = nvarchar2;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setModifyuser(String modifyuser) {
        this.modifyuser = modifyuser;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setModelcount(String modelcount) {
        this.modelcount = modelcount;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCharacterdesc() {
        return characterdesc;
    }
}
