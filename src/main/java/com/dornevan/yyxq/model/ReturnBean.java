/*
 * Maps the JSON key return, a Java keyword, onto a readable String field.
 */
package com.dornevan.yyxq.model;

import com.google.gson.annotations.SerializedName;

public class ReturnBean {
    @SerializedName("return")
    String returns;

    public String getReturns() {
        return returns;
    }
}
