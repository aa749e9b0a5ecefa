package com.dornevan.yyxq.model;

/**
 * An answer carrying only a Code.
 */
public class Result1Bean {

    private int Code;

    public int getCode() {
        return Code;
    }
}
