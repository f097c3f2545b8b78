/*
 * Shows the detail history of one inventory model: an info header, a QR code of its style number,
 * date-range and type filters, and a paged list of detail records. initData binds the views,
 * starts the asynchronous type list load, builds the date pickers and the paged request, then
 * fires the first query through newRequest. Each page request reads the current date texts, typeId
 * and page index at send time. So any filter change followed by newRequest queries with the new
 * values. A type chosen on the picker screen returns through onActivityResult with request code 5,
 * which stores the choice and reloads the list.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.inventory.InventoryDetailModel;
import com.weltalia.cloth.entity.inventory.InventoryModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.inventorymanagement.adapter.InventorySpecifyStyleNoListAdapter;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * :库存明细查询页
 */
@Route(path = "/home/sub/inventorymanagement/inventorylist/detail")
public class InventoryDetailPage extends ArouterActivity {

    /**
     * The view fields are null until initData binds them with findViewById, so nothing may touch
     * them earlier.
     */
    public LinearLayout rootLayout;
    public CellTitleBar titleBar;
    public LinearLayout queryLayout;
    public TextView infoText;
    public TextView imageText;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout searchLayout;
    public TextView typeText;
    public Button queryButton;
    public ImageView barcodeImage;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public Button closeButton;

    /**
     * Created in initData before initPageRequest, which hands it to PageLizeRequest. The static
     * getAdapter reads it back from inside the anonymous callbacks.
     */
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    /**
     * Filled by the type list response. onActivityResult falls back to its first entry, which
     * needs at least one type to have loaded.
     */
    public ArrayList<StringIdTag> tags;

