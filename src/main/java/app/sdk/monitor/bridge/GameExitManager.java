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
}
