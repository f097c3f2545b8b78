/*
 * Fragment that shows wash-submission to-do items as a paged list. bindData builds a
 * WashSubmitAdapter carrying defaultIndex, wires a PageLizeRequest to headerLayout and
 * recyclerView, then calls refreshList for the first load. Each loadPage call posts the trimmed
 * search text, deptNo, page size and page index, and appends the parsed items. Tapping a row opens
 * a bottom menu whose entries navigate by ARouter. The query button, onRefresh,
 * refreshWithNewRequest and an OK result for request code 10 all reload the list.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitWashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.adapter.WashSubmitAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ARouter maps this path to the fragment. The companion syringe fills defaultIndex from the
 * arguments.
 */
@Route(path = "/home/sub/washsubmitmanage/todo/")
public class WashSubmitTodoFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public TextView factoryText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView recyclerView;
    public PageLizeRequest pageLizeRequest;
    public BaseQuickAdapter adapter;

    /**
     * Stays 0 when no argument is supplied. It is handed to the adapter and to the second header
     * column.
     */
    @Autowired
    public int defaultIndex;
    public String styleNo="";
    public String clientNo="";
    public String factoryNo="";
    /**
     * Sent as a body value in every page request.
     */
    public String deptNo="";
    public ArrayList<StringIdTag> tags=new ArrayList<>();

    /**
     * Needs adapter, headerLayout and recyclerView to be non-null, so it runs inside bindData
     * after the adapter is created and after initViews has set the views.
     */
    public void initPageLizeRequest(){
        pageLizeRequest=new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest restRequest) {

            }

            @Override
            public void loadPage(boolean isPrepare, PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), deptNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(WashSubmitTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>> result) {
                                // When success() is false, nothing is appended or changed, but the
                                // loading flag is still cleared below.
                                if (result.success()) {
                                    //获取数据
                                    ArrayList<DevelopSubmitWashItem> dt=result.val.dt;
                                    // An empty item count marks the first page after a reset. Only
                                    // then are the header text (page.t and page.q joined), the
                                    // two-column header and the total from page.total() set.
                                    if(request.getItemCount() == 0){
                                        ((WashSubmitAdapter)adapter).setHeaderText(result.val.page.t+StringFogRuntime.b(new byte[]{}) +result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                // The left header text is fixed; the right one
                                                // depends on defaultIndex, so one layout serves
                                                // several tab variants.
                                                return DevelopSubmitPlateCarItem.headerLeftTextWashSubmit();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightTextWashSubmit(defaultIndex);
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
                                        // The total goes into setPageSize, and isPageFull() is
                                        // later checked against it.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // For a non-empty batch, each item goes through addItem, then
                                    // the whole list through addData, then the page index
                                    // advances. An empty batch stops load-more without advancing
                                    // the page.
                                    if(!DataUtil.isListEmpty(dt)) {
                                        for(int i=0;i<dt.size();i++){
                                            DevelopSubmitWashItem item=dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // A full list ends load-more. Otherwise loading completes
                                        // and load-more stays enabled, since !isPageFull() is true
                                        // in that branch.
                                        if(request.isPageFull()){
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        }else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared on every response, successful or not, as well as in
                                // onError.
                                request.setLoading(false);
                            }
                            @Override
                            public void onError(Throwable e) {
                                // A null Throwable shows a fixed fallback message instead of
                                // calling getMessage().
                                showMessage(e!=null?e.getMessage(): StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        },adapter,recyclerView);
        // Sets up with false here; refreshList calls setup again with true before each refresh.
        pageLizeRequest.setup(getContext(),false);
        //条目点击监听
        adapter.setOnItemClickListener(this);
    }

    //刷新列表
    public void refreshList(){
        // Returns before bindData has created the adapter, so no refresh is attempted on an
        // unbuilt list.
        if(adapter==null) return;;
        pageLizeRequest.setup(getContext(),true);
        // Clears the adapter's header text as the refresh runs. The next first-page response (item
        // count 0) then writes a new header.
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((WashSubmitAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * UI刷新监听
     * @param map
     */
    @Override
    public void onRefresh(HashMap<String,String> map) {
        // The map is ignored, so any refresh signal reloads the whole list.
        refreshList();
    }

    @Override
    public String getExtraValue() {
        // No extra value is offered to the parent; hasExtraValue returns false to match.
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map extraMap, boolean autoRefresh, Handler handler) {
        // extraMap, autoRefresh and handler are ignored. The method only refreshes once
        // initPageLizeRequest has run.
        if(pageLizeRequest==null) return;
        pageLizeRequest.refresh();
    }

    @Override
    public void initViews(View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        clientText = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        coordinatorLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request code 10 reloads the list. That code is the one the second
        // menu entry uses.
        if(resultCode ==Activity.RESULT_OK&& requestCode==10){
            pageLizeRequest.refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter hides the field. If the adapter supports click highlighting, the
        // tapped position is recorded and redrawn.
        if(adapter instanceof ItemClickBackgroundEffect){
            ((ItemClickBackgroundEffect)adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder=new BottomMenuDialog.BottomMenuBuilder();

        Object obj = adapter.getData().get(position);
        // Only DevelopSubmitWashItem rows get a menu; other data types are ignored.
        if (obj instanceof DevelopSubmitWashItem) {
            DevelopSubmitWashItem item = (DevelopSubmitWashItem) obj;
            // The first entry navigates with a fixed string extra and the item id as a string.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .navigation(getActivity());
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second entry passes the id, an int of 0 and a string. It starts for
                    // result with code 10, so an OK return refreshes this list.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withInt(StringFogRuntime.b(new byte[]{}), 0)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(),10);
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog=builder.build();
            dialog.setTextColor(CC.black);
            // Shown through the parent fragment manager with black item text.
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public void onViewClick(View v) {
        // Only the query button is registered in bindData, so it is the only id handled.
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflate, ViewGroup rootView) {
        // Inflated with a null parent; the caller attaches the returned view.
        return inflate.inflate(R.layout.frg_wash_tocut,null);
    }

    @Override
    public void bindData(View contentView) {
        // Starts with no data. defaultIndex is passed in before the first page loads so rows and
        // header use the same variant.
        adapter=new WashSubmitAdapter(null);
        ((WashSubmitAdapter)adapter).setDefaultIndex(defaultIndex);
        initPageLizeRequest();
        setClickListeners(contentView,new int[]{R.id.btn_query});
        // The client, factory and style filters are hidden. Only the search text narrows the
        // query.
        factoryText.setVisibility(View.GONE);
        styleText.setVisibility(View.GONE);
        clientText.setVisibility(View.GONE);

        // Triggers the first page load once everything above is wired.
        refreshList();
    }

}
