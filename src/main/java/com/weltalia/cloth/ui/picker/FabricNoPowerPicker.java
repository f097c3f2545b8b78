/*
 * Shows FabricNoItem entries as a selectable grid, configured by router-injected fields, and
 * returns the chosen items to the caller as result extras. initData makes sure the item list
 * exists and logs the configuration. bindViews builds the title, optional hint, search box, grid
 * and bottom buttons over that list, then calls loadCacheData, which clears the list and refills
 * it from a possibly cached request keyed by buildCacheKey. Items whose id is found inside
 * sIdsBlocked are dropped and items whose id is found inside sIds are marked selected, whether the
 * list came from extras or from the network. With enableCRUD, add and edit open an editor route
 * with request codes 11 and 12, delete posts to deleteMethod, and each successful change clears
 * the cached responses under cacheRequestUrl.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.FabricNoItem;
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
import com.weltalia.cloth.util.FabricPickTrace;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Route(path = "")
public class FabricNoPowerPicker extends ArouterActivity
{

    /**
     * title heads the title bar and is appended to two strings passed to the editor; hint is shown
     * in a light gray band only when it is non-empty.
     */
    @Autowired
    public String title, hint;

    /**
     * 缓存请求的地址
     */
    @Autowired
    public String cacheRequestUrl;

    /**
     * When true, createRequest starts from RequestInfo.createEmpty() instead of
     * RequestInfo.createWithHeaders().
     */
    @Autowired
    public boolean notneedAutoAesHandle;

    /**
     * 是否不使用缓存
     */
    @Autowired
    public boolean notUseCacheRequest;

    /**
     * 是否把name同步上id
     */
    @Autowired
    public boolean autoSyncIdAndName;

    /**
     * 是否勾选
     */
    @Autowired
    public boolean showCheckBox;

    /**
     * Column count for the GridLayoutManager; 0, the value when no extra is passed, becomes 3 in
     * bindViews.
     */
    @Autowired
    public int gridCol;

    /**
     * 已选的id
     */
    @Autowired
    public String sIds;

    /**
     * 屏蔽id
     */
    @Autowired
    public String sIdsBlocked;

    /**
     * 是否显示搜索框
     */
    @Autowired
    public boolean showSearchBar;

    /**
     * 是否开启增删改查
     */
    @Autowired
    public boolean enableCRUD;

    /**
     * Handed to addSearchBox when the search bar is built.
     */
    @Autowired
    public String hintSearchBar;


    /**
     * This flag decides two things together: whether the name parameter goes into the request body
     * and whether valueForName becomes part of the cache key, so requests with different names get
     * different cache entries.
     */
    @Autowired
    public boolean queryWithParamName;
    /**
     * Same rule as queryWithParamName, applied to paramNameForId and valueForId.
     */
    @Autowired
    public boolean queryWithParamId;

    /**
     * The list given to the grid adapter. It may come in through extras, becomes an empty list in
     * initData if null, and is cleared and refilled by loadCacheData when cacheRequestUrl is set.
     * Selection lives in each item's selected flag, not in a separate set.
     */
    @Autowired
    public List<FabricNoItem> sizes;
    /**
     * A JSON string whose fields are merged into the request body through PickerQueryMapper and
     * which is also appended verbatim to the cache key.
     */
    @Autowired
    public String queryOptions;
    /**
     * Not read by the picker itself; only forwarded to the editor route.
     */
    @Autowired
    public String fabricFactoryParams;

    /**
     * Trace session id; initData replaces it with the result of FabricPickTrace.traceOnce, and
     * later log calls use that value.
     */
    @Autowired
    public String traceSid;


    /**
     * The three method names and two parameter names are forwarded to the editor. deleteMethod and
     * paramNameForId also build the delete request, and the value fields feed createRequest and
     * buildCacheKey.
     */
    @Autowired
    public String addMethod, updateMethod, deleteMethod,
            paramNameForId, paramNameForName,
            valueForId, valueForName;

    /**
     * Created in bindViews; loadCacheData notifies it, so loadCacheData cannot run before
     * bindViews has built it.
     */
    public BaseSearchableOriginalAdapter searchAdapter;
    /**
     * Looked up in initData; bindViews adds each section of the screen to it.
     */
    public BrickLinearLayout brickLayout;
    /**
     * Assigned only when showSearchBar is true; otherwise it stays null.
     */
    public EditText searchBox;

    /**
     * Set by navigateToEditor only for an item that already has an id; for a new item it keeps its
     * previous value.
     */
    public FabricNoItem editingItem = null;

    /**
     * Becomes true only when a selected item is deleted. The back, cancel and close buttons return
     * a result only when it is true; otherwise they finish without calling setResult.
     */
    public boolean selectionChanged = false;

    /**
     * False makes a grid selection return immediately. True adds Cancel and Sure buttons, and the
     * selection callback then does nothing itself.
     */
    @Autowired
    public boolean showCancelSureBtnWhenSingleClick = false;

    @Override
    public String getPageName()
    {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition()
    {
        return null;
    }

    @Override
    public int setRootView()
    {
        return R.layout.pg_brick;
    }

    /**
     * removeByPrefix is given cacheRequestUrl, which begins every key built by buildCacheKey, so
     * entries stored under any id, name or query-option suffix share that prefix. The set holds a
     * single entry here.
     */
    private void clearRequestCache()
    {
        HashSet<String> keys = new HashSet<>();
        keys.add(cacheRequestUrl);
        for (String key : keys)
            RanRequestMaster.removeByPrefix(key);
    }

    /**
     * Wraps sIdsBlocked and each item's id in the same fixed strings and tests by substring.
     * Matches are collected first and removed afterwards, because removing inside the for-each
     * would throw ConcurrentModificationException. An empty sIdsBlocked removes nothing, and the
     * list is changed in place.
     */
    private void removeBlockedItems(List<FabricNoItem> items)
    {
        List<FabricNoItem> blocked = new ArrayList<>();
        if (!TextUtils.isEmpty(sIdsBlocked))
        {
            for (FabricNoItem item : items)
            {
                if ((StringFogRuntime.b(new byte[]{}) + sIdsBlocked + StringFogRuntime.b(new byte[]{}))
                        .contains(StringFogRuntime.b(new byte[]{}) + item.getId() + StringFogRuntime.b(new byte[]{})))
                    blocked.add(item);
            }
        }
        items.removeAll(blocked);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        brickLayout = findViewById(R.id.brick);
        brickLayout.setPadding(0, 0, 0, 0);
        // A null list becomes empty, since the log below, bindViews and loadCacheData all call
        // methods on it.
        if (sizes == null)
        {
            sizes = new ArrayList<>();
        }
        // traceOnce receives the injected id, which may be null, and its result becomes the id for
        // later log calls.
        traceSid = FabricPickTrace.traceOnce(traceSid, StringFogRuntime.b(new byte[]{}));
        // Logs the whole injected configuration in one line. Text fields go through sanitizeText,
        // and the cache flag is logged as !notUseCacheRequest, meaning whether the cache may be
        // used.
        FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(title)
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(sIds)
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(sIdsBlocked)
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(queryOptions)
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(cacheRequestUrl)
                        + StringFogRuntime.b(new byte[]{}) + !notUseCacheRequest
                        + StringFogRuntime.b(new byte[]{}) + sizes.size()
                        + StringFogRuntime.b(new byte[]{}) + gridCol
                        + StringFogRuntime.b(new byte[]{}) + showSearchBar
                        + StringFogRuntime.b(new byte[]{}) + enableCRUD);
    }

    /**
     * Does nothing without cacheRequestUrl, so a list passed through extras stays as shown.
     * Otherwise the list is emptied and the grid refreshed before the request, so items from
     * extras are replaced, not merged, and the grid stays empty while loading or after an error.
     */
    public void loadCacheData()
    {
        if (TextUtils.isEmpty(cacheRequestUrl))
            return;
        sizes.clear();
        searchAdapter.notifyDataSetChanged();

        // The key is computed once and reused for the cache snapshot, the log and the request, so
        // all three refer to the same entry. The snapshot is taken before the request so the
        // success log can compare it with what was loaded.
        String cacheKey = buildCacheKey();
        String initialCacheSummary = FabricPickTrace.describeFabricNoCache(cacheKey);
        String initialCacheHash = FabricPickTrace.summarizeFabricNoCache(cacheKey);
        // Captured before the request; the callbacks subtract it to log elapsed milliseconds.
        long requestStart = System.currentTimeMillis();
        FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(cacheRequestUrl)
                        + StringFogRuntime.b(new byte[]{}) + cacheKey.length()
                        + StringFogRuntime.b(new byte[]{}) + Integer.toHexString(cacheKey.hashCode())
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(sIds)
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(queryOptions)
                        + StringFogRuntime.b(new byte[]{}) + !notUseCacheRequest
                        + StringFogRuntime.b(new byte[]{}) + initialCacheSummary);

        // The anonymous TypeToken subclass keeps the full BsResult<ArrayList<FabricNoItem>> type
        // for parsing. The final argument is the inverse of notUseCacheRequest, the same value
        // logged as the cache flag above.
        RanRequestMaster.requestWithCacheOption(cacheKey, createRequest(), new SuperObjectCallback<BsResult<ArrayList<FabricNoItem>>>(new TypeToken<BsResult<ArrayList<FabricNoItem>>>()
        {
        }.getType())
        {
            @Override
            public void onError(Exception e)
            {
                FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + (System.currentTimeMillis() - requestStart)
                                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(e == null ? null : e.getMessage())
                                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(sIds));
                // A null exception falls back to a fixed message; the failure is then reported to
                // the adapter through loadMoreFail.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                searchAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<FabricNoItem>> objectBsResult)
            {
                long elapsedMs = System.currentTimeMillis() - requestStart;
                // A failed BsResult only shows its msg; the list stays empty because it was
                // cleared before the request.
                if (objectBsResult.success())
                {
                    ArrayList<FabricNoItem> results = objectBsResult.val;
                    // An empty or missing val ends here with only a log, again leaving the cleared
                    // list empty.
                    if (DataUtil.isListEmpty(results))
                    {
                        FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}) + elapsedMs
                                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(sIds)
                                        + StringFogRuntime.b(new byte[]{}) + initialCacheSummary);
                        return;
                    }
                    // Blocked items are removed first, so selection marking and the logs see only
                    // the items that stay. Selection is overwritten only when sIds is non-empty;
                    // otherwise each item keeps the selected flag it arrived with.
                    removeBlockedItems(results);
                    for (FabricNoItem w : results)
                    {
                        if (!TextUtils.isEmpty(sIds))
                        {
                            w.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                                    .contains(StringFogRuntime.b(new byte[]{}) + w.getId() + StringFogRuntime.b(new byte[]{})));
                        }
                        // With autoSyncIdAndName, autoSyncNameToId runs on each item that passed
                        // the block filter.
                        if (autoSyncIdAndName)
                            w.autoSyncNameToId();
                    }
                    // Items are appended to sizes, the list given to the adapter in bindViews, and
                    // then the adapter is notified.
                    sizes.addAll(results);
                    searchAdapter.notifyDataSetChanged();
                    // hashItems of the loaded items is compared with the cache summary taken
                    // before the request, and the log records whether the two are equal.
                    String loadedSummary = FabricPickTrace.hashItems(results);
                    FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                            StringFogRuntime.b(new byte[]{}) + results.size()
                                    + StringFogRuntime.b(new byte[]{}) + elapsedMs
                                    + StringFogRuntime.b(new byte[]{}) + loadedSummary
                                    + StringFogRuntime.b(new byte[]{}) + initialCacheHash
                                    + StringFogRuntime.b(new byte[]{}) + initialCacheHash.equals(loadedSummary)
                                    + StringFogRuntime.b(new byte[]{}) + initialCacheSummary);
                    FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                            StringFogRuntime.b(new byte[]{}) + FabricPickTrace.matchFabricNos(sIds, sizes)
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.selectedFabricNoIds(sizes, 6)
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.describeFabricNos(sizes));
                } else
                {
                    FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                            StringFogRuntime.b(new byte[]{}) + elapsedMs
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(objectBsResult.msg)
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(sIds));
                    showMessage(objectBsResult.msg);
                }
            }
        }, this, true, !notUseCacheRequest);
    }

    /**
     * The base request depends on notneedAutoAesHandle. The name and id parameters are each
     * guarded by their queryWithParam flag, and a null or empty value is sent as an empty string.
     * Fields from queryOptions are added last, only when that JSON is non-empty.
     */
    private RequestInfo createRequest()
    {
        RequestInfo requestInfo = (notneedAutoAesHandle ? RequestInfo.createEmpty() : RequestInfo.createWithHeaders())
                .setMethod(cacheRequestUrl)
                .putBodyConditional(paramNameForName, TextUtils.isEmpty(valueForName) ? "" : valueForName, queryWithParamName)
                .putBodyConditional(paramNameForId, TextUtils.isEmpty(valueForId) ? "" : valueForId, queryWithParamId)
                .setLifecycleOwner(this);
        if (!TextUtils.isEmpty(queryOptions))
            requestInfo.putAllBody(PickerQueryMapper.create().putAllFromJson(queryOptions).getParams());

        return requestInfo;
    }

    /**
     * Concatenates cacheRequestUrl, then the id value, then the name value, each only when its
     * flag is set and the value is non-empty, then queryOptions if non-empty. Example: url "u",
     * queryWithParamId on with valueForId "7", queryWithParamName off with valueForName "x", and
     * empty queryOptions give "u7"; turning the name flag on gives "u7x". loadCacheData calls this
     * only when cacheRequestUrl is non-empty.
     */
    public final String buildCacheKey()
    {
        String nameQuery = queryWithParamName && !TextUtils.isEmpty(valueForName) ? valueForName : "";
        String idQuery = queryWithParamId && !TextUtils.isEmpty(valueForId) ? valueForId : "";
        String cacheKey = cacheRequestUrl + idQuery + nameQuery;
        if (!TextUtils.isEmpty(queryOptions))
            cacheKey += queryOptions;
        return cacheKey;
    }

    /**
     * Writes the whole list as JSON, plus four extras taken from the first item: name, id, factory
     * name and factory id. An empty list writes empty strings for those four instead. The
     * serialization service is looked up on each call; if it is null, nothing is written and the
     * intent stays without extras.
     */
    public final void putResultExtras(Intent intent, @NonNull ArrayList<FabricNoItem> selectedList)
    {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if(serializationService!= null) {
            intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(selectedList));
            if (!DataUtil.isListEmpty(selectedList)) {
                FabricNoItem first = selectedList.get(0);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), first.getName());
                intent.putExtra(StringFogRuntime.b(new byte[]{}), first.getId());
                intent.putExtra(StringFogRuntime.b(new byte[]{}), first.fabricFactoryName);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), first.fabricFactoryId);
                // The first logged field separates the case where the first item has a name but no
                // id.
                FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + ((TextUtils.isEmpty(first.getId()) && !TextUtils.isEmpty(first.getName())) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                + StringFogRuntime.b(new byte[]{}) + selectedList.size()
                                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(first.getId())
                                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(first.getName())
                                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(first.fabricFactoryId)
                                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(first.fabricFactoryName));
            } else {
                intent.putExtra(StringFogRuntime.b(new byte[]{}), "");
                intent.putExtra(StringFogRuntime.b(new byte[]{}), "");
                intent.putExtra(StringFogRuntime.b(new byte[]{}), "");
                intent.putExtra(StringFogRuntime.b(new byte[]{}), "");
                FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            }
        }
    }

    /**
     * An item with an empty id is treated as new: it uses request code 11 and leaves editingItem
     * alone. Any other item uses code 12 and is stored in editingItem. The item travels as an
     * object extra together with the method and parameter names, two strings built from title,
     * fabricFactoryParams and queryOptions; onActivityResult handles both codes.
     */
    public final void navigateToEditor(FabricNoItem itemToEdit)
    {
        boolean isDirectAdd = TextUtils.isEmpty(itemToEdit.getId());
        if (!isDirectAdd)
        {
            this.editingItem = itemToEdit;
        }
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), itemToEdit)
                .withString(StringFogRuntime.b(new byte[]{}), addMethod)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), deleteMethod)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForId)
                .withString(StringFogRuntime.b(new byte[]{}), paramNameForName)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + title)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + title)
                .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryParams)
                .withString(StringFogRuntime.b(new byte[]{}), queryOptions)
                .navigation(this, isDirectAdd ? 11 : 12);
    }

    @Override
    public void bindViews(Bundle savedInstanceState)
    {
        // With enableCRUD, the title bar gets an add action and a back action that returns the
        // current selection only after a delete changed it; without enableCRUD the title is plain
        // text.
        if (enableCRUD)
        {
            CellTitleBar titleBar = brickLayout.addTitleBar(title);
            titleBar.switchToReturnMode();
            titleBar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
            titleBar.setRightText(getString(R.string.add))
                    .setRightTextVisible(true)
                    .setRightTextAction(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A fresh FabricNoItem goes to navigateToEditor, whose id check picks
                            // between add and edit.
                            navigateToEditor(new FabricNoItem());
                        }
                    });
            titleBar.leftAction(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (selectionChanged)
                    {
                        ArrayList<FabricNoItem> selected = DataUtil.filterSelected(sizes);
                        Intent resultIntent = new Intent();
                        putResultExtras(resultIntent, selected);
                        setResult(Activity.RESULT_OK, resultIntent);
                    }
                    finish();
                }
            });
        } else
        {
            brickLayout.addTitleText(title, 40);
        }
        brickLayout.addLine();

        // 0 means no column count was supplied, so the grid falls back to 3.
        if (gridCol == 0) gridCol = 3;

        // Prepares a list that arrived through extras the same way loadCacheData prepares fetched
        // items: block filter first, then selection from sIds. When cacheRequestUrl is set, the
        // loadCacheData call at the end of this method clears this list again.
        if (!DataUtil.isListEmpty(sizes))
        {
            removeBlockedItems(sizes);
            for (FabricNoItem w : sizes)
            {
                if (!TextUtils.isEmpty(sIds))
                {
                    w.setSelected((StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{}))
                            .contains(StringFogRuntime.b(new byte[]{}) + w.getId() + StringFogRuntime.b(new byte[]{})));
                }
            }
        }
        FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + FabricPickTrace.matchFabricNos(sIds, sizes)
                + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.selectedFabricNoIds(sizes, 6)
                        + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.describeFabricNos(sizes));
        // The hint band appears only for a non-empty hint and gets its own divider.
        if (!TextUtils.isEmpty(hint))
        {
            brickLayout.addTextWrapHeight(hint, 15, 19)
                    .setBackgroundColor(CC.superLightGray);
            brickLayout.addLine();
        }
        // The box is created before the adapter but bound to it only after the adapter exists.
        if (showSearchBar)
        {
            searchBox = brickLayout.addSearchBox(40, hintSearchBar);
            searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            searchBox.setPadding(DeviceUtil.dpToPx(5), 0, 0, DeviceUtil.dpToPx(5));
            searchBox.setHint(StringFogRuntime.b(new byte[]{}));
        }

        // The adapter receives sizes and isShowOneItem returns true. onBindView styles only text1:
        // bold with the highlight colour for a selected item, dark gray otherwise, centred at
        // 17sp.
        searchAdapter = new BaseSearchableRawObjectListAdapterWithTtitle<FabricNoItem>(sizes)
        {


            @Override
            public boolean isShowOneItem()
            {
                return true;
            }

            @Override
            public void onBindView(int position, FabricNoItem item, TextView text1, TextView subText1, TextView text2, TextView subText2, TextView needSync, TextView canUseSelectFlag, View itemView)
            {
                text1.getPaint().setFakeBoldText(item.isSelected());
                text1.setText(item.getString());
                text1.setTextSize(17);
                text1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                text1.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
            }
        };
        // The grid uses gridCol columns, already defaulted to 3 above.
        RecyclerView recyclerView = brickLayout.addRecyclerView(new GridLayoutManager(this, (gridCol)), 1);
        recyclerView.setAdapter(searchAdapter);
        if (showSearchBar) searchAdapter.bindSearchEdittext(searchBox);
        // The listener reports selections through onItemSelected and long presses through
        // onItemLongClick.
        recyclerView.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<FabricNoItem>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<FabricNoItem>()
        {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, int secondaryPosition, FabricNoItem clickedItem)
            {
                // When the Cancel/Sure buttons are off, the selection is read from the items'
                // flags as they stand in this callback, logged, returned through putResultExtras,
                // and the activity closes.
                if (!showCancelSureBtnWhenSingleClick)
                {
                    ArrayList<FabricNoItem> selectedList = DataUtil.filterSelected(sizes);
                    FabricPickTrace.logTrace(traceSid, StringFogRuntime.b(new byte[]{}),
                            StringFogRuntime.b(new byte[]{})
                                    + ((clickedItem != null && !clickedItem.isSelected() && selectedList.isEmpty()) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                    + StringFogRuntime.b(new byte[]{}) + position
                                    + StringFogRuntime.b(new byte[]{}) + secondaryPosition
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(clickedItem == null ? null : clickedItem.getId())
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(clickedItem == null ? null : clickedItem.getName())
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(clickedItem == null ? null : clickedItem.fabricFactoryId)
                                    + StringFogRuntime.b(new byte[]{}) + FabricPickTrace.sanitizeText(clickedItem == null ? null : clickedItem.fabricFactoryName)
                                    + StringFogRuntime.b(new byte[]{}) + (clickedItem != null && clickedItem.isSelected())
                                    + StringFogRuntime.b(new byte[]{}) + selectedList.size());
                    Intent resultIntent = new Intent();
                    putResultExtras(resultIntent, selectedList);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }
        })
        {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position)
            {
                // onItemLongClickDelegate returns at once unless enableCRUD is set.
                onItemLongClickDelegate(adapter, view, position);
            }
        });
        // Cancel returns the selection only when a delete changed it; Sure always returns the
        // current selection, even an empty one.
        if (showCancelSureBtnWhenSingleClick)
        {
            brickLayout.addSumbitSection()
                    .bindLeft(getString(R.string.cancel), new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (selectionChanged)
                            {
                                ArrayList<FabricNoItem> selected = DataUtil.filterSelected(sizes);
                                Intent resultIntent = new Intent();
                                putResultExtras(resultIntent, selected);
                                setResult(Activity.RESULT_OK, resultIntent);
                            }
                            finish();
                        }
                    }).bindRight(getString(R.string.sure), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ArrayList<FabricNoItem> selected = DataUtil.filterSelected(sizes);
                    Intent resultIntent = new Intent();
                    putResultExtras(resultIntent, selected);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            });
        } else
        {
            // Close returns a result only after a delete changed the selection, and then sends an
            // empty list, so the four single-item extras are empty strings.
            brickLayout.addSumbitSection().bindOnlyOneButton(getString(R.string.close), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (selectionChanged)
                    {
                        ArrayList<FabricNoItem> selected = new ArrayList<>();
                        Intent resultIntent = new Intent();
                        putResultExtras(resultIntent, selected);
                        setResult(Activity.RESULT_OK, resultIntent);
                    }
                    finish();
                }
            });
        }
        // Runs last because loadCacheData uses searchAdapter, which is created above.
        loadCacheData();
    }

    /**
     * Any RESULT_OK clears the cached responses. For add (11) and edit (12), the new and original
     * id and name plus one more extra are copied into a new intent, which becomes this picker's
     * result before it finishes; the grid is not reloaded. Any other code, or a result that is not
     * OK, leaves the picker open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            clearRequestCache();
            if (requestCode == 11 || requestCode == 12)
            {
                Intent intent = new Intent();
                String newId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String newName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String originalId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String originalName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                intent.putExtra(StringFogRuntime.b(new byte[]{}), newName);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), newId);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), originalName);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), originalId);
                intent.putExtra(StringFogRuntime.b(new byte[]{}), data.getStringExtra(StringFogRuntime.b(new byte[]{})));

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }



    @Override
    public void onClick(View v)
    {

    }

    /**
     * Returns without a menu unless enableCRUD is set. The item is taken from the adapter's own
     * data at the pressed position, not from sizes by index.
     */
    public void onItemLongClickDelegate(BaseQuickAdapter adapter, View container, int clickedPosition)
    {
        if (!enableCRUD) return;
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        final FabricNoItem currentItem = (FabricNoItem) adapter.getData().get(clickedPosition);
        // The first menu entry opens the editor for this item, and its id decides between code 11
        // and 12.
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                navigateToEditor(currentItem);
            }
        });
        // The second menu entry asks for confirmation in a dialog before deleting.
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(FabricNoPowerPicker.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}));

                messageDialogBuilder.setMessage(StringFogRuntime.b(new byte[]{}) + currentItem.getName() + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener()
                        {
                            @Override
                            public void onClick(QMUIDialog dialog, int index)
                            {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener()
                        {
                            @Override
                            public void onClick(final QMUIDialog dialog, int index)
                            {
                                // The dialog closes before the request starts. The request sends
                                // the item's id under paramNameForId to deleteMethod.
                                dialog.dismiss();
                                RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                        .setMethod(deleteMethod).setLifecycleOwner(FabricNoPowerPicker.this);
                                requestInfo.putBody(paramNameForId, currentItem.getId())
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>()
                                        {
                                            @Override
                                            public void onResult(BsResult result)
                                            {
                                                // The server message is shown whether or not the
                                                // delete succeeded.
                                                showMessage(result.msg);
                                                if (result.success())
                                                {
                                                    // On success the item leaves sizes and the grid
                                                    // refreshes. If the item was selected,
                                                    // selectionChanged makes the back, cancel and close
                                                    // buttons return a result. The cached responses
                                                    // under cacheRequestUrl are then cleared.
                                                    sizes.remove(currentItem);
                                                    if (currentItem.isSelected())
                                                        selectionChanged = true;
                                                    adapter.notifyDataSetChanged();
                                                    clearRequestCache();
                                                }
                                            }


                                            @Override
                                            public void onError(Throwable t)
                                            {
                                                // A null throwable falls back to a fixed message.
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null);
        bottomMenuBuilder.build();
        BottomMenuDialog bmdialog = bottomMenuBuilder.build();
        bmdialog.setTextColor(CC.black);
        bmdialog.show(getSupportFragmentManager());
    }
}
