/*
 * Lets a manager enter, per person, the quantity completed for one process of a cut task, then
 * send all entries in one request. bindViews sets up three lists: teams, the duties of the
 * selected team, and a two-column person grid over visibleTags. It then calls loadEmp, which fills
 * groups and a de-duplicated allTags so that every team's emps hold the same IdTag objects as
 * allTags, and preselects a team and duty by matching craft.className. Team taps, duty taps and
 * keyword search only rebuild visibleTags. Quantities land on the shared IdTag objects, and
 * submitOrder sends every entry of allTags.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.GroupedItems;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/managerpieceprocess/productionordersubmit/bycraft")
public class ProductionOrderSubmitByCraft extends ArouterActivity {
    /**
     * Shows the chosen work date; its trimmed text is sent with the submission.
     */
    public TextView dateView;
    /**
     * Built in bindViews around the current time and shown when dateView is tapped.
     */
    public TimePickerDialog datePicker;
    /**
     * The process being submitted. cutQty and submitQty feed the remaining count, className drives
     * preselection, and craftCode is sent in the request.
     */
    @Autowired
    public ManagePieceCompleteBean craft;
    /**
     * taskNo and cutNo come from Intent extras and are sent unchanged in the submission body.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    public TextView selectedText;                                       //每一次选中这里都显示,隐藏,数据变更的时候也要设置
    public RecyclerView dutyRecycler;                                   //工序筛选
    /**
     * Backed by dutyItems, so every duty change is made by clearing or refilling that list and
     * notifying this adapter.
     */
    public BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> dutyAdapter;
    public EditText keywordInput;
    public RecyclerView groupRecycler;                                  //班组筛选
    public BaseQuickAdapter<GroupedIdTag, BaseViewHolder> groupAdapter; //班组筛选的适配器
    public final ArrayList<GroupedIdTag> groups = new ArrayList<>();    //班组数据,每个班组包含其工人
    /**
     * Two-column person grid whose adapter is the CraftSubmitAdapter over visibleTags.
     */
    public RecyclerView classRecycler;
    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public LinearLayout queryLayout;
    public LinearLayout operateLayout;
    public Button closeButton;
    public Button verifyButton;
    public TextView craftInfoText;
    public ImageView deleteIcon;
    public BaseQuickAdapter<IdTag, BaseViewHolder> craftAdapter;
    public ArrayList<IdTag> visibleTags = new ArrayList<>();                //根据班组、工序或者搜索动态筛选出的显示数据
    public ArrayList<IdTag> allTags = new ArrayList<>();                    //所有班组的人员汇总,提交时以此为准
    public ArrayList<GroupedItems<IdTag>> dutyItems = new ArrayList<>();    //当前班组下的工序分组

    /**
     * Clearing the keyword through ivDelete runs the keyword watcher's empty branch, which
     * restores the team view. btnClose returns RESULT_CANCELED without sending anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                keywordInput.setText("");
                break;
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnVerify:
                submitOrder();
                break;
            case R.id.tvDate:
                datePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
        }
    }
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbycraft;
    }

    /**
     * loadEmp is called last, after the three adapters exist, because its success callback
     * notifies all of them.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);
        dateView = findViewById(R.id.tvDate);
        selectedText = findViewById(R.id.tvCurrentSelect);
        queryLayout = findViewById(R.id.llQuery);
        dutyRecycler = findViewById(R.id.rcvDuty);       //工序筛选
        keywordInput = findViewById(R.id.etKeyword);
        classRecycler = findViewById(R.id.rcvClass);
        groupRecycler = findViewById(R.id.rcvGroup);     //班组筛选
        closeButton = findViewById(R.id.btnClose);
        operateLayout = findViewById(R.id.llOperate);
        verifyButton = findViewById(R.id.btnVerify);
        craftInfoText = findViewById(R.id.tvCraftInfo);
        deleteIcon = findViewById(R.id.ivDelete);
        setOnclick(R.id.btnVerify, R.id.btnClose, R.id.tvDate, R.id.ivDelete);
        // craft must be non-null here. allTags is still empty, so the header shows cutQty minus
        // craft.submitQty.
        setHeaderText();
        /**
         * 关键字输入框内容变化的处理
         */
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                //关键字为空时立即恢复为按班组显示
                if (TextUtils.isEmpty(key)) {
                    deleteIcon.setVisibility(View.GONE);
                    // Drops pending delayed searches so a filter posted before the box was cleared
                    // cannot overwrite the restored list. This removes every pending message on
                    // the activity's handler, which is the same handler given to the quantity
                    // watchers.
                    getClearHandler(ProductionOrderSubmitByCraft.this).removeCallbacksAndMessages(null);
                    setListsVisible(false);
                    visibleTags.clear();
                    dutyItems.clear();
                    // Rebuilds the grid the same way a team tap does: with no team selected it
                    // shows everyone; otherwise it shows the first selected team's people and
                    // rebuilds the duty chips from them.
                    ArrayList<GroupedIdTag> selected = DataUtil.filterSelected(getGroups(ProductionOrderSubmitByCraft.this));
                    if (DataUtil.isListEmpty(selected)) {
                        visibleTags.addAll(allTags);
                    } else {
                        GroupedIdTag groupedIdTag = selected.get(0);
                        if (!DataUtil.isListEmpty(groupedIdTag.emps)) {
                            visibleTags.addAll(groupedIdTag.emps);
                            refreshDuties(groupedIdTag.emps);
                        }
                    }
                    getCraftAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                    getDutyAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                    return;
                }

                deleteIcon.setVisibility(View.VISIBLE);
                // While a keyword is set, the team and duty filters are hidden, because search
                // runs over allTags regardless of them.
                setListsVisible(true);
                //延迟200毫秒后按关键字筛选
                getSearchHandler(ProductionOrderSubmitByCraft.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each keystroke posts another runnable with its own key, and each one
                        // clears visibleTags first, so the last runnable to run decides what the
                        // grid shows.
                        visibleTags.clear();
                        filterTags(key); //根据关键字去匹配筛选出符合条件的值
                        // Notifies craftAdapter through the grid. The duty chips are not touched
                        // because their list is hidden during search.
                        getClassRecycler(ProductionOrderSubmitByCraft.this).getAdapter().notifyDataSetChanged(); //关键字搜索
                    }
                }, 200);
            }
        });
        //日期选择器
        long currentDate = DateUtils2.now();
        datePicker = DateUtils2.createPicker(currentDate, dateView, Type.ALL, Type.ALL, null,
                365L * DateUtils2.ONE_DAY_MILLIS);
        groupAdapter = new BaseQuickAdapter<GroupedIdTag, BaseViewHolder>(R.layout.item_productionsubmit_head, groups) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, GroupedIdTag item) {
                TextView textView = holder.getView(R.id.tv1);
                LinearLayout llroot = holder.getView(R.id.llRoot);
                llroot.setMinimumWidth(DeviceUtil.dpToPx(40.0F));
                // A selected team is drawn bold on the highlighted stroke background; all others
                // use the plain one.
                textView.getPaint().setFakeBoldText(item.isSelected());
                textView.setText(item.getString());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                int textColor = CC.black;
                textView.setTextColor(textColor);
                Drawable drawable = ViewUtil.createStrokeDrawable(item.isSelected() ? CC.getColorById(R.color.se_purple_craftsubmit) :
                        CC.seBai, CC.bgCash);
                textView.setBackgroundDrawable(drawable);
            }
        };
        groupRecycler.setAdapter(groupAdapter);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        groupRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<GroupedIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedIdTag item) {
                // When the tapped team is selected, the grid shows its people and the duty chips
                // are rebuilt from them. Otherwise everyone in allTags is shown and the duty list
                // stays empty, because it was cleared just above.
                visibleTags.clear();
                dutyItems.clear();
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.emps)) {
                        visibleTags.addAll(item.emps);
                        refreshDuties(item.emps);//切换班组时刷新工序
                    }
                } else {
                    visibleTags.addAll(allTags);
                }
                getCraftAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();    //选班组item改变就刷新总数据
                getDutyAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                updateSelectedTextOf(ProductionOrderSubmitByCraft.this);
            }
        }));

        dutyAdapter = new BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder>(R.layout.item_text_composepiece, dutyItems) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, GroupedItems<IdTag> item) {
                TextView textView = holder.getView(R.id.tv_title);
                textView.setMinWidth(DeviceUtil.dpToPx(65.0F));
                textView.setText(item.getString());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int textColor = getResources().getColor(R.color.black);
                textView.setTextColor(textColor);
                int bgcolor = item.isSelected() ? R.color.se_blue_craftsubmit : R.color.white;
                int strokeColor = !item.isSelected() ? R.color.se_gray : R.color.se_blue_craftsubmit;
                textView.setBackgroundDrawable(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(bgcolor),
                        1, 20,
                        ContextKeeper.getAppContext().getResources().getColor(strokeColor)));
            }
        };

        dutyRecycler.setAdapter(dutyAdapter);
        dutyRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        dutyRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<GroupedItems<IdTag>>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedItems<IdTag> item) {
                // When the tapped duty is selected, the grid narrows to its people. Otherwise it
                // falls back to the first selected team's people, or to everyone when no team is
                // selected. The duty chips themselves are left unchanged.
                visibleTags.clear();
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.emps)) {
                        visibleTags.addAll(item.emps);
                    }
                } else {
                    ArrayList<GroupedIdTag> selected = DataUtil.filterSelected(getGroups(ProductionOrderSubmitByCraft.this));
                    if (DataUtil.isListEmpty(selected)) {
                        visibleTags.addAll(allTags);
                    } else {
                        visibleTags.addAll(selected.get(0).emps);
                    }
                }
                getCraftAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                updateSelectedTextOf(ProductionOrderSubmitByCraft.this);
            }
        }));

        // The adapter holds visibleTags directly, so every filter path mutates this list in place
        // and notifies; replacing the list object would leave the grid showing the old one.
        craftAdapter = new CraftSubmitAdapter(this, R.layout.item_productcraftsubmit_bycraft, visibleTags);
        classRecycler.setAdapter(craftAdapter);
        classRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Runs the keyword watcher's empty-key branch once, before any data has loaded.
        keywordInput.setText("");
        loadEmp();
    }

    /**
     * Replaces the duty chips with the groups IdTag.empsToDutifys builds from the given people.
     * Previously held chip objects are dropped from dutyItems.
     */
    private void refreshDuties(ArrayList<IdTag> value) {
        dutyItems.clear();
        ArrayList<GroupedItems<IdTag>> groupedItems = IdTag.empsToDutifys(value);
        dutyItems.addAll(groupedItems);
        dutyAdapter.notifyDataSetChanged();
    }

    /**
     * Appends each person in allTags to visibleTags at most once. A person matches when any
     * non-empty filter string contains the keyword as typed, or when that string's pinyin initials
     * contain it either as typed or with both sides uppercased. Example: if the initials come back
     * as "ZS", the keyword "zs" matches only through the uppercased comparison. The caller clears
     * visibleTags before calling, and the break keeps a person who matches several strings from
     * being added twice.
     */
    private void filterTags(String keyword) {
        for (int i = 0; i < allTags.size(); ++i) {
            IdTag idTag = allTags.get(i);
            ArrayList<String> toFilters = idTag.getToFilterString();
            for (String filter : toFilters) {
                if (TextUtils.isEmpty(filter)) {
                    continue;
                }
                String toPinyinInitials = DataUtil.toPinyinInitials(filter);
                if (!TextUtils.isEmpty(filter) && filter.contains(keyword) ||
                        toPinyinInitials.contains(keyword) ||
                        toPinyinInitials.toUpperCase().contains(keyword.toUpperCase())) {

                    visibleTags.add(idTag);
                    break;
                }
            }
        }
    }


    /**
     * The label is the first selected team's name, plus a separator and the duty name when a duty
     * chip is selected. It is hidden when neither is selected. The local dutyItems shadows the
     * field and holds only the selected chips.
     */
    private void updateSelectedText() {
        StringBuffer buffer = new StringBuffer();
        ArrayList<GroupedIdTag> groupedIdTag = DataUtil.filterSelected(groups);
        if (!DataUtil.isListEmpty(groupedIdTag)) {
            buffer.append(groupedIdTag.get(0).name);
        }
        ArrayList<GroupedItems<IdTag>> dutyItems = DataUtil.filterSelected(this.dutyItems);
        if (!DataUtil.isListEmpty(dutyItems)) {
            GroupedItems<IdTag> tagGroupedItems = dutyItems.get(0);
            buffer.append(StringFogRuntime.b(new byte[]{}));
            buffer.append(tagGroupedItems.name);
        }
        String str = TextUtils.isEmpty(buffer) ? "" : StringFogRuntime.b(new byte[]{}) + buffer;
        selectedText.setText(str);
        selectedText.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    /**
     * The flag is inverted: true hides the team list, duty list and label for search mode, and
     * false shows them.
     */
    private void setListsVisible(boolean visible) {
        dutyRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
        groupRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
        selectedText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * loadEmp calls this only after replacing any null emps list with an empty one, and the inner
     * loop depends on that. Because teams share one IdTag per person, a person listed in several
     * teams ends up with the name of the last team iterated.
     */
    private void assignGroupNames() {
        for (GroupedIdTag groups : groups) {
            for (IdTag emp : groups.emps) {
                emp.dName = groups.name;
            }
        }
    }

    /**
     * Static accessors used by the anonymous classes and CraftSubmitAdapter. The three handler
     * getters all return the same handler field, so search, clear and quantity watchers share one
     * message queue.
     */
    public static void filterTagsOf(ProductionOrderSubmitByCraft activity, String keyword) {
        activity.filterTags(keyword);
    }

    public static RecyclerView getClassRecycler(ProductionOrderSubmitByCraft activity) {
        return activity.classRecycler;
    }

    public static Handler getSearchHandler(ProductionOrderSubmitByCraft activity) {
        return activity.handler;
    }

    public static ImageView getDeleteIcon(ProductionOrderSubmitByCraft activity) {
        return activity.deleteIcon;
    }

    public static Handler getClearHandler(ProductionOrderSubmitByCraft activity) {
        return activity.handler;
    }

    public static void updateSelectedTextOf(ProductionOrderSubmitByCraft activity) {
        activity.updateSelectedText();
    }

    public static Handler getWatcherHandler(ProductionOrderSubmitByCraft activity) {
        return activity.handler;
    }

    public static void assignGroupNamesOf(ProductionOrderSubmitByCraft activity) {
        activity.assignGroupNames();
    }

    public static BaseQuickAdapter<GroupedIdTag, BaseViewHolder> getGroupAdapter(ProductionOrderSubmitByCraft activity) {
        return activity.groupAdapter;
    }

    public static void setListsVisibleOf(ProductionOrderSubmitByCraft activity, boolean visible) {
        activity.setListsVisible(visible);
    }

    public static ArrayList<GroupedIdTag> getGroups(ProductionOrderSubmitByCraft activity) {
        return activity.groups;
    }

    public static void refreshDutiesOf(ProductionOrderSubmitByCraft activity, ArrayList<IdTag> value) {
        activity.refreshDuties(value);
    }

    public static BaseQuickAdapter<IdTag, BaseViewHolder> getCraftAdapter(ProductionOrderSubmitByCraft activity) {
        return activity.craftAdapter;
    }

    public static BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> getDutyAdapter(ProductionOrderSubmitByCraft activity) {
        return activity.dutyAdapter;
    }

    /**
     * On success, groups is replaced, new people are merged into allTags, and a team and duty are
     * preselected. allTags is not cleared first; people already present are skipped through
     * contains, which relies on IdTag.equals.
     */
    public void loadEmp() {
        String token = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>
                (new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
                }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> data) {
                if (data.success()) {
                    groups.clear();
                    groups.addAll(data.val);
                    if (!DataUtil.isListEmpty(groups)) {
                        for (int x = 0; x < groups.size(); x++) {
                            GroupedIdTag group = groups.get(x);
                            ArrayList<IdTag> groupEmps = group.emps;//每个班组的工人
                            if (!DataUtil.isListEmpty(groupEmps)) {
                                for (IdTag tag : groupEmps) {
                                    // A person listed in several teams is added once; among equal
                                    // tags, the first object seen becomes the shared one.
                                    if (!allTags.contains(tag)) {
                                        allTags.add(tag);//汇总成去重后的平铺人员列表
                                    }
                                }
                            }
                        }
                        //让每个班组的人员引用汇总列表中的同一对象
                        for (GroupedIdTag group : groups){
                            ArrayList<IdTag> groupemps = group.emps;
                            // A team with a null list gets an empty one, so later loops and
                            // assignGroupNames can iterate it.
                            if (groupemps == null){
                                groupemps = new ArrayList<>();
                                group.emps = groupemps;
                            }
                            // The team's list is rebuilt from allTags, ordered as allTags is.
                            // Example: teams A [p1, p2] and B [p2', p3], where p2 equals p2',
                            // become A [p1, p2] and B [p2, p3]. A quantity typed while viewing
                            // team B is therefore stored on the same p2 that is submitted.
                            ArrayList<IdTag> filteredEmps = new ArrayList<>();
                            for (IdTag idTag : allTags){
                                if (!DataUtil.isListEmpty(groupemps) && groupemps.contains(idTag)){
                                    filteredEmps.add(idTag);
                                }
                            }
                            group.emps.clear();
                            group.emps.addAll(filteredEmps);
                        }
                    }
                    assignGroupNames();//为数据关联班组名称,例如选出的人员哪个班组
                    int selectedGroupIndex = -1;//定位当前所属的班组
                    if (!DataUtil.isListEmpty(groups)) {
                        // Picks the team one of whose duty names occurs inside craft.className.
                        // The break leaves only the duty loop, so when several teams match, the
                        // last one wins; for example, matches in teams 0 and 2 select index 2.
                        final String craftClassName = craft.className;
                        if (!TextUtils.isEmpty(craftClassName)) {
                            for (int x = 0; x < groups.size(); x++) {
                                ArrayList<GroupedItems<IdTag>> groupedItems = IdTag.empsToDutifys(groups.get(x).emps);
                                for (GroupedItems<IdTag> items : groupedItems) {
                                    if (craftClassName.contains(items.name)) {
                                        selectedGroupIndex = x;
                                        break;
                                    }
                                }
                            }
                        }
                        if (selectedGroupIndex == -1) {
                            // Without a match, a lone team is selected by default; several
                            // unmatched teams leave nothing selected.
                            if (groups.size() == 1) {
                                selectedGroupIndex = 0;
                            }
                        }
                        if (selectedGroupIndex != -1) {
                            groups.get(selectedGroupIndex).setSelected(true);
                            ArrayList<IdTag> selectedGroupEmps = groups.get(selectedGroupIndex).emps;
                            dutyItems.clear();
                            // This local list shadows the field; its chips are copied into the
                            // field below.
                            ArrayList<GroupedItems<IdTag>> dutyItems = IdTag.empsToDutifys(selectedGroupEmps);
                            // 检查当前工序是否在工序列表中,根据工序的班组去定位工序
                            int selectedDutyIndex = -1;
                            // Unlike the team search, the first duty whose name occurs in
                            // className is taken.
                            for (int x = 0; x < dutyItems.size(); x++) {
                                GroupedItems<IdTag> item = dutyItems.get(x);
                                if (!TextUtils.isEmpty(craftClassName) && craftClassName.contains(item.name)) {
                                    selectedDutyIndex = x;
                                    break;
                                }
                            }
                            ProductionOrderSubmitByCraft.this.dutyItems.addAll(dutyItems);
                            //如果当前工序在工序列表中,将其状态设置为选中
                            if (selectedDutyIndex != -1) {
                                // Selecting after the copy still shows on screen, because the
                                // field holds the same chip objects.
                                dutyItems.get(selectedDutyIndex).setSelected(true);
                                visibleTags.addAll(dutyItems.get(selectedDutyIndex).emps);
                            } else {
                                // 不在列表中则显示该班组下的全部员工
                                visibleTags.addAll(selectedGroupEmps);
                            }
                        }
                    }
                    // When no team was chosen, the grid shows everyone and the duty chips stay
                    // empty.
                    if (selectedGroupIndex == -1) {
                        visibleTags.addAll(allTags);
                    }
                    getDutyAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                    getGroupAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                    updateSelectedTextOf(ProductionOrderSubmitByCraft.this);
                    getCraftAdapter(ProductionOrderSubmitByCraft.this).notifyDataSetChanged();
                } else {
                    showMessage(data.msg);
                }
            }
        };
        RanRequestMaster.requestCached(token, RequestInfo.createWithHeaders().setMethod(token)
                .setLifecycleOwner(this), callback, this, false);
    }

    public void submitOrder() {
        // Sending is refused when the entries exceed what remains, that is, when autoCalcRest is
        // below zero.
        int restQuantity = autoCalcRest();
        if (restQuantity < 0) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        ArrayList<Object> empToFills = new ArrayList<>();
        // Every person in allTags is sent, including zero entries and people hidden by the current
        // filter.
        for (IdTag tag : allTags) {
            empToFills.add(tag.toEmpToFill());
        }
        String data = GsonParser.getGson().toJson(empToFills);
        RequestInfo build = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .putBody(StringFogRuntime.b(new byte[]{}), craft.craftCode)
                .putBody(StringFogRuntime.b(new byte[]{}), dateView.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(data));
        build.setType(new TypeToken<BsResult<OrderSubmitModel>>() {
        }.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onResult(BsResult<OrderSubmitModel> model) {
                        // The message is shown for both outcomes, but only a successful result
                        // closes the screen with RESULT_OK.
                        showMessage(model.msg);
                        if (model.success()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    /**
     * 剩余数量 = 裁剪数量 - 已提交数量 - 本次录入的总数量
     */
    public int autoCalcRest() {
        // Example: cutQty 100, craft.submitQty 60 and entries of 20 and 15 give 100 − 60 − 35 = 5.
        // A negative result blocks submitOrder.
        int total = 0;
        if (!DataUtil.isListEmpty(allTags)) {
            for (IdTag item : allTags) {
                total += item.submitQty;
            }
        }
        return craft.cutQty - craft.submitQty - total;
    }

    public void autoHandleSubmitQty() {
        // Adds the entered total onto craft.submitQty in place. The entries themselves are not
        // reset, so each call adds the current total again.
        int total = 0;//统计的是allTags中的录入数量
        if (!DataUtil.isListEmpty(allTags)) {
            for (IdTag item : allTags){
                total += item.submitQty;
            }
        }
        craft.submitQty += total;
    }

    public void setHeaderText() {
        // SubmitQtyCallback calls this after every edit, so the remaining count shown here follows
        // the input.
        int rest = autoCalcRest();
        String txt = craft.sn + StringFogRuntime.b(new byte[]{}) + craft.craftName
                + StringFogRuntime.b(new byte[]{}) + rest;
        craftInfoText.setText(txt);
    }

    public void reset() {
        // Clears each person's entry and redraws the grid. The header is not recomputed here, so
        // setHeaderText must be called separately for the remaining count to update.
        for (IdTag tag : allTags) {
            tag.clear();
        }
        craftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
