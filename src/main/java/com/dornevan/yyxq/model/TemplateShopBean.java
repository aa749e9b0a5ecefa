/*
 * Holds a response made of an int code, a String msg and a list of DataBean records, each record a
 * flat set of shop fields with plain get and set pairs. No method computes or checks anything:
 * each getter returns its field as stored and each setter overwrites it, so the class keeps no
 * invariants of its own. Field types are mixed: flags and counters are mostly int, prices and
 * distances are double, coordinates and identifiers are often String, and many fields are typed
 * Object. Unset int and double fields read as 0, and unset String, Object and List fields read as
 * null.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves code at 0 and msg and data
 * null until they are set.
 */
public class TemplateShopBean {

    /**
     * Any int is accepted; nothing in this class gives particular values a meaning.
     */
    private int code;
    private String msg;
    /**
     * setData stores the list reference it is given without copying it, so later changes to that
     * list show through getData, and passing null stores null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * bean's contents; a fresh bean returns null here, so check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created with new TemplateShopBean.DataBean() without any
     * outer bean. Field names start with a capital letter but the accessors follow get and set
     * naming, so under JavaBeans introspection getShopName maps to a property called shopName
     * while the field itself is ShopName; tools that read fields and tools that read properties
     * see different names.
     */
    public static class DataBean {

        private String Guid;
        private String Name;
        private String ShopName;
        /**
         * ShopID is an int and compares with ==, while String identifiers such as Guid,
         * ShopCategoryID and SubstationID need equals, because == on two equal Strings built
         * separately can be false.
         */
        private int ShopID;
        private String ShopUrl;
        private String SalesRange;
        /**
         * Email, like the other Object-typed fields here, can hold a value of any runtime type or
         * null; code that needs a String must test the type before casting, or the cast throws
         * ClassCastException.
         */
        private Object Email;
        private String Tel;
        private String Phone;
        private String Address;
        private String AddressCode;
        private String AddressValue;
        private Object CompanyIntroduce;
        private String Banner;
        /**
         * Counters are plain int, so they top out at 2147483647, and the setters accept negative
         * values as readily as positive ones.
         */
        private int ClickCount;
        private int CollectCount;
        /**
         * ApplyTime, OpenTime and ModifyTime are Strings, so this class neither parses nor orders
         * them; comparing them as times needs parsing by the caller, since string order matches
         * time order only for fixed-width formats.
         */
        private String ApplyTime;
        private String OpenTime;
        private String ModifyUser;
        private String ModifyTime;
        /**
         * IsAudit and most other Is-prefixed fields are int rather than boolean, so they accept
         * any integer and read as 0 when never set; an unset flag cannot be told apart from one
         * explicitly set to 0.
         */
        private int IsAudit;
        private Object ShopCategory;
        private String MemLoginID;
        private String ShopRank;
        private Object EnsureID;
        private String Memo;
        /**
         * ShopCategoryID is a String while ShopCategory above it is an Object; their setters are
         * independent, so setting one leaves the other unchanged.
         */
        private String ShopCategoryID;
        private int IsHot;
        private int IsVisits;
        private int IsRecommend;
        private int IsDeleted;
        private String TemplateType;
        private String IdentityCard;
        private String CardImage;
        private String PostalCode;
        private String MainGoods;
        private String ShopIntroduce;
        private int IsExpires;
        private int IsClose;
        private int ShopReputation;
        private String RegistrationNum;
        private String CompanName;
        private String LegalPerson;
        /**
         * Held as double, so decimal amounts are binary approximations; for example 0.1 + 0.2
         * evaluates to 0.30000000000000004, which matters when amounts are compared with == after
         * arithmetic.
         */
        private double RegisteredCapital;
        private String BusinessTerm;
        private String BusinessScope;
        private String BusinessLicense;
        /**
         * OrderID and SystemOrderID default to 0, so if records are sorted by them, one built
         * without these values sorts as if it had order 0.
         */
        private int OrderID;
        private Object ShopBrandName;
        private Object ShopBrandGuid;
        private int IsPayMentShop;
        private int CompanIsAudit;
        private Object CompanAuditTime;
        private int IdentityIsAudit;
        private Object IdentityAuditTime;
        private Object CompanAuditFailedReason;
        /**
         * Coordinates are kept as Strings; converting with Double.parseDouble throws
         * NumberFormatException for an empty or non-numeric value and NullPointerException for
         * null.
         */
        private String Longitude;
        private String Latitude;
        private int IsIntegralShop;
        /**
         * ShopType, ShopSaleType and FunType are bare int codes; no constant or enum in this file
         * names their values, and the setters accept any integer.
         */
        private int ShopType;
        private Object AuditFailedReason;
        private Object AuditTime;
        private Object OperateUser;
        private Object ManageBySite;
        private String SubstationID;
        private int IsSystemRecommend;
        private int SystemOrderID;
        /**
         * Unlike the int Is-fields around it, IsSystemHot is typed Object, so it can be null and
         * needs a type check before it can be read as a number.
         */
        private Object IsSystemHot;
        private int IsWeiXin;
        /**
         * The four w-prefixed fields start with a lowercase letter, unlike every other field in
         * this record.
         */
        private Object wOpenTime;
        private Object wEndTime;
        private Object wPayMoney;
        private Object wDepartTime;
        private int IsShowMap;
        private int IsProductAduit;
        private int IsOverdue;
        private String Recommenduser;
        private Object BusinessLicenseNumber;
        private Object ShopErpkey;
        private Object ShopErpSecret;
        private String ShopDefindOne;
        private String ShopDefindTwo;
        private int ShopSaleType;
        private String ShopTags;
        private String AlipayAccount;
        private String AlipayAccountName;
        private String CloudBaseNumber;
        /**
         * KuParameter1 to KuParameter6 are six independent Object slots with identical accessor
         * pairs; nothing in the class links or validates them.
         */
        private Object KuParameter1;
        private Object KuParameter2;
        private Object KuParameter3;
        private Object KuParameter4;
        private Object KuParameter5;
        private Object KuParameter6;
        private Object CloudBaseIP;
        /**
         * CloudBasePort is an Object, so a value used as an int port must first be checked for its
         * runtime type and converted.
         */
        private Object CloudBasePort;
        private int IsTemplateShop;
        /**
         * DistributionUnit, DistributionRange, RangeFree and NightDistributionUnit are doubles
         * defaulting to 0.0, so an unset value reads the same as an explicit zero.
         */
        private double DistributionUnit;
        private double DistributionRange;
        /**
         * MarketPrice and ShopPrice share the double representation of RegisteredCapital, with the
         * same rounding behaviour.
         */
        private double MarketPrice;
        private int IsReal;
        private String OriginalImage;
        private double ShopPrice;
        private double RangeFree;
        private int FunType;
        private int SaleNumber;
        private double NightDistributionUnit;
        private String DayTimeInterval;
        private String ProductSign;
        private double Distance;

