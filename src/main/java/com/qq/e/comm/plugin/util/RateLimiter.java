/*
 * Token bucket allowing about maxPerMinute calls per minute, refilled from elapsed real time and
 * capped at maxPerMinute; tryConsume returns true when the call should be limited.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class RateLimiter {
    public final int maxPerMinute;
    public long lastTime = -1L;
    public int tokens;

    public RateLimiter(int maxPerMinute) {
        this.maxPerMinute = maxPerMinute;
        this.tokens = maxPerMinute;
    }

    public int getMaxPerMinute() {
        return maxPerMinute;
    }

    /**
     * The very first call only records the time and returns false without taking a token.
     */
    public boolean tryConsume() {
        boolean limited = false;
        // elapsedRealtime is monotonic and unaffected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        if (this.lastTime == -1L) {
            this.lastTime = now;
        } else {
            long last = this.lastTime;
            // Example: maxPerMinute 60 and 2500 ms elapsed give t1 = 2.5. Tokens grow by 2 after
            // truncation, and lastTime advances 2000 ms, leaving 500 ms for later.
            double t1 = (now - last) * (maxPerMinute / 60000.0);
            // only the time turned into whole tokens is used up; the rest counts toward the next token
            this.lastTime = last + (long) ((int) t1 * 60000.0 / maxPerMinute);
            Logger2.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 20)
                    + this.tokens
                    + HexDecryptUtils.decrypt(new byte[]{}, 156)
                    + t1);
            this.tokens = (int) (this.tokens + t1);
            if (this.tokens > this.maxPerMinute){
                this.tokens = this.maxPerMinute;
            }
            if (this.tokens < 1){
                limited = true;
            } else {
                this.tokens = this.tokens - 1;
            }
        }
        return limited;
    }
}
