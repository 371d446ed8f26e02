/*
 * Starts activities for URLs and intents from the stored application context. openUrl sends a URL
 * one of three ways, chosen by its prefix: into WebViewActivity with the URL, flag and source as
 * extras; into one fixed package; or it parses the URL as an intent, strips its component,
 * selector and URI grant flags, and passes it to startIntent. When the intent names no package,
 * startIntent picks one among the matching activities, then retries the caller's unchanged intent
 * if that launch fails. isSafeUrl checks a URL's scheme and host suffix on its own; openUrl does
 * not call it.
 */
package app.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {
    /**
     * getAppContext throws IllegalStateException rather than returning null when no context is
     * set, so the else branch below is reached only for a null intent.
     */
    public static boolean startIntent(Intent intent) {
        Context context = AppContext.getAppContext();
        if (context != null && intent != null) {
            boolean r = false;
            String packageName = intent.getPackage();
            // An intent that already names a package skips the copy and goes straight to the
            // launch of the original intent further down.
            if (TextUtils.isEmpty(packageName)) {
                // Working on a copy leaves the caller's intent unchanged, so it can still be
                // launched as-is if this attempt fails.
                Intent i = new Intent(intent);
                // Without a scheme there is nothing to resolve, and the copy is launched with no
                // package set.
                if (i.getScheme() != null) {
                    PackageManager packageManager = context.getPackageManager();
                    // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the host-matching loop
                    // below reads.
                    List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(i,
                            PackageManager.GET_RESOLVED_FILTER);
                    ResolveInfo beSelected = null;
                    if (resolveInfoList != null) {
                        // One match is used directly; an empty list leaves beSelected null, so no
                        // package is set and the system resolves the intent itself.
                        if (resolveInfoList.size() == 1) {
                            beSelected = resolveInfoList.get(0);
                        } else if (resolveInfoList.size() > 1) {
                            // Sorting by display label fixes the order used by both the host loop
                            // and the final get(0) fallback.
                            Collections.sort(
                                    resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
                            ResolveInfo preferredInfo = null;
                            ResolveInfo fallbackInfo = null;
                            // One pass records a match from each of two specific packages; a
                            // package equal to the first string is never tested against the
                            // second, and a later duplicate overwrites an earlier one.
                            for (ResolveInfo resolveInfo : resolveInfoList) {
                                if (TextUtils.equals(
                                        resolveInfo.activityInfo.packageName,
                                        HexDecryptUtils.decrypt(new byte[]{}, 53))) {
                                    fallbackInfo = resolveInfo;
                                    continue;
                                }
                                if (TextUtils.equals(
                                        resolveInfo.activityInfo.packageName,
                                        Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                                    preferredInfo = resolveInfo;
                                }
                            }
                            // Priority is: the preferred package, then the first activity in
                            // sorted order whose filter lists the data's host, then the fallback
                            // package, then the first sorted entry. Example: matches sorted A, B,
                            // C, none preferred, and only B's filter lists the data's host, so B
                            // is chosen.
                            if (preferredInfo != null) {
                                beSelected = preferredInfo;
                            } else {
                                // Pick the first activity whose filter declares the data's host.
                                for (ResolveInfo resolveInfo : resolveInfoList) {
                                    // hasDataAuthority also compares the port, so the host loop
                                    // only runs for filters whose authority already matches the
                                    // data.
                                    Uri data = i.getData();
                                    if (data != null && resolveInfo.filter.hasDataAuthority(data)) {
                                        Iterator<IntentFilter.AuthorityEntry> authorityEntryIterator =
                                                resolveInfo.filter.authoritiesIterator();
                                        while (authorityEntryIterator != null
                                                && authorityEntryIterator.hasNext()) {
                                            IntentFilter.AuthorityEntry authorityEntry =
                                                    authorityEntryIterator.next();
                                            if (TextUtils.equals(
                                                    authorityEntry.getHost(), data.getHost())) {
                                                beSelected = resolveInfo;
                                                break;
                                            }
                                        }
                                        // Leaves the outer loop as soon as the inner loop has
                                        // matched a host.
                                        if (beSelected != null) {
                                            break;
                                        }
                                    }
                                }
                                if (beSelected == null) {
                                    if (fallbackInfo != null) {
                                        beSelected = fallbackInfo;
                                    } else {
                                        beSelected = resolveInfoList.get(0);
                                    }
                                }
                            }
                        }
                    }
                    if (beSelected != null) {
                        // Setting the package limits resolution of the copy to that one app.
                        i.setPackage(beSelected.activityInfo.packageName);
                    }
                }
                // A failed launch is logged and leaves r false, so the original intent is tried
                // next.
                try {
                    context.startActivity(i);
                    r = true;
                } catch (Exception e) {
                    Logger2.errorWithThrowable(
                            Base64DecryptUtils.decrypt(new byte[]{}, 73),
                            HexDecryptUtils.decrypt(new byte[]{}, 31),
                            e);
                }
            }
            // This second attempt launches the caller's intent unchanged; it is also the only
            // attempt when that intent already named a package.
            if (!r) {
                try {
                    context.startActivity(intent);
                    r = true;
                } catch (Exception e) {
                    Logger2.errorWithThrowable(
                            Base64DecryptUtils.decrypt(new byte[]{}, 81),
                            Base64DecryptUtils.decrypt(new byte[]{}, 209),
                            e);
                }
            }
            return r;
        } else {
            Logger2.error(
                    HexDecryptUtils.decrypt(new byte[]{}, 250),
                    Base64DecryptUtils.decrypt(new byte[]{}, 178));
            return false;
        }
    }

    /**
     * Returns true only when the scheme equals one string and the host is non-empty and ends with
     * one of three suffixes; any exception while parsing is logged and gives false.
     */
    public static boolean isSafeUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (!TextUtils.equals(
                    uri.getScheme(), HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                return false;
            }
            String host = uri.getHost();
            return !TextUtils.isEmpty(host)
                    && (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 11))
                            || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 194))
                            || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 75)));
        } catch (Exception e) {
            Logger2.errorWithThrowable(
                    Base64DecryptUtils.decrypt(new byte[]{}, 61),
                    HexDecryptUtils.decrypt(new byte[]{}, 7),
                    e);
            return false;
        }
    }

    public static boolean openUrl(String url, boolean openAppUrlOverHttpUrl, int source) {
        // Reads the field directly instead of calling getAppContext, so a missing context returns
        // false instead of throwing.
        if (AppContext.appContext == null) {
            Logger2.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 158),
                    Base64DecryptUtils.decrypt(new byte[]{}, 125));
            return false;
        }
        boolean r;
        if (TextUtils.isEmpty(url)) {
            Logger2.error(
                    HexDecryptUtils.decrypt(new byte[]{}, 121),
                    Base64DecryptUtils.decrypt(new byte[]{}, 64));
            return false;
        }
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        try {
            // debugObjects joins these pieces with no separator and builds the string only when
            // debug logging is on.
            Logger2.debugObjects(
                    tag,
                    HexDecryptUtils.decrypt(new byte[]{}, 28),
                    url,
                    HexDecryptUtils.decrypt(new byte[]{}, 218),
                    openAppUrlOverHttpUrl + HexDecryptUtils.decrypt(new byte[]{}, 137) + source);
            // The prefix test runs first, so a URL that starts with both a WebView prefix and a
            // pinned-package prefix opens in WebViewActivity.
            boolean opensInWebView =
                    !TextUtils.isEmpty(url)
                            && (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 116))
                                    || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 104)));
            if (opensInWebView) {
                Logger2.debug(
                        Base64DecryptUtils.decrypt(new byte[]{}, 108),
                        Base64DecryptUtils.decrypt(new byte[]{}, 148));
                // r is set before the launch and reset in the catch, so the result reports whether
                // startActivity threw.
                r = true;
                try {
                    Context context = AppContext.getAppContext();
                    Intent i = new Intent(context, WebViewActivity.class);
                    // Starting an activity from the application context, which is not an activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The three extras carry the URL, the flag and the source under keys given by
                    // the decrypt calls.
                    bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 86), url);
                    bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 18), openAppUrlOverHttpUrl);
                    bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 106), source);
                    i.putExtras(bundle);
                    context.startActivity(i);
                } catch (Exception e) {
                    Logger2.errorWithThrowable(
                            HexDecryptUtils.decrypt(new byte[]{}, 135),
                            Base64DecryptUtils.decrypt(new byte[]{}, 241),
                            e);
                    r = false;
                }
            } else if (isPinnedPackageUrl(url)) {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 136),
                        Base64DecryptUtils.decrypt(new byte[]{}, 162));
                Context context = AppContext.getAppContext();
                r = false;
                if (!TextUtils.isEmpty(url) && isPinnedPackageUrl(url)) {
                    // Opens the url in one fixed package, in a separate task kept out of recents.
                    try {
                        Intent i = new Intent();
                        i.setData(Uri.parse(url));
                        // If no activity in that package accepts the URL, startActivity throws,
                        // the exception is caught and r stays false.
                        i.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 61));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        // MULTIPLE_TASK together with NEW_TASK starts a fresh task even if the
                        // package already has one.
                        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(i);
                        r = true;
                    } catch (Exception e) {
                        Logger2.errorWithThrowable(
                                Base64DecryptUtils.decrypt(new byte[]{}, 234),
                                HexDecryptUtils.decrypt(new byte[]{}, 53),
                                e);
                    }
                }
            } else {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 180),
                        Base64DecryptUtils.decrypt(new byte[]{}, 127));
                Intent i = null;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // With flags 0, a URL with no #Intent; fragment becomes an ACTION_VIEW
                        // intent whose data is the URL, while a fragment can add an action,
                        // package, extras and flags; a parse error leaves i null and the method
                        // returns false.
                        i = Intent.parseUri(url, 0);
                    } catch (Exception e) {
                        Logger2.errorWithThrowable(
                                Base64DecryptUtils.decrypt(new byte[]{}, 184),
                                Base64DecryptUtils.decrypt(new byte[]{}, 237),
                                e);
                    }
                }
                if (i != null) {
                    // BROWSABLE restricts matches to activities that accept browsable links,
                    // clearing the component and selector leaves only the action, data and package
                    // to pick the target, and masking the grant flags stops the launch from
                    // passing URI read or write access.
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setComponent(null);
                    i.setSelector(null);
                    i.setFlags(i.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // NEW_TASK is needed because startIntent launches from the application
                    // context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    r = startIntent(i);
                } else {
                    r = false;
                }
            }
        } catch (Exception e) {
            // The outer catch covers anything thrown outside the inner handlers, such as
            // getAppContext, and reports false.
            Logger2.errorWithThrowable(
                    Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    HexDecryptUtils.decrypt(new byte[]{}, 92),
                    e);
            r = false;
        }
        return r;
    }

    /**
     * Throws NullPointerException for a null url; openUrl calls it only after checking that the
     * URL is non-empty.
     */
    public static boolean isPinnedPackageUrl(String url) {
        return url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 184))
                || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 236));
    }
}
