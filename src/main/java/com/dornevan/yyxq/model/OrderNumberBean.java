/*
 * Holds two string values, orderindex and ordercount, exposed through getters only.
 */
package com.dornevan.yyxq.model;

public class OrderNumberBean {

    private String orderindex;
    private String ordercount;

    public String getOrderindex() {
        return orderindex;
    }

    public String getOrdercount() {
        return ordercount;
    }
}
