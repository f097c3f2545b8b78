/*
 * Shows a paged, filterable list of archive records. The user sets a date range, a style and
 * sub-style, and search text, and each page is requested with those filters. bindData creates the
 * adapter, then the paging request, then starts the first load through resetQuery. Style picker
 * results come back through onActivityResult and fill styleCode and subStyleCode, which the next
 * page load reads. Tapping a row opens a bottom menu whose first entry routes onward with that
 * record's id.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter.ArchiveDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 档案_单数
 */

@Route(path = "/home/sub/archivesmanagement/dan/")
public class ArchivesDanFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Created in bindData and passed into the paging request, so it must exist before
     * initPageRequest runs.
     */
    public BaseQuickAdapter adapter;
    /**
     * Filled by the generated injector from the fragment arguments, and it keeps its prior value
     * when that argument is missing.
     */
    @Autowired
    public int archiveType;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * The start and end date views are read as text on every page load, so their current contents
     * are the date filters. styleView shows the chosen style label.
     */
    public TextView endDateView, startDateView, styleView;

    public LinearLayout queryLayout;
    public FrameLayout headerLayout;
    public EditText searchInput;
    public Button queryButton;
    /**
     * Built in initViews rather than taken from the layout, then added to headerLayout. It gets
     * its totals from the first page of a query and is cleared by resetQuery.
     */
    public TextView summaryView;
    public LinearLayout fullLayout;
    /**
     * Set from picker results in onActivityResult. The two codes go into every page request body,
     * and the two names are joined to form the style label.
     */
    public String styleCode, subStyleCode, styleName, subStyleName;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Created in initPageRequest. It holds the page index, item count and loading flag that
     * loadPage and its callbacks read and update.
     */
    public PageLizeRequest pageRequest;


    /**
     * Wraps the page loader around the adapter and recycler view as they are when this runs, so a
     * null adapter here would be passed in as null.
     */
    public final void initPageRequest() {
        pageRequest = new PageLizeRequest(null, new PageLizable() {
            // Nothing is cleared here; resetQuery hides the header and clears the summary itself.
            @Override
            public void onReset(PageLizeRequest request) {

            }

            // Builds one page request from the current view texts, style codes, Constans.pageSize
            // and the request's page index. Because values are read at send time, filter edits
            // made after a query also affect the next load-more. The call is tied to this
            // fragment's lifecycle.
            @Override
            public void loadPage(boolean firstLoad, PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), styleCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ArchivesDanFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<Archives>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<Archives>>>() {
                            // The loading flag is cleared after both success and failure results,
                            // so a failed response does not block later loads.
                            @Override
                            public void onResult(BsResult<PageLizeData<Archives>> result) {
                                if (result.success()) {
                                    ArrayList<Archives> list = result.val.dt;
                                    // An item count of zero marks the first page after a refresh,
                                    // so the column header, the summary text and the page size are
                                    // set only once per query.
                                    if (request.getItemCount() == 0) {
                                        // Only the first two columns are labelled; columns three
                                        // and four return null and the item type is 0.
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
                                        headerLayout.setVisibility(View.VISIBLE);
                                        // The summary joins fixed labels with the page object's t
                                        // and q values from this first response.
                                        summaryView.setText(StringFogRuntime.b(new byte[]{}) + result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // An empty or missing list ends load-more at once, without
                                    // advancing the page index.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Archives archive = list.get(i);
                                            request.addItem(archive);
                                        }
                                        request.addData(list);
                                        // nextPage advances the index that the next loadPage call
                                        // sends. When isPageFull reports true, load-more is ended;
                                        // otherwise it is marked complete.
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            // This branch runs only when isPageFull was false, so
                                            // the argument here is always true.
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A message is shown only for a non-null throwable, and the
                                // loading flag is cleared either way.
                                if (e != null) {
                                    showMessage(e.getMessage());
                                }
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
    }

    /**
     * Hides the header and clears the summary so that the first page of the new query rebuilds
     * them, then sets up and refreshes the paging request. It is called from the query button,
     * from request codes 14 and 15, and from bindData.
     */
    public void resetQuery() {
        headerLayout.setVisibility(View.GONE);
        summaryView.setText("");
        queryLayout.setVisibility(View.VISIBLE);
        pageRequest.setup(hostContext, true);
        pageRequest.refresh();
    }

    /**
     * The adapter and pageRequest are both set in bindData, so a null adapter means no request
     * exists yet and the reload is skipped. Unlike resetQuery, this leaves the header and summary
     * as they are.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refresh();
    }

    /**
     * The update keys are ignored; any refresh reloads the whole list with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> updateKey) {
        reloadList();
    }

    /**
     * Returns null, which matches hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View view) {
        titleBar = view.findViewById(R.id.ctb);
        recyclerView = view.findViewById(R.id.rcv);
        queryLayout = view.findViewById(R.id.llQuery);
        headerLayout = view.findViewById(R.id.llHeader);
        startDateView = view.findViewById(R.id.tvDateStart);
        endDateView = view.findViewById(R.id.tvDateEnd);
        styleView = view.findViewById(R.id.tvStyle);
        searchInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);

        // The header stays hidden until the first page of a query arrives.
        headerLayout.setVisibility(View.GONE);
        summaryView = new TextView(hostContext);
        summaryView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        summaryView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        headerLayout.addView(summaryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The current time goes to the start picker and the start of tomorrow goes to the end
        // picker, and each picker is bound to its date view.
        long now = DateUtils2.now();
        long then = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L factor keeps the multiplication in long arithmetic, so a year's span in
        // milliseconds cannot overflow int.
        endDatePicker = DateUtils2.bindPickerToView(then, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed result leaves every filter unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 7 is the style page that onViewClick opens.
        if (requestCode == 7) {
            String shortTitle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName = shortTitle;
            styleView.setText(shortTitle);
            // When this flag is set, the same result also carries a sub-style and the label shows
            // both names joined. Otherwise the sub-style is cleared, and if a style was chosen,
            // the picker opens again with code 8 and the cleared sub-style code.
            boolean isMcStyle = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
            if (isMcStyle) {
                String subTitle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = subTitle;
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else {
                subStyleCode = StringFogRuntime.b(new byte[]{});
                subStyleName = "";
                if (!TextUtils.isEmpty(styleCode)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), subStyleCode)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        }
        else if (requestCode == 8) {
            // Code 8 is the follow-up opened above. An empty sub-title also clears the style, so
            // both the label and the next query drop the style filter.
            String subTitle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            subStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            subStyleName = subTitle;
            if (TextUtils.isEmpty(subTitle)) {
                styleCode = StringFogRuntime.b(new byte[]{});
                styleName = "";
            }
            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
        }
        else if (requestCode == 15) {
            // Codes 15 and 14 both rerun the query from its first page.
            resetQuery();
        }
        else if (requestCode == 14) {
            resetQuery();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that implement ItemClickBackgroundEffect get the clicked position and a full
        // redraw before the menu opens.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        Object obj = adapter.getData().get(position);
        // Rows that are not Archives open no menu.
        if (obj instanceof Archives) {
            Archives archive = (Archives) obj;
            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
            // The archive is captured from this click, and its id is converted to a string for the
            // route.
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), archive.id + "")
                            .navigation(getActivity());
                }
            };
            // The first entry runs the routing listener; the second has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), itemClickListener);
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with a null root, so the layout is not attached here.
        return inflater.inflate(R.layout.frg_archives, null);
    }

    /**
     * Order matters here. The adapter must exist before initPageRequest passes it on, and
     * pageRequest must exist before resetQuery calls setup on it.
     */
    @Override
    public void bindData(View view) {
        setClickListeners(view, new int[]{R.id.tvStyle, R.id.btn_query});
        adapter = new ArchiveDanAdapter(null);
        initPageRequest();
        queryLayout.setVisibility(View.VISIBLE);
        resetQuery();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores requestMap, jumpWithNew and handler, refreshing with the current filters. It does
     * nothing until bindData has built the request.
     */
    @Override
    public void refreshWithNewRequest(Map requestMap, boolean jumpWithNew, Handler handler) {
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    @Override
    public void onViewClick(View view) {
        final int id = view.getId();
        // Opens the style picker with code 7 and passes the current styleCode. The query button
        // restarts from the first page.
        if (id == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.btn_query) {
            resetQuery();
        }
    }
}
