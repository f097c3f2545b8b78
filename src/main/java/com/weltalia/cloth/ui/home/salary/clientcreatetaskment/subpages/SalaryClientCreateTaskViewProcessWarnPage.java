/*
 * Shows a paged, filterable list of process records for client task creation, where each row opens
 * a bottom menu leading to other pages. Loading runs in two stages: a cached request first fetches
 * the status tags and turns them into check boxes, and only then does refreshProcess start the
 * first page load. Each page request reads the checked tags, the chosen client name and the search
 * text at the moment it runs. Results from the client picker and from pages opened off the row
 * menu come back through onActivityResult and either change the client filter or reload the list.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageListRequestCallback;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.Page;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientCreateTaskProcessViewAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/clientcreatetaskment/viewprocesswarn/")
public class SalaryClientCreateTaskViewProcessWarnPage extends ArouterActivity
{
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public LinearLayout queryLayout;
    public LinearLayout checkLayout;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout, header2Layout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Built lazily by the first onPageLoaded call, so it stays null until a page has loaded;
     * onReset checks for null for that reason.
     */
    public BaseViewHolder headerHolder;
    public PageLizeRequest pageLizeRequest;

    public TextView clientText;
    public BaseQuickAdapter adapter;
    /**
     * Header item placed at the top of the list when the first page arrives; refreshProcess
     * replaces it before each reload.
     */
    public ViewProcess viewProcess;

    /**
     * Set only from the client picker result. Only clientName goes into the list request, while
     * clientId is passed back to the picker to preselect the current client.
     */
    public String clientId,clientName;

    /**
     * The StringIdTag stored as the view tag holds the selection state. A click flips tag.selected
     * and then copies it onto the box, so loadPage can read the filter from the tags alone.
     */
    @NonNull
    public final UnClickCheckBoxNew createCheckBox(StringIdTag tag)
    {
        UnClickCheckBoxNew c=new UnClickCheckBoxNew(this);
        c.setText(tag.name);
        c.setTag(tag);
        c.setChecked(tag.isSelected());
        c.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                StringIdTag tag = (StringIdTag) view.getTag();
                tag.setSelected(!tag.isSelected());
                ((UnClickCheckBoxNew)view).setChecked(tag.isSelected());
            }
        });
        return c;
    }
    public final void addCheckBoxes(ArrayList<StringIdTag> list)
    {
        String typeIds=StringFogRuntime.b(new byte[]{});
        for (StringIdTag tag : list)
        {
            tag.setSelected(typeIds.contains(StringFogRuntime.b(new byte[]{})+tag.idString+StringFogRuntime.b(new byte[]{})));
            TextView cb = createCheckBox(tag);
            cb.setTextColor(CC.getColorById(R.color.rb_cb_textcolor));
            checkLayout.addView(cb,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The first list load starts here, once the check boxes exist, so the initial request
        // already carries the preset selection.
        refreshProcess();
    }

    @Override
    public void bindViews(Bundle savedInstanceState)
    {
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);

        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        checkLayout = (LinearLayout) findViewById(R.id.llCheck);

        searchEdit = (EditText) findViewById(R.id.et);
        queryButton = (Button) findViewById(R.id.btn_query);
        clientText= (TextView) findViewById(R.id.tvClient);

        headerLayout = (FrameLayout) findViewById(R.id.llHeader);
        header2Layout = (FrameLayout) findViewById(R.id.llHeader2);

        contentLayout = (RelativeLayout) findViewById(R.id.content_main);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);

        // Routes taps on the query button and the client text view to onClick below.
        setOnclick(R.id.btn_query, R.id.tvClient);

        // Starts with no data; rows come in only through pageRequest.addItem / addData in the load
        // callback.
        adapter=new ClientCreateTaskProcessViewAdapter(null,false);
        pageLizeRequest=new PageLizeRequest<>(headerLayout, new PageLizable()
        {
            @Override
            public void onReset(PageLizeRequest pageRequest)
            {

            }

            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest pageRequest)
            {
                // collect the status tags the user has checked
                ArrayList<StringIdTag> checkList = new ArrayList<>();
                // Only UnClickCheckBoxNew children are read, and only tags selected at request
                // time are sent. Boxes ticked after a request was sent apply to the next load.
                for (int i = 0; i < checkLayout.getChildCount(); i++)
                {
                    View v=checkLayout.getChildAt(i);
                    if(v instanceof UnClickCheckBoxNew)
                    {
                        StringIdTag tag = (StringIdTag) v.getTag();
                        if(tag.isSelected())
                            checkList.add(tag);
                    }
                }
                // The body carries the joined ids of the checked tags, clientName (null when no
                // client is picked), the trimmed search text, the fixed page size and the current
                // page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.joinIdStrings(checkList,StringFogRuntime.b(new byte[]{})))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .setLifecycleOwner(SalaryClientCreateTaskViewProcessWarnPage.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setType(new TypeToken<BsResult<PageLizeData<ViewProcess>>>()
                        {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ViewProcess>>>()
                        {
                            @Override
                            public void onResult(BsResult<PageLizeData<ViewProcess>> result)
                            {
                                if (result.success())
                                {
                                    ArrayList<ViewProcess> data = result.val.dt;
                                    // An item count of zero means this is the first page after a
                                    // reset. Only then is the header item added and the total from
                                    // the page info recorded, so later pages do not add the header
                                    // again.
                                    if (pageRequest.getItemCount() == 0)
                                    {
                                        if (viewProcess != null) pageRequest.setHeader(viewProcess);
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(data))
                                    {
                                        for (int i=0;i<data.size();i++)
                                        {
                                            ViewProcess viewProcess0=data.get(i);
                                            pageRequest.addItem(viewProcess0);
                                        }
                                        pageRequest.addData(data);
                                        pageRequest.nextPage();

                                        // Once the request reports the page as full, load-more is
                                        // closed for good. Otherwise the footer is reset so
                                        // scrolling can ask for the next page.
                                        if (pageRequest.isPageFull())
                                        {
                                            adapter.loadMoreEnd();
                                        } else
                                        {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else
                                    {
                                        // An empty page ends load-more even when the total
                                        // suggested more items.
                                        adapter.loadMoreEnd();
                                    }
                                    // The callback is installed after construction by setCallback,
                                    // so it is read here when the result arrives, not captured
                                    // when the request is built.
                                    if (null != pageRequest.callback)
                                        pageRequest.callback.onPageLoaded(pageRequest, result);
                                } else
                                {
                                    showMessage(result.msg);
                                }
                                // Cleared after success and after a server-side failure alike, and
                                // again in onError, so a failed request does not leave the list
                                // stuck in loading state.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(isRefresh);
            }
        },adapter,recyclerView);
        pageLizeRequest.setCallback(new PageListRequestCallback<PageLizeData<ViewProcess>>()
        {
            @Override
            public void onPageLoaded(PageLizeRequest request, BsResult<PageLizeData<ViewProcess>> value)
            {
                // Draws the summary header in header2Layout from the page info of each successful
                // load.
                if(null==header2Layout) return;
                if (null == headerHolder)
                {
                    // Passing header2Layout as the root attaches the inflated layout to it, and
                    // headerHolder keeps it so later pages reuse the same views instead of
                    // inflating again.
                    View v = LayoutInflater.from(header2Layout.getContext()).inflate(R.layout.item_cash_wrap_simply_new, header2Layout);
                    headerHolder = new BaseViewHolder(v);
                }
                Page page = value.val.page;
                TextView tv1 = headerHolder.getView(R.id.tv1);
                TextView tv2 = headerHolder.getView(R.id.tv2);
                TextView tv3 = headerHolder.getView(R.id.tv3);
                TextView tv4 = headerHolder.getView(R.id.tv4);
                TextView tv5 = headerHolder.getView(R.id.tv5);
                TextView tv6 = headerHolder.getView(R.id.tv6);
                {
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tv1.setGravity(Gravity.CENTER);
                    // Builds the summary text from page.t and page.q with fixed strings around
                    // them.
                    tv1.setText(page.t + StringFogRuntime.b(new byte[]{}) + page.q + StringFogRuntime.b(new byte[]{}));
                    tv1.getPaint().setFakeBoldText(true);
                    // Weights 1 and 0 give tv1 the full width of the row, while tv2 to tv6 get no
                    // share of it.
                    ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 0, 0, 0, 0, 0});
                    // Overrides the CENTER gravity set above, so the text ends up left-aligned and
                    // vertically centred.
                    tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReset(PageLizeRequest request)
            {
                // A reset before any page has loaded has no header to hide.
                if(null==headerHolder) return;
                TextView tv1 = headerHolder.getView(R.id.tv1);
                tv1.setVisibility(View.GONE);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Every menu entry captures this process, so the ids passed on are those of the
                // row that was tapped.
                final ViewProcess process= (ViewProcess) adapter.getItem(position);
                process.exitWashFactory();
                BottomMenuDialog.BottomMenuBuilder menuBuilder=new BottomMenuDialog.BottomMenuBuilder();
                menuBuilder.addItem(StringFogRuntime.b(new byte[]{}),new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Opens with request code 10; an OK result runs refreshProcess, which
                        // rebuilds the header and reloads after a delay.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), "" + process.id)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(SalaryClientCreateTaskViewProcessWarnPage.this, 10);
                    }
                });
                menuBuilder.addItem(StringFogRuntime.b(new byte[]{}),new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Besides the process id, passes this page's inherited name field. Request
                        // code 31 comes back as a direct pageLizeRequest.refresh without a new
                        // header object.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), SalaryClientCreateTaskViewProcessWarnPage.this.name)
                                .withString(StringFogRuntime.b(new byte[]{}), "" + process.id)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(SalaryClientCreateTaskViewProcessWarnPage.this, 31);
                    }
                });
                // The third entry has no listener, so tapping it does nothing except what the
                // dialog itself does on a tap.
                menuBuilder.addItem(StringFogRuntime.b(new byte[]{}),null).build();
                BottomMenuDialog menuDialog=menuBuilder.build();
                menuDialog.setTextColor(CC.black);
                menuDialog.show(getSupportFragmentManager());
            }
        });

        // Installs the default behaviour of the paging request for this activity.
        pageLizeRequest.setupDefault(this);

        // The same string serves as the cache key and as the request method of the tag request
        // below.
        String methodVwpSelector=StringFogRuntime.b(new byte[]{});

        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> cb=new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>(){}.getType())
        {
            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> mainDataResult)
            {
                if(mainDataResult.success())
                {
                    ArrayList<StringIdTag> list= mainDataResult.val;
                    // With an empty tag list no check boxes are added and refreshProcess is not
                    // called here, so the list stays empty until the query button is pressed.
                    if(DataUtil.isListEmpty(list))
                    {
                        showMessage(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    addCheckBoxes(list);
                }else
                {
                    showMessage(mainDataResult.msg);
                }
            }

            @Override
            public void onError(Exception error)
            {
                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        };
        RanRequestMaster.requestWithCacheOption(methodVwpSelector,RequestInfo.createWithHeaders().setMethod(methodVwpSelector).setLifecycleOwner(this),cb,null,false,true);
    }

    @Override
    public CellTitleBar getReturnFlagPosition()
    {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Results other than RESULT_OK are ignored, so cancelling a picker or a child page leaves
        // filter and list unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            if(requestCode==9)
            {
                refreshProcess();
            }else
            if(requestCode==10)
            {
                refreshProcess();
            }else
            if(requestCode==6)
            {
                // Reads the chosen client's name and id from the result extras.
                String name= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the client filter entirely. Neither branch reloads the
                // list: the new client applies only when the query button or another refresh runs
                // loadPage.
                if(!TextUtils.isEmpty(name))
                {
                    clientText.setText(name);
                    clientId=id;
                    clientName=name;
                } else
                {
                    clientText.setText("");
                    clientId=null;
                    clientName=null;
                }
            }else if(requestCode==31)
                pageLizeRequest.refresh();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvClient:
            {
                // Opens the client picker with the field's hint text, the currently chosen
                // clientId (or an empty string when none is set) and a fixed int of 4. Its result
                // returns under request code 6.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "")
                        .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4);
                postcard.navigation(this, 6);
            }
            break;
            case R.id.btn_query:
            {
                refreshProcess();
            }
            break;
        }
    }

    /**
     * Each call builds a fresh header item, then refreshes after 500 ms through the inherited
     * handler. Several quick calls each post their own refresh, and every one of them picks up
     * whichever header object is current when its first page arrives.
     */
    public final void refreshProcess()
    {
        viewProcess =new ViewProcess();
        viewProcess.genInClientCreateTask();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                pageLizeRequest.refresh();
            }
        },500);
    }

    @Override
    public String getPageName()
    {
        // Returns null, so this page supplies no name of its own to the base class.
        return null;
    }

    @Override
    public int setRootView()
    {
        // The layout that bindViews looks up its views in.
        return R.layout.page_clientcreatetask_processviewwarn;
    }
}
