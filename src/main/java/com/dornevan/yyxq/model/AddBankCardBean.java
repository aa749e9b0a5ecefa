/*
 * Carries a state string and an info string, both readable only through getters.
 */
package com.dornevan.yyxq.model;

public class AddBankCardBean {

    String state;
    String info;

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }
}
