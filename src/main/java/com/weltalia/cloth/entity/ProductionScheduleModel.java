/*
 * Models one level-1 row of a production progress list: order and cut details, plus craftList,
 * whose ProductionScheduleCraftModel children are shown as level-2 rows. fillData copies a craft
 * list in and calls autoLoadList(true), which registers each craft as a sub item and runs the
 * craft's own load. On refresh, findItemByCutNoAndTaskNoFromList gives the row's index in the
 * adapter's flat list. updateData then copies the new progress, and syncCraftListData swaps this
 * row's craft rows in that list while keeping each craft's expanded state. leftTextSpan and
 * rightTextSpan build the styled row text.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.progress.PSDanModel;
import com.weltalia.cloth.entity.progress.PSDanUpdateModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 外发 裁床进度
 */
public class ProductionScheduleModel extends AbstractExpandableItem<ProductionScheduleCraftModel> implements MultiItemEntity, Tablizable {
    public int id;
    public String taskNo;//任务单号
    public String cutNo;//裁床号
    public int cutQty;//裁剪总数
    /**
     * Gson writes this field as orderQty and, when reading, accepts either orderQty or qty from
     * the JSON.
     */
    @SerializedName(alternate = "qty", value = "orderQty")
    public int qty;//订单数
    public String startDate;//开始时间
    public String finishDate;//完成时间
    public String issuedDate;//发料时间
    public String bigClassName;//品类
    public String subClassName;//小类
    public String deliveryDate;//交货日期
    public String cutTime;//领料时间
    public String progress;//进度
    public String clientName;//客户
    public int factoryId; //工厂id
    public String factoryName; //工厂
    public String createDate; //创建日期
    public String styleNo; //款号
    public int submitQty; //已生产数量
    /**
     * Filled by fillData or by JSON; updateData expects it non-null, because syncCraftListData
     * iterates, clears and refills this same list.
     */
    public List<ProductionScheduleCraftModel> craftList; //工序信息
    public String auditDate; //发放时间
    public int totalQty;
    public int index;

    /**
     * Swaps the craft rows that follow the row at danPosition in mDataList for newCraftList; a
     * null mDataList returns with nothing changed.
     */
    private void syncCraftListData(ArrayList<ProductionScheduleCraftModel> newCraftList, List mDataList, List<ProductionScheduleCraftModel> oldCraftList, int danPosition) {
        // 是否是虚空对象
        if (mDataList == null) {
            return;
        }
        // 1、记录服务器端数据为展开状态的一级item对象，组成新的一级List
        for (int i = 0; i < newCraftList.size(); i++) {
            ProductionScheduleCraftModel craft = newCraftList.get(i);
            // Matches by craftCode; a new craft with no old counterpart keeps its own expanded
            // value.
            AbstractExpandableItem _craft = ProductionScheduleCraftModel.findItemByCraftCode(craft.craftCode, oldCraftList);
            if (_craft != null) craft.setExpanded(_craft.isExpanded());
        }
        // 2、通过之前的一级List与服务器端最新的二级Item对象数据，转扁平化List
        List oldExpandableList = new ArrayList<>();
        // Rebuilds the rows the old crafts take in the flat list: each craft, then its sub items
        // only when it has some and is expanded.
        for (ProductionScheduleCraftModel _craft : oldCraftList) {
            oldExpandableList.add(_craft);
            if (_craft.hasSubItem() && _craft.isExpanded()) {
                oldExpandableList.addAll(_craft.getSubItems());
            }
        }
        // 3、将最新的数据集扁平化(推自处理)
        List newExpandableList = new ArrayList<>();
        for (ProductionScheduleCraftModel _craft : newCraftList) {
            // Runs on each new craft before its hasSubItem and getSubItems are checked, so those
            // checks come after the craft's own load step.
            _craft.autoLoadList(this);
            newExpandableList.add(_craft);
            if (_craft.hasSubItem() && _craft.isExpanded()) {
                newExpandableList.addAll(_craft.getSubItems());
            }
        }

        // 4、把对应工序的旧可展开集合数据，逐一移除
        if (!DataUtil.isListEmpty(oldExpandableList)) {
            // List.removeAll drops every element equal to one in oldExpandableList, wherever it
            // sits in mDataList.
            mDataList.removeAll(oldExpandableList);
        }
        // 5、把对应工序的旧item对象数据，逐一移除
        if (!DataUtil.isListEmpty(oldCraftList)) {
            for (ProductionScheduleCraftModel _craft : oldCraftList) {
                // Also takes the old crafts out of this model's own sub-item list, so step 8 does
                // not add the new crafts next to stale ones.
                removeSubItem(_craft);//二级item
            }
        }
        // 6、将自处理扁平化数组添加至adapter
        if (!DataUtil.isListEmpty(newExpandableList)) {
            // Inserts just after this row. Example: danPosition 3 in a list of 10 rows puts the
            // first new craft at index 4; in a list of 4 rows this row is last, so appending lands
            // at the same place.
            if (mDataList.size() > danPosition + 1) {
                mDataList.addAll(danPosition + 1, newExpandableList);//添加二级item
            } else {
                mDataList.addAll(newExpandableList);//添加二级item
            }
        }
        // 7、把一级item数据集逐一赋值
        craftList.clear();
        craftList.addAll(newCraftList);
        // 8、逐一自加载二级item
        autoLoadList(false);

    }

