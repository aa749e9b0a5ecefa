/*
 * Wraps a list of districts, each a code and name pair, with getters only and no setters.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class DistrictListBean {
    List<DistrictList> DistrictList;

    public List<DistrictList> getDistrictList() {
        return DistrictList;
    }

    public static class DistrictList {
        String Code,Name;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }
    }
}
