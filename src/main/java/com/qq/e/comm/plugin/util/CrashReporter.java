/*
 * Records uncaught exceptions to a cache file and uploads them on a later start.
 * scheduleInstallHandler is gated by an integer setting. When the setting allows it,
 * scheduleInstallHandler stamps lastCrashTime, and about two seconds later (a 1000 ms schedule
 * delay plus a 1000 ms sleep on the executor thread) a default handler is installed that chains to
 * any handler already present. Installing also sends and deletes any log left by an earlier crash.
 * Each saved crash within 3000 ms of the stamp increments a counter in private SharedPreferences.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.ReportHelper;
import com.qq.e.comm.plugin.report.ReportParams;

import ads.util.ThreadPools;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashReporter {

    public static void installCrashHandler() {
        CrashReporter.setUpUncaughtHandler();
    }

    // 计划安装崩溃处理器的时间，用于统计此后3秒内的崩溃
    public static long lastCrashTime = 0L;
    public static void reportCrash(Throwable e) {
        saveCrashLog(e);
    }

    public static File getCrashLogFile() {
        // Returns null when the cache subdirectory is missing and cannot be created; callers treat
        // null as having no log file.
        File cacheDir = new File(PluginContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 119));
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        return new File(cacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 98));

    }

    public static void saveCrashLog(Throwable e) {
        File file = CrashReporter.getCrashLogFile();
        if (file != null) {
            // 获取异常信息的字符串形式
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // printStackTrace also prints the cause chain, so the text holds the full nested
            // trace.
            e.printStackTrace(pw);
            String errorMessage = sw.toString();
            if (!TextUtils.isEmpty(errorMessage)) {
                // Only traces containing a fixed marker text are written; any other trace leaves
                // the file as it was.
                if (errorMessage.contains(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                    FileUtil.writeString(file, errorMessage);
                }

            }

            // lastCrashTime starts at 0, so without scheduleInstallHandler the difference far
            // exceeds 3000 and nothing is counted; after it, a crash at stamp + 2500 ms counts,
            // one at stamp + 3500 ms does not.
            if(System.currentTimeMillis() - lastCrashTime <= 3000){
                recordCrashCount();
            }
        }
    }

    public static void scheduleInstallHandler() {
        if (PluginContext.getInstance().getSettings()
                .getInteger(HexDecryptUtils.decrypt(new byte[]{}, 89), 0) == 0) {
            return;
        }
        lastCrashTime = System.currentTimeMillis();
        ThreadPools.scheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                CrashReporter.installCrashHandler();
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    public static void setUpUncaughtHandler() {
        // The previous handler is captured before replacement so it still runs after the crash is
        // saved.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, final Throwable e) {
                CrashReporter.reportCrash(e);
                // Without a previous handler nothing else would end the process, so it kills its
                // own pid and exits with status 1.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                } else {
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Runs on the installing thread right after installation, uploading the log from a
        // previous run.
        reportSavedCrash();
    }

    public static void reportSavedCrash() {
        File file = getCrashLogFile();
        if (file == null || !file.exists()) {
            return;
        }
        String content = FileUtil.readFileToString(file);
        // The file is deleted right after reading and before the report is made, so a later call
        // no longer finds it even if reporting fails.
        file.delete();
        if (!TextUtils.isEmpty(content)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 92) + content);
            ReportParams params = new ReportParams();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 222), content);
            // Sent at once under event id 9120017 with an empty AdReportInfo and the trace as a
            // parameter.
            ReportHelper.reportImmediately(9120017, new AdReportInfo(), 0, params);
        }
    }

    public static void recordCrashCount() {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 108));
        SharedPreferences preferences = PluginContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 47), Context.MODE_PRIVATE);
        int current = preferences.getInt(HexDecryptUtils.decrypt(new byte[]{}, 74), 0);
        // commit writes synchronously, so the new count is stored before the method returns to the
        // crashing handler.
        preferences.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 24), (current + 1)).commit();
    }
}
