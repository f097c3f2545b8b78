/*
 * A paged list of wash records with filter controls. bindData builds the adapter, the two date
 * pickers and the page request, registers click listeners, then calls reload. reload restarts
 * paging, and each loadPage call posts the current filter values and the page index, then appends
 * the returned items. On the first page it also sets the summary header and the page count. The
 * client, factory and wash-factory pickers are opened through ARouter and return through
 * onActivityResult, but a choice only takes effect when the query button reloads. Tapping a row
 * opens a bottom menu with a detail screen and a delete confirmation, and a successful delete
 * reloads the list.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.fragment;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.washmanaggement.adapter.SalaryWashManageAdapter;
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

/**
 * 洗水发出
 */
@Route(path = "/home/sub/washmanagement/sended/")
public class SalarySendedFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout layout_full, llQuery, llDate, llSearch;
    public TextView tvDateStart, tvDateEnd, tvClient, tvFactory, tvWashFactory;
    public EditText et;
    public Button btn_query;
    public TimePickerDialog startDatePicker, endDatePicker;
    /**
     * clientId and clientName start as null while the factory ids start as "". clientName is
     * posted unchanged in loadPage, so it goes as null until a client is picked.
     */
    public String clientId, clientName, factoryId = "", factoryName = "";
    public String washFactoryId = "", washFactoryName = "";
    /**
     * Sent as-is to the factory picker through withObject.
     */
    public ArrayList<StringIdTag> tags = new ArrayList<>();

    public FrameLayout llHeader;
    public CoordinatorLayout content;
    public RecyclerView rcv;
    /**
     * Created in setupPageRequest, so it stays null until bindData runs; refreshWithNewRequest
     * checks for that.
     */
    public PageLizeRequest pageRequest;
    /**
     * Typed as BaseQuickAdapter, but bindData always assigns a SalaryWashManageAdapter, and the
     * casts in this class rely on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Set from the fragment arguments by the ARouter injector. It is handed to the adapter and
     * chooses the right-hand header text.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Shows a two-action dialog built around washItem.infoInFinishAction(). The first action only
     * dismisses. The second, negative-styled action dismisses and posts the item id plus one fixed
     * value, shows the server message whether or not it succeeded, and reloads only when
     * result.success() is true.
     */
    public void confirmDelete(WashItem washItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + washItem.infoInFinishAction() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Tying the request to this fragment's lifecycle lets the callback follow
                        // the fragment rather than run on its own.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(SalarySendedFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), washItem.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    reload();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null Throwable falls back to a fixed message, so showMessage
                                // always gets a string.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Must run after the adapter exists, because the adapter is passed into PageLizeRequest and
     * gets the item listener here. bindData calls this just after creating the adapter.
     */
    public void setupPageRequest() {
        pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void loadPage(boolean isPreview, PageLizeRequest pageRequest) {
                // The filters are read from the views on every page load. If the dates or the
                // search text change between pages without a reload, later pages use the new
                // values. Two fields are always sent as empty strings, and the search text is
                // trimmed.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString()).putBody(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString()).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), clientName).putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), factoryId).putBody(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex()).setLifecycleOwner(SalarySendedFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<WashItem>> result) {
                        // Items are added only on success. The loading flag is cleared below on
                        // both paths, so a failed page can be requested again.
                        if (result.success()) {
                            ArrayList<WashItem> list = result.val.dt;
                            // An item count of zero marks the first page of a fresh load. Only
                            // then are the header text (page totals t and q joined by a
                            // separator), the table header and the page count set.
                            if (pageRequest.getItemCount() == 0) {
                                ((SalaryWashManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                pageRequest.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return WashItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        // The right-hand header text follows defaultIndex, the
                                        // same value the adapter received in bindData.
                                        return WashItem.headerRightText(defaultIndex);
                                    }

                                    @Override
                                    public String getColumn3() {
                                        // Only the first two header columns carry text; columns 3
                                        // and 4 return null.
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
                                // The value passed is the page total from the response, which
                                // later drives isPageFull.
                                pageRequest.setPageSize(result.val.page.total());
                            }
                            if (!DataUtil.isListEmpty(list)) {
                                // Each item goes through addItem one by one, then the whole list
                                // is passed to addData once.
                                for (int i = 0; i < list.size(); i++) {
                                    WashItem item = list.get(i);
                                    pageRequest.addItem(item);
                                }
                                pageRequest.addData(list);
                                // The index moves forward only after a non-empty page. An empty
                                // page ends loading instead, so the index is not advanced past the
                                // end.
                                pageRequest.nextPage();
                                // Once every page is loaded, loadMoreEnd stops the adapter from
                                // asking again. Otherwise loadMoreComplete re-arms it for the next
                                // scroll.
                                if (pageRequest.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or missing list also ends load-more, even on the first
                                // page.
                                adapter.loadMoreEnd();
                            }
                        }
                        // This clears the busy flag when the request succeeded or returned a
                        // failed result. Without it, no further page would be requested.
                        pageRequest.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        // The loading flag is reset on transport errors too.
                        pageRequest.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }
        }, adapter, rcv);
        // The first setup passes false. reload passes true when it sets paging up again.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early before bindData has created the adapter. Otherwise it sets paging up again and
     * hands refreshThen a Runnable that blanks the header text, so totals from the previous query
     * are not kept.
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryWashManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The passed values are ignored; every refresh request simply reloads with the current
     * filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> values) {
        reload();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Finds every view field. bindData and loadPage read tvDateStart, tvDateEnd, et and the
     * others, so this lookup must come before them.
     */
    @Override
    public void initViews(View view) {
        layout_full = view.findViewById(R.id.layout_full);
        llQuery = view.findViewById(R.id.llQuery);
        llDate = view.findViewById(R.id.llDate);
        tvDateStart = view.findViewById(R.id.tvDateStart);
        tvDateEnd = view.findViewById(R.id.tvDateEnd);
        tvClient = view.findViewById(R.id.tvClient);
        llSearch = view.findViewById(R.id.llSearch);
        tvWashFactory = view.findViewById(R.id.tvWashFactory);
        et = view.findViewById(R.id.et);
        btn_query = view.findViewById(R.id.btn_query);
        llHeader = view.findViewById(R.id.llHeader);
        content = view.findViewById(R.id.content_main);
        rcv = view.findViewById(R.id.rcv);
        tvFactory = view.findViewById(R.id.tvFactory);
    }

    /**
     * Only RESULT_OK results are handled, and the request codes match the navigation calls in
     * onViewClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // From the wash-factory picker: an empty name clears the label and sets both
            // washFactoryId and washFactoryName to null, which loadPage then posts.
            if (requestCode == 7) {//工厂管理
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(factoryName)) {
                    tvWashFactory.setText(factoryName);
                    this.washFactoryId = factoryId;
                    this.washFactoryName = factoryName;
                } else {
                    tvWashFactory.setText("");
                    this.washFactoryId = null;
                    this.washFactoryName = null;
                }
            } else if (requestCode == 6) {//客户管理
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(clientName)) {
                    tvClient.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    tvClient.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                tvFactory.setText(factoryName);
            }
        }
    }

    /**
     * The tapped row is highlighted when the adapter supports it. The item at that position must
     * be a WashItem for the menu to open, so other row types are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);//点击效果
            adapter.notifyDataSetChanged();
        }
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = adapter.getData().get(position);
        if (item instanceof WashItem) {
            final WashItem washItem = (WashItem) item;
            // The first entry opens another screen with the record's taskNo and a fixed string.
            // The second asks to confirm deletion, and the third has a null listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), washItem.taskNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(getActivity());
                        }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete(washItem);
                        }
            }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // The menu text is set to black before the dialog is shown in the parent fragment
            // manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout params come from the container that
        // adds it later.
        return inflater.inflate(R.layout.frg_wash_sended, null);
    }

    /**
     * Order matters here: the adapter must exist before setupPageRequest, the pickers must fill
     * the date views before reload reads them, and reload runs last to fetch the first page.
     */
    @Override
    public void bindData(View view) {
        adapter = new SalaryWashManageAdapter(null);
        ((SalaryWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // yearTime holds the current time and seeds the start picker; the end picker starts at the
        // start of tomorrow.
        long yearTime = DateUtils2.now();
        long currentTime = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(yearTime, tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument is 365 × ONE_DAY_MILLIS, a one-year span in milliseconds.
        endDatePicker = DateUtils2.bindPickerToView(currentTime, tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        setupPageRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvWashFactory, R.id.btn_query});
        // The factory field gets a click listener above but is hidden, so its picker cannot be
        // reached from this screen.
        tvFactory.setVisibility(View.GONE);
        reload();
    }


    /**
     * Pairs with getExtraValue returning null: this page offers no extra value.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map params, boolean enableLoadMore, Handler h) {
        // The params, enableLoadMore and Handler are ignored. Unlike reload, this calls only
        // refresh, without setting paging up again or clearing the header text.
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // A null clientId is sent as "". The picker gets the field's hint text and returns
                // with request code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), (clientId == null ? "" : clientId)).withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Passes the current factoryId, the tags list and the int 4, and returns with
                // request code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), tags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 20);
                break;
            case R.id.tvWashFactory:
                // Passes the current washFactoryId, which may be null after a cleared selection,
                // and returns with request code 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                // The query button is the only shown path that applies newly picked filters,
                // because reload restarts from the first page with the current values.
                reload();
                break;
        }
    }
}
