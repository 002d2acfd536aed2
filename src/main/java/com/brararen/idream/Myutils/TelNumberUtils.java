package com.brararen.idream.Myutils;

/**
 * Phone number checks of the older screens: mainland numbers (country code 86) and the others.
 */
public class TelNumberUtils {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** A number of another country: 5 to 15 digits. */
    public static boolean isValidPhoneNumberForForeign(String number) {
        return number != null && number.matches("\\d{5,15}");
    }
}
