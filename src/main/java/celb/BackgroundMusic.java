package celb;

import android.app.Activity;

/**
 * The game's background music switch: playing or paused.
 */
public class BackgroundMusic {
    private static BackgroundMusic instance;

    private boolean playing;

    public static synchronized BackgroundMusic getInstance(Activity activity) {
        if (instance == null) {
            instance = new BackgroundMusic();
        }
        return instance;
    }

    public void resumeBackgroundMusic() {
        playing = true;
    }

    public void pauseBackgroundMusic() {
        playing = false;
    }
}
