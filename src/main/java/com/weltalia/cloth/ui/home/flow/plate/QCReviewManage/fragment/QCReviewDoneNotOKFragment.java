/*
 * Shows a paged list of plate items filtered by a start date, an end date and search text, and
 * offers actions for each item. bindData builds the QCPreviewAdapter, sets up both date pickers
 * and wires a PageLizeRequest through loadPage. It then calls reload, which sets up the pager
 * again and clears the adapter's header text. Each page request posts both date texts, the trimmed
 * search text, the page size and the current page index, and the items that come back are appended
 * to the pager. Tapping an item opens a bottom menu whose entries navigate to other routes or
 * confirm a server request, after which the list reloads or refreshes.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.fragment;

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
import com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter.QCPreviewAdapter;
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

/**
 * Registered with ARouter under this path. bindData passes defaultIndex to the adapter, and the
 * header row reads it later, so the injected value must already be set when bindData runs.
 */
@Route(path = "/home/sub/qcreviewmanage/donenotok/")
public class QCReviewDoneNotOKFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, SubpageInteractive, UIRefresh {
    public TextView factoryView;
    public TextView select1View;
    /**
     * Filled by the generated injector from the arguments Bundle. If the argument is missing, the
     * field keeps its existing value, which is 0 for a new instance.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Declared as BaseQuickAdapter, but its only assignment is a QCPreviewAdapter in bindData; the
     * casts in the page callback and in reload depend on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Null until loadPage runs from bindData. refreshWithNewRequest checks it directly, while
     * reload checks adapter instead, which bindData assigns just before loadPage creates this.
     */
    public PageLizeRequest pageRequest;

    @Override
    public void refreshWithNewRequest(Map params, boolean quick, Handler handler) {
        // If this is called before bindData has created the pager, there is nothing to refresh.
        // The params, quick and handler arguments are not read.
        if (pageRequest == null) {
            return;
        }

        pageRequest.refresh();
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // Ignores the params map and does a full reload, which also clears the header text,
        // instead of a plain refresh.
        reload();
    }

