/*
 * Shows a paged list of BackOrderItem rows, with filters for client, style and sub-style, and a
 * search box. bindData creates the adapter and calls initList, which builds a PageLizeRequest. Its
 * loadPage sends the current filter fields with the page size and page index, then appends each
 * page it gets back. refreshList then loads the first page. The pickers opened from onViewClick
 * report back through onActivityResult with codes 6, 7 and 8, which only change the filter fields,
 * so new filters apply on the next load. Tapping a row opens a bottom menu whose edit screens come
 * back with code 12, which passes a result up to the host activity and reloads the list.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.fragment;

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
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.fabricmanagement.BackOrderItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CreateTaskBackDanAdapter;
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
 * 主页=> 计件管理 => 创建任务 => 回单
 */
@Route(path = "/home/sub/createtaskment/backdan/list")
public class CreatTaskBackDanFagment extends BSFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * 元素1-筛选条件区域
     */
    public LinearLayout queryLayout;

    /**
     * 元素3-客户选择区域
     */
    public TextView clientText;

    /**
     * 元素4-款号/单号 筛选项
     */
    public LinearLayout searchLayout;

    /**
     * 元素5-款号
     */
    public TextView styleText;

    /**
     * 元素6-输入框
     */
    public EditText searchEdit;

    /**
     *  元素7-查询按钮
     */
    public Button queryButton;

    /**
     * 元素8-表头区域
     */
    public FrameLayout headerLayout;

    /**
     * 元素9-列表内容区域
     */
    public CoordinatorLayout contentLayout;


    /**
     * 元素10-RecyclerView列表控件
     */
    public RecyclerView recyclerView;

    //--------------------------------常用类属性

    /**
     * 适配器的默认索引，由路由参数注入
     */
    @Autowired
    public int defaultIndex;

    /**
     * 页面请求工具
     */
    public PageLizeRequest pageRequest;

    /**
     * RecyclerView视图中的适配器，负责列表视图的数据展示
     */
    public BaseQuickAdapter adapter;
    //--------------------------------页面数据属性

    //客户编号
    public String clientCode;
    //客户名称
    public String clientName;

    /**
     * Bound in initViews; the list request sends no factory value.
     */
    public TextView factoryText;

    public TextView washFactoryText;

    /**
     * Hidden in bindData, so the factory row of the shared layout never shows on this page.
     */
    public LinearLayout factoryLayout;

    /**
     * Set from the style picker (code 7). It is passed back to that picker on the next open and
     * must be non-empty before the sub-style picker opens. A code 8 result with an empty sub-style
     * name clears it.
     */
    public String styleId;

    /**
     * Sent in each list request body. Together with subStyleName it is also joined into the text
     * shown in styleText.
     */
    public String styleName;

    /**
     * Set from either picker result; cleared to an empty string when the style picker returns no
     * sub-style.
     */
    public String subStyleCode;

    /**
     * Sent in each list request body. Cleared together with subStyleCode when a new style arrives
     * without a sub-style.
     */
    public String subStyleName;

    /**
     * Bound in initViews only.
     */
    public LinearLayout fullLayout;

    /**
     * 初始化分页请求的方法
     *
     * 该方法的目的是创建一个PageLizeRequest对象，并为其设置加载分页数据的逻辑和回调处理，
     * 此方法用于初始化和管理分页数据的加载过程，并对分页数据的加载结果进行处理。
     */
    public void initList() {
        // 初始化页面请求对象
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {

            /**
             * 页面重置时的回调，此处无操作。
             *
             * @param request 用于处理分页请求的工具类，提供了分页请求相关的功能和方法。
             */
            @Override
            public void onReset(PageLizeRequest request) {
            }

            /**
             * 加载指定页码的数据。
             * <p>
             * 此方法用于根据当前页码和分页请求的相关参数来加载数据。
             * 它通过创建RequestInfo对象并设置各种请求参数来实现数据的加载。
             * </p>
             *
             * @param currentReload 是否是当前页重新加载
             * @param request       分页请求对象，包含页码和每页大小等信息
             */
            @Override
            public void loadPage(boolean currentReload, PageLizeRequest request) {

                // 创建请求信息对象
                RequestInfo requestInfo = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))      // 设置请求方法
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)  // 设置客户名称参数
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize) // 设置每页记录数参数
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())  // 设置页码参数
                        .setLifecycleOwner(CreatTaskBackDanFagment.this)                   // 设置生命周期所有者
                        .setType(new TypeToken<BsResult<PageLizeData<BackOrderItem>>>() {
                        }.getType());

                // 构建并发送请求
                requestInfo.setCallback(new ObjectCallback<BsResult<PageLizeData<BackOrderItem>>>() {
                            // Runs for each response. On success it fills the header the first
                            // time, then appends the page. In every case, success or not, it
                            // clears the loading flag at the end, so a failed result leaves the
                            // list as it was but no longer loading.
                            @Override
                            public void onResult(BsResult<PageLizeData<BackOrderItem>> result) {
                                // 请求成功时的处理逻辑
                                if (result.success()) {
                                    // May be null or empty. The DataUtil.isListEmpty check below
                                    // sends that case to loadMoreEnd instead of the append loop.
                                    ArrayList<BackOrderItem> lists = result.val.dt;

                                    // 如果请求的是第一页，则设置表头文本信息
                                    if (request.getItemCount() == 0) {
                                        ((CreateTaskBackDanAdapter)adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);

                                        // 设置请求对象的表头信息
                                        request.setHeader(new Tablizable() {
                                            // Only the first two columns carry text, both taken
                                            // from BackOrderItem's static header methods. Columns
                                            // 3 and 4 return null, and the item type is 0.
                                            @Override
                                            public String getColumn1() {
                                                return BackOrderItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return BackOrderItem.headerRightText();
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

                                        // This sits inside the item-count-zero branch, so only the
                                        // first response of a refresh sets it; later pages keep
                                        // that value.
                                        request.setPageSize(result.val.page.total());
                                    }

                                    // 如果列表不为空，则逐个添加列表项到适配器
                                    if (!DataUtil.isListEmpty(lists)) {
                                        // Each item is handed to addItem one at a time, and the
                                        // whole list is then passed to addData as well, so both
                                        // calls receive the same rows.
                                        for (int i = 0; i < lists.size(); i++) {
                                            BackOrderItem item = lists.get(i);
                                            request.addItem(item);
                                        }
                                        // 添加数据到请求对象
                                        request.addData(lists);
                                        // 更新页码
                                        request.nextPage();
                                        // 根据是否还有剩余数据，设置加载更多或结束标记
                                        if (request.isPageFull()) {
                                            // When the request reports it is full, load-more is
                                            // ended and the rows are redrawn. Otherwise the
                                            // current load-more is completed and load-more stays
                                            // enabled for the next page.
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            // isPageFull is asked again here. Since this branch is
                                            // reached only after it returned false, this enables
                                            // load-more whenever the request still reports not
                                            // full.
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without calling nextPage,
                                        // so the page index does not advance.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // 设置页面加载状态为非加载中
                                request.setLoading(false);
                            }

                            // Shows the throwable's message, or a fixed text when the throwable is
                            // null. It clears the loading flag the same way onResult does.
                            @Override
                            public void onError(Throwable throwable) {
                                // 请求失败时的错误处理逻辑
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true); // 发起请求并显示加载对话框
            }
        }, adapter, recyclerView);
        // 设置页面元信息
        pageRequest.setup(getContext(),false);

        // 设置 RecyclerView 项目点击监听器
        adapter.setOnItemClickListener(this);
    }


    /**
     * Reloads from the first page using the current filter fields. It returns early while adapter
     * is null, which is the case until bindData has created it. initList calls setup with false;
     * this call passes true before refreshing.
     */
    public void refreshList() {

        if (adapter == null)
            return;
        pageRequest.setup(getContext(),true);
        // The callback empties the header text. onResult writes it again when a page arrives while
        // the request holds no items.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CreateTaskBackDanAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * The params map is ignored; the reload uses only the fragment's own filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * All three arguments are ignored. The method does nothing until initList has created
     * pageRequest. Unlike refreshList, it does not call setup or clear the header text.
     */
    @Override
    public void refreshWithNewRequest(Map bundle, boolean mine, Handler myHandler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    /**
     * This page has no extra value for its host: hasExtraValue is false and getExtraValue is null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }



    /**
     * bindData and loadPage read headerLayout, recyclerView, factoryLayout and searchEdit, so
     * these fields must be bound before those methods run.
     */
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
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);
        washFactoryText = rootView.findViewById(R.id.tvWashFactory);
        factoryLayout = rootView.findViewById(R.id.llFactory);

        //修改hint
        styleText.setHint(StringFogRuntime.b(new byte[]{}));

    }

    /**
     * Only RESULT_OK results are handled, and they are dispatched by request code. Codes 6, 7 and
     * 8 set filters without reloading; codes 10 and 12 reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Result of the style picker opened from onViewClick with code 7.
            if (requestCode == 7) {
                // The returned style number becomes both styleName and the visible text.
                String styleNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                styleName = styleNo;

                styleText.setText(styleNo);

                // If the result carries a sub-style, it is stored and shown joined with the style
                // name. Otherwise the sub-style is cleared and, when styleId is non-empty, a
                // second picker is opened for the sub-style.
                boolean needsubNo = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (needsubNo) {
                    String subNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleName = subNo;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subNo));
                } else {
                    subStyleCode = "";
                    subStyleName = "";

                    //查询当前款号的子款号
                    if (!TextUtils.isEmpty(styleId)) {
                        // Opened with request code 8, which matches the sub-style branch below.
                        // The empty subStyleCode set just above is passed along.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subStyleCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }

            } else if (requestCode == 8) {
                // These locals shadow the fields of the same name, which is why the assignments
                // below use this.
                String subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String subStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.subStyleCode = subStyleCode;
                this.subStyleName = subStyleName;

                // An empty sub-style name also clears styleId and styleName. For example, backing
                // out of the sub-style picker with no choice leaves the next request with empty
                // style and sub-style names.
                if (TextUtils.isEmpty(subStyleName)) {
                    styleId = "";
                    styleName = "";
                }

                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 6) {
                // Result of the client picker opened with code 6.
                String personName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String personCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // A non-empty name stores both the name and the code. An empty one nulls both and
                // empties the text, so loadPage then sends a null client name. onViewClick turns
                // the null code into an empty string for the picker.
                if (!TextUtils.isEmpty(personName)) {
                    clientText.setText(personName);

                    clientCode = personCode;
                    clientName = personName;
                } else {
                    clientText.setText("");

                    clientCode = null;
                    clientName = null;
                }

            } else if (requestCode == 10) {
                // Reloads the list without changing any filter.
                pageRequest.refresh();
            } else if (requestCode == 12) {

                // Result of the two edit entries in the row menu. The host activity's result is
                // set to OK with an int extra: 3 when the returned flag is true, otherwise 2. A
                // null data counts as false, giving 2.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent fin = new Intent();
                    boolean isEdit = data != null ? data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false) : false;
                    fin.putExtra(StringFogRuntime.b(new byte[]{}), isEdit ? 3 : 2);
                    activity.setResult(Activity.RESULT_OK, fin);
                }

                // Runs whether or not an activity was attached, so the list reloads in both cases.
                pageRequest.refresh();

            }
        }
    }

    /**
     * Records the clicked position for highlighting when the adapter supports it, then builds a
     * bottom menu for BackOrderItem rows.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (adapter instanceof ItemClickBackgroundEffect) {
            //设置底色显示
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);

            // Every row is redrawn after the new position is recorded, not just the clicked one.
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // The adapter parameter shadows the field. Rows that are not a BackOrderItem get no menu.
        Object obj = adapter.getData().get(position);
        if (obj instanceof BackOrderItem) {
            BackOrderItem item = (BackOrderItem) obj;

            // First entry: it opens a screen with the row's taskNo. It is started without a
            // request code, so nothing returns through onActivityResult.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))

                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });

            // Second entry: it passes the row as item.toProductDan() through withObject, which
            // relies on ARouter's SerializationService. Its result comes back as code 12, with the
            // boolean set to true.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), item.toProductDan())
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation((Activity) hostContext, 12);
                }
            });

            // Third entry: same target type and code 12 as the previous one, but with the boolean
            // false. Its string extra is added after the boolean.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), item.toProductDan())
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation((Activity) hostContext, 12);
                }
            });
            // Fourth entry, with no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            // Shown through the parent fragment manager.
            menuDialog.show(getParentFragmentManager());

        }
    }

    /**
     * The layout is inflated without a parent. It includes a factory row that bindData hides.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pack_packing_withfactory, null);
    }

    /**
     * The order matters here. The adapter and its default index must exist before initList, which
     * hands the adapter to PageLizeRequest and sets its click listener. refreshList comes last
     * because it returns early while the adapter is null.
     */
    @Override
    public void bindData(View rootView) {
        this.adapter = new CreateTaskBackDanAdapter(null);

        ((CreateTaskBackDanAdapter)adapter).setDefaultIndex(defaultIndex);

        //初始化列表
        initList();

        // Clicks on these three ids arrive in onViewClick.
        setClickListeners(rootView, new int[]{
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query
        });

        // Hides the factory filter row, since the list request sends no factory value.
        factoryLayout.setVisibility(View.GONE);

        refreshList();

    }

    /**
     * The query button reloads using whatever filters are currently set, including the search
     * text.
     */
    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_query) {
            refreshList();
        } else if (id == R.id.tvClient) {
            // Opens the client picker with the current clientCode (an empty string when none is
            // set) and the trimmed hint of clientText. The answer returns as code 6.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientCode == null ? "" : clientCode)
                    .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);

        } else if (id == R.id.tvStyle) {
            // Opens the style picker with the current styleId. The answer returns as code 7, which
            // may in turn open the sub-style picker with code 8.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        }
    }

}
