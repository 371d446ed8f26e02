package ad.agent.base;

/**
 * An event or error an ad slot hands to its listener.
 */
public class SdkCore {
}
