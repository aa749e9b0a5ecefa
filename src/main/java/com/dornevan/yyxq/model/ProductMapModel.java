/*
 * Holds one response: a status envelope (Count, Code, Msg, IsDecrypt) plus a list of DataBean
 * records, each a flat set of product, shop, price, stock, flag, date and location values. The
 * class has no logic, since each accessor only reads or writes one field, so values arrive through
 * the setters or through a mapper that fills the fields directly. Nothing is checked or derived,
 * so a reader gets exactly what was last stored, or 0, 0.0 or null for anything never set. Both
 * classes implement Serializable, so an instance can go through Java serialization only if every
 * object it references can too.
 */
package com.dornevan.yyxq.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping fields or methods changes that value, and older serialized forms then fail
 * to read with InvalidClassException.
 */
public class ProductMapModel implements java.io.Serializable {

    /**
     * Stored apart from Data, and nothing here compares it with Data.size(). A Count of 20
     * alongside a list of 10 entries is kept as it is.
     */
    private int Count;
    /**
     * No value of this status is interpreted here. 0 is both the default for an unset int and a
     * value that can be received, so the two cases read the same.
     */
    private int Code;
    /**
     * Typed Object, so whatever the mapper builds is kept: null, a string or a nested structure.
     * Callers must check the type before casting. RechargeRecordBean types the same slot as
     * String.
     */
    private Object Msg;
    private int IsDecrypt;
    /**
     * Null until set, so iterating over getData() needs a null check first. When this model is
     * serialized, the runtime List class and each DataBean in it must be serializable.
     */
    private List<DataBean> Data;

    /**
     * The JavaBeans property name derived from this getter is "count", while the field is spelled
     * "Count". A mapper that works through fields matches the capitalised key, and one that works
     * through accessors matches the derived name. Renaming either side can leave the value unset
     * at 0.
     */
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

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public int getIsDecrypt() {
        return IsDecrypt;
    }

