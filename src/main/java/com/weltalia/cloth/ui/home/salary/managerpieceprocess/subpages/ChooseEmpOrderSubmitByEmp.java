/*
 * Lets the user pick at most one employee from groups passed in by the route, and returns that
 * employee's name and id as the activity result. bindViews builds three lists: a horizontal row of
 * groups backed by groupedEmps, a row of duty groups backed by dutyGroups and derived from the
 * chosen group, and a flexbox of employees backed by selectedEmps. It then calls loadEmps to
 * dedupe the data and preselect a group. Clicking a group or duty group refills selectedEmps, and
 * a keyword search replaces its contents with matches from allEmps. The chosen employee is tracked
 * by the selected flag on shared IdTag objects, not by list membership, so onClick reads it back
 * from allEmps.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.GroupedItems;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产流水录入 选择员工
 */
@Route(path = "/home/sub/managerpieceprocess/productionordersubmit/byemp/chooseemp")
public class ChooseEmpOrderSubmitByEmp extends ArouterActivity {
    public CellTitleBar titleBar;
    public RecyclerView classRecycler;//分班的recycler

    public TextView chooseEmpLabel;
    public RecyclerView groupRecycler;//分组的recycler
    public TextView currentSelectText;
    public RecyclerView dutyRecycler;//职务下的recycler

    public EditText keywordInput;
    /**
     * Visible only while the keyword is non-empty; tapping it clears the keyword, which brings
     * back the group view.
     */
    public ImageView deleteIcon;

    /**
     * 当前界面使用的数据：所有分班下的职务,当前勾选的职务
     */
    public BaseQuickAdapter<IdTag, BaseViewHolder> empAdapter;
    public BaseQuickAdapter<GroupedIdTag, BaseViewHolder> groupAdapter;
    public BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> dutyGroupAdapter;


    /**
     * Holds the employees currently shown by empAdapter, not the chosen one; it is cleared and
     * refilled on every group, duty or search change, and the adapter keeps this same list object.
     */
    public ArrayList<IdTag> selectedEmps = new ArrayList<>();
    /**
     * Every employee from all groups with equal entries kept once; loadEmps rebuilds each group
     * from these instances, so a selected flag set on one is seen wherever that employee appears.
     */
    public ArrayList<IdTag> allEmps = new ArrayList<>();
    /**
     * Duty groups of the chosen group, backing dutyGroupAdapter; it is always cleared and refilled
     * rather than reassigned, so the adapter keeps seeing the same list.
     */
    public ArrayList<GroupedItems<IdTag>> dutyGroups = new ArrayList<>();

    @Autowired
    public ManagePieceCompleteBean craft;

    /**
     * loadEmps and assignDutyNames iterate this directly, so the route must supply it; loadEmps
     * also removes groups that have no employees.
     */
    @Autowired
    public List<GroupedIdTag> groupedEmps;

    /**
     * 0 means no employee to preselect; any other value makes loadEmps select the employee with
     * this id and open its group.
     */
    @Autowired
    public int selectedEmpId;

    @Autowired
    public String taskNo;

    /**
     * Appends to selectedEmps every employee with a non-empty filter string that contains the
     * keyword as typed, or whose pinyin initials contain it in either case. For example, with
     * initials "ZS", the keyword "zs" matches through the upper-case comparison. The break adds
     * each employee at most once, and callers clear selectedEmps first.
     */
    private void filterEmps(String keyword) {
        for (int i = 0; i < allEmps.size(); i++) {
            IdTag emp = allEmps.get(i);

            for (String toFilter : emp.getToFilterString()) {
                if (TextUtils.isEmpty(toFilter)) {
                    continue;
                }
                String pinyinInitial = DataUtil.toPinyinInitials(toFilter);
                if ((!TextUtils.isEmpty(toFilter) && toFilter.contains(keyword)) || pinyinInitial.contains(keyword) || pinyinInitial.toUpperCase().contains(keyword.toUpperCase())) {
                    selectedEmps.add(emp);
                    break;
                }
            }
        }
    }

