/*
 * Groups product entries by a foor string. The outer list holds DataTable groups, and each group
 * holds a list of Data items with a price, GUIDs, code, name and image. Setters exist only on the
 * two outer levels, and Data items have getters only.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * 根据车系
 *
 */

public class FlowPathBean {

    private List<DataTable> DataTable;

    public void setDataTable(List<DataTable> DataTable) {
        this.DataTable = DataTable;
    }

    public List<DataTable> getDataTable() {
        return DataTable;
    }

    public static class DataTable {

        private String foor;
        private List<Data> Data;

        public void setFoor(String foor) {
            this.foor = foor;
        }

        public String getFoor() {
            return foor;
        }

        public void setData(List<Data> Data) {
            this.Data = Data;
        }

        /**
         * This returns the stored list itself, not a copy.
         */
        public List<Data> getData() {
            return Data;
        }

        public static class Data {

            /**
             * ShopPrice is a double with no access modifier, so the whole package can see it. It
             * defaults to 0 when unset.
             */
            double ShopPrice;
            private String ProductGuid;
            private String Guid;
            private String Code;
            private String Name;
            private String OriginalImage;

            public double getShopPrice() {
                return ShopPrice;
            }

            public String getProductGuid() {
                return ProductGuid;
            }

            public String getGuid() {
                return Guid;
            }

            public String getCode() {
                return Code;
            }

            public String getName() {
                return Name;
            }

            public String getOriginalImage() {
                return OriginalImage;
            }
        }
    }
}
