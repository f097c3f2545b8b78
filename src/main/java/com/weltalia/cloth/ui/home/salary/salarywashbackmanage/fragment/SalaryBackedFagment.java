/*
 * Shows a paged list of back-wash items filtered by a date range, client, style with an optional
 * second-level choice, search text and factory id. bindData builds the adapter and date pickers,
 * then setupList wires a PageLizeRequest whose loadPage reads the filter fields on every call and
 * appends each returned page to the adapter. Filter taps open picker screens through ARouter with
 * request codes 20, 6, 7 and 8, and onActivityResult writes the choices back into those fields for
 * the next query. Tapping a row opens a bottom menu, and a confirmed delete posts a request and
 * reloads the list.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.fragment;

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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter.SalaryBackWashManageAdapter;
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
import java.util.Map;

/**
 * Routes that open this fragment can pass an int argument, which the generated injector copies
 * into defaultIndex. The class is the list's item click listener and a refresh target through
 * UIRefresh and SubpageInteractive.
 */
@Route(path = "/home/sub/salarywashbackmanage/backed/")
public class SalaryBackedFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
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
     * Handed to the factory picker as its current selection when the factory filter is tapped.
     */
    public ArrayList<StringIdTag> selectedFactories = new ArrayList<>();
    /**
     * Both start empty rather than null. factoryId goes into every page request and is replaced by
     * the result for request code 20.
     */
    public String factoryName = "";
    public String factoryId = "";
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    /**
     * Null until a client is picked, and reset to null when the client picker returns an empty
     * name; the picker receives an empty string in place of null.
     */
    public String clientId;
    public String clientName;
    /**
     * Key and label of the chosen style, plus key and label of its second-level choice. Only the
     * labels go into page requests, while the keys are passed back to the pickers.
     */
    public String styleKey;
    public String styleLabel;
    public String styleSubKey;
    public String styleSubLabel;

    /**
     * Filled by the route injector before bindData and passed both to the adapter and to the
     * header's right column text.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Created in setupList and stays null until then, which refreshWithNewRequest checks for.
     */
    public PageLizeRequest pageRequest;
    /**
     * Only ever assigned a SalaryBackWashManageAdapter in bindData, which is why the callbacks can
     * cast it back to that type.
     */
    public BaseQuickAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup contentView) {
        // Inflates with no parent, so the returned view is not attached here.
        return inflater.inflate(R.layout.frg_pack_packed, null);
    }

    @Override
    public void bindData(View rootView) {
        //initList
        SalaryBackWashManageAdapter adapter = new SalaryBackWashManageAdapter(null);
        // The local shadows the field, so it must be stored before setupList, which passes
        // this.adapter to PageLizeRequest. Without it, the request would get a null adapter.
        this.adapter = adapter;
        // Set before any data loads, so the first rows already use the routed index.
        adapter.setDefaultIndex(defaultIndex);
        // The default range runs from the current time to the start of the next day. Both values
        // seed the pickers bound to the two date texts.
        long startTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart();
        // Hints show when a date text is empty. The page request reads getText(), so an unset date
        // is sent as an empty string.
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(startTime, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument is 365 days in milliseconds. 365L keeps the product in long
        // arithmetic, giving 86,400,000 × 365 = 31,536,000,000.
        endTimePicker = DateUtils2.bindPickerToView(endTime, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must come before refreshList, which calls methods on pageRequest.
        setupList();
        // Routes taps on these four views to onViewClick.
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory filter is hidden, yet factoryId is still sent with each page and stays empty
        // unless a factory result arrives.
        factoryText.setVisibility(View.GONE);
        // Loads the first page with the default filters.
        refreshList();
    }

    public void setupList() {
        // Ties the header layout, adapter and recycler view to a PageLizable. The PageLizeRequest
        // drives loadPage and tracks the page index, item count, page size and loading flag.
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean reset, PageLizeRequest request) {
                // Builds the body from the live filter views and fields on each call, so edited
                // filters apply to the next page or refresh. A null clientName or style label is
                // passed through unchanged.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleLabel)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleSubLabel)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SalaryBackedFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>> data) {
                                // A failed result leaves the list untouched and only clears the
                                // loading flag below.
                                if (data.success()) {
                                    ArrayList<BackWashItem> items = data.val.dt;
                                    // Runs only while the request holds no items, that is, for the
                                    // first page of a load. It sets the header text from page
                                    // fields t and q joined by a separator, installs the column
                                    // header and stores the page size.
                                    if (request.getItemCount() == 0) {
                                        ((SalaryBackWashManageAdapter) adapter).setHeaderText(data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q);
                                        // The header uses two columns: the left from BackWashItem
                                        // and the right from defaultIndex. Columns three and four
                                        // are null, and the item type is 0.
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
                                        // The page size comes only from the first page's response
                                        // and is not updated by later pages.
                                        request.setPageSize(data.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(items)) {
                                        // Each item is added to the request one by one, then the
                                        // whole batch goes to addData. Both happen before
                                        // nextPage, so the page index advances only after a
                                        // non-empty page.
                                        for (int i = 0; i < items.size(); i++) {
                                            BackWashItem item = items.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(items);
                                        request.nextPage();
                                        // If isPageFull is true, load-more is ended. Otherwise the
                                        // current load is marked complete and load-more stays
                                        // enabled, since !isPageFull() is true in that branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared for every result, successful or not, so that the next
                                // load can start.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable shows a fixed fallback message instead of
                                // calling getMessage.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // setup is called with false here and again with true on every refreshList.
        pageRequest.setup(getContext(), false);
        //list item click
        adapter.setOnItemClickListener(this);
    }

    /**
     * Reloads using the current filters. The null check skips calls that arrive before bindData
     * has created the adapter.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // After the refresh, the header text is blanked, and the first page of the new load sets
        // it again because the item count is zero.
        pageRequest.refreshThen(() -> ((SalaryBackWashManageAdapter) adapter).setHeaderText(""));
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onRefresh(HashMap<String, String> filter) {
        refreshList();
    }

    @Override
    public void refreshWithNewRequest(Map extraValue, boolean forceRefresh, Handler handler) {
        // Unlike refreshList, this skips setup(true) and does not clear the header text. It
        // returns early while setupList has not yet run.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View rootView) {
        // bindData reads these views, so this binding must have run first or bindData hits null
        // views.
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        startDateText = rootView.findViewById(R.id.tvDateStart);
        endDateText = rootView.findViewById(R.id.tvDateEnd);
        clientText = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The query button is the only place that applies edited filters without a picker
            // result.
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvFactory:
                // Opens the factory picker with request code 20, passing the current factoryId,
                // the selected list and the int 4. The choice returns through onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedFactories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // Opens the client picker with request code 6. A null clientId is sent as an empty
                // string, and the client text's hint is passed along.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Opens the style picker with request code 7, passing the current styleKey.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleKey)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves every filter as it was. For OK
        // results, data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            // Stores the style key and label. When the result flag says a second-level choice came
            // with it, that choice is stored too and shown as label plus separator plus sub-label.
            if (requestCode == 7) {
                String socketKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleLabel = socketKey;
                styleText.setText(socketKey);
                boolean needShowEdtionList = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (needShowEdtionList) {
                    String edKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleSubKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleSubLabel = edKey;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleLabel, edKey));
                } else {
                    // The sub-choice is cleared before the follow-up picker opens, so that picker
                    // receives an empty styleSubKey.
                    styleSubKey = "";
                    styleSubLabel = "";
                    // With a style chosen but no second level, the second-level picker opens
                    // automatically with request code 8. An empty style key opens nothing.
                    if (!TextUtils.isEmpty(styleKey)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleSubKey)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                //PackNo
                String socketKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty sub-label also clears the style key and label, so the text becomes the
                // concatenation of two empty strings. Otherwise it shows style and sub-label
                // joined.
                styleSubKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleSubLabel = socketKey;
                if (TextUtils.isEmpty(styleSubLabel)) {
                    styleKey = "";
                    styleLabel = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleLabel, styleSubLabel));
            } else if (requestCode == 6) {
                //Client
                String socketKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned name resets the client id and name to null, matching the state
                // before any pick.
                if (!TextUtils.isEmpty(socketKey)) {
                    clientText.setText(socketKey);
                    this.clientId = clientId;
                    clientName = socketKey;
                } else {
                    clientText.setText("");
                    this.clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                // Stores the factory id and name and writes the name into the factory text, even
                // though that view is hidden in bindData.
                String socketKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = socketKey;
                factoryText.setText(socketKey);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row only when the adapter supports click effects. The whole list
        // is then redrawn.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The item comes from the clicked adapter's data at the tapped position.
        Object item = adapter.getData().get(position);
        if (item instanceof BackWashItem) {
            BackWashItem backWashItem = (BackWashItem) item;
            // The menu has three entries: open the detail route with the item's taskNo, ask to
            // delete, and a third with no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), backWashItem.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete(backWashItem);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), null).build();
            // The menu is built and shown only for BackWashItem rows; any other item type gets no
            // menu.
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Asks before deleting. The first action only dismisses the dialog. The second dismisses it,
     * then posts the item's id and, on success, reloads the list through refreshList.
     */
    public void confirmDelete(BackWashItem item) {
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
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SalaryBackedFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult data) {
                                        // The server message is shown for every result, whether or
                                        // not it succeeded.
                                        showMessage(data.msg);
                                        if (data.success()) {
                                            // A full reload is used so the removed row disappears
                                            // and the header totals are taken from the new first
                                            // page.
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // A null throwable shows a fixed fallback message, and the
                                        // list is left unchanged.
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
