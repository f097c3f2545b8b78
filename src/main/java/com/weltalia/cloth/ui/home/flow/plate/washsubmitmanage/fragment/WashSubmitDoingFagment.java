/*
 * Shows a paged list of wash-submission items and lets the user filter it by search text and
 * client, and act on a single item. bindData builds a WashSubmitAdapter and a PageLizeRequest,
 * then triggers the first refresh. The request's loadPage posts the search text, clientId, page
 * size and page index, and appends each returned page to the adapter. Tapping a row opens a bottom
 * menu with two navigation entries, a delete entry that asks for confirmation before posting a
 * delete request, and a last entry with no listener. The client picker starts with request code 7
 * and the item editor with request code 10, and onActivityResult handles both.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitWashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.adapter.WashSubmitAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/washsubmitmanage/doing/")
public class WashSubmitDoingFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public FrameLayout headerLayout;

    /**
     * Set from the fragment arguments by the generated ARouter injector, before bindData passes it
     * to the adapter; it also picks the text of the second header column.
     */
    @Autowired
    public int defaultIndex;

    public CoordinatorLayout coordinatorLayout;

    /**
     * Created in initPageRequest during bindData and null before that, which refreshWithNewRequest
     * checks for.
     */
    public PageLizeRequest pageRequest;

    public RecyclerView recyclerView;

    /**
     * Holds a WashSubmitAdapter once bindData has run, so the code casts it back to call
     * setDefaultIndex and setHeaderText.
     */
    public BaseQuickAdapter adapter;

    public LinearLayout llSearch;

    public LinearLayout llQuery;

    public TextView tvFactory;

    public TextView tvClient;

    public TextView tvStyle;
    /**
     * 编辑框搜索
     */
    public EditText et;

    public Button btnQuery;

    public LinearLayout layout_full;
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    public String keyword = "";
    public String placeholder = "";
    /**
     * Set together with clientId from the client picker result, and set to null when the picker
     * returns no name.
     */
    public String clientName = "";
    /**
     * Sent as a body field on every page load, so it filters the list; it starts as an empty
     * string and can become null after onActivityResult.
     */
    public String clientId = "";

    /**
     * Inflates the layout without a parent; initViews then looks up its child views.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    @Override
    public void initViews(View view) {
        layout_full = (LinearLayout) view.findViewById(R.id.layout_full);
        llQuery = (LinearLayout) view.findViewById(R.id.llQuery);
        tvClient = (TextView) view.findViewById(R.id.tvClient);
        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
        tvStyle = (TextView) view.findViewById(R.id.tvStyle);
        et = (EditText) view.findViewById(R.id.et);
        btnQuery = (Button) view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        coordinatorLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        tvFactory= (TextView) view.findViewById(R.id.tvFactory);
    }

    /**
     * The order matters: the adapter must exist before initPageRequest hands it to
     * PageLizeRequest, and refreshList returns early while adapter is still null.
     */
    @Override
    public void bindData(View view) {
        adapter = new WashSubmitAdapter(null);
        ((WashSubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        // Clicks on both the query button and the client text are routed to onViewClick.
        setClickListeners(view, new int[]{R.id.btn_query, R.id.tvClient});
        // The layout's factory and style filters are hidden, so only the client filter and the
        // text search apply on this page.
        tvFactory.setVisibility(View.GONE);
        tvClient.setHint(StringFogRuntime.b(new byte[]{}));
        tvStyle.setVisibility(View.GONE);
        refreshList();
    }

    /**
     * Binds paging to the header layout, adapter and RecyclerView; PageLizeRequest calls loadPage
     * for each page it needs.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<DevelopSubmitWashItem>(headerLayout, new PageLizable() {

            @Override
            public void loadPage(boolean doRefresh, PageLizeRequest req) {

                // Each page request sends the trimmed text of et, the selected clientId,
                // Constans.pageSize and req's page index, with fixed values in the other fields.
                // The call is tied to this fragment through setLifecycleOwner and is sent with the
                // dialog option set to true.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientId).putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), req.getPageIndex())
                        .setLifecycleOwner(WashSubmitDoingFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>> value) {
                                // On an unsuccessful result nothing is added, but loading is still
                                // cleared below.
                                if (value.success()) {
                                    ArrayList<DevelopSubmitWashItem> list = value.val.dt;
                                    // Runs only while req holds no items, which is on the first
                                    // page. It builds the adapter header text from
                                    // value.val.page.t and q joined by a fixed string, sets the
                                    // column header, and stores page.total() through setPageSize.
                                    if (req.getItemCount() == 0) {
                                        ((WashSubmitAdapter) adapter).setHeaderText(value.val.page.t + StringFogRuntime.b(new byte[]{})
                                                + value.val.page.q);
                                        // In the header row, columns 1 and 2 come from
                                        // DevelopSubmitPlateCarItem's wash-submit header texts,
                                        // and the second of these depends on defaultIndex. Columns
                                        // 3 and 4 are null and the item type is 0.
                                        req.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftTextWashSubmit();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightTextWashSubmit(defaultIndex);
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
                                        req.setPageSize(value.val.page.total());
                                    }
                                    // A non-empty page is recorded in req and the page index
                                    // advances. Load-more is then ended if req reports the page
                                    // full, or left enabled otherwise. An empty or null list ends
                                    // load-more at once.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            DevelopSubmitWashItem item = list.get(i);
                                            req.addItem(item);
                                        }
                                        req.addData(list);
                                        req.nextPage();
                                        if (req.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!req.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Loading is cleared after every result, whether or not it was a
                                // success.
                                req.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable value) {
                                // Shows the exception message, or a fixed fallback text when the
                                // throwable is null; the error path also clears loading.
                                showMessage(value != null ? value.getMessage() : StringFogRuntime.b(new byte[]{}));
                                req.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest req) {

            }
        }, adapter, recyclerView);
        // The first setup passes false; refreshList calls setup again with true before each
        // refresh.
        pageRequest.setup(getContext(), false);
        // Row taps are handled by onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has created the adapter. It re-runs setup with true, then passes
     * refreshThen a Runnable that clears the header text, which loadPage rebuilds when req is
     * empty.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((WashSubmitAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> values) {
        // Reloads the list with the fragment's current search text and client.
        refreshList();
    }

    /**
     * Highlights the tapped row when the adapter supports ItemClickBackgroundEffect. A menu is
     * built only when the row's data is a DevelopSubmitWashItem; any other row type shows nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder mb = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);
        if (object instanceof DevelopSubmitWashItem) {
            DevelopSubmitWashItem ite = (DevelopSubmitWashItem) object;
            mb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a route with a fixed string extra and the item id as a string, without
                    // waiting for a result.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(ite.id)).navigation(getActivity());
                }
            });
            mb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a route with the item id, an int extra of 1 and a fixed string extra,
                    // started for a result with request code 10 so onActivityResult reloads the
                    // list on return.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(ite.id)).withInt(StringFogRuntime.b(new byte[]{}), 1).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);

                }
            });

            mb.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting always goes through a confirmation dialog first.
                    confirmDelete(ite);
                }
            });
            // The last menu entry has no click listener.
            mb.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog md = mb.build();
            md.setTextColor(CC.black);
            md.show(getParentFragmentManager());
        }
    }

    /**
     * The message embeds item.infoInFinishAction(). The first action only dismisses the dialog;
     * the second, styled as negative, dismisses it and posts the delete request with item.id and a
     * fixed string field.
     */
    private void confirmDelete(DevelopSubmitWashItem item ) {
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
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(WashSubmitDoingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the delete
                                        // succeeded, and only a success reloads the list.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t!=null?t.getMessage():StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Restarts paging so the current text of et is sent with the next load.
                refreshList();
                break;
            // Passes the current clientId along with fixed string and boolean extras;
            // onActivityResult matches request code 7.
            case R.id.tvClient:
                // 选择客户，结果在 onActivityResult 中处理
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true).navigation(getActivity(), 7);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled, so a cancelled pick or edit leaves the filters and
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // 编辑后返回，刷新列表
                pageRequest.refresh();
            } else if (requestCode == 7) {
                // 选择客户后返回
                String clientValueNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientIdNew = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the filter: the text is emptied and both clientId and
                // clientName become null. The list is not reloaded here, so the new clientId is
                // only used on the next load, for example after a query button tap.
                if (!TextUtils.isEmpty(clientValueNew)) {
                    tvClient.setText(clientValueNew);
                    this.clientId = clientIdNew;
                    this.clientName = clientValueNew;
                } else {
                    tvClient.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }

            }
        }

    }

    @Override
    public void refreshWithNewRequest(Map paramsMap, boolean resetFilter, Handler handler) {
        // Returns early when called before initPageRequest has run; otherwise it reloads through
        // pageRequest.refresh() with the fragment's own filters.
        if(pageRequest==null){
            return;
        }
        pageRequest.refresh();
    }

    /**
     * This page gives no extra value to its host: it returns null here, and hasExtraValue returns
     * false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }
}
