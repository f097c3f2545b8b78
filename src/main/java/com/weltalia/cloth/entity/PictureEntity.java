/*
 * Wraps a stored file path. getString exposes the path for Stringable, and getUrl builds an
 * address from Constans.getPrefixedKey(), a fixed string and the path.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.listener.Stringable;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;

public class PictureEntity implements Serializable, Stringable {
    public String filePath;

    @Override
    public String getString() {
        return filePath;
    }

    public String getUrl(){
        // A null filePath would show up as "null" at the end of the result.
        return Constans.getPrefixedKey() + StringFogRuntime.b(new byte[]{}) + getString();
    }
}
