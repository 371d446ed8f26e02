package app.lifecycle3;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.LogHelper;
import app.device.utils.AppConfig;
import app.toast.DensityUtils;

/**
 * 全屏弹窗，包含关闭按钮与左右两个按钮
 */
public class ActionDialog extends Dialog {

    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    public View.OnClickListener closeListener = null;

    public ImageView closeImage = null;
    public ImageView iconView = null;
    public View rightButton = null;
    public View leftButton;
    public LinearLayout messagePanel = null;
    public LinearLayout altPanel = null;
    public LinearLayout contentPanel;
    public int firstRowId;
    public int secondRowId;
    public int layoutMode;
    public ActionDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        int resId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 31), context.getPackageName());
        layoutMode = AppConfig.getInt(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 113), 0);
        if (resId != -1) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(resId, null);
            int idPanel = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 74), context.getPackageName());
            int idIcon = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 223), context.getPackageName());
            messagePanel = (LinearLayout) relativeLayout.findViewById(idPanel);
            iconView = (ImageView) relativeLayout.findViewById(idIcon);

            int idLeft = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 220), context.getPackageName());
            leftButton = relativeLayout.findViewById(idLeft);

            int idRight = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 181), context.getPackageName());
            rightButton = relativeLayout.findViewById(idRight);

            int idClose = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 32), context.getPackageName());
            closeImage = (ImageView) relativeLayout.findViewById(idClose);

            firstRowId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 53), getContext().getPackageName());
            secondRowId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 66), getContext().getPackageName());
            altPanel = (LinearLayout) relativeLayout.findViewById(firstRowId);
            contentPanel = (LinearLayout) relativeLayout.findViewById(secondRowId);
            if(layoutMode == 0){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, firstRowId);
                layoutParams.topMargin = DensityUtils.dpToPx(context,20f);
                contentPanel.setLayoutParams(layoutParams);
            }else if(layoutMode == 1){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondRowId);
                layoutParams.topMargin = DensityUtils.dpToPx(context,20f);
                altPanel.setLayoutParams(layoutParams);
            }
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 渐显动画
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(v, View.ALPHA,
                            0f, 1f)
                            .setDuration(300);
                    mAnimator.start();
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    dismiss();
                }
            });
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });

            DisplayMetrics display = new DisplayMetrics();
            //noinspection ConstantConditions
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
            int screenWidth = display.widthPixels;
            int screenHeight = display.heightPixels;
            int iconDp = DensityUtils.dpToPx(context,60f);
            int panelDp = DensityUtils.dpToPx(context,340f);
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 209) + panelDp + Base64DecryptUtils.decrypt(new byte[]{}, 28) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 84) + screenHeight);
            //横屏
            if (screenWidth > screenHeight) {
                panelDp = panelDp > screenHeight ? screenHeight : panelDp;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panelDp - iconDp,
                        panelDp - iconDp - DensityUtils.dpToPx(context, 10f));
                params.bottomMargin = -1 * iconDp;
                //noinspection ResourceType
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                messagePanel.setLayoutParams(params);
                LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 8),HexDecryptUtils.decrypt(new byte[]{}, 137) + panelDp);
                LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 128),Base64DecryptUtils.decrypt(new byte[]{}, 115)+iconDp);

                int iconWidth = DensityUtils.dpToPx(context, 70f);
                params = new RelativeLayout.LayoutParams(panelDp - iconWidth * 2, iconDp);
                params.bottomMargin = DensityUtils.dpToPx(context, -34f);
                params.topMargin = DensityUtils.dpToPx(context, 10f);
                //noinspection ResourceType
                params.addRule(RelativeLayout.ABOVE, idPanel);
                //noinspection ResourceType
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(params);
                //右上角 x
                int value = DensityUtils.dpToPx(context, 40f);
                params = new RelativeLayout.LayoutParams(value, value);
                //noinspection ResourceType
                params.addRule(RelativeLayout.RIGHT_OF, idIcon);
                params.leftMargin = DensityUtils.dpToPx(context, 10f);
                params.topMargin = DensityUtils.dpToPx(context, 18f);
                closeImage.setLayoutParams(params);
            }
            //竖屏
            else {
                int marginPx = DensityUtils.dpToPx(context, 30f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelDp);
                params.rightMargin = marginPx;
                params.leftMargin = marginPx;
                //noinspection ResourceType
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                messagePanel.setLayoutParams(params);

                int iconWidth = DensityUtils.dpToPx(context, 70f);
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconDp);
                params.rightMargin = iconWidth;
                params.leftMargin = iconWidth;
                params.bottomMargin = DensityUtils.dpToPx(context, -22f);
                //noinspection ResourceType
                params.addRule(RelativeLayout.ABOVE, idPanel);
                //noinspection ResourceType
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(params);
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(relativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        }
    }

    //---------------------------------开放接口-----------------------------------
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        rightButton.setVisibility(rightListener == null ? View.GONE : View.VISIBLE);
        this.rightListener = rightListener;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        leftButton.setVisibility(leftListener == null ? View.GONE : View.VISIBLE);
        this.leftListener = leftListener;
    }


}
