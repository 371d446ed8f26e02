// Stand-in for the mediation SDK's feed loader: a load answers at once with one plain feed ad.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public MMAdFeed(Context context, String placementId) {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd()));
    }
}
