/*
 * Contracts for an ad view that can be clicked, closed, rendered and bound.
 */
package ad.overlay.view;

import ad.agent.base.WebViewHost;

public interface AdInteraction {

    void setOnCloseListener(CloseListener listener);

    void onClick();

    void setAdListener(WebViewHost webViewHost);

    void render();
}
