/*
 * A plain data holder for a named specification and its values, where each value carries its own
 * name and a selection flag.
 */
package com.dornevan.yyxq.util;

import java.util.List;

public class SpecModel {

    private String SpecValueName;

    /**
     * The getter returns the same list instance the setter stored, so changes made through either
     * reference are shared.
     */
    private List<SpecValue> SpecValueList;

    public String getSpecValueName() {
        return SpecValueName;
    }

    public void setSpecValueName(String specValueName) {
        SpecValueName = specValueName;
    }

    public List<SpecValue> getSpecValueList() {
        return SpecValueList;
    }

    public void setSpecValueList(List<SpecValue> specValueList) {
        SpecValueList = specValueList;
    }

    /**
     * This is a static nested class, so values can be built without an enclosing SpecModel.
     */
    public static class SpecValue {
        private String SpecValueName;
        /**
         * This is a boxed Boolean, so it stays null until setIsSelect is called, and unboxing it
         * before then throws.
         */
        private Boolean isSelect;

        public Boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(Boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getSpecValueName() {
            return SpecValueName;
        }

        public void setSpecValueName(String specValueName) {
            SpecValueName = specValueName;
        }
    }

}
