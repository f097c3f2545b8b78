/*
 * Shows a paged, two-column list of approved craft prices, filtered by search text, a chosen
 * client and a two-way segment switch. bindViews wires the views, the list adapter and a
 * PageLizeRequest. Its loadPage callback posts the filters with page size and page index, then
 * feeds each returned page into the paging helper and the adapter. The query button, a segment tap
 * and an OK return from an item screen (request code 16) each call pageRequest.refresh(). Tapping
 * the client field opens a picker under request code 6, and its result fills clientView, whose
 * text is sent with the next load.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ApprovedCraftPriceModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.approvedcraftprice.adapter.ApprovedCraftPriceListAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/*
 认定材工费
 */
@Route(path = "/home/sub/approvedcraftprice/")
public class ApprovedCraftPrice extends ArouterActivity {
    public EditText searchInput;

    public CellTitleBar titleBar;

    public RecyclerView recyclerView;

    public LinearLayout fullLayout,queryLayout;

    public FrameLayout headerLayout;

    public Button queryButton;

    /**
     * Held as the base adapter type, so the segment listener casts it back to
     * ApprovedCraftPriceListAdapter to pass the index on.
     */
    public BaseQuickAdapter adapter;
    /**
     * Assigned in bindViews after the listeners that use it are registered; they only dereference
     * it when invoked, and by then it is set.
     */
    public PageLizeRequest pageRequest;
    public SegmentControl segmentControl;
    public TextView clientView;
    public RelativeLayout contentLayout;
    /**
     * Selected segment, starting at 0; sent as a string in every page request and copied into the
     * adapter on change.
     */
    public int segmentIndex =0;

    /**
     * clientId is handed back to the client picker on the next open, while the request body sends
     * clientView's text instead.
     */
    public String clientId,clientName;

    @Override
    public int setRootView() {
        return R.layout.page_approvecraftinfo_new;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

        searchInput = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        queryLayout = findViewById(R.id.llQuery);
        headerLayout = findViewById(R.id.llHeader);

        queryButton = findViewById(R.id.btn_query);
        fullLayout = findViewById(R.id.layout_full);
        clientView = findViewById(R.id.tvClient);
        contentLayout = findViewById(R.id.content_main);

        searchInput.setHint(StringFogRuntime.b(new byte[]{}));

        // Both ids are routed to onClick below.
        setOnclick(new int[]{R.id.btn_query, R.id.tvClient});

        segmentControl = (SegmentControl)findViewById(R.id.segment);
        segmentControl.setVisibility(View.VISIBLE);
        segmentControl = (SegmentControl)findViewById(R.id.segment);
        // Two labels, one per segment index that segmentIndex can take.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

        adapter = new ApprovedCraftPriceListAdapter(null);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //update click background
                if(adapter instanceof ItemClickBackgroundEffect){
                    ItemClickBackgroundEffect effect = (ItemClickBackgroundEffect)adapter;
                    effect.setClickPosition(position);
                    // A full redraw repaints both the newly highlighted row and the row that was
                    // highlighted before.
                    adapter.notifyDataSetChanged();
                }
                //navigate with the clicked item
                ApprovedCraftPriceModel model = (ApprovedCraftPriceModel)adapter.getItem(position);
                // Opens the item route with the clicked model attached; request code 16 makes
                // onActivityResult refresh the list when that screen returns RESULT_OK.
                ARouter.getInstance() //
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), model)
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                getString(R.string.kingjeanssystem))
                        .navigation(ApprovedCraftPrice.this, 16);

            }
        });

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The adapter receives the index before refresh reloads the list under the new
                // filter.
                segmentIndex = index;
                ((ApprovedCraftPriceListAdapter)adapter).setSegmentIndex(segmentIndex);
                pageRequest.refresh();
            }
        });

        // The paging helper links headerLayout, adapter and recyclerView; loadPage fetches one
        // page, reading the current page index from the helper passed in.
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable(){

            @Override
            public void loadPage(final boolean isRefresh,
                                 final PageLizeRequest pageLizeRequest) {

                // Body carries the trimmed search text, the trimmed client name text, the page
                // size, the segment index as a string and the current page index.
                RequestInfo.createWithHeaders()

                        .setMethod(StringFogRuntime.b(new byte[]{}))

                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())

                        .putBody(StringFogRuntime.b(new byte[]{}),clientView.getText().toString().trim())

                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)

                        .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex+"")

                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())

                        .setLifecycleOwner(ApprovedCraftPrice.this)

                        .setType(new TypeToken<BsResult<PageLizeData<ApprovedCraftPriceModel>>>() {
                        }.getType())

                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ApprovedCraftPriceModel>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeData<ApprovedCraftPriceModel>> result) {

                                if (result.success()) {

                                    ArrayList<ApprovedCraftPriceModel> dt = result.val.dt;

                                    // With no items held yet, the first page of a load stores the
                                    // total from the response page info in the helper for the
                                    // later pages.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        pageLizeRequest.setPageSize(result.val.page.total());
                                    }

                                    // For a non-empty page, the items go into the helper, the page
                                    // index advances, and load-more then either ends or stays
                                    // enabled.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for(int i=0;i<dt.size();i++) {
                                            ApprovedCraftPriceModel goal = dt.get(i);
                                            pageLizeRequest.addItem(goal);
                                        }
                                        pageLizeRequest.addData(dt);

                                        pageLizeRequest.nextPage();

                                        // A full helper means nothing more to fetch, so the
                                        // adapter's load-more is closed.
                                        if(pageLizeRequest.isPageFull()){

                                            adapter.loadMoreEnd();

                                            adapter.notifyDataSetChanged();

                                        }else {

                                            adapter.loadMoreComplete();

                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());

                                            adapter.notifyDataSetChanged();

                                        }

                                    } else {
                                        // An empty page also ends load-more, without advancing the
                                        // page index.
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    // On a server-side failure, the response message is shown and
                                    // the list is left as it was.
                                    showMessage(result.msg);
                                }

                                // Cleared after success and failure alike so the helper can start
                                // another load.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {

                                // A null error skips the message but still clears the loading flag
                                // below.
                                if (e != null) {

                                    showMessage(e.getMessage());
                                }

                                pageLizeRequest.setLoading(false);
                            }

                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

        }, adapter, recyclerView);

        // Applies the helper's default setup for this activity before the first refresh starts the
        // initial load.
        pageRequest.setupDefault(this);

        pageRequest.refresh();

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelling either screen leaves the list and the
        // client unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 16) {
                pageRequest.refresh();
                return;
            }
            if (requestCode == 6) {

                // A non-empty name sets the client; an empty or null name clears the text,
                // clientId and clientName together.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if(!TextUtils.isEmpty(name)){
                    clientView.setText(name);
                    clientId = id;
                    clientName = name;
                }else{
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            }

        }

    }

    @Override
    public void onClick(final View view) {

        final int id = view.getId();

        // Reloads with whatever search text, client and segment are current.
        if (id == R.id.btn_query) {
            pageRequest.refresh();
            return;
        }
        if (id == R.id.tvClient) {
            // Opens the client picker with two boolean flags, the current clientId (or an empty
            // string when none is set) and clientView's hint; the result comes back under request
            // code 6.
            ARouter.getInstance() //
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId==null?"":clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(ApprovedCraftPrice.this, 6);
            return;
        }


    }
}
