/*
 * Shows a screen for picking factories and, optionally, their groups for the orders passed in
 * danList, and returns the choice to the caller as Intent extras. Fields injected from the
 * launching Intent decide which parts show and how items are preselected. bindViews wires the
 * views and starts loadFactories and loadGroupTags, whose callbacks fill factories and groupTags
 * and reapply selection from sIds and sGroupsIds. The title bar's right action and the long-press
 * menu open an editor through ARouter, and onActivityResult hands the returned item to
 * applyFactoryResult, which keeps the list and group panel in step. buildResult turns the
 * selection into extras, and the dirty flag makes leaving the screen publish a result after a
 * selected factory was removed.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.WorkShopItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClickSelectForSeachableAdapter;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@Route(path = "/picker/flowsewfactory")
public class FlowSewFactoryGroupsPicker extends ArouterActivity {

    public static final String tagPrefix = StringFogRuntime.b(new byte[]{});
    public static final String tagSuffix = StringFogRuntime.b(new byte[]{});

    @Autowired
    public String title;
    @Autowired
    public boolean enableGroupPart;
    @Autowired
    public int gridCol;
    @Autowired
    public boolean queryWithParamId;
    @Autowired
    public boolean queryWithParamName;

    /**
     * Only read by bindViews to build the order summary shown above the lists.
     */
    @Autowired
    public List<ProductDan> danList;  // 可能会为空

    /**
     * Hides only the factory RecyclerView. Factories are still loaded, can still be selected
     * through sIds or by name, and are still returned by buildResult.
     */
    @Autowired
    public boolean disableFactoryPart;
    @Autowired
    public String workShopNameSelected;
    /**
     * Sent with the factory query and part of its cache key. The values 0 and 1 also make
     * isSpecMatch require edited factories to carry the same type.
     */
    @Autowired
    public int sewSpecType;
    /**
     * Turns on selecting the factory whose name equals the loaded name, and only when sIds is
     * empty.
     */
    @Autowired
    public boolean autoSelectWorkShop;

    @Autowired
    public boolean notUseCacheRequest;  //是否不使用缓存请求

    @Autowired
    public boolean multiChoose;

    /**
     * Preselected factory ids. When non-empty they take precedence over name-based selection in
     * selectFactoryByName.
     */
    @Autowired
    public String sIds;
    /**
     * Preselected group ids, applied by restoreGroupSelection each time the group tags load.
     */
    @Autowired
    public String sGroupsIds;
    @Autowired
    public boolean enableCRUD;

    public LinearLayout brickLayout;
    public CellTitleBar titleBar;
    public ScrollView scrollView;
    public TextView danInfoView;
    public LinearLayout sewFactoryLayout;
    public RecyclerView sewFactoryList;
    public LinearLayout sewGroupLayout;
    public RecyclerView sewGroupList;
    public Button closeButton;
    public Button sureButton;
    public BaseSearchableOriginalAdapter<WorkShopItem> factoryAdapter;
    public BaseSearchableOriginalAdapter<StringIdTag> groupAdapter;

    public ArrayList<StringIdTag> groupTags = new ArrayList<>();
    public ArrayList<WorkShopItem> factories = new ArrayList<>();

    /**
     * The list item being edited. openItemEditor sets it only for items with an id, and
     * applyFactoryResult clears it at its end. When set, it takes precedence over an idString
     * lookup.
     */
    public WorkShopItem pendingFactory = null;
    /**
     * The name passed to the latest loadFactories call. It is reused to reload when the editor
     * returns OK without a parsable item.
     */
    public String lastWorkShopName = "";
    /**
     * Set when a selected factory is removed, either by deletion or by a spec mismatch. It makes
     * the back and close paths build and publish a result instead of just finishing.
     */
    public boolean dirty = false;

    @Override
    public int setRootView() {
        return R.layout.pg_flow_factory_group_picker;
    }

    @Override
    public void initData(Bundle bundle) {
        brickLayout = findViewById(R.id.brick);
        titleBar = findViewById(R.id.ctb);
        scrollView = findViewById(com.nzkapp.cloth.R.id.scrollView);
        danInfoView = findViewById(R.id.tvDanInfo);
        sewFactoryLayout = findViewById(R.id.llSewFactory);
        sewFactoryList = findViewById(R.id.rcvSewFactory);
        sewGroupLayout = findViewById(R.id.llsewGroup);
        sewGroupList = findViewById(R.id.rcvSewGroup);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
    }

    @Override
    public void bindViews(Bundle bundle) {
        // Overrides any injected column count before initFactoryList and initGroupList read it, so
        // both grids always use three columns.
        gridCol = 3;
        titleBar.setCenterText(title);
        // 使用返回模式
        titleBar.switchToReturnMode();
        // 给添加按钮标志颜色
        titleBar.tvRight.setTextColor(CC.getColorById(R.color.se_juse));
        // 显示添加按钮
        titleBar.setRightText(StringFogRuntime.b(new byte[]{})).setRightTextVisible(true).setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openItemEditor picks the request code from whether this item has an id string.
                openItemEditor(WorkShopItem.maker(1));
            }
        });

        // 左按钮监听
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing was removed, the screen finishes without setting a result. When
                // dirty, buildResult publishes the current selection and blocks finishing if it
                // returns an error text.
                String errorWarning = dirty ? buildResult() : "";
                if (!TextUtils.isEmpty(errorWarning)) {
                    showMessage(errorWarning);
                } else {
                    finish();
                }
            }
        });
        // 显示单信息
        SpannableString dispInfo = ProductDan.makeShowInfoSpanInFactoryGroupPickerByDanList(danList);
        danInfoView.setText(dispInfo);
        // Hidden when the span has no text, so no blank row is left.
        danInfoView.setVisibility(TextUtils.isEmpty(dispInfo) ? View.GONE : View.VISIBLE);
        // 隐藏两个容器
        sewFactoryLayout.setVisibility(View.GONE);
        sewGroupLayout.setVisibility(View.GONE);
        // The adapters are attached before any load starts, because both load callbacks notify
        // them.
        initFactoryList();
        initGroupList();
        sewFactoryList.setVisibility(disableFactoryPart ? View.GONE : View.VISIBLE);
        // Defers the factory load until ConfigMaster reports loaded, so its tag list can supply
        // the workshop name.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // An injected workShopNameSelected wins. Otherwise, with the switch off, the first
                // config tag's name is used ("" when the list is empty), and with it on, a fixed
                // string is used.
                if (TextUtils.isEmpty(FlowSewFactoryGroupsPicker.this.workShopNameSelected)) {
                    if (ConfigMaster.getInstance().isSwitchOff()) {
                        ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                                String workShopName = list.isEmpty() ? "" : list.get(0).name;
                                FlowSewFactoryGroupsPicker.this.loadFactories(workShopName);
                            }
                        });
                    } else {
                        loadFactories(StringFogRuntime.b(new byte[]{}));
                    }
                } else {
                    FlowSewFactoryGroupsPicker.this.loadFactories(workShopNameSelected);
                }
            }
        });
        // Group tags are fetched alongside factories. updateGroupPanel returns early until both
        // lists are filled, so only whichever callback lands last actually updates the panel.
        if (enableGroupPart) {
            loadGroupTags();
        }
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure});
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful editor returns are handled. Any other result leaves the list unchanged
        // and pendingFactory still set.
        if (resultCode == RESULT_OK) {
            SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
            // The responses cached under the keys built in clearCachedRequests are removed first,
            // so a following reload does not reuse them.
            clearCachedRequests();
            String newItem = null;
            if (data != null) {
                newItem = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            }
            WorkShopItem item = TextUtils.isEmpty(newItem) ? null : jsonService.parseObject(newItem, new TypeWrapper<WorkShopItem>() {
            }.getType());
            // Without a parsable item, the list is refreshed by reloading with the last used name.
            if (item == null) {
                loadFactories(lastWorkShopName);
                return;
            }
            // data is non-null here because item was parsed from it. An explicit spec-type extra
            // overrides the value carried in the JSON.
            if (data.hasExtra(StringFogRuntime.b(new byte[]{}))) {
                item.sewSpecType = data.getIntExtra(StringFogRuntime.b(new byte[]{}), item.sewSpecType);
            }
            // 11 marks an item that had no id (added) and 12 an existing one, matching the codes
            // chosen in openItemEditor.
            if (requestCode == 11) {
                applyFactoryResult(item, true);
                return;
            } else if (requestCode == 12) {
                applyFactoryResult(item, false);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        String errorWarning;
        switch (view.getId()) {
            case R.id.btnClose:
                errorWarning = dirty ? buildResult() : "";
                if (!TextUtils.isEmpty(errorWarning)) {
                    showMessage(errorWarning);
                } else {
                    finish();
                }
                return;
            case R.id.btnSure:
                // Confirm always publishes the selection, even when nothing changed. An error text
                // keeps the screen open.
                errorWarning = buildResult();
                if (!TextUtils.isEmpty(errorWarning)) {
                    showMessage(errorWarning);
                    return;
                } else {
                    finish();
                    return;
                }
            default:
                return;
        }
    }

    private void clearCachedRequests() {
        // Collects the cache keys to drop: one per name in the list, each formed by prefixing a
        // shared string, plus one standalone key. The set drops duplicates before removeCache is
        // called once per key.
        HashSet<String> caches = new HashSet<>();
        List<String> paramNames = Arrays.asList(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        for (String item : paramNames) {
            caches.add(StringFogRuntime.b(new byte[]{}) + item);
        }
        caches.add(StringFogRuntime.b(new byte[]{}));
        for (String key : caches) {
            RanRequestMaster.removeCache(key);
        }
    }

    private void initFactoryList() {
        // A selected item renders bold in the accent colour, and others render in black, centred.
        factoryAdapter = new BaseSearchableOriginalAdapter<WorkShopItem>(R.layout.item_text_simple_wrap, factories) {
            @Override
            public void convert(BaseViewHolder holder, WorkShopItem tag) {
                TextView tvFLowSewName = holder.getView(R.id.tv1);
                tvFLowSewName.setText(tag.getString());
                tvFLowSewName.setTextColor(getResources().getColor(tag.isSelected() ? R.color.se_juse : R.color.black));
                tvFLowSewName.setGravity(Gravity.CENTER);
                tvFLowSewName.getPaint().setFakeBoldText(tag.isSelected());
            }
        };
        sewFactoryList.setAdapter(factoryAdapter);
        sewFactoryList.setLayoutManager(new GridLayoutManager(FlowSewFactoryGroupsPicker.this, gridCol));
        // When groups are enabled, a click that selects a factory clears the group choices and
        // shows or hides the group panel for it. A long press opens the edit and delete menu for
        // that position.
        sewFactoryList.addOnItemTouchListener(new OnlyAllowSingleClickSelectForSeachableAdapter<WorkShopItem>(new OnlyAllowSingleClickSelectForSeachableAdapter.OnClickCallBackForSelect<WorkShopItem>() {

            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int previous, int newSelectedPosition, WorkShopItem selected) {
                if (enableGroupPart) {
                    onGroupClicked(selected);
                    return;
                }
            }
        }) {
            @Override
            public void onItemLongClick(final BaseQuickAdapter adapter, View view, int position) {
                onItemLongClickDelegate(adapter, view, position);
            }
        });
    }

    /**
     * Builds the result Intent from every selected factory and group. It returns an error text, or
     * "" when there is none, and calls setResult(RESULT_OK) only when the text is empty.
     */
    private String buildResult() {
        // 过滤出已经选择的工厂
        List<WorkShopItem> selectedWorkShopMods = DataUtil.filterSelected(factories);
        // 过滤出已经选择的组别
        List<StringIdTag> selectedDeptList = DataUtil.filterSelected(groupTags);
        // 构造结果
        Intent result = new Intent();
        // json 服务
        SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
        // Without a serializer the Intent carries no extras, yet it is still set as the result
        // when there is no error.
        if (null != jsonService) {
            // 构造工厂json
            result.putExtra(StringFogRuntime.b(new byte[]{}), jsonService.object2Json(selectedWorkShopMods));
            // by raw name tag list
            String workShopNames = WorkShopItem.chainTagListByRawName(selectedWorkShopMods, StringFogRuntime.b(new byte[]{}));
            result.putExtra(StringFogRuntime.b(new byte[]{}), workShopNames);
            String workShopPrintNames = WorkShopItem.chainTagListByRawName(selectedWorkShopMods, StringFogRuntime.b(new byte[]{}));
            result.putExtra(StringFogRuntime.b(new byte[]{}), workShopPrintNames);
            result.putExtra(StringFogRuntime.b(new byte[]{}), DataUtil.joinIdStrings(selectedWorkShopMods, StringFogRuntime.b(new byte[]{})));
            result.putExtra(StringFogRuntime.b(new byte[]{}), workShopNames);
            result.putExtra(StringFogRuntime.b(new byte[]{}), DataUtil.joinIdStrings(selectedWorkShopMods, StringFogRuntime.b(new byte[]{})));
            // The factory's spec type is returned only when exactly one factory is selected. With
            // zero or several selected it is omitted.
            if (selectedWorkShopMods.size() == 1) {
                result.putExtra(StringFogRuntime.b(new byte[]{}), selectedWorkShopMods.get(0).sewSpecType);
            }
            // 构造组别json
            result.putExtra(StringFogRuntime.b(new byte[]{}), jsonService.object2Json(selectedDeptList));
            String sewGroupsNames = DataUtil.joinNames(selectedDeptList, StringFogRuntime.b(new byte[]{}));
            result.putExtra(StringFogRuntime.b(new byte[]{}), sewGroupsNames);
            result.putExtra(StringFogRuntime.b(new byte[]{}), DataUtil.joinIdStrings(selectedDeptList, StringFogRuntime.b(new byte[]{})));
            StringBuffer composite = new StringBuffer();
            // The composite starts with the factory names and appends the wrapped group names only
            // when both exist. Groups alone give an empty composite.
            if (!TextUtils.isEmpty(workShopNames)) {
                composite.append(workShopNames);
                if (!TextUtils.isEmpty(sewGroupsNames)) {
                    composite.append(StringFogRuntime.b(new byte[]{}));
                    composite.append(sewGroupsNames);
                    composite.append(StringFogRuntime.b(new byte[]{}));
                }
            }
            result.putExtra(StringFogRuntime.b(new byte[]{}), composite.toString());
        }
        String errorStr = "";
        // Equivalent to "groups selected and no factory selected". For example, 2 groups with 0
        // factories gives the error text, while 0 groups with 0 factories gives none.
        if (!(selectedDeptList.isEmpty() || !selectedWorkShopMods.isEmpty())) {
            // 已经选择组别却没有选择工厂，返回
            errorStr = StringFogRuntime.b(new byte[]{});
        }
        // On error no result is set by this call, and callers keep the screen open.
        if (TextUtils.isEmpty(errorStr)) {
            setResult(RESULT_OK, result);
        }
        return errorStr;
    }

    /**
     * Merges an item returned by the editor into factories. newCreated tells whether it was added
     * (request 11) or edited (request 12). An item failing isSpecMatch is rejected, and an edited
     * one is also dropped from the list because it no longer fits this screen's spec type.
     */
    public final void applyFactoryResult(WorkShopItem newSaved, boolean newCreated) {
        boolean isResultOk = isSpecMatch(newSaved);
        WorkShopItem existItem = null;
        // pendingFactory wins when set. Otherwise, for edits only, the first factory with an equal
        // idString is used.
        if (pendingFactory != null) {
            existItem = pendingFactory;
        } else if (!newCreated) {
            for (WorkShopItem item : factories) {
                if (TextUtils.equals(item.idString, newSaved.idString)) {
                    existItem = item;
                    break;
                }
            }
        }
        if (isResultOk) {
            // A new item goes to the top as the only selected factory, and the group choices are
            // cleared for it.
            if (newCreated) {
                newSaved.setSelected(true);
                for (WorkShopItem item : factories) {
                    item.setSelected(false);
                }
                factories.add(0, newSaved);
                resetGroupSelection(newSaved);
            } else {
                if (existItem != null) {
                    existItem.syncFrom(newSaved);
                }
                // The edited copy is synced in place, then group visibility is recomputed for
                // whichever factory is selected.
                resetGroupSelection(findSelectedFactory());
            }
        } else {
            // On rejection, an edited item is removed. If it was selected, the screen becomes
            // dirty and resetGroupSelection(null) hides the group panel.
            boolean removeSelectedItem = false;
            if (!newCreated) {
                if (existItem != null) {
                    removeSelectedItem = existItem.isSelected();
                    factories.remove(existItem);
                    existItem.setSelected(false);
                }
            }
            if (removeSelectedItem) {
                dirty = true;
                resetGroupSelection(null);
            } else if (DataUtil.isListEmpty(factories)) {
                sewGroupLayout.setVisibility(View.GONE);
            } else {
                updateGroupPanel();
            }
            String showMajorText = newSaved.outtie() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
            String msg = newCreated ? String.format(StringFogRuntime.b(new byte[]{}), showMajorText) : String.format(StringFogRuntime.b(new byte[]{}), showMajorText);
            showMessage(msg);
        }
        // Cleared on every path, so a later add is not matched to this edit.
        pendingFactory = null;
        updateFactoryVisibility();
        factoryAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until both lists hold items. It then uses the last selected factory, or null,
     * to set the group panel's visibility.
     */
    public final void updateGroupPanel() {
        boolean emptyCons = DataUtil.isListEmpty(factories) || DataUtil.isListEmpty(groupTags);
        if (emptyCons) {
            return;
        }
        WorkShopItem selected = null;
        if (!DataUtil.isListEmpty(factories)) {
            for (WorkShopItem item : factories) {
                if (item.isSelected()) {
                    selected = item;
                }
            }
        }
        if (enableGroupPart) {
            updateGroupVisibility(selected);
        }
    }

    /**
     * Clears every group choice but does not notify groupAdapter itself.
     */
    public final void resetGroupSelection(WorkShopItem picked) {
        for (StringIdTag item : groupTags) {
            item.setSelected(false);
        }
        updateGroupVisibility(picked);
    }

    /**
     * Returns the first selected factory, or null when none is selected. updateGroupPanel instead
     * keeps the last selected one.
     */
    public final WorkShopItem findSelectedFactory() {
        for (WorkShopItem item : factories) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only types 0 and 1 restrict which edited factories isSpecMatch accepts.
     */
    public final boolean isSingleSpecType() {
        return sewSpecType == 0 || sewSpecType == 1;
    }

    public final void initGroupList() {
        // Each cell's check box and text colour mirror the tag's selected flag.
        groupAdapter = new BaseSearchableOriginalAdapter<StringIdTag>(R.layout.item_flow_group, groupTags) {
            @Override
            public void convert(BaseViewHolder holder, StringIdTag tag) {
                UnClickCheckBox ucb = holder.getView(R.id.ucb);
                ucb.setText(tag.getString());
                ucb.setTextSize(12);
                ucb.setGravity(Gravity.CENTER);
                ucb.setTextColor(getResources().getColor(tag.isSelected() ? R.color.se_juse : R.color.black));
                ucb.setChecked(tag.isSelected());
            }
        };
        sewGroupList.setAdapter(groupAdapter);
        sewGroupList.setLayoutManager(new GridLayoutManager(FlowSewFactoryGroupsPicker.this, gridCol));
        sewGroupList.addOnItemTouchListener(new MultiClick<StringIdTag>() {
        });
    }

    /**
     * Fetches factories for sewSpecType and replaces the list. It then selects by sIds or by the
     * given name and refreshes visibility and the group panel.
     */
    public final void loadFactories(final String lastWorkShopName) {
        this.lastWorkShopName = lastWorkShopName;
        // A local copy for the callback, so a later call that changes the lastWorkShopName field
        // does not change the name this response selects by.
        final String changeTag = lastWorkShopName;
        SuperObjectCallback<BsResult<ArrayList<WorkShopItem>>> objectCallback = new SuperObjectCallback<BsResult<ArrayList<WorkShopItem>>>(new TypeToken<BsResult<ArrayList<WorkShopItem>>>() {
        }.getType()) {
            @Override
            public void onSuccess(BsResult<ArrayList<WorkShopItem>> result) {
                if (result.success()) {
                    ArrayList<WorkShopItem> data = result.val;
                    // The whole list is replaced, so earlier selections are lost and are rebuilt
                    // only by selectFactoryByName.
                    factories.clear();
                    factories.addAll(data);
                    selectFactoryByName(changeTag);
                    updateFactoryVisibility();
                    // The notify is skipped when the list is empty, since updateFactoryVisibility
                    // has hidden the layout.
                    if (hasFactories()) {
                        sewFactoryList.getAdapter().notifyDataSetChanged();
                    }
                    updateGroupPanel();
                } else {
                    showMessage(result.msg);
                }
            }

            @Override
            public void onError(Exception error) {
                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        };
        // Keying the cache by sewSpecType keeps the lists for different types apart, e.g. type 1
        // and type 2 are cached under different keys.
        String cacheKey = StringFogRuntime.b(new byte[]{}) + sewSpecType;
        RequestInfo requestItem = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), sewSpecType).setLifecycleOwner(FlowSewFactoryGroupsPicker.this);
        // The last argument is true unless notUseCacheRequest was injected as true.
        RanRequestMaster.requestWithCacheOption(cacheKey, requestItem, objectCallback, FlowSewFactoryGroupsPicker.this, false, !notUseCacheRequest);
    }

    public final void loadGroupTags() {
        // The same string serves as both the cache key and the request method.
        final String cacheKey = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<String>>> objectCallback = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
        }.getType()) {
            @Override
            public void onSuccess(BsResult<ArrayList<String>> result) {
                if (result.success()) {
                    ArrayList<String> data = result.val;
                    ArrayList<StringIdTag> tmpInfoList = new ArrayList<>();
                    for (String item : data) {
                        // Each returned string becomes a tag whose id and name are both that
                        // string, so sGroupsIds is matched against these names.
                        tmpInfoList.add(StringIdTag.deptMaker(item, item));
                    }
                    groupTags.clear();
                    groupTags.addAll(tmpInfoList);
                    // Selection is reapplied before the notify, so the first draw already shows
                    // the preselected groups.
                    restoreGroupSelection();
                    sewGroupLayout.setVisibility(DataUtil.isListEmpty(groupTags) ? View.GONE : View.VISIBLE);
                    sewGroupList.getAdapter().notifyDataSetChanged();
                    updateGroupPanel();
                } else {
                    showMessage(result.msg);
                }
            }

            @Override
            public void onError(Exception error) {
                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        };
        RanRequestMaster.requestCached(cacheKey, RequestInfo.createWithHeaders().setMethod(cacheKey).setLifecycleOwner(FlowSewFactoryGroupsPicker.this), objectCallback, FlowSewFactoryGroupsPicker.this, false);
    }

    public final void restoreGroupSelection() {
        if (DataUtil.isListEmpty(groupTags)) {
            return;
        }
        // Each id is tested as a substring of sGroupsIds, with the same leading and trailing
        // strings wrapped around both. An empty sGroupsIds leaves the flags as loaded.
        final String sideIds = StringFogRuntime.b(new byte[]{}) + sGroupsIds + StringFogRuntime.b(new byte[]{});
        if (!TextUtils.isEmpty(sGroupsIds)) {
            for (StringIdTag info : groupTags) {
                info.setSelected(sideIds.contains(StringFogRuntime.b(new byte[]{}) + info.idString + StringFogRuntime.b(new byte[]{})));
            }
        }
    }

    public final WorkShopItem selectFactoryByName(String which) {
        if (DataUtil.isListEmpty(factories)) {
            return null;
        }
        final String ids = StringFogRuntime.b(new byte[]{}) + sIds + StringFogRuntime.b(new byte[]{});
        WorkShopItem picked = null;
        // Ids take priority: with sIds present, name matching is skipped and the last id-matched
        // factory is returned. For example, ids covering two factories select both and return the
        // later one.
        if (!TextUtils.isEmpty(sIds)) {
            for (WorkShopItem info : factories) {
                info.setSelected(ids.contains(StringFogRuntime.b(new byte[]{}) + info.idString + StringFogRuntime.b(new byte[]{})));
                if (info.isSelected()) {
                    picked = info;
                }
            }
            return picked;
        }
        // With no ids, selection happens only when autoSelectWorkShop is set and the name is
        // non-empty, and then every factory with an equal name is selected. Otherwise the flags
        // are left as they are and null is returned.
        if (autoSelectWorkShop && !TextUtils.isEmpty(which)) {
            for (WorkShopItem item : factories) {
                item.setSelected(TextUtils.equals(item.name, which));
                if (item.isSelected()) {
                    picked = item;
                }
            }
        }
        return picked;
    }

    /**
     * Clears and redraws the group choices, then shows the panel only when a factory is selected
     * and its outtie() is false.
     */
    public final void onGroupClicked(WorkShopItem selected) {
        for (StringIdTag group : groupTags) {
            group.setSelected(false);
        }
        groupAdapter.notifyDataSetChanged();
        updateGroupVisibility(selected);
    }

    public final void updateGroupVisibility(WorkShopItem selected) {
        // When enableGroupPart is false the panel is always hidden, whatever is selected.
        if (!enableGroupPart) {
            sewGroupLayout.setVisibility(View.GONE);
            return;
        }
        if (selected != null) {
            sewGroupLayout.setVisibility(!selected.outtie() ? View.VISIBLE : View.GONE);
        } else {
            sewGroupLayout.setVisibility(View.GONE);
        }
    }

    public final void openItemEditor(WorkShopItem exist) {
        // An item without an idString is treated as new (request 11) and is not remembered. One
        // with an id is kept in pendingFactory for the result (request 12).
        boolean add = TextUtils.isEmpty(exist.idString);
        if (!add) {
            pendingFactory = exist;
        }
        // withObject serializes the item through ARouter's SerializationService.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), exist).navigation(FlowSewFactoryGroupsPicker.this, add ? 11 : 12);
    }

    public final boolean hasFactories() {
        return !DataUtil.isListEmpty(factories);
    }

    public final void updateFactoryVisibility() {
        sewFactoryLayout.setVisibility(hasFactories() ? View.VISIBLE : View.GONE);
    }

    public void onItemLongClickDelegate(final BaseQuickAdapter adapter, View view, int position) {
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Captured when the menu opens, so the listeners below act on this instance even if the
        // list changes later.
        final WorkShopItem a = factories.get(position);
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            public void onClick(View v) {

                openItemEditor(a);

            }
        }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder msgDialogBuilder = new QMUIDialog.MessageDialogBuilder(FlowSewFactoryGroupsPicker.this);
                msgDialogBuilder.setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + a.getName() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //删除工厂
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(FlowSewFactoryGroupsPicker.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), a.idString)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult v) {
                                        // The server message is shown whether or not the delete
                                        // succeeded.
                                        FlowSewFactoryGroupsPicker.this.showMessage(v.msg);
                                        if (v.success()) {
                                            factories.remove(a);
                                            // Removing a selected factory changes the outcome, so
                                            // leaving the screen must publish a new result.
                                            if (a.isSelected())
                                                dirty = true;
                                            updateFactoryVisibility();
                                            adapter.notifyDataSetChanged();
                                            // The cached responses are dropped so a later load
                                            // does not reuse a cached copy.
                                            clearCachedRequests();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        FlowSewFactoryGroupsPicker.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();

                    }
                }).create(R.style.QMUI_Dialog).show();
            }
        }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Rejects null. For spec types 0 and 1 the item's type must equal sewSpecType, e.g. screen
     * type 1 with item type 2 fails, while screen type 5 accepts any item.
     */
    public final boolean isSpecMatch(WorkShopItem newSaved) {
        return newSaved != null && (!isSingleSpecType() || newSaved.sewSpecType == sewSpecType);
    }
}
