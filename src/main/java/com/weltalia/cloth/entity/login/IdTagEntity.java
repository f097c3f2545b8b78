/*
 * Selectable entity that pairs a display text with an id. getString returns desc, and toString
 * joins desc, Id and other with fixed text pieces.
 */
package com.weltalia.cloth.entity.login;

import com.weltalia.cloth.entity.BaseSeletable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class IdTagEntity extends BaseSeletable {

    public boolean bFactoryShow = false;

    public String desc;
    public String other;
    public String Id;

    @Deprecated
    public IdTagEntity(String desc, String value, String id) {
        this.desc = desc;
        this.Id = value;
    }

    public IdTagEntity(String desc, String id) {
        this.desc = desc;
        this.Id = id;
    }

    @Override
    public String getString() {
        return this.desc;
    }

    @Override
    public String toString() {
        // A null desc, Id or other shows up as the text null, because string concatenation
        // converts null that way.
        return StringFogRuntime.b(new byte[]{})+
                desc +'\''+
                StringFogRuntime.b(new byte[]{})+
                Id + '\''+
                StringFogRuntime.b(new byte[]{})+
                other + '\''+
                '}';
    }
}
