package com.dornevan.yyxq.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: prices, times, the encoding of request data and the input checks.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6-18 characters, letters and digits only, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    /**
     * Province character, the city letter, then five characters (six for new-energy plates).
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Two decimals, "." as the separator, e.g. 3 gives "3.00".
     */
    public static String fomartPrice(double price) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price);
    }

    /**
     * A price label with the currency sign, e.g. "￥3.00".
     */
    public static String ObtainCase(double price) {
        return "￥" + fomartPrice(price);
    }

    /**
     * The value of the "data" form field: Base64 (no line breaks) of the UTF-8 text.
     */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time.
     */
    public static long Time(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
    }

    /**
     * The current time as "yyyy/MM/dd HH:mm:ss", or the current date as "yyyy-MM-dd".
     */
    public static String getTime(boolean withTime) {
        String pattern = withTime ? "yyyy/MM/dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * An order number from the current time to the millisecond.
     */
    public static String getOrderNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * An amount without trailing zeros, e.g. 100.0 gives "100" and 99.5 gives "99.5".
     */
    public static String getDoubleString(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * The value rounded half up to the given number of decimals.
     */
    public static double get2Double(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isNullOrWhiteSpace(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean IsPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isCarNumberNO(String carNumber) {
        return carNumber != null && CAR_NUMBER.matcher(carNumber).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A nickname of Chinese characters, letters, digits and underscores only.
     */
    public static boolean isName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * A resident ID number: 15 digits, or 17 digits, a valid birth date and the check character.
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches("^\\d{15}$")) {
            return validDate("19" + idCard.substring(6, 12));
        }
        if (!idCard.matches("^\\d{17}[0-9Xx]$") || !validDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
