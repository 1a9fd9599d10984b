package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * STAND-IN for a ShareSDK platform (see ShareSDK). showUser signs in with the user id set on
 * ShareSDK for this platform and answers the listener on the main thread: onComplete with that id in
 * getDb(), or onError when none is set.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final String userId = ShareSDK.signInUserId(getName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (userId == null) {
                    l.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(getName() + ": no account signed in on this device"));
                } else {
                    db.userId = userId;
                    HashMap<String, Object> user = new HashMap<>();
                    user.put("id", userId);
                    l.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }
}
