/*
 * Holds one product-detail record as plain mutable objects: an outer envelope with status fields
 * (Code, Count, Msg, IsDecrypt) and a Data payload, a DataBean carrying the product's own fields,
 * and a ShopInfoModelBean nested inside DataBean for the shop. A caller reaches shop data by
 * following references: getData returns the stored DataBean, and its getShopInfoModel returns the
 * stored ShopInfoModelBean, so each link may be null and must be checked. No method computes,
 * validates or copies anything. Each getter returns its field and each setter overwrites it, so
 * calls may come in any order and the last setter wins. Every class uses the implicit public
 * no-argument constructor, which leaves numbers at zero and references at null until they are set.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * The outer envelope declares no constructor, equals or hashCode. Two envelopes holding equal
 * field values are therefore unequal under equals, which falls back to object identity, and they
 * do not match each other as keys in a HashMap.
 */
public class ProductDetailModel {

    /**
     * The payload reference stays null until setData is called. On an envelope that was never
     * filled, a chained call such as getData().getName() throws NullPointerException.
     */
    private DataBean Data;
    /**
     * Count is a primitive int, so it reads 0 both when it was never set and when it was set to 0
     * explicitly.
     */
    private int Count;
    /**
     * Code is a primitive int with no range check. An unset Code reads 0, so a caller that tests
     * Code cannot tell a missing value from an explicit 0.
     */
    private int Code;
    /**
     * Msg is typed as Object, so it can hold a String, null or any other value. Readers must test
     * its runtime type with instanceof before casting, or the cast throws ClassCastException.
     */
    private Object Msg;
    /**
     * IsDecrypt is a plain int rather than a boolean, so any integer can be stored, and it
     * defaults to 0.
     */
    private int IsDecrypt;

    /**
     * Returns the stored DataBean itself, not a copy. Changes made through the returned object are
     * seen by every other holder of this envelope.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Replaces the payload reference without a null check. Passing null makes every later getData
     * call return null until another DataBean is set.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    /**
     * Returns Msg exactly as stored, including null, so the caller decides how to turn it into
     * text.
     */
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
     * DataBean is declared static, so it can be created as new ProductDetailModel.DataBean()
     * without an enclosing envelope; a non-static inner class would need one. Besides the block of
     * fields below, it has five more fields (BuyNum, BuyPrice, SpecName, SpecValue, Guid) that are
     * declared further down among the accessors.
     */
    public static class DataBean {

