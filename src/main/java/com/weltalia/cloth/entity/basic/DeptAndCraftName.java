/*
 * Turns per-department lists of craft names into StringIdTag lists for one department.
 */
package com.weltalia.cloth.entity.basic;

import java.util.ArrayList;
import java.util.List;

public class DeptAndCraftName {

    public List<String> list;
    public int deptcode;
    /**
     * The int deptcode is compared as text, so "3" matches 3 but "03" does not. Each name becomes
     * both idString and name of a new tag, and several matching departments are concatenated.
     */
    public static List<StringIdTag> toStringIdTag(String deptcode, ArrayList<DeptAndCraftName> arrayList) {
        List<StringIdTag> stringIdTags =new ArrayList<>();
        for (DeptAndCraftName deptAndCraftName : arrayList) {
            if(deptcode.equals(String.valueOf(deptAndCraftName.deptcode))){
                for (String s : deptAndCraftName.list) {
                    StringIdTag stringIdTag=new StringIdTag();
                    stringIdTag.idString=s;
                    stringIdTag.name=s;
                    stringIdTags.add(stringIdTag);
                }
            }
        }

        return stringIdTags;
    }
}
