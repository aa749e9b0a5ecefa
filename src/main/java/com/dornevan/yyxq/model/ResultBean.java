/*
 * Models a reply made of a code, a message, two result strings, a boolean read from the key
 * return, and a nested amount holder.
 */
package com.dornevan.yyxq.model;

import com.google.gson.annotations.SerializedName;

public class ResultBean {

    int code;
    String msg;
    /**
     * Gson matches field names case-sensitively by default, so RESULT and result bind to two
     * different keys.
     */
    String RESULT;
    String result;
    /**
     * return is a Java keyword, so this key is mapped onto a field with a different name.
     */
    @SerializedName("return")
    boolean returnr;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRESULT() {
        return RESULT;
    }

    public String getResult() {
        return result;
    }

    public boolean getReturnr() {
        return returnr;
    }

    public DataBean getData() {
        return data;
    }

    public void setDataX(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private double OperateGiftAmount;

        public double getOperateGiftAmount() {
            return OperateGiftAmount;
        }

        public void setOperateGiftAmount(double operateGiftAmount) {
            OperateGiftAmount = operateGiftAmount;
        }
    }
}
