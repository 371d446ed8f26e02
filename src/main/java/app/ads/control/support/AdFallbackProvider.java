package app.ads.control.support;

/** A second ad network that handles a reward first. */
public interface AdFallbackProvider {
    void handle(Integer code);
}
