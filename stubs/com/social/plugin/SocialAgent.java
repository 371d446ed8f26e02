// Stand-in for the social SDK's WeChat agent: WeChat is not installed, so it never gets ready, supports nothing and answers every request with no result.
package com.social.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import app.prileno.InfoCallback;
import app.prileno.Tracker2;

public class SocialAgent {
    private static final String TAG = "SocialAgent";

    /** Not installed: the ready callback is never run. */
    public void init(Context context, Runnable onReady) {
        Log.i(TAG, "not installed");
    }

    public int getType() {
        return 1;
    }

    public boolean isSupportSocialAgent() {
        return false;
    }

    public boolean isInited() {
        return false;
    }

    public boolean isLogined() {
        return false;
    }

    public Boolean isInviteEnabled() {
        return false;
    }

    public Tracker2 getLoginResult() {
        return null;
    }

    public Tracker2 getUserInfo() {
        return null;
    }

    public void login(InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void loginWithType(int type, InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void updateUserInfo(InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void updateUserInfoWithType(InfoCallback callback, int type) {
        callback.onTrackerReady(null);
    }

    public void share(HashMap<String, String> params, InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void invite(HashMap<String, String> params, InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void openWxCustomer(String corpid, String url, InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void askPeopleForSomething(int type, String[] people, String title, String content, InfoCallback callback) {
        callback.onTrackerReady(null);
    }

    public void launchMiniProgram(String userName, String path) {
    }

    public void setUserInfo(HashMap<String, String> info) {
    }

    public void logout() {
    }

    public void openApplication() {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }
}
