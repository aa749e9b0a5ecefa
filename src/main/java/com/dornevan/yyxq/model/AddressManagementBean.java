/*
 * Holds the parsed list of a member's service addresses. Each entry carries contact, place and
 * coordinate fields plus its distance to the shop, all read through getters only.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * 服务地址列表: the member's addresses, each with its distance (km) to the shop.
 */
public class AddressManagementBean {

    private List<AddressListBean> AddressList;

    public List<AddressListBean> getAddressList() {
        return AddressList;
    }

    public static class AddressListBean {
        private String Guid;
        /**
         * The key here is all capitals (NAME), unlike Name in AddressModel, so the two address
         * beans are not interchangeable.
         */
        private String NAME;
        private String Mobile;
        private String Area;
        private String Address;
        private String Postalcode;
        /**
         * Coordinates arrive as text, so callers must parse them before computing with them.
         */
        private String Longitude;
        private String Latitude;
        private String AddressValue;
        private String AddressCode;
        private int IsDefault;
        /**
         * Kilometres from the shop, held as a plain double.
         */
        private double Distance;

        public String getGuid() {
            return Guid;
        }

        public String getNAME() {
            return NAME;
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

        public double getDistance() {
            return Distance;
        }
    }
}
