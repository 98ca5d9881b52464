/*
 * Part of the stand-in server (see StandInServer): the one place it calls the app's own cipher
 * (com.app.ixmezo.utils.PMCryptor), so that it packs and unpacks exactly as the app does.
 */
package com.app.ixmezo.standin;

import com.app.ixmezo.utils.PMCryptor;

final class PMCrypto {

    private PMCrypto() {
    }

    /** The plain text, or null when text was not encrypted with this token. */
    static String decrypt(String text, String token) {
        try {
            return PMCryptor.decrypt(text, token);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String encrypt(String text, String token) {
        return PMCryptor.encrypt(text, token);
    }

    static String md5(String text) {
        return PMCryptor.md5(text);
    }
}
