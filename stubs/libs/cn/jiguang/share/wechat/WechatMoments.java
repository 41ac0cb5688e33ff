// Stand-in for JShare's cn.jiguang.share.wechat.WechatMoments: the name of that share platform.
package cn.jiguang.share.wechat;

public final class WechatMoments {

    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
