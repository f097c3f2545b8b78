/*
 * Shows a grid of ExcipientSpecItem entries as a routed picker activity and returns the chosen
 * entry to the caller as intent extras. Fields injected from the launch intent configure
 * everything. initData finds the layout and makes sure sizes is non-null. bindViews then builds
 * the title bar, optional hint and search box, one of three adapters over sizes, and the bottom
 * buttons, and finally calls loadCacheData. loadCacheData fetches entries from cacheRequestUrl,
 * drops blocked ids, marks preselected ids and appends the rest to sizes. Results are packed by
 * putItemExtras. With enableCRUD, adding or long-press editing opens an editor route whose
 * successful result (request codes 11 and 12) is handed straight back to the caller.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ExcipientSpecItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 辅料规格选择器
 * 显示字段从 ExcipientSpecItem 的 getString() 获取
 */
@Route(path = "/picker/excipientspec")
public class ExcipientSpecPicker extends ArouterActivity {
    /**
     * When true, the last argument passed to RanRequestMaster.requestWithCacheOption becomes
     * false.
     */
    @Autowired
    public boolean notUseCacheRequest;
    /**
     * JSON of extra query parameters; it is merged into the request body and appended to the cache
     * key.
     */
    @Autowired
    public String queryOptions;
    /**
     * Not used by this screen itself; it is only forwarded to the editor route.
     */
    @Autowired
    public String updateMethod;
    /**
     * When true, every item loaded from the server has autoSyncNameToId called on it before it is
     * added to sizes.
     */
    @Autowired
    public boolean autoSyncIdAndName;
    /**
     * When non-empty, shown as a light gray text block between the title and the list.
     */
    @Autowired
    public String hint;
    /**
     * Used as the request method for the long-press delete and also forwarded to the editor.
     */
    @Autowired
    public String deleteMethod;
    /**
     * Chooses RequestInfo.createEmpty when true and createWithHeaders when false.
     */
    @Autowired
    public boolean notneedAutoAesHandle;
    /**
     * Sent under paramNameForId when queryWithParamId is set; null or empty is sent as an empty
     * string.
     */
    @Autowired
    public String valueForId;
    /**
     * Only forwarded to the editor route.
     */
    @Autowired
    public String defaultInitParam;
    /**
     * True gives a title bar with an add action and enables the long-press edit/delete menu; false
     * gives plain title text and ignores long presses.
     */
    @Autowired
    public boolean enableCRUD;
    /**
     * Column count of the grid; 0 is replaced by 3 in bindViews.
     */
    @Autowired
    public int gridCol;
    /**
     * Also controls whether valueForId becomes part of the cache key.
     */
    @Autowired
    public boolean queryWithParamId;
    /**
     * Backing list shared by the adapter and the result builders. It is changed in place (clear,
     * addAll, remove), so the adapter sees every change after notifyDataSetChanged.
     */
    @Autowired
    public List<ExcipientSpecItem> sizes;
    /**
     * Items whose idString is found in this string are removed both from the passed-in list and
     * from loaded lists.
     */
    @Autowired
    public String sIdsBlocked;
    /**
     * Only consulted in multiChoose mode, where it picks the checkbox layout over the plain text
     * layout.
     */
    @Autowired
    public boolean showCheckBox;
    /**
     * Selects between the two multi-choice grid adapters and the single-choice title adapter, and
     * changes how the title bar's back action behaves.
     */
    @Autowired
    public boolean multiChoose;
    @Autowired
    public String valueForName;
    @Autowired
    public String paramNameForName;
    /**
     * Ids that start out selected; an item is marked selected when its idString is found in this
     * string.
     */
    @Autowired
    public String sIds;
    @Autowired
    public String addMethod;
    /**
     * Key under which an id goes into the query body and into the delete request body.
     */
    @Autowired
    public String paramNameForId;
    @Autowired
    public boolean queryWithParamName;
    /**
     * Request method for loading the list and the base of its cache key; when empty, nothing is
     * loaded.
     */
    @Autowired
    public String cacheRequestUrl;
    @Autowired
    public String title;
    @Autowired
    public boolean showSearchBar;
    @Autowired
    public String hintSearchBar;
    /**
     * When false, tapping an item returns at once; when true, tapping only changes the selection
     * and the Cancel and Sure buttons end the page.
     */
    @Autowired
    public boolean showCancelSureBtnWhenSingleClick = false;

