package app.sdk.monitor.bridge;

/**
 * Holds what runs when the game asks to open the exit dialog (the login SDK's exit dialog).
 */
public class GameExitManager {
    private static final GameExitManager instance = new GameExitManager();

    private Runnable openExitGameCallback;

    public static GameExitManager getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    public boolean hasExitGame() {
        return openExitGameCallback != null;
    }

    /** Runs the exit dialog's callback; false when no SDK set one. */
    public boolean openExitGame() {
        Runnable callback = openExitGameCallback;
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }
}