    /**
     * Only progress is copied from the order; every other field keeps its value.
     */
    private void syncDanData(PSDanModel order) {
        progress = order.progress;
    }
    /**
     * 三、添加生产单关联的工序信息 及 这些工序在生产过程中的进度
     */
    public void autoLoadList(boolean onlyNextLevel) {
        if (!DataUtil.isListEmpty(craftList)) {
            for (int i = 0; i < craftList.size(); i++) {
                ProductionScheduleCraftModel craft = craftList.get(i);
                addSubItem(craft);
                if (onlyNextLevel) {
                    craft.autoLoadList(this);
                }
            }
        }
    }

    /**
     * A null or empty list returns early and keeps the current craftList. Otherwise craftList
     * becomes a new ArrayList of the given crafts, so later clear calls do not touch the caller's
     * list.
     */
    public void fillData(ArrayList<ProductionScheduleCraftModel> newCraftList) {
        if (DataUtil.isListEmpty(newCraftList)) {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
            return;
        }
        craftList = new ArrayList<>();
        craftList.addAll(newCraftList);
        StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
        craftList.size();
        toString();
        autoLoadList(true);
    }
    @Override
    @Deprecated
    public String getColumn1() {
        // Joins cutNo, taskNo, clientName, styleNo, qty and cutQty with text pieces between; a
        // null String field prints as null through concatenation.
        return cutNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{}) + qty + StringFogRuntime.b(new byte[]{}) + cutQty;
    }
    @Override
    @Deprecated
    public String getColumn2() {
        // Joins deliveryDate, cutTime and issuedDate with text pieces in the same way.
        return StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}) + cutTime + StringFogRuntime.b(new byte[]{}) + issuedDate;
    }

    /**
     * Also supplies rightTextSpan's last element.
     */
    @Override
    public String getColumn3() { return progress; }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Type 0 for this row, against 1 for ShrinkWashItem.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    /**
     * layoutPosition is 0-based, so position 0 shows as 1. The factory element holds factoryName
     * only when ConfigMaster reports the switch off, else an empty string. cutNo is coloured
     * CC.cutNoFirstflag and taskNo drawn at size 12; only clientName goes through sanitizeOrEmpty.
     */
    public SpannableString leftTextSpan(int layoutPosition) {
        String fact = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        ArrayList<Element> elementList = new ArrayList<>();
        int color = CC.black;
        elementList.add(Element.of((layoutPosition + 1) + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, true));
        elementList.add(Element.of(fact, 14, color, CC.seBai, false));
        elementList.add(Element.of(cutNo + StringFogRuntime.b(new byte[]{}), 14, CC.cutNoFirstflag, CC.seBai, true));
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, color, CC.seBai, false));
        elementList.add(Element.of(DataUtil.sanitizeOrEmpty(clientName) + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + qty + StringFogRuntime.b(new byte[]{}) + cutQty, 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    /**
     * Three date elements in black, then progress from getColumn3 in CC.googleRed, all at size 14.
     */
    public SpannableString rightTextSpan() {
        ArrayList<Element> elementList = new ArrayList<>();
        int color = CC.black;
        elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + cutTime + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
        elementList.add(Element.of(this.getColumn3(), 14, CC.googleRed, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String toString() {
        // craftList is concatenated too, which prints each craft through its own toString.
        return StringFogRuntime.b(new byte[]{}) + taskNo + '\'' +
                StringFogRuntime.b(new byte[]{}) + clientName + '\'' +
                StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + '\'' +
                StringFogRuntime.b(new byte[]{}) + styleNo + '\'' +
                StringFogRuntime.b(new byte[]{}) + qty +
                StringFogRuntime.b(new byte[]{}) + cutQty +
                StringFogRuntime.b(new byte[]{}) + cutNo + '\'' +
                StringFogRuntime.b(new byte[]{}) + issuedDate + '\'' +
                StringFogRuntime.b(new byte[]{}) + craftList +
                '}';
    }
    ///////////////////////////////////////// UI side handle method //////////////////////////////////////////

    /**
     * 从主数据集中根据裁床单号及该裁床下的生产单号定位item
     */
    public static int findItemByCutNoAndTaskNoFromList(String taskNo, String cutNo, List dataList) {
        // Returns -1 for an empty list, an empty cutNo or taskNo, or no match. Entries that are
        // not ProductionScheduleModel, such as craft rows, are skipped and the first match wins.
        // Example: for [row A, craft, row B] and B's numbers the result is 2.
        int indexFounded = -1;
        if (DataUtil.isListEmpty(dataList)) return indexFounded;
        if (TextUtils.isEmpty(cutNo) || TextUtils.isEmpty(taskNo)) return indexFounded;
        for (int i = 0; i < dataList.size(); i++) {
            Object obj = dataList.get(i);
            if (obj instanceof ProductionScheduleModel) {
                ProductionScheduleModel mModel = (ProductionScheduleModel) obj;
                if (TextUtils.equals(mModel.cutNo, cutNo) && TextUtils.equals(mModel.taskNo, taskNo)) {
                    indexFounded = i;
                    break;
                }
            }
        }
        return indexFounded;
    }
    /**
     * 刷新item数据
     * @param entity 刷新数据
     * @param mDataList UI中的主数据添加
     * @param dataIndex 刷新特定的item对象
     */
    public void updateData(PSDanUpdateModel entity, List mDataList, int dataIndex) {
        // -1 is the not-found result of findItemByCutNoAndTaskNoFromList; it and an empty list
        // leave the model unchanged.
        if (dataIndex == -1 || DataUtil.isListEmpty(mDataList)) {
            return;
        }
        // 刷新工序数据
        ArrayList<ProductionScheduleCraftModel> newCraftList = entity.craftList;
        // Progress is copied first; dataIndex then serves as the row after which the new craft
        // rows are inserted.
        syncDanData(entity.order);
        syncCraftListData(newCraftList, mDataList, craftList, dataIndex);
    }

}
