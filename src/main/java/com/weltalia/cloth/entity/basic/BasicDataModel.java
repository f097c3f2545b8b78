/*
 * A basic-data record built on IdTag with an optional list of type tags. type() creates that list
 * on demand, and factoryType and typeIds read it as names and as ids. getString and toString both
 * return name.
 */
package com.weltalia.cloth.entity.basic;

import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class BasicDataModel extends IdTag {
    public String del;
    public int cid;
    public String code;
    public int area;
    public String parent;
    public String pids;
    public String note;
    public String areaname;
    public String describe;
    public String classname;
    public int level;
    public String py;
    public int pid;
    public String simple;
    public String phone;
    public String address;
    public String contact;
    public ArrayList<IdTag> type;

    /**
     * A record counts as new when id is 0, the int default when no id was assigned.
     */
    public boolean newAdd(){

        return  id==0;
    }
    public int version;
    public String fn;                                    //名称

    public String fc;                                    //代码
    public boolean rmv;                                 //是否移除
    public boolean isdel;

    public int OnLine() {
        return 1;
    }

    /**
     * Stores the new list in the field, so entries added through the returned list stay on the
     * record and callers never get null.
     */
    public ArrayList<IdTag> type() {
        if (type == null) {
            type = new ArrayList<>();
        }
        return type;
    }

    /**
     * A separator is placed between names but not after the last one, so three types give two
     * separators. A null or empty type gives "", and this method does not create the list.
     */
    public String factoryType() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!DataUtil.isListEmpty(type)) {
            for (int i = 0; i < type.size(); i++) {
                stringBuffer.append(type.get(i).name);
                if (i != type.size() - 1) {
                    stringBuffer.append(StringFogRuntime.b(new byte[]{6}));
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public String getString() {
        return name;
    }

    public ArrayList<Integer> typeIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Goes through type(), so a null list yields an empty result and is replaced by a new
        // empty list.
        for (IdTag idTag : type()) {
            arrayList.add(idTag.id);
        }
        return arrayList;
    }

    @Override
    public String toString() {
        return name;
    }
}
