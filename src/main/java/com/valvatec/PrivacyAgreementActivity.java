/*
 * Shows a privacy-agreement screen and records whether the user agrees or rejects through
 * DeviceInfo, telling its listener if one is set, then finishes. The description text gets
 * coloured, clickable link spans from createSpannableString, and each link opens a page through
 * RemoteConfig using companyIndex. The three buttons carry integer tags that onClick dispatches
 * on, and the status code from getAgreementFlag decides which rejecting actions go straight to
 * closeDialog and which first open the follow-up dialog built by showCancelDialog. While that
 * dialog is up, rootView is hidden, and the dialog's buttons either finish the activity or make
 * rootView visible again. The back key is swallowed, so only the on-screen controls can end the
 * screen.
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;

import sdk.core.dialog.CustomDialog;
import sdk.core.DeviceInfo;
import app.device.utils.DeviceUtils;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import app.remote.config2.RemoteConfig;
import app.sdk.core.EventReporter;

public class PrivacyAgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate. showCancelDialog sets it INVISIBLE, and the follow-up dialog's return
     * paths set it VISIBLE again, so it must be set before any button listener can fire.
     */
    private View rootView = null;
    private ImageView ageAppropriateTips;

    private Button closeBtn;

    private Button nagativeBtn;

    private Button positiveBtn;


    /**
     * Holds the stored mode from SplashConfig. It picks the age-tips icon in onCreate and is
     * passed to resolveTarget when that icon is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launch intent, defaulting to 0. The link spans read this field when clicked,
     * so they use its value at click time.
     */
    public int companyIndex = 0;

    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 246);

    // 拒绝协议并关闭页面
    private void closeDialog() {
        // The rejection is recorded before the optional listener is told, and the activity
        // finishes even when no listener is set.
        DeviceInfo.getInstance(this).reject();
        if (DeviceInfo.getInstance(this).listener != null) {
            DeviceInfo.getInstance(this).listener.onRejected();
        }
        finish();
    }

    /**
     * Holds the last dialog built by showCancelDialog. Its listeners reach it through this field,
     * because the dialog does not exist yet when the anonymous listeners are created.
     */
    private Dialog cancelDialog;
    /**
     * 自定义弹窗
     *
     * @param context       上下文
     * @param title         标题（未使用）
     * @param msg           确认按钮文字
     * @param posBtnName    取消按钮文字
     * @param posListener   确认按钮点击
     * @param negListener   取消按钮点击
     * @param closeListener 关闭图标点击
     * @return 弹窗
     */
    private Dialog createMyDialog(final Context context, String title, final String msg, String posBtnName,
                                          final View.OnClickListener posListener,
                                          final View.OnClickListener negListener,
                                          final View.OnClickListener closeListener) {
        float width = 330.0F;

        Dialog dialog = new CustomDialog(context, width, -2.0F, R.layout.dialog_agreement_cancel, R.style.agreement_dialog_style);
        dialog.setContentView(R.layout.dialog_agreement_cancel);
        TextView dialogDesc = (TextView) dialog.findViewById(R.id.tv_dialog_desc);
        Button positiveBtn = (Button) dialog.findViewById(R.id.btn_positive);
        Button nagativeBtn = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView cancelImg = (AppCompatImageView) dialog.findViewById(R.id.iv_dialog_close);
        // The movement method is needed for the ClickableSpans in the description to receive taps.
        dialogDesc.setMovementMethod(LinkMovementMethod.getInstance());
        dialogDesc.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        // msg labels btn_positive and posBtnName labels btn_negative. A null listener leaves that
        // view without a click handler from this method.
        positiveBtn.setText(msg);
        nagativeBtn.setText(posBtnName);
        if (posListener != null) {
            positiveBtn.setOnClickListener(posListener);
        }
        if (negListener != null) {
            nagativeBtn.setOnClickListener(negListener);
        }
        if (closeListener != null) {
            cancelImg.setOnClickListener(closeListener);
        }
        return dialog;
    }
    private SpannableStringBuilder createSpannableString(int type) {
        // The offsets are fixed character positions inside the string resources, so editing those
        // texts means moving them too. For type 0 the links cover [7,13), [14,20) and, with extra
        // text, [21,29). For type 1 they cover [2,6), [7,11) and [12,18). A resource shorter than
        // an end index makes setSpan throw.
        int startIndex0 = 7;
        int startIndex1 = 14;
        int startIndex2 = 21;
        int length = 6;
        int lengthff = 8;
        // def is only tested for emptiness. It picks between the two resource texts and decides
        // whether a third link exists, but its content is never shown.
        String def = SplashConfig.getInstance().getDescription();
        String txt = TextUtils.isEmpty(def) ? this.getResources().getString(R.string.agreement_text_default) : this.getResources().getString(R.string.agreement_text_with_extra);

        if (type == 1) {
            txt = TextUtils.isEmpty(def) ? this.getResources().getString(R.string.cancel_dialog_text_default) : this.getResources().getString(R.string.cancel_dialog_text_with_extra);

            startIndex0 = 2;
            startIndex1 = 7;
            startIndex2 = 12;
            length = 4;
            lengthff = 6;
        }

        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(txt);

        // With no description, only the first two ranges get a colour span. The else branch also
        // colours the third range, which is lengthff long.
        if (TextUtils.isEmpty(def)) {
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 190))), (startIndex0), (startIndex0 + length), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 204))), (startIndex1), (startIndex1 + length), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194))), (startIndex0), (startIndex0 + length), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 2))), (startIndex1), (startIndex1 + length), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 115))), (startIndex2), (startIndex2 + lengthff), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The first link reports an event and then opens a page for companyIndex. updateDrawState
        // overrides the link colour and drops the default underline.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                RemoteConfig.getShared().openPage(PrivacyAgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 253)));
                ds.setUnderlineText(false);
            }
        }, startIndex0, startIndex0 + length, 0);

        // The second link opens its page before reporting the event, the reverse of the first
        // link's order.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.getShared().openDomainPage(PrivacyAgreementActivity.this, companyIndex);
                EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 167));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 184)));
                ds.setUnderlineText(false);
            }
        }, startIndex1, startIndex1 + length, 0);

        // The third link exists only when a description is set, matching the extra colour span and
        // the longer text resource.
        if (!TextUtils.isEmpty(def)) {
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RemoteConfig.getShared().openBasePage(PrivacyAgreementActivity.this, companyIndex);
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 43));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 140)));
                    ds.setUnderlineText(false);
                }
            }, startIndex2, startIndex2 + lengthff, 0);
        }

        return spanBuilder;
    }

    /**
     * A status of -1 is treated as 6. That status shows the disagree button, sends both close and
     * disagree to the follow-up dialog, and makes that dialog's negative button reject outright.
     */
    private int getAgreementFlag() {
        int flag = RemoteConfig.getShared().getStatusCode();
        if (flag == -1) {
            return 6;
        }
        return flag;
    }

    /**
     * The parameter flag shadows the field and carries the status code chosen by onClick.
     */
    private void showCancelDialog(final int flag) {
        EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 98));

        // The positive button follows the same agree path as button tag 2, but cancels the dialog
        // first.
        this.cancelDialog = createMyDialog(PrivacyAgreementActivity.this, "", getString(R.string.cancel_dialog_positive), getString(R.string.cancel_dialog_negative), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                PrivacyAgreementActivity.this.cancelDialog.cancel();


                DeviceInfo.getInstance(PrivacyAgreementActivity.this).agree();

                if (DeviceInfo.getInstance(PrivacyAgreementActivity.this).listener != null) {
                    DeviceInfo.getInstance(PrivacyAgreementActivity.this).listener.onAgreed();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 83));
                // Statuses 3 and 6 reject at this point. Statuses 2 and 5 return to the agreement
                // screen; for example, status 2 goes close button, then dialog, then this button,
                // then back to the screen.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    PrivacyAgreementActivity.this.cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always returns to the agreement screen, whatever the status.
                EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 107));
                PrivacyAgreementActivity.this.cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });


        // The dialog can't be dismissed by back or an outside touch, so one of its three views
        // must handle the exit, each of which restores rootView or finishes.
        this.cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons have tags, so the age icon falls through to the id check. The
        // cast unboxes the Integer set by setTag.
        if (v.getTag() != null) {
            // 按钮标记：1 关闭，2 同意，3 不同意
            final int flag = (int) v.getTag();
            switch (flag) {
                case 1:
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 211));
                    int agreeFlag = getAgreementFlag();
                    // The close button opens the follow-up dialog for statuses 2, 3, 5 and 6, and
                    // rejects directly otherwise.
                    if (agreeFlag == 2 || agreeFlag == 3 || agreeFlag == 5 || agreeFlag == 6) {
                        showCancelDialog(agreeFlag);
                    } else {
                        closeDialog();
                    }

                    break;
                case 2:
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 249));
                    DeviceInfo.getInstance(this).agree();
                    if (DeviceInfo.getInstance(this).listener != null) {
                        DeviceInfo.getInstance(this).listener.onAgreed();
                    }
                    finish();
                    break;
                case 3:
                    EventReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 255));
                    int agreeStatusFlag = getAgreementFlag();
                    // Disagree opens the dialog only for 5 and 6. For status 4 the button is
                    // visible but rejects directly.
                    if (agreeStatusFlag == 5 || agreeStatusFlag == 6) {
                        showCancelDialog(agreeStatusFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (v.getId() == R.id.iv_age_tips) {
            // The tag-branch local flag is not in scope here, so this reads the field holding the
            // stored mode.
            String url = SplashConfig.getInstance().resolveTarget(this, flag);
            if (!TextUtils.isEmpty(url)) {
                SplashConfig.getInstance().showDialog(this, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 适配 Android 8.0 透明主题闪屏的设计
        if (getApplicationInfo().targetSdkVersion >= 28) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    Build.VERSION.SDK_INT < 28) {
                LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 231));
            } else {
                int state = SplashConfig.getInstance().getIconStyle();
                setRequestedOrientation(state);
            }
        } else {
            int state = SplashConfig.getInstance().getIconStyle();
            setRequestedOrientation(state);
        }
        SplashConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        rootView = findViewById(R.id.agreement_root);
        // A full-width, content-height window centred on screen makes the activity appear as a
        // centred panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView seconderTip = findViewById(R.id.tv_second_tip);
        TextView firstTip = findViewById(R.id.tv_first_tip);
        TextView thirdTip = findViewById(R.id.tv_third_tip);
        // All three tips start hidden, and each keyword containing a marker string reveals its
        // matching tip. One keyword can reveal several, and repeats just set the same text again.
        firstTip.setVisibility(View.GONE);
        seconderTip.setVisibility(View.GONE);
        thirdTip.setVisibility(View.GONE);

        String[] keywords = SplashConfig.getInstance().getKeywords();
        if (keywords != null && keywords.length > 0) {
            for (int i = 0; i < SplashConfig.getInstance().getKeywords().length; i++) {
                String title = SplashConfig.getInstance().getKeywords()[i];
                if (title.contains(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    seconderTip.setVisibility(View.VISIBLE);
                    seconderTip.setText(getResources().getString(R.string.second_tip_title) + getResources().getString(R.string.second_tip_content));
                }
                if (title.contains(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
                    firstTip.setVisibility(View.VISIBLE);
                    firstTip.setText(getResources().getString(R.string.first_tip_title) + getResources().getString(R.string.first_tip_content));
                }

                if (title.contains(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                    thirdTip.setVisibility(View.VISIBLE);
                    thirdTip.setText(getResources().getString(R.string.third_tip_title) + getResources().getString(R.string.third_tip_content));
                }
            }
        } else {
            // With no keywords, whether null or empty, only the second tip is shown.
            seconderTip.setVisibility(View.VISIBLE);
            seconderTip.setText(getResources().getString(R.string.second_tip_title) + getResources().getString(R.string.second_tip_content));
        }

        // companyIndex must be set before the links can be tapped, since their clicks pass it on.
        companyIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 78), 0);
        TextView dialogDesc = (TextView) findViewById(R.id.tv_agreement_desc);
        dialogDesc.setMovementMethod(LinkMovementMethod.getInstance());

        dialogDesc.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.btn_close);
        // The tag values are what onClick switches on, so changing them means changing that
        // switch.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.btn_agreement_negative);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.btn_agreement_positive);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.iv_age_tips);
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 52) + SplashConfig.getInstance().getStoredMode());

        flag = SplashConfig.getInstance().getStoredMode();
        // Modes 1 to 3 each show their own icon, and any other value hides it. The listener is
        // attached either way, but a GONE view gets no clicks.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_age_tips_mode1));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_age_tips_mode2));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_age_tips_mode3));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The disagree button appears only for statuses 4, 5 and 6, and 6 includes -1 through
        // getAgreementFlag.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setFullscreen(this);

       // The event is reported on every onCreate, including each recreation of the activity.
       EventReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 4));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so it neither finishes the screen nor skips a decision. Other keys
            // get the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Child views still handle their own touches. Returning false skips Activity's default
        // handling, which can finish a floating activity on an outside touch.
        return false;
    }
}
