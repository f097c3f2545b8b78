/*
 * Page of fabric usage rows that carries the overall cut count and the total fabric used, joined
 * into a header line.
 */
package com.weltalia.cloth.entity.ffr;

import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FFRPageLizeDataFabricUse<T> extends PageLizeData<T> {
    public int cutAllCount;
    public double useAllfabricNum;

    public String getHeaderText() {
        // cutAllCount prints as an integer, and useAllfabricNum goes through
        // formatDoubleNoTrailingZeros.
        return StringFogRuntime.decode(new byte[]{}) + cutAllCount + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(useAllfabricNum);
    }
}
