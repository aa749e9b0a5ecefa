/*
 * Holds a list of entries, each a flat record of strings, ints, one double and five Object fields,
 * with get/set pairs and no logic of its own. Nothing here parses or checks values: times stay
 * strings, ints such as IsAudit or IsDeleted stay raw numbers, and ParValue stays a String while
 * ConditionsMoney is a double. Comparing those two therefore needs the caller to parse ParValue
 * first. VoucherGuid is the one field that has a getter but no setter.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class StoreHomeCouponBean {

    /**
     * Null until setData is called. The setter stores the caller's list reference without copying
     * it.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so entries can be created without an enclosing StoreHomeCouponBean.
     */
    public static class DataBean {
        /**
         * Typed Object, like CreateUser, ModifyUser, ProductCategoryCode and SubstationID, so the
         * runtime type is whatever was assigned. Callers must check it with instanceof before
         * casting, or a wrong cast throws ClassCastException.
         */
        private Object ShopMemLoginID;
        private String SkinImage;
        private Object CreateUser;
        /**
         * CreateTime, ModifyTime, AuditTime, StartTime, EndTime and ShelfTime are plain strings,
         * so comparing or ordering them needs parsing outside this class.
         */
        private String CreateTime;
        private Object ModifyUser;
        private String ModifyTime;
        /**
         * Int fields default to 0 when never set, so a 0 from these getters cannot be told apart
         * from a missing value.
         */
        private int OrderID;
        private int IsAudit;
        private String AuditTime;
        private int IsDeleted;
        private int Type;
        private String StartTime;
        private String EndTime;
        private Object ProductCategoryCode;
        private String ProductCategoryName;
        private int IsSys;
        private int VoucherType;
        private String ShelfTime;
        /**
         * Guid and VoucherGuid are separate fields: getGuid and getVoucherGuid each read their own
         * field, even when both hold equal text.
         */
        private String Guid;
        private String ParValue;
        private String Name;
        private int Circulation;
        private String Validity;
        private int EveryOnlyNumber;
        private int IsCondition;
        /**
         * The only double in the record; any int or String field has to be converted before
         * arithmetic with it.
         */
        private double ConditionsMoney;
        private Object SubstationID;

        /**
         * Getter without a setter. No code in this class assigns VoucherGuid, so it reads null
         * unless it is filled from inside the class or by reflection.
         */
        public String getVoucherGuid() {
            return VoucherGuid;
        }

        private String VoucherGuid;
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

        /**
         * Typed Object here, while ShoppingCart keeps its SubstationID as a String, so copying a
         * value between the two needs a cast or a conversion.
         */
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
