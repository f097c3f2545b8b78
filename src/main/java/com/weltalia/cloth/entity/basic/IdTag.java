/*
 * Models an id-and-name entry that Gson can fill from several JSON key spellings, along with a
 * pair of quantity counters and a list of duty strings. Static helpers join ids into one separated
 * string and split it back. Others group a list of entries by duty and reorder those groups by a
 * supplied name list. The counters work as a pair: sync copies submitQty into tempsubmitQty and
 * deSync copies it back. hasChange and textColor compare the two to flag an edit made since the
 * last sync.
 */
package com.weltalia.cloth.entity.basic;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.EmpToFill;
import com.weltalia.cloth.entity.GroupedItems;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public class IdTag extends BaseSeletable {

    @SerializedName(value = "id", alternate = {
            "ID", "employeeId"
    })
    public int id;
    @SerializedName(value = "name", alternate = {"craftName", "title","employeeName"})
    public String name;

    public String dName;

    /**
     * submitQty is the value being edited. tempsubmitQty holds the snapshot taken by sync, so the
     * two differ only after an edit that has not been synced.
     */
    public int submitQty;
    public int tempsubmitQty;

    public Object other;

    public ArrayList<String> duty;

    public IdTag() {
    }

    /**
     * Forwards to the two-argument constructor, so dName, duty and other stay null and both
     * counters stay zero.
     */
    public static IdTag deptMaker(int id, String name) {
        return new IdTag(id, name);
    }

    public IdTag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Joins ids in list order with the separator between neighbours and none after the last, e.g.
     * ids 3, 7, 9 give 3, separator, 7, separator, 9. When DataUtil.isListEmpty reports the list
     * empty, the result is an empty string.
     */
    public static String idsString(ArrayList<IdTag> workers) {
        StringBuffer ids = new StringBuffer();
        if (!DataUtil.isListEmpty(workers)) {
            for (int i = 0; i < workers.size(); i++) {
                ids.append(workers.get(i).id);
                if (i != workers.size() - 1) {
                    ids.append(StringFogRuntime.b(new byte[]{86}));
                }
            }
        }
        return ids.toString();
    }

    /**
     * Reverses idsString. A null or empty string gives an empty list. String.split treats the
     * separator as a regular expression. Each piece goes through Integer.parseInt, which throws
     * NumberFormatException on a non-numeric piece.
     */
    public static ArrayList<Integer> idsStringToList(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        String[] idarr = ids.split(StringFogRuntime.b(new byte[]{86}));
        ArrayList<Integer> idsList = new ArrayList<>();
        for (String idstr : idarr
        ) {
            idsList.add(Integer.parseInt(idstr));
        }
        return idsList;
    }

    /**
     * First gathers every distinct duty across all entries, then builds one group per duty holding
     * each entry whose duty list contains it. An entry with two duties lands in both groups. Group
     * order follows HashSet iteration rather than input order; sortByDutyListOrdered can then
     * impose a fixed order. Each entry's duty must be non-null, because addAll is called on it.
     */
    public static ArrayList<GroupedItems<IdTag>> empsToDutifys(ArrayList<IdTag> list) {
        ArrayList<GroupedItems<IdTag>> dutifys = new ArrayList<>();
        HashSet<String> duer = new HashSet<>();
        for (IdTag emp : list
        ) {
            duer.addAll(emp.duty);
        }
        for (String d : duer
        ) {
            GroupedItems<IdTag> dd = new GroupedItems<>(d, new ArrayList<>());
            for (IdTag emp : list
            ) {
                for (String d2 : emp.duty
                ) {
                    if (TextUtils.equals(d2, d)) {
                        dd.getSubItems().add(emp);
                        // Stops after the first match, so an entry whose duty list repeats the
                        // same duty is still added to the group only once.
                        break;
                    }
                }
            }
            dutifys.add(dd);
        }
        return dutifys;
    }

    public void clear() {
        submitQty = 0;
        tempsubmitQty = 0;
    }

    /**
     * Discards the edit by restoring the snapshot taken by sync.
     */
    public void deSync() {
        submitQty = tempsubmitQty;
    }

    /**
     * Uses the same joining rule as idsString, applied to the duty strings; duty must be non-null.
     */
    public String dutyName() {
        StringBuffer dutyname = new StringBuffer();
        for (int i = 0; i < duty.size(); i++) {
            dutyname.append(duty.get(i));
            if (i != duty.size() - 1) {
                dutyname.append(StringFogRuntime.b(new byte[]{86}));
            }
        }
        return dutyname.toString();
    }

    /**
     * Equality needs both id and name to match, consistent with hashCode, so the same id with
     * different names counts as two entries in sets and maps. name must be non-null on this side,
     * since name.equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IdTag idtag = (IdTag) o;
        return id == idtag.id &&
                name.equals(idtag.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String getString() {
        return name;
    }

    /**
     * Returns name, then dName, then every duty in order. A null name or dName goes into the list
     * as null, and duty must be non-null.
     */
    public ArrayList<String> getToFilterString() {
        // 用于过滤的 string 内容
        ArrayList<String> filters = new ArrayList<String>() {
        };
        filters.add(name);
        filters.add(dName);
        filters.addAll(duty);
        return filters;
    }

    public boolean hasChange() {
        return submitQty != tempsubmitQty;
    }

    public void sync() {
        tempsubmitQty = submitQty;
    }

    /**
     * The colour follows hasChange: changed counters get CC.seJuse, otherwise CC.black.
     */
    public int textColor() {
        if (hasChange()) {
            return CC.seJuse;
        } else {
            return CC.black;
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Carries only id, name and submitQty; tempsubmitQty, dName and duty are not copied.
     */
    public EmpToFill toEmpToFill() {
        EmpToFill empToFill = new EmpToFill();
        empToFill.employeeId = id;
        empToFill.employeeName = name;
        empToFill.submitQty = submitQty;
        return empToFill;
    }

    /**
     * Reorders the list in place. Groups whose name appears in dutifisnames come first, in that
     * array's order, and the rest follow in their original relative order. Example: groups [B, X,
     * A] with names {A, B} become [A, B, X]. A null list or an empty names array leaves everything
     * untouched.
     */
    public static void sortByDutyListOrdered(ArrayList<GroupedItems<IdTag>> workersgrouped, String[] dutifisnames) {
        if (workersgrouped == null || DataUtil.isObjectArrayEmpty(dutifisnames)) {
            return;
        }
        // 1. 创建 name -> GroupedItems 映射（方便快速查找）
        Map<String, GroupedItems<IdTag>> nameMap = new HashMap<>();
        for (GroupedItems<IdTag> item : workersgrouped) {
            nameMap.put(item.name, item);
        }
        // 2. 按照 dutifisnames 的顺序重新收集 GroupedItems
        ArrayList<GroupedItems<IdTag>> ordered = new ArrayList<>();
        for (String name : dutifisnames) {
            GroupedItems<IdTag> it = nameMap.get(name);
            if (it != null) {
                ordered.add(it);
                // Removing the name keeps step 3 from appending this group again, and makes a
                // repeated name in dutifisnames find nothing the second time.
                nameMap.remove(name);  // 移除已经添加的
            }
        }

        // 3. 添加 dutifisnames 中未出现的 GroupedItems（按原顺序追加）
        for (GroupedItems<IdTag> item : workersgrouped) {
            if (nameMap.containsKey(item.name)) {
                ordered.add(item);
            }
        }

        // 4. 写回原列表
        workersgrouped.clear();
        workersgrouped.addAll(ordered);
    }

}
