/*
 * Registers the destinations of ARouter's "picker" route group. Each route path is put into the
 * shared atlas map with a RouteMeta naming the activity to start, the path, the group and a table
 * of extra names with type codes. ARouter calls loadInto when a path in this group is first
 * needed, and navigation then looks paths up in that atlas by exact string. Most routes are list
 * or tag pickers, with "alter" sub-routes for add and edit pages and "peima" configuration and
 * preview pages. Several routes share near-identical parameter tables, so a change to one set
 * often has to be repeated in the matching entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltalia.cloth.ui.home.fabricmanagement.subpage.FabricNoPicker;
import com.weltalia.cloth.ui.home.fabricmanagement.subpage.FabricTaskNoPicker;
import com.weltalia.cloth.ui.home.peima.PeimaConfig;
import com.weltalia.cloth.ui.home.peima.PeimaConfigMaster;
import com.weltalia.cloth.ui.home.peima.PeimaConfigMasterForFinishedProduct;
import com.weltalia.cloth.ui.home.peima.PeimaPreview;
import com.weltalia.cloth.ui.home.peima.PeimaSizeConfig;
import com.weltalia.cloth.ui.picker.ChooseClientPage;
import com.weltalia.cloth.ui.picker.ChooseClientPageHorizontal;
import com.weltalia.cloth.ui.picker.ClassTagPicker;
import com.weltalia.cloth.ui.picker.ClassfiedStringIdTagPicker;
import com.weltalia.cloth.ui.picker.ExcipientClassPicker;
import com.weltalia.cloth.ui.picker.ExcipientSpecPicker;
import com.weltalia.cloth.ui.picker.FabricNoPowerPicker;
import com.weltalia.cloth.ui.picker.FlowSewFactoryGroupsPicker;
import com.weltalia.cloth.ui.picker.FlowSewFactorySinglePicker;
import com.weltalia.cloth.ui.picker.FlowTemplatePicker;
import com.weltalia.cloth.ui.picker.HorizontalStringIdTagPicker;
import com.weltalia.cloth.ui.picker.IdTagPicker;
import com.weltalia.cloth.ui.picker.PeimaSizePreview;
import com.weltalia.cloth.ui.picker.StringIdTagPicker;
import com.weltalia.cloth.ui.picker.subpage.ExcipientClassAlter;
import com.weltalia.cloth.ui.picker.subpage.ExcipientSpecsAlter;
import com.weltalia.cloth.ui.picker.subpage.FabricNoItemAlter;
import com.weltalia.cloth.ui.picker.subpage.FabricStringIdTagAlter;
import com.weltalia.cloth.ui.picker.subpage.FlowSewFactoryGroupAlter;
import com.weltalia.cloth.ui.picker.subpage.SimpleStringIdTagAlter;

import java.util.Map;

/**
 * Implements IRouteGroup so ARouter can instantiate it and call loadInto. Every entry uses group
 * "picker", which is also the first path segment of each route; ARouter derives a route's default
 * group from that segment.
 */
