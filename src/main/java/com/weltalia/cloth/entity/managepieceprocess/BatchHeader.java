/*
 * Header row for a multi-type list with item type 7. Only the first column carries text, from
 * headerText; columns two and three are empty strings.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BatchHeader implements MultiItemEntity, Tablizable {

    public String headerText = StringFogRuntime.b(new byte[]{});


    @Override
    public int getItemType() {
        return 7;
    }

    @Override
    public String getColumn1() {
        return headerText;
    }

    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        // Column 4 returns null rather than an empty string, so any caller that renders it must
        // handle null.
        return null;
    }
}
