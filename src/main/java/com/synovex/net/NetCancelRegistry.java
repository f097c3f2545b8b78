package com.synovex.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** 按 tag 登记运行中的 OkHttp Call，供批量取消。 */
final class NetCancelRegistry {

    /** tag → 该 tag 下的一条或多条运行中 Call。 */
    public final Map<String, List<Call>> callsByTag = new HashMap<String, List<Call>>();

    public NetCancelRegistry() {}

    /** 关联一条运行中 Call 到 tag。tag 或 call 为 {@code null} 时不登记。 */
    public synchronized void register(String tag, Call call) {
        if (tag == null || call == null) return;
        // The map is a plain HashMap, so every access to callsByTag must hold this object's lock,
        // as these methods do.
        List<Call> list = callsByTag.get(tag);
        if (list == null) {
            list = new ArrayList<Call>();
            callsByTag.put(tag, list);
        }
        // Registering the same call twice adds it twice; each unregister removes only one
        // occurrence.
        list.add(call);
    }

    /** 将该 Call 从 tag 下摘除；列表为空时移除该 tag。 */
    public synchronized void unregister(String tag, Call call) {
        if (tag == null || call == null) return;
        List<Call> list = callsByTag.get(tag);
        if (list == null) return;
        list.remove(call);
        // Empty lists are dropped so the map does not keep one entry per finished tag.
        if (list.isEmpty()) callsByTag.remove(tag);
    }

    /** 取消所有已登记的 Call，并清空登记。 */
    public synchronized void cancelAll() {
        for (List<Call> list : callsByTag.values()) {
            for (Call c : list) {
                // A cancel that throws is ignored so the remaining calls still get cancelled.
                try { c.cancel(); } catch (Throwable ignored) {}
            }
        }
        callsByTag.clear();
    }
}
