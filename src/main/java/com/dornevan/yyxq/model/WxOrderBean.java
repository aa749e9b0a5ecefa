/*
 * Carries a Status string and a prepay_id string, exposed read-only through getters.
 */
package com.dornevan.yyxq.model;

public class WxOrderBean {


    String Status;

    String prepay_id;

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getStatus() {
        return Status;
    }
}
