/*
 * Holds one platform setting parsed from a server answer; read its text through
 * getData().getSettingValue().
 */
package com.dornevan.yyxq.model;

/**
 * One platform setting: {"Code","Msg","Data":{"SettingValue"}}.
 */
public class PlatformConfigurationBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String SettingValue;

        public String getSettingValue() {
            return SettingValue;
        }
    }
}
