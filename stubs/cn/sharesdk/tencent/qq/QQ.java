// ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK): the platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
