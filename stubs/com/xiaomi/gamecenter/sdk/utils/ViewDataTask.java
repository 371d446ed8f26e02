// Stand-in for the game-center login/pay SDK: data report task; nothing is sent.
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import java.util.List;

public class ViewDataTask implements Runnable {
    public ViewDataTask(String refPage, String a, String b, String c, String d, String e, String f, List<ItemBean> items) {
    }

    @Override
    public void run() {
    }
}
