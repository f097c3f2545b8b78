/*
 * Lists cut orders for sewing group assignment in two tabs, pending (state "0") and assigned
 * (state "1"), loading them page by page from the SpecSearchOrder service through a
 * PagedListController that feeds SewSpecProductDanAdapter. Filter values (client, big and sub
 * class, group, style number, date range) live in fields and are read only when a page loads, so
 * choosing a filter changes nothing until a query or a refresh. Tapping a row opens a bottom menu.
 * Assigning groups fetches the factory group list, opens a multi-choice picker, and on its result
 * asks for confirmation and posts SpecSewGroups for the products held in batchProducts. Pickers
 * and detail pages open through ARouter with request codes that onActivityResult dispatches on,
 * and each refreshWith call passes setresetHeader so the batch and the header text are cleared.
 */
package com.weltalia.cloth.ui.home.sewspecifyment;

import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.list.PagedListController;
import app.net.JsonRequestCallback;
import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import http.HttpRequester;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.alibaba.android.arouter.launcher.ARouter;
import webservice.ServiceConfig;
import listener.OnBatchSpecListener;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.sewspecifyment.adapter.SewSpecProductDanAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under the path above; it serves as the adapter's batch-spec listener and
 * as the row click listener, which are wired up in initData and initPageRequest.
 */
@Route(path = "/home/sub/sewspecifyment/")
public class SewSpecifyManage extends ArouterActivity implements OnBatchSpecListener, BaseQuickAdapter.OnItemClickListener {

    public CellTitleBar titleBar;


    public TextView styleText;
    /**
     * Id and name of the chosen big class. The name is sent as bigClassName, while the id only
     * preselects the picker. Both are cleared when a sub-class pick comes back empty.
     */
    public String bigClassId;
    /**
     * Sub-class id(s) and name from the picker with request code 8; both are reset to empty
     * whenever a new big class is chosen.
     */
    public String subClassIds;
    public String bigClassName;
    public String subClassName;

    public TextView groupText;

    //客户
    public TextView clientText;
    /**
     * Guid of the chosen client, used only to preselect the client picker; the search sends
     * clientName instead.
     */
    public String clientGuid;

    public String clientName;


    public SegmentControl segmentControl;
    /**
     * Current tab: 0 for the pending list, 1 for the assigned list. It decides the state
     * parameter, whether dates and group are sent, and which menu entries appear.
     */
    public int tabIndex = 0;
    //搜索-天数区域
    public LinearLayout dateLayout;
    public TextView dateStartText, dateEndText;
    public Button queryButton;

    /**
     * Date pickers bound to the two date labels; the start picker starts from now and the end
     * picker from the start of tomorrow.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    public LinearLayout fullLayout, queryLayout;

    public RelativeLayout contentLayout;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;

    public BaseQuickAdapter adapter;

    /**
     * Drives paging: it holds the page number, the loaded items and the loading flag that the
     * request in initPageRequest uses.
     */
    public PagedListController pageLoader;

    public EditText styleNoEdit;


    //搜索头
    public LinearLayout searchLayout;


    @Override
    public String getPageName() {
        // No page name is provided.
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_sewspecify;
    }

