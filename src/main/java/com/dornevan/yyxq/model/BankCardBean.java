/*
 * Read-only record of one saved bank card: owner login, holder name, bank, card number, address
 * and code, default flag and creation time. The private fields have no setters, so only reflection
 * can fill them.
 */
package com.dornevan.yyxq.model;

public class BankCardBean {

    private String id;
    private String memloginid;
    private String realname;
    private String bankname;
    private String bankcardid;
    private String address;
    private String addresscode;
    /**
     * The default flag is text, not a boolean.
     */
    private String isdefault;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getMemloginid() {
        return memloginid;
    }

    public String getRealname() {
        return realname;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankcardid() {
        return bankcardid;
    }

    public String getAddress() {
        return address;
    }

    public String getAddresscode() {
        return addresscode;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public String getCreatetime() {
        return createtime;
    }
}