    /**
     * Raw-typed and assigned in bindViews; loadCacheData calls notifyDataSetChanged on it, so it
     * must be set before loading starts.
     */
    public BaseSearchableOriginalAdapter adapter;
    /**
     * Holds the existing item passed to openEditor, and stays null for new items.
     */
    public ExcipientSpecItem editingItem = null;

    public BrickLinearLayout brickLayout;
    public EditText searchEditText;

    /**
     * Set here when a deleted item had been selected; the back, cancel and close handlers return a
     * result only when it is true.
     */
    public boolean selectionChanged;

    /**
     * 删除本地保存的缓存数据
     */
    private void evictRequestCache() {
        // Only the entry under the bare cacheRequestUrl key is removed through RanRequestMaster.
        Set<String> keys = new HashSet<String>();
        keys.add(cacheRequestUrl);
        for (String key : keys) {
            RanRequestMaster.removeCache(key);
        }
    }

    /**
     * Blocked items are gathered first and removed afterwards with removeAll, because removing
     * from the list while the for-each loop runs would throw ConcurrentModificationException. The
     * block list and each id are both wrapped in the strings from StringFogRuntime.b before the
     * contains test. When sIdsBlocked is empty nothing is collected, so the list is left
     * unchanged.
     */
    private void removeBlocked(List<ExcipientSpecItem> items) {
        List<ExcipientSpecItem> t = new ArrayList<ExcipientSpecItem>();
        if (!TextUtils.isEmpty(sIdsBlocked)) {
            for (ExcipientSpecItem li : items) {
                if ((StringFogRuntime.b(new byte[]{})+sIdsBlocked+StringFogRuntime.b(new byte[]{})).contains(StringFogRuntime.b(new byte[]{})
                        + li.idString + StringFogRuntime.b(new byte[]{})))
                    t.add(li);
            }
        }
        items.removeAll(t);
    }

