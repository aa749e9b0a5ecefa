/*
 * Read-only holder for a list of entries pairing a city with a url. Only getters are declared, and
 * the list starts null.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class StatusAddressBean {

    private List<data> data;

    public List<StatusAddressBean.data> getData() {
        return data;
    }

    public static class data {
        String city;

        public String getCity() {
            return city;
        }

        public String getUrl() {
            return url;
        }

        String url;
    }

}
