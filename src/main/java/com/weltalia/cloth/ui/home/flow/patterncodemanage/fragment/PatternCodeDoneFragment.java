/*
 * Shows a paged, filterable list of PatternCodeItem records for the "done" route, with a date
 * range, client, style, factory and free-text query as filters. bindData builds the adapter, the
 * date pickers and the PageLizeRequest, wires the clicks and the factory config, then calls
 * reloadList. PageLizeRequest calls back into loadPage, which posts the current filter fields and
 * page index; the callback appends results and drives load-more. Picker screens return through
 * onActivityResult by request code and store their choice in fields that the next loadPage reads.
 * The base class's pending flag is raised by pendingValue or loadTab and lowered in
 * onRequestFinished or onError.
 */
package com.weltalia.cloth.ui.home.flow.patterncodemanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.PatternCodeItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.patterncodemanage.adapter.PatternCodeManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/patterncode/done/")
public class PatternCodeDoneFragment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public LinearLayout searchLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView clientView;
    public TextView styleView;
    public TextView factoryView;
    public EditText queryEditText;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * Empty by default; bindData shows a non-empty injected name as it is, and fills an empty one
     * only when the config holds exactly one tag.
     */
    @Autowired
    public String factoryName = "";

    /**
     * Set only by the result for request code 6; loadPage sends clientName, not clientId, while
     * clientId is passed back to the client picker.
     */
    public String clientId;
    public String clientName;
    /**
     * The style and selected-date fields are written by the results for codes 7 and 8; loadPage
     * sends styleName and selectedDate, and the ids go back to the pickers.
     */
    public String styleId;
    public String styleName;
    public String selectedDateId;
    public String selectedDate;
    /**
     * Sent with every page request; replaced by the code 20 result or by the single-tag
     * auto-selection in bindData.
     */
    @Autowired
    public String factoryId = "";

    /**
     * Rebuilt from ConfigMaster's tag list with clear then addAll, so repeated config callbacks do
     * not duplicate entries; it is handed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public PageLizeRequest pageRequest;
    public BaseQuickAdapter listAdapter;

    /**
     * Read in bindData and passed to the adapter, so it must be injected before bindData runs.
     */
    @Autowired
    public int defaultIndex;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_marker_done, null);
    }

    @Override
    public void initViews(View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        startDateView = rootView.findViewById(R.id.tvDateStart);
        endDateView = rootView.findViewById(R.id.tvDateEnd);
        clientView = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleView = rootView.findViewById(R.id.tvStyle);
        queryEditText = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryView = rootView.findViewById(R.id.tvFactory);

        // pendingValue is set before the views exist; it is placed in the query box and the
        // pending flag is raised, so onRequestFinished handles the first load as a pending search.
        if(pendingValue != null) {
            setPendingFlag(true);
            queryEditText.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter starts with no data and must exist before setupPageRequest, which hands it
        // to the PageLizeRequest and sets its click listener.
        listAdapter = new PatternCodeManageAdapter(null);
        ((PatternCodeManageAdapter)listAdapter).setDefaultIndex(defaultIndex);
        long now = DateUtils2.now();

        // The start picker defaults to now and the end picker to the start of tomorrow, so the
        // default range covers today.
        long endDayWillDate = DateUtils2.getTomorrowStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(now, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The final argument is 365 days expressed in milliseconds.
        endPicker = DateUtils2.bindPickerToView(endDayWillDate, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // This has to run after listAdapter is created and before reloadList, which uses
        // pageRequest.
        setupPageRequest();
        int[] viewIds = new int[]{
                R.id.tvFactory,
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query,
        };
        // Clicks on these four views are routed to onViewClick.
        setClickListeners(rootView, viewIds);

        // The factory row is shown only when isSwitchOff is true, and only then are the tags
        // loaded into factoryList.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if(isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // An injected factoryName takes priority; with no name and any tag
                            // count other than one, the row stays empty and clickable.
                            if(TextUtils.isEmpty(factoryName)) {
                                // a single factory is selected automatically and can no longer be changed
                                if(tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });

        // If the config callbacks have not run yet, this first request goes out with the injected
        // factoryId, which may still be empty.
        reloadList();
    }

    private void consumeItem(Object item) {

    }

    public void setupPageRequest() {
        // onReset does nothing, so a reset leaves this fragment's filter fields untouched.
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean hasValue, PageLizeRequest request) {
                // The body is read from the views and fields at call time, so a filter change only
                // affects the next page or reload. clientName, styleName and selectedDate stay
                // null until a picker sets them. The page size is Constans.pageSize and the index
                // comes from request.getPageIndex().
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedDate)
                        .putBody(StringFogRuntime.b(new byte[]{}), queryEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PatternCodeDoneFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PatternCodeItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PatternCodeItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PatternCodeItem>> result) {
                                // Items are added only on success, but a failed result still falls
                                // through to clear loading and call onRequestFinished.
                                if(result.success()) {
                                    ArrayList<PatternCodeItem> items = result.val.dt;
                                    // The header text and table header are set only on the first
                                    // page, when the request holds no items. The header joins
                                    // page.t and page.q with a separator, and setPageSize receives
                                    // page.total() only here.
                                    if(request.getItemCount() == 0) {
                                        ((PatternCodeManageAdapter)(listAdapter)).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PatternCodeItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PatternCodeItem.headerRightAvailText();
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
                                    if (!DataUtil.isListEmpty(items)) {
                                        // Each item is recorded in the request one at a time, then
                                        // the whole list goes to addData, and nextPage advances
                                        // the index that the next loadPage sends.
                                        for (int i = 0; i < items.size(); i++) {
                                            PatternCodeItem m = items.get(i);
                                            request.addItem(m);
                                        }

                                        request.addData(items);
                                        request.nextPage();

                                        // A full request ends load-more; otherwise the current
                                        // load is completed and load-more stays enabled.
                                        if (request.isPageFull()) {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!request.isPageFull());
                                            listAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page ends load-more without adding anything.
                                        listAdapter.loadMoreEnd();
                                    }
                                }
                                request.setLoading(false);
                                onRequestFinished(request);
                            }

                            @Override
                            public void onError(Throwable th) {
                                // A null throwable falls back to a fixed message. Unlike onResult,
                                // this path clears the flag without calling onRequestFinished, so
                                // pendingValue is left set.
                                showMessage(th != null ? th.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }


        }, listAdapter, recyclerView);
        // The first setup passes false; reloadList passes true before each refresh.
        pageRequest.setup(getContext(), false);
        listAdapter.setOnItemClickListener(this);
    }

    public void reloadList() {
        // Returns when called before bindData has created the adapter.
        if(listAdapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The Runnable given to refreshThen clears the adapter's header text.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PatternCodeManageAdapter)listAdapter).setHeaderText("");

            }
        });
    }

    public void queryByScanCode(String scannedCode) {
        // Hands loadScanResult a three-entry map that holds the scanned code and two constant
        // values.
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), scannedCode)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadList();
    }

    @Override
    public void refreshWithNewRequest(Map newBodyMap, boolean otherStatusIgnorable, Handler handler) {
        // All three arguments are ignored, and a call before setupPageRequest does nothing. Unlike
        // reloadList, this refreshes without running setup again.
        if(pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void loadTab(String newKey) {
        // The flag is raised before the click, so the reload that performClick triggers through
        // onViewClick finishes as a pending search. For example, loadTab("A1") searches for "A1"
        // and then clears pendingValue.
        queryEditText.setText(newKey);
        setPendingFlag(true);
        queryButton.performClick();
    }

    public void onRequestFinished(PageLizeRequest request) {
        // During a pending search, consumeItem runs only when exactly one item came back.
        // pendingValue and the flag are cleared for any count, so three results just end the
        // pending state.
        if(isSwitchPending()) {
            if(request.getItems().size() == 1) {
                consumeItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker changes nothing, so the current filters stay in place. Only code 11
        // checks data for null; codes 6, 7, 8 and 20 expect it to be present.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode == 6) {
            String key = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty client name clears both the id and the name, so the next query sends no
            // client.
            if (!TextUtils.isEmpty(key)) {
                clientView.setText(key);
                this.clientId = clientId;
                this.clientName = key;
            } else {
                clientView.setText("");
                this.clientId = null;
                this.clientName = null;
            }
        } else if(requestCode == 7) {
            String key = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName = key;
            styleView.setText(key);
            boolean hasSize = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
            // When the style result carries the boolean flag, the selected date comes with it and
            // the view shows the style and date joined.
            if(hasSize) {
                selectedDate = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedDateId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, selectedDate));
            } else {
                // Without the flag, the date fields are cleared and, if a style was chosen, a
                // second picker opens with code 8. It is passed the just-cleared, empty
                // selectedDateId.
                selectedDateId = "";
                selectedDate = "";
                if(!TextUtils.isEmpty(styleId)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), selectedDateId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        } else if(requestCode == 8) {
            String key = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            selectedDateId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            selectedDate = key;
            // An empty choice from the second picker also clears the style, so the view shows only
            // what is left after joining.
            if(TextUtils.isEmpty(key)) {
                styleId = "";
                styleName = "";
            }
            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, selectedDate));
        } else if(requestCode == 20) {
            String key = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // The factory picker returns both the id used by loadPage and the name shown.
            factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            factoryName = key;
            factoryView.setText(key);
        } else if(requestCode == 10){
            // Code 10 comes back from the screen opened by the third menu item and refreshes the
            // list in place.
            pageRequest.refresh();
        } else if(requestCode == 11) {
            if(data == null) {
                return;
            }
            String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // A scan that returns no code shows an error and does not query.
            if(TextUtils.isEmpty(code)) {
                showError(StringFogRuntime.b(new byte[]{}));
                return;
            }
            queryByScanCode(code);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support it are told the clicked position, and a full redraw shows the
        // highlight.
        if(adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object dataOrNull = adapter.getData().get(position);
        // The menu is built only for PatternCodeItem rows; other rows get the highlight but no
        // dialog.
        if(dataOrNull instanceof PatternCodeItem) {
            PatternCodeItem patternCodeItem = (PatternCodeItem)dataOrNull;
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + patternCodeItem.id)
                            .navigation(getActivity());
                }
            });
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + patternCodeItem.id)
                            .navigation(getActivity());
                }
            });
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This action passes taskNo, the id and a true flag, and it opens with request
                    // code 10 so that returning refreshes the list.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), patternCodeItem.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(patternCodeItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(getActivity(), 10);
                }
            });
            // This last entry has no listener attached.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = bottomMenuBuilder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public void onViewClick(View v) {
        if(v.getId() == R.id.btn_query) {
            // The query button reloads from the first page using the current field values and view
            // text.
            reloadList();
        } else if(v.getId() == R.id.tvClient) {
            // Opens the client picker with code 6, passing the current clientId or an empty string
            // and the view's hint text.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if(v.getId() == R.id.tvFactory) {
            // Opens the factory picker with code 20, passing the current factoryId, the whole
            // factoryList and the int 4. This does not fire after a single-tag auto-selection,
            // because bindData removes the view's click listener.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);

        } else if(v.getId() == R.id.tvStyle) {
            // Opens the style picker with code 7, passing styleId, which is null until a style has
            // been chosen.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        }
    }

}
