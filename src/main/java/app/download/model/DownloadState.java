/*
 * Mutable per-URL record of the last stored status code and progress, with an active flag that
 * starts true; toString prints progress, active and status in that order.
 */
package app.download.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DownloadState {
    public int status;

    public int progress;

    public boolean active = true;

    public DownloadState(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 111) + progress +
                Base64DecryptUtils.decrypt(new byte[]{}, 226) + active +
                Base64DecryptUtils.decrypt(new byte[]{}, 140) + status + "}";
    }
}
