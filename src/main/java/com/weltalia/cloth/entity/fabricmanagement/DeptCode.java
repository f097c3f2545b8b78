/*
 * Holds the wash, cut, sew and pack department code constants, each set by StringFogRuntime.decode
 * when the class is first loaded.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class DeptCode {
    public static final String WASH = StringFogRuntime.decode(new byte[]{});
    public static final String CUT = StringFogRuntime.decode(new byte[]{});
    public static final String SEW = StringFogRuntime.decode(new byte[]{});
    public static final String PACK = StringFogRuntime.decode(new byte[]{});
}
