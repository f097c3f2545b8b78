/*
 * A single-choice employee picker. It flattens the injected employee groups into one list and
 * shows three linked rows: group tabs, duty chips for the chosen group, and a flexbox of employees
 * narrowed by group, by duty or by a keyword search. All views and adapters are built in
 * `bindViews`. The adapters share their backing lists with the fields here, so every update is a
 * clear and refill followed by a notify. Once `ConfigMaster` has loaded, the duty order config is
 * read and `reloadEmps` sets the first selection. Selection state lives on the items themselves,
 * and the Verify button returns the name and id of the chosen employee.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.weltalia.cloth.util.ConfigMaster;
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

@Route(path = "/home/sub/flowordersubmitmanage/productionordersubmit/byemp/chooseemp")
public class FlowChooseEmpOrderSubmitByEmp extends ArouterActivity {
    /**
     * Separator-joined list of duty names from config, used by `loadDutyGroups` to order the duty
     * chips; it stays null until the config has loaded.
     */
    public String dutyOrder; //职务排序配置
    public CellTitleBar titleBar; //返回bar
    public RecyclerView rcvClass; //员工显示
    public TextView tvChooseEmp; //全局label
    public RecyclerView rcvGroup; //分组型,分组标签

    public TextView tvCurrentSelect; //当前选择信息显示

    public RecyclerView rcvDuty;  //分组型,筛选员工的职务
    public EditText etKeyword; //填写关键字
    public ImageView ivDelete; //关键字输出框删除按钮

    /**
     * Backing list of `quickAdapterEmps`. The adapter holds this same object, so it is only ever
     * cleared and refilled, never reassigned.
     */
    public ArrayList<IdTag> alFilterEmps = new ArrayList<>();
    /**
     * Every employee from every group, each held once (by `contains`/`equals`). Selection is
     * searched here so that a choice hidden by the current filter is still found.
     */
    public ArrayList<IdTag> allEmps = new ArrayList<>();
    /**
     * Backing list of `adapterDuty`: the duty groupings of the employees in the currently selected
     * group.
     */
    public ArrayList<GroupedItems<IdTag>> alDutyGroups = new ArrayList<>();
    @Autowired
    public ManagePieceCompleteBean craft;

    /**
     * Also the backing list of `adapterGroup`; `reloadEmps` edits it in place, dropping empty
     * groups and rewriting each group's employee list.
     */
    @Autowired
    public List<GroupedIdTag> groupedEmps;

    /**
     * A nonzero value marks an employee to preselect when the page opens; 0 means none.
     */
    @Autowired
    public int selectedEmpId;

    @Autowired
    public String taskNo;

    public BaseQuickAdapter<IdTag, BaseViewHolder> quickAdapterEmps;
    public BaseQuickAdapter<GroupedIdTag, BaseViewHolder> adapterGroup;
    public BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> adapterDuty;

    /**
     * Appends to `alFilterEmps` without clearing it, so callers clear it first. An employee
     * matches when any of its filter strings contains `key`, or when that string's pinyin initials
     * contain `key` either as typed or ignoring case. If the initials were "ZS", for example, the
     * key "zs" matches through the upper-case comparison. The `break` adds each employee at most
     * once.
     */
    private void filterEmps(String key) {
        for (int i = 0; i < allEmps.size(); i++) {
            IdTag emp = allEmps.get(i);
            for (String s : emp.getToFilterString()) {
                if (TextUtils.isEmpty(s)) continue;
                String pinyin = DataUtil.toPinyinInitials(s);
                if ((!TextUtils.isEmpty(s) && s.contains(key))
                        || (pinyin.contains(key)) || pinyin.toUpperCase().contains(key.toUpperCase())) {
                    alFilterEmps.add(emp);
                    break;
                }
            }
        }
    }

    //刷新当前选择项的显示
    private void refreshSelectedText() {
        // Builds the text as the first selected group's name, then a separator and the first
        // selected duty's name. A prefix is added only when something is selected, and the view is
        // hidden when the result is empty.
        StringBuffer sbSelect = new StringBuffer();
        ArrayList<GroupedIdTag> alGroupedItems1 = DataUtil.filterSelected(groupedEmps);
        if (!DataUtil.isListEmpty(alGroupedItems1)) {
            sbSelect.append(alGroupedItems1.get(0).name);
        }

        ArrayList<GroupedItems<IdTag>> alGroupedEmps1 = DataUtil.filterSelected(alDutyGroups);
        if (!DataUtil.isListEmpty(alGroupedEmps1)) {
            GroupedItems<IdTag> gp = alGroupedEmps1.get(0);

            sbSelect.append(StringFogRuntime.b(new byte[]{}));

            sbSelect.append(gp.name);
        }

        String str = TextUtils.isEmpty(sbSelect) ? "" : StringFogRuntime.b(new byte[]{}) + sbSelect;

        tvCurrentSelect.setText(str);
        tvCurrentSelect.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    //控制下级控件的可视性
    private void setContentVisible(boolean hide) {
        // Called with `true` while a keyword search is active, so that group tabs, duty chips and
        // selection text don't show beside the search results.
        rcvDuty.setVisibility(hide ? View.GONE : View.VISIBLE);
        rcvGroup.setVisibility(hide ? View.GONE : View.VISIBLE);
        tvCurrentSelect.setVisibility(hide ? View.GONE : View.VISIBLE);


    }

    //自动根据员工信息对等级组标签排序
    public final void loadDutyGroups(ArrayList<IdTag> alEmps) {
        alDutyGroups.clear();
        String[] dutyList = dutyOrder.split(StringFogRuntime.b(new byte[]{}));
        ArrayList<GroupedItems<IdTag>> duties = IdTag.empsToDutifys(alEmps);
        IdTag.sortByDutyListOrdered(duties, dutyList);
        alDutyGroups.addAll(duties);
        adapterDuty.notifyDataSetChanged();
    }

    /**
     * 重新整理员工数据
     */
    public final void reloadEmps() {
        // Both lists are rebuilt from `groupedEmps`. Department names are stamped on first, so
        // each employee carries its group's name.
        allEmps.clear();
        alFilterEmps.clear();
        applyDeptNames();
        // Empty groups are collected and removed after the loop, because removing them while
        // iterating by index would skip elements.
        ArrayList<GroupedIdTag> alToRemove = new ArrayList<>();
        if (!DataUtil.isListEmpty(groupedEmps)) {
            for (int i = 0; i < groupedEmps.size(); i++) {
                GroupedIdTag gp = groupedEmps.get(i);
                ArrayList<IdTag> es = gp.emps;
                if (!DataUtil.isListEmpty(es)) {
                    for (IdTag e : es) {
                        // An employee found in several groups enters `allEmps` only once, at its
                        // first occurrence.
                        if (allEmps.contains(e)) continue;
                        allEmps.add(e);
                    }
                } else {
                    alToRemove.add(gp);
                }
            }

            // Second pass: a null list becomes an empty one so that later loops can iterate it.
            // Each group's list is then rebuilt in `allEmps` order, which also drops repeats
            // within a group. For example, with groups A [x,y] and B [z,y], `allEmps` is [x,y,z]
            // and B becomes [y,z].
            for (GroupedIdTag gp : groupedEmps) {
                ArrayList<IdTag> es = gp.emps;
                if (es == null) {
                    es = new ArrayList<>();
                    gp.emps = es;
                }
                ArrayList<IdTag> ies = new ArrayList<>();
                for (IdTag e : allEmps) {
                    if (!DataUtil.isListEmpty(es))
                        if (es.contains(e)) {
                            ies.add(e);
                        }
                }
                gp.emps.clear();
                gp.emps.addAll(ies);
            }

        }

        groupedEmps.removeAll(alToRemove);
        for (GroupedIdTag iTag : groupedEmps) {
            iTag.setSelected(false);
        }

        // With a preselected employee, the page opens on that employee's group. Otherwise it opens
        // on a group whose duties match the logged-in user's duty text.
        boolean bToFeedback = selectedEmpId != 0;
        String duty = UserInfo.userInfo().duty;


        int idx1 = -1;
        boolean toSelectDutyGroup = false;
        if (bToFeedback) {
            // Marks only the matching employee as selected. `idx1` ends at the last group that
            // contains it: an id found in groups 0 and 2 gives 2.
            for (int i = 0; i < groupedEmps.size(); i++) {
                ArrayList<IdTag> groupEs = groupedEmps.get(i).emps;
                for (IdTag groupE : groupEs) {
                    groupE.setSelected(groupE.id == selectedEmpId);
                    if (groupE.isSelected()) {
                        idx1 = i;
                    }
                }
            }
            // No duty chip is chosen in this mode, so the block below is skipped and the whole
            // group is listed.
            toSelectDutyGroup = false;
        } else {
            toSelectDutyGroup = !TextUtils.isEmpty(duty);
            out:
            for (int i = 0; i < groupedEmps.size(); i++) {
                ArrayList<IdTag> groupEs = groupedEmps.get(i).emps;
                for (IdTag groupE : groupEs) {
                    groupE.setSelected(false);
                }
                if (!toSelectDutyGroup) {
                    continue;
                }
                ArrayList<GroupedItems<IdTag>> duties = IdTag.empsToDutifys(groupEs);
                for (GroupedItems<IdTag> d : duties) {
                    if (duty.contains(d.name)) {
                        idx1 = i;
                        continue out;
                    }
                }
            }

        }

        // When nothing matched, the first group is used.
        if (idx1 == -1) {
            idx1 = 0;
        }


        // With no groups left, the method returns before selecting anything or notifying the
        // adapters, so the lists stay empty.
        if (DataUtil.isListEmpty(groupedEmps)) {
            return;
        }
        groupedEmps.get(idx1).setSelected(true);
        ArrayList<IdTag> groupEs = groupedEmps.get(idx1).emps;

        alDutyGroups.clear();
        loadDutyGroups(groupEs);
        int idx2;
        if (bToFeedback) {
            idx2 = -1;
            out1:
            {
                if (!toSelectDutyGroup) {
                    break out1;
                }
                for (int i = 0; i < alDutyGroups.size(); i++) {
                    if (alDutyGroups.get(i).containsSelectedEmp(selectedEmpId)) {
                        idx2 = i;
                        break out1;
                    }
                }
            }

            if (idx2 != -1) {
                alDutyGroups.get(idx2).setSelected(true);
                ArrayList<IdTag> groupEs1 = alDutyGroups.get(idx2).emps;
                alFilterEmps.addAll(groupEs1);
            } else {
                alFilterEmps.addAll(groupEs);
            }

        } else {
            // Selects the first duty chip whose name appears in the user's duty text and lists
            // only its employees; if none matches, the whole group is listed.
            idx2 = -1;
            out1:
            {
                if (!toSelectDutyGroup) {
                    break out1;
                }
                for (int i = 0; i < alDutyGroups.size(); i++) {
                    if (duty.contains(alDutyGroups.get(i).name)) {
                        idx2 = i;
                        break out1;
                    }
                }
            }

            if (idx2 != -1) {
                alDutyGroups.get(idx2).setSelected(true);
                ArrayList<IdTag> groupEs1 = alDutyGroups.get(idx2).emps;
                alFilterEmps.addAll(groupEs1);
            } else {
                alFilterEmps.addAll(groupEs);
            }
        }
        // All three adapters are notified here, because the selection flags and the lists changed
        // without any notification along the way.
        adapterDuty.notifyDataSetChanged();
        adapterGroup.notifyDataSetChanged();
        quickAdapterEmps.notifyDataSetChanged();
        setContentVisible(false);

    }

    /**
     * Copies each group's name into `dName` of its employees; an employee listed in several groups
     * keeps the last group's name. Null lists are skipped.
     */
    public final void applyDeptNames() {
        for (GroupedIdTag iTag : groupedEmps) {
            ArrayList<IdTag> emps = iTag.emps;
            if (emps == null) continue;
            for (IdTag e : emps) {
                e.dName = iTag.name;
            }
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setOnclick(R.id.btnVerify, R.id.btnClose, R.id.ivDelete);
        titleBar = findViewById(R.id.ctb);
        rcvClass = findViewById(R.id.rcvClass);
        tvChooseEmp = findViewById(R.id.tvChooseEmp);

        rcvGroup = findViewById(R.id.rcvGroup);
        tvCurrentSelect = findViewById(R.id.tvCurrentSelect);
        rcvDuty = findViewById(R.id.rcvDuty);
        etKeyword = findViewById(R.id.etKeyword);
        ivDelete = findViewById(R.id.ivDelete);


        // The text watcher's work is all in `afterTextChanged`; the other two callbacks are
        // intentionally empty.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a keyword of only spaces counts as empty and restores the normal
                // view.
                String key = s.toString().trim();

                if (TextUtils.isEmpty(key)) {
                    ivDelete.setVisibility(View.GONE);
                    // Drops pending delayed filters so that none of them overwrites the restored
                    // list after the keyword has been cleared.
                    handler.removeCallbacksAndMessages(null);
                    setContentVisible(false);
                    alFilterEmps.clear();
                    ArrayList<GroupedItems<IdTag>> alDutyGroups1 = DataUtil.filterSelected(alDutyGroups);
                    if (DataUtil.isListEmpty(alDutyGroups1)) {
                        for (GroupedItems<IdTag> gp : alDutyGroups1) {
                            gp.setSelected(false);
                        }
                    }


                    alDutyGroups.clear();


                    // Restores the list of the selected group and rebuilds its duty chips with
                    // none selected; with no group selected, all employees are listed.
                    ArrayList<GroupedIdTag> alGroupedEmps1 = DataUtil.filterSelected(groupedEmps);
                    if (!DataUtil.isListEmpty(alGroupedEmps1)) {
                        GroupedIdTag gp = alGroupedEmps1.get(0);
                        if (!DataUtil.isListEmpty(gp.emps)) {
                            alFilterEmps.addAll(gp.emps);
                            loadDutyGroups(gp.emps);
                        }
                    } else {
                        alFilterEmps.addAll(allEmps);
                    }

                    quickAdapterEmps.notifyDataSetChanged();
                    adapterDuty.notifyDataSetChanged();
                    return;
                }

                ivDelete.setVisibility(View.VISIBLE);
                setContentVisible(true);
                // Each keystroke posts its own filter 200 ms later, and earlier posts are not
                // cancelled. Each run clears the list before filtering, so the last keystroke's
                // key decides the final list.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alFilterEmps.clear();
                        filterEmps(key);
                        rcvClass.getAdapter().notifyDataSetChanged();
                    }
                }, 200);
            }

        });


        // Backed by `groupedEmps` itself. A selected group is drawn bold with a purple stroke.
        adapterGroup = new BaseQuickAdapter<GroupedIdTag, BaseViewHolder>(R.layout.item_productionsubmit_head, groupedEmps) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedIdTag grouped) {
                TextView tv = helper.getView(R.id.tv1);
                LinearLayout ll = helper.getView(R.id.llRoot);
                ll.setMinimumWidth(DeviceUtil.dpToPx(40));
                tv.getPaint().setFakeBoldText(grouped.isSelected());
                tv.setText(grouped.getString());

                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tv.setTextColor(CC.black);

                Drawable drawable = ViewUtil.createStrokeDrawable(grouped.isSelected() ? CC.getColorById(R.color.se_purple_craftsubmit) : CC.seBai, CC.bgCash);
                tv.setBackgroundDrawable(drawable);
            }
        };

        rcvGroup.setAdapter(adapterGroup);
        rcvGroup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Duty chips are always discarded first. A group arriving selected shows its own employees
        // and rebuilds its chips; otherwise all employees are shown and the chip row stays empty.
        rcvGroup.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedIdTag>(new OnlyAllowSingleClick.OnClickCallBack<GroupedIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedIdTag gp) {
                alFilterEmps.clear();

                ArrayList<GroupedItems<IdTag>> alDutyGroups1 = DataUtil.filterSelected(alDutyGroups);
                if (DataUtil.isListEmpty(alDutyGroups1)) {
                    for (GroupedItems<IdTag> gp1 : alDutyGroups1) {
                        gp1.setSelected(false);
                    }
                }


                alDutyGroups.clear();

                if (gp.isSelected()) {

                    if (!DataUtil.isListEmpty(gp.emps)) {
                        alFilterEmps.addAll(gp.emps);
                        loadDutyGroups(gp.emps);
                    }


                } else {
                    alFilterEmps.addAll(allEmps);

                }
                quickAdapterEmps.notifyDataSetChanged();
                adapterDuty.notifyDataSetChanged();
                refreshSelectedText(); //刷新当前选择文本

            }
        }));

        // A selected duty chip is filled and stroked in blue; the others are white with a gray
        // stroke.
        adapterDuty = new BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder>(R.layout.item_text_composepiece, alDutyGroups) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedItems<IdTag> item) {
                TextView tv = helper.getView(R.id.tv_title);
                tv.setMinWidth(DeviceUtil.dpToPx(65));
                tv.setText(item.getString());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(getResources().getColor(R.color.black));

                int colorResId = item.isSelected() ? R.color.se_blue_craftsubmit : R.color.white;
                int strokeResId = !item.isSelected() ? R.color.se_gray : R.color.se_blue_craftsubmit;

                Drawable bg = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(colorResId), 1, 20, ContextKeeper.getAppContext().getResources().getColor(strokeResId));
                tv.setBackgroundDrawable(bg);

            }
        };


        rcvDuty.setAdapter(adapterDuty);
        rcvDuty.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Leaves the chip list untouched. A selected duty lists its own employees; otherwise the
        // list falls back to the selected group's employees, or to everyone when no group is
        // selected.
        rcvDuty.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedItems<IdTag>>(new OnlyAllowSingleClick.OnClickCallBack<GroupedItems<IdTag>>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedItems<IdTag> gp) {
                alFilterEmps.clear();
                if (gp.isSelected()) {
                    if (!DataUtil.isListEmpty(gp.emps)) {
                        alFilterEmps.addAll(gp.emps);
                    }
                } else {

                    ArrayList<GroupedIdTag> alGroupedEmps1 = DataUtil.filterSelected(groupedEmps);
                    if (DataUtil.isListEmpty(alGroupedEmps1)) {
                        alFilterEmps.addAll(allEmps);
                    } else {
                        alFilterEmps.addAll(alGroupedEmps1.get(0).emps);
                    }
                }
                quickAdapterEmps.notifyDataSetChanged();
                refreshSelectedText();
            }
        }));

        // Shows the name at 16sp, plus the duty text at 13sp between two fixed strings when it is
        // present. A selected employee is drawn in red and checked.
        quickAdapterEmps = new BaseQuickAdapter<IdTag, BaseViewHolder>(R.layout.item_checkable_checkbox_wrapwidth, alFilterEmps) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, IdTag item) {
                UnClickCheckBox ucb = helper.getView(R.id.ucb);
                ucb.getLayoutParams().height = DeviceUtil.dpToPx(20);

                String duties = item.dutyName();


                ArrayList<ColorTextUnit> textUnits = new ArrayList<>();

                textUnits.add(ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, item.name).setTextSize(16));

                if (!TextUtils.isEmpty(duties)) {
                    textUnits.add(ColorTextUnit.ofColorResources(R.color.black, R.color.bg_white, StringFogRuntime.b(new byte[]{}) + duties + StringFogRuntime.b(new byte[]{})).setTextSize(13));
                }

                ucb.setText(DataUtil.applyColorUnits("", textUnits));
                ucb.setTextColor(item.isSelected() ? CC.googleRed : CC.black);
                ucb.setChecked(item.isSelected());
            }
        };

        rcvClass.setAdapter(quickAdapterEmps);
        rcvClass.setLayoutManager(new FlexboxLayoutManager(this));
        rcvClass.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single choice over `allEmps`, not just the visible list. Tapping a new employee
                // moves the selection to it, and tapping the selected one clears it. For example,
                // with x selected, tapping y selects only y, and tapping y again leaves none
                // selected.
                IdTag oneSelected = null;

                for (IdTag e : allEmps) {
                    if (e.isSelected()) {
                        oneSelected = e;
                        break;
                    }
                }


                IdTag emp = (IdTag) adapter.getData().get(position);

                if (oneSelected == null || !oneSelected.equals(emp)) { //单选当前员工
                    if (oneSelected != null) {
                        oneSelected.setSelected(false);
                    }
                    emp.setSelected(true);
                    adapter.notifyDataSetChanged();
                } else { //再次点击已选中员工时切换选中状态
                    emp.setSelected(!emp.isSelected());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        // Waits until the config has loaded, because `loadDutyGroups` splits `dutyOrder`. It runs
        // after all adapters are created, which `reloadEmps` needs in order to notify them.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                dutyOrder = ConfigMaster.getInstance().getString(StringFogRuntime.b(new byte[]{}));
                reloadEmps();
            }
        });
    }


    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbyemp_chooseemp;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                // Clearing the text goes through the watcher's empty-key path, which restores the
                // group and duty view.
                etKeyword.setText("");
                break;
            case R.id.btnClose:
                // Returns no data; the caller sees only the cancelled result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnVerify:
                // Only the first selected employee counts. With none selected, an empty name and
                // id 0 are returned, the same 0 that means "no preselection" on the way in.
                ArrayList<IdTag> alSelected = DataUtil.filterSelected(allEmps);
                boolean isSelected = !DataUtil.isListEmpty(alSelected); //是否已选择员工

                Intent i = new Intent();
                i.putExtra(StringFogRuntime.b(new byte[]{}), isSelected ? alSelected.get(0).name : "");
                i.putExtra(StringFogRuntime.b(new byte[]{}), isSelected ? alSelected.get(0).id : 0);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

}
