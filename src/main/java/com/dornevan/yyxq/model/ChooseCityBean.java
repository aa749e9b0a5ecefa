package com.dornevan.yyxq.model;

import java.io.Serializable;
import java.util.List;

/**
 * The station list of the city choice.
 */
public class ChooseCityBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String Name;
        /**
         * The station's id, lower-case pinyin such as "wh01"; its first letter files the station
         * under the side bar's letters.
         */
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
