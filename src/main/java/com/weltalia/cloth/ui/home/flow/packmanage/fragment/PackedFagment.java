/*
 * Shows a paged list of packs and their records, with filters for date range, client, style,
 * factory, sew factory and a checkbox, and per-row menus that open other routed screens or delete
 * entries on the server. bindData builds the adapter, the date pickers and the PageLizeRequest,
 * then reloadList starts loadPage, which posts the current filter values and flattens each
 * PackItem and its FlowPackRecord children into the list. Picker screens are opened with request
 * codes, and onActivityResult writes their results into the fields that the next load reads.
 * loadTab or initViews can set a pending-switch flag, which onPageLoaded or the load error handler
 * clears after a page finishes.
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
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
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

@Route(path = "/home/sub/packmanage/packed/")
public class PackedFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView clientView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    /**
     * Created by setupPageRequest during bindData and null before that; refreshWithNewRequest
     * checks for null, while reloadList and the request-code 10 branch assume it exists.
     */
    public PageLizeRequest pageRequest;

    /**
     * Filled from the request-code 7 and 8 results; only styleName and styleExtraName go into the
     * page request, and the ids are passed back to the pickers as the current selection.
     */
    public String styleId;
    public String styleName;
    public String styleExtraId;
    public String styleExtraName;
    /**
     * Always a PackManageAdapter once bindData has run, and several methods cast it to that type;
     * reloadList returns early while it is still null.
     */
    public BaseQuickAdapter adapter;

    /**
     * Injected from the arguments; it is handed to the adapter and chooses which sum goes into the
     * header text and which right-hand header column is shown.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Set by the request-code 6 result and reset to null when the picker returns an empty name;
     * only the name is sent with the page request, and the id is passed back to the picker.
     */
    public String clientId;
    public String clientName;

    public TextView sewFactoryView;

    /**
     * Set by the request-code 30 result; the id is sent with every page request and passed back to
     * the sew-factory picker as the current choice.
     */
    public String sewFactoryId;
    public String sewFactoryName;
    public int sewFactoryIndex = 0;

    public UnClickCheckBoxNew onlyBackCheckBox;
    /**
     * Injected, defaulting to empty; when it is still empty after config load and exactly one tag
     * exists, bindData fills it and factoryId from that tag.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Rebuilt from the config tag list each time the load callback runs, and handed as an object
     * to the factory picker opened from onViewClick.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Puts the value into the search box, marks a switch as pending and clicks query, which
     * reaches reloadList through onViewClick; onPageLoaded clears the flag once the page arrives.
     */
    @Override
    public void loadTab(String value) {
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        startDateView = view.findViewById(R.id.tvDateStart);
        endDateView = view.findViewById(R.id.tvDateEnd);
        clientView = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleView = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);
        sewFactoryView = view.findViewById(R.id.tvSewFactory);
        onlyBackCheckBox = view.findViewById(R.id.ucbOptionOnlyBack);
        // A value set before the views existed is written into the search box with the pending
        // flag on; the query itself runs later, when bindData calls reloadList.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled picker leaves every filter as it
     * was; each request code handled here matches one passed to navigation elsewhere in this
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Style picker result: the base style is stored and shown first, then the extra part
        // decides whether a second picker is needed.
        if (requestCode == 7) {
            String firstName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String firstId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

            this.styleId = firstId;
            this.styleName = firstName;
            styleView.setText(firstName);

            //check extra
            boolean hasExtra = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
            // With an extra, both names are shown joined by DataUtil's separator. Without one, the
            // extra is cleared, and if a style was picked, a second picker opens with request code
            // 8 so the extra can be chosen next.
            if (hasExtra) {
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleExtraId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleExtraName = name;
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, name));
            } else {
                styleExtraId = "";
                styleExtraName = "";
                if (!TextUtils.isEmpty(styleId)) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), styleExtraId)
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        } else if (requestCode == 8) {
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            styleExtraId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

            styleExtraName = name;
            // An empty extra name also clears the base style, so the filter falls back to no
            // style; the view then shows the joined result of whatever remains.
            if (android.text.TextUtils.isEmpty(name)) {
                this.styleId = "";
                this.styleName = "";
            }
            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleExtraName));
        } else if (requestCode == 6) {
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // An empty name clears the client filter, nulling both fields, so loadPage sends a
            // null client name.
            if (!TextUtils.isEmpty(name)) {
                clientView.setText(name);
                clientId = id;
                clientName = name;
            } else {
                clientView.setText("");
                clientId = null;
                clientName = null;
            }
        } else if (requestCode == 20) {
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // The factory id and name come from the picker with request code 20 and replace any
            // injected or config-selected values.
            factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            factoryName = name;
            factoryView.setText(factoryName);
        } else if (requestCode == 11) {
            // A missing intent is skipped; an empty scanned code shows an error message instead of
            // starting a search.
            if (data != null) {
                String codeText = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(codeText)) {
                    showError(StringFogRuntime.decode(new byte[]{}));
                } else {
                    searchByCode(codeText);
                }
            }
        } else if (requestCode == 10) {
            // Code 10 is returned by the pack and record screens opened from openPackItem,
            // openPackItemRecord and showRecordNavigateDialog, so the current list is refreshed to
            // reflect their changes.
            pageRequest.refresh();
        } else if (requestCode == 30) {
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // The sew-factory position defaults to 0 when the extra is absent and is kept in
            // sewFactoryIndex together with the id and name.
            int position = data.getIntExtra(StringFogRuntime.decode(new byte[]{}), 0);
            sewFactoryId = id;
            sewFactoryName = name;
            sewFactoryIndex = position;
            sewFactoryView.setText(name);
        }
    }

    /**
     * Marks the clicked row when the adapter supports a click background, then builds a bottom
     * menu whose entries depend on the row's type; rows of any other type show no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // A row can be either type because loadPage adds each PackItem followed by its records to
        // the same list.
        Object object = adapter.getData().get(position);
        if (object instanceof PackItem) {
            PackItem packItem = (PackItem) object;
            // The first two entries open routed screens for this pack, keyed by its id turned into
            // a string; the second also passes the cut number and a true flag.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + packItem.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + packItem.id)
                            .withString(StringFogRuntime.decode(new byte[]{}), packItem.cutNo)
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeletePack(packItem);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPackItem(packItem);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPackItemRecord(packItem);
                }
            });
            // This entry is added only when the config reports approval; it passes the task and
            // cut numbers and the pack id and opens its screen with request code 13.
            if (ConfigMaster.getInstance().isApproved()) {
                builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), packItem.taskNo)
                                .withString(StringFogRuntime.decode(new byte[]{}), packItem.cutNo)
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), "" + packItem.id)
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .navigation(getActivity(), 13);
                    }
                });
            }
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null);
            builder.build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        } else if (object instanceof FlowPackRecord) {
            FlowPackRecord record = (FlowPackRecord) object;
            // Both record entries take their labels from the record, built from a base text by
            // menuInfoInItemClick; they lead to the delete confirmation and the navigate dialog.
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.decode(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteRecord(record, hostContext);
                }
            });
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.decode(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecordNavigateDialog(record, hostContext);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null);
            builder.build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_pack_packed_impl, null);
    }

    /**
     * Order matters here: the adapter must exist before setupPageRequest hands it to the
     * PageLizeRequest, and the views from initViews must be bound before the pickers and listeners
     * attach to them.
     */
    @Override
    public void bindData(View view) {
        adapter = new PackManageAdapter(null);
        ((PackManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker begins at the current time and the end picker at the start of tomorrow.
        long timestamp1 = DateUtils2.now();
        long timestamp2 = DateUtils2.getTomorrowStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(timestamp1, startDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);

        // The last argument is 365L × ONE_DAY_MILLIS; the L makes the product a long, so the
        // result cannot overflow int.
        endDatePicker = DateUtils2.bindPickerToView(timestamp2, endDateView, getParentFragmentManager(),
                StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS
        );

        setupPageRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactory, R.id.ucbOptionOnlyBack});

        // The factory view is shown only when the config switch check returns true; only then is
        // the tag list read, in a nested callback that waits for the config load.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean visible = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();

                            // With no injected factory and exactly one tag, that tag becomes the
                            // selection and the view's click listener is removed, so it cannot be
                            // changed; with zero or several tags the view stays empty and
                            // clickable. A non-empty injected name is only displayed.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }

                            // The list was cleared at the top of the callback, so running it again
                            // does not duplicate tags.
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });
        // The first load starts here, after setup, so it reads any pending search value restored
        // in initViews.
        reloadList();
    }

    /**
     * The new request map and handler are not used; the current filters are reloaded instead.
     */
    @Override
    public void refreshWithNewRequest(Map newRequest, boolean isCurrentTab, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        // Each picker is opened with the request code that the matching onActivityResult branch
        // handles, and receives the current selection so it can show it.
        switch (view.getId()) {
            case R.id.btn_query:
                reloadList();
                break;
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory: {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            }
            case R.id.tvSewFactory: {
                // The current sew-factory id is passed along with several fixed flags and an int
                // of -1; the result comes back under code 30.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), sewFactoryId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withInt(StringFogRuntime.decode(new byte[]{}), -1)
                        .navigation(getActivity(), 30);
                break;
            }
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            // The checkbox is toggled by hand; its state takes effect only when loadPage reads it
            // on the next query.
            case R.id.ucbOptionOnlyBack:
                onlyBackCheckBox.setChecked(!onlyBackCheckBox.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Returns null, and showRecordNavigateDialog passes this value on as a string extra.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Runs after every load that returns a result. With a pending switch and exactly one pack on
     * the page, the first row is handed to loadSwitchItem; that row is the pack itself, since it
     * is added before its records. The pending state is cleared whatever the count.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (this.isSwitchPending()) {
            if (request.getData().size() == 1) {
                Object value = request.getItems().get(0);
                loadSwitchItem(value);
            }
            this.pendingValue = null;
            this.setPendingFlag(false);
        }
    }

    /**
     * Builds a parameter map from the scanned code plus two fixed entries and hands it to
     * loadScanResult in the base class.
     */
    public void searchByCode(String code) {
        Map params = MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), code)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .getEntries();

        loadScanResult(params);
    }

    /**
     * Must run after the adapter is created, because the adapter and recycler view are bound into
     * the request here; setup uses false on this first call, while reloadList uses true.
     */
    public void setupPageRequest() {
        pageRequest = new PageLizeRequest<PackItem>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean loadMore, PageLizeRequest request) {
                // Every filter is read from the views and fields at request time, so a change
                // applies from the next page or reload; the checkbox selects one of two fixed
                // values, and the page index comes from the request.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleExtraName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), sewFactoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), !onlyBackCheckBox.isChecked() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PackedFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PackItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PackItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PackItem>> bsResult) {
                                // A failed result adds nothing but still reaches setLoading(false)
                                // and onPageLoaded below.
                                if (bsResult.success()) {
                                    ArrayList<PackItem> data = bsResult.val.dt;
                                    // The header text, the table header row and the page total are
                                    // set only on the first page, while the request still holds no
                                    // items.
                                    if (request.getItemCount() == 0) {
                                        ((PackManageAdapter) adapter).setHeaderText(bsResult.val.sumInPack(defaultIndex));
                                        Tablizable header = new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                        };
                                        request.setHeader(header);
                                        request.setPageSize(bsResult.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(data)) {
                                        // Rows are flattened: a pack with two records adds three
                                        // rows (the pack, then both records), while addData keeps
                                        // only the packs, so getData counts packs and getItemCount
                                        // counts rows.
                                        for (int i = 0; i < data.size(); i++) {
                                            PackItem task = data.get(i);
                                            request.addItem(task);
                                            if (!DataUtil.isListEmpty(task.packList)) {
                                                for (FlowPackRecord record : task.packList) {
                                                    request.addItem(record);
                                                }
                                            }
                                        }
                                        request.addData(data);
                                        request.nextPage();
                                        // A full request ends load-more; otherwise load-more is
                                        // marked complete and turned back on so scrolling fetches
                                        // the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without moving to a next
                                        // page.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                request.setLoading(false);
                                onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On error, loading and the pending flag are cleared, but
                                // onPageLoaded is not called, so pendingValue keeps its value.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        // Binds the header, adapter and recycler view to the request and makes this fragment
        // handle row clicks.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Runs setup again with true and refreshes the list; the callback clears the adapter's header
     * text so the first-page branch of loadPage can set a new sum.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                //清空header
                ((PackManageAdapter) adapter).setHeaderText(null);
            }
        });
    }


    /**
     * Shows a two-action dialog: the first action only closes it, and the negative-styled action
     * sends the record id, cut id and flow id to the server.
     */
    public void confirmDeleteRecord(FlowPackRecord record, Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(PackedFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), record.cutId)
                                .putBody(StringFogRuntime.decode(new byte[]{}), record.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        // The server message is shown whether or not the call
                                        // succeeded; only a success reloads the list.
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * The property map is not read; the whole list is reloaded.
     */
    @Override
    public void onRefresh(HashMap<String, String> propMap) {
        reloadList();
    }

    /**
     * Same two-action confirmation as for records, but it sends the pack id, cut id and a fixed
     * value, and takes its context from getActivity rather than hostContext.
     */
    public void confirmDeletePack(PackItem packItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + packItem.infoInFinishAction() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(PackedFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), packItem.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), packItem.cutId)
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void loadSwitchItem(Object value) {

    }

    /**
     * A pack with exactly one record goes straight to that record's delete confirmation; with no
     * records or several, a pack screen opens with request code 10, and its result refreshes the
     * list.
     */
    public final void openPackItem(PackItem packItem) {
        FlowPackRecord jinRuRecord = null;
        if (!DataUtil.isListEmpty(packItem.packList) && packItem.packList.size() == 1) {
            jinRuRecord = packItem.packList.get(0);
        }
        if (jinRuRecord == null) {
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(packItem.id))
                    .withString(StringFogRuntime.decode(new byte[]{}), "" + packItem.cutId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .navigation(getActivity(), 10);
        } else {
            confirmDeleteRecord(jinRuRecord, hostContext);
        }
    }

    /**
     * Uses the same single-record rule as openPackItem, but a single record leads to the navigate
     * dialog instead of the delete confirmation.
     */
    public final void openPackItemRecord(PackItem packItem) {
        FlowPackRecord jinRuRecord = null;
        if (!DataUtil.isListEmpty(packItem.packList) && packItem.packList.size() == 1) {
            jinRuRecord = packItem.packList.get(0);
        }
        if (jinRuRecord == null) {
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(packItem.id))
                    .withString(StringFogRuntime.decode(new byte[]{}), "" + packItem.cutId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .navigation(getActivity(), 10);
        } else {
            showRecordNavigateDialog(jinRuRecord, hostContext);
        }
    }

    /**
     * The confirm action casts the context to Activity for navigation, so callers must pass an
     * Activity; the whole record goes as an object along with its flow id and cut id, and code 10
     * refreshes the list on return.
     */
    public final void showRecordNavigateDialog(FlowPackRecord jinRuRecord, Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + jinRuRecord.infoInItemClick() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), "" + jinRuRecord.flowId)
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), getExtraValue())
                                .withObject(StringFogRuntime.decode(new byte[]{}), jinRuRecord)
                                .withString(StringFogRuntime.decode(new byte[]{}), "" + jinRuRecord.cutId)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                                .navigation((Activity) context, 10);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

}
