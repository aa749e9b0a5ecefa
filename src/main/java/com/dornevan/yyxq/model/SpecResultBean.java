/*
 * Holds a list of specification entries, each with a stock and a sales count as strings and a
 * price as a double.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class SpecResultBean {

    private List<Specification> Specification;

    public List<Specification> getSpecification() {
        return Specification;
    }

    public void setSpecification(List<Specification> specification) {
        Specification = specification;
    }

    /**
     * Not static, so each Specification must be created through an enclosing SpecResultBean. Its
     * fields are public and can be set directly, which is the only way to set SalesCount since it
     * has no setter.
     */
    public class Specification {
        public String getSalesCount() {
            return SalesCount;
        }

        public double getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getGoodsStock() {
            return GoodsStock;
        }

        public void setGoodsStock(String goodsStock) {
            GoodsStock = goodsStock;
        }

        public String GoodsStock;
        public double GoodsPrice;
        public String SalesCount;

    }
}
