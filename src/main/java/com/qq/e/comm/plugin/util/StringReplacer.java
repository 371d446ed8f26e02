package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Fills macros and query parameters into report and ad URLs.
 */
public class StringReplacer {
    public static String replace(String src, String macro, String value) {
        if (TextUtils.isEmpty(src) || macro == null) {
            return src;
        }
        return src.replace(macro, String.valueOf(value));
    }

    // Sets the query parameter: replaces its value where the URL has it, appends it otherwise.
    public static String setQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean set = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                if (!set) {
                    builder.appendQueryParameter(key, value);
                    set = true;
                }
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!set) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }

    public static String addQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
