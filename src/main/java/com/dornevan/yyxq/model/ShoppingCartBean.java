/*
 * Holds a list of cart rows and lets Android pass single rows between components as Parcel data.
 * The outer bean only stores the list reference through its setter and getter. Each ShoppingCart
 * row is a flat set of strings, ints and doubles with get/set pairs. writeToParcel flattens a row,
 * and the CREATOR field rebuilds it through the Parcel constructor. A Parcel carries values by
 * position, not by name, so those two methods must name the same fields in the same order with
 * matching types.
 */
package com.dornevan.yyxq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShoppingCartBean implements Parcelable {

    /**
     * Null until setShoppingCart is called. The setter keeps the caller's list reference, and the
     * getter returns that same reference, so a change made through either side is seen by the
     * other.
     */
    private List<ShoppingCart> shoppingCart;

    public void setShoppingCart(List<ShoppingCart> shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public List<ShoppingCart> getShoppingCart() {
        return shoppingCart;
    }

    /**
     * One cart row. Its parcel form is a fixed sequence of 30 values: strings, ints and doubles in
     * the order written by writeToParcel.
     */
    public static class ShoppingCart implements Parcelable {
        /**
         * These capitalised names play no part in the parcel form; only the order of the read and
         * write calls matters there.
         */
        private String Guid;
        private String MemLoginID;
        private String ProductGuid;
        private String OriginalImge;
        private String Name;
        private String RepertoryNumber;
        private String Attributes;
        private String ExtensionAttriutes;
        /**
         * One of four int values in the parcel, with IsJoinActivity, IsPresent and RepertoryCount.
         * The other 26 values are 23 strings and 3 doubles.
         */
        private int BuyNumber;
        /**
         * The three prices are doubles sent with writeDouble, so a parcel round trip keeps the
         * exact double value. VoucherMoney, by contrast, is a String and is never parsed here.
         */
        private double ShopPrice;
        private double MarketPrice;
        private double BuyPrice;
        private int IsJoinActivity;
        private int IsPresent;
        private String CreateTime;
        private String ShopID;
        private String ShopName;
        private String SpecificationName;
        private String SpecificationValue;
        private int RepertoryCount;
        private String SubstationID;

        /**
         * Declared apart from the block above, yet in the parcel it sits right after SubstationID
         * as value 22, in both the constructor and writeToParcel.
         */
        private String OilCard;

        public void setOilCard(String oilCard) {
            OilCard = oilCard;
        }

        public String getOilCard() {
            return OilCard;
        }

        private String ProductTag;
        private String VoucherGuid;
        private String VoucherMoney;

        public String getProductTag() {
            return ProductTag;
        }

        public void setProductTag(String productTag) {
            ProductTag = productTag;
        }


        public String getVoucherGuid() {
            return VoucherGuid;
        }

        public void setVoucherGuid(String voucherGuid) {
            VoucherGuid = voucherGuid;
        }

        public String getVoucherMoney() {
            return VoucherMoney;
        }

        public void setVoucherMoney(String voucherMoney) {
            VoucherMoney = voucherMoney;
        }


        private String SellerMsg;
        private String Express;
        private String Surface;
        private String Ems;
        private String Postage;
        public String getSellerMsg() {
            return SellerMsg;
        }

        public void setSellerMsg(String sellerMsg) {
            SellerMsg = sellerMsg;
        }


        public String getExpress() {
            return Express;
        }

        public void setExpress(String express) {
            Express = express;
        }

        public String getSurface() {
            return Surface;
        }

        public void setSurface(String surface) {
            Surface = surface;
        }

        public String getEms() {
            return Ems;
        }

        public void setEms(String ems) {
            Ems = ems;
        }

        public String getPostage() {
            return Postage;
        }

        public void setPostage(String postage) {
            Postage = postage;
        }

        /**
         * Rebuilds a row by reading the 30 values in exactly the order writeToParcel wrote them. A
         * Parcel has no field tags, so a read of the wrong type or at the wrong position shifts
         * every later field. For example, dropping the read of OriginalImge would put the Name
         * text into OriginalImge, the RepertoryNumber text into Name, and so on down the list.
         */
        protected ShoppingCart(Parcel in) {
            Guid = in.readString();
            MemLoginID = in.readString();
            ProductGuid = in.readString();
            OriginalImge = in.readString();
            Name = in.readString();
            RepertoryNumber = in.readString();
            Attributes = in.readString();
            ExtensionAttriutes = in.readString();
            // BuyNumber is the first value that is not a string: one readInt followed by three
            // readDouble calls, matching writeInt and writeDouble in writeToParcel.
            BuyNumber = in.readInt();
            ShopPrice = in.readDouble();
            MarketPrice = in.readDouble();
            BuyPrice = in.readDouble();
            IsJoinActivity = in.readInt();
            IsPresent = in.readInt();
            CreateTime = in.readString();
            ShopID = in.readString();
            ShopName = in.readString();
            SpecificationName = in.readString();
            SpecificationValue = in.readString();
            RepertoryCount = in.readInt();
            SubstationID = in.readString();
            OilCard = in.readString();
            ProductTag = in.readString();
            VoucherGuid = in.readString();
            VoucherMoney = in.readString();
            // SellerMsg to Postage are the last five values. A new field has to be appended after
            // Postage both here and at the same point in writeToParcel, so that both sides agree
            // on its slot.
            SellerMsg = in.readString();
            Express = in.readString();
            Surface = in.readString();
            Ems = in.readString();
            Postage = in.readString();
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getGuid() {
            return Guid;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setProductGuid(String ProductGuid) {
            this.ProductGuid = ProductGuid;
        }

        public String getProductGuid() {
            return ProductGuid;
        }

        public void setOriginalImge(String OriginalImge) {
            this.OriginalImge = OriginalImge;
        }

        public String getOriginalImge() {
            return OriginalImge;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return Name;
        }

        public void setRepertoryNumber(String RepertoryNumber) {
            this.RepertoryNumber = RepertoryNumber;
        }

        public String getRepertoryNumber() {
            return RepertoryNumber;
        }

        public void setAttributes(String Attributes) {
            this.Attributes = Attributes;
        }

        public String getAttributes() {
            return Attributes;
        }

        public void setExtensionAttriutes(String ExtensionAttriutes) {
            this.ExtensionAttriutes = ExtensionAttriutes;
        }

        public String getExtensionAttriutes() {
            return ExtensionAttriutes;
        }

        public void setBuyNumber(int BuyNumber) {
            this.BuyNumber = BuyNumber;
        }

        public int getBuyNumber() {
            return BuyNumber;
        }

        public void setShopPrice(double ShopPrice) {
            this.ShopPrice = ShopPrice;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public void setMarketPrice(double MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public void setBuyPrice(double BuyPrice) {
            this.BuyPrice = BuyPrice;
        }

        public double getBuyPrice() {
            return BuyPrice;
        }

        public void setIsJoinActivity(int IsJoinActivity) {
            this.IsJoinActivity = IsJoinActivity;
        }

        public int getIsJoinActivity() {
            return IsJoinActivity;
        }

        public void setIsPresent(int IsPresent) {
            this.IsPresent = IsPresent;
        }

        public int getIsPresent() {
            return IsPresent;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setSpecificationName(String SpecificationName) {
            this.SpecificationName = SpecificationName;
        }

        public String getSpecificationName() {
            return SpecificationName;
        }

        public void setSpecificationValue(String SpecificationValue) {
            this.SpecificationValue = SpecificationValue;
        }

        public String getSpecificationValue() {
            return SpecificationValue;
        }

        public void setRepertoryCount(int RepertoryCount) {
            this.RepertoryCount = RepertoryCount;
        }

        public int getRepertoryCount() {
            return RepertoryCount;
        }

        public void setSubstationID(String SubstationID) {
            this.SubstationID = SubstationID;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(Guid);
            parcel.writeString(MemLoginID);
            parcel.writeString(ProductGuid);
            parcel.writeString(OriginalImge);
            parcel.writeString(Name);
            parcel.writeString(RepertoryNumber);
            parcel.writeString(Attributes);
            parcel.writeString(ExtensionAttriutes);
            parcel.writeInt(BuyNumber);
            parcel.writeDouble(ShopPrice);
            parcel.writeDouble(MarketPrice);
            parcel.writeDouble(BuyPrice);
            parcel.writeInt(IsJoinActivity);
            parcel.writeInt(IsPresent);
            parcel.writeString(CreateTime);
            parcel.writeString(ShopID);
            parcel.writeString(ShopName);
            parcel.writeString(SpecificationName);
            parcel.writeString(SpecificationValue);
            parcel.writeInt(RepertoryCount);
            parcel.writeString(SubstationID);
            parcel.writeString(OilCard);
            parcel.writeString(ProductTag);
            parcel.writeString(VoucherGuid);
            parcel.writeString(VoucherMoney);
            parcel.writeString(SellerMsg);
            parcel.writeString(Express);
            parcel.writeString(Surface);
            parcel.writeString(Ems);
            parcel.writeString(Postage);
        }

        /**
         * Android looks up this public static field by the name CREATOR when rebuilding a
         * ShoppingCart from a Parcel, so its name and modifiers must stay as they are.
         */
        public static final Parcelable.Creator<ShoppingCart> CREATOR = new Parcelable.Creator<ShoppingCart>() {
            @Override
            public ShoppingCart createFromParcel(Parcel in) {
                return new ShoppingCart(in);
            }

            @Override
            public ShoppingCart[] newArray(int size) {
                // Returns an array of the requested size in which every slot is null.
                return new ShoppingCart[size];
            }
        };
    }

    protected ShoppingCartBean(Parcel in) {
    }

    /**
     * Creator for the outer bean, found by the same CREATOR naming rule; it builds each bean
     * through the Parcel constructor above.
     */
    public static final Creator<ShoppingCartBean> CREATOR = new Creator<ShoppingCartBean>() {
        @Override
        public ShoppingCartBean createFromParcel(Parcel in) {
            return new ShoppingCartBean(in);
        }

        @Override
        public ShoppingCartBean[] newArray(int size) {
            return new ShoppingCartBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
