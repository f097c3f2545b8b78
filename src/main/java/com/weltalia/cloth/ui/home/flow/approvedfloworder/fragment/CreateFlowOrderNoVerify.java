/*
 * Shows a paged list of ProductDanNew records, filtered by factory, sewing group, style and
 * sub-style, client, a one-based index and a typed or scanned query. Views are bound first;
 * bindData then builds the adapter and PageLizeRequest and starts a load, and each page request
 * reads the filter fields at the moment it is sent. Pickers opened through ARouter return through
 * onActivityResult, which writes their answers into those shared fields, so a new choice reaches
 * the server only on the next query or refresh. Tapping a row opens a bottom menu whose delete
 * entry asks for confirmation, posts a request and reloads.
 */
package com.weltalia.cloth.ui.home.flow.approvedfloworder.fragment;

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
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.approvedfloworder.adapter.VerifyFlowDanAdapter;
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

/**
 * Acts as the list's item-click listener and as a SubpageInteractive page, so a host can trigger a
 * reload through refreshWithNewRequest.
 */
@Route(path = "/home/sub/createfloworder/noverify/")
public class CreateFlowOrderNoVerify extends BaseScanFragment implements
        BaseQuickAdapter.OnItemClickListener, SubpageInteractive {
    /**
     * Container that PageLizeRequest receives for its header row.
     */
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;

    /**
     * Null until initPageRequest runs; refreshWithNewRequest checks for that before refreshing.
     */
    public PageLizeRequest pageRequest;

    public LinearLayout fullLayout;

    /**
     * Filled from the style pickers (request codes 7 and 8). On each load styleName and
     * styleSubName are sent with null replaced by "".
     */
    public String styleId, styleSubId, styleSubName, styleName;
    /**
     * clientId is handed back to the client picker so it can show the current choice; both fields
     * are set to null when the picker returns an empty name.
     */
    public String clientId, clientName;


    public LinearLayout queryLayout, dateLayout, searchLayout;
    public RecyclerView recyclerView;
    public TextView sewFactoryGroupView;
    public BaseQuickAdapter adapter;
    public EditText queryEdit;
    public Button queryButton;
    public TextView factoryView, styleView, clientView;

    /**
     * Factory filter. It is set from route arguments, from the only configured factory, or from
     * the factory picker (code 20), and factoryId goes out on every page load.
     */
    @Autowired
    public String factoryName = "", factoryId = "";

    /**
     * Sewing-group filter set by request code 19. Only sewGroupId and sewGroupExtra are sent on
     * load and back to the group picker; the name and code are just stored.
     */
    public String sewGroupName = "", sewGroupId = "", sewGroupCode = "", sewGroupExtra = "";

    /**
     * Zero-based index from the route. It is passed to the adapter as is and sent to the server
     * one-based through toDisplayIndex.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Factory choices offered to the factory picker. The list is cleared and refilled from
     * ConfigMaster each time the config callback runs, so entries do not pile up.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Treats a scanned value as a query. The value is placed in the search box and the pending
     * flag is set, then a programmatic click runs the same path as the query button, so
     * onLoadFinished can react to the result.
     */
    @Override
    public void loadTab(String scanValue) {
        queryEdit.setText(scanValue);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Converts the zero-based index into the one-based text the request uses. For example 0
     * becomes "1" and 2 becomes "3".
     */
    private String toDisplayIndex(int indx) {
        int index = indx + 1;
        return String.valueOf(index);
    }

    /**
     * Asks for confirmation before deleting a row. The first action only closes the dialog. The
     * second closes it and posts the row's id and cutId; the server message is shown either way,
     * and only a successful result reloads the list from its first page.
     */
    public void showDeleteDialog(ProductDanNew pdt) {
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(pdt.taskNo + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CreateFlowOrderNoVerify.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), pdt.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), pdt.cutId)
                                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(@Nullable Throwable throwable) {
                                                // A null throwable shows no message at all.
                                                if (throwable != null) {
                                                    showMessage(throwable.getMessage());
                                                }
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
    }


    /**
     * Runs after every completed page response, successful or not. It acts only while a scan or
     * restored query is pending: exactly one returned row is passed to selectSingleItem, and zero
     * or several rows select nothing. Either way pendingValue and the flag are cleared, so later
     * loads are not treated as scan results.
     */
    public void onLoadFinished(PageLizeRequest pageLizeRequest) {
        if (isSwitchPending()) {
            if (pageLizeRequest.getItems().size() == 1) {
                selectSingleItem(pageLizeRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    public final void selectSingleItem(Object obj) {
    }

    /**
     * Needs adapter, headerLayout and recyclerView to be set already. It builds the page loader
     * and routes row taps to onItemClick.
     */
    public void initPageRequest() {

        pageRequest = new PageLizeRequest<ProductDanNew>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean append,
                                 final PageLizeRequest r) {
                // Each call sends the current values of every filter field together with the page
                // size and r.getPageIndex(). append is passed to requestWithDialogOption.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), toDisplayIndex(defaultIndex))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null?"":styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                styleSubName != null ? styleSubName : "")
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),sewGroupId)
                        .putBody(StringFogRuntime.b(new byte[]{}),sewGroupExtra)
                        .putBody(StringFogRuntime.b(new byte[]{}),queryEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), r.getPageIndex())
                        .setLifecycleOwner(CreateFlowOrderNoVerify.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDanNew>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDanNew>>>() {
                            @Override
                            public void onResult(
                                    BsResult<PageLizeData<ProductDanNew>> result) {
                                // On failure no rows are added, but the loading flag is still
                                // cleared and onLoadFinished still runs below.
                                if (result.success()) {
                                    ArrayList<ProductDanNew> styleInfos = result.val.dt;

                                    // An empty request means this response is the first page. The
                                    // header text joins page.t and page.q around a fixed string,
                                    // and the total from page.total() becomes the paging limit
                                    // that isPageFull checks later.
                                    if (r.getItemCount() == 0) {
                                        // 只有加载第一页才对标题和全部总数进行赋值
                                        ((VerifyFlowDanAdapter) adapter)
                                                .setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Header row with two fixed column labels; columns 3 and 4
                                        // are null and the item type is 0.
                                        Tablizable head = new Tablizable() {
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
                                        };
                                        r.setHeader(head);
                                        // 只有第一次加载的时候才去改一次页面总数
                                        r.setPageSize(result.val.page.total());
                                    }

                                    // Non-empty page: each row is registered with addItem, the
                                    // whole batch is passed to addData, and nextPage advances the
                                    // index before the full-page check decides whether load-more
                                    // stays on.
                                    if (!DataUtil.isListEmpty(styleInfos)) {

                                        for (int i = 0; i < styleInfos.size(); i++) {
                                            ProductDanNew productDanNew = styleInfos
                                                    .get(i);
                                            r.addItem(productDanNew);
                                        }

                                        r.addData(styleInfos);
                                        r.nextPage();
                                        // 如果已经加载满
                                        if (r.isPageFull()) {
                                            // 会回弹一个 加载更多没有数据
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // More pages remain, so the spinner is closed and
                                            // loading more stays enabled.
                                            adapter.loadMoreComplete();

                                            adapter.setEnableLoadMore(!r
                                                    .isPageFull());

                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // Cleared for both success and failure so the next scroll or
                                // refresh can start a new load.
                                r.setLoading(false);

                                CreateFlowOrderNoVerify.this.onLoadFinished(r);
                            }

                            @Override
                            public void onError(@Nullable Throwable throwable) {
                                if (throwable != null) {
                                    showMessage(throwable.getMessage());
                                }
                                // The pending flag is cleared here but pendingValue is kept.
                                r.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(append);
            }

            @Override
            public void onReset(PageLizeRequest r) {
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(hostContext);

        adapter.setOnItemClickListener(this);
    }

    /**
     * Every view field is assigned here, so this must run before bindData or any click handler
     * uses them. A pendingValue left from an earlier scan is put back into the query box and
     * marked pending, so the first load can auto-select a single match.
     */
    public final void bindViews2(final View v) {
        fullLayout = v.findViewById(R.id.layout_full);
        sewFactoryGroupView = v.findViewById(R.id.tvSewFactoryGroup);
        queryLayout = v.findViewById(R.id.llQuery);
        dateLayout = v.findViewById(R.id.llDate);
        factoryView = v.findViewById(R.id.tvFactory);  // 工厂
        styleView = v.findViewById(R.id.tvStyle);  // 款号
        searchLayout = v.findViewById(R.id.llSearch);  // 搜索布局
        clientView  = v.findViewById(R.id.tvClient);  // 客户
        queryEdit = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);  //  查询
        headerLayout = v.findViewById(R.id.llHeader);
        contentLayout = v.findViewById(R.id.content_main);
        recyclerView = v.findViewById(R.id.rcv);

        if (pendingValue != null) {
            setPendingFlag(true);
            queryEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Wraps the scanned code and two fixed entries into a map and passes its entries to the base
     * class's loadScanResult.
     */
    public void handleScanCode(String scanCode) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), scanCode)
                .put(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup contentContainer) {
        // The null root means the inflated layout is not attached here, and its root layout params
        // are not resolved against the container.
        return inflater.inflate(R.layout.frg_createfloworder_noverify, null);
    }


    @Override
    public void bindData(View v) {
        // 当配置页面加载完成,且系统配置打开了工厂功能.则展示工厂查询选项
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory option is shown, and the factory list loaded, only when isSwitchOff
                // returns true; otherwise the view is hidden.
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE); // 如果是开启的则显示
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // 初始化 工厂信息
                            CreateFlowOrderNoVerify.this.factoryList.clear();
                            ArrayList<StringIdTag> _tagList = ConfigMaster.getInstance().getTagList();
                            // 优先展示之前选中好的数据
                            if (TextUtils.isEmpty(factoryName)) {
                                // With exactly one factory it is filled in automatically. With
                                // none or several the text is left alone and the choice is made
                                // through the picker.
                                if (_tagList.size() == 1) {
                                    factoryView.setText(_tagList.get(0).name);
                                    factoryName = _tagList.get(0).name;
                                    factoryId = _tagList.get(0).idString;
                                    // 因为只有一个工厂.所以不走oncick方法
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(_tagList);
                        }
                    });
                }
            }
        });
        // Starts with no data; rows arrive through PageLizeRequest.
        adapter = new VerifyFlowDanAdapter(null);
        ((VerifyFlowDanAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        pageRequest.refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Returning null gives this page no title bar of its own.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View contentView) {
        // Views are bound before clicks are wired. The five ids registered here are the ones
        // onViewClick switches on.
        bindViews2(contentView);
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvStyle,
                          R.id.tvClient, R.id.btn_query, R.id.tvSewFactoryGroup});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(
                SerializationService.class);

        // Only RESULT_OK is handled; any other result code leaves all fields untouched. Request
        // codes 20, 19, 7, 6 and 8 match the picker navigations in this class. Every case except
        // 11 reads data without a null check.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Factory picker result. It only stores the choice; the list reloads on the
                    // next query.
                    case 20:
                        String _factoryName = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _factoryId = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        factoryId = _factoryId;
                        factoryName = _factoryName;
                        factoryView.setText(_factoryName);
                        break;
                    // Style picker result. If the picker also returned a sub-style, both are
                    // stored and the method returns. Otherwise the sub-style is cleared and, when
                    // a style was chosen, the sub-style picker opens with code 8.
                    case 7:
                        String _styleName = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _styleId = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleId = _styleId;
                        styleName = _styleName;
                        styleView.setText(_styleName);

                        boolean contains_add_sub_style = data
                                .getBooleanExtra(StringFogRuntime.b(new byte[]{}),
                                        false);

                        if (contains_add_sub_style) {
                            _styleName = data
                                    .getStringExtra(StringFogRuntime.b(new byte[]{}));
                            _styleId = data
                                    .getStringExtra(StringFogRuntime.b(new byte[]{}));
                            styleSubId = _styleId;
                            styleSubName = _styleName;
                            styleView.setText(DataUtil.concatWithDefaultSeparator(
                                    styleName, styleSubName));
                            return;
                        }

                        // Cleared before navigating, so the sub-style picker always receives "" as
                        // the current sub-style.
                        styleSubName = styleSubId = "";
                        if (!TextUtils.isEmpty(styleId)) {
                            // 当款号存在的情况下,才去跳转二级款号的页面
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}),
                                            StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}),
                                            StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), styleSubId)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}),
                                            false)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}),
                                            false)
                                    .navigation(getActivity(),
                                            8);
                        }
                        break;
                    // Sub-style picker result. An empty sub-style also clears the style, so the
                    // view then shows the separator join of two empty strings.
                    case 8:
                        String lookStyleName = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleSubId = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleSubName = lookStyleName;
                        // 二级款号为空时,款号也清空
                        if (TextUtils.isEmpty(styleSubName)) {
                            styleId = "";
                            styleName = "";
                        }
                        styleView.setText(DataUtil.concatWithDefaultSeparator(
                                styleName, styleSubName));
                        break;
                    // Client picker result. An empty name clears the view, the id and the name
                    // together, which removes the client filter.
                    case 6:
                        String _clientName = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _clientId = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (!TextUtils.isEmpty(_clientName)) {
                            clientView.setText(_clientName);
                            clientId = _clientId;
                            clientName = _clientName;
                        } else {
                            clientView.setText("");
                            clientId = clientName = null;
                        }

                        break;
                    // Code 10 only reloads the list from the first page.
                    case 10:
                        pageRequest.refresh();
                        break;
                    // Scanner result. Null data is ignored, an empty value shows an error, and any
                    // other value goes through handleScanCode.
                    case 11:
                        if (data != null) {
                            String scanValue = data
                                    .getStringExtra(StringFogRuntime.b(new byte[]{}));
                            if (TextUtils.isEmpty(scanValue)) {
                                showError(StringFogRuntime.b(new byte[]{}));
                            } else {
                                handleScanCode(scanValue);
                            }
                        }
                        break;
                    // Sewing-group picker result. All four parts are stored, and the full name
                    // returned by the picker is shown.
                    case 19: // 工厂组
                        String _groupName = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _groupId = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _groudCode = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _groudExtra = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String _groupAllName = data
                                .getStringExtra(StringFogRuntime.b(new byte[]{}));
                        sewGroupName = _groupName;
                        sewGroupId = _groupId;
                        sewGroupCode = _groudCode;
                        sewGroupExtra = _groudExtra;
                        sewFactoryGroupView.setText(_groupAllName);
                        break;
                }
                break;
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu for that
     * row. The first two entries navigate with the row id as a string, the third opens the delete
     * confirmation, and the fourth has no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // position indexes the adapter's data list, which holds ProductDanNew items.
        final ProductDanNew pdt = (ProductDanNew) adapter.getData()
                .get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                pdt.id + "")
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), pdt.id + "")
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(pdt);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog menuDialog = builder.build();
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }

    /**
     * The parameters and handler are ignored; this only reloads, and does nothing if the page
     * request is not built yet.
     */
    @Override
    public void refreshWithNewRequest(
            Map requestParams, boolean requestPass2,
            Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        // The query button reloads; the other ids open pickers. Each picker receives the current
        // selection and a request code that onActivityResult switches on.
        switch (v.getId()) {
            case R.id.btn_query:
                // 先重置页面
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        // 重置头部标题内容，开始走加载流程
                        ((VerifyFlowDanAdapter) adapter).setHeaderText("");
                    }
                });
                break;
            case R.id.tvFactory:
                // Factory picker gets the current factoryId and the factoryList built in bindData,
                // and replies with code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                       .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                       .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                       .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                       .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                       .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                       .withInt(StringFogRuntime.b(new byte[]{}), 4)
                       .navigation(getActivity(), 20);
                break;
            case R.id.tvSewFactoryGroup://  工厂组
                // Group picker gets the current sewGroupId and sewGroupExtra, and replies with
                // code 19.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewGroupId)
                        .withString(StringFogRuntime.b(new byte[]{}), sewGroupExtra)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 19);
                break;
            case R.id.tvStyle:// 款号
                // Style picker gets the current styleId, and replies with code 7; a reply that
                // lacks a sub-style can then chain to code 8.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:// 客户
                // Client picker gets the current clientId, with null sent as "", plus the client
                // view's hint text, and replies with code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
        }

    }
}
