/*
 * Checks a phone number against a fixed pattern; matches needs the whole string to fit, so spaces
 * or a +86 prefix fail.
 */
package com.jalrofen.util;

public class PhoneUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
