/*
 * Shows a paged report of back-wash items filtered by date range, factory, wash factory, style and
 * a search text, and opens a bottom menu when a row is tapped. bindData builds the adapter, the
 * date pickers and the PageLizeRequest, then triggers the first load. onViewClick opens picker
 * screens through ARouter with request codes 20, 6 and 7, and onActivityResult stores what they
 * return in the filter fields. Each page load reads those fields and the view texts at fetch time,
 * so a changed filter is used by whichever page is fetched next. The first page of a load also
 * sets the table header and total size; later pages only append items.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter.SalaryBackWashManageAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/salarywashbackmanage/backreport/")
public class SalaryBackReportFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    //可选字段

    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;
    public FrameLayout headerLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Null until bindData runs, and reloadPage uses that as its guard against loading too early.
     * It is cast to SalaryBackWashManageAdapter in the load callback and in reloadPage.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created once in initPageRequest. It holds the paging state (page index, item count, loading
     * flag) that the load callback reads and advances.
     */
    public PageLizeRequest<BackWashItem> pageRequest;

    public TextView factoryText;
    public TextView washFactoryText;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Passed to the factory picker each time it opens; this fragment never adds to it.
     */
    public ArrayList<StringIdTag> tagList = new ArrayList<>();
    /**
     * Filter values sent with each page request. factoryId comes from request code 20 and
     * washFactoryId from code 6; the wash pair is set to null, not empty, when that picker returns
     * an empty name.
     */
    public String factoryName = "";
    public String factoryId = "";
    public String washFactoryName = "";
    public String washFactoryId = "";
    /**
     * Style filter parts set by request codes 7 and 8. styleName and styleCode go into the request
     * body, and styleId is passed back to the style picker when it is reopened.
     */
    public String styleName;
    public String styleCode;
    public String styleExtra;
    public String styleId;

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu only for
     * BackWashItem rows; taps on other item types show no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            // Redraws all rows so that the new click position is applied.
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object itemObj = adapter.getData().get(position);
        if (itemObj instanceof BackWashItem) {
            BackWashItem washItem = (BackWashItem) itemObj;

            // The first entry navigates with the row's taskNo. The listener captures washItem,
            // which is effectively final.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), washItem.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            // The dialog is built from the builder that holds both entries and is shown through
            // the parent fragment manager.
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Returns null, in line with hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout_* attributes on the layout's root element are
        // not resolved against container.
        return inflater.inflate(R.layout.frg_pack_backreport, null);
    }

    /**
     * Only binds view references. bindData later sets listeners and data and relies on these
     * fields being non-null.
     */
    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryLayout = root.findViewById(R.id.llQuery);
        dateLayout = root.findViewById(R.id.llDate);
        startDateText = root.findViewById(R.id.tvDateStart);
        endDateText = root.findViewById(R.id.tvDateEnd);
        searchLayout = root.findViewById(R.id.llSearch);
        styleView = root.findViewById(R.id.tvStyle);
        searchEdit = root.findViewById(R.id.et);
        queryButton = root.findViewById(R.id.btn_query);

        headerLayout = root.findViewById(R.id.llHeader);
        contentLayout = root.findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);

        factoryText = root.findViewById(R.id.tvFactory);
        washFactoryText = root.findViewById(R.id.tvWashFactory);
    }

    /**
     * Query reloads with the current filters. The other three views open picker screens whose
     * replies come back through onActivityResult under request codes 20, 6 and 7.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                reloadPage();
                break;
            case R.id.tvFactory:
                // The factory picker gets the current factoryId and tagList, and its reply arrives
                // as request code 20. tvFactory is hidden in bindData, so this case runs only if
                // that view is made visible again.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), tagList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvWashFactory:
                // The wash factory picker receives the current washFactoryId, and its reply comes
                // back as request code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), washFactoryId)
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
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // The style picker receives the current styleId. Its reply is request code 7,
                // which may open a second picker with code 8.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    /**
     * Handles only RESULT_OK replies, so a cancelled picker leaves every filter unchanged. data is
     * read without a null check, so each OK reply must carry an Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // On a style reply, name and id are always stored. An outer-order reply also supplies
            // the code and extra. Otherwise the code and extra are cleared, and when an id was
            // chosen a second picker is opened with code 8 to choose a code.
            if (requestCode == 7) {
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleInfoId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.styleId = styleInfoId;
                this.styleName = styleName;
                styleView.setText(styleName);
                boolean is_outer_order = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);

                if (is_outer_order) {
                    String styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String extraInfo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    this.styleCode = styleCode;
                    this.styleExtra = extraInfo;

                    // Replaces the name-only label set above with the name and code joined by the
                    // default separator.
                    styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.styleCode));
                } else {
                    this.styleExtra = "";
                    this.styleCode = "";
                    if (!TextUtils.isEmpty(this.styleId)) {
                        // Passes this.styleExtra, which was set to empty two lines above, so this
                        // picker always starts with an empty value.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), this.styleExtra)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // The second-step reply overwrites the code and extra. An empty code also clears
                // the id and name, so the style filter is removed entirely rather than left partly
                // set.
                String selectedCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.styleCode = selectedCode;
                this.styleExtra = styleExtra;
                if (TextUtils.isEmpty(styleCode)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleCode));
            } else if (requestCode == 6) {
                String washFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String washFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the label and sets both wash fields to null, and the next
                // request sends that null as washFactoryId.
                if (TextUtils.isEmpty(washFactoryName)) {
                    washFactoryText.setText("");
                    this.washFactoryId = null;
                    this.washFactoryName = null;
                } else {
                    washFactoryText.setText(washFactoryName);
                    this.washFactoryId = washFactoryId;
                    this.washFactoryName = washFactoryName;
                }
            } else if (requestCode == 20) {
                // The factory id and name replace the previous ones unconditionally, even when
                // empty.
                String names = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = names;

                factoryText.setText(names);
            }
        }
    }

    /**
     * Order matters here. The adapter must exist before initPageRequest, which hands it to
     * PageLizeRequest and sets its click listener, and reloadPage does nothing while adapter is
     * null.
     */
    @Override
    public void bindData(View rootView) {
        // Created with null data; items arrive through the page request.
        SalaryBackWashManageAdapter washManageAdapter = new SalaryBackWashManageAdapter(null);
        adapter = washManageAdapter;
        washManageAdapter.setDefaultIndex(defaultIndex);

        // The start picker begins at the current time. The end picker begins at the start of
        // tomorrow and is given a span of 365 days (ONE_DAY_MILLIS * 365).
        long current = DateUtils2.now();
        long start = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(current, startDateText, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

        endDatePicker = DateUtils2.bindPickerToView(start, endDateText, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvWashFactory, R.id.tvStyle, R.id.btn_query});

        // The factory filter is hidden, so factoryId keeps its initial empty string unless code 20
        // sets it.
        factoryText.setVisibility(View.GONE);
        // The first load uses whatever the filter views and fields hold at this point.
        reloadPage();
    }

    /**
     * Wires the paging helper to headerLayout, adapter and recyclerView. loadPage is its callback
     * for every page, and onReset does nothing.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<BackWashItem>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // Rebuilds the body on every call from live view text and fields. The search text
                // is trimmed, the page size comes from Constans.pageSize, and the page index comes
                // from the request.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SalaryBackReportFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                            // A failed result skips the data handling but still reaches
                            // setLoading(false) at the end, so failures also release the loading
                            // flag.
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>> result) {
                                if (result.success()) {
                                    final ArrayList<BackWashItem> list = result.val.dt;

                                    // An item count of zero marks the first page of a load. The
                                    // header text is built from the page's t and q fields around a
                                    // separator, and the header row and total are set once.
                                    if (request.getItemCount() == 0) {
                                        ((SalaryBackWashManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // The header row has type 0 with two columns; columns 3
                                        // and 4 return null.
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return BackWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right header column depends on defaultIndex,
                                                // the same value the adapter was given.
                                                return BackWashItem.headerRightText(defaultIndex);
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
                                        // Stored from page.total() only on the first page, so
                                        // later pages do not change it.
                                        request.setPageSize(result.val.page.total());
                                    }

                                    // Each item is added to the request one at a time, then the
                                    // whole list is passed to addData before the page index
                                    // advances.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            final BackWashItem item = list.get(i);
                                            request.addItem(item);
                                        }

                                        request.addData(list);
                                        request.nextPage();

                                        // A full page set ends load-more. Otherwise load-more is
                                        // completed and re-enabled, and both branches redraw all
                                        // rows.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the error message, or a fixed text when e is null, then
                                // clears the loading flag.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        // The first setup passes false; reloadPage runs setup again with true before refreshing.
        pageRequest.setup(getContext(), false);
        // Set here because the adapter exists only from this point, which routes row taps to
        // onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early until bindData has created the adapter, for example when onRefresh arrives
     * before the views are bound. Otherwise it sets up paging again, refreshes, and clears the
     * header text through the runnable passed to refreshThen.
     */
    public void reloadPage() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryBackWashManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Ignores extraMap, so any refresh signal reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> extraMap) {
        reloadPage();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores map, isSearch and handler. Unlike reloadPage it calls refresh without setup and
     * without clearing the header text, and it checks pageRequest rather than adapter.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean isSearch, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }
}
