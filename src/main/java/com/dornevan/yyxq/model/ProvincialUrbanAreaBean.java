/*
 * Holds a flat list of region entries, each with an int ID, a FatherID, a level, an order and a
 * code. No tree is built here, and no lookup by ID is done.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class ProvincialUrbanAreaBean {

    /**
     * Null until set, and the getter returns the stored list itself, not a copy.
     */
    private List<RegionListBean> RegionList;

    public List<RegionListBean> getRegionList() {
        return RegionList;
    }

    public void setRegionList(List<RegionListBean> RegionList) {
        this.RegionList = RegionList;
    }

    /**
     * Not Serializable, unlike ProductMapModel's records, so these entries cannot go through Java
     * serialization.
     */
    public static class RegionListBean {
        private int ID;
        private String Name;
        private int OrderID;
        private int CategoryLevel;
        /**
         * A plain int. Nothing here resolves it to another entry's ID, and 0 also means unset.
         */
        private int FatherID;
        /**
         * A String here, where ProductMapModel uses an int for the same name, so comparisons must
         * use string equality.
         */
        private String IsDeleted;
        private String Code;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getCategoryLevel() {
            return CategoryLevel;
        }

        public void setCategoryLevel(int CategoryLevel) {
            this.CategoryLevel = CategoryLevel;
        }

        public int getFatherID() {
            return FatherID;
        }

        public void setFatherID(int FatherID) {
            this.FatherID = FatherID;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }
    }
}
