/*
 * Lists production orders (ProductDan) page by page in two modes chosen with a segment control,
 * and runs a multi-step submission for chosen rows. A PageLizeRequest built in initPageRequest
 * connects llHeader, the adapter and rcv, and calls loadPage for each page. loadPage rebuilds the
 * request body each time from the filter fields and segmentIndex. Filters come from picker screens
 * opened with ARouter and are read back in onActivityResult, which branches on the request code.
 * Row taps open a bottom menu; its batch and single actions go through onBatchSpec, which fills
 * selectedProducts and opens a picker with code 16, whose result is confirmed and posted.
 * setresetHeader runs after each refresh to clear that selection.
 */
package com.weltalia.cloth.ui.home.salary.sewspecifyment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.sewspecifyment.adapter.SewSpecProductDanAdapter;
import com.weltalia.cloth.ui.home.salary.sewspecifyment.listener.BatchSpecSew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/sewspecifyment/")
public class SewSpecifyManage extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener, BatchSpecSew {


    /**
     * View references are assigned by findViewById in initData, so they stay null until that
     * method has run.
     */
    public CellTitleBar ctb;
    public EditText et;
    public Button btn_query;
    public TextView tvStyle, tvGroup, tvClient, tvDateStart, tvDateEnd;
    /**
     * Created in initPageRequest. It owns the page index, loading flag and item count that
     * loadPage reads and updates.
     */
    public PageLizeRequest pageRequest;
    public SegmentControl segment;
    public RecyclerView rcv;
    public TimePickerDialog startTimePickerDialog;
    public TimePickerDialog endTimePickerDialog;
    public FrameLayout llHeader;
    /**
     * Holds a SewSpecProductDanAdapter created in initData; several methods cast it back to that
     * type.
     */
    public BaseQuickAdapter adapter;
    public LinearLayout llQuery;
    public LinearLayout llDate;

    public RelativeLayout content_main;
    public LinearLayout layout_full;
    public LinearLayout llSearch;

    /**
     * Filter values set from picker results in onActivityResult. loadPage sends "" for a null
     * client, style or group name, so null and empty both mean no filter; the ids are only handed
     * back to pickers for preselection.
     */
    public String clientName, styleId, styleName, groupId, groupName, clientId;

    /**
     * 0 or 1, matching the two segment labels. In mode 0, loadPage sends empty dates and group
     * text and the menu offers the batch action; mode 1 sends them and adds a third menu item.
     */
    public int segmentIndex = 0;
    /**
     * Rows being submitted. onBatchSpec clears and refills it, the code-16 branch reads it, and
     * setresetHeader clears it after refreshes.
     */
    public ArrayList<ProductDan> selectedProducts = new ArrayList<>();


