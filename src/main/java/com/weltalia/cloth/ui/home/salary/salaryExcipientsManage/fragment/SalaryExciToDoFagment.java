/*
 * Shows a paged to-do list of excipient items for the salary section and lets the user filter,
 * open and delete them. bindData creates the adapter and a PageLizeRequest whose loader posts the
 * current filters with a page index and appends each page that comes back, then starts the first
 * load. The client, style and factory views open ARouter pickers. onActivityResult stores each
 * pick in the name and id fields that the next loadPage reads, and a style pick can chain into a
 * sub-style picker. Deletion runs from the item menu or onConfirm, through a confirmation dialog,
 * to deleteItems, which reloads on success. defaultIndex is injected from the arguments and is
 * passed to the adapter and to the header's right column.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.fragment;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter.SalaryToExciAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.dataexcel.DataToExcelExporter;
import com.quatatia.util.dataexcel.DataToExcelLoader;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 辅料管理 待办的Fragment
 */
@Route(path= "/home/sub/salaryexcipientsmanage/todo/")
public class SalaryExciToDoFagment extends BSFragment implements UIRefresh, SubpageInteractive, OnMultipleItemClick {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public CoordinatorLayout contentLayout;
    /**
     * Created from pageRequest in bindData, so it exists only once the page request is set up.
     */
    public DataToExcelExporter exporter;
    /**
     * Filled from the fragment arguments by the generated injector, then read in bindData and each
     * time the header is built.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;

    public LinearLayout queryLayout,searchLayout;
    public EditText searchEdit;
    public Button queryButton;     // 查询按键
    public TextView clientText,styleText;   // 客户名,款号
    public TextView factoryView;
    public FrameLayout headerLayout;
    /**
     * Created in initPageRequest and null until bindData runs, which is why refreshWithNewRequest
     * checks it.
     */
    public PageLizeRequest pageRequest;
    /**
     * Created in bindData and set to null again in onDestroy.
     */
    public Handler handler;

    /**
     * Sent to the factory picker as an object extra.
     */
    public ArrayList<StringIdTag> selectedTags = new ArrayList<>();
    /**
     * Sent as filters by loadPage and set from picker results in onActivityResult; they stay null
     * until a pick is made.
     */
    public String clientName, styleName, subStyleName;
    /**
     * Kept alongside the names and passed back to the pickers as the current selection; loadPage
     * sends the names, not these ids.
     */
    public String clientId,styleId, subStyleId;
    /**
     * Start as empty strings; factoryId goes straight into the page request body and to the
     * factory picker.
     */
    public String factoryName="", factoryId="";


