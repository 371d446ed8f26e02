/*
 * Supplies the launcher to use; each call returns a new DefaultIntentLauncher.
 */
package app.launch2;

public class LauncherFactory {

    public static IntentLauncher createLauncher() {
        return new DefaultIntentLauncher();
    }
}
