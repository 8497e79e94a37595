package com.briveto.paigong.util;

import android.text.TextUtils;

/**
 * Format checks for the account forms and the ID card number. A null or empty string fails
 * every check.
 */
public class ValidationUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    //    大陆手机号 11位 1开头
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    //    6-16位字母和数字
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    //    2-10位汉字、字母、数字或下划线 (也用来校验短信验证码)
    public static boolean isValidNickname(String nickname) {
        return !TextUtils.isEmpty(nickname) && nickname.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,10}$");
    }

    //    18位身份证号(含校验位)或15位旧号
    public static boolean isValidIdNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return false;
        }
        if (idNumber.matches("^\\d{15}$")) {
            return true;
        }
        if (!idNumber.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNumber.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }
}
