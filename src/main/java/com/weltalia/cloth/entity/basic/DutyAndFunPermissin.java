/*
 * Duty records carrying a mobile function string. They are converted to tags, and a selection
 * string is mapped to ids by duty name or to function strings by id.
 */
package com.weltalia.cloth.entity.basic;

import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class DutyAndFunPermissin {
    public int id;
    public String dutyName;
    public String mobileFunctionList;

    /**
     * The int id becomes idString and dutyName becomes name, one tag per record in input order.
     */
    public static List<StringIdTag> toStringIdTagList(List<DutyAndFunPermissin> list) {
        List<StringIdTag> stringIdTags = new ArrayList<>();
        for (DutyAndFunPermissin dutyAndFunPermissin : list) {
            StringIdTag stringIdTag = new StringIdTag();
            stringIdTag.idString = "" + dutyAndFunPermissin.id;
            stringIdTag.name = dutyAndFunPermissin.dutyName;
            stringIdTags.add(stringIdTag);
        }
        return stringIdTags;
    }

    public static String getSelectedDutyId(String selectedStr, ArrayList<DutyAndFunPermissin> arrayList) {
        List<StringIdTag> selected = new ArrayList<>();
        // The same string wraps selectedStr and each dutyName, so a duty matches only as a whole
        // delimited entry. Records with duplicate names both match.
        selectedStr= StringFogRuntime.b(new byte[]{86}) + selectedStr + StringFogRuntime.b(new byte[]{86});
        for (DutyAndFunPermissin dutyAndFunPermissin : arrayList) {
            if (selectedStr.contains(StringFogRuntime.b(new byte[]{86})+dutyAndFunPermissin.dutyName+StringFogRuntime.b(new byte[]{86}))) {
                StringIdTag idTag = new StringIdTag();
                idTag.idString = dutyAndFunPermissin.id+"";
                selected.add(idTag);
            }
        }
        // Only idString is set on these tags, and the matched ids are joined with that same
        // string.
        return DataUtil.joinIdStrings(selected, StringFogRuntime.b(new byte[]{86}));
    }

    /**
     * Matching is by id text. The result starts with the wrapping string and gets it again after
     * each matched mobileFunctionList. With no match, the result is that string alone.
     */
    public static String getmobileFunctionList(String selectedStr, ArrayList<DutyAndFunPermissin> arrayList) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringFogRuntime.b(new byte[]{86}));
        selectedStr= StringFogRuntime.b(new byte[]{86}) + selectedStr + StringFogRuntime.b(new byte[]{86});
        for (DutyAndFunPermissin dutyAndFunPermissin : arrayList) {
            if (selectedStr.contains(StringFogRuntime.b(new byte[]{86})+dutyAndFunPermissin.id+StringFogRuntime.b(new byte[]{86}))) {
                stringBuffer.append(dutyAndFunPermissin.mobileFunctionList);
                stringBuffer.append(StringFogRuntime.b(new byte[]{86}));
            }
        }
        return stringBuffer.toString();
    }
}
