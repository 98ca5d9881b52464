package com.app.ixmezo.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digests and the request encoding of the app's protocol.
 * encrypt(text, token) = encode(xor(text, sha256(token))): the UTF-8 bytes of the text XORed with
 * the hex SHA-256 of the token (repeated to the text's length), in Base64. decrypt reverses it, so
 * decrypt(encrypt(x, t), t) gives x back; the server, which issued the token, does the same.
 */
public class PMCryptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text, String token) {
        return encode(xor(text.getBytes(UTF8), key(token)));
    }

    public static String decrypt(String data, String token) {
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        return new String(xor(bytes, key(token)), UTF8);
    }

    public static String md5(String text) {
        return hex(digest("MD5", text.getBytes(UTF8)));
    }

    public static String sha256(String text) {
        return hex(digest("SHA-256", text.getBytes(UTF8)));
    }

    /**
     * The UTF-8 bytes of text XORed with those of key, the key repeated where it is shorter.
     */
    public static byte[] xor(String text, String key) {
        return xor(text.getBytes(UTF8), key.getBytes(UTF8));
    }

    /**
     * Base64 without line breaks.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] key(String token) {
        return sha256(token == null ? "" : token).getBytes(UTF8);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
