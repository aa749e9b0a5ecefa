/*
 * Wraps a single package-private tip string behind a read-only getter.
 */
package com.dornevan.yyxq.model;

public class RequestOrderBean {

    String tip;

    public String getTip() {
        return tip;
    }
}
