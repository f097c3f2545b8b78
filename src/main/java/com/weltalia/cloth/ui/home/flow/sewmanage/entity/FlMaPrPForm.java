/*
 * Keeps an editable, ordered list of craft rows for a sewing-flow form, together with a list of
 * beds and three header strings. Crafts come in through setCrafts as fresh copies wrapped in rows.
 * The add, insert, remove and move methods change the list and then call reindexRows, so each
 * craft's index matches its 1-based position. On the way out, toFlowCraftItems turns the rows into
 * numbered items, and sumPrices adds up the prices for formatTotal and the summary strings. The
 * getters hand out the same rows and beds lists this form edits, not copies.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.entity;

import com.weltalia.cloth.entity.FlowSewCraftItem;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 工艺明细行与床单列表的表单数据。
 */
public class FlMaPrPForm {

    public static final String FIXED_TEXT_PRIMARY = StringFogRuntime.b(new byte[]{});
    public static final String FIXED_TEXT_SECONDARY = StringFogRuntime.b(new byte[]{});

    /**
     * The list is public, so rows added or moved directly skip the renumbering that this class's
     * own edit methods perform.
     */
    public final ArrayList<FlowMakeCraftRow> rows = new ArrayList<FlowMakeCraftRow>();
    public final ArrayList<ProductBedDan> beds = new ArrayList<ProductBedDan>();

    public String orderNo = "";
    public String styleNo = "";
    public String remark = "";

    /**
     * Copies the descriptive fields and the price, turning null strings into empty ones. It resets
     * audit to false and submitQty to 0, so the copy starts as unaudited and unsubmitted. The
     * copied index is overwritten when setCrafts renumbers the rows.
     */
    public static OrderCraft copyCraft(OrderCraft source) {
        OrderCraft craft = new OrderCraft();
        craft.index = source.index;
        craft.craftCode = DataUtil.nullToEmpty(source.craftCode);
        craft.craftName = DataUtil.nullToEmpty(source.craftName);
        craft.craftDesc = DataUtil.nullToEmpty(source.craftDesc);
        craft.className = DataUtil.nullToEmpty(source.className);
        craft.price = source.price;
        craft.audit = false;
        craft.submitQty = 0;
        return craft;
    }

    /**
     * The index stays 0 until reindexRows gives the row its position.
     */
    public static OrderCraft newEmptyCraft() {
        OrderCraft craft = new OrderCraft();
        craft.index = 0;
        craft.craftCode = "";
        craft.craftName = "";
        craft.craftDesc = "";
        craft.className = "";
        craft.price = 0d;
        craft.audit = false;
        craft.submitQty = 0;
        return craft;
    }

    public String getHeaderText() {
        return StringFogRuntime.b(new byte[]{});
    }

