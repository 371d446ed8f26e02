/*
 * Takes a bitmap decoded off the main thread and hands it to the load task's callback under the
 * task's key, printing any exception the callback throws so it does not escape run.
 */
package image.cache;

import android.graphics.Bitmap;

public class BitmapPostTask implements Runnable {
    public final Bitmap bitmap;
    public final DiskLoadTask diskLoadTask;
    public BitmapPostTask(DiskLoadTask diskLoadTask, Bitmap bitmap) {
        this.diskLoadTask = diskLoadTask;
        this.bitmap = bitmap;
    }//end:construct functions

    @Override
    public void run() {
        try {
            diskLoadTask.loadCallback.onLoaded(diskLoadTask.key, bitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }//end:try catch
    }//end:run
}
