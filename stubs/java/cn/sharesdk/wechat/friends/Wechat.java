// Stand-in for ShareSDK (cn.sharesdk.wechat.friends): the platform's name for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