    /**
     * Views are looked up in initData instead, so nothing is bound here.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base class runs first; the views below come from the layout returned by setRootView.
        super.initData(savedInstanceState);

        styleNoEdit = findViewById(R.id.et);

        titleBar = findViewById(R.id.ctb);

        styleText = findViewById(R.id.tvStyle);
        groupText = findViewById(R.id.tvGroup);
        segmentControl = findViewById(R.id.segment);
        clientText = findViewById(R.id.tvClient);
        headerLayout = findViewById(R.id.llHeader);
        dateEndText = findViewById(R.id.tvDateEnd);
        queryButton = findViewById(R.id.btn_query);
        fullLayout = findViewById(R.id.layout_full);
        dateStartText = findViewById(R.id.tvDateStart);

        contentLayout = findViewById(R.id.content_main);



        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);

        searchLayout = findViewById(R.id.llSearch);

        dateLayout = findViewById(R.id.llDate);


        // Tab 0 is the pending list and tab 1 the assigned list, matching the values returned by
        // stateValue.
        segmentControl.setText("待分", "已分");
        // The listener uses adapter and pageLoader, which are only assigned further down in this
        // method.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {

                tabIndex = index;
                // Dates are shown, and sent, only for the assigned tab.
                dateLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
                //搜索头隐藏显示
                searchLayout.setVisibility(View.VISIBLE);
                ((SewSpecProductDanAdapter) adapter).setDefaultIndex(index);

                // Reloads from the first page for the new tab; setresetHeader is handed over so
                // the batch and the header text are cleared along with the refresh.
                pageLoader.refreshWith(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });
            }
        });
        //默认隐藏日期区间  显示搜索头
        tabIndex = 0;
        // The initial state mirrors tab 0: dates hidden, search bar shown.
        dateLayout.setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
        searchLayout.setVisibility(View.VISIBLE);

        segmentControl.setSelectedIndex(0);

        // The adapter starts without data and must exist before initPageRequest, which passes it
        // to the PagedListController.
        adapter = new SewSpecProductDanAdapter( null);
        ((SewSpecProductDanAdapter) adapter).setBatchSpecListener(this);


        long startDate = DateUtils2.now();
        long endDate = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        // The start picker uses showPicker from now; the end picker uses bindPickerToView from the
        // start of tomorrow, with 365 days in milliseconds as its last argument.
        startPicker = DateUtils2.showPicker(startDate, dateStartText, getSupportFragmentManager(), "start",
                Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(endDate, dateEndText, getSupportFragmentManager(), "end",
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);


        // pageLoader is created here, so this must come before the refresh below and before any
        // tab click.
        initPageRequest();

        // Routes clicks on these four views to onClick.
        setOnclick(R.id.tvClient, R.id.tvStyle, R.id.tvGroup, R.id.btn_query);

        // First load of the pending list.
        pageLoader.refresh();

    }

    /**
     * Builds the PagedListController that owns paging. Each load sends every current filter, so
     * filters take effect only on the next load.
     */
    public void initPageRequest() {

        pageLoader = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(final boolean forceRefresh, final PagedListController controller) {


                // Tab 0 sends empty dates and an empty group, and null client and class names
                // become empty strings. Example: on tab 1 with group label "A", the request sends
                // group "A" plus the text of both date labels.
                RequestInfo requestInfo = RequestInfo.instance()
                        .method("SpecSearchOrder")
                        .param("startDate", tabIndex == 0 ? "" : dateStartText.getText().toString().trim())
                        .param("endDate", tabIndex == 0 ? "" :dateEndText.getText().toString().trim())
                        .param("state", stateValue(tabIndex))
                        .param("clientName", clientName == null ? "" : clientName)
                        .param("bigClassName", bigClassName == null ? "" : bigClassName)
                        .param("subClassName", subClassName == null ? "" : subClassName)

                        //款号
                        .param("styleNo", styleNoEdit.getText().toString().trim())
                        //分组
                        .param("group",tabIndex == 0? "" : groupText.getText().toString().trim())
                        //分页---------
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .context(getContext())
                        .type((new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }).getType())
                        .callback(new Callback2<BsResult<PageLizeData<ProductDan>>>() {

                            @Override
                            public void onSuccess(BsResult<PageLizeData<ProductDan>> resultPackage) {
                                // A failed result adds nothing and leaves the page number
                                // unchanged; the loading flag is still cleared below.
                                if (resultPackage.success()) {
                                    ArrayList<ProductDan> list = resultPackage.val.dt;
                                    // Only for the first page (no items yet): the header text
                                    // shows page.t and page.q as "t/q", the header row gets blank
                                    // columns, and the total quantity is stored.
                                    if (controller.getItemCount() == 0) {
                                        ((SewSpecProductDanAdapter)adapter).setHeaderText(""+ resultPackage.val.page.t + "/" + resultPackage.val.page.q);
                                        controller.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return " ";
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return " ";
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
                                        controller.setTotalQuantity(resultPackage.val.page.total());
                                    }
                                    // Items are appended, the raw list is extended and the page
                                    // number advances only when the page has rows; an empty page
                                    // just ends load-more.
                                    if (!TextSpanUtils.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            ProductDan processText = list.get(i);
                                            controller.addItem(processText);
                                        }
                                        controller.addToRawList(list);
                                        controller.nextPage();
                                        // isAllLoaded is checked after nextPage, so the last page
                                        // ends load-more while earlier pages keep it enabled.
                                        if (controller.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!controller.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared on every success path and in onError, so later loads are
                                // not blocked.
                                controller.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                controller.setLoading(false);
                            }
                        }).execRawResult(true);
            }

            // The list keeps no extra state to reset.
            @Override
            public void resetData(PagedListController controller) {

            }
        }, adapter, recyclerView);

