/*
 * A selectable staff member whose display text and filter text are both the name. Its groups
 * string can be tested for membership or split into a list. autoSelect marks the item selected
 * exactly when myFlag is 1.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ManagerEmpItem extends BaseSeletable implements Serializable {

    public int id; //人员id
    public String guid; //人员guid
    public String name; //员工姓名
    public String duty; //员工职务

    public int myFlag;//为1时自动选中
    public String groups;//所属分组

    public void autoSelect() {
        setSelected(myFlag==1);
    }

    @Override
    public String getString() {
        return name;
    }

    public ArrayList<String> getToFilterString() {
        ArrayList<String> s = new ArrayList<String>() {
        };
        s.add(name);
        return s;
    }

    public boolean matchGroup(String groupName) {
        String fromStr = StringFogRuntime.b(new byte[]{}) + groups + StringFogRuntime.b(new byte[]{});
        String matchStr = StringFogRuntime.b(new byte[]{}) + groupName + StringFogRuntime.b(new byte[]{});
        // Membership is a substring test of the wrapped group name against the wrapped groups
        // string; a null groups takes part as the text "null".
        return fromStr.contains(matchStr);
    }

    public ArrayList<String> provideAllGroups(){
        ArrayList<String> aa = new ArrayList<>();
        if (TextUtils.isEmpty(groups)){
            // Writes the replacement back into the groups field, so a null or empty groups is
            // changed by this call, not only in the returned list.
            groups=StringFogRuntime.b(new byte[]{});
        }
        Collections.addAll(aa,groups.split(StringFogRuntime.b(new byte[]{})));
        return aa;
    }
}
