/*
 * Shows a paged list of ProductDan records; the query depends on the injected mode and on the
 * client, style, keyword and date filters the user picks. bindData builds the adapter and date
 * pickers, then calls setupPageList, whose PageLizeRequest calls loadPage to post the filters and
 * append each returned page. Client and style are chosen on other screens opened through the
 * router, and onActivityResult stores their results in fields that the next loadPage reads.
 * Tapping a row opens a bottom menu whose actions open other screens or send a delete request.
 * Results for request codes 10, 11 and 12 reload the list.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientCreateTaskProductDanAdapter;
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

@Route(path = "/home/sub/clientcreatetaskment/list")
public class ClientCreateTaskFagment extends BSFragment implements
        BaseQuickAdapter.OnItemClickListener, UIRefresh {

    /**
     * Filled by the generated injector from the arguments. It decides whether the date row is
     * visible, which dates and serial are sent, the header column labels and which menu items a
     * row gets.
     */
    @Autowired
    public int mode;

    public TextView clientView, endDateView, startDateView, styleView;
    public Button queryButton;
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout queryLayout, dateLayout;
    public FrameLayout headerLayout;
    public EditText searchInput;
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    public RelativeLayout contentLayout;
    public LinearLayout fullLayout;

    /**
     * Filter state written by onActivityResult and read by loadPage. loadPage sends clientName,
     * styleName and styleCode as an empty string when they are null.
     */
    public String clientId;
    public String clientName;
    public String styleName;
    public String styleKeyword;
    public String styleCode;
    public String styleExtraId;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void initViews(View rootView) {
        searchInput = rootView.findViewById(R.id.et);
        styleView = rootView.findViewById(R.id.tvStyle);
        clientView = rootView.findViewById(R.id.tvClient);
        headerLayout = rootView.findViewById(R.id.llHeader);
        endDateView = rootView.findViewById(R.id.tvDateEnd);
        queryButton = rootView.findViewById(R.id.btn_query);
        fullLayout = rootView.findViewById(R.id.layout_full);
        startDateView = rootView.findViewById(R.id.tvDateStart);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_main);
        queryLayout = (LinearLayout) rootView.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.llDate);
        recyclerView = rootView.findViewById(R.id.rcv);
        // The date row is visible only when mode is 1. Every other mode hides it.
        dateLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    // The request sends the mode counted from one.
    private String formatSerial(int value) {
        // For example, mode 0 is sent as "1" and mode 1 as "2".
        int number = value + 1;
        String format = String.valueOf(number);
        return format;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's own layout params are not applied
        // against the container.
        return inflater.inflate(R.layout.frg_create_danlist, null);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter starts with no data and must exist before setupPageList, which hands it to
        // the PageLizeRequest and sets its item listener.
        adapter = new ClientCreateTaskProductDanAdapter(null);
        ((ClientCreateTaskProductDanAdapter) adapter).setDefaultIndex(mode);

        // The start picker opens on the current time and the end picker on the start of tomorrow.
        // The view text stays empty, showing the hints below, until the user picks a date.
        final long startDate = DateUtils2.now();
        final long endDate = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(startDate, startDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

        // The last argument is 365 days in milliseconds, computed as a long because of the 365L
        // factor.
        endPicker = DateUtils2.bindPickerToView(endDate, endDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Order matters: pageRequest is created here, so the refresh below would throw a
        // NullPointerException if this call came after it.
        setupPageList();
        setClickListeners(rootView, new int[]{
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query
        });
        // Starts the first load, which reaches loadPage through the PageLizeRequest.
        pageRequest.refresh();
    }

    public void setupPageList() {
        // The request object keeps the page index, the item count and the loading flag across
        // pages. Each loadPage call reads these values from it and writes them back.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            // Reads the current view text and the filter fields on every call, so a changed filter
            // takes effect on the next refresh. The page index comes from the request, and the
            // isRefresh flag chooses the dialog option.
            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest request) {
                // The date range is only sent outside mode 0.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 1 ? "" : startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 1 ? "" : endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), formatSerial(mode))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleCode != null ? styleCode : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ClientCreateTaskFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // A failed result appends nothing, but the loading flag is still
                                // cleared below.
                                if (result.success()) {
                                    final ArrayList<ProductDan> list = result.val.dt;
                                    // The header text, the column header and the value given to
                                    // setPageSize are set only while the request holds no items,
                                    // which is the first page after a refresh.
                                    if (request.getItemCount() == 0) {
                                        ClientCreateTaskProductDanAdapter fadapter = (ClientCreateTaskProductDanAdapter) getProductAdapter();
                                        // Joins the page fields t and q with a fixed string
                                        // between them.
                                        fadapter.setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Only the first two columns have labels, and those labels
                                        // change with mode. Columns 3 and 4 return null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ProductDan.column1HeaderInClientCreateTask(mode);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ProductDan.column2HeaderInClientCreateTask(mode);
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

                                    // An empty page stops further loading. A non-empty page is
                                    // added to both the request and the adapter, and the page
                                    // index is advanced.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            ProductDan bean = list.get(i);
                                            request.addItem(bean);
                                        }
                                        request.addData(list);
                                        request.nextPage();
                                        // Once the request reports a full page, loadMoreEnd stops
                                        // further load-more calls. Otherwise this branch only runs
                                        // when isPageFull is false, so load more is enabled.
                                        if (request.isPageFull()) {
                                            getProductAdapter().loadMoreEnd();
                                            getProductAdapter().notifyDataSetChanged();
                                        } else {
                                            getProductAdapter().loadMoreComplete();
                                            getProductAdapter().setEnableLoadMore(!request.isPageFull());
                                            getProductAdapter().notifyDataSetChanged();
                                        }
                                    } else {
                                        getProductAdapter().loadMoreEnd();
                                    }
                                }
                                // The flag is cleared after both success and failure, so the next
                                // page or refresh can start.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the throwable's message, or fixed text when the throwable
                                // is null, and then clears the loading flag.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(isRefresh);
            }

            // Nothing is kept outside the request, so a reset needs no extra work.
            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        // Row taps are sent to onItemClick.
        pageRequest.setupDefault(hostContext);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    public void refreshList() {
        // Guards against calls made before bindData has created the adapter and pageRequest.
        if (adapter == null) {
            return;
        }
        ((ClientCreateTaskProductDanAdapter) adapter).setDefaultIndex(mode);
        // Prepares the request again and reloads it. The Runnable passed to refreshThen sets the
        // adapter's header text to empty.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ClientCreateTaskProductDanAdapter) getProductAdapter()).setHeaderText("");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results with RESULT_OK are handled. Request codes 6, 7 and 8 come from the pickers
        // opened in this class, and 10 comes from the row menu.
        if (resultCode == Activity.RESULT_OK) {
            // Client picker result: an empty name clears the client id, the client name and the
            // view text together.
            if (requestCode == 6) {
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String cid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(value)) {
                    clientView.setText(value);
                    clientId = cid;
                    clientName = value;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                // Style picker result. The name and keyword are always stored, and the boolean
                // extra decides whether a code and extra id came back with them.
                styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleKeyword = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleView.setText(styleName);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleCode));
                } else {
                    // Without a code, the code is reset. If a keyword was chosen, a second screen
                    // is opened with request code 8 to pick the code.
                    styleExtraId = StringFogRuntime.b(new byte[]{});
                    styleCode = "";
                    if (!TextUtils.isEmpty(styleKeyword)) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleExtraId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation((Activity) hostContext, 8);
                    }
                }
            } else if (requestCode == 8) {
                // Result of that second screen. An empty code clears the style name and keyword,
                // so the view shows only what is left after joining.
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(styleCode)) {
                    styleKeyword = StringFogRuntime.b(new byte[]{});
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleCode));
            } else if (requestCode == 10) {
                // Codes 10, 11 and 12 each reload the list and clear the header text in the same
                // way.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) getProductAdapter()).setHeaderText("");
                    }
                });
            } else if (requestCode == 11) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) getProductAdapter()).setHeaderText("");
                    }
                });
            } else if (requestCode == 12) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) getProductAdapter()).setHeaderText("");
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support it mark the tapped row, and the whole list is redrawn to show that
        // mark.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // The row's record is taken from the adapter data at the tapped position.
        final ProductDan bean = (ProductDan) adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Added for every row. It passes the record id as a string plus a value that depends on
        // whether mode is 0, and its result returns as request code 10.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + bean.id)
                        .withString(StringFogRuntime.b(new byte[]{}), mode == 0
                                ? StringFogRuntime.b(new byte[]{})
                                : StringFogRuntime.b(new byte[]{}))
                        .navigation((Activity) getPickContext(), 10);
            }
        });
        // In mode 0 only, one item passes the whole record object with the flag true, and a delete
        // item is added after it.
        if (mode == 0) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), bean)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation((Activity) getDialogContext(), 10);
                }
            });
            addDeleteItem(adapter, bean, builder);
        }
        // The closing item has no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        // The dialog text is black, and the dialog is shown on the parent fragment manager.
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    public void addDeleteItem(BaseQuickAdapter adapter, final ProductDan bean, BottomMenuDialog.BottomMenuBuilder fbuilder) {
        // Adds an item that asks for confirmation in a dialog. The dialog message includes the
        // record's styleNo.
        fbuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(getFragmentContext())
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + bean.styleNo
                                + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The first action only closes the dialog.
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The second action closes the dialog and then posts the record
                                // id.
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(ClientCreateTaskFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), bean.id)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown for both outcomes.
                                                // Only a successful result reloads the list.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    pageRequest.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Shows the throwable's message, or fixed text when
                                                // the throwable is null. The list is not reloaded.
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        // Each id opens a screen or reloads the list. The request codes used here, 6 for client
        // and 7 for style, are the ones matched in onActivityResult.
        int id = v.getId();
        if (id == R.id.tvClient) {
            // Passes the view's hint, the current client id (or an empty string) and the int 4 to
            // the client picker.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "")
                    .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvStyle) {
            // Passes the current style keyword, so the picker can start from the previous choice.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleKeyword)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation((Activity) hostContext, 7);
        } else if (id == R.id.btn_query) {
            // The query button reloads the list with the current filters and clears the header
            // text.
            pageRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((ClientCreateTaskProductDanAdapter) getProductAdapter()).setHeaderText("");
                }
            });
        }
    }

    private BaseQuickAdapter getProductAdapter() {
        return adapter;
    }

    /**
     * These three getters all return hostContext. The casts to Activity at the navigation calls
     * require hostContext to be an Activity, or they throw a ClassCastException.
     */
    private Context getPickContext() {
        return hostContext;
    }

    private Context getFragmentContext() {
        return hostContext;
    }

    private Context getDialogContext() {
        return hostContext;
    }

}
