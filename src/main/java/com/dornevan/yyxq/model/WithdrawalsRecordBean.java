/*
 * Holds one record of money operations as eighteen String fields, each exposed by a getter with no
 * setter and no constructor beyond the implicit one. Every value, including amounts, dates, status
 * codes and the deleted marker, is kept as text, so the class does no parsing, checking or
 * arithmetic. Fields stay null unless something assigns them directly.
 */
package com.dornevan.yyxq.model;

public class WithdrawalsRecordBean {

    private String guid;
    private String operatetype;
    private String ordernumber;
    private String currentadvancepayment;
    /**
     * Amounts are Strings, so arithmetic needs conversion first; for example new
     * BigDecimal("12.50") parses exactly, while null or non-numeric text throws.
     */
    private String operatemoney;
    private String date;
    private String operatestatus;
    private String memo;
    private String usermemo;
    /**
     * A String rather than a flag, so it must be compared with equals and may be null.
     */
    private String isdeleted;
    private String id;
    private String orderstatus;
    private String paymentguid;
    private String paymentname;
    private String memloginid;
    private String bank;
    private String truename;
    private String account;

    public String getGuid() {
        return guid;
    }

    public String getOperatetype() {
        return operatetype;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getCurrentadvancepayment() {
        return currentadvancepayment;
    }

    public String getOperatemoney() {
        return operatemoney;
    }

    public String getDate() {
        return date;
    }

    public String getOperatestatus() {
        return operatestatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getUsermemo() {
        return usermemo;
    }

    public String getMemloginid() {
        return memloginid;
    }

    public String getPaymentguid() {
        return paymentguid;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public String getBank() {
        return bank;
    }

    public String getTruename() {
        return truename;
    }

    public String getAccount() {
        return account;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public String getId() {
        return id;
    }

    public String getOrderstatus() {
        return orderstatus;
    }
}
