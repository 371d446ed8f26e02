/*
 * Records tracking event 2206 and opens the page at HyUtils.baseUrl plus a suffix that depends on
 * the context. If no app can handle the intent, it shows a short toast instead. It follows the
 * same steps as WebLinkClickListener and differs only in the intent action and the toast text.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/**
 * 【连接不上服务】弹框->问题反馈
 */
public class WebLinkFallbackListener implements View.OnClickListener {

    public final Context context;

    public final ConnectionDialogManager manager;

    public WebLinkFallbackListener(ConnectionDialogManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

        // 打开链接页面
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                Uri.parse(HyUtils.baseUrl + HyUtils.getUrlSuffix(context)));
        // This flag allows the launch from any context, including a non-activity one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = context.getPackageManager();
        // A null resolution means no app handles the intent, so the toast is shown instead of
        // letting startActivity throw.
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 249), Toast.LENGTH_SHORT).show();
        }
    }
}
