/*
 * Process warning setting: a StringIdTag with a normal day count and a warning day count. listMap
 * turns a list of items into one string stored under a single fixed map key. Each item is
 * formatted by mapInfo, with fixed text placed between items.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessSetWarnItem extends StringIdTag {
    public int normalDay;
    public int warnDay;

    public static HashMap listMap(ArrayList<ProcessSetWarnItem> source){
        StringBuffer listInfo = new StringBuffer();
        if(!DataUtil.isListEmpty(source)){
            for (int i = 0; i < source.size(); i++) {
                ProcessSetWarnItem item = source.get(i);
                listInfo.append(item.mapInfo());
                // The separator goes only between items, so n items get n-1 separators, and an
                // empty source leaves the value empty.
                if(i != source.size() - 1)
                    listInfo.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        // A raw HashMap with exactly one entry, created even when source is empty.
        final HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), listInfo.toString());
        return map;
    }

    public String mapInfo(){
        // Joins idString, normalDay and warnDay through DataUtil.joinNonEmptyVarargs with a fixed
        // first argument.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), idString, normalDay, warnDay);
    }

    public String toProcessSetWarnItemString(){
        // A normalDay of 0 adds nothing and returns the bare name; otherwise a value such as 5 is
        // wrapped in fixed text after the name.
        return name +
                (normalDay == 0?"":StringFogRuntime.b(new byte[]{}) + normalDay + StringFogRuntime.b(new byte[]{}));
    }

    public static ProcessSetWarnItem simpleItem(String name){
        // Only name is set and both day counts stay 0, so toProcessSetWarnItemString returns just
        // the name.
        ProcessSetWarnItem item = new ProcessSetWarnItem();
        item.name = name;
        return item;
    }
}
