/*
 * Lists fabric items page by page from a server request, filtered by factory, client, style,
 * sub-style and a search text, and opens per-item actions from a bottom menu. bindData builds the
 * adapter, wires a PageLizeRequest whose loadPage callback posts the current filter fields, and
 * starts the first load. Picker screens opened from onViewClick return through onActivityResult
 * with request codes 6, 7, 8 and 20, which fill those filter fields. Codes 10 and 12 come back
 * from item screens and refresh the list, and code 11 carries a scanned code. A pending-switch
 * flag lets loadTab or a pendingValue run a search that opens the item directly when exactly one
 * result comes back.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.fragment;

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
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.FabricItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricmanage.adapter.FabricManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/fabricmanage/clothnotavail/")
public class FabricClothNotAvailFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Host view handed to PageLizeRequest in initPageRequest, where the column header is placed.
     */
    public FrameLayout headerContainer;
    public LinearLayout fullLayout;
    public LinearLayout searchTopLayout;
    public TextView clientText;
    public TextView styleText;
    public EditText searchInput;
    public Button queryButton;

    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    /**
     * Filled from the arguments by the ARouter injector and passed to the adapter in bindData.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Factory filter label. A non-empty value from the arguments is shown as it is in bindData,
     * and it stops the single-factory auto-pick there.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Factory filter sent in every page request. It is set by injection, by the single-tag
     * auto-pick in bindData, or by the factory picker result.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Style and sub-style selections from request codes 7 and 8. Only styleName and subName go
     * into the page request; styleCode and subCode are passed back to the pickers.
     */
    public String styleCode;
    public String subCode;
    public String subName;
    public String styleName;
    /**
     * Client selection from request code 6. Id and name are nulled together when the picker
     * returns no name, and loadPage sends a null name as an empty string.
     */
    public String clientId;
    public String clientName;
    public TextView factoryText;
    /**
     * Tag list from ConfigMaster, passed to the factory picker as an object extra. It is cleared
     * and refilled, not appended, each time the config callback runs.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * Paging state and item store for the list. It stays null until initPageRequest runs, which is
     * why refreshWithNewRequest checks it.
     */
    public PageLizeRequest pageRequest;
    public boolean isLoading=false;

    /**
     * Used for the single-result auto-open. The cast relies on the request holding FabricItem
     * objects, which are the only items loadPage adds.
     */
    private void onItemSelected(Object select) {
        FabricItem order = (FabricItem) select;
        navigateToItem(order);
    }

    /**
     * Supplies no extra value to the SubpageInteractive host, matching hasExtraValue returning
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

    /**
     * Fills the search box and sets the pending flag before clicking query. The flag must be set
     * first because the click reloads the list, and onRequestFinished reads the flag when the
     * response arrives.
     */
    @Override
    public void loadTab(String value) {
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after each result reaches onResult, but acts only while a switch is pending. It opens
     * the item when the loaded list has exactly one entry; for example, a search that matches one
     * item navigates straight to it. In both cases the pending value and flag are cleared, so
     * later pages and refreshes do not open items automatically.
     */
    public void onRequestFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {//只有1项,跳
                onItemSelected(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Ignores the config map, working flag and handler, and refreshes the existing request. It
     * does nothing until initPageRequest has run.
     */
    @Override
    public void refreshWithNewRequest(Map confDataDic, boolean isWorking, Handler uiHandler) {
        if (pageRequest != null) {
            pageRequest.refresh();
        }
    }


    /**
     * Builds the PageLizeRequest around headerContainer, adapter and recyclerView, so the adapter
     * and views must already exist; bindData creates the adapter just before calling this. setup
     * is called with false here and with true in reloadData.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerContainer, new PageLizable() {
            @Override
            public void loadPage(boolean isTheFirst, PageLizeRequest request) {
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), subName == null ? "" : subName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FabricClothNotAvailFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricItem>> data) {
                                // On a failed result nothing is added, but loading is still
                                // cleared and onRequestFinished still runs below.
                                if (data.success()) {
                                    ArrayList<FabricItem> list = data.val.dt;
                                    // An empty item store marks the first page of a load. Only
                                    // then are the adapter header text (two page values joined by
                                    // a separator), the column header and the total set.
                                    if (request.getItemCount() == 0) {//首次添加
                                        ((FabricManageAdapter) adapter).setHeaderText(data.val.page.t + StringFogRuntime.decode(new byte[]{}) + data.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return FabricItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FabricItem.headerRightNotAvailText();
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
                                        // The value stored through setPageSize is the server's
                                        // total from page.total(), not the number of rows per
                                        // page.
                                        request.setPageSize(data.val.page.total());
                                    }

                                    // An empty page ends load-more without advancing the page
                                    // index.
                                    if (DataUtil.isListEmpty(list)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // Each item goes into the request's own store, which
                                        // getItemCount and getItems read for the first-page and
                                        // single-result checks. The whole list is also passed to
                                        // addData, and then the page index advances.
                                        for (int i = 0; i < list.size(); i++) {
                                            FabricItem item = list.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(list);
                                        request.nextPage();
                                        // When the request reports it is full, load-more is ended.
                                        // Otherwise this load-more round is completed so a later
                                        // scroll can fetch the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Runs for both success and failure results, before the
                                // pending-switch check.
                                request.setLoading(false);
                                onRequestFinished(request);
                                isLoading=false;
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }

        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early until bindData has created the adapter; pageRequest exists whenever the
     * adapter does. Otherwise it sets the request up again, refreshes it and clears the adapter
     * header text through refreshThen. The next first page sets the header text again in onResult.
     */
    public void reloadData() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FabricManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> paras) {
        reloadData();
    }

    /**
     * Sends the scanned code and two fixed entries to loadScanResult. It is reached from a
     * request-code 11 result.
     */
    public void submitScanCode(String refCode) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.decode(new byte[]{}), refCode)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .getEntries());
    }

    /**
     * Opens the item screen with taskNo and the id as a string, for request code 10. When that
     * screen returns OK, onActivityResult refreshes the list.
     */
    public final void navigateToItem(FabricItem value) {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), value.taskNo)
                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(value.id))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)

                .navigation(getActivity(), 10);
    }

    /**
     * Binds the views by id. If a pendingValue is waiting, it goes into the search box and the
     * pending flag is set, so the first load can open a single match.
     */
    @Override
    public void initViews(View rootView) {

        fullLayout = rootView.findViewById(R.id.layout_full);
        searchTopLayout = rootView.findViewById(R.id.llSearchTop);
        clientText = rootView.findViewById(R.id.tvClient);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchInput = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerContainer = rootView.findViewById(R.id.llHeader);

        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);
        if (pendingValue != null) {//有延迟跳转的值
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);


    }

    /**
     * Handles only RESULT_OK. Each request code matches a picker or screen launched from
     * onViewClick, navigateToItem or the item menu.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            // Stores the chosen style. If the picker also returned a sub-style, the label shows
            // both joined. Otherwise the sub-style is cleared and, when a style code exists, the
            // sub-style picker opens with code 8.
            if (requestCode == 7) {//款式
                String styleName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleName = styleName;
                styleText.setText(styleName);
                boolean isStyle = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                if (isStyle) {
                    String subName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    subCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.subName = subName;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(this.styleName, subName));
                } else {
                    // These assign the fields, because the local subName exists only inside the if
                    // branch.
                    subCode = "";
                    subName = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), subCode)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {//子款
                // An empty sub-style name also clears the style, so the label and the next query
                // drop both. Here styleCode and styleName are the fields, since only subName is a
                // local.
                String subName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                subCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.subName = subName;
                if (TextUtils.isEmpty(subName)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, this.subName));
            } else if (requestCode == 6) {//客户
                // An empty client name clears the label and nulls both id and name, and loadPage
                // then sends the name as an empty string.
                String clientName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    clientText.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    clientText.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 10) {
                // Codes 10 and 12 come back from the item screens opened by navigateToItem and the
                // item menu. Both only refresh the current page request.
                pageRequest.refresh();
                Logger.logInfo(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            } else if (requestCode == 12) {
                //刷新
                pageRequest.refresh();
                Logger.logInfo(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            } else if (requestCode == 20) {//工厂
                // factoryId goes straight into the field that loadPage reads, but the list is not
                // reloaded until the next query or refresh.
                String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.factoryName = factoryName;
                factoryText.setText(factoryName);
            } else if (requestCode == 11) {
                // An empty scanned value shows an error and stops; any other value goes to
                // submitScanCode.
                if (data != null) {
                    String value = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (TextUtils.isEmpty(value)) {
                        showError(StringFogRuntime.decode(new byte[]{}));
                        return;
                    }
                    submitScanCode(value);
                }
            }
        }
    }

    /**
     * Highlights the clicked row when the adapter supports it, redrawing it so the highlight
     * appears. For a FabricItem row it then shows a bottom menu. Two actions open routes with the
     * item id. Two open item screens with taskNo and id for codes 10 and 12, so returning from
     * them refreshes the list. The last entry has a null listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        if (baseQuickAdapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) baseQuickAdapter).setClickPosition(position);
            baseQuickAdapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bookMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = baseQuickAdapter.getData().get(position);
        if (item instanceof FabricItem) {
            FabricItem fabricItem = (FabricItem) item;
            bookMenuBuilder
                    .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), fabricItem.id + "").navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), fabricItem.id + "").navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), fabricItem.taskNo)
                                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(fabricItem.id))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                    .navigation(getActivity(), 10);
                        }
                    })
                    .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), fabricItem.taskNo)
                                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(fabricItem.id))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                    .navigation(getActivity(), 12);
                        }
                    })
                    .addItem(StringFogRuntime.decode(new byte[]{}), null)
                    .build();

            BottomMenuDialog bottomMenuDialog = bookMenuBuilder.build();
            bottomMenuDialog.setTextColor(CC.black);
            bottomMenuDialog.show(getParentFragmentManager());

        }
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.frg_fabric_notavail, null);
    }

    @Override
    public void bindData(View rootView) {
        adapter = new FabricManageAdapter(null);
        ((FabricManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory filter is shown only when isSwitchOff is true. After the config loads, the
        // only tag is auto-selected and the factory click listener removed, unless a factoryName
        // was already set. For example, a single tag means the picker never opens, while several
        // tags leave the choice to the user.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(switchOff ? View.VISIBLE : View.GONE);
                if (switchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryText.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }


            }
        });

        reloadData();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;

            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                reloadData();
                break;

        }
    }

}