    public void setIsDecrypt(int IsDecrypt) {
        this.IsDecrypt = IsDecrypt;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list also show up
     * through getData().
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * A static nested class, so a record can be built without an outer ProductMapModel. It
     * implements Serializable on its own so it can be written inside the outer list. Like the
     * outer class, it declares no serialVersionUID.
     */
    public static class DataBean implements Serializable{

        /**
         * OrderID, SystemOrderID and Id are three independent ints. None is derived from another
         * here, and each reads 0 when unset.
         */
        private int OrderID;
        private int SystemOrderID;
        private int Id;
        /**
         * A string identifier kept next to the int Id. Nothing here checks its format or ties it
         * to Id.
         */
        private String Guid;
        private String Name;
        private String ProductNum;
        /**
         * Each code and its display name (brand, series, category) are stored separately. Setting
         * one never updates its partner, so a caller changing a code must also set the matching
         * name.
         */
        private String BrandGuid;
        private String BrandName;
        private String ProductSeriesCode;
        private String ProductSeriesName;
        private String ProductCategoryCode;
        private String ProductCategoryName;
        /**
         * Amounts are binary doubles, so sums can carry rounding. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, which matters when amounts are totalled or compared for equality.
         */
        private double ShopPrice;
        private double MarketPrice;
        /**
         * Stored as given. No price here is reduced by it, and no other amount is computed from
         * it.
         */
        private double MinusFee;
        /**
         * RepertoryCount and RepertoryAlertCount are never compared in this class. A stock of 2
         * under an alert level of 5 triggers nothing here.
         */
        private int RepertoryCount;
        private int RepertoryAlertCount;
        private int SetStock;
        /**
         * Weight and Volume are doubles with no unit given in this class, and no range check is
         * made, so negatives are kept.
         */
        private double Weight;
        private double Volume;
        private int PaymentMode;
        /**
         * These counters are plain ints that the setters overwrite. Nothing here increments them,
         * and any int from -2147483648 to 2147483647 is accepted.
         */
        private int Score;
        private int ClickCount;
        private int CollectCount;
        private int BuyCount;
        private int CommentCount;
        private int SaleNumber;
        private int MonthSale;
        /**
         * Flag-style fields are ints, not booleans, so any value is kept without a range check. An
         * unset flag reads 0.
         */
        private int IsNew;
        private int IsHot;
        private int IsPromotion;
        private int IsRecommend;
        private int IsSystemNew;
        private int IsSystemHot;
        private int IsSystemRecommend;
        private int Ctype;
        private int IsDeleted;
        private int IsBest;
        private int IsSaled;
        private int IsAudit;
        private int IsReal;
        private int IsIllegal;
        private int IsSell;
        private int IsShopNew;
        private int IsShopHot;
        private int IsShopPromotion;
        private int IsShopRecommend;
        private int IsShopGood;
        /**
         * FeeType and the three fee amounts below are stored independently. This class never
         * chooses which fee applies, and it never checks that FeeType matches the amounts that are
         * set.
         */
        private int FeeType;
        private double Post_fee;
        private double Express_fee;
        private double Ems_fee;
        private int ProductState;
        private int PulishType;
        private int Ishundredarea;
        private int IsSystemBest;
        /**
         * Nothing enforces that PresentName, PresentCount or PresentLink are filled when
         * IsSendPresent is set, or empty when it is not.
         */
        private int IsSendPresent;
        private String PresentName;
        private int PresentCount;
        private String PresentLink;
        private String FeeTemplateID;
        private String FeeTemplateName;
        /**
         * Times are raw strings and are never parsed. Comparing them as strings orders by
         * characters, so "9:00" sorts after "10:00" unless every value uses the same zero-padded
         * layout.
         */
        private String CreateTime;
        private String CreateUser;
        private String ModifyTime;
        /**
         * Typed Object, unlike CreateUser's String, so any value the mapper produces is kept. It
         * must hold a Serializable value, or null, when the record is serialized, or writing
         * throws NotSerializableException.
         */
        private Object ModifyUser;
        private String SaleTime;
        private String DeSaleTime;
        private String StartTime;
        private String EndTime;
        private String Keywords;
        private String Description;
        private String OriginalImage;
        private String ThumbImage;
        private String SmallImage;
        /**
         * A single String, not a list. Splitting it into several images is left to callers.
         */
        private String MultiImages;
        private String Instruction;
        private String Detail;
        /**
         * Object like ModifyUser and VideoDetail, with the same serialization rule: a
         * non-serializable value here makes writing the record fail.
         */
        private Object Wap_detail_url;
        private String Wap_desc;
        private String AddressCode;
        private String AddressValue;
        private String MemLoginID;
        private String ShopName;
        /**
         * These two dates are raw strings with the same comparison caveat as the other time
         * fields. No order between them is checked.
         */
        private String DepositPayEndDate;
        private String BalancePayStartDate;
        private int IsAution;
        private String SubstationID;
        /**
         * Deposit, Balance and their percentages sit side by side. Nothing here derives any of
         * them from another or from ShopPrice, so they can disagree.
         */
        private double Deposit;
        private double DepositPercentage;
        private double Balance;
        private double BalancePercentage;
        private String UnitName;
        private Object VideoDetail;
        private double SettlementPrice;
        private double PretendServiceCharge;
        private String ProductTag;
        private String ShopAddress;
        /**
         * Coordinates and Distance are strings, so numeric use needs parsing. Double.parseDouble
         * throws NumberFormatException on "" or on non-numeric text, and throws
         * NullPointerException on null.
         */
        private String Longitude;
        private String Latitude;
        private String ProductSign;
        private String Distance;

        public String getShopAddress() {
            return ShopAddress;
        }

        /**
         * The parameter differs from the field only in case, which is why no this. is needed.
         * Renaming the parameter to ShopAddress would make this line assign the parameter to
         * itself and leave the field unchanged.
         */
        public void setShopAddress(String shopAddress) {
            ShopAddress = shopAddress;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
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

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getProductNum() {
            return ProductNum;
        }

        public void setProductNum(String ProductNum) {
            this.ProductNum = ProductNum;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public void setShopPrice(double ShopPrice) {
            this.ShopPrice = ShopPrice;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(double MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public int getRepertoryCount() {
            return RepertoryCount;
        }

        public void setRepertoryCount(int RepertoryCount) {
            this.RepertoryCount = RepertoryCount;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getInstruction() {
            return Instruction;
        }

        public void setInstruction(String Instruction) {
            this.Instruction = Instruction;
        }

        public String getBrandGuid() {
            return BrandGuid;
        }

        public void setBrandGuid(String BrandGuid) {
            this.BrandGuid = BrandGuid;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getProductSeriesCode() {
            return ProductSeriesCode;
        }

        public void setProductSeriesCode(String ProductSeriesCode) {
            this.ProductSeriesCode = ProductSeriesCode;
        }

        public String getProductSeriesName() {
            return ProductSeriesName;
        }

        public void setProductSeriesName(String ProductSeriesName) {
            this.ProductSeriesName = ProductSeriesName;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String ProductCategoryCode) {
            this.ProductCategoryCode = ProductCategoryCode;
        }

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String ProductCategoryName) {
            this.ProductCategoryName = ProductCategoryName;
        }

        public String getOriginalImage() {
            return OriginalImage;
        }

        public void setOriginalImage(String OriginalImage) {
            this.OriginalImage = OriginalImage;
        }

        public String getThumbImage() {
            return ThumbImage;
        }

        public void setThumbImage(String ThumbImage) {
            this.ThumbImage = ThumbImage;
        }

        public String getSmallImage() {
            return SmallImage;
        }

        public void setSmallImage(String SmallImage) {
            this.SmallImage = SmallImage;
        }

        public String getMultiImages() {
            return MultiImages;
        }

        public void setMultiImages(String MultiImages) {
            this.MultiImages = MultiImages;
        }

        public int getClickCount() {
            return ClickCount;
        }

        public void setClickCount(int ClickCount) {
            this.ClickCount = ClickCount;
        }

        public int getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(int CollectCount) {
            this.CollectCount = CollectCount;
        }

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int BuyCount) {
            this.BuyCount = BuyCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getSaleNumber() {
            return SaleNumber;
        }

        public void setSaleNumber(int SaleNumber) {
            this.SaleNumber = SaleNumber;
        }

        public int getMonthSale() {
            return MonthSale;
        }

        public void setMonthSale(int MonthSale) {
            this.MonthSale = MonthSale;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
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

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(int IsAudit) {
            this.IsAudit = IsAudit;
        }

        public int getIsNew() {
            return IsNew;
        }

        public void setIsNew(int IsNew) {
            this.IsNew = IsNew;
        }

        public int getIsHot() {
            return IsHot;
        }

        public void setIsHot(int IsHot) {
            this.IsHot = IsHot;
        }

        public int getIsPromotion() {
            return IsPromotion;
        }

        public void setIsPromotion(int IsPromotion) {
            this.IsPromotion = IsPromotion;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public int getIsBest() {
            return IsBest;
        }

        public void setIsBest(int IsBest) {
            this.IsBest = IsBest;
        }

        public int getFeeType() {
            return FeeType;
        }

        public void setFeeType(int FeeType) {
            this.FeeType = FeeType;
        }

        /**
         * The getter keeps the underscore, so the property name derived from it is "post_fee". The
         * same applies to Express_fee, Ems_fee and the Wap fields.
         */
        public double getPost_fee() {
            return Post_fee;
        }

        public void setPost_fee(double Post_fee) {
            this.Post_fee = Post_fee;
        }

        public double getExpress_fee() {
            return Express_fee;
        }

        public void setExpress_fee(double Express_fee) {
            this.Express_fee = Express_fee;
        }

        public double getEms_fee() {
            return Ems_fee;
        }

        public void setEms_fee(double Ems_fee) {
            this.Ems_fee = Ems_fee;
        }

        public int getIsReal() {
            return IsReal;
        }

        public void setIsReal(int IsReal) {
            this.IsReal = IsReal;
        }

        public int getIsSell() {
            return IsSell;
        }

        public void setIsSell(int IsSell) {
            this.IsSell = IsSell;
        }

        public int getIsShopNew() {
            return IsShopNew;
        }

        public void setIsShopNew(int IsShopNew) {
            this.IsShopNew = IsShopNew;
        }

        public int getIsShopHot() {
            return IsShopHot;
        }

        public void setIsShopHot(int IsShopHot) {
            this.IsShopHot = IsShopHot;
        }

        public int getIsShopPromotion() {
            return IsShopPromotion;
        }

        public void setIsShopPromotion(int IsShopPromotion) {
            this.IsShopPromotion = IsShopPromotion;
        }

        public int getIsShopRecommend() {
            return IsShopRecommend;
        }

        public void setIsShopRecommend(int IsShopRecommend) {
            this.IsShopRecommend = IsShopRecommend;
        }

        public int getIsShopGood() {
            return IsShopGood;
        }

        public void setIsShopGood(int IsShopGood) {
            this.IsShopGood = IsShopGood;
        }

        public String getFeeTemplateID() {
            return FeeTemplateID;
        }

        public void setFeeTemplateID(String FeeTemplateID) {
            this.FeeTemplateID = FeeTemplateID;
        }

        public String getFeeTemplateName() {
            return FeeTemplateName;
        }

        public void setFeeTemplateName(String FeeTemplateName) {
            this.FeeTemplateName = FeeTemplateName;
        }

        public double getMinusFee() {
            return MinusFee;
        }

        public void setMinusFee(double MinusFee) {
            this.MinusFee = MinusFee;
        }

        public String getWap_desc() {
            return Wap_desc;
        }

        public void setWap_desc(String Wap_desc) {
            this.Wap_desc = Wap_desc;
        }

        /**
         * Returns the raw Object as stored. Callers must check its type before treating it as
         * text.
         */
        public Object getWap_detail_url() {
            return Wap_detail_url;
        }

        public void setWap_detail_url(Object Wap_detail_url) {
            this.Wap_detail_url = Wap_detail_url;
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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(String CreateUser) {
            this.CreateUser = CreateUser;
        }

        public String getSaleTime() {
            return SaleTime;
        }

        public void setSaleTime(String SaleTime) {
            this.SaleTime = SaleTime;
        }

        public String getDeSaleTime() {
            return DeSaleTime;
        }

        public void setDeSaleTime(String DeSaleTime) {
            this.DeSaleTime = DeSaleTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getProductState() {
            return ProductState;
        }

        public void setProductState(int ProductState) {
            this.ProductState = ProductState;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public int getCtype() {
            return Ctype;
        }

        public void setCtype(int Ctype) {
            this.Ctype = Ctype;
        }

        public int getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(int IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public int getIsSaled() {
            return IsSaled;
        }

        public void setIsSaled(int IsSaled) {
            this.IsSaled = IsSaled;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getSetStock() {
            return SetStock;
        }

        public void setSetStock(int SetStock) {
            this.SetStock = SetStock;
        }

        /**
         * The accessor is spelled like the field, so any mapping by name must use "PulishType" or
         * its derived "pulishType" exactly.
         */
        public int getPulishType() {
            return PulishType;
        }

        public void setPulishType(int PulishType) {
            this.PulishType = PulishType;
        }

        public int getIsSystemRecommend() {
            return IsSystemRecommend;
        }

        public void setIsSystemRecommend(int IsSystemRecommend) {
            this.IsSystemRecommend = IsSystemRecommend;
        }

        public int getIsSystemHot() {
            return IsSystemHot;
        }

        public void setIsSystemHot(int IsSystemHot) {
            this.IsSystemHot = IsSystemHot;
        }

        public int getSystemOrderID() {
            return SystemOrderID;
        }

        public void setSystemOrderID(int SystemOrderID) {
            this.SystemOrderID = SystemOrderID;
        }

        public int getRepertoryAlertCount() {
            return RepertoryAlertCount;
        }

        public void setRepertoryAlertCount(int RepertoryAlertCount) {
            this.RepertoryAlertCount = RepertoryAlertCount;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public void setSubstationID(String SubstationID) {
            this.SubstationID = SubstationID;
        }

        public double getDeposit() {
            return Deposit;
        }

        public void setDeposit(double Deposit) {
            this.Deposit = Deposit;
        }

        public double getDepositPercentage() {
            return DepositPercentage;
        }

        public void setDepositPercentage(double DepositPercentage) {
            this.DepositPercentage = DepositPercentage;
        }

        public String getDepositPayEndDate() {
            return DepositPayEndDate;
        }

        public void setDepositPayEndDate(String DepositPayEndDate) {
            this.DepositPayEndDate = DepositPayEndDate;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public double getBalancePercentage() {
            return BalancePercentage;
        }

        public void setBalancePercentage(double BalancePercentage) {
            this.BalancePercentage = BalancePercentage;
        }

        public String getBalancePayStartDate() {
            return BalancePayStartDate;
        }

        public void setBalancePayStartDate(String BalancePayStartDate) {
            this.BalancePayStartDate = BalancePayStartDate;
        }

        /**
         * The accessor mirrors the field's spelling, so the derived property is "isAution".
         */
        public int getIsAution() {
            return IsAution;
        }

        public void setIsAution(int IsAution) {
            this.IsAution = IsAution;
        }

        public double getWeight() {
            return Weight;
        }

        public void setWeight(double Weight) {
            this.Weight = Weight;
        }

        public double getVolume() {
            return Volume;
        }

        public void setVolume(double Volume) {
            this.Volume = Volume;
        }

        public Object getVideoDetail() {
            return VideoDetail;
        }

        public void setVideoDetail(Object VideoDetail) {
            this.VideoDetail = VideoDetail;
        }

        public int getPaymentMode() {
            return PaymentMode;
        }

        public void setPaymentMode(int PaymentMode) {
            this.PaymentMode = PaymentMode;
        }

        /**
         * The lowercase "hundred" means the derived property is "ishundredarea". A key spelled
         * with other casing would not match through accessors.
         */
        public int getIshundredarea() {
            return Ishundredarea;
        }

        public void setIshundredarea(int Ishundredarea) {
            this.Ishundredarea = Ishundredarea;
        }

        public int getIsIllegal() {
            return IsIllegal;
        }

        public void setIsIllegal(int IsIllegal) {
            this.IsIllegal = IsIllegal;
        }

        public int getIsSendPresent() {
            return IsSendPresent;
        }

        public void setIsSendPresent(int IsSendPresent) {
            this.IsSendPresent = IsSendPresent;
        }

        public String getPresentName() {
            return PresentName;
        }

        public void setPresentName(String PresentName) {
            this.PresentName = PresentName;
        }

        public int getPresentCount() {
            return PresentCount;
        }

        public void setPresentCount(int PresentCount) {
            this.PresentCount = PresentCount;
        }

        public String getPresentLink() {
            return PresentLink;
        }

        public void setPresentLink(String PresentLink) {
            this.PresentLink = PresentLink;
        }

        public int getIsSystemNew() {
            return IsSystemNew;
        }

        public void setIsSystemNew(int IsSystemNew) {
            this.IsSystemNew = IsSystemNew;
        }

        public int getIsSystemBest() {
            return IsSystemBest;
        }

        public void setIsSystemBest(int IsSystemBest) {
            this.IsSystemBest = IsSystemBest;
        }

        public String getProductTag() {
            return ProductTag;
        }

        public void setProductTag(String ProductTag) {
            this.ProductTag = ProductTag;
        }

        /**
         * SettlementPrice and PretendServiceCharge are doubles set independently. Neither is
         * computed from ShopPrice or from each other here.
         */
        public double getSettlementPrice() {
            return SettlementPrice;
        }

        public void setSettlementPrice(double SettlementPrice) {
            this.SettlementPrice = SettlementPrice;
        }

        public double getPretendServiceCharge() {
            return PretendServiceCharge;
        }

        public void setPretendServiceCharge(double PretendServiceCharge) {
            this.PretendServiceCharge = PretendServiceCharge;
        }

        public String getProductSign() {
            return ProductSign;
        }

        public void setProductSign(String ProductSign) {
            this.ProductSign = ProductSign;
        }
    }
}
