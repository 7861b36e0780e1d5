/*
 * Static helpers that turn bytes into Base64 text and back with a DES cipher. The cipher is built
 * afresh from the given key on each call, so encrypt and decrypt must receive the same key.
 */
package com.garrolix.libs.android.plugins.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Cipher of the saved login token: DES with the 8-character key that LoginManager passes
 * (the last 8 characters of the app's secret key), Base64 text for the preferences.
 */
public final class Bunker {

    /**
     * The class holds only static methods and is never instantiated.
     */
    private Bunker() {
    }

    /** Encrypts the bytes with the 8-character key and returns Base64 text. */
    public static String encrypt(byte[] data, String key) {
        try {
            // NO_WRAP keeps the result on one line, with no line breaks inside the stored text.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            // Errors come out unchecked here, while decrypt declares them instead.
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts the Base64 text that encrypt made with the same key. */
    public static byte[] decrypt(String text, String key) throws Exception {
        // A wrong key or altered text usually fails the padding check and throws instead of
        // returning garbage.
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        // PKCS5 padding rounds up to whole 8-byte blocks, so 20 input bytes encrypt to 24, which
        // Base64 writes as 32 characters.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws InvalidKeyException if
        // there are fewer. Non-ASCII characters take several bytes each.
        cipher.init(mode, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
