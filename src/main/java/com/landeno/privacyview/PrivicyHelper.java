/*
 * Shows a consent dialog for the user agreement and privacy policy, and otherwise goes straight to
 * the confirm callback. check() reads the saved acceptance flag and saved version code through
 * SPUtil and compares them with the installed version code from AppUtil. It shows the dialog when
 * consent was never given or the version has changed. showPrivacy builds the dialog, styles and
 * links two key phrases in the tip text to AdBridge pages, and wires the two buttons. Accepting
 * runs the confirm listener and saves the flag and version, so later check() calls skip the
 * dialog; declining saves nothing. Set the listeners before calling check(), since it may call the
 * confirm listener at once.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.sdk.AdBridge;

public class PrivicyHelper {

    private Context act;
    /**
     * Static, so it is shared by every instance; check() sets it, and the enter button saves it as
     * the accepted version.
     */
    private static long currentVersionCode = 0L;
    private static String SP_VERSION_CODE = "sp_version_code";
    private static String SP_PRIVACY = "sp_privacy";
    private static long versionCode = 0L;
    private static boolean isCheckPrivacy = false;
    public PrivicyHelper(Context act) {
        this.act = act;
    }
    public void check(){
        currentVersionCode = AppUtil.getAppVersionCode(act);
        // Defaults to 0L when nothing is saved; the cast expects the stored value to be a Long.
        versionCode = (long) SPUtil.get(act,SP_VERSION_CODE,0l);
        isCheckPrivacy = (boolean) SPUtil.get(act,SP_PRIVACY,false);

        // Example: saved flag true and saved version 5, but the installed version is 6, so the
        // dialog shows again. With flag true and version 6, the confirm listener runs with no
        // dialog.
        if(!isCheckPrivacy || versionCode != currentVersionCode ){
            showPrivacy();
        }else {
            // A null confirm listener means check() does nothing visible when consent is already
            // on record.
            if(mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        }
    }

    private OnSweetClickListener mCancelClickListener;
    public PrivicyHelper setCancelClickListener(OnSweetClickListener clickListener) {
        mCancelClickListener = clickListener;
        return this;
    }

    private OnSweetClickListener mConfirmClickListener;
    public PrivicyHelper setConfirmClickListener(OnSweetClickListener clickListener) {
        mConfirmClickListener = clickListener;
        return this;
    }

    public void showPrivacy() {
        showPrivacy(true);
    }

    public void showPrivacy(boolean isOk) {
        PrivacyDialog dialog = new PrivacyDialog(act);
        TextView tv_privacy_tips = (TextView)dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "tv_privacy_tips"));
        TextView btn_exit = (TextView)dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
        TextView btn_enter = (TextView)dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));

        dialog.show();

        String str = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips"));
        String key1 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key1"));
        String key2 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key2"));
        // Each key phrase must appear in the tip text; only its first occurrence is styled and
        // made clickable.
        int start1 = str.indexOf(key1);
        int start2 = str.indexOf(key2);

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), start1, start1 +
                key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), "colorBlue"))), start2, start2  +
                key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 18 a dp size, so the links scale with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + key1.length(), Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + key2.length(), Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first phrase opens the user agreement, and tapping the second opens the
        // privacy policy, both through AdBridge.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdBridge.getInstance().openUserAgreement();
            }
            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                ds.setUnderlineText(false);
            }
        }, start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdBridge.getInstance().openPrivacyPolicy();
            }
            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                ds.setUnderlineText(false);
            }
        }, start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight keeps a tapped link from flashing a background color.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        /**需要调整 Dialog 大小的代码  */
        WindowManager m = ((WindowManager) act.getSystemService(act.WINDOW_SERVICE));
        Display  display = m.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: on a 1080 x 2340 display the dialog is 864 px wide and has y = -351, which
        // moves it up from its default position.
        params.width = (int) (display.getWidth() * 0.8);
        params.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(params);




        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback runs before the dialog closes and before consent is saved.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                // Saving the version that check() last read means the dialog returns only when the
                // version code changes.
                SPUtil.put(act,SP_VERSION_CODE,currentVersionCode);
                SPUtil.put(act,SP_PRIVACY,true);
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing, so the next check() shows the dialog again.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();
            }
        });





    }
    /**
     * Callback with no arguments, used for both the confirm and the cancel button.
     */
    public interface OnSweetClickListener {
        void onClick();
    }
}
