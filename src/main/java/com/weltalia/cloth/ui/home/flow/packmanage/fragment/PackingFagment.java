/*
 * Shows a paged list of pack items, each followed by its pack records, filtered by client, style,
 * factory, sewing factory, free text and two check options. Picker screens opened from onViewClick
 * return through onActivityResult, and the request code there decides which filter fields change.
 * loadPage reads those fields afresh on every request, so new filters take effect the next time
 * reloadData runs. Tapping a row opens a bottom menu that either navigates onward or confirms a
 * request; a successful request, or a return with code 10 or 13, reloads the list. A scanned or
 * tab-supplied value is typed into the search box with the pending flag set, and
 * onPageLoadFinished opens the entry directly when the load yields exactly one.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackManageAdapter;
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
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/packmanage/packing/")
public class PackingFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Passed to the first setup in initPageRequest so that building the request does not load
     * anything; reloadData calls setup with true and triggers the first load itself.
     */
    public final boolean autoLoad = false;
    /**
     * Built in initPageRequest during bindData and null before that, which is why
     * refreshWithNewRequest checks it. Its loadPage callback is where the list query is sent.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always a PackManageAdapter created in bindData, and the casts in loadPage and reloadData
     * rely on that. reloadData treats null as views not bound yet and does nothing.
     */
    public BaseQuickAdapter adapter;


    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;

    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;

    /**
     * Style filter state: styleRaw and styleLabel come from the style picker (request 7).
     * styleIdValue and styleExtra come from the detail picker (request 8), or straight from
     * request 7 when it already carries a detail. styleLabel and styleIdValue are sent with each
     * page request.
     */
    public String styleRaw;
    public String styleExtra;
    public String styleIdValue;
    /**
     * Set together from the client picker (request 6) and cleared together when it returns no
     * name. clientName goes into the page request, and clientId goes back to the picker as the
     * current selection.
     */
    public String clientId;
    public String clientName;
    public String styleLabel;


    /**
     * Given to the adapter, and used by sumInPack and PackItem.headerRightText when the first page
     * arrives, so it decides the header sum and the right header column.
     */
    @Autowired
    public int defaultIndex;
    /**
     * An empty name means no factory came with the arguments, and bindData then may preselect one.
     * Both values are replaced by the factory picker (request 20), and factoryId is sent with each
     * page request.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Filled from the sewing-factory picker (request 30). Only sewFactoryId goes into the page
     * request, and it stays null until a choice is made; the index defaults to 0.
     */
    public String sewFactoryName;
    public String sewFactoryId;
    public int sewFactoryIndex = 0;

    /**
     * Toggled by hand in onViewClick. loadPage reads isChecked on each request to choose one of
     * two body values per box.
     */
    public UnClickCheckBoxNew onlyBackCheck;
    public UnClickCheckBoxNew restModeCheck;

    /**
     * Refilled from ConfigMaster in bindData and passed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryOptions = new ArrayList<>();
    public TextView sewFactoryText;


    @Override
    public void initViews(View view) {

        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        clientText = (TextView) view.findViewById(R.id.tvClient);
        sewFactoryText = (TextView) view.findViewById(R.id.tvSewFactory);
        onlyBackCheck = (UnClickCheckBoxNew) view.findViewById(R.id.ucbOptionOnlyBack);
        restModeCheck = (UnClickCheckBoxNew) view.findViewById(R.id.ucbOptionRestMode);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        styleText = (TextView) view.findViewById(R.id.tvStyle);
        searchEdit = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryText = (TextView) view.findViewById(R.id.tvFactory);

        // A value that arrived before the views existed is put into the search box with the
        // pending flag set. The next load's result then goes through the auto-open check in
        // onPageLoadFinished.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);

    }

    @Override
    public void bindData(View contentView) {
        // The adapter must exist before initPageRequest runs, because that method hands it to
        // PageLizeRequest and registers this fragment as its item click listener.
        adapter = new PackManageAdapter(null);
        ((PackManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactory, R.id.ucbOptionOnlyBack, R.id.ucbOptionRestMode});
        // Once config is loaded, the factory selector is shown only when isSwitchOff is true, and
        // only in that case are the factory options fetched.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean c = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(c ? View.VISIBLE : View.GONE);
                if (c) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that a repeat run of this callback does not
                            // duplicate the options.
                            factoryOptions.clear();
                            ArrayList<StringIdTag> factories = ConfigMaster.getInstance().getTagList();
                            // The lone option is preselected only when no factory came with the
                            // arguments. With zero or several options, factoryId stays empty until
                            // the picker returns.
                            if (TextUtils.isEmpty(factoryName)) {
                                // a single factory is preselected and can't be changed
                                if (factories.size() == 1) {
                                    factoryText.setText(factories.get(0).name);
                                    factoryName = factories.get(0).name;
                                    factoryId = factories.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryOptions.addAll(factories);

                        }
                    });
                }
            }
        });
        // Starts the first load right after the config callbacks are registered, so the factoryId
        // it sends is whatever the field holds at that moment.
        reloadData();
    }

    @Override
    public CellTitleBar getTitleBar() {
        // This fragment has no title bar of its own, so it returns null.
        return null;
    }

    public void initPageRequest() {
        // Binds paging to headerLayout, the adapter and recyclerView. loadPage receives the
        // PageLizeRequest itself as invoker, which supplies the page index and collects the rows.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest invoker) {

            }

            @Override
            public void loadPage(boolean isRest, PageLizeRequest invoker) {
                // The body is rebuilt on every call from the current fields and views, so filter
                // changes need no other bookkeeping. Each check box maps to one of two fixed
                // values, and paging uses Constans.pageSize with the invoker's current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleLabel).putBody(StringFogRuntime.b(new byte[]{}), styleIdValue)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), !onlyBackCheck.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), !restModeCheck.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), invoker.getPageIndex())
                        .setLifecycleOwner(PackingFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PackItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PackItem>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PackItem>> result) {
                                // A failed result adds no rows, but it still falls through to
                                // clear the loading flag and run onPageLoadFinished.
                                if (result.success()) {
                                    ArrayList<PackItem> items = result.val.dt;
                                    // Only the first page (no rows yet) sets the header sum, the
                                    // two header columns and the total from
                                    // result.val.page.total(); later pages leave them as they are.
                                    if (invoker.getItemCount() == 0) {
                                        ((PackManageAdapter) adapter).setHeaderText(result.val.sumInPack(defaultIndex));
                                        invoker.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PackItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PackItem.headerRightText(defaultIndex);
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
                                        invoker.setPageSize(result.val.page.total());
                                    }

                                    if (!DataUtil.isListEmpty(items)) {
                                        // each pack item is followed by its pack records
                                        for (int i = 0; i < items.size(); i++) {
                                            PackItem item = items.get(i);
                                            invoker.addItem(item);
                                            if (!DataUtil.isListEmpty(item.packList)) {
                                                for (FlowPackRecord pack : item.packList) {
                                                    invoker.addItem(pack);
                                                }
                                            }
                                        }
                                        // addData receives only the page's PackItems, apart from
                                        // the flattened rows; onPageLoadFinished reads its first
                                        // entry as a PackItem. Example: two items, the first with
                                        // three records and the second with none, add five rows
                                        // above but only two data entries here.
                                        invoker.addData(items);
                                        // Advances the invoker's page index so that the next
                                        // loadPage asks for the following page.
                                        invoker.nextPage();
                                        // When the invoker reports the last page reached,
                                        // load-more ends. Otherwise it is marked complete and
                                        // stays enabled, since isPageFull is false in this branch.
                                        if (invoker.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!invoker.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without adding rows.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs for successful and failed results alike, so the loading
                                // flag and the pending scan state are settled after any result.
                                invoker.setLoading(false);
                                onPageLoadFinished(invoker);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // On an error only the pending flag is cleared and
                                // onPageLoadFinished is not called, so no entry is auto-opened. A
                                // null error falls back to a fixed message.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                invoker.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        // autoLoad is false here, so construction loads nothing; reloadData at the end of bindData
        // makes the first request.
        pageRequest.setup(getContext(), autoLoad);
        adapter.setOnItemClickListener(this);
    }

    public void reloadData() {
        // There is nothing to reload before bindData has created the adapter and the page request,
        // for example when onRefresh or loadTab arrive first.
        if (adapter == null) {
            return;
        }
        // setup is called again with loading enabled before refreshThen. The runnable clears the
        // adapter's header text, and the first-page branch of loadPage sets it from the response.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PackManageAdapter) adapter).setHeaderText(null);
            }
        });
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean reload, Handler handler) {
        // map, reload and handler are ignored, so the same filters are requested again. Nothing
        // happens before initPageRequest has run.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        return inflater.inflate(R.layout.frg_pack_packing, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter shadows the field. Adapters that track a click position highlight the
        // tapped row.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Each row is either a PackItem or one of the FlowPackRecords added after it in loadPage,
        // and each type gets its own menu; any other row type shows nothing.
        Object object = adapter.getData().get(position);
        if (object instanceof PackItem) {
            PackItem item = (PackItem) object;
            builder

                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opened without a request code, so returning from this screen does
                            // not refresh the list, unlike the entries that use codes 10 and 13.
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
                        }
                    })

                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                                    .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity());
                        }
                    })


                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 10 makes onActivityResult refresh the list on return.
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + item.cutId)
                                    .navigation(getActivity(), 10);
                        }
                    });

            // This entry is added only when ConfigMaster reports isApproved. Its return with code
            // 13 also refreshes the list.
            if (ConfigMaster.getInstance().isApproved()) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo).withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 13);

                    }
                });
            }

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing goes through a confirmation dialog before any request is sent.
                    showFinishDialog(item);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        } else if (object instanceof FlowPackRecord) {

            FlowPackRecord record = (FlowPackRecord) object;
            // Both record entries take their label from record.menuInfoInItemClick, and each opens
            // a confirmation dialog before anything is done.
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteRecordDialog(record, getContext());
                }
            })
                    .addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRecordActionDialog(record, getContext());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * The first button only dismisses. The second dismisses and then navigates with the record
     * object, its flowId and its cutId, using request code 10 so the list refreshes on return.
     */
    private void showRecordActionDialog(final FlowPackRecord record, final Context context) {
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The extra taken from getExtraValue is null in this fragment. The context
                        // is cast to Activity for the request-code navigation, so callers must
                        // pass an Activity context.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), "" + record.flowId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                                .withObject(StringFogRuntime.b(new byte[]{}), record)
                                .withString(StringFogRuntime.b(new byte[]{}), "" + record.cutId)
                                .navigation((Activity) context, 10);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * On confirm, posts the record's id, cutId and flowId. The server's message is shown whatever
     * the outcome, and the list reloads only on success.
     */
    public void showDeleteRecordDialog(final FlowPackRecord record, final Context context) {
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(PackingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id).putBody(StringFogRuntime.b(new byte[]{}), record.cutId).putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {

                            @Override
                            public void onResult(BsResult object) {
                                showMessage(object.msg);
                                if (object.success()) {
                                    reloadData();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error falls back to a fixed message; the list is left
                                // unchanged.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * On confirm, posts the item's id, its cutId and a fixed third value. As with deleting a
     * record, the server message is shown and a success reloads the list.
     */
    public void showFinishDialog(final PackItem item) {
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(PackingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.cutId).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult object) {
                                showMessage(object.msg);
                                if (object.success()) {
                                    reloadData();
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


    /**
     * Returns null, so showRecordActionDialog passes a null extra; hasExtraValue below answers
     * false to match.
     */
    @Override
    public String getExtraValue() {
        return null;
    }


    /**
     * Called at the end of each onResult. With a pending scan, exactly one entry opens its detail,
     * while zero or several leave the list on screen. In every pending case pendingValue and the
     * flag are cleared, so later loads and paging do not reopen it.
     */
    public void onPageLoadFinished(PageLizeRequest pageLizeRequest) {

        if (isSwitchPending()) {
            // a scanned code matching exactly one entry opens it directly
            if (pageLizeRequest.getItems().size() == 1) {
                onPackItemSelected(pageLizeRequest.getData().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * The first data entry is taken to be a PackItem, as loadPage's addData supplies.
     */
    private void onPackItemSelected(Object o) {
        navigateToPackItemDetail((PackItem) o);
    }

    /**
     * Wraps the code in a three-entry map for loadScanResult. Request 11 results are delivered
     * here as well.
     */
    public void onScanCodeResult(String code) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Opens the detail with request code 10, so onActivityResult refreshes the list on return.
     */
    public final void navigateToPackItemDetail(PackItem item) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.cutId)
                .navigation(getActivity(), 10);
    }

    @Override
    public void onViewClick(View v) {
        // Each picker has its own request code: client 6, style 7, sewing factory 30, factory 20.
        // onActivityResult uses that code to pick the fields to update. None of the pickers reload
        // the list; only the query button does.
        switch (v.getId()) {

            case R.id.tvClient:
                // Passes the current client id, or an empty string when none is chosen, together
                // with the client text's hint.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId).withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleRaw).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.tvSewFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false).withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 30);
                break;
            case R.id.btn_query:
                reloadData();
                break;
            case R.id.tvFactory:
                // The factory picker receives the whole factoryOptions list and the current
                // factoryId.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false).withObject(StringFogRuntime.b(new byte[]{}), factoryOptions).withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.ucbOptionOnlyBack: {
                // The check boxes do not toggle themselves; the new state takes effect on the next
                // query.
                onlyBackCheck.setChecked(!onlyBackCheck.isChecked());
            }
            break;
            case R.id.ucbOptionRestMode: {
                restModeCheck.setChecked(!restModeCheck.isChecked());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored. Apart from code 11, every branch reads from
        // data directly.
        if (resultCode == Activity.RESULT_OK) {
            // Style detail picker: an empty id also clears styleRaw and styleLabel, which drops
            // the whole style filter.
            if (requestCode == 8) {
                String stringValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));


                styleIdValue = stringValue;
                if (TextUtils.isEmpty(styleIdValue)) {
                    styleRaw = "";
                    styleLabel = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleLabel, styleIdValue));
            } else if (requestCode == 6) {
                // Client picker: an empty name clears the text and both client fields, which
                // removes the client filter.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;

                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                // Style picker: when its result already includes a detail, both levels are taken
                // at once. Otherwise the detail fields are reset and, if a style was chosen, the
                // detail picker opens with code 8.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleRaw = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleLabel = name;
                styleText.setText(name);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String stringValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleIdValue = stringValue;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleLabel, stringValue));
                } else {

                    styleExtra = "";
                    styleIdValue = "";


                    // no detail chosen yet: continue with the style detail picker
                    if (!TextUtils.isEmpty(styleRaw)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleExtra)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }

                }
            } else if (requestCode == 20) {
                // Factory picker: name, id and the shown text are all replaced.
                String factory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factory;
                factoryText.setText(factory);
            } else if (requestCode == 11) {

                // Scan result: a null intent is ignored, and an empty number shows an error
                // instead of loading.
                if (data == null) {
                    return;
                }
                String number = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(number)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                onScanCodeResult(number);
            } else if (requestCode == 30) {
                // Sewing factory picker; a missing index defaults to 0.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int index = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                sewFactoryId = id;
                sewFactoryName = name;
                sewFactoryIndex = index;
                sewFactoryText.setText(name);
            } else if (requestCode == 10) {
                // Screens opened with codes 10 and 13 may have changed the data, so the current
                // query is refreshed.
                pageRequest.refresh();
            } else if (requestCode == 13) {
                pageRequest.refresh();
            }
        }
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // params are ignored; the list reloads with the current filters.
        reloadData();
    }

    @Override
    public void loadTab(String value) {
        // Fills the search box, marks the value pending and clicks query, which reaches reloadData
        // through onViewClick. onPageLoadFinished then opens the entry if exactly one matches.
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }
}
