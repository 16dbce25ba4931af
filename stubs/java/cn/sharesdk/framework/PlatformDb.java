// Stand-in for ShareSDK (cn.sharesdk.framework): the signed-in identity, made from the platform name (e.g. "Wechat-uid").
package cn.sharesdk.framework;

public class PlatformDb {
    private final String name;

    PlatformDb(String name) { this.name = name; }

    public String getUserId() { return name + "-uid"; }

    public String getUserName() { return name + "-user"; }

    public String getUserGender() { return "m"; }

    public String getUserIcon() { return ""; }

    public String getToken() { return name + "-token"; }
}
