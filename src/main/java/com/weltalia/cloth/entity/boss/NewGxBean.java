/*
 * Holds one selectable row whose display text is built from its name, quantity and time fields and
 * whose color comes from its check result. toString builds the text, chain caches it, and
 * getString returns that cache, so chain must run again after fields change.
 */
package com.weltalia.cloth.entity.boss;

import android.text.TextUtils;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class NewGxBean extends BaseSeletable {
    public String cName;
    public String eName;
    public String code;
    public int eQty;
    public String sTime;
    public int cFlag; //检查结果 0表示未检查 1表示有重复 其它表示无重复
    public String eId;
    public int SN;
    public String chainedString;

    /**
     * Until this runs, chainedString is null and so is getString's result.
     */
    public void chain(){
        chainedString = toString();
    }

    @Override
    public String getString() {
        return chainedString;
    }

    /**
     * cFlag 0 gives black and 1 gives red; any other value, such as 2 or -1, gives blue text.
     */
    public int getTextColor(){
        if (cFlag == 0){
            return CC.black;
        } else if (cFlag == 1){
            return CC.red;
        } else {
            return CC.blueText;
        }
    }

    /**
     * Empty strings and a zero quantity are skipped, so cName "A", eQty 3 and everything else
     * empty join just the parts "A" and "3".
     */
    @Override
    public String toString(){
        ArrayList<String> dataParts = new ArrayList<>();
        if (!TextUtils.isEmpty(cName)){
            dataParts.add(cName);
        }
        if (!TextUtils.isEmpty(eName)){
            dataParts.add(eName);
        }
        if (eQty != 0){
            dataParts.add("" + eQty);
        }
        if (!TextUtils.isEmpty(sTime)){
            dataParts.add(sTime);
        }
        return DataUtil.joinTrimmedStrings(dataParts);
    }
}
