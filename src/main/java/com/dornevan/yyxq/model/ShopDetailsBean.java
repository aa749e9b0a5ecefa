/*
 * Wraps one Shop record of location, contact, image, rating and tag fields. Only the wrapper has a
 * setter, and the nested fields can only be read through getters outside this package.
 */
package com.dornevan.yyxq.model;

public class ShopDetailsBean {

    /**
     * The field shares its name with the nested class, and its type resolves to
     * ShopDetailsBean.Shop.
     */
    private Shop Shop;

    /**
     * The parameter shop and the field Shop differ only by case, so this. is not required here.
     */
    public void setShop(Shop shop) {
        this.Shop = shop;
    }

    public Shop getShop() {
        return Shop;
    }

    public static class Shop {

        String ShopCharacter;
        /**
         * Latitude and Longitude are stored as strings, so map or distance code must parse them
         * and handle null or malformed text.
         */
        String Latitude;
        String Pic;
        String HaoPingLV;
        String Address;
        String ShopSpeed;
        String Longitude;
        String ShopAttitude;
        String MemLoginID;
        String Phone;
        /**
         * The three BL values are doubles, while ShopSpeed, ShopCharacter and ShopAttitude are
         * strings; each has its own getter, and none is computed from another here.
         */
        double SpeedBL;
        double CharacterBL;
        double AttitudeBL;
        String Banner;
        String ShopName;

        public String getShopSignName() {
            return ShopSignName;
        }

        /**
         * Declared after its getter, which Java permits because field order does not affect method
         * access.
         */
        String ShopSignName;


        String ShopTags;


        public double getCharacterBL() {
            return CharacterBL;
        }

        public double getAttitudeBL() {
            return AttitudeBL;
        }

        public double getSpeedBL() {
            return SpeedBL;
        }

        public String getShopAttitude() {
            return ShopAttitude;
        }

        public String getShopSpeed() {
            return ShopSpeed;
        }

        public String getShopCharacter() {
            return ShopCharacter;
        }

        public String getPhone() {
            return Phone;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getAddress() {
            return Address;
        }

        public String getShopTags() {
            return ShopTags;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public String getBanner() {
            return Banner;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getPic() {
            return Pic;
        }

        public String getHaoPingLV() {
            return HaoPingLV;
        }
    }

}
