/*
 * Holds one response envelope (Count, Code, Msg, IsDecrypt) with a list of records, each an
 * amount, a gift, a description, a reference number, a time string and payment type values. Every
 * accessor only reads or writes its field, with no checks or derived values.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * Neither this class nor DataBean implements Serializable, so instances cannot be written with
 * Java serialization.
 */
public class RechargeRecordBean {

    private int Count;
    private int Code;
    /**
     * A String here, where ProductMapModel keeps Msg as Object, so a non-string message value
     * would not map into it as a string.
     */
    private String Msg;
    private int IsDecrypt;
    /**
     * Null until set. Count is stored separately and is never checked against this list's size.
     */
    private List<DataBean> Data;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public int getIsDecrypt() {
        return IsDecrypt;
    }

    public void setIsDecrypt(int IsDecrypt) {
        this.IsDecrypt = IsDecrypt;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Amount and Gift are separate doubles that are never added here. Totals can show binary
         * rounding, as in 0.1 + 0.2 giving 0.30000000000000004.
         */
        private double Amount;
        private double Gift;
        private String Describe;
        private String AssociatedNumber;
        /**
         * Raw text that is never parsed. Ordering by string compares characters, not time.
         */
        private String TradingTime;
        /**
         * PaymentType and PayTypeName are set independently, so nothing keeps the name matching
         * the number.
         */
        private int PaymentType;
        private String PayTypeName;
        private String MemLoginID;

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getGift() {
            return Gift;
        }

        public void setGift(double Gift) {
            this.Gift = Gift;
        }

        public String getAssociatedNumber() {
            return AssociatedNumber;
        }

        public void setAssociatedNumber(String AssociatedNumber) {
            this.AssociatedNumber = AssociatedNumber;
        }

        public String getTradingTime() {
            return TradingTime;
        }

        public void setTradingTime(String TradingTime) {
            this.TradingTime = TradingTime;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public int getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(int PaymentType) {
            this.PaymentType = PaymentType;
        }

        public String getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(String PayTypeName) {
            this.PayTypeName = PayTypeName;
        }
    }
}
