// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader: the channel lives in the
// signing block of a release APK, and no such APK exists here, so there is never a channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The install channel, or null when the APK carries none. */
    public static String getChannel(Context context) {
        return null;
    }
}