    @Override
    public void bindViews(Bundle bundle) {
        if (enableCRUD) {
            CellTitleBar ctb = brickLayout.addTitleBar(title);
            ctb.switchToReturnMode();
            ctb.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
            // The add action passes a blank item, and its empty idString makes openEditor treat it
            // as new, with request code 11.
            ctb.setRightText(getString(R.string.add)).setRightTextVisible(true).setRightTextAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEditor(new ExcipientSpecItem());
                }
            });
            ctb.leftAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiChoose) {
                        if (selectionChanged) {
                            // The result carries the first selected item, or empty strings when
                            // nothing is selected.
                            List<ExcipientSpecItem> spacksSelected = DataUtil.filterSelected(sizes);
                            Intent intent = new Intent();
                            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                            ExcipientSpecItem tarItem = null;
                            if (!DataUtil.isListEmpty(spacksSelected)) {
                                tarItem = spacksSelected.get(0);
                            }
                            putItemExtras(intent, tarItem);
                            setResult(RESULT_OK, intent);
                        }
                        return;
                    }
                    if (selectionChanged) {
                        List<ExcipientSpecItem> spacksSelected = DataUtil.filterSelected(sizes);
                        Intent intent = new Intent();
                        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                        // Without a serialization service, the single-choice result intent is set
                        // with no extras at all.
                        if (serializationService != null) {
                            ExcipientSpecItem tarItem = null;
                            if (!DataUtil.isListEmpty(spacksSelected)) {
                                tarItem = spacksSelected.get(0);
                            }
                            putItemExtras(intent, tarItem);
                        }
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        } else {
            brickLayout.addTitleText(title, 40);
        }
        brickLayout.addLine();

        // For example, a caller that passes no gridCol extra gets a three-column grid.
        if (gridCol == 0) gridCol = 3;
        // Blocked entries are removed before preselection runs; when sIds is empty, each item
        // keeps whatever selected state it arrived with.
        if (!DataUtil.isListEmpty(sizes)) {
            removeBlocked(sizes);
            for (ExcipientSpecItem li : sizes) {
                if (!TextUtils.isEmpty(sIds))
                    li.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                            .contains(StringFogRuntime.b(new byte[]{}) + li.idString + StringFogRuntime.b(new byte[]{})));
            }
        }
        // addTextWrapHeight is given 15 and 19 as its two numeric arguments; a divider line
        // follows the hint block.
        if (!TextUtils.isEmpty(hint)) {
            brickLayout.addTextWrapHeight(hint, 15, 19).setBackgroundColor(CC.superLightGray);
            brickLayout.addLine();
        }

        if (showSearchBar) {
            // searchEditText stays null unless the search bar is shown, which is why its binding
            // below is guarded by the same flag.
            searchEditText = brickLayout.addSearchBox(40, hintSearchBar);
            searchEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchEditText.setPadding(DeviceUtil.dpToPx(5.0F), 0, 0, DeviceUtil.dpToPx(5.0F));
            searchEditText.setHint(StringFogRuntime.b(new byte[]{}));
        }

        // All three adapters render from sizes and show item.getString(); a selected item is
        // highlighted in the se_juse color, and in bold in the text layouts.
        if (multiChoose) {
            if (!showCheckBox) adapter = new BaseSearchableOriginalAdapter<ExcipientSpecItem>(R.layout.item_text_simple_wrap, sizes) {
                @Override
                public void convert(BaseViewHolder helper, ExcipientSpecItem item) {
                    TextView textView = helper.getView(R.id.tv1);
                    textView.setText(item.getString());
                    textView.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                    textView.setGravity(Gravity.CENTER);
                    textView.getPaint().setFakeBoldText(item.isSelected());
                }
            };
            else adapter = new BaseSearchableOriginalAdapter<ExcipientSpecItem>(R.layout.item_checkable_checkbox_wrapwidth, sizes) {
                @Override
                public void convert(BaseViewHolder helper, ExcipientSpecItem item) {
                    UnClickCheckBox ucb = helper.getView(R.id.ucb);
                    ucb.setText(item.getString());
                    ucb.setTextSize(12);
                    ucb.setGravity(Gravity.CENTER);
                    ucb.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                    ucb.setChecked(item.isSelected());
                }
            };
        } else {
            // isShowOneItem returning true limits each cell to the title view, which shows the
            // item text at size 17.
            adapter = new BaseSearchableRawObjectListAdapterWithTtitle<ExcipientSpecItem>(sizes) {

                @Override
                public boolean isShowOneItem() {
                    return true;
                }

                @Override
                public void onBindView(int position, ExcipientSpecItem item
                        , TextView tvTitle, TextView value1, TextView value2
                        , TextView value3, TextView value4, TextView value5, View itemView) {

                    tvTitle.getPaint().setFakeBoldText(item.isSelected());
                    tvTitle.setText(item.getString());
                    tvTitle.setTextSize(17);
                    tvTitle.setGravity(Gravity.CENTER);
                    tvTitle.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                }
            };
        }
        RecyclerView rv = brickLayout.addRecyclerView(new GridLayoutManager(this, gridCol), 1);
        rv.setAdapter(adapter);
        if (showSearchBar) adapter.bindSearchEdittext(searchEditText);

        // On a reported selection with showCancelSureBtnWhenSingleClick false, the first selected
        // item in sizes is returned and the page finishes immediately.
        rv.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<ExcipientSpecItem>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<ExcipientSpecItem>() {

            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, int lastSelectedPosition, ExcipientSpecItem item) {
                if (!showCancelSureBtnWhenSingleClick) {
                    List<ExcipientSpecItem> spacksSelected = DataUtil.filterSelected(sizes);
                    Intent intent = new Intent();
                    ExcipientSpecItem tarItem = null;
                    if (!DataUtil.isListEmpty(spacksSelected)) {
                        tarItem = spacksSelected.get(0);
                    }
                    putItemExtras(intent, tarItem);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }) {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The long-press menu does nothing unless enableCRUD is set.
                onItemLongClickDelegate(adapter, view, position);
            }
        });
        if (showCancelSureBtnWhenSingleClick) {
            brickLayout.addSumbitSection().bindLeft(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel returns a result only when a selected item was deleted; otherwise it
                    // just closes the page.
                    if (selectionChanged) {
                        List<ExcipientSpecItem> spacksSelected = DataUtil.filterSelected(sizes);
                        Intent intent = new Intent();
                        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                        ExcipientSpecItem tarItem = null;
                        if (!DataUtil.isListEmpty(spacksSelected)) {
                            tarItem = spacksSelected.get(0);
                        }
                        putItemExtras(intent, tarItem);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }).bindRight(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sure always sets RESULT_OK, with empty strings when nothing is selected.
                    List<ExcipientSpecItem> spacksSelected = DataUtil.filterSelected(sizes);
                    Intent intent = new Intent();
                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                    ExcipientSpecItem tarItem = null;
                    if (!DataUtil.isListEmpty(spacksSelected)) {
                        tarItem = spacksSelected.get(0);
                    }
                    putItemExtras(intent, tarItem);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        } else {
            brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionChanged) {
                        // The list is always empty here, so when selectionChanged is true the
                        // result carries empty strings and an empty item list.
                        List<ExcipientSpecItem> spacksSelected = new ArrayList<>();
                        Intent intent = new Intent();
                        ExcipientSpecItem tarItem = null;
                        if (!DataUtil.isListEmpty(spacksSelected)) {
                            tarItem = spacksSelected.get(0);
                        }
                        putItemExtras(intent, tarItem);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        }
        //先载入本地保存的数据
        loadCacheData();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void initData(Bundle args) {
        // bindViews adds all of its views to brickLayout, so this lookup has to happen first.
        brickLayout = findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);
        // Guarantees a non-null list for the adapters, clear() and addAll() when the caller passed
        // no sizes or it could not be decoded.
        if (sizes == null) sizes = new ArrayList<>();

    }

    public void loadCacheData() {
        // Without a URL, the grid shows only the items the caller passed in.
        if (TextUtils.isEmpty(cacheRequestUrl)) return;
        // Items passed in by the caller are discarded before the fetch, so the grid shows only
        // server data.
        sizes.clear();
        adapter.notifyDataSetChanged();

        // The TypeToken subclass keeps the generic type BsResult<ArrayList<ExcipientSpecItem>> so
        // the response can be parsed into typed items.
        SuperObjectCallback superObjectCallback = new SuperObjectCallback<BsResult<ArrayList<ExcipientSpecItem>>>(new TypeToken<BsResult<ArrayList<ExcipientSpecItem>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                ExcipientSpecPicker.this.adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ExcipientSpecItem>> it) {

                if (it.success()) {
                    List<ExcipientSpecItem> itemList = it.val;
                    // An empty successful response leaves sizes empty, because the list was
                    // already cleared.
                    if (DataUtil.isListEmpty(itemList)) return;

                    removeBlocked(itemList);

                    // Preselection and name/id syncing are applied to each item before it reaches
                    // sizes, so the first redraw already shows them.
                    for (ExcipientSpecItem li : itemList) {
                        if (!TextUtils.isEmpty(sIds))
                            li.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                                    .contains(StringFogRuntime.b(new byte[]{})
                                            + li.idString + StringFogRuntime.b(new byte[]{})));

                        if (autoSyncIdAndName) {
                            li.autoSyncNameToId();
                        }
                    }

                    sizes.addAll(itemList);

                    ExcipientSpecPicker.this.adapter.notifyDataSetChanged();

                } else {
                    // A failed response shows its message and leaves the list empty.
                    showMessage(it.msg);
                }

            }

        };
        RequestInfo ri;
        // Both builders set the same method, conditional body fields and lifecycle owner; they
        // differ only in the factory used.
        if (notneedAutoAesHandle) {
            ri = RequestInfo.createEmpty().setMethod(cacheRequestUrl)
                    .putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName)
                    .putBodyConditional(paramNameForId, TextUtils.isEmpty(valueForId) ? "" : valueForId, queryWithParamId)
                    .setLifecycleOwner(this);
        } else {
            ri = RequestInfo.createWithHeaders().setMethod(cacheRequestUrl)
                    .putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName)
                    .putBodyConditional(paramNameForId, TextUtils.isEmpty(valueForId) ? "" : valueForId, queryWithParamId)
                    .setLifecycleOwner(this);
        }
        // The cache key appends the id and name values only when their flags are set and they are
        // non-empty. For example, cacheRequestUrl "list", queryWithParamId true, valueForId "7"
        // and queryWithParamName false give the key "list7".
        String requestCacheKey = cacheRequestUrl + (queryWithParamId && !TextUtils.isEmpty(valueForId) ? valueForId : "")
                + (queryWithParamName && !TextUtils.isEmpty(valueForName) ? valueForName : "");

        // queryOptions is appended to the key as raw JSON text, so option strings that differ only
        // in formatting get separate cache entries.
        if (!TextUtils.isEmpty(queryOptions)) {
            ri.putAllBody(PickerQueryMapper.create().putAllFromJson(queryOptions).getParams());
            requestCacheKey += queryOptions;
        }
        RanRequestMaster.requestWithCacheOption(requestCacheKey, ri, superObjectCallback, this, true,  !notUseCacheRequest);

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from an editor first evicts the list cache entry, then rebuilds the edited
        // item from six string extras.
        if (resultCode == RESULT_OK) {
            evictRequestCache();

            String excipientSpecName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientSpecId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientClass = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String excipientClassId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String flowType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // deptMaker builds the item from name and id; the class and flow fields are then
            // copied onto it one by one.
            ExcipientSpecItem pspi = ExcipientSpecItem.deptMaker(excipientSpecName, excipientSpecId);
            pspi.flowType = flowType;
            pspi.flowTypeName = flowTypeName;
            pspi.excipientClass = excipientClass;
            pspi.excipientClassId = excipientClassId;
            // Codes 11 and 12 come from openEditor for new and existing items; either way the
            // edited item goes straight back to this picker's caller.
            if (requestCode == 11 || requestCode == 12) {

                Intent intent = new Intent();
                putItemExtras(intent, pspi);
                setResult(RESULT_OK, intent);
                finish();
            }

        }

    }

    public void onItemLongClickDelegate(BaseQuickAdapter adapter, View view, int position) {
        if (!enableCRUD) return;
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // The item is taken from the adapter's data list at the touched position and captured by
        // the menu listeners below.
        ExcipientSpecItem item = ((ExcipientSpecItem) adapter.getData().get(position));
        bottomMenuBuilder
                .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEditor(item);
                    }
                })

                .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new QMUIDialog.MessageDialogBuilder(ExcipientSpecPicker.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{})+ item.name +StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The delete request sends the item's idString under
                                // paramNameForId to deleteMethod.
                                RequestInfo ri = RequestInfo.createWithHeaders().setMethod(deleteMethod)
                                        .setLifecycleOwner(ExcipientSpecPicker.this);
                                ri.putBody(paramNameForId, item.idString).setType(BsResult.class).
                                        setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult o) {
                                                showMessage(o.msg);
                                                if (o.success()) {
                                                    // On success the item leaves sizes. If it had been
                                                    // selected, selectionChanged makes the close, cancel
                                                    // and back handlers report the new selection. The
                                                    // cache entry is also evicted.
                                                    sizes.remove(item);
                                                    if (item.isSelected()) {
                                                        selectionChanged = true;
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    evictRequestCache();
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));

                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
                    }
                })

                .addItem(StringFogRuntime.b(new byte[]{}), null).build();

        BottomMenuDialog bmd = bottomMenuBuilder.build();
        bmd.setTextColor(CC.black);
        bmd.show(getSupportFragmentManager());
    }

    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }

    /**
     * Writes six string extras, each empty when item is null. When a serialization service exists,
     * it also writes a JSON list holding zero or one item, so callers can read either form.
     */
    public final void putItemExtras(Intent intent, ExcipientSpecItem item) {
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.name);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.idString);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.excipientClass);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.excipientClassId);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.flowType);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.flowTypeName);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (serializationService != null) {
            List<ExcipientSpecItem> tarItem = new ArrayList<>();
            if (item != null)
                tarItem.add(item);
            intent.putExtra(StringFogRuntime.b(new byte[]{}),
                    serializationService.object2Json(tarItem));
        }
    }

    public final void openEditor(ExcipientSpecItem item) {
        // An empty idString marks a new item, launched with request code 11; an existing item is
        // remembered in editingItem and launched with code 12.
        boolean newItem = TextUtils.isEmpty(item.idString);
        if (!newItem) {
            editingItem = item;
        }

        // The item and the CRUD settings are forwarded to the editor route; the two title extras
        // are title prefixed with the strings from StringFogRuntime.b, and the editor's result
        // arrives in onActivityResult.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), item)
                .withString(StringFogRuntime.b(new byte[]{}), addMethod)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), deleteMethod)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForId)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForName)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})+title)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})+title)
                .withString(StringFogRuntime.b(new byte[]{}), defaultInitParam)
                .navigation(ExcipientSpecPicker.this, newItem ? 11 : 12);
    }

}
