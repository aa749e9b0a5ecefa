/*
 * Holds the app ID, merchant number and API key as shared static string constants.
 */
package com.dornevan.yyxq.util;

public class Constants {
    // APPID
    public static final String APP_ID = "YOUR_APP_ID";
    // 商户号
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";

    // API密钥
    public static final String API_KEY = "YOUR_API_KEY";
}
