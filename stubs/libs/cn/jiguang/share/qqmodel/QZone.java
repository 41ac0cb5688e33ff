// Stand-in for JShare's cn.jiguang.share.qqmodel.QZone: the name of that share platform.
package cn.jiguang.share.qqmodel;

public final class QZone {

    public static final String Name = "QZone";

    private QZone() {
    }
}
