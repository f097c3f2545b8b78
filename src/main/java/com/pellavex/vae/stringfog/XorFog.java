/*
 * XORs data against a repeating key, so applying it twice with the same key restores the input.
 */
package com.pellavex.vae.stringfog;

public final class XorFog implements IStringFog {

    public static byte[] xor(byte[] data, byte[] key) {
        if (data == null || data.length == 0) return data;
        // Null or empty data comes back as the same reference, while an empty key yields a copy.
        if (key == null || key.length == 0) return data.clone();
        byte[] output = new byte[data.length];

        final int keyLength = key.length;
        for (int i = 0; i < data.length; i++) {
            // The key index wraps around: with 5 data bytes and a 3-byte key, key bytes 0,1,2,0,1
            // are used.
            output[i] = (byte) (data[i] ^ key[i % keyLength]);
        }
        return output;
    }

    @Override
    public byte[] decrypt(byte[] garbage, byte[] key) {
        return xor(garbage, key);
    }

}
