/*
 * Holds the form state for placing or editing a client order and converts between the server model
 * and that form. create takes the first clientOrder entry as the order detail and turns the first
 * match group's items into tags, and it fills in a missing image list and image GUID.
 * buildEntities lays out the form's list rows, validateInput checks the required fields, and
 * buildSubmitParams flattens the detail and tags into ordered request parameters. create must run
 * first, because the other methods read the fields it sets. validateInput and buildSubmitParams
 * dereference orderDetail, so both need it to be non-null.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDanModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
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

public class clientPlaceOrderInputItem {
    public clientPlaceOrderDetailModel orderDetail;
    public boolean addMode;
    public List<StringIdTag> matchTags;
    /**
     * Kept apart from matchTags; create sets it to a new empty list, and setSelectedTags refills
     * that same list.
     */
    public ArrayList<StringIdTag> selectedTags;
    /**
     * create always sets this to 0, and buildSubmitParams sends it only for a new order.
     */
    public int pageNo = 0;

    public static clientPlaceOrderInputItem create(clientPlaceOrderDanModel source, boolean add) {
        clientPlaceOrderInputItem item = new clientPlaceOrderInputItem();
        item.pageNo = 0;
        // This is null when clientOrder is null or empty; the later null check guards create, but
        // the other methods do not check it.
        item.orderDetail = DataUtil.isListEmpty(source.clientOrder) ? null : source.clientOrder.get(0);
        item.addMode = add;
        item.matchTags = new ArrayList<>();
        // Only the first match group is read, and each of its items must be a CodeQtyPair or the
        // cast throws.
        if (!DataUtil.isListEmpty(source.clientOrderMatch) && !DataUtil.isListEmpty(source.clientOrderMatch.get(0).list)) {
            List<PeimaBasicItem> list = source.clientOrderMatch.get(0).list;
            for (PeimaBasicItem p : list) {
                CodeQtyPair codeQtyPair = (CodeQtyPair) p;
                item.matchTags.add(codeQtyPair.toStringIdTag());
            }
        }
        if (null != item.orderDetail) {
            if (item.orderDetail.orderImageList == null) {
                item.orderDetail.orderImageList = new ArrayList<>();
            }
            // A random UUID is generated when none exists, so a new order never sends an empty
            // image GUID.
            if (TextUtils.isEmpty(item.orderDetail.imageGuid)) {
                item.orderDetail.imageGuid = UUID.randomUUID().toString();
            }

            // This runs after orderImageList has been made non-null.
            item.orderDetail.imagesToOrderImagesImpl();
        }
        item.selectedTags = new ArrayList<>();
        return item;
    }

    /**
     * Returns the message for the first check that fails, in the order client, big class, style
     * number, match tags, or null when all pass; clientGuid and styleNo are checked only for null,
     * not for empty.
     */
    public String validateInput() {
        if (orderDetail.clientGuid == null) {
            return StringFogRuntime.b(new byte[]{});
        } else if (orderDetail.bigClassId == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else if (orderDetail.styleNo == null) {
            return StringFogRuntime.b(new byte[]{});
        } else if (DataUtil.isListEmpty(matchTags)) {
            return StringFogRuntime.b(new byte[]{});

        }
        return null;
    }

    /**
     * Clears the list before copying, so a null or empty argument leaves no tags selected.
     */
    public void setSelectedTags(ArrayList<StringIdTag> tags) {
        selectedTags.clear();
        if (DataUtil.isListEmpty(tags)) {
            return;
        }
        selectedTags.addAll(tags);
    }

    public boolean hasSelectedTags() {
        return !DataUtil.isListEmpty(selectedTags);
    }

    public String labelFor(boolean add) {
        return add ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
    }

    public ArrayList<MultiItemEntity> buildEntities() {
        ArrayList<MultiItemEntity> entities = new ArrayList<>();

        // Row order: header 1 carries this item, type 2 is added only when match tags exist, types
        // 3 and 6 carry the order detail, and type 7 carries this item again.
        entities.add(new DetailPart(1, this));
        if (!DataUtil.isListEmpty(matchTags)) {
            entities.add(new DetailPart(2, this));
        }
        entities.add(new DetailPart(3, orderDetail));
        entities.add(new DetailPart(6, orderDetail));
        entities.add(new DetailPart(7, this));

        return entities;
    }

    /**
     * LinkedHashMap keeps the parameters in insertion order. newAdd decides between sending image
     * GUID, image names and page number for a new order, or only the id for an edit.
     */
    public HashMap buildSubmitParams() {
        HashMap<String, String> params = new LinkedHashMap<>();

        if (orderDetail.newAdd()) {
            params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.imageGuid ? "" : orderDetail.imageGuid);
            params.put(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyNameByOrderImages(orderDetail.getImages()));
            params.put(StringFogRuntime.b(new byte[]{}), pageNo + "");
        } else {
            //编辑下单
            params.put(StringFogRuntime.b(new byte[]{}), orderDetail.id + "");
        }

        // For tags (id "A", name "x") and (id "B", name "y") this gives A, pair separator, x, item
        // separator, B, pair separator, y; the item separator is skipped after the last tag.
        StringBuffer matchCodes = new StringBuffer();
        if (!DataUtil.isListEmpty(matchTags)) {
            for (int i = 0; i < matchTags.size(); i++) {
                StringIdTag tag = matchTags.get(i);
                matchCodes.append(tag.idString);
                matchCodes.append(StringFogRuntime.b(new byte[]{}));
                matchCodes.append(tag.name);
                if (i != (matchTags.size() - 1)) {
                    matchCodes.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }
        // Null strings are sent as "", and numeric fields are sent with + "", so a zero id is sent
        // as "0".
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.clientGuid ? "" : orderDetail.clientGuid);
        params.put(StringFogRuntime.b(new byte[]{}), orderDetail.qty + "");
        params.put(StringFogRuntime.b(new byte[]{}), orderDetail.bigClassId + "");
        params.put(StringFogRuntime.b(new byte[]{}), orderDetail.subClassId + "");
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.styleNo ? "" : orderDetail.styleNo);
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.deliveryDate ? "" : orderDetail.deliveryDate);
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.other ? "" : orderDetail.other);
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.issuedDate ? "" : orderDetail.issuedDate);
        params.put(StringFogRuntime.b(new byte[]{}), matchCodes.toString());
        // A colorId of 0 sends the string from StringFogRuntime.b instead of "0".
        params.put(StringFogRuntime.b(new byte[]{}), orderDetail.colorId != 0 ? orderDetail.colorId + "" : StringFogRuntime.b(new byte[]{}));
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.trackUserId ? "" : orderDetail.trackUserId);
        params.put(StringFogRuntime.b(new byte[]{}), null == orderDetail.trackUserName ? "" : orderDetail.trackUserName);

        return params;
    }
}
