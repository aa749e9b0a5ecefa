/*
 * Read-only record of one balance operation: type, description, several money amounts, a gift
 * amount, an order number and a date. All of these are private Strings with getters only.
 */
package com.dornevan.yyxq.model;

public class BalanceDetailsBean {

    private String guid;
    private String operatetype;
    private String describe;
    /**
     * Money fields are Strings, so any arithmetic or comparison between them needs parsing first,
     * and null must be handled.
     */
    private String currentadvancepayment;
    private String operatemoney;
    private String lastoperatemoney;
    private String operategiftamount;
    private String ordernumber;
    private String date;

    public String getGuid() {
        return guid;
    }

    public String getOperatetype() {
        return operatetype;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCurrentadvancepayment() {
        return currentadvancepayment;
    }

    public String getOperatemoney() {
        return operatemoney;
    }

    public String getLastoperatemoney() {
        return lastoperatemoney;
    }

    public String getOperategiftamount() {
        return operategiftamount;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getDate() {
        return date;
    }
}
