/*
 * Gathers device and process state for the plugin: free external storage, screen size, memory,
 * carrier and local IP, battery state, keyguard and screen-off status, and whether the app is in
 * the foreground. Most lookups go through Android system services whose names are decrypted at
 * call time, and most failures are swallowed so the caller gets a default such as 0, false, null,
 * an empty string or a decrypted fallback. Foreground detection is a chain: isInForegroundProcess
 * tries isTopActivityOwnApp, then reads a file whose path is built from the pid through
 * readFileToString and either checkPidStatus or checkProcFlag, then falls back to isDisabled.
 * isBlockedBySdkConfig stores its answer in the shared static cachedSdkCheck and relies on
 * getTotalMemoryMb.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.config.CharsetConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceUtil2
{
    /**
     * Cached answer of isBlockedBySdkConfig; null means not yet computed, and nothing in this
     * class resets it, so config changes after the first call are not picked up.
     */
    public static Boolean cachedSdkCheck;
    
    /**
     * Returns available blocks times block size, or 0 when the storage state differs from the
     * decrypted expected state, the directory is null or missing, or anything throws. Example:
     * 1000 available blocks of 4096 bytes give 4,096,000.
     */
    public static long getAvailableSdCardSize()
    {
        long sdcardSize = 0;
        // The expected state is decrypted before the try, so only the storage queries are guarded.
        String mountedState = HexDecryptUtils.decrypt(new byte[] {}, 136);
        try
        {
            if (mountedState.equals(Environment.getExternalStorageState()))
            {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (sdcardDir != null && sdcardDir.exists())
                {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getAvailableBlocks();
                    // Both factors are already long, so the product cannot overflow int
                    // arithmetic.
                    sdcardSize = blockCount * blockSize;
                }
            }
        }
        catch (Throwable e)
        {
        }
        return sdcardSize;
    }
    
    /**
     * Reads the file with the configured charset and joins its lines with a decrypted separator
     * placed only between lines, so lines "a" and "b" give "a", separator, "b" with nothing
     * trailing, and an empty file gives "". The reader is closed in finally even when reading
     * throws; IOExceptions reach the caller.
     */
    public static String readFileToString(String filepath) throws IOException
    {
        BufferedReader br = null;
        try
        {
            StringBuilder output = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(new FileInputStream(filepath), CharsetConfig.CHARSET));
            String singleLine;
            String newLine = "";
            while ((singleLine = br.readLine()) != null)
            {
                output.append(newLine).append(singleLine);
                // Set after the first append, so the first line gets no prefix.
                newLine = HexDecryptUtils.decrypt(new byte[] {}, 241);
            }
            return output.toString();
        }
        finally
        {
            if (br != null)
            {
                br.close();
            }
        }
    }
    
    /**
     * Formats a decrypted path template with the pid, reads that file and returns false if it
     * contains either of two decrypted markers, true otherwise. Empty content throws IOException,
     * which isInForegroundProcess catches to move on to its last fallback.
     */
    public static boolean checkPidStatus(int pid) throws IOException
    {
        String file = String.format(Base64DecryptUtils.decrypt(new byte[] {}, 244), new Object[] { pid });
        String data = readFileToString(file);
        Logger2.logWithTag(HexDecryptUtils.decrypt(new byte[] {}, 145),
                Base64DecryptUtils.decrypt(new byte[] {}, 229), new Object[] { data });
        if (TextUtils.isEmpty(data))
        {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[] {}, 51));
        }
        if (data.contains(HexDecryptUtils.decrypt(new byte[] {}, 124))
                || data.contains(HexDecryptUtils.decrypt(new byte[] {}, 150)))
        {
            return false;
        }
        else
            return true;
    }
    
    /**
     * Last fallback of isInForegroundProcess; it returns false, so a foreground check that cannot
     * be decided reports not in the foreground.
     */
    public static boolean isDisabled(Context context)
    {
        return false;
    }
    
    /**
     * Reads an integer extra under a decrypted key; codes 2 and 5 count as charging, while a
     * missing extra gives -1 and so false.
     */
    public static boolean isCharging(Intent batteryStatus)
    {
        if (batteryStatus != null)
        {
            int status = batteryStatus.getIntExtra(Base64DecryptUtils.decrypt(new byte[] {}, 171), -1);
            boolean isCharging = status == 2 || status == 5;
            return isCharging;
        }
        return false;
    }
    
    /**
     * The pair holds height first, then width, in pixels. From API 17 getRealMetrics is used so
     * system decorations are not subtracted; older versions fall back to getMetrics. PluginContext
     * must already hold a context.
     */
    public static Pair<Integer, Integer> getScreenSize()
    {
        Context context = PluginContext.getInstance().getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 49));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealMetrics(displayMetrics);
        }
        else
        {
            display.getMetrics(displayMetrics);
        }
        Pair<Integer, Integer> screenSize = new Pair<Integer, Integer>(displayMetrics.heightPixels,
                displayMetrics.widthPixels);
        return screenSize;
    }
    
    /**
     * Reads the pid's file, splits it on a decrypted delimiter and parses field index 40, the 41st
     * field, as an int: 0 gives true, anything else false. Empty content or too few fields throw
     * IOException; a non-numeric field throws NumberFormatException, which is not an IOException
     * and so escapes the catch in isInForegroundProcess.
     */
    public static boolean checkProcFlag(int pid) throws IOException
    {
        String file = String.format(HexDecryptUtils.decrypt(new byte[] {}, 214), new Object[] { pid });
        String data = readFileToString(file);
        Logger2.logWithTag(Base64DecryptUtils.decrypt(new byte[] {}, 104),
                Base64DecryptUtils.decrypt(new byte[] {}, 38), new Object[] { data });
        if (TextUtils.isEmpty(data))
        {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[] {}, 157));
        }
        String[] dataParts = data.split(Base64DecryptUtils.decrypt(new byte[] {}, 139));
        // With 41 fields index 40 exists; with exactly 40 this throws.
        if (dataParts == null || dataParts.length <= 40)
        {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[] {}, 122));
        }
        int status = Integer.parseInt(dataParts[40]);
        if (status != 0)
        {
            return false;
        }
        else
            return true;
    }
    
    /**
     * 检查是否为本应用层的Activity.
     * 
     * @throws IllegalStateException
     */
    public static boolean isTopActivityOwnApp(Context context) throws IllegalStateException
    {
        // Both a null context and an empty task list are reported as IllegalStateException; a
        // SecurityException from the service call also propagates, and isInForegroundProcess
        // handles both.
        if (context == null)
        {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[] {}, 219));
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 203));
        String packageName = context.getPackageName();
        // Only the single most recent task is requested; its top activity's package is compared
        // with this app's, and a null top activity counts as not ours.
        List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);
        if (runningTask == null || runningTask.isEmpty())
        {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[] {}, 236));
        }
        ComponentName cn = runningTask.get(0).topActivity;
        if (cn != null && packageName.equals(cn.getPackageName()))
        {
            return true;
        }
        return false;
    }
    
    /** 是不是正在插着 */
    public static boolean isPluggedIn(Intent batteryStatus)
    {
        // Reads an integer extra under a decrypted key, counting codes 1 and 2 as plugged in; a
        // null intent or missing extra (-1) gives false.
        if (batteryStatus != null)
        {
            int status = batteryStatus.getIntExtra(Base64DecryptUtils.decrypt(new byte[] {}, 63), -1);
            return status == 2 || status == 1;
        }
        return false;
    }
    
    /**
     * Registering a null receiver returns the current sticky broadcast for the decrypted action
     * without subscribing anything. The result, or null for a null context, no sticky intent or
     * any exception, is what isCharging and isPluggedIn expect.
     */
    public static Intent getBatteryStatusIntent(Context context)
    {
        Intent intent = null;
        if (context != null)
        {
            try
            {
                intent = context.registerReceiver(null, new IntentFilter(HexDecryptUtils.decrypt(new byte[] {}, 183)));
            }
            catch (Exception e)
            {
            }
        }
        return intent;
    }
    
    @SuppressLint("MissingPermission")
    public static String getDeviceId()
    {
        // Casts whatever gdtadv.getobjresult returns for these fixed arguments to String; a
        // non-String result would throw ClassCastException.
        return (String) gdtadv.getobjresult(265, 1);
    }
    
    /**
     * Takes the lowest byte first, so 0x0100A8C0 gives 192, 168, 0, 1 joined by three decrypted
     * separators. The arithmetic shift sign-extends, but masking with 0xFF keeps each part in 0 to
     * 255.
     */
    public static String intToIp(int i)
    {
        return (i & 0xFF) + HexDecryptUtils.decrypt(new byte[] {}, 15) + (i >> 8 & 0xFF)
                + HexDecryptUtils.decrypt(new byte[] {}, 73) + (i >> 16 & 0xFF)
                + Base64DecryptUtils.decrypt(new byte[] {}, 146) + (i >> 24 & 0xFF);
    }
    
    /**
     * Matches the operator code from getNetworkOperator against a group of four decrypted codes
     * (1), then two (2), then two (3); groups are tested in that order, and an empty or unmatched
     * code yields 0.
     */
    public static int getCarrierType(Context context)
    {
        String network = getNetworkOperator(context);
        int type = 0;
        if (!TextUtils.isEmpty(network))
        {
            if (network.equals(Base64DecryptUtils.decrypt(new byte[] {}, 104)) || network
                    .equals(Base64DecryptUtils.decrypt(new byte[] {}, 200)) || network
                    .equals(Base64DecryptUtils.decrypt(new byte[] {}, 254)) || network
                    .equals(Base64DecryptUtils.decrypt(new byte[] {}, 97)))
            {
                type = 1;
            }
            else if (network.equals(Base64DecryptUtils.decrypt(new byte[] {}, 248)) || network
                    .equals(HexDecryptUtils.decrypt(new byte[] {}, 83)))
            {
                type = 2;
            }
            else if (network.equals(Base64DecryptUtils.decrypt(new byte[] {}, 231)) || network
                    .equals(HexDecryptUtils.decrypt(new byte[] {}, 204)))
            {
                type = 3;
            }
        }
        return type;
    }
    
    /**
     * Walks interfaces and their addresses in enumeration order and returns the first address that
     * is neither loopback nor IPv6. A SocketException is logged; with no match the decrypted
     * fallback string is returned.
     */
    public static String getLocalIpAddress()
    {
        try
        {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en != null && en.hasMoreElements())
            {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements())
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        if (!(inetAddress instanceof Inet6Address))
                        {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 48) + ex.toString(), new Object[0]);
        }
        
        return HexDecryptUtils.decrypt(new byte[] {}, 239);
    }
    
    /**
     * Converts bytes to whole MiB by two truncating divisions, so 3,221,225,472 bytes give 3072.
     * Below API 16 it reads availMem instead of totalMem. A null service leaves 0.
     */
    public static int getTotalMemoryMb(Context context)
    {
        int totalMemMb = 0;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 122));
        if (activityManager != null)
        {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memory);
            long memoryBN = 0L;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                memoryBN = memory.totalMem;
            }
            else
            {
                memoryBN = memory.availMem;
            }
            totalMemMb = (int) (memoryBN / 1024 / 1024);
        }
        return totalMemMb;
    }
    
    /**
     * On first call, blocks when SDK_INT is at or below the configured SDK limit, otherwise when
     * total memory in MiB is below the configured memory limit. Example: limit 19 on API 19
     * blocks; limit 19 on API 21 with a 2048 limit on a 1536 MiB device also blocks. optInt yields
     * 0 for absent keys, so missing limits never block.
     */
    public static boolean isBlockedBySdkConfig()
    {
        if (cachedSdkCheck == null)
        {
            // Set before parsing so a JSONException leaves the cached answer false instead of
            // null.
            cachedSdkCheck = Boolean.FALSE;
            String sdkConfigString = PluginContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[] {}, 136), Base64DecryptUtils.decrypt(new byte[] {}, 176));
            try
            {
                JSONObject sdkConfigJson = new JSONObject(sdkConfigString);
                int config_minSdkLimit = sdkConfigJson.optInt(Base64DecryptUtils.decrypt(
                        new byte[] { 71, 50, 115, 67, 86, 68, 70, 68, 77, 70, 107, 50, 87, 65, 61, 61, 10 }, 122));
                if (Build.VERSION.SDK_INT <= config_minSdkLimit)
                {
                    cachedSdkCheck = true;
                }
                else
                {
                    int config_minMemoryLimitMb = sdkConfigJson
                            .optInt(HexDecryptUtils.decrypt(new byte[] {}, 216));
                    if (getTotalMemoryMb(PluginContext.getInstance().getContext()) < config_minMemoryLimitMb)
                    {
                        cachedSdkCheck = true;
                    }
                    else
                        cachedSdkCheck = false;
                }
            }
            catch (JSONException e)
            {
            }
        }
        return cachedSdkCheck;
    }
    
    /**
     * Returns "" when the service is null or any exception occurs, including a null context
     * failing at getSystemService.
     */
    public static String getNetworkOperator(Context context)
    {
        String networkOperator = "";
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 115));
            if (telephonyManager != null)
            {
                networkOperator = telephonyManager.getNetworkOperator();
            }
        }
        catch (Exception e)
        {
            Logger2.logException(HexDecryptUtils.decrypt(new byte[] {}, 148), e);
        }
        return networkOperator;
    }
    
    /**
     * 检查主线程堆栈底部的类名是否与给定类名一致
     */
    public static boolean isMainThreadEntryClassMatched()
    {
        StackTraceElement[] elementList = android.os.Looper.getMainLooper().getThread().getStackTrace();  //获取主线程堆栈
        if (elementList != null && elementList.length > 0) //堆栈不空
        {
            StackTraceElement element = elementList[elementList.length - 1];  //获取堆栈底部
            if (element != null)  //堆栈底部不空
            {
                String className = element.getClassName();
                // Calling equals on the decrypted constant means a null class name gives false
                // instead of throwing.
                if (HexDecryptUtils.decrypt(new byte[] {}, 203).equals(className))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * A normal return from isTopActivityOwnApp ends the chain even when it is false; only an
     * exception moves on to the pid-file checks and then to isDisabled.
     */
    public static boolean isInForegroundProcess(Context context)
    {
        try
        {
            return isTopActivityOwnApp(context);
        }
        catch (SecurityException sex)
        {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 186), new Object[0]);
        }
        catch (Exception ex)
        {
            Logger2.logException(ex.getMessage(), ex);
        }
        
        int pid = android.os.Process.myPid();
        // Whether this decrypted path exists decides which file format is parsed for our own pid:
        // checkPidStatus when it exists, checkProcFlag otherwise.
        File f = new File(Base64DecryptUtils.decrypt(new byte[] {}, 9));
        if (f.exists())
        {
            try
            {
                return checkPidStatus(pid);
            }
            catch (IOException ioex)
            {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 10), new Object[0]);
            }
        }
        else
        {
            try
            {
                return checkProcFlag(pid);
            }
            catch (IOException ioex)
            {
                Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 228), new Object[0]);
            }
        }
        
        return isDisabled(context);
    }
    
    /**
     * A null context or null service gives false.
     */
    public static boolean isKeyguardLocked(Context context)
    {
        if (context != null)
        {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 158));
            if (keyguardManager != null)
            {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }
    
    /**
     * From API 20 the screen counts as off only when every display reports STATE_OFF; null entries
     * count as not off, and a throwing or empty getDisplays leaves false. Example: two displays
     * with one off give 1 != 2, so false. Older versions invert PowerManager.isScreenOn; a null
     * context gives false.
     */
    public static boolean isScreenOff(Context context)
    {
        boolean screenOff = false;
        if (context != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            {
                DisplayManager dm = (DisplayManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 15));
                if (dm != null)
                {
                    Display[] displays = null;
                    try
                    {
                        displays = dm.getDisplays();
                    }
                    catch (Exception e)
                    {
                    }
                    
                    if (displays != null && displays.length > 0)
                    {
                        int offDisplays = 0;
                        Display[] displayArray = displays;
                        int count = displayArray.length;
                        int index = 0;
                        while (true)
                        {
                            if (index < count)
                            {
                                Display aDisplay = displayArray[index];
                                if (aDisplay != null && aDisplay.getState() == Display.STATE_OFF)
                                {
                                    offDisplays++;
                                }
                                index++;
                            }
                            else
                            {
                                // Compared against the full array length, so one display that is
                                // not off keeps the result false.
                                if (offDisplays == displays.length)
                                {
                                    screenOff = true;
                                }
                                else
                                {
                                    screenOff = false;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            else
            {
                final PowerManager powerManager = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 248));
                if (powerManager != null)
                {
                    screenOff = !powerManager.isScreenOn();
                }
            }
        }
        return screenOff;
    }
}
