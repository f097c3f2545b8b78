/*
 * Shows archive records in a paged list, filtered by a start and end date, a two-step style choice
 * and a search text. bindData creates the adapter, and queryArchives builds a PageLizeRequest
 * around it. reload then starts the first page. Each loadPage reads the current filter views and
 * style fields, so edits take effect on the next load. The first page of a query also fills a
 * summary header, and every non-empty page is appended. Style choices come back through
 * onActivityResult (request codes 7 and 8) into styleCode, styleId, styleName and styleLabel.
 * Tapping a row opens a bottom menu whose first entry routes with the archive's id.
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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter.ArchiveAdapter;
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

@Route(path = "/home/sub/archivesmanagement/archive/")
public class ArchivesFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TextView emptyView;
    public PageLizeRequest pageRequest;
    public LinearLayout queryLayout;
    public TextView styleView;
    public String styleName;
    public String styleCode;
    public String styleId;
    public FrameLayout headerLayout;
    public String styleLabel;
    public TextView startDateView;
    public TextView endDateView;
    public Button queryButton;
    public TimePickerDialog endTimePicker;
    public TimePickerDialog startTimePicker;
    @Autowired
    public int argType;

    /**
     * Must run after the adapter exists and initViews has found recyclerView, because both are
     * handed to the PageLizeRequest constructor. Each call replaces pageRequest with a new one.
     */
    public void queryArchives() {
        (this.pageRequest = new PageLizeRequest<>(null, new PageLizable() {

            // Nothing is cleared here, because reload hides the header and blanks the summary
            // before each refresh.
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean incremental, PageLizeRequest request) {
                // All filters are read when the page is requested, not when the query is built:
                // the trimmed date and search texts, plus styleCode and styleId as they stand. The
                // page size is fixed at Constans.pageSize, and the index comes from the request.
                // The lifecycle owner ties the call to this fragment.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), startDateView.getText().toString().trim()).putBody(StringFogRuntime.decode(new byte[]{}), endDateView.getText().toString().trim()).putBody(StringFogRuntime.decode(new byte[]{}), styleCode).putBody(StringFogRuntime.decode(new byte[]{}), styleId).putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim()).putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex()).setLifecycleOwner(ArchivesFagment.this).setType(new TypeToken<BsResult<PageLizeData<Archives>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<Archives>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<Archives>> result) {
                        // A result that is not a success adds nothing, but it still reaches the
                        // setLoading(false) below.
                        if (result.success()) {
                            ArrayList<Archives> temp = result.val.dt;
                            // A zero item count means this is the first page of a fresh query.
                            // Only then is the header shown, the summary text built from page.t
                            // and page.q, and page.total() stored as the request's page size.
                            if (request.getItemCount() == 0) {
                                headerLayout.setVisibility(View.VISIBLE);
                                emptyView.setText(StringFogRuntime.decode(new byte[]{}) + result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                request.setPageSize(result.val.page.total());
                            }
                            if (!DataUtil.isListEmpty(temp)) {
                                // Each item is counted into the request through addItem, so later
                                // pages no longer see an item count of zero. addData then passes
                                // the whole batch on.
                                for (int i = 0; i < temp.size(); i++) {
                                    Archives item = temp.get(i);
                                    request.addItem(item);
                                }
                                request.addData(temp);
                                // Advancing the page means the next loadPage asks for the
                                // following index.
                                request.nextPage();
                                // When the request reports full, load-more is ended. Otherwise the
                                // current load is completed and load-more stays enabled, since
                                // !isPageFull() is true in that branch.
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or null batch ends load-more without advancing the page
                                // index.
                                adapter.loadMoreEnd();
                            }
                        }
                        // Cleared on every result, success or not, so a later page or refresh is
                        // not blocked.
                        request.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable shows no message but still clears the loading flag.
                        if (throwable != null) {
                            ArchivesFagment.this.showMessage(throwable.getMessage());
                        }
                        request.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView)).setupDefault(hostContext);
    }

    /********************************** override Methods  ******************************************/

    //region override Methods
    @Override
    public void initViews(View view) {
        searchEdit = (EditText) view.findViewById(R.id.et);
        titleBar = (CellTitleBar) view.findViewById(R.id.ctb);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        styleView = (TextView) view.findViewById(R.id.tvStyle);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        endDateView = (TextView) view.findViewById(R.id.tvDateEnd);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        startDateView = (TextView) view.findViewById(R.id.tvDateStart);
        // The header stays hidden until the first page of a query returns.
        headerLayout.setVisibility(View.GONE);
        // Built in code rather than found in the layout. Despite its name, it holds the totals
        // summary line inside headerLayout.
        emptyView = new TextView(hostContext);
        emptyView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        emptyView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        headerLayout.addView(emptyView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The start picker begins at the current time and the end picker at tomorrow's start. The
        // end picker also gets 365 times ONE_DAY_MILLIS as its last argument.
        long now = DateUtils2.now();
        long twoYear = DateUtils2.getTomorrowStart();
        long oneyear = DateUtils2.ONE_DAY_MILLIS * 365L;
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        endTimePicker = DateUtils2.bindPickerToView(twoYear, endDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, oneyear);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // With a null root, the layout_* attributes on the layout's root element are not applied
        // when inflating.
        return inflater.inflate(R.layout.frg_archives, null);
    }

    @Override
    public void bindData(View saveInstanceState) {
        // Taps on the style field and the query button are both routed to onViewClick.
        setClickListeners(saveInstanceState, new int[]{R.id.tvStyle, R.id.btn_query});
        // The order matters: queryArchives needs this adapter, and reload needs the pageRequest
        // that queryArchives creates.
        adapter = new ArchiveAdapter(null);
        queryArchives();
        reload();
    }

    @Override
    public void refreshWithNewRequest(Map newRquest, boolean force, Handler refresh) {
        // pageRequest exists only after bindData has run, so earlier calls do nothing. The new
        // request map, force flag and handler are ignored, and the list refreshes with the current
        // filters.
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // The params are ignored, and the current filter views drive the reload.
        reloadIfReady();
    }

    @Override
    public String getExtraValue() {
        // No extra value is exposed to the host, matching hasExtraValue returning false.
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    //endregion

    /********************************** Listener  **************************************************/

    //region Listener
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row only when the adapter supports click positions.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not Archives get the highlight but no menu.
        Object obj = adapter.getData().get(position);
        if (obj instanceof Archives) {
            final Archives archive = (Archives) obj;
            // The first menu entry routes with the archive id, converted to a string by
            // concatenating it with "".
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), "" + archive.id).navigation(getActivity());
                }
            });
            // The second entry has no click listener.
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog dialog = menuBuilder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Hides the header and blanks the summary so old totals are not shown while the next first
     * page loads. It then sets up the request with hostContext and refreshes it.
     */
    public void reload() {
        headerLayout.setVisibility(View.GONE);
        emptyView.setText("");
        pageRequest.setup(hostContext, true);
        pageRequest.refresh();
    }

    /**
     * An adapter is null only before bindData, when no pageRequest exists yet, so this skips
     * reloads that arrive too early. It uses getContext() rather than hostContext.
     */
    public void reloadIfReady() {
        if (adapter == null)
            return;
        pageRequest.setup(getContext(), true);
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        // The style field opens a picker for request code 7 and passes the current styleCode. The
        // query button reloads with the filters as they stand.
        int id = v.getId();
        if (id == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), styleCode).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.btn_query) {
            reload();
        }
    }

    //endregion

    /********************************** Result Listener  *******************************************/

    // region ResultListener
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored for every request code, leaving the style
        // fields unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Code 7 stores and shows the chosen style code and name. When the boolean extra is true,
        // the result also carries the second-level id and label, and the field shows the name and
        // label joined. Otherwise the id and label are reset, and a second picker is opened with
        // code 8 when a style code was chosen.
        if (requestCode == 7) {
            String style = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            styleName = style;
            styleView.setText(style);
            if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                style = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleLabel = style;
                style = DataUtil.concatWithDefaultSeparator(styleName, style);
                styleView.setText(style);

            } else {
                styleId = StringFogRuntime.decode(new byte[]{});
                styleLabel = "";
                if (!TextUtils.isEmpty(styleCode)) {
                    // Passes the styleId that was just reset, then waits for the result under code
                    // 8.
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        } else if (requestCode == 8) {
            // This local variable shadows the styleLabel field. The field is updated from it on
            // the next lines.
            String styleLabel = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            this.styleLabel = styleLabel;
            // An empty label clears the style code and name as well, so the next query carries no
            // style filter besides whatever id came back.
            if (TextUtils.isEmpty(styleLabel)) {
                styleCode = StringFogRuntime.decode(new byte[]{});
                styleName = "";
            }
            // The shown text is rebuilt from the remaining name and the new label.
            styleLabel = DataUtil.concatWithDefaultSeparator(styleName, this.styleLabel);
            styleView.setText(styleLabel);
        } else if (requestCode == 9 || requestCode == 15 || requestCode == 14) {
            // Request codes 9, 15 and 14 only trigger a reload with the current filters.
            reload();
        }
    }

    //endregion
}
