package ads.nativead.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.agent.base.AdController;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import ad.overlay.view.AdInteraction;
import ad.overlay.view.CloseListener;
import app.ad.view.AdViewBase;

/**
 * Two full-screen ad cards side by side: the ads of the code's two positions whose data is loaded.
 */
public class CardPairView extends LinearLayout implements AdInteraction {
    private final List<FullScreenAdView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public CardPairView(Context context, String code) {
        super(context);
        setOrientation(HORIZONTAL);
        for (AdInfo info : AdController.getInstance2().parseAdInfos(code)) {
            AdInfo loaded = AdController.getInstance2().findAdInfoById(info.getAdId());
            AdViewBase data = AdController.getInstance2().getAdSourceOf(loaded != null ? loaded : info);
            if (data instanceof app.ad.view.NativeAdView) {
                cards.add(new FullScreenAdView(context, (app.ad.view.NativeAdView) data));
            }
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick() {
    }

    // each card binds and is handed to the host on its own; the pair shows them in a row
    @Override
    public void setAdListener(final WebViewHost host) {
        for (FullScreenAdView card : cards) {
            card.setAdListener(new WebViewHost() {
                @Override
                public android.app.Activity getActivity() {
                    return host.getActivity();
                }

                @Override
                public void runScript(android.view.View adView, String containerName) {
                    if (adView.getParent() == null) {
                        addView(adView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    }
                    if (getParent() == null) {
                        host.runScript(CardPairView.this, containerName);
                    }
                }
            });
        }
    }

    @Override
    public void render() {
        for (FullScreenAdView card : cards) {
            card.render();
        }
        cards.clear();
        removeAllViews();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
