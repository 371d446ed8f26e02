package app.ads.control.api;

/** The ad policy that decides item alerts, when one is set. */
public interface AdPolicy {
}