        /**
         * Id is a primitive int, so it reads 0 until set, and 0 is also a legal stored value.
         */
        private int Id;
        private String Name;
        private String ProductNum;
        /**
         * Prices are held as double, so sums of them follow binary floating-point rounding. For
         * example, 0.1 + 0.2 evaluates to 0.30000000000000004, so comparing such sums with == can
         * fail.
         */
        private double ShopPrice;
        private double MarketPrice;
        /**
         * RepertoryCount is an int with no lower bound, so negative values are stored as given.
         */
        private int RepertoryCount;
        private String UnitName;
        /**
         * Detail is typed as Object, so its runtime type has to be checked before use, as with
         * every other Object-typed field here.
         */
        private Object Detail;
        private String Instruction;
        private String BrandGuid;
        private String BrandName;
        private String ProductSeriesCode;
        private Object ProductSeriesName;
        private String ProductCategoryCode;
        private Object ProductCategoryName;
        /**
         * The four image fields are single Strings held apart from ImagesList. Setting MultiImages
         * does not update ImagesList, and setting ImagesList does not update MultiImages.
         */
        private String OriginalImage;
        private String ThumbImage;
        private String SmallImage;
        private String MultiImages;
        /**
         * These counters are Java ints, limited to 2147483647. They are stored as given; none of
         * them is recomputed from the others, so BuyCount and SaleNumber can disagree.
         */
        private int ClickCount;
        private int CollectCount;
        private int BuyCount;
        private int CommentCount;
        private int SaleNumber;
        private int MonthSale;
        private String Description;
        private String Keywords;
        /**
         * In this class AddressCode and AddressValue are both Object, while in ShopInfoModelBean
         * AddressValue is a String. Copying one class's value into the other needs a cast or a
         * conversion.
         */
        private Object AddressCode;
        private Object AddressValue;
        private String MemLoginID;
        private String ShopName;
        /**
         * Each Is* field is a plain int with no range check, so values other than 0 and 1 can be
         * stored. For a stored 2, a test written as == 1 and a test written as != 0 give different
         * answers.
         */
        private int IsAudit;
        private int IsNew;
        private int IsHot;
        private int IsPromotion;
        private int IsRecommend;
        private int IsBest;
        private int FeeType;
        /**
         * The three fee fields are independent doubles. None of them is derived from FeeType or
         * FeeTemplateID, so changing FeeType leaves the fees as they were.
         */
        private double Post_fee;
        private double Express_fee;
        private double Ems_fee;
        private int IsReal;
        private int IsSell;
        private int IsShopNew;
        private int IsShopHot;
        private int IsShopPromotion;
        private int IsShopRecommend;
        private int IsShopGood;
        /**
         * FeeTemplateID is a String, while FeeTemplateName is an Object. Only the ID can be used
         * as text without a type check.
         */
        private String FeeTemplateID;
        private Object FeeTemplateName;
        private double MinusFee;
        private String Wap_desc;
        private Object Wap_detail_url;
        private Object ModifyUser;
        /**
         * The time fields are raw Strings. Ordering them with String.compareTo compares
         * characters, not moments in time, so they have to be parsed before any date comparison.
         */
        private String ModifyTime;
        private String CreateTime;
        private Object CreateUser;
        private String SaleTime;
        private String DeSaleTime;
        private String StartTime;
        private String EndTime;
        /**
         * ProductState, Score and Ctype are bare ints, and the class has no constants or enum for
         * their values.
         */
        private int ProductState;
        private int Score;
        private int Ctype;
        private int IsDeleted;
        private int IsSaled;
        private int OrderID;
        private int SetStock;
        private int PulishType;
        private int IsSystemRecommend;
        private int IsSystemHot;
        private int SystemOrderID;
        private int RepertoryAlertCount;
        private String SubstationID;
        /**
         * Deposit, DepositPercentage, Balance and BalancePercentage are stored separately. Setting
         * one does not update the others, so no sum or ratio between them is kept in step.
         */
        private double Deposit;
        private double DepositPercentage;
        private String DepositPayEndDate;
        private double Balance;
        private double BalancePercentage;
        private String BalancePayStartDate;
        /**
         * IsAution is used as it stands through getIsAution and setIsAution.
         */
        private int IsAution;
        private double Weight;
        private double Volume;
        private Object VideoDetail;
        private int PaymentMode;
        /**
         * This field alone starts in lower case, and its accessors are named getIshundredarea and
         * setIshundredarea. Tooling that derives field names from accessor names has to match that
         * spelling exactly.
         */
        private int ishundredarea;
        private int IsIllegal;
        private int IsSendPresent;
        /**
         * PresentName and PresentLink are Object, while PresentCount is an int that defaults to 0.
         * They are set separately, and nothing keeps the three consistent.
         */
        private Object PresentName;
        private int PresentCount;
        private Object PresentLink;
        private int IsSystemNew;
        private int IsSystemBest;
        private String ProductTag;
        /**
         * SettlementPrice and the two service-charge doubles are stored as given and are never
         * derived from ShopPrice.
         */
        private double SettlementPrice;
        private double PretendServiceCharge;
        private String ProductSign;
        private double NightPretendServiceCharge;
        /**
         * ShopID here is an int, while ShopInfoModelBean.ShopID is a String. Comparing them needs
         * a conversion such as Integer.parseInt, which throws NumberFormatException on a blank or
         * non-numeric string.
         */
        private int ShopID;
        /**
         * ShopInfoModel stays null until set, so callers must check it before reading shop fields.
         */
        private ShopInfoModelBean ShopInfoModel;
        /**
         * ImagesList holds whatever List reference was last set, or null.
         */
        private List<String> ImagesList;

