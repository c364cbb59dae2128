/*
 * Encrypts and decrypts text with AES in CBC mode, using the class's key and IV, and writes the
 * ciphertext as Base64 without line breaks. Each call builds a fresh Cipher, because a Cipher
 * holds state between init and doFinal. Any failure, including bad Base64 or a padding error, is
 * rethrown as an IllegalStateException.
 */
package com.dalreria.comm.library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with this app's key, Base64 text: the request params when JConstant.isEncrypt()
 * is on. The backend decrypts them with the same key.
 */
public class AESOperator {
    /**
     * Both byte arrays are 16 bytes long, so the key selects AES-128 and the IV matches the
     * 16-byte block.
     */
    private static final byte[] KEY = "dalreriaSenior16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "prinolorAndroid1".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            // PKCS5 pads the UTF-8 bytes up to a multiple of 16. For example, a 5-byte text gives
            // 16 cipher bytes, which Base64 writes as 24 characters.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
