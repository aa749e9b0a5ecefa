package com.dornevan.yyxq.model;

/**
 * The platform's bank account for offline transfers. Code 1 means Data is present.
 */
public class RemittanceModel {

    private int Code;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String CompanyName;
        private String BankName;
        private String BankNumber;
        /** The bank's interbank line number. */
        private String LineNumber;

        public String getCompanyName() {
            return CompanyName;
        }

        public String getBankName() {
            return BankName;
        }

        public String getBankNumber() {
            return BankNumber;
        }

        public String getLineNumber() {
            return LineNumber;
        }
    }
}
