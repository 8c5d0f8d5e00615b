/*
 * Rounds prices to cents, half-up, and prints them with exactly two decimals.
 */
package anda.travel.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceUtils {

    /** 保留两位小数，如 12.5 -> "12.50" */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(round(price));
    }

    /** 四舍五入到分 */
    public static double round(double price) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 rounds to
        // 2.68 rather than following its binary value.
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
