/*
 * Wraps a single status string, read through getStatu and null until assigned.
 */
package com.dornevan.yyxq.model;

public class CouponReceiveBean {

    String statu;

    public String getStatu() {
        return statu;
    }
}
