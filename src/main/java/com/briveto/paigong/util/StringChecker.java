package com.briveto.paigong.util;

/**
 * Reads the birthday and sex out of an 18-digit (or old 15-digit) ID card number, in the forms
 * the ID card OCR gives them: birthday as yyyyMMdd, sex as 男/女.
 */
public class StringChecker {

    private final String idNumber;

    public StringChecker(String idNumber) {
        this.idNumber = idNumber == null ? "" : idNumber.trim();
    }

    public String getBirthday() {
        if (idNumber.length() == 18) {
            return idNumber.substring(6, 14);
        } else if (idNumber.length() == 15) {
            return "19" + idNumber.substring(6, 12);
        }
        return "";
    }

    public String getSex() {
        int index;
        if (idNumber.length() == 18) {
            index = 16;
        } else if (idNumber.length() == 15) {
            index = 14;
        } else {
            return "";
        }
        int digit = idNumber.charAt(index) - '0';
        return digit % 2 == 1 ? "男" : "女";
    }
}
