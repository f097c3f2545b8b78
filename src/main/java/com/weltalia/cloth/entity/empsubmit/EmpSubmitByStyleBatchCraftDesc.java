/*
 * Header row for the craft tier: it keeps the craft item type 2 but reports isHeader true and
 * replaces every column with fixed text. The first two columns are fixed strings from
 * StringFogRuntime.b and the last two are empty strings.
 */
package com.weltalia.cloth.entity.empsubmit;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class EmpSubmitByStyleBatchCraftDesc extends EmpSubmitByStyleBatchCraft {

    @Override
    public String getColumn1() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn2() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return "";
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isHeader(){
        return true;
    }

}
