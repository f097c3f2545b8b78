/*
 * Registers ProgressPreviewImplPage under a separate route, changing only the material preview
 * path it returns.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Route(path = "/home/sub/processmanagement/list/previewhorizontal/impl")
public class ProgressPreviewHorizontalImplPage extends ProgressPreviewImplPage {

    @Override
    public String getMaterialPreviewPath() {
        return StringFogRuntime.b(new byte[]{});
    }
}
