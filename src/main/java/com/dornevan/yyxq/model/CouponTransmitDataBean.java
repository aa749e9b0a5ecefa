/*
 * Carries one coupon selection between parts of the app: a tag, the chosen coupon's GUID and face
 * value, the GUID chosen before it, and two list positions. The constructor sets all six fields at
 * once. Every field also has a plain getter and setter, so the object stays mutable after it is
 * created.
 */
package com.dornevan.yyxq.model;

/**
 * 优惠券信息
 *
 */
public class CouponTransmitDataBean {

    /**
     * type标识
     */
    private int tag;
    //选中优惠券的GuID,没有选中的话为null
    private String VoucherGuid;
    //优惠券面额value
    private String VoucherMoney;
    //还没选中的时候上个优惠券GuID,没有的话为null
    private String beforeVoucherGuid;
    //传送下数据时候选中的优惠券处于第几个（position值）
    private int position;
    //点击的优惠券的position用于比较选中的时候position的大小
    private int choosePosition;

    /**
     * Arguments go straight into fields with no checks. Null GUIDs and any int positions,
     * including negative ones, are stored exactly as given.
     */
    public CouponTransmitDataBean(int tag, String voucherGuid, String voucherMoney, String beforeVoucherGuid, int position, int choosePosition) {
        this.tag = tag;
        VoucherGuid = voucherGuid;
        VoucherMoney = voucherMoney;
        this.beforeVoucherGuid = beforeVoucherGuid;
        this.position = position;
        this.choosePosition = choosePosition;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getVoucherGuid() {
        return VoucherGuid;
    }

    public void setVoucherGuid(String voucherGuid) {
        VoucherGuid = voucherGuid;
    }

    public String getVoucherMoney() {
        return VoucherMoney;
    }

    public void setVoucherMoney(String voucherMoney) {
        VoucherMoney = voucherMoney;
    }

    public String getBeforeVoucherGuid() {
        return beforeVoucherGuid;
    }

    public void setBeforeVoucherGuid(String beforeVoucherGuid) {
        this.beforeVoucherGuid = beforeVoucherGuid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
