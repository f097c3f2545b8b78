/*
 * Shows a paged list of per-person piece-work records, filtered by start and end date, search text
 * and a chosen style. Each row can have its submitted quantity edited, or a second record action
 * run on it. bindData creates the adapter, date pickers and paging request, loads the grouped
 * tags, then calls refreshList. refreshList resets the paging request, whose loadPage posts the
 * current filters and page index and appends each result to the adapter. Navigations use request
 * codes 16, 17 and 19, which onActivityResult maps back to a list refresh or a style update.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.PageLizeDataWithTotal;
import com.weltalia.cloth.entity.TemplateModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.ManagePieceProcessByRenAdapter;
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
 * Registered under this route so ARouter can build it. It receives row menu, selection and refresh
 * callbacks through the two listener interfaces.
 */
@Route(path = "/home/sub/managerpieceprocess/byren")
public class ManagePieceProcessByRenFragment extends BSFragment implements OnMultipleItemClick<ManagePieceByRen>, UIRefresh {

    /**
     * Filled from the fragment arguments by the generated injector and kept at 0 when absent.
     * refreshList hands it to the adapter before every reload.
     */
    @Autowired
    public int defaultIndex = 0;

    public EditText et;
    public PageLizeRequest pageRequest;
    public TextView tvStyle;
    public FrameLayout headerLayout;
    public TextView tvDateEnd;
    public Button btn_query;
    public LinearLayout l_full;
    public TextView tvDateStart;
    public RelativeLayout content_main;
    public LinearLayout llQuery;
    public RecyclerView rcv;
    public LinearLayout llSearch;
    public BaseQuickAdapter adapter;
    public LinearLayout llDate;
    /**
     * The last list handed to onConfirm or onItemsRefresh; it is forwarded whole as a navigation
     * object.
     */
    public ArrayList<ManagePieceByRen> selectedItems;
    /**
     * The row whose bottom menu was opened last. The quantity dialog and the second menu action
     * read it when clicked, not when the menu opened, so they act on whichever row was chosen most
     * recently.
     */
    public ManagePieceByRen selectedItem;
    public TimePickerDialog endDatePicker;
    public TimePickerDialog startDatePicker;

    /**
     * Set only from a style picker result (request code 19). styleId stays 0 until a style is
     * picked, and every page load sends it as a filter.
     */
    public String styleName;
    public int styleId;
    /**
     * Final, so the same instance is passed to the style picker each time. The cached tag response
     * clears and refills it, so a repeated response does not duplicate entries.
     */
    public final ArrayList<GroupedIdTag> groupedTags = new ArrayList<>();

