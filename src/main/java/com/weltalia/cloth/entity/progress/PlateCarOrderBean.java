/*
 * Combines a plate-car order with its workshop info and builds the rows that a multi-type list
 * shows for preview or input. The row types used are the order (0), this bean (1), sub-items (2)
 * and DetailPart sections 3 and 4. For submission, sub-items become PlateCarSave records, get a
 * UUID guid when they have none, and are serialized with Gson and then encoded.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlateCarOrderBean implements MultiItemEntity {
    //order
    public PlateCarOrder order;
    public PlateCarInfo  plateCarInfo;

    @Override
    public int getItemType() {
        return 1;
    }

    public static List<PlateCarSave> toPlateCarSave(List<PlateCarSubListItem> list) {
        List<PlateCarSave> saves = new ArrayList<>();
        // A null list throws NullPointerException here.
        for (PlateCarSubListItem temp : list) {
            PlateCarSave save = new PlateCarSave();
            save.carSubType = temp.type;
            save.carSubStatus = temp.status;
            //id未生成就生成一个
            if(TextUtils.isEmpty(temp.guid)){
                save.carSubGuid = UUID.randomUUID().toString();
            }else {
                save.carSubGuid = temp.guid;
            }

            save.carSubName = temp.name;
            save.carSubNum = temp.num;
            save.carSubFinishTime = temp.time;
            saves.add(save);
        }
        return saves;
    }


    public static String encodedSubmitInfo(List<PlateCarSubListItem> list) {
        // Converts the save records to JSON with the shared Gson instance and passes that text
        // through clsCryptographic.StringToHex.
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(toPlateCarSave(list)));
    }

    public void createPreviewItems(ArrayList<MultiItemEntity> dst) {
        // Clears dst first, so the list is rebuilt on every call; plateCarInfo must be non-null.
        dst.clear();
        dst.add(order);
        List<PlateCarSubListItem> list = plateCarInfo.list;
        if (!DataUtil.isListEmpty(list)) {
            for (PlateCarSubListItem temp: list){
                // Sets the itemtype field of server items to 2; it would otherwise keep its
                // default of -1.
                temp.itemtype = 2;
                dst.add(temp);
            }
        } else{
            // With no sub-items, three placeholder items of types 1 to 3 are shown instead. They
            // are not stored in plateCarInfo.
            dst.addAll(PlateCarSubListItem.createMockList());
        }
        dst.add(new DetailPart(4, plateCarInfo));
    }

    public PlateCarInfo createInputItems(ArrayList<MultiItemEntity> dst) {
        dst.clear();
        dst.add(order);
        // Input mode also adds this bean as a type 1 row, and it adds DetailPart section 3 before
        // section 4.
        dst.add(this);
        List<PlateCarSubListItem> list = plateCarInfo.list;
        if (!DataUtil.isListEmpty(list)) {
            for (PlateCarSubListItem temp: list){
                temp.itemtype = 2;
                // Unlike toPlateCarSave, this writes the new guid back into the item, so the guid
                // stays the same on later calls.
                if(TextUtils.isEmpty(temp.guid)){
                    temp.guid = UUID.randomUUID().toString();
                }
                dst.add(temp);
            }
        } else{
            dst.addAll(PlateCarSubListItem.createMockList());
        }
        dst.add(new DetailPart(3, plateCarInfo));
        dst.add(new DetailPart(4, plateCarInfo));
        return plateCarInfo;
    }

    public static String getTitle(int type) {
        // Types 3 and 4 each pick their own string; every other type gets the third one.
        return type == 3 ? StringFogRuntime.b(new byte[]{}) : type == 4 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    }

    public static String getSaveMethod(int type) {
        return type == 3 ? StringFogRuntime.b(new byte[]{}) : type == 4 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    }

    public PlateCarSubListItem getSubList(String subname) {
        PlateCarSubListItem found = new PlateCarSubListItem();
        int i = 0;
        // Maps the name to sub-item type 1, 2 or 3; a name that matches none leaves 0.
        i = subname.equals(StringFogRuntime.b(new byte[]{})) ? 1 : i;
        i = subname.equals(StringFogRuntime.b(new byte[]{})) ? 2 : i;
        i = subname.equals(StringFogRuntime.b(new byte[]{})) ? 3 : i;
        // Keeps the last item of the matching type. With no match it returns a new empty item,
        // never null. plateCarInfo.list and subname must be non-null.
        for (PlateCarSubListItem t : plateCarInfo.list) {
            if (t.type == i) {
                found = t;
            }
        }
        return found;
    }
}
