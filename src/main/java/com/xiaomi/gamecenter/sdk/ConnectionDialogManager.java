/*
 * Handles the SDKConnection events for the game center service through one shared instance. When
 * the connection comes up, it sends the anti-addiction and heartbeat-report switches from
 * MiAntiConstants to the remote service. It picks which calls to make from the service's version
 * code. A timeout shows a non-cancelable dialog on the activity that MiAntiSDK currently holds,
 * and keeps the dialog in a field so a later timeout can show it again; a cancelled timeout hides
 * it. A connection failure builds a new dialog each time and does not store it. setContext must be
 * called before a connection succeeds, because applyAntiSettings reads the package name and
 * version through the stored context.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ConnectionDialogManager implements SDKConnection.Callback {

    /**
     * Created when the class loads. With the private constructor it is the only instance, so every
     * SDKConnection callback shares the same dialog and context state.
     */
    private static final ConnectionDialogManager INSTANCE = new ConnectionDialogManager();

    /**
     * Application context given by setContext; it is null until setContext is called.
     */
    private Context context;

    /**
     * Only the timeout dialog is kept here; showConnectFailedDialog uses a local variable with the
     * same name.
     */
    private AlertDialog dialog;

    private ConnectionDialogManager() {
    }

    public static ConnectionDialogManager getInstance() {
        return INSTANCE;
    }

    private void showTimeoutDialog() {
        // Touch is switched off on every timeout, even when no activity is available and no dialog
        // is shown.
        MiCommplatform.getInstance().setTouch(false);
        // A dialog built for an earlier activity is not reused: its window belongs to that activity.
        if (dialog == null || dialog.getOwnerActivity() != MiAntiSDK.getActivity()) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 155));
            if (MiAntiSDK.getActivity() == null) {
                // 无可用Activity时不弹框
                return;
            }

            final Activity activity = MiAntiSDK.getActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            int view_id2 = ResourceUtils.getLayoutId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 201));
            View view = LayoutInflater.from(activity).inflate(view_id2, null);
            Button exit_btn = (Button) view.findViewById(ResourceUtils.getViewId(activity, HexDecryptUtils.decrypt(new byte[]{}, 221)));
            Button connect_btn = (Button) view.findViewById(ResourceUtils.getViewId(activity, HexDecryptUtils.decrypt(new byte[]{}, 13)));
            Button review_btn = (Button) view.findViewById(ResourceUtils.getViewId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 236)));
            dialog = builder.create();
            // The next timeout compares the current activity against the owner recorded here.
            dialog.setOwnerActivity(activity);
            dialog.show();
            // The inflated layout is set on the window after show(), and the buttons looked up
            // above belong to this view.
            dialog.getWindow().setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Neither the back key nor a touch outside closes the dialog; only its buttons or
            // dismissDialog do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            exit_btn.setOnClickListener(new TimeoutExitListener(this, dialog));

            connect_btn.setOnClickListener(new TimeoutConnectListener(this, dialog));

            review_btn.setOnClickListener(new WebLinkClickListener(this, activity));
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setContext(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no reference to
        // the caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * A null proxy does nothing. At version 7000600 with anti disabled, it calls disableAnti(pkg,
     * true), clears HeartBeatTimeReporter.reportEnabled and calls disableHeartBeatReport(pkg,
     * true). At version 6010100 with anti disabled, it makes no remote call and only clears the
     * local flag.
     */
    public void applyAntiSettings(IGameCenterSDK proxy) {

        if (proxy != null) {
            try {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 230) + MiAntiConstants.antiEnabled);
                // The version is cached in a static field, and the lookup runs again only while
                // the cached value is zero or negative.
                if (MiAppInfo.sServiceVerCode <= 0L) {
                    // 获取服务版本
                    MiAppInfo.sServiceVerCode = AppDeviceInfo.getTargetVersionCode(context);
                }
                String pkg = context.getPackageName();
                // The test is strictly greater, so exactly 6010100 takes the older-service
                // branches.
                if (MiAppInfo.sServiceVerCode > 6010100L) {
                    // 服务版本高于6010100
                    proxy.disableAnti(pkg, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500L) {
                        // 游戏中心7.0.5.0版本之后
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        proxy.disableHeartBeatReport(pkg, !MiAntiConstants.antiEnabled);
                    }
                } else if (MiAntiConstants.antiEnabled) {
                    // 游戏中心版本是之前的版本
                    proxy.disableAnti(pkg, false);
                    if (MiAppInfo.sServiceVerCode >= 7000500L) {
                        // 游戏中心7.0.5.0版本之后
                        proxy.disableHeartBeatReport(pkg, false);
                    }
                } else {
                    HeartBeatTimeReporter.reportEnabled = false;
                }
            } catch (RemoteException e) {
                // Any RemoteException ends the method after it is logged; remote calls already
                // made stay in effect.
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 160));
            }
        }
    }

    /**
     * Only the timeout dialog is affected, and the object stays in the field for the next
     * showTimeoutDialog to reuse.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike the timeout path, touch is not switched off here. Each call creates a fresh dialog
     * that dismissDialog cannot reach.
     */
    public void showConnectFailedDialog() {
        if (MiAntiSDK.getActivity() == null) {
            // 无可用Activity时不弹框
            return;
        }
        final Activity activity = MiAntiSDK.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int view_id2 = ResourceUtils.getLayoutId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 92));
        View view = LayoutInflater.from(activity).inflate(view_id2, null);
        Button exit_btn = (Button) view.findViewById(ResourceUtils.getViewId(activity, HexDecryptUtils.decrypt(new byte[]{}, 228)));
        Button feedback_btn = (Button) view.findViewById(ResourceUtils.getViewId(activity, HexDecryptUtils.decrypt(new byte[]{}, 169)));
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Only the exit listener receives this dialog, so it is the only button handler that can
        // close it.
        exit_btn.setOnClickListener(new ConnectFailedExitListener(this, activity, dialog));

        feedback_btn.setOnClickListener(new WebLinkFallbackListener(this, activity));
    }

    /*----------------------------------SDK链接服务回调-------------------------------*/

    @Override
    public void connected(IGameCenterSDK proxy) {
        // 连接成功后调用此函数
        applyAntiSettings(proxy);
    }

    @Override
    public void onTimeout() {
        // 连接超时
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        // 取消超时弹框
        dismissDialog();
    }

    @Override
    public void onConnectFailed() {
        // 连接失败，弹框提示
        showConnectFailedDialog();
    }
}
