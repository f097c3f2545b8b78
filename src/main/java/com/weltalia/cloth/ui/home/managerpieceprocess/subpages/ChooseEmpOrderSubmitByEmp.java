/*
 * Screen where the user picks one employee, browsing by group, then by duty, or by keyword search,
 * and returns the choice as the activity result. The injected groupedEmps is the source:
 * initSelection drops empty groups, builds allEmps as the deduplicated union of members, and
 * preselects a group, duty and possibly an employee. Three adapters sit directly on groupedEmps,
 * dutyGroups and visibleEmps, so every handler edits those lists in place and then notifies.
 * Selection state is stored on the shared IdTag and group objects themselves, so the confirm
 * button only has to scan allEmps. bindViews must build all three adapters before it calls
 * initSelection.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import app.common.ColorRes;
import app.common.AppContext;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.TextSpanUtils;

import app.style.TextStyle;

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
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/managerpieceprocess/productionordersubmit/byemp/chooseemp")
public class ChooseEmpOrderSubmitByEmp extends ArouterActivity {
    @Autowired
    public String taskNo;
    @Autowired
    public int selectedEmpId;
    /**
     * Mutated in place by initSelection: empty groups are removed and each group's members are
     * rewritten.
     */
    @Autowired
    public List<GroupedIdTag> groupedEmps;
    @Autowired
    public ManagePieceCompleteBean craft;
    public CellTitleBar titleBar;
    public RecyclerView groupRecycler;
    public RecyclerView classRecycler;
    public RecyclerView dutyRecycler;
    public EditText keywordInput;
    public TextView currentSelectView;
    public TextView chooseEmpView;
    public ImageView deleteIcon;

    public ArrayList<IdTag> visibleEmps = new ArrayList<>();//当前用来显示的员工

    /**
     * Backed by visibleEmps, so every change to that list has to be followed by
     * notifyDataSetChanged.
     */
    public BaseQuickAdapter<IdTag, BaseViewHolder> tagAdapter;
    public BaseQuickAdapter<GroupedIdTag, BaseViewHolder> groupAdapter;
    /**
     * Duty subgroups of the currently selected group, built with IdTag.empsToDutifys. It is
     * cleared and refilled rather than replaced, so dutyAdapter keeps pointing at the same list.
     */
    public ArrayList<GroupedItems<IdTag>> dutyGroups = new ArrayList<>();
    public BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> dutyAdapter;
    /**
     * Deduplicated union of every group's members, in first-seen order. Group members are these
     * same instances, so a selection made anywhere shows up here.
     */
    public ArrayList<IdTag> allEmps = new ArrayList<>();


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // setOnclick sends taps on these three ids to onClick below.
        setOnclick(R.id.btnVerify,R.id.btnClose,R.id.ivDelete);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        classRecycler = (RecyclerView) findViewById(R.id.rcvClass);
        chooseEmpView = (TextView) findViewById(R.id.tvChooseEmp);
        groupRecycler = (RecyclerView) findViewById(R.id.rcvGroup);
        currentSelectView = (TextView) findViewById(R.id.tvCurrentSelect);
        dutyRecycler = (RecyclerView) findViewById(R.id.rcvDuty);
        keywordInput = (EditText) findViewById(R.id.etKeyword);
        deleteIcon = (ImageView) findViewById(R.id.ivDelete);
        // Empty text restores the group and duty view, while non-empty text hides those rows and
        // filters allEmps after a 200 ms delay.
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input made only of whitespace is handled like an empty box.
                String text =  s.toString().trim();
                if (TextUtils.isEmpty(text)){
                    deleteIcon.setVisibility(View.GONE);
                    // Drops any pending filter run so that it cannot overwrite the restored list
                    // after this point.
                    handler.removeCallbacksAndMessages(null);
                    setListsHidden(false);
                    visibleEmps.clear();
                    ArrayList<GroupedItems<IdTag>> selectedGroupedItems = TextSpanUtils.filterSelected(dutyGroups);
                    boolean listEmpty = TextSpanUtils.isListEmpty(selectedGroupedItems);
                    if (listEmpty){
                        for (GroupedItems<IdTag> free : selectedGroupedItems) {
                            free.setSelected(false);
                        }
                    }
                    dutyGroups.clear();
                    // Only the first selected group is used; if none is selected, every employee
                    // is shown and the duty row stays empty.
                    ArrayList<GroupedIdTag> filterSelected = TextSpanUtils.filterSelected(groupedEmps);
                    if (!TextSpanUtils.isListEmpty(filterSelected)){
                        GroupedIdTag groupedIdTag = filterSelected.get(0);
                        if (!TextSpanUtils.isListEmpty(groupedIdTag.emps)){
                            visibleEmps.addAll(groupedIdTag.emps);
                            setDutyGroups(groupedIdTag.emps);
                        }
                    }else{
                        visibleEmps.addAll(allEmps);
                    }
                    tagAdapter.notifyDataSetChanged();
                    dutyAdapter.notifyDataSetChanged();
                }else{
                    deleteIcon.setVisibility(View.VISIBLE);
                    setListsHidden(true);
                    // Runs posted earlier are not removed here. Each one clears visibleEmps and
                    // refilters with the text it captured, so the list ends up matching whichever
                    // run happens last.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            visibleEmps.clear();
                            filterEmps(text);
                            // The chip list's adapter is tagAdapter, which reads visibleEmps.
                            classRecycler.getAdapter().notifyDataSetChanged();
                        }
                    },200);
                }
            }
        });
        // Backed directly by groupedEmps. A selected group is drawn with bold text on a purple
        // fill, and other groups on white.
        groupAdapter = new BaseQuickAdapter<GroupedIdTag, BaseViewHolder>(R.layout.item_productionsubmit_head,groupedEmps) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedIdTag data) {
                TextView textView = helper.getView(R.id.tv1);
                LinearLayout llRoot = helper.getView(R.id.llRoot);
                llRoot.setMinimumWidth(DeviceUtils.dpToPx(40));
                textView.getPaint().setFakeBoldText(data.isSelected());
                textView.setText(data.getString());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                textView.setTextColor(ColorRes.black);
                int color = data.isSelected() ? ColorRes.resolveColorRes(R.color.se_purple_craftsubmit) : ColorRes.seWhite;
                textView.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(color,ColorRes.cashBackground));
            }
        };
        groupRecycler.setAdapter(groupAdapter);
        groupRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        groupRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<GroupedIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View itemView, int position, GroupedIdTag selected) {
                visibleEmps.clear();
                ArrayList<GroupedItems<IdTag>> selectedGroupedItems = TextSpanUtils.filterSelected(dutyGroups);
                boolean listEmpty = TextSpanUtils.isListEmpty(selectedGroupedItems);
                if (listEmpty){
                    for (GroupedItems<IdTag> free : selectedGroupedItems) {
                        free.setSelected(false);
                    }
                }
                // Cleared before the rebuild so that duties from the previously chosen group do
                // not linger.
                dutyGroups.clear();
                if (selected.isSelected()){
                    if (!TextSpanUtils.isListEmpty(selected.emps)){
                        visibleEmps.addAll(selected.emps);
                        setDutyGroups(selected.emps);
                    }
                }else{
                    visibleEmps.addAll(allEmps);
                }
                tagAdapter.notifyDataSetChanged();
                dutyAdapter.notifyDataSetChanged();
                // Refreshes the "group-duty" label to match the new selection.
                updateCurrentSelect();
            }
        }));

        // The fill and border colours of a duty chip swap between blue and white/grey depending on
        // whether it is selected.
        dutyAdapter = new BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder>(R.layout.item_text_composepiece,dutyGroups) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedItems<IdTag> data) {
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setMinWidth(DeviceUtils.dpToPx(65));
                tvTitle.setText(data.getString());
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                int checkedColor = data.isSelected()?R.color.se_blue_craftsubmit:R.color.white;
                int unCheckedColor = !data.isSelected()?R.color.se_gray:R.color.se_blue_craftsubmit;
                Drawable drawable = DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(checkedColor), 1, 20,
                        AppContext.getContext().getResources().getColor(unCheckedColor)
                );
                tvTitle.setBackgroundDrawable(drawable);
            }
        };
        dutyRecycler.setAdapter(dutyAdapter);
        dutyRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        dutyRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<GroupedItems<IdTag>>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View itemView, int position, GroupedItems<IdTag> selected) {
                visibleEmps.clear();
                // A selected duty narrows the chips to its members; deselecting it widens them
                // back to the selected group, or to everyone if no group is selected.
                if (selected.isSelected()){
                    if (!TextSpanUtils.isListEmpty(selected.emps)){
                        visibleEmps.addAll(selected.emps);
                    }
                }else{
                    //走到这里，显示的员工为被选中的四级菜单下的员工
                    ArrayList<GroupedIdTag> filterSelected = TextSpanUtils.filterSelected(groupedEmps);
                    if (TextSpanUtils.isListEmpty(filterSelected)){
                        visibleEmps.addAll(allEmps);
                    }else{
                        visibleEmps.addAll(filterSelected.get(0).emps);
                    }
                }
                tagAdapter.notifyDataSetChanged();
                // dutyAdapter is not notified here, because this handler does not change
                // dutyGroups.
                updateCurrentSelect();
            }
        }));
        // Shows the name, followed by the duty in parentheses when dutyName is non-empty. A
        // selected employee is drawn checked with red text.
        tagAdapter = new BaseQuickAdapter<IdTag, BaseViewHolder>(R.layout.item_checkable_checkbox_wrapwidth,visibleEmps) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, IdTag data) {
                UnClickCheckBox ucb = helper.getView(R.id.ucb);
                ucb.getLayoutParams().height = DeviceUtils.dpToPx(20);
                String duty = data.dutyName();
                ArrayList items = new ArrayList<>();
                items.add(TextStyle.fromResources(R.color.black,R.color.bg_white,data.name).gravity(16));
                if (!TextUtils.isEmpty(duty)){
                    items.add(TextStyle.fromResources(R.color.black,R.color.bg_white,"("+duty+")").gravity(13));
                }
                CharSequence texts = TextSpanUtils.buildSpannableFromItems("", items);
                ucb.setText(texts);
                ucb.setTextColor(data.isSelected()? ColorRes.googleRed:ColorRes.black);
                ucb.setChecked(data.isSelected());
            }
        };
        classRecycler.setAdapter(tagAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        classRecycler.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) { }
            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) { }
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The previous selection is searched in allEmps rather than in the visible list,
                // so only one employee can be selected across all groups, duties and search
                // results.
                IdTag lastSelected = null;
                List<IdTag> data = allEmps;
                for (int i = 0; i < data.size(); i++) {
                    IdTag free = data.get(i);
                    if (free.isSelected()){
                        lastSelected = free;
                        break;
                    }
                }
                // position indexes the adapter data, which is visibleEmps, not allEmps.
                List<IdTag> currentEmps = (List) adapter.getData();
                IdTag currentSelectedEmp = currentEmps.get(position);
                //是否是同一个选项
                if (lastSelected != null && lastSelected.equals(currentSelectedEmp)){
                    //判断是否选中
                    currentSelectedEmp.setSelected(!currentSelectedEmp.isSelected());
                    adapter.notifyDataSetChanged();
                }else{
                    // Example: if A is selected and B is tapped, A is cleared and B is set.
                    // Tapping A again instead toggles it off, leaving nothing selected.
                    if (lastSelected != null){
                        lastSelected.setSelected(false);
                    }
                    currentSelectedEmp.setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) { }
        });
        // Runs last because it notifies all three adapters, which must already exist.
        initSelection();
    }

    /**
     * Appends matches to visibleEmps in allEmps order, and the caller clears the list first. An
     * employee is added at most once because of the break. Each non-empty filter string is tested
     * as a plain substring, then through its pinyin initials with matching case, then through its
     * initials ignoring case. For example, if the initials were "ZS" and the text were "zs", only
     * the third test would match.
     */
    private void filterEmps(String text) {
        for (int i = 0; i < allEmps.size(); i++) {
            IdTag emp = allEmps.get(i);
            for (String free : emp.getToFilterString()) {
                if (TextUtils.isEmpty(free)){
                    continue;
                }
                boolean shouldCheckAdd = false;
                String pinyinInitials = TextSpanUtils.toPinyinInitials(free);
                if (!TextUtils.isEmpty(free) && free.contains(text)){
                    shouldCheckAdd = true;
                }else if (pinyinInitials.contains(text)){
                    shouldCheckAdd = true;
                }else if (pinyinInitials.toUpperCase().contains(text.toUpperCase())){
                    shouldCheckAdd = true;
                }
                if (shouldCheckAdd){
                    visibleEmps.add(emp);
                    break;
                }
            }
        }
    }

    /**
     * Builds the label from the first selected group's name and the first selected duty's name
     * joined by "-". For example, group A with duty B gives the prefix followed by "A-B", and a
     * duty with no group gives "-B". With nothing selected, the label is blanked and hidden.
     */
    private void updateCurrentSelect(){
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList<GroupedIdTag> filterSelected = TextSpanUtils.filterSelected(groupedEmps);
        boolean listEmpty = TextSpanUtils.isListEmpty(filterSelected);
        if (!listEmpty){
            GroupedIdTag groupedIdTag = filterSelected.get(0);
            stringBuffer.append(groupedIdTag.name);
        }
        ArrayList<GroupedItems<IdTag>> filterSelected2 = TextSpanUtils.filterSelected(dutyGroups);
        boolean listEmpty2 = TextSpanUtils.isListEmpty(filterSelected2);
        if (!listEmpty2){
            GroupedItems<IdTag> groupedItems = filterSelected2.get(0);
            stringBuffer.append("-").append(groupedItems.name);
        }
        String currentSelectString = TextUtils.isEmpty(stringBuffer)?"":"您当前选择的是:"+stringBuffer;
        currentSelectView.setText(currentSelectString);
        currentSelectView.setVisibility(TextUtils.isEmpty(currentSelectString)?View.GONE:View.VISIBLE);
    }

    /**
     * true is used while searching, hiding both pickers and the label; false shows all three
     * again.
     */
    private void setListsHidden(boolean setListsHidden) {
        dutyRecycler.setVisibility(setListsHidden?View.GONE:View.VISIBLE);
        groupRecycler.setVisibility(setListsHidden?View.GONE:View.VISIBLE);
        currentSelectView.setVisibility(setListsHidden?View.GONE:View.VISIBLE);
    }

    /**
     * Rebuilds the duty row from the given members, refilling the list in place so dutyAdapter
     * sees the change.
     */
    public final void setDutyGroups(ArrayList<IdTag> emps) {
        dutyGroups.clear();
        ArrayList<GroupedItems<IdTag>> empsToDutifys = IdTag.empsToDutifys(emps);
        dutyGroups.addAll(empsToDutifys);
        dutyAdapter.notifyDataSetChanged();
    }

    /**
     * Normalises the groups, builds allEmps, and preselects one group and possibly one duty and
     * one employee, filling visibleEmps accordingly. It works on the injected data, so it expects
     * groupedEmps to have been set by the router.
     */
    public final void initSelection() {
        allEmps.clear();
        visibleEmps.clear();
        // Stamps each member with its group's name before the members are deduplicated.
        bindDutyNames();
        ArrayList<GroupedIdTag> stopGroups = new ArrayList<>();
        // First pass: collects groups that have no members so they can be dropped, and adds
        // members to allEmps, with contains (equals) skipping duplicates.
        if (!TextSpanUtils.isListEmpty(groupedEmps)){
            for (int i = 0; i < groupedEmps.size(); i++) {
                GroupedIdTag groups = groupedEmps.get(i);
                ArrayList<IdTag> groupEmps = groups.emps;
                if (TextSpanUtils.isListEmpty(groupEmps)){
                    stopGroups.add(groups);
                }else{
                    for (IdTag tag : groupEmps) {
                        if (!allEmps.contains(tag)){
                            allEmps.add(tag);
                        }
                    }
                }
            }
            // Second pass: rewrites each group's members as the allEmps entries it contains, in
            // allEmps order. This collapses duplicates inside a group, replaces equal-but-distinct
            // objects with the shared allEmps instance so that selection is seen everywhere, and
            // turns a null member list into an empty one.
            for (GroupedIdTag group : groupedEmps) {
                ArrayList<IdTag> groupEmps = group.emps;
                if (groupEmps == null){
                    groupEmps = new ArrayList<>();
                    group.emps = groupEmps;
                }
                ArrayList<IdTag> containEmps = new ArrayList<>();
                for (IdTag all : allEmps) {
                    if (TextSpanUtils.isListEmpty(groupEmps)){
                        continue;
                    }
                    if (groupEmps.contains(all)){
                        containEmps.add(all);
                    }
                }
                group.emps.clear();
                group.emps.addAll(containEmps);
            }
        }
        // Groups that were empty are removed so they never appear in the group row.
        groupedEmps.removeAll(stopGroups);
        int selectedGroupIndex = -1;
        boolean isBuyEmps = selectedEmpId != 0;
        boolean dutyParseSuccess = false;
        String duty = UserInfo.userInfo().duty;
        if (isBuyEmps){
            // Marks the employee with that id as selected and clears every other employee.
            // selectedGroupIndex ends at the last group that contains the id.
            for (int i = 0; i < groupedEmps.size(); i++){
                GroupedIdTag groupedIdTag = groupedEmps.get(i);
                List<IdTag> emps = groupedIdTag.emps;
                for (IdTag emp : emps) {
                    if (emp.id == selectedEmpId){
                        emp.setSelected(true);
                        selectedGroupIndex = i;
                    }else{
                        emp.setSelected(false);
                    }
                }
            }
        }else{
            // Duty mode: every selection is cleared. If the user's duty text is non-empty, a group
            // is chosen when any of its duty names is a substring of that text. The inner break
            // only ends one group's scan, so the last matching group wins. For example, if groups
            // 0 and 2 both match, index 2 is used.
            dutyParseSuccess = !TextUtils.isEmpty(duty);
            for (int i = 0; i < groupedEmps.size(); i++) {
                GroupedIdTag groupedIdTag = groupedEmps.get(i);
                ArrayList<IdTag> groupEmps = groupedIdTag.emps;
                for (IdTag emp : groupEmps) {
                    emp.setSelected(false);
                }
                if (!dutyParseSuccess){
                    continue;
                }
                ArrayList<GroupedItems<IdTag>> empsToDutifys = IdTag.empsToDutifys(groupEmps);
                for (GroupedItems<IdTag> tags : empsToDutifys) {
                    if (duty.contains(tags.name)){
                        selectedGroupIndex = i;
                        break;
                    }
                }
            }
        }
        // With no match, the first group is preselected.
        selectedGroupIndex = selectedGroupIndex == -1?0:selectedGroupIndex;
        if (TextSpanUtils.isListEmpty(groupedEmps)){
            return;
        }
        GroupedIdTag groupedIdTag2 = groupedEmps.get(selectedGroupIndex);
        groupedIdTag2.setSelected(true);
        ArrayList<IdTag> emps = groupedIdTag2.emps;
        dutyGroups.clear();
        ArrayList<GroupedItems<IdTag>> empsToDutifys = IdTag.empsToDutifys(emps);
        dutyGroups.addAll(empsToDutifys);
        int dutyIndex = -1;
        if (isBuyEmps){
            for (int i = 0; dutyParseSuccess && i < empsToDutifys.size(); i++) {
                GroupedItems<IdTag> free = empsToDutifys.get(i);
                if (free.containsSelectedEmp(selectedEmpId)){
                    dutyIndex = i;
                    break;
                }
            }
            if (dutyIndex != -1) {
                empsToDutifys.get(dutyIndex).setSelected(true);
                visibleEmps.addAll(empsToDutifys.get(dutyIndex).emps);//添加要可视的员工
            } else {
                //走到这里，显示的员工为被选中的四级菜单下的员工
                visibleEmps.addAll(emps);
            }
        }else{
            // Picks the first duty whose name appears in the user's duty text, selects it, and
            // shows only its members. If none matches, all members of the group are shown.
            for (int i = 0; dutyParseSuccess && i < empsToDutifys.size(); i++) {
                GroupedItems<IdTag> free = empsToDutifys.get(i);
                if (duty.contains(free.name)){
                    dutyIndex = i;
                    break;
                }
            }
            if (dutyIndex != -1) {
                empsToDutifys.get(dutyIndex).setSelected(true);
                visibleEmps.addAll(empsToDutifys.get(dutyIndex).emps);//添加要可视的员工
            } else {
                //走到这里，显示的员工为被选中的四级菜单下的员工
                visibleEmps.addAll(emps);
            }
        }
        // All three lists changed, so every adapter is refreshed and the pickers are made visible.
        dutyAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();
        setListsHidden(false);
    }


    @Override public int setRootView() {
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
            case R.id.btnClose:
                // Closing returns result code 0 with no data.
                setResult(0);
                finish();
                break;
            case R.id.btnVerify:
                // Returns the first selected employee in allEmps, or an empty name and id 0 when
                // nothing is selected.
                ArrayList<IdTag> filterSelected = TextSpanUtils.filterSelected(allEmps);
                boolean listEmpty = TextSpanUtils.isListEmpty(filterSelected);
                Intent intent = new Intent();
                intent.putExtra("selectedName",listEmpty?"":filterSelected.get(0).name);
                intent.putExtra("selectedId",listEmpty?0:filterSelected.get(0).id);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ivDelete:
                keywordInput.setText("");
                break;
        }
    }

    /**
     * Copies each group's name onto its members' dName. Groups with a null member list are
     * skipped, and an employee that belongs to several groups keeps the name of the last one.
     */
    public final void bindDutyNames() {
        for (GroupedIdTag groupedEmp : groupedEmps) {
            if (groupedEmp.emps == null) {
                continue;
            }
            for (IdTag emp : groupedEmp.emps) {
                emp.dName = groupedEmp.name;
            }
        }
    }
}
