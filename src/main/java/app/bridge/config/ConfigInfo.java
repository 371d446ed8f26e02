/*
 * Mutable holder of seven string fields with a plain getter and setter for each and a toString
 * that renders them all. Fields are public, so direct writes bypass the setters, and no setter
 * checks or trims its input.
 */
package app.bridge.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ConfigInfo {
    public String url;
    public String version;
    public String token;
    public String channel;
    public String signature;
    public String region;
    public String name;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getUrl() {
        return url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignature() {
        return signature;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public String getRegion() {
        return region;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // Each value follows a decrypted label and is closed with a single quote, the last with a
        // quote and brace; a null field prints as the text null. Fields are written in the order
        // name, url, version, token, channel, signature, region.
        return Base64DecryptUtils.decrypt(new byte[]{}, 172) + name + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 45) + url + "'" + HexDecryptUtils.decrypt(new byte[]{}, 211) + version + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 60) + token
                + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 191)
                + channel + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 19) + signature + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 45) + region
                + "'}";
    }
}
