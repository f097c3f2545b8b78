/*
 * Shows a grid of ExcipientClassItem options and hands the chosen item back to the caller as
 * result extras, always written through putItemExtras. Options come from the injected sizes list
 * and, when cacheRequestUrl is set, from a request made through RanRequestMaster with optional
 * caching. Both sources pass through removeBlocked and the sIds preselection. Launch flags pick
 * single- or multi-choice rendering, a search box and cancel/confirm buttons. With enableCRUD they
 * also add add/edit/delete, using an editor screen whose OK result onActivityResult returns
 * straight to the caller. initData must run before bindViews, which builds the adapter before
 * loadCacheData notifies it.
 */
package com.weltalia.cloth.ui.picker;

import android.app.Activity;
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
import com.weltalia.cloth.entity.ExcipientClassItem;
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

@Route(path = "/picker/excipientclass")
public class ExcipientClassPicker extends ArouterActivity {

    /**
     * Backing list shared with whichever adapter bindViews creates. loadCacheData clears and
     * refills this same instance, and deletes remove from it, so it must not be swapped for a new
     * list after the adapter holds it.
     */
    @Autowired
    public List<ExcipientClassItem> sizes;

    /**
     * Grid column count. Zero, which is the value when the extra is absent, is changed to 3 in
     * bindViews.
     */
    @Autowired
    public int gridCol;

    @Autowired
    public String title;

    @Autowired
    public String hint;

    /**
     * Of the three method names, add and update are only forwarded to the editor, while
     * deleteMethod is also used directly by the long-press delete in this class.
     */
    @Autowired
    public String addMethod;
    @Autowired
    public String updateMethod;
    @Autowired
    public String deleteMethod;
    /**
     * Body key for the item id. It is used for the list query when queryWithParamId is set, and
     * always for delete requests.
     */
    @Autowired
    public String paramNameForId;

    /**
     * Id value sent with the list query. Null or empty is sent as "" and is then left out of the
     * cache key.
     */
    @Autowired
    public String valueForId;

    @Autowired
    public String valueForName;
    @Autowired
    public String paramNameForName;

    /**
     * When true, a search box is added and bound to the adapter's search filtering.
     */
    @Autowired
    public boolean showSearchBar;
    /**
     * Turns the plain title into a title bar with an add action and a custom return handler, and
     * lets long presses open the edit/delete menu.
     */
    @Autowired
    public boolean enableCRUD;
    /**
     * Only read in multi-choice mode, where it picks the checkbox item layout over the plain text
     * layout.
     */
    @Autowired
    public boolean showCheckBox;
    @Autowired
    public String hintSearchBar;

    /**
     * When true, autoSyncNameToId is called on each item fetched by loadCacheData. Items that
     * arrive through the sizes extra are not synced.
     */
    @Autowired
    public boolean autoSyncIdAndName;
    /**
     * 多选
     */
    @Autowired
    public boolean multiChoose;
    /**
     * JSON string whose entries PickerQueryMapper adds to the list request body. The raw string is
     * also appended to the cache key.
     */
    @Autowired
    public String queryOptions;
    /**
     * Selects RequestInfo.createEmpty instead of createWithHeaders for the list request. The body
     * is the same either way.
     */
    @Autowired
    public boolean notneedAutoAesHandle;


    @Autowired
    public boolean queryWithParamName;

    @Autowired
    public boolean queryWithParamId;

    /**
     * Passed inverted to requestWithCacheOption, so leaving it false keeps the cache enabled.
     */
    @Autowired
    public boolean notUseCacheRequest;
    /**
     * Method for the list request and the prefix of every cache key it creates. When empty,
     * loadCacheData returns without clearing or requesting.
     */
    @Autowired
    public String cacheRequestUrl;

    @Autowired
    public boolean showCancelSureBtnWhenSingleClick = false;


    /**
     * Preselection: an item counts as selected when its idString, wrapped in fixed prefix and
     * suffix strings, occurs as a substring of sIds wrapped the same way.
     */
    @Autowired
    public String sIds;
    /**
     * Uses the same wrapped-substring match as sIds, but matching items are removed from the list
     * instead of marked.
     */
    @Autowired
    public String sIdsBlocked;
    /**
     * Not read here except to forward it unchanged to the editor in navigateToEditor.
     */
    @Autowired
    public String defaultInitParam;

    /**
     * Holds one of three anonymous adapters chosen in bindViews from multiChoose and showCheckBox.
     */
    public BaseSearchableOriginalAdapter adapter;

