/*
 * Formats an amount with at most two decimals and no trailing zeros.
 */
package anda.travel.utils;

import java.text.DecimalFormat;

public class MoneyUtils {

    /** 去掉多余的 0，如 110.0 -> "110"，10.5 -> "10.5" */
    public static String formatMoney(double money) {
        // DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
        return new DecimalFormat("0.##").format(money);
    }
}
