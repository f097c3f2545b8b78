/*
 * Selectable class entry, like ClassNameBean, whose craft list is read from JSON under either
 * craftList or list. It adds a static search that picks a class index from a delimited string of
 * submitted crafts and from each class's craft completion. The search skips index 0 and matches
 * crafts by substring against the submitted tokens. It stops at the first class whose matched
 * crafts are not all finished, where a craft is finished when its allowQty is 0.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassNameBeanNew extends BaseSeletable {

    /**
     * Gson fills this field from either the craftList key or the list key, so both response shapes
     * map here.
     */
    @SerializedName(value = "craftList", alternate = {"list"})
    public List<CraftListBeanNew> craftList;
    public String className;
    public double price;
    private boolean showHasError = false;


    public boolean isShowHasError() {
        return showHasError;
    }

    public void setShowHasError(boolean showHasError) {
        this.showHasError = showHasError;
    }

    @Override
    public String getString() {
        return className;
    }

    /**
     * True when craft is non-empty and contains any submitted token as a substring; a token A
     * matches the craft names AB and BA. An empty token list gives false.
     */
    private static boolean checkSubmitCraftsContainsCraft(List<String> submitCrafts, String craft) {
        for (String submitCraft : submitCrafts) {
            if (!TextUtils.isEmpty(craft) && craft.contains(submitCraft)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 for an empty list, and 0 when submitCrafts is empty or the list has one or two
     * entries. Otherwise the string is split into tokens and classes from index 1 onward are
     * checked, and the first class whose selected crafts are not all finished is returned. When a
     * class passes, the answer moves to the next index, or to 0 if that class is the last. For
     * example, four classes that all pass give 0. A class with an empty craft list leaves the
     * answer unchanged.
     */
    public static int findProperClassIndexBySubmitCrafts(String submitCrafts, ArrayList<ClassNameBeanNew> list) {
        if (TextUtils.isEmpty(submitCrafts) || list.size() == 1 || list.size() == 0 || list.size() == 2) {
            if (list.size() == 0) {
                return -1;
            } else {
                return 0;
            }
        }
        List<String> crafts = Arrays.asList(submitCrafts.split(StringFogRuntime.b(new byte[]{86})));
        int properIndex = 1;

        for (int i = 1; i < list.size(); i++) {
            ClassNameBeanNew classNameBean = list.get(i);
            String className = classNameBean.className;
            List<CraftListBeanNew> craftList = classNameBean.craftList;
            if (!DataUtil.isListEmpty(craftList)) {
                List<String> allCrafts = new ArrayList<>();
                List<CraftListBeanNew> _submitCrafts = new ArrayList<>();
                List<CraftListBeanNew> noOperateCrafts = new ArrayList<>();
                // True when the tokens include this className wrapped in two delimiter strings. In
                // that case every craft of the class is selected below, not only the substring
                // matches.
                boolean needAddDirectClassName = crafts.contains(StringFogRuntime.b(new byte[]{33}) + className
                        + StringFogRuntime.b(new byte[]{39}));

                CraftListBeanNew _new = null;
                for (CraftListBeanNew craftListBean : craftList) {
                    String craftName = craftListBean.craftName;
                    if (checkSubmitCraftsContainsCraft(crafts, craftName)) {
                        noOperateCrafts.add(craftListBean);
                        _submitCrafts.add(craftListBean);
                        allCrafts.add(craftName);
                    }
                    if (needAddDirectClassName) {
                        allCrafts.add(StringFogRuntime.b(new byte[]{33}) + craftName
                                + StringFogRuntime.b(new byte[]{39}));
                        _submitCrafts.add(craftListBean);
                        _new = craftListBean;
                    }
                }
                // A class with no selected crafts passes. When the whole class was selected and
                // exactly one entry was collected, the class's full craft list is checked instead
                // of the collected list.
                boolean passCheck = false;
                if (DataUtil.isListEmpty(_submitCrafts)) {
                    passCheck = true;
                } else {
                    if (needAddDirectClassName) {
                        boolean addNew = _new != null;
                        if (_submitCrafts.size() == 1 && addNew) {
                            passCheck = checkAllCraftsFinished(craftList);
                        } else {
                            passCheck = checkAllCraftsFinished(_submitCrafts);
                        }
                    } else {
                        passCheck = checkAllCraftsFinished(_submitCrafts);
                    }

                }
                if (!passCheck) {
                    properIndex = i;
                    break;
                } else {
                    properIndex = list.size() > i + 1 ? (i + 1) : (i == list.size() - 1 ? 0 : properIndex);
                }
            }


        }

        return properIndex;


    }

    /**
     * Returns false at the first craft whose allowQty is not 0, and true for an empty list.
     */
    private static boolean checkAllCraftsFinished(List<CraftListBeanNew> craftList) {
        boolean allCraftFinished = true;

        for (CraftListBeanNew craftListBean : craftList) {
            boolean craftFinished = craftListBean.isCraftFinished();
            if (craftFinished) {
                allCraftFinished = true;
            } else {
                allCraftFinished = false;
                break;
            }
        }
        return allCraftFinished;
    }


}
