/*
 * Holds the first client order of a ClientProductionDanModel and its matched tags as the input of
 * a client task form. createFrom builds the item and fills in missing image data. getFullParts and
 * getBasicParts split it into typed DetailPart sections for a multi-type list. validate reports
 * the first missing required field, and toSubmitMap flattens the order and tags into ordered
 * string pairs. validate, getBasicParts and toSubmitMap read detailModel fields directly, so they
 * need an order to be present.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class ClientCreateTaskInputItem {
    public ClientProductionLantaNiaModel detailModel;
    public boolean isNewTask;
    public List<StringIdTag> tags;


    public static ClientCreateTaskInputItem createFrom(ClientProductionDanModel model, boolean editMode) {
        ClientCreateTaskInputItem item = new ClientCreateTaskInputItem();
        // Only the first order and the first match list are used; detailModel is null when the
        // order list is empty.
        item.detailModel = DataUtil.isListEmpty(model.clientOrder) ? null : model.clientOrder.get(0);
        item.isNewTask = editMode;
        item.tags = new ArrayList<>();
        if (!DataUtil.isListEmpty(model.clientOrderMatch)) {
            List<PeimaBasicItem> tagsData = model.clientOrderMatch.get(0).list;
            if (!DataUtil.isListEmpty(tagsData)) {
                // Each PeimaBasicItem is iterated as a CodeQtyPair and converted to a StringIdTag.
                for (CodeQtyPair ps : tagsData) {
                    item.tags.add(ps.toStringIdTag());
                }
            }
        }
        // A missing image list becomes empty, and a blank imageGuid gets a random UUID, so a new
        // order has a key in toSubmitMap.
        if (item.detailModel != null) {
            if (item.detailModel.imgs == null) {
                item.detailModel.imgs = new ArrayList<>();
            }
            if (TextUtils.isEmpty(item.detailModel.imageGuid)) {
                item.detailModel.imageGuid = UUID.randomUUID().toString();
            }
        }
        return item;
    }


    /**
     * Returns the message for the first failing check, or null when all pass. The checks run in
     * the order clientGuid, bigClassId, styleNo, tags, so an item lacking both a style number and
     * tags reports only the style number.
     */
    public String validate() {
        if (detailModel.clientGuid == null) {
            return StringFogRuntime.decrypt(new byte[]{});
        } else if (detailModel.bigClassId == 0) {
            return StringFogRuntime.decrypt(new byte[]{});
        } else if (detailModel.styleNo == null) {
            return StringFogRuntime.decrypt(new byte[]{});
        } else if (DataUtil.isListEmpty(tags)) {
            return StringFogRuntime.decrypt(new byte[]{});
        } else return null;
    }


    public ArrayList<MultiItemEntity> getFullParts() {
        ArrayList<MultiItemEntity> entities = new ArrayList<>();
        // Types 1, 2 and 7 wrap this item and the others wrap the order. Type 2 appears only with
        // tags, so with no tags there are five parts: 1, 3, 4, 6, 7.
        entities.add(new DetailPart(1, this));
        if (!DataUtil.isListEmpty(tags)) {
            entities.add(new DetailPart(2, this));
        }
        entities.add(new DetailPart(3, detailModel));
        entities.add(new DetailPart(4, detailModel));
        entities.add(new DetailPart(6, detailModel));
        entities.add(new DetailPart(7, this));
        return entities;
    }

    public ArrayList<MultiItemEntity> getBasicParts() {
        ArrayList<MultiItemEntity> entities = new ArrayList<>();
        entities.add(new DetailPart(1, this));
        entities.add(new DetailPart(2, this));
        // Unlike getFullParts, type 2 is always added and type 6 only when the order has images.
        entities.add(new DetailPart(4, detailModel));
        if (!DataUtil.isListEmpty(detailModel.imgs)) {
            entities.add(new DetailPart(6, detailModel));
        }
        return entities;
    }

    public HashMap toSubmitMap() {
        LinkedHashMap map = new LinkedHashMap();
        // A newly added order is keyed by its imageGuid and an existing one by its numeric id.
        if (detailModel.newAdd()) {
            map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.imageGuid);
        } else {
            map.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(detailModel.id));
        }

        // Tags are written as idString, separator, name, with a second separator between tags and
        // none after the last. Two tags give id1 S name1 J id2 S name2, and no tags give an empty
        // string.
        StringBuffer buffer = new StringBuffer();
        if (!DataUtil.isListEmpty(tags)) {
            for (int i = 0; i < tags.size(); i++) {
                StringIdTag tag = tags.get(i);
                buffer.append(tag.idString);
                buffer.append(StringFogRuntime.decrypt(new byte[]{}));
                buffer.append(tag.name);
                if (i != tags.size() - 1) {
                    buffer.append(StringFogRuntime.decrypt(new byte[]{}));
                }
            }
        }
        // Null text fields are sent as empty strings.
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.clientGuid == null ? "" : detailModel.clientGuid);
        map.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(detailModel.qty));
        map.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(detailModel.bigClassId));
        map.put(StringFogRuntime.decrypt(new byte[]{}), String.valueOf(detailModel.subClassId));
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.styleNo == null ? "" : detailModel.styleNo);
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.deliveryDate == null ? "" : detailModel.deliveryDate);
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.other == null ? "" : detailModel.other);
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.issuedDate == null ? "" : detailModel.issuedDate);
        map.put(StringFogRuntime.decrypt(new byte[]{}), buffer.toString());
        // A colorId of 0 is sent as a fixed decrypted value instead of its number.
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.colorId == 0 ? StringFogRuntime.decrypt(new byte[]{}) : String.valueOf(detailModel.colorId));
        // A null warning-day set is sent as an empty string.
        map.put(StringFogRuntime.decrypt(new byte[]{}), detailModel.toWarnDaySet() != null ? detailModel.toWarnDaySet().encodedSubmitInfo() : "");
        return map;
    }
}
