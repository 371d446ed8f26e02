/*
 * Maps an ad pattern to a config key and reads that pattern's timeout for the given position id
 * from the plugin's timeout config, passing 50 as the default value.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.core.PluginContext;

public class AdTimeoutUtil {
	private static final int DEFAULT_TIMEOUT = 50;

	public static int getAdTimeout(AdPattern pattern, String posId) {
		String key = "";
		switch (pattern) {
		case NATIVEEXPRESSAD:
		case NATIVEUNIFIEDAD:
		case EXPRESS2:
			key = Base64DecryptUtils.decrypt(new byte[]{}, 9);
			break;
		case UNIFIED_BANNER:
		case Banner2:
			key = HexDecryptUtils.decrypt(new byte[]{}, 28);
			break;
		case UNIFIED_INTERSTITIAL:
		case INTERSTITIAL3:
			key = HexDecryptUtils.decrypt(new byte[]{}, 219);
			break;
		// Patterns not listed above skip the config lookup entirely and get 50 directly.
		default:
			return DEFAULT_TIMEOUT;
		}
		return PluginContext.getInstance().getTimeoutConfig().getInt(key, posId, DEFAULT_TIMEOUT);
	}
}
