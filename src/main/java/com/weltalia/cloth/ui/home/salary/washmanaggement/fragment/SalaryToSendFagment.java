/*
 * Shows a paged list of wash items, filtered by client, style and sub-style, factory and search
 * text. bindData builds the adapter, wires it into pageRequest, registers click listeners and
 * loads the first page. loadPage reads the filter fields on every call. The pickers opened from
 * onViewClick return their choice through onActivityResult, which only updates those fields and
 * the labels, so a new filter takes effect on the next reloadPage, for example from the query
 * button. Tapping a row opens a bottom menu whose entries navigate to other screens or delete the
 * item after a confirmation dialog.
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
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/washmanagement/tosend/")
public class SalaryToSendFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout llQuery;
    public LinearLayout llSearch;
    public LinearLayout layoutFull;
    /**
     * Starts empty rather than null, so loadPage sends an empty factory filter until the factory
     * picker returns one.
     */
    public String factoryId = "";
    public String factoryName = "";
    /**
     * Stays null until the client picker returns a non-empty name, and is reset to null when it
     * returns an empty one.
     */
    public String clientId;
    public String clientName;
    public String styleId;
    public String styleName;
    public String subStyleName;
    public String subStyleId;

    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentMain;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;
    public TextView factoryView;
    /**
     * Passed as an object extra to the factory picker; nothing in this class adds to it.
     */
    public ArrayList<StringIdTag> selectedItems = new ArrayList<>();

    /**
     * Filled from the fragment arguments by the injector; bindData hands it to the adapter, and
     * the list header's second column text depends on it.
     */
    @Autowired
    public int defaultIndex;
    public TextView clientView;
    public TextView styleView;

    /**
     * Asks for confirmation before deleting. The first action only closes the dialog. The second
     * closes it, posts the item's id and reloads the list when the server reports success.
     */
    public void showDeleteConfirm(WashItem item) {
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Sent only after the dialog is dismissed, and tied to this fragment's
                        // lifecycle.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SalaryToSendFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown for both success and
                                        // failure; only success triggers a reload.
                                        showMessage(result.msg);
                                        if (result.success())
                                            reloadPage();


                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A null throwable still produces a fixed fallback
                                        // message, so the user always sees something.
                                        if (e != null) {
                                            showMessage(e.getMessage());
                                        } else {
                                            showMessage(StringFogRuntime.b(new byte[]{}));
                                        }

                                    }
                                }).requestWithDialog();

                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    /**
     * Must run after adapter is assigned, because the adapter is passed into the PageLizeRequest
     * and then given this fragment as its item-click listener. bindData keeps that order.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean loadMore, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SalaryToSendFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<WashItem>> result) {
                                // On a failed result no items are added and the load-more state is
                                // left unchanged; only the loading flag below is cleared.
                                if (result.success()) {
                                    ArrayList<WashItem> items = result.val.dt;

                                    // First page: set the summary text and the table header
                                    if (request.getItemCount() == 0) {
                                        ((SalaryWashManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return WashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // Uses the injected defaultIndex, so the second
                                                // column title follows the same index the adapter
                                                // was given.
                                                return WashItem.headerRightText(defaultIndex);
                                            }

                                            @Override
                                            public String getColumn3() {
                                                // Only two columns are used; the third and fourth
                                                // return null.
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
                                        // Records page.total() on the request once, on the first
                                        // page; isPageFull below is asked after each page is
                                        // added.
                                        request.setPageSize(result.val.page.total());
                                    }

                                    // Each item goes into the request one by one, then the whole
                                    // list goes into the adapter, and the page index moves on only
                                    // when something arrived.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            WashItem item = items.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(items);
                                        request.nextPage();

                                        // When the request reports it is full, further load-more
                                        // is stopped; otherwise the current load-more is completed
                                        // so the next page can be requested.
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
                                // Cleared in the success path and in onError, so a failed or empty
                                // load never leaves the request stuck in the loading state.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e != null) {
                                    showMessage(e.getMessage());
                                } else {
                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                }
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early when bindData has not yet created the adapter, because pageRequest is created
     * together with it. Otherwise it resets the request and, through the runnable, clears the
     * summary text left from the previous listing.
     */
    public void reloadPage() {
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

    @Override
    public void onRefresh(HashMap<String, String> dataMap) {
        reloadPage();

    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void initViews(View v) {
        layoutFull = v.findViewById(R.id.layout_full);
        llQuery = v.findViewById(R.id.llQuery);
        clientView = v.findViewById(R.id.tvClient);
        llSearch = v.findViewById(R.id.llSearch);
        styleView = v.findViewById(R.id.tvStyle);
        searchInput = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);
        headerLayout = v.findViewById(R.id.llHeader);
        contentMain = v.findViewById(R.id.content_main);
        recyclerView = v.findViewById(R.id.rcv);
        factoryView = v.findViewById(R.id.tvFactory);
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean needRefresh, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvStyle: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
            }
            break;

            case R.id.btn_query: {
                // Applies whatever filters the pickers and the search box currently hold.
                reloadPage();
            }
            break;
            case R.id.tvClient: {
                // A null clientId is sent as an empty string, and the label's hint text is passed
                // along too.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
            }
            break;
            case R.id.tvFactory : {
                // The factory picker gets the current factoryId, the selectedItems list and a
                // fixed int 4.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedItems)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        // Inflated without a parent; the fragment base class decides where the view is attached.
        return inflater.inflate(R.layout.frg_wash_tosend, null);
    }

    @Override
    public void bindData(View root) {

        // Starts with no data; rows arrive only through loadPage.
        adapter = new SalaryWashManageAdapter(null);
        ((SalaryWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // Called after the adapter exists and before reloadPage, which needs pageRequest.
        initPageRequest();
        setClickListeners(root, new int[]{R.id.tvFactory,R.id.tvClient, R.id.tvStyle,R.id.btn_query});
        // The factory label is hidden even though its click listener is registered, so factoryId
        // normally stays empty.
        factoryView.setVisibility(View.GONE);
        reloadPage();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        Object data = adapter.getData().get(position);
        if (data instanceof WashItem) {
            WashItem item = (WashItem) data;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens a screen keyed by the item's task number, without waiting for a
                    // result.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started with request code 10, so a successful return refreshes the list in
                    // onActivityResult.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            // Deleting goes through showDeleteConfirm, so nothing is removed without the dialog.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirm(item);
                }
            });
            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Style result. When the flag shows a sub-style was also chosen, both are stored and
            // shown joined. Otherwise the sub-style is cleared and, if a style id came back, the
            // sub-style picker is opened with code 8 and the just-cleared sub-style id.
            if (requestCode == 7) {
                String styleNameStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = styleNameStr;
                styleView.setText(styleNameStr);
                boolean isPlated = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (isPlated) {
                    String subStyleNameStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleName = subStyleNameStr;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleNameStr));
                } else {
                    subStyleName = "";
                    subStyleId = "";
                    // A style without a sub-style chosen: open the sub-style picker
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Sub-style result. An empty sub-style name also clears the style. For example,
                // choosing style A and then leaving the sub-style empty ends with styleName and
                // subStyleName both empty, so the next query sends no style filter.
                String subStyleNameStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = subStyleNameStr;

                if (TextUtils.isEmpty(subStyleName)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 6) {

                // A non-empty client name sets both id and name; an empty one clears both to null
                // and blanks the label.
                String clientNameStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientIdStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(clientNameStr)) {
                    clientView.setText(clientNameStr);
                    clientId = clientIdStr;
                    clientName = clientNameStr;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }

            }else  if (requestCode == 20) {
                // These locals shadow the fields, which is why the assignments below go through
                // this.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                this.factoryId = factoryId;
                factoryView.setText(factoryName);
            }
            else if (requestCode == 10) {
                // Return from the second menu entry; the list is refreshed with the current
                // filters.
                pageRequest.refresh();
            }
        }
    }
}
