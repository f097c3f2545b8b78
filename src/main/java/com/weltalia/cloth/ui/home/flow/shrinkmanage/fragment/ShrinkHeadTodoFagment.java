/*
 * Shows a paged, filterable list of ShrinkWashItem records and a per-item action menu. bindData
 * builds the adapter and calls initPageRequest, whose loadPage callback posts the current filter
 * fields (search text, client, factory, style) with the page index, then appends the returned
 * items and sets the list header. Picker screens report back through onActivityResult, keyed by
 * request code, and write into the same filter fields. Those choices only take effect on the next
 * load, which is started by the query button, loadTab, onRefresh or a returning detail screen.
 * loadTab, initViews and onPageLoaded share a pending flag: a pending search that yields exactly
 * one item opens it directly.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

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
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/shrinkmanage/head/todo/")
public class ShrinkHeadTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Injected from the route arguments. It is handed to the adapter in bindData and picks the
     * second header column's text in loadPage.
     */
    @Autowired
    public int defaultIndex;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;
    public final boolean disabled = false;
    /**
     * An empty value means no factory has been chosen yet. In that case bindData auto-selects the
     * only tag when ConfigMaster returns exactly one.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter on every page request. It is replaced when the factory picker
     * returns under request code 20.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Filled from ConfigMaster's tag list in bindData and passed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * Sent as the style filter. It is set to null when the style picker returns an empty name.
     */
    public String styleId = "";
    public String styleName = "";
    /**
     * Stays null until initPageRequest runs from bindData, which is why refreshWithNewRequest
     * checks it first.
     */
    public PageLizeRequest pageRequest;
    /**
     * Stays null until bindData; reloadPage returns early while it is null.
     */
    public BaseQuickAdapter adapter;
    /**
     * Passed to the client picker to mark the current choice. The request body sends clientName,
     * not this id.
     */
    public String clientId;
    public String clientName;

    /**
     * Fills the search box and sets the pending flag, then clicks the query button. Through the
     * click listener registered in bindData, that reaches reloadPage, and onPageLoaded later
     * resolves the pending flag.
     */
    @Override
    public void loadTab(String str) {
        searchInput.setText(str);
        setPendingFlag(true);
        queryButton.performClick();
    }

    // A pending query that matched exactly one item opens that item directly
    public void onPageLoaded(PageLizeRequest pageRequest) {
        if (isSwitchPending()) {

            if (pageRequest.getItems().size() == 1) {
                openItem(pageRequest.getItems().get(0));
            }
            // Both the value and the flag are cleared for any result count, so a later manual
            // query with a single hit does not auto-open it.
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Assumes every item in the page request is a ShrinkWashItem; any other type would fail the
     * cast.
     */
    private void openItem(Object object) {
        ShrinkWashItem shrinkWashItem = (ShrinkWashItem) object;
        navigateToDetail(shrinkWashItem);
    }

    /**
     * Opens a confirmation dialog whose message includes the item's infoInFinishAction text. The
     * first action only dismisses. The second dismisses, then posts the item id with two fixed
     * fields and reloads the list on success.
     */
    public void showDeleteDialog(final ShrinkWashItem shrinkWashItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + shrinkWashItem.infoInFinishAction() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Tied to this fragment's lifecycle and shown with a progress dialog. The
                        // server message is shown whether the call succeeds or fails.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(ShrinkHeadTodoFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), shrinkWashItem.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadPage();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Falls back to a fixed text when no throwable is
                                        // supplied.
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    /**
     * Needs headerLayout, recyclerView and adapter to be set, so it must run after initViews and
     * after bindData creates the adapter.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest request) {
                // Every page call reads searchInput, clientName, factoryId and styleId at call
                // time, so a picker change is applied on the next load rather than right away. The
                // search text is trimmed, and the page index comes from the request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ShrinkHeadTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> bsResult) {
                                if (bsResult.success()) {
                                    ArrayList<ShrinkWashItem> retreatSliceInfoItems = bsResult.val.dt;

                                    // Only the first page, when the request holds no items, sets
                                    // the header. The summary joins the page's t value,
                                    // sumPlateCarNum and sumWashBackQty with decoded separators,
                                    // and the request's page size is set from the response's page
                                    // total.
                                    if (request.getItemCount() == 0) {
                                        ((ShrinkWashManageAdapter) adapter).setHeaderText(
                                                bsResult.val.page.t
                                                        + StringFogRuntime.decode(new byte[]{})
                                                        + bsResult.val.sumPlateCarNum
                                                        + StringFogRuntime.decode(new byte[]{})
                                                        + bsResult.val.sumWashBackQty
                                        );
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ShrinkWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The second header column changes with the routed
                                                // defaultIndex.
                                                return ShrinkWashItem.headerRightNotAvailText(defaultIndex);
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
                                        request.setPageSize(bsResult.val.page.total());
                                    }

                                    // For a non-empty page, each item is passed to addItem, the
                                    // list is passed to addData, and the page index is advanced. A
                                    // full request ends load-more; otherwise load-more completes
                                    // and stays enabled.
                                    if (!DataUtil.isListEmpty(retreatSliceInfoItems)) {
                                        for (int i = 0; i < retreatSliceInfoItems.size(); i++) {
                                            ShrinkWashItem retreatSliceInfoItem = retreatSliceInfoItems.get(i);
                                            request.addItem(retreatSliceInfoItem);
                                        }
                                        request.addData(retreatSliceInfoItems);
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
                                        // An empty or missing page ends load-more, and the page
                                        // index does not advance.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs even when success() is false, so loading always stops and
                                // any pending search is resolved.
                                request.setLoading(false);
                                onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure, loading stops and the pending flag is cleared, but
                                // pendingValue is left as it was, unlike in onPageLoaded.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        // The first setup passes false; reloadPage sets up again with true before each refresh.
        pageRequest.setup(getContext(), false);
        // Item taps go to onItemClick, which opens the action menu.
        adapter.setOnItemClickListener(this);

    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets up the request again
     * and refreshes it, passing a runnable that blanks the adapter's header text; the next first
     * page fills it again.
     */
    public void reloadPage() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ShrinkWashManageAdapter)adapter).setHeaderText("");
            }
        });

    }


    /**
     * Builds a map with the scanned value and two fixed entries, then hands its entries to the
     * inherited loadScanResult.
     */
    public void submitScan(String scanValue) {
        MapWrapper param = MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), scanValue)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        loadScanResult(param.getEntries());
    }


    /**
     * Starts the detail route with a fixed int of 3 and the item id, under request code 10. When
     * that screen returns RESULT_OK, onActivityResult refreshes the list.
     */
    public final void navigateToDetail(ShrinkWashItem model) {
        ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
				.withInt(StringFogRuntime.decode(new byte[]{}), 3)
                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(model.id))
                .navigation(getActivity(), 10);
    }

    @Override
    public void onRefresh(HashMap<String, String> hashMap) {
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
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean b, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();

    }

    @Override
    public void initViews(View view) {
        fullLayout=view.findViewById(R.id.layout_full);
        queryLayout=view.findViewById(R.id.llQuery);
        clientText=view.findViewById(R.id.tvClient);
        searchLayout=view.findViewById(R.id.llSearch);
        styleText=view.findViewById(R.id.tvStyle);
        searchInput=view.findViewById(R.id.et);
        queryButton=view.findViewById(R.id.btn_query);
        headerLayout=view.findViewById(R.id.llHeader);
        contentLayout=view.findViewById(R.id.content_main);
        recyclerView=view.findViewById(R.id.rcv);
        factoryText=view.findViewById(R.id.tvFactory);
         if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }

        // Sets up the draggable button config on the content layout.
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8) {
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty name clears the selection. For example, a style picker returning no
                // name blanks the label and sets styleId and styleName to null.
                if (!TextUtils.isEmpty(name)) {
                    styleText.setText(name);
                    styleId = id;
                    this.styleName = name;
                    return;
                }
                styleText.setText("");
                styleId = null;
                this.styleName = null;
            } else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    this.clientName = name;
                    return;
                }
                clientText.setText("");
                clientId = null;
                this.clientName = null;
            } else if (requestCode == 20) {
                // Unlike style and client, the factory fields are overwritten even with an empty
                // or null name.
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String cId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.factoryId = cId;
                this.factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 11 && data != null) {
                String scanValue = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(scanValue)) {
                    showError(StringFogRuntime.decode(new byte[]{}));
                } else {
                    submitScan(scanValue);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        final Object item = adapter.getData().get(position);
        if (item instanceof ShrinkWashItem) {
            final ShrinkWashItem washItem = (ShrinkWashItem) item;
            // The first two entries open the same decoded route with different fixed strings and
            // the item id, without waiting for a result.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + washItem.id)
                            .navigation(getActivity());

                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + washItem.id)
                            .navigation(getActivity());
                }
            });
            // Same navigation as navigateToDetail, including request code 10, so returning
            // refreshes the list.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
							.withInt(StringFogRuntime.decode(new byte[]{}), 3)
                            .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(washItem.id)).navigation(getActivity(), 10);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(washItem);
                }
            });
            // The last entry has no click listener.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup contentViewGroup) {
        // Inflated without a parent; the base class is responsible for placing the returned view.
        return  inflater.inflate(R.layout.frg_shrink_todo,null);
    }

    @Override
    public void bindData(View view) {
       adapter = new ShrinkWashManageAdapter(null);
        ((ShrinkWashManageAdapter)adapter).setDefaultIndex(defaultIndex);
        styleText.setHint(StringFogRuntime.decode(new byte[]{}));
        initPageRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory label is shown only when isSwitchOff is true. After the tag list loads, an
        // empty factoryName with exactly one tag auto-selects that tag and removes the label's
        // click listener, so the picker cannot open. With two or more tags the label stays blank,
        // and an injected factoryName is simply shown.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();

                factoryText.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before addAll, so repeated callbacks do not duplicate
                            // entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();

                            if (TextUtils.isEmpty(factoryName)) {
                                if (list.size() == 1) {
                                    factoryText.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });

                }

            }
        });
        reloadPage();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                reloadPage();

                break;
            case R.id.tvClient:
                // Opens the client picker with the current clientId (or an empty string when none)
                // and the label's hint text, under request code 6.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId).withString(StringFogRuntime.decode(new byte[]{}), clientText.getHint().toString().trim()).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Opens the factory picker with the current factoryId, the loaded factoryList and
                // a fixed int of 4, under request code 20.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current styleId, fixed strings and three true
                // flags, under request code 8.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))

                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)

                        .navigation(getActivity(), 8);
                break;
        }
    }
}
