/*
 * Maps the stations shown on the map, each with a name, an id, coordinates as text, a warehouse
 * count and a picture. DataBean is Serializable, so a whole entry can be put into an Intent or a
 * Bundle.
 */
package com.dornevan.yyxq.model;

import java.io.Serializable;
import java.util.List;

/**
 * The stations on the map, each with its number of cloud warehouses (Count) and a picture.
 */
public class CityMapModel {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String Name;
        private String SubstationID;
        private String Longitude;
        private String Latitude;
        private int Count;
        private String Img;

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

        public int getCount() {
            return Count;
        }

        public String getImg() {
            return Img;
        }
    }
}
