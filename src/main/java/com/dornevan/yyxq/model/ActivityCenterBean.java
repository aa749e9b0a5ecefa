package com.dornevan.yyxq.model;

import java.util.List;

/**
 * A list answer read by two screens: the activity centre (StartTime, EndTime, Img, Content, Url)
 * and the wallet's bills (Describe, BillTypeName, TradingTime, PaymentTypeName, PayImage, Amount,
 * AssociatedNumber).
 * Times come as "yyyy-MM-ddTHH:mm:ss", the bill's with fractions of a second.
 */
public class ActivityCenterBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String StartTime;
        private String EndTime;
        private String Img;
        private String Content;
        private String Url;
        private String Describe;
        private String BillTypeName;
        private String TradingTime;
        private String PaymentTypeName;
        private String AssociatedNumber;
        private String PayImage;
        private double Amount;

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getImg() {
            return Img;
        }

        public String getContent() {
            return Content;
        }

        public String getUrl() {
            return Url;
        }

        public String getDescribe() {
            return Describe;
        }

        public String getBillTypeName() {
            return BillTypeName;
        }

        public String getTradingTime() {
            return TradingTime;
        }

        public String getPaymentTypeName() {
            return PaymentTypeName;
        }

        public String getAssociatedNumber() {
            return AssociatedNumber;
        }

        public String getPayImage() {
            return PayImage;
        }

        public double getAmount() {
            return Amount;
        }
    }
}
