/*
 * Decrypts byte arrays laid out as a 16-byte IV followed by AES-CBC ciphertext with PKCS5 padding.
 * The key comes from deriveKey, which turns the caller's raw key bytes into an AES key, and
 * decrypt hands that key and the split-off IV to the cipher.
 */
package com.pellavex.vae.stringfog;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesFog implements IStringFog {
    public static final SecureRandom random = new SecureRandom();

    /**
     * Takes the first 16 of the 32 SHA-256 bytes as an AES-128 key. A null raw key is hashed as a
     * zero-length array.
     */
    public static SecretKeySpec deriveKey(byte[] rawKey) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] material = digest.digest(rawKey == null ? new byte[0] : rawKey);
        byte[] aesKey = new byte[16];
        System.arraycopy(material, 0, aesKey, 0, aesKey.length);
        return new SecretKeySpec(aesKey, "AES");
    }

    @Override
    public byte[] decrypt(byte[] data, byte[] key) {
        // Input too short to hold an IV, null included, is returned unchanged rather than
        // decrypted.
        if (data == null || data.length < 16) {
            return data;
        }
        try {
            // the first 16 bytes hold the IV, the rest is the ciphertext
            byte[] iv = new byte[16];
            System.arraycopy(data, 0, iv, 0, iv.length);
            byte[] payload = new byte[data.length - iv.length];
            System.arraycopy(data, iv.length, payload, 0, payload.length);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, deriveKey(key), new IvParameterSpec(iv));
            return cipher.doFinal(payload);
        } catch (Exception e) {
            // Any cipher or key failure surfaces as an unchecked exception, which
            // StringFogRuntime.decode catches.
            throw new IllegalStateException("AesFog decrypt failed", e);
        }
    }
}
