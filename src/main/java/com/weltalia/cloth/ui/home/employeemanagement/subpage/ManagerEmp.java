/*
 * Lets the user pick which employees a given employee manages. initData finds the views, builds
 * both adapters and the keyword watcher, then posts the employee's department code and id. The
 * returned items fill allItems and are grouped into groupedItems, and the first group's items go
 * into displayedItems, the list the item adapter shows. Tapping a group chip or typing a keyword
 * rebuilds displayedItems in place, with typing delayed through the inherited handler. Save joins
 * the guids that filterSelected picks from allItems and posts them with the employee's id and
 * name, then finishes with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.BaseSearchableRawObjectListAdapterWithTtitle;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.GroupedManagerEmpItems;
import com.weltalia.cloth.entity.ManagerEmpItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/employeemanagement/empmanage")
public class ManagerEmp extends ArouterActivity {
    /**
     * Filled by the generated injector from an intent extra; initData and saveNow both read its
     * fields, so it must be set before initData runs.
     */
    @Autowired
    public EmployeesBean employee;
    /**
     * The group adapter is built over this exact list, so it is only ever changed in place, never
     * reassigned.
     */
    public ArrayList<GroupedManagerEmpItems> groupedItems = new ArrayList<>();
    public BaseQuickAdapter<GroupedManagerEmpItems, BaseViewHolder> groupAdapter;
    public BaseSearchableRawObjectListAdapterWithTtitle<ManagerEmpItem> itemAdapter;
    /**
     * The item adapter is built over this list; every filter clears and refills it, then notifies
     * the adapter.
     */
    public ArrayList<ManagerEmpItem> displayedItems = new ArrayList<>();
    /**
     * Full server result: the source for the keyword search, for the no-group fallback, and for
     * the selections sent on save.
     */
    public ArrayList<ManagerEmpItem> allItems = new ArrayList<>();
    public RecyclerView itemRecyclerView, groupRecyclerView;
    public EditText keywordEdit;
    public FrameLayout headerLayout;
    public CellTitleBar titleBar;
    public TextView managerText;
    public Button operateButton;
    public ImageView deleteIcon;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_loginclientauthen_manageremp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setupAdapters();
        bindKeywordWatcher();
        setOnclick(new int[]{R.id.btnOperate, R.id.ivDelete, R.id.tvManager});

        // Load request: sends deptCode and id and expects a BsResult wrapping a list of items,
        // with this activity passed as lifecycle owner.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), employee.deptCode)
                .putBody(StringFogRuntime.decode(new byte[]{}), employee.id)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<ManagerEmpItem>>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ManagerEmpItem>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<ManagerEmpItem>> data) {
                        // Both item lists are emptied before refilling, so a repeated result does
                        // not add the same entries twice.
                        displayedItems.clear();
                        allItems.clear();
                        if (data.success()) {
                            if(!DataUtil.isListEmpty(data.val)){
                                for (ManagerEmpItem truckTypeItem : data.val) {
                                    // autoSelect runs on every item before it is stored and before
                                    // grouping, so the groups are built from the prepared items.
                                    truckTypeItem.autoSelect();
                                    allItems.add(truckTypeItem);
                                }
                                groupedItems.addAll(GroupedManagerEmpItems.itemsToGroupedItems(allItems));
                            }

                            if(!DataUtil.isListEmpty(groupedItems)){
                                // The first group starts selected and only its items are shown;
                                // with groups A and B, A's items appear until another chip is
                                // tapped.
                                groupedItems.get(0).setSelected(true);
                                displayedItems.addAll(groupedItems.get(0).items);
                                // 如果只有一组 那么直接隐藏
                                if(groupedItems.size() == 1){
                                    getGroupRecyclerView(ManagerEmp.this).setVisibility(View.GONE);
                                }
                            }

                            // The lists were changed in place, so both adapters must be told to
                            // redraw.
                            groupAdapter.notifyDataSetChanged();
                            getItemAdapter(ManagerEmp.this).notifyDataSetChanged();
                        } else {
                            showMessage(data.msg);
                        }
                    }

                    // Shows the error text when there is one, and always tells the item adapter
                    // that loading failed.
                    public void onError(Throwable error) {
                        if (error != null) {
                            showMessage(error.getMessage());
                        }
                        getItemAdapter(ManagerEmp.this).loadMoreFail();
                    }
                })
                .requestWithDialog();

    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text fires afterTextChanged's empty branch, which restores the group list
        // and the unfiltered items.
        if (id == R.id.ivDelete) {
            keywordEdit.setText("");
            hideSoftInput();
        } else if (id == R.id.btnOperate) {
            // Takes the selections from allItems rather than displayedItems, so ticks hidden by a
            // group or a search are still saved.
            saveNow(DataUtil.filterSelected(allItems), new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

    // 保存员工管理
    public void saveNow(ArrayList<ManagerEmpItem> items, Runnable onSuccessCallback){
        // The separator goes between guids only, never after the last: three items give g1, sep,
        // g2, sep, g3. An empty list gives an empty string.
        StringBuffer manageAccountIds = new StringBuffer();
        for(int i = 0;i < items.size();i++){
            manageAccountIds.append(items.get(i).guid);
            if(i != items.size() -1)
                manageAccountIds.append(StringFogRuntime.decode(new byte[]{}));
        }
        // Save request: the employee id, the joined guids and the employee name.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), employee.id)
                .putBody(StringFogRuntime.decode(new byte[]{}), manageAccountIds.toString())
                .putBody(StringFogRuntime.decode(new byte[]{}), employee.name)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>(){}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult data) {
                        if (data.success()) {
                            // A null callback makes success a no-op; the screen then stays open.
                            if(onSuccessCallback != null)
                                onSuccessCallback.run();
                        } else {
                            showMessage(data.msg);
                        }
                    }

                    // On failure only a message is shown and the screen stays open, so the user
                    // can try again.
                    public void onError(Throwable error) {
                        if (error != null) {
                            showMessage(error.getMessage());
                        }
                    }
                })
                .requestWithDialogOption(true);
    }

    public final void setupAdapters() {
        // Chip for each group: item.getString as the label, at least 65 dp wide, 14 sp black text,
        // on a stroked background whose two colours follow the selection state.
        groupAdapter = new BaseQuickAdapter<GroupedManagerEmpItems, BaseViewHolder>(R.layout.item_text_composepiece, groupedItems) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedManagerEmpItems item) {
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setMinWidth(DeviceUtil.dpToPx(65.0F));
                tvTitle.setText(item.getString());
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                // Selected chips use se_blue_craftsubmit for both colour arguments; unselected
                // ones use white with a se_gray border colour.
                int textColorResourceId = item.isSelected() ? R.color.se_blue_craftsubmit : R.color.white;
                int borderColorResourceId = !item.isSelected() ? R.color.se_gray : R.color.se_blue_craftsubmit;
                tvTitle.setBackgroundDrawable(
                        ViewUtil.createStrokedDrawable(
                                ContextKeeper.getAppContext().getResources().getColor(textColorResourceId),
                                1,20,ContextKeeper.getAppContext().getResources().getColor(borderColorResourceId)
                        )
                );
            }
        };
        // Checkbox list over displayedItems, with table mode off and no header titles.
        itemAdapter = new BaseSearchableRawObjectListAdapterWithTtitle<ManagerEmpItem>(R.layout.item_checkable_checkbox_wrapwidth,displayedItems,getContext(),null) {

            @Override
            public int getHeadFillColor() {
                return R.color.white;
            }

            @Override
            public boolean isTableLize() {
                return false;
            }

            @Override
            public String[] tableTitleColumn1() {
                return null;
            }

            @Override
            public void convert(BaseViewHolder helper, ManagerEmpItem item) {
                super.convert(helper,item);
                UnClickCheckBox checkBox = helper.getView(R.id.ucb);
                checkBox.setText(item.name);
                checkBox.setTextColor(item.isSelected() ? CC.seJuse: CC.black);
                checkBox.setChecked(item.isSelected());
                // The listener is set again on each bind, so it always toggles the item currently
                // bound here. The flag lives on the item object itself, which is what saving
                // reads. The checkbox is redrawn directly, without notifying the adapter.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelected(!item.isSelected());
                        checkBox.setText(item.name);
                        checkBox.setTextColor(item.isSelected() ? CC.seJuse: CC.black);
                        checkBox.setChecked(item.isSelected());
                    }
                });
            }

            // Left empty because isTableLize returns false.
            @Override
            public void onBindView(int i, ManagerEmpItem item, TextView textView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view) {

            }
        };
        groupRecyclerView.setAdapter(groupAdapter);
        // Five chips per row.
        groupRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        groupRecyclerView.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedManagerEmpItems>(new OnlyAllowSingleClick.OnClickCallBack<GroupedManagerEmpItems>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedManagerEmpItems pieceTypeItem) {
                // The keyboard is closed first, so the refreshed list is not hidden behind it.
                hideSoftInput();
                displayedItems.clear();
                if(pieceTypeItem.isSelected()){
                    if(!DataUtil.isListEmpty(pieceTypeItem.items)){
                        displayedItems.addAll(pieceTypeItem.items);
                    }
                }else{
                    ArrayList<GroupedManagerEmpItems> selectedGroup = DataUtil.filterSelected(groupedItems);
                    if(DataUtil.isListEmpty(selectedGroup)){
                        displayedItems.addAll(allItems);
                    }else{
                        displayedItems.addAll(selectedGroup.get(0).items);
                    }
                }
                getItemAdapter(ManagerEmp.this).notifyDataSetChanged();
                // An empty hook, called after every group tap once the list is refreshed.
                onFilterFinished();
            }
        }));
        itemRecyclerView.setAdapter(itemAdapter);
        // Flexbox wraps the checkboxes onto as many lines as their widths need.
        itemRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        // Also hands the keyword field to the adapter.
        itemAdapter.bindSearchEdittext(keywordEdit);

    }

    public final void onFilterFinished() {
    }

    // hides the group list while a keyword search is active
    public final void setGroupVisible(boolean isVis) {
        // The argument reads in reverse: true sets GONE and false sets VISIBLE.
        groupRecyclerView.setVisibility(isVis ? View.GONE : View.VISIBLE);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Must run before setupAdapters and bindKeywordWatcher, since both use the views found here.
     * It also shows the save button and hides the manager label.
     */
    private void initView() {
        titleBar = findViewById(R.id.ctb);
        keywordEdit = findViewById(R.id.etKeyword);
        deleteIcon = findViewById(R.id.ivDelete);
        operateButton = findViewById(R.id.btnOperate);
        itemRecyclerView = findViewById(R.id.rcv);
        groupRecyclerView = findViewById(R.id.rcvGroup);
        headerLayout = findViewById(R.id.fixedHeaderLayout);
        operateButton.setText(R.string.save);
        operateButton.setVisibility(View.VISIBLE);
        managerText = findViewById(R.id.tvManager);
        managerText.setVisibility(View.GONE);
    }

    public final void bindKeywordWatcher() {
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces takes the empty branch.
                final String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {

                    getDeleteIcon(ManagerEmp.this).setVisibility(View.GONE);
                    // Drops any search still waiting to run, so a late result cannot overwrite the
                    // restored list.
                    getFilterHandler(ManagerEmp.this).removeCallbacksAndMessages(null);
                    setGroupVisible(false);
                    displayedItems.clear();
                    // Restores the first selected group's items, or every item when no group is
                    // selected.
                    ArrayList<GroupedManagerEmpItems> selectedOne = DataUtil.filterSelected(groupedItems);
                    if(!DataUtil.isListEmpty(selectedOne)){
                        GroupedManagerEmpItems firstSelected = selectedOne.get(0);
                        if(!DataUtil.isListEmpty(firstSelected.items)){
                            displayedItems.addAll(firstSelected.items);
                        }
                    }else{
                        displayedItems.addAll(allItems);
                    }
                    getItemAdapter(ManagerEmp.this).notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                } else {
                    getDeleteIcon(ManagerEmp.this).setVisibility(View.VISIBLE);
                    setGroupVisible(true);
                    // removeCallbacksAndMessages(null) cancels every pending runnable on the
                    // shared handler. If "a" then "ab" are typed within 200 ms, only the "ab"
                    // search runs.
                    getPendingHandler(ManagerEmp.this).removeCallbacksAndMessages(null);
                    // debounce the search while typing
                    getDelayHandler(ManagerEmp.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The search always scans allItems, whatever group is selected, and
                            // the result is passed to the adapter through setNewData.
                            displayedItems.clear();
                            filterItems(ManagerEmp.this, keyword);
                            getItemAdapter(ManagerEmp.this).setNewData(displayedItems);
                        }
                    }, 200L);
                }
            }
        });
    }

    public final void filterByKeyword(String keyword) {
        // An item is kept if any non-empty filter string contains the keyword, or its
        // toPinyinInitials result does, or that result contains it ignoring case. If the initials
        // come out as "zs", the keyword "ZS" matches through the upper-cased check. The break adds
        // each item at most once.
        for(int i = 0;i < allItems.size();i++){
            ManagerEmpItem truckTypeItem = allItems.get(i);
            for (String word : truckTypeItem.getToFilterString()) {
                if(TextUtils.isEmpty(word))
                    continue;
                String firstLetter = DataUtil.toPinyinInitials(word);
                if (word.contains(keyword)
                        || firstLetter.contains(keyword)
                        || firstLetter.toUpperCase().contains(keyword.toUpperCase())) {
                    displayedItems.add(truckTypeItem);
                    break;
                }
            }
        }
    }

    /**
     * Static pass-through used by the delayed runnable.
     */
    public static void filterItems(ManagerEmp managerEmp, String keyword) {
        managerEmp.filterByKeyword(keyword);
    }

    public static void notifyFilterFinished(ManagerEmp managerEmp) {
        managerEmp.onFilterFinished();
    }

    public static BaseSearchableRawObjectListAdapterWithTtitle getItemAdapter(ManagerEmp managerEmp) {
        return managerEmp.itemAdapter;
    }

    /**
     * This getter, getPendingHandler and getDelayHandler all return the same handler, so a cancel
     * through one clears posts made through the others.
     */
    public static Handler getFilterHandler(ManagerEmp managerEmp) {
        return managerEmp.handler;
    }

    public static ImageView getDeleteIcon(ManagerEmp managerEmp) {
        return managerEmp.deleteIcon;
    }

    public static void applyGroupVisible(ManagerEmp managerEmp, boolean b) {
        managerEmp.setGroupVisible(b);
    }

    public static Handler getPendingHandler(ManagerEmp managerEmp) {
        return managerEmp.handler;
    }

    public static Handler getDelayHandler(ManagerEmp managerEmp) {
        return managerEmp.handler;
    }

    /**
     * Used by the load callback to hide the chips when there is only one group.
     */
    public static RecyclerView getGroupRecyclerView(ManagerEmp managerEmp) {
        return managerEmp.groupRecyclerView;
    }
}
