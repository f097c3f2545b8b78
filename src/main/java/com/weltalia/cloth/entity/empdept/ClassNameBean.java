/*
 * Groups crafts under one class name within a department. allCraftName joins the names of the
 * crafts whose own selected flag is set, using DataUtil.filterSelected to pick them, and getString
 * labels the entry by department name, then class name.
 */
package com.weltalia.cloth.entity.empdept;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ClassNameBean extends BaseSeletable {
    public String className;
    public String deptName;
    public List<CraftListBean> craftList;

    public String allCraftName() {
        StringBuffer craftName = new StringBuffer();
        if (!DataUtil.isListEmpty(craftList)) {
            // Only selected crafts are joined, and a null or empty craftList leaves the result
            // empty.
            ArrayList<CraftListBean> selected = DataUtil.filterSelected(craftList);
            for (int i = 0; i < selected.size(); i++) {
                craftName.append(selected.get(i).craftName);
                // The separator goes only between names, so selected crafts A, B, C give A,
                // separator, B, separator, C, with nothing trailing.
                if (i != selected.size() - 1) {
                    craftName.append(StringFogRuntime.decode(new byte[]{86}));
                }
            }
        }
        return craftName.toString();
    }

    @Override
    public String getString() {
        return deptName + StringFogRuntime.decode(new byte[]{87}) + className;
    }
}
