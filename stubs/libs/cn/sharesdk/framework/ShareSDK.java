// Stand-in for ShareSDK's ShareSDK: the stand-in needs no start, stop or cookie handling.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static void stopSDK(Context context) {
    }
}