        /**
         * Reads BuyNum, which is declared further down in the class. Java allows an instance field
         * to be used in a method regardless of where the field is declared.
         */
        public int getBuyNum() {
            return BuyNum;
        }

        /**
         * The parameter is named buyNum, in lower camel case, so it does not shadow the field and
         * the assignment needs no this prefix. The SpecName and SpecValue setters rely on the same
         * naming.
         */
        public void setBuyNum(int buyNum) {
            BuyNum = buyNum;
        }

        public double getBuyPrice() {
            return BuyPrice;
        }

        public void setBuyPrice(double buyPrice) {
            BuyPrice = buyPrice;
        }

        /**
         * BuyNum and BuyPrice default to 0 and 0.0. Nothing in the class fills them from BuyCount
         * or ShopPrice.
         */
        private  int BuyNum  ;
        private  double BuyPrice ;

        public String getSpecName() {
            return SpecName;
        }

        public void setSpecName(String specName) {
            SpecName = specName;
        }

        public String getSpecValue() {
            return SpecValue;
        }

        public void setSpecValue(String specValue) {
            SpecValue = specValue;
        }

        /**
         * SpecName and SpecValue are independent Strings that default to null. Setting one leaves
         * the other unchanged.
         */
        private   String SpecName ;
        private   String SpecValue ;

        /**
         * DataBean's Guid is a separate field from ShopInfoModelBean's Guid. Setting one never
         * changes the other.
         */
        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        /**
         * Guid is declared after its accessors, and like the other fields it is null until setGuid
         * is called.
         */
        private  String Guid ;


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

        /**
         * Returns the Object as stored. A caller expecting text needs an instanceof String check
         * first.
         */
        public Object getDetail() {
            return Detail;
        }

