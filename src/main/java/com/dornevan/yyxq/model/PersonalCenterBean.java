/*
 * Models a response envelope for a member's personal-centre data: a DataBean payload plus a count,
 * a code, a message and a decrypt flag. Each envelope field has a plain getter and setter with no
 * checks, so a stored value comes back unchanged. The nested DataBean carries the member's
 * identity, contact handles, balance, score, rank and a pay-password flag, again through unchecked
 * getters and setters.
 */
package com.dornevan.yyxq.model;

public class PersonalCenterBean {

    /**
     * Data : {"Guid":"00000000-0000-0000-0000-000000000001","MemLoginID":"user001","Email":"","AdvancePayment":0,"Score":4440,"MemberRank":2,"RealName":"","QQ":"","Name":"","Mobile":"sample","Photo":"00000000-0000-0000-0000-000000000001/avatar.jpg","AppQQ":"","Weibo":"","Weixin":"","MemberType":0,"LicensePlateNumber":"","LoginIdentifier":"","IsSetPayPassword":"1"}
     * Count : 0
     * Code : 0
     * Msg : 验证失败
     * IsDecrypt : 0
     */

    private DataBean Data;
    private int Count;
    /**
     * Count, Code and IsDecrypt are ints that default to 0 when never set. In the sample Count and
     * Code are 0 too, so an envelope that was never filled cannot be told apart from one that
     * reported 0.
     */
    private int Code;
    /**
     * Msg is typed Object and can hold any value. The sample shows text, but callers should check
     * its type before casting it to String.
     */
    private Object Msg;
    private int IsDecrypt;

    /**
     * Returns null until setData is called or the field is filled some other way, so callers must
     * check it before reading any member fields.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public int getIsDecrypt() {
        return IsDecrypt;
    }

    public void setIsDecrypt(int IsDecrypt) {
        this.IsDecrypt = IsDecrypt;
    }

    /**
     * A flat record for one member. When a value is absent, its String field stays null and its
     * int or double field stays 0. In the sample, empty strings and absent strings are therefore
     * different states, while numbers have no such difference.
     */
    public static class DataBean {
        /**
         * Guid : 00000000-0000-0000-0000-000000000001
         * MemLoginID : user001
         * Email :
         * AdvancePayment : 0.0
         * Score : 4440
         * MemberRank : 2
         * RealName :
         * QQ :
         * Name :
         * Mobile : sample
         * Photo : 00000000-0000-0000-0000-000000000001/avatar.jpg
         * AppQQ :
         * Weibo :
         * Weixin :
         * MemberType : 0
         * LicensePlateNumber :
         * LoginIdentifier :
         * IsSetPayPassword : 1
         */

        private String Guid;
        private String MemLoginID;
        private String Email;
        /**
         * A double balance carries binary floating-point rounding: for example, 0.1 + 0.2 gives
         * 0.30000000000000004. Round or format it before displaying or comparing it.
         */
        private double AdvancePayment;
        private int Score;
        private int MemberRank;
        private String RealName;
        private String QQ;
        private String Name;
        private String Mobile;
        /**
         * In the sample, Photo is a relative path made of a guid folder and a file name, not a
         * full address.
         */
        private String Photo;
        private String AppQQ;
        private String Weibo;
        private String Weixin;
        private int MemberType;
        private String LicensePlateNumber;
        private String LoginIdentifier;
        /**
         * This pay-password flag is text, shown as 1 in the sample, not a boolean, so it must be
         * tested by string comparison.
         */
        private String IsSetPayPassword;

        public String getIsSetPayPassword() {
            return IsSetPayPassword;
        }

        /**
         * The parameter differs from the field only by the case of its first letter, so this
         * assignment reaches the field without needing a this. prefix.
         */
        public void setIsSetPayPassword(String isSetPayPassword) {
            IsSetPayPassword = isSetPayPassword;
        }

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public void setMemLoginID(String MemLoginID) {
            this.MemLoginID = MemLoginID;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public double getAdvancePayment() {
            return AdvancePayment;
        }

        public void setAdvancePayment(double AdvancePayment) {
            this.AdvancePayment = AdvancePayment;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public int getMemberRank() {
            return MemberRank;
        }

        public void setMemberRank(int MemberRank) {
            this.MemberRank = MemberRank;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }

        public String getAppQQ() {
            return AppQQ;
        }

        public void setAppQQ(String AppQQ) {
            this.AppQQ = AppQQ;
        }

        public String getWeibo() {
            return Weibo;
        }

        public void setWeibo(String Weibo) {
            this.Weibo = Weibo;
        }

        public String getWeixin() {
            return Weixin;
        }

        public void setWeixin(String Weixin) {
            this.Weixin = Weixin;
        }

        public int getMemberType() {
            return MemberType;
        }

        public void setMemberType(int MemberType) {
            this.MemberType = MemberType;
        }

        public String getLicensePlateNumber() {
            return LicensePlateNumber;
        }

        public void setLicensePlateNumber(String LicensePlateNumber) {
            this.LicensePlateNumber = LicensePlateNumber;
        }

        public String getLoginIdentifier() {
            return LoginIdentifier;
        }

        public void setLoginIdentifier(String LoginIdentifier) {
            this.LoginIdentifier = LoginIdentifier;
        }

    }
}
