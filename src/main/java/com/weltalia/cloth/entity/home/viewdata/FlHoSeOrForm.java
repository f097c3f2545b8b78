/*
 * Holds a search form's factory, flow status, client and style number, plus quantity totals from a
 * summary list. initDefault and the apply methods pass input through DataUtil.nullToEmpty before
 * storing it. Shown methods give display text, while ForSubmit and ForPicker methods give values
 * for requests and pickers. isAllFactory marks a blank factory id or one equal to a constant id,
 * and resolveFactoryName fills in names for other ids. Flow-status names come from
 * flowStatusOptions.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索表单 UI 状态
 */
public class FlHoSeOrForm {

    private static final String ALL_FACTORY_ID = StringFogRuntime.b(new byte[]{});
    private static final String ALL_FACTORY_NAME = StringFogRuntime.b(new byte[]{});
    private static final String DEFAULT_FLOW_STATUS = StringFogRuntime.b(new byte[]{});
    /**
     * Builds a new list of ten id/name pairs on every call, so changing a returned list affects no
     * other caller.
     */
    public static ArrayList<StringIdTag> flowStatusOptions() {
        ArrayList<StringIdTag> options = new ArrayList<>();
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        return options;
    }

    private String factoryId = "";
    private String factoryName = StringFogRuntime.b(new byte[]{});
    private String flowStatus = "";
    private String flowStatusName = "";
    private String clientName = "";
    private String clientGuid = "";

    private String styleNo = "";
    private int totalQty;
    private int totalNum;
    private boolean hasSummary;

    /**
     * Sets the starting factory and flow status. An id that isAllFactory accepts gets the constant
     * name at once, and any other id gets an empty name. resolveFactoryName must run afterwards to
     * show a real name, and until then factoryShown falls back to its constant text.
     */
    public void initDefault(String defaultFactoryId, String defaultFlowStatus) {
        factoryId = DataUtil.nullToEmpty(defaultFactoryId);
        factoryName = isAllFactory(factoryId) ? StringFogRuntime.b(new byte[]{}) : "";
        flowStatus = DataUtil.nullToEmpty(defaultFlowStatus);
        flowStatusName = flowStatusNameOf(flowStatus);
        // unknown status: fall back to the default status
        if (DataUtil.isBlank(flowStatusName)) {
            flowStatus = StringFogRuntime.b(new byte[]{});
            flowStatusName = flowStatusNameOf(flowStatus);
        }
    }

    /**
     * Searches a freshly built option list in order. It compares the id after
     * DataUtil.nullToEmpty, returns the first matching option's name, and returns "" when nothing
     * matches.
     */
    public static String flowStatusNameOf(String flowStatusId) {
        String id = DataUtil.nullToEmpty(flowStatusId);
        for (StringIdTag option : flowStatusOptions()) {
            if (id.equals(option.idString)) {
                return DataUtil.nullToEmpty(option.name);
            }
        }
        return "";
    }

    /**
     * A blank id or blank name is replaced by its own constant text instead of being stored as
     * given, and the two are checked independently of each other.
     */
    public void applyFactory(String id, String name) {
        factoryId = DataUtil.isBlank(id) ? StringFogRuntime.b(new byte[]{}) : DataUtil.nullToEmpty(id);
        factoryName = DataUtil.isBlank(name)
                ? StringFogRuntime.b(new byte[]{}) : DataUtil.nullToEmpty(name);
    }

    public void applyFlowStatus(String status, String statusName) {
        flowStatus = DataUtil.nullToEmpty(status);
        flowStatusName = DataUtil.nullToEmpty(statusName);
    }

    public String factoryIdForSubmit() {
        return factoryId;
    }

    public String factoryShown() {
        return DataUtil.isBlank(factoryName)
                ? StringFogRuntime.b(new byte[]{}) : factoryName;
    }

    public String factoryIdForPicker() {
        return isAllFactory(factoryId) ? "" : factoryId;
    }

    public String flowStatusShown() {
        return flowStatusName;
    }

    public String flowStatusForSubmit() {
        return flowStatus;
    }

    public String clientShown() {
        return clientName;
    }

    public String clientNameForSubmit() {
        return clientName;
    }

    /**
     * Returns the guid only while a client name is set. applyClient changes the name without
     * touching the guid, so the guid last given to applyClientWithGuid comes back as long as the
     * name is non-blank.
     */
    public String clientGuidForPicker() {
        return DataUtil.isBlank(clientName)
                ? "" : clientGuid;
    }

    public void applyClientWithGuid(String name, String guid) {
        clientName = DataUtil.nullToEmpty(name);
        clientGuid = DataUtil.nullToEmpty(guid);
    }

    public void applyClient(String name) {
        clientName = DataUtil.nullToEmpty(name) ;
    }

    public void applyStyleNo(String styleNo) {
        this.styleNo = DataUtil.nullToEmpty(styleNo);
    }

    /**
     * Trims only on submit, so the stored text stays as typed; for example "  A12 " is shown as is
     * and submitted as "A12".
     */
    public String styleNoForSubmit() {
        return styleNo.trim();
    }

    public String styleNoShown() {
        return styleNo;
    }

    private static boolean isAllFactory(String factoryId) {
        return DataUtil.isBlank(factoryId)
                || StringFogRuntime.b(new byte[]{}).equals(factoryId);
    }

    /**
     * Totals restart at zero on every call, so a null or empty list leaves 0 and 0 with hasSummary
     * false. Null entries are skipped, for example (qty 10, num 2), null, (qty 5, num 1) gives
     * totalQty 15 and totalNum 3.
     */
    public void clacNumQtyFromNameQtyDanListUnits(ArrayList<? extends NameQtyDanListUnit> summaryUnits) {
        totalQty = 0;
        totalNum = 0;
        if (summaryUnits == null || summaryUnits.isEmpty()) {
            hasSummary = false;
            return;
        }
        for (NameQtyDanListUnit c : summaryUnits) {
            if (c != null) {
                totalQty += c.qty;
                totalNum += c.num;
            }
        }
        hasSummary = true;
    }

    /**
     * The all-factory case always resets the name to constant text. Otherwise a null list or an id
     * with no match leaves factoryName unchanged, and the first option whose idString equals
     * factoryId supplies the name.
     */
    public void resolveFactoryName(List<StringIdTag> allFactoryOptions) {
        if (isAllFactory(factoryId)) {
            factoryName = StringFogRuntime.b(new byte[]{});
            return;
        }
        if (allFactoryOptions == null) {
            return;
        }
        for (StringIdTag f : allFactoryOptions) {
            if (factoryId.equals(f.idString)) {
                factoryName = DataUtil.nullToEmpty(f.name);
                return;
            }
        }
    }


    public int totalQty() {
        return totalQty;
    }

    public int totalNum() {
        return totalNum;
    }

    public boolean hasSummary() {
        return hasSummary;
    }
}