    public String getSubHeaderText() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Numbers the rows from 1, so three rows get 1, 2 and 3. Every row must hold a non-null craft,
     * or this throws.
     */
    public void reindexRows() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).craft.index = i + 1;
        }
    }

    /**
     * A position out of range leaves the list unchanged and returns false. Otherwise the later
     * rows shift down by one and are renumbered.
     */
    public boolean removeRowAt(int position) {
        if (position < 0 || position >= rows.size()) {
            return false;
        }
        rows.remove(position);
        reindexRows();
        return true;
    }

    public FlowMakeCraftRow getRowAt(int position) {
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return rows.get(position);
    }

    public ArrayList<FlowMakeCraftRow> getRows() {
        return rows;
    }

    /**
     * Replaces the bed list with the source's non-null entries, added by reference. A null source
     * leaves the list empty.
     */
    public void setBeds(List<ProductBedDan> source) {
        beds.clear();
        if (source == null) {
            return;
        }
        for (ProductBedDan bed : source) {
            if (bed != null) {
                beds.add(bed);
            }
        }
    }

    /**
     * Replaces all rows with new rows built around copies, skipping null entries. Later edits to
     * the rows therefore never touch the source objects, and the numbering restarts at 1 whatever
     * indexes the source carried.
     */
    public void setCrafts(List<OrderCraft> source) {
        rows.clear();
        if (source == null) {
            return;
        }
        for (OrderCraft craft : source) {
            if (craft == null) {
                continue;
            }
            rows.add(new FlowMakeCraftRow(copyCraft(craft)));
        }
        reindexRows();
    }

    public void setHeaderFields(String orderNoText, String styleNoText, String remarkText) {
        this.orderNo = DataUtil.nullToEmpty(orderNoText);
        this.styleNo = DataUtil.nullToEmpty(styleNoText);
        this.remark = DataUtil.nullToEmpty(remarkText);
    }

    public int getRowCount() {
        return rows.size();
    }

    public String buildSummaryText() {
        return StringFogRuntime.b(new byte[]{})
                + buildBedSummary()
                + StringFogRuntime.b(new byte[]{})
                + rows.size()
                + StringFogRuntime.b(new byte[]{})
                + formatTotal();
    }

    public String buildRowCountSummary() {
        return StringFogRuntime.b(new byte[]{})
                + rows.size()
                + StringFogRuntime.b(new byte[]{})
                + formatTotal();
    }

    public String getUnitText() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * With exactly one bed, this prefers the style and bed number together, then the bed number
     * alone, then the style alone. With no beds, several beds, or one bed where both values are
     * empty, it falls back to text built from the bed count.
     */
    public final String buildBedSummary() {
        if (beds.size() == 1) {
            ProductBedDan bed = beds.get(0);
            String styleNoText = bed.styleNoShown();
            String bedNoText = bed.bedNoShown();
            if (styleNoText.length() > 0 && bedNoText.length() > 0) {
                return styleNoText + StringFogRuntime.b(new byte[]{}) + bedNoText + StringFogRuntime.b(new byte[]{});
            }
            if (bedNoText.length() > 0) {
                return bedNoText + StringFogRuntime.b(new byte[]{});
            }
            if (styleNoText.length() > 0) {
                return styleNoText + StringFogRuntime.b(new byte[]{});
            }
        }
        return beds.size() + StringFogRuntime.b(new byte[]{});
    }

    public String buildBedCountText() {
        return StringFogRuntime.b(new byte[]{}) + beds.size() + StringFogRuntime.b(new byte[]{});
    }

    public String buildCraftNameText(String craftName) {
        return StringFogRuntime.b(new byte[]{}) + DataUtil.nullToEmpty(craftName) + StringFogRuntime.b(new byte[]{});
    }

    public String buildValueText(String value) {
        return StringFogRuntime.b(new byte[]{}) + DataUtil.nullToEmpty(value) + StringFogRuntime.b(new byte[]{});
    }

    public String buildCraftNameWithIndex(String craftName, int index) {
        return StringFogRuntime.b(new byte[]{})
                + DataUtil.nullToEmpty(craftName)
                + StringFogRuntime.b(new byte[]{})
                + index
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Each item's sequence number comes from the list position i + 1, not from craft.index, so the
     * output stays consecutive even if the list was changed without renumbering.
     */
    public ArrayList<FlowSewCraftItem> toFlowCraftItems() {
        ArrayList<FlowSewCraftItem> result = new ArrayList<FlowSewCraftItem>();
        for (int i = 0; i < rows.size(); i++) {
            OrderCraft craft = rows.get(i).craft;
            FlowSewCraftItem item = FlowSewCraftItem.of(
                    i + 1,
                    DataUtil.nullToEmpty(craft.craftName),
                    DataUtil.nullToEmpty(craft.className),
                    craft.price,
                    DataUtil.nullToEmpty(craft.craftDesc)
            );
            result.add(item);
        }
        return result;
    }

    /**
     * Each double passes through Double.toString before becoming a BigDecimal. For example, prices
     * 0.1 and 0.2 add up to exactly 0.3 instead of the binary sum 0.30000000000000004.
     */
    public BigDecimal sumPrices() {
        BigDecimal total = new BigDecimal(Double.toString(0d));
        for (FlowMakeCraftRow row : rows) {
            total = total.add(new BigDecimal(Double.toString(row.craft.price)));
        }
        return total;
    }

    public String buildTotalText() {
        return StringFogRuntime.b(new byte[]{}) + formatTotal();
    }

    /**
     * The exact sum goes back to a double here only for formatting.
     */
    public String formatTotal() {
        return DataUtil.formatDoubleNoTrailingZeros(sumPrices().doubleValue());
    }

    /**
     * Appends a blank row that inherits the last row's class name, using an empty string if that
     * name is null. It returns the new row's position, so with 3 existing rows it returns 3 and
     * the new craft's index becomes 4.
     */
    public int addEmptyRow() {
        OrderCraft craft = newEmptyCraft();
        if (!rows.isEmpty()) {
            FlowMakeCraftRow last = rows.get(rows.size() - 1);
            if (last.craft != null) {
                String className = last.craft.className;
                craft.className = className == null ? "" : className;
            }
        }

        FlowMakeCraftRow row = new FlowMakeCraftRow(craft);
        rows.add(row);
        reindexRows();
        return rows.size() - 1;
    }

    public int getBedCount() {
        return beds.size();
    }

    public String getBedKey() {
        return FlowBedKey.joinBedKeys(beds);
    }

    public ArrayList<ProductBedDan> getBeds() {
        return beds;
    }

    /**
     * Returns true as soon as any row has a non-blank craft name or class name. Because
     * addEmptyRow and insertCopyAfter carry over the class name, a row added that way already
     * counts as filled when the inherited name is non-blank.
     */
    public boolean hasFilledCraft() {
        if (rows.isEmpty()) {
            return false;
        }
        for (FlowMakeCraftRow row : rows) {
            if (!DataUtil.isBlank(row.craft.craftName) || !DataUtil.isBlank(row.craft.className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This also blanks the header fields, but it leaves the beds in place.
     */
    public void clearRows() {
        rows.clear();
        resetHeader();
    }

    public void resetHeader() {
        setHeaderFields("", "", "");
    }

    public String buildRowCountText() {
        return StringFogRuntime.b(new byte[]{}) + rows.size() + StringFogRuntime.b(new byte[]{});
    }

    public String getRowCountText() {
        return rows.size() + StringFogRuntime.b(new byte[]{});
    }

    public String buildCodeText(String value) {
        return StringFogRuntime.b(new byte[]{})
                + DataUtil.nullToEmpty(value)
                + StringFogRuntime.b(new byte[]{})
                + rows.size()
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Returns the table id only when the value matches the preset key, there is exactly one bed,
     * and that bed's tableId is non-zero. In every other case it returns an empty string.
     */
    public String getTableIdText(String value) {
        if (isPresetKey(value) && getBedCount() == 1) {
            ProductBedDan bed = getFirstBed();
            if (bed != null && bed.tableId != 0) {
                return String.valueOf(bed.tableId);
            }
        }
        return "";
    }

    public String getFixedText() {
        return StringFogRuntime.b(new byte[]{});
    }

    public ProductBedDan getFirstBed() {
        if (beds.isEmpty()) {
            return null;
        }
        return beds.get(0);
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStyleNo() {
        return styleNo;
    }

    public String buildPairText(String leftValue, String rightValue) {
        return StringFogRuntime.b(new byte[]{})
                + DataUtil.nullToEmpty(leftValue)
                + StringFogRuntime.b(new byte[]{})
                + DataUtil.nullToEmpty(rightValue)
                + StringFogRuntime.b(new byte[]{})
                + rows.size()
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Only the first bed is used. With no beds the result is an empty string.
     */
    public String getBedHistoryKeyword() {
        ProductBedDan bed = getFirstBed();
        if (bed == null) {
            return "";
        }
        return bed.historyKeyword();
    }

    /**
     * The inserted row is a blank craft that takes only the class name from the row at the
     * position, and it is marked selected. For example, inserting after position 1 in four rows
     * puts the new row at position 2 and moves the old rows 2 and 3 to positions 3 and 4. An
     * invalid position returns -1 and changes nothing.
     */
    public int insertCopyAfter(int position) {
        FlowMakeCraftRow currentRow = getRowAt(position);
        if (currentRow == null) {
            return -1;
        }

        OrderCraft craft = newEmptyCraft();
        String className = currentRow.craft.className;
        craft.className = className == null ? "" : className;

        FlowMakeCraftRow copyRow = new FlowMakeCraftRow(craft);
        copyRow.selected = true;
        rows.add(position + 1, copyRow);
        reindexRows();
        return position + 1;
    }

    public boolean isPresetKey(String value) {
        return StringFogRuntime.b(new byte[]{}).equals(value);
    }

    /**
     * Swaps the row with the next one, so with three rows only positions 0 and 1 are accepted.
     * After the swap each craft index is renumbered, while each rowId moves with its row.
     */
    public boolean moveDown(int position) {
        if (position < 0 || position >= rows.size() - 1) {
            return false;
        }
        FlowMakeCraftRow current = rows.get(position + 1);
        rows.set(position + 1, rows.get(position));
        rows.set(position, current);
        reindexRows();
        return true;
    }

    /**
     * This is the mirror of moveDown: position 0 and positions past the end are rejected.
     */
    public boolean moveUp(int position) {
        if (position <= 0 || position >= rows.size()) {
            return false;
        }
        FlowMakeCraftRow current = rows.get(position - 1);
        rows.set(position - 1, rows.get(position));
        rows.set(position, current);
        reindexRows();
        return true;
    }

    public String getFixedTextAlt() {
        return StringFogRuntime.b(new byte[]{});
    }

    public String getSuffixText() {
        return StringFogRuntime.b(new byte[]{});
    }
}
