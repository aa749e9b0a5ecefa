package com.dornevan.yyxq.model;

/**
 * The member's balance: the total, the prepaid part and the gift part.
 */
public class RechargeMoneyBean {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private double AllAmount;
        private double AdvancePayment;
        private double GiftAmount;

        public double getAllAmount() {
            return AllAmount;
        }

        public double getAdvancePayment() {
            return AdvancePayment;
        }

        public double getGiftAmount() {
            return GiftAmount;
        }
    }
}
