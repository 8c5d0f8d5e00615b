// ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK): the platform's name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
