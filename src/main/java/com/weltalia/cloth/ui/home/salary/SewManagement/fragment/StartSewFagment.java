/*
 * Shows a paged list of ProductDan orders, filtered by mode, client, style, sub-style, search text
 * and, in mode 2 only, a start and end date. bindData builds the adapter, the two date pickers and
 * the PageLizeRequest in setupList, then calls refreshList to load the first page; each page
 * request reads the filter fields at the moment it runs. Tapping the client or style field opens a
 * routed picker with request code 6 or 7, and onActivityResult stores the returned values in the
 * filter fields; several other result codes, the query button and onRefresh reload the list.
 * Tapping a row opens a bottom menu whose options depend on mode and the user's department, and
 * each option confirms in a dialog before posting a request and then either reloading the list or
 * changing the row in place.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.fragment;

import android.app.Activity;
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
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.SewManagement.adapter.StartSewProductDanAdapter;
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

/**
 * The route path lets ARouter open this fragment; StartSewFagment$$ARouter$$Autowired reads mode
 * from the arguments when injection is run on it.
 */
@Route(path = "/home/sub/sewmanagement/start")
public class StartSewFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;

    /**
     * Built in bindData as a StartSewProductDanAdapter, and refreshList and loadPage cast it back
     * to that type, so it must stay that class.
     */
    public BaseQuickAdapter adapter;
    /**
     * Decides most behaviour: 2 shows the date row and sends the picked dates, 0 and 1 send empty
     * dates, and the bottom menu offers different options per value; result code 9 resets it to 0.
     */
    @Autowired
    public int mode;
    /**
     * Built in setupList; it owns the paging state, the loaded items and the header row, and
     * refreshList re-runs setup on it before each reload.
     */
    public PageLizeRequest pageRequest;
    public LinearLayout searchLayout, queryLayout, dateLayout;
    public EditText searchInput;
    public FrameLayout headerLayout;
    public TextView clientText, styleText, startDateText, endDateText;
    public Button queryButton;
    public RecyclerView recyclerView;
    /**
     * Filter values written by onActivityResult; loadPage sends the names, with null sent as an
     * empty string, and the ids are handed back to the pickers so they can show the current
     * choice.
     */
    public String clientId, clientName, styleId, styleName, styleSubId, styleSubName;
    public TimePickerDialog startDatePicker, endDatePicker;
    /**
     * Set on each row tap; the menu listeners read this field when clicked, so they act on the row
     * tapped most recently.
     */
    public ProductDan selectedProduct;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout parameters on the root of frg_danlist_sew are not
        // resolved against the container.
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    @Override
    public void initViews(View view) {
        // bindData and setupList dereference these views, so they have to be assigned here before
        // bindData runs.
        searchInput = view.findViewById(R.id.et);
        styleText = view.findViewById(R.id.tvStyle);
        clientText = view.findViewById(R.id.tvClient);
        headerLayout = view.findViewById(R.id.llHeader);
        endDateText = view.findViewById(R.id.tvDateEnd);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);
        startDateText = view.findViewById(R.id.tvDateStart);
        contentLayout = view.findViewById(R.id.content_main);
        queryLayout = view.findViewById(R.id.llQuery);
        recyclerView = view.findViewById(R.id.rcv);
        searchLayout = view.findViewById(R.id.llSearch);
        dateLayout = view.findViewById(R.id.llDate);
    }

    /**
     * Sets up the adapter, pickers and paging, then calls refreshList; the adapter has to exist
     * before setupList, because setupList passes it to PageLizeRequest and registers the item
     * click listener on it.
     */
    @Override
    public void bindData(View view) {
        // The date row is shown only in mode 2, matching loadPage, which sends the date text only
        // when mode is 2 or more.
        dateLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        adapter = new StartSewProductDanAdapter(null);
        // The start picker begins at the current time and the end picker at the start of tomorrow,
        // as returned by DateUtils2.
        long startDate = DateUtils2.now();
        long endDate = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        // showPicker attaches the start picker to startDateText; the hints set above show when no
        // date has been picked yet.
        startDatePicker = DateUtils2.showPicker(
                startDate,
                startDateText,
                getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY
        );
        // The last argument is ONE_DAY_MILLIS times 365L; the long literal keeps the product in
        // long arithmetic, since 365 days in milliseconds is more than an int can hold.
        endDatePicker = DateUtils2.bindPickerToView(
                endDate,
                endDateText,
                getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY,
                null,
                DateUtils2.ONE_DAY_MILLIS * 365L
        );
        // setupList must come before refreshList, which calls setup and refreshThen on pageRequest
        // and would fail while it is still null.
        setupList();
        // Clicks on these three ids go to onViewClick.
        setClickListeners(view, new int[]{R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query});
        // The first load uses whatever filters are set at this point: no client or style, and the
        // default dates in mode 2.
        refreshList();
    }

    /**
     * Connects headerLayout, the adapter and recyclerView through a PageLizeRequest whose loadPage
     * callback fetches one page each time it is called.
     */
    public void setupList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean refresh, PageLizeRequest request) {
                // Every filter is read from the fields and views at call time, so a change to the
                // filters reaches the server only with the next page or reload. Null client, style
                // and sub-style names are sent as empty strings, and both dates are empty unless
                // mode is 2. The page index comes from the request and moves forward through
                // nextPage below.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 2 ? "" : startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 2 ? "" : endDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), labelForMode(mode))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleSubName != null ? styleSubName : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(StartSewFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // On a failed result no items are added, but the loading flag is
                                // still cleared below.
                                if (result.success()) {
                                    ArrayList<ProductDan> vs = result.val.dt;
                                    // No items yet marks the first page of a load. Only then are
                                    // the adapter header text built from the page totals, a header
                                    // row set with two labelled columns and null columns 3 and 4,
                                    // and the page size taken from the reply.
                                    if (request.getItemCount() == 0) {
                                        ((StartSewProductDanAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                        });
                                        // Stores page.total() from the reply as the page size;
                                        // isPageFull below compares against this value.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // An empty or missing list ends load-more at once, without
                                    // changing the page index.
                                    if (!DataUtil.isListEmpty(vs)) {
                                        for (int i = 0; i < vs.size(); i++) {
                                            ProductDan v = vs.get(i);
                                            request.addItem(v);
                                        }
                                        // Each item is passed to addItem one at a time and then
                                        // the whole list to addData; nextPage then moves the index
                                        // that the next loadPage sends.
                                        request.addData(vs);
                                        request.nextPage();
                                        // When the request counts as full, load-more is ended;
                                        // otherwise the current load-more is completed and left
                                        // enabled for the next page.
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
                                // Cleared whether or not the result succeeded, so the request is
                                // not left in the loading state after a rejected reply.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fixed message when no
                                // exception was passed.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }

                        }).requestWithDialogOption(true);
            }

            // Nothing extra happens on reset; the filters keep their values.
            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        // Set up here with false; refreshList calls setup again with true before each reload.
        pageRequest.setup(getContext(), false);
        // The fragment receives row taps in onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Maps modes 0, 1 and 2 to their labels; any other mode keeps the label set before the switch.
     * The result is sent in each page request.
     */
    private String labelForMode(int mode) {
        String typeName = StringFogRuntime.b(new byte[]{});
        switch (mode) {
            case 0:
                typeName = StringFogRuntime.b(new byte[]{});
                break;
            case 1:
                typeName = StringFogRuntime.b(new byte[]{});
                break;
            case 2:
                typeName = StringFogRuntime.b(new byte[]{});
                break;
        }
        return typeName;
    }

    /**
     * Reloads from the first page with the current filters. It returns early when the adapter is
     * still null, which covers callers such as onRefresh or onActivityResult that run before
     * bindData.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        ((StartSewProductDanAdapter) adapter).setDefaultIndex(mode);
        pageRequest.setup(getContext(), true);
        // refreshThen gets a runnable that blanks the adapter header text; the header text is set
        // again in loadPage once a first page arrives.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((StartSewProductDanAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * There is no extra value: getExtraValue returns null and hasExtraValue returns false.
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
     * Client and style open routed pickers for a result; the query button reloads with the current
     * filters.
     */
    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Request code 6. It passes the current client id, empty when none is chosen, and the hint
        // of the client field.
        if (id == R.id.tvClient) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvStyle) {
            // Request code 7. It passes the current styleId, which can be null before any style
            // has been picked.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.btn_query) {
            refreshList();
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the filters unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 6: a non-empty name sets the client filter, and an empty name clears the text,
            // id and name, which removes the client filter from the next request.
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    this.clientText.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    this.clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                // Code 7 returns a style. If the boolean extra is true, the sub-style comes back
                // with it and the field shows both names joined.
                String word = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = word;
                this.styleText.setText(word);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String style = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.styleSubId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.styleSubName = style;
                    this.styleText.setText(DataUtil.concatWithDefaultSeparator(this.styleName, style));
                } else {
                    // Without a sub-style in the result, the sub-style is cleared to empty
                    // strings, and when a style id was returned a second picker opens with code 8
                    // to choose one.
                    this.styleSubId = "";
                    this.styleSubName = "";
                    if (!TextUtils.isEmpty(this.styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleSubId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Code 8 returns the sub-style. An empty sub-style name also clears styleId and
                // styleName, so the style filter is dropped as a whole rather than half set.
                String style = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleSubId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleSubName = style;
                if (TextUtils.isEmpty(this.styleSubName)) {
                    this.styleId = "";
                    this.styleName = "";
                }
                this.styleText.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.styleSubName));
            } else if (requestCode == 9) {
                // Code 9 switches to mode 0: the date row is hidden and the search row is shown,
                // because the condition is true once mode is 0. The reload then uses the new mode.
                this.mode = 0;
                dateLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(mode == 2 || mode == 0 ? View.VISIBLE : View.GONE);
                refreshList();
            } else if (requestCode == 10) {
                // Codes 10, 11, 12 and 14 only reload; code 10 is the result of the first option
                // in the row menu.
                refreshList();
            } else if (requestCode == 11) {
                refreshList();
            } else if (requestCode == 12) {
                refreshList();
            } else if (requestCode == 14) {
                refreshList();
            }
        }
    }

    /**
     * Builds the bottom menu for the tapped row. Trace by mode: 0 gives the first option, the
     * status option with flag true, the delete option and the cancel item; 1 gives the first
     * option, the status option with flag false, the remove option with flag true and the cancel
     * item; 2 gives the first option, the remove option with flag false and the cancel item. The
     * first-flag option is added in any mode for users passing gendanOrManagerDept, and so is the
     * routed option with code 15.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row is highlighted before the item type is checked, so a row that is not a
        // ProductDan is still highlighted but gets no menu.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder mbd = new BottomMenuDialog.BottomMenuBuilder();
        Object item = adapter.getData().get(position);
        if (!(item instanceof ProductDan)) {
            return;
        }
        this.selectedProduct = (ProductDan) item;
        // The label, and the second string passed to the route, depend on whether mode is 2. The
        // result comes back as code 10, which reloads the list.
        mbd.addItem(mode == 2 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedProduct.taskNo)
                        .withString(StringFogRuntime.b(new byte[]{}), mode == 2
                                ? StringFogRuntime.b(new byte[]{-110, -105, -20, -60, -26, -51, -37, -33, -19, -89, -47, -21})
                                : StringFogRuntime.b(new byte[]{-100, -90, -21, -58, -9, -45, -37, -34, -23, -92, -33, -5}))
                        .navigation(getActivity(), 10);
            }
        });
        // The status option appears in every mode except 2; its flag is true only in mode 0.
        if (mode != 2) {
            boolean flag = mode == 0;
            String flagOpt = flag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
            mbd.addItem(flagOpt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusDialog(flag, selectedProduct, adapter);
                }
            });
        }
        // The option is offered only when UserInfo.userInfo().gendanOrManagerDept() is true. flag
        // is the opposite of the row's current firstFlag(), so choosing the option sets the other
        // state.
        if (UserInfo.userInfo().gendanOrManagerDept()) {
            boolean flag = !selectedProduct.firstFlag();
            String flagOpt = !selectedProduct.firstFlag() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
            addFlagItem(selectedProduct, mbd, flag, flagOpt);
        }
        // Passes the whole selected ProductDan to the route and waits for result code 15.
        mbd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedProduct)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity(), 15);
            }
        });
        // The condition holds for any mode of 1 or more. flag is true only in mode 1, so mode 2
        // sends the other pair of values.
        if (mode != 0 && mode >= 1) {
            boolean flag = mode == 1;
            String flagOpt = flag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
            mbd.addItem(flagOpt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemoveDialog(flag, selectedProduct, adapter);
                }
            });
        }
        // Delete is offered only in mode 0.
        if (mode == 0) {
            mbd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(selectedProduct, adapter);
                }
            });
        }
        // The last item has no listener; the dialog is shown with black text through the parent
        // fragment manager.
        mbd.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog mb = mbd.build();
        mb.setTextColor(CC.black);
        mb.show(getParentFragmentManager());
    }

    /**
     * Asks to confirm, then posts the order's taskNo, id and cutCode with two values chosen by
     * flag. The first action only closes the dialog. On success the row is taken out of
     * pageRequest's items and redrawn without a reload; the server message is shown whether or not
     * the call succeeded.
     */
    public void showRemoveDialog(boolean flag, ProductDan dan, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + (flag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})))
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
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(StartSewFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), flag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), flag ? StringFogRuntime.b(new byte[]{76, 8}) : StringFogRuntime.b(new byte[]{76, 9}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // The dan instance captured when the dialog opened is
                                            // removed, not selectedProduct, so a later row tap
                                            // cannot change which row is dropped.
                                            pageRequest.getItems().remove(dan);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Adds a menu item labelled flagOpt whose click opens a confirmation that posts taskNo and a
     * value chosen by flag.
     */
    public void addFlagItem(ProductDan dan, BottomMenuDialog.BottomMenuBuilder mbd, boolean flag, String flagOpt) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(dan.taskNo + flagOpt + StringFogRuntime.b(new byte[]{}))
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
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(StartSewFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), flag ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    // On success the local row is updated to match, with
                                                    // firstFlag 1 when flag is true and 0 otherwise, and
                                                    // the list is redrawn without a reload; this uses
                                                    // the adapter field, not a parameter.
                                                    dan.firstFlag = flag ? 1 : 0;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        };
        mbd.addItem(flagOpt, listener);
    }

    /**
     * Same dialog and request shape as showRemoveDialog, but with its own values for each flag. On
     * success the whole list is reloaded instead of editing the rows in place.
     */
    public void showStatusDialog(boolean flag, ProductDan dan, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + (flag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})))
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
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(StartSewFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), flag ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), flag ? StringFogRuntime.b(new byte[]{76, 9}) : StringFogRuntime.b(new byte[]{72, 8}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Confirms and then posts only the order's taskNo; a successful reply reloads the list, and
     * the server message is shown either way.
     */
    public void showDeleteDialog(ProductDan dan, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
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
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(StartSewFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * The passed values are ignored; the list is reloaded with the filters already held in the
     * fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> values) {
        refreshList();
    }
}