        public void setDetail(Object Detail) {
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

        public Object getProductSeriesName() {
            return ProductSeriesName;
        }

        public void setProductSeriesName(Object ProductSeriesName) {
            this.ProductSeriesName = ProductSeriesName;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String ProductCategoryCode) {
            this.ProductCategoryCode = ProductCategoryCode;
        }

        public Object getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(Object ProductCategoryName) {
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

        /**
         * Returns the Object as stored, which may be null.
         */
        public Object getAddressCode() {
            return AddressCode;
        }

        public void setAddressCode(Object AddressCode) {
            this.AddressCode = AddressCode;
        }

        public Object getAddressValue() {
            return AddressValue;
        }

        public void setAddressValue(Object AddressValue) {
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

        public Object getFeeTemplateName() {
            return FeeTemplateName;
        }

        public void setFeeTemplateName(Object FeeTemplateName) {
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

        public Object getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(Object CreateUser) {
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
         * Reads the lower-case field ishundredarea.
         */
        public int getIshundredarea() {
            return ishundredarea;
        }

        public void setIshundredarea(int ishundredarea) {
            this.ishundredarea = ishundredarea;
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

        public Object getPresentName() {
            return PresentName;
        }

        public void setPresentName(Object PresentName) {
            this.PresentName = PresentName;
        }

        public int getPresentCount() {
            return PresentCount;
        }

        public void setPresentCount(int PresentCount) {
            this.PresentCount = PresentCount;
        }

        public Object getPresentLink() {
            return PresentLink;
        }

        public void setPresentLink(Object PresentLink) {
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

        public double getNightPretendServiceCharge() {
            return NightPretendServiceCharge;
        }

        public void setNightPretendServiceCharge(double NightPretendServiceCharge) {
            this.NightPretendServiceCharge = NightPretendServiceCharge;
        }

        /**
         * Returns the nested shop bean itself, not a copy. Edits made through the result change
         * this DataBean's shop data.
         */
        public ShopInfoModelBean getShopInfoModel() {
            return ShopInfoModel;
        }

        public void setShopInfoModel(ShopInfoModelBean ShopInfoModel) {
            this.ShopInfoModel = ShopInfoModel;
        }

        /**
         * Returns the int shop identifier, which is 0 when it was never set.
         */
        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        /**
         * Returns the stored list itself. Adding to or removing from the result changes this
         * bean's list, and the result is null if setImagesList was never called.
         */
        public List<String> getImagesList() {
            return ImagesList;
        }

        /**
         * Keeps the caller's List reference rather than a copy. Later changes the caller makes to
         * that list show through getImagesList.
         */
        public void setImagesList(List<String> ImagesList) {
            this.ImagesList = ImagesList;
        }

        /**
         * ShopInfoModelBean is nested static inside DataBean, so it is created as new
         * ProductDetailModel.DataBean.ShopInfoModelBean() without any enclosing instance. Apart
         * from the five Object fields (Tel, AddressCode, CompanyIntroduce, Distance), every field
         * is a String, including ones that hold counts or coordinates.
         */
        public static class ShopInfoModelBean {

            /**
             * The Guid, Name and ShopName fields are independent of DataBean's Guid and ShopName.
             * The class copies nothing between them.
             */
            private String Guid;
            private String Name;
            private String ShopName;
            private String ShopID;
            private String ShopUrl;
            private String SalesRange;
            private String Email;
            /**
             * Tel is an Object while Phone is a String. Only Phone can be used as text without a
             * type check.
             */
            private Object Tel;
            private String Phone;
            private String Address;
            private Object AddressCode;
            private String AddressValue;
            private Object CompanyIntroduce;
            private String MainGoods;
            private String Banner;
            private String ApplyTime;
            private String MemLoginID;
            /**
             * ClickCount and CollectCount are Strings here but ints in DataBean. Arithmetic on
             * them needs Integer.parseInt, which throws NumberFormatException on a non-numeric
             * value and on null.
             */
            private String ClickCount;
            private String ShopReputation;
            private String CollectCount;
            private String Pic;
            /**
             * The rating fields are kept as Strings, and the class never converts them to numbers.
             * A caller that wants numeric comparisons has to parse them, and should handle
             * NumberFormatException.
             */
            private String HaoPingLV;
            private String ShopSpeed;
            private String ShopAttitude;
            private String ShopCharacter;
            private String SpeedBL;
            private String AttitudeBL;
            private String CharacterBL;
            /**
             * Longitude and Latitude are Strings. Double.parseDouble turns them into numbers, but
             * it throws NullPointerException on null and NumberFormatException on non-numeric
             * text.
             */
            private String Longitude;
            private String Latitude;
            /**
             * Distance is an Object that is never computed from Longitude and Latitude; it holds
             * only what was set.
             */
            private Object Distance;
            /**
             * IsContainTag is a String here, unlike the int Is* flags in DataBean, so a test
             * against 1 needs the text "1" or a parse.
             */
            private String IsContainTag;
            private String ShopTags;
            private String ShopCategoryID;
            private String ShopSignName;
            /**
             * The distribution fields and DayTimeInterval are free Strings with no format check.
             * The class never splits or parses them.
             */
            private String DistributionUnit;
            private String DistributionRange;
            private String RangeFree;
            private String NightDistributionUnit;
            private String DayTimeInterval;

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
             * Returns the String shop identifier, which differs in type from DataBean.getShopID.
             */
            public String getShopID() {
                return ShopID;
            }

            public void setShopID(String ShopID) {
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

            public String getEmail() {
                return Email;
            }

            public void setEmail(String Email) {
                this.Email = Email;
            }

            /**
             * Returns Tel as an Object, which may be null or of any runtime type.
             */
            public Object getTel() {
                return Tel;
            }

            public void setTel(Object Tel) {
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

            public Object getAddressCode() {
                return AddressCode;
            }

            public void setAddressCode(Object AddressCode) {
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

            public String getClickCount() {
                return ClickCount;
            }

            public void setClickCount(String ClickCount) {
                this.ClickCount = ClickCount;
            }

            public String getShopReputation() {
                return ShopReputation;
            }

            public void setShopReputation(String ShopReputation) {
                this.ShopReputation = ShopReputation;
            }

            public String getCollectCount() {
                return CollectCount;
            }

            public void setCollectCount(String CollectCount) {
                this.CollectCount = CollectCount;
            }

            public String getPic() {
                return Pic;
            }

            public void setPic(String Pic) {
                this.Pic = Pic;
            }

            public String getHaoPingLV() {
                return HaoPingLV;
            }

            public void setHaoPingLV(String HaoPingLV) {
                this.HaoPingLV = HaoPingLV;
            }

            public String getShopSpeed() {
                return ShopSpeed;
            }

            public void setShopSpeed(String ShopSpeed) {
                this.ShopSpeed = ShopSpeed;
            }

            public String getShopAttitude() {
                return ShopAttitude;
            }

            public void setShopAttitude(String ShopAttitude) {
                this.ShopAttitude = ShopAttitude;
            }

            public String getShopCharacter() {
                return ShopCharacter;
            }

            public void setShopCharacter(String ShopCharacter) {
                this.ShopCharacter = ShopCharacter;
            }

            public String getSpeedBL() {
                return SpeedBL;
            }

            public void setSpeedBL(String SpeedBL) {
                this.SpeedBL = SpeedBL;
            }

            public String getAttitudeBL() {
                return AttitudeBL;
            }

            public void setAttitudeBL(String AttitudeBL) {
                this.AttitudeBL = AttitudeBL;
            }

            public String getCharacterBL() {
                return CharacterBL;
            }

            public void setCharacterBL(String CharacterBL) {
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

            /**
             * Returns Distance as stored, null until setDistance is called.
             */
            public Object getDistance() {
                return Distance;
            }

            public void setDistance(Object Distance) {
                this.Distance = Distance;
            }

            public String getIsContainTag() {
                return IsContainTag;
            }

            /**
             * Stores the String as given, so "1", "true" or an empty string are all accepted.
             */
            public void setIsContainTag(String IsContainTag) {
                this.IsContainTag = IsContainTag;
            }

            public String getShopTags() {
                return ShopTags;
            }

            public void setShopTags(String ShopTags) {
                this.ShopTags = ShopTags;
            }

            public String getShopCategoryID() {
                return ShopCategoryID;
            }

            public void setShopCategoryID(String ShopCategoryID) {
                this.ShopCategoryID = ShopCategoryID;
            }

            public String getShopSignName() {
                return ShopSignName;
            }

            public void setShopSignName(String ShopSignName) {
                this.ShopSignName = ShopSignName;
            }

            public String getDistributionUnit() {
                return DistributionUnit;
            }

            public void setDistributionUnit(String DistributionUnit) {
                this.DistributionUnit = DistributionUnit;
            }

            public String getDistributionRange() {
                return DistributionRange;
            }

            public void setDistributionRange(String DistributionRange) {
                this.DistributionRange = DistributionRange;
            }

            public String getRangeFree() {
                return RangeFree;
            }

            public void setRangeFree(String RangeFree) {
                this.RangeFree = RangeFree;
            }

            public String getNightDistributionUnit() {
                return NightDistributionUnit;
            }

            public void setNightDistributionUnit(String NightDistributionUnit) {
                this.NightDistributionUnit = NightDistributionUnit;
            }

            /**
             * Returns the raw interval string, null until setDayTimeInterval is called. Splitting
             * or parsing it is left to the caller.
             */
            public String getDayTimeInterval() {
                return DayTimeInterval;
            }

            public void setDayTimeInterval(String DayTimeInterval) {
                this.DayTimeInterval = DayTimeInterval;
            }
        }
    }
}
