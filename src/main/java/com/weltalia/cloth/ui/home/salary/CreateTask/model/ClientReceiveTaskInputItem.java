/*
 * Builds a task input item from a client production order and turns it into two outputs: a list of
 * typed detail sections for a multi-type list, and an ordered parameter map for submission.
 * createFromClient seeds the item. It copies the first client order into a new
 * ProductionLantaNiaModel, turns the first match entry's pairs into tags, and starts with no
 * ExciItem rows, enabled and not selected. buildDetailParts and toSubmitMap both read the same
 * public fields, so any edits made to them after creation appear in both outputs. toggleSelected
 * flips the flag that the submit map reports.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ClientReceiveTaskInputItem {
    /**
     * toSubmitMap dereferences this without a null check, so an item must get it from
     * createFromClient or have it set before submission.
     */
    public ProductionLantaNiaModel productionDetail;
    public ArrayList<ExciItem> exciItems;
    public FabricInput fabricInput;
    /**
     * Each tag comes from one CodeQtyPair; toSubmitMap joins them all into one string value.
     */
    public List<StringIdTag> tags;
    public boolean enabled;
    /**
     * Set from createFromClient's flag argument; nothing in this class reads it.
     */
    public boolean clientFlag;
    public boolean selected;//是否被选中


    /**
     * Only the first entry of clientOrder and of clientOrderMatch is used. For example, two match
     * entries with 3 and 2 pairs give 3 tags. detailModel itself must be non-null.
     */
    public static ClientReceiveTaskInputItem createFromClient(ClientProductionDanModel detailModel,boolean flag) {
        ClientReceiveTaskInputItem inputItem = new ClientReceiveTaskInputItem();
        ClientProductionLantaNiaModel subDetailModel = null;
        // subDetailModel stays null when clientOrder is empty, and is passed to the sync call
        // unchanged.
        if (!DataUtil.isListEmpty(detailModel.clientOrder)) {
            subDetailModel = detailModel.clientOrder.get(0);
        }
        inputItem.productionDetail = new ProductionLantaNiaModel();
        inputItem.clientFlag=flag;
        inputItem.tags = new ArrayList<>();
        inputItem.productionDetail.syncDataFromClientCreateTaskModel(subDetailModel);
        if (!DataUtil.isListEmpty(detailModel.clientOrderMatch)) {
            ArrayList<PeimaBasicItem> tagList = detailModel.clientOrderMatch.get(0).list;
            if (!DataUtil.isListEmpty(tagList)) {
                // The elements are read as CodeQtyPair, so PeimaBasicItem must be assignable to it
                // for this loop to compile.
                for (CodeQtyPair pair : tagList) {
                    inputItem.tags.add(pair.toStringIdTag());
                }
            }
        }
        // Starts empty, so buildDetailParts gives the type 8 section until rows are added.
        inputItem.exciItems = new ArrayList<>();
        inputItem.enabled=true;
        inputItem.selected=false;
        return inputItem;
    }

    public String getDisplayName() {
        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sections come in a fixed order: 1, then 2 only when tags is non-empty, then 3, 6 and 7, then
     * either 8 alone or 9 followed by one 10 per ExciItem. With no tags and two rows, that gives
     * 1,3,6,7,9,10,10; with tags and no rows, 1,2,3,6,7,8.
     */
    public ArrayList<MultiItemEntity> buildDetailParts() {
        ArrayList<MultiItemEntity> detailParts = new ArrayList<>();
        detailParts.add(new DetailPart(1, this));
        if (!DataUtil.isListEmpty(tags)) {
            detailParts.add(new DetailPart(2, this));
        }
        detailParts.add(new DetailPart(3, this));
        // Type 6 wraps productionDetail and type 10 wraps a single row; every other section wraps
        // this item.
        detailParts.add(new DetailPart(6, productionDetail));
        detailParts.add(new DetailPart(7, this));
        if (DataUtil.isListEmpty(exciItems)) {
            detailParts.add(new DetailPart(8, this));
        } else {
            detailParts.add(new DetailPart(9, this));
            for (ExciItem item : exciItems) {
                detailParts.add(new DetailPart(10, item));
            }
        }
        return detailParts;
    }

    /**
     * A LinkedHashMap keeps insertion order, so parameters come out in the order they are put
     * here. Most String fields become "" when null, and numeric fields go through String.valueOf.
     */
    public HashMap toSubmitMap() {
        HashMap paramMap = new LinkedHashMap();
        StringBuffer prots = new StringBuffer();
        // For each tag, its idString, a separator and its name are written. A second separator
        // goes between tags but not after the last one, so three tags give two between-tag
        // separators.
        if (!DataUtil.isListEmpty(tags)) {
            for (int i=0;i<tags.size();i++) {
                StringIdTag tg=tags.get(i);
                prots.append(tg.idString).append(StringFogRuntime.b(new byte[]{})).append(tg.name);
                if(i!=tags.size()-1){
                    prots.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.clientGuid == null ? "" : productionDetail.clientGuid);
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(productionDetail.qty));
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(productionDetail.bigClassId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(productionDetail.subClassId));
        // getCleanStyleNo is called twice: once for the null test and once for the value.
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.getCleanStyleNo() == null ? "" : productionDetail.getCleanStyleNo());
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.deliveryDate == null ? "" : productionDetail.deliveryDate);
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.issuedDate == null ? "" : productionDetail.issuedDate);
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.orderNo == null ? "" : productionDetail.orderNo);
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.modelNo == null ? "" : productionDetail.modelNo);
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.lineColor == null ? "" : productionDetail.lineColor);
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.imageGuid == null ? "" : productionDetail.imageGuid);
        // The value here is a fixed runtime string, not a field.
        paramMap.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.cloth == null ? "" : productionDetail.cloth);
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.other == null ? "" : productionDetail.other);
        paramMap.put(StringFogRuntime.b(new byte[]{}), prots.toString());
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(productionDetail.firstFlag));

        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.fabricNo == null ? "" : productionDetail.fabricNo);
        paramMap.put(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyName(productionDetail.orderImageList));
        paramMap.put(StringFogRuntime.b(new byte[]{}), productionDetail.patternNo == null ? "" : productionDetail.patternNo);
        // The value is picked by whether fabricInput is set. When it is null, the four fabric
        // entries below become "".
        paramMap.put(StringFogRuntime.b(new byte[]{}), fabricInput == null ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        paramMap.put(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.fabricFactoryId);
        paramMap.put(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.fabricNoId);
        // Concatenating with "" turns the numeric amount and price into strings.
        paramMap.put(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.inputFabricNum + "");
        paramMap.put(StringFogRuntime.b(new byte[]{}), fabricInput == null ? "" : fabricInput.price + "");
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(productionDetail.colorId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(productionDetail.id));
        paramMap.put(StringFogRuntime.b(new byte[]{}), ExciItem.encodedSubmitInfo(exciItems));
        // The value reports the current selection state, which toggleSelected can change.
        paramMap.put(StringFogRuntime.b(new byte[]{}), selected ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));

        // The last two keys are always sent with empty values.
        paramMap.put(StringFogRuntime.b(new byte[]{}), "");
        paramMap.put(StringFogRuntime.b(new byte[]{}), "");
        return paramMap;
    }

    public void toggleSelected() {
        selected = !selected;
    }
}
