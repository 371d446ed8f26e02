/*
 * Main-thread step after a dismissal: it reports an event for the ad's key to AdController, then
 * finishes the AdInfo's dismissal.
 */
package ad.mediation.wrapper;

import ad.agent.base.AdController;

final class DismissRunnable implements Runnable
{
    private final AdInteractionHandler handler;

    DismissRunnable(AdInteractionHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        AdController.getInstance2().reportAdEvent(handler.adInfo.getAdKey());
        handler.adInfo.finishDismiss();
    }
}
