/*
 * Holds one raw or auxiliary material entry on a plan, with who planned it and who bought it, and
 * reconciles a material list against a newly picked set of StringIdTag items.
 * addNewWhenNotExistInOld appends picks not yet in the old list, built by stringIdTagToNewMaterial
 * with the current user and time. removeOldWhenNotExistInNew then drops unpicked entries that have
 * no planId and returns the saved ones it kept. Matching compares mId with the parsed idString, so
 * each idString must be an integer. The other methods build display text and permission checks
 * against UserInfo.userInfo().
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.StringIdTagable;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import app.common.DateUtils2;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class MaterialListBean extends BaseSeletable implements StringIdTagable {
    public int planId;
    public String materialName; // 原辅材料名称
    public int mId;  // 原辅材料Id
    //计划相关
    public String planTime;  // 添加时间
    public int planUserId; // 添加人员Id
    public String planUserName;//添加人员名称
    public String planDesc;  // 说明
    //采购相关
    public int buyFlag;//采购状态 0=未采购状态 1=已采购
    public String buyTime;
    public int buyUserId; //采购人
    public String buyUserName;//采购人名称
    public String buyDesc;

    @Override
    public String getName() {
        return materialName;
    }

    @Override
    public String getId() {
        // Converts the int id to text by concatenation, e.g. mId 15 gives "15".
        return mId+"";
    }

    @Override
    public String getString() {
        return materialName;
    }

    public int getTextColor() {
        // Returns a color resource id, not a resolved color: buyFlag 1 gives blue text, and any
        // other value, including 0, gives black.
        return buyFlag == 1? R.color.blue_text: R.color.black;
    }

    public static void addNewWhenNotExistInOld(List<MaterialListBean> src, ArrayList<MaterialListBean> oldF, ArrayList<StringIdTag> newF) {
        // The labeled continue moves to the next pick as soon as an old entry with the same id is
        // found, so only unmatched picks reach src. Example: old ids {3,5} and picks {5,7} add one
        // entry, for 7. Only oldF is checked, so two unmatched picks with the same id are both
        // added.
        label:
        for (StringIdTag newTemp : newF) {
            for (MaterialListBean oldTemp : oldF) {
                // Integer.parseInt throws NumberFormatException when idString is not an integer.
                if (oldTemp.mId == Integer.parseInt(newTemp.idString)) {
                    continue label;
                }
            }
            src.add(stringIdTagToNewMaterial(newTemp));
        }
    }

    /**除掉老单里不包含在新单中的材料*/
    public static ArrayList<MaterialListBean> removeOldWhenNotExistInNew(List<MaterialListBean> src, ArrayList<MaterialListBean> oldF, ArrayList<StringIdTag> newF) {
        ArrayList<MaterialListBean> willRemainNotDelete = new ArrayList();
        label:
        for (MaterialListBean oldTemp : oldF) {
            for (StringIdTag newTemp : newF) {
                if (oldTemp.mId == Integer.parseInt(newTemp.idString)) {
                    continue label;
                }
            }
            // 只有新加的才删,已有提交的不删
            if (oldTemp.planId != 0) {
                willRemainNotDelete.add(oldTemp);
            } else {
                src.remove(oldTemp);
            }
        }
        return willRemainNotDelete;
    }

    public static MaterialListBean stringIdTagToNewMaterial(StringIdTag t){
        MaterialListBean t2 = new MaterialListBean();
        // planId 0 marks the entry as unsaved, which removeOldWhenNotExistInNew relies on when it
        // decides to delete it.
        t2.planId = 0;
        t2.materialName = t.name;
        t2.mId = Integer.parseInt(t.idString);
        // Stamps the plan time with the current time, formatted with the picker's Type.ALL.
        t2.planTime = DateUtils2.formatDate(DateUtils2.now(),Type.ALL);
        t2.planUserId = UserInfo.userInfo().empId;
        t2.planUserName = UserInfo.userInfo().name;
        t2.planDesc="";
        return t2;
    }

    public String planInfo(){
        // Joins strings from StringFogRuntime.b with planTime and planUserName. Unlike the two
        // methods below, it does not return empty when planTime is empty.
        String p1 = StringFogRuntime.b(new byte[]{});
        return StringFogRuntime.b(new byte[]{}) + p1 + this.planTime + StringFogRuntime.b(new byte[]{}) + p1 + this.planUserName;
    }

    /**预览或采购环节中使用*/
    public String planInfoInPreviewOrBuy(){
        String p1 = StringFogRuntime.b(new byte[]{});
        // No plan time means no planning record, so nothing is shown.
        if (TextUtils.isEmpty(planTime)){
            return "";
        }
        return StringFogRuntime.b(new byte[]{}) + p1 + this.planTime + StringFogRuntime.b(new byte[]{}) + p1 + this.planUserName + StringFogRuntime.b(new byte[]{}) + p1 + this.planDesc;
    }

    public String buyInfo(){
        String p1 = StringFogRuntime.b(new byte[]{});
        // No buy time means not bought, so nothing is shown.
        if (TextUtils.isEmpty(buyTime)){
            return "";
        }
        return StringFogRuntime.b(new byte[]{}) + p1 + this.buyTime + StringFogRuntime.b(new byte[]{}) + p1 + this.buyUserName + StringFogRuntime.b(new byte[]{}) + p1 + this.buyDesc;
    }

    public boolean allowDeleteInPlan(){
        // Deletion is allowed only for the entry's own planner, and only while no buyer name is
        // set.
        return planUserId == UserInfo.userInfo().empId && TextUtils.isEmpty(buyUserName);
    }

    public boolean allowCancelBuyFlag(){
        // An entry that is not bought always passes; a bought one passes only when buyByMeOrNobady
        // holds.
        return buyFlag != 1 || (buyFlag == 1 && buyByMeOrNobady());
    }

    public boolean buyByMeOrNobady(){
        // buyUserId 0 counts as no buyer.
        return buyUserId == UserInfo.userInfo().empId || buyUserId == 0;
    }
}
