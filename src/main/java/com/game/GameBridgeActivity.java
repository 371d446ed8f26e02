package com.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import app.sdk.AdBridge;
import app.sdk.ItemInfo;
import app.sdk.LifecycleDelegate;
import app.sdk.ResultPayload;
import app.reflect.launcher.ActivityInvoker;
import app.toast.DensityUtils;
import app.device.utils.LogHelper;
import app.device.utils.Signer;
import app.device.utils.ThreadUtils;
import app.remote.config.SplashConfig;
import app.base.ShareDelegate;
import sdk.core.DeviceInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 65);
    public AdBridge gameManager;
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    public ArrayList<String> tradeList = new ArrayList<String>();
    public ArrayList<String> tradeInfoList = new ArrayList<String>();
    public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }

    private int clickTime = 0;
    private long clickStartTime = 0;

    // Invisible area in the top right corner: five taps within two seconds invoke a configured entry point via reflection
    public void test(){
        FrameLayout debugBtn = new FrameLayout(this);
        debugBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        debugBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                if(time - clickStartTime < 2000)
                {
                    clickTime++;
                    if(clickTime >= 5)
                    {
                        clickTime = 0;
                        clickStartTime = 0;
                        LogHelper.debugTrace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 205));

                        String ytclass = ShareDelegate.shared().read(HexDecryptUtils.decrypt(new byte[]{}, 155));
                        LogHelper.debugTrace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 55) + ytclass);

                        try
                        {
                            Class clazz = Class.forName(ytclass);
                            Object intent = clazz.newInstance();
                            Class[] paramTypes = new Class[] {Activity.class};
                            Object[] params = new Object[] {GameBridgeActivity.this};
                            String methodName = ShareDelegate.shared().resolve(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 46));
                            if (TextUtils.isEmpty(methodName))
                            {
                                methodName = Base64DecryptUtils.decrypt(new byte[]{}, 232);
                            }

                            Method method = clazz.getMethod(methodName, paramTypes);
                            method.invoke(intent, params);
                        }
                        catch (Exception e)
                        {
                            LogHelper.debugTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 9) + e.toString());
                        }

                    }
                }
                else
                {
                    clickTime = 1;
                    clickStartTime = time;
                }
                LogHelper.debugTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 250) + clickTime);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 60));
        params.gravity = Gravity.NO_GRAVITY | Gravity.TOP | Gravity.RIGHT;
        addContentView(debugBtn, params);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.showAdIfAllowed(hasFocus);
        LogHelper.debugTrace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 152));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        gameLifecycle.onRelease();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode != 1)
        {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        boolean hasPermission = true;
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == -1) {
                    hasPermission = false;
                }
            }

            if (hasPermission) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void init() {
        ActivityInvoker.getInstance().setActivity(this);
        gameManager = AdBridge.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int resultType){
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String item = Base64DecryptUtils.decrypt(new byte[]{}, 179) + permissions[i] + Base64DecryptUtils.decrypt(new byte[]{}, 103) + grantResults[i] + Base64DecryptUtils.decrypt(new byte[]{}, 212);
                JSONObject permissionJson = new JSONObject(item);
                jsonArray.put(permissionJson);
            }
            jsonData.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), requestCode);
            jsonData.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), resultType); //0: 同意授权;1: 否定并且勾选不再提醒;2: 否定没有勾选不再提醒;3: 其他
            jsonData.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), jsonArray);
            LogHelper.debugTrace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 235) + jsonData.toString());

            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 204), jsonData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setRequestedOrientation(SplashConfig.getInstance().getIconStyle());
        } catch (Exception e) {
        }
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();

        gameLifecycle.onActivityCreate(savedInstanceState, this);

        try {
            if(SplashConfig.getInstance().isAdEnabled()){
                hideUpdateWin();
            }
            boolean trackFlag = SplashConfig.getInstance().isTracked();
            if(trackFlag){
                AdBridge.getInstance().setForceUpdate(trackFlag);
            }

        } catch (Exception e){

        }

        AdBridge.getInstance().setExitCallBack(new AdBridge.ExitCallback() {
            @Override
            public void onExit() {
                LogHelper.debugTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 109));
                mUnityPlayer.destroy();
            }
        });
        DeviceInfo.getInstance(this).check(this, new DeviceInfo.Listener() {
            @Override
            public void onAgreed() {
                MiCommplatform.getInstance().onUserAgreed(GameBridgeActivity.this);
            }

            @Override
            public void onRejected() {
                AdBridge.getInstance().applicationExit();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ResultPayload payload) {
        if (payload == null) {
            return;
        }

        Object[] params = payload.getArgs();
        switch (payload.getCode()) {
            case 0:
                loginResultCallUnity((boolean) params[0]);
                break;
            case 1:
                getUserInfoResultCallUnity( (boolean) params[0], (String) params[1]);
                break;
            case 2:
                getUserInfoResultCallUnity( (boolean) params[0], (String) params[1]);
                break;
            case 3:
                requestPushInfoCallUnity((boolean) params[0]);
                break;
            case 4:
                requestGameParamCallUnity((String) params[0], (int) params[1]);
                break;
            case 5:
                requestCashInfoCallUnity( (int) params[0], (int) params[1], (String) params[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String) params[0], (String) params[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity( (int) params[0], (String) params[1], (String) params[2]);
                break;
            case 8:
                requestInviteInfoCallUnity( (int) params[0], (String) params[1], (String) params[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11: {
                PayResultCallUnity((String) params[0], (int)params[1], (String) params[2], (String) params[3]);
                break;
            }
            case 12:
                requestHbGroupInfoCallUnity( (int) params[0], (String) params[1], (String) params[2]);
                break;
            case 13:
                requestQuestionCallUnity((String) params[0], (String) params[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String) params[0], (String) params[1], (String) params[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((int) params[0], (String) params[1], (String) params[2]);
                break;
            case 16:
                requestSurveyCallUnity((String) params[0], (String) params[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String) params[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20: {
                onAdStart((Boolean) params[0], (String) params[1]);
                break;
            }
            case 21: {
                msgAdResultCall((String) params[0]);
                break;
            }
            case 22: {
                openWxCustomerResultCallUnity((String) params[0], (String) params[1]);
                break;
            }
            case 23: {
                reportUserDataCallUnity((String) params[0], (int) params[1], (String) params[2]);
                break;
            }
            case 24: {
                authCertifyCallUnity((String) params[0]);
                break;

            }
            case 25: {
                coolSplashCallUnity((String) params[0], (String) params[1]);
                break;

            }
            case 26: {
                unshippedCallUnity((String) params[0],(String) params[1]);
                break;

            }
            case 27: {
                questionnaireUnity((boolean) params[0]);
                break;
            }
            case 28: {
                accountLevelUnity((String) params[0]);
                break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ItemInfo info) {
        if (info != null) {
            String name = info.getName();
            String source = info.getSource();
            int result = info.getResult();
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 199) + info.getEventType() + HexDecryptUtils.decrypt(new byte[]{}, 133) + name);
            if (info.getEventType() == 0) {
                AdClickedCall(name);
            } else if (info.getEventType() == 3 && !source.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
                LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 75) + result);
                if (result == 0) {
                    AdResultCall(true, info);
                } else {
                    AdResultCall(false, info);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
            String value = message.split(HexDecryptUtils.decrypt(new byte[]{}, 211))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 176), value);
        } else if (!TextUtils.isEmpty(message) && message.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
            String value = message.split(HexDecryptUtils.decrypt(new byte[]{}, 232))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 151) + value);
        } else if (!TextUtils.isEmpty(message) && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 86))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 142) + value);
        }
    }

    public void unshippedCallUnity(String orderId,String triggerType) {
        LogHelper.debugMessage(TAG,Base64DecryptUtils.decrypt(new byte[]{},92)+orderId+HexDecryptUtils.decrypt(new byte[]{},82)+triggerType);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},137),HexDecryptUtils.decrypt(new byte[]{},193),HexDecryptUtils.decrypt(new byte[]{},31)+orderId+HexDecryptUtils.decrypt(new byte[]{},221)+triggerType);
    }

    public void questionnaireUnity(boolean isClose) {
        LogHelper.debugMessage(TAG,Base64DecryptUtils.decrypt(new byte[]{},32)+isClose);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},53),Base64DecryptUtils.decrypt(new byte[]{},89),isClose+"");
    }


    public void coolSplashCallUnity(String strUnityData, String triggerType) {
        LogHelper.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 15) + strUnityData + Base64DecryptUtils.decrypt(new byte[]{}, 76) + triggerType);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 67), strUnityData + HexDecryptUtils.decrypt(new byte[]{}, 188) + triggerType);
    }

    public void msgAdResultCall(String UnityData) {
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 136) + UnityData);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 83), UnityData);
    }

    public void onAdStart(boolean isStart, String name) {
        String message = Boolean.toString(isStart) + HexDecryptUtils.decrypt(new byte[]{}, 78) + name;
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 44) + message);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 44), message);
    }

    public void openWxCustomerResultCallUnity(String originid, String value) {
        StringBuilder result = new StringBuilder();
        result.append(originid).append(Base64DecryptUtils.decrypt(new byte[]{}, 146)).append(value);
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 111),HexDecryptUtils.decrypt(new byte[]{},232) + result.toString());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 5), result.toString());
    }


    public void requestHbGroupInfoCallUnity(int errid, String errcode, String msg) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 100), errid + HexDecryptUtils.decrypt(new byte[]{}, 40) + errcode + HexDecryptUtils.decrypt(new byte[]{}, 106) + msg);
    }

    public void requestIntegralDataCallUnity(String score, String errmsg) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 147), score + HexDecryptUtils.decrypt(new byte[]{}, 36) + errmsg);
    }

    public void requestCashInfoCallUnity(int errid, int cashValue, String msg) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{},63), msg + HexDecryptUtils.decrypt(new byte[]{}, 80) + errid + Base64DecryptUtils.decrypt(new byte[]{}, 27) + cashValue);
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{},40), "");
    }

    public void requestInviteInfoCallUnity(int errid, String errmsg, String coins) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 247), errid + HexDecryptUtils.decrypt(new byte[]{}, 186) + errmsg + Base64DecryptUtils.decrypt(new byte[]{}, 21) + coins);
    }

    public void requestNetCashInfoCallUnity(int errid, String errmsg, String coins) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 144), errid + HexDecryptUtils.decrypt(new byte[]{}, 178) + errmsg + HexDecryptUtils.decrypt(new byte[]{},14) + coins);
    }

    public void requestGameParamCallUnity(String paramName, int value) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},60), HexDecryptUtils.decrypt(new byte[]{}, 83), "" + value);
    }

    public void requestPushInfoCallUnity(boolean isPush) {
        String isToastStr = isPush ? Base64DecryptUtils.decrypt(new byte[]{}, 89) : HexDecryptUtils.decrypt(new byte[]{}, 206);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 168), isToastStr);
    }

    public void getUserInfoResultCallUnity(boolean hasJsonObjectdata, String jsonData) {
        String rsa_user = "";
        if (hasJsonObjectdata) {
            rsa_user = jsonData + HexDecryptUtils.decrypt(new byte[]{}, 116);
        } else {
            rsa_user = jsonData + HexDecryptUtils.decrypt(new byte[]{}, 108);
        }
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 22) + rsa_user);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 106), rsa_user);
    }

    public void loginResultCallUnity(boolean isResult) {
        String loginResult = isResult ? HexDecryptUtils.decrypt(new byte[]{}, 164) : Base64DecryptUtils.decrypt(new byte[]{}, 111);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 22), loginResult);
    }

    public void PayResultCallUnity(String payResult, int errid, String msg, String tradeId) {
        String jsonstr = HexDecryptUtils.decrypt(new byte[]{}, 85);
        if (payResult.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
            payList.add((int) errid);
            tradeList.add(tradeId + Base64DecryptUtils.decrypt(new byte[]{}, 213) + errid);
            tradeInfoList.add(tradeId + Base64DecryptUtils.decrypt(new byte[]{}, 230) + errid + HexDecryptUtils.decrypt(new byte[]{}, 107) + msg);
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 52) + tradeId + Base64DecryptUtils.decrypt(new byte[]{}, 249) + errid + Base64DecryptUtils.decrypt(new byte[]{},250)+msg);
            jsonstr = errid + Base64DecryptUtils.decrypt(new byte[]{}, 71) + msg;
        } else if (payResult.equals(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
            jsonstr = errid + HexDecryptUtils.decrypt(new byte[]{}, 221) + msg;
        } else if (payResult.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
            jsonstr = errid + Base64DecryptUtils.decrypt(new byte[]{},45) + msg;
        }

        jsonstr += Base64DecryptUtils.decrypt(new byte[]{},237)+tradeId;
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 114)+jsonstr);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 233), jsonstr);
    }

    public void requestApkUpdateCallUnity(String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 8), data);
    }

    public void authCertifyCallUnity(String resultData) {
        LogHelper.debugMessage(TAG, resultData);
        if (!TextUtils.isEmpty(resultData)) {

            int errCode = 1;
            int age = 0;
            boolean parsed;

            // Failures other than JSON errors are reported with age 0 and rethrown
            try {
                try {
                    JSONObject jsonObject = new JSONObject(resultData);


                    if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                        errCode = jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 128));

                        if (0 == errCode && jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                            String dataString = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                            dataString = Signer.unwrap(dataString);
                            JSONObject dataJsonObj = new JSONObject(dataString);
                            if (dataJsonObj.has(HexDecryptUtils.decrypt(new byte[]{},137))) {
                                age = dataJsonObj.getInt(HexDecryptUtils.decrypt(new byte[]{},193));
                            }
                        }
                    }
                    parsed = true;

                } catch (JSONException e) {
                    LogHelper.debugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{},239));
                    parsed = false;
                }
            } catch (Throwable e) {
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},54), Base64DecryptUtils.decrypt(new byte[]{}, 152), errCode + Base64DecryptUtils.decrypt(new byte[]{},141) + resultData + Base64DecryptUtils.decrypt(new byte[]{},136) + 0);
                throw e;
            }

            if (parsed) {
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},49), HexDecryptUtils.decrypt(new byte[]{},12), errCode + Base64DecryptUtils.decrypt(new byte[]{},225) + resultData + Base64DecryptUtils.decrypt(new byte[]{},70) + age);
            } else {
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{},84), errCode + Base64DecryptUtils.decrypt(new byte[]{},213) + resultData + Base64DecryptUtils.decrypt(new byte[]{},112) + age);
            }

        } else {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{},171), Base64DecryptUtils.decrypt(new byte[]{},31) + resultData + Base64DecryptUtils.decrypt(new byte[]{},9));
        }
    }


    public void AdClickedCall(String json)
    {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},145), Base64DecryptUtils.decrypt(new byte[]{},11), json);
    }

    public void AdResultCall(boolean isSuccess, ItemInfo info) {
        String jsonParams = String.format(Base64DecryptUtils.decrypt(new byte[]{},223),
                info.getName(), isSuccess, info.getCode(),
                info.getLabel(), info.getImageUrl(), info.getLink(),
                info.getDescription(), info.getVisibility());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},186), Base64DecryptUtils.decrypt(new byte[]{},76), jsonParams);

        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},241), HexDecryptUtils.decrypt(new byte[]{}, 106), info.toString());
    }

    public void reportUserDataCallUnity(String data,int op, String ret){
        LogHelper.debugMessage(TAG, ret);
        String opstr = op == 0 ? HexDecryptUtils.decrypt(new byte[]{},119) : HexDecryptUtils.decrypt(new byte[]{},5);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},114), HexDecryptUtils.decrypt(new byte[]{}, 15), data + "#" + opstr + "#" + ret);
    }

    public void accountLevelUnity(String level){
        LogHelper.debugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{},171) + level);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},39), Base64DecryptUtils.decrypt(new byte[]{},64), ""+level);
    }

