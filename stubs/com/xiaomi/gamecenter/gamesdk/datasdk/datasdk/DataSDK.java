// Stand-in for the game-center login/pay SDK: data SDK; keeps its header, sends nothing.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.sdk.utils.HeaderProvider;

public class DataSDK {
    private static HBean header = new HBean();

    private DataSDK() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void initHeader(HeaderProvider provider) {
    }

    public static void initDataSDK(Application application, HBean bean) {
        header = bean;
    }

    public static void updataTraceId() {
    }

    public static HBean getHeader() {
        return header;
    }
}
