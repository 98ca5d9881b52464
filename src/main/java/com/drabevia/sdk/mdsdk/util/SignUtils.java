package com.drabevia.sdk.mdsdk.util;

import android.util.Base64;

import com.drabevia.sdk.mdsdk.CryptoConfig;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    private static final String TRANSFORMATION = CryptoConfig.getTransformation();
    //加密
    public static String sign(String value) {

        byte[] encrypted = null;
        try {
            Key key = createKey(CryptoConfig.SECRET_KEY);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encrypted = cipher.doFinal(value.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }


    private static Key createKey(String secret) {
        try {
            Key _key = new SecretKeySpec(secret.getBytes(), CryptoConfig.getKeyAlgorithm());
            return _key;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