    /**
     * Builds the header text from the first selected group's name, then a fixed separator and the
     * first selected duty group's name. The result gets a fixed prefix, and the view is hidden
     * when neither group nor duty group is selected.
     */
    private void refreshSelectedText() {
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList<GroupedIdTag> selectedGorups = DataUtil.filterSelected(groupedEmps);
        if (!DataUtil.isListEmpty(selectedGorups)) {
            GroupedIdTag groupedCraft = selectedGorups.get(0);
            stringBuffer.append(groupedCraft.name);
        }
        ArrayList<GroupedItems<IdTag>> selectedGorupItems = DataUtil.filterSelected(dutyGroups);
        if (!DataUtil.isListEmpty(selectedGorupItems)) {
            GroupedItems<IdTag> items = selectedGorupItems.get(0);
            stringBuffer.append(StringFogRuntime.b(new byte[]{}));
            stringBuffer.append(items.name);
        }

        String selectedText = TextUtils.isEmpty(stringBuffer) ? "" : StringFogRuntime.b(new byte[]{}) + stringBuffer;
        currentSelectText.setText(selectedText);
        currentSelectText.setVisibility(TextUtils.isEmpty(selectedText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Prepares the data once at startup. It dedupes employees, rebuilds every group from the
     * shared instances, drops groups with no employees, and sets selection flags. It then picks a
     * group to open: the one holding selectedEmpId, or else the first whose duty names occur in
     * the user's duty, or else group 0. Finally it fills dutyGroups and selectedEmps for that
     * group and refreshes all three adapters.
     */
    private void loadEmps() {

        allEmps.clear();
        selectedEmps.clear();
        assignDutyNames();
        ArrayList<GroupedIdTag> toRemoves = new ArrayList<>();//没有下级数据的分组移除

        if (!DataUtil.isListEmpty(groupedEmps)) {
            // 把所有分组下的员工去重后添加进来
            for (int i = 0; i < groupedEmps.size(); i++) {
                GroupedIdTag gSize = groupedEmps.get(i);
                ArrayList<IdTag> groupedEmp = gSize.emps;
                if (!DataUtil.isListEmpty(groupedEmp)) {
                    for (IdTag emp : groupedEmp) {
                        // contains relies on IdTag equality, so an employee listed in two groups
                        // is added once, as the first object seen.
                        if (!allEmps.contains(emp)) {
                            allEmps.add(emp);
                        }
                    }
                } else {
                    toRemoves.add(gSize);//没有下级数据的分组移除
                }
            }

            // 将所有的数据做筛选
            for (GroupedIdTag gSize : groupedEmps) {
                ArrayList<IdTag> groupedEmp = gSize.emps;

                //为空可能只是因为没有数据
                if (groupedEmp == null) {
                    groupedEmp = new ArrayList<>();
                    gSize.emps = groupedEmp;
                }
                // navEmps takes its objects from allEmps, so afterwards each group holds the
                // shared instances in allEmps order instead of its own copies.
                ArrayList<IdTag> navEmps = new ArrayList<>();
                for (IdTag emp : allEmps) {
                    if (!DataUtil.isListEmpty(groupedEmp)) {
                        if (groupedEmp.contains(emp)) {
                            navEmps.add(emp);
                        }
                    }
                }

                gSize.emps.clear();
                gSize.emps.addAll(navEmps);
            }
        }

        // Empty groups are removed only after both loops, so the indexed loop above does not skip
        // entries; removeAll matches by equality.
        groupedEmps.removeAll(toRemoves);

        // The user's own duty is only used when no employee id was passed, to pick a default
        // group.
        boolean needSelectedEmp = selectedEmpId != 0;
        String duty = UserInfo.userInfo().duty;

        int preSelectItem = -1;
        //找到需要选中的那项
        boolean needToNav = false;
        if (needSelectedEmp) {//需要勾选指定员工
            // Every employee's flag is set, so only the matching id ends up selected; if that id
            // is in several groups, preSelectItem ends at the last of them.
            for (int i = 0; i < groupedEmps.size(); i++) {
                GroupedIdTag gSize = groupedEmps.get(i);
                ArrayList<IdTag> groupedEmp = gSize.emps;
                for (IdTag emp : groupedEmp) {
                    emp.setSelected(emp.id == selectedEmpId);
                    if (emp.isSelected()) {
                        preSelectItem = i;
                    }
                }
            }
        } else {
            // A group is picked only if the user has a duty; otherwise every flag is cleared and
            // the fallback to group 0 applies.
            needToNav = !TextUtils.isEmpty(duty);
            outer:
            for (int i = 0; i < groupedEmps.size(); i++) {
                GroupedIdTag gSize = groupedEmps.get(i);
                ArrayList<IdTag> groupedEmp = gSize.emps;
                //全部设为未选择
                for (IdTag emp : groupedEmp) {
                    emp.setSelected(false);
                }
                //导航默认选择项
                if (!needToNav) {
                    continue;
                }
                ArrayList<GroupedItems<IdTag>> dutysJobs = IdTag.empsToDutifys(groupedEmp);

                for (GroupedItems<IdTag> items : dutysJobs) {
                    // This is a substring test on the user's duty, so a duty of "A/B" matches a
                    // duty group named "B"; continue outer stops at the first matching group.
                    if (duty.contains(items.name)) {
                        preSelectItem = i;
                        continue outer;
                    }
                }

            }
        }

        //保障一定有选中项
        if (preSelectItem == -1) {
            preSelectItem = 0;
        }

        //设置第一步勾选
        if (DataUtil.isListEmpty(groupedEmps)) {
            // Without this return, the get(preSelectItem) below would throw once every group has
            // been removed.
            return;
        }

        //默认选择的班
        GroupedIdTag gSize = groupedEmps.get(preSelectItem);
        gSize.setSelected(true);


        ArrayList<IdTag> groupedEmp = gSize.emps;
        dutyGroups.clear();
        //初始刷新，未选择状态
        ArrayList<GroupedItems<IdTag>> items = IdTag.empsToDutifys(groupedEmp);
        dutyGroups.addAll(items);

        // Each branch lists either the employees of one duty group, marking that group selected,
        // or every employee of the chosen group.
        if (needSelectedEmp) {
            int preSelectDuty = -1;
            if (needToNav) {
                outer:
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).containsSelectedEmp(selectedEmpId)) {
                        preSelectDuty = j;
                        break outer;
                    }
                }
            }
            //无引导选中某组时，放入该班所有人
            if (preSelectDuty != -1) {
                GroupedItems<IdTag> hasDuty = items.get(preSelectDuty);
                hasDuty.setSelected(true);
                selectedEmps.addAll(hasDuty.emps);
            } else {
                selectedEmps.addAll(groupedEmp);
            }
        } else {
            int preSelectDuty = -1;
            if (needToNav) {
                outer:
                for (int j = 0; j < items.size(); j++) {
                    if (duty.contains(items.get(j).name)) {
                        preSelectDuty = j;
                        break outer;
                    }
                }
            }
            //无引导选中某组时，放入该班所有人
            if (preSelectDuty != -1) {
                GroupedItems<IdTag> hasDuty = items.get(preSelectDuty);
                hasDuty.setSelected(true);
                selectedEmps.addAll(hasDuty.emps);
            } else {
                selectedEmps.addAll(groupedEmp);
            }
        }

        // All three adapters wrap the lists filled above, so notifying them is enough to show the
        // new data.
        dutyGroupAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        empAdapter.notifyDataSetChanged();

        // Passing false makes the group row, the duty row and the selection text visible.
        setListsVisible(false);
    }

