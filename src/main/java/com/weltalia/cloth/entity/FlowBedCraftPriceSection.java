/*
 * Keeps the beds of a flow step and which one is selected, where a null cutId (ALL_BEDS) means
 * every bed. setBeds replaces the list, loads the class-name lists once through prepare, and picks
 * a default bed. onBedSelected changes the selection and notifies the listener. The listener can
 * then call sectionItems to rebuild the adapter rows: a type-13 DetailPart header followed by each
 * unit and its collapsed class names.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnit;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitClassName;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * file description: 当前流程工序的单床工艺抄报价选择状态
 */
public class FlowBedCraftPriceSection {
    public static final boolean SHOW_ALL_BED_CHIP = false;
    /**
     * Because this is null, selections are compared to it with ==, which for null agrees with
     * same().
     */
    public static final String ALL_BEDS = null;
    private final ArrayList<FlowBedCraftPrice> beds = new ArrayList<>();
    private String selectedCutId = ALL_BEDS;
    /**
     * Guards prepare so autoLoadList runs once per setBeds.
     */
    private boolean prepared = false;
    private OnBedSelectedListener listener;

    public void setOnBedSelectedListener(OnBedSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the source into the owned list; a null or empty source leaves it empty. It then
     * reloads class names and picks the default selection without calling the listener.
     */
    public void setBeds(List<FlowBedCraftPrice> source) {
        beds.clear();
        if (!DataUtil.isListEmpty(source)) {
            beds.addAll(source);
        }
        // Reset first, or prepare would return early after an earlier setBeds and the new beds'
        // class names would not be loaded.
        prepared = false;
        prepare();
        selectPreferredBed(null);
    }

    /**
     * First looks for a bed whose trimmed cutNo equals the trimmed preferred number, then falls
     * back to the first non-null bed, and uses ALL_BEDS only when no bed is non-null. Example:
     * with beds A and B, a number matching only B selects B's cutId, and one matching neither
     * selects A's. The listener is not notified.
     */
    public void selectPreferredBed(String preferredCutNo) {
        String wanted = FlowBedKey.trimTrailingSymbol(preferredCutNo);
        if (wanted.length() > 0) {
            for (FlowBedCraftPrice bed : beds) {
                if (bed == null) continue;
                if (wanted.equals(FlowBedKey.trimTrailingSymbol(bed.cutNo))) {
                    selectedCutId = bed.cutId;
                    return;
                }
            }
        }
        for (FlowBedCraftPrice bed : beds) {
            if (bed != null) {
                selectedCutId = bed.cutId;
                return;
            }
        }
        selectedCutId = ALL_BEDS;
    }

    /**
     * The outer loop only tests whether any non-null bed has a label; it returns on the first one
     * it finds. The inner loop then asks whether any selected bed has a non-empty craftList. Every
     * bed counts as selected under ALL_BEDS; otherwise only beds whose cutId equals the selection
     * count.
     */
    public boolean shouldShowBedChips() {
        if (beds.isEmpty()) return false;
        for (FlowBedCraftPrice bed : beds) {
            if (bed == null || bed.bedNoShown().length() <= 0) continue;
            // at least one bed has a label: show chips if the current selection has crafts
            boolean showAll = selectedCutId == ALL_BEDS;
            for (FlowBedCraftPrice other : beds) {
                if (other == null) continue;
                if (!showAll && !same(other.cutId, selectedCutId)) continue;
                if (DataUtil.isListEmpty(other.craftList)) continue;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Gives one chip per non-null bed in list order, including beds with empty labels. Beds that
     * share a cutId are all marked selected together.
     */
    public ArrayList<BedChip> chipItems() {
        ArrayList<BedChip> result = new ArrayList<>();
        for (FlowBedCraftPrice bed : beds) {
            if (bed == null) continue;
            result.add(new BedChip(bed.cutId, bed.bedNoShown(), same(bed.cutId, selectedCutId)));
        }
        return result;
    }

    /**
     * Ignores null and the current id, so the listener fires only on a real change, and a chip
     * cannot switch the section into all-beds mode.
     */
    public void onBedSelected(String cutId) {
        if (cutId != ALL_BEDS && !same(cutId, selectedCutId)) {
            selectedCutId = cutId;
            if (listener != null) listener.onBedSelected();
        }
    }

    /**
     * Returns an empty list unless chips are shown and the selection yields rows. The header
     * DetailPart carries this section so its view can reach the chips.
     */
    public List<? extends MultiItemEntity> sectionItems() {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        if (!shouldShowBedChips()) return result;
        ArrayList<MultiItemEntity> craftItems = currentCraftItems();
        if (DataUtil.isListEmpty(craftItems)) return result;
        result.add(new DetailPart(13, this));
        result.addAll(craftItems);
        return result;
    }

    /**
     * Adds each unit of each selected bed, then its non-null class names. Every call sets those
     * class names collapsed and rewrites each unit's bedPrefix. This clears prefixes left by an
     * earlier all-beds call once a single bed is selected.
     */
    public ArrayList<MultiItemEntity> currentCraftItems() {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        boolean showAll = selectedCutId == ALL_BEDS;
        for (FlowBedCraftPrice bed : beds) {
            if (bed == null) continue;
            if (showAll || same(bed.cutId, selectedCutId)) {
                String bedNo = bed.bedNoShown();
                // Only all-beds mode prefixes a labelled bed's units with its label plus a
                // separator, so rows from different beds can be told apart.
                String bedPrefix = (showAll && bedNo.length() > 0) ? bedNo + StringFogRuntime.b(new byte[]{87}) : "";
                if (DataUtil.isListEmpty(bed.craftList)) continue;
                for (ProductionDanPriceUnit unit : bed.craftList) {
                    if (unit == null) continue;
                    unit.bedPrefix = bedPrefix;
                    result.add(unit);
                    if (DataUtil.isListEmpty(unit.className)) continue;
                    for (ProductionDanPriceUnitClassName className : unit.className) {
                        if (className == null) continue;
                        className.setExpanded(false);
                        result.add(className);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Calls autoLoadList on each non-null class name under each non-null unit of each bed, then
     * marks the section prepared.
     */
    private void prepare() {
        if (prepared) return;
        for (FlowBedCraftPrice bed : beds) {
            if (bed == null || DataUtil.isListEmpty(bed.craftList)) continue;
            for (ProductionDanPriceUnit unit : bed.craftList) {
                if (unit == null || DataUtil.isListEmpty(unit.className)) continue;
                for (ProductionDanPriceUnitClassName className : unit.className) {
                    if (className != null) className.autoLoadList();
                }
            }
        }
        prepared = true;
    }

    /**
     * Treats two nulls as equal, and null against a value as unequal.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Called only after selectedCutId has changed, so a listener that reads sectionItems sees the
     * new bed's rows.
     */
    public interface OnBedSelectedListener {
        void onBedSelected();
    }

    /**
     * Fixes selected when chipItems runs, so chips have to be rebuilt after each selection change.
     */
    public static class BedChip {
        public final String cutId;
        public final String label;
        public final boolean selected;

        public BedChip(String cutId, String label, boolean selected) {
            this.cutId = cutId;
            this.label = label;
            this.selected = selected;
        }
    }
}
