package ad.agent.base;

/**
 * The ad core's entry for the game activity.
 */
public class AdController2 {
    private static final AdController2 instance = new AdController2();

    public static AdController2 obtain() {
        return instance;
    }

    // Shows the ad due when the game comes to the front; the ad core joins here with the ads' part
    public void checkAndShowAd() {
    }
}
