/*
 * Carries the excipient status, the finishing user and the flow timing for one record, reported as
 * item type 1, and builds two display strings from them.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class FabricExcipientInfo implements Serializable, MultiItemEntity {
    public int excipientUserId;
    public int excipientStatus;  //（正常1 强制完成2）
    public String excipientFinishTime; //强制完成时间
    public String excipientUserName;
    public String flowOverEarlyDay;
    public String flowEtFinishTime;


    @Override
    public int getItemType() {
        return 1;
    }

    public String info() {
        // When excipientStatus is 2, the result wraps the user name and finish time in StringFog
        // pieces; any other status returns one fixed StringFog piece without reading them.
        if (provideChecked()) {
            return StringFogRuntime.b(new byte[]{}) + excipientUserName  + StringFogRuntime.b(new byte[]{})
                    + excipientFinishTime + StringFogRuntime.b(new byte[]{});
        }
        return StringFogRuntime.b(new byte[]{});
    }

    public boolean provideChecked() {
        return excipientStatus == 2;
    }

    public String joinFinishTimeOverEarly() {

        ArrayList<String> items = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so missing fields are left out and the join
        // receives zero, one or two items.
        if (!TextUtils.isEmpty(flowEtFinishTime)) {
            items.add(StringFogRuntime.b(new byte[]{}) + flowEtFinishTime);
        }
        if (!TextUtils.isEmpty(flowOverEarlyDay)) {
            items.add(flowOverEarlyDay);
        }
        return DataUtil.joinStrings(items, StringFogRuntime.b(new byte[]{}));
    }

}
