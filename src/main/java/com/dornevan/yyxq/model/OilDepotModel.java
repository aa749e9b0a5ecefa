/*
 * Holds a list of shop records, each a plain container of string, number and Object-typed fields
 * with a getter and setter per field and no other logic. A caller gets the list through getData
 * and then reads each record through its accessors. Nothing here validates, converts or links
 * fields, so every value comes back exactly as it was set. The outer class and its records share
 * no state other than the list reference, which setData stores as given.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class OilDepotModel {

    /**
     * Null until setData is called, so getData returns null rather than an empty list; callers
     * that iterate it must check for null first.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show through getData, and changes made through getData reach the caller's list.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so a record can be created without an outer OilDepotModel instance.
     * Numeric fields default to 0 or 0.0 when never set, so an unset ShopID or ClickCount reads as
     * 0 and can't be told apart from a real zero.
     */
    public static class DataBean {
        private String Address;
        private String AddressCode;
        private String AddressValue;
        private String ApplyTime;
        private double AttitudeBL;
        private String Banner;
        private double CharacterBL;
        private int ClickCount;
        private int CollectCount;
        /**
         * Fields typed Object, such as this one, carry no compile-time type, and their getters
         * return the stored value unchanged. Callers must check the runtime type before casting.
         */
        private Object CompanyIntroduce;
        private Object DistributionRange;
        private Object DistributionUnit;
        private Object Email;
        private String Guid;
        private double HaoPingLV;
        private Object IsContainTag;
        /**
         * Coordinates are stored as strings, not numbers. Any caller that computes with them has
         * to parse them and handle null or non-numeric text itself.
         */
        private String Latitude;
        private String Longitude;
        private String MainGoods;
        private String MemLoginID;
        private String Name;
        private String Phone;
        private Object Pic;
        private Object RangeFree;
        private String SalesRange;
        private Object ShopAttitude;
        private String ShopCategoryID;
        private Object ShopCharacter;
        private Object ShopDetailAddress;
        private int ShopID;
        private String ShopName;
        private int ShopReputation;
        private Object ShopSpeed;
        private String ShopTags;
        private String ShopUrl;
        private double SpeedBL;
        private String Tel;
        /**
         * Also a string, and never derived here from Latitude and Longitude; it holds only what
         * setDistance stored.
         */
        private String Distance;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        /**
         * Returns an int, while ShopCategoryID, Guid and MemLoginID are strings. Comparing ShopID
         * with those string identifiers needs an explicit conversion.
         */
        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        public void setShopUrl(String ShopUrl) {
            this.ShopUrl = ShopUrl;
        }

        public String getSalesRange() {
            return SalesRange;
        }

        public void setSalesRange(String SalesRange) {
            this.SalesRange = SalesRange;
        }


        /**
         * Returns the raw Object. Even if a String was stored, callers still have to cast it
         * before they can use String methods.
         */
        public Object getEmail() {
            return Email;
        }

        public void setEmail(Object Email) {
            this.Email = Email;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddressCode() {
            return AddressCode;
        }

        public void setAddressCode(String AddressCode) {
            this.AddressCode = AddressCode;
        }

        public String getAddressValue() {
            return AddressValue;
        }

        public void setAddressValue(String AddressValue) {
            this.AddressValue = AddressValue;
        }

        public Object getCompanyIntroduce() {
            return CompanyIntroduce;
        }

        public void setCompanyIntroduce(Object CompanyIntroduce) {
            this.CompanyIntroduce = CompanyIntroduce;
        }

        public String getMainGoods() {
            return MainGoods;
        }

        public void setMainGoods(String MainGoods) {
            this.MainGoods = MainGoods;
        }

        public String getBanner() {
            return Banner;
        }

        public void setBanner(String Banner) {
            this.Banner = Banner;
        }

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public int getClickCount() {
            return ClickCount;
        }

        public void setClickCount(int ClickCount) {
            this.ClickCount = ClickCount;
        }

        public int getShopReputation() {
            return ShopReputation;
        }

        public void setShopReputation(int ShopReputation) {
            this.ShopReputation = ShopReputation;
        }

        public int getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(int CollectCount) {
            this.CollectCount = CollectCount;
        }

        public Object getPic() {
            return Pic;
        }

        public void setPic(Object Pic) {
            this.Pic = Pic;
        }

        /**
         * A plain double with no range check. The setter accepts any value, including negatives or
         * NaN.
         */
        public double getHaoPingLV() {
            return HaoPingLV;
        }

        public void setHaoPingLV(double HaoPingLV) {
            this.HaoPingLV = HaoPingLV;
        }

        public Object getShopSpeed() {
            return ShopSpeed;
        }

        public void setShopSpeed(Object ShopSpeed) {
            this.ShopSpeed = ShopSpeed;
        }

        public Object getShopAttitude() {
            return ShopAttitude;
        }

        public void setShopAttitude(Object ShopAttitude) {
            this.ShopAttitude = ShopAttitude;
        }

        public Object getShopCharacter() {
            return ShopCharacter;
        }

        public void setShopCharacter(Object ShopCharacter) {
            this.ShopCharacter = ShopCharacter;
        }

        /**
         * SpeedBL, AttitudeBL and CharacterBL are doubles held separately from the Object-typed
         * ShopSpeed, ShopAttitude and ShopCharacter. No method here keeps the paired values
         * consistent.
         */
        public double getSpeedBL() {
            return SpeedBL;
        }

        public void setSpeedBL(double SpeedBL) {
            this.SpeedBL = SpeedBL;
        }

        public double getAttitudeBL() {
            return AttitudeBL;
        }

        public void setAttitudeBL(double AttitudeBL) {
            this.AttitudeBL = AttitudeBL;
        }

        public double getCharacterBL() {
            return CharacterBL;
        }

        public void setCharacterBL(double CharacterBL) {
            this.CharacterBL = CharacterBL;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public Object getIsContainTag() {
            return IsContainTag;
        }

        public void setIsContainTag(Object IsContainTag) {
            this.IsContainTag = IsContainTag;
        }

        public String getShopTags() {
            return ShopTags;
        }

        public void setShopTags(String ShopTags) {
            this.ShopTags = ShopTags;
        }

        public Object getShopDetailAddress() {
            return ShopDetailAddress;
        }

        public void setShopDetailAddress(Object ShopDetailAddress) {
            this.ShopDetailAddress = ShopDetailAddress;
        }

        public String getShopCategoryID() {
            return ShopCategoryID;
        }

        public void setShopCategoryID(String ShopCategoryID) {
            this.ShopCategoryID = ShopCategoryID;
        }

        /**
         * Typed Object here, while OrderDetailsBean.Orderinfo keeps same-named DistributionUnit,
         * DistributionRange and RangeFree fields as doubles. Moving a value between the two needs
         * a cast and a numeric conversion.
         */
        public Object getDistributionUnit() {
            return DistributionUnit;
        }

        public void setDistributionUnit(Object DistributionUnit) {
            this.DistributionUnit = DistributionUnit;
        }

        public Object getDistributionRange() {
            return DistributionRange;
        }

        public void setDistributionRange(Object DistributionRange) {
            this.DistributionRange = DistributionRange;
        }

        public Object getRangeFree() {
            return RangeFree;
        }

        public void setRangeFree(Object RangeFree) {
            this.RangeFree = RangeFree;
        }
    }
}
