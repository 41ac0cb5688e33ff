// Stand-in for JShare's cn.jiguang.share.wechat.Wechat: the name of that share platform.
package cn.jiguang.share.wechat;

public final class Wechat {

    public static final String Name = "Wechat";

    private Wechat() {
    }
}
