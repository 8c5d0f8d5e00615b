/*
 * Builds a two-line account label: name, two spaces, then phone and tag on the first line, and the
 * payment count and total on the second. Null text parts become empty, and money always shows two
 * decimals, e.g. 3 and 12.5 give 已代付3次，共12.50元.
 */
package anda.travel.passenger.module.menu.wallet.kinship;

/**
 * 亲情账户一行的文字：名字、手机号、标签，下一行为代付次数与金额
 */
public class KinshipFormatter {

    public static String format(String name, String phone, int times, String tag, double money) {
        return formatInfo(name, phone, times, tag, money).toString();
    }

    public static CharSequence formatInfo(String name, String phone, int times, String tag, double money) {
        return (name == null ? "" : name) + "  " + (phone == null ? "" : phone) + (tag == null ? "" : tag)
                + "\n" + String.format("已代付%d次，共%.2f元", times, money);
    }
}