        // Attaches the adapter and paging to the RecyclerView; row clicks go to onItemClick.
        pageLoader.initRecycler(this);

        //条目点击
        adapter.setOnItemClickListener(this);

    }



    /**
     * Maps the tab to the state parameter: 0 gives "0", 1 gives "1", and any other index falls
     * back to "0".
     */
    private String stateValue(int tabIndex) {
        String stateValue = "0";
        switch (tabIndex) {
            case 0:
                stateValue = "0";
                break;
            case 1:
                stateValue = "1";
                break;

                default:
                    return "0";
        }
        return stateValue;
    }


    /**
     * Handles the four views registered with setOnclick. Pickers update fields only through
     * onActivityResult; only the query button reloads the list here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvClient:
                // Client picker with request code 6. The current guid, or an empty string,
                // preselects it, and the label's hint becomes its title.
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientGuid == null ? "" : clientGuid)
                        .withString("title", this.clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(this, 6);
                break;

            case R.id.tvGroup:

                // Groups are fetched each time the label is tapped; each name becomes a
                // StringIdTag that uses the name as both id and label.
                JsonRequestCallback eventJsonRequestCallback = new JsonRequestCallback<BsResult<ArrayList<String>>>((new TypeToken<BsResult<ArrayList<String>>>() {
                }).getType()) {
                    @Override
                    public void onResponse(BsResult<ArrayList<String>> responseBean) {
                        if (responseBean.success()) {

                            ArrayList<String> arr = responseBean.val;
                            //封装为StringIdTag
                            ArrayList<StringIdTag> tagArr = new ArrayList<>();
                            for (String name : arr) {
                                tagArr.add(StringIdTag.deptMaker(name, name));
                            }
                            // Single-choice picker with request code 17, preselected with the
                            // group currently shown.
                            ARouter.getInstance().build("/picker/stringidtag")
                                    .withString("title", "选择分组")
                                    .withString("hint", "请选择需要的分组")
                                    .withString("sIds", groupText.getText().toString().trim())
                                    .withObject("sizes", tagArr)
                                    .withBoolean("multiChoose", false)
                                    .withInt("gridCol", 3)
                                    .navigation(SewSpecifyManage.this, 17);
                            return;
                        }
                        // Reached only when the group request did not succeed; shows the server's
                        // message.
                        showMessage(responseBean.msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        showMessage(e.getMessage());
                    }
                };
                HttpRequester.request("getFactoryGroups", RequestInfo.instance()
                        .method("getFactoryGroups").context(getContext()), eventJsonRequestCallback, this, false);

                break;
            case R.id.tvStyle:
                // Big-class picker with request code 7; choosing a big class chains into the
                // sub-class picker.
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(this, 7);
                break;

            //搜索
            case R.id.btn_query:

                // Reloads from the first page with the current filters and clears the batch and
                // the header text.
                pageLoader.refreshWith(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });

                break;

            default:
                break;

        }
    }


    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves every field unchanged. The
     * serialization service parses the JSON list returned by the tag pickers (codes 16 and 17).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        if (resultCode == RESULT_OK) {
            // Client picked. An empty name clears the label, guid and name, so the next search
            // sends an empty clientName.
            if (requestCode == 6) {
                String selectedName = data.getStringExtra("selectedName");
                String selectedId = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(selectedName)) {
                    this.clientText.setText(selectedName);
                    this.clientGuid = selectedId;
                    clientName = selectedName;
                } else {
                    this.clientText.setText("");
                    clientGuid = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                //大类
                String selectedName = data.getStringExtra("selectedName");
                bigClassId = data.getStringExtra("selectedId");
                bigClassName = selectedName;
                this.styleText.setText(bigClassName);
                //重置小类
                subClassIds = "";
                subClassName = "";
                // Chains to the sub-class picker (code 8) only when a big class id came back.
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassIds) //小类
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(this,  8);
                }
            } else if (requestCode == 8) {
                //小类
                String selectedName = data.getStringExtra("selectedName");
                subClassIds = data.getStringExtra("selectedId");
                subClassName = selectedName;
                // An empty sub-class choice clears the big class too. Example: big "A" with sub
                // "B" shows "A-B"; with no sub the label shows "-".
                if (TextUtils.isEmpty(subClassName)) {
                    bigClassId = "";
                    bigClassName = "";
                }
                this.styleText.setText(bigClassName + "-" + subClassName);

            } else if (requestCode == 10) {

                // Back from the order detail (code 10): reload the list.
                pageLoader.refreshWith(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });

            }
            else if (requestCode == 12) {

                // Back from the process progress page (code 12): reload the list.
                pageLoader.refreshWith(new Runnable() {
                    @Override
                    public void run() {
                        setresetHeader();
                    }
                });

            }
            //选择组
            else if (requestCode == 17) {
                // Group filter; an empty selectedItems string changes nothing.
                if (serializationService != null) {

                    String selectedItems = data.getStringExtra("selectedItems");

                    if (!TextUtils.isEmpty(selectedItems)) {
                        //单选
                        ArrayList<StringIdTag> selectedTags = serializationService.parseObject(
                                selectedItems,
                                new TypeWrapper<ArrayList<StringIdTag>>() {
                                }.getType()
                        );
                        if (selectedTags == null) {
                            selectedTags = new ArrayList<>();
                        }

                        // The picker is single-choice, so only the first tag's name is kept, and
                        // an empty list clears the filter. The list reloads at once.
                        groupText.setText(TextSpanUtils.isListEmpty(selectedTags) ? "" : selectedTags.get(0).name);


                        pageLoader.refreshWith(new Runnable() {
                            @Override
                            public void run() {
                                setresetHeader();
                            }
                        });

                    }
                }
            }
            //多分组
            else if (requestCode == 16) {
                // Batch group assignment needs the products stored by onBatchSpec; with
                // batchProducts empty, nothing happens.
                if (serializationService != null && !TextSpanUtils.isListEmpty(batchProducts)) {

                    String selectedItems = data.getStringExtra("selectedItems");

                    ArrayList<StringIdTag> selectedTags = serializationService.parseObject(
                            selectedItems,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType()
                    );
                    if (selectedTags == null) {
                        selectedTags = new ArrayList<>();
                    }

                    // Joins the chosen group names with commas. For example, "G1" and "G2" give
                    // "G1,G2", and no choice gives an empty string.
                    StringBuilder namerStr = new StringBuilder();
                    for (int i = 0; i < selectedTags.size(); i++) {
                        namerStr.append(selectedTags.get(i).name);
                        if (i != selectedTags.size() - 1) {
                            namerStr.append(",");
                        }
                    }
                    String groups = namerStr.toString();

                    String lstNo1 = "";
                    // The wording follows the tab: assign on the pending tab, change on the
                    // assigned tab.
                    String title = this.tabIndex == 0 ? "分货到组" : "变更分组";

                    // The message names a single product by its task code, or counts several;
                    // three products, for example, give "共3单".
                    if (TextSpanUtils.isListEmpty(batchProducts) || batchProducts.size() == 1) { //单行 还是 多行
                        lstNo1 = "单" + batchProducts.get(0).getCutTaskNoCodeString();
                    } else {
                        lstNo1 = describeBatchCount(batchProducts);
                    }

                    String lstNo;
                    // The request sends either the one task code or all codes joined by commas.
                    if (TextSpanUtils.isListEmpty(batchProducts) || batchProducts.size() == 1) {
                        lstNo = batchProducts.get(0).getCutTaskNoCodeString();
                    } else {
                        lstNo = joinTaskNos(batchProducts);
                    }
                    // Nothing is sent until the user confirms; cancel only dismisses the dialog.
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle("请确认执行下列操作:")
                            .setMessage(lstNo1 + title + ":" + "\n" + groups)
                            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Posts the task codes and group names. The server message is
                                    // shown on every response, and the list reloads only on
                                    // success.
                                    RequestInfo.instance()
                                            .method("SpecSewGroups")
                                            .context(getContext())
                                            .param("lstNo", lstNo)
                                            .param("groups", groups)
                                            .type(BsResult.class)
                                            .callback(new Callback2<BsResult>() {
                                                @Override
                                                public void onSuccess(BsResult entity) {
                                                    showMessage(entity.msg);
                                                    if (entity.success()) {

                                                        pageLoader.refreshWith(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                setresetHeader();
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    showMessage(e.getMessage());
                                                }
                                            }).execRawResult();
                                }
                            })
                            .create(R.style.QMUI_Dialog)
                            .show();

                }
            }
        }
    }

    /**
     * Runs as the refresh action: it empties the pending batch and clears the header text that the
     * first page set.
     */
    public void setresetHeader() {
        batchProducts.clear();
        (((SewSpecProductDanAdapter) adapter)).setHeaderText("");
    }

    /**
     * Row last tapped; the menu listeners read it when they are pressed.
     */
    public ProductDan selectedProduct;

    /**
     * Single-product assignment: singleMode true lets the group picker preselect the product's
     * current groups.
     */
    public void startToProcess(ProductDan product) {
        ArrayList<ProductDan> arr = new ArrayList<>();
        arr.add(product);
        onBatchSpec(arr, true);
    }

    @Override
    public void onBatchSpec(ArrayList<ProductDan> arr) {
        onBatchSpec(arr, false);
    }


    /**
     * Products awaiting group assignment; filled by onBatchSpec and read back when request code 16
     * returns.
     */
    public ArrayList<ProductDan> batchProducts = new ArrayList<>();

    public final String describeBatchCount(ArrayList<ProductDan> products) {
        return "共" + products.size() + "单";
    }

    /**
     * Example: codes "C1", "C2", "C3" give "C1,C2,C3"; an empty list gives "".
     */
    public final String joinTaskNos(ArrayList<ProductDan> products) {

        StringBuffer text = new StringBuffer();
        for (int i = 0; i < products.size(); i++) {
            text.append(products.get(i).getCutTaskNoCodeString());
            if (i != products.size() - 1) {
                text.append(",");
            }
        }
        return text.toString();
    }

    public void onBatchSpec(ArrayList<ProductDan> arr, boolean singleMode) {

        // Cleared first, so an empty selection leaves no stale batch behind when the toast
        // appears.
        batchProducts.clear();
        if (TextSpanUtils.isListEmpty(arr)) {
            Toast.makeText(this, "您还没有选择任何单", Toast.LENGTH_SHORT).show();
            return;
        }
        batchProducts.addAll(arr);
        // The spec info of each product is joined by "||" and shown as the picker hint only when
        // there is a single product.
        StringBuffer content = new StringBuffer();
        for (int i = 0; i < batchProducts.size(); i++) {
            content.append(batchProducts.get(i).getSewSpecInfo());
            if (i != batchProducts.size() - 1) {
                content.append("||");
            }
        }

        String specInfo = content.toString();

        // The group list is fetched before the picker opens; on failure a toast appears and
        // batchProducts stays filled.
        JsonRequestCallback eventJsonRequestCallback = new JsonRequestCallback<BsResult<ArrayList<String>>>((new TypeToken<BsResult<ArrayList<String>>>() {
        }).getType()) {
            @Override
            public void onResponse(BsResult<ArrayList<String>> responseBean) {
                if (responseBean.success()) {

                    ArrayList<String> arr = responseBean.val;
                    //封装为StringIdTag
                    ArrayList<StringIdTag> tagArr = new ArrayList<>();
                    for (String name : arr) {
                        tagArr.add(StringIdTag.deptMaker(name, name));
                    }
                    // Multi-choice picker with request code 16. Groups are preselected only for a
                    // single product in singleMode, as when called from startToProcess.
                    ARouter.getInstance().build("/picker/stringidtag")
                            .withString("title", "请选择需要的分组")
                            .withString("hint", batchProducts.size() > 1 ? "" : specInfo)
                            .withString("sIds", singleMode && batchProducts.size() == 1 ? batchProducts.get(0).sewSpecGroups : "")
                            .withObject("sizes", tagArr)
                            .withBoolean("multiChoose", true)
                            .withBoolean("showCheckBox", true)
                            .withInt("gridCol", 3)
                            .navigation(SewSpecifyManage.this, 16);
                    return;
                }
                Toast.makeText(SewSpecifyManage.this, responseBean.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(SewSpecifyManage.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequester.request("getFactoryGroups", RequestInfo.instance()
                .method("getFactoryGroups").context(this), eventJsonRequestCallback, this, false);

    }

    /**
     * Marks the clicked position when the adapter supports it, remembers the product, and builds a
     * bottom menu whose items depend on tabIndex.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        // Stored in a field so that the menu listeners, which run later, act on this row.
        selectedProduct = (ProductDan) adapter.getData().get(position);

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        //添加按钮
        builder.addItem("查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the order detail; coming back with RESULT_OK (code 10) reloads the list.
                ARouter.getInstance().build("/home/sub/createtaskment/detail")
                        .withString("taskNo", selectedProduct.taskNo)
                        .withString("name", "查看订单")
                        .navigation(SewSpecifyManage.this, 10);

            }
        });

        builder.addItem((  tabIndex == 0  ? "分货到组" : "变更分组"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pending tab: the tapped row is marked selected and joins any other selected rows
                // in the adapter, so the whole selection is assigned together.
                if (tabIndex == 0) {

                    selectedProduct.setSelected(true);
                    adapter.notifyDataSetChanged();

                    ArrayList<ProductDan> products = new ArrayList<>();
                    for (ProductDan product : (List<ProductDan>) ((SewSpecProductDanAdapter) SewSpecifyManage.this.adapter).getData()) {
                        if (product.isSelected()) {
                            products.add(product);
                        }
                    }
                    onBatchSpec(products);
                    return;
                }

                // Assigned tab: only the tapped row is changed, with its current groups
                // preselected.
                startToProcess(selectedProduct);
            }
        });


        // The progress entry exists only on the assigned tab; coming back with code 12 reloads the
        // list.
        if (tabIndex == 1) {
            builder.addItem("工序进度", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build("/home/sub/productionschedule/simple")
                            .withString("cutNo", selectedProduct.cutCode)
                            .withString("taskNo", selectedProduct.taskNo)
                            .withString("name", "工序进度")
                            .navigation(SewSpecifyManage.this, 12);

                }
            });
        }

        // Cancel entry with no listener.
        builder.addItem("取消", null)
                .build();
        BottomMenuDialog menuDialog = builder.build();
        menuDialog.setTextColor(ColorRes.black);
        menuDialog.show(getSupportFragmentManager());
    }


}
