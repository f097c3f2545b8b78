/*
 * Shows a paged list of unfinished wash records for one factory, with a summary line of sent and
 * returned wash quantities above it. bindViews binds the views, builds the adapter and the paging
 * request, and loads at once only when a factory name was passed in. Each page load posts
 * factoryId, the trimmed search text, the page size and the page index. The first page of a load
 * fills the summary, header and total, and every page appends its records and then either ends or
 * keeps load-more. Picking a factory (request code 7) replaces factoryId and its label, but the
 * list reloads only when the query button is pressed.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.ProgressDanWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.processmanagement.model.MoreTablizedHeader;
import com.weltalia.cloth.ui.home.viewprocess.adapter.ProcessWashUnfinishedViewAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/processmanagement/list/unfinishedwashhorizontal/impl")
public class ProgressUnfinishedWashPreviewImplPage extends ArouterActivity {

    /**
     * Used only for the label and to decide whether bindViews starts a load right away.
     */
    @Autowired
    public String factoryName;

    /**
     * Sent as the factory filter with every page request and passed to the picker; after a pick it
     * holds the joined ids of the chosen entries.
     */
    @Autowired
    public String factoryId;

    public CellTitleBar ctb;

    public LinearLayout layout_full;
    public FrameLayout llHeader;
    public LinearLayout llQuery;
    public TextView tvFactory;
    public TextView tvSum;
    public EditText et;
    public Button btn_query;
    public RecyclerView rcv;
    public Button btnClose;

    /**
     * Holds the page index, item count and loading flag for the list; created in initPageRequest.
     */
    public PageLizeRequest<ProgressDanWashRecord> pageRequest;
    public BaseQuickAdapter adapter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_progresswashunfinished_preview;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        layout_full = (LinearLayout) this.findViewById(R.id.layout_full);
        llHeader = (FrameLayout) this.findViewById(R.id.llHeader);
        ctb = (CellTitleBar) this.findViewById(R.id.ctb);
        llQuery = (LinearLayout) this.findViewById(R.id.llQuery);
        tvFactory = (TextView) this.findViewById(R.id.tvFactory);
        tvSum = (TextView) this.findViewById(R.id.tvSum);
        et = (EditText) this.findViewById(R.id.et);
        btn_query = (Button) this.findViewById(R.id.btn_query);
        rcv = (RecyclerView) this.findViewById(R.id.rcv);
        btnClose = (Button) this.findViewById(R.id.btnClose);

        // Sends taps on these three views to onClick.
        setOnclick(
        R.id.btnClose,
        R.id.tvFactory,
        R.id.btn_query
        );

        // Must be assigned before initPageRequest, because the field's current value is handed to
        // the PageLizeRequest constructor there; a later assignment would not reach it.
        adapter = new ProcessWashUnfinishedViewAdapter(null);

        // Runs after llHeader and rcv are bound, since both are passed into the request.
        initPageRequest();

        // Without a factory name nothing loads until the query button is pressed.
        if (!TextUtils.isEmpty(factoryName)){
            tvFactory.setText(factoryName);
            pageRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    // Clears the summary; the new text is written by the first page's success
                    // callback.
                    tvSum.setText("");
                }
            });
        }

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }


    /**
     * Builds the paging request around llHeader, adapter and rcv; loadPage below is its fetch
     * step, and onReset does nothing here.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest pageLizeRequest) {

                // The body carries two empty strings and 0, then factoryId, the search text read
                // at load time, Constans.pageSize and the current page index; the callback is tied
                // to this activity's lifecycle and a dialog is shown while the request runs.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), 0)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(ProgressUnfinishedWashPreviewImplPage.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ProgressDanWashRecord>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ProgressDanWashRecord>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ProgressDanWashRecord>> data) {
                                // A failed result skips every list and summary update; only the
                                // loading flag is cleared below.
                                if (data.success()) {

                                    ArrayList<ProgressDanWashRecord> tempData = data.val.dt;
                                    // An item count of 0 marks the first page after a refresh, so
                                    // the summary, placeholder header and server total are set
                                    // once per load and not again for later pages.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        tvSum.setText(StringFogRuntime.b(new byte[]{})+data.val.total.sumSendWashQty+StringFogRuntime.b(new byte[]{})+data.val.total.sumComeWashQty);
                                        pageLizeRequest.setHeader(createPlaceholderHeader());
                                        //total size
                                        pageLizeRequest.setPageSize(data.val.page.total());
                                    }
                                    // An empty page ends load-more, so the adapter stops asking
                                    // for further pages.
                                    if (!DataUtil.isListEmpty(tempData)) {
                                        for (int i = 0; i < tempData.size(); i++) {
                                            ProgressDanWashRecord holder = tempData.get(i);
                                            pageLizeRequest.addItem(holder);
                                        }
                                        pageLizeRequest.addData(tempData);
                                        // Advances the index, so the next loadPage call asks for
                                        // the following page.
                                        pageLizeRequest.nextPage();
                                        // Once the request reports full, load-more is ended;
                                        // otherwise the current load-more is marked done and stays
                                        // enabled for the next page.
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        }else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    }else{
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Reset after every result, successful or not, so the request is
                                // not left marked as loading.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fixed fallback text when there
                                // is no exception, and clears the summary.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                                tvSum.setText("");
                            }
                        })
                        .requestWithDialogOption(true);}
        }
        ,adapter,rcv)).setupDefault(getContext());
    }

    /**
     * 创建{@link MoreTablizedHeader}表头
     */
    @NonNull
    public static MoreTablizedHeader createPlaceholderHeader() {
        // Anonymous header with seven fixed column labels; static, so it reads no page state and a
        // new instance is built on each call.
        return new MoreTablizedHeader() {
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
                return StringFogRuntime.b(new byte[]{});
            }

            @Override
            public String getColumn4() {
                return StringFogRuntime.b(new byte[]{});
            }

            @Override
            public String getColumn5() {
                return StringFogRuntime.b(new byte[]{});
            }

            @Override
            public String getColumn6() {
                return StringFogRuntime.b(new byte[]{});
            }

            @Override
            public String getColumn7() {
                return StringFogRuntime.b(new byte[]{});
            }

            @Override
            public int getItemType() {
                return 0;
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves factoryId and the label
        // unchanged.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 7:
                    // The JSON extra is read as a list of StringIdTag; missing or empty JSON
                    // yields an empty list, so factoryId and the label become the joins of no
                    // entries.
                    String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    List<StringIdTag> tempList = TextUtils.isEmpty(json) ? null : serializationService.parseObject(json, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (tempList == null) tempList = new ArrayList<>();
                    // Only factoryId and the label change here; the list keeps its old rows until
                    // the next query.
                    factoryId = DataUtil.joinIdStrings(tempList, StringFogRuntime.b(new byte[]{}));
                    tvFactory.setText(DataUtil.joinNameFields(tempList, StringFogRuntime.b(new byte[]{})));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFactory:
                // Opens the picker with the current factoryId and fixed options; request code 7 is
                // the case handled in onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryId)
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
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(this, 7);
                break;
            case R.id.btn_query:
                // Reloads from the first page using the current factoryId and search text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        tvSum.setText("");
                    }
                });
                break;
            case R.id.btnClose:
                // Closing reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
