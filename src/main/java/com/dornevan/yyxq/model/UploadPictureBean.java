/*
 * Holds a success string and a tip string, readable only through getters.
 */
package com.dornevan.yyxq.model;

public class UploadPictureBean {

    String success;
    String tip;


    public String getSuccess() {
        return success;
    }

    public String getTip() {
        return tip;
    }


}
