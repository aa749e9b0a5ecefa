/*
 * Holds one order's detail: a few top-level time strings plus an Orderinfo record of string, int
 * and double fields and a list of product lines. Orderinfo is a non-static inner class, so each
 * instance is tied to an enclosing OrderDetailsBean and is not Parcelable. Its ProductList
 * elements are static and Parcelable, so they can be passed on their own. Most Orderinfo fields
 * have getters only; the fee, voucher, invoice and distance fields also have setters.
 */
package com.dornevan.yyxq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailsBean {

    /**
     * The top-level time fields have getters and no setters, so only code in this class, or
     * reflection, can set them.
     */
    private String PayTimeHour;
    private String RefundTimeHour;
    private String FWQTime;
    private OrderDetailsBean.Orderinfo Orderinfo;

    public String getPayTimeHour() {
        return PayTimeHour;
    }

    public String getRefundTimeHour() {
        return RefundTimeHour;
    }

    public String getFWQTime() {
        return FWQTime;
    }

    /**
     * Stores the given Orderinfo reference as is. Passing null makes getOrderinfo return null, so
     * callers must check for it before reading order fields.
     */
    public void setOrderinfo(OrderDetailsBean.Orderinfo Orderinfo) {
        this.Orderinfo = Orderinfo;
    }

    public OrderDetailsBean.Orderinfo getOrderinfo() {
        return Orderinfo;
    }

    /**
     * Non-static, so code outside this class needs an outer instance to create one (outer.new
     * Orderinfo()), and each instance holds a reference to that outer OrderDetailsBean.
     */
    public class Orderinfo {

        private int PaymentStatus;
        private String Address;
        private String ShopID;
        private String Guid;
        private String Name;
        private String Mobile;
        private String ShopID2;
        private String ShopName;
        private String LogisticsCompany;
        private String ShipmentNumber;
        private String shopPhone;
        private String identifycode;

        public String getPaymentName() {
            return PaymentName;
        }

        private String PaymentName;

        /**
         * FeeType, VoucherMoney, VoucherGuid and IsInvoice have setters. IsComment and IsTimeout,
         * declared just below, can only be read from outside.
         */
        public int getFeeType() {
            return FeeType;
        }

        public void setFeeType(int feeType) {
            FeeType = feeType;
        }

        private int FeeType;

        public double getVoucherMoney() {
            return VoucherMoney;
        }

        public void setVoucherMoney(double voucherMoney) {
            VoucherMoney = voucherMoney;
        }

        public String getVoucherGuid() {
            return VoucherGuid;
        }

        public void setVoucherGuid(String voucherGuid) {
            VoucherGuid = voucherGuid;
        }

        public int getIsComment() {
            return IsComment;
        }

        public int getIsInvoice() {
            return IsInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            IsInvoice = isInvoice;
        }

        public int getIsTimeout() {
            return IsTimeout;
        }

        private double VoucherMoney;
        private String VoucherGuid;
        private int IsComment;
        public String getPayTime() {
            return PayTime;
        }
        private String PayTime;
        private int IsInvoice;

        private int IsTimeout;


        /**
         * A double with no unit conversion or range check; it returns whatever was stored.
         */
        public double getActualDistance() {
            return ActualDistance;
        }

        public void setActualDistance(double actualDistance) {
            ActualDistance = actualDistance;
        }

        private double ActualDistance;
        /**
         * The matching getter, getDistributionFee, is declared further down; both act on the same
         * DistributionFee field.
         */
        public void setDistributionFee(double distributionFee) {
            DistributionFee = distributionFee;
        }



        /**
         * ServiceFee, DistributionFee, DispatchPrice and VoucherMoney are separate doubles. No
         * method here adds them into ShouldPayPrice or checks them against it, so the caller must
         * compute any total.
         */
        private double ServiceFee;
        public double getServiceFee() {
            return ServiceFee;
        }

        public void setServiceFee(double serviceFee) {
            ServiceFee = serviceFee;
        }
        /**
         * Doubles here, while OilDepotModel.DataBean keeps same-named fields as Object. Copying
         * between them needs a cast and a numeric conversion.
         */
        public double getDistributionUnit() {
            return DistributionUnit;
        }

        public void setDistributionUnit(double distributionUnit) {
            DistributionUnit = distributionUnit;
        }

        public double getDistributionRange() {
            return DistributionRange;
        }

        public void setDistributionRange(double distributionRange) {
            DistributionRange = distributionRange;
        }

        public double getRangeFree() {
            return RangeFree;
        }

        public void setRangeFree(double rangeFree) {
            RangeFree = rangeFree;
        }

        private double DistributionUnit;

        private double DistributionRange;
        private double RangeFree;
        public String getLogisticsCompany() {
            return LogisticsCompany;
        }

        public String getShipmentNumber() {
            return ShipmentNumber;
        }
        public String getOnPassreason() {
            return OnPassreason;
        }

        public String getRefundContent() {
            return RefundContent;
        }
        private String OnPassreason;
        private String RefundContent;

        public double getDispatchPrice() {
            return DispatchPrice;
        }

        public void setDispatchPrice(double dispatchPrice) {
            DispatchPrice = dispatchPrice;
        }

        private double DispatchPrice;
        private double DistributionFee;
        private int DistributionModel;
        private String RefundStatus;
        private String ClientToSellerMsg;
        /**
         * Shop coordinates are strings, so distance math on them requires parsing. ActualDistance
         * is stored separately and is not computed from them here.
         */
        private String ShopLongitude;

        public String getIdentifycode() {
            return identifycode;
        }

        public double getDistributionFee() {
            return DistributionFee;
        }

        public int getDistributionModel() {
            return DistributionModel;
        }

        public String getRefundStatus() {
            return RefundStatus;
        }

        public String getShopLongitude() {
            return ShopLongitude;
        }

        public String getShopLatitude() {
            return ShopLatitude;
        }

        public String getShopAdress() {
            return ShopAdress;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getName() {
            return Name;
        }

        public String getShopID2() {
            return ShopID2;
        }



        private String ShopLatitude;
        private String ShopAdress;


        /**
         * Holds this file's ProductList type. There is no setter, so the list is null until
         * assigned from within the class or reflectively.
         */
        private List<OrderDetailsBean.ProductList> ProductList;

        public int getOderStatus() {
            return OderStatus;
        }

        private int OderStatus;

        public int getPaymentStatus() {
            return PaymentStatus;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        private String OrderNumber;

        public String getCreateTime() {
            return CreateTime;
        }

        private String CreateTime;


        public String getClientToSellerMsg() {
            return ClientToSellerMsg;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        private String ArriveTime;

        public String getArriveTime() {
            return ArriveTime;
        }

        public double getShouldPayPrice() {
            return ShouldPayPrice;
        }

        /**
         * A double, so caller arithmetic shows floating-point error; for example, 10.0 - 9.9 gives
         * 0.09999999999999964. Display code should round.
         */
        private double ShouldPayPrice;
        public String getAddress() {
            return Address;
        }


        public String getShopID() {
            return ShopID;
        }

        public String getGuid() {
            return Guid;
        }



        public List<OrderDetailsBean.ProductList> getProductList() {
            return ProductList;
        }
    }

    /**
     * Static nested and Parcelable, unlike Orderinfo, so a product line can be put into an Intent
     * or Bundle independently of its order.
     */
    public static class ProductList implements Parcelable {
        /**
         * Must stay public, static and final and be named CREATOR, or Android can't rebuild a
         * ProductList from a Parcel.
         */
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

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductImg() {
            return ProductImg;
        }

        public void setProductImg(String productImg) {
            ProductImg = productImg;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public void setShopPrice(double shopPrice) {
            ShopPrice = shopPrice;
        }

        public int getBuyNumber() {
            return BuyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            BuyNumber = buyNumber;
        }

        public String getSpecificationName() {
            return SpecificationName;
        }

        public void setSpecificationName(String specificationName) {
            SpecificationName = specificationName;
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

        private String ProductImg;
        private int IsReal;
        private String ProductGuid;
        private String ProductCategoryCode;
        private String SpecificationName;
        private int score;
        private String comment;
        private String ProductName;
        private int BuyNumber;
        private double ShopPrice;

        /**
         * Reads in the same order writeToParcel writes: ProductName, ProductImg, ShopPrice as a
         * double, BuyNumber, then the remaining strings and ints. A mismatch misaligns every later
         * value; for example, reading BuyNumber before ShopPrice would take the double's first
         * four bytes as the int.
         */
        protected ProductList(Parcel in) {
            ProductName = in.readString();
            ProductImg = in.readString();
            ShopPrice = in.readDouble();
            BuyNumber = in.readInt();
            SpecificationName = in.readString();
            ProductGuid = in.readString();
            IsReal = in.readInt();
            score = in.readInt();
            comment = in.readString();
            ProductCategoryCode = in.readString();
        }

        /**
         * Returns 0 because no file descriptors are in the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ignores flags and writes only field values. The order here is the contract the
         * constructor above depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ProductName);
            dest.writeString(ProductImg);
            dest.writeDouble(ShopPrice);
            dest.writeInt(BuyNumber);
            dest.writeString(SpecificationName);
            dest.writeString(ProductGuid);
            dest.writeInt(IsReal);
            dest.writeInt(score);
            dest.writeString(comment);
            dest.writeString(ProductCategoryCode);
        }
    }
}
