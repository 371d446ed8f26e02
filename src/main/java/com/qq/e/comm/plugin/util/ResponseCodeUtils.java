/*
 * Small checks on a response code, text length and string prefix.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.response.ResponseData;

public class ResponseCodeUtils {
    public static boolean hasSuccessCode(ResponseData responseData){
        return responseData.getCode() == 100;
    }

    /**
     * Accepts 1 to 12 characters; null and empty both fail.
     */
    public static boolean isValidShortText(String text) {
        return !TextUtils.isEmpty(text) && text.length() <= 12;
    }

    /**
     * val must not be null, since calling startsWith on null throws NullPointerException.
     */
    public static boolean hasKnownPrefix(String val){
        return val.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 116));
    }
}
