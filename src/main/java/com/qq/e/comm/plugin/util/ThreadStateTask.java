/*
 * Logs the current thread's name, then resets ThreadStateMonitor while its active flag is set,
 * clearing the flag afterwards.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ThreadStateTask implements Runnable{
    @Override
    public void run() {
        Logger2.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 45), Thread.currentThread().getName());
        ThreadStateMonitor.setActive(true);
        ThreadStateMonitor.reset();
        ThreadStateMonitor.setActive(false);
    }
}
