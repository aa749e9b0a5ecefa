package com.dornevan.yyxq.model;

/**
 * Postage of one shop's goods to a province: a fee such as "12.00", or "包邮".
 */
public class PostageModel {

    private String Data;

    public String getData() {
        return Data;
    }
}
