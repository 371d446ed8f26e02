/*
 * Finds a config file in the app's external files directory, loads it with IniReader, and passes
 * each non-empty value to its az setter, keeping copies in public fields. getInstance creates one
 * instance on first use and runs init once. Without a context or an external directory the path
 * stays empty, and the file name is resolved against the system default directory. A mode of 1
 * also turns on logging and auto-show with crash reports and sessions turned off. A missing file
 * or missing keys leave the fields null and mode at -1.
 */
package app.init;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.device.utils.LogHelper;
import app.log.Logger2;
import app.sdk.core.FeatureConfig;
import app.sdk.core.SdkManager;

import java.io.File;

/**
 * 从外部文件目录下的配置文件读取参数并传给 az
 */
public class TrackingInitializer {


    public String campaign;

    public String appKey;

    public String channelId;

    public String deviceTag;

    public String extraOne;

    public String extraTwo;

    public String extraThree;

    public String extraFour;

    public String userTag;

    public String installSource;

    /**
     * -1 means no mode was read; it is set only from a non-empty mode value in the file.
     */
    public int mode = -1;

    public static TrackingInitializer instance = null;

    /**
     * The first call creates the instance and runs init before returning it, and later calls reuse
     * it without reading the file again.
     */
    public static TrackingInitializer getInstance() {
        if (instance == null) {
            instance = new TrackingInitializer();
            instance.init();
        }
        return instance;
    }

    public TrackingInitializer() {}

    public final void init() {
        Context context = SdkManager.getSharedInstance().getSafeContext();
        String externalFilesDirPath = "";
        if (context != null) {
            // A null context and a null external directory both leave the path empty and only
            // write a trace line.
            if (SdkManager.getSharedInstance().getSafeContext().getExternalFilesDir(null) != null) {
                externalFilesDirPath = SdkManager.getSharedInstance().getSafeContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                LogHelper.debugTrace(
                        HexDecryptUtils.decrypt(new byte[]{}, 152),
                        HexDecryptUtils.decrypt(new byte[]{}, 68));
            }
        } else {
            LogHelper.debugTrace(
                    HexDecryptUtils.decrypt(new byte[]{}, 96),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62));
        }

        if (TextUtils.isEmpty(externalFilesDirPath)) {
            externalFilesDirPath = "";
        }

        // The prefixed path is used only for the trace line; the file itself is resolved from the
        // bare path.
        String exFileDirPath = HexDecryptUtils.decrypt(new byte[]{}, 144) + externalFilesDirPath;
        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 244),exFileDirPath);

        String fileName = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        // With path "/data/x" the file is "/data/x/" followed by the decoded file name.
        File configFile = new File(externalFilesDirPath, fileName);
        if (configFile.exists()) {

            // 读取配置文件中的内容
            try {
                // load creates its empty map before opening the file, so after a failure here the
                // lookups below return null instead of throwing.
                IniReader.load(configFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogHelper.debugTrace(
                    HexDecryptUtils.decrypt(new byte[]{}, 103),
                    HexDecryptUtils.decrypt(new byte[]{}, 169) + configFile.getPath());

            Boolean.parseBoolean(IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 39),
                    HexDecryptUtils.decrypt(new byte[]{}, 115)));

            String mode = IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 52),
                    HexDecryptUtils.decrypt(new byte[]{}, 113));
            if(!TextUtils.isEmpty(mode)){
                // Non-numeric text makes Integer.valueOf throw NumberFormatException, which is not
                // caught here. That ends init before any of the later values are read.
                this.mode = Integer.valueOf(mode);
                az.GVBbhSC(this.mode);
            }
            // Only mode 1 changes logging and auto-show, and this block runs after az has already
            // been given the mode.
            if(this.mode==1){
                FeatureConfig.Builder builder = new FeatureConfig.Builder();
                builder.disableCrashReport();
                builder.setLogEnabled(true);
                builder.disableSession();
                FeatureConfig config = builder.build();
                if (config != null) {
                    Logger2.getInstance().setEnabled(config.isLogEnabled());
                }
                boolean autoShow = config.isLogEnabled();
                SdkManager.getSharedInstance().setAutoShow(autoShow);
            }

            // Each block below reads one key from one group and calls its az setter only when the
            // value is non-empty, so absent keys leave both the field and az untouched.
            campaign = IniReader.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 114),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230));
            if (!TextUtils.isEmpty(campaign)) {
                az.JZuyfr(campaign);
            }
            appKey = IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 85),
                    Base64DecryptUtils.decrypt(new byte[]{}, 207));
            if (!TextUtils.isEmpty(appKey)) {
                az.EqHNnA(appKey);
            }

            userTag=IniReader.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    Base64DecryptUtils.decrypt(new byte[]{}, 100));
            if (!TextUtils.isEmpty(userTag)) {
                az.i11I11I(userTag);
            }

            installSource=IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 156),
                    Base64DecryptUtils.decrypt(new byte[]{}, 85));
            if (!TextUtils.isEmpty(installSource)) {
                az.i1iIiI1i(installSource);
            }

            extraThree=IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 6));
            if (!TextUtils.isEmpty(extraThree)) {
                az.iiiiiIi(extraThree);
            }

            extraTwo=IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 193),
                    Base64DecryptUtils.decrypt(new byte[]{}, 144));
            if (!TextUtils.isEmpty(extraTwo)) {
                az.iiiiii1(extraTwo);
            }

            extraFour=IniReader.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 26),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126));
            if (!TextUtils.isEmpty(extraFour)) {
                az.iiiiiIII(extraFour);
            }

            // The group argument here is the same call as the one extraOne uses, so both values
            // come from one group.
            channelId=IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 197),
                    HexDecryptUtils.decrypt(new byte[]{}, 214));
            if (!TextUtils.isEmpty(channelId)) {
                az.iI1iI11(channelId);
            }

            extraOne=IniReader.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 125),
                    HexDecryptUtils.decrypt(new byte[]{}, 214));
            if (!TextUtils.isEmpty(extraOne)) {
                az.i1Ii1Ii1(extraOne);
            }

            deviceTag=IniReader.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 110),
                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
            if (!TextUtils.isEmpty(deviceTag)) {
                az.i11I11i(deviceTag);
            }



        } else {
            // No file found: only a trace is written, and every field keeps its default.
            LogHelper.debugTrace(
                    HexDecryptUtils.decrypt(new byte[]{}, 215),
                    Base64DecryptUtils.decrypt(new byte[]{}, 189));
        }
    }

    public int getMode() {
        // Gives -1 until init has read a numeric mode.
        return mode;
    }
}