    /**
     * Views are bound in initData instead, so nothing happens here.
     */
    @Override
    public void bindViews(Bundle bundle) {
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // ctb is only assigned in initData, so this returns null if asked for earlier.
        return ctb;
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_sewspecify;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The base class runs first so its setup is in place before views are looked up.
        super.initData(savedInstanceState);
        et = findViewById(R.id.et);
        ctb = findViewById(R.id.ctb);
        tvStyle = findViewById(R.id.tvStyle);
        tvGroup = findViewById(R.id.tvGroup);
        segment = findViewById(R.id.segment);
        tvClient = findViewById(R.id.tvClient);
        llHeader = findViewById(R.id.llHeader);
        tvDateEnd = findViewById(R.id.tvDateEnd);
        btn_query = findViewById(R.id.btn_query);
        layout_full = findViewById(R.id.layout_full);
        tvDateStart = findViewById(R.id.tvDateStart);
        content_main = findViewById(R.id.content_main);
        llQuery = findViewById(R.id.llQuery);
        rcv = findViewById(R.id.rcv);
        llSearch = findViewById(R.id.llSearch);
        llDate = findViewById(R.id.llDate);

        // Exactly two labels are set, one for each segment index (0 and 1) that the rest of the
        // screen tests.
        segment.setText(new String[]{StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})});
        segment.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Stored in a field because loadPage and the row menu read the mode later, when
                // they run.
                segmentIndex = index;
                // The date row is shown only for index 1 because loadPage sends the dates only
                // when segmentIndex is not 0.
                llDate.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
                llSearch.setVisibility(View.VISIBLE);

                ((SewSpecProductDanAdapter) adapter).setDefaultIndex(index);
                // The adapter is first given the new index. The list is then reloaded in the new
                // mode, and setresetHeader clears any selection made in the old mode.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });
            }
        });
        // Initial state matches segment 0: dates hidden, search row visible, first segment
        // selected.
        this.segmentIndex = 0;
        llDate.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        segment.setSelectedIndex(0);
        // The adapter must exist before initPageRequest, which passes it to the PageLizeRequest
        // and sets its item listener. It is also wired so the adapter's batch callback reaches
        // onBatchSpec(ArrayList) with isSingle false.
        adapter = new SewSpecProductDanAdapter(null);
        ((SewSpecProductDanAdapter) adapter).setBatchListener(SewSpecifyManage.this);


        // Defaults for the pickers: the current time for the start date and the start of tomorrow
        // for the end date.
        long s = DateUtils2.now();
        long e = DateUtils2.getTomorrowStart();

        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);

        // The end picker gets ONE_DAY_MILLIS × 365 as its last argument, a span of 365 days in
        // milliseconds.
        startTimePickerDialog = DateUtils2.showPicker(s, tvDateStart,
                getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        //最大时间限定
        endTimePickerDialog = DateUtils2.bindPickerToView(e, tvDateEnd,
                getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,
                DateUtils2.ONE_DAY_MILLIS * 365L);


        // pageRequest is null until this runs, so it must come before the refresh below and before
        // any segment click.
        initPageRequest();
        // These ids go to setOnclick, which sends their clicks to onClick.
        int[] idAddClick = new int[]{
                R.id.tvClient,
                R.id.tvStyle,
                R.id.tvGroup,
                R.id.btn_query
        };
        setOnclick(idAddClick);
        // First load, using segment 0 and empty filters.
        pageRequest.refresh();
    }


    /**
     * Builds the paged request and keeps it in pageRequest, then sets this activity as the row tap
     * listener. onReset does nothing, so a reset leaves the filter fields as they are.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<ProductDan>(llHeader,
                new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest request) {
                    }

                    @Override
                    public void loadPage(final boolean isRefresh, final PageLizeRequest request) {
                        // Builds the body per page. In mode 0 both dates and the group text are
                        // sent as "". Null filter names become "", the keyword is trimmed, and the
                        // page size comes from Constans.pageSize with the current page index.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex == 0 ? "" : tvDateStart.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex == 0 ? "" : tvDateEnd.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), getSegmentLabel(segmentIndex))
                                .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                                .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                                .putBody(StringFogRuntime.b(new byte[]{}), groupName == null ? "" : groupName)
                                .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex == 0 ? "" : tvGroup.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                                .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                                .setLifecycleOwner(SewSpecifyManage.this)
                                .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                                    @Override
                                    public void onResult(final BsResult<PageLizeData<ProductDan>> bsResult) {
                                        // On a failed result nothing is added, and only the
                                        // loading flag at the end is reset.
                                        if (bsResult.success()) {
                                            final ArrayList<ProductDan> data = bsResult.val.dt;

                                            // Only on the first page, while the request holds no
                                            // items, does the header text get built from the page
                                            // fields t and q. The header row is set and the page
                                            // size is set from page.total().
                                            if (request.getItemCount() == 0) {
                                                ((SewSpecProductDanAdapter) adapter).setHeaderText(
                                                        bsResult.val.page.t + StringFogRuntime.b(new byte[]{}) + bsResult.val.page.q);

                                                request.setHeader(new Tablizable() {
                                                    @Override
                                                    public String getColumn1() {
                                                        return StringFogRuntime.b(new byte[]{});
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return StringFogRuntime.b(new byte[]{});
                                                    }

                                                    @Override
                                                    public String getColumn3() {
                                                        return null;
                                                    }

                                                    @Override
                                                    public String getColumn4() {
                                                        return null;
                                                    }

                                                    @Override
                                                    public int getItemType() {
                                                        return 0;
                                                    }
                                                });

                                                request.setPageSize(bsResult.val.page.total());
                                            }

                                            // Each row is added to the request and to the adapter,
                                            // and the page index then advances. For example, a
                                            // full page of Constans.pageSize rows moves to the
                                            // next index for the following load.
                                            if (!DataUtil.isListEmpty(data)) {
                                                for (int i = 0; i < data.size(); i++) {
                                                    ProductDan bundleDan = data.get(i);
                                                    request.addItem(bundleDan);
                                                }
                                                request.addData(data);
                                                request.nextPage();

                                                // Once isPageFull reports true, load-more is ended;
                                                // otherwise it is completed and kept enabled for the
                                                // next page.
                                                if (request.isPageFull()) {
                                                    adapter.loadMoreEnd();
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    adapter.loadMoreComplete();
                                                    adapter.setEnableLoadMore(!request.isPageFull());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                // An empty page ends load-more, so no further page
                                                // is requested.
                                                adapter.loadMoreEnd();
                                            }
                                        }
                                        // Cleared for both success and failure results so that a
                                        // later page or refresh can start.
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                                        // The error path also clears the loading flag; otherwise
                                        // the request would stay marked as loading.
                                        request.setLoading(false);
                                    }
                                })
                                .requestWithDialogOption(true);

                    }
                },
                adapter,
                rcv
        )).setupDefault(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Maps the segment index to the label sent in loadPage. Any index other than 0 or 1 keeps the
     * initial value.
     */
    private String getSegmentLabel(int index) {
        String result = StringFogRuntime.b(new byte[]{});
        switch (index) {
            case 0:
                result = StringFogRuntime.b(new byte[]{});

                break;
            case 1:
                result = StringFogRuntime.b(new byte[]{});
                break;
        }
        return result;
    }

    /**
     * Set on each row tap. The menu listeners read it when clicked, so they act on the row tapped
     * last.
     */
    public ProductDan clickedProduct;

    @Override
    public void onItemClick(final BaseQuickAdapter quickAdapter, View view, int position) {

        // Rows are highlighted only when the adapter supports the click effect.
        if (quickAdapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) quickAdapter).setClickPosition(position);
            quickAdapter.notifyDataSetChanged();
        }
        // The position indexes the adapter's data list directly.
        clickedProduct = (ProductDan) quickAdapter.getData().get(position);
        // The first menu item opens a screen with the row's taskNo under request code 10, and
        // onActivityResult refreshes the list when that screen returns RESULT_OK.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder()
                .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance()
                                        .build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), clickedProduct.taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .navigation(SewSpecifyManage.this, 10);


                            }
                        }
                )
                .addItem(segmentIndex == 0 ? StringFogRuntime.b(new byte[]{}) :
                                StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In mode 0 the tapped row is marked selected, and every selected
                                // row in the adapter goes into the batch, including rows selected
                                // earlier. In mode 1 only the tapped row is handled, through
                                // startToProcess with isSingle true.
                                if (segmentIndex == 0) {

                                    clickedProduct.setSelected(true);
                                    quickAdapter.notifyDataSetChanged();

                                    ArrayList<ProductDan> batchList = new ArrayList<>();
                                    List<ProductDan> cuts = adapter.getData();
                                    for (ProductDan c : cuts) {
                                        if (c.isSelected()) {
                                            batchList.add(c);
                                        }
                                    }
                                    onBatchSpec(batchList);
                                } else {
                                    startToProcess(clickedProduct);
                                }
                            }
                        }
                );

        // The extra item exists only in mode 1. It passes cutCode and taskNo under request code
        // 12, which also refreshes the list on RESULT_OK.
        if (this.segmentIndex == 1) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), clickedProduct.cutCode)
                                    .withString(StringFogRuntime.b(new byte[]{}), clickedProduct.taskNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(SewSpecifyManage.this, 12);
                        }
                    }
            );
        }

        // The last menu item has no click listener attached.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        // The dialog shown is the one returned by this build call, using black text in the support
        // fragment manager.
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());


    }

    @Override
    public void onClick(View view) {


        // Handles only the four ids registered in initData.
        switch (view.getId()) {
            case R.id.btn_query:
                // Reloads with the current filter fields, then clears the selection and header
                // text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });
                break;

            case R.id.tvClient:

                // Opens the client picker under request code 6. It passes the current clientId, or
                // "" when none is set, and the trimmed hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(SewSpecifyManage.this, 6);
                break;

            case R.id.tvGroup: {

                // The same value is used as the cache key and as the request method.
                String modalId = StringFogRuntime.b(new byte[]{});
                SuperObjectCallback<BsResult<ArrayList<String>>> callback = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
                }.getType()) {

                    @Override
                    public void onError(Exception e) {
                        SewSpecifyManage.this.showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<String>> bsResult) {
                        // Each returned string becomes a tag whose id and name are both that
                        // string. The picker opens under request code 17, with the current group
                        // text passed for preselection.
                        if (bsResult.success()) {
                            ArrayList<String> data = bsResult.val;
                            ArrayList<StringIdTag> groupTags = new ArrayList<>();
                            for (String str : data) {
                                groupTags.add(StringIdTag.deptMaker(str, str));
                            }
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), tvGroup.getText().toString().trim())
                                    .withObject(StringFogRuntime.b(new byte[]{}), groupTags)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .withInt(StringFogRuntime.b(new byte[]{}), 3)
                                    .navigation(SewSpecifyManage.this, 17);
                        } else {
                            // A failed result only shows the server message, and no picker opens.
                            SewSpecifyManage.this.showMessage(bsResult.msg);
                        }
                    }
                };
                // Goes through RanRequestMaster.requestCached with modalId as its key and this
                // activity as an argument.
                RanRequestMaster.requestCached(modalId, RequestInfo.createWithHeaders()
                                .setMethod(modalId)
                                .setLifecycleOwner(SewSpecifyManage.this),
                        callback, this, false);
            }
            break;

            case R.id.tvStyle: {//选择款号

                // Opens the style picker under request code 7 with the current styleId, which may
                // be null.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(SewSpecifyManage.this, 7);
            }
            break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The base class handles the result first.
        super.onActivityResult(requestCode, resultCode, data);

        // May be null; the code 17 and 16 branches check it before parsing.
        SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
        // Results other than RESULT_OK are ignored, including those for codes 10 and 12, so a
        // cancelled detail screen causes no refresh.
        if (resultCode == RESULT_OK) {
            // An empty name clears the client filter and the text. The filter change is used on
            // the next refresh rather than here.
            if (requestCode == 6) {//客户
                String clientNameEx = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientIdEx = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientNameEx)) {
                    tvClient.setText(clientNameEx);
                    clientId = clientIdEx;
                    clientName = clientNameEx;
                } else {
                    tvClient.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {//款号,并联动组
                // Style name and id are replaced. tvStyle shows the name alone unless a group
                // comes back with it.
                String name1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = name1;
                tvStyle.setText(name1);

                boolean flag_group = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);

                // With a group, tvStyle shows style and group joined by
                // concatWithDefaultSeparator. Without one, the group is cleared to "" and, if a
                // style id was returned, the group picker opens next under code 8.
                if (flag_group) {
                    String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.groupId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.groupName = name;
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, name));
                } else {

                    // The group is cleared before the chained navigation, so the group picker
                    // always receives "" here.
                    this.groupId = "";
                    this.groupName = "";
                    if (!TextUtils.isEmpty(styleId)) {

                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), groupId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(this, 8);
                    }
                }

            } else if (requestCode == 8) {//服务组
                // Group name and id are taken as returned. An empty group name also clears the
                // style, so both parts of tvStyle become "".
                String groupName_ex = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String groupId_ex = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.groupName = groupName_ex;
                this.groupId = groupId_ex;

                if (TextUtils.isEmpty(groupName_ex)) {
                    styleId = "";
                    styleName = "";
                }

                tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, groupName));
            } else if (requestCode == 10) {

                // Return from the code-10 screen reloads the list and clears the selection.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });
            } else if (requestCode == 12) {
                //查询
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });
            } else if (requestCode == 17) {//组
                // Parses the JSON list of tags, treats null as empty, and shows the first tag's
                // name in tvGroup, which loadPage sends in mode 1. An empty extra leaves the text
                // and list unchanged.
                if (jsonService != null) {
                    String groups = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(groups)) {
                        ArrayList<StringIdTag> exData = (ArrayList<StringIdTag>) jsonService
                                .parseObject(groups, new TypeWrapper<ArrayList<StringIdTag>>() {
                                }.getType());
                        if (exData == null) {
                            exData = new ArrayList<>();
                        }
                        tvGroup.setText(!DataUtil.isListEmpty(exData) ? exData.get(0).name : "");
                        pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                setresetHeader();
                            }
                        });
                    }
                }
            } else if (requestCode == 16 && jsonService != null && !DataUtil.isListEmpty(selectedProducts)) {//确认后提交所选结果
                // A null parse result is replaced by an empty list, so the loop below then
                // produces "".
                ArrayList<StringIdTag> exData = (ArrayList<StringIdTag>) jsonService
                        .parseObject(data.getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                if (exData == null) {
                    exData = new ArrayList<>();
                }
                // Names are joined with a separator only between items, e.g. A, B, C gives A + sep
                // + B + sep + C, with no trailing separator.
                StringBuilder groupBuilder = new StringBuilder();
                for (int i = 0; i < exData.size(); i++) {
                    groupBuilder.append(exData.get(i).name);
                    if (i != exData.size() - 1) {
                        groupBuilder.append(StringFogRuntime.b(new byte[]{}));
                    }
                }
                final String groupNames = groupBuilder.toString();
                // The label in the message follows the current mode.
                String segmentText = segmentIndex == 0
                        ? StringFogRuntime.b(new byte[]{})
                        : StringFogRuntime.b(new byte[]{});
                // For more than one row the title uses the count text; for one row it uses a
                // prefix plus that row's code. The branch guard ensures at least one element, so
                // get(0) has an item.
                String titlePrefix = !DataUtil.isListEmpty(selectedProducts) && selectedProducts.size() > 1
                        ? buildBatchCountText(selectedProducts)
                        : StringFogRuntime.b(new byte[]{}) + selectedProducts.get(0).getCutTaskNoCodeString();
                // The same rule builds the codes that are sent: all codes joined for a batch, or
                // the single code.
                final String cutTaskNos = !DataUtil.isListEmpty(selectedProducts) && selectedProducts.size() > 1
                        ? joinCutTaskNoCodes(selectedProducts)
                        : selectedProducts.get(0).getCutTaskNoCodeString();
                // Confirmation dialog. The first action only dismisses; the second dismisses, then
                // posts cutTaskNos and groupNames.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(titlePrefix + segmentText + StringFogRuntime.b(new byte[]{}) + groupNames)
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(SewSpecifyManage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), cutTaskNos)
                                        .putBody(StringFogRuntime.b(new byte[]{}), groupNames)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown for both outcomes.
                                                // Only success reloads the list and clears the
                                                // selection.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    pageRequest.refreshThen(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            setresetHeader();
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A null exception falls back to a fixed message
                                                // instead of calling getMessage.
                                                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }
        }
    }

    /**
     * Clears the selection used by the code-16 branch and blanks the adapter's header text. It
     * runs as the follow-up of each refreshThen call here.
     */
    public void setresetHeader() {
        selectedProducts.clear();
        ((SewSpecProductDanAdapter) adapter).setHeaderText(
                "");
    }

    /**
     * Builds a prefix, the count and a suffix; for 3 products the middle part is "3".
     */
    public final String buildBatchCountText(ArrayList<ProductDan> products) {
        return StringFogRuntime.b(new byte[]{}) + products.size()
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Joins each product's getCutTaskNoCodeString with a separator only between items; two
     * products give code1 + sep + code2.
     */
    public final String joinCutTaskNoCodes(ArrayList<ProductDan> products) {
        StringBuffer codes = new StringBuffer();
        for (int i = 0; i < products.size(); i++) {
            codes.append(products.get(i).getCutTaskNoCodeString());
            if (i != products.size() - 1) {
                codes.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        return codes.toString();
    }

    /**
     * Entry point for the adapter's batch callback and for the mode-0 menu item; both go to the
     * two-argument form with isSingle false.
     */
    @Override
    public void onBatchSpec(ArrayList<ProductDan> productDans) {
        onBatchSpec(productDans, false);
    }

    /**
     * 处理列表单项信息
     *
     * @param product
     */
    public void startToProcess(final ProductDan product) {
        // Wraps one product in a list and passes isSingle true, so the picker can be given that
        // row's existing sewSpecGroups.
        final ArrayList<ProductDan> temp = new ArrayList<>();
        temp.add(product);
        onBatchSpec(temp, true);
    }

    /**
     * Replaces selectedProducts with the given rows. An empty or null list shows a toast and
     * leaves the selection empty, so a later code-16 result is ignored.
     */
    public void onBatchSpec(ArrayList<ProductDan> products, boolean isSingle) {
        selectedProducts.clear();
        if (DataUtil.isListEmpty(products)) {
            Toast.makeText(SewSpecifyManage.this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        selectedProducts.addAll(products);

        // Joins each row's getSewSpecInfo with a separator only between items; this text is only
        // passed on when there is one row.
        StringBuffer sewSpecStringBuffer = new StringBuffer();
        for (int i = 0; i < selectedProducts.size(); i++) {
            ProductDan product1 = selectedProducts.get(i);
            sewSpecStringBuffer.append(product1.getSewSpecInfo());
            if (i != selectedProducts.size() - 1) {
                sewSpecStringBuffer.append(StringFogRuntime.b(new byte[]{}));
            }

        }
        String sewSpecInfo = sewSpecStringBuffer.toString();


        // Used both as the cache key and as the request method for the option list.
        String modalId = StringFogRuntime.b(new byte[]{});

        SuperObjectCallback<BsResult<ArrayList<String>>> callback = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
        }.getType()) {

            @Override
            public void onSuccess(BsResult<ArrayList<String>> bsResult) {
                // Turns each option string into a tag with equal id and name and opens the picker
                // under request code 16. For a batch the spec info is sent as "". Existing groups
                // are passed only when isSingle is true and exactly one row is selected.
                if (bsResult.success()) {
                    ArrayList<String> data = bsResult.val;
                    final ArrayList<StringIdTag> objectCuts = new ArrayList<>();

                    for (String str : data) {
                        StringIdTag stringIdTag = StringIdTag.deptMaker(str, str);
                        objectCuts.add(stringIdTag);
                    }

                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), selectedProducts.size() > 1 ? "" : sewSpecInfo)
                            .withString(StringFogRuntime.b(new byte[]{}), isSingle && selectedProducts.size() == 1 ?
                                    selectedProducts.get(0).sewSpecGroups : "")
                            .withObject(StringFogRuntime.b(new byte[]{}), objectCuts)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withInt(StringFogRuntime.b(new byte[]{}), 3)
                            .navigation(SewSpecifyManage.this, 16);

                } else {
                    // A failed result shows the server message, and selectedProducts keeps its
                    // rows.
                    Toast.makeText(SewSpecifyManage.this, bsResult.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(SewSpecifyManage.this, e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // Fetched through RanRequestMaster.requestCached, with the callback above handling both
        // the result and errors.
        RanRequestMaster.requestCached(modalId, RequestInfo.createWithHeaders()
                        .setMethod(modalId)
                        .setLifecycleOwner(SewSpecifyManage.this),
                callback, this, false);


    }
}
