/*
 * Abstract handler that subclasses implement to process a ParamStore with a Callback, which is an
 * empty marker interface here; it also carries a public enabled flag.
 */
package app.ad.base;

import ad.agent.base.ParamStore;

public abstract class AdEventHandler {
    public boolean enabled;
    public abstract void handleEvent(ParamStore paramStore, Callback callback);

    public interface Callback {
    }
}