    public EditText searchBox;
    public BrickLinearLayout brickLayout;

    /**
     * Set by navigateToEditor only for items with a non-empty idString, meaning items being edited
     * rather than created.
     */
    public ExcipientClassItem editedItem = null;

    /**
     * Set to true in this class only when a deleted item was selected. The title-bar return,
     * cancel and close handlers set a result only when it is true.
     */
    public boolean resultReady = false;

    /**
     * Refills sizes from the server. The list is emptied first, then the callback filters and
     * marks the response before appending it and refreshing the adapter.
     */
    public void loadCacheData() {
        if (TextUtils.isEmpty(cacheRequestUrl)) {
            return;
        }
        // Clearing before the request lets the grid empty at once. Otherwise stale items from the
        // extra would stay visible alongside or instead of the response.
        sizes.clear();
        adapter.notifyDataSetChanged();
        // The anonymous TypeToken subclass keeps the nested generic type so the callback can parse
        // BsResult<ArrayList<ExcipientClassItem>>.
        TypeToken t = new TypeToken<BsResult<ArrayList<ExcipientClassItem>>>() {
        };
        SuperObjectCallback cb = new SuperObjectCallback<BsResult<ArrayList<ExcipientClassItem>>>(t.getType()) {
            @Override
            public void onError(Exception e) {
                // Falls back to a fixed message when no exception object is passed, then reports
                // the failure to the adapter's load-more state.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ExcipientClassItem>> result) {
                // A successful but empty or null list returns early, which leaves sizes empty
                // after the clear above.
                if (result.success()) {
                    ArrayList<ExcipientClassItem> ls = result.val;
                    if (DataUtil.isListEmpty(ls)) {
                        return;
                    }
                    // Blocked items are dropped before preselection is applied, so a blocked id
                    // never ends up selected in the list.
                    removeBlocked(ls);
                    for (ExcipientClassItem item : ls) {
                        if (!TextUtils.isEmpty(sIds)) {
                            item.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                                    .contains(StringFogRuntime.b(new byte[]{}) + item.idString + StringFogRuntime.b(new byte[]{})));
                        }
                        if (autoSyncIdAndName) {
                            item.autoSyncNameToId();
                        }
                    }
                    sizes.addAll(ls);
                    adapter.notifyDataSetChanged();
                } else {
                    showMessage(result.msg);
                }
            }
        };
        RequestInfo info;
        // Both branches build the same method, conditional name/id body entries and lifecycle
        // owner; only the RequestInfo factory differs.
        if (notneedAutoAesHandle) {
            info = RequestInfo.createEmpty().setMethod(cacheRequestUrl)
                    .putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName)
                    .putBodyConditional(paramNameForId, TextUtils.isEmpty(valueForId) ? "" : valueForId, queryWithParamId)
                    .setLifecycleOwner(this);
        } else {
            info = RequestInfo.createWithHeaders().setMethod(cacheRequestUrl)
                    .putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName)
                    .putBodyConditional(paramNameForId, TextUtils.isEmpty(valueForId) ? "" : valueForId, queryWithParamId)
                    .setLifecycleOwner(this);
        }
        // Cache key: url plus the query values actually sent
        String key = cacheRequestUrl + (queryWithParamId && !TextUtils.isEmpty(valueForId) ? valueForId : "") + (queryWithParamName && !TextUtils.isEmpty(valueForName) ? valueForName : "");

        // Example: with cacheRequestUrl "u", queryWithParamId true, valueForId "7" and
        // queryWithParamName false, the key is "u7". A non-empty queryOptions string is then
        // appended verbatim, so different option sets are cached separately.
        if (!TextUtils.isEmpty(queryOptions)) {
            PickerQueryMapper mapper = PickerQueryMapper.create().putAllFromJson(queryOptions);
            info.putAllBody(mapper.getParams());
            key += queryOptions;
        }
        // The last argument enables the cache unless the caller set notUseCacheRequest. All keys
        // start with cacheRequestUrl, which is what clearCache's prefix removal relies on.
        RanRequestMaster.requestWithCacheOption(key, info, cb, this, true, !notUseCacheRequest);


    }

    @Override
    public int setRootView() {
        return R.layout.pg_brick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Looks up the root container that bindViews fills, so this must run first. Replacing a
        // null sizes with an empty list lets later iteration, clear and addAll run without null
        // checks.
        brickLayout = (BrickLinearLayout) findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);
        if (sizes == null) {
            sizes = new ArrayList<>();
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // CRUD mode gets a title bar with an add action and its own return handler. Otherwise a
        // plain 40-high title text is added.
        if (enableCRUD) {
            CellTitleBar bar = brickLayout.addTitleBar(title);
            bar.switchToReturnMode();
            bar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
            bar.setRightText(getString(R.string.add))
                    .setRightTextVisible(true)
                    .setRightTextAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh item goes to the editor; navigateToEditor decides between
                            // create and edit from whether its idString is empty.
                            navigateToEditor(new ExcipientClassItem());
                        }
                    });
            bar.leftAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The return handler sets a result only when resultReady is true, holding the
                    // first selected item or empty values. In multi-choice mode this branch does
                    // not call finish.
                    if (multiChoose) {
                        if (resultReady) {
                            ArrayList<ExcipientClassItem> rt = DataUtil.filterSelected(sizes);
                            Intent intent = new Intent();
                            SerializationService _service = ARouter.getInstance().navigation(SerializationService.class);
                            ExcipientClassItem item = DataUtil.isListEmpty(rt) ? null : rt.get(0);
                            putItemExtras(intent, item);
                            setResult(RESULT_OK, intent);
                        }
                    } else {
                        if (resultReady) {
                            ArrayList<ExcipientClassItem> rt = DataUtil.filterSelected(sizes);
                            Intent intent = new Intent();
                            SerializationService _service = ARouter.getInstance().navigation(SerializationService.class);
                            if (_service != null) {
                                ExcipientClassItem item = DataUtil.isListEmpty(rt) ? null : rt.get(0);
                                putItemExtras(intent, item);

                            }
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                }
            });
        } else {
            brickLayout.addTitleText(title, 40);
        }
        brickLayout.addLine();
        // Zero columns would be invalid for GridLayoutManager, so an absent gridCol extra becomes
        // 3.
        if (gridCol == 0) {
            gridCol = 3;
        }
        // Items from the sizes extra get the same block filtering and sIds preselection as fetched
        // items, but no autoSyncNameToId.
        if (!DataUtil.isListEmpty(sizes)) {
            removeBlocked(sizes);
            for (ExcipientClassItem item : sizes) {
                if (!TextUtils.isEmpty(sIds)) {
                    item.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                            .contains(StringFogRuntime.b(new byte[]{}) + item.idString + StringFogRuntime.b(new byte[]{})));
                }
            }
        }
        // An optional hint is shown as wrapped text on a light gray background, followed by a
        // divider line.
        if (!TextUtils.isEmpty(hint)) {
            TextView tv = brickLayout.addTextWrapHeight(hint, 15, 19);
            tv.setBackgroundColor(CC.superLightGray);
            brickLayout.addLine();
        }
        if (showSearchBar) {
            searchBox = brickLayout.addSearchBox(40, hintSearchBar);
            searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchBox.setPadding(DeviceUtil.dpToPx(5.0F), 0, 0, DeviceUtil.dpToPx(5.0F));
            searchBox.setHint(StringFogRuntime.b(new byte[]{}));
        }
        // Multi-choice shows selection either through a checkbox or through colour and bold text.
        // Single choice uses a title-list adapter that shows only one text line per item.
        if (multiChoose) {
            if (showCheckBox) {
                adapter = new BaseSearchableOriginalAdapter<ExcipientClassItem>(R.layout.item_checkable_checkbox_wrapwidth, sizes) {

                    @Override
                    public void convert(BaseViewHolder bh, ExcipientClassItem item) {
                        UnClickCheckBox ucb = bh.getView(R.id.ucb);
                        ucb.setText(item.getString());
                        ucb.setTextSize(12f);
                        ucb.setGravity(Gravity.CENTER);
                        ucb.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                        ucb.setChecked(item.isSelected());
                    }
                };
            } else {
                adapter = new BaseSearchableOriginalAdapter<ExcipientClassItem>(R.layout.item_text_simple_wrap, sizes) {

                    @Override
                    public void convert(BaseViewHolder bh, ExcipientClassItem item) {
                        TextView tv = bh.getView(R.id.tv1);
                        tv.setText(item.getString());
                        tv.setTextColor(getResources().getColor(item.isSelected() ? R.color.se_juse : R.color.black));
                        tv.setGravity(Gravity.CENTER);
                        tv.getPaint().setFakeBoldText(item.isSelected());
                    }
                };
            }
        } else {
            adapter = new BaseSearchableRawObjectListAdapterWithTtitle<ExcipientClassItem>(sizes) {

                // Returning true makes only the first TextView matter; onBindView fills t1 alone.
                @Override
                public boolean isShowOneItem() {
                    return true;
                }

                @Override
                public void onBindView(int i, ExcipientClassItem sdata, TextView t1, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6, View otherView) {
                    t1.getPaint().setFakeBoldText(sdata.isSelected());
                    t1.setText(sdata.getString());
                    t1.setTextSize(17f);
                    t1.setGravity(Gravity.CENTER);
                    t1.setTextColor(sdata.isSelected() ? CC.seJuse : CC.seGraydark);
                }
            };
        }
        // Grid with gridCol columns. The adapter is attached before bindSearchEdittext so the
        // search box filters a bound adapter.
        RecyclerView rv = brickLayout.addRecyclerView(new GridLayoutManager(this, gridCol), 1);
        rv.setAdapter(adapter);
        if (showSearchBar) {
            adapter.bindSearchEdittext(searchBox);
        }
        // Taps are handled by OnlyAllowSingleClickSelectForSeachableAdapter, which then calls
        // onItemSelected. The result is read back from sizes through filterSelected, so it follows
        // the items' selected flags rather than the tapped position.
        rv.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<ExcipientClassItem>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<ExcipientClassItem>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapterX, View view, int position, int originPosition, ExcipientClassItem selectObj) {
                // Without cancel/confirm buttons a single tap returns the selection immediately
                if (!showCancelSureBtnWhenSingleClick) {
                    // Only the first selected item is returned; with none selected, putItemExtras
                    // writes empty strings.
                    ArrayList<ExcipientClassItem> rt = DataUtil.filterSelected(sizes);
                    Intent intent = new Intent();
                    ExcipientClassItem item = DataUtil.isListEmpty(rt) ? null : rt.get(0);
                    putItemExtras(intent, item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }) {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Long presses go to onItemLongClickDelegate, which does nothing unless enableCRUD
                // is set.
                onItemLongClickDelegate(adapter, view, position);
            }
        });
        // Cancel returns a result only when resultReady is true and always finishes. Confirm
        // always returns the first selected item, or empty values, and finishes.
        if (showCancelSureBtnWhenSingleClick) {
            brickLayout.addSumbitSection()
                    .bindLeft(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resultReady) {
                                ArrayList<ExcipientClassItem> rt = DataUtil.filterSelected(sizes);
                                Intent intent = new Intent();
                                SerializationService _service = ARouter.getInstance().navigation(SerializationService.class);
                                ExcipientClassItem item = DataUtil.isListEmpty(rt) ? null : rt.get(0);
                                putItemExtras(intent, item);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }).bindRight(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ExcipientClassItem> rt = DataUtil.filterSelected(sizes);
                    Intent intent = new Intent();
                    SerializationService _service = ARouter.getInstance().navigation(SerializationService.class);
                    ExcipientClassItem item = DataUtil.isListEmpty(rt) ? null : rt.get(0);
                    putItemExtras(intent, item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // The single close button builds its result from an empty list, so when resultReady is
            // true the caller receives empty strings and an empty JSON list.
            brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultReady) {
                        ArrayList<ExcipientClassItem> rt = new ArrayList<>();
                        Intent intent = new Intent();
                        ExcipientClassItem item = DataUtil.isListEmpty(rt) ? null : rt.get(0);
                        putItemExtras(intent, item);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        }

        // Runs last because it clears sizes and notifies the adapter built above. With an empty
        // cacheRequestUrl the injected items stay as shown.
        loadCacheData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Collects matches first and removes them afterwards with removeAll, so the list is not
     * changed while it is being iterated. An empty sIdsBlocked removes nothing. The parameter
     * shadows the field, so it works on whichever list is passed in.
     */
    private void removeBlocked(List<ExcipientClassItem> sizes) {
        List<ExcipientClassItem> ls = new ArrayList<>();
        if (!TextUtils.isEmpty(sIdsBlocked)) {
            for (ExcipientClassItem item : sizes) {
                if ((StringFogRuntime.b(new byte[]{}) + sIdsBlocked + StringFogRuntime.b(new byte[]{})).contains(StringFogRuntime.b(new byte[]{}) + item.idString + StringFogRuntime.b(new byte[]{}))) {
                    ls.add(item);
                }
            }
        }
        sizes.removeAll(ls);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any OK result, cached list responses are dropped so the next load refetches. The data
        // Intent is read without a null check, so an OK result must carry one.
        if (resultCode == Activity.RESULT_OK) {
            clearCache();
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String deptId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String flowType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Rebuilds an item from the editor's four extras through deptMaker, then copies in the
            // flow type fields that deptMaker does not take.
            ExcipientClassItem item = ExcipientClassItem.deptMaker(name, deptId);
            item.flowType = flowType;
            item.flowTypeName = flowTypeName;

            // Results for the editor's create (11) and edit (12) request codes are passed straight
            // back to this picker's caller, which closes the picker.
            if (requestCode == 11 || requestCode == 12) {
                Intent intent1 = new Intent();
                putItemExtras(intent1, item);
                setResult(RESULT_OK, intent1);
                finish();
            }
        }
    }

    /**
     * Shows the edit/delete menu for an item when CRUD is enabled.
     */
    public void onItemLongClickDelegate(BaseQuickAdapter adapter, View view, int position) {
        // Shows a menu with edit, delete and a third entry that has no listener. Delete asks for
        // confirmation, then calls deleteMethod with the id under paramNameForId.
        if (!enableCRUD) return;
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Position indexes the adapter's own data list, and the item is looked up there before the
        // menu is built.
        ExcipientClassItem item = (ExcipientClassItem) adapter.getData().get(position);
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToEditor(item);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder okb = new QMUIDialog.MessageDialogBuilder(ExcipientClassPicker.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + item.name + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                okb.addAction(0, StringFogRuntime.b(new byte[]{}),
                        2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The delete request goes through createWithHeaders regardless of
                                // notneedAutoAesHandle and shows a progress dialog while it runs.
                                RequestInfo info = RequestInfo.createWithHeaders().setMethod(deleteMethod)
                                        .setLifecycleOwner(ExcipientClassPicker.this);
                                info.putBody(paramNameForId, item.idString)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }

                                            @Override
                                            public void onResult(BsResult bsResult) {
                                                showMessage(bsResult.msg);
                                                if (bsResult.success()) {
                                                    // On success the item is removed from the shared
                                                    // list and the grid is refreshed. The cache is also
                                                    // cleared so a later loadCacheData does not restore
                                                    // the deleted item.
                                                    sizes.remove(item);
                                                    // Removing a selected item changes the result to return
                                                    if (item.isSelected()) {
                                                        resultReady = true;
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    clearCache();
                                                }
                                            }
                                        }).requestWithDialog();
                            }
                        });
                okb.create(R.style.QMUI_Dialog).show();

            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dlg = builder.build();
        dlg.setTextColor(CC.black);

        dlg.show(getSupportFragmentManager());
    }

    private void clearCache() {
        // Each cached response for this picker was stored under a key starting with
        // cacheRequestUrl, so removing by that prefix covers every id, name and option variant.
        HashSet<String> caches = new HashSet<>();
        caches.add(cacheRequestUrl);
        for (String s : caches) {
            RanRequestMaster.removeByPrefix(s);
        }
    }

    /**
     * Writes name and id under two keys each, plus flowType and flowTypeName; a null item writes
     * "" for every one. If a SerializationService exists, it also adds a JSON list holding zero or
     * one item, even in multi-choice mode.
     */
    public final void putItemExtras(Intent intent, ExcipientClassItem item) {
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.name);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.idString);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.name);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.idString);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.flowType);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), item == null ? "" : item.flowTypeName);
        SerializationService _service = ARouter.getInstance().navigation(SerializationService.class);
        if (_service != null) {
            ArrayList<ExcipientClassItem> rt = new ArrayList<>();
            if (item != null) {
                rt.add(item);
            }
            intent.putExtra(StringFogRuntime.b(new byte[]{}), _service.object2Json(rt));
        }
    }

    /**
     * 开活动
     */
    public final void navigateToEditor(ExcipientClassItem item) {
        // A null or empty idString means create. Only edits record editedItem. The item, method
        // names, parameter names, title-derived strings and defaultInitParam all go to the editor,
        // whose result arrives in onActivityResult.
        boolean cr = TextUtils.isEmpty(item.idString);
        if (!cr) {
            editedItem = item;
        }
        // Request code 11 creates a new item, 12 edits an existing one
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), item)
                .withString(StringFogRuntime.b(new byte[]{}), addMethod)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), deleteMethod)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForId)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForName)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + title)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + title)
                .withString(StringFogRuntime.b(new byte[]{}), defaultInitParam)
                .navigation(this, cr ? 11 : 12);
    }
}
