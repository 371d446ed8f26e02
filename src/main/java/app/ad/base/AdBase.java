package app.ad.base;

public class AdBase {
    // Always throws a NullPointerException.
    public void handleError(int errorCode) {
        throw null;
    }
}
