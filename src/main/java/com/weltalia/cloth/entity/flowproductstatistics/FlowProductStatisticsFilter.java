/*
 * Keeps the filter state of the flow production statistics screen and turns it into request
 * parameters and removable chips. The client, style, sew group and factory setters pass their
 * inputs through nvl, so stored text is trimmed and non-null, and blank text counts as unset.
 * clearAll and remove reset cutDate to the current time's text rather than to empty. copy gives an
 * independent snapshot.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlowProductStatisticsFilter {
    /**
     * Range option and chip key constants, each produced by StringFogRuntime.b when the class
     * loads.
     */
    public static final String RANGE_ALL = StringFogRuntime.b(new byte[]{});
    public static final String RANGE_WORKSHOP = StringFogRuntime.b(new byte[]{});
    public static final String RANGE_AFTER = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_RANGE = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_STYLE = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_CLIENT = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_CUT_NO = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_SEW_GROUP = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_FACTORY = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_STYLE_NO = StringFogRuntime.b(new byte[]{});
    public static final String CHIP_CUT_DATE = StringFogRuntime.b(new byte[]{});
    public String selectOption = StringFogRuntime.b(new byte[]{});
    public String clientName = "";
    public String clientGuid = "";
    public String bigClassName = "";
    public String subClassName = "";
    public String styleLabel = "";
    public String styleNo = "";
    public String cutNo = "";
    public String sewSpecFactoryId = "";
    public String sewGroups = "";
    public String sewGroupLabel = "";
    public String factoryIds = "";
    public String factoryName = "";
    /**
     * Starts as the current time formatted by currentMonth, so a new filter already carries a date
     * value.
     */
    public String cutDate = currentMonth();

    /**
     * Formats the present moment with a fixed pattern and Locale.US, so the digits do not depend
     * on the device locale.
     */
    public static String currentMonth() {
        return new SimpleDateFormat(StringFogRuntime.b(new byte[]{}), java.util.Locale.US).format(new Date());
    }


    /**
     * Whitespace-only text counts as empty, so "  " is treated the same as null.
     */
    private static boolean isEmpty(String v) {
        return v == null || v.trim().length() == 0;
    }

    /**
     * Maps null to "" and trims anything else, so " A1 " becomes "A1".
     */
    private static String nvl(String v) {
        return v == null ? "" : v.trim();
    }

    /**
     * Checks selectOption against two constant options in turn and returns a third text for
     * anything else.
     */
    public String rangeName() {
        if (StringFogRuntime.b(new byte[]{}).equals(selectOption)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (StringFogRuntime.b(new byte[]{}).equals(selectOption)) {
            return StringFogRuntime.b(new byte[]{});
        }
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Counts one for a non-default range and one for each non-blank styleLabel, clientName, cutNo,
     * sewGroupLabel, factoryName and styleNo. cutDate is not counted. For example, a custom range
     * plus a client name gives 2.
     */
    public int activeCount() {
        int count = 0;
        if (!StringFogRuntime.b(new byte[]{}).equals(selectOption)) {
            count++;
        }
        if (!isEmpty(styleLabel)) {
            count++;
        }
        if (!isEmpty(clientName)) {
            count++;
        }
        if (!isEmpty(cutNo)) {
            count++;
        }
        if (!isEmpty(sewGroupLabel)) {
            count++;
        }
        if (!isEmpty(factoryName)) {
            count++;
        }
        if (!isEmpty(styleNo)) {
            count++;
        }
        return count;
    }

    public void applyClientWithGuid(String name, String guid) {
        clientName = nvl(name);
        clientGuid = nvl(guid);
    }

    /**
     * Returns the guid only while a client name is set, so a guid left behind after the name is
     * blanked is ignored.
     */
    public String clientGuidForPicker() {
        return isEmpty(clientName) ? "" : clientGuid;
    }

    public void setRange(String range) {
        // Unknown range values fall back to the default option
        selectOption = !StringFogRuntime.b(new byte[]{}).equals(range) && !StringFogRuntime.b(new byte[]{}).equals(range)
                ? StringFogRuntime.b(new byte[]{}) : range;
    }

    /**
     * Sets the id, group list and label together so the request fields and the chip label stay in
     * step. clearSewGroup passes three empty strings.
     */
    public void setSewGroup(String specFactoryId, String groups, String label) {
        sewSpecFactoryId = nvl(specFactoryId);
        sewGroups = nvl(groups);
        sewGroupLabel = nvl(label);
    }

    public void clearSewGroup() {
        setSewGroup("", "", "");
    }

    /**
     * The big class and sub class go into the request, while the label only feeds chips and
     * activeCount.
     */
    public void setStyle(String bigClass, String subClass, String label) {
        bigClassName = nvl(bigClass);
        subClassName = nvl(subClass);
        styleLabel = nvl(label);
    }

    public void clearStyle() {
        setStyle("", "", "");
    }

    public void setFactory(String ids, String name) {
        factoryIds = nvl(ids);
        factoryName = nvl(name);
    }

    /**
     * A LinkedHashMap keeps the parameters in insertion order. Each filter value passes through
     * nvl and so is non-null, and page is written in decimal. A null keywords object becomes a
     * constant text, and any other value goes through String.valueOf. The label fields and
     * clientGuid are not sent.
     */
    public Map<String, String> toParamMap(int page, Object keywords) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), nvl(selectOption));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(clientName));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(bigClassName));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(subClassName));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(styleNo));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(cutNo));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(sewSpecFactoryId));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(sewGroups));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(factoryIds));
        params.put(StringFogRuntime.b(new byte[]{}), nvl(cutDate));
        params.put(StringFogRuntime.b(new byte[]{}), String.valueOf(page));
        params.put(StringFogRuntime.b(new byte[]{}), keywords == null ? StringFogRuntime.b(new byte[]{}) : String.valueOf(keywords));
        return params;
    }

    /**
     * Restores each default. cutDate goes back to the current time's text instead of empty,
     * matching its starting value.
     */
    public void clearAll() {
        selectOption = StringFogRuntime.b(new byte[]{});
        clientName = "";
        clientGuid = "";
        clearStyle();
        styleNo = "";
        cutNo = "";
        clearSewGroup();
        setFactory("", "");
        cutDate = currentMonth();
    }

    /**
     * Copies every field. Strings are immutable, so reassigning a field on either filter later
     * leaves the other unchanged.
     */
    public FlowProductStatisticsFilter copy() {
        FlowProductStatisticsFilter out = new FlowProductStatisticsFilter();
        out.selectOption = selectOption;
        out.clientName = clientName;
        out.clientGuid = clientGuid;
        out.bigClassName = bigClassName;
        out.subClassName = subClassName;
        out.styleLabel = styleLabel;
        out.styleNo = styleNo;
        out.cutNo = cutNo;
        out.sewSpecFactoryId = sewSpecFactoryId;
        out.sewGroups = sewGroups;
        out.sewGroupLabel = sewGroupLabel;
        out.factoryIds = factoryIds;
        out.factoryName = factoryName;
        out.cutDate = cutDate;
        return out;
    }

    /**
     * Builds chips in a fixed order for range, style, client, cut number and sew group, each only
     * when it is set. Factory, style number and cut date get no chip here.
     */
    public List<Chip> chips() {
        ArrayList<Chip> out = new ArrayList<>();
        if (!StringFogRuntime.b(new byte[]{}).equals(selectOption)) {
            out.add(new Chip(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + rangeName()));
        }
        if (!isEmpty(styleLabel)) {
            out.add(new Chip(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + styleLabel));
        }
        if (!isEmpty(clientName)) {
            out.add(new Chip(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + clientName));
        }
        if (!isEmpty(cutNo)) {
            out.add(new Chip(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + cutNo));
        }
        if (!isEmpty(sewGroupLabel)) {
            out.add(new Chip(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + sewGroupLabel));
        }
        return out;
    }

    /**
     * Compares key against constant texts in order and clears only the first matching field group.
     * A key matching none leaves the filter unchanged.
     */
    public void remove(String key) {
        if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            selectOption = StringFogRuntime.b(new byte[]{});
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            clearStyle();
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            clientName = "";
            clientGuid = "";
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            cutNo = "";
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            clearSewGroup();
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            setFactory("", "");
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            styleNo = "";
        } else if (StringFogRuntime.b(new byte[]{}).equals(key)) {
            cutDate = currentMonth();
        }
    }

    /**
     * An immutable pair of key and label for one chip; the key is the value that remove takes.
     */
    public static class Chip {
        public final String key;
        public final String label;

        public Chip(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }
}
