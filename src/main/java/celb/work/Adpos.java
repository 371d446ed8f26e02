package celb.work;

/**
 * An ad position and the ad kinds it shows.
 */
public class Adpos {

    public interface AdTypeImpl {
        void hidden();
    }

    public AdTypeImpl getAdTypeImpl(ADType type) {
        return null;
    }
}
