/*
 * Carries the answer to a registration: a numeric code, a message text and, in the nested Data
 * object, the new member login ID field.
 */
package com.dornevan.yyxq.model;

/**
 * The answer to a registration: {"Code","Msg","Data":{"NewMemLoginID"}}.
 */
public class RegistResultModel {

    private int Code;
    private String Msg;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String NewMemLoginID;

        public String getNewMemLoginID() {
            return NewMemLoginID;
        }
    }
}
