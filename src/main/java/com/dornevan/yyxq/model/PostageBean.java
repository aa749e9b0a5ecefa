/*
 * Holds three shipping-related text values, Express, Ems and Surface, inside a nested WL object
 * that is reached through getWL and setWL.
 */
package com.dornevan.yyxq.model;

public class PostageBean {


    private WL WL;

    public void setWL(WL WL) {
        this.WL = WL;
    }

    /**
     * Returns null until setWL is called, so check it before reading the inner values.
     */
    public WL getWL() {
        return WL;
    }

    public static class WL {
        private String Express;
        private String Ems;
        private String Surface;

        public void setExpress(String Express) {
            this.Express = Express;
        }

        public String getExpress() {
            return Express;
        }

        public void setEms(String Ems) {
            this.Ems = Ems;
        }

        public String getEms() {
            return Ems;
        }

        public void setSurface(String Surface) {
            this.Surface = Surface;
        }

        public String getSurface() {
            return Surface;
        }

    }
}
