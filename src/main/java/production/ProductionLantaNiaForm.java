/*
 * Form state for one production order that feeds a multi-item detail list and produces string
 * parameters for submission. fromClientModel fills detail from the first client order and tags
 * from the first match's items. buildDetailParts turns the form into typed parts for the list.
 * buildSubmitParams flattens detail, tags, fabricInput, exciItems and the checked flag into one
 * ordered map, where checked, flipped by toggleChecked, decides a single submitted value.
 */
package production;

import com.weltalia.cloth.util.DataUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductionLantaNiaForm {

    public boolean clientOrigin;
    public ProductionLantaNiaModel detail;
    public List<StringIdTag> tags;
    /**
     * 用布
     */
    public FabricInput fabricInput;
    /**
     * 其它事项
     */
    public ArrayList<ExciItem> exciItems;
    public boolean active;
    public boolean checked;

    /**
     * The first clientOrder entry, or null when isListEmpty reports the list empty, is handed to
     * syncDataFromClientCreateTaskModel; clientProductionDanModel itself is dereferenced, so it
     * must not be null.
     */
    public static ProductionLantaNiaForm fromClientModel(ClientProductionDanModel clientProductionDanModel, boolean clientOrigin) {
        ProductionLantaNiaForm x = new ProductionLantaNiaForm();

        ClientProductionLantaNiaModel cpdm = null;

        if (!DataUtil.isListEmpty(clientProductionDanModel.clientOrder)) {
            cpdm = clientProductionDanModel.clientOrder.get(0);
        }

        x.detail = new ProductionLantaNiaModel();
        x.clientOrigin = clientOrigin;
        x.tags = new ArrayList<>();
        x.detail.syncDataFromClientCreateTaskModel(cpdm);
        // 唛头
        if (!DataUtil.isListEmpty(clientProductionDanModel.clientOrderMatch)) {
            // Only the first clientOrderMatch entry is read, and each of its items becomes one
            // tag, in order.
            ArrayList<PeimaBasicItem> peimaList = clientProductionDanModel.clientOrderMatch.get(0).list;
            if (!DataUtil.isListEmpty(peimaList)) {
                for (PeimaBasicItem basicItem : peimaList) {
                    x.tags.add(basicItem.toStringIdTag());
                }
            }
        }

        // The list starts empty, so buildDetailParts shows a type 8 part until items are added.
        x.exciItems = new ArrayList<>();

        x.active = true;
        x.checked = false;

        return x;
    }

    public String getLabel() {
        return null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }

    /**
     * Parts come in a fixed order: 1, then 2 only when tags exist, then 3, 6 (carrying detail
     * instead of the form) and 7. After that comes either 8 when exciItems is empty, or 9 followed
     * by one type 10 part per item. For example, two tags and three items give
     * 1,2,3,6,7,9,10,10,10.
     */
    public ArrayList<MultiItemEntity> buildDetailParts() {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        result.add(new DetailPart(1, this));
        if (!DataUtil.isListEmpty(tags)) {
            result.add(new DetailPart(2, this));
        }
        result.add(new DetailPart(3, this));
        result.add(new DetailPart(6, detail));
        result.add(new DetailPart(7, this));
        if (DataUtil.isListEmpty(exciItems)) {
            result.add(new DetailPart(8, this));
        } else {
            result.add(new DetailPart(9, this));
            for (ExciItem exciItem : exciItems) {
                result.add(new DetailPart(10, exciItem));
            }
        }

        return result;
    }

    /**
     * Uses a LinkedHashMap so parameters keep insertion order. Null string fields become empty
     * strings, while numeric fields go through String.valueOf.
     */
    public HashMap buildSubmitParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Tags are joined as idString:name pairs separated by semicolons, with none after the
        // last. Tags (a,X) and (b,Y) give "a:X;b:Y", and no tags give an empty string.
        StringBuffer codeListBuff = new StringBuffer();
        if (!DataUtil.isListEmpty(tags)) {
            for (int i = 0; i < tags.size() ; i++) {
                StringIdTag tag = tags.get(i);
                codeListBuff.append(tag.idString).append(":").append(tag.name);
                if (i != tags.size() - 1) {
                    codeListBuff.append(";");
                }
            }
        }
        // 服装基础信息
        params.put("clientGuid", detail.clientGuid == null ? "" : detail.clientGuid);
        params.put("orderQty", String.valueOf(detail.qty));
        params.put("bigClassId", String.valueOf(detail.bigClassId));
        params.put("subClassId", String.valueOf(detail.subClassId));
        params.put("styleNo", detail.getCleanStyleNo() == null ? "" : detail.getCleanStyleNo());
        params.put("deliveryDate", detail.deliveryDate == null ? "" : detail.deliveryDate);
        params.put("issuedDate", detail.issuedDate == null ? "" : detail.issuedDate);
        params.put("orderNo", detail.orderNo == null ? "" : detail.orderNo);    // 合同号
        params.put("modelNo", detail.modelNo == null ? "" : detail.modelNo);
        params.put("lineColor", detail.lineColor == null ? "" : detail.lineColor);
        // 照片
        params.put("imageGuid", detail.imageGuid == null ? "" : detail.imageGuid);
        params.put("archives", "0");
        params.put("cloth", detail.cloth == null ? "" : detail.cloth); // 面料
        params.put("other", detail.other == null ? "" : detail.other); // 其它
        // 唛头
        params.put("codeList", codeListBuff.toString());
        // 首单标志
        params.put("firstFlag", String.valueOf(detail.firstFlag));
        params.put("fabricNo", detail.fabricNo == null ? "" : detail.fabricNo);
        params.put("oldImgs", OrderImage.encodedSubmitInfoOnlyName(detail.orderImageList));
        params.put("patternNo", detail.patternNo == null ? "" : detail.patternNo);

        // Without fabricInput, isCallFabric is 2 and the four fabric fields are empty. With it,
        // isCallFabric is 1 and the factory id, fabric id, amount and price are sent, with numbers
        // turned to text by string concatenation.
        params.put("isCallFabric", fabricInput == null ? "2" : "1");
        params.put("fabricFactoryId", fabricInput == null ? "" : fabricInput.fabricFactoryId);
        params.put("fabricId", fabricInput == null ? "" : fabricInput.fabricNoId);
        params.put("fabricNum", fabricInput == null ? "" : "" + fabricInput.inputFabricNum );
        params.put("price", fabricInput == null ? "" : "" + fabricInput.price);

        params.put("colorId", String.valueOf(detail.colorId));
        params.put("clientOrderId", String.valueOf(detail.id));

        params.put("param1", ExciItem.encodedSubmitInfo(exciItems));
        // param2 is 20 when the form is checked and 1 otherwise, and param3 and param4 are always
        // sent empty.
        params.put("param2", checked ? "20" : "1");
        params.put("param3", "");
        params.put("param4", "");
        // The cast holds because LinkedHashMap extends HashMap, and the insertion order is kept.
        return (HashMap) params;
    }
}
