/*
 * Shows a paged, filterable list of ProductDan records fetched from the server, and lets the user
 * act on them. initViews binds the views; bindData then creates the adapter and date pickers,
 * builds the PageLizeRequest through loadPage, and calls refresh. The filter state (client, style,
 * date range, search text and queryMode) lives in fields that the page loader reads at request
 * time. Pickers opened from onViewClick write that state back through onActivityResult, and it
 * takes effect on the next refresh. Item menus, multi-select confirmation, deletion and status
 * actions each send a request and refresh the list on success.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.PackManagement.adapter.ToStartPackDanAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/home/sub/packmanagement/tostart")
public class ToStartPackFagment extends BSFragment implements UIRefresh, OnMultipleItemClick {

    /**
     * View references bound by id in initViews; they stay null until it runs, so bindData and the
     * click and result handlers depend on initViews having been called first.
     */
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public LinearLayout searchLayout;
    public EditText searchInput;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public Button queryButton;
    public TextView clientText;
    public TextView styleText;
    public LinearLayout queryLayout;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;


    /**
     * Id of the chosen style, passed back to the style picker when it is reopened; cleared when a
     * code 8 result carries an empty date range.
     */
    public String styleId;
    /**
     * Id of the chosen client, passed to the client picker (as an empty string when null) and
     * reset to null when the picker returns an empty name.
     */
    public String clientId;
    /**
     * Code paired with dateRange; set from the style or follow-up picker results, and reset to an
     * empty string when the style result's boolean extra is false.
     */
    public String dateCode;
    /**
     * loadPage sends this as-is, or an empty string when null.
     */
    public String dateRange;
    /**
     * clientName and styleName are the filter values loadPage actually sends; the ids are not sent
     * and only serve the picker screens.
     */
    public String clientName;
    public String styleName;

    /**
     * Created by loadPage during bindData; refresh reaches it only after its adapter check passes,
     * and the adapter is also set in bindData, just before loadPage.
     */
    public PageLizeRequest pageRequest;
    /**
     * Raw type, but the only assignment in this class (in bindData) creates a
     * ToStartPackDanAdapter, which the casts here rely on.
     */
    public BaseQuickAdapter adapter;
    /**
     * Set each time an item menu is built; the menu's click listeners read this field when
     * clicked, not a copy captured at build time.
     */
    public ProductDan selectedProduct;

    /**
     * Modes 0, 1 and 2 are handled. Below 2 the date filters are sent empty, 2 shows the date row,
     * 1 is forwarded as a flag to the second menu route, and labelOf turns the mode into a request
     * value. Result code 9 resets it to 0.
     */
    @Autowired
    public int queryMode;

    /**
     * Inflated with a null root, so container is not used to resolve the root view's layout
     * parameters.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    /**
     * Only looks up views; no listeners or data are attached until bindData.
     */
    @Override
    public void initViews(View contentView) {
        searchInput = contentView.findViewById(R.id.et);
        styleText = contentView.findViewById(R.id.tvStyle);
        clientText = contentView.findViewById(R.id.tvClient);
        headerLayout = contentView.findViewById(R.id.llHeader);
        endDateText = contentView.findViewById(R.id.tvDateEnd);
        queryButton = contentView.findViewById(R.id.btn_query);
        fullLayout = contentView.findViewById(R.id.layout_full);
        startDateText = contentView.findViewById(R.id.tvDateStart);
        contentLayout = contentView.findViewById(R.id.content_main);
        queryLayout = contentView.findViewById(R.id.llQuery);
        recyclerView = contentView.findViewById(R.id.rcv);
        searchLayout = contentView.findViewById(R.id.llSearch);
        dateLayout = contentView.findViewById(R.id.llDate);
    }

    /**
     * Maps modes 0, 1 and 2 to the value sent in the request; any other mode keeps the default
     * assigned before the switch.
     */
    private String labelOf(int mode) {
        String label = StringFogRuntime.b(new byte[]{});
        switch (mode) {
            case 0:
                label = StringFogRuntime.b(new byte[]{});
                break;
            case 1:
                label = StringFogRuntime.b(new byte[]{});
                break;
            case 2:
                label = StringFogRuntime.b(new byte[]{});
                break;
        }
        return label;
    }

    /**
     * Builds pageRequest from the header layout, a PageLizable loader, the adapter and the
     * RecyclerView; the adapter must already exist, which is why bindData creates it first.
     */
    public void loadPage() {
        (pageRequest = new PageLizeRequest<ProductDan>(
                headerLayout, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest pageLize) {

            }

            // Runs one server request per page. Filters are read from the fields and views at this
            // moment, so a change only shows after the next load. For example, with queryMode 1
            // both date values go out as empty strings even if the date views hold text.
            @Override
            public void loadPage(boolean more, PageLizeRequest pageLize) {
                RequestInfo
                        .createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), queryMode < 2 ? "" : startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), queryMode < 2 ? "" : endDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), labelOf(queryMode))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), dateRange == null ? "" : dateRange)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLize.getPageIndex())
                        .setLifecycleOwner(ToStartPackFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // A response that is not successful adds nothing and shows no
                                // message; only the loading flag below is reset.
                                if (result.success()) {
                                    ArrayList<ProductDan> items = result.val.dt;
                                    // Runs while pageLize holds no items, as on the first page
                                    // after a reset. Only then are the header text, header row and
                                    // page size taken from the response, with page.t and page.q
                                    // joined into the header text.
                                    if (pageLize.getItemCount() == 0) {
                                        ((ToStartPackDanAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Header row with two text columns; columns 3 and 4 return
                                        // null, and the item type is 0.
                                        pageLize.setHeader(new Tablizable() {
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
                                        // Set only while the list is empty, from page.total() of
                                        // that response; later pages keep this value.
                                        pageLize.setPageSize(result.val.page.total());
                                    }
                                    // On a non-empty page the items are added, the page index
                                    // advances, and load-more is either ended (page full) or
                                    // completed. An empty page ends load-more without notifying
                                    // the adapter.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            ProductDan task = items.get(i);
                                            pageLize.addItem(task);
                                        }
                                        pageLize.addData(items);
                                        pageLize.nextPage();
                                        if (pageLize.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            // Reached only when isPageFull() has just returned
                                            // false, so this passes true and keeps load-more
                                            // enabled.
                                            adapter.setEnableLoadMore(!pageLize.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after every response, successful or not, so the loader
                                // can fetch again; onError does the same.
                                pageLize.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message instead of being
                                // dereferenced.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLize.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

        }, adapter, recyclerView)).setup(getContext(), false);
    }

    /**
     * Order matters: the adapter is created before loadPage hands it to the PageLizeRequest, and
     * loadPage runs before refresh, which uses pageRequest.
     */
    @Override
    public void bindData(View contentView) {

        // The date row is visible only for mode 2, while loadPage sends the dates for any mode of
        // 2 or more.
        dateLayout.setVisibility(queryMode == 2 ? View.VISIBLE : View.GONE);

        // Starts with null data; rows arrive through pageRequest. This fragment is registered as
        // the adapter's OnMultipleItemClick listener.
        adapter = new ToStartPackDanAdapter(null);
        ((ToStartPackDanAdapter) (adapter)).setClickListener(this);

        // The start picker opens at the current time and the end picker at the start of tomorrow.
        // The end picker also gets a span of ONE_DAY_MILLIS times 365, one year of 365 days,
        // multiplied as a long.
        long nowDate = DateUtils2.now();
        long max = DateUtils2.getTomorrowStart();

        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);

        startPicker = DateUtils2.showPicker(nowDate, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(max, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        loadPage();
        // Only the client label, style label and query button get click handling here; onViewClick
        // dispatches on these ids.
        setClickListeners(contentView, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        refresh();
    }

    public TimePickerDialog startPicker, endPicker;


    /**
     * Reloads the list with the current filter fields, and returns early until bindData has
     * created the adapter. Each call re-runs setup with true. The runnable passed to refreshThen
     * clears the header text, which the first page's response sets again.
     */
    public void refresh() {
        if (adapter == null)
            return;
        ((ToStartPackDanAdapter) adapter).setDefaultIndex(queryMode);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ToStartPackDanAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * UIRefresh hooks: no extra value is reported.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * The request codes passed here (7 for style, 6 for client) are the ones onActivityResult
     * matches; the query button simply reloads with whatever filters are set.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvStyle:
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.btn_query:
                refresh();
                break;
        }
    }

    /**
     * Only RESULT_OK is handled. Codes 6, 7 and 8 update filter fields and labels without
     * reloading, so the new filters apply on the next refresh. Codes 10, 11, 12 and 14 reload, 9
     * also resets the mode, 16 reloads without re-running setup, and 15 does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String client = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears both the id and the name, so the next load sends an empty
                // client filter.
                if (!TextUtils.isEmpty(client)) {
                    clientText.setText(client);
                    this.clientId = clientId;
                    this.clientName = client;
                } else {
                    clientText.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                // The style name and id are taken in every case; the boolean extra then decides
                // whether a date range came with them.
                String styleFullName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleGuid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = styleGuid;
                styleName = styleFullName;
                styleText.setText(styleName);
                boolean selected = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (selected) {
                    String date = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    dateRange = date;
                    dateCode = guid;
                    // The label shows the style and the date joined by DataUtil's default
                    // separator.
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, date));
                } else {
                    // Both fields are cleared first, so the follow-up route below receives an
                    // empty dateCode. That route is opened only when a style id came back, and it
                    // is launched with request code 8.
                    dateRange = dateCode = "";
                    if (!TextUtils.isEmpty(styleId))
                        ARouter
                                .getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), dateCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                String packCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateRange = packCode;
                // An empty range also clears the style id and name, dropping the style filter
                // along with it.
                if (TextUtils.isEmpty(dateRange))
                    styleId = styleName = "";
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, dateRange));
            } else if (requestCode == 9) {
                //显示该模式下的配置
                queryMode = 0;
                dateLayout.setVisibility(View.GONE);
                // With queryMode just set to 0 this condition is true, so the search row becomes
                // visible while the date row stays hidden.
                searchLayout.setVisibility(queryMode == 2 || queryMode == 0 ? View.VISIBLE : View.GONE);
                refresh();
            } else if (requestCode == 10) {
                refresh();
            } else if (requestCode == 11) {
                refresh();
            } else if (requestCode == 12) {
                refresh();
            } else if (requestCode == 14) {
                refresh();
            } else if (requestCode == 15) {
            } else if (requestCode == 16) {
                // Unlike refresh, this skips setDefaultIndex and setup and passes a runnable that
                // does nothing, so the header text is not cleared.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * An empty selection shows a toast and stops. Otherwise each selected item's taskNo and id are
     * joined into two strings, and the task numbers go into the confirmation message. The
     * confirming action sends the ids, and the list reloads only if the server reports success.
     */
    @Override
    public void onConfirm(ArrayList selectedItems) {
        if (DataUtil.isListEmpty(selectedItems)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer taskCodeBuffer = new StringBuffer();
        StringBuffer taskIdBuffer = new StringBuffer();
        for (int i = 0; i < selectedItems.size(); i++) {
            ProductDan product = (ProductDan) selectedItems.get(i);
            taskCodeBuffer.append(product.taskNo);
            taskIdBuffer.append(product.id);
            // The separator goes only between items: with three items, indices 0 and 1 get one and
            // index 2 does not, giving two separators.
            if (i != selectedItems.size() - 1){
                taskCodeBuffer.append(StringFogRuntime.b(new byte[]{}));
                taskIdBuffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        String hintMessage = StringFogRuntime.b(new byte[]{}) + taskCodeBuffer + StringFogRuntime.b(new byte[]{});
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(hintMessage)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo
                                .createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ToStartPackFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), taskIdBuffer)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server's message is shown whatever the outcome; only
                                        // a success triggers refresh.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refresh();
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * params are not read; any refresh notification reloads with the fragment's own filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refresh();
    }

    /**
     * Asks for confirmation, then sends a request keyed only by the product's taskNo; on success
     * the list reloads through refresh.
     */
    public void confirmDelete(ProductDan product, BaseQuickAdapter adapterGet) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + product.taskNo + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), (dialog1, index1) -> dialog1.dismiss())
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    RequestInfo
                            .createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .setLifecycleOwner(ToStartPackFagment.this)
                            .putBody(StringFogRuntime.b(new byte[]{}), product.taskNo)
                            .setType(BsResult.class)
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult result) {
                                    showMessage(result.msg);
                                    if (result.success()) {
                                        refresh();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            })
                            .requestWithDialog();
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onItemsRefresh(ArrayList selectedItems) {

    }

    /**
     * The row is highlighted before the type check, so a target that is not a ProductDan is still
     * highlighted but gets no menu. indexOf gives -1 when the target is not in the adapter's data.
     */
    @Override
    public void onItemMenuBuild(MultiItemEntity menuTarget, BottomMenuDialog.BottomMenuBuilder menuBuild) {

        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(adapter.getData().indexOf(menuTarget));
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder menu = new BottomMenuDialog.BottomMenuBuilder();
        if (!(menuTarget instanceof ProductDan))
            return;
        selectedProduct = (ProductDan) menuTarget;
        // Opens a route with the task number using request code 10; onActivityResult reloads the
        // list for that code.
        menu.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedProduct.taskNo)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity(), 10);
            }
        });
        // Captured when the menu is built, unlike selectedProduct, which each listener reads at
        // click time.
        final boolean isQueryOne = queryMode == 1;
        // Passes the whole product object and the mode-1 flag under request code 12, which also
        // reloads the list on return.
        menu.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedProduct)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), isQueryOne)
                        .navigation(getActivity(), 12);
            }
        });
        // Asks for confirmation through showActionDialog, with two fixed values as status and
        // remark.
        menu.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hintMessage = StringFogRuntime.b(new byte[]{}) + selectedProduct.taskNo + StringFogRuntime.b(new byte[]{});
                showActionDialog(hintMessage, StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), selectedProduct);
            }
        });

        menu.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(selectedProduct, adapter);
            }
        });
        menu.addItem(StringFogRuntime.b(new byte[]{}), null).build();

        BottomMenuDialog dialog = menu.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());

    }

    /**
     * Once the user confirms, sends the product's taskNo, id and cutCode with the given status and
     * remark. A success reloads the list, and the server's message is shown either way.
     */
    public void showActionDialog(String hintMessage, String status, String remark, ProductDan product) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(hintMessage)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), (dialog1, index1) -> dialog1.dismiss())
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    RequestInfo
                            .createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .setLifecycleOwner(ToStartPackFagment.this)
                            .putBody(StringFogRuntime.b(new byte[]{}), product.taskNo)
                            .putBody(StringFogRuntime.b(new byte[]{}), product.id)
                            .putBody(StringFogRuntime.b(new byte[]{}), product.cutCode)
                            .putBody(StringFogRuntime.b(new byte[]{}), status)
                            .putBody(StringFogRuntime.b(new byte[]{}), remark)
                            .setType(BsResult.class)
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult result) {
                                    showMessage(result.msg);
                                    if (result.success()) {
                                        refresh();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            })
                            .requestWithDialog();
                }).create(R.style.QMUI_Dialog).show();


    }
}
