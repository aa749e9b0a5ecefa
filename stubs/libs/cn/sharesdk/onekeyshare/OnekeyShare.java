// Stand-in for ShareSDK's OnekeyShare, as a share stand-in: show() records the share (see lastShare()) and sends
// nothing anywhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {

    private static Map<String, String> lastShare;

    private final Map<String, String> share = new HashMap<>();

    /** Test hook of this stand-in: the fields of the last share shown (keys title, titleUrl, text, imageUrl, url,
     *  platform, site, siteUrl, only those set), or null when none was shown. */
    public static synchronized Map<String, String> lastShare() {
        return lastShare;
    }

    /** Whether to skip the platforms' own apps when authorising: the stand-in has none. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        share.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        share.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        share.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        share.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        share.put("url", url);
    }

    public void setPlatform(String platform) {
        share.put("platform", platform);
    }

    public void setSite(String site) {
        share.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        share.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            lastShare = new HashMap<>(share);
        }
    }
}
