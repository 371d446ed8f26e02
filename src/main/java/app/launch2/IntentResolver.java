/*
 * Chooses which installed app should handle an implicit intent and pins the intent to that app's
 * package. Several matches are ranked in this order: a preferred package, a filter whose host
 * equals the data host, a fallback package, and then the first match by label.
 */
package app.launch2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentResolver {

    public static void setPackageFromResolve(Intent intent, Context context) {
        // Intents without a scheme, such as a package launch intent, are left unpinned.
        if (intent != null && intent.getScheme() != null) {
            ResolveInfo ri = resolveBestActivity(intent, context);
            if (ri == null) {
                return;
            }

            intent.setPackage(ri.activityInfo.packageName);
        }
    }

    /**
     * One match is returned directly. A null list or zero matches gives null. With several matches
     * they are sorted by display label before ranking, so the last-resort choice is the
     * alphabetically first label.
     */
    public static ResolveInfo resolveBestActivity(Intent intent, Context context) {
        PackageManager pm = context.getPackageManager();
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which matchesDataAuthority reads.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null) {
            if (list.size() == 1) {
                return list.get(0);
            } else if (list.size() <= 1) {
                return null;
            }

            // Order: preferred package, then a filter matching the data host, then the fallback package, then the first
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
            ResolveInfo fallbackInfo = null;
            ResolveInfo preferredInfo = null;
            for (ResolveInfo resolveInfo : list) {
                // If several activities share one of these packages, the last one in label order
                // is kept.
                if (TextUtils.equals(resolveInfo.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 104))) {
                    fallbackInfo = resolveInfo;
                } else if (TextUtils.equals(resolveInfo.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 56))) {
                    preferredInfo = resolveInfo;
                }
            }

            if (preferredInfo != null) {
                return preferredInfo;
            } else {
                for (ResolveInfo resolveInfo : list) {
                    if (matchesDataAuthority(intent, resolveInfo)) {
                        return resolveInfo;
                    }
                }

                if (fallbackInfo != null) {
                    return fallbackInfo;
                } else {
                    return list.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Gives false when the intent has no data uri. Otherwise the filter must accept the uri's
     * authority and list an entry whose host equals the uri's host exactly.
     */
    public static boolean matchesDataAuthority(Intent intent, ResolveInfo info) {
        Uri uri = intent.getData();
        boolean matches = false;
        if (uri == null) {
            return false;
        }

        if (info.filter.hasDataAuthority(uri)) {
            Iterator<IntentFilter.AuthorityEntry> it = info.filter.authoritiesIterator();
            while (it != null && it.hasNext()) {
                if (TextUtils.equals(it.next().getHost(), uri.getHost())) {
                    matches = true;
                    break;
                }
            }
        }

        return matches;
    }
}
