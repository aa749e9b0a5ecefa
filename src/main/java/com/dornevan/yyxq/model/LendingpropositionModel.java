/*
 * Holds a response envelope of an int code, a msg string and one nested DataBean that gathers
 * personal, vehicle and company details, each group with paired A and B photo fields, plus an
 * approval status. All members are plain accessors: getters hand back the stored value and setters
 * overwrite it without checks. Nothing here requires the personal, car or company groups to be
 * filled together or to agree with each other, and the outer object keeps only a reference to its
 * DataBean.
 */
package com.dornevan.yyxq.model;

public class LendingpropositionModel {

    /**
     * An unset code reads 0 and an unset msg reads null; no method here ties the two together or
     * checks code against any set of values.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference, not a copy, so changes made afterwards to that DataBean are
     * visible through getData; null is accepted and returned as is.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so instances can be built on their own; its fields fall into a personal
     * group, a car group and a company group, followed by the status and time.
     */
    public static class DataBean {

        private String Guid;
        private String MemLoginID;
        private String PersonalName;
        private String PersonalIdCard;
        /**
         * Photo fields come in A/B pairs held as plain strings; no method checks that both halves
         * of a pair are set, so one can be null while the other is filled.
         */
        private String PersonalIdPhotoA;
        private String PersonalIdPhotoB;
        private String PersonalDriverLicensePhotoA;
        private String PersonalDriverLicensePhotoB;
        /**
         * CarIdentityType is an int code with no constants or checks here; it reads 0 when never
         * set, and nothing in this class makes the car owner fields depend on its value.
         */
        private int CarIdentityType;
        private String CarOwnerName;
        private String CarOwnerPhone;
        private String CarIdPhotoA;
        private String CarIdPhotoB;
        private String CarCertificatePhotoA;
        private String CarCertificatePhotoB;
        /**
         * Stored exactly as given, with no format or length check.
         */
        private String CarNumber;
        /**
         * The company fields are set one by one like the others, so a record may carry both
         * personal and company data, or neither.
         */
        private String CompanyName;
        private String CompanyPhone;
        private String CompanyLegalPerson;
        private String CompanyIdPhotoA;
        private String CompanyIdPhotoB;
        private String CompanyBusinessLicensePhotoA;
        private String CompanyBusinessLicensePhotoB;
        /**
         * Any int is accepted and an unset status reads 0; only setApprovalStatus changes it, and
         * no other field is updated when it does.
         */
        private int ApprovalStatus;
        private String CreateTime;

        public String getGuid() {
            return Guid;
        }

        /**
         * The parameter shadows the field of the same name, so this. is needed to write the field;
         * without it the assignment would hit the parameter and the field would stay null. Every
         * setter in this file relies on the same prefix.
         */
        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getPersonalName() {
            return PersonalName;
        }

        public void setPersonalName(String PersonalName) {
            this.PersonalName = PersonalName;
        }

        public String getPersonalIdCard() {
            return PersonalIdCard;
        }

        public void setPersonalIdCard(String PersonalIdCard) {
            this.PersonalIdCard = PersonalIdCard;
        }

        public String getPersonalIdPhotoA() {
            return PersonalIdPhotoA;
        }

        public void setPersonalIdPhotoA(String PersonalIdPhotoA) {
            this.PersonalIdPhotoA = PersonalIdPhotoA;
        }

        public String getPersonalIdPhotoB() {
            return PersonalIdPhotoB;
        }

        public void setPersonalIdPhotoB(String PersonalIdPhotoB) {
            this.PersonalIdPhotoB = PersonalIdPhotoB;
        }

        public String getPersonalDriverLicensePhotoA() {
            return PersonalDriverLicensePhotoA;
        }

        public void setPersonalDriverLicensePhotoA(String PersonalDriverLicensePhotoA) {
            this.PersonalDriverLicensePhotoA = PersonalDriverLicensePhotoA;
        }

        public String getPersonalDriverLicensePhotoB() {
            return PersonalDriverLicensePhotoB;
        }

        public void setPersonalDriverLicensePhotoB(String PersonalDriverLicensePhotoB) {
            this.PersonalDriverLicensePhotoB = PersonalDriverLicensePhotoB;
        }

        public int getCarIdentityType() {
            return CarIdentityType;
        }

        public void setCarIdentityType(int CarIdentityType) {
            this.CarIdentityType = CarIdentityType;
        }

        public String getCarOwnerName() {
            return CarOwnerName;
        }

        public void setCarOwnerName(String CarOwnerName) {
            this.CarOwnerName = CarOwnerName;
        }

        public String getCarOwnerPhone() {
            return CarOwnerPhone;
        }

        public void setCarOwnerPhone(String CarOwnerPhone) {
            this.CarOwnerPhone = CarOwnerPhone;
        }

        public String getCarIdPhotoA() {
            return CarIdPhotoA;
        }

        public void setCarIdPhotoA(String CarIdPhotoA) {
            this.CarIdPhotoA = CarIdPhotoA;
        }

        public String getCarIdPhotoB() {
            return CarIdPhotoB;
        }

        public void setCarIdPhotoB(String CarIdPhotoB) {
            this.CarIdPhotoB = CarIdPhotoB;
        }

        public String getCarCertificatePhotoA() {
            return CarCertificatePhotoA;
        }

        public void setCarCertificatePhotoA(String CarCertificatePhotoA) {
            this.CarCertificatePhotoA = CarCertificatePhotoA;
        }

        public String getCarCertificatePhotoB() {
            return CarCertificatePhotoB;
        }

        public void setCarCertificatePhotoB(String CarCertificatePhotoB) {
            this.CarCertificatePhotoB = CarCertificatePhotoB;
        }

        public String getCarNumber() {
            return CarNumber;
        }

        public void setCarNumber(String CarNumber) {
            this.CarNumber = CarNumber;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyPhone() {
            return CompanyPhone;
        }

        public void setCompanyPhone(String CompanyPhone) {
            this.CompanyPhone = CompanyPhone;
        }

        public String getCompanyLegalPerson() {
            return CompanyLegalPerson;
        }

        public void setCompanyLegalPerson(String CompanyLegalPerson) {
            this.CompanyLegalPerson = CompanyLegalPerson;
        }

        public String getCompanyIdPhotoA() {
            return CompanyIdPhotoA;
        }

        public void setCompanyIdPhotoA(String CompanyIdPhotoA) {
            this.CompanyIdPhotoA = CompanyIdPhotoA;
        }

        public String getCompanyIdPhotoB() {
            return CompanyIdPhotoB;
        }

        public void setCompanyIdPhotoB(String CompanyIdPhotoB) {
            this.CompanyIdPhotoB = CompanyIdPhotoB;
        }

        public String getCompanyBusinessLicensePhotoA() {
            return CompanyBusinessLicensePhotoA;
        }

        public void setCompanyBusinessLicensePhotoA(String CompanyBusinessLicensePhotoA) {
            this.CompanyBusinessLicensePhotoA = CompanyBusinessLicensePhotoA;
        }

        public String getCompanyBusinessLicensePhotoB() {
            return CompanyBusinessLicensePhotoB;
        }

        public void setCompanyBusinessLicensePhotoB(String CompanyBusinessLicensePhotoB) {
            this.CompanyBusinessLicensePhotoB = CompanyBusinessLicensePhotoB;
        }

        public int getApprovalStatus() {
            return ApprovalStatus;
        }

        public void setApprovalStatus(int ApprovalStatus) {
            this.ApprovalStatus = ApprovalStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
