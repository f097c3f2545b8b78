/*
 * Shows a paged, filterable list of FlowProductDan rows and offers per-row actions. bindData
 * builds the adapter and date pickers, then initPageRequest wires a PageLizeRequest whose loadPage
 * posts the filters, the search text, the page size and the page index, and appends each returned
 * page. Client and style filters come from other screens opened for request codes 6, 7 and 8;
 * onActivityResult stores their answers in the shared filter fields, and codes 10 to 12 refresh
 * the list. Tapping a row opens a bottom menu whose entries either navigate or post a request that
 * reloads the list on success.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.fragment;

import android.app.Activity;
import android.text.TextUtils;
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
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter.clientReceiveOrderAdapter;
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

@Route(path = "/home/sub/clientreceiveorder/new")
public class clientReceiveOrderNewFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener,
        UIRefresh {

    /**
     * Drives paging for the list. It is created in initPageRequest, so reloadData, the query
     * button and result codes 10 to 12 rely on bindData having run first.
     */
    public PageLizeRequest pageRequest;
    /**
     * Filter state that onActivityResult writes and loadPage reads. loadPage sends clientName,
     * styleName and styleLabel as empty strings when they are null. clientId, styleId and
     * styleFlowId are sent to the picker screens the next time those screens are opened.
     */
    public String styleId, styleName, styleFlowId, clientId, clientName, styleLabel;
    /**
     * Declared as the base adapter type but only ever assigned a clientReceiveOrderAdapter in
     * bindData; every cast to clientReceiveOrderAdapter in this class depends on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created in bindData for the start and end date views, which initViews hides together with
     * the date row.
     */
    public TimePickerDialog startDatePicker, endDatePicker;


    /**
     * Filled from the fragment arguments by the generated injector, keeping its prior value (0 by
     * default) when the argument is missing. It is copied into the adapter and picks the labels
     * for header columns 1 and 2.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Builds the PageLizeRequest over headerLayout, the adapter and recyclerView, then applies its
     * default setup with hostContext. It needs initViews to have set those views and bindData to
     * have created the adapter first, since both are captured here.
     */
    public void initPageRequest() {
        (this.pageRequest = new PageLizeRequest<FlowProductDan>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean showDialog, PageLizeRequest request) {
                // Each call posts one page. The client name, style name and style label go out as
                // empty strings when unset, along with the trimmed search text, Constans.pageSize
                // and the request's current page index. The fragment is set as lifecycle owner,
                // and showDialog is passed straight to requestWithDialogOption.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), (null == clientName) ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), (null == styleName) ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), (null == styleLabel) ? "" : styleLabel)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(clientReceiveOrderNewFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<FlowProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<FlowProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<FlowProductDan>> result) {
                                // A failed result adds nothing, but loading is still cleared
                                // below.
                                if (result.success()) {
                                    ArrayList<FlowProductDan> data = result.val.dt;
                                    // Runs only for the first page of a load, when the request
                                    // holds no items yet. It sets the adapter's header text from
                                    // the page's t and q values, installs the column header and
                                    // records page.total() through setPageSize, so later pages
                                    // leave these untouched.
                                    if (request.getItemCount() == 0) {
                                        ((clientReceiveOrderAdapter) adapter).setHeaderText(result.val.page.t
                                                + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Only columns 1 and 2 carry labels, both chosen by the
                                        // current defaultIndex; columns 3 and 4 return null and
                                        // the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return FlowProductDan.column1HeaderInClientCreateTask(defaultIndex);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FlowProductDan.column2HeaderInClientCreateTask(defaultIndex);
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
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // A non-empty page is passed to the request item by item and
                                    // then as one list, and the page index advances before
                                    // isPageFull is checked. An empty page ends load-more without
                                    // touching the data.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            FlowProductDan item = data.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(data);
                                        request.nextPage();
                                        // When the request reports itself full, load-more is
                                        // ended. Otherwise the current load-more completes and
                                        // stays enabled, because isPageFull was just false.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Reached on every result, success or failure, so the loading flag
                                // never stays set after a response.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Shows the throwable's message, or a fixed text when no throwable
                                // is passed, and clears the loading flag as the success path does.
                                showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(showDialog);
            }

            // Nothing is cleared on reset, so the filter fields and the search text carry over to
            // the next load.
            @Override
            public void onReset(PageLizeRequest request) {
            }
        }, adapter, recyclerView)).setupDefault(hostContext);
        // Row taps are routed to onItemClick in this fragment.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early when called before bindData has created the adapter, for example by an
     * onRefresh that arrives before the view is bound. Otherwise it copies defaultIndex into the
     * adapter, runs setup again with the true flag, and refreshes with a runnable that clears the
     * header text.
     */
    public void reloadData() {
        if (adapter == null) return;
        ((clientReceiveOrderAdapter) adapter).setDefaultIndex(defaultIndex);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((clientReceiveOrderAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The pro map is ignored; the list reloads with whatever filters are currently stored.
     */
    @Override
    public void onRefresh(HashMap<String, String> pro) {
        reloadData();
    }

    /**
     * Returns null, which matches hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Looks up every view the fragment uses. bindData and initPageRequest read dateStartText,
     * dateEndText, headerLayout and recyclerView, so those fields must be set here before either
     * runs.
     */
    @Override
    public void initViews(View contentView) {
        this.searchEditText = (EditText) contentView.findViewById(R.id.et);
        this.styleText = (TextView) contentView.findViewById(R.id.tvStyle);
        this.clientText = (TextView) contentView.findViewById(R.id.tvClient);
        this.headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        this.dateEndText = (TextView) contentView.findViewById(R.id.tvDateEnd);
        this.queryButton = (Button) contentView.findViewById(R.id.btn_query);
        this.fullLayout = (LinearLayout) contentView.findViewById(R.id.layout_full);
        this.dateStartText = (TextView) contentView.findViewById(R.id.tvDateStart);
        this.contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_main);
        this.queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        this.dateLayout = (LinearLayout) contentView.findViewById(R.id.llDate);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        // The date range row is hidden, so the pickers that bindData attaches to its text views
        // are never visible.
        this.dateLayout.setVisibility(View.GONE);
    }

    /**
     * View references that initViews fills; they stay null until it runs.
     */
    public EditText searchEditText;
    public TextView styleText;
    public TextView clientText;
    public FrameLayout headerLayout;
    public TextView dateEndText;
    public Button queryButton;
    public LinearLayout fullLayout;
    public TextView dateStartText;
    public RelativeLayout contentLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public RecyclerView recyclerView;

    /**
     * Only RESULT_OK answers are handled. Codes 6, 7 and 8 update the filters without reloading,
     * so the query button applies them. Codes 10, 11 and 12 refresh the list and clear the header
     * text.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 @Nullable final android.content.Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                final String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty name sets the client filter and ends handling. An empty or missing
                // name clears the text, id and name, so loadPage then sends an empty client name.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;
                    return;
                }
                clientText.setText("");
                clientId = null;
                clientName = null;
            } else {
                if (requestCode == 7) {
                    // Style chosen: the returned title and id become styleName and styleId, and
                    // the title is shown.
                    final String styleTitle = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleName = styleTitle;
                    styleText.setText(styleName);
                    // When the result's boolean extra is true, it also carries a label and a flow
                    // id. Both are stored, the view shows the name and label joined by DataUtil's
                    // default separator, and handling ends there.
                    if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                        final String style = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleFlowId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleLabel = style;
                        styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, style));
                        return;
                    }
                    // Otherwise the flow id is reset and the label cleared. If a style id came
                    // back, a further screen is opened with styleFlowId for result code 8, which
                    // is handled in the next branch.
                    styleFlowId = StringFogRuntime.b(new byte[]{});
                    styleLabel = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleFlowId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation((Activity) hostContext, 8);
                    }
                } else {
                    // Stores the returned label and flow id. An empty label also resets styleId
                    // and clears styleName. The view text is then rebuilt from styleName and
                    // styleLabel.
                    if (requestCode == 8) {
                        final String style2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleFlowId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleLabel = style2;
                        if (TextUtils.isEmpty(styleLabel)) {
                            styleId = StringFogRuntime.b(new byte[]{});
                            styleName = "";
                        }
                        styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleLabel));
                    } else if (requestCode == 10) {
                        // Codes 10, 11 and 12 behave the same: each calls refreshThen with a
                        // runnable that clears the header text, which loadPage sets again when the
                        // first page arrives.
                        pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                            }
                        });
                    } else if (requestCode == 11) {
                        pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                            }
                        });
                    } else if (requestCode == 12) {
                        pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu for that
     * row. The confirm entry is added only when showConfirmReceiveButton is true, and the
     * direct-request entry only when it is false. Exactly one of the two therefore appears between
     * the entries that are always present.
     */
    @Override
    public void onItemClick(BaseQuickAdapter aq, View view, int pos) {
        if (aq instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) aq).setClickPosition(pos);
            // Redraws every row so the newly stored click position is drawn.
            aq.notifyDataSetChanged();
        }
        // pos indexes the adapter's data list directly, and the row's id, styleNo and origin flow
        // id are captured by the listeners below.
        FlowProductDan flowProductDan = (FlowProductDan) aq.getData().get(pos);
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a screen for this row's id, with a true flag, for result code 18.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + flowProductDan.id)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity(), 18);
            }
        });
        // Computed once per tap and used both to add the confirm entry and to skip the
        // direct-request entry, so the two stay mutually exclusive.
        boolean canConfirm = flowProductDan.showConfirmReceiveButton();
        if (canConfirm) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Asks for confirmation, showing the row's styleNo. The first action only
                    // dismisses. The second dismisses and opens a screen with the row's id and
                    // origin flow id for result code 10, which refreshes the list when it returns
                    // OK.
                    final QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(hostContext)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + flowProductDan.styleNo
                            + StringFogRuntime.b(new byte[]{}))
                            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                            .addAction(StringFogRuntime.b(new byte[]{}),
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), "" + flowProductDan.id)
                                            .withString(StringFogRuntime.b(new byte[]{}), flowProductDan.originFlowIdStr())
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                            .navigation((Activity) hostContext, 10);
                                }
                            });
                    dialogBuilder.create(R.style.QMUI_Dialog).show();
                }
            });
        }
        // Always shown. It uses the same dialog shape, and its confirming action also navigates
        // for result code 10 with the row's id and origin flow id.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + flowProductDan.styleNo
                        + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), "" + flowProductDan.id)
                                        .withString(StringFogRuntime.b(new byte[]{}), flowProductDan.originFlowIdStr())
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                        .navigation((Activity) hostContext, 10);
                            }
                        });
                dialogBuilder.create(R.style.QMUI_Dialog).show();
            }
        });
        if (!canConfirm) {
            // Added only when the confirm entry is not.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(hostContext)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + flowProductDan.styleNo
                            + StringFogRuntime.b(new byte[]{}))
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
                                    // After confirmation, posts only the row's id, with the dialog
                                    // option on. The server's message is shown either way, and the
                                    // list is reloaded through reloadData only when the result
                                    // reports success.
                                    RequestInfo.createWithHeaders()
                                            .setMethod(StringFogRuntime.b(new byte[]{}))
                                            .putBody(StringFogRuntime.b(new byte[]{}), flowProductDan.id)
                                            .setLifecycleOwner(clientReceiveOrderNewFagment.this)
                                            .setType(new TypeToken<BsResult>() {
                                            }.getType())
                                            .setCallback(new ObjectCallback<BsResult>() {
                                                @Override
                                                public void onResult(BsResult result) {
                                                    showMessage(result.msg);
                                                    if (result.success()) {
                                                        reloadData();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                                                }
                                            })
                                            .requestWithDialogOption(true);
                                }
                            });
                    dialogBuilder.create(R.style.QMUI_Dialog).show();
                }
            });
        }
        // The last entry has no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        // The menu text is set to black, and the menu is shown through the parent fragment
        // manager.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * Inflated without a parent view group, so the root's layout parameters are not applied by a
     * parent here.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.frg_create_danlist, null);
    }

    /**
     * Order matters here. The adapter must exist and hold defaultIndex before initPageRequest
     * captures it, and the first refresh runs only after the click listeners are in place.
     */
    @Override
    public void bindData(View contentView) {
        adapter = new clientReceiveOrderAdapter(null);
        ((clientReceiveOrderAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker defaults to now and the end picker to the start of tomorrow, with a
        // span of DateUtils2.ONE_DAY_MILLIS times 365 passed to the end picker.
        long startTimestamp = DateUtils2.now();
        long endTimestamp = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(startTimestamp, dateStartText,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(endTimestamp, dateEndText,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,
                DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageRequest();
        // Client, style and query taps all go to onViewClick.
        setClickListeners(contentView, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // Loads the first page with no filters set, since the filter fields start out null.
        pageRequest.refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * A client tap opens a picker for result 6, passing the hint text and the current clientId
     * (empty when unset). A style tap opens one for result 7 with the current styleId.
     */
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tvClient) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "")
                    .withString(StringFogRuntime.b(new byte[]{}), null != clientId ? clientId : "")
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation((Activity) hostContext, 7);
        } else if (id == R.id.btn_query) {
            // Applies the filters chosen in the pickers, since onActivityResult codes 6 to 8 only
            // store them. The runnable clears the header text so the next first page can set it
            // again.
            pageRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                }
            });
        }
    }
}