        /**
         * OriginalImage, ShopPrice, MarketPrice, IsReal, SaleNumber and ProductSign have getters
         * but no setters in this class, so outside code can only read them; they stay 0 or null
         * unless something writes the fields directly.
         */
        public String getOriginalImage() {
            return OriginalImage;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public int getIsReal() {
            return IsReal;
        }

        public int getSaleNumber() {
            return SaleNumber;
        }

        public String getProductSign() {
            return ProductSign;
        }

        public double getDistance() {
            return Distance;
        }

        /**
         * The parameter is the lowercase distance, so the bare name Distance on the left already
         * means the field and no this is needed; renaming the parameter to Distance would make the
         * line assign the parameter to itself and leave the field unchanged.
         */
        public void setDistance(double distance) {
            Distance = distance;
        }

        /**
         * No equals or hashCode is declared, so two DataBean objects with the same Guid compare
         * unequal and both stay in a HashSet; matching records by Guid has to be done explicitly
         * with equals on this value.
         */
        public String getGuid() {
            return Guid;
        }

        /**
         * Here the parameter has the same name as the field, so this.Guid is required to reach the
         * field; the other same-named setters follow this pattern.
         */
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

        public String getBanner() {
            return Banner;
        }

        public void setBanner(String Banner) {
            this.Banner = Banner;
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

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public void setOpenTime(String OpenTime) {
            this.OpenTime = OpenTime;
        }

        public String getModifyUser() {
            return ModifyUser;
        }

        public void setModifyUser(String ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public int getIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(int IsAudit) {
            this.IsAudit = IsAudit;
        }

        public Object getShopCategory() {
            return ShopCategory;
        }

        public void setShopCategory(Object ShopCategory) {
            this.ShopCategory = ShopCategory;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getShopRank() {
            return ShopRank;
        }

        public void setShopRank(String ShopRank) {
            this.ShopRank = ShopRank;
        }

        public Object getEnsureID() {
            return EnsureID;
        }

        public void setEnsureID(Object EnsureID) {
            this.EnsureID = EnsureID;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getShopCategoryID() {
            return ShopCategoryID;
        }

        public void setShopCategoryID(String ShopCategoryID) {
            this.ShopCategoryID = ShopCategoryID;
        }

        public int getIsHot() {
            return IsHot;
        }

        public void setIsHot(int IsHot) {
            this.IsHot = IsHot;
        }

        public int getIsVisits() {
            return IsVisits;
        }

        public void setIsVisits(int IsVisits) {
            this.IsVisits = IsVisits;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public int getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(int IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getTemplateType() {
            return TemplateType;
        }

        public void setTemplateType(String TemplateType) {
            this.TemplateType = TemplateType;
        }

        public String getIdentityCard() {
            return IdentityCard;
        }

        public void setIdentityCard(String IdentityCard) {
            this.IdentityCard = IdentityCard;
        }

        public String getCardImage() {
            return CardImage;
        }

        public void setCardImage(String CardImage) {
            this.CardImage = CardImage;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String PostalCode) {
            this.PostalCode = PostalCode;
        }

        public String getMainGoods() {
            return MainGoods;
        }

        public void setMainGoods(String MainGoods) {
            this.MainGoods = MainGoods;
        }

        public String getShopIntroduce() {
            return ShopIntroduce;
        }

        public void setShopIntroduce(String ShopIntroduce) {
            this.ShopIntroduce = ShopIntroduce;
        }

        public int getIsExpires() {
            return IsExpires;
        }

        public void setIsExpires(int IsExpires) {
            this.IsExpires = IsExpires;
        }

        public int getIsClose() {
            return IsClose;
        }

        public void setIsClose(int IsClose) {
            this.IsClose = IsClose;
        }

        public int getShopReputation() {
            return ShopReputation;
        }

        public void setShopReputation(int ShopReputation) {
            this.ShopReputation = ShopReputation;
        }

        public String getRegistrationNum() {
            return RegistrationNum;
        }

        public void setRegistrationNum(String RegistrationNum) {
            this.RegistrationNum = RegistrationNum;
        }

        public String getCompanName() {
            return CompanName;
        }

        public void setCompanName(String CompanName) {
            this.CompanName = CompanName;
        }

        public String getLegalPerson() {
            return LegalPerson;
        }

        public void setLegalPerson(String LegalPerson) {
            this.LegalPerson = LegalPerson;
        }

        public double getRegisteredCapital() {
            return RegisteredCapital;
        }

        public void setRegisteredCapital(double RegisteredCapital) {
            this.RegisteredCapital = RegisteredCapital;
        }

        public String getBusinessTerm() {
            return BusinessTerm;
        }

        public void setBusinessTerm(String BusinessTerm) {
            this.BusinessTerm = BusinessTerm;
        }

        public String getBusinessScope() {
            return BusinessScope;
        }

        public void setBusinessScope(String BusinessScope) {
            this.BusinessScope = BusinessScope;
        }

        public String getBusinessLicense() {
            return BusinessLicense;
        }

        public void setBusinessLicense(String BusinessLicense) {
            this.BusinessLicense = BusinessLicense;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public Object getShopBrandName() {
            return ShopBrandName;
        }

        public void setShopBrandName(Object ShopBrandName) {
            this.ShopBrandName = ShopBrandName;
        }

        public Object getShopBrandGuid() {
            return ShopBrandGuid;
        }

        public void setShopBrandGuid(Object ShopBrandGuid) {
            this.ShopBrandGuid = ShopBrandGuid;
        }

        public int getIsPayMentShop() {
            return IsPayMentShop;
        }

        public void setIsPayMentShop(int IsPayMentShop) {
            this.IsPayMentShop = IsPayMentShop;
        }

        public int getCompanIsAudit() {
            return CompanIsAudit;
        }

        public void setCompanIsAudit(int CompanIsAudit) {
            this.CompanIsAudit = CompanIsAudit;
        }

        public Object getCompanAuditTime() {
            return CompanAuditTime;
        }

        public void setCompanAuditTime(Object CompanAuditTime) {
            this.CompanAuditTime = CompanAuditTime;
        }

        public int getIdentityIsAudit() {
            return IdentityIsAudit;
        }

        public void setIdentityIsAudit(int IdentityIsAudit) {
            this.IdentityIsAudit = IdentityIsAudit;
        }

        public Object getIdentityAuditTime() {
            return IdentityAuditTime;
        }

        public void setIdentityAuditTime(Object IdentityAuditTime) {
            this.IdentityAuditTime = IdentityAuditTime;
        }

        public Object getCompanAuditFailedReason() {
            return CompanAuditFailedReason;
        }

        public void setCompanAuditFailedReason(Object CompanAuditFailedReason) {
            this.CompanAuditFailedReason = CompanAuditFailedReason;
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

        public int getIsIntegralShop() {
            return IsIntegralShop;
        }

        public void setIsIntegralShop(int IsIntegralShop) {
            this.IsIntegralShop = IsIntegralShop;
        }

        public int getShopType() {
            return ShopType;
        }

        public void setShopType(int ShopType) {
            this.ShopType = ShopType;
        }

        public Object getAuditFailedReason() {
            return AuditFailedReason;
        }

        public void setAuditFailedReason(Object AuditFailedReason) {
            this.AuditFailedReason = AuditFailedReason;
        }

        public Object getAuditTime() {
            return AuditTime;
        }

        public void setAuditTime(Object AuditTime) {
            this.AuditTime = AuditTime;
        }

        public Object getOperateUser() {
            return OperateUser;
        }

        public void setOperateUser(Object OperateUser) {
            this.OperateUser = OperateUser;
        }

        public Object getManageBySite() {
            return ManageBySite;
        }

        public void setManageBySite(Object ManageBySite) {
            this.ManageBySite = ManageBySite;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public void setSubstationID(String SubstationID) {
            this.SubstationID = SubstationID;
        }

        public int getIsSystemRecommend() {
            return IsSystemRecommend;
        }

        public void setIsSystemRecommend(int IsSystemRecommend) {
            this.IsSystemRecommend = IsSystemRecommend;
        }

        public int getSystemOrderID() {
            return SystemOrderID;
        }

        public void setSystemOrderID(int SystemOrderID) {
            this.SystemOrderID = SystemOrderID;
        }

        public Object getIsSystemHot() {
            return IsSystemHot;
        }

        public void setIsSystemHot(Object IsSystemHot) {
            this.IsSystemHot = IsSystemHot;
        }

        public int getIsWeiXin() {
            return IsWeiXin;
        }

        public void setIsWeiXin(int IsWeiXin) {
            this.IsWeiXin = IsWeiXin;
        }

        /**
         * Under JavaBeans naming this getter maps to a property called WOpenTime, because the
         * first two letters after get are both capitals and are left as they are, so the property
         * name differs from the field name wOpenTime; the same holds for the other w-prefixed
         * accessors.
         */
        public Object getWOpenTime() {
            return wOpenTime;
        }

        public void setWOpenTime(Object wOpenTime) {
            this.wOpenTime = wOpenTime;
        }

        public Object getWEndTime() {
            return wEndTime;
        }

        public void setWEndTime(Object wEndTime) {
            this.wEndTime = wEndTime;
        }

        public Object getWPayMoney() {
            return wPayMoney;
        }

        public void setWPayMoney(Object wPayMoney) {
            this.wPayMoney = wPayMoney;
        }

        public Object getWDepartTime() {
            return wDepartTime;
        }

        public void setWDepartTime(Object wDepartTime) {
            this.wDepartTime = wDepartTime;
        }

        public int getIsShowMap() {
            return IsShowMap;
        }

        public void setIsShowMap(int IsShowMap) {
            this.IsShowMap = IsShowMap;
        }

        public int getIsProductAduit() {
            return IsProductAduit;
        }

        public void setIsProductAduit(int IsProductAduit) {
            this.IsProductAduit = IsProductAduit;
        }

        public int getIsOverdue() {
            return IsOverdue;
        }

        public void setIsOverdue(int IsOverdue) {
            this.IsOverdue = IsOverdue;
        }

        public String getRecommenduser() {
            return Recommenduser;
        }

        public void setRecommenduser(String Recommenduser) {
            this.Recommenduser = Recommenduser;
        }

        public Object getBusinessLicenseNumber() {
            return BusinessLicenseNumber;
        }

        public void setBusinessLicenseNumber(Object BusinessLicenseNumber) {
            this.BusinessLicenseNumber = BusinessLicenseNumber;
        }

        public Object getShopErpkey() {
            return ShopErpkey;
        }

        public void setShopErpkey(Object ShopErpkey) {
            this.ShopErpkey = ShopErpkey;
        }

        public Object getShopErpSecret() {
            return ShopErpSecret;
        }

        public void setShopErpSecret(Object ShopErpSecret) {
            this.ShopErpSecret = ShopErpSecret;
        }

        public String getShopDefindOne() {
            return ShopDefindOne;
        }

        public void setShopDefindOne(String ShopDefindOne) {
            this.ShopDefindOne = ShopDefindOne;
        }

        public String getShopDefindTwo() {
            return ShopDefindTwo;
        }

        public void setShopDefindTwo(String ShopDefindTwo) {
            this.ShopDefindTwo = ShopDefindTwo;
        }

        public int getShopSaleType() {
            return ShopSaleType;
        }

        public void setShopSaleType(int ShopSaleType) {
            this.ShopSaleType = ShopSaleType;
        }

        public String getShopTags() {
            return ShopTags;
        }

        public void setShopTags(String ShopTags) {
            this.ShopTags = ShopTags;
        }

        public String getAlipayAccount() {
            return AlipayAccount;
        }

        public void setAlipayAccount(String AlipayAccount) {
            this.AlipayAccount = AlipayAccount;
        }

        public String getAlipayAccountName() {
            return AlipayAccountName;
        }

        public void setAlipayAccountName(String AlipayAccountName) {
            this.AlipayAccountName = AlipayAccountName;
        }

        public String getCloudBaseNumber() {
            return CloudBaseNumber;
        }

        public void setCloudBaseNumber(String CloudBaseNumber) {
            this.CloudBaseNumber = CloudBaseNumber;
        }

        public Object getKuParameter1() {
            return KuParameter1;
        }

        public void setKuParameter1(Object KuParameter1) {
            this.KuParameter1 = KuParameter1;
        }

        public Object getKuParameter2() {
            return KuParameter2;
        }

        public void setKuParameter2(Object KuParameter2) {
            this.KuParameter2 = KuParameter2;
        }

        public Object getKuParameter3() {
            return KuParameter3;
        }

        public void setKuParameter3(Object KuParameter3) {
            this.KuParameter3 = KuParameter3;
        }

        public Object getKuParameter4() {
            return KuParameter4;
        }

        public void setKuParameter4(Object KuParameter4) {
            this.KuParameter4 = KuParameter4;
        }

        public Object getKuParameter5() {
            return KuParameter5;
        }

        public void setKuParameter5(Object KuParameter5) {
            this.KuParameter5 = KuParameter5;
        }

        public Object getKuParameter6() {
            return KuParameter6;
        }

        public void setKuParameter6(Object KuParameter6) {
            this.KuParameter6 = KuParameter6;
        }

        public Object getCloudBaseIP() {
            return CloudBaseIP;
        }

        public void setCloudBaseIP(Object CloudBaseIP) {
            this.CloudBaseIP = CloudBaseIP;
        }

        public Object getCloudBasePort() {
            return CloudBasePort;
        }

        public void setCloudBasePort(Object CloudBasePort) {
            this.CloudBasePort = CloudBasePort;
        }

        public int getIsTemplateShop() {
            return IsTemplateShop;
        }

        public void setIsTemplateShop(int IsTemplateShop) {
            this.IsTemplateShop = IsTemplateShop;
        }

        public double getDistributionUnit() {
            return DistributionUnit;
        }

        public void setDistributionUnit(double DistributionUnit) {
            this.DistributionUnit = DistributionUnit;
        }

        public double getDistributionRange() {
            return DistributionRange;
        }

        public void setDistributionRange(double DistributionRange) {
            this.DistributionRange = DistributionRange;
        }

        public double getRangeFree() {
            return RangeFree;
        }

        public void setRangeFree(double RangeFree) {
            this.RangeFree = RangeFree;
        }

        public int getFunType() {
            return FunType;
        }

        public void setFunType(int FunType) {
            this.FunType = FunType;
        }

        public double getNightDistributionUnit() {
            return NightDistributionUnit;
        }

        public void setNightDistributionUnit(double NightDistributionUnit) {
            this.NightDistributionUnit = NightDistributionUnit;
        }

        /**
         * Stored exactly as given; the class does not split or check the interval text.
         */
        public String getDayTimeInterval() {
            return DayTimeInterval;
        }

        public void setDayTimeInterval(String DayTimeInterval) {
            this.DayTimeInterval = DayTimeInterval;
        }
    }
}
