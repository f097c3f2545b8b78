/*
 * Deprecated holder of accessory info and list, with two checks over excipientFlag, where 1 means
 * handled.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

@Deprecated
public class ExcipientMessage {

    public FabricExcipientInfo excipientInfo;

    public ArrayList<ExciItem> excipientList;


    /**
     * 内容 excipientList 是否都处理了？ 处理了 则返回true
     * @return
     */
    public boolean checkAllStatus() {
        // A null or empty list counts as not all handled.
        if (DataUtil.isListEmpty(excipientList)) return false;

        for (ExciItem e: excipientList) {
            if (e.excipientFlag != 1) {
                return false;
            }
        }
        return true;
    }


    /**
     * 内容 excipientList 里只有1个没有处理 则返回true
     * @return
     */
    public boolean checkFinal() {
        // Example: flags [1, 0, 1] give num 1 and return true; [0, 0] give 2 and return false; an
        // empty list returns false.
        if (DataUtil.isListEmpty(excipientList)) return false;

        int num = 0;
        for (ExciItem e: excipientList) {
            if (e.excipientFlag != 1) {
                num++;
            }
        }
        return num == 1;
    }

}
