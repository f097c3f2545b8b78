/*
 * Shows a paged list of ExciManageItem records with date, client, style, factory and text filters,
 * and a per-row menu that can open related screens or delete a record. The call order is fixed:
 * initViews finds the views; bindData creates the adapter and date pickers, then loadPage builds
 * the PageLizeRequest, then reload fetches the first page. Each page fetch reads the filter fields
 * and view texts as they are at that moment. onActivityResult writes picker results into those
 * fields but starts no query, so a change takes effect on the next reload, whether from the query
 * button, onRefresh or a successful delete.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter.SalaryExciManageAdapter;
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
import java.util.Map;

@Route(path = "/home/sub/salaryexcipientsmanage/done/")
public class SalaryExciDoneFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public TextView clientView, factoryView;
    public TextView styleView;
    public EditText searchEdit;
    public TextView startDateView, endDateView;
    public TimePickerDialog startTimePicker, endTimePicker;
    public FrameLayout headerLayout;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public LinearLayout searchLayout;
    public Button queryButton;
    public RecyclerView recyclerView;
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;
    public String clientId, styleId, factoryId;//查询参数id
    public String clientName, styleName, factoryName;//查询参数名字
    public ArrayList<StringIdTag> selectedTags = new ArrayList<>();
    /**
     * Both are set only by the request-code-20 result; factoryIds goes into every list query and
     * back into the factory picker, so it starts as an empty string rather than null.
     */
    public String factoryLabel = "", factoryIds = "";

    /**
     * Injected from the arguments by the generated injector; bindData passes it to the adapter,
     * and the header's second column text depends on it.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Asks for confirmation before deleting; the first action only closes the dialog, and the
     * second, styled as negative, closes it and sends the delete request built from exciItem.id.
     */
    public void confirmDelete(ExciManageItem exciItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + exciItem.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // The request is tied to this fragment as lifecycle owner, and the server message
                // is shown whether or not the call succeeds.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(SalaryExciDoneFagment.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), exciItem.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                // The list is reloaded only on success, so a failed delete leaves
                                // the rows already shown in place.
                                if (result.success()){
                                    reload();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * The anonymous PageLizable reads startDateView, endDateView, searchEdit and the name fields
     * each time a page is fetched, so no filter value is captured when the request is built.
     */
    public void loadPage() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest pageRequest) {
                // The query sends names, not the stored ids, for client, style and factory, along
                // with the trimmed search text, factoryIds, Constans.pageSize and the current page
                // index; a cleared client sends null for its name.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryIds)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(SalaryExciDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>> result) {
                                // A failed result adds nothing and leaves the adapter's load-more
                                // state as it was, but the loading flag is still cleared below.
                                if (result.success()) {
                                    ArrayList<ExciManageItem> items = result.val.dt;
                                    //第一页添加表头信息到header
                                    if (pageRequest.getItemCount() == 0) {
                                        ((SalaryExciManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // The header row has item type 0 and fills only columns 1
                                        // and 2; columns 3 and 4 return null.
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return ExciManageItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ExciManageItem.headerRightTextSalary(defaultIndex);
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }
                                        });

                                        // This runs only while the request holds no items, which
                                        // is the first page after a setup or refresh, so later
                                        // pages never overwrite the total.
                                        pageRequest.setPageSize(result.val.page.total()); //设置总共条数
                                    }
                                    // An empty or missing page skips to loadMoreEnd, which stops
                                    // further paging for this query.
                                    if (!DataUtil.isListEmpty(items)) {
                                        ExciManageItem item;
                                        for (int i = 0; i < items.size(); i++) {
                                            item = items.get(i);
                                            pageRequest.addItem(item);
                                        }
                                        // Items are registered one by one through addItem and then
                                        // handed over as a list through addData; getItemCount and
                                        // isPageFull depend on the first, the adapter rows on the
                                        // second.
                                        pageRequest.addData(items);
                                        // nextPage moves the page index forward, so the next
                                        // load-more call asks for the following page.
                                        pageRequest.nextPage();
                                        // Once isPageFull reports that the items received cover
                                        // the total, loadMoreEnd stops further requests; otherwise
                                        // loadMoreComplete lets scrolling fetch the next page.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared for failed and successful results
                                // alike, as onError also does, so a failed fetch does not block
                                // later loads.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false, while reload passes true.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which opens the action menu.
        adapter.setOnItemClickListener(this);
    }

    /**
     * The adapter check makes reload a no-op before bindData has run; pageRequest is not checked,
     * so loadPage must already have run once the adapter exists.
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        // The Runnable passed to refreshThen clears the header text, and the first page of the new
        // fetch sets it again from the returned totals.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryExciManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The params are ignored; the refresh uses this fragment's own filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reload();
    }

    /**
     * This and hasExtraValue report that the fragment supplies no extra value to its host.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * bindData, loadPage and the fetch callback all use these view fields, so this must run before
     * them.
     */
    @Override
    public void initViews(View v) {
        fullLayout = v.findViewById(R.id.layout_full);
        queryLayout = v.findViewById(R.id.llQuery);
        dateLayout = v.findViewById(R.id.llDate);
        startDateView = v.findViewById(R.id.tvDateStart);
        endDateView = v.findViewById(R.id.tvDateEnd);
        clientView = v.findViewById(R.id.tvClient);
        searchLayout = v.findViewById(R.id.llSearch);
        styleView = v.findViewById(R.id.tvStyle);
        searchEdit = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);
        headerLayout = v.findViewById(R.id.llHeader);
        recyclerView = v.findViewById(R.id.rcv);
        factoryView = v.findViewById(R.id.tvFactory);
    }

    /**
     * Only RESULT_OK results are handled, and codes other than 6, 7, 8 and 20 are ignored; each
     * code matches a navigation call made by this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Style picker result: if it also carries a chosen factory, the style view shows
                // style and factory joined; otherwise the factory is cleared and, when a style id
                // came back, a factory picker opens with request code 8.
                case 7:
                    String selectedStyleName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.styleName = selectedStyleName;
                    styleView.setText(selectedStyleName);
                    boolean isSelected = intent.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                    if (isSelected) {
                        String factoryName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        factoryId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        this.factoryName = factoryName;
                        styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, factoryName));
                    } else {
                        // factoryId is cleared before the follow-up navigation reads it, so the
                        // factory picker always receives an empty id from this path; for example,
                        // picking style A with no factory opens code 8 with "".
                        factoryId = "";
                        factoryName = "";
                        if (!TextUtils.isEmpty(styleId)) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .navigation(getActivity(), 8);
                        }
                    }
                    break;
                // Factory picker result from the follow-up; an empty factory name also clears the
                // style id and name, so style and factory are either both set or both cleared.
                case 8:
                    String factoryName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    factoryId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.factoryName = factoryName;
                    if (TextUtils.isEmpty(factoryName)) {
                        styleId = "";
                        styleName = "";
                    }
                    styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.factoryName));
                    break;
                // Client picker result; an empty name resets the id and name to null and blanks
                // the view, so the next query sends no client name.
                case 6:
                    String newClientName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String newClientId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(newClientName)) {
                        this.clientView.setText(newClientName);
                        clientId = newClientId;
                        this.clientName = newClientName;
                    } else {
                        this.clientView.setText("");
                        clientId = null;
                        clientName = null;
                    }
                    break;
                // Multi-factory picker result; the label is only displayed, while factoryIds is
                // what the list query sends.
                case 20:
                    factoryLabel = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    factoryIds = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    factoryView.setText(factoryLabel);
                    break;
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports a click background, then builds a bottom
     * menu only if the row's data is an ExciManageItem; any other object opens nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (baseAdapter instanceof ItemClickBackgroundEffect){
            ((ItemClickBackgroundEffect)baseAdapter).setClickPosition(position);
            baseAdapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object temp = baseAdapter.getData().get(position);
        if (temp instanceof ExciManageItem) {
            ExciManageItem item = ((ExciManageItem) temp);
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a screen keyed by the record's taskNo.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a screen keyed by the record's id, converted to a string.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting goes through the confirmation dialog rather than straight to the
                    // request.
                    confirmDelete(item);
                }
            });
            // The last entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomDialog = builder.build();
            bottomDialog.setTextColor(CC.black);
            bottomDialog.show(getParentFragmentManager());
        }
    }

    /**
     * The layout is inflated with a null parent, so the returned view is not attached here.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_exci_done, null);
    }

    /**
     * The adapter must exist before loadPage hands it to the PageLizeRequest, and loadPage must
     * come before reload, which uses pageRequest.
     */
    @Override
    public void bindData(View v) {
        adapter = new SalaryExciManageAdapter(null);
        ((SalaryExciManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker begins at the current time and the end picker at the start of tomorrow,
        // so the default range covers all of today.
        final long now = DateUtils2.now();
        final long end = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument is 365 times DateUtils2.ONE_DAY_MILLIS.
        endTimePicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        loadPage();
        setClickListeners(v, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory filter view is hidden, so the tvFactory click path and the code-20 result
        // are not reachable from this view while it stays gone.
        factoryView.setVisibility(View.GONE);
        reload();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The query params, forceReload and handler are ignored; this refreshes pageRequest without
     * the setup call and header reset that reload performs, and does nothing before loadPage has
     * run.
     */
    @Override
    public void refreshWithNewRequest(Map queryParams, boolean forceReload, Handler mHandler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The query button is the step that applies filters changed through the pickers or the
            // search box.
            case R.id.btn_query:
                reload();
                break;
            // Opens the client picker with the current clientId, or an empty string when none is
            // set, plus the view's hint text; the result comes back with request code 6.
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            // Opens the style picker with the current styleId; its result comes back with request
            // code 7 and may chain into the code-8 factory picker.
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            // Opens the factory picker with the current factoryIds and selectedTags; the result
            // comes back with request code 20.
            case R.id.tvFactory:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryIds)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
        }

    }
}
