// Stand-in for JShare's cn.jiguang.share.qqmodel.QQ: the name of that share platform.
package cn.jiguang.share.qqmodel;

public final class QQ {

    public static final String Name = "QQ";

    private QQ() {
    }
}
