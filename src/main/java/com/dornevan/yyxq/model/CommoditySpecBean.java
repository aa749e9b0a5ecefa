/*
 * Holds a list of spec groups, each with a value name and a list of Specification options. Each
 * option carries an integer guid, spec and spec-value ids, names, a detail text and a mutable
 * check flag. Both nested classes are inner, not static, so each instance belongs to an enclosing
 * CommoditySpecBean, and code outside needs an outer instance to create one.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class CommoditySpecBean {
    private List<SpecificationProudct> SpecificationProudct;

    public void setSpecificationProudct(List<SpecificationProudct> SpecificationProudct) {
        this.SpecificationProudct = SpecificationProudct;
    }

    public List<SpecificationProudct> getSpecificationProudct() {
        return SpecificationProudct;
    }

    /**
     * Because this class is inner, creating one needs an enclosing instance, as in outer.new
     * SpecificationProudct().
     */
    public class SpecificationProudct {
        private List<Specification> Specification;
        private String SpecValueName;

        public void setSpecification(List<Specification> Specification) {
            this.Specification = Specification;
        }


        public List<Specification> getSpecification() {
            return Specification;
        }


        public void setSpecValueName(String SpecValueName) {
            this.SpecValueName = SpecValueName;
        }


        public String getSpecValueName() {
            return SpecValueName;
        }

    }

    public class Specification {
        private int Guid;
        private String Detail;
        private int Specid;
        private int SpecValueid;
        /**
         * SpecValueName exists both here and on the group, and nothing here keeps the two in step.
         */
        private String SpecValueName;
        private String SpecName;
        /**
         * Package-private flag, false by default. isCheck() and setCheck() read and write it, and
         * code in this package can also set it directly.
         */
        boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setGuid(int Guid) {
            this.Guid = Guid;
        }

        public int getGuid() {
            return Guid;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getDetail() {
            return Detail;
        }

        public void setSpecid(int Specid) {
            this.Specid = Specid;
        }

        public int getSpecid() {
            return Specid;
        }

        public void setSpecValueid(int SpecValueid) {
            this.SpecValueid = SpecValueid;
        }

        public int getSpecValueid() {
            return SpecValueid;
        }

        public void setSpecValueName(String SpecValueName) {
            this.SpecValueName = SpecValueName;
        }

        public String getSpecValueName() {
            return SpecValueName;
        }

        public void setSpecName(String SpecName) {
            this.SpecName = SpecName;
        }

        public String getSpecName() {
            return SpecName;
        }

    }
}
