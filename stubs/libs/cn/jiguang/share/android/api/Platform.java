// Stand-in for JShare's cn.jiguang.share.android.api.Platform: the platform a share answer is about.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String mName;

    Platform(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
