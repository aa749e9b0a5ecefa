/*
 * Read-only record of four strings. Nothing in the class assigns them, so they stay null unless
 * filled by reflection or similar.
 */
package com.dornevan.yyxq.model;

public class CourtesyRecommendedBean {
    private String memloginid;
    private String mobile;
    private String regedate;
    private String realname;
    public String getMemloginid() {
        return memloginid;
    }
    public String getMobile() {
        return mobile;
    }
    public String getRegedate() {
        return regedate;
    }
    public String getRealname() {
        return realname;
    }

}
