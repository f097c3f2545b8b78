/*
 * Looks up a production task by keyword, lets the user pick one cut from the matches, and lists
 * that cut's process entries on two tabs, the unfinished and finished processes named by the
 * segment labels. Tapping the query button runs a search. A single match goes straight to
 * selectOrder, and several matches open a bottom-sheet picker first. selectOrder stores cutNo,
 * puts taskNo in the text field and refreshes the SectionListHelper, whose onLoad fetches the
 * detail model into sendModel. refreshData then flattens the current tab's beans and their details
 * into the main list. A multi-select from the adapter fetches crafts and opens a submit page with
 * request code 15, and an OK result reloads through refreshUi.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.fragment;

import app.common.ColorRes;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.common.TextSpanUtils;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.list.SectionListHelper;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnMultiSelectClick;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import app.callback.SectionLoadCallback;
import dialog.DialogBuilder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.ProductionOrderSubmit.POSModel;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteDetail;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceModel;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.home.managerpieceprocess.adapter.ManagePieceAdapter;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/managerpieceprocess/bydan")
public class ManagerPieceProcessFragment extends BSFragment implements OnMultiSelectClick, OnCompleteClick {
    public LinearLayout queryLayout, fullLayout;
    public FrameLayout headLayout;
    public Button btnQuery;
    public RelativeLayout contentMain;
    public EditText et;
    public SegmentControl segmentControl;
    /**
     * 0 selects the noComplete list and any other value selects complete, matching the order of
     * the two segment labels set in initData.
     */
    public int tabIndex;
    public BaseQuickAdapter headAdapter;
    public BaseMultiItemQuickAdapter mainAdapter;
    public RecyclerView rcv, rcvHead;
    /**
     * Shared with mainAdapter as its item-select listener, and emptied and refilled by refreshData
     * each time the visible list is rebuilt.
     */
    public SingleClickControl dataOperation;
    /**
     * The same list instance is handed to headAdapter, so clearing or appending here followed by
     * notifyDataSetChanged updates the header view without resetting the adapter.
     */
    public List<MultiItemEntity> headerList = new ArrayList<>();
    /**
     * Empty after a new keyword search and set by selectOrder. It is sent as the cutNo parameter
     * of the detail and craft requests and stamped onto every detail row in refreshData.
     */
    public String cutNo;
    public SectionListHelper mLoadMoreHelper;
    public ManagePieceModel sendModel;//这个返回的数据结构注意一下

    @Override
    public void initViews(View root) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Created in initData and passed to the adapter, so onDestroy can drop any callbacks the
     * adapter posted on it.
     */
    public Handler mHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK reloads. Codes 13 to 16 all refresh the same way; 15 is the code
        // onMultiSelected navigates with.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13) {
                refreshUi();
            } else if (requestCode == 14) {
                refreshUi();
            } else if (requestCode == 15) {
                refreshUi();
            } else if (requestCode == 16) {
                refreshUi();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so nothing posted by the
            // adapter runs after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.page_managerpieceprocess_new, null);
        return view;
    }

    @Override
    public void initData(View root) {
        et = (EditText) root.findViewById(R.id.et);
        rcv = (RecyclerView) root.findViewById(R.id.rcv);
        rcvHead = (RecyclerView) root.findViewById(R.id.rcvHeader);
        segmentControl = ((SegmentControl) root.findViewById(R.id.segment));
        queryLayout = root.findViewById(R.id.llQuery);
        headLayout = root.findViewById(R.id.llHeader);
        btnQuery = ((Button) root.findViewById(R.id.btn_query));
        fullLayout = root.findViewById(R.id.layout_full);
        contentMain = root.findViewById(R.id.content_main);
        et.setHint(BaseEnjectActivity.getStringWithResId(R.string.keyword));
        // Only btn_query is registered, so onViewClick handles just that id.
        setClickListeners(root, new int[]{R.id.btn_query});
        root.findViewById(R.id.tvHeader).setVisibility(View.VISIBLE);
        segmentControl.setText("未完成工序", "已完成工序");
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // refreshData reads sendModel, which only the detail load sets. The segment
                // control stays GONE until that load succeeds, so the user cannot tap a tab before
                // then.
                tabIndex = index;
                ((ManagePieceAdapter) mainAdapter).setDefaultIndex(tabIndex);
                refreshData();
            }
        });
        tabIndex = 0;
        segmentControl.setSelectedIndex(tabIndex);
        segmentControl.setVisibility(View.GONE);
        // Created before the adapters because the adapter wiring below hands this object to
        // mainAdapter.
        dataOperation = SingleClickControl.create();
        // Starts with no data; its rows are the SectionListHelper's entities, which refreshData
        // fills.
        mainAdapter = new ManagePieceAdapter(null);
        headAdapter = new ManagePieceAdapter(headerList);
        rcvHead.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvHead.setAdapter(headAdapter);
        ((ManagePieceAdapter) mainAdapter).setRefreshListener(ManagerPieceProcessFragment.this);
        mHandler = new Handler();
        ((ManagePieceAdapter) mainAdapter).setItemSelectListener(dataOperation);
        ((ManagePieceAdapter) mainAdapter).setSelectListener(this);
        ((ManagePieceAdapter) mainAdapter).setHandler(mHandler);
        ((ManagePieceAdapter) mainAdapter).setDefaultIndex(tabIndex);
        // The helper owns the main list. Calling refresh on it leads to onLoad, and onDataLoaded
        // hands back the loaded model. Every field the request reads (the text field and cutNo)
        // must be set before refresh is called, which selectOrder does.
        mLoadMoreHelper = new SectionListHelper<>(headLayout, new SectionLoadCallback() {
            @Override
            public void onLoad(boolean isLoadMore, SectionListHelper loadMoreHelper) {
                // taskNo is read from the text field rather than passed in, which is why
                // selectOrder writes it there before refreshing.
                RequestInfo.instance().method("ManagerPieceProcessSearchDetail").param("taskNo", et.getText().toString().trim())
                        .param("cutNo", TextUtils.isEmpty(cutNo) ? "" : cutNo)
                        .context(getContext()).type(new TypeToken<BsResult<ManagePieceModel>>() {
                }.getType()).callback(new Callback2<BsResult<ManagePieceModel>>() {
                    @Override
                    public void onSuccess(BsResult<ManagePieceModel> data) {
                        if (data.success()) {
                            segmentControl.setVisibility(View.VISIBLE);
                            sendModel = data.val;
                            // Rows are appended without clearing headerList, so the paths into a
                            // reload (refreshUi and the query button) clear it first to avoid
                            // repeated header rows.
                            List<? extends RowEntity> pairs = sendModel.headerTablizes();
                            for (RowEntity pair : pairs) {
                                headerList.add(pair);
                            }
                            // Null lists are replaced with empty ones so the stamping loops and
                            // the size shown in the label below never dereference null.
                            if (sendModel.noComplete == null) {
                                sendModel.noComplete = new ArrayList<>();
                            }
                            if (sendModel.complete == null) {
                                sendModel.complete = new ArrayList<>();
                            }
                            // Every bean gets the response's taskNo and cutNo, which onMultiSelected
                            // later reads from the bean.
                            for (ManagePieceCompleteBean bean : sendModel.complete) {
                                bean.taskNo = sendModel.taskNo;
                                bean.cutNo = sendModel.cutNo;
                            }
                            for (ManagePieceCompleteBean bean : sendModel.noComplete) {
                                bean.taskNo = sendModel.taskNo;
                                bean.cutNo = sendModel.cutNo;
                            }
                            segmentControl.setVisibility(View.VISIBLE);
                            // Only the unfinished label shows a count. For example, 7 unfinished
                            // beans produce the label text with "(7)" appended.
                            segmentControl.setText("未完成工序(" + sendModel.noComplete.size() + ")", "已完成工序");
                            // Runs before onDataLoaded so the helper's entity list already holds
                            // the flattened rows when it is told the data has arrived.
                            refreshData();
                            loadMoreHelper.onDataLoaded(sendModel);
                            mainAdapter.loadMoreEnd();
                            mainAdapter.notifyDataSetChanged();
                            headAdapter.notifyDataSetChanged();
                        } else showMessage(data.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                }).execRawResult(true);
            }

            @Override
            public void onClear(SectionListHelper loadMoreHelper) {

            }
        }, mainAdapter, rcv);
        mLoadMoreHelper.setup(getContext());

    }

    @Override
    public void refreshUi() {
        // Clears the header rows and hides the tabs before reloading, because onLoad appends
        // header rows and shows the tabs again only on success.
        headerList.clear();
        headAdapter.notifyDataSetChanged();
        segmentControl.setVisibility(View.GONE);
        // Reloads with the current text field and cutNo, so a return from the submit page shows
        // the same task and cut again.
        mLoadMoreHelper.refresh();
    }

    @Override
    public boolean shouldAttachPageName() {
        return false;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_query) {
            // The header is cleared even when the keyword turns out empty, so an empty query still
            // blanks the old header.
            headerList.clear();
            headAdapter.notifyDataSetChanged();
            String keyword = et.getText().toString().trim();
            // The field's own hint text doubles as the validation message for an empty keyword.
            if (TextUtils.isEmpty(keyword)) {
                showMessage(et.getHint().toString().trim());
                return;
            }
            // The old cut, tab and list are reset before the request is sent. The tab goes back to
            // 0, the unfinished list.
            cutNo = "";
            tabIndex = 0;
            segmentControl.setSelectedIndex(tabIndex);
            segmentControl.setVisibility(View.GONE);
            mLoadMoreHelper.clearAll();
            RequestInfo.instance().method("ManagerPieceProcessSearch").context(getContext())
                    .param("keyWord", keyword)
                    .type(new TypeToken<BsResult<ArrayList<POSModel>>>() {
                    }.getType()).callback(new Callback2<BsResult<ArrayList<POSModel>>>() {
                @Override
                public void onSuccess(BsResult<ArrayList<POSModel>> data) {
                    if (data.success()) {
                        ArrayList<POSModel> val = data.val;
                        // An empty result returns silently and leaves the list cleared.
                        if (TextSpanUtils.isListEmpty(val)) {
                            return;
                        }
                        // With exactly one match the picker is skipped. The cut quantity becomes a
                        // string for selectOrder's last parameter.
                        if (val.size() == 1) {
                            POSModel el = val.get(0);
                            selectOrder(el.taskNo, el.cutNo, el.cutDate, String.valueOf(el.cutQuantity));
                        } else {
                            showOrderPicker(val);
                        }
                    } else showMessage(data.msg);
                }

                @Override
                public void onError(Throwable e) {
                    showMessage(e.getMessage());
                }
            }).execRawResult();
        }
    }

    private void showOrderPicker(ArrayList<POSModel> orders) {
        final DialogBuilder dialogHelper = new DialogBuilder();
        BrickLinearLayout brickLinearLayout = new BrickLinearLayout(getContext(), null);
        brickLinearLayout.setPadding(0, 0, 0, 0);
        // The sheet spans the full screen width and sizes its height to its content.
        brickLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        brickLinearLayout.addTitleText("请选择要提交的生产订单");
        brickLinearLayout.addLine();
        RecyclerView dialogRecyclerView = brickLinearLayout.addRecyclerView(new LinearLayoutManager(getContext()), 1);
        BaseQuickAdapter<POSModel, BaseViewHolder> dialogRecyclerViewAdapter = new BaseQuickAdapter<POSModel, BaseViewHolder>(R.layout.item_cash_super_simply, orders) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, POSModel model) {
                ((LinearLayout) helper.getView(R.id.llTop)).setMinimumHeight(DeviceUtils.dpToPx(15.0F));
                TextView tv1 = helper.getView(R.id.tv1);
                // Bold text and an orange-red color mark the selected order in the list.
                // Unselected rows use gray text, or black text inside the spanned part.
                tv1.getPaint().setFakeBoldText(model.isSelected());
                tv1.setText(model.cutNo + "床");
                tv1.setTextSize(19);
                tv1.setTextColor(model.isSelected() ? ColorRes.seOrangeRed : ColorRes.seGrayDark);
                TextView tv2 = helper.getView(R.id.tv2);
                {
                    tv2.getPaint().setFakeBoldText(model.isSelected());
                    String top1 = String.valueOf(model.cutQuantity);
                    // top2 holds two lines: style name and number on the first, and cut date,
                    // client and task number on the second, each joined with "-".
                    String top2 = TextSpanUtils.joinNonEmptyVarargs(("-"), model.styleName, model.styleNo) + "\n" + TextSpanUtils.joinNonEmptyVarargs(("-"), model.cutDate, model.clientName, model.taskNo);
                    StringBuffer topS = new StringBuffer();
                    topS.append(top1);
                    topS.append("-");
                    topS.append(top2);
                    SpannableString tvTopS = new SpannableString(topS);
                    // Only the quantity is bold. For example, with a cutQuantity of 120, top1 is
                    // "120", so the bold span covers indexes 0 to 3. The normal span starts at
                    // index 3, with the "-" separator, and runs to the end of the text.
                    tvTopS.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtils.dpToPx(17.0F), ColorStateList.valueOf(model.isSelected() ? ColorRes.seOrangeRed : ColorRes.black), null),
                            0,
                            top1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTopS.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtils.dpToPx(17.0F), ColorStateList.valueOf(model.isSelected() ? ColorRes.seOrangeRed : ColorRes.black), null),
                            top1.length(),
                            topS.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv2.setText(tvTopS);
                    tv2.setTextColor(model.isSelected() ? ColorRes.seOrangeRed : ColorRes.seGrayDark);
                    tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                // Splits the row width 1:5 between the cut label and the description, and gives
                // the third cell a weight of 0.
                DrawableUtils.setWeights(new View[]{tv1, tv2, tv3}, new int[]{1, 5, 0});
            }
        };
        dialogRecyclerView.setAdapter(dialogRecyclerViewAdapter);
        {
            //只允许单选
            dialogRecyclerView.addOnItemTouchListener(new OnlyAllowSingleClick<>());
        }
        brickLinearLayout.addSumbitSection().bindRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the single-click touch listener above, so at most one order is
                // expected to be selected. Only the first entry of the filtered list is used in
                // any case.
                ArrayList<POSModel> selectedOnes = TextSpanUtils.filterSelected(orders);
                if (selectedOnes.size() == 0) {
                    showMessage("请选择要提交的生产单");
                    return;
                }
                POSModel el = selectedOnes.get(0);
                selectOrder(el.taskNo, el.cutNo, el.cutDate, String.valueOf(el.cutQuantity));
                // The dialog is dismissed only after a valid choice. With nothing selected the
                // sheet stays open and shows a message.
                dialogHelper.dismiss();
            }
        }).bindLeft("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        // Opens as a bottom-aligned, full-width sheet with a dimmed background.
        dialogHelper.setContentView(brickLinearLayout).setConfig(new DialogBuilder.PopupConfig().alignBottom().fillWidth().dimBackground()).show(getContext(), null, false);
    }

    /**
     * The cutDate and selectedText parameters are accepted but not read here.
     */
    public void selectOrder(String taskNo, String cutNo, String cutDate, String selectedText) {
        et.setText(taskNo);
        this.cutNo = cutNo;
        ((ManagePieceAdapter) mainAdapter).setTask(this.cutNo, taskNo);
        // Starts the helper's load, which calls onLoad with the values set just above.
        mLoadMoreHelper.refresh();
    }


    @Override
    public void onMultiSelected(ManagePieceCompleteBean bean) {
        LogUtils.logVerboseSafe("home", "/home/sub/managerpieceprocess/productionordersubmit/byempreverse");
        // taskNo comes from the bean, but cutNo comes from the fragment field set by selectOrder,
        // not from the bean.
        RequestInfo.instance().method("managerSubmitCraftByEmployeeCraft").param("taskNo", bean.taskNo).param("cutNo", cutNo)
                .context(getContext()).type(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
        }.getType()).callback(new Callback2<BsResult<ArrayList<CraftListBean>>>() {
            @Override
            public void onSuccess(BsResult<ArrayList<CraftListBean>> data) {
                if (data.success()) {
                    ArrayList<CraftListBean> d = data.val;
                    // When the craft list is empty a message is shown and no navigation happens.
                    if (TextSpanUtils.isListEmpty(d)) {
                        showMessage("没有获取到工序");
                    } else {
                        // Navigates with request code 15, so an OK result from the submit page
                        // reaches onActivityResult and reloads the list.
                        ARouter.getInstance().build("/home/sub/managerpieceprocess/productionordersubmit/byempreverse")
                                .withString("name", "多选工序录入")
                                .withString("taskNo", bean.taskNo)
                                .withString("cutNo", cutNo)
                                .withObject("craft", (bean))
                                .withObject("allCrafts", d)
                                .navigation(getActivity(), 15);
                    }
                } else showMessage(data.msg);
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e.getMessage());
            }
        }).execRawResult(false);
    }

    /**
     * Requires sendModel to be set, since it is dereferenced without a check. The method rebuilds
     * only the row list and the selection set from data already loaded, and sends no request.
     */
    public final void refreshData() {
        List<ManagePieceCompleteBean> completeBean;
        if (tabIndex == 0) {
            completeBean = sendModel.noComplete;
        } else {
            completeBean = sendModel.complete;
        }
        // The helper's entity list and the selection set are cleared together so that neither
        // keeps rows from the other tab.
        mLoadMoreHelper.getEntities().clear();
        dataOperation.clear();
        if (!TextSpanUtils.isListEmpty(completeBean)) {
            for (ManagePieceCompleteBean bean : completeBean) {
                // Rows are flattened in order: each bean comes first, followed by its details. For
                // example, a bean with two details adds three rows.
                mLoadMoreHelper.addEntity(bean);
                if (!TextSpanUtils.isListEmpty(bean.details)) {
                    for (ManagePieceCompleteDetail detail : bean.details) {
                        // Details are given the parent bean's craft fields, audit value and
                        // taskNo, so each detail row carries what it needs without looking up its
                        // bean. cutNo comes from the fragment field.
                        detail.craftCode = bean.craftCode;
                        detail.craftName = bean.craftName;
                        detail.audit = bean.audit;
                        detail.taskNo = bean.taskNo;
                        detail.cutNo = cutNo;
                        mLoadMoreHelper.addEntity(detail);
                        dataOperation.add(detail);
                    }
                }
                // The bean is added to the selection set after its details, unlike the row list,
                // where the bean comes before its details.
                dataOperation.add(bean);
            }
        }
        // A single notify after the rebuild makes the list show the new rows.
        mainAdapter.notifyDataSetChanged();
    }
}
