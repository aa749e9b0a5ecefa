/*
 * Holds a list of available coupons together with a count; each coupon is a DataBean with
 * identity, face value, validity, condition, audit, type and timing fields. The outer object only
 * wraps the list and the count, and DataBean carries every per-coupon value through plain getter
 * and setter pairs with no logic of their own. Nothing here computes or validates anything, so
 * values such as the count and the face value stay as strings exactly as they were set.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * 可用优惠券
 *
 */

public class CouponsListModel {

    /**
     * Count is kept as a String, not a number, so callers must parse it and handle null or
     * non-numeric text themselves. It is not derived from the size of Data and can disagree with
     * it.
     */
    private String Count;
    /**
     * This is null until set, and getData returns this same list reference, so changes a caller
     * makes to the returned list show up in the model.
     */
    private List<DataBean> Data;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One coupon record. Int and double fields default to 0 and references default to null until
     * set, so an unset flag reads the same as a stored 0.
     */
    public static class DataBean {

        /**
         * This is the coupon's identifier as a String; compare it with equals, not ==.
         */
        private String Guid;
        /**
         * ParValue is the face value kept as text. Turning it into a number for arithmetic is left
         * to the caller, which must cope with null or malformed strings.
         */
        private String ParValue;
        private String Name;
        /**
         * Fields typed Object, like this one, accept any value, so code that reads them must check
         * the runtime type before casting.
         */
        private Object PayPwd;
        private int Circulation;
        /**
         * Validity, like the other time fields StartTime, EndTime, CreateTime and ShelfTime, is
         * kept as an unparsed String, and no format is enforced here.
         */
        private String Validity;
        private int EveryOnlyNumber;
        /**
         * IsCondition is an int flag and ConditionsMoney a double. This class does not link them,
         * so any rule combining them lives with the caller.
         */
        private int IsCondition;
        /**
         * As a double, this amount is subject to binary rounding, so comparing it with money
         * values computed elsewhere may need a tolerance.
         */
        private double ConditionsMoney;
        private Object ShopMemLoginID;
        private String SkinImage;
        private Object RealName;
        private Object CreateUser;
        private String CreateTime;
        private Object ModifyUser;
        private String ModifyTime;
        /**
         * OrderID, IsAudit, IsDeleted, IsSys and the other int codes are stored raw, with no range
         * or allowed-value check on set.
         */
        private int OrderID;
        private int IsAudit;
        private int MemberType;
        private String AuditTime;
        private int IsDeleted;
        private int Type;
        private String StartTime;
        private Object SubstationID;
        private String EndTime;
        private Object ProductCategoryCode;
        private String ProductCategoryName;
        private int IsSys;
        private int VoucherType;
        private String ShelfTime;
        /**
         * HaveGetCount is an independent int. Nothing compares it with Circulation or
         * EveryOnlyNumber, so any limit check belongs to the caller.
         */
        private int HaveGetCount;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getParValue() {
            return ParValue;
        }

        public void setParValue(String ParValue) {
            this.ParValue = ParValue;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Object getPayPwd() {
            return PayPwd;
        }

        public void setPayPwd(Object PayPwd) {
            this.PayPwd = PayPwd;
        }

        public int getCirculation() {
            return Circulation;
        }

        public void setCirculation(int Circulation) {
            this.Circulation = Circulation;
        }

        public String getValidity() {
            return Validity;
        }

        public void setValidity(String Validity) {
            this.Validity = Validity;
        }

        public int getEveryOnlyNumber() {
            return EveryOnlyNumber;
        }

        public void setEveryOnlyNumber(int EveryOnlyNumber) {
            this.EveryOnlyNumber = EveryOnlyNumber;
        }

        public int getIsCondition() {
            return IsCondition;
        }

        public void setIsCondition(int IsCondition) {
            this.IsCondition = IsCondition;
        }

        public double getConditionsMoney() {
            return ConditionsMoney;
        }

        public void setConditionsMoney(double ConditionsMoney) {
            this.ConditionsMoney = ConditionsMoney;
        }

        public Object getShopMemLoginID() {
            return ShopMemLoginID;
        }

        public void setShopMemLoginID(Object ShopMemLoginID) {
            this.ShopMemLoginID = ShopMemLoginID;
        }

        public String getSkinImage() {
            return SkinImage;
        }

        public void setSkinImage(String SkinImage) {
            this.SkinImage = SkinImage;
        }

        public Object getRealName() {
            return RealName;
        }

        public void setRealName(Object RealName) {
            this.RealName = RealName;
        }

        public Object getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(Object CreateUser) {
            this.CreateUser = CreateUser;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getModifyUser() {
            return ModifyUser;
        }

        public void setModifyUser(Object ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(int IsAudit) {
            this.IsAudit = IsAudit;
        }

        public int getMemberType() {
            return MemberType;
        }

        public void setMemberType(int MemberType) {
            this.MemberType = MemberType;
        }

        public String getAuditTime() {
            return AuditTime;
        }

        public void setAuditTime(String AuditTime) {
            this.AuditTime = AuditTime;
        }

        public int getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(int IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public Object getSubstationID() {
            return SubstationID;
        }

        public void setSubstationID(Object SubstationID) {
            this.SubstationID = SubstationID;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public Object getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(Object ProductCategoryCode) {
            this.ProductCategoryCode = ProductCategoryCode;
        }

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String ProductCategoryName) {
            this.ProductCategoryName = ProductCategoryName;
        }

        public int getIsSys() {
            return IsSys;
        }

        public void setIsSys(int IsSys) {
            this.IsSys = IsSys;
        }

        public int getVoucherType() {
            return VoucherType;
        }

        public void setVoucherType(int VoucherType) {
            this.VoucherType = VoucherType;
        }

        public String getShelfTime() {
            return ShelfTime;
        }

        public void setShelfTime(String ShelfTime) {
            this.ShelfTime = ShelfTime;
        }

        public int getHaveGetCount() {
            return HaveGetCount;
        }

        public void setHaveGetCount(int HaveGetCount) {
            this.HaveGetCount = HaveGetCount;
        }
    }
}
