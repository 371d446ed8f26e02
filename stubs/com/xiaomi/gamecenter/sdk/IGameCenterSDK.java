// Stand-in for the game-center login/pay SDK: binder interface of the game-center service app.
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public interface IGameCenterSDK extends IInterface {
    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    LoginResult miLogin(String version, String token, Bundle extras) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, String version, String extra) throws RemoteException;

    int ConnServiceNew(MiAppInfo appInfo, String version) throws RemoteException;

    void registCallback(Object callback, String version) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    class Stub {
        public static IGameCenterSDK asInterface(IBinder binder) {
            return null;
        }
    }
}