    /**
     * Reports no extra value to the SubpageInteractive host; getExtraValue returns null,
     * consistent with hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.frg_plate_done, null);
    }


    /**
     * Only looks up views; listeners, pickers and visibility are set in bindData, so this must run
     * first.
     */
    @Override
    public void initViews(View mainView) {
        fullLayout = mainView.findViewById(R.id.layout_full);
        queryLayout = mainView.findViewById(R.id.llQuery);
        dateLayout = mainView.findViewById(R.id.llDate);
        dateStartView = mainView.findViewById(R.id.tvDateStart);
        dateEndView = mainView.findViewById(R.id.tvDateEnd);
        select1View = mainView.findViewById(R.id.tvSelect1);
        searchLayout = mainView.findViewById(R.id.llSearch);
        select2View = mainView.findViewById(R.id.tvSelect2);
        searchInput = mainView.findViewById(R.id.et);
        queryButton = mainView.findViewById(R.id.btn_query);
        // This header frame is the first argument PageLizeRequest receives in loadPage.
        searchEdit = mainView.findViewById(R.id.llHeader);
        contentLayout = mainView.findViewById(R.id.content_main);
        recyclerView = mainView.findViewById(R.id.rcv);
        factoryView = mainView.findViewById(R.id.tvFactory);
    }


    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartView;
    public TextView dateEndView;
    public LinearLayout searchLayout;
    public TextView select2View;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout searchEdit;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public ArrayList<StringIdTag> tags = new ArrayList<>();
    /**
     * loadPage reads the dates from the TextViews' text, not from these picker references.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    @Override
    public void bindData(View mainView) {
        // Starts with a null data list; items arrive only through pageRequest. The index is set on
        // the adapter before any page loads.
        QCPreviewAdapter previewAdapter = new QCPreviewAdapter(null);
        adapter = previewAdapter;
        previewAdapter.setDefaultIndex(defaultIndex);
        // The start picker is seeded with the current time and the end picker with the start of
        // tomorrow.
        long currTime = DateUtils2.now();
        long yearLater = DateUtils2.getTomorrowStart();
        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(currTime, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker also receives a span of 365 times ONE_DAY_MILLIS. The 365L literal forces
        // long arithmetic, since 365 days in milliseconds (about 3.15e10) exceeds the int range.
        endDatePicker = DateUtils2.bindPickerToView(yearLater, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS);

        // Must come after the adapter exists, because PageLizeRequest takes the adapter and
        // loadPage sets its click listener.
        loadPage();

        // Only btn_query is routed to onViewClick.
        setClickListeners(mainView, new int[]{R.id.btn_query});

        // This screen filters only by the dates and the search text, so the factory and selector
        // views are hidden.
        factoryView.setVisibility(View.GONE);
        select1View.setVisibility(View.GONE);
        select2View.setVisibility(View.GONE);

        // loadPage called setup with false; reload calls setup again with true and then refreshes,
        // which fetches the first page.
        reload();
    }

    public void loadPage() {
        // The PageLizable callback is the only place where a page is fetched. The pager calls
        // loadPage with itself, and the response decides whether more pages follow.
        pageRequest = new PageLizeRequest<>(searchEdit, new PageLizable() {
            @Override
            public void loadPage(boolean newTask, PageLizeRequest pageRequest) {
                // Each request sends the start and end date texts exactly as shown, a fixed value,
                // the trimmed search text, Constans.pageSize and the pager's current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(QCReviewDoneNotOKFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                                // A failed result adds nothing, but loading is still cleared after
                                // this block so the pager is not left in a loading state.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> list = result.val.dt;
                                    // An empty pager means this is the first page of a fresh load.
                                    // Only then are the header text, the header row and the page
                                    // total set, and later pages leave them unchanged. The header
                                    // text joins the page's t and q values around a separator.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((QCPreviewAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Only the first two columns return text. The right column
                                        // depends on defaultIndex, columns 3 and 4 return null,
                                        // and the item type is 0.
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightTextQc(defaultIndex);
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
                                        // Receives page.total() from the first response only, so a
                                        // different total on a later page is not picked up.
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    // A null or empty list ends load-more without advancing the
                                    // page index.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            DevelopSubmitPlateCarItem item = list.get(i);
                                            pageRequest.addItem(item);
                                        }
                                        pageRequest.addData(list);
                                        // Advances the index that the next request sends. It runs
                                        // only when items arrived, so an empty page does not skip
                                        // ahead.
                                        pageRequest.nextPage();
                                        // When the pager reports full, load-more is ended.
                                        // Otherwise the current load is completed, and because
                                        // isPageFull is false on this branch, setEnableLoadMore
                                        // receives true.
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
                                // Runs after both success and failure results, so the loading flag
                                // is always cleared once a response is handled.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable shows a fixed fallback text instead of calling
                                // getMessage on null.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageRequest.setLoading(false);
                            }

                        }).requestWithDialogOption(true);
            }

            // Nothing extra is reset here; reload clears the header text itself.
            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }
        }, adapter, recyclerView);
        // First setup uses false; reload calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);
        // Item taps go to onItemClick, which builds the action menu.
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onViewClick(View v) {
        // Only the query button is handled; searching always restarts from a reload, not a plain
        // refresh.
        switch (v.getId()) {
            case R.id.btn_query:
                reload();
                break;
        }
    }

    public String filterText = "";
    public String filterCode = "";

    public void reload() {
        // Guards against calls that arrive before bindData, such as onRefresh from the host. Both
        // adapter and pageRequest are created in bindData.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // refreshThen receives a Runnable that clears the header text. Once the pager is empty
        // again, the first-page branch of the callback sets a new header.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((QCPreviewAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that implement ItemClickBackgroundEffect receive the tapped position, and a
        // full redraw applies it.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // position indexes the adapter's data list directly. Items of any other type open no menu.
        Object item = adapter.getData().get(position);
        if (item instanceof DevelopSubmitPlateCarItem) {
            DevelopSubmitPlateCarItem develop = (DevelopSubmitPlateCarItem) item;
            // The first entry navigates to a route with a fixed extra and the item's id as a
            // string, without waiting for a result.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(develop.id)).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the first entry, this one starts its route for a result. It passes
                    // the id first and the fixed extra second.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(develop.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity(), 10);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third entry asks for confirmation before any request is sent.
                    showItemActionDialog(develop);
                }
            });
            // The last entry gets a null listener, so it has no action of its own.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    // Request code 10 is the detail page opened from the item menu
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK counts; a cancelled return leaves the list unchanged. refresh keeps the
        // current header text, unlike reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            pageRequest.refresh();
        }
    }


    /**
     * Builds a two-action confirmation dialog. The first action only closes it, and the
     * negative-styled action sends item.id with a fixed value to the server.
     */
    public void showItemActionDialog(final DevelopSubmitPlateCarItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                        // The confirmation dialog closes before the request starts.
                        dialog.dismiss();

                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(QCReviewDoneNotOKFragment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the request
                                        // succeeded. Only a successful result triggers reload, so
                                        // a failed request leaves the list as it was.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            reload();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // As in the page request, a null throwable falls back to a
                                        // fixed text.
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
