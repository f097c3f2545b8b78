/*
 * Shows a paged list of back-wash items, filtered by client, main and sub style, wash factory and
 * search text. Each filter is chosen in another routed screen, and onActivityResult stores the
 * result by request code: 6 for client, 7 and 8 for style, 9 for wash factory and 20 for factory.
 * loadPage reads the filter fields only when a page loads, so new picks take effect after the
 * query button or another refresh. Tapping a row opens a bottom menu of row actions. Screens
 * opened with request code 10, and a confirmed finish request, reload the list afterwards.
 * bindData must create the adapter and pageRequest before refreshList can do anything.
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
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/salarywashbackmanage/backing/")
public class SalaryBackingFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * View references bound in initViews; they stay null until that runs, and every later method
     * reads them.
     */
    public LinearLayout layoutFull;
    public LinearLayout llQuery;
    public TextView tvClient;
    public LinearLayout llSearch;
    public TextView tvStyle;
    public EditText et;
    public Button btnQuery;
    public FrameLayout llHeader;
    public CoordinatorLayout content_main;
    public RecyclerView rcv;

    public SalaryBackingFagment() {
    }
    /**
     * Filled by the generated injector from the fragment arguments; bindData passes it to the
     * adapter, and the header's second column also depends on it.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Main style picked under request 7; styleName is sent as a filter, while styleId is only
     * handed back to the picker as its current value.
     */
    public String styleId;
    public String styleName;
    /**
     * Sub style, set under request 7 or 8; an empty sub-style result under 8 also clears the main
     * style.
     */
    public String styleExtraName;
    public String styleExtraId;
    /**
     * Client filter from request 6; both fields become null when the picker returns no name, and
     * loadPage then sends that null clientName.
     */
    public String clientId;
    public String clientName;
    /**
     * Created in bindData as a SalaryBackWashManageAdapter, and several places cast it to that
     * type, so another adapter type would fail at those casts.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created in setupPageList and null before bindData; it drives paging, header and load-more
     * state for rcv.
     */
    public PageLizeRequest pageRequest;
    public TextView tvFactory;

    /**
     * Handed to the factory picker as an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * Start empty, so loadPage sends "" for factoryId until request 20 returns; tvFactory is
     * hidden in bindData.
     */
    public String factoryName = "";
    public String factoryId="";
    /**
     * Wash-factory filter from request 9; cleared to null when no name comes back, and
     * washFactoryId is sent in every page request.
     */
    public TextView tvWashFactory;
    public String washFactoryName="";
    public String washFactoryId="";

    /**
     * Binds every view field by id; onViewClick, onActivityResult and setupPageList all rely on
     * these being set.
     */
    @Override
    public void initViews(View view) {
        layoutFull = (LinearLayout) view.findViewById(R.id.layout_full);
        llQuery = (LinearLayout) view.findViewById(R.id.llQuery);
        tvClient = (TextView) view.findViewById(R.id.tvClient);
        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
        tvStyle = (TextView) view.findViewById(R.id.tvStyle);
        et = (EditText) view.findViewById(R.id.et);
        btnQuery = (Button) view.findViewById(R.id.btn_query);
        llHeader = (FrameLayout) view.findViewById(R.id.llHeader);
        content_main = (CoordinatorLayout) view.findViewById(R.id.content_main);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        tvFactory=view.findViewById(R.id.tvFactory);
        tvWashFactory=view.findViewById(R.id.tvWashFactory);
    }
    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves every filter as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Main style step: the name and id are stored and shown at once, before any sub-style
            // handling.
            if (requestCode == 7) {
                // main style picked
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = id;
                this.styleName = name;
                tvStyle.setText(name);
                // If the picker already returned a sub style it is used directly; otherwise the
                // sub fields are cleared and a second picker may follow.
                boolean needExtraStyleChoose = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (needExtraStyleChoose) {
                    String styleExtraName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.styleExtraId = styleExtraId;
                    this.styleExtraName = styleExtraName;
                    // The label shows both names joined with DataUtil's default separator.
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, styleExtraName));
                } else {
                    this.styleExtraId = "";
                    this.styleExtraName = "";
                    // The sub-style picker opens only when a main style id came back; its result
                    // arrives under request 8.
                    if (!TextUtils.isEmpty(styleId)) {
                        // go on to pick the sub style
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), this.styleExtraId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // sub style picked; an empty one clears the main style too
                String styleExtraName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleExtraId = styleExtraId;
                this.styleExtraName = styleExtraName;
                // An empty sub style clears the main style as well, so both style filters are
                // reset together.
                if (TextUtils.isEmpty(styleExtraName)) {
                    this.styleId = "";
                    this.styleName = "";
                }
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, styleExtraName));
            } else if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // Non-empty name: label, id and name are all stored. Empty name: the label is
                // blanked and both fields become null.
                if (!TextUtils.isEmpty(clientName)) {
                    this.tvClient.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    this.tvClient.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if(requestCode == 20){
                // Unlike requests 6 and 9, this stores whatever comes back, including empty
                // values, without a check.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                this.factoryId=factoryId;
                this.tvFactory.setText(factoryName);
            }
            else if (requestCode == 10) {
                // Request 10 comes from the second and fourth row-menu actions; the list reloads
                // on their return.
                pageRequest.refresh();
            }
            else if (requestCode == 9) {
                // Same clear-or-store rule as the client branch, but for the wash-factory filter.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(factoryName)) {
                    this.tvWashFactory.setText(factoryName);
                    this.washFactoryId = factoryId;
                    this.washFactoryName=factoryName;
                } else {
                    this.tvWashFactory.setText("");
                    this.washFactoryId = null;
                    this.washFactoryName=null;
                }
            }
        }
    }

    /**
     * Rows are highlighted only if the adapter supports it, and the whole list is redrawn to show
     * that. The action menu is built only for BackWashItem rows, so other rows get the highlight
     * alone.
     */
    @Override
    public void onItemClick(BaseQuickAdapter a, View view, int position) {
        if (a instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) a).setClickPosition(position);
            a.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = a.getData().get(position);
        if (item instanceof BackWashItem) {
            BackWashItem data = (BackWashItem) item;
            // First action opens a screen with the task number and no request code, so returning
            // from it does not refresh the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), data.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Sends the task number and the item id as a string with request code 10,
                        // so onActivityResult reloads the list on return.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), data.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(data.id))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 10);
                }
            })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Third action asks for confirmation before the finish request is sent.
                    showFinishConfirm(data);
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Same extras and request code 10 as the second action, so this path also
                        // refreshes on return.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), data.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(data.id))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 10);
                }
            })              .addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog bottomMenuDialog = builder.build();
            // Menu text is black, and the dialog is shown on the parent fragment manager.
            bottomMenuDialog.setTextColor(CC.black);
            bottomMenuDialog.show(getParentFragmentManager());
        }
    }
    /**
     * Builds a two-action dialog whose message includes the item's infoInFinishAction text. The
     * first action only dismisses. The second action dismisses, then posts the item id; on success
     * the list reloads from the first page.
     */
    public void showFinishConfirm(BackWashItem i) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) +
                i.infoInFinishAction() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // The request is tied to this fragment's lifecycle through setLifecycleOwner.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(SalaryBackingFagment.this)
                        .putBody(StringFogRuntime.b(new byte[]{}),i.id)
                        .putBody(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                 // The server message is shown whether or not the call succeeded;
                                 // only success triggers refreshList.
                                 showMessage(result.msg);
                                 if(result.success()){
                                     refreshList();
                                 }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message, so showMessage
                                // never gets a null dereference here.
                                showMessage(e!=null?e.getMessage():StringFogRuntime.b(new byte[]{}));
                            }
                        })
                       .requestWithDialog();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout is not attached to the container here.
        return inflater.inflate(R.layout.frg_pack_packing_withfactory, null);
    }

    /**
     * Order matters: the adapter must exist before setupPageList hands it to PageLizeRequest, and
     * refreshList needs both. defaultIndex is already injected at this point and is copied into
     * the adapter.
     */
    @Override
    public void bindData(View mContentView) {
        adapter = new SalaryBackWashManageAdapter(null);
        ((SalaryBackWashManageAdapter)adapter).setDefaultIndex(defaultIndex);
        setupPageList();
        setClickListeners(mContentView, new int[]{R.id.tvFactory, R.id.tvWashFactory,R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory filter is hidden, so factoryId stays "" unless request 20 is triggered some
        // other way.
        tvFactory.setVisibility(View.GONE);
        refreshList();
    }
    /**
     * Wires the header view, page loader, adapter and RecyclerView into one PageLizeRequest, then
     * registers this fragment as the row click listener.
     */
    public void setupPageList() {
        pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageRequest) {
            }
            @Override
            public void loadPage(boolean background, final PageLizeRequest pageLizeRequest) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), getClientName(SalaryBackingFagment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), getStyleName(SalaryBackingFagment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), getStyleExtraName(SalaryBackingFagment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), getSearchEdit(SalaryBackingFagment.this).getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(SalaryBackingFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>> result) {
                                // On an unsuccessful result nothing is added and load-more state
                                // is left as is, but the loading flag is still cleared below.
                                if (result.success()) {
                                    ArrayList<BackWashItem> dataList = result.val.dt;
                                    // first page: set the header and the total
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        ((SalaryBackWashManageAdapter)adapter).setHeaderText(result.val.page.t+StringFogRuntime.b(new byte[]{})+result.val.page.q);
                                        pageLizeRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return BackWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right header column depends on defaultIndex,
                                                // matching what the adapter was given in bindData.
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

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        // Receives page.total() from the first response;
                                        // isPageFull then decides the load-more branch below.
                                        pageLizeRequest.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(dataList)) {
                                        // Each item is added to pageLizeRequest one by one, then
                                        // the whole list is passed to addData, and the page index
                                        // advances with nextPage.
                                        for (int i = 0; i < dataList.size(); i++) {
                                            BackWashItem pack = dataList.get(i);
                                            pageLizeRequest.addItem(pack);
                                        }
                                        pageLizeRequest.addData(dataList);
                                        pageLizeRequest.nextPage();
                                        // When full, load-more ends. Otherwise it completes;
                                        // setEnableLoadMore then receives true, because isPageFull
                                        // was false in this branch.
                                        if (pageLizeRequest.isPageFull()) {
                                            getAdapter(SalaryBackingFagment.this).loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            getAdapter(SalaryBackingFagment.this).loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so no further page is
                                        // requested.
                                        getAdapter(SalaryBackingFagment.this).loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after every result, success or
                                // failure, and again in onError.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, rcv);
        // Initial setup passes false; refreshList later repeats setup with true before each
        // reload.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }
    /**
     * Returns early before bindData, when the adapter is still null. Otherwise the header text is
     * cleared once the refresh runs, and the first page of the new load sets it again.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryBackWashManageAdapter)adapter).setHeaderText("");
            }
        });
    }
    /**
     * The map, freshness flag and handler are ignored; any call just reloads the current
     * pageRequest, and before setup it does nothing.
     */
    @Override
    public void refreshWithNewRequest(Map requestsMap, boolean dataAlreadyFresh, Handler mHandler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }
    /**
     * Each filter view opens a picker whose request code matches an onActivityResult branch: 20
     * factory, 9 wash factory, 6 client, 7 style. The query button reloads with the current
     * filters.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvWashFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),washFactoryId)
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
                        .navigation(getActivity(), 9);
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), this.tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                refreshList();
                break;
        }
    }
    /**
     * This page reports no extra value to SubpageInteractive: false here and null from
     * getExtraValue.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Static accessors read the given instance's fields at call time; loadPage uses them, so each
     * page request sees the latest filters.
     */
    public static String getClientName(SalaryBackingFagment that) {
         return  that.clientName;
    }

    public static String getStyleName(SalaryBackingFagment that) {
        return that.styleName;
    }
    public static String getStyleExtraName(SalaryBackingFagment that){
        return that.styleExtraName;
    }
    public static EditText getSearchEdit(SalaryBackingFagment that) {
        return that.et;
    }
    public static BaseQuickAdapter getAdapter(SalaryBackingFagment that){
            return that.adapter;
    }

    /**
     * The map is ignored; this simply reloads from the first page through refreshList.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
       refreshList();
    }
}
