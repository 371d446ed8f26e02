package com.xiaomi.gamecenter.channel.signing;

/**
 * The APK Signing Block is missing or malformed.
 */
public class SigningException extends Exception {
    public SigningException(String message) {
        super(message);
    }
}
