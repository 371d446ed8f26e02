// Stand-in for the game-center login/pay SDK: user info shown in the floating menu; keeps nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

public class FloatUserInfoManager {
    private static final FloatUserInfoManager INSTANCE = new FloatUserInfoManager();

    private FloatUserInfoManager() {
    }

    public static FloatUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
    }

    public void setLoginResult(LoginResult result) {
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
    }

    public void setInfo(String info) {
    }
}
