/*
 * Screen that lets a manager enter, for each employee, a quantity of one craft for a task and cut,
 * and then submit all of them. bindViews wires three lists: a horizontal group strip, a duty strip
 * built from the selected group's employees, and a two-column grid of employees with quantity
 * inputs. loadEmp then fetches the grouped employees and merges them into allEmps without
 * duplicates. It also preselects a group and duty that match craft.className and fills
 * filteredEmps, which the grid shows. Typing a keyword hides the strips and, after 200 ms, filters
 * allEmps. Quantity edits go into each IdTag's submitQty through CraftQtyWatcher, which refreshes
 * the remaining count in the header. submitCraft refuses to send when that count is negative.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.TextSpanUtils;

import app.callback.Callback2;
import app.json.GsonHelper;
import app.net.JsonRequestCallback;

import http.HttpRequester;

import fenvaro.ItemInputCallback;
import support.text.DelayedTextWatcher;
import app.style.TextStyle;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.jzxiang.pickerview.data.Type;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.GroupedItems;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/managerpieceprocess/productionordersubmit/bycraft")
public class ProductionOrderSubmitByCraft extends ArouterActivity
{
    /**
     * Route extra that is sent unchanged as the taskNo parameter of the submit request.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    /**
     * Parsed from the route's JSON extra. It gives className for preselection, cutQty for the
     * per-input cap and the remaining count, the already submitted submitQty, sn and craftName for
     * the header, and craftCode for the submit. It must be set before bindViews runs.
     */
    @Autowired
    public ManagePieceCompleteBean craft;

    public LinearLayout llRoot;
    public CellTitleBar ctb;
    public LinearLayout llQuery;
    public TextView tvCurrentSelect;
    public TextView tvDate, tvCraftInfo;
    public RecyclerView rcvGroup, rcvClass, rcvDuty;
    public EditText etKeyword;

    public ImageView ivDelete;

    public TimePickerDialog mDialogYearMonthDay;


    public LinearLayout llOperate;

    public Button btnClose, btnVerify;

    /**
     * A CraftQtyAdapter bound to the filteredEmps list object.
     */
    public BaseQuickAdapter<IdTag, BaseViewHolder> craftAdapter;

    /**
     * Groups from the server, each with its own selected flag. The list is cleared and refilled in
     * place because groupAdapter holds this list object.
     */
    public final ArrayList<GroupedIdTag> groupedTags = new ArrayList<>();

    /**
     * The employees the grid currently shows. Every filter path clears and refills this list
     * rather than reassigning it, because craftAdapter was built on this exact object.
     */
    public ArrayList<IdTag> filteredEmps = new ArrayList<>();

    /**
     * Each employee once across all groups, in first-seen order. loadEmp rebuilds the groups'
     * lists to hold these same objects, so a quantity typed on one employee is the same value in
     * every group. The keyword search, autoCalcRest and submitCraft all read this list, not the
     * filtered one.
     */
    public ArrayList<IdTag> allEmps = new ArrayList<>();

    public BaseQuickAdapter<GroupedIdTag, BaseViewHolder> groupAdapter;

    public BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> dutifyAdapter;
    /**
     * Duty items for the selected group. The list is empty when no group is selected or after a
     * group is deselected.
     */
    public ArrayList<GroupedItems<IdTag>> dutifys = new ArrayList<>();

    @Override
    public void bindViews(Bundle savedInstanceState)
    {
        ctb = findViewById(R.id.ctb);
        llRoot = findViewById(R.id.llroot);
        tvDate = findViewById(R.id.tvDate);
        tvCurrentSelect = findViewById(R.id.tvCurrentSelect);
        llQuery = findViewById(R.id.llQuery);
        rcvDuty = findViewById(R.id.rcvDuty);
        etKeyword = findViewById(R.id.etKeyword);
        rcvClass = findViewById(R.id.rcvClass);
        rcvGroup = findViewById(R.id.rcvGroup);
        btnClose = findViewById(R.id.btnClose);
        llOperate = findViewById(R.id.llOperate);
        btnVerify = findViewById(R.id.btnVerify);
        tvCraftInfo = findViewById(R.id.tvCraftInfo);
        ivDelete = findViewById(R.id.ivDelete);
        // Clicks on these four views are routed to onClick.
        setOnclick(new int[]{R.id.btnVerify, R.id.btnClose, R.id.tvDate, R.id.ivDelete});
        // This runs before loadEmp has filled allEmps, so the header first shows craft.cutQty
        // minus craft.submitQty.
        setHeaderText();
        etKeyword.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String keyword = s.toString().trim();
                // An empty keyword leaves search mode. The grid goes back to the first selected
                // group's employees, or to everyone if no group is selected. The duty strip is
                // rebuilt fresh, so any earlier duty choice is not restored.
                if (TextUtils.isEmpty(keyword))
                {
                    ivDelete.setVisibility(View.GONE);
                    // Drops any pending delayed filter so it cannot overwrite the restored list
                    // 200 ms later.
                    handler.removeCallbacksAndMessages(null);
                    setFilterViewsHidden(false);
                    filteredEmps.clear();
                    dutifys.clear();
                    ArrayList<GroupedIdTag> selectedGroups = TextSpanUtils.filterSelected(groupedTags);
                    if (!TextSpanUtils.isListEmpty(selectedGroups))
                    {
                        GroupedIdTag first = selectedGroups.get(0);
                        if (!TextSpanUtils.isListEmpty(first.emps))
                        {
                            filteredEmps.addAll(first.emps);
                            rebuildDutyItems(first.emps);
                        }
                    }
                    else
                    {
                        filteredEmps.addAll(allEmps);
                    }
                    craftAdapter.notifyDataSetChanged();
                    dutifyAdapter.notifyDataSetChanged();
                    return;
                }
                ivDelete.setVisibility(View.VISIBLE);
                // A non-empty keyword hides the group strip, the duty strip and the selection
                // label. The search then runs over allEmps, whatever group is selected.
                setFilterViewsHidden(true);
                // 延迟 200ms 后按关键字过滤
                handler.postDelayed(new Runnable()
                {
                    // Each keystroke posts its own runnable and earlier ones are not removed. Each
                    // run clears the list before filling it, so the runnable posted last decides
                    // what the grid shows.
                    public void run()
                    {
                        filteredEmps.clear();
                        applyKeywordFilter(keyword);
                        // This adapter is craftAdapter, which shares filteredEmps.
                        rcvClass.getAdapter().notifyDataSetChanged();
                    }
                }, 200);

            }
        });
        long now = DateUtils2.now();
        // tvDate is handed to the picker. Its text is what submitCraft later sends as submitTime.
        mDialogYearMonthDay = DateUtils2.createPicker(now, tvDate, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);


        // A selected group is drawn with bold text and a purple fill. Other groups get a white
        // fill.
        groupAdapter = new BaseQuickAdapter<GroupedIdTag, BaseViewHolder>(R.layout.item_productionsubmit_head, groupedTags)
        {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedIdTag model)
            {
                TextView tv1 = helper.getView(R.id.tv1);
                LinearLayout llRoot = helper.getView(R.id.llRoot);
                llRoot.setMinimumWidth(DeviceUtils.dpToPx(40));
                TextPaint tp = tv1.getPaint();
                tp.setFakeBoldText(model.isSelected());
                tv1.setText(model.getString());

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv1.setTextColor(ColorRes.black);
                tv1.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(model.isSelected() ? ColorRes.resolveColorRes(R.color.se_purple_craftsubmit) : ColorRes.seWhite, ColorRes.cashBackground));

            }
        };
        rcvGroup.setAdapter(groupAdapter);
        rcvGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A group that reads as selected after the tap narrows the grid to its employees and
        // builds its duty strip. A deselected group shows everyone with no duty strip.
        rcvGroup.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedIdTag>(new OnlyAllowSingleClick.OnClickCallBack<GroupedIdTag>()
        {

            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedIdTag item)
            {
                filteredEmps.clear();
                // Cleared up front so that the deselect path leaves the duty strip empty.
                dutifys.clear();
                if (item.isSelected())
                {
                    if (!TextSpanUtils.isListEmpty(item.emps))
                    {
                        filteredEmps.addAll(item.emps);
                        rebuildDutyItems(item.emps);
                    }
                }
                else
                {
                    filteredEmps.addAll(allEmps);
                }
                craftAdapter.notifyDataSetChanged();
                dutifyAdapter.notifyDataSetChanged();
                refreshSelectedText();
            }
        }));


        // A selected duty is drawn with a blue fill and border. Others get a white fill with a
        // gray border.
        dutifyAdapter = new BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder>(R.layout.item_text_composepiece, dutifys)
        {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedItems<IdTag> model)
            {
                TextView tv = helper.getView(R.id.tv_title);
                tv.setMinWidth(DeviceUtils.dpToPx(65));
                tv.setText(model.getString());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                tv.setTextColor(getResources().getColor(R.color.black));
                int resourcebgColor = model.isSelected() ? R.color.se_blue_craftsubmit : R.color.white;
                int resourcebdrColor = !model.isSelected() ? R.color.se_gray : R.color.se_blue_craftsubmit;
                tv.setBackgroundDrawable(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(resourcebgColor), 1, 20, AppContext.getContext().getResources().getColor(resourcebdrColor)));

            }
        };
        rcvDuty.setAdapter(dutifyAdapter);
        rcvDuty.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvDuty.addOnItemTouchListener(new OnlyAllowSingleClick<GroupedItems<IdTag>>(new OnlyAllowSingleClick.OnClickCallBack<GroupedItems<IdTag>>()
        {

            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedItems<IdTag> item)
            {
                // A selected duty narrows the grid to its employees. When the duty is deselected,
                // the grid falls back to the first selected group's employees, or to everyone if
                // no group is selected.
                filteredEmps.clear();
                if (item.isSelected())
                {
                    if (!TextSpanUtils.isListEmpty(item.emps))
                    {
                        filteredEmps.addAll(item.emps);
                    }
                }
                else
                {
                    ArrayList<GroupedIdTag> selectedGroups = TextSpanUtils.filterSelected(groupedTags);
                    if (TextSpanUtils.isListEmpty(selectedGroups))
                    {
                        filteredEmps.addAll(allEmps);
                    }
                    else
                    {
                        // emps is not null here, because loadEmp swaps null group lists for empty
                        // ones.
                        filteredEmps.addAll(selectedGroups.get(0).emps);
                    }
                }
                craftAdapter.notifyDataSetChanged();
                refreshSelectedText();

            }
        }));


        // This has to be created before the keyword reset two lines down. That setText runs the
        // empty-keyword branch, which notifies craftAdapter and dutifyAdapter.
        craftAdapter = new CraftQtyAdapter(this, R.layout.item_productcraftsubmit_bycraft, filteredEmps);
        rcvClass.setAdapter(craftAdapter);
        rcvClass.setLayoutManager(new GridLayoutManager(this, 2));
        // Runs the empty-keyword branch once, which hides ivDelete and shows the filter strips.
        etKeyword.setText("");
        loadEmp();

    }

    /**
     * Replaces the duty strip with the duties built from the given employees, then redraws it.
     */
    private void rebuildDutyItems(ArrayList<IdTag> emps)
    {
        dutifys.clear();
        dutifys.addAll(IdTag.empsToDutifys(emps));
        dutifyAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to filteredEmps, so the caller clears it first. The order follows allEmps, and the
     * break adds each employee at most once. A non-empty filter string matches if it contains the
     * keyword as written, or if its toPinyinInitials result contains the keyword exactly or
     * ignoring case. For example, keyword "zs" against initials "ZS" fails the second test and
     * passes the third.
     */
    private void applyKeywordFilter(String keyword)
    {
        for (int empIndex = 0; empIndex < allEmps.size(); empIndex++)
        {
            IdTag emp = allEmps.get(empIndex);
            for (String source : emp.getToFilterString())
            {
                if (TextUtils.isEmpty(source))
                {
                    continue;
                }
                String initials = TextSpanUtils.toPinyinInitials(source);
                if ((!TextUtils.isEmpty(source) && source.contains(keyword))
                        || initials.contains(keyword)
                        || initials.toUpperCase().contains(keyword.toUpperCase()))
                {
                    filteredEmps.add(emp);
                    break;
                }
            }
        }
    }

    /**
     * Builds the label from the first selected group and the first selected duty. For example,
     * group "A" and duty "B" give "您当前选择的是:A-B". The label is hidden when nothing is selected.
     */
    private void refreshSelectedText()
    {
        StringBuffer selectedTexts = new StringBuffer();
        ArrayList<GroupedIdTag> selectedGroups = TextSpanUtils.filterSelected(groupedTags);
        if (!TextSpanUtils.isListEmpty(selectedGroups))
        {
            selectedTexts.append(selectedGroups.get(0).name);
        }
        ArrayList<GroupedItems<IdTag>> selectedDutifys = TextSpanUtils.filterSelected(dutifys);
        if (!TextSpanUtils.isListEmpty(selectedDutifys))
        {
            GroupedItems<IdTag> dutify = selectedDutifys.get(0);
            selectedTexts.append("-").append(dutify.name);
        }
        String display = TextUtils.isEmpty(selectedTexts) ? "" : ("您当前选择的是:" + selectedTexts);
        tvCurrentSelect.setText(display);
        tvCurrentSelect.setVisibility(TextUtils.isEmpty(display) ? View.GONE : View.VISIBLE);
    }

    /**
     * Search mode hides the strips and the label, and leaving search mode shows them again.
     */
    private void setFilterViewsHidden(boolean hidden)
    {
        rcvDuty.setVisibility(hidden ? View.GONE : View.VISIBLE);
        rcvGroup.setVisibility(hidden ? View.GONE : View.VISIBLE);
        tvCurrentSelect.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Stamps each group's name into dName on its employees. Groups share employee objects, so an
     * employee listed in several groups ends up with the name of the last group that lists them.
     */
    private void assignGroupNames()
    {
        for (GroupedIdTag groupedIdTag : groupedTags)
        {
            for (IdTag emp : groupedIdTag.emps)
            {
                emp.dName = groupedIdTag.name;
            }
        }
    }

    /**
     * Fetches the employee groups with no parameters beyond the context. On success it fills
     * groupedTags, allEmps, dutifys and filteredEmps, then redraws all three lists.
     */
    public void loadEmp()
    {
        TypeToken<BsResult<ArrayList<GroupedIdTag>>> type = new TypeToken<BsResult<ArrayList<GroupedIdTag>>>()
        {
        };

        JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>> callback = new JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>>(type.getType())
        {
            @Override
            public void onResponse(BsResult<ArrayList<GroupedIdTag>> model)
            {

                if (model.success())
                {
                    ArrayList<GroupedIdTag> groupedIdTags = model.val;
                    groupedTags.clear();
                    groupedTags.addAll(model.val);
                    if (!TextSpanUtils.isListEmpty(groupedTags))
                    {
                        // Collects employees across groups without duplicates, using contains and
                        // therefore equals. The first occurrence becomes the copy kept in allEmps.
                        for (int groupIndex = 0; groupIndex < groupedTags.size(); groupIndex++)
                        {
                            ArrayList<IdTag> groupIdTags = groupedTags.get(groupIndex).emps;
                            if (!TextSpanUtils.isListEmpty(groupIdTags))
                            {
                                for (IdTag groupIdTag : groupIdTags)
                                {
                                    if (!allEmps.contains(groupIdTag))
                                    {
                                        allEmps.add(groupIdTag);
                                    }
                                }
                            }
                        }
                        // Rebuilds each group's list from allEmps objects in allEmps order. This
                        // drops repeats inside a group and swaps equal copies for the kept one.
                        // For example, A [e1,e2] and B [e2',e3], with e2' equal to e2, give
                        // allEmps [e1,e2,e3], and B becomes [e2,e3] holding A's e2 object.
                        for (GroupedIdTag groupedIdTag : groupedTags)
                        {
                            ArrayList<IdTag> groupIdTags = groupedIdTag.emps;
                            // A null group list is replaced with an empty one, so later loops and
                            // addAll calls can use it.
                            if (groupIdTags == null)
                            {
                                groupIdTags = new ArrayList<>();
                                groupedIdTag.emps = groupIdTags;
                            }
                            ArrayList<IdTag> filteredGroupIdTags = new ArrayList<>();
                            for (int empIndex = 0; empIndex < allEmps.size(); empIndex++)
                            {
                                IdTag emp = allEmps.get(empIndex);
                                if (!TextSpanUtils.isListEmpty(groupIdTags) && groupIdTags.contains(emp))
                                {
                                    filteredGroupIdTags.add(emp);
                                }
                            }
                            groupedIdTag.emps.clear();
                            groupedIdTag.emps.addAll(filteredGroupIdTags);
                        }
                    }
                    assignGroupNames();

                    // 根据 className 预选分组与职务
                    int preSelectedGroup = -1;
                    // Preselects a group whose duty names occur inside craft.className, for
                    // example duty "Cut" inside className "Cutting". The break only leaves the
                    // inner loop, so when several groups match, the last matching group wins.
                    if (!TextSpanUtils.isListEmpty(groupedTags))
                    {
                        // craft must already be injected, because its className is read here.
                        String className = craft.className;
                        if (!TextUtils.isEmpty(className))
                        {
                            for (int groupIndex = 0; groupIndex < groupedTags.size(); groupIndex++)
                            {
                                ArrayList<IdTag> groupIdTags = groupedTags.get(groupIndex).emps;
                                ArrayList<GroupedItems<IdTag>> items = IdTag.empsToDutifys(groupIdTags);
                                for (GroupedItems<IdTag> item : items)
                                {
                                    if (className.contains(item.name))
                                    {
                                        preSelectedGroup = groupIndex;
                                        break;
                                    }
                                }

                            }
                        }
                        // When nothing matched and there is only one group, that group is selected
                        // by default.
                        if (preSelectedGroup == -1 && groupedTags.size() == 1)
                        {
                            preSelectedGroup = 0;
                        }
                        if (preSelectedGroup != -1)
                        {
                            groupedTags.get(preSelectedGroup).setSelected(true);
                            ArrayList<IdTag> groupIdTags = groupedTags.get(preSelectedGroup).emps;
                            dutifys.clear();
                            ArrayList<GroupedItems<IdTag>> items = IdTag.empsToDutifys(groupIdTags);
                            // Selects the first duty in the chosen group whose name occurs in
                            // className, and shows only its employees. If no duty matches, the
                            // whole group is shown with no duty selected.
                            int idx = -1;
                            for (int groupIndex = 0; groupIndex < items.size(); groupIndex++)
                            {
                                GroupedItems<IdTag> item = items.get(groupIndex);
                                boolean match = className != null && className.contains(item.name);
                                if (match)
                                {
                                    idx = groupIndex;
                                    break;
                                }
                            }
                            dutifys.addAll(items);
                            if (idx != -1)
                            {
                                items.get(idx).setSelected(true);
                                filteredEmps.addAll(items.get(idx).emps);
                            }
                            else
                            {
                                filteredEmps.addAll(groupIdTags);
                            }
                        }
                    }
                    // With no group preselected, the grid shows everyone and the duty strip stays
                    // empty.
                    if (preSelectedGroup == -1)
                    {
                        filteredEmps.addAll(allEmps);
                    }
                    dutifyAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                    refreshSelectedText();
                    craftAdapter.notifyDataSetChanged();
                    return;
                }
                // On failure, the server's message is shown and the lists keep their earlier
                // contents.
                showMessage(model.msg);
            }

            @Override
            public void onError(Exception e)
            {
                showMessage(e.getMessage());
            }
        };
        HttpRequester.request("managerSubmitCraftByCraftEmployee", RequestInfo.instance().method("managerSubmitCraftByCraftEmployee").context(getContext()), callback, this, false);

    }

    /**
     * Grid adapter for one employee row with a quantity input. It keeps the activity to reach its
     * handler, craft and setHeaderText.
     */
    public static class CraftQtyAdapter extends BaseQuickAdapter<IdTag, BaseViewHolder>
    {

        private final ProductionOrderSubmitByCraft owner;

        public CraftQtyAdapter(ProductionOrderSubmitByCraft owner, int layoutResId, List<IdTag> data)
        {
            super(layoutResId, data);
            this.owner = owner;
        }

        /**
         * Recycled input views carry a watcher from their earlier row, stored by BrickLinearLayout
         * under the given key. The watcher is detached and emptied before setText, so restoring
         * this row's value does not send it through the earlier row's callback. The same watcher
         * object is then reattached with this row's callback.
         */
        public void bindItem(int position, 
                             IdTag model,
                             TextView tvTitle, 
                             EditText inputView, 
                             String titleText, 
                             String inputText,
                             ItemInputCallback<String, 
                             IdTag> callback)
        {
            if (tvTitle != null)
            {
                tvTitle.setText(titleText);
            }
            if (inputView != null)
            {
                inputView.setBackground(BaseEnjectActivity.getDrawable(DeviceUtils.dpToPx(15), ColorRes.seColorB, DeviceUtils.dpToPx(1),AppContext.getContext().getResources().getColor(R.color.white)));
                inputView.setFocusableInTouchMode(true);
                inputView.setTextColor(ColorRes.black);
                DelayedTextWatcher pretextWatcher = (DelayedTextWatcher) BrickLinearLayout.getObject(position, inputView);
                if (pretextWatcher != null)
                {
                    inputView.removeTextChangedListener(pretextWatcher);
                    pretextWatcher.setCallback(null);
                    pretextWatcher.setHandler(null);
                    pretextWatcher.setEditText(null);
                }
                // Set while no watcher is attached, so this text is not treated as user input.
                inputView.setText(inputText);
                // 复用已解绑的监听器，没有时新建
                DelayedTextWatcher textWatcher = pretextWatcher == null ? new DelayedTextWatcher<>() : pretextWatcher;
                textWatcher.setCallback(callback);
                // This is the same activity handler that the keyword search posts to and clears.
                textWatcher.setHandler(owner.handler);
                textWatcher.setEditText(inputView);
                inputView.addTextChangedListener(textWatcher);
                BrickLinearLayout.setTag(position, inputView, textWatcher);
                inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

        }

        /**
         * Shows the name with the duty name on a second line when there is one. It binds the
         * quantity input and colours it from the model.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, IdTag model)
        {
            int layoutPosition = holder.getLayoutPosition();
            TextView tv = holder.getView(R.id.tvCraft);
            String dutyName = model.dutyName();
            CharSequence tvText = TextSpanUtils.buildSpannableFromItems("", Arrays.asList(new TextStyle[]{TextStyle.fromResources(R.color.black, R.color.bg_white, model.name + (TextUtils.isEmpty(dutyName) ? "" : "\n")).gravity(16),
                        TextStyle.fromResources(R.color.black, R.color.bg_white, dutyName).gravity(13),
            }));
            tv.setText(tvText);
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            EditText inputEt = holder.getView(R.id.etAllowQty);
            inputEt.setOnFocusChangeListener(null);
            TextView tvRest = holder.getView(R.id.tvRest);
            tvRest.setVisibility(View.GONE);
            // A quantity of zero shows as an empty input, and 12 shows as "12". Each bind creates
            // a new CraftQtyWatcher tied to this row's model.
            bindItem(BrickLinearLayout.id, model, null, inputEt, "", model.submitQty == 0 ? "" : (model.submitQty + ""), new CraftQtyWatcher(this, model, holder, inputEt));
            inputEt.setTextColor(model.textColor());
            inputEt.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
        }
    }

    /**
     * Receives the row's text changes from DelayedTextWatcher and writes them into the bound
     * employee.
     */
    public static class CraftQtyWatcher implements ItemInputCallback<String, IdTag>
    {
        private final CraftQtyAdapter adapter;
        private final IdTag model;
        private final BaseViewHolder helper;
        private final EditText inputEt;

        public CraftQtyWatcher(CraftQtyAdapter adapter, IdTag model, BaseViewHolder helper, EditText inputEt)
        {
            this.adapter = adapter;
            this.model = model;
            this.helper = helper;
            this.inputEt = inputEt;
        }

        @Override
        public void afterTextChanged(String text)
        {
            // One employee's value is capped at craft.cutQty, not at the remaining count. With
            // cutQty 50, typing 60 resets the value to 0 and rebinds the row, which then shows an
            // empty input. Totals over the limit are caught only in submitCraft.
            model.submitQty = Integer.parseInt(text);
            if (model.submitQty > adapter.owner.craft.cutQty)
            {
                model.submitQty = 0;
                adapter.notifyItemChanged(helper.getLayoutPosition());
            }
            // The header's remaining count is recomputed on every change.
            adapter.owner.setHeaderText();
            inputEt.setTextColor(model.textColor());

        }

        /**
         * An emptied input counts as zero.
         */
        @Override
        public void afterTextChangedNull()
        {
            model.submitQty = 0;
            adapter.owner.setHeaderText();
            inputEt.setTextColor(model.textColor());
        }
    }

    /**
     * Clears every employee in allEmps, not only the visible ones, then redraws the grid.
     */
    public void reset()
    {
        for (IdTag emp : allEmps)
        {
            emp.clear();
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Returns cutQty minus the already submitted quantity minus the quantities typed across all of
     * allEmps. For example, 100 − 30 − (20 + 45) = 5, while typing 55 instead of 45 gives −5.
     * Because allEmps holds each employee once, an employee in two groups is counted once.
     */
    public int autoCalcRest()
    {
        int handledQty = 0;
        if (!TextSpanUtils.isListEmpty(allEmps))
        {
            for (IdTag emp : allEmps)
            {
                handledQty = handledQty + emp.submitQty;
            }
        }
        return craft.cutQty - craft.submitQty - handledQty;
    }

    /**
     * Adds the typed total into craft.submitQty in place, so each call adds the total again.
     */
    public void autoHandleSubmitQty()
    {
        int handledQty = 0;
        if (!TextSpanUtils.isListEmpty(allEmps))
        {
            for (IdTag emp : allEmps)
            {
                handledQty = handledQty + emp.submitQty;
            }
        }
        craft.submitQty = craft.submitQty + handledQty;
    }

    @Override
    public int setRootView()
    {
        return R.layout.pg_commitproductdanbycraft;
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    /**
     * 设置头部
     */
    public void setHeaderText()
    {
        //超数处理
        int rest = autoCalcRest();
        // Shows, for example, "3.Sewing   5". The number goes negative when the typed total
        // exceeds what is left.
        tvCraftInfo.setText(craft.sn + "." + craft.craftName + "   " + rest);
    }

    @Override
    public CellTitleBar getReturnFlagPosition()
    {
        return ctb;
    }

    /**
     * 提交各员工的工序数量
     */
    public void submitCraft()
    {
        //数量处理
        int rest = autoCalcRest();
        // A negative remaining count blocks the request, and the typed values are left as they
        // are.
        if (rest < 0)
        {
            showMessage("您已经超数，无法提交");
            return;
        }
        // Sends every employee in allEmps, including those with zero quantity and those hidden by
        // the current filter.
        ArrayList<Object> toFillGroup = new ArrayList<>();
        for (IdTag groupIdTag : allEmps)
        {
            toFillGroup.add(groupIdTag.toEmpToFill());
        }
        // The list is serialized to JSON, then hex-encoded by clsCryptographic.StringToHex into
        // the submitData parameter.
        String empToFillJson = GsonHelper.getGson().toJson(toFillGroup);

        RequestInfo.instance().method("managerSubmitCraftByCraft").context(getContext()).param("taskNo", taskNo).param("cutNo", cutNo).param("craftCode", craft.craftCode).param("submitTime", tvDate.getText().toString().trim()).param("submitData", clsCryptographic.StringToHex(empToFillJson)).type(new TypeToken<BsResult<OrderSubmitModel>>()
        {
        }.getType()).callback(new Callback2<BsResult<OrderSubmitModel>>()
        {
            @Override
            public void onError(Throwable t)
            {
                showMessage(t.getMessage());
            }

            @Override
            public void onSuccess(BsResult<OrderSubmitModel> result)
            {
                // The server message is shown either way. Only success returns RESULT_OK and
                // closes the screen.
                showMessage(result.msg);
                if (result.success())
                {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }).execRawResult();
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.btnVerify:

                submitCraft();
                break;
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ivDelete:
                // Clearing the text runs the empty-keyword branch, which leaves search mode.
                etKeyword.setText("");
                break;
            case R.id.tvDate:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "deadLineDialog");

                break;
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

}
