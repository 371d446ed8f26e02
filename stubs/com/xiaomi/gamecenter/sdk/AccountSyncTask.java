// Stand-in for the game-center login/pay SDK: account sync after login; does nothing.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class AccountSyncTask implements Runnable {
    public AccountSyncTask(LoginTask owner, MiAccountInfo account) {
    }

    @Override
    public void run() {
    }
}
