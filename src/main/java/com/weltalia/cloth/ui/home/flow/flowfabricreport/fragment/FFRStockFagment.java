/*
 * Shows a paged list of fabric stock rows, filtered by search text, fabric, fabric factory,
 * storage location and, when the config switch is on, factory. bindData builds the adapter and
 * paging request, sets up the factory and location fields from config callbacks, then loads the
 * first page. Each loadPage call reads the shared filter fields fabricId, fabricFactoryId,
 * locationId and factoryId. onViewClick opens the pickers with request codes 6, 7, 20 and 21, and
 * onActivityResult writes their results back into those fields. New filters take effect on the
 * next reload, triggered by the query button, loadTab or onRefresh.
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
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.ffr.FFRStockInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.adapter.FFRReportAdapter;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 面料库存
 */
@Route(path = "/home/sub/flowfabricreport/inventory/")
public class FFRStockFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Owns paging state and issues the requests. It is null until bindData calls initPageRequest,
     * which is why refreshWithNewRequest checks it first.
     */
    public PageLizeRequest pageRequest;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TextView fabricText, fabricFactoryText, factoryText, locationText;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    /**
     * Fabric and fabric-factory filters sent with every page request. They are written only by the
     * code 7 and code 6 picker results, so fabricId stays null until the first fabric pick.
     */
    public String fabricId;
    public String fabricFactoryId;
    public String fabricName, fabricFactoryName;
    @Autowired
    public int mode;
    /**
     * Injected from route arguments. factoryName is overwritten either by the single-tag
     * auto-select in bindData or by a code 20 result.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent in the request body only while ConfigMaster.isSwitchOff() returns true; otherwise an
     * empty string is sent in its place.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster tags after config loads, and handed to the factory picker as its
     * option list.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * An empty string means no location filter. It is set by the FTPManager callbacks and by code
     * 21 results.
     */
    public String locationId = "";
    public String locationName = "";

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout_ attributes get no parent to apply
        // them against.
        return inflater.inflate(R.layout.frg_flow_fstock_inventory, null);
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        fabricFactoryText = contentView.findViewById(R.id.tvFabricFactory);
        searchLayout = contentView.findViewById(R.id.llSearch);
        fabricText = contentView.findViewById(R.id.tvFabric);
        searchInput = contentView.findViewById(R.id.et);
        queryButton = contentView.findViewById(R.id.btn_query);
        headerLayout = contentView.findViewById(R.id.llHeader);
        contentLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
        factoryText = contentView.findViewById(R.id.tvFactory);
        locationText = contentView.findViewById(R.id.tvLocation);
    }

    /**
     * Fills the search box and then clicks the query button, which runs reload through
     * onViewClick. The click only does something after bindData has registered the click
     * listeners.
     */
    @Override
    public void loadTab(String queryString) {
        searchInput.setText(queryString);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * This fragment never supplies an extra value: getExtraValue returns null and hasExtraValue
     * returns false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void bindData(View contentView) {
        // The adapter has to exist before initPageRequest, which passes it to PageLizeRequest and
        // registers this fragment as its item click listener.
        adapter = new FFRReportAdapter(null);
        initPageRequest();
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvFabricFactory, R.id.tvFabric, R.id.btn_query, R.id.tvLocation});

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory field is shown only when isSwitchOff() returns true (stored in the
                // local named open). When it is false, the rest of the factory setup is skipped.
                boolean open = ConfigMaster.getInstance().isSwitchOff();
                getFactoryText(FFRStockFagment.this).setVisibility(open ? View.VISIBLE : View.GONE);
                if (!open) return;
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps the tags from piling up in factoryList if this
                        // callback runs again.
                        factoryList.clear();
                        ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                        // With no injected factory name and exactly one tag, that tag is
                        // auto-selected and the click listener is removed, so the factory can't be
                        // changed. With zero or several tags, the factory stays empty and
                        // clickable. An injected name is only displayed as-is.
                        if (TextUtils.isEmpty(factoryName)) {
                            if (tags.size() == 1) {
                                getFactoryText(FFRStockFagment.this).setText(tags.get(0).name);
                                factoryName = tags.get(0).name;
                                factoryId = tags.get(0).idString;
                                getFactoryText(FFRStockFagment.this).setOnClickListener(null);
                            }
                        } else {
                            getFactoryText(FFRStockFagment.this).setText(factoryName);
                        }
                        factoryList.addAll(tags);
                        // Re-checks the current location against the factory chosen above. A null
                        // callback result clears both locationId and locationName.
                        FTPManager.verifyLocationInList(factoryId, locationId, locationTags -> {
                            locationId = locationTags == null ? "" : locationTags.idString;
                            locationName = locationTags == null ? "" : locationTags.name;
                            getLocationText(FFRStockFagment.this).setText(locationName);
                        });
                    }
                });
            }
        });
        // Runs without waiting for config, using factoryId as it is at this moment (the injected
        // value). Its callback hides the location field whatever the result.
        FTPManager.checkStockLocation(locationText, factoryId, locationTags -> {
            locationId = locationTags == null ? "" : locationTags.idString;
            locationName = locationTags == null ? "" : locationTags.name;
            locationText.setText(locationName);
            locationText.setVisibility(View.GONE);
        });

        // Loads the first page with the filters set so far. The config callbacks above may change
        // factoryId later without triggering another load here.
        reload();
    }

    /**
     * Builds the paging request. Its loadPage posts the trimmed search text, fabric factory id,
     * fabric id, location id, the factory id (only when the switch is on), the page size and the
     * current page index.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean refresh, final PageLizeRequest pageLizeRequest) {
                // The factory id goes into the body only when isSwitchOff() is true, which matches
                // when the factory field is visible.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), getFabricFactoryId(FFRStockFagment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), getFabricId(FFRStockFagment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), locationId)
                        .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(FFRStockFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<FFRStockInfo>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<FFRStockInfo>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<FFRStockInfo>> o) {
                                // Rows are handled only for a successful result with a non-null
                                // val. Any other result just clears the loading flag below.
                                if (o.success() && o.val != null) {
                                    ArrayList<FFRStockInfo> feedBackPageData = o.val.dt;
                                    // A zero item count marks the first page. Only then are the
                                    // summary header text, the header row (item type 0, three
                                    // header columns, no fourth) and the total set.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        ((FFRReportAdapter) adapter).setHeaderText(o.val.page.getFfrStockInventory());
                                        pageLizeRequest.setHeader(new FFRStockInfo() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return FFRStockInfo.getHeaderColumn1();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FFRStockInfo.getHeaderColumn2();
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return FFRStockInfo.getHeaderColumn3();
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }
                                        });
                                        // The server total stored here is what isPageFull compares
                                        // against when deciding whether more pages remain.
                                        pageLizeRequest.setPageSize(o.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(feedBackPageData)) {
                                        // Rows go to addItem one by one and then to addData as a
                                        // list. nextPage runs after both, so the next loadPage
                                        // asks for the following index.
                                        for (FFRStockInfo info : feedBackPageData) {
                                            pageLizeRequest.addItem(info);
                                        }
                                        pageLizeRequest.addData(feedBackPageData);
                                        pageLizeRequest.nextPage();

                                        // A full page count ends load-more. Otherwise the adapter
                                        // is told this load finished and load-more is switched
                                        // back on.
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(true);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page also ends load-more, even when the total
                                        // has not been reached.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared on every result, whether it
                                // succeeded or failed, so the request is not left marked as
                                // loading.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Shows the error's message, or a fixed text when the throwable is
                                // null, and then clears the loading flag.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }
        }, adapter, recyclerView);
        // Set up without the true flag that reload passes; reload repeats setup with true before
        // each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. The runnable clears the header text,
     * which the first-page branch of loadPage fills in again.
     */
    public void reload() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FFRReportAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Static accessors that read the fragment's fields for the anonymous callbacks above.
     */
    public static TextView getFactoryText(FFRStockFagment f) {
        return f.factoryText;
    }

    public static TextView getLocationText(FFRStockFagment f) {
        return f.locationText;
    }

    public static String getFabricId(FFRStockFagment f) {
        return f.fabricId;
    }

    public static String getFabricFactoryId(FFRStockFagment f) {
        return f.fabricFactoryId;
    }

    /**
     * Ignores all three arguments and just refreshes the existing request, skipping the refresh
     * while pageRequest is still null.
     */
    @Override
    public void refreshWithNewRequest(Map newRequest, boolean loadMore, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * The map passed in is not used; every call performs a full reload.
     */
    @Override
    public void onRefresh(HashMap<String, String> data) {
        reload();
    }

    /**
     * Each picker is started with a request code that onActivityResult matches: 7 for fabric, 6
     * for fabric factory, 20 for factory and 21 for location. The query button reloads.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFabric:
                // fabricQuery limits the fabric picker to the currently selected fabric factory
                // id. fabricFactoryQuery carries both that id and its name.
                String fabricQuery = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), fabricFactoryId).toJson();
                String fabricFactoryQuery = PickerQueryMapper.create().put(StringFogRuntime.b(new byte[]{}), fabricFactoryId).put(StringFogRuntime.b(new byte[]{}), fabricFactoryName).toJson();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricQuery)
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryQuery)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvFabricFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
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
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // The factory picker receives the current factoryId as the preselected value and
                // factoryList as its options. The chosen list comes back under code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvLocation:
                // Looks up the location options for the current factoryId first. The location
                // picker opens only inside that callback, preselecting locationId, and returns
                // under code 21.
                FTPManager.queryFactoryPairs(factoryId, hostContext, tags -> {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), locationId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withObject(StringFogRuntime.b(new byte[]{}), tags)
                            .withInt(StringFogRuntime.b(new byte[]{}), 4)
                            .navigation(getActivity(), 21);
                }, false);
                break;
            case R.id.btn_query:
                // Reloads with whatever filters are currently stored; the picker results alone
                // never trigger a load.
                reload();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves every filter
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String fabricName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The fabric factory is replaced only when the picker returns a non-empty id, so
                // the earlier factory is kept otherwise. fabricId and fabricName are always
                // overwritten with whatever came back.
                if (!TextUtils.isEmpty(fabricFactoryId)) {
                    this.fabricFactoryId = fabricFactoryId;
                    this.fabricFactoryName = fabricFactoryName;
                }
                this.fabricId = fabricId;
                this.fabricName = fabricName;
                fabricText.setText(fabricName);
                fabricFactoryText.setText(this.fabricFactoryName);
            } else if (requestCode == 6) {
                // Any code 6 result clears the fabric selection. An empty returned name also
                // clears the fabric factory id and name, while a non-empty name sets both from the
                // result.
                String fabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(fabricFactoryName)) {
                    fabricFactoryText.setText(fabricFactoryName);
                    this.fabricFactoryId = fabricFactoryId;
                    this.fabricFactoryName = fabricFactoryName;
                } else {
                    this.fabricFactoryText.setText("");
                    this.fabricFactoryId = "";
                    this.fabricFactoryName = "";
                }
                fabricFactoryText.setText(this.fabricFactoryName);
                this.fabricId = "";
                this.fabricName = "";
                fabricText.setText("");
            } else if (requestCode == 9) {
                // Code 9 refreshes the current list and changes no filter.
                pageRequest.refresh();
            } else if (requestCode == 20) {
                // The returned JSON is a list of tags. A null parse result becomes an empty list.
                // The ids and names are combined into factoryId and factoryName, and the location
                // is then re-checked against the new factory. An empty JSON string leaves
                // everything unchanged.
                SerializationService s = ARouter.getInstance().navigation(SerializationService.class);
                String jsonFacotry = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(jsonFacotry)) {
                    ArrayList<StringIdTag> facotries = s.parseObject(jsonFacotry, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (facotries == null) {
                        facotries = new ArrayList<StringIdTag>();
                    }
                    factoryId = DataUtil.joinIdStrings(facotries, StringFogRuntime.b(new byte[]{}));
                    factoryName = DataUtil.joinNameFields(facotries, StringFogRuntime.b(new byte[]{}));
                    factoryText.setText(factoryName);
                    FTPManager.verifyLocationInList(factoryId, locationId, locationTags -> {
                        locationId = locationTags == null ? "" : locationTags.idString;
                        locationName = locationTags == null ? "" : locationTags.name;
                        locationText.setText(locationName);
                    });
                }
            } else if (requestCode == 21) {
                // Same parsing as code 20, but the tags become locationId and locationName, and no
                // further check runs.
                SerializationService s = ARouter.getInstance().navigation(SerializationService.class);
                String jsonFacotry = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(jsonFacotry)) {
                    ArrayList<StringIdTag> facotries = s.parseObject(jsonFacotry, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (facotries == null) {
                        facotries = new ArrayList<StringIdTag>();
                    }
                    locationId = (DataUtil.joinIdStrings(facotries, StringFogRuntime.b(new byte[]{})));
                    locationName = (DataUtil.joinNameFields(facotries, StringFogRuntime.b(new byte[]{})));
                    locationText.setText(locationName);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that implement ItemClickBackgroundEffect highlight the tapped position before
        // the whole list is redrawn.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object menu = adapter.getData().get(position);
        // Only FFRStockInfo rows open the detail screen. String.valueOf turns each id into text,
        // and a null object reference becomes the text "null".
        if (menu instanceof FFRStockInfo) {
            FFRStockInfo s = (FFRStockInfo) menu;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(s.fabricFactoryId))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(s.fabricId))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(s.factoryId))
                    .withString(StringFogRuntime.b(new byte[]{}), s.locationId)
                    .navigation(getActivity());
        }
    }

}
