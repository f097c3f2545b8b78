/*
 * Presents a single-choice picker where the user picks one sewing factory and, for factories where
 * outtie() is false, one group, then returns both as Intent extras. bindViews sets up both grids
 * and starts two cached requests: factories filtered by sewSpecType and a name keyword, and the
 * group list. Each request's success handler refills a shared list, marks any preselection passed
 * in as sIds and sGroupsIds, then refreshes the adapter and the group panel's visibility.
 * Selection lives in the items' own selected flags, so getSelectedFactory and getSelectedGroup
 * read state that the tap handlers and preselection steps write.
 */
package com.weltalia.cloth.ui.picker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.WorkShopItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/picker/flowsewfactory/single")
public class FlowSewFactorySinglePicker extends ArouterActivity {

    @Autowired
    public int sewSpecType = -1;

    @Autowired
    public String title;

    @Autowired
    public String sIds;//已选择的加工厂ids
    @Autowired
    public String sGroupsIds;//已选择的班组ids
    @Autowired
    public String workShopNameSelected; // 加工厂查询关键字
    @Autowired
    public int gridCol = 3;

    public CellTitleBar titleBar;
    public ScrollView scrollView;
    public TextView danInfoView;
    public LinearLayout sewFactoryLayout;
    public LinearLayout sewGroupLayout;
    public RecyclerView sewFactoryList;
    public RecyclerView sewGroupList;
    public Button closeButton;
    public Button sureButton;

    /**
     * Both lists are final because the adapters keep references to them; refreshing means clear,
     * refill, then notify the adapter.
     */
    public final ArrayList<WorkShopItem> factoryItems = new ArrayList<>();
    public final ArrayList<StringIdTag> groupTags = new ArrayList<>();

    public BaseQuickAdapter<WorkShopItem, BaseViewHolder> factoryAdapter;
    public BaseQuickAdapter<StringIdTag, BaseViewHolder> groupAdapter;

    /**
     * Checks for a null groupAdapter so it can run before initGroupAdapter has created it.
     */
    public final void clearGroupSelection() {
        for (StringIdTag groupsBean : groupTags) {
            groupsBean.setSelected(false);
        }
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles within a single choice: the old flag is read first, every item is cleared, and the
     * tapped item is set only if it was off. With A selected, tapping A leaves nothing selected,
     * and tapping B leaves only B. Any group choice is dropped on every factory tap, and the group
     * panel is shown or hidden again.
     */
    public final void selectFactory(WorkShopItem factoryItem) {
        boolean isSelected = factoryItem.isSelected();
        for (WorkShopItem item : factoryItems) {
            item.setSelected(false);
        }
        if (!isSelected) {
            factoryItem.setSelected(true);
        }
        factoryAdapter.notifyDataSetChanged();
        clearGroupSelection();
        updateGroupLayoutVisibility();
    }

    /**
     * Same toggle rule as selectFactory, applied to the group list only.
     */
    public final void selectGroup(StringIdTag groupItem) {
        boolean isSelected = groupItem.isSelected();
        for (StringIdTag item : groupTags) {
            item.setSelected(false);
        }
        if (!isSelected) {
            groupItem.setSelected(true);
        }
        groupAdapter.notifyDataSetChanged();
    }

    public final void initFactoryAdapter() {
        factoryAdapter = new BaseQuickAdapter<WorkShopItem, BaseViewHolder>(R.layout.item_text_simple_wrap, factoryItems) {
            @Override
            public void convert(BaseViewHolder helper, WorkShopItem item) {
                TextView itemTextView = helper.getView(R.id.tv1);
                itemTextView.setText(item.getString());

                // Selected items get a different color and fake-bold text; notifyDataSetChanged
                // rebinds every row so the old selection loses its styling.
                itemTextView.setTextColor(CC.getColorById(item.isSelected() ? R.color.se_juse : R.color.black));
                itemTextView.getPaint().setFakeBoldText(item.isSelected());
            }
        };

        // GridLayoutManager needs a span count of at least 1, which is why bindViews corrects
        // gridCol before this call.
        sewFactoryList.setLayoutManager(new GridLayoutManager(this, gridCol));
        sewFactoryList.setNestedScrollingEnabled(false);
        sewFactoryList.setAdapter(factoryAdapter);

        // The position indexes factoryItems directly, since the adapter was built on that same
        // list.
        factoryAdapter.setOnItemClickListener((adapter, view, position) -> selectFactory(factoryItems.get(position)));
    }

    public final void initGroupAdapter() {
        groupAdapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_flow_group_single, groupTags) {
            @Override
            public void convert(BaseViewHolder helper, StringIdTag item) {
                TextView tv = helper.getView(R.id.tvGroup);
                boolean isSelected = item.isSelected();
                tv.setText(item.name);
                tv.setSelected(isSelected);

                tv.setTextColor(CC.getColorById(isSelected ? R.color.flow_make_primary : R.color.black));
                tv.getPaint().setFakeBoldText(isSelected);
            }
        };
        sewGroupList.setLayoutManager(new GridLayoutManager(this, gridCol));
        sewGroupList.setNestedScrollingEnabled(false);
        sewGroupList.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener((adapter, view, position) -> selectGroup(groupTags.get(position)));
    }

