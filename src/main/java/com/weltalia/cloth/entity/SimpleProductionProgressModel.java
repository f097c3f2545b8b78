/*
 * Row model for a production-progress list that reports view type 8 to a multi-item adapter and
 * fills table columns through Tablizable. Column 1 is the progress name, column 2 is text built
 * from the user name and the time range, column 3 is empty, and column 4 is null.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SimpleProductionProgressModel extends BaseSeletable implements MultiItemEntity, Tablizable {
    public String progName;
    public String userName;
    public String startTime;
    public String endTime;

    @Override
    public int getItemType() {
        return 8;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public String getColumn1() {
        return progName;
    }

    @Override
    public String getColumn2() {
        // Column 2 has two optional parts. The first is the user name wrapped in fixed text from
        // StringFogRuntime.b, added only when the name is non-empty. The second is start and end
        // time joined by fixed text when endTime is set, or start time alone when only startTime
        // is set. With no name and no times the result is an empty string.
        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(userName)) {
            sb.append(StringFogRuntime.b(new byte[]{82}));
            sb.append(userName);
            sb.append(StringFogRuntime.b(new byte[]{83}));
        }

        if (!TextUtils.isEmpty(endTime)) {
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(startTime);
            sb.append(StringFogRuntime.b(new byte[]{87}));
            sb.append(endTime);
        } else if (!TextUtils.isEmpty(startTime)){
            sb.append(StringFogRuntime.b(new byte[]{}));
            sb.append(startTime);
        }

        return sb.toString();
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
