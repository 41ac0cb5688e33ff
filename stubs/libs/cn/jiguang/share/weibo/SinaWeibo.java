// Stand-in for JShare's cn.jiguang.share.weibo.SinaWeibo: the name of that share platform.
package cn.jiguang.share.weibo;

public final class SinaWeibo {

    public static final String Name = "SinaWeibo";

    private SinaWeibo() {
    }
}
