/*
 * Read-only record of a card tied to a shop: order number and check code, owner, plate number,
 * amount, validity window, used and available counts, shop name, phone and coordinates, state,
 * instructions and a deleted flag. All fields are private Strings with getters only, so they stay
 * null unless set through reflection.
 */
package com.dornevan.yyxq.model;

public class CarWashCardBean {

    private String address;
    private String appointmenttime;
    private String checkcode;
    private String guid;
    private String ordernumber;
    private String memloginid;
    private String name;
    private String licenseplatenumber;
    private String amount;
    /**
     * Start and end times are text, and nothing here checks that the start comes before the end.
     */
    private String starttime;
    private String endtime;
    /**
     * Used and available counts are separate Strings; the class neither derives one from the other
     * nor keeps them consistent.
     */
    private String haveusetimes;
    private String availableusetimes;
    private String yuday;
    private String phone;
    /**
     * Coordinates are Strings, so mapping code must parse them to numbers and handle null.
     */
    private String longitude;
    private String latitude;
    private String shopname;
    private String state;
    private String instructions;
    private String isdeleted;

    public String getIsdeleted() {
        return isdeleted;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getPhone() {
        return phone;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getShopname() {
        return shopname;
    }

    public String getAppointmenttime() {
        return appointmenttime;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public String getGuid() {
        return guid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getMemloginid() {
        return memloginid;
    }

    public String getName() {
        return name;
    }

    public String getLicenseplatenumber() {
        return licenseplatenumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getHaveusetimes() {
        return haveusetimes;
    }

    public String getAvailableusetimes() {
        return availableusetimes;
    }

    public String getYuday() {
        return yuday;
    }
}
