/*
 * Mutable holder for one selectable voucher: its ids, order number, par value, validity, skin
 * image, a system flag and a conditions amount. Every field except ConditionsMoney has both a
 * getter and a setter.
 */
package com.dornevan.yyxq.model;

public class ChooseCouponsBean {

    private String Guid;
    /**
     * This is the only field with no setter, so it stays null unless written through reflection.
     * Both it and ParValue are Strings and must be parsed before they are compared.
     */
    private String ConditionsMoney;
    private String VoucherGuid;
    private String VoucherOrderNumber;
    private String ParValue;
    private String Validity;
    private String SkinImage;
    private String IsSys;

    public String getConditionsMoney() {
        return ConditionsMoney;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public String getGuid() {
        return Guid;
    }

    public void setVoucherGuid(String VoucherGuid) {
        this.VoucherGuid = VoucherGuid;
    }

    public String getVoucherGuid() {
        return VoucherGuid;
    }

    public void setVoucherOrderNumber(String VoucherOrderNumber) {
        this.VoucherOrderNumber = VoucherOrderNumber;
    }

    public String getVoucherOrderNumber() {
        return VoucherOrderNumber;
    }

    public void setParValue(String ParValue) {
        this.ParValue = ParValue;
    }

    public String getParValue() {
        return ParValue;
    }

    public void setValidity(String Validity) {
        this.Validity = Validity;
    }

    public String getValidity() {
        return Validity;
    }

    public void setSkinImage(String SkinImage) {
        this.SkinImage = SkinImage;
    }

    public String getSkinImage() {
        return SkinImage;
    }

    public void setIsSys(String IsSys) {
        this.IsSys = IsSys;
    }

    public String getIsSys() {
        return IsSys;
    }
}
