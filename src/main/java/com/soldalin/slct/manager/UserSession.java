/*
 * Holds the signed-in user, loaded lazily from CacheManager under "key-user". While no user is
 * found, every getUser call retries the load, so a user cached later is picked up. Once loaded,
 * the object is kept. Counting as logged in requires a non-empty token.
 */
package com.soldalin.slct.manager;

import android.text.TextUtils;

import com.soldalin.slct.model.AdConfig;
import com.soldalin.slct.model.UserInfo;
import com.soldalin.slct.util.CacheManager;

public class UserSession {

    private UserInfo user;
    private AdConfig profile;

    private static volatile UserSession instance;

    private UserSession() {
        loadUser();
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private void loadUser() {
        if (user == null) {
            user = CacheManager.getInstance().get("key-user", UserInfo.class);
        }
    }

    public boolean isLoggedIn() {
        return getUser() != null && !TextUtils.isEmpty(getUser().token);
    }

    public UserInfo getUser() {
        loadUser();
        return user;
    }

    public void setProfile(AdConfig profile) {
        this.profile = profile;
    }
}
