/*
 * Plain holder for the certification draft, with three parallel groups of fields for a person, a
 * car and a company. Each group has ID pictures and car pictures in A/B pairs. The class offers
 * only getters, so the fields are written from inside the package.
 */
package com.dornevan.yyxq.model;

/**
 * The certification draft kept in the local `Good` table (one row). Good_Table maps each field to the column
 * of the same name, so the fields stay package-visible and named as the columns are.
 */
public class Good {

    /**
     * gName, gDes, num, id and extraCoumen have no getters, so only code in this package can read
     * them.
     */
    String gName;
    String gDes;
    int num;
    long id;
    String extraCoumen;
    String name;
    String idCard;
    /**
     * The suffixes _person, _car and _company pick the group, and A and B form a pair within each
     * kind of picture.
     */
    String idImgA_person;
    String idImgB_person;
    String carImgA_person;
    String carImgB_person;
    String carInfo;
    String carName;
    String carPhone;
    String carNumber;
    String carArea;
    String idImgA_car;
    String idImgB_car;
    String carImgA_car;
    String carImgB_car;
    String companyName;
    String companyPerson;
    String companyPhone;
    String idImgA_company;
    String idImgB_company;
    String carImgA_company;
    String carImgB_company;

    /**
     * The no-arg constructor leaves every field null or zero, so a fresh Good stands for an empty
     * draft.
     */
    public Good() {
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdImgA_person() {
        return idImgA_person;
    }

    public String getIdImgB_person() {
        return idImgB_person;
    }

    public String getCarImgA_person() {
        return carImgA_person;
    }

    public String getCarImgB_person() {
        return carImgB_person;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPhone() {
        return carPhone;
    }

    public String getCarArea() {
        return carArea;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getIdImgA_car() {
        return idImgA_car;
    }

    public String getIdImgB_car() {
        return idImgB_car;
    }

    public String getCarImgA_car() {
        return carImgA_car;
    }

    public String getCarImgB_car() {
        return carImgB_car;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPerson() {
        return companyPerson;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getIdImgA_company() {
        return idImgA_company;
    }

    public String getIdImgB_company() {
        return idImgB_company;
    }

    public String getCarImgA_company() {
        return carImgA_company;
    }

    public String getCarImgB_company() {
        return carImgB_company;
    }
}
