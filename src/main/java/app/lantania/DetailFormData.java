/*
 * Holds the state of an order detail form and converts it for display and submission. The state is
 * the first client order of a production model, a list of code tags and an add/edit flag.
 * fromModel builds it from a ClientProductionDanModel, and validate checks the required fields.
 * The two build methods produce ordered DetailPart sections for a multi-type list, and toSubmitMap
 * flattens the form into request parameters. validate, buildShortParts and toSubmitMap read detail
 * without a null check, so they expect fromModel to have found a client order.
 */
package app.lantania;

import com.weltalia.cloth.util.DataUtil;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class DetailFormData {
  public boolean addMode;
  public List<StringIdTag> codeTags;
  public ClientProductionLantaNiaModel detail;
  
  public static DetailFormData fromModel(ClientProductionDanModel model, boolean addMode) {
    DetailFormData data = new DetailFormData();
    // Only the first client order is used; an absent or empty list leaves detail null.
    data.detail = DataUtil.isListEmpty(model.clientOrder) ?
        null :
        model.clientOrder.get(0);
    data.addMode = addMode;
    data.codeTags = new ArrayList<>();
    if (!DataUtil.isListEmpty(model.clientOrderMatch)) {
      // Tags come only from the first match entry's list; any later entries are ignored.
      ArrayList<PeimaBasicItem> items = model.clientOrderMatch.get(0).list;
      if (!DataUtil.isListEmpty(items)) {
        for (CodeQtyPair peima : items) {
          data.codeTags.add(peima.toStringIdTag());
        }
      }
    }
    // Ensures a non-null image list and a random image GUID, so toSubmitMap has an imageGuid to
    // send when the record is new.
    if (data.detail != null) {
      if (data.detail.imgs == null) {
        data.detail.imgs = new ArrayList<>();
      }
      if (TextUtils.isEmpty(data.detail.imageGuid)) {
        data.detail.imageGuid = UUID.randomUUID().toString();
      }
    }
    return data;
  }
  
  /**
   * @return null即代表校验成功
   */
  public String validate() {
    // Checks run in this order and return the first failure's message, so one problem is reported
    // at a time; a bigClassId of 0 counts as not chosen.
    if (detail.clientGuid == null) {
      return "请选择客户";
    }
    if (detail.bigClassId == 0) {
      return "请选择类别";
    }
    if (detail.styleNo == null) {
      return "请选择款号";
    }
    if (DataUtil.isListEmpty(codeTags)) {
      return "请选择配码";
    }
    return null;//no-error
  }
  
  /**
   * 顺序编排
   */
  public ArrayList<MultiItemEntity> buildFullParts() {
    // Part 2 (code tags) is added only when tags exist, so a form without tags gets parts 1, 3, 4,
    // 6 and 7 in that order.
    ArrayList<MultiItemEntity> parts = new ArrayList<>();
    parts.add(new DetailPart(1, this));
    if (!DataUtil.isListEmpty(codeTags)) {
      parts.add(new DetailPart(2, this));
    }
    parts.add(new DetailPart(3, detail));
    parts.add(new DetailPart(4, detail));
    parts.add(new DetailPart(6, detail));
    parts.add(new DetailPart(7, this));
    return parts;
  }
  
  public ArrayList<MultiItemEntity> buildShortParts() {
    // Unlike the full list, part 2 is always added here, while part 6 appears only when detail has
    // images.
    ArrayList<MultiItemEntity> parts = new ArrayList<>();
    parts.add(new DetailPart(1, this));
    parts.add(new DetailPart(2, this));
    parts.add(new DetailPart(4, detail));
    if (!DataUtil.isListEmpty(detail.imgs)) {
      parts.add(new DetailPart(6, detail));
    }
    return parts;
  }
  
  public HashMap toSubmitMap() {
    // LinkedHashMap keeps insertion order, so iterating the map yields the parameters in the order
    // they are put below.
    HashMap params = new LinkedHashMap();
    // New records send imageGuid and existing ones send id; a single call never puts both.
    if (detail.newAdd()) {
      params.put("imageGuid", detail.imageGuid);
    } else {
      params.put("id", String.valueOf(detail.id));
    }
    // codeList is built as id:name pairs joined by ';', e.g. tags (1, S) and (2, M) give
    // "1:S;2:M"; no tags give an empty string.
    StringBuffer sb = new StringBuffer();
    if (!DataUtil.isListEmpty(codeTags)) {
      for (int i = 0; i < codeTags.size(); i++) {
        StringIdTag tag = codeTags.get(i);
        sb.append(tag.idString)
            .append(":")
            .append(tag.name);
        if (i != codeTags.size() - 1) {
          sb.append(";");
        }
      }
    }
    // Null string fields are sent as empty strings, so each of these keys is always present.
    params.put("clientGuid", detail.clientGuid == null ? "" : detail.clientGuid);
    params.put("orderQty", String.valueOf(detail.qty));
    params.put("bigClassId", String.valueOf(detail.bigClassId));
    params.put("subClassId", String.valueOf(detail.subClassId));
    params.put("styleNo", detail.styleNo == null ? "" : detail.styleNo);
    params.put("deliveryDate", detail.deliveryDate == null ? "" : detail.deliveryDate);
    params.put("other", detail.other == null ? "" : detail.other);
    params.put("issuedDate", detail.issuedDate == null ? "" : detail.issuedDate);
    params.put("codeList", sb.toString());
    params.put("colorId", detail.colorId == 0 ? String.valueOf(0) : String.valueOf(detail.colorId));
    // A null warn-day setting is sent as an empty string.
    params.put("warnDaySet", detail.toWarnDaySet() != null ?
        detail.toWarnDaySet().encodedSubmitInfo() :
        "");
    return params;
  }
}