public class ARouter$$Group$$picker implements IRouteGroup {
  /**
   * Fills atlas in place and returns nothing, with no checks. Under Map.put, a path already
   * present is replaced, so the last entry for a given path wins. Entries are ordered by path, but
   * the order has no effect on lookup.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the path come the group and a map from extra name to ARouter's type code: 0 boolean, 3
    // int, 8 String, 11 object. Then come priority -1 and extras Integer.MIN_VALUE, the library's
    // annotation defaults. For example, when values arrive as URI query text, gridCol=4 becomes
    // the int 4, while sIds stays a String.
    atlas.put("/picker/class", RouteMeta.build(RouteType.ACTIVITY, ClassTagPicker.class, "/picker/class", "picker", new java.util.HashMap<String, Integer>(){{put("sIds", 8); put("enableCRUD", 0); put("showChooseBigClass", 0); put("showManageBtn", 0); put("namePrePage", 8); put("sIdsBlocked", 8); put("hintSearchBar", 8); put("hint", 8); put("name", 8); put("gridCol", 3); put("title", 8); put("showSearchBar", 0); }}, -1, Integer.MIN_VALUE));
    // Same tag-picker shape as the class route, but with multiChoose and an object-typed sizes. It
    // drops the CRUD, search-bar and blocked-id options, so those extras get no type for this
    // destination.
    atlas.put("/picker/classfiedstringidtag", RouteMeta.build(RouteType.ACTIVITY, ClassfiedStringIdTagPicker.class, "/picker/classfiedstringidtag", "picker", new java.util.HashMap<String, Integer>(){{put("sIds", 8); put("sizes", 11); put("namePrePage", 8); put("multiChoose", 0); put("name", 8); put("gridCol", 3); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // Client picker: clients is object-typed, while clientGuid and method are strings.
    // autoLoadCache, showAddButton and multiChoose are booleans.
    atlas.put("/picker/client", RouteMeta.build(RouteType.ACTIVITY, ChooseClientPage.class, "/picker/client", "picker", new java.util.HashMap<String, Integer>(){{put("clients", 11); put("clientGuid", 8); put("method", 8); put("namePrePage", 8); put("showAddButton", 0); put("hintSearchBar", 8); put("multiChoose", 0); put("name", 8); put("title", 8); put("autoLoadCache", 0); put("showSearchBar", 0); }}, -1, Integer.MIN_VALUE));
    // The parameter table matches /picker/client key for key, so both client pickers accept the
    // same extras; keep the two in step when one changes.
    atlas.put("/picker/client/horizontal", RouteMeta.build(RouteType.ACTIVITY, ChooseClientPageHorizontal.class, "/picker/client/horizontal", "picker", new java.util.HashMap<String, Integer>(){{put("clients", 11); put("clientGuid", 8); put("method", 8); put("namePrePage", 8); put("showAddButton", 0); put("hintSearchBar", 8); put("multiChoose", 0); put("name", 8); put("title", 8); put("autoLoadCache", 0); put("showSearchBar", 0); }}, -1, Integer.MIN_VALUE));
    // Largest parameter set, also used by /picker/excipientspec. Besides the display options it
    // carries the add, update and delete method names, the paramNameForId/paramNameForName and
    // valueForId/valueForName pairs, and queryOptions and cacheRequestUrl as strings. It also has
    // booleans such as notUseCacheRequest and queryWithParamId.
    atlas.put("/picker/excipientclass", RouteMeta.build(RouteType.ACTIVITY, ExcipientClassPicker.class, "/picker/excipientclass", "picker", new java.util.HashMap<String, Integer>(){{put("notneedAutoAesHandle", 0); put("namePrePage", 8); put("queryWithParamId", 0); put("title", 8); put("showSearchBar", 0); put("deleteMethod", 8); put("enableCRUD", 0); put("showCheckBox", 0); put("sizes", 11); put("notUseCacheRequest", 0); put("hintSearchBar", 8); put("autoSyncIdAndName", 0); put("paramNameForName", 8); put("showCancelSureBtnWhenSingleClick", 0); put("addMethod", 8); put("defaultInitParam", 8); put("sIdsBlocked", 8); put("queryOptions", 8); put("updateMethod", 8); put("valueForName", 8); put("sIds", 8); put("queryWithParamName", 0); put("hint", 8); put("multiChoose", 0); put("name", 8); put("gridCol", 3); put("valueForId", 8); put("paramNameForId", 8); put("cacheRequestUrl", 8); }}, -1, Integer.MIN_VALUE));
    // Alter pages take basicDataModel as an object, the only non-string extra here. They also take
    // addDesc/updateDesc and the same method and parameter-name strings as their picker, including
    // paramNameForName1.
    atlas.put("/picker/excipientclass/alter", RouteMeta.build(RouteType.ACTIVITY, ExcipientClassAlter.class, "/picker/excipientclass/alter", "picker", new java.util.HashMap<String, Integer>(){{put("addDesc", 8); put("defaultInitParam", 8); put("namePrePage", 8); put("basicDataModel", 11); put("queryOptions", 8); put("paramNameForName1", 8); put("name", 8); put("paramNameForName", 8); put("paramNameForId", 8); put("updateDesc", 8); put("addMethod", 8); put("updateMethod", 8); }}, -1, Integer.MIN_VALUE));
    // Same keys and type codes as /picker/excipientclass; only the destination class and the path
    // differ.
    atlas.put("/picker/excipientspec", RouteMeta.build(RouteType.ACTIVITY, ExcipientSpecPicker.class, "/picker/excipientspec", "picker", new java.util.HashMap<String, Integer>(){{put("notneedAutoAesHandle", 0); put("namePrePage", 8); put("queryWithParamId", 0); put("title", 8); put("showSearchBar", 0); put("deleteMethod", 8); put("enableCRUD", 0); put("showCheckBox", 0); put("sizes", 11); put("notUseCacheRequest", 0); put("hintSearchBar", 8); put("autoSyncIdAndName", 0); put("paramNameForName", 8); put("showCancelSureBtnWhenSingleClick", 0); put("addMethod", 8); put("defaultInitParam", 8); put("sIdsBlocked", 8); put("queryOptions", 8); put("updateMethod", 8); put("valueForName", 8); put("sIds", 8); put("queryWithParamName", 0); put("hint", 8); put("multiChoose", 0); put("name", 8); put("gridCol", 3); put("valueForId", 8); put("paramNameForId", 8); put("cacheRequestUrl", 8); }}, -1, Integer.MIN_VALUE));
    // The path uses the plural "excipientspecs", while its picker is "/picker/excipientspec".
    // Lookups are exact string matches, so callers must use this spelling. Its table matches
    // /picker/excipientclass/alter.
    atlas.put("/picker/excipientspecs/alter", RouteMeta.build(RouteType.ACTIVITY, ExcipientSpecsAlter.class, "/picker/excipientspecs/alter", "picker", new java.util.HashMap<String, Integer>(){{put("addDesc", 8); put("defaultInitParam", 8); put("namePrePage", 8); put("basicDataModel", 11); put("queryOptions", 8); put("paramNameForName1", 8); put("name", 8); put("paramNameForName", 8); put("paramNameForId", 8); put("updateDesc", 8); put("addMethod", 8); put("updateMethod", 8); }}, -1, Integer.MIN_VALUE));
    // Fabric number picker with a smaller set than the generic pickers. It has paramNameForName1
    // and the CRUD method names, but no multiChoose, showCheckBox or queryOptions.
    atlas.put("/picker/fabricno", RouteMeta.build(RouteType.ACTIVITY, FabricNoPicker.class, "/picker/fabricno", "picker", new java.util.HashMap<String, Integer>(){{put("notneedAutoAesHandle", 0); put("namePrePage", 8); put("paramNameForName1", 8); put("title", 8); put("showSearchBar", 0); put("updateMethod", 8); put("deleteMethod", 8); put("sIds", 8); put("enableCRUD", 0); put("sizes", 11); put("hintSearchBar", 8); put("hint", 8); put("name", 8); put("gridCol", 3); put("paramNameForName", 8); put("paramNameForId", 8); put("cacheRequestUrl", 8); put("addMethod", 8); }}, -1, Integer.MIN_VALUE));
    // Its table is the excipient alter set without defaultInitParam and queryOptions.
    atlas.put("/picker/fabricno/alter", RouteMeta.build(RouteType.ACTIVITY, FabricStringIdTagAlter.class, "/picker/fabricno/alter", "picker", new java.util.HashMap<String, Integer>(){{put("addDesc", 8); put("namePrePage", 8); put("basicDataModel", 11); put("paramNameForName1", 8); put("name", 8); put("paramNameForName", 8); put("paramNameForId", 8); put("updateDesc", 8); put("addMethod", 8); put("updateMethod", 8); }}, -1, Integer.MIN_VALUE));
    // Task-number picker taking styleNo and method as strings, with sizes object-typed.
    atlas.put("/picker/fabrictaskno", RouteMeta.build(RouteType.ACTIVITY, FabricTaskNoPicker.class, "/picker/fabrictaskno", "picker", new java.util.HashMap<String, Integer>(){{put("method", 8); put("sizes", 11); put("namePrePage", 8); put("hintSearchBar", 8); put("hint", 8); put("styleNo", 8); put("name", 8); put("title", 8); put("showSearchBar", 0); }}, -1, Integer.MIN_VALUE));
    // sewSpecType is an int, and multiChoose, enableGroupPart and disableFactoryPart are booleans.
    // Group and factory selections arrive as strings (sIds, sGroupsIds, workShopNameSelected), and
    // danList arrives as an object.
    atlas.put("/picker/flowsewfactory", RouteMeta.build(RouteType.ACTIVITY, FlowSewFactoryGroupsPicker.class, "/picker/flowsewfactory", "picker", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("queryWithParamId", 0); put("workShopNameSelected", 8); put("danList", 11); put("disableFactoryPart", 0); put("sGroupsIds", 8); put("enableGroupPart", 0); put("title", 8); put("sewSpecType", 3); put("sIds", 8); put("enableCRUD", 0); put("autoSelectWorkShop", 0); put("queryWithParamName", 0); put("notUseCacheRequest", 0); put("multiChoose", 0); put("name", 8); put("gridCol", 3); }}, -1, Integer.MIN_VALUE));
    // Minimal alter route: only the two page names and a basicDataModel object.
    atlas.put("/picker/flowsewfactory/alter", RouteMeta.build(RouteType.ACTIVITY, FlowSewFactoryGroupAlter.class, "/picker/flowsewfactory/alter", "picker", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("basicDataModel", 11); put("name", 8); }}, -1, Integer.MIN_VALUE));
    // Single-choice counterpart of /picker/flowsewfactory. It keeps sIds, sGroupsIds,
    // workShopNameSelected and the int sewSpecType, but has no multiChoose or CRUD flags.
    atlas.put("/picker/flowsewfactory/single", RouteMeta.build(RouteType.ACTIVITY, FlowSewFactorySinglePicker.class, "/picker/flowsewfactory/single", "picker", new java.util.HashMap<String, Integer>(){{put("sIds", 8); put("namePrePage", 8); put("workShopNameSelected", 8); put("name", 8); put("sGroupsIds", 8); put("gridCol", 3); put("title", 8); put("sewSpecType", 3); }}, -1, Integer.MIN_VALUE));
    // factoryId and deptCode are typed as strings, so a URI value for them is kept as text rather
    // than converted to a number.
    atlas.put("/picker/flowtemplate", RouteMeta.build(RouteType.ACTIVITY, FlowTemplatePicker.class, "/picker/flowtemplate", "picker", new java.util.HashMap<String, Integer>(){{put("sIds", 8); put("tagFlowString", 8); put("notShowSureToChange", 0); put("namePrePage", 8); put("factoryId", 8); put("hint", 8); put("name", 8); put("deptCode", 8); }}, -1, Integer.MIN_VALUE));
    // sId is typed int while sIds is a String. A URI value sId=12 becomes the integer 12, but
    // sIds=12 stays the text "12".
    atlas.put("/picker/idtag", RouteMeta.build(RouteType.ACTIVITY, IdTagPicker.class, "/picker/idtag", "picker", new java.util.HashMap<String, Integer>(){{put("sIds", 8); put("notneedAutoAesHandle", 0); put("sizes", 11); put("namePrePage", 8); put("hint", 8); put("multiChoose", 0); put("name", 8); put("gridCol", 3); put("title", 8); put("cacheRequestUrl", 8); put("sId", 3); }}, -1, Integer.MIN_VALUE));
    // inputSize and allSize are strings, while inputSizeList is object-typed. The three peima
    // configuration routes that follow also take inputSizeList.
    atlas.put("/picker/peima", RouteMeta.build(RouteType.ACTIVITY, PeimaConfig.class, "/picker/peima", "picker", new java.util.HashMap<String, Integer>(){{put("allSize", 8); put("namePrePage", 8); put("inputSize", 8); put("hint", 8); put("name", 8); put("inputSizeList", 11); }}, -1, Integer.MIN_VALUE));
    // Adds client context as strings (clientGuid, clientName) and an object-typed
    // splitRecordsProvider. disableUseClientDefaultConfig is a boolean.
    atlas.put("/picker/peima/master", RouteMeta.build(RouteType.ACTIVITY, PeimaConfigMaster.class, "/picker/peima/master", "picker", new java.util.HashMap<String, Integer>(){{put("disableUseClientDefaultConfig", 0); put("clientGuid", 8); put("clientName", 8); put("splitRecordsProvider", 11); put("namePrePage", 8); put("name", 8); put("inputSizeList", 11); }}, -1, Integer.MIN_VALUE));
    // The path segment enableotherlist differs from the destination name. Navigation depends only
    // on the path string, so renaming the class leaves callers unaffected.
    atlas.put("/picker/peima/master/enableotherlist", RouteMeta.build(RouteType.ACTIVITY, PeimaConfigMasterForFinishedProduct.class, "/picker/peima/master/enableotherlist", "picker", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("inputSize", 8); put("name", 8); put("inputSizeList", 11); }}, -1, Integer.MIN_VALUE));
    // showCut and showPack are booleans, and sizeIn is object-typed.
    atlas.put("/picker/peima/preview", RouteMeta.build(RouteType.ACTIVITY, PeimaPreview.class, "/picker/peima/preview", "picker", new java.util.HashMap<String, Integer>(){{put("showCut", 0); put("namePrePage", 8); put("name", 8); put("sizeIn", 11); put("title", 8); put("showPack", 0); }}, -1, Integer.MIN_VALUE));
    // Only inputSize is typed beyond the two page-name strings.
    atlas.put("/picker/peima/sizepicker", RouteMeta.build(RouteType.ACTIVITY, PeimaSizeConfig.class, "/picker/peima/sizepicker", "picker", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("inputSize", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
    // Shares most keys with /picker/stringidtag below. It adds fabricFactoryParams and
    // queryOptions and leaves out multiChoose, so a multiChoose query value reaches this page
    // untyped.
    atlas.put("/picker/pfabricno", RouteMeta.build(RouteType.ACTIVITY, FabricNoPowerPicker.class, "/picker/pfabricno", "picker", new java.util.HashMap<String, Integer>(){{put("notneedAutoAesHandle", 0); put("namePrePage", 8); put("queryWithParamId", 0); put("title", 8); put("showSearchBar", 0); put("deleteMethod", 8); put("enableCRUD", 0); put("showCheckBox", 0); put("fabricFactoryParams", 8); put("sizes", 11); put("notUseCacheRequest", 0); put("hintSearchBar", 8); put("autoSyncIdAndName", 0); put("paramNameForName", 8); put("showCancelSureBtnWhenSingleClick", 0); put("addMethod", 8); put("sIdsBlocked", 8); put("queryOptions", 8); put("updateMethod", 8); put("valueForName", 8); put("sIds", 8); put("queryWithParamName", 0); put("hint", 8); put("name", 8); put("gridCol", 3); put("valueForId", 8); put("paramNameForId", 8); put("cacheRequestUrl", 8); put("traceSid", 8); }}, -1, Integer.MIN_VALUE));
    // fabricFactoryParams is passed as a string alongside the usual alter keys, which here include
    // queryOptions and paramNameForName1.
    atlas.put("/picker/pfabricno/alter", RouteMeta.build(RouteType.ACTIVITY, FabricNoItemAlter.class, "/picker/pfabricno/alter", "picker", new java.util.HashMap<String, Integer>(){{put("addDesc", 8); put("fabricFactoryParams", 8); put("namePrePage", 8); put("basicDataModel", 11); put("queryOptions", 8); put("paramNameForName1", 8); put("name", 8); put("paramNameForName", 8); put("paramNameForId", 8); put("updateDesc", 8); put("addMethod", 8); put("updateMethod", 8); }}, -1, Integer.MIN_VALUE));
    // Generic string-id tag picker. Its key set is the excipient one without defaultInitParam and
    // queryOptions, but with the string traceSid.
    atlas.put("/picker/stringidtag", RouteMeta.build(RouteType.ACTIVITY, StringIdTagPicker.class, "/picker/stringidtag", "picker", new java.util.HashMap<String, Integer>(){{put("notneedAutoAesHandle", 0); put("namePrePage", 8); put("queryWithParamId", 0); put("title", 8); put("showSearchBar", 0); put("deleteMethod", 8); put("enableCRUD", 0); put("showCheckBox", 0); put("sizes", 11); put("notUseCacheRequest", 0); put("hintSearchBar", 8); put("autoSyncIdAndName", 0); put("paramNameForName", 8); put("showCancelSureBtnWhenSingleClick", 0); put("addMethod", 8); put("sIdsBlocked", 8); put("updateMethod", 8); put("valueForName", 8); put("sIds", 8); put("queryWithParamName", 0); put("hint", 8); put("multiChoose", 0); put("name", 8); put("gridCol", 3); put("valueForId", 8); put("paramNameForId", 8); put("cacheRequestUrl", 8); put("traceSid", 8); }}, -1, Integer.MIN_VALUE));
    // Plain alter page with no paramNameForName1, queryOptions or defaultInitParam. It takes only
    // the add/update descriptions, the method names and the id/name parameter names.
    atlas.put("/picker/stringidtag/alter", RouteMeta.build(RouteType.ACTIVITY, SimpleStringIdTagAlter.class, "/picker/stringidtag/alter", "picker", new java.util.HashMap<String, Integer>(){{put("addDesc", 8); put("namePrePage", 8); put("basicDataModel", 11); put("name", 8); put("paramNameForName", 8); put("paramNameForId", 8); put("updateDesc", 8); put("addMethod", 8); put("updateMethod", 8); }}, -1, Integer.MIN_VALUE));
    // Same parameter table as /picker/stringidtag; only the destination activity differs.
    atlas.put("/picker/stringidtag/horizontal", RouteMeta.build(RouteType.ACTIVITY, HorizontalStringIdTagPicker.class, "/picker/stringidtag/horizontal", "picker", new java.util.HashMap<String, Integer>(){{put("notneedAutoAesHandle", 0); put("namePrePage", 8); put("queryWithParamId", 0); put("title", 8); put("showSearchBar", 0); put("deleteMethod", 8); put("enableCRUD", 0); put("showCheckBox", 0); put("sizes", 11); put("notUseCacheRequest", 0); put("hintSearchBar", 8); put("autoSyncIdAndName", 0); put("paramNameForName", 8); put("showCancelSureBtnWhenSingleClick", 0); put("addMethod", 8); put("sIdsBlocked", 8); put("updateMethod", 8); put("valueForName", 8); put("sIds", 8); put("queryWithParamName", 0); put("hint", 8); put("multiChoose", 0); put("name", 8); put("gridCol", 3); put("valueForId", 8); put("paramNameForId", 8); put("cacheRequestUrl", 8); put("traceSid", 8); }}, -1, Integer.MIN_VALUE));
    // Registered under the stringidtag prefix although it opens PeimaSizePreview, and callers must
    // use exactly this path spelling, "peimasizepreivew". autoSetAllowOperate is a boolean.
    atlas.put("/picker/stringidtag/peimasizepreivew", RouteMeta.build(RouteType.ACTIVITY, PeimaSizePreview.class, "/picker/stringidtag/peimasizepreivew", "picker", new java.util.HashMap<String, Integer>(){{put("sIds", 8); put("autoSetAllowOperate", 0); put("sizes", 11); put("namePrePage", 8); put("hint", 8); put("name", 8); put("gridCol", 3); put("title", 8); }}, -1, Integer.MIN_VALUE));
  }
}
