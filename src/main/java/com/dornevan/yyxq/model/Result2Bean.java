package com.dornevan.yyxq.model;

/**
 * A plain answer: Code 1 means success, Msg is the text to show.
 */
public class Result2Bean {

    private int Code;
    private String Msg;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }
}