    /**
     * Posts the ids string that onConfirm joins, plus one fixed field, and shows the server
     * message whatever the outcome. The list reloads only when the result reports success.
     */
    public final void deleteItems(StringBuffer ids){
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), ids.toString()).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if(result.success())reloadData();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A null throwable shows a fixed message instead of calling getMessage on
                        // null.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }
    
    /**
     * Binds a PageLizeRequest to the header layout, adapter and recycler view, with a loader that
     * fetches one page per call. It reads adapter, headerLayout and recyclerView, so it must run
     * after initViews and after the adapter exists, which is the order bindData uses.
     */
    public void initPageRequest(){
        pageRequest = new PageLizeRequest<ExciManageItem>(headerLayout, new DataToExcelLoader() {
            // Left empty because the filters live in fields and are read again on every loadPage.
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isBottom, PageLizeRequest request) {

                // Each call sends the filters as they stand at that moment: the client, style and
                // sub-style names, the trimmed search text and factoryId. It adds the fixed page
                // size and the request's current page index, so a changed filter applies from the
                // next load.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SalaryExciToDoFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>> result) {
                                // A failed result adds nothing, but loading is still cleared
                                // below.
                                if(result.success()){
                                    ArrayList<ExciManageItem> dt = result.val.dt;
                                    // The header is set up only on the first page of a load, while
                                    // the request still holds no items.
                                    if(request.getItemCount() == 0){
                                        ((SalaryToExciAdapter)adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // The header row fills only columns 1 and 2; columns 3 and
                                        // 4 return null and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ExciManageItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // Uses the same defaultIndex that bindData gives the
                                                // adapter, so the header matches the rows.
                                                return ExciManageItem.headerRightTextSalary(defaultIndex);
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

                                        // The total reported with the first page is handed to the
                                        // request here; later pages do not change it.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // A non-empty page is added item by item and then as a batch,
                                    // and the page index moves on. An empty page ends load-more at
                                    // once.
                                    if(!DataUtil.isListEmpty(dt)){
                                        for(int i = 0; i < dt.size(); i++){
                                            ExciManageItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // When the request reports full, load-more is ended.
                                        // Otherwise this load is marked complete so the next page
                                        // can be fetched.
                                        if(request.isPageFull()){
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();

                                        }else{
                                            adapter.loadMoreComplete();
                                            // In this branch isPageFull is false, so this line
                                            // always enables load-more.
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Loading is cleared after both success and failure results, and
                                // in onError, so one bad page does not block the next load.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Set up here with false, whereas reloadData passes true before each refresh.
        pageRequest.setup(getContext(), false);
    }

    /**
     * Returns quietly until bindData has created the adapter. Otherwise it sets the request up
     * again, refreshes it and clears the adapter's header text through refreshThen.
     */
    public void reloadData(){
        if(adapter == null) return;
        pageRequest.setup(getContext(),true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryToExciAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * The single-item delete entry in the item menu calls this, and so can any holder of this
     * OnMultipleItemClick listener. An empty list only shows a toast. Each element is cast to
     * ExciManageItem. Task numbers are joined for the message and ids for the request, with a
     * separator between items but none after the last; three items give id1, separator, id2,
     * separator, id3.
     */
    @Override
    public void onConfirm(ArrayList data) {
        if(DataUtil.isListEmpty(data)){
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer numbers = new StringBuffer();
        StringBuffer ids = new StringBuffer();

        for(int i = 0; i < data.size(); i++){

            ExciManageItem item = (ExciManageItem) data.get(i);
            numbers.append(item.taskNo);
            ids.append(item.id);
            if(i != data.size() - 1){
                numbers.append(StringFogRuntime.b(new byte[]{}));
                ids.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        // One item gets a message built from its infoInFinishAction text; several items list their
        // joined task numbers instead.
        if(data.size() == 1){
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage( StringFogRuntime.b(new byte[]{})+((ExciManageItem)data.get(0)).infoInFinishAction()+ StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        // In both dialogs only this negative-styled action deletes: it dismisses
                        // the dialog first, then calls deleteItems with the joined ids.
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            deleteItems(ids);
                        }
                    }).create(R.style.QMUI_Dialog).show();
            
        }else {

            // The joined task numbers are wrapped between two fixed strings to form the message.
            String muteForType = StringFogRuntime.b(new byte[]{})+numbers+StringFogRuntime.b(new byte[]{});
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(muteForType)
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            deleteItems(ids);
                        }
                    }).create(R.style.QMUI_Dialog).show();
        }


        
    }
    
    
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Reports that this page has no extra value, which matches getExtraValue returning null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores params, clearAll and refreshNotify and just refreshes with the filters held in
     * fields. It does nothing before bindData has built the request.
     */
    @Override
    public void refreshWithNewRequest(Map params, boolean clearAll, Handler refreshNotify) {

        if(pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * The map is not read; any UI refresh runs a full reload.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadData();
    }

    /**
     * Builds a fresh bottom menu for one item rather than filling the passed builder. It holds
     * four actions and a final entry with no listener, and is shown on the parent fragment
     * manager.
     */
    @Override
    public void onItemMenuBuild(MultiItemEntity item, BottomMenuDialog.BottomMenuBuilder menuBuilder) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        ExciManageItem reqApproveItem = (ExciManageItem) item;
        // A null item returns here and no menu is shown.
        if(reqApproveItem == null) return;

        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a screen keyed by the item's task number.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), reqApproveItem.taskNo)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity());
            }
        });

        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a screen with the item id as a string and two fixed extras, without
                // waiting for a result.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(reqApproveItem.id))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with request code 10, so onActivityResult refreshes the list when this
                // screen returns RESULT_OK.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(reqApproveItem.id))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity(), 10);
            }
        });

        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Reuses the confirm-and-delete path with a one-item list, so the single-item
                // message is shown.
                ArrayList<ExciManageItem> selects = new ArrayList<ExciManageItem>();
                selects.add(reqApproveItem);
                onConfirm(selects);
            }
        });


        // The last entry carries no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

        BottomMenuDialog dialog = builder.build();
        // The menu text is drawn in black.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());


    }

    @Override
    public void onItemsRefresh(ArrayList itemsRefresh) {

    }




    
    /**
     * Handles picker results by request code. Any result other than RESULT_OK is dropped, so a
     * cancelled picker leaves the filters as they were. Filter picks only update fields and
     * labels, and the list reloads later on the query button. Code 10 is the one case that
     * refreshes at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode != Activity.RESULT_OK) return;
        // Style picker result. If it also carries a sub-style, both are stored and the label shows
        // them joined.
        if(requestCode == 7){
            String mainName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String mainId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.styleId = mainId;
            this.styleName = mainName;
            styleText.setText(mainName);
            if(data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)){
                String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = subName;
                subStyleId = subId;
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));

                return;
            }
            // With no sub-style in the result, both sub-style fields are reset to empty strings.
            subStyleName = subStyleId="";

            // When a main style was picked, the sub-style picker opens next with code 8 and the
            // now-empty subStyleId.
            if(!TextUtils.isEmpty(styleId)){
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(getActivity(), 8);
            }
            return;
        }
        // Sub-style picker result. An empty sub-style name also clears styleId and styleName, so
        // no main style stays selected on its own.
        if(requestCode == 8){
            String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String subId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            subStyleName = subName;
            subStyleId = subId;
            if(TextUtils.isEmpty(subName)){
                styleId = styleName = "";
            }
            styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            return;
        }

        // Client picker result. An empty name sets both clientName and clientId to null and blanks
        // the label.
        if(requestCode == 6){
            String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if(!TextUtils.isEmpty(clientName)){
                this.clientText.setText(clientName);
                this.clientId = clientId;
                this.clientName = clientName;
            }else{
                this.clientText.setText("");
                this.clientName = this.clientId = null;
            }

            return;
        }
        // Factory picker result; name and id are stored exactly as returned, with no empty check.
        if(requestCode == 20){
            String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.factoryName = factoryName;
            this.factoryId = factoryId;
            this.factoryView.setText(factoryName);
            return;
        }

        // Returning from the screen opened with code 10 refreshes the current request.
        if(requestCode == 10){
            pageRequest.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the handler reference before the base class tears down.
        handler = null;
        super.onDestroy();
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        return inflater.inflate(R.layout.frg_exci_todo, null);
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        clientText = contentView.findViewById(R.id.tvClient);     // 客户名
        searchLayout = contentView.findViewById(R.id.llSearch);
        styleText = contentView.findViewById(R.id.tvStyle);   // 款号(主款,子款)
        searchEdit = contentView.findViewById(R.id.et);
        queryButton = contentView.findViewById(R.id.btn_query); // 查询按钮

        headerLayout = contentView.findViewById(R.id.llHeader);
        contentLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
        factoryView = contentView.findViewById(R.id.tvFactory);

    }

    @Override
    public void bindData(View contentView) {
        adapter = new SalaryToExciAdapter(null);
        ((SalaryToExciAdapter)adapter).setDefaultIndex(defaultIndex);
        ((SalaryToExciAdapter)adapter).setItemClickListener(this);
        initPageRequest();
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory label is registered for clicks above but hidden here, so this view does not
        // open the factory picker.
        factoryView.setVisibility(View.GONE);

        exporter = DataToExcelExporter.create(pageRequest);

        handler = new Handler();
        reloadData();

    }


    /**
     * The query button reloads with the current filters. The other views open pickers whose
     * request codes match the branches in onActivityResult: 6 for client, 20 for factory and 7 for
     * style.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case  R.id.btn_query : reloadData();
                break;
            case R.id.tvClient:
                // Sends the current clientId, or an empty string when none is set, together with
                // the label's hint text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                        withBoolean(StringFogRuntime.b(new byte[]{}), true).
                        withString(StringFogRuntime.b(new byte[]{}), clientId==null?"":clientId).
                        withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(),6);
                break;
            case R.id.tvFactory:
                // Sends factoryId and selectedTags as the current selection.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                        withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withString(StringFogRuntime.b(new byte[]{}), factoryId).
                        withBoolean(StringFogRuntime.b(new byte[]{}), false).
                        withObject(StringFogRuntime.b(new byte[]{}), selectedTags).
                        withInt(StringFogRuntime.b(new byte[]{}), 4).
                        navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // Sends styleId as the current selection; its result can chain into the sub-style
                // picker in onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }


    }

}
