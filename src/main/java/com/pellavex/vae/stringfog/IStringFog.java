/*
 * Contract for turning an encoded byte array back into plain bytes with a given key.
 */
package com.pellavex.vae.stringfog;

public interface IStringFog {

    byte[] decrypt(byte[] garbage, byte[] key);

}
