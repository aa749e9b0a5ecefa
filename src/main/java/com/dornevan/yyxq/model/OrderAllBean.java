/*
 * Carries a list of order records, each with its product lines, and lets records and products
 * travel between Android components as Parcels. Data and ProductList each write their fields in
 * writeToParcel and read them back in a protected constructor reached through their CREATOR, so
 * each read sequence must mirror its write sequence field for field. A Data record writes its
 * product list first and rebuilds it through ProductList.CREATOR, which ties the two nested types
 * together. The outer class exposes getters only.
 */
package com.dornevan.yyxq.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAllBean implements Parcelable {


    /**
     * The outer fields have getters but no setters, so they can only be assigned from inside this
     * class or reflectively.
     */
    private String FWQTime;
    private String RefundTimeHour;
    private String PayTimeHour;
    /**
     * Written as java.util.List because the file imports no List. The element type is the nested
     * Data class, which shares its name with this field.
     */
    private java.util.List<Data> Data;

    public String getFWQTime() {
        return FWQTime;
    }


    public String getRefundTimeHour() {
        return RefundTimeHour;
    }


    public String getPayTimeHour() {
        return PayTimeHour;
    }


    public java.util.List<Data> getData() {
        return Data;
    }

    /**
     * Returns 0 to report that no file descriptors are among the parceled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Static nested, so Data instances exist without an outer OrderAllBean. Its only constructor
     * reads from a Parcel, so this code can build a Data only by unparceling through CREATOR or
     * reflectively.
     */
    public static class Data implements Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no
         * names, so swapping two reads, or adding a field to one method but not the other, shifts
         * every later value. For example, moving readDouble for ShouldPayPrice ahead of readString
         * for ShopName would consume the string's bytes as a double.
         */
        protected Data(Parcel in) {
            // Reads a count and then one ProductList per element through its CREATOR. A list
            // written as null comes back as null, and an empty list comes back as an empty
            // ArrayList.
            ProductList_2 = in.createTypedArrayList(OrderAllBean.ProductList.CREATOR);
            Guid = in.readString();
            FeeType=in.readInt();
            OderStatus = in.readInt();
            OrderNumber = in.readString();
            PaymentStatus = in.readInt();
            ShopName = in.readString();
            ShouldPayPrice = in.readDouble();
            ShopID = in.readString();
            ShopID2 = in.readString();
            TradeID = in.readString();
            RefundStatus = in.readString();
            IsReal = in.readInt();
            DistributionModel = in.readInt();
            IsTimeout = in.readInt();
            IsInvoice = in.readInt();
            CreateTime = in.readString();
            PayTime = in.readString();
            IsComment = in.readInt();
            PaymentName=in.readString();
        }

        /**
         * Android looks this up by the exact name CREATOR on the class, so it must stay public,
         * static and final under that name.
         */
        public static final Creator<OrderAllBean.Data> CREATOR = new Creator<OrderAllBean.Data>() {
            @Override
            public OrderAllBean.Data createFromParcel(Parcel in) {
                return new OrderAllBean.Data(in);
            }

            @Override
            public OrderAllBean.Data[] newArray(int size) {
                return new OrderAllBean.Data[size];
            }
        };

        public java.util.List<ProductList> getProductList() {
            return ProductList_2;
        }

        public String getGuid() {
            return Guid;
        }

        public int getOderStatus() {
            return OderStatus;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        /**
         * A field's position in the class has no effect on parceling. Only the order of the reads
         * and writes in the constructor and in writeToParcel matters.
         */
        private java.util.List<ProductList> ProductList_2;

        private String Guid;
        private int OderStatus;
        private String OrderNumber;
        private int FeeType;

        public int getFeeType() {
            return FeeType;
        }

        /**
         * FeeType is the only Data field with a setter, so it is the one value that can be changed
         * after a record is unparceled.
         */
        public void setFeeType(int feeType) {
            FeeType = feeType;
        }

        public int getPaymentStatus() {
            return PaymentStatus;
        }

        public String getShopName() {
            return ShopName;
        }

        /**
         * A double, so sums such as 0.1 + 0.2 give 0.30000000000000004. Callers that format or
         * compare prices must round.
         */
        public double getShouldPayPrice() {
            return ShouldPayPrice;
        }

        public String getShopID() {
            return ShopID;
        }

        public String getShopID2() {
            return ShopID2;
        }

        public String getTradeID() {
            return TradeID;
        }

        public String getRefundStatus() {
            return RefundStatus;
        }

        public int getIsReal() {
            return IsReal;
        }

        public int getDistributionModel() {
            return DistributionModel;
        }

        public int getIsTimeout() {
            return IsTimeout;
        }

        public int getIsInvoice() {
            return IsInvoice;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        private int PaymentStatus;
        private String ShopName;

        public String getPayTime() {
            return PayTime;
        }

        public int getIsComment() {
            return IsComment;
        }

        private double ShouldPayPrice;


        private String ShopID2;
        private String TradeID;
        private String RefundStatus;
        private int IsReal;
        private int DistributionModel;
        private String CreateTime;
        private String PayTime;

        public String getPaymentName() {
            return PaymentName;
        }

        private int IsTimeout;
        private int IsInvoice;

        private String ShopID;

        private int IsComment;
        private String PaymentName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The first value written, so it must also be the first value read in the constructor.
            // A null list is written as a marker that reads back as null.
            dest.writeTypedList(ProductList_2);
            dest.writeString(Guid);
            dest.writeInt(FeeType);
            dest.writeInt(OderStatus);
            dest.writeString(OrderNumber);
            dest.writeInt(PaymentStatus);
            dest.writeString(ShopName);
            dest.writeDouble(ShouldPayPrice);
            dest.writeString(ShopID);
            dest.writeString(ShopID2);
            dest.writeString(TradeID);
            dest.writeString(RefundStatus);
            dest.writeInt(IsReal);
            dest.writeInt(DistributionModel);

            dest.writeInt(IsTimeout);
            dest.writeInt(IsInvoice);
            dest.writeString(CreateTime);
            dest.writeString(PayTime);
            dest.writeInt(IsComment);
            dest.writeString(PaymentName);
        }
    }

    /**
     * Static nested with its own CREATOR. Data uses it both to write product lists and to read
     * them back.
     */
    public static class ProductList implements Parcelable {
        private String ProductName;
        public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
            @Override
            public ProductList createFromParcel(Parcel in) {
                return new ProductList(in);
            }

            @Override
            public ProductList[] newArray(int size) {
                return new ProductList[size];
            }
        };

        /**
         * Mirrors writeToParcel in this order: ProductName, BuyNumber, ShopPrice,
         * SpecificationName, ProductImg, ProductGuid, IsReal, score, comment, ProductCategoryCode.
         */
        protected ProductList(Parcel in) {
            ProductName = in.readString();
            BuyNumber = in.readInt();
            ShopPrice = in.readString();
            SpecificationName = in.readString();
            ProductImg = in.readString();
            ProductGuid = in.readString();
            IsReal = in.readInt();
            score = in.readInt();
            comment = in.readString();
            ProductCategoryCode = in.readString();
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public int getBuyNumber() {
            return BuyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            BuyNumber = buyNumber;
        }

        /**
         * ShopPrice is a String here, while OrderDetailsBean.ProductList keeps it as a double in a
         * different parcel position. A parcel written by one ProductList type therefore can't be
         * read by the other's CREATOR.
         */
        public String getShopPrice() {
            return ShopPrice;
        }

        public void setShopPrice(String shopPrice) {
            ShopPrice = shopPrice;
        }

        public String getSpecificationName() {
            return SpecificationName;
        }

        public void setSpecificationName(String specificationName) {
            SpecificationName = specificationName;
        }

        public String getProductImg() {
            return ProductImg;
        }

        public void setProductImg(String productImg) {
            ProductImg = productImg;
        }

        public String getProductGuid() {
            return ProductGuid;
        }

        public void setProductGuid(String productGuid) {
            ProductGuid = productGuid;
        }

        public int getIsReal() {
            return IsReal;
        }

        public void setIsReal(int isReal) {
            IsReal = isReal;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String productCategoryCode) {
            ProductCategoryCode = productCategoryCode;
        }

        private int BuyNumber;
        private String ShopPrice;
        private String SpecificationName;
        private String ProductImg;
        private String ProductGuid;
        private int IsReal;
        private int score;
        private String comment;
        private String ProductCategoryCode;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ProductName);
            dest.writeInt(BuyNumber);
            dest.writeString(ShopPrice);
            dest.writeString(SpecificationName);
            dest.writeString(ProductImg);
            dest.writeString(ProductGuid);
            dest.writeInt(IsReal);
            dest.writeInt(score);
            dest.writeString(comment);
            dest.writeString(ProductCategoryCode);
        }
    }
}
