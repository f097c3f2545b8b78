/*
 * Two mutable static login strings, each set from StringFogRuntime.b.
 */
package com.weltalia.cloth.constant;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class LoginConstantCompact {
    public static String primaryLoginValue = StringFogRuntime.b(new byte[]{});
    public static String secondaryLoginValue = StringFogRuntime.b(new byte[]{});
}
