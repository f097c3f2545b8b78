/*
 * Shows a paged list of ProductDanNew records, filtered by the injected position (sent one-based),
 * the chosen factory id and the search text. Tapping a row opens a bottom menu whose items either
 * navigate to other screens or confirm an action, post it, and then redraw or reload the list. The
 * views must be bound in initViews before bindData runs. bindData builds the adapter, then
 * initPageRequest wires it to pageRequest, and then the first load starts. onActivityResult closes
 * the loop: a factory pick updates factoryId for later loads, and edits made from the menu trigger
 * a reload. pageRequest, adapter and the factory fields are shared by all of these paths.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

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
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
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
import java.util.Map;

@Route(path = "/home/sub/createfloworder/newadd/")
public class CreateFlowOrderNewAdd extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, SubpageInteractive {

    /**
     * Built in initPageRequest and null until bindData runs; refreshWithNewRequest checks for that
     * before refreshing.
     */
    public PageLizeRequest pageRequest;

    /**
     * Shown only when ConfigMaster.isSwitchOff() is true; clicking it opens the factory picker
     * handled in onViewClick.
     */
    public TextView factoryText;

    /**
     * Created in bindData as a CreateFlowDanAdapter; several places cast it back to that type to
     * call setHeaderText, so another adapter type would break those casts.
     */
    public BaseQuickAdapter adapter;

    /**
     * Its trimmed text is sent with every page load; loadTab and pendingValue both write into it
     * before a reload.
     */
    public EditText searchInput;

    /**
     * Injected row or tab index, zero-based here and converted by toDisplayIndex before it is
     * sent.
     */
    @Autowired
    public int position;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Converts a zero-based index to a one-based string, e.g. 0 gives "1" and 2 gives "3".
     */
    private String toDisplayIndex(int index) {
        return String.valueOf(index + 1);
    }

    /**
     * The two ids registered here, tvFactory and btn_query, are the ones onViewClick switches on.
     */
    @Override
    public void initViews(View view) {
        bindContentViews(view);
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.btn_query});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService;
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            // Code 20 is the factory picker started from onViewClick. It stores the id and name
            // and updates the label, but does not reload, so the new factoryId applies from the
            // next page load.
            if (requestCode == 20) {
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                factoryText.setText(factoryName);
            } else if (requestCode == 9) {
                pageRequest.refresh();
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 12) {
                pageRequest.refresh();
            } else if (requestCode == 11) {
                // A result without data is ignored; an empty code shows an error instead of
                // querying.
                if (data != null) {
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        queryByScanCode(code);
                    }
                }
            }
        }
    }

    /**
     * Builds a three-entry map, the scanned code plus two fixed values, and hands its entries to
     * loadScanResult.
     */
    public void queryByScanCode(String code) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * Adds a menu item labelled name that toggles the record's first flag after confirmation. mark
     * picks which of the two flag values is posted. On success only the local copy changes
     * (firstFlag becomes 1 or 0) and the adapter redraws, with no reload.
     */
    public void addFlagMenuItem(ProductDanNew v, BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder, boolean mark, String name) {
        bottomMenuBuilder.addItem(name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The message joins the record's taskNo with the item label.
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(v.taskNo + name + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The first action only closes the dialog; the request is sent
                                // only from the second action.
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CreateFlowOrderNewAdd.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), v.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), mark ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {

                                            @Override
                                            public void onResult(BsResult val) {
                                                showMessage(val.msg);
                                                // Updating v in place means the next menu opened for
                                                // this row offers the opposite flag action, because
                                                // onItemClick derives mark from firstFlag().
                                                if (val.success()) {
                                                    v.firstFlag = mark ? 1 : 0;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                // The error may be null, so a fixed text replaces a
                                                // missing message.
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Needs adapter, headerLayout and recyclerView already set, because all three are handed to
     * PageLizeRequest. bindData creates the adapter just before calling this, and initViews binds
     * the views. This fragment is also registered as the row click listener here.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<ProductDanNew>(headerLayout, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean refresh, PageLizeRequest request) {

                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), toDisplayIndex(position))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CreateFlowOrderNewAdd.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDanNew>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDanNew>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDanNew>> val) {
                                if (val.success()) {
                                    ArrayList<ProductDanNew> list = val.val.dt;
                                    // Runs only while the request holds no items, that is, for the
                                    // first page after a reset. It sets the header text from
                                    // page.t and page.q with a separator between them, installs a
                                    // header row whose first two columns have fixed labels, and
                                    // passes page.total() to setPageSize.
                                    if (request.getItemCount() == 0) {
                                        CreateFlowDanAdapter createFlowDanAdapter = (CreateFlowDanAdapter) adapter;
                                        createFlowDanAdapter.setHeaderText(val.val.page.t + StringFogRuntime.b(new byte[]{}) + val.val.page.q);
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }
                                        });
                                        request.setPageSize(val.val.page.total());
                                    }
                                    // Each record goes to the request through addItem, then the
                                    // whole list through addData. nextPage then advances the
                                    // index. isPageFull decides whether loading more ends
                                    // (loadMoreEnd) or stays open (loadMoreComplete).
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            ProductDanNew v = list.get(i);
                                            request.addItem(v);
                                        }
                                        request.addData(list);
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
                                        // An empty or null page ends loading more without touching
                                        // the items already shown.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs whether or not val.success() was true, so a pending search
                                // switch is always settled after a response.
                                request.setLoading(false);
                                afterLoad(request);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // This path clears the loading state and the pending flag directly
                                // instead of calling afterLoad, so pendingValue keeps its value
                                // after a failed request.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(refresh);
            }
        }, adapter, recyclerView);
        // setupDefault uses hostContext. The click listener is set after the adapter is attached,
        // and onItemClick reads rows from whichever adapter raised the event.
        pageRequest.setupDefault(hostContext);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean close, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    /**
     * Paired with getExtraValue returning null: this page offers no extra value.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void loadTab(String selectedValue) {
        searchInput.setText(selectedValue);
        setPendingFlag(true);
        queryButton.performClick();
    }

    private void onSingleItem(Object item) {
        
    }

    /**
     * Acts only while a switch is pending. If the load produced exactly one item, that item goes
     * to onSingleItem. For example, one matching record triggers it, while three do not. In every
     * pending case the flag and pendingValue are then cleared, so the check happens once per
     * search.
     */
    public void afterLoad(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                onSingleItem(request.getItems().get(0));
            }
            setPendingFlag(false);
            pendingValue = null;
        }
    }

    /**
     * Asks for confirmation using v.infoInFinishAction() in the message. On confirm it posts the
     * record id with a fixed value, and on success reloads the list. The dialog is built on
     * getActivity() rather than hostContext.
     */
    public final void showFinishDialog(ProductDanNew v) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + v.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CreateFlowOrderNewAdd.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), v.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult val) {
                                        showMessage(val.msg);
                                        if (val.success()) {
                                            pageRequest.refresh();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void bindData(View view) {
        // The factory setup waits for ConfigMaster, but the adapter creation and first refresh
        // below do not. If those callbacks run later, the first load uses whatever factoryId held
        // at that moment.
        ConfigMaster.getInstance().runWhenLoaded(() -> {
            boolean mustChooseFactory = ConfigMaster.getInstance().isSwitchOff();
            factoryText.setVisibility(mustChooseFactory ? View.VISIBLE : View.GONE);
            if (mustChooseFactory) {
                ConfigMaster.getInstance().runAfterLoad(() -> {
                    // Clearing first keeps repeated callbacks from duplicating entries in the list
                    // handed to the picker.
                    factoryList.clear();
                    ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                    // Without an injected factoryName, a single available factory is selected
                    // automatically and the label's click listener is removed, since there is
                    // nothing to choose. With several factories, the choice is left to the user.
                    // An injected name is just displayed.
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
                });
            }
        });
        // Must precede initPageRequest, which hands this adapter to PageLizeRequest and sets its
        // click listener.
        adapter = new CreateFlowDanAdapter(null);
        initPageRequest();
        pageRequest.refresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout parameters are not applied against
        // container.
        return inflater.inflate(R.layout.frg_createfloworder_newadd, null);
    }

    @Override
    public void onViewClick(View v) {
        // tvFactory opens the picker with the current factoryId and factoryList under request code
        // 20, which onActivityResult handles. btn_query reloads and passes refreshThen a runnable
        // that clears the header text.
        switch (v.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.btn_query:
                pageRequest.refreshThen(new Runnable() {

                    @Override
                    public void run() {
                        CreateFlowDanAdapter createFlowDanAdapter = (CreateFlowDanAdapter) adapter;
                        createFlowDanAdapter.setHeaderText("");
                    }
                });
                break;
            default:
                break;
        }
    }

    private void bindContentViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        searchLayout = view.findViewById(R.id.llSearch);
        factoryText = view.findViewById(R.id.tvFactory);
        searchInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        // A non-null pendingValue was set before the views existed. It is moved into the search
        // box and flagged pending, so afterLoad inspects the first load.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect itemClickBackgroundEffect = (ItemClickBackgroundEffect) adapter;
            itemClickBackgroundEffect.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // position here is the tapped row, not the injected position field.
        ProductDanNew productDan = (ProductDanNew) adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a screen for this record by id without waiting for a result, so nothing
                // reloads on return.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + productDan.id)
                        .navigation(CreateFlowOrderNewAdd.this.getActivity());
            }
        });
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + productDan.id)
                        .withString(StringFogRuntime.b(new byte[]{}), productDan.cutNo)
                        .navigation(CreateFlowOrderNewAdd.this.getActivity());
            }
        });
        UserInfo userInfo = UserInfo.userInfo();
        if (userInfo.gendanOrManagerDept()) {
            // mark is the opposite of the current flag. For example, firstFlag() false gives mark
            // true, and a confirmed request then sets firstFlag to 1.
            boolean firstFlag = productDan.firstFlag();
            addFlagMenuItem(productDan, bottomMenuBuilder, !firstFlag, !firstFlag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        }
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(CreateFlowOrderNewAdd.this.getActivity(), 12);
            }
        });
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(CreateFlowOrderNewAdd.this.getActivity(), 9);
            }
        });
        if (ConfigMaster.getInstance().isCountZero()) {
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(CreateFlowOrderNewAdd.this.getActivity(), 10);
                }
            });
        }
        addDeleteMenuItem(adapter, productDan, bottomMenuBuilder);
        // mark is fixed to true here, so this item always posts the first of its two status
        // values.
        addStatusMenuItem(productDan, bottomMenuBuilder, true, StringFogRuntime.b(new byte[]{}));
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFinishDialog(productDan);
            }
        });
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = bottomMenuBuilder.build();
        bottomMenuDialog.setTextColor(CC.black);
        // Shown through the parent fragment's manager.
        bottomMenuDialog.show(getParentFragmentManager());
    }

    /**
     * Adds a delete item that confirms using the record's taskNo, posts only the id, and on
     * success reloads the whole list instead of removing the row locally.
     */
    public void addDeleteMenuItem(BaseQuickAdapter adapter, ProductDanNew v, BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder) {
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + v.taskNo + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CreateFlowOrderNewAdd.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), v.id)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {

                                            @Override
                                            public void onResult(BsResult val) {
                                                showMessage(val.msg);
                                                if (val.success()) {
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Same confirm-and-post shape as addFlagMenuItem, but mark selects between different values,
     * and success reloads the list rather than patching v.
     */
    public void addStatusMenuItem(ProductDanNew v, BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder, boolean mark, String name) {
        bottomMenuBuilder.addItem(name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(v.taskNo + name + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CreateFlowOrderNewAdd.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), v.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), mark ? StringFogRuntime.b(new byte[]{72}) : StringFogRuntime.b(new byte[]{75}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {

                                            @Override
                                            public void onResult(BsResult val) {
                                                showMessage(val.msg);
                                                if (val.success()) {
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Passed to PageLizeRequest as the container for the header row.
     */
    public FrameLayout headerLayout;

    public CoordinatorLayout contentLayout;

    public RecyclerView recyclerView;

    public LinearLayout fullLayout;

    public LinearLayout queryLayout;

    public LinearLayout searchLayout;

    /**
     * Also fired programmatically by loadTab.
     */
    public Button queryButton;

    @Autowired
    public String factoryName = "";

    @Autowired
    public String factoryId = "";

    /**
     * Refilled in bindData from ConfigMaster's tag list and passed to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
}
