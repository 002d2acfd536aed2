package com.brararen.idream.utils;

import android.text.TextUtils;

/**
 * Checks phone numbers before a verification code is asked for: a Chinese mobile number is 11
 * digits starting with 1; a number of another country is 5 to 15 digits.
 */
public class PhoneValidator {

    public static boolean isChinesePhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.trim().matches("1\\d{10}");
    }

    public static boolean isValidChinaPhone(String phone) {
        return isChinesePhone(phone);
    }

    public static boolean isForeignPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.trim().matches("\\d{5,15}");
    }

    public static boolean isValidForeignPhone(String phone) {
        return isForeignPhone(phone);
    }

    /** Either kind of number. */
    public static boolean isValidPhone(String phone) {
        return isChinesePhone(phone) || isForeignPhone(phone);
    }
}
