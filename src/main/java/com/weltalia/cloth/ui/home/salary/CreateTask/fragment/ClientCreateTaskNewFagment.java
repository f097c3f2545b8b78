/*
 * Shows a paged list of ProductDan rows, filtered by a chosen client, a chosen style with an
 * optional note, and free search text. bindData creates the adapter and date pickers, and initList
 * builds a PageLizeRequest whose loadPage posts the current filter fields with the page size and
 * index; bindData then fires the first refresh. Tapping the client or style field opens a picker
 * screen with request code 6 or 7. onActivityResult stores the pick in the selected* and style*
 * fields, and the next load reads those fields. A style without a note opens a note screen (code
 * 8), and the query button or codes 10 to 12 reload the list. Tapping a row opens a three-item
 * bottom menu whose actions route onward with codes 18 and 9.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.fragment;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientCreateTaskProductDanAdapter;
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

@Route(path = "/home/sub/createtaskment/clientnew")
public class ClientCreateTaskNewFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    // ui
    public EditText searchEdit;
    public TextView clientText;
    public TextView styleText;
    public Button queryButton;
    public LinearLayout fullLayout;

    public RelativeLayout contentLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;

    public RecyclerView recyclerView;
    public BaseQuickAdapter productAdapter;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Created in initList. Owns the page index and the loading state for every load, refresh and
     * reload.
     */
    public PageLizeRequest pageRequest; // 分页请求数据实例。
    public FrameLayout listHeader;

    // arguments
    @Autowired
    public int defaultIndex;

    // properties
    public String selectedClientId;
    /**
     * Sent back to the client picker as its current value. selectedClientId, set alongside it, is
     * what goes into the list request, and both become null when the picker returns no id.
     */
    public String selectedClientName;

    /**
     * Code returned by the style picker and passed back to it on the next open. A non-empty code
     * after a single-style pick is what opens the note screen.
     */
    public String styleCode;
    /**
     * Sent as a request body field and shown in styleText, joined with styleNote when a note
     * exists.
     */
    public String styleName;
    /**
     * Filled from a multi-style pick or from the note screen (code 8). An empty note coming back
     * from code 8 clears the whole style selection.
     */
    public String styleNote;
    /**
     * Passed to the note screen as a route extra; set from a multi-style pick or from the code 8
     * result.
     */
    public String styleExtra;

    /**
     * Guards against calls that arrive before bindData has created the adapter. It re-applies
     * defaultIndex, which may have changed, to the adapter, then re-runs setup and refreshes the
     * list.
     */
    public void reload() {
        BaseQuickAdapter adapter = productAdapter;
        if (adapter == null) {
            return;
        }
        ((ClientCreateTaskProductDanAdapter) adapter).setDefaultIndex(defaultIndex);
        pageRequest.setup(getContext(), true);
        // Clears the adapter's header text after the refresh. onResult writes it again when the
        // first page of the new load arrives.
        pageRequest.refreshThen(
                new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) productAdapter).setHeaderText("");
                    }
                }
        );
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // The params map is ignored; each refresh request reloads with the fragment's own current
        // filter fields.
        reload();
    }

    @Override
    public String getExtraValue() {
        // This fragment reports no extra value to its UIRefresh caller; hasExtraValue below agrees
        // by returning false.
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void initViews(View view) {
        searchEdit = view.findViewById(R.id.et);
        clientText = view.findViewById(R.id.tvClient);
        styleText = view.findViewById(R.id.tvStyle);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);
        contentLayout = view.findViewById(R.id.content_main);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        startDateText = view.findViewById(R.id.tvDateStart);
        endDateText = view.findViewById(R.id.tvDateEnd);
        listHeader = view.findViewById(R.id.llHeader);
        recyclerView = view.findViewById(R.id.rcv);

        // The date range row is hidden, so the pickers built in bindData stay out of view, and no
        // date is part of the list request.
        dateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, and within it only request codes 6, 7, 8, 10, 11 and 12. Any
        // other code, including 9 and 18 used by the row menu, does nothing here. Codes 6, 7 and 8
        // only update fields; the list reloads when the user presses query.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Client picker result. The label shows the returned id, while the name is kept
                // for the next time the picker opens.
                if (requestCode == 6) {
                    String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(id)) {
                        clientText.setText(id);
                        selectedClientName = name;
                        selectedClientId = id;
                    } else {
                        // An empty or missing id clears the selection to null, which loadPage
                        // sends as an empty string.
                        clientText.setText("");
                        selectedClientName = null;
                        selectedClientId = null;
                    }
                } else if (requestCode == 7) {
                    // Style picker result. Name and code are stored first, so the note screen
                    // opened below can run with styleCode already set.
                    String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    this.styleName = styleName;
                    styleText.setText(this.styleName);

                    boolean isMulti = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                    // A multi-style pick carries its note and extra directly, and the label
                    // becomes name and note joined by DataUtil.
                    if (isMulti) {
                        String styleNote = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String styleExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                        this.styleNote = styleNote;
                        this.styleExtra = styleExtra;

                        styleText.setText(
                                DataUtil.concatWithDefaultSeparator(
                                        this.styleName,
                                        this.styleNote
                                )
                        );
                    } else {
                        // A single-style pick resets styleExtra to a fixed route value and clears
                        // the note before the note screen is opened. That screen receives
                        // styleExtra as one of its extras.
                        this.styleExtra = StringFogRuntime.b(new byte[]{});
                        this.styleNote = "";
                        // The note screen opens only when a style code came back. Without one, the
                        // name alone stays selected with an empty note.
                        if (!TextUtils.isEmpty(styleCode)) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(
                                            StringFogRuntime.b(new byte[]{}),
                                            StringFogRuntime.b(new byte[]{})
                                    )
                                    .withString(StringFogRuntime.b(new byte[]{}), this.styleExtra)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .navigation(
                                            ((Activity) hostContext),
                                            8
                                    );
                        }
                    }
                } else if (requestCode == 8) {
                    // Note screen result; note and extra replace whatever the style picker left.
                    String styleNote = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String styleExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    this.styleNote = styleNote;
                    this.styleExtra = styleExtra;

                    // An empty note drops the whole style. styleCode is reset and styleName is
                    // emptied, so the next load sends empty name and note fields.
                    if (TextUtils.isEmpty(this.styleNote)) {
                        this.styleCode = StringFogRuntime.b(new byte[]{});
                        this.styleName = "";
                    }
                    styleText.setText(
                            DataUtil.concatWithDefaultSeparator(
                                    this.styleName,
                                    this.styleNote
                            )
                    );


                } else if (requestCode == 10) {
                    // Codes 10, 11 and 12 each reload the current filter from its present page
                    // state and clear the header text, the same as the query button.
                    pageRequest.refreshThen(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((ClientCreateTaskProductDanAdapter) productAdapter).setHeaderText("");
                                }
                            }
                    );
                } else if (requestCode == 11) {
                    pageRequest.refreshThen(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((ClientCreateTaskProductDanAdapter) productAdapter).setHeaderText("");
                                }
                            }
                    );
                } else if (requestCode == 12) {
                    pageRequest.refreshThen(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((ClientCreateTaskProductDanAdapter) productAdapter).setHeaderText("");
                                }
                            }
                    );
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that implement ItemClickBackgroundEffect record the tapped position and redraw,
        // so the row can be highlighted before the menu opens.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The tapped row is captured by each menu listener below, so every action works on this
        // product even after the list reloads.
        ProductDan product = (ProductDan) adapter.getData().get(position);

        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();

        // First menu item routes to another screen with the product id, a true flag and a fixed
        // string. The result is requested with code 18 from the host activity.
        menuBuilder.addItem(
                StringFogRuntime.b(new byte[]{}),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        "" + product.id
                                )
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        StringFogRuntime.b(new byte[]{})
                                )
                                .navigation(
                                        getActivity(),
                                        18
                                );
                    }
                }
        );
        // Second menu item asks for confirmation first. The message wraps product.styleNo between
        // two fixed texts, and the first action only dismisses the dialog.
        menuBuilder.addItem(
                StringFogRuntime.b(new byte[]{}),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (new QMUIDialog.MessageDialogBuilder(hostContext))
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + product.styleNo + StringFogRuntime.b(new byte[]{}))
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
                                        ARouter.getInstance()
                                                .build(StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}),
                                                        "" + product.id
                                                )
                                                .withString(StringFogRuntime.b(new byte[]{}),
                                                        StringFogRuntime.b(new byte[]{})
                                                )
                                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                .navigation(
                                                        (Activity) hostContext,
                                                        9
                                                );
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                }
        );
        // Third item carries no click listener of its own.
        menuBuilder.addItem(
                StringFogRuntime.b(new byte[]{}),
                null
        );
        menuBuilder.build();

        // This built dialog is the one styled and shown; it is attached through the parent
        // fragment manager.
        BottomMenuDialog menuDialog = menuBuilder.build();
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against container.
        return inflater.inflate(
                R.layout.frg_create_danlist,
                null
        );
    }

    /**
     * Must run after productAdapter exists, because the adapter is handed to PageLizeRequest and
     * gets the item click listener at the end. A null adapter would fail at that last call.
     * bindData keeps this order.
     */
    public void initList() {
        (pageRequest = new PageLizeRequest<>(
                listHeader,
                new PageLizable() {
                    @Override
                    public void loadPage(boolean pullToRefresh, final PageLizeRequest request) {
                        // Each page load posts the current filter: client id, style name and style
                        // note (null becomes ""), trimmed search text, the fixed page size and the
                        // request's page index. For example, with no client picked and search text
                        // "  ab ", the body carries "" and "ab".
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(
                                        StringFogRuntime.b(new byte[]{}),
                                        selectedClientId == null
                                                ?
                                                ""
                                                :
                                                selectedClientId
                                )

                                .putBody(
                                        StringFogRuntime.b(new byte[]{}),
                                        styleName == null
                                                ?
                                                ""
                                                :
                                                styleName
                                )
                                .putBody(
                                        StringFogRuntime.b(new byte[]{}),
                                        styleNote == null
                                                ?
                                                ""
                                                :
                                                styleNote
                                )
                                .putBody(
                                        StringFogRuntime.b(new byte[]{}),
                                        searchEdit.getText().toString().trim()
                                )
                                .putBody(
                                        StringFogRuntime.b(new byte[]{}),
                                        Constans.pageSize
                                )
                                .putBody(
                                        StringFogRuntime.b(new byte[]{}),
                                        request.getPageIndex()
                                )
                                .setLifecycleOwner(
                                        ClientCreateTaskNewFagment.this
                                )
                                .setType(
                                        new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                                        }.getType()
                                )
                                .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                                    @Override
                                    public void onResult(BsResult<PageLizeData<ProductDan>> val) {
                                        // Failed results add nothing to the list, but the loading
                                        // flag is still cleared below.
                                        if (val.success()) {
                                            ArrayList<ProductDan> dt = val.val.dt;
                                            // When the request holds no items yet, this is the
                                            // first page of a load. Only then are the header text
                                            // (page.t and page.q around a fixed separator), the
                                            // column headers and the page total set.
                                            if (request.getItemCount() == 0) {
                                                ((ClientCreateTaskProductDanAdapter) productAdapter).setHeaderText(
                                                        val.val.page.t + StringFogRuntime.b(new byte[]{}) + val.val.page.q
                                                );
                                                // The list header uses two columns, labelled from
                                                // defaultIndex through ProductDan. Columns 3 and 4
                                                // are null and the item type is 0.
                                                request.setHeader(new Tablizable() {
                                                    @Override
                                                    public String getColumn1() {
                                                        return ProductDan.column1HeaderInClientCreateTask(
                                                                defaultIndex
                                                        );
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return ProductDan.column2HeaderInClientCreateTask(
                                                                defaultIndex
                                                        );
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
                                                // page.total() is passed to setPageSize, and only on
                                                // the first page of a load.
                                                request.setPageSize(val.val.page.total());
                                            }

                                            // An empty page ends load-more without calling
                                            // nextPage, so the page index stays where it was.
                                            if (DataUtil.isListEmpty(dt)) {
                                                productAdapter.loadMoreEnd();
                                            } else {
                                                // Each product is registered through addItem before
                                                // the whole page is appended with addData.
                                                for (
                                                        int i = 0;
                                                        i < dt.size();
                                                        i++
                                                ) {
                                                    ProductDan product = dt.get(i);
                                                    request.addItem(product);
                                                }

                                                request.addData(dt);

                                                // Advances the page index, so the next loadPage call
                                                // sends the following page number.
                                                request.nextPage();

                                                // A full request stops further loading. Otherwise
                                                // the current load-more finishes and load-more stays
                                                // enabled for the next page.
                                                if (request.isPageFull()) {
                                                    // 已满页：不再加载下一页
                                                    productAdapter.loadMoreEnd();
                                                    productAdapter.notifyDataSetChanged();
                                                } else {
                                                    productAdapter.loadMoreComplete();
                                                    productAdapter.setEnableLoadMore(
                                                            !request.isPageFull()
                                                    );
                                                    productAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        // Runs on both success and failure, so the request is
                                        // never left marked as loading after a response.
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Shows the exception's message, or a fixed fallback text
                                        // when e is null, and then clears the loading flag like
                                        // onResult does.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        request.setLoading(false);
                                    }

                                }).requestWithDialogOption(pullToRefresh);
                    }

                    @Override
                    public void onReset(PageLizeRequest request) {

                    }
                },
                productAdapter,
                recyclerView
        )).setupDefault(hostContext);

        productAdapter.setOnItemClickListener(this);
    }

    @Override
    public void bindData(View view) {
        // Created with null data; rows arrive only through the page request.
        this.productAdapter = new ClientCreateTaskProductDanAdapter(null);

        ((ClientCreateTaskProductDanAdapter) productAdapter).setDefaultIndex(defaultIndex);

        // init start date and end date
        long mDate1 = DateUtils2.now();
        // The end date starts at the start of tomorrow, while the start date uses the current
        // time.
        long mDate2 = DateUtils2.getTomorrowStart();

        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(
                mDate1,
                startDateText,
                getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY
        );
        // The end picker's last argument is 365 days in milliseconds. The 365L makes the
        // multiplication long: 86,400,000 × 365 = 31,536,000,000, which is larger than the int
        // maximum of 2,147,483,647.
        endDatePicker = DateUtils2.bindPickerToView(
                mDate2,
                endDateText,
                getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY,
                null,
                DateUtils2.ONE_DAY_MILLIS * 365L
        );


        // init list
        initList();

        // bind view listener
        setClickListeners(
                view,
                new int[]{
                        R.id.tvClient,
                        R.id.tvStyle,
                        R.id.btn_query
                }
        );

        // Loads the first page once the list and listeners exist. No header-clearing callback is
        // needed, since nothing has been loaded yet.
        pageRequest.refresh();

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvClient:
                // Opens the client picker with the label's hint text, the current client name and
                // an int of 4, among fixed extras. The pick returns under code 6 to the host
                // activity.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "")
                        .withString(StringFogRuntime.b(new byte[]{}), selectedClientName == null ? "" : selectedClientName)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current styleCode as one of its extras. The pick
                // comes back under code 7.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation((Activity) hostContext, 7);
                break;
            case R.id.btn_query:
                // Reloads from the current filter fields and clears the header text, which the
                // first new page then fills again.
                pageRequest.refreshThen(
                        new Runnable() {
                            @Override
                            public void run() {
                                ((ClientCreateTaskProductDanAdapter) productAdapter).setHeaderText("");
                            }
                        }
                );
                break;
        }
    }
}
