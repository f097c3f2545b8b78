// Stand-in for the Tencent ThumbPlayer (tcmedia) SDK (not served by any registry): only what this app calls.
package com.tencent.thumbplayer.tcmedia.api.capability;

import android.media.MediaDrm;

import com.tencent.thumbplayer.tcmedia.api.TPCommonEnum;

import java.util.UUID;

/**
 * What the device's media stack supports.
 */
public class TPCapability {
    private static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /**
     * The DRM types (TPCommonEnum.TP_DRM_TYPE_*) the device supports; empty when none.
     */
    public static int[] getDRMCapabilities() {
        boolean widevine;
        try {
            widevine = MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID);
        } catch (RuntimeException e) {
            widevine = false;
        }
        return widevine ? new int[]{TPCommonEnum.TP_DRM_TYPE_WIDEVINE} : new int[0];
    }
}
