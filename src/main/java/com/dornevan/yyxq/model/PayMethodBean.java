/*
 * Holds the settings of one payment method as plain strings, read back through getters only:
 * identity, merchant credentials, key pair, fee settings, audit fields and flags. No method or
 * constructor in this class assigns a field. Each field therefore stays null unless something
 * outside these methods fills it, and each getter returns the stored reference unchanged. The
 * block comment above the fields shows sample values for each key.
 */
package com.dornevan.yyxq.model;

public class PayMethodBean {

    /**
     * Guid : 97
     * Name : 支付宝
     * MerchantCode :
     * SecretKey :
     * SecondKey :
     * Pwd :
     * Partner :
     * Email :
     * Memo :
     * Charge : 0.00
     * IsPercent : 0
     * IsCOD : 0
     * OrderID : 0
     * CreateUser :
     * CreateTime :
     * ModifyUser :
     * ModifyTime :
     * IsDeleted : 0
     * ForAdvancePayment : 1
     * PublicKey : YOUR_PUBLIC_KEY
     * PaymentType : 20001
     * PayType : 5
     * PrivateKey : YOUR_PRIVATE_KEY
     * IsShow : 1
     */

    private String guid;
    private String name;
    private String merchantcode;
    private String secretkey;
    private String secondkey;
    private String pwd;
    private String isshow;
    private String partner;
    private String email;
    private String memo;
    /**
     * Numbers and flags are kept as text, not numeric types. The sample shows charge as 0.00, and
     * ispercent, iscod, isdeleted and foradvancepayment as 0 or 1. Callers must parse charge
     * before doing arithmetic on it and compare the flags as strings, for example
     * "1".equals(getIscod()).
     */
    private String charge;
    private String ispercent;
    private String iscod;
    private String orderid;
    private String createuser;
    private String createtime;
    private String modifyuser;
    private String modifytime;
    private String isdeleted;
    private String foradvancepayment;
    private String public_key;
    /**
     * paymenttype and paytype are separate fields, and the sample gives them different values
     * (20001 and 5), so one cannot stand in for the other.
     */
    private String paymenttype;
    private String paytype;
    private String private_key;

    public String getGuid() {
        return guid;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public String getName() {
        return name;
    }

    public String getMerchantcode() {
        return merchantcode;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getSecondkey() {
        return secondkey;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPartner() {
        return partner;
    }

    public String getEmail() {
        return email;
    }

    public String getMemo() {
        return memo;
    }

    public String getCharge() {
        return charge;
    }

    public String getIspercent() {
        return ispercent;
    }

    public String getIscod() {
        return iscod;
    }

    public String getOrderid() {
        return orderid;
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

    public String getIsdeleted() {
        return isdeleted;
    }

    public String getForadvancepayment() {
        return foradvancepayment;
    }

    public String getPublic_key() {
        return public_key;
    }
    public String getPaytype() {
        return paytype;
    }
    public String getPrivate_key(){
        return private_key;
    }
    /**
     * isshow is also a text flag, shown as 1 in the sample, so it needs a string comparison rather
     * than a boolean test.
     */
    public String getIsshow() {
        return isshow;
    }
}
