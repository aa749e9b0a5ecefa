/*
 * Holds one product's detail data under a single ProductInfo, which nests a ShopInfoModel for the
 * selling shop. ProductInfo has getter-only data such as ids, prices, stock, images, shop location
 * and times. A few fields also have setters: buy quantity and price, spec name and value, night
 * service charge and category code. Those can change after the object is filled, and every holder
 * of the same reference sees the change. ShopInfoModel keeps delivery distances, units, ranges and
 * a time interval as Strings.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class CommodityDetailsBean {
    /**
     * The field and the nested class share the name ProductInfo. Java resolves field and type
     * names separately, and the getter spells out the type as CommodityDetailsBean.ProductInfo.
     */
    ProductInfo ProductInfo;

    public CommodityDetailsBean.ProductInfo getProductInfo() {
        return ProductInfo;
    }

    public static class ProductInfo {
        String Guid;
        /**
         * Day and night service charges are doubles, so a missing value reads as 0.0 rather than
         * null. Sums of doubles can carry binary rounding error: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        double PretendServiceCharge;
        double NightPretendServiceCharge;
        /**
         * Start and end times are Strings, and nothing here compares them.
         */
        String StartTime;
        String Phone;
        String Longitude;
        String Latitude;
        String Description;
        String SubstationID;
        String Address;
        String EndTime;
        /**
         * ProductState, IsReal and FeeType are ints with no named constants here, so their
         * meanings live with the code that reads them.
         */
        int ProductState;
        String ProductTag;
        String ShopName;
        String MemLoginID;
        /**
         * BuyNum and BuyPrice default to 0 and 0.0. Unlike most fields they have setters, so they
         * can change after the object is filled.
         */
        int BuyNum;
        double BuyPrice;
        /**
         * SpecName and SpecValue are settable Strings, and nothing here checks them against any
         * spec list.
         */
        String SpecName;
        String SpecValue;
        String OriginalImage;
        /**
         * The stock count is an int that is 0 when unset, and no code here compares BuyNum against
         * it.
         */
        int RepertoryCount;
        String IsContainTag;
        int IsReal;
        String Wap_desc;
        int SaleNumber;
        int FeeType;
        String Name;
        /**
         * Market and shop prices are doubles with getters only.
         */
        double MarketPrice;
        double ShopPrice;
        /**
         * The getter returns this same List object, so changes a caller makes alter the bean; it
         * is null until assigned.
         */
        List<String> ImagesList;
        String ProductCategoryCode;
        String ShopID;

        /**
         * Nested shop data. Its getter writes the fully qualified type, which names the
         * ShopInfoModel class nested inside ProductInfo.
         */
        ShopInfoModel ShopInfoModel;

        public double getNightPretendServiceCharge() {
            return NightPretendServiceCharge;
        }

        public void setNightPretendServiceCharge(double nightPretendServiceCharge) {
            NightPretendServiceCharge = nightPretendServiceCharge;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String productCategoryCode) {
            ProductCategoryCode = productCategoryCode;
        }

        public String getGuid() {
            return Guid;
        }

        public double getPretendServiceCharge() {
            return PretendServiceCharge;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getPhone() {
            return Phone;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getDescription() {
            return Description;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public String getAddress() {
            return Address;
        }

        public String getEndTime() {
            return EndTime;
        }

        public int getProductState() {
            return ProductState;
        }

        public String getProductTag() {
            return ProductTag;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public int getBuyNum() {
            return BuyNum;
        }

        public void setBuyNum(int buyNum) {
            BuyNum = buyNum;
        }

        public double getBuyPrice() {
            return BuyPrice;
        }

        public void setBuyPrice(double buyPrice) {
            BuyPrice = buyPrice;
        }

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

        public String getOriginalImage() {
            return OriginalImage;
        }

        public int getRepertoryCount() {
            return RepertoryCount;
        }

        public String getIsContainTag() {
            return IsContainTag;
        }

        public int getIsReal() {
            return IsReal;
        }

        public String getWap_desc() {
            return Wap_desc;
        }

        public int getSaleNumber() {
            return SaleNumber;
        }

        public int getFeeType() {
            return FeeType;
        }

        public String getName() {
            return Name;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public double getShopPrice() {
            return ShopPrice;
        }

        public List<String> getImagesList() {
            return ImagesList;
        }

        public String getShopID() {
            return ShopID;
        }

        public com.dornevan.yyxq.model.CommodityDetailsBean.ProductInfo.ShopInfoModel getShopInfoModel() {
            return ShopInfoModel;
        }

        /**
         * Shop delivery settings. Distance, units, range and free range are Strings, so any fee
         * calculation must parse them and handle null.
         */
        public static class ShopInfoModel {
            String ShopUrl;
            String Distance;
            String DistributionUnit;
            /**
             * The night delivery unit sits beside the day unit, much as ProductInfo keeps a night
             * service charge beside the day one.
             */
            String NightDistributionUnit;
            String DistributionRange;
            String RangeFree;
            String AddressValue;
            /**
             * DayTimeInterval is text, and its format is not checked here.
             */
            String DayTimeInterval;
            String ShopSignName;

            public String getShopSignName() {
                return ShopSignName;
            }

            public String getNightDistributionUnit() {
                return NightDistributionUnit;
            }

            public void setNightDistributionUnit(String nightDistributionUnit) {
                NightDistributionUnit = nightDistributionUnit;
            }

            public String getDayTimeInterval() {
                return DayTimeInterval;
            }

            public void setDayTimeInterval(String dayTimeInterval) {
                DayTimeInterval = dayTimeInterval;
            }

            public String getDistributionUnit() {
                return DistributionUnit;
            }

            public void setDistributionUnit(String distributionUnit) {
                DistributionUnit = distributionUnit;
            }

            public String getDistributionRange() {
                return DistributionRange;
            }

            public void setDistributionRange(String distributionRange) {
                DistributionRange = distributionRange;
            }

            public String getRangeFree() {
                return RangeFree;
            }

            public void setRangeFree(String rangeFree) {
                RangeFree = rangeFree;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String distance) {
                Distance = distance;
            }

            /**
             * ShopUrl, AddressValue and ShopSignName have getters only, unlike the delivery
             * fields.
             */
            public String getShopUrl() {
                return ShopUrl;
            }

            public String getAddressValue() {
                return AddressValue;
            }
        }
    }
}
