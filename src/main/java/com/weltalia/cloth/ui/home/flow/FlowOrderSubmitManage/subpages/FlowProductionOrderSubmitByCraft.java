/*
 * Screen for splitting a craft's cut quantity among workers and submitting it as a production
 * order. bindViews wires the keyword search, the date picker and three lists (groups, duties,
 * workers); once config is loaded, loadEmp fetches the worker groups, merges them into allEmps and
 * preselects the group and duty that match the craft. groups, dutyItems and displayedEmps are the
 * adapters' own backing lists, so each change to them is followed by a notify call. Quantities
 * typed into worker rows are stored on IdTag objects shared by allEmps and every group, and
 * submitOrder sends all of allEmps.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import BaseLib.Security.clsCryptographic;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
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
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/flowordersubmitmanage/productionordersubmit/bycraft")
public class FlowProductionOrderSubmitByCraft extends ArouterActivity {
    /**
     * Sent unchanged in the submit body, as is cutNo.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    /**
     * Read without a null check by setHeaderText, loadEmp and submitOrder; it supplies cutQty and
     * submitQty for the remaining count, craftCode for submit, and craftName and className for
     * preselection.
     */
    @Autowired
    public ManagePieceCompleteBean craft;

    public EditText etKeyword;
    public CellTitleBar ctb;
    public LinearLayout llroot;
    public TextView tvCraftInfo;
    public TextView tvDate;

    public LinearLayout llOperate;
    public RecyclerView rcvClass;
    public ImageView ivDelete;
    public TimePickerDialog dialog;
    public Button btnClose;
    public Button btnVerify;

    public TextView tvCurrentSelect;
    public LinearLayout llQuery;
    public RecyclerView rcvGroup;
    public RecyclerView rcvDuty;

    /**
     * Worker groups from the server, backing groupAdapter; every reader uses only the first
     * selected entry.
     */
    public final ArrayList<GroupedIdTag> groups = new ArrayList<>();
    /**
     * Cleared and refilled in place but never reassigned, because empAdapter holds this same
     * instance.
     */
    public ArrayList<IdTag> displayedEmps = new ArrayList<>();// 与展示的列表保持同步
    /**
     * Every worker from all groups, once each by equals; the group lists are rebuilt to hold these
     * same objects, so a quantity edited through any list is the one that is submitted.
     */
    public ArrayList<IdTag> allEmps = new ArrayList<>();
    public BaseQuickAdapter<IdTag, BaseViewHolder> empAdapter;
    public BaseQuickAdapter<GroupedIdTag, BaseViewHolder> groupAdapter;
    public BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder> dutyAdapter;
    /**
     * Duty buckets of the selected group, backing dutyAdapter and replaced only through
     * rebuildDutyItems or clear.
     */
    public ArrayList<GroupedItems<IdTag>> dutyItems = new ArrayList<>();

    /**
     * Read from ConfigMaster before loadEmp and split by rebuildDutyItems to order the duty
     * buckets.
     */
    public String dutyOrderText;//部位排序

    /**
     * Hands the inherited handler to the worker adapter, whose text watchers post through it.
     */
    public static Handler getWatcherHandler(FlowProductionOrderSubmitByCraft craft) {
        return craft.handler;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbycraft;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        llroot = (LinearLayout) findViewById(R.id.llroot);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvCurrentSelect = (TextView) findViewById(R.id.tvCurrentSelect);
        llQuery = (LinearLayout) findViewById(R.id.llQuery);
        rcvDuty = (RecyclerView) findViewById(R.id.rcvDuty);
        etKeyword = (EditText) findViewById(R.id.etKeyword);
        rcvClass = (RecyclerView) findViewById(R.id.rcvClass);
        rcvGroup = (RecyclerView) findViewById(R.id.rcvGroup);
        btnClose = (Button) findViewById(R.id.btnClose);
        llOperate = (LinearLayout) findViewById(R.id.llOperate);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        tvCraftInfo = (TextView) findViewById(R.id.tvCraftInfo);

        ivDelete = (ImageView) findViewById(R.id.ivDelete);

        setOnclick(new int[]{R.id.btnVerify, R.id.btnClose, R.id.tvDate, R.id.ivDelete});
        // Runs before any worker is loaded, so the header first shows only the craft's remainder;
        // for example, cutQty 100 with submitQty 30 shows 70.
        setHeaderText();

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String text = s.toString().trim();
                // An empty keyword leaves search mode: pending filter runs are dropped, the group,
                // duty and hint rows come back, and the list falls back to the selected group's
                // workers or to all workers.
                if (TextUtils.isEmpty(text)) {
                    ivDelete.setVisibility(View.GONE);
                    // Removes every pending callback on the handler, including a filter still
                    // waiting out its 200 ms delay.
                    handler.removeCallbacksAndMessages(null);
                    setListsVisible(false);
                    // 部位+班组模式下
                    displayedEmps.clear();
                    dutyItems.clear();

                    ArrayList<GroupedIdTag> selectedGroup = DataUtil.filterSelected(groups);
                    if (DataUtil.isListEmpty(selectedGroup)) {
                        // 未选中班组
                        displayedEmps.addAll(allEmps);
                    } else {
                        GroupedIdTag groupedIdTag = selectedGroup.get(0);
                        if (!DataUtil.isListEmpty(groupedIdTag.emps)) {
                            displayedEmps.addAll(groupedIdTag.emps);
                            // Duty buckets are rebuilt from the group and the list shows the whole
                            // group, so a duty chosen before the search is not reapplied.
                            rebuildDutyItems(groupedIdTag.emps);
                        }
                    }


                    // 通知刷新
                    empAdapter.notifyDataSetChanged();
                    dutyAdapter.notifyDataSetChanged();

                    return;
                }

                ivDelete.setVisibility(View.VISIBLE);
                // Search mode hides the group and duty rows; the filter scans all workers whatever
                // group is selected.
                setListsVisible(true);
                // Each run clears displayedEmps before refilling it, so the last run to execute
                // decides what the list shows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayedEmps.clear();
                        filterEmps(text);
                        rcvClass.getAdapter().notifyDataSetChanged();
                    }
                }, 200L);
            }
        });

        // 日期选择器
        long now = DateUtils2.now();
        dialog = DateUtils2.createPicker(now, tvDate, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);


        // 班组
        groupAdapter = new BaseQuickAdapter<GroupedIdTag, BaseViewHolder>(R.layout.item_productionsubmit_head, groups) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedIdTag item) {
                TextView tv1 = helper.getView(R.id.tv1);
                LinearLayout llRoot = helper.getView(R.id.llRoot);
                int minWidth = DeviceUtil.dpToPx(40.0F);
                llRoot.setMinimumWidth(minWidth);
                // A selected group is drawn bold on the purple resource colour, and the others on
                // CC.seBai.
                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.getString());
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                tv1.setTextColor(CC.black);
                int colorTag;
                if (item.isSelected()) {
                    colorTag = CC.getColorById(R.color.se_purple_craftsubmit);
                } else {
                    colorTag = CC.seBai;
                }
                tv1.setBackgroundDrawable(
                        ViewUtil.createStrokeDrawable(colorTag, CC.bgCash));
            }
        };
        rcvGroup.setAdapter(groupAdapter);
        rcvGroup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvGroup.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<GroupedIdTag>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedIdTag item) {
                displayedEmps.clear();


                // 切换刷新部位数据
                // 切换时，对应的部位应当相同
                final String selectedDuty = GroupedItems.findSelectedDutyItem(dutyItems);
                // 部位下的员工
                dutyItems.clear();


                if (item.isSelected()) {
                    ArrayList<IdTag> emps = item.emps;
                    if (!DataUtil.isListEmpty(emps)) {
                        rebuildDutyItems(item.emps);

                        if (TextUtils.isEmpty(selectedDuty)) {
                            // 直接重置
                            displayedEmps.addAll(emps);
                        } else {
                            // Every bucket whose name equals the earlier duty is marked selected
                            // and the others are cleared; the last match supplies the workers.
                            GroupedItems<IdTag> matched = null;
                            for (GroupedItems<IdTag> t : dutyItems) {
                                final boolean match = t.name.equals(selectedDuty);
                                t.setSelected(match);
                                if (match) {
                                    matched = t;
                                }
                            }
                            // 切换之后可能存在没有对应部位的情况
                            if (matched != null) {
                                displayedEmps.addAll(matched.emps);
                            } else {
                                displayedEmps.addAll(emps);
                            }
                        }
                    }
                } else {
                    // 取消选中
                    displayedEmps.addAll(allEmps);
                }
                empAdapter.notifyDataSetChanged();
                dutyAdapter.notifyDataSetChanged();
                // The hint is refreshed after the selections change so that it names the new group
                // and duty.
                refreshSelectionHint();
            }
        }));


        // 部位
        dutyAdapter = new BaseQuickAdapter<GroupedItems<IdTag>, BaseViewHolder>(R.layout.item_text_composepiece, dutyItems) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, GroupedItems<IdTag> item) {
                TextView tv_title = helper.getView(R.id.tv_title);
                tv_title.setMinWidth(DeviceUtil.dpToPx(65.0F));
                tv_title.setText(item.getString());
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tv_title.setTextColor(getResources().getColor(R.color.black));
                int bg = item.isSelected() ? R.color.se_blue_craftsubmit : R.color.white;
                int border = !item.isSelected() ? R.color.se_gray : R.color.se_blue_craftsubmit;
                tv_title.setBackgroundDrawable(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bg),
                        1, 20, ContextKeeper.getAppContext().getResources().getColor(border)));
            }
        };
        rcvDuty.setAdapter(dutyAdapter);
        rcvDuty.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvDuty.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<GroupedItems<IdTag>>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, GroupedItems<IdTag> item) {
                displayedEmps.clear();
                // Selecting a duty shows only its workers; deselecting it falls back to the first
                // selected group's workers, or to all workers when no group is selected.
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.emps)) {
                        displayedEmps.addAll(item.emps);
                    }
                } else {
                    ArrayList<GroupedIdTag> groupedIdTags = DataUtil.filterSelected(groups);
                    if (DataUtil.isListEmpty(groupedIdTags)) {
                        displayedEmps.addAll(allEmps);
                    } else {
                        displayedEmps.addAll(groupedIdTags.get(0).emps);
                    }
                }
                empAdapter.notifyDataSetChanged();
                refreshSelectionHint();
            }
        }));

        // Bound to displayedEmps itself, so clearing and refilling that list is exactly what the
        // two-column grid shows.
        empAdapter = new FlowProductionOrderSubmitByCraft$8(this, R.layout.item_productcraftsubmit_bycraft, displayedEmps);
        rcvClass.setAdapter(empAdapter);
        rcvClass.setLayoutManager(new GridLayoutManager(this, 2));

        // Placed after all three adapters are assigned, because the keyword watcher's empty-text
        // branch calls notifyDataSetChanged on empAdapter and dutyAdapter.
        etKeyword.setText("");

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // dutyOrderText has to be set before loadEmp, whose success path calls
                // rebuildDutyItems, which splits it.
                dutyOrderText = ConfigMaster.getInstance().getString(StringFogRuntime.decode(new byte[]{}));
                loadEmp();
            }
        });
    }

    /**
     * Replaces dutyItems with the given workers grouped by duty and ordered by the configured
     * list, then redraws the duty row; it requires dutyOrderText to be non-null.
     */
    private void rebuildDutyItems(ArrayList<IdTag> emps) {
        dutyItems.clear();
        String dutyName = dutyOrderText;
        String[] dutyNameStr = dutyName.split(StringFogRuntime.decode(new byte[]{}));
        ArrayList<GroupedItems<IdTag>> copy = IdTag.empsToDutifys(emps);
        IdTag.sortByDutyListOrdered(copy, dutyNameStr);
        dutyItems.addAll(copy);
        dutyAdapter.notifyDataSetChanged();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    /**
     * Requests the groups with their workers through RanRequestMaster.requestCached. On success it
     * refills groups, merges allEmps, makes every group share allEmps' objects, preselects a group
     * and duty from the craft and fills displayedEmps. On an error or an unsuccessful result it
     * only shows a message.
     */
    public void loadEmp() {
        final String method = StringFogRuntime.decode(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(
                new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
                }.getType()) {

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> bsResult) {
                if (bsResult.success()) {
                    // Refilled in place because groupAdapter holds this list.
                    groups.clear();
                    groups.addAll(bsResult.val);


                    if (!DataUtil.isListEmpty(groups)) {
                        for (int i = 0; i < groups.size(); i++) {
                            ArrayList<IdTag> emps = groups.get(i).emps;
                            if (DataUtil.isListEmpty(emps)) {
                                continue;
                            }
                            for (IdTag idTag : emps) {
                                // contains uses IdTag.equals, so a worker listed in two groups
                                // enters allEmps once, as the first instance met.
                                if (!allEmps.contains(idTag)) {
                                    allEmps.add(idTag);
                                }
                            }
                        }


                        // Each group list is rebuilt from allEmps so it holds the same objects in
                        // allEmps order; a null list is first replaced by an empty one, which
                        // syncDutyNames relies on.
                        for (GroupedIdTag group : groups) {
                            ArrayList<IdTag> grouEMps = group.emps;
                            if (grouEMps == null) {
                                grouEMps = new ArrayList<>();
                                group.emps = grouEMps;
                            }

                            // 保持和主题库一样的引用
                            ArrayList<IdTag> finalEmps = new ArrayList<>();
                            for (final IdTag emp : allEmps) {
                                if (!DataUtil.isListEmpty(grouEMps) && grouEMps.contains(emp)) {
                                    finalEmps.add(emp);
                                }
                            }
                            group.emps.clear();
                            group.emps.addAll(finalEmps);
                        }
                    }


                    //===== 默认前置选中状态的处理 =======

                    FlowProductionOrderSubmitByCraft.this.syncDutyNames();

                    int index = -1;
                    if (!DataUtil.isListEmpty(groups)) {
                        // Candidate texts to match, craftName first and then className; an empty
                        // one is skipped.
                        ArrayList<String> compatible = new ArrayList<>();
                        String onlyDuty = craft.className;
                        String onlyProcess = craft.craftName;
                        if (!TextUtils.isEmpty(onlyProcess)) {
                            compatible.add(onlyProcess);
                        }
                        if (!TextUtils.isEmpty(onlyDuty)) {
                            compatible.add(onlyDuty);
                        }
                        // 自动适配
                        boolean matchDuty = false;
                        for (String str : compatible) {
                            for (int i = 0; i < groups.size(); i++) {
                                ArrayList<IdTag> emps = groups.get(i).emps;
                                ArrayList<GroupedItems<IdTag>> dutifies =
                                        IdTag.empsToDutifys(emps);
                                for (GroupedItems<IdTag> item : dutifies) {
                                    // The match is a substring test; for example, the candidate
                                    // "front panel sewing" matches a bucket named "front panel".
                                    // The first group holding any matching bucket wins, and a
                                    // bucket with an empty name matches any candidate.
                                    if (str.contains(item.name)) {
                                        index = i;
                                        matchDuty = true;
                                        break;
                                    }
                                }
                                if (matchDuty) break;
                            }
                            if (matchDuty) break;
                        }

                        // 选中
                        if (index == -1) {
                            // 只有一个 也可以直接选中
                            if (groups.size() == 1) {
                                index = 0;
                            }
                        }
                        if (index != -1) {
                            groups.get(index).setSelected(true);
                            ArrayList<IdTag> emps = groups.get(index).emps;

                            // 选中部位
                            rebuildDutyItems(emps);
                            int dutyIndex = -1;
                            // 同样要部位做兼容处理
                            boolean matchProcess = false;
                            for (String str : compatible) {
                                // 部位是一个集合
                                for (int i = 0; i < dutyItems.size(); i++) {
                                    GroupedItems<IdTag> groupedItems = dutyItems.get(i);
                                    // Buckets are checked in their configured order, and the first
                                    // hit for the earliest candidate is taken.
                                    if (str.contains(groupedItems.name)) {
                                        matchProcess = true;
                                        dutyIndex = i;
                                        break;
                                    }
                                }
                                if (matchProcess) break;
                            }
                            if (dutyIndex != -1) {
                                GroupedItems<IdTag> groupedItems = dutyItems.get(dutyIndex);
                                // 将选中的工序放在前面
                                if (groupedItems != null) {
                                    // The matched duty is moved to the front of the duty row.
                                    dutyItems.remove(groupedItems);
                                    dutyItems.add(0, groupedItems);
                                }

                                groupedItems.setSelected(true);
                                displayedEmps.addAll(groupedItems.emps);
                            } else {
                                displayedEmps.addAll(emps);
                            }
                        }
                    }

                    // Reached when groups is empty or no group was chosen.
                    if (index == -1) {
                        // 没有部位和班组信息
                        displayedEmps.addAll(allEmps);
                    }


                    dutyAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();


                    // 刷新手动选择状态
                    refreshSelectionHint();

                    // 通知刷新
                    empAdapter.notifyDataSetChanged();
                    return;
                }
                // On an unsuccessful result only the message is shown, and the lists keep their
                // contents.
                showMessage(bsResult.msg);
            }
        };


        // 先进行一次缓存请求
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                             .setMethod(method)
                                             .setLifecycleOwner(this);
        //==设置缓存请求自动化请求
        RanRequestMaster.requestCached(method, requestInfo, callback, this, false);
    }

    // 按关键字过滤
    private void filterEmps(String text) {
        // Adds each worker at most once, on the first filter string that matches. A string matches
        // when it contains the keyword case-sensitively, or when DataUtil.toPinyinInitials of it
        // contains the keyword with or without case; for example, if that returns "ZS", the
        // keyword "zs" matches.
        for (int i = 0; i < allEmps.size(); i++) {
            IdTag idTag = allEmps.get(i);
            for (final String ns : idTag.getToFilterString()) {
                if (TextUtils.isEmpty(ns)) {
                    continue;
                }
                String nParse = DataUtil.toPinyinInitials(ns);
                if (!TextUtils.isEmpty(ns) && ns.contains(text) || nParse.contains(text)
                    || nParse.toUpperCase().contains(text.toUpperCase())) {
                    displayedEmps.add(idTag);
                    break;
                }
            }
        }
    }

    /**
     * Builds the hint from the first selected group name and the first selected duty name, joined
     * by a constant, and shows it in red after a small label.
     */
    private void refreshSelectionHint() {
        StringBuffer tip = new StringBuffer();
        ArrayList<GroupedIdTag> t = DataUtil.filterSelected(groups);
        if (!DataUtil.isListEmpty(t)) {
            GroupedIdTag groupedIdTag = t.get(0);
            tip.append(groupedIdTag.name);
        }
        ArrayList<GroupedItems<IdTag>> t1 = DataUtil.filterSelected(dutyItems);
        if (!DataUtil.isListEmpty(t1)) {
            GroupedItems<IdTag> groupedItems = t1.get(0);
            tip.append(StringFogRuntime.decode(new byte[]{}))
               .append(groupedItems.name);
        }

        String s = tip.toString();
        // s is empty exactly when tip is, so it only decides the visibility below.
        s = TextUtils.isEmpty(tip) ? "" : StringFogRuntime.decode(new byte[]{}) + s;

        ArrayList<Element> elements = new ArrayList<>();
        if (!TextUtils.isEmpty(tip)) {
            int firstPart = CC.black;
            int second = CC.googleRed;
            elements.add(Element.of(StringFogRuntime.decode(new byte[]{}), 10,
                    firstPart, CC.seBai, false));
            elements.add(Element.of(tip.toString(), 14,
                    second, CC.seBai, true));
        }
        SpannableString ss = DataUtil.buildSpannable(elements);
        tvCurrentSelect.setText(ss);


        tvCurrentSelect.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing true enters search mode and hides the duty row, the group row and the selection
     * hint; false shows them again.
     */
    private void setListsVisible(boolean b) {
        rcvDuty.setVisibility(b ? View.GONE : View.VISIBLE);
        rcvGroup.setVisibility(b ? View.GONE : View.VISIBLE);
        tvCurrentSelect.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * Writes each group's name into dName of its workers; every group's emps must be non-null,
     * which loadEmp ensures before calling this.
     */
    private void syncDutyNames() {
        // 同步班组名字
        for (GroupedIdTag group : groups) {
            ArrayList<IdTag> emps = group.emps;
            for (IdTag emp : emps) {
                emp.dName = group.name;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
                dialog.show(getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}));
                break;
            case R.id.btnVerify:
                submitOrder();
                break;
            case R.id.btnClose:
                // RESULT_CANCELED tells the caller nothing was submitted; a successful submit
                // returns RESULT_OK instead.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ivDelete:
                // Clearing the keyword goes through the keyword watcher, which restores the group
                // view.
                etKeyword.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Sends every worker in allEmps, not just the displayed ones, as Gson JSON that is
     * hex-encoded, along with taskNo, cutNo, the craft code and the date text. The result's
     * message is always shown, and only a successful result closes the page with RESULT_OK.
     */
    public void submitOrder() {
        final int autoCalcRest = autoCalcRest();
        // For example, cutQty 100, 30 already submitted and workers at 50 and 30 give 100 - 30 -
        // 80 = -10, so nothing is sent.
        if (autoCalcRest < 0) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }

        // Workers whose quantity is 0 are included too.
        ArrayList<Object> empToFillBeans = new ArrayList<>();
        for (IdTag i : allEmps) {
            Object empToFillBean = i.toEmpToFill();
            empToFillBeans.add(empToFillBean);
        }
        String s = GsonParser.getGson().toJson(empToFillBeans);

        final String method = StringFogRuntime.decode(new byte[]{});
        ObjectCallback<BsResult<OrderSubmitModel>> callback =
                new ObjectCallback<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onResult(BsResult<OrderSubmitModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                };
        RequestInfo.createWithHeaders()
                   .setMethod(method)
                   .setLifecycleOwner(this)
                   .putBody(StringFogRuntime.decode(new byte[]{}), taskNo)
                   .putBody(StringFogRuntime.decode(new byte[]{}), cutNo)
                   .putBody(StringFogRuntime.decode(new byte[]{}), craft.craftCode)
                   .putBody(StringFogRuntime.decode(new byte[]{}), tvDate.getText().toString().trim())
                   .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(s))
                   .setType(new TypeToken<BsResult<OrderSubmitModel>>() {
                   }.getType())
                   .setCallback(callback)
                   .requestWithDialog();
    }

    /**
     * Remaining quantity is cutQty minus craft.submitQty minus the sum of all workers' submitQty;
     * for example, 100 - 30 - (20 + 15) = 35. The sum runs over allEmps, so workers hidden by the
     * current filter still count, and a negative result means more is assigned than remains.
     */
    public int autoCalcRest() {
        int totalSubmitConflict = 0;
        boolean d = DataUtil.isListEmpty(allEmps);
        if (!d) {
            for (IdTag empToFillBean : allEmps) {
                totalSubmitConflict += empToFillBean.submitQty;
            }
        }
        return craft.cutQty - craft.submitQty - totalSubmitConflict;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears each worker through IdTag.clear and redraws the grid; the header is not recomputed
     * here.
     */
    public void reset() {
        for (IdTag item : allEmps) {
            item.clear();
        }
        empAdapter.notifyDataSetChanged();
    }

    /**
     * Called once from bindViews and after every quantity change in a worker row; craft.headerSpan
     * formats the remaining count.
     */
    public void setHeaderText() {
        int rest = autoCalcRest();
        CharSequence ss = craft.headerSpan(rest);
        tvCraftInfo.setText(ss);
    }
}
