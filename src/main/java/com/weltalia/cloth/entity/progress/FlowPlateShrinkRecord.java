/*
 * Holds one shrink record and formats it as a one-line summary for the FlowPlateShrinkBean
 * timeline: subInfo gives the prefixed rate and description, and subInfoSimple gives only the
 * rate, each passing "" for an empty field to DataUtil.joinNonEmptyVarargs.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowPlateShrinkRecord {

    public String plateShrinkTime;
    public String plateShrinkDesc;
    public String plateShrinkRate;
    public int plateShrinkUserId;
    public int id;
    public String plateShrinkUserName;

    public String subInfo() {

        // The rate is stored as text and shown as it is, with no number formatting.
        String code = TextUtils.isEmpty(plateShrinkRate) ? "" : StringFogRuntime.b(new byte[]{}) + plateShrinkRate;
        String desc = TextUtils.isEmpty(plateShrinkDesc) ? "" : StringFogRuntime.b(new byte[]{}) + plateShrinkDesc;

        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), code, desc);
    }

    public String subInfoSimple() {

        String code = TextUtils.isEmpty(plateShrinkRate) ? "" : StringFogRuntime.b(new byte[]{}) + plateShrinkRate;

        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), code);
    }
}