    /**
     * A null keyword becomes an empty string, so the body value and the cache key never contain
     * null.
     */
    public final void loadFactories(String name) {
        if (name == null) {
            name = "";
        }

        SuperObjectCallback<BsResult<ArrayList<WorkShopItem>>> callback
                = new SuperObjectCallback<BsResult<ArrayList<WorkShopItem>>>(new TypeToken<BsResult<ArrayList<WorkShopItem>>>() {
        }.getType()) {

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<WorkShopItem>> response) {
                // When the response is not a success, only the message is shown and the current
                // lists and selections stay as they were.
                if (!response.success()) {
                    showMessage(response.msg);
                    return;
                }
                factoryItems.clear();
                ArrayList<WorkShopItem> items = response.val;
                if (items != null) {
                    factoryItems.addAll(items);
                }
                // Factories must be marked before applySelectedGroups runs, because group
                // preselection needs a selected factory. This handler reapplies groups, so the
                // result is the same whichever of the two requests finishes last.
                applySelectedFactories();
                factoryAdapter.notifyDataSetChanged();
                applySelectedGroups();
                groupAdapter.notifyDataSetChanged();
                updateGroupLayoutVisibility();
            }
        };

        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), name).putBody(StringFogRuntime.decode(new byte[]{}), sewSpecType)
                .setLifecycleOwner(this);


        // 发起缓存请求
        String cacheKey = StringFogRuntime.decode(new byte[]{}) + sewSpecType + StringFogRuntime.decode(new byte[]{}) + name;
        // The key joins sewSpecType and the keyword, so different queries are cached separately.
        RanRequestMaster.requestCached(cacheKey, requestInfo, callback, this, false);
    }

    public final void loadGroups() {
        // The same decoded value is used as both the request method and the cache key.
        String apiMethod = StringFogRuntime.decode(new byte[]{});

        SuperObjectCallback<BsResult<ArrayList<String>>> callback
                = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
        }.getType()) {

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<String>> response) {
                if (!response.success()) {
                    showMessage(response.msg);
                    return;
                }
                groupTags.clear();

                ArrayList<String> val = response.val;
                if (val != null) {
                    for (String item : val) {
                        // Each returned string is used as both the id and the name of its tag.
                        groupTags.add(StringIdTag.deptMaker(item, item));
                    }
                }
                // If factories have not loaded yet, this returns without marking anything; the
                // factory handler repeats the step later.
                applySelectedGroups();
                groupAdapter.notifyDataSetChanged();
                updateGroupLayoutVisibility();
            }
        };

        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(apiMethod).setLifecycleOwner(this);
        RanRequestMaster.requestCached(apiMethod, requestInfo, callback, this, false);
    }

    /**
     * Does nothing when no ids were passed in. Otherwise it tests whether the combined string
     * built from sIds contains each factory's framed idString. If several factories match, the
     * second loop keeps only the first in list order. If that factory's outtie() is true, group
     * selection is cleared.
     */
    public final void applySelectedFactories() {
        if (DataUtil.isBlank(sIds)) {
            return;
        }
        String selectedIds = StringFogRuntime.decode(new byte[]{}) + sIds + StringFogRuntime.decode(new byte[]{});
        for (WorkShopItem item : factoryItems) {
            boolean matched = selectedIds.contains(StringFogRuntime.decode(new byte[]{}) + item.idString
                    + StringFogRuntime.decode(new byte[]{}));
            item.setSelected(matched);
        }
        WorkShopItem first = null;
        for (WorkShopItem item : factoryItems) {
            if (!item.isSelected()) {
                continue;
            }
            if (first == null) {
                first = item;
            } else {
                item.setSelected(false);
            }
        }
        if (first != null && first.outtie()) {
            clearGroupSelection();
        }
    }

    /**
     * Marks groups only when ids were passed in and a factory is selected whose outtie() is false,
     * so groups are never preselected without a valid factory.
     */
    public final void applySelectedGroups() {
        if (DataUtil.isBlank(sGroupsIds)) {
            return;
        }
        WorkShopItem selectedFactory = getSelectedFactory();
        if (selectedFactory == null || selectedFactory.outtie()) {
            return;
        }
        String selectedIds = StringFogRuntime.decode(new byte[]{}) + sGroupsIds + StringFogRuntime.decode(new byte[]{});
        for (StringIdTag item : groupTags) {
            boolean matched = selectedIds.contains(StringFogRuntime.decode(new byte[]{}) + item.idString
                    + StringFogRuntime.decode(new byte[]{}));
            item.setSelected(matched);
        }
    }

    /**
     * Only builds and sets the result; every caller finishes the activity afterwards. The group is
     * dropped when there is no factory or when its outtie() is true. A missing factory or group
     * yields empty strings. Example: factory F with group G gives a display name of F, a decoded
     * affix, G, then another affix; without a group it is just F.
     */
    public final void returnResult() {
        WorkShopItem selectedFactory = getSelectedFactory();
        StringIdTag selectedGroup = getSelectedGroup();
        if (selectedFactory == null || selectedFactory.outtie()) {
            selectedGroup = null;
        }

        String workShopName = selectedFactory == null ? "" : selectedFactory.name;
        String workShopId = selectedFactory == null ? "" : selectedFactory.idString;
        String groupName = selectedGroup == null ? "" : selectedGroup.name;
        String groupId = selectedGroup == null ? "" : selectedGroup.idString;
        String sewName = !DataUtil.isBlank(groupName)
                ? workShopName + StringFogRuntime.decode(new byte[]{}) + groupName + StringFogRuntime.decode(new byte[]{})
                : workShopName;

        Intent intent = new Intent();
        // 工厂
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), workShopName);
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), workShopId);
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), workShopName);
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), workShopId);
        // 班组
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), groupName);
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), groupId);
        // 显示
        intent.putExtra(StringFogRuntime.decode(new byte[]{}), sewName);
        // Set even when nothing is selected, so clearing everything still returns RESULT_OK with
        // empty strings.
        setResult(RESULT_OK, intent);
    }

    /**
     * Returns the first selected factory or null; after preselection and taps, at most one is
     * selected.
     */
    public final WorkShopItem getSelectedFactory() {
        for (WorkShopItem item : factoryItems) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    public final StringIdTag getSelectedGroup() {
        for (StringIdTag item : groupTags) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    public final void updateGroupLayoutVisibility() {
        WorkShopItem selectedFactory = getSelectedFactory();
        // The panel is shown only when a selected factory has outtie() false and at least one
        // group has loaded.
        boolean showGroup = selectedFactory != null && !selectedFactory.outtie() && !DataUtil.isListEmpty(groupTags);
        sewGroupLayout.setVisibility(showGroup ? View.VISIBLE : View.GONE);
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Copies the configuration with fontScale fixed at 1, so the system text-size setting does
        // not change this page's layout.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1f;
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }

    @Override
    public int setRootView() {
        return R.layout.pg_flow_factory_group_picker_single;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bindViews uses each of these fields, so the lookups must happen first.
        titleBar = findViewById(R.id.ctb);
        scrollView = findViewById(R.id.scrollView);
        danInfoView = findViewById(R.id.tvDanInfo);
        sewFactoryLayout = findViewById(R.id.llSewFactory);
        sewGroupLayout = findViewById(R.id.llsewGroup);
        sewFactoryList = findViewById(R.id.rcvSewFactory);
        sewGroupList = findViewById(R.id.rcvSewGroup);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Must stay ahead of initFactoryAdapter and initGroupAdapter, which pass gridCol to
        // GridLayoutManager.
        gridCol = gridCol <= 0 ? 3 : gridCol;
        titleBar.switchToReturnMode();
        titleBar.setCenterText(DataUtil.isBlank(title) ? StringFogRuntime.decode(new byte[]{}) : title);
        // The right title action clears every selection before returning, so the caller receives
        // RESULT_OK with all values empty.
        titleBar.setRightText(StringFogRuntime.decode(new byte[]{})).setRightTextVisible(true).setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WorkShopItem factory : factoryItems) {
                    factory.setSelected(false);
                }
                for (StringIdTag group : groupTags) {
                    group.setSelected(false);
                }
                returnResult();
                finish();
            }
        });

        danInfoView.setVisibility(View.GONE);
        // Hidden until updateGroupLayoutVisibility finds a selected factory that can have groups.
        sewGroupLayout.setVisibility(View.GONE);


        initFactoryAdapter();
        initGroupAdapter();

        titleBar.leftAction(v -> finish());
        setOnclick(R.id.btnClose, R.id.btnSure);
        // The factory request waits for ConfigMaster to finish loading, but the group request
        // starts at once, so either may complete first.
        ConfigMaster.getInstance().runWhenLoaded(() -> loadFactories(workShopNameSelected == null ? "" : workShopNameSelected));
        loadGroups();
    }

    /**
     * Close finishes without setting a result, so the caller receives Android's default
     * RESULT_CANCELED; Sure returns the current selection first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnSure) {
            returnResult();
            finish();
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
}
