package com.dornevan.yyxq.model;

/**
 * The answer to an invoice application: code 1 means accepted, otherwise msg says why not.
 */
public class InvoiceReturnModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
