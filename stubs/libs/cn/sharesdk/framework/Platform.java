// Stand-in for ShareSDK's Platform, as a sign-in stand-in: showUser() authorises asynchronously (on the main thread)
// as the identity in the system property yyxq.sns.user ("userId,userName"), or is cancelled when that is unset.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    // The action code reported with user-information results.
    private static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null);

    protected Platform(Context context) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to skip the platform's own app when authorising: the stand-in has none. */
    public void SSOSetting(boolean disable) {
    }

    /** Authorises and reports the user (the account argument is unused: null means the signing-in user). */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String user = System.getProperty("yyxq.sns.user");
                if (user == null || user.trim().isEmpty()) {
                    if (listener != null) {
                        listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                String[] parts = user.split(",", 2);
                db = new PlatformDb(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
                HashMap<String, Object> result = new HashMap<>();
                result.put("id", db.getUserId());
                result.put("nickname", db.getUserName());
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, result);
                }
            }
        });
    }

    /** Forgets the authorised identity. */
    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb(null, null);
    }

    public PlatformDb getDb() {
        return db;
    }
}
