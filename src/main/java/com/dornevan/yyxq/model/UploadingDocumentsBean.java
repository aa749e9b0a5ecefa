package com.dornevan.yyxq.model;

/**
 * Answer of a certification photo upload or submit: code 1 is success; for an upload, data is the
 * stored image's path.
 */
public class UploadingDocumentsBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
