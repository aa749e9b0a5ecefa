/*
 * Maps a member's delivery address list. Each entry holds contact, postal and coordinate fields
 * and a default marker, all exposed through getters only.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * A member's delivery addresses: {"Code","Msg","Data":[{Guid, Name, Mobile, Area, Address, ...}]}.
 */
public class AddressModel {

    /**
     * Named Data to match the answer's key shown above.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Guid;
        private String Name;
        private String Mobile;
        private String Area;
        private String Address;
        private String Postalcode;
        /**
         * Longitude and Latitude are text, not numbers, and must be parsed before any distance or
         * map use.
         */
        private String Longitude;
        private String Latitude;
        private String AddressValue;
        private String AddressCode;
        /**
         * Kept as the int the answer carries, not as a boolean.
         */
        private int IsDefault;

        public String getGuid() {
            return Guid;
        }

        public String getName() {
            return Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getArea() {
            return Area;
        }

        public String getAddress() {
            return Address;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getAddressValue() {
            return AddressValue;
        }

        public String getAddressCode() {
            return AddressCode;
        }

        public int getIsDefault() {
            return IsDefault;
        }
    }
}
