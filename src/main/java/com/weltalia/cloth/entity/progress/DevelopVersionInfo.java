/*
 * Wraps a DevelopInfo and its excipient list, and fills a caller-supplied list of MultiItemEntity
 * rows for several input and detail screens. Each create method clears the target list and appends
 * DetailPart entries that pair a small integer tag with the data to show, mostly the shared
 * develop object. The order of appends is the order of the rows. excipientInfoListShown mirrors
 * the excipients added by the two design builders. Several builders also set status fields or the
 * date on develop, so calling them changes that shared object.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.model.WashImageInputUnit;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @summary 下版号信息
 */
public class DevelopVersionInfo {
    public DevelopInfo develop;
    public List<ExcipientInfo> excipientInfoList;

    /**
     * A new instance gets an empty DevelopInfo dated today; excipientInfoList stays null.
     */
    public static DevelopVersionInfo newInstance(){
        DevelopVersionInfo info = new DevelopVersionInfo();
        DevelopInfo develop = new DevelopInfo();
        info.develop = develop;

        develop.downVersionTime = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        return info;
    }

    // 辅料列表， 展示用
    public List<ExcipientInfo> excipientInfoListShown = new ArrayList<>();

    public void createPlateDesignInputItems(ArrayList<MultiItemEntity> inputInfoList, List<ExcipientInfo> excipientList){
        inputInfoList.clear();
        excipientInfoListShown.clear();
        // Records that are new get no main-info row, so their list starts with the tag 1 row.
        if(!develop.newAdd()) { // 非新增的才有Main信息
            inputInfoList.add(new DetailPart(0, develop.getMainInfo()));
        }
        inputInfoList.add(new DetailPart(1, develop));

        // 添加 辅料信息， 这些数据都list 的方式返回， 单独逻辑处理
        if(!DataUtil.isListEmpty(excipientList)) {
            inputInfoList.add(new DetailPart(2, develop));
            excipientInfoListShown.addAll(excipientList);
            for(ExcipientInfo info : excipientList){
                inputInfoList.add(new DetailPart(3, info));
            }
        }
    }

    public void createPlateDesignCopyInputItems(ArrayList<MultiItemEntity> inputInfoList, List<ExcipientInfo> excipientList){
        // Copying resets the date to today, and the first row holds the copyPlateInfo text instead
        // of the main info.
        develop.downVersionTime = DateUtils2.formatDate(DateUtils2.now(), Type.YEAR_MONTH_DAY);
        inputInfoList.clear();
        excipientInfoListShown.clear();
        SpannableString developInfo = develop.copyPlateInfo();
        inputInfoList.add(new DetailPart(0, developInfo));
        inputInfoList.add(new DetailPart(1, develop));

        // 添加 辅料信息， 这些数据都list 的方式返回， 单独逻辑处理
        if(!DataUtil.isListEmpty(excipientList)) {
            inputInfoList.add(new DetailPart(2, develop));
            excipientInfoListShown.addAll(excipientList);
            for(ExcipientInfo info : excipientList) {
                inputInfoList.add(new DetailPart(3, info));
            }
        }
    }

    public void createPlatePatternInputItems(ArrayList<MultiItemEntity> inputInfoList) {
        // Sets patternStatus to 1 before building. Rows are appended with tags in the order 0, 1,
        // 4, 2, 3, all carrying develop.
        develop.patternStatus = 1;

        inputInfoList.clear();
        inputInfoList.add(new DetailPart(0, develop));
        inputInfoList.add(new DetailPart(1, develop));
        inputInfoList.add(new DetailPart(4, develop));
        inputInfoList.add(new DetailPart(2, develop));
        inputInfoList.add(new DetailPart(3, develop));
    }

    public void createWashInputItems(ArrayList<MultiItemEntity> inputInfoList) {
        inputInfoList.clear();
        inputInfoList.add(new DetailPart(0, develop));
        inputInfoList.add(new DetailPart(1, develop));

        // Wash image units come from develop and add zero or more tag 2 rows. The tag 4 row always
        // comes last.
        ArrayList<WashImageInputUnit> list = this.develop.toWashPicUnits();
        if(!DataUtil.isListEmpty(list)) {
            for (WashImageInputUnit unit : list) {
                inputInfoList.add(new DetailPart(2, unit));
            }
        }
        inputInfoList.add(new DetailPart(4, develop));
    }

    public void createPlateBuyInputItems(ArrayList<MultiItemEntity> inputInfoList) {
        develop.buyStatus = 1; // 修改develop 状态
        inputInfoList.clear();
        inputInfoList.add(new DetailPart(0, develop));
        inputInfoList.add(new DetailPart(1, develop));
        inputInfoList.add(new DetailPart(2, develop));
        inputInfoList.add(new DetailPart(3, develop));
    }

    public void createPlateCarInputItems(ArrayList<MultiItemEntity> inputInfoList) {
        inputInfoList.clear();
        inputInfoList.add(new DetailPart(0, develop));
        inputInfoList.add(new DetailPart(1, develop));
        inputInfoList.add(new DetailPart(2, develop));
        inputInfoList.add(new DetailPart(3, develop));
    }

    /**
     * Adds one tag 0 row per section model, then a tag 1 row for develop, then each excipient
     * appended directly. This compiles because ExcipientInfo is itself a MultiItemEntity.
     */
    public void createDetailItems(ArrayList<MultiItemEntity> inputInfoList) {
        inputInfoList.clear();
        List<DevelopVersionSectionModel> sectionItem = develop.toDevelopVersionSectionModelArray();
        if(!DataUtil.isListEmpty(sectionItem)) {
            for (DevelopVersionSectionModel item : sectionItem) {
                inputInfoList.add(new DetailPart(0, item));
            }
        }
        inputInfoList.add(new DetailPart(1, develop));
        if(!DataUtil.isListEmpty(excipientInfoList)) {
            for(ExcipientInfo excipientInfo : excipientInfoList) {
                // An excipient with an empty excipientGuid gets a random UUID, so every listed
                // excipient carries one.
                if(TextUtils.isEmpty(excipientInfo.excipientGuid)) {
                    excipientInfo.excipientGuid = UUID.randomUUID().toString();
                }
                inputInfoList.add(excipientInfo);
            }
        }
    }
}