    /**
     * Stays null until the type list loads or the user picks a type. The page request sends a
     * fixed fallback value instead of null, and the picker launch sends "" instead.
     */
    public String typeId;
    public String typeName;
    /**
     * Supplied from the intent by the Autowired injector. initData dereferences it at once, so it
     * must be set before initData runs.
     */
    @Autowired
    public InventoryModel inStoreModel;


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        rootLayout = findViewById(R.id.llroot);
        titleBar = findViewById(R.id.ctb);
        queryLayout = findViewById(R.id.llQuery);
        infoText = findViewById(R.id.tvInfo);
        imageText = findViewById(R.id.tvImage);
        dateLayout = findViewById(R.id.llDate);
        startDateText = findViewById(R.id.tvDateStart);
        endDateText = findViewById(R.id.tvDateEnd);
        searchLayout = findViewById(R.id.llSearch);
        typeText = findViewById(R.id.tvType);
        queryButton = findViewById(R.id.btn_query);
        barcodeImage = findViewById(R.id.ivBarcode);
        headerLayout = findViewById(R.id.llHeader);
        contentLayout = findViewById(R.id.content_main);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);

        adapter = new InventorySpecifyStyleNoListAdapter(null);

        /**
         * 加载标头 begin
         */
        infoText.setText(inStoreModel.getDetailInfo());
        // The image link is shown only when the model has images. onClick repeats the same check
        // before opening the preview.
        imageText.setVisibility(DataUtil.isListEmpty(inStoreModel.images)?View.GONE:View.VISIBLE);
        // The type load is asynchronous, so the first page request below can run while typeId is
        // still null. In that case the request sends its fallback value.
        loadTypeList();
        // These two values are only the initial times of the start and end pickers.
        final long start = DateUtils2.now();
        final long end = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(start, startDateText, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The L suffix forces long arithmetic for the range argument. With a one-day value of
        // 86,400,000 ms, 365 days comes to 31,536,000,000, which is past the int maximum of
        // 2,147,483,647.
        endDatePicker = DateUtils2.bindPickerToView(end, endDateText, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS);
        // The QR bitmap encodes the model's styleNo, with 300 passed as the size argument.
        barcodeImage.setImageBitmap(BitmapUtil.encodeQrCode(inStoreModel.styleNo, 300));

        initPageRequest();

        // Only these three views are routed to this page's onClick. The close button gets its own
        // listener below.
        setOnclick(new int[]{R.id.tvType, R.id.tvImage, R.id.btn_query});

        /**
         * 加载标头 end
         */
        newRequest();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Builds the paged loader over headerLayout, the adapter and the RecyclerView. The loader
     * calls loadPage for each page it needs, and the callback feeds results back into it.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageRequest) {
            }

            @Override
            public void loadPage(boolean isPrevious, final PageLizeRequest pageRequest) {
                // The body is rebuilt on every page load from the live date texts, typeId,
                // styleNo, the page size and the loader's current page index. As a result, a later
                // page always uses whatever filters are showing at that moment.
                RequestInfo requestInfo = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), endDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}),typeId == null ? StringFogRuntime.decode(new byte[]{}) : typeId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), inStoreModel.styleNo)
                        .putBody(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(InventoryDetailPage.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>> result) {
                                // When result.success() is false, nothing is added and only the
                                // loading flag is cleared below.
                                if (result.success()) {
                                    ArrayList<InventoryDetailModel> dt = result.val.dt;
                                    // An item count of zero marks the first page of a fresh query.
                                    // Only then are the summary header text, the column header row
                                    // and the page size taken from the response's page and total
                                    // data.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((InventorySpecifyStyleNoListAdapter) getAdapter(InventoryDetailPage.this)).setHeaderText(StringFogRuntime.decode(new byte[]{})+result.val.page.t+
                                                StringFogRuntime.decode(new byte[]{})+result.val.total.sumInbound+StringFogRuntime.decode(new byte[]{})+result.val.total.sumOutbound+StringFogRuntime.decode(new byte[]{})+result.val.total.sumMove);
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }
                                        });
                                        // The page size passed in comes from
                                        // result.val.page.total(). isPageFull later decides from
                                        // it whether more pages exist.
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    // A non-empty page is added item by item and also as a whole
                                    // list, then nextPage advances the index. If isPageFull
                                    // reports the result set is done, load-more is ended;
                                    // otherwise the current load is marked complete and load-more
                                    // stays enabled.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for(InventoryDetailModel model : dt)
                                            pageRequest.addItem(model);
                                        pageRequest.addData(dt);
                                        pageRequest.nextPage();
                                        if (pageRequest.isPageFull()) {
                                            getAdapter(InventoryDetailPage.this).loadMoreEnd();
                                            getAdapter(InventoryDetailPage.this).notifyDataSetChanged();
                                        } else {
                                            getAdapter(InventoryDetailPage.this).loadMoreComplete();
                                            getAdapter(InventoryDetailPage.this).setEnableLoadMore(!pageRequest.isPageFull());
                                            getAdapter(InventoryDetailPage.this).notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page stops further load-more requests.
                                        getAdapter(InventoryDetailPage.this).loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after both success and failure
                                // responses, so the loader can request the next page.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable is shown as a fixed message instead of calling
                                // getMessage on null.
                                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                                pageRequest.setLoading(false);
                            }
                        });
                requestInfo.requestWithDialogOption(true);

            }
        }, adapter, recyclerView);
        // newRequest calls setup again, this time with true, before each refresh.
        pageRequest.setup(getContext(), false);
    }

    public void newRequest() {
        // The method returns without querying if the adapter was never created.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // The refresh is passed a runnable that blanks the adapter's header text. The first page
        // of the new query then sets the header text again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((InventorySpecifyStyleNoListAdapter)getAdapter(InventoryDetailPage.this)).setHeaderText("");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only reacts to an OK result for request code 5, which is the code used by the type
        // picker in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // If the picker returns no name, the selection falls back to the first loaded type,
            // both name and id.
            if (TextUtils.isEmpty(name)) {
                StringIdTag tag = tags.get(0);
                name = tag.name;
                id = tag.idString;
            }

            typeText.setText(name);
            typeId = id;
            typeName = name;
            // Reloads from page one so the list matches the new type.
            newRequest();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvType:
                // Opens the type picker for a result with request code 5. It passes the current
                // typeId, or "" when none, and the type text's hint.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), typeId == null ? "" : typeId)
                        .withString(StringFogRuntime.decode(new byte[]{}), typeText.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .navigation(this, 5);
                break;
            case R.id.btn_query:
                newRequest();
                break;
            case R.id.tvImage:
                // With no images there is nothing to preview, so the click is ignored.
                if(DataUtil.isListEmpty(inStoreModel.images))return;
                ArrayList<String> list = UploadedImage.get(inStoreModel.images);
                // The preview starts at the first image, is read-only and shows no delete button.
                PhotoPreview.builder().setPhotos(list).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start(this);
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.pg_inventorydetail;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    /**
     * 载入所有类型
     * */
    public final void loadTypeList() {
        // tags is replaced with a new empty list on every call. The success callback then fills
        // that same list.
        tags = new ArrayList<>();
        final SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> res) {
                // On success, the response replaces the tag contents and its first entry becomes
                // the default selection. This step requires at least one entry. On failure, the
                // server message is shown and the current selection is kept.
                if (res.success()) {
                    ArrayList<StringIdTag> types = res.val;
                    tags.clear();
                    tags.addAll(types);
                    StringIdTag tag = tags.get(0);
                    String name = tag.name;
                    String id = tag.idString;

                    typeText.setText(name);
                    typeId = id;
                    typeName = name;
                } else {
                    showMessage(res.msg);
                }
            }
        };

        final RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this);
        // The request goes through RanRequestMaster.requestCached together with a fixed string,
        // the callback and this page.
        RanRequestMaster.requestCached(StringFogRuntime.decode(new byte[]{}), requestInfo, callback, this, false);
    }

    /**
     * Static accessors let the anonymous callbacks reach page state through
     * InventoryDetailPage.this.
     */
    public static BaseQuickAdapter getAdapter(InventoryDetailPage page) {
        return page.adapter;
    }

    public static TextView getTypeText(InventoryDetailPage page) {
        return page.typeText;
    }

    public static String getTypeId(InventoryDetailPage page) {
        return page.typeId;
    }

    /**
     * Both setters store the value and return what they just stored.
     */
    public static String setTypeId(InventoryDetailPage page, String typeId) {
        page.typeId = typeId;
        return page.typeId;
    }

    public static String setTypeName(InventoryDetailPage page, String typeName) {
        page.typeName = typeName;
        return page.typeName;
    }

    public static TextView getEndDateText(InventoryDetailPage page) {
        return page.endDateText;
    }

    public static TextView getStartDateText(InventoryDetailPage page) {
        return page.startDateText;
    }
}
