/*
 * Holds a member's department, sew-spec factory and three string lists (groups, craft names,
 * duties), and turns each list into selectable StringIdTag items. All three list builders share
 * one rule: the caller's src string is padded at both ends with a separator, and an item is marked
 * selected when src contains that item wrapped in the same separator. An item therefore matches as
 * a whole entry rather than as a substring of a longer one.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class MyMembersInfo extends BaseSeletable implements Serializable {

    public String deptCode;
    public String deptName;
    public String sewSpecFactoryId;
    public String sewSpecFactoryName;
    public ArrayList<String> groups;
    public ArrayList<String> craftNames;
    public ArrayList<String> duties;

    /**
     * Returns one tag per craft name, using the name as both id and label; a null or empty
     * craftNames gives an empty list. Example: with separator s, src "A"+s+"AB" becomes
     * s+"A"+s+"AB"+s, so craft "A" is selected while craft "B" is not, even though "AB" contains
     * "B".
     */
    public ArrayList<StringIdTag> craftList(String src) {
        String target = StringFogRuntime.b(new byte[]{86});
        // Padding both ends lets the first and last entries of src match the same wrapped pattern
        // as the middle ones; a null src is concatenated as the text "null".
        src = target + src + target;
        ArrayList<StringIdTag> out = new ArrayList<>();
        if (!DataUtil.isListEmpty(craftNames)) {
            for (String craftName : craftNames) {
                StringIdTag stringIdTag = StringIdTag.deptMaker(craftName, craftName);
                boolean selected = src.contains(StringFogRuntime.b(new byte[]{86}) + craftName + StringFogRuntime.b(new byte[]{86}));
                stringIdTag.setSelected(selected);
                out.add(stringIdTag);
            }
        }

        return out;
    }

    /**
     * Same whole-entry matching as craftList, applied to duties.
     */
    public ArrayList<StringIdTag> dutyList(String src) {
        String target = StringFogRuntime.b(new byte[]{86});
        src = target + src + target;
        ArrayList<StringIdTag> out = new ArrayList<>();
        if (!DataUtil.isListEmpty(duties)) {
            for (String craftName : duties) {
                StringIdTag stringIdTag = StringIdTag.deptMaker(craftName, craftName);
                boolean selected = src.contains(StringFogRuntime.b(new byte[]{86}) + craftName + StringFogRuntime.b(new byte[]{86}));
                stringIdTag.setSelected(selected);
                out.add(stringIdTag);
            }
        }

        return out;
    }

    /**
     * Same whole-entry matching as craftList, applied to groups.
     */
    public ArrayList<StringIdTag> groupList(String src) {
        String target = StringFogRuntime.b(new byte[]{86});
        src = target + src + target;
        ArrayList<StringIdTag> out = new ArrayList<>();
        if (!DataUtil.isListEmpty(groups)) {
            for (String group : groups) {
                StringIdTag stringIdTag = StringIdTag.deptMaker(group, group);
                boolean selected = src.contains(StringFogRuntime.b(new byte[]{86}) + group + StringFogRuntime.b(new byte[]{86}));
                stringIdTag.setSelected(selected);
                out.add(stringIdTag);
            }
        }

        return out;
    }

    @Override
    public String getString() {
        return null;
    }
}
