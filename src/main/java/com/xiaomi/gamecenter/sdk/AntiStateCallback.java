/*
 * Reports whether identity verification passed. It starts a check through VerifyID and blocks the
 * calling thread until a one-count latch opens. The result comes back through a one-element
 * boolean array shared with the VerifyIdCallback built here, and awaitVerifyResult reads it only
 * after the wait ends.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class AntiStateCallback implements AppAntiStateChangeListener.AntiStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform owner;

    public AntiStateCallback(MiCommplatform miCommplatform) {
        this.owner = miCommplatform;
    }
    
    @Override
    public boolean awaitVerifyResult() {
        // A hotfix patch may take over this method.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is an array rather than a plain boolean so that VerifyIdCallback, which receives
        // it, can write a value this method reads later. It starts false, so the method returns
        // false unless something writes true into it.
        boolean[] verified = {false};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 195), 404, new VerifyIdCallback(this, verified, countDownLatch));
        // Block until the verification callback reports its result.
        try {
            countDownLatch.await();
        } catch (InterruptedException unused) {
        }
        return verified[0];
    }
}
