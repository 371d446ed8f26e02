package app.remote.config;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.base.ShareDelegate;
import app.device.utils.AdEvent2;
import app.device.utils.LogHelper;
import app.device.utils.ConfigLoader;
import app.device.utils.DeviceUtils;
import app.launch3.LaunchHelper;
import app.sdk.core.SdkManager;
import app.toast.DensityUtils;
import app.ui.autosize.AutoSizeTextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.reyun.tracking.utils.az;
import com.config.RemoteConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SplashConfig {
    public static SplashConfig instance;
    public boolean debugEnabled = false;
    public String title = "";
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> settings = new ArrayMap<>();
    public String imagePath;
    public boolean notifyEnabled = true;
    public boolean autoClose = true;
    public boolean cutoutEnabled = true;
    public boolean pauseEnabled = false;
    public boolean tapEnabled = false;
    public boolean fullscreenMode = true;
    public boolean vibrate = false;
    public boolean visible = true;
    public int displayDelay;
    public int intervalMs = 1000;
    public int closeCount;
    public int maxAttempts;
    public boolean customized;
    public boolean showTitle = false;
    public boolean clickable = true;
    public boolean loaded = false;

    public String appName;
    public String secondaryText;
    public String subtitle;
    public String contactInfo;
    public String footer;
    public int textColor;
    public int bottomMargin;
    public boolean longPressEnabled = false;
    public String backgroundPath = "";
    public String extraText = "";
    public boolean reviewEnabled = false;
    public boolean adEnabled = false;
    public boolean tracked = false;
    public String description = "";

    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    public boolean dialogShown = false;

    public int iconStyle;

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public String[] keywords;

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setPauseEnabled(boolean pauseEnabled) {
        this.pauseEnabled = pauseEnabled;
    }

    public String getAppName() {
        return appName;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRetryLimit(int retryLimit) {
    }

    public void setHint(String hint) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPauseEnabled() {
        return pauseEnabled;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public String getSetting(String key) {
        if (settings != null && settings.containsKey(key)) {
            return settings.get(key);
        } else return "";
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public void applyFullscreen(Activity activity) {
        if (SplashConfig.getInstance().isVisible()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (SplashConfig.getInstance().isFullscreenMode()) {
                applyCutout(activity);
            }
            hideSystemUi(activity);
        }
    }

    public int getIntervalMs() {
        return intervalMs;
    }

    public boolean isLongPressEnabled() {
        return longPressEnabled;
    }

    public void setCustomized(boolean customized) {
        this.customized = customized;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getDescription() {
        return description;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getTitle() {
        return title;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void showDialog(Context context, final String destUrl) {
        final Dialog dialog = new Dialog(context, R.style.xn9);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.yss, null);
        ((TextView) dialogView.findViewById(R.id.mmg)).setText(context.getResources().getString(R.string.xss));
        TextView tv2 = dialogView.findViewById(R.id.ono);
        tv2.setScrollbarFadingEnabled(false);
        tv2.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        tv2.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv2.setText(destUrl);
        dialogView.findViewById(R.id.xte).setOnClickListener(view -> {
            ObjectAnimator.ofFloat(view,
                    View.ALPHA, 0.f, 1.f, 300.f).start();
            dialog.dismiss();
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    public boolean isClickable() {
        return clickable;
    }

    public void setDelayHint(int delayHint) {
    }

    public int getIconStyle() {
        return iconStyle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public final String getConfigString(String key, String def) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
                return getConfigMap().get(key);
            }
        }
        return def;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public boolean isDialogShown() {
        return dialogShown;
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTapEnabled(boolean tapEnabled) {
        this.tapEnabled = tapEnabled;
    }

    public int getStoredMode() {
        String item = RemoteConfig.fetchConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 164));
        if (TextUtils.isEmpty(item)) {
            return app.remote.config2.RemoteConfig.getShared().getConfigType();
        } else {
            return Integer.parseInt(item);
        }
    }


    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public boolean isCustomized() {
        return customized;
    }

    public final boolean parseBool(String stored, boolean def) {
        if (!TextUtils.isEmpty(stored)) return Boolean.parseBoolean(stored);
        else return def;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final int parseHexInt(String stored, int def) {
        if (!TextUtils.isEmpty(stored)) return (int) Long.parseLong(stored, 16);
        else return def;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setHintText(String hintText) {
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public final int parseInt(String stored, int def) {
        if (!TextUtils.isEmpty(stored)) return Integer.parseInt(stored);
        else return def;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isTapEnabled() {
        return tapEnabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isFullscreenMode() {
        return fullscreenMode;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public void setCutoutEnabled(boolean cutoutEnabled) {
        this.cutoutEnabled = cutoutEnabled;
    }

    public void setFullscreenMode(boolean fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getDefaultTitle() {
        return app.remote.config2.RemoteConfig.getShared().getExtraData();
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isTracked() {
        return tracked;
    }

    /*
     * 构造开屏View
     * context: 上下文对象
     */
    public View buildView(final Context context, boolean isTestProlog, boolean save) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 38));
        View view = null;
        if(isTestProlog){
            ViewGroup.LayoutParams imgLp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView bg = new ImageView(context);
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            bg.setLayoutParams(imgLp);
            bg.setBackgroundColor(Color.BLACK);
            view = bg;
        }else if(!SplashConfig.getInstance().isPauseEnabled()){
            String scaleType = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 89));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleType.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 92))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleType.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                // default
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleType.equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }

            final Resources res = context.getResources();
            final String packageName = context.getPackageName();
            int i = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                    HexDecryptUtils.decrypt(new byte[]{}, 82), packageName);
            if (i > 0) {
                view = View.inflate(context, i, null);
            } else {
                view = View.inflate(context, R.layout.vts, null);
                final ImageView iv = (ImageView) view.findViewById(R.id.k2x);
                iv.setScaleType(type);
                if (type == ImageView.ScaleType.FIT_XY) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    iv.setLayoutParams(lp);
                }
                if (!TextUtils.isEmpty(SplashConfig.getInstance().getImagePath())) {
                    InputStream is;
                    try {
                        is = context.getAssets().open(SplashConfig.getInstance().getImagePath());
                        Bitmap bmp = BitmapFactory.decodeStream(is);
                        is.close();
                        iv.setImageBitmap(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 105) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 36) + screenHeight);
                    double count = 0;
                    if (screenWidth < screenHeight) {
                        count = DeviceUtils.divide2(screenWidth, screenHeight, 1);
                    } else {
                        count = DeviceUtils.divide2(screenHeight, screenWidth, 1);
                    }
                    LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 79), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 176) + count);
                    int id = 0;
                    if (count < 0.8) {
                        id = R.drawable.c2o;
                    } else {
                        id = R.drawable.a61;
                    }
                    if (id > 0) {
                        iv.setImageResource(id);
                    }
                }

                final LinearLayout ll = (LinearLayout) view.findViewById(R.id.pir);
                int marginH = DensityUtils.dpToPx(context, 6);
                int marginB = DensityUtils.dpToPx(context, 30);
                int versionMargin = 12;

                if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    versionMargin = 14;
                }

                if (getInstance().isShowTitle()) {
                    if (getInstance().getBottomMargin() != -1) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        lp.setMargins(marginH, 0, marginH, getInstance().getBottomMargin());
                        ll.setLayoutParams(lp);
                    } else {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        lp.setMargins(marginH, 0, marginH, marginB);
                        ll.setLayoutParams(lp);
                    }

                    final TextView tv1 = new TextView(context);
                    tv1.setMaxLines(1);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv1.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv1.setText(context.getResources().getString(R.string.ifz));
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    final AutoSizeTextView tv2 = new AutoSizeTextView(context);
                    tv2.setMaxLines(1);
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv2.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                    tv2.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                    tv2.setmMargin(DensityUtils.dpToPx(context, 6));
                    tv2.setVisibility(View.GONE);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, versionMargin);
                    tv2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv2.setVisibility(tv1.getVisibility());
                        }
                    }, 100);
                    final AutoSizeTextView tv3 = new AutoSizeTextView(context);
                    tv3.setMaxLines(1);
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv3.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                    tv3.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                    tv3.setmMargin(DensityUtils.dpToPx(context, 6));
                    tv3.setVisibility(View.GONE);
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, versionMargin);
                    tv3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv3.setVisibility(tv1.getVisibility());
                        }
                    }, 100);
                    final AutoSizeTextView tv4 = new AutoSizeTextView(context);
                    tv4.setMaxLines(1);
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv4.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                    tv4.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                    tv4.setmMargin(DensityUtils.dpToPx(context, 6));
                    tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, versionMargin);
                    tv4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv4.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    final AutoSizeTextView tv5 = new AutoSizeTextView(context);
                    tv5.setMaxLines(1);
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv5.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                    tv5.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                    tv5.setmMargin(DensityUtils.dpToPx(context, 6));
                    tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, versionMargin);
                    tv5.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv5.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    final AutoSizeTextView tv6 = new AutoSizeTextView(context);
                    tv6.setMaxLines(1);
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv6.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                    tv6.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                    tv6.setmMargin(DensityUtils.dpToPx(context, 6));
                    tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, versionMargin);
                    tv6.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv6.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    final String text1 = context.getResources().getString(R.string.tva);

                    tv2.setText(text1);
                    tv3.setText(R.string.glx);
                    String text3 = getInstance().getAppName() + HexDecryptUtils.decrypt(new byte[]{}, 197) + getInstance().getSecondaryText();
                    if (!TextUtils.isEmpty(text3)) {
                        // letters and digits count as half width, other characters as full width
                        float space = 0;
                        for (int x = text3.length() - 1; x >= 0; x--) {
                            char c = text3.charAt(x);
                            if (!(Character.isDigit(c) || ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z'))) {
                                space++;
                            } else {
                                space += 0.5;
                            }
                        }
                        if (text1.length() > space) {
                            int avg = (int) ((text1.length() - space) / 2f + 1);
                            if (avg > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int x = 0; x < avg; x++)
                                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 12));
                                text3 = sb.toString() + text3 + sb.toString();
                            }
                        }
                        tv4.setText(text3);
                    }
                    String text4 = getInstance().getSubtitle() + HexDecryptUtils.decrypt(new byte[]{}, 132) + getInstance().getContactInfo();
                    if (!TextUtils.isEmpty(text4)) {
                        float space = 0;
                        for (int x = text4.length() - 1; x >= 0; x--) {
                            char c = text4.charAt(x);
                            if (!(Character.isDigit(c) || ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z'))) {
                                space++;
                            } else {
                                space += 0.5;
                            }
                        }
                        if (text1.length() > space) {
                            int avg = (int) ((text1.length() - space) / 2f + 1);
                            if (avg > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int x = 0; x < avg; x++)
                                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 88));
                                text4 = sb.toString() + text4 + sb.toString();
                            }
                        }
                        tv5.setText(text4);
                    }
                    String text5 = getInstance().getFooter();
                    if (!TextUtils.isEmpty(text5)) {
                        float space = 0;
                        for (int x = text5.length() - 1; x >= 0; x--) {
                            char c = text5.charAt(x);
                            if (!(Character.isDigit(c) || ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z'))) {
                                space++;
                            } else {
                                space += 0.5;
                            }
                        }
                        if (text1.length() > space) {
                            int avg = (int) ((text1.length() - space) / 2f + 1);
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 194) + avg);
                            if (avg > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int x = 0; x < avg; x++)
                                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                                tv6.setText(sb.toString() + text5 + sb.toString());
                            } else {
                                tv6.setText(text5);
                            }
                        } else {
                            tv6.setText(text5);
                        }
                    }

                    tv1.setTextColor(getInstance().getTextColor());
                    tv2.setTextColor(getInstance().getTextColor());
                    tv3.setTextColor(getInstance().getTextColor());
                    tv4.setTextColor(getInstance().getTextColor());
                    tv5.setTextColor(getInstance().getTextColor());
                    tv6.setTextColor(getInstance().getTextColor());

                    int visibility = tv2.getText().length() > 0 && getInstance().isClickable() ? View.VISIBLE : View.GONE;

                    tv1.setVisibility(visibility);
                    tv2.setVisibility(visibility);
                    tv3.setVisibility(visibility);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.removeAllViews();

                    final int storedMode = getInstance().getStoredMode();

                    ImageView img = new ImageView(context);

                    switch (storedMode) {
                        case 1:
                            img.setVisibility(View.VISIBLE);
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.gq7));
                            break;
                        case 2:
                            img.setVisibility(View.VISIBLE);
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.f19));
                            break;
                        case 3:
                            img.setVisibility(View.VISIBLE);
                            img.setImageDrawable(context.getResources().getDrawable(R.drawable.r8s));
                            break;
                        default:
                            img.setVisibility(View.GONE);
                            break;
                    }

                    if(!save){
                        img.setVisibility(View.GONE);
                    }


                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String item = resolveTarget(context, storedMode);
                            if (!TextUtils.isEmpty(item)) showDialog(context, item);
                        }
                    });

                    int width = DensityUtils.dpToPx(context, 40);
                    int imgH = DensityUtils.dpToPx(context, 50);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                            width,
                            imgH);
                    lp1.bottomMargin = DensityUtils.dpToPx(context, 20);
                    lp1.gravity = Gravity.CENTER_HORIZONTAL;
                    ll.addView(img, lp1);
                    ll.addView(tv1, lp);
                    ll.addView(tv2, lp);
                    ll.addView(tv3, lp);

                    if (TextUtils.isEmpty(getInstance().getAppName()) && TextUtils.isEmpty(getInstance().getSecondaryText())) {
                        tv4.setVisibility(View.GONE);
                    } else {
                        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 16));
                        ll.addView(tv4, lp);
                    }
                    if (TextUtils.isEmpty(getInstance().getSubtitle()) && TextUtils.isEmpty(getInstance().getContactInfo())) {
                        tv5.setVisibility(View.GONE);
                    } else {
                        ll.addView(tv5, lp);
                    }
                    if (!TextUtils.isEmpty(getInstance().getFooter())) {
                        ll.addView(tv6, lp);
                    } else {
                        tv6.setVisibility(View.GONE);
                    }

                }
                String versionInfo = az.vjbxttElvbxyPiH();
                TextView version = (TextView) view.findViewById(R.id.rwi);
                if (!TextUtils.isEmpty(versionInfo)) {
                    version.setText(versionInfo);
                    version.setVisibility(View.VISIBLE);
                } else {
                    version.setVisibility(View.GONE);
                }
            }
        }
        if (view != null){
            view.setOnTouchListener(new View.OnTouchListener() {

                public int touchCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 97) + touchCount);
                        if (x < 200 && y < 200) {
                            touchCount++;
                            if (touchCount >= 3) {
                                touchCount = -1000;
                                try {
                                    LaunchHelper.startTargetActivity(SdkManager.getSharedInstance().getSafeContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 252) + az.XDvqywxgsBn());
                            }
                        }
                    }
                    return true;
                }
            });
        }
        return view;
    }

    public View createView(final Context context, boolean isTestProlog) {
        return buildView(context, isTestProlog,true);
    }

    public void loadConfig(final Context context) {
        if (loaded) return;
        loaded = true;
        InputStream is = null;
        try {
            String fileName;
            fileName = ShareDelegate.shared().read(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 216));
            String xml = ConfigLoader.readConfigText(context, fileName);
            if (!TextUtils.isEmpty(xml)) {
                try {
                    String xmlS = new String(AdEvent2.convert(new String(AdEvent2.convert(xml))));
                    is = new ByteArrayInputStream(xmlS.getBytes(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 160)));
                } catch (Throwable ignore) {
                    is = new ByteArrayInputStream(xml.getBytes(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 208)));
                }
            } else if (TextUtils.isEmpty(fileName) || fileName.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                is = context.getAssets().open(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 152));
            } else {
                InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                StringBuffer sb = new StringBuffer();
                while ((line = bufReader.readLine()) != null) sb.append(line);
                bufReader.close();

                String xmlS = new String(AdEvent2.convert(new String(AdEvent2.convert(sb.toString()))));
                LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 112), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 82) + xmlS);
                is = new ByteArrayInputStream(xmlS.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 183)));
            }
        } catch (Exception e) {
            return;
        }

        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setExpandEntityReferences(false);
            try {
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignore) {
                // feature not supported by this parser
            }
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(is);
            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList nodeList = root.getChildNodes();
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getConfigMap().put(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent());
                        }
                    }
                }
                setIconStyle(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 158), "").equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 74)) ? 0 : 1);
                setDebugEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 51), ""), debugEnabled));
                setTitle(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 211), ""));
                setImagePath(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 21), ""));
                setHint(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 250), ""));
                setNotifyEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 20), ""), notifyEnabled));
                setAutoClose(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 96), ""), autoClose));
                setCutoutEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 65), ""), cutoutEnabled));
                setPauseEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 156), ""), pauseEnabled));
                setTapEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 31), ""), tapEnabled));
                setFullscreenMode(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 141), ""), fullscreenMode));
                setVibrate(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 78), ""), vibrate));
                setVisible(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 28), ""), visible));
                setDisplayDelay(parseInt(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 151), ""), 3000));
                setIntervalMs(parseInt(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 79), ""), getInstance().getIntervalMs()));
                setRetryLimit(parseInt(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 217), ""), 0));
                setCloseCount(parseInt(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 221), ""), 0));
                setMaxAttempts(parseInt(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 36), ""), -1));
                setCustomized(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 201), ""), false));
                setShowTitle(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 125), ""), showTitle));
                setClickable(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 27), ""), clickable));
                setAppName(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 15), ""));
                setSecondaryText(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 63), ""));
                setSubtitle(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 137), ""));
                setContactInfo(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 218), ""));
                setFooter(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 205), ""));
                setTextColor(parseHexInt(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 249), ""), Color.BLACK));
                setBottomMargin(parseInt(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 179), ""), -1));
                setLongPressEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 186), ""), longPressEnabled));
                setReviewEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 13), ""), reviewEnabled));
                setAdEnabled(parseBool(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 62), ""), adEnabled));
                setTracked(parseBool(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 54), ""), tracked));
                setBackgroundPath(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 126), ""));
                setExtraText(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 15), ""));
                setDelayHint(parseInt(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 188), ""), 0));
                setHintText(getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 186), ""));
                setDescription(getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 167), ""));
                if (getConfigString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 47), null) != null) {
                    String item = getConfigString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 154), "");
                    if (!TextUtils.isEmpty(item)) setKeywords(item.split(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 229)));
                } else setKeywords(new String[]{});

            }
        } catch (Exception e) {
            //ignore
        }

    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void applyCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            int x = activity.getResources().getDisplayMetrics().widthPixels;
            int y = activity.getResources().getDisplayMetrics().heightPixels;
            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 69) + x + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 212) + y);
            double count = 0;
            if (x < y) {
                count = DeviceUtils.divide2(x, y, 1);
            } else {
                count = DeviceUtils.divide2(y, x, 1);
            }
            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 145) + count);
            if (count < 0.8) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public ArrayMap<String, String> getConfigMap() {
        return settings;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setDisplayDelay(int displayDelay) {
        this.displayDelay = displayDelay;
    }

    public String resolveTarget(Context context, int storedMode) {
        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 174) + storedMode);
        int pos = SplashConfig.getInstance().getStoredMode();
        String page;

        if (storedMode != 2 || pos == storedMode) {
            String setting = RemoteConfig.fetchConfig(HexDecryptUtils.decrypt(new byte[]{}, 26));
            if(TextUtils.isEmpty(setting)){
                setting = SplashConfig.getInstance().getDefaultTitle();
            }
            LogHelper.debugTrace(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 137) + setting);
            if (storedMode != 2) {
                page = setting;
            } else {
                page = TextUtils.isEmpty(setting) ? context.getResources().getString(R.string.y3c) : setting;
            }
        } else {
            page = context.getResources().getString(R.string.y3c);
        }
        return page;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getFooter() {
        return footer;
    }

    public int getDisplayDelay() {
        return displayDelay;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    public int getOrientation() {
        return getIconStyle();
    }

    public String getSplashActivityName() {
        return getTitle();
    }
}
