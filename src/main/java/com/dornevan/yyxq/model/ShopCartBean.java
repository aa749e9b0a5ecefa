/*
 * Models a shopping cart as a list of DATABean groups; each group carries order-level values such
 * as phone, voucher, delivery options, price and count, plus a list of DataBean line items. Both
 * nested classes implement Parcelable so they can be passed between Android components. Each
 * writeToParcel writes its fields in a fixed sequence, and the matching Parcel constructor reads
 * them back in that same sequence, with each CREATOR turning a Parcel into a new instance. A group
 * writes its item list with writeTypedList and rebuilds it through DataBean.CREATOR, so the items
 * are flattened inside their parent. Both levels store a boolean check flag as one byte.
 */
package com.dornevan.yyxq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopCartBean implements Parcelable {

    private List<DATABean> DATA;


    protected ShopCartBean(Parcel in) {
    }

    /**
     * Static CREATOR that Parcelable requires: createFromParcel passes the parcel to the protected
     * constructor, and newArray allocates an array of the requested size with null slots.
     */
    public static final Creator<ShopCartBean> CREATOR = new Creator<ShopCartBean>() {
        @Override
        public ShopCartBean createFromParcel(Parcel in) {
            return new ShopCartBean(in);
        }

        @Override
        public ShopCartBean[] newArray(int size) {
            return new ShopCartBean[size];
        }
    };

    public List<DATABean> getDATA() {
        return DATA;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getDATA.
     */
    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel; the same holds
     * for both nested classes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * One group of cart items with shared order-level values; the public no-argument constructor
     * builds one by hand, and the Parcel constructor rebuilds one from a parcel.
     */
    public static class DATABean  implements Parcelable{

        private String Phone;
        private String VoucherGuid;
        private String VoucherMoney;

        private String SellerMsg;
        private String Express;
        private String Surface;
        private String Ems;
        private String Postage;


        private double Price;
        private int Count;
        private String Shop;
        private String ShopID;


        /**
         * Package-private rather than private, so classes in this package can read and write it
         * directly as well as through isCheck and setCheck.
         */
        boolean isCheck;



        private List<DataBean> Data;

        /**
         * Reads fourteen values in a fixed order that differs from the field declarations: Phone,
         * Price, Count, Shop, ShopID, the check byte, SellerMsg, Express, Surface, Ems, Postage,
         * VoucherGuid, VoucherMoney, then the item list. Parcel values carry no names, so
         * writeToParcel must write exactly this sequence, or every later value lands in the wrong
         * field.
         */
        public DATABean(Parcel in) {
            Phone = in.readString();
            Price = in.readDouble();
            Count = in.readInt();
            Shop = in.readString();
            ShopID = in.readString();
            // A byte of 0 reads as false and any other value as true, which matches the 1 or 0
            // that writeToParcel writes.
            isCheck = in.readByte() != 0;
            SellerMsg = in.readString();
            Express = in.readString();
            Surface = in.readString();
            Ems = in.readString();
            Postage = in.readString();
            VoucherGuid = in.readString();
            VoucherMoney = in.readString();
            // createTypedArrayList reads the count stored by writeTypedList and builds each entry
            // with DataBean.CREATOR; a list written as null comes back null, and an empty list
            // comes back as an empty ArrayList.
            Data = in.createTypedArrayList(DataBean.CREATOR);
        }

        /**
         * Leaves every string and the item list null, Price at 0.0, Count at 0 and isCheck false
         * until setters are called.
         */
        public DATABean(){

        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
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
         * This flag belongs to the group; each DataBean in Data keeps its own isCheck, and setting
         * one does not change the other, so select-all behaviour has to walk the list.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Price is a double and Count an int, while VoucherMoney and Postage are strings, so
         * arithmetic that mixes them needs parsing first.
         */
        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getShop() {
            return Shop;
        }

        public void setShop(String shop) {
            Shop = shop;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String shopID) {
            ShopID = shopID;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this group.
         */
        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same fourteen values in the same order that the Parcel constructor reads
         * them; flags is not used. When a field is added, both places must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Phone);
            dest.writeDouble(Price);
            dest.writeInt(Count);
            dest.writeString(Shop);
            dest.writeString(ShopID);
            // The flag is stored as one byte: true becomes 1 and false becomes 0.
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeString(SellerMsg);
            dest.writeString(Express);
            dest.writeString(Surface);
            dest.writeString(Ems);
            dest.writeString(Postage);
            dest.writeString(VoucherGuid);
            dest.writeString(VoucherMoney);
            // writeTypedList stores the element count and then each DataBean through its own
            // writeToParcel, which is why the reader needs DataBean.CREATOR; it stays the last
            // value written, to match the read order.
            dest.writeTypedList(Data);
        }

        /**
         * A single cart line item with product, price, stock and specification fields. Its only
         * constructor is the protected Parcel one, so code outside the package gets instances
         * through CREATOR or reflection, not through new.
         */
        public static class DataBean  implements Parcelable {
            /**
             * Used by createTypedArrayList in DATABean's Parcel constructor to rebuild each item.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            private String Guid;
            private String MemLoginID;
            private String ProductGuid;
            private String OriginalImge;
            private String Name;
            private String Attributes;
            /**
             * The quantity and the three prices are independent fields, and nothing here computes
             * a line total: BuyNumber 3 and BuyPrice 9.5 give 28.5 only if a caller multiplies
             * them.
             */
            private int BuyNumber;
            private double ShopPrice;
            private double MarketPrice;
            private double BuyPrice;

            private String ShopID;
            private String ShopName;
            private String SpecificationName;
            private String SpecificationValue;
            private String SubstationID;
            /**
             * The setters do no range checks, so BuyNumber may exceed GoodsStock unless callers
             * compare them.
             */
            private int GoodsStock;

            boolean isCheck;



            /**
             * Reads seventeen values in a fixed order: six strings, an int, three doubles, five
             * strings, an int and the check byte. writeToParcel must reproduce this order exactly,
             * because a mismatch silently assigns values to the wrong fields.
             */
            protected DataBean(Parcel in) {
                Guid = in.readString();
                MemLoginID = in.readString();
                ProductGuid = in.readString();
                OriginalImge = in.readString();
                Name = in.readString();
                Attributes = in.readString();
                BuyNumber = in.readInt();
                ShopPrice = in.readDouble();
                MarketPrice = in.readDouble();
                BuyPrice = in.readDouble();

                ShopID = in.readString();
                ShopName = in.readString();
                SpecificationName = in.readString();
                SpecificationValue = in.readString();
                SubstationID = in.readString();
                GoodsStock = in.readInt();
                isCheck = in.readByte() != 0;
            }


            /**
             * Item-level selection flag, kept separate from the parent DATABean's flag.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getGoodsStock() {
                return GoodsStock;
            }

            public void setGoodsStock(int goodsStock) {
                GoodsStock = goodsStock;
            }

            public String getGuid() {
                return Guid;
            }

            public void setGuid(String Guid) {
                this.Guid = Guid;
            }

            public String getMemLoginID() {
                return MemLoginID;
            }

            public void setMemLoginID(String MemLoginID) {
                this.MemLoginID = MemLoginID;
            }

            public String getProductGuid() {
                return ProductGuid;
            }

            public void setProductGuid(String ProductGuid) {
                this.ProductGuid = ProductGuid;
            }

            public String getOriginalImge() {
                return OriginalImge;
            }

            public void setOriginalImge(String OriginalImge) {
                this.OriginalImge = OriginalImge;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getAttributes() {
                return Attributes;
            }

            public void setAttributes(String Attributes) {
                this.Attributes = Attributes;
            }

            public int getBuyNumber() {
                return BuyNumber;
            }

            public void setBuyNumber(int BuyNumber) {
                this.BuyNumber = BuyNumber;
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

            public void setMarketPrice(double marketPrice) {
                MarketPrice = marketPrice;
            }

            public double getBuyPrice() {
                return BuyPrice;
            }

            public void setBuyPrice(double buyPrice) {
                BuyPrice = buyPrice;
            }

            public String getShopID() {
                return ShopID;
            }

            public void setShopID(String ShopID) {
                this.ShopID = ShopID;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
            }

            public String getSpecificationName() {
                return SpecificationName;
            }

            public void setSpecificationName(String SpecificationName) {
                this.SpecificationName = SpecificationName;
            }

            public String getSpecificationValue() {
                return SpecificationValue;
            }

            public void setSpecificationValue(String SpecificationValue) {
                this.SpecificationValue = SpecificationValue;
            }

            public String getSubstationID() {
                return SubstationID;
            }

            public void setSubstationID(String SubstationID) {
                this.SubstationID = SubstationID;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirror of the Parcel constructor; the check flag goes last as a 1 or 0 byte.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(Guid);
                dest.writeString(MemLoginID);
                dest.writeString(ProductGuid);
                dest.writeString(OriginalImge);
                dest.writeString(Name);
                dest.writeString(Attributes);
                dest.writeInt(BuyNumber);
                dest.writeDouble(ShopPrice);
                dest.writeDouble(MarketPrice);
                dest.writeDouble(BuyPrice);
                dest.writeString(ShopID);
                dest.writeString(ShopName);
                dest.writeString(SpecificationName);
                dest.writeString(SpecificationValue);
                dest.writeString(SubstationID);
                dest.writeInt(GoodsStock);
                dest.writeByte((byte) (isCheck ? 1 : 0));
            }
        }

        /**
         * Declared after the nested item class; readers such as Parcel.readParcelable call it to
         * rebuild a DATABean from a parcel.
         */
        public static final Creator<DATABean> CREATOR = new Creator<DATABean>() {
            @Override
            public DATABean createFromParcel(Parcel in) {
                return new DATABean(in);
            }

            @Override
            public DATABean[] newArray(int size) {
                return new DATABean[size];
            }
        };


    }
}
