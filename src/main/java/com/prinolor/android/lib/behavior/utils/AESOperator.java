/*
 * Encrypts UTF-8 text with the class's constant key and IV, using AES in CBC mode with PKCS5
 * padding, and returns the ciphertext as one line of Base64.
 */
package com.prinolor.android.lib.behavior.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with the app's key, Base64 text: the "params" field of a behaviour upload. Same
 * cipher and key as com.dalreria.comm.library.utils.AESOperator (one backend decrypts both).
 */
public class AESOperator {
    /**
     * AES-128 needs a 16-byte key and CBC needs a 16-byte IV; a key of any other length fails at
     * init and ends up as the IllegalStateException below.
     */
    private static final byte[] KEY = "dalreriaSenior16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "prinolorAndroid1".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // NO_WRAP keeps the Base64 on one line, with no line breaks inside the form field.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure, or a null text, becomes an unchecked IllegalStateException, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
