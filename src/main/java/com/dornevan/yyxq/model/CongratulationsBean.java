/*
 * Read-only pair of a name and a use-day string.
 */
package com.dornevan.yyxq.model;

public class CongratulationsBean {

    String name;
    String useday;

    public String getName() {
        return name;
    }

    public String getUseday() {
        return useday;
    }
}
