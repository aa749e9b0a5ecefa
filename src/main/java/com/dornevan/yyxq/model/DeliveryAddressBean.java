/*
 * Wraps a list of delivery addresses, each holding a code, area, GUID, name, mobile, coordinates
 * and a default flag.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class DeliveryAddressBean {
    /**
     * This list is package-private with no setter, so only code in this package or reflection can
     * fill it. getAddressList returns this same list.
     */
    List<AddressList> AddressList;

    public List<AddressList> getAddressList() {
        return AddressList;
    }

    public static class AddressList{
        /**
         * Latitude and Longitude are Strings and are the only fields here with setters. Parsing
         * them to numbers is up to the caller.
         */
        String AddressCode,Area,Guid,NAME,Mobile,Latitude,Longitude;
        int IsDefault;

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

        public int getIsDefault() {
            return IsDefault;
        }

        public String getGuid() {
            return Guid;
        }

        public String getNAME() {
            return NAME;
        }

        public String getArea() {
            return Area;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAddressCode() {
            return AddressCode;
        }
    }
}
