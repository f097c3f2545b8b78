// Stand-in for the Tencent ThumbPlayer (tcmedia) SDK (not served by any registry): only what this app calls.
package com.tencent.thumbplayer.tcmedia.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Player constants.
 */
public class TPCommonEnum {
    /** Widevine DRM. */
    public static final int TP_DRM_TYPE_WIDEVINE = 2;

    /** Marks an int that holds a DRM type. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TP_DRM_TYPE {
    }
}
