/*
 * Each constant carries the string resource id that H5Activity shows as the page title.
 */
package anda.travel.passenger.constant;

import anda.travel.passenger.R;

/**
 * H5Activity 打开的说明页，各带页面标题
 */
public enum H5Type {
    ABOUT_BANKCARD(R.string.h5_about_bankcard),
    REALNAME_AUTHENTICATION(R.string.h5_realname_authentication),
    ABOUT_FAMILYACOUNT(R.string.h5_about_family_account);

    public final int title;

    H5Type(int title) {
        this.title = title;
    }
}
