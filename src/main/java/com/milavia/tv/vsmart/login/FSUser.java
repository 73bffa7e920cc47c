/*
 * Process-wide holder of the logged-in user. login and logout update the stored user info and then
 * call each registered Login listener. isLogin is true whenever that info is non-null.
 */
package com.milavia.tv.vsmart.login;

import com.milavia.tv.fsnet.entity.FSUserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class FSUser {

    private static final FSUser sInstance = new FSUser();
    private final List<Login> mLogins = new ArrayList<>();
    private FSUserInfoEntity mUserInfo;

    public static FSUser getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return mUserInfo != null;
    }

    public FSUserInfoEntity getUserInfo() {
        return mUserInfo;
    }

    // A listener registered while a user is logged in hears that login at once.
    public void register(Login login) {
        // Duplicates are kept, so a listener added twice is called twice and needs two unRegister
        // calls.
        mLogins.add(login);
        if (isLogin()) {
            login.login(mUserInfo);
        }
    }

    public void unRegister(Login login) {
        mLogins.remove(login);
    }

    public void login(FSUserInfoEntity userInfo) {
        mUserInfo = userInfo;
        // Iterates a copy, so a listener may register or unregister during its callback without a
        // ConcurrentModificationException.
        for (Login login : new ArrayList<>(mLogins)) {
            login.login(userInfo);
        }
    }

    public void logout() {
        mUserInfo = null;
        for (Login login : new ArrayList<>(mLogins)) {
            login.logout();
        }
    }

    public interface Login {
        void login(FSUserInfoEntity info);

        void logout();
    }
}
