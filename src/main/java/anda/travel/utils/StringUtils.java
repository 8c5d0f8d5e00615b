/*
 * Null-tolerant helpers for trimming text and turning values into ints.
 */
package anda.travel.utils;

public class StringUtils {

    /** null 显示为空串，其余去掉首尾空白 */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** 数字或数字文本转 int，无法转换时为 0 */
    public static int toInt(Object value) {
        // Numbers are truncated by intValue, so 3.9 gives 3. Text must be a whole number after
        // trimming: " 42 " gives 42, but "3.5" gives 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
