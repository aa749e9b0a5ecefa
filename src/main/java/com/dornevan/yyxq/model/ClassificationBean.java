/*
 * Holds a list of product categories, each with a banner, code, integer ID, name and a
 * sub-category value. A SubCategory type with ID, name and logo image is declared alongside.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class ClassificationBean {

    private List<Productcatagory> productcatagory;

    public void setProductcatagory(List<Productcatagory> productcatagory) {
        this.productcatagory = productcatagory;
    }

    public List<Productcatagory> getProductcatagory() {
        return productcatagory;
    }

    public static class SubCategory {
        private int ID;
        private String Name;
        private String Phonelogoimg;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getPhonelogoimg() {
            return Phonelogoimg;
        }
    }

    public static class Productcatagory {
        private String Banner;
        private String Code;
        private int ID;
        private String Name;
        /**
         * Typed as Object rather than as SubCategory, so callers must check its runtime type
         * before casting. Productcatagory never refers to the SubCategory class.
         */
        private Object SubCategory;

        public String getBanner() {
            return Banner;
        }

        public String getCode() {
            return Code;
        }

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public Object getSubCategory() {
            return SubCategory;
        }
    }
}
