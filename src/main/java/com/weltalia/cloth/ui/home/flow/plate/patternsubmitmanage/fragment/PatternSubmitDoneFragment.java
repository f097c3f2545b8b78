/*
 * Shows a paged list of DevelopSubmitPlateCarItem rows fetched from the server, filtered by a
 * start date, an end date and a search text, with a bottom menu of actions for each row. bindData
 * creates the adapter and the date pickers, then initList wraps the adapter, header and
 * RecyclerView in a PageLizeRequest whose loadPage sends the current filter values with the page
 * index. refreshList resets and reloads that request; it runs at startup, on the query button and
 * on a UIRefresh callback. The row menu can navigate to other pages or confirm a delete, and a
 * successful delete or edit result triggers a reload. The adapter and pageRequest fields are
 * shared by every path, and bindData relies on the views that initViews has already bound.
 */
package com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.adapter.PatternSubmitAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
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
import java.util.Map;

@Route(path = "/home/sub/patternsubmitmanage/done/")
public class PatternSubmitDoneFragment extends BSFragment implements
        BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartText;
    public TextView dateEndText;
    public TextView select1Text;
    public String filterOne = "";
    public LinearLayout searchLayout;
    public TextView select2Text;
    public String filterTwo = "";
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    /**
     * Declared as BaseQuickAdapter but always holds a PatternSubmitAdapter, which is cast back
     * wherever the header text or default index is set.
     */
    public BaseQuickAdapter adapter;

    /**
     * Stays null until initList runs, which is why refreshWithNewRequest checks it before
     * refreshing.
     */
    public PageLizeRequest<DevelopSubmitPlateCarItem> pageRequest;
    /**
     * Filled from the fragment arguments by the generated Autowired injector; bindData passes it
     * to the adapter.
     */
    @Autowired
    public int defaultIndex;

    /**
     * The dialog's message wraps item.infoInFinishAction() between two fixed texts. The first
     * action only dismisses the dialog; the second dismisses it and sends the delete request for
     * item.id.
     */
    public void showDeleteDialog(final DevelopSubmitPlateCarItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{})
                        + item.infoInFinishAction()
                        + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The request is bound to this fragment's lifecycle and carries the item
                        // id plus one fixed body field.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(PatternSubmitDoneFragment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server message is shown whether or not the call succeeded,
                                // but only a successful result reloads the list.
                                showMessage(result.msg);
                                if (result.success()) {
                                    refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed text, so showMessage
                                // never receives a null from e.getMessage() here.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Needs adapter, headerLayout and recyclerView to be set first, so it must run after initViews
     * and after the adapter is created in bindData.
     */
    public void initList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // Each page request reads the date texts and the trimmed search text at call time,
                // so edits take effect on the next load. It sends Constans.pageSize with the
                // request's current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex()).setLifecycleOwner(PatternSubmitDoneFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                        // When the result is not a success nothing is added to the list, and only
                        // the loading flag below is cleared.
                        if (result.success()) {
                            ArrayList<DevelopSubmitPlateCarItem> dt = result.val.dt;
                            // An item count of zero means this is the first page of a fresh load.
                            // Only then are the header text, the header columns and the total from
                            // the response set, so later pages leave them unchanged.
                            if (request.getItemCount() == 0) {
                                ((PatternSubmitAdapter) adapter)
                                        .setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                // The header has two columns; columns 3 and 4 return null and the
                                // item type is 0.
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return DevelopSubmitPlateCarItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return DevelopSubmitPlateCarItem.headerRightAvailTextPattern();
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
                                // The total reported by the first response is stored on the
                                // request through setPageSize.
                                request.setPageSize(result.val.page.total());
                            }
                            // A non-empty page is added to the request, which then moves to the
                            // next page index for the following loadPage call. Load-more is ended
                            // when isPageFull reports true, and otherwise completed and left
                            // enabled.
                            if (!DataUtil.isListEmpty(dt)) {
                                for (int i = 0; i < dt.size(); i++) {
                                    DevelopSubmitPlateCarItem item = dt.get(i);
                                    request.addItem(item);
                                }
                                request.addData(dt);
                                request.nextPage();
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // An empty page ends load-more, so the list stops asking for more
                                // rows.
                                adapter.loadMoreEnd();
                            }
                        }
                        // The loading flag is cleared after success and failure alike; onError
                        // clears it too, so a later load can start.
                        request.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);

    }

    /**
     * Returns early when bindData has not yet created the adapter. Otherwise it re-runs setup with
     * true and refreshes, passing a callback that clears the header text so the next first page
     * writes it again.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);

        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PatternSubmitAdapter) adapter).setHeaderText("");
            }
        });

    }

    @Override
    public void onRefresh(HashMap<String, String> data) {
        refreshList();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        dateStartText = (TextView) view.findViewById(R.id.tvDateStart);
        dateEndText = (TextView) view.findViewById(R.id.tvDateEnd);
        select1Text = (TextView) view.findViewById(R.id.tvSelect1);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        select2Text = (TextView) view.findViewById(R.id.tvSelect2);
        searchEdit = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);

        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryText = (TextView) view.findViewById(R.id.tvFactory);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 10 is the request code used when opening the edit page
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            pageRequest.refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object item1 = adapter.getData().get(position);
        // Rows that are not DevelopSubmitPlateCarItem get no menu at all.
        if (item1 instanceof DevelopSubmitPlateCarItem) {
            final DevelopSubmitPlateCarItem item = (DevelopSubmitPlateCarItem) item1;
            // The first entry opens a routed page with one fixed string extra and the item id as a
            // string.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}),
                                    StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .navigation(PatternSubmitDoneFragment.this.getActivity());
                }
            });
            // The second entry opens a routed page with request code 10, the same code that
            // onActivityResult checks before refreshing.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(PatternSubmitDoneFragment.this.getActivity(), 10);
                }
            });
            // The third entry asks for confirmation before deleting.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(item);
                }
            });
            // The last entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // Menu text is set to black before the dialog is shown on the parent fragment manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means layout parameters from a container are not applied to
        // the root view.
        return inflater.inflate(R.layout.frg_plate_done, null);
    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before initList runs, because initList hands it to the
        // PageLizeRequest and sets its click listener.
        adapter = new PatternSubmitAdapter(null);
        ((PatternSubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker opens at the current time and the end picker at the start of tomorrow.
        final long startTime = DateUtils2.now();
        final long endTime = DateUtils2.getTomorrowStart();

        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(startTime, dateStartText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

        // The 365L suffix keeps the one-year range in long arithmetic: if ONE_DAY_MILLIS is
        // 86,400,000, the product is 31,536,000,000, which is larger than the int maximum of
        // 2,147,483,647.
        endPicker = DateUtils2.bindPickerToView(endTime, dateEndText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // initList must come before refreshList, since refreshList calls into pageRequest.
        initList();
        setClickListeners(view,
                new int[]{R.id.btn_query});

        // The factory and select filters are hidden because loadPage sends only the dates and the
        // search text.
        factoryText.setVisibility(View.GONE);
        select1Text.setVisibility(View.GONE);
        select2Text.setVisibility(View.GONE);

        // Triggers the first load once the views, adapter and paging are in place.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }


    @Override
    public void refreshWithNewRequest(Map newRequest, boolean requestSuccess, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        // btn_query is the only view registered in bindData, so it is the only case handled.
        switch (view.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
        }
    }
}
