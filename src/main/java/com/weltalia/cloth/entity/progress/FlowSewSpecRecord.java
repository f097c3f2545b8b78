/*
 * Holds one sewing dispatch record and renders it as a single summary line for the flow timeline.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowSewSpecRecord {
    public int id;
    public int sewSpecType;//是否外发
    public int sewSpecFactoryId;
    public String sewSpecFactoryName;
    public String sewSpecTime;
    public int sewSpecUserId;
    public String sewSpecUserName;
    public String sewGroups;
    public String cutNo;

    /**
     * Only sewSpecType 1 adds the prefix before the factory name.
     */
    private boolean outtie() {
        return sewSpecType == 1;
    }

    /**
     * Joins copyOrder plus the wrapped cut number with the factory part, then joins the dispatch
     * time. Missing values become empty parts before each join. The factory part carries the
     * outtie prefix and the groups in fixed wrapping.
     */
    public String subInfo(String copyOrder) {
        String cut = TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{});
        String factory = TextUtils.isEmpty(sewSpecFactoryName) ? "" : (outtie() ? StringFogRuntime.b(new byte[]{}) : "") + sewSpecFactoryName + (TextUtils.isEmpty(sewGroups) ? "" : StringFogRuntime.b(new byte[]{}) + sewGroups + StringFogRuntime.b(new byte[]{}));
        String cutFactory = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), copyOrder + cut, factory);
        String speedInfo = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), cutFactory, !TextUtils.isEmpty(sewSpecTime) ? sewSpecTime : "");
        return speedInfo;
    }

}
