/*
 * A department holding class-name groups, each with its own crafts. The methods walk className,
 * then each group's craftList, to collect every craft, only the selected crafts, or the groups
 * that have any selected craft. getSelectedStringBuffer joins the selected craft codes, and
 * deSelectAllCraft clears the flags on groups and crafts. Two independent flags exist:
 * deptEmployee, read and written through isSelected/setSelected, and currentSelect, through
 * isSelected2/setSelected2.
 */
package com.weltalia.cloth.entity.empdept;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.listener.StringSelectable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class EmpDept implements StringSelectable {
    @Deprecated
    public boolean deptEmployee;
    @Deprecated
    public boolean currentSelect;
    @Deprecated
    public List<ClassNameBean> className;
    /**
     * Gson reads this field from either the deptCode or the craftCode key, so both payload shapes
     * land here, and it writes it back as deptCode.
     */
    @SerializedName(value = "deptCode", alternate = {"craftCode"})
    public String deptCode;
    @SerializedName(value = "deptName", alternate = {"craftName"})
    public String deptName;
    @Deprecated
    public boolean deptMain;


    /**
     * Codes come from allCraftSelect in group order, then craft order. An empty selection yields
     * an empty string, and the separator appears only between codes.
     */
    public String getSelectedStringBuffer() {
        List<CraftListBean> crafts = allCraftSelect();
        StringBuffer cCodes = new StringBuffer();
        for (int i = 0; i < crafts.size(); i++) {
            cCodes.append(crafts.get(i).craftCode);
            if (i != crafts.size() - 1) {
                cCodes.append(StringFogRuntime.decode(new byte[]{86}));
            }
        }
        return cCodes.toString();
    }

    /**
     * 所有类名下选中的工艺
     */
    public List<CraftListBean> allCraftSelect() {
        // A fresh list is returned, so adding to it leaves the groups unchanged. It holds the same
        // bean objects, though, so changing their selection does affect the groups.
        List<CraftListBean> crafts = new ArrayList<>();
        if (!DataUtil.isListEmpty(className)) {
            for (ClassNameBean c : className) {
                List<CraftListBean> list = c.craftList;
                // Null or empty craft lists are skipped, and a group with no selected craft adds
                // nothing.
                if (!DataUtil.isListEmpty(list)) {
                    list = DataUtil.filterSelected(list);
                    if (!DataUtil.isListEmpty(list)) {
                        crafts.addAll(list);
                    }
                }
            }
        }
        return crafts;
    }

    /**
     * Works like allCraftSelect without the filter, returning every craft of every group whatever
     * its selection; EmpDeptData.sync uses it to rewrite all flags.
     */
    public List<CraftListBean> allCraft() {
        List<CraftListBean> crafts = new ArrayList<>();
        if (!DataUtil.isListEmpty(className)) {
            for (ClassNameBean c : className) {
                List<CraftListBean> list = c.craftList;
                if (!DataUtil.isListEmpty(list)) {
                    list = c.craftList;
                    if (!DataUtil.isListEmpty(list)) {
                        crafts.addAll(list);
                    }
                }
            }
        }
        return crafts;
    }


    /**
     * 选择的工艺中对应的类名
     */
    public List<ClassNameBean> classNameHasCraftSelected() {
        // A group is added once if at least one of its crafts is selected; the group's own
        // selected flag is not consulted.
        List<ClassNameBean> list = new ArrayList<>();

        if (!DataUtil.isListEmpty(className)) {
            for (ClassNameBean c : className) {
                if (!DataUtil.isListEmpty(c.craftList)) {
                    if (!DataUtil.isListEmpty(DataUtil.filterSelected(c.craftList))) {
                        list.add(c);
                    }
                }
            }
        }
        return list;
    }


    public void deSelectAllCraft() {
        if (!DataUtil.isListEmpty(className)) {
            for (ClassNameBean classNameBean : className) {
                // Clears each group's flag as well as each craft's flag; the department's own two
                // flags stay as they are.
                classNameBean.setSelected(false);
                if (!DataUtil.isListEmpty(classNameBean.craftList)) {
                    for (CraftListBean craftListBean : classNameBean.craftList) {
                        craftListBean.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public boolean isSelected() {
        return deptEmployee;
    }

    /**
     * Kept separately from isSelected; EmpDeptData.allChoosableDept sets both flags to true on the
     * main department.
     */
    public boolean isSelected2() {
        return currentSelect;
    }

    public void setSelected2(boolean selected) {
        currentSelect = selected;
    }

    public void setSelected(boolean selected) {
        deptEmployee = selected;
    }


    @Override
    public String getString() {
        return deptName;
    }

}
