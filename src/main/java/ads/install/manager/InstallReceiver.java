/*
 * Receives broadcasts, keeps only those whose action matches and whose string extra equals the
 * task id given at construction, then on a worker thread reads three integer extras and turns the
 * first into one callback on the registered DownloadListener2. The listener sits in a plain field
 * that setListener sets and clearListener resets. Each notify method copies that field into a
 * local before the null check, so a clear between the check and the call cannot null it mid-call.
 * With no listener set, events are only logged.
 */
package ads.install.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;
import ads.util.ThreadPools;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Null until setListener is called and again after clearListener; while null, events are
     * logged and dropped.
     */
    public DownloadListener2 listener;
    /**
     * TextUtils.equals treats two nulls as equal, so a null taskId matches broadcasts that lack
     * the id extra.
     */
    public String taskId;

    public InstallReceiver(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent that is null or has an empty action is ignored before any extra is read.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (!HexDecryptUtils.decrypt(new byte[]{}, 125).equals(action)) {
            return;
        }
        String tid = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        if (!TextUtils.equals(taskId, tid)) {
            return;
        }

        final Intent receivedIntent = intent;

        // Extras are read and the listener is called on a pool thread, not the receiving thread,
        // so callbacks may overlap with those of later broadcasts.
        ThreadPools.workerExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // A missing extra defaults to Integer.MIN_VALUE, which matches no case, so a
                // broadcast without the event extra causes only the log call.
                int evt = receivedIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 45), Integer.MIN_VALUE);
                int code = receivedIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 56), Integer.MIN_VALUE);
                int result = receivedIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 34), Integer.MIN_VALUE);
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 99), new Object[] {});
                // The event value picks one callback; for example, event -3 with result 40 calls
                // notifyProgress(40). The default, though placed mid-switch, still catches only
                // values with no case.
                switch(evt) {
                    case -8:
                        notifyBegin();
                        break;
                    case -3:
                        notifyProgress(result);
                        break;
                    case -2:
                        notifyError(result);
                        break;
                    default:
                        break;
                    case 1:
                        notifyStatus();
                        break;
                    case 2:
                        notifyFailure();
                        break;
                    case 3:
                        notifyInstallStart();
                        break;
                    case 4:
                        notifyInstallSuccess();
                        break;
                    // Event 5 branches on result: -3 reports completion, -2 forwards the code
                    // extra, and any other result does nothing.
                    case 5: {
                        switch (result) {
                            case -3: {
                                notifyPackage();
                                break;
                            }
                            case -2: {
                                notifyCode(code);
                            }
                        }
                    }
                }
            }
        });
    }


    public final void notifyInstallSuccess() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 149));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onInstallSuccess();
        }
    }

    public final void notifyPackage() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 104));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onComplete(null);
        }
    }

    /**
     * The code is passed as the second argument of onProgressChanged, with a null first argument.
     */
    public final void notifyCode(int code) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        DownloadListener2 l =  this.listener;
        if (l != null) {
            l.onProgressChanged(null, code);
        }
    }

    /**
     * Reached from event 1 and reported through onPause with a null argument.
     */
    public final void notifyStatus() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 168));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onPause(null);
       }
    }

    public final void notifyFailure() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 195));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onMessage(null, null);
        }
    }

    public final void notifyInstallStart() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 85));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onInstallStart();
        }
    }

    /**
     * Reached from event -2, with the result extra passed to onError.
     */
    public final void notifyError(int result) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onError(null, result);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * A null argument keeps the current listener; only clearListener removes it.
     */
    public void setListener(DownloadListener2 l) {
        if (l == null) {
            return;
        }
        this.listener = l;
    }

    /**
     * The result from an event -3 broadcast goes to onCode, not to onProgressChanged.
     */
    public final void notifyProgress(int progress) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 163));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onCode(progress);
        }
    }

    /**
     * Reached from event -8, the only path to onStart.
     */
    public final void notifyBegin() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 58));
        DownloadListener2 l = this.listener;
        if (l != null) {
            l.onStart();
        }
    }
}
