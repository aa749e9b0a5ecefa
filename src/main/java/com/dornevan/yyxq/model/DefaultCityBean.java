/*
 * Holds a single station object rather than a list. It has the same name, id and text coordinate
 * fields as the station list entries.
 */
package com.dornevan.yyxq.model;

/**
 * The default station, used when the location permission is refused.
 */
public class DefaultCityBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String Name;
        private String SubstationID;
        private String Longitude;
        private String Latitude;

        public String getName() {
            return Name;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }
    }
}
