/*
 * Shows a paged list of fabric stock-in records. The list is filtered by a date range, search
 * text, fabric factory, fabric and location, plus factory when the config switch is off. Router
 * injection fills the starting filter fields, initViews binds the widgets, and bindData builds the
 * adapter, the date pickers and the PageLizeRequest. That request's loadPage posts the current
 * filter values and appends each returned page. Picker screens opened from onViewClick report back
 * through onActivityResult under codes 6, 7, 20 and 21, rewriting the shared filter fields that
 * the next load reads.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.fragment;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.ffr.FFRInputInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.adapter.FFRReportAdapter;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/sub/flowfabricreport/ingood/")
public class FFRInGoodFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * The generated injector assigns these fields directly, so they must stay non-private and
     * non-final.
     */
    @Autowired
    public int sourceType;

    /**
     * Fabric filter sent with each page request; a code 7 result replaces it and a code 6 result
     * clears it to "".
     */
    @Autowired
    public String fabricId;

    @Autowired
    public String fabricName;

    /**
     * Sent with every page request and put into the fabric picker's query, which scopes the fabric
     * list to this factory; a code 6 result with an empty name sets it to null.
     */
    @Autowired
    public String fabricFactoryId;

    @Autowired
    public String fabricFactoryName;

    /**
     * Starts as "" so that bindData's isEmpty check can auto-fill a single configured factory; the
     * injector keeps this default when no argument is given.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Holds one id, or several ids joined from a multi-selection; it is sent only when the config
     * switch is off, and it scopes the location check and the location picker.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Location filter; reset to "" whenever an FTPManager callback delivers a null tag.
     */
    public String locationId = "";
    public String locationName = "";
    /**
     * Factory choices handed to the factory picker; the config callback clears and refills this
     * list.
     */
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();

    public LinearLayout layoutFull,
            queryLayout,
            dateLayout;


    /**
     * loadPage sends the displayed text of these views as the range bounds, so the format is
     * whatever the pickers write into them.
     */
    public TextView startDateText, endDateText;// 开始日期
    public TextView fabricFactoryText;
    public LinearLayout searchLayout;
    public TextView fabricText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Created in bindData as an FFRReportAdapter; the casts in loadPage and refreshData depend on
     * that type.
     */
    public BaseQuickAdapter adapter;
    public TextView factoryText, locationText;

    public TimePickerDialog startDatePicker, endDatePicker;

    /**
     * Null until bindData calls initPageRequest, which is why refreshWithNewRequest checks for
     * null.
     */
    public PageLizeRequest pageLizeRequest;

    /**
     * Puts the text into the search box and sets the pending flag before clicking query, so the
     * flag is already set when the click handler starts the reload through refreshData.
     */
    @Override
    public void loadTab(String viewModelString) {
        searchEdit.setText(viewModelString);
        this.setPendingFlag(true);
        queryButton.performClick();

    }

    /**
     * Needs adapter, headerLayout and recyclerView already assigned, so bindData calls it only
     * after creating the adapter. Here setup runs with false; refreshData repeats setup with true.
     */
    public void initPageRequest() {
        // 创建请求
        pageLizeRequest = new PageLizeRequest<FFRInputInfo>(headerLayout, new PageLizable() {

            // Called by the pager for each page. The request posts both dates as shown, the
            // trimmed search text, the fabric factory, fabric, location and factory ids, the page
            // size and the pager's current index, then handles the reply on the callback.
            @Override
            public void loadPage(boolean resetRequest, PageLizeRequest request) {


                // factoryId goes in only when the config switch is off; otherwise an empty value
                // is sent in its place.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), startDateText.getText().toString())

                        .putBody(StringFogRuntime.decode(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), fabricFactoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), fabricId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), locationId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FFRInGoodFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<FFRInputInfo>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<FFRInputInfo>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<FFRInputInfo>> stringBsResult) {

                        // A failed or empty reply adds nothing, but the loading flag is still
                        // cleared below so the pager can ask again.
                        if (stringBsResult.success()) {

                            if (stringBsResult.val != null) {
                                ArrayList<FFRInputInfo> data = stringBsResult.val.dt;
                                // The header row is added only while the request reports zero
                                // items, which the code treats as the first page, so later pages
                                // do not add it again.
                                if (request.getItemCount() == 0) {
                                    ((FFRReportAdapter) adapter).setHeaderText(stringBsResult.val.page.getFfrStockInGood());
                                    // This header row takes columns 1 and 2 from the static header
                                    // labels, sets column 3 to "" and column 4 to null, and uses
                                    // item type 0.
                                    request.setHeader(new FFRInputInfo() {
                                        @Override
                                        public String getColumn1() {
                                            return FFRInputInfo.getHeaderColumn1();
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return FFRInputInfo.getHeaderColumn2();
                                        }

                                        @Override
                                        public String getColumn3() {
                                            return "";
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
                                }
                                // Each row goes to addItem and the whole list to addData, and then
                                // the page index advances; isPageFull decides whether load-more
                                // closes or stays open.
                                if (!DataUtil.isListEmpty(data)) {

                                    for (FFRInputInfo t : data) {
                                        request.addItem(t);
                                    }
                                    request.addData(data);
                                    request.nextPage();
                                    if (request.isPageFull()) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                        // Runs after every onResult branch, success or not, so the loading flag is
                        // not left set after a reply.
                        request.setLoading(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also clear the flag and leave the current rows as they are.
                        request.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }

            // Nothing is reset here; the header text is cleared by the Runnable that refreshData
            // passes instead.
            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        pageLizeRequest.setup(getContext(),false);
        // The item click listener is registered only once the pager exists.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early until bindData has created the adapter, so an onRefresh or query click before
     * then does nothing. Otherwise it reruns setup with true and passes refreshThen a Runnable
     * that blanks the adapter's header text.
     */
    public void refreshData() {
        if (adapter == null) {
            return;
        }
        pageLizeRequest.setup(getContext(), true);
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FFRReportAdapter) adapter).setHeaderText("");
            }
        });
    }


    /**
     * Wraps the scanned code with two fixed entries into a map and hands it to the inherited
     * loadScanResult.
     */
    public void queryByCode(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), code)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .getEntries());

    }

    /**
     * The params are ignored; every refresh reuses the fragment's own filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshData();
    }

    /**
     * There is no extra value, matching hasExtraValue returning false.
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
     * Looks up the widgets; the injected names are copied into their text views only when
     * non-empty, so the layout's own text stays otherwise.
     */
    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        fabricFactoryText = view.findViewById(R.id.tvFabricFactory);
        searchLayout = view.findViewById(R.id.llSearch);
        fabricText = view.findViewById(R.id.tvFabric);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query); // 初始化按钮
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        locationText = view.findViewById(R.id.tvLocation);

        // 赋值初始化
        if (!TextUtils.isEmpty(fabricName)) {
            fabricText.setText(fabricName);
        }
        if (!TextUtils.isEmpty(fabricFactoryName)) {
            fabricFactoryText.setText(fabricFactoryName);
        }
        startDateText = view.findViewById(R.id.tvDateStart);
        endDateText = view.findViewById(R.id.tvDateEnd);
        if (!TextUtils.isEmpty(factoryName)) {
            factoryText.setText(factoryName);
        }
    }

    /**
     * Only RESULT_OK replies are handled, and the request code chooses which filter field changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Fabric picker reply: the fabric factory is replaced only when the returned factory
            // id is non-empty, while the fabric id and name are always replaced, even with null.
            if (requestCode == 7) {
                String fabricName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(fabricFactoryId)) {
                    this.fabricFactoryId = fabricFactoryId;
                    this.fabricFactoryName = fabricFactoryName;
                }
                this.fabricId = fabricId;
                this.fabricName = fabricName;
                fabricText.setText(this.fabricName);
                fabricFactoryText.setText(this.fabricFactoryName);
            } else if (requestCode == 6) {
                // Factory picker reply: an empty name clears the factory to null. In either case
                // the fabric is reset to "", so a fabric picked under the old factory is not kept.
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(fabricFactoryName)) {
                    this.fabricFactoryText.setText(fabricFactoryName);
                    this.fabricFactoryId = fabricFactoryId;
                    this.fabricFactoryName = fabricFactoryName;
                } else {
                    this.fabricFactoryText.setText("");
                    this.fabricFactoryId = null;
                    this.fabricFactoryName = null;
                }
                this.fabricFactoryText.setText(this.fabricFactoryName);
                this.fabricId = "";
                this.fabricName = "";
                this.fabricText.setText("");
            } else if (requestCode == 11) {
                if (data != null) {
                    // Scan reply: empty text shows an error message; otherwise the code is looked
                    // up through queryByCode.
                    String result = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (TextUtils.isEmpty(result)) {
                        showError(StringFogRuntime.decode(new byte[]{}));
                    } else {
                        queryByCode(result);
                    }
                }
            } else if (requestCode == 10) {
                // Code 10 reloads through the pager without rerunning setup.
                pageLizeRequest.refresh();
            } else if (requestCode == 20) {
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // Factory multi-select reply, given as a JSON list of tags.
                String jsonStr = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(jsonStr)) {
                    // This list is local and shadows the field, so a selection does not change the
                    // tags later passed to the factory picker.
                    ArrayList<StringIdTag> stringIdTags = serializationService.parseObject(jsonStr, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    // A null parse becomes an empty list before the id and name joins.
                    if (stringIdTags == null) {
                        stringIdTags = new ArrayList<>();
                    }
                    factoryId = DataUtil.joinIdStrings(stringIdTags, StringFogRuntime.decode(new byte[]{})); // 拼接后的id
                    factoryName = DataUtil.joinNameFields(stringIdTags, StringFogRuntime.decode(new byte[]{})); // 拼接后的name
                    factoryText.setText(factoryName);
                    // Rechecks the current location against the newly chosen factories; a null tag
                    // from the callback clears the location to "".
                    FTPManager.verifyLocationInList(factoryId, locationId, new FTPManager.FTPCheckStockSetCallback() {
                        @Override
                        public void onSelected(StringIdTag stringIdTag) {
                            locationId = stringIdTag == null ? "" : stringIdTag.idString;
                            locationName = stringIdTag == null ? "" : stringIdTag.name;
                            locationText.setText(locationName);
                        }
                    });

                }


            } else if (requestCode == 21) {
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // Location multi-select reply; the ids and names are joined the same way as for
                // factories.
                String jsonStr = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(jsonStr)) {
                    ArrayList<StringIdTag> stringIdTags = serializationService.parseObject(jsonStr, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (stringIdTags == null) {
                        stringIdTags = new ArrayList<>();
                    }
                    locationId = DataUtil.joinIdStrings(stringIdTags, StringFogRuntime.decode(new byte[]{})); // 拼接后的id
                    locationName = DataUtil.joinNameFields(stringIdTags, StringFogRuntime.decode(new byte[]{})); // 拼接后的name
                    locationText.setText(locationName);
                }
            }
        }

    }

    /**
     * No title bar is supplied by this fragment.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Highlights the tapped row when the adapter supports it, then opens a route for FFRInputInfo
     * rows.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        new BottomMenuDialog.BottomMenuBuilder();
        // position indexes the adapter's own data list, so it must match what the adapter holds.
        Object item = adapter.getData().get(position);
        if (item instanceof FFRInputInfo) {
            FFRInputInfo inputInfo = (FFRInputInfo) item;
            // String.valueOf turns inputId into the text argument that the route expects.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(inputInfo.inputId))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).navigation(getActivity());
        }

    }

    /**
     * Reads views bound in initViews, so those must be bound first. The start date defaults to now
     * and the end date to the start of tomorrow.
     */
    @Override
    public void bindData(View view) {
        this.adapter = new FFRReportAdapter(null);
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(start, startDateText, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L keeps the product in long arithmetic: a day of 86,400,000 ms times 365 is
        // 31,536,000,000, beyond int's maximum of 2,147,483,647.
        endDatePicker = DateUtils2.bindPickerToView(end, endDateText, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Runs after the adapter exists, because the pager takes it as an argument.
        initPageRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvFabricFactory, R.id.tvFabric, R.id.btn_query, R.id.tvLocation});
        // The factory selector is shown only when the config switch is off. After the config
        // loads, the tag list is refilled. With no preset factory and exactly one tag, that tag is
        // chosen and its click listener removed, so it cannot be changed; with two or more tags,
        // the user picks. The location is then revalidated against the factory.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(switchOff ? View.VISIBLE : View.GONE);
                if (switchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            stringIdTags.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryText.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            stringIdTags.addAll(tagList);
                            FTPManager.verifyLocationInList(factoryId, locationId, new FTPManager.FTPCheckStockSetCallback() {
                                @Override
                                public void onSelected(StringIdTag stringIdTag) {
                                    locationId = stringIdTag == null ? "" : stringIdTag.idString;
                                    locationName = stringIdTag == null ? "" : stringIdTag.name;
                                    locationText.setText(locationName);
                                }
                            });
                        }
                    });

                }
            }
        });
        // Every time this callback fires it hides the location view, whatever tag it delivers, and
        // a null tag clears the location to "".
        FTPManager.checkStockLocation(locationText, factoryId, new FTPManager.FTPCheckStockSetCallback() {
            @Override
            public void onSelected(StringIdTag stringIdTag) {
                locationId = stringIdTag == null ? "" : stringIdTag.idString;
                locationName = stringIdTag == null ? "" : stringIdTag.name;
                locationText.setText(locationName);
                locationText.setVisibility(View.GONE);
            }
        });

        // Initial load, using the default dates and any injected filters.
        refreshData();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // layout root.
        return inflater.inflate(R.layout.frg_flow_fstock_details, null);
    }


    /**
     * params, popStack and handler are ignored; the guard covers calls made before bindData builds
     * the pager.
     */
    @Override
    public void refreshWithNewRequest(Map<String, Object> params, boolean popStack, Handler handler) {
        if (pageLizeRequest == null) {
            return;
        }
        pageLizeRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Query does a full reset through refreshData rather than a plain refresh, so paging
            // restarts at the first page.
            case R.id.btn_query:
                refreshData();
                break;
            case R.id.tvFabricFactory:
                // Opens the fabric factory picker with the current id preselected; the reply
                // arrives as code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), fabricFactoryId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFabric:
                // The fabric picker's query JSON carries fabricFactoryId, so the picker lists
                // fabrics for that factory; the reply arrives as code 7.
                PickerQueryMapper pickerQueryMapper = PickerQueryMapper.create();
                pickerQueryMapper.put(StringFogRuntime.decode(new byte[]{}), fabricFactoryId);
                String query = pickerQueryMapper.toJson();
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), fabricId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), query)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvFactory:
                // Factory picker with the current id and the config tag list; the reply arrives as
                // code 20.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withObject(StringFogRuntime.decode(new byte[]{}), stringIdTags)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvLocation:
                // Loads location pairs for the current factoryId first, then opens the picker with
                // them and the current locationId; the reply arrives as code 21.
                FTPManager.queryFactoryPairs(factoryId, hostContext, new FTPManager.FTPCallback() {
                    @Override
                    public void onLoaded(ArrayList<StringIdTag> stringIdTags) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), locationId)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withObject(StringFogRuntime.decode(new byte[]{}), stringIdTags)
                                .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                                .navigation(getActivity(), 21);
                    }
                }, false);
                break;
        }
    }


}
