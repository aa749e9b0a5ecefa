/*
 * Holds a list of store entries whose fields are all strings. Each field has a getter, and only
 * ShopSignName, Longitude and Latitude also have setters. Both classes implement Serializable.
 * Because Data is an inner class, each entry keeps a hidden reference to its enclosing
 * StoreListBean, and Java serialization writes that outer object along with it.
 */
package com.dornevan.yyxq.model;

import java.io.Serializable;
import java.util.List;

public class StoreListBean implements Serializable{

    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    /**
     * Not static, so a Data can only be created through an existing StoreListBean instance.
     */
    public class Data implements Serializable{
        String MemLoginID;
        String Guid;
        String ShopID;
        String ShopName;
        String Address;
        String Distance;
        String Banner;

        public String getShopSignName() {
            return ShopSignName;
        }

        public void setShopSignName(String shopSignName) {
            ShopSignName = shopSignName;
        }

        String ShopTags;

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        String ShopSignName;

        /**
         * Coordinates and Distance are strings and must be converted before any numeric use.
         */
        String Longitude;
        String Latitude;
        String Pic;
        public String getMemLoginID() {
            return MemLoginID;
        }

        public String getGuid() {
            return Guid;
        }

        public String getShopID() {
            return ShopID;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getAddress() {
            return Address;
        }

        public String getDistance() {
            return Distance;
        }

        public String getBanner() {
            return Banner;
        }

        public String getShopTags() {
            return ShopTags;
        }

        public String getPic() {
            return Pic;
        }
    }
}
