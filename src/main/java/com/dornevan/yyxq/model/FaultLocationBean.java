/*
 * Wraps a list of tags. Each TagBean has an id, name, type id, visibility and delete flags,
 * creation fields and a substation id, all exposed through plain getter and setter pairs.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class FaultLocationBean {
    /**
     * This is null until setTag is called, and getTag hands back this same list, so edits made to
     * it change the bean.
     */
    private List<TagBean> tag;

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    /**
     * One tag. Int fields default to 0 until set, so an absent IsShow or Flag_Delete reads as 0.
     */
    public static class TagBean {

        private int Id;
        private String TagName;
        private int TagTypeId;
        private int IsShow;
        /**
         * AddOn and AddBy are plain strings with no format enforced on them.
         */
        private String AddOn;
        private String AddBy;
        private int Flag_Delete;
        /**
         * Here SubstationID is a String, while CouponsListModel types its field of the same name
         * as Object, so comparing the two needs an explicit conversion.
         */
        private String SubstationID;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public int getTagTypeId() {
            return TagTypeId;
        }

        public void setTagTypeId(int TagTypeId) {
            this.TagTypeId = TagTypeId;
        }

        public int getIsShow() {
            return IsShow;
        }

        public void setIsShow(int IsShow) {
            this.IsShow = IsShow;
        }

        public String getAddOn() {
            return AddOn;
        }

        public void setAddOn(String AddOn) {
            this.AddOn = AddOn;
        }

        public String getAddBy() {
            return AddBy;
        }

        public void setAddBy(String AddBy) {
            this.AddBy = AddBy;
        }

        public int getFlag_Delete() {
            return Flag_Delete;
        }

        public void setFlag_Delete(int Flag_Delete) {
            this.Flag_Delete = Flag_Delete;
        }

        public String getSubstationID() {
            return SubstationID;
        }

        public void setSubstationID(String SubstationID) {
            this.SubstationID = SubstationID;
        }
    }
}