    /**
     * Two-step edit: a number-only input prefilled with the row's current quantity, then a
     * confirmation dialog. Only the confirmation's negative-prop action sends the request,
     * carrying the row's five identifiers and the typed text.
     */
    private void showQtyEditDialog() {
        // Read once when the dialog opens, so the default text is the quantity at that moment.
        final int submitQty = selectedItem.submitQty;
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(hostContext);
        builder.setTitle(selectedItem.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                .setPlaceholder(R.string.quantity)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setDefaultText(String.valueOf(submitQty))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int i) {
                        final CharSequence text = builder.getEditText().getText();
                        // TYPE_CLASS_NUMBER limits what can be typed but still allows an empty
                        // field, so empty input stops here with a message. The text is sent as
                        // typed, without being parsed.
                        if (TextUtils.isEmpty(text)) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        // Ask for confirmation before submitting the new quantity
                        new QMUIDialog.MessageDialogBuilder(hostContext)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + text + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog qmuiDialog, int i) {
                                        qmuiDialog.dismiss();
                                    }
                                })
                                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog qmuiDialog, int i) {
                                        // Closes the edit dialog as soon as the change is
                                        // confirmed, before the request goes out. Only the
                                        // confirmation dialog is still open when the response
                                        // arrives.
                                        dialog.dismiss();
                                        RequestInfo.createWithHeaders()
                                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                                .setLifecycleOwner(RequestInfo.asLifecycleOwner(hostContext))
                                                .setType(new TypeToken<BsResult>() {
                                                }.getType())
                                                .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.id)
                                                .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.pcsid)
                                                .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.taskNo)
                                                .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.cutNo)
                                                .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.craftCode)
                                                .putBody(StringFogRuntime.b(new byte[]{}), text)
                                                .setCallback(new ObjectCallback<BsResult>() {
                                                    @Override
                                                    public void onResult(BsResult result) {
                                                        // The server message is shown for both outcomes. A
                                                        // success also reloads the list so the new quantity
                                                        // appears.
                                                        showMessage(result.msg);
                                                        if (result.success()) {
                                                            refreshList();
                                                            dialog.dismiss();
                                                            qmuiDialog.dismiss();
                                                        } else {
                                                            // On failure only the confirmation dialog is closed,
                                                            // and the list is left as it was.
                                                            qmuiDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(@Nullable Throwable e) {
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
        builder.show();
        // Runs 300 ms later, after the dialog has been shown, and moves the cursor to the end of
        // the prefilled number. For example, the default text "12" puts the cursor at position 2.
        l_full.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText editText = builder.getEditText();
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }, 300L);
    }

    /**
     * Binds paging to headerLayout, adapter and rcv, so it must run after the adapter is created
     * and the views are found; bindData keeps that order. loadPage reads the filter views on every
     * call, so each page uses the field values current at that moment.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<ManagePieceByRen>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest request) {
                // The body sends the start and end date text, trimmed search text, styleId, the
                // fixed page size and the page index. Later pages therefore use whatever the
                // filters hold when they are requested.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ManagePieceProcessByRenFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithTotal<ManagePieceByRen>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithTotal<ManagePieceByRen>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithTotal<ManagePieceByRen>> result) {
                                // A failed result adds nothing and shows no message, but still
                                // clears the loading flag below.
                                if (result.success()) {
                                    ArrayList<ManagePieceByRen> list = result.val.dt;
                                    // A count of 0 means nothing has been added since the last
                                    // reset, so this is the first page of a refresh.
                                    int itemCount = request.getItemCount();
                                    // First page: show the totals and set up the table header
                                    if (itemCount == 0) {
                                        ((ManagePieceProcessByRenAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.total.totalSubmitQty);
                                        // The table header has two labelled columns; columns 3 and
                                        // 4 are null, and the item type is 0.
                                        request.setHeader(new Tablizable() {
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
                                        });
                                        // The page size is taken from page.total() in the first
                                        // response only; later pages leave it unchanged.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(list)) {
                                        // Each row is added to the request one by one, and then
                                        // the whole list is passed to addData.
                                        for (int i = 0; i < list.size(); i++) {
                                            ManagePieceByRen item = list.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(list);
                                        request.nextPage();
                                        // Once the request reports it is full, load-more is ended.
                                        // Otherwise the current load is marked complete so
                                        // scrolling can fetch the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so no further page is
                                        // requested.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs after both success and failure results. Together with the
                                // error path, this clears the loading flag so a later load is not
                                // blocked.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(@Nullable Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, rcv);
        pageRequest.setupDefault(getContext());
    }

    /**
     * Returns early while the adapter is null, which is the case before bindData. It is called by
     * the query button, onRefresh, results 16 and 17, a successful quantity edit and a successful
     * second menu action.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        ((ManagePieceProcessByRenAdapter) adapter).setDefaultIndex(defaultIndex);
        // Resets the paging request so the next load starts again from the first page.
        pageRequest.setup(getContext(), true);
        // The runnable passed with the refresh clears the adapter's header text. A later
        // first-page result sets it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ManagePieceProcessByRenAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Null or empty selections show a toast and go nowhere. Otherwise the list is sent to the
     * route with request code 16, and an OK result refreshes the list. hostContext must be an
     * Activity for the cast.
     */
    @Override
    public void onConfirm(ArrayList<ManagePieceByRen> list) {
        selectedItems = list;
        if (DataUtil.isListEmpty(selectedItems)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), selectedItems)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation((Activity) hostContext, 16);
    }

    /**
     * The params are ignored; any refresh request reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * The entity must be a ManagePieceByRen for the cast. The menu gets three items: the quantity
     * edit, a request on the row, and a third item with no listener.
     */
    @Override
    public void onItemMenuBuild(MultiItemEntity entity, BottomMenuDialog.BottomMenuBuilder builder) {
        selectedItem = (ManagePieceByRen) entity;
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQtyEditDialog();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same five row identifiers as the quantity edit, but no quantity. The
                // response's TemplateModel list is not read: success reloads silently, and failure
                // shows the server message.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.pcsid)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.cutNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedItem.craftCode)
                        .setType(new TypeToken<BsResult<ArrayList<TemplateModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<TemplateModel>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<TemplateModel>> result) {
                                if (result.success()) {
                                    refreshList();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(@Nullable Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .setLifecycleOwner(ManagePieceProcessByRenFragment.this)
                        .setDialogController(null)
                        .requestWithDialog();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        BottomMenuDialog menuDialog = builder.build();
        // The menu text is set to black before the menu is shown from the parent fragment manager.
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }

    /**
     * Works like onConfirm but uses request code 17, which onActivityResult also maps to a
     * refresh.
     */
    @Override
    public void onItemsRefresh(ArrayList<ManagePieceByRen> items) {
        selectedItems = items;
        if (DataUtil.isListEmpty(selectedItems)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), selectedItems)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation((Activity) hostContext, 17);
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * loadPage, bindData and the dialogs read these fields, so they must be set before those run.
     */
    @Override
    public void initViews(View view) {
        et = (EditText) view.findViewById(R.id.et);
        tvStyle = (TextView) view.findViewById(R.id.tvStyle);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        tvDateEnd = (TextView) view.findViewById(R.id.tvDateEnd);
        btn_query = (Button) view.findViewById(R.id.btn_query);
        l_full = (LinearLayout) view.findViewById(R.id.layout_full);
        tvDateStart = (TextView) view.findViewById(R.id.tvDateStart);
        content_main = (RelativeLayout) view.findViewById(R.id.content_main);
        llQuery = (LinearLayout) view.findViewById(R.id.llQuery);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
        llDate = (LinearLayout) view.findViewById(R.id.llDate);
    }

    /**
     * Only RESULT_OK is handled. Code 19 reads the style name, and the id with a default of 0. It
     * updates the label but does not reload, so the new style applies on the next query or
     * refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 16) {
                refreshList();
            } else if (requestCode == 17) {
                refreshList();
            } else if (requestCode == 19) {
                styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                tvStyle.setText(styleName);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with a null root, so the layout is not attached here.
        return layoutInflater.inflate(R.layout.frg_managepiece_byren, null);
    }

    @Override
    public void bindData(View view) {
        // Created with null data and used as the row listener for menus and selections. It must
        // exist before initPageRequest, which passes it to the paging request.
        adapter = new ManagePieceProcessByRenAdapter(null);
        ((ManagePieceProcessByRenAdapter) adapter).setItemClickListener(this);
        long today = DateUtils2.now();
        long lastDay = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        // tvDateStart gets a picker starting at the current time, stored in endDatePicker.
        // tvDateEnd gets a picker starting at tomorrow's start with a span of 365 days, stored in
        // startDatePicker.
        endDatePicker = DateUtils2.showPicker(today, tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        startDatePicker = DateUtils2.bindPickerToView(lastDay, tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must come before the refreshList call below, which uses pageRequest.
        initPageRequest();
        setClickListeners(view, new int[]{R.id.btn_query, R.id.tvStyle});
        // Loads the grouped tags through the cache. A success replaces the contents of
        // groupedTags, and a failure shows the server message.
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this), new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
        }.getType()) {
            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> result) {
                if (result.success()) {
                    ArrayList<GroupedIdTag> list = result.val;
                    groupedTags.clear();
                    groupedTags.addAll(result.val);
                } else {
                    showMessage(result.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }, this, false);
        // Starts the first load once all views, pickers and paging are ready.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Query reloads with the current filters. Tapping the style label opens the picker with the
     * current styleId and groupedTags under request code 19; onActivityResult handles the result.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvStyle:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), styleId)
                        .withObject(StringFogRuntime.b(new byte[]{}), groupedTags)
                        .navigation(getActivity(), 19);
                break;
        }
    }
}
