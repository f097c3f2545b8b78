/*
 * Holds an employee's main department and a list of extra ones, and builds views over them.
 * getAllDepts puts the main department first, then the extras. The string builders join the
 * selected craft codes across departments, or the codes and names of the selected extra
 * departments. sync applies the craft selection of a given EmpDept instance to the held department
 * with the same code.
 */
package com.weltalia.cloth.entity.empdept;

import android.text.TextUtils;

import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EmpDeptData {
    public EmpDept deptMain;
    public ArrayList<EmpDept> deptMultiple;

    /**
     * 可选择的工艺，主工艺可选时会被标记为选中
     *
     * @return 返回
     */
    public ArrayList<EmpDept> allChoosableDept(boolean includeMainCraftChoosable) {
        ArrayList<EmpDept> allDepts = new ArrayList<>();

        // The main department is marked selected on both flags as a side effect on the held
        // object, and it goes first. When the argument is false or deptMain is null, only the
        // extra departments are returned.
        if (includeMainCraftChoosable && deptMain != null) {
            deptMain.setSelected(true);
            deptMain.setSelected2(true);
            allDepts.add(deptMain);
        }
        if (!DataUtil.isListEmpty(deptMultiple)) {
            allDepts.addAll(deptMultiple);
        }

        return allDepts;
    }

    /**
     * 所有工艺，包括主要的和次要的
     *
     * @return 返回
     */
    @NotNull
    public ArrayList<EmpDept> getAllDepts() {
        // Never null: the list is empty when neither field is set, otherwise it holds the main
        // department first, then the extras.
        ArrayList<EmpDept> allDepts = new ArrayList<>();

        if (deptMain != null) {
            allDepts.add(deptMain);
        }
        if (!DataUtil.isListEmpty(deptMultiple)) {
            allDepts.addAll(deptMultiple);
        }
        return allDepts;
    }

    /**
     * 所有工艺，包括主要的和次要的
     *
     * @return 返回
     */
    @NotNull
    public ArrayList<EmpDept> findDept(EmpDept tag) {
        ArrayList<EmpDept> allDepts = new ArrayList<>();

        if (deptMain != null) {
            allDepts.add(deptMain);
        }
        if (!DataUtil.isListEmpty(deptMultiple)) {
            allDepts.addAll(deptMultiple);
        }
        return allDepts;
    }


    /**
     * 所有选中工艺的编码拼接字符串，包括主要的和次要的
     *
     * @return 返回
     */
    public String allSelectedCraftsInString() {
        // Concatenates the selected craft codes of the main department, then the extras.
        return getStringBuffer(getAllDepts());
    }

    @NotNull
    public String getStringBuffer(ArrayList<EmpDept> allDepts) {
        ArrayList<CraftListBean> craftListBeans = new ArrayList<>();
        // Each department adds its selected crafts in its own group and craft order, so codes from
        // the main department come before codes from the extras.
        for (EmpDept allDept : allDepts) {
            craftListBeans.addAll(allDept.allCraftSelect());
        }

        StringBuffer StringBuffer = new StringBuffer();
        for (int i = 0; i < craftListBeans.size(); i++) {
            StringBuffer.append(craftListBeans.get(i).craftCode);
            if (i != craftListBeans.size() - 1) {
                // The separator goes only between codes, so codes X and Y give X, separator, Y.
                StringBuffer.append(StringFogRuntime.decode(new byte[]{86}));
            }
        }
        return StringBuffer.toString();
    }

    public String getStringBuffer(EmpDept empDept) {
        // Wraps the single department in a one-element list so the list overload can be reused; a
        // null empDept would throw NullPointerException there when allCraftSelect is called.
        return getStringBuffer(new ArrayList<EmpDept>() {
            {
                add(empDept);
            }
        });
    }

    /**
     * 所有选中副工艺的编码和名称字符串
     *
     * @return 返回
     */
    public String allSelectedDeptMultipleString() {

        // Filters the extras by each one's deptEmployee flag through filterSelected; the main
        // department is not included.
        ArrayList<EmpDept> empDepts = DataUtil.filterSelected(deptMultiple);

        StringBuffer StringBuffer = new StringBuffer();
        for (int i = 0; i < empDepts.size(); i++) {
            EmpDept dept = empDepts.get(i);
            StringBuffer.append(dept.deptCode);
            // Each entry is the code, one decoded piece, then the name, and a different decoded
            // piece goes between entries.
            StringBuffer.append(StringFogRuntime.decode(new byte[]{64}));
            StringBuffer.append(dept.deptName);
            if (i != empDepts.size() - 1) {
                StringBuffer.append(StringFogRuntime.decode(new byte[]{65}));
            }
        }
        return StringBuffer.toString();
    }

    public String getSubDeptSelectName() {
        // The names of the selected extra departments are joined the same way craft codes are
        // joined elsewhere.
        ArrayList<EmpDept> empDepts = DataUtil.filterSelected(deptMultiple);

        StringBuffer StringBuffer = new StringBuffer();
        for (int i = 0; i < empDepts.size(); i++) {
            StringBuffer.append(empDepts.get(i).deptName);
            if (i != empDepts.size() - 1) {
                StringBuffer.append(StringFogRuntime.decode(new byte[]{86}));
            }
        }
        return StringBuffer.toString();
    }

    public EmpDept sync(EmpDept empDept) {
        if (empDept != null) {
            ArrayList<EmpDept> allDepts = getAllDepts();
            for (EmpDept allDept : allDepts) {

                // TextUtils.equals treats two null codes as equal. Only the first held department
                // with a matching code is updated and returned.
                if (TextUtils.equals(allDept.deptCode, empDept.deptCode)) {
                    List<CraftListBean> crafts = empDept.allCraftSelect();

                    // Each craft of the held department is set selected exactly when empDept has a
                    // selected craft with the same code. For example, held crafts A, B, C with B
                    // selected in empDept give A false, B true, C false; codes the held department
                    // lacks are ignored.
                    List<CraftListBean> allCraft = allDept.allCraft();
                    for (CraftListBean craftListBean : allCraft) {
                        boolean found = false;
                        for (CraftListBean craft : crafts) {
                            if (TextUtils.equals(craftListBean.craftCode, craft.craftCode)) {
                                found = true;
                                break;
                            }
                        }
                        craftListBean.setSelected(found);
                    }
                    return allDept;
                }
            }
        }
        // Reached when empDept is null or when no held department shares its code.
        return null;
    }

    public String getDeptCode() {
        // Gives an empty string rather than null when there is no main department, though
        // deptMain.deptCode itself may still be null.
        if (deptMain == null) {
            return "";
        }
        return deptMain.deptCode;
    }

    public String getDeptName() {
        if (deptMain == null) {
            return "";
        }
        return deptMain.deptName;
    }
}
