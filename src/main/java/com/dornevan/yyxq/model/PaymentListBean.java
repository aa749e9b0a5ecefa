/*
 * Wraps a list of small payment entries, each holding a guid, a name and a payment type as text.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class PaymentListBean {
    private List<PaymentList> PaymentList;

    /**
     * Nothing here assigns the list, so this returns null unless it was filled from outside.
     */
    public List<PaymentListBean.PaymentList> getPaymentList() {
        return PaymentList;
    }

    public static class PaymentList{
      String Guid;
      String NAME;
      String PaymentType;

        public String getGuid() {
            return Guid;
        }

        public String getNAME() {
            return NAME;
        }

        public String getPaymentType() {
            return PaymentType;
        }
    }
}
