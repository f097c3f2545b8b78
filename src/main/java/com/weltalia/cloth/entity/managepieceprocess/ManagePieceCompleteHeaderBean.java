/*
 * Top-level expandable node for one craft code within a task and cut, holding its not-completed
 * ManagePieceCompleteBean steps as children. The constructor stores the list and attaches its
 * entries right away. fillData swaps in a copy of a new list and attaches its entries. Each
 * attached step has its taskNo overwritten with this header's taskNo.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagePieceCompleteHeaderBean extends AbstractExpandableItem<ManagePieceCompleteBean> implements Tablizable, MultiItemEntity {

    public String craftCode;
    public String taskNo;
    public String cutNo;

    public List<ManagePieceCompleteBean> completeDetails;
    public List<ManagePieceCompleteBean> noCompleteDetails;

    public ManagePieceCompleteHeaderBean(String craftCode, List<ManagePieceCompleteBean> noCompleteDetails,
                                            String taskNo, String cutNo) {
        super();
        this.craftCode = craftCode;
        this.noCompleteDetails = noCompleteDetails;
        this.taskNo = taskNo;
        this.cutNo = cutNo;

        // Runs last because autoLoadList reads noCompleteDetails and taskNo, which must already be
        // set.
        autoLoadList();
    }

    public void autoLoadList() {
        if (DataUtil.isListEmpty(noCompleteDetails)) {
            return;
        }

        // Only taskNo is copied into each child; its cutNo and craftCode stay as they were.
        for (int i = 0; i < noCompleteDetails.size(); ++i) {
            ManagePieceCompleteBean complete= noCompleteDetails.get(i);
            complete.taskNo = this.taskNo;
            addSubItem(complete);
        }
    }

    /**
     * Null or empty input keeps the current list, and sub-items attached earlier are not detached
     * here.
     */
    public void fillData(ArrayList<ManagePieceCompleteBean> details) {
        if (DataUtil.isListEmpty(details)) {
            return;
        }
        noCompleteDetails = new ArrayList<>();
        noCompleteDetails.addAll(details);
        autoLoadList();
    }

    @Override
    public String getColumn1() {
        return craftCode;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
