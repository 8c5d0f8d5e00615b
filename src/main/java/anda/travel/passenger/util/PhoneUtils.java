/*
 * Phone number display helpers. Both leave null or any value that is not exactly 11 characters
 * unchanged.
 */
package anda.travel.passenger.util;

/**
 * 手机号显示：中间四位打码，或按 3-4-4 分段
 */
public class PhoneUtils {

    public static String maskPhone(String phone) {
        // For "12345678901" this gives "123****8901": the first three and last four characters are
        // kept.
        return phone == null || phone.length() != 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String formatPhone(String phone) {
        // For "12345678901" this gives "123 4567 8901".
        return phone == null || phone.length() != 11 ? phone
                : phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