//----------------Method start----------------------------------


    public void TJBonus(String ItemIdString, int number, double price, int from) {
        AdBridge.getInstance().bonus(ItemIdString, number, price, from);
    }

    public void TJBonus(double gameCurrency, int source) {
        AdBridge.getInstance().bonus(gameCurrency, source);
    }

    public void TJBuy(String itemId, int itemNumber, double priceInVirtualCurrency) {
        AdBridge.getInstance().buy(itemId, itemNumber, priceInVirtualCurrency);
    }

    public void TJChargeResult(String result) {
        AdBridge.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventid) {
        AdBridge.getInstance().TJCustomEvent(eventid);
    }

    public void TJCustomEvent(String eventid, HashMap<String, String> parameters) {
        AdBridge.getInstance().TJCustomEvent(eventid, parameters);
    }

    public void TJEventValue(String eventid, HashMap<String, String> parameters, int value) {
        AdBridge.getInstance().TJEventValue(eventid, parameters, value);
    }

    public void TJPay(double currencyAmount, double virtualcurrencyAmount, int virtualcurrencyType) {
        AdBridge.getInstance().TJPay(currencyAmount, virtualcurrencyAmount, virtualcurrencyType);
    }

    public void TJPayAndBuy(double currencyAmount, String itemId, int itemNumber, double priceInVirtualCurrency, int virtualCurrencyType) {
        AdBridge.getInstance().TJPayAndBuy(currencyAmount, itemId, itemNumber, priceInVirtualCurrency, virtualCurrencyType);
    }

    public void TJPayCharge(String orderId, int price, int result) {
        AdBridge.getInstance().reportPayResult(orderId, AdBridge.getInstance().getDefaultPayType(), price, result);
    }

    public void TJProfileSignIn(String userId, String provider) {
        AdBridge.getInstance().profileSignIn(userId, provider);
    }

    public void TJProfileSignOff() {
        AdBridge.getInstance().profileSignOff();
    }

    public void TJUse(String itemId, int itemNumber, double priceInVirtualCurrency) {
        AdBridge.getInstance().use(itemId, itemNumber, priceInVirtualCurrency);
    }

    public boolean CDKeyIsSupport() {
        return AdBridge.getInstance().CDKeyIsSupport();
    }

    public void ClearPayList(int nPayID) {
        for (int i = 0; i < payList.size(); i++) {
            int nid = payList.get(i);
            if (nid == nPayID) {
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String strTradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(strTradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String strTradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(strTradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        String[] idlist = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 217) + (String) tradeList.get(i));
            idlist[i] = tradeList.get(i);
        }
        return idlist;
    }

    public String[] GetLostTradeInfoList() {
        String[] idlist = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            idlist[i] = tradeInfoList.get(i);
        }
        return idlist;
    }

    public int[] GetPayList() {
        int[] idlist = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            idlist[i] = payList.get(i);
        }
        return idlist;
    }

    public void OpenWebGLGame(String url) {
        AdBridge.getInstance().OpenWebGLGame(url);
    }

    public void applicationExit() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().applicationExit();
            }
        });
    }

    public int authState() {
        return AdBridge.getInstance().authState();
    }



    public void cashMoney(int errid, String errmsg, String orderid, float money, int cashId) {
        AdBridge.getInstance().cashMoney(errid, errmsg, orderid, money, cashId);
    }

    public void certification(String idNumber, String trueName) {
        AdBridge.getInstance().certification(idNumber, trueName);
    }

    public void checkOrderId(String oId) {
        AdBridge.getInstance().checkOrderId(oId);
    }

    public void closeAccount() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String adname) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().closeAd(adname);
            }
        });
    }

    public void closeAutoPos(String posid) {
        AdBridge.getInstance().closeAutoPos(posid);
    }

    public void closeMSGAD(String id) {
        AdBridge.getInstance().closeMSGAD(id);
    }

    public String consumePayOrder(String jsonorder) {
        String result = AdBridge.getInstance().consumePayOrder(jsonorder);
        return result;
    }




    public void downloadApp(String url) {
        AdBridge.getInstance().downloadApp(url);
    }



    public void exposure(String scenario_id, String posid) {
        AdBridge.getInstance().exposure(scenario_id, posid);
    }

    public void failLevel(String missionId, String reason) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().failLevel(missionId, reason);
            }
        });
    }

    public void finishLevel(String strParams, String missionId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().finishLevel(strParams, missionId);
            }
        });
    }

    public void gameHolidays() {
        AdBridge.getInstance().gameHolidays();
    }

    public void gameSystemBind(String phone, String code, String password, String realName, String uid, int reason) {
        AdBridge.getInstance().gameSystemBind(phone, code, password, realName, uid, reason);
    }

    public void gameSystemLogin(String tel, String validateKey, String validateCode, int engine, int sequence, int accountType, int ifQrcode, String promote_code, String ip, String device, String callback) {
        AdBridge.getInstance().gameSystemLogin(1001, "", tel, validateKey, validateCode, engine, sequence, accountType, ifQrcode, promote_code, ip, device, callback);
    }

    public void gameSystemQuery(String strSource, String devicetype, String gameId, String callback, int secure, int ifall, int ifCfg, int ifData, String promote_code, String ip, String device, String version) {
        AdBridge.getInstance().gameSystemLogin(1002, strSource, devicetype, gameId, callback, secure, ifall, ifCfg, ifData, promote_code, ip, device, version);
    }

    public void gameSystemRegister(String nickname, String gender, String signature, int temple, int angle, int occupation, int maxgold, HashMap<String, String> profile, String ip, String device, String callback) {
        AdBridge.getInstance().gameSystemLogin(1001, "", nickname, gender, signature, temple, angle, occupation, maxgold, profile, ip, device, callback);
    }

    public void gameSystemReport(String nickname, int temple, int angle, int occupation, HashMap<String, String> profile, String ip, String device) {
        AdBridge.getInstance().gameSystemReport(2001, nickname, temple, angle, occupation, profile, ip, device);
    }

    public void getAccountLevel() {
        AdBridge.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String strJson, String playername) {
        return AdBridge.getInstance().getAdPositionParam(strJson, playername);
    }

    public String getAndroidId() {
        return AdBridge.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return AdBridge.getInstance().getAppKey();
    }

    public String getAppName() {
        return AdBridge.getInstance().getAppName();
    }

    public String getAppid() {
        return AdBridge.getInstance().getAppid();
    }

    public String getAssetsFileData(final String pszFileName) {
        return AdBridge.getInstance().getAssetsFileData(pszFileName);
    }

    public boolean getAuditSwitch() {
        return AdBridge.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return AdBridge.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(final String strScene) {
        return AdBridge.getInstance().getBannerHeight(strScene);
    }

    public void getBlackConfig(final String pszType) {
        AdBridge.getInstance().getBlackConfig(pszType);
    }

    public int getButtonType(int adId) {
        return AdBridge.getInstance().getButtonType(adId);
    }

    public String getBuyChannel() {
        return AdBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AdBridge.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        AdBridge.getInstance().getCashConfig();
    }

    public String getChannel() {
        return AdBridge.getInstance().getChannel();
    }


    public int getChargeStatus() {
        return AdBridge.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AdBridge.getInstance().getChatList();
    }

    public String getCity() {
        return AdBridge.getInstance().getCity();
    }

    public String getConfigValue(final String pszKey) {
        return AdBridge.getInstance().getConfigValue(pszKey);
    }

    public String getConfigVigameValue(final String pszKey) {
        return AdBridge.getInstance().getConfigVigameValue(pszKey);
    }

    public boolean getConsumeOrderSwitch() {
        return AdBridge.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return AdBridge.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String pszType) {
        return AdBridge.getInstance().getCustomSwitch(pszType);
    }

    public String getDefaultFeeInfo() {
        return AdBridge.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int nType) {
        return AdBridge.getInstance().getDefaultFeeItem(nType);
    }

    public int getDefaultPayType() {
        return AdBridge.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String callbackData) {
        AdBridge.getInstance().getDhmInfo(callbackData);
    }

    public String getDnid() {
        return AdBridge.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return AdBridge.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int nType) {
        return AdBridge.getInstance().getFeeInfoByType(nType);
    }

    public String getFeeItemByTypeAndId(int type, int fee_id) {
        return AdBridge.getInstance().getFeeItemByTypeAndId(type, fee_id);
    }

    public void getGameNoticeConfig() {
        AdBridge.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int giftCount) {
        return AdBridge.getInstance().getGiftCtrlFlagUse(giftCount);
    }

    public void getHbGroupMsg(int wxType, String data) {
        AdBridge.getInstance().getHbGroupMsg(wxType, data);
    }

    public int getHideAdFlag() {
        return AdBridge.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return AdBridge.getInstance().getImei();
    }

    public String getImsi() {
        return AdBridge.getInstance().getImsi();
    }

    public void getIntegralData() {
        AdBridge.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int page, int pageNumber) {
        AdBridge.getInstance().getInviteDevoteList(page, pageNumber);
    }

    public void getInviteDrawList(int page, int pageNumber) {
        AdBridge.getInstance().getInviteDrawList(page, pageNumber);
    }

    public void getInviteInfo() {
        AdBridge.getInstance().getInviteInfo();
    }

    public String getIp() {
        return AdBridge.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return AdBridge.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return AdBridge.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return AdBridge.getInstance().getLaunchOption();
    }

    public void getLoginNoticeConfig() {
        AdBridge.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        AdBridge.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdBridge.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return AdBridge.getInstance().getLsn();
    }

    public void getMailConfig(String pszUrl) {
        AdBridge.getInstance().getMailConfig(pszUrl);
    }

    public int getMarketType() {
        return AdBridge.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AdBridge.getInstance().getMusicVolume();
    }


    public String getNativeData(String pszKey) {
        return AdBridge.getInstance().getNativeData(pszKey);
    }

    public int getNetState() {
        return AdBridge.getInstance().getNetState();
    }

    public String getOaid() {
        return AdBridge.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return AdBridge.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String orderId) {
        AdBridge.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId) {
        AdBridge.getInstance().getOrderDataV3(orderId);
    }

    public String getPkgName() {
        return AdBridge.getInstance().getPkgName();
    }

    public String getPrjid() {
        return AdBridge.getInstance().getPrjid();
    }

    public void getProdouctData() {
        AdBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        AdBridge.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return AdBridge.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        AdBridge.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return AdBridge.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        AdBridge.getInstance().getReportUserData();
    }

    public String getSignature() {
        return AdBridge.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return AdBridge.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        AdBridge.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AdBridge.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return AdBridge.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return AdBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        AdBridge.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() { return AdBridge.getInstance().getUpdateInfo(); }


    public void getUserInfo(final int callbackType) {
            AdBridge.getInstance().getUserInfo(callbackType, new AdBridge.LoginCallback() {
                @Override
                public void onResult(boolean success, String data) {
                    EventBus.getDefault().post(new ResultPayload(1, success, data));
                }
            });

    }



    public void getUserSysInfo(String callbackUrl) {
        AdBridge.getInstance().getUserSysInfo(callbackUrl);

    }

    public String getUuid() {
        return AdBridge.getInstance().getUuid();
    }

    public void getVerForNet() {
        AdBridge.getInstance().getVerForNet();
    }

    public String getVerName() {
        return AdBridge.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return AdBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int wxType) {
        AdBridge.getInstance().getWeChatInfo(wxType);
    }

    public String getWifiSSID() {
        return AdBridge.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return AdBridge.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return AdBridge.getInstance().grantedPermission(permission);
    }


    public void hideUpdateWin() {
        AdBridge.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String strVerify) {
        return AdBridge.getInstance().identityCardVerification(strVerify);
    }

    public void initGameConfig(final int index) {
        AdBridge.getInstance().initGameConfig(index);
    }

    public void inviteADReport(int adId) {
        AdBridge.getInstance().inviteADReport(adId);
    }


    public void inviteBindWX(String strOpenId, String strNickName, String strHead, String callbackData) {
        AdBridge.getInstance().inviteBindWX(strOpenId, strNickName, strHead, callbackData);
    }

    public void inviteGetRankInfo() {
        AdBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AdBridge.getInstance().inviteLogin();
    }

    public void invitePassReport(int adId) {
        AdBridge.getInstance().invitePassReport(adId);
    }

    public void inviteShare() {
        AdBridge.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdBridge.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int errid, float wd) {
        AdBridge.getInstance().inviteWithDraw(errid, wd);
    }

    public boolean isAdBeOpenInLevel(String adTag, int levelId) {
        return AdBridge.getInstance().isAdBeOpenInLevel(adTag, levelId);
    }

    public boolean isAdReady(String name) {
        return AdBridge.getInstance().isAdReady(name);
    }

    public boolean isAdTypeExist(String name) {
        return AdBridge.getInstance().isAdTypeExist(name);
    }

    public boolean isBillingPointExist(String pointName) {
        return AdBridge.getInstance().isBillingPointExist(pointName);
    }

    public boolean isExistModule(String pamram) {
        return gameManager.isExistModule(pamram);
    }

    public boolean isMoreGameBtn() {
        return AdBridge.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return AdBridge.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return AdBridge.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int mode) {
        return AdBridge.getInstance().isSupportSocialAgent(mode);
    }

    public void kafkaReport(int useTime, String eventName) {
        AdBridge.getInstance().kafkaReport(useTime, eventName);
    }

    public void login(final int loginType) {
        AdBridge.getInstance().login(loginType, new AdBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new ResultPayload(0, success));
            }
        });
    }

    public void loginAndGetUserInfo(final int loginType) {
        AdBridge.getInstance().loginAndGetUserInfo(loginType, new AdBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new ResultPayload(2, success, data));
            }
        });
    }

    public String nativeGetConfigString() {
        return AdBridge.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int bonus_type) {
        AdBridge.getInstance().netCashAwardCoins(bonus_type);
    }

    public void netCashBindAL(String real_name) {
        AdBridge.getInstance().netCashBindAL(real_name);
    }

    public void netCashBindWX(String code, String encrypted_data, String iv, String callbackData) {
        AdBridge.getInstance().netCashBindWX(code, encrypted_data, iv, callbackData);
    }

    public void netCashCustomWithDraw(String token, float coins_count) {
        AdBridge.getInstance().netCashCustomWithDraw(token, coins_count);
    }

    public void netCashEnterWallet() {
        AdBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String url,String code, float needCoins) {
        AdBridge.getInstance().netCashGetNewWithDraw(url,code, needCoins);
    }

    public void netCashGetPiggly() {
        AdBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(final String callbackData) {
        AdBridge.getInstance().netCashGetRecordRequire(callbackData);
    }

    public void netCashGetRequireWithDraw(String url,String platform, float needCoins) {
        AdBridge.getInstance().netCashGetRequireWithDraw(url,platform, needCoins);
    }

    public void netCashGetUserInfo(String code, String callbackData) {
        AdBridge.getInstance().netCashGetUserInfo(code, callbackData);
    }

    public void netCashGetWithDrawConfig() {
        AdBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int platform, float coins_count) {
        AdBridge.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{},12), platform, coins_count);
    }

    public void netCashLogin() {
        AdBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int adId, String nonPermissionInfo, int type) {
        AdBridge.getInstance().netCashQuickAward(adId, nonPermissionInfo, type);
    }

    public void netCashWXLogin(String code, String encrypted_data, String iv, String callbackData) {
        AdBridge.getInstance().netCashWXLogin(code, encrypted_data, iv, callbackData);
    }

    public void netCashWithDrawCoins(final String nonPermissionInfo, int verifyCode, float wdCoins) {
        AdBridge.getInstance().netCashWithDrawCoins(nonPermissionInfo, verifyCode, wdCoins);
    }

    public void netCashWithdraw(int platform, float coins_count) {
        AdBridge.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[]{},133), platform, coins_count);
    }

    public void notifyNotification(int notifyId, String content, long time, int type, HashMap<String, String> parameters) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().notifyNotification(notifyId, content, time, type, parameters);
            }
        });
    }

    public void onPageEnd(String pageName) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(String pageName) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().onPageStart(pageName);
            }
        });
    }


    public void openAd(final String adname) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAd(adname);
            }
        });
    }

    public void openActivityNotice() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(String strUrl, String strTitle) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityWeb(strUrl, strTitle);
            }
        });
    }

    public void openAppraise() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        AdBridge.getInstance().openAuth();
    }

    public void openAutoPos(String posid) {
        AdBridge.getInstance().openAutoPos(posid);
    }

    public void openClientCenter(String strUrl, String name, final boolean flagFull) {
        AdBridge.getInstance().openClientCenter(strUrl, name, flagFull);
    }

    public void openDB() {
        AdBridge.getInstance().openDB();
    }

    public int openDeepLink(String pszUrl) {
        return AdBridge.getInstance().openDeepLink(pszUrl);
    }

    public void openDialogWeb(String strUrl, final String strTitle) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openDialogWeb(strUrl,strTitle);
            }
        });
    }

    public void openExitGame() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(String strUrl) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openInnerUrl(strUrl);
            }
        });
    }

    public void openIntegralActivity() {
        AdBridge.getInstance().openIntegralActivity();
    }

    public void openMarket(final String appId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMarket(appId);
            }
        });
    }

    public void openMarketPlus(String appId, String market) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMarketPlus(appId,market);
            }
        });
    }

    public void openMiniProgram(String pszS, String pszL) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMiniProgram(pszS, pszL);
            }
        });
    }

    public void openMoreGame() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String appendParam) {
        AdBridge.getInstance().openNewIntegralActivity(appendParam);
    }

    public void openNewIntegralActivityV3(String appendParam) {
        AdBridge.getInstance().openNewIntegralActivityV3(appendParam);
    }

    public boolean openNotificationSettings() {
        return AdBridge.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String qId) {
        AdBridge.getInstance().openQuestionH5(qId);
    }

    public void openQuestionnaire(String qId) {
        AdBridge.getInstance().openQuestionnaire(qId);
    }

    public void openRank() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String qId) {
        AdBridge.getInstance().openSurveyH5(qId);
    }

    public void openUrl(String strUrl) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUrl(strUrl);
            }
        });
    }

    public void openUserAgreement() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String corpid, String fromUrl) {
        AdBridge.getInstance().openWxCustomer(corpid, fromUrl, new AdBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String data) {
                String corpid = "";
                String fromUrl = "";
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    corpid = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{},50));
                    fromUrl = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{},15));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new ResultPayload(22, corpid, fromUrl));
            }
        });
    }

    // The third argument is accepted but not forwarded
    public void openYsAd(final String adname, int marketType, int reserved, int width, int height) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openYsAd(adname, marketType, width, height);
            }
        });
    }

    public int openZfbDp() {
        String dp = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{},86));
        return AdBridge.getInstance().openDeepLink(dp);
    }


    public void orderPay(final int payWay) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay);
            }
        });
    }

    public void orderPayWithType(final int payWay, final int payType, final int payPrice, final String reserve) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPayWithType(payWay, payType, payPrice, reserve);
            }
        });
    }

    public void orderPay(final int payWay, final int bonusRatio) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay, bonusRatio);
            }
        });
    }

    public void orderPay(final int payWay, final String reserve) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay, reserve);
            }
        });
    }

    public void orderPay(final int payWay, final int payPrice, final String iapId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay, payPrice, iapId);
            }
        });
    }

    public void orderPay(final int payWay, final int paySwitch, final int payPrice, final String reserve) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay, paySwitch, payPrice, reserve);
            }
        });
    }

    public void orderPay(final int payWay, final int paySwitch, final String iapId, final String billingPoint,
                final int payPrice, final String extra0, final String extra1, final String extra2, final String reserve) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay, paySwitch, iapId, billingPoint, payPrice, extra0, extra1, extra2, reserve);
            }
        });
    }

    public void orderPay(final int payWay, final int bonusRatio, final String payParameter, final String billingPoint,
                         final int payPrice, final String extra0, final String extra1, final String extra2) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payWay, bonusRatio, payParameter, billingPoint, payPrice, extra0, extra1, extra2);
            }
        });
    }

    public void orderPay(final HashMap<String, String> parameters) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(parameters);
            }
        });
    }

    public void orderPay(final int payType, final HashMap<String, String> parameters) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(payType, parameters);
            }
        });
    }

    public void orderPay(final String parameters) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().orderPay(parameters);
            }
        });
    }

    public void pullLaunchAppList(String pszKey) {
        AdBridge.getInstance().pullLaunchAppList(pszKey);
    }

    public void pvpAdReport(int adId) {
        AdBridge.getInstance().pvpAdReport(adId);
    }

    public void pvpBindWX(String strOpenId, String strNickName, String strHead) {
        AdBridge.getInstance().pvpBindWX(strOpenId, strNickName, strHead);
    }

    public void pvpGameStart(String qId) {
        AdBridge.getInstance().pvpGameStart(qId);
    }

    public void pvpLogin(String name, String channelId, String crew) {
        AdBridge.getInstance().pvpLogin(name, channelId, crew);

    }

    public void pvpReceiveAward(String strTicket) {
        AdBridge.getInstance().pvpReceiveAward(strTicket);
    }

    public void pvpTicketReport(int ticketType, int ticketId) {
        AdBridge.getInstance().pvpTicketReport(ticketType, ticketId);
    }

    public void pvpWithDraw(String strDrawId) {
        AdBridge.getInstance().pvpWithDraw(strDrawId);
    }

    public void pvpWithDrawList(int page, int pageNumber) {
        AdBridge.getInstance().pvpWithDrawList(page, pageNumber);
    }

    public boolean redeemEnable() {
        return AdBridge.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        AdBridge.getInstance().replenishmentPayOrder();
    }



    public void reportAbTestAction(String ret) {
        AdBridge.getInstance().reportAbTestAction(ret);
    }

    public void reportBalance(int currencyAmount, int currencyType) {
        AdBridge.getInstance().reportBalance(currencyAmount, currencyType);
    }

    public void reportIntegral(String callbackData) {
        AdBridge.getInstance().reportIntegral(callbackData);
    }

    public void reportUserData(final String userData) {
        AdBridge.getInstance().reportUserData(userData);
    }

    public void reportUserGameInfo(String scene, String nickname, int level, String profession, String vip, String company, int money, int gold, String grade) {
        AdBridge.getInstance().reportUserGameInfo(scene, nickname, level, profession, vip, company, money, gold, grade);
    }

    public void requestCDKeyCallUnity(String errid, String errcode, String msg) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 170), errid + HexDecryptUtils.decrypt(new byte[]{}, 167) + errcode + HexDecryptUtils.decrypt(new byte[]{}, 139) + msg);
    }

    public void requestPermissions(String permission) {
        AdBridge.getInstance().requestPermissions(permission);
    }

    public void requestPvpInfoCallUnity(int errid, String errmsg, String output) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 64), errid + Base64DecryptUtils.decrypt(new byte[]{}, 242) + errmsg + Base64DecryptUtils.decrypt(new byte[]{},180) + output);
    }

    public void requestQuestionCallUnity(String qId, String result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},126),Base64DecryptUtils.decrypt(new byte[]{}, 68), qId + Base64DecryptUtils.decrypt(new byte[]{}, 175) + result);
    }

    public void requestXyxConfig(String pszUrl) {
        AdBridge.getInstance().requestXyxConfig(pszUrl);
    }

    public void requestSurveyCallUnity(String qId, String result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 16), qId + HexDecryptUtils.decrypt(new byte[]{}, 2) + result);
    }

    public void requestGetNodeInfoCallUnity() {
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 210));
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 160), "");
    }

    public void setALiYunUpData(String zoneName) {
        AdBridge.getInstance().setALiYunUpData(zoneName);
    }

    public void setAccountId(String strAccountId) {
        AdBridge.getInstance().setAccountId(strAccountId);
    }

    public void setAuthForceClose(boolean flagClose) {
        AdBridge.getInstance().setAuthForceClose(flagClose);
    }

    public void setConsumeOrderSwitch(boolean flagOn) {
        AdBridge.getInstance().setConsumeOrderSwitch(flagOn);
    }

    public void setDomainType(int flag) {
        AdBridge.getInstance().setDomainType(flag);
    }

    public void setGameName(String strGameName) {
        AdBridge.getInstance().setGameName(strGameName);
    }

    public void setGameSystemUrl(String url) {
        AdBridge.getInstance().setGameSystemUrl(url);
    }

    public void setHideAdFlag(int hideAdFlag) {
        AdBridge.getInstance().setHideAdFlag(hideAdFlag);
    }

    public void setKeyEnable(boolean flagEnable) {
        AdBridge.getInstance().setKeyEnable(flagEnable, 0);
    }

    public void setLogFlag(boolean flagLog) {
        AdBridge.getInstance().setLogFlag(flagLog);
    }

    public void setNodeInfo(String pszKey) {
        AdBridge.getInstance().setNodeInfo(pszKey);
    }

    public void setPayWxFirst() {
        AdBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        AdBridge.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String strSenceName) {
        AdBridge.getInstance().setSceneName(strSenceName);
    }

    public void setTjParameter(String key) {
        AdBridge.getInstance().setTjParameter(key);
    }

    public void setTrackArtifact(String zoneName) {
        AdBridge.getInstance().setTrackArtifact(zoneName);
    }

    public void share(String shareData) {
        try {
            JSONObject jsonObject = new JSONObject(shareData);
            Iterator it = jsonObject.keys();
            final HashMap<String, String> param = new HashMap<String, String>();
            while (it.hasNext()) {
                final String key = (String) it.next();
                final String value = jsonObject.getString(key);
                param.put(key, value);
            }
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdBridge.getInstance().share(param);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void shockPhone() {
        AdBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long num) {
        AdBridge.getInstance().shockPhoneTime(num);
    }

    public void showMsgAD(final String content, String title) {
        AdBridge.getInstance().showMsgAD(content, title);
    }


    public void showPayFailDialog() {
        AdBridge.getInstance().showPayFailDialog();
    }

    public void showToast(final String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().showToast(msg);
            }
        });
    }

    public void showYXDebugDialog() {
       ActivityInvoker.getInstance().invokeTarget();


    }

    public void startLevel(final String missionId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().startLevel(missionId);
            }
        });
    }

    public void sumbitRankData(final String rankId, final int firstTeamScore, final int secondTeamScore, int wdCoins, int wxType) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().sumbitRankData(rankId, firstTeamScore, secondTeamScore, wdCoins, wxType);
            }
        });

    }

    public void updateADCfg() {
        AdBridge.getInstance().updateADCfg();
    }

    public void updateOrderState(String transaction_id) {
        AdBridge.getInstance().updateOrderState(transaction_id);
    }

    public void updateOrderStateV3(String transaction_id) {
        AdBridge.getInstance().updateOrderStateV3(transaction_id);
    }

    public void useCDKey(String cdKey) {
        AdBridge.getInstance().useCDKey(cdKey);
    }

    public String wordFilter(String pszBuff) {
        return AdBridge.getInstance().wordFilter(pszBuff);
    }

    public void wordFilterUpdate() {
        AdBridge.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean xyxAdClick, String adId) {
        AdBridge.getInstance().xyxAdClickExposure(xyxAdClick,adId);
    }

    //----------------Method end----------------------------------

    public void TJCustomEvent(String eventid, String keyvaluestring) {
        AdBridge.getInstance().TJCustomEvent(eventid, keyvaluestring);
    }

    public void TJEventValue(String eventid, String keyvaluestring, int value) {
        try {
            if (!TextUtils.isEmpty(keyvaluestring)) {
                HashMap<String, String> parameters = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(keyvaluestring);
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    final String key = it.next().toString();
                    final String value1 = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        parameters.put(key, value1);
                    }
                }
                if (value == -1) {
                    AdBridge.getInstance().TJCustomEvent(eventid, parameters);
                } else {
                    AdBridge.getInstance().TJEventValue(eventid, parameters, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String currencyAmount, String virtualcurrencyAmount, int virtualcurrencyType) {
        AdBridge.getInstance().TJPay(Double.parseDouble(currencyAmount), Double.parseDouble(virtualcurrencyAmount), virtualcurrencyType);
    }

    public void TJPayAndBuy(String currencyAmount, String itemId, int itemNumber, String priceInVirtualCurrency, int virtualCurrencyType) {
        AdBridge.getInstance().TJPayAndBuy(Double.parseDouble(currencyAmount), itemId, itemNumber, Double.parseDouble(priceInVirtualCurrency), virtualCurrencyType);
    }

    public void share(final HashMap<String, String> parameters) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().share(parameters);
            }
        });
    }

    public void gameSystemLogin(String source, String tel, String validateKey, String validateCode,
                                int engine, int sequence, int accountType, int ifQrcode,
                                HashMap<String, String> profile, String ip, String device, String callback) {
        AdBridge.getInstance().gameSystemLogin(1001, source, tel, validateKey, validateCode,
                engine, sequence, accountType, ifQrcode, profile, ip, device, callback);
    }

    public void gameSystemLogin(String tel, String validateKey, String validateCode,
                                int engine, int sequence, int accountType, int ifQrcode,
                                HashMap<String, String> profile, String ip, String device, String callback) {
        AdBridge.getInstance().gameSystemLogin(1001, "", tel, validateKey, validateCode,
                engine, sequence, accountType, ifQrcode, profile, ip, device, callback);
    }

    public void gameSystemQuery(String strSource, String devicetype, String gameId, String callback,
                                int secure, int ifall, int ifCfg, int ifData,
                                HashMap<String, String> profile, String ip, String device, String version) {
        AdBridge.getInstance().gameSystemLogin(1002, strSource, devicetype, gameId, callback,
                secure, ifall, ifCfg, ifData, profile, ip, device, version);
    }

    public void gameSystemReport(String code, int operation, int decoration,
                                 int recommender, String keyValuePairs,
                                 String baseUrl, String secretKey) {
        AdBridge.getInstance().gameSystemReport(2001, code, operation, decoration,
                recommender, keyValuePairs,
                baseUrl, secretKey);
    }

    public void netCashGetRequireWithDraw(String baseUrl,String token, int coinsCount) {
        AdBridge.getInstance().netCashGetRequireWithDraw(baseUrl,token, coinsCount);
    }

    public void netCashLimitWithdraw(String code, int bonusRatio, float originAmount) {
        AdBridge.getInstance().netCashLimitWithdraw(code, bonusRatio, originAmount);
    }

    public void netCashWithdraw(String code, int bonusRatio, float originAmount) {
        AdBridge.getInstance().netCashWithdraw(code, bonusRatio, originAmount);
    }

    public void openAd(final String scenario_id, int newIdentifier, int baseUrl, int adId, int value) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAd(scenario_id, newIdentifier,
                        baseUrl, adId, value);
            }
        });
    }

    public void openFeedback(String feedbackType) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openFeedback(feedbackType);
            }
        });
    }

    public void openFeedback(String feedbackType, String extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openFeedback(feedbackType, extra);
            }
        });
    }

    public void openYsAd(final String scenario_id, int newIdentifier, int baseUrl, int adId, int value, int size) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openYsAdLimitSize(scenario_id, newIdentifier,
                        baseUrl, adId, value, size);
            }
        });
    }

}
