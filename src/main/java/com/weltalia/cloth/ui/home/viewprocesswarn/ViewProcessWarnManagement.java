/*
 * Screen that shows a paged list of ViewProcess records, filtered by tag checkboxes and search
 * text. bindViews wires the views, builds the paged request, sets up the row menu and the
 * title-bar action, then fetches the tag list. A successful tag fetch builds the checkboxes
 * through fillTagChecks, which calls loadWarnItems. loadWarnItems stores a header object in
 * process and schedules a refresh of pageRequest. On the first page, loadPage reads process, the
 * checked tags and the search box. OK results for request codes 9 and 10 run loadWarnItems again.
 */
package com.weltalia.cloth.ui.home.viewprocesswarn;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProcessSetWarnItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.viewprocess.adapter.ProcessViewAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so other screens open it with
 * ARouter.getInstance().build(path).
 */
@Route(path = "/home/sub/viewprocesswarn/")
public class ViewProcessWarnManagement extends ArouterActivity {

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public LinearLayout queryLayout;
    public LinearLayout checkLayout;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Created with no data in bindViews; pageRequest fills it page by page and drives its
     * load-more state.
     */
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;
    /**
     * Header built from the latest warn items by loadWarnItems. loadPage reads it only while the
     * list has no items yet.
     */
    public ViewProcess process;
    /**
     * Set by the generated injector from an intent extra. fillTagChecks uses it to prefill the
     * search box and the initial tag selection.
     */
    @Autowired
    public String content;

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.page_processviewwarn;
    }

    @Override
    public void onClick(View v) {
        // Only btn_query is registered through setOnclick in bindViews, so it is the only id that
        // reaches this switch.
        switch (v.getId()) {
            // Reloads warn items, which rebuilds the header and schedules a refresh. Changed
            // checks and search text take effect on the next loadPage, which reads them at that
            // point.
            case R.id.btn_query: {
                loadWarnItems();
            }
            break;
        }
    }

    /**
     * Fetches the warn item list through RanRequestMaster. On success it replaces process with a
     * new ViewProcess built by gen and, 500 ms later, refreshes pageRequest. A failed result or an
     * error only shows a message and leaves process and the list unchanged.
     */
    private void loadWarnItems() {
        SuperObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>> requestCallback
                = new SuperObjectCallback<BsResult<ArrayList<ProcessSetWarnItem>>>(new TypeToken<BsResult<ArrayList<ProcessSetWarnItem>>>() {
        }.getType()) {

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ProcessSetWarnItem>> arrayListBsResult) {
                if (arrayListBsResult.success()) {
                    ArrayList<ProcessSetWarnItem> warnItems = arrayListBsResult.val;
                    // A new object each time, so the header reflects only the latest warn items;
                    // the previous one is dropped.
                    process = new ViewProcess();
                    process.gen(warnItems);
                    // The refresh runs on the activity's handler after 500 ms. pageRequest is
                    // always created in bindViews before any call to this method can happen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageRequest.refresh();
                        }
                    }, 500);
                } else {
                    showMessage(arrayListBsResult.msg);
                }
            }
        };

        String method = StringFogRuntime.b(new byte[]{});
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(method)
                .setLifecycleOwner(this);


        RanRequestMaster.requestWithCacheOption(method, requestInfo, requestCallback, null, false, true);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        queryLayout = findViewById(R.id.llQuery);
        checkLayout = findViewById(R.id.llCheck);
        searchEdit = findViewById(R.id.et);
        queryButton = findViewById(R.id.btn_query);
        headerLayout = findViewById(R.id.llHeader);
        contentLayout = findViewById(R.id.content_main);
        recyclerView = findViewById(R.id.rcv);

        // Routes taps on the query button to onClick above.
        setOnclick(new int[]{R.id.btn_query});
        adapter = new ProcessViewAdapter(null, false);
        // loadPage builds its request from the current UI state on every call. Checkbox and search
        // edits therefore apply to the next page loaded, not to pages already shown.
        pageRequest = new PageLizeRequest<ViewProcess>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean flag, final PageLizeRequest request) {
                ArrayList<StringIdTag> selectItem = new ArrayList<>();
                // Selected tags are gathered from the checkbox children. Other child view types
                // are skipped. Each tag object comes from createTagCheckBox, which stores it as
                // the view tag.
                for (int i = 0; i < checkLayout.getChildCount(); i++) {
                    View cheX = checkLayout.getChildAt(i);
                    if (cheX instanceof UnClickCheckBoxNew) {
                        StringIdTag tag = (StringIdTag) cheX.getTag();
                        if (tag.isSelected()) {
                            selectItem.add(tag);
                        }
                    }
                }

                // The body carries the selected tag ids joined by DataUtil.joinIdStrings, the
                // trimmed search text, Constans.pageSize and the current page index. The response
                // type is a page of ViewProcess.
                RequestInfo requestInfo = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.joinIdStrings(selectItem, StringFogRuntime.b(new byte[]{})))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .setLifecycleOwner(ViewProcessWarnManagement.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setType(new TypeToken<BsResult<PageLizeData<ViewProcess>>>() {
                        }.getType());

                requestInfo.setCallback(new ObjectCallback<BsResult<PageLizeData<ViewProcess>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<ViewProcess>> pageLizeDataBsResult) {
                        if (pageLizeDataBsResult.success()) {
                            ArrayList<ViewProcess> data = pageLizeDataBsResult.val.dt;
                            // Runs only while the list is empty, so later pages neither reset the
                            // header nor pass the total again. When process is still null, no
                            // header is set.
                            if (request.getItemCount() == 0) {
                                if (process != null) {
                                    request.setHeader(process);
                                }
                                // The server's total for the query is handed to setPageSize;
                                // isPageFull below depends on it.
                                request.setPageSize(pageLizeDataBsResult.val.page.total());
                            }
                            if (!DataUtil.isListEmpty(data)) {
                                // Each record goes through addItem, then the whole batch through
                                // addData. nextPage then advances the index used by the next
                                // loadPage.
                                for (int idx = 0; idx < data.size(); idx++) {
                                    ViewProcess process = data.get(idx);
                                    request.addItem(process);
                                }
                                request.addData(data);
                                request.nextPage();
                                // Once isPageFull reports true, load-more is ended. Otherwise the
                                // current load is marked complete and load-more stays enabled for
                                // the next page.
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends load-more even when the total was not yet
                                // reached.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            showMessage(pageLizeDataBsResult.msg);
                        }
                        // The loading flag is cleared after success, a failed result and the
                        // onError path alike, so a later page request is not blocked.
                        request.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                    }
                }).requestWithDialogOption(flag);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        // A row tap opens a bottom menu for that ViewProcess. The first and third entries are
        // always present. The second is added only when exitWashFactory returns true. The last
        // entry has no click listener.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ViewProcess item = (ViewProcess) adapter.getItem(position);
                boolean isReveal = item.exitWashFactory();
                BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item's numeric id as a string, alongside a fixed second
                        // extra.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), item.id + "")
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(ViewProcessWarnManagement.this);
                    }
                });
                if (isReveal) {
                    builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the item's wash factory name and id, which this entry only
                            // offers when exitWashFactory allowed it.
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), item.washFactoryName)
                                    .withString(StringFogRuntime.b(new byte[]{}), item.washFactoryId)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(ViewProcessWarnManagement.this);
                        }
                    });
                }
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole item as an object and starts with request code 10, so
                        // an OK result reloads the warn items in onActivityResult.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), item)
                                .navigation(ViewProcessWarnManagement.this, 10);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                        .build();
                BottomMenuDialog dialog = builder.build();
                dialog.setTextColor(CC.black);
                dialog.show(getSupportFragmentManager());
            }

        });
        pageRequest.setupDefault(this);
        titleBar.setRightText2Visible(true)
                .setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the target with request code 9; an OK result there reloads the
                        // warn items.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(ViewProcessWarnManagement.this, 9);
                    }
                });


        // Fetches the tag list used for the checkboxes. An empty list shows a message and returns,
        // so no checkboxes are built and loadWarnItems is not reached from this path.
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> requestCallback
                = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> arrayListBsResult) {
                if (arrayListBsResult.success()) {
                    ArrayList<StringIdTag> val = arrayListBsResult.val;
                    if (DataUtil.isListEmpty(val)) {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    fillTagChecks(val);
                } else {
                    showMessage(arrayListBsResult.msg);
                }
            }
        };

        String method = StringFogRuntime.b(new byte[]{});
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(method)
                .setLifecycleOwner(this);


        RanRequestMaster.requestWithCacheOption(method, requestInfo, requestCallback, null, false, true);
    }

    /**
     * Builds a filter string from a fixed prefix, plus a second part when content is non-empty.
     * Each tag's initial selection is decided by a contains test on that string. One checkbox per
     * tag is appended to checkLayout in list order, then warn items are loaded.
     */
    private void fillTagChecks(ArrayList<StringIdTag> allTags) {
        StringBuffer filterBuffer = new StringBuffer();
        filterBuffer.append(StringFogRuntime.b(new byte[]{}));

        // content also goes into the search box, so the first loadPage sends it as the search
        // text.
        if (!TextUtils.isEmpty(content)) {
            searchEdit.setText(content);
            filterBuffer.append(StringFogRuntime.b(new byte[]{}));
        }

        // A tag starts selected when its delimited id occurs in the filter string
        String filterString = filterBuffer.toString();
        for (StringIdTag tag : allTags) {
            tag.setSelected(filterString.contains(StringFogRuntime.b(new byte[]{}) + tag.idString + StringFogRuntime.b(new byte[]{})));
            UnClickCheckBoxNew checkBox = createTagCheckBox(tag);
            // Every box gets the same text color resource, regardless of its selected state.
            int checkColor = CC.getColorById(R.color.rb_cb_textcolor);
            checkBox.setTextColor(checkColor);
            checkLayout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Called only after every checkbox exists, so the refresh it schedules reads the initial
        // selection from checkLayout.
        loadWarnItems();

    }

    @NonNull
    private UnClickCheckBoxNew createTagCheckBox(StringIdTag tag) {
        UnClickCheckBoxNew checkBox = new UnClickCheckBoxNew(this);
        checkBox.setText(tag.name);
        checkBox.setTag(tag);
        checkBox.setChecked(tag.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringIdTag itemData = (StringIdTag) v.getTag();
                // A click flips the tag's flag and then mirrors it onto the box, keeping the tag
                // and the displayed check in step.
                itemData.setSelected(!itemData.isSelected());
                ((UnClickCheckBoxNew) v).setChecked(itemData.isSelected());
            }
        });
        return checkBox;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request codes 9 or 10 triggers a reload. Cancelled results and other
        // codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                loadWarnItems();
            } else if (requestCode == 10) {
                loadWarnItems();
            }
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Hands the title bar to the base activity through this override.
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
