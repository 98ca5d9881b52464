package com.drabevia.sdk.mdsdk;

/**
 * The cipher SignUtils signs request parameters with (the server decrypts them with the same key).
 */
public class CryptoConfig {

    /** 16 bytes: an AES-128 key. */
    public static final String SECRET_KEY = "mdtec2019sdkSign";

    public static String getKeyAlgorithm() {
        return "AES";
    }

    public static String getTransformation() {
        return "AES/ECB/PKCS5Padding";
    }
}