    /**
     * Called with true while a keyword search is active, so that only the matching employees
     * remain on screen.
     */
    private void setListsVisible(boolean visible) {
        //为true时隐藏所有
        dutyRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
        groupRecycler.setVisibility(visible ? View.GONE : View.VISIBLE);
        currentSelectText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies each group's name onto its employees as dName; if one IdTag object sits in several
     * groups, it keeps the name of the last one.
     */
    private void assignDutyNames() {
        for (GroupedIdTag idTag : groupedEmps) {
            if (idTag.emps == null) continue;
            for (IdTag tag : idTag.emps) {
                tag.dName = idTag.name;
            }
        }
    }

    /**
     * empsToDutifys returns new duty groups, so any earlier duty selection is lost.
     */
    private void updateDutyGroups(ArrayList<IdTag> emps) {
        dutyGroups.clear();
        dutyGroups.addAll(IdTag.empsToDutifys(emps));
        dutyGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Clicks on these three views are routed to onClick below.
        setOnclick(R.id.btnVerify, R.id.btnClose, R.id.ivDelete);

        titleBar = findViewById(R.id.ctb);
        classRecycler = findViewById(R.id.rcvClass);
        chooseEmpLabel = findViewById(R.id.tvChooseEmp);
        groupRecycler = findViewById(R.id.rcvGroup);
        currentSelectText = findViewById(R.id.tvCurrentSelect);
        dutyRecycler = findViewById(R.id.rcvDuty);
        keywordInput = findViewById(R.id.etKeyword);
        deleteIcon = findViewById(R.id.ivDelete);



        //搜索
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so input made only of spaces takes the empty-keyword
                // path.
                final String keyword = s.toString().trim();

                if (TextUtils.isEmpty(keyword)) {//关键字为空,恢复选择状态

                    deleteIcon.setVisibility(View.GONE);

                    // Removing every pending callback drops any delayed search that has not run
                    // yet, so it cannot overwrite the restored list.
                    handler.removeCallbacksAndMessages(null);

                    setListsVisible(false);

                    selectedEmps.clear();

                    ArrayList<GroupedItems<IdTag>> selectedGorupItems = DataUtil.filterSelected(dutyGroups);
                    if (DataUtil.isListEmpty(selectedGorupItems)) {
                        for (GroupedItems<IdTag> items : selectedGorupItems) {
                            items.setSelected(false);
                        }
                    }
                    dutyGroups.clear();

                    // Restores the list to the selected group's employees and rebuilds its duty
                    // groups; with no group selected, all employees are shown.
                    ArrayList<GroupedIdTag> selectedGorups = DataUtil.filterSelected(groupedEmps);
                    if (!DataUtil.isListEmpty(selectedGorups)) {
                        GroupedIdTag groupedCraft = selectedGorups.get(0);
                        if (!DataUtil.isListEmpty(groupedCraft.emps)) {
                            selectedEmps.addAll(groupedCraft.emps);
                            updateDutyGroups(groupedCraft.emps);

                        }
                    } else {
                        selectedEmps.addAll(allEmps);
                    }
                    empAdapter.notifyDataSetChanged();
                    dutyGroupAdapter.notifyDataSetChanged();

                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                    setListsVisible(true);
                    // Searches run 200 ms after each edit. Earlier pending searches are not
                    // removed here, so they run in turn, and each one clears selectedEmps before
                    // filling it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectedEmps.clear();
                            //查找
                            filterEmps(keyword);
                            // classRecycler's adapter is empAdapter, which wraps selectedEmps.
                            classRecycler.getAdapter().notifyDataSetChanged();

                        }
                    }, 200);
                }
            }
        });

        // Renders each group as a stroked chip with a 40 dp minimum width; the selected group is
        // bold and uses the purple fill.
        groupAdapter = new BaseQuickAdapter<GroupedIdTag, BaseViewHolder>(R.layout.item_productionsubmit_head, groupedEmps) {

            @Override
            public void convert(@NonNull BaseViewHolder holder, GroupedIdTag item) {
                TextView tv1 = holder.getView(R.id.tv1);
                {
                    LinearLayout root = holder.getView(R.id.llRoot);
                    root.setMinimumWidth(DeviceUtil.dpToPx(40));
                }

                tv1.getPaint().setFakeBoldText(item.isSelected());

                tv1.setText(item.getString());
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv1.setTextColor(CC.black);
                tv1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(item.isSelected() ? CC.getColorById(R.color.se_purple_craftsubmit) : CC.seBai, CC.bgCash));
            }
        };
        groupRecycler.setAdapter(groupAdapter);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedIdTag>(new OnlyAllowSingleClick.OnClickCallBack<GroupedIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedIdTag item) {
                selectedEmps.clear();


                ArrayList<GroupedItems<IdTag>> selectedGorupItems = DataUtil.filterSelected(dutyGroups);
                if (DataUtil.isListEmpty(selectedGorupItems)) {
                    for (GroupedItems<IdTag> items : selectedGorupItems) {
                        items.setSelected(false);
                    }
                }
                dutyGroups.clear();
                // The handler reads item.isSelected() after the click. If the group is now
                // selected, its employees and duty groups are shown; otherwise all employees are
                // shown and the duty row stays empty.
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.emps)) {
                        selectedEmps.addAll(item.emps);
                        updateDutyGroups(item.emps);

                    }
                } else {
                    selectedEmps.addAll(allEmps);
                }
                empAdapter.notifyDataSetChanged();
                dutyGroupAdapter.notifyDataSetChanged();

                // Called after the lists change, so the header reflects the new group and the
                // cleared duty group.
                refreshSelectedText();

            }
        }));

        {
            // Renders each duty group as a chip at least 65 dp wide; the selected one has a blue
            // fill and stroke, the others a white fill with a gray stroke.
            dutyGroupAdapter = new BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder>(R.layout.item_text_composepiece, dutyGroups) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, GroupedItems<IdTag> items) {
                    TextView tv_eliminate = holder.getView(R.id.tv_title);
                    tv_eliminate.setMinWidth(DeviceUtil.dpToPx(65));
                    tv_eliminate.setText(items.getString());
                    tv_eliminate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_eliminate.setTextColor(getResources().getColor(R.color.black));
                    int check = items.isSelected() ? R.color.se_blue_craftsubmit : R.color.white;
                    int stroke = !items.isSelected() ? R.color.se_gray : R.color.se_blue_craftsubmit;
                    tv_eliminate.setBackgroundDrawable(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(check), 1, 20, ContextKeeper.getAppContext().getResources().getColor(stroke)));
                }
            };
            dutyRecycler.setAdapter(dutyGroupAdapter);
            dutyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            dutyRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedItems<IdTag>>(new OnlyAllowSingleClick.OnClickCallBack<GroupedItems<IdTag>>() {
                @Override
                public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedItems<IdTag> item) {
                    selectedEmps.clear();

                    // A selected duty group narrows the list to its employees; deselecting falls
                    // back to the chosen group's employees, or to all employees when no group is
                    // chosen.
                    if (item.isSelected()) {
                        if (!DataUtil.isListEmpty(item.emps)) {
                            selectedEmps.addAll(item.emps);
                        }
                    } else {
                        //放入当前分班下面所有人
                        ArrayList<GroupedIdTag> selectedGorups = DataUtil.filterSelected(groupedEmps);

                        if (DataUtil.isListEmpty(selectedGorups)) {
                            selectedEmps.addAll(allEmps);

                        } else {
                            GroupedIdTag groupedCraft = selectedGorups.get(0);
                            // loadEmps replaced null employee lists and dropped empty groups, so
                            // this list is non-null.
                            selectedEmps.addAll(groupedCraft.emps);
                        }
                    }
                    empAdapter.notifyDataSetChanged();

                    refreshSelectedText();
                }
            }));
        }

        {
            // Shows each employee as a checkbox with a 20 dp height. The name is set at 16 sp, and
            // dutyName, when non-empty, follows at 13 sp between fixed strings.
            empAdapter = new BaseQuickAdapter<IdTag, BaseViewHolder>(R.layout.item_checkable_checkbox_wrapwidth, selectedEmps) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, IdTag item) {
                    UnClickCheckBox editModelMachine = holder.getView(R.id.ucb);
                    editModelMachine.getLayoutParams().height = DeviceUtil.dpToPx(20);
                    String posNum = item.dutyName();

                    ArrayList spannedUnits = new ArrayList();
                    spannedUnits.add(ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, item.name).setTextSize(16));
                    if (!TextUtils.isEmpty(posNum)) {
                        spannedUnits.add(ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, StringFogRuntime.b(new byte[]{}) + posNum + StringFogRuntime.b(new byte[]{})).setTextSize(13));
                    }
                    editModelMachine.setText(DataUtil.applyColorUnits("", spannedUnits));

                    // Red text and a checked box mark the one chosen employee.
                    editModelMachine.setTextColor(item.isSelected() ? CC.googleRed : CC.black);
                    editModelMachine.setChecked(item.isSelected());
                }
            };
            classRecycler.setAdapter(empAdapter);
            classRecycler.setLayoutManager(new FlexboxLayoutManager(this));


            // Keeps at most one employee selected across all groups. Tapping the selected employee
            // clears it; tapping another clears the old one first. For example, with A selected,
            // tapping B leaves only B, and tapping B again leaves none.
            classRecycler.addOnItemTouchListener(new SimpleClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    IdTag cureent = null;
                    // Scanning allEmps finds the current choice even when it belongs to another
                    // group or is hidden by a search, because all lists share these instances.
                    for (IdTag idTag : allEmps) {
                        if (idTag.isSelected()) {
                            cureent = idTag;
                            break;
                        }
                    }

                    IdTag sel = (IdTag) adapter.getData().get(position);

                    if (cureent != null && cureent.equals(sel)) {//点击的就是当前高亮的，切换选择状态

                        sel.setSelected(!sel.isSelected());

                        adapter.notifyDataSetChanged();

                    } else {//否则

                        if (cureent != null) {
                            cureent.setSelected(false);
                        }

                        sel.setSelected(true);

                        adapter.notifyDataSetChanged();


                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }


        loadEmps();

    }

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbyemp_chooseemp;
    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * Close returns RESULT_CANCELED with no data. Verify returns RESULT_OK with the chosen
     * employee's name and id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btnVerify) {

            // At most one employee is selected, so taking the first gives the choice.
            ArrayList<IdTag> filterSelected = DataUtil.filterSelected(allEmps);
            boolean isEmpty = DataUtil.isListEmpty(filterSelected);

            Intent toReturnified = new Intent();

            toReturnified.putExtra(StringFogRuntime.b(new byte[]{}), isEmpty ? "" : filterSelected.get(0).name);
            // An empty name and id 0 are returned when nothing is chosen; 0 is also the value this
            // page treats as no preselected employee.
            toReturnified.putExtra(StringFogRuntime.b(new byte[]{}), isEmpty ? 0 : filterSelected.get(0).id);


            setResult(RESULT_OK, toReturnified);
            finish();
        } else if (id == R.id.ivDelete) {
            // Setting empty text fires the TextWatcher's empty-keyword path, which cancels pending
            // searches and restores the group view.
            keywordInput.setText("");

        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is returned as the view for getReturnFlagPosition.
        return titleBar;
    }
}
