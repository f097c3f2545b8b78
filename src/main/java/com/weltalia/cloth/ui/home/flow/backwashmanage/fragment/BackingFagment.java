/*
 * Shows a paged list where each BackWashItem row is followed by its FlowWashRecord rows, filtered
 * by client, style, sub-style, search text, factory and wash factory. bindData creates the
 * adapter, builds the PageLizeRequest in initList and starts the first load. loadPage reads the
 * filter fields at request time, so pickers opened from onViewClick only store values in
 * onActivityResult, and the list changes on the next query or refresh. Row taps open bottom menus
 * whose actions navigate or send a confirmed request, and each successful request calls
 * refreshList.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashManageAdapter;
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

/**
 * Item taps, UIRefresh.onRefresh and SubpageInteractive.loadTab all end in either a bottom menu or
 * a list reload.
 */
@Route(path = "/home/sub/backwashmanage/backing/")
public class BackingFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout layoutFull;


    public LinearLayout queryLayout;
    public TextView clientText;
    /**
     * Set only from a client picker result; null means no client, and it is sent to the picker as
     * an empty string.
     */
    public String clientId;

    public String clientName;//客户名称，作为查询条件


    public LinearLayout searchLayout;
    public TextView styleText;//显示款号名称
    public EditText searchEdit; // 输入框

    /**
     * Cleared to empty when the sub-style picker returns no name; a non-empty value after a style
     * pick opens the sub-style picker.
     */
    public String styleId;//款号id

    public String styleName;//款号名称，作为查询条件

    public String subStyleId; // 子款号id



    /**
     * Sent as a list filter; reset to empty when a style comes back without a sub-style, and set
     * from request code 8 results.
     */
    public String subStyleName;


    public Button queryButton;

    public FrameLayout headerLayout;

    public CoordinatorLayout contentLayout;

    public RecyclerView recyclerView;

    public TextView factoryText;

    /**
     * Injected from arguments; if still empty once config loads and exactly one tag exists, that
     * tag's name is taken.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as a list filter and to the factory picker; replaced by request code 20 results or by
     * the single-tag auto-selection.
     */
    @Autowired
    public String factoryId = "";

    /**
     * Rebuilt from ConfigMaster's tag list once config has loaded, and only when isSwitchOff is
     * true; passed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Injected from arguments; passed to the adapter and used for the header's right column text
     * and the summed header value.
     */
    @Autowired
    public int defaultIndex;


    public TextView washFactoryText;    // 洗水厂

    /**
     * Both become null, not empty, when the wash factory picker returns an empty name;
     * washFactoryId goes into every page request.
     */
    public String washFactoryName = "";
    public String washFactoryId = "";
    /**
     * Passed to the first setup in initList; refreshList calls setup again with true before each
     * reload.
     */
    public final boolean autoRefresh = false;


    /**
     * Created in bindData before initList, which hands it to PageLizeRequest and registers this
     * fragment as its item click listener; refreshList does nothing while it is null.
     */
    public BaseQuickAdapter adapter;
    /**
     * Null until initList runs, which refreshWithNewRequest checks before refreshing.
     */
    public PageLizeRequest pageRequest;

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View rootView) {
        // All view fields are bound here; bindData, loadPage and onActivityResult use them, so
        // this has to run first.
        layoutFull = (LinearLayout) rootView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) rootView.findViewById(R.id.llQuery);
        clientText = (TextView) rootView.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.llSearch);
        styleText = (TextView) rootView.findViewById(R.id.tvStyle);
        searchEdit = (EditText) rootView.findViewById(R.id.et);
        queryButton = (Button) rootView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) rootView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) rootView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv);
        factoryText = (TextView) rootView.findViewById(R.id.tvFactory);
        washFactoryText = (TextView) rootView.findViewById(R.id.tvWashFactory);

        // A value already pending goes into the search box with the pending flag set, so the first
        // load can open the detail when it returns one row.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the layout has to contain every id bound in initViews, or the
        // later use of that field fails.
        return inflater.inflate(R.layout.frg_pack_packing_withfactory, null);
    }


    @Override
    public String getExtraValue() {
        // Null here, so the wash-back record navigation in showRecordMenu passes a null string
        // extra.
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void bindData(View contentView) {
        // Must be built before initList, which passes this adapter into the paging request.
        adapter = new BackWashManageAdapter(null);
        ((BackWashManageAdapter) adapter).setDefaultIndex(defaultIndex);

        initList();

        // These five ids are the ones onViewClick handles; a new clickable view needs its id in
        // this array as well.
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvWashFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory selector is visible only when isSwitchOff returns true, and only then is the
        // factory list filled.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(switchOff ? View.VISIBLE : View.GONE);
                if (switchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so a repeated callback does not add the tags twice.
                            factoryList.clear();
                            ArrayList<StringIdTag> strings = ConfigMaster.getInstance().getTagList();
                            // An injected factory name is kept and shown; with no name and two or
                            // more tags, nothing is preselected and the selector stays clickable.
                            if (TextUtils.isEmpty(factoryName)) {
                                // 只有一个工厂时直接选中，且不可再选
                                if (strings.size() == 1) {
                                    factoryText.setText(strings.get(0).name);
                                    factoryName = strings.get(0).name;
                                    factoryId = strings.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            // The list is filled in every case, including when its single tag was
                            // auto-selected.
                            factoryList.addAll(strings);
                        }
                    });
                }

            }
        });
        // Starts the first load without waiting for the config callbacks, so this load can go out
        // before a single factory is auto-selected.
        refreshList();
    }

    @Override
    public void refreshWithNewRequest(Map extra, boolean isFromTableFragment, Handler handler) {
        // Does nothing before initList has created the request; the extra map, source flag and
        // handler are not used.
        if(pageRequest == null)return;
        pageRequest.refresh();
    }

    @Override
    public void loadTab(String value) {
        // Search text and pending flag are set before the click, because the query button runs
        // refreshList and onPageLoaded then checks the flag.
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();

    }

    private void openDetailFromObject(Object obj) {
        // The cast holds when the list was empty before this page, since loadPage adds each
        // BackWashItem ahead of its records.
        navigateToDetail((BackWashItem) obj);
    }

    public void onPageLoaded(PageLizeRequest pageRequest) {
        // Called after every successful or unsuccessful result from loadPage, but acts only while
        // the pending flag is set.
        if (isSwitchPending()) {
            // 只查到一条时直接打开详情
            if (pageRequest.getData().size() == 1) {
                openDetailFromObject(pageRequest.getItems().get(0));
            }
            // Pending state is cleared whether or not a detail was opened, so only the load right
            // after a scan or tab value can auto-open.
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * The first action only dismisses; the negative-styled one sends id, cutId and a fixed third
     * value, shows the server message, and reloads only on success.
     */
    public void showConfirmDialog(BackWashItem item) {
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {

                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) refreshList();
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error falls back to a fixed message instead of calling
                                // getMessage.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Builds the paging request behind the list: loadPage fetches one page with the current
     * filters, flattens it into rows and updates the load-more state.
     */
    public void initList() {
        pageRequest = new PageLizeRequest<BackWashItem>(headerLayout, new PageLizable() {

            @Override
            public void loadPage(boolean initPageSize, final PageLizeRequest request) {
                // 加载列表
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(BackingFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>> responseInfo) {
                                // A non-success result adds nothing, but still falls through to
                                // clear loading and call onPageLoaded.
                                if (responseInfo.success()) {
                                    PageLizeDataWithFinishedProductTotal<BackWashItem> val = responseInfo.val;
                                    ArrayList<BackWashItem> dt = val.dt;
                                    // No rows added yet marks the first page, which alone sets the
                                    // header text, header columns and total count.
                                    if (request.getItemCount() == 0) {
                                    	((BackWashManageAdapter) adapter).setHeaderText(val.sumInWashBack(defaultIndex));
                                    	// 设置header
                                    	request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return BackWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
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
                                        request.setPageSize(val.page.total());//设置总条数
                                    }
                                    // For a page of two items with three and zero records, the
                                    // rows added are item, record, record, record, item.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        // 每条回边后面紧跟它的记录
                                        for (int i = 0; i < dt.size(); i++) {
                                            BackWashItem backWashItem = dt.get(i);
                                            request.addItem(backWashItem);
                                            if (!DataUtil.isListEmpty(backWashItem.list)) {
                                                for (FlowWashRecord record : backWashItem.list) {
                                                    request.addItem(record);
                                                }
                                            }
                                        }
                                        // Only the BackWashItem list goes to addData, so the data
                                        // count differs from the row count whenever records exist.
                                        request.addData(dt);
                                        // Advances the page index that the next loadPage sends.
                                        request.nextPage();
                                        // A full request ends load-more; otherwise this page is
                                        // marked complete and load-more stays enabled, because the
                                        // flag passed is always true in this branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without setting the header
                                        // or advancing the page index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after every result, success or not, so another page can
                                // be requested.
                                request.setLoading(false);
                                onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                // On error onPageLoaded is skipped; only the pending flag is
                                // cleared, and pendingValue keeps its value.
                                request.setLoading(false);
                                setPendingFlag(false);
                            }

                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }
        }, adapter, recyclerView);
        // First setup passes autoRefresh, which is false; bindData then starts loading through
        // refreshList, which sets up again with true.
        pageRequest.setup(getContext(), autoRefresh);
        // Taps go to onItemClick, which picks a menu by whether the row is a BackWashItem or a
        // FlowWashRecord.
        adapter.setOnItemClickListener(this);

    }

    public void refreshList() {
        // Calls made before bindData has created the adapter and request are ignored.
        if (adapter == null)
            return;
        // The runnable clears the adapter's header text; only a first-page load in loadPage sets
        // it again.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((BackWashManageAdapter) adapter).setHeaderText(null);
            }
        });
    }

    /**
     * A wash-back record gets remove and a confirmed navigation with false as its boolean extra; a
     * wash-return record gets cancel and a confirmed navigation with true; any other record gets
     * no menu.
     */
    public void showRecordMenu(final FlowWashRecord record, final Context context) {
        BottomMenuDialog.BottomMenuBuilder menuItems = new BottomMenuDialog.BottomMenuBuilder();
        if (record.isWashBack()) {
            menuItems.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveRecordDialog(record, context);
                }
            });
            menuItems.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                                    // Request code 10 makes onActivityResult refresh the list when
                                    // this route returns RESULT_OK; flowId is sent as text.
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), record.flowId + "")
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                                            .withObject(StringFogRuntime.b(new byte[]{}), record)
                                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                            .navigation((Activity) context, 10);
                                }
                            })
                            .create(R.style.QMUI_Dialog)
                            .show();
                }
            });

            // This entry gets a null listener, so tapping it runs no action of its own.
            menuItems.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = menuItems.build();
            dialog.setTextColor(CC.black);
            // Shown on the parent fragment manager, so the fragment has to be attached to one at
            // this point.
            dialog.show(getParentFragmentManager());

        } else if (record.isWashReturn()) {
            menuItems.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelRecordDialog(record, context);
                }
            });
            menuItems.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                                    // Same route and request code as the wash-back branch, but
                                    // with a fixed string where that branch passes getExtraValue,
                                    // and true for the boolean.
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), record.flowId + "")
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                            .withObject(StringFogRuntime.b(new byte[]{}), record)
                                            .navigation((Activity) context, 10);
                                }
                            })
                            .create(R.style.QMUI_Dialog)
                            .show();
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = menuItems.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Confirms, then sends the record's id, flowId and cutId; the server message is shown either
     * way and the list reloads only on success.
     */
    public void showRemoveRecordDialog(final FlowWashRecord item, final Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.flowId)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                                .setType(new TypeToken<BsResult>() {
                                }.getType()).setCallback(new ObjectCallback<BsResult>() {

                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) refreshList();
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Works like removal but sends only id and flowId.
     */
    public void showCancelRecordDialog(final FlowWashRecord record, final Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) refreshList();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    /**
     * Wraps the scanned value with two fixed entries into a map for the base class's
     * loadScanResult; reached from the request code 11 result.
     */
    public void openWithCode(String value) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), value)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * Returns early with no context, as the dialog builder and skin manager both need one.
     */
    public final void showFinishDialog(final BackWashItem item) {
        final Context context = getContext();
        if (context == null) return;
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(context))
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

                        // Sends id and cutId; the server message is shown either way, and only a
                        // successful result triggers refreshList.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                                .setType(new TypeToken<BsResult>() {
                                }.getType()).setCallback(new ObjectCallback<BsResult>() {

                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) refreshList();
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    @Override
    public void onRefresh(HashMap<String, String> bundle) {
        // The bundle is not used; the reload uses the stored filters.
        refreshList();
    }

    /**
     * Opens the detail route with taskNo, id and cutId as strings; request code 10 brings a list
     * refresh on RESULT_OK.
     */
    public final void navigateToDetail(BackWashItem a) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), a.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(a.id))
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(a.cutId))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    @Override
    public void onViewClick(View v) {
        // Each picker has its own request code, matched in onActivityResult: client 6, factory 20,
        // style 7, wash factory 9; the query button reloads with whatever filters are stored.
        switch (v.getId()) {

            case R.id.btn_query:
                refreshList();
                break;

            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;

            //选择工厂
            case R.id.tvFactory:
                // The current factoryId and the whole factoryList are passed, along with the int
                // 4.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;

            case R.id.tvStyle:
                // The current styleId is passed; its result comes back with request code 7, which
                // can lead on to the sub-style picker.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;


            case R.id.tvWashFactory:
                // The current washFactoryId is passed, which is null after an empty wash factory
                // pick.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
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
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Highlights the tapped row only when the adapter supports it, then redraws all rows.
        if (adapter instanceof ItemClickBackgroundEffect) {
           ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder menuItems = new BottomMenuDialog.BottomMenuBuilder();
        // BackWashItem and FlowWashRecord objects share one data list, so the row type decides
        // which menu appears.
        Object item = adapter.getData().get(position);

        if (item instanceof BackWashItem) {
            final BackWashItem bean = (BackWashItem) item;
            // Of the seven actions, three navigate with request code 10 and so refresh on return,
            // two navigate with no request code, and two open confirmation dialogs.
            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), bean.id + "")
                            .navigation(getActivity());
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), bean.id + "")
                            .withString(StringFogRuntime.b(new byte[]{}), bean.cutNo)
                            .navigation(getActivity());
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bean.id))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bean.cutId))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bean.id))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bean.cutId))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(getActivity(), 10);
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(bean);
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), bean.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bean.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(bean.cutId))
                            .navigation(getActivity(), 10);
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(bean);
                }
            });

            menuItems.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = menuItems.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());

        } else if (item instanceof FlowWashRecord) {
            // Records get the host context, which showRecordMenu casts to Activity when it
            // navigates.
            showRecordMenu((FlowWashRecord) item, hostContext);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
          // Results other than RESULT_OK are ignored for every request code.
          if(resultCode == Activity.RESULT_OK){
			  if (requestCode == 7) {
				  // 选择好款号后回调
				  String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  styleName = name;
				  styleText.setText(name);
				  // True means a sub-style came back with the style, so both are shown joined and
				  // the method returns without opening the sub-style picker.
				  boolean result = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
				  if (result) {
					  String subStyleNameText = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
					  subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
					  subStyleName = subStyleNameText;
					  styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleNameText));
					  return;
				  } else {
					  // Without a sub-style the old one is cleared, and a non-empty styleId opens
					  // the sub-style picker with code 8, passing the just-cleared empty
					  // subStyleId.
					  subStyleId = "";
					  subStyleName = "";
					  if (!TextUtils.isEmpty(styleId)) {// 继续选择子款号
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
				  // 选择子款号后回调
				  String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  subStyleName = name;
				  // An empty sub-style name also empties the style, so both filters are dropped
				  // from the next load.
				  if (TextUtils.isEmpty(name)) {
					  styleId = "";
					  styleName = "";
				  }
				  styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
			  } else if (requestCode == 6) {
				  // 选择客户
				  String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  // An empty name clears the client filter to null rather than an empty string.
				  if (!TextUtils.isEmpty(name)) {
					  clientText.setText(name);
					  clientId = id;
					  clientName = name;
				  } else {
					  clientText.setText("");
					  clientId = null;
					  clientName = null;
				  }
			  } else if (requestCode == 20) {
				  // 选择工厂
				  String factoryText = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  factoryName = factoryText;
				  // The local name shadows the field, hence this.factoryText for the view.
				  this.factoryText.setText(factoryText);
			  } else if (requestCode == 10) {
				  // Returns from routes opened with code 10 reload through the existing request,
				  // without refreshList's setup and header reset.
				  pageRequest.refresh();
			  } else if (requestCode == 9) {
				  // 选择洗水厂
				  String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
				  // Same handling as the client result: an empty name clears both wash factory
				  // fields to null.
				  if (!TextUtils.isEmpty(name)) {
					  washFactoryText.setText(name);
					  washFactoryId = id;
					  washFactoryName = name;
				  } else {
					  washFactoryText.setText("");
					  washFactoryId = null;
					  washFactoryName = null;
				  }
			  } else if (requestCode == 11) {
				  // 扫码结果回调
				  if (data != null) {
					  String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
					  if (TextUtils.isEmpty(value)) {
						  showError(StringFogRuntime.b(new byte[]{}));
					  } else {
						  openWithCode(value);
					  }
				  }
			  }
		  }
    }
}
