/*
 * Holds a response envelope of an int code, a msg string and one nested DataBean with the details
 * of a single invoice tied to an order. Both classes are plain holders: each getter returns the
 * field as stored and each setter overwrites it without checks, so null, empty or out-of-range
 * values pass straight through. The outer object holds a reference to its DataBean, and nothing
 * here links code or msg to whether data is filled.
 */
package com.dornevan.yyxq.model;

public class InvoiceDetailModel {

    /**
     * Reads 0 until setCode is called, so a default-built model cannot be told apart from one
     * whose code was explicitly set to 0.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the passed reference rather than a copy, so later setter calls on that same DataBean
     * are seen through getData; passing null makes getData return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an enclosing InvoiceDetailModel instance.
     */
    public static class DataBean {

        private String Guid;
        private String MemLoginID;
        private String OrderInfoGuid;
        private String OrderNumber;
        /**
         * InvoiceType and HeadType are bare int codes with no constants or range checks here, so
         * any int is accepted and an unset one reads 0.
         */
        private int InvoiceType;
        private int HeadType;
        private String InvoiceTitle;
        private String DutyNo;
        private String InvoiceContent;
        /**
         * The two amounts are independent doubles; no method in this class adds, compares or
         * rounds them, and an unset amount reads 0.0.
         */
        private double InvoiceAmount;
        private double OperateGiftAmount;
        private String Email;
        private String RegisterAddress;
        private String RegisterPhone;
        private String BankName;
        private String BankAccount;
        private String DeliveryName;
        private String DeliveryPhone;
        private String DeliveryAddress;
        /**
         * IsSend is an int rather than a boolean, so values other than 0 and 1 are stored
         * unchanged.
         */
        private int IsSend;
        /**
         * Kept as raw text; no date parsing or format check happens here.
         */
        private String CreateTime;

        public String getGuid() {
            return Guid;
        }

        /**
         * The parameter has the same name as the field, so the this. prefix is required; without
         * it the parameter would be assigned to itself and the field would stay null. Every setter
         * in this file follows the same pattern.
         */
        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getOrderInfoGuid() {
            return OrderInfoGuid;
        }

        public void setOrderInfoGuid(String OrderInfoGuid) {
            this.OrderInfoGuid = OrderInfoGuid;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public int getInvoiceType() {
            return InvoiceType;
        }

        public void setInvoiceType(int InvoiceType) {
            this.InvoiceType = InvoiceType;
        }

        public int getHeadType() {
            return HeadType;
        }

        public void setHeadType(int HeadType) {
            this.HeadType = HeadType;
        }

        public String getInvoiceTitle() {
            return InvoiceTitle;
        }

        public void setInvoiceTitle(String InvoiceTitle) {
            this.InvoiceTitle = InvoiceTitle;
        }

        public String getDutyNo() {
            return DutyNo;
        }

        public void setDutyNo(String DutyNo) {
            this.DutyNo = DutyNo;
        }

        public String getInvoiceContent() {
            return InvoiceContent;
        }

        public void setInvoiceContent(String InvoiceContent) {
            this.InvoiceContent = InvoiceContent;
        }

        public double getInvoiceAmount() {
            return InvoiceAmount;
        }

        public void setInvoiceAmount(double InvoiceAmount) {
            this.InvoiceAmount = InvoiceAmount;
        }

        public double getOperateGiftAmount() {
            return OperateGiftAmount;
        }

        public void setOperateGiftAmount(double OperateGiftAmount) {
            this.OperateGiftAmount = OperateGiftAmount;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getRegisterAddress() {
            return RegisterAddress;
        }

        public void setRegisterAddress(String RegisterAddress) {
            this.RegisterAddress = RegisterAddress;
        }

        public String getRegisterPhone() {
            return RegisterPhone;
        }

        public void setRegisterPhone(String RegisterPhone) {
            this.RegisterPhone = RegisterPhone;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankAccount() {
            return BankAccount;
        }

        public void setBankAccount(String BankAccount) {
            this.BankAccount = BankAccount;
        }

        public String getDeliveryName() {
            return DeliveryName;
        }

        public void setDeliveryName(String DeliveryName) {
            this.DeliveryName = DeliveryName;
        }

        public String getDeliveryPhone() {
            return DeliveryPhone;
        }

        public void setDeliveryPhone(String DeliveryPhone) {
            this.DeliveryPhone = DeliveryPhone;
        }

        public String getDeliveryAddress() {
            return DeliveryAddress;
        }

        public void setDeliveryAddress(String DeliveryAddress) {
            this.DeliveryAddress = DeliveryAddress;
        }

        public int getIsSend() {
            return IsSend;
        }

        public void setIsSend(int IsSend) {
            this.IsSend = IsSend;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
