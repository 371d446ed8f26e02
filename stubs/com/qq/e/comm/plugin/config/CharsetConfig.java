// Stand-in for the ad SDK's charset constant (com.qq.e.comm.plugin.config.CharsetConfig): UTF-8.
package com.qq.e.comm.plugin.config;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConfig {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
