/*
 * Shows a paged list of design submission plate items that are still to be submitted, filtered by
 * a chosen factory and a search text. bindData uses the views found by initViews, creates the
 * DesignSubmitAdapter, and then calls initRequest, which ties a PageLizeRequest to the header, the
 * adapter and the RecyclerView before the first load. Each page is fetched in loadPage with the
 * current factory id, the trimmed search text and the page index. Tapping a row opens a bottom
 * menu whose entries route to other screens with the item id. Screens started for request codes 6
 * and 10 report back through onActivityResult, which either stores the picked factory or reloads
 * the list.
 */
package com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.adapter.DesignSubmitAdapter;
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
 * 提交板单 待提交板单
 */
@Route(path = "/home/sub/designsubmitmanage/todo/")
public class DesignSubmitTodoFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Filled by the generated ARouter injector, which assigns this field directly, so it has to
     * stay accessible from that class; bindData passes it on to the adapter.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Stays null until initRequest runs, which is why refreshWithNewRequest checks it before use.
     */
    public PageLizeRequest pageLizeRequest;
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    public BaseQuickAdapter adapter;
    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public TextView selectText1;
    public LinearLayout searchLayout;
    public TextView selectText2;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Null until a factory is picked through request code 6; loadPage sends it as it is, while
     * onViewClick replaces null with an empty string.
     */
    public String selectedFactoryId;
    public String selectedFactoryName;
    public TextView factoryText;
    public String keyword = "";
    public String pendingKeyword="";

    /**
     * The map is ignored; any refresh signal reloads the list from the first page.
     */
    @Override
    public void onRefresh(HashMap<String, String> hashMap) {
        refreshData();
    }

    /**
     * Must run after the adapter, headerLayout and recyclerView are assigned, because the
     * PageLizeRequest constructor takes them as they are at this moment.
     */
    public void initRequest() {
        this.pageLizeRequest = new PageLizeRequest<>(this.headerLayout, new PageLizable() {


            // Nothing needs resetting here, because the filter values are read fresh from the
            // fields on every load.
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            // The factory id and the search box text are read at request time, so a change made
            // before the next load or refresh takes effect without extra state; isDropDown is not
            // used.
            @Override
            public void loadPage(boolean isDropDown, final PageLizeRequest pageLizeRequest) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), getSelectedFactoryId(DesignSubmitTodoFagment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), getSearchEdit(DesignSubmitTodoFagment.this).getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(DesignSubmitTodoFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {

                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> bsResult) {
                        // When the result is not a success, the list is left unchanged, but the
                        // loading flag is still cleared below.
                        if (bsResult.success()) {
                            ArrayList<DevelopSubmitPlateCarItem> dataList = bsResult.val.dt;
                            // Only for the first page, while the list holds no items: sets the
                            // header text from two page values, installs the column headers and
                            // sets the page size from the reported total.
                            if (pageLizeRequest.getItemCount() == 0) {
                                ((DesignSubmitAdapter) DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this)).setHeaderText(bsResult.val.page.t + StringFogRuntime.b(new byte[]{}) + bsResult.val.page.q);
                                // The header uses two text columns; columns 3 and 4 return null
                                // and the item type is 0.
                                pageLizeRequest.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return DevelopSubmitPlateCarItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return DevelopSubmitPlateCarItem.headerRightNotAvailTextDesign();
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
                                pageLizeRequest.setPageSize(bsResult.val.page.total());
                            }
                            // A non-empty page is added to the request and to the adapter data,
                            // and nextPage advances the index so the following loadPage asks for
                            // the next page. Load-more is then ended or marked complete, depending
                            // on isPageFull.
                            if (!DataUtil.isListEmpty(dataList)) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    DevelopSubmitPlateCarItem plateCardItem = dataList.get(i);
                                    pageLizeRequest.addItem(plateCardItem);
                                }
                                pageLizeRequest.addData(dataList);
                                pageLizeRequest.nextPage();
                                if (pageLizeRequest.isPageFull()) {
                                    DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this).loadMoreEnd();
                                    DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this).notifyDataSetChanged();
                                } else {
                                    DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this).loadMoreComplete();
                                    DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this).setEnableLoadMore(!pageLizeRequest.isPageFull());
                                    DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this).notifyDataSetChanged();
                                }
                            } else {
                                // An empty page stops further load-more calls.
                                DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this).loadMoreEnd();
                            }
                        }
                        // Cleared on both the success and the non-success paths, so a later scroll
                        // or refresh can start a new load; onError clears it as well.
                        pageLizeRequest.setLoading(false);
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        // Guards against a null throwable, falling back to a fixed message.
                        DesignSubmitTodoFagment.this.showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                        pageLizeRequest.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }

        }, this.adapter, this.recyclerView);
        this.pageLizeRequest.setup(getContext(), false);
        this.adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early before bindData has created the adapter. Because bindData assigns the adapter
     * just before initRequest, pageLizeRequest exists whenever this check passes.
     */
    public void refreshData() {
        if (this.adapter == null) {
            return;
        }
        this.pageLizeRequest.setup(getContext(), true);
        // Once the refresh is done, the header text is cleared; the first page that comes back
        // sets it again in onResult.
        this.pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((DesignSubmitAdapter) DesignSubmitTodoFagment.getAdapter(DesignSubmitTodoFagment.this)).setHeaderText("");
            }
        });
    }


    /**
     * Highlights the tapped row when the adapter supports it. Only rows holding a
     * DevelopSubmitPlateCarItem open the menu; other rows do nothing further.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        if (adapter1 instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter1).setClickPosition(position);
            adapter1.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object obj = adapter1.getData().get(position);
        if (obj instanceof DevelopSubmitPlateCarItem) {
            final DevelopSubmitPlateCarItem item = (DevelopSubmitPlateCarItem) obj;
            // Opens the target screen with the item id and does not wait for a result.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).navigation(DesignSubmitTodoFagment.this.getActivity());
                }
            });
            // Started with request code 10, so an OK result reloads the list in onActivityResult.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(DesignSubmitTodoFagment.this.getActivity(), 10);
                }
            });
            // Same route pattern and request code 10 as the entry above, plus a boolean flag set
            // to true.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(DesignSubmitTodoFagment.this.getActivity(), 10);
                }
            });
            // The last entry has no listener attached.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog build = bottomMenuBuilder.build();
            build.setTextColor(CC.black);
            build.show(getParentFragmentManager());
        }
    }

    /**
     * Static accessors that the anonymous callbacks in initRequest and refreshData use to reach
     * the fragment's fields.
     */
    public static String getSelectedFactoryId(DesignSubmitTodoFagment designSubmitTodoFagment) {
        return designSubmitTodoFagment.selectedFactoryId;
    }

    public static EditText getSearchEdit(DesignSubmitTodoFagment designSubmitTodoFagment) {
        return designSubmitTodoFagment.searchEdit;
    }

    public static BaseQuickAdapter getAdapter(DesignSubmitTodoFagment designSubmitTodoFagment) {
        return designSubmitTodoFagment.adapter;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without a parent, so the container does not supply layout parameters for the
        // root view.
        return layoutInflater.inflate(R.layout.frg_plate_todo, null);
    }

    @Override
    public void initViews(View view) {
        this.layoutFull = (LinearLayout) view.findViewById(R.id.layout_full);
        this.queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        this.selectText1 = (TextView) view.findViewById(R.id.tvSelect1);
        this.searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        this.selectText2 = (TextView) view.findViewById(R.id.tvSelect2);
        this.searchEdit = (EditText) view.findViewById(R.id.et);
        this.queryButton = (Button) view.findViewById(R.id.btn_query);
        this.headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.content_main);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        this.factoryText = (TextView) view.findViewById(R.id.tvFactory);
    }

    @Override
    public void bindData(View view) {
        // Created without data; PageLizeRequest fills the list page by page.
        DesignSubmitAdapter designSubmitTodoAdapter = new DesignSubmitAdapter(null);
        this.adapter = designSubmitTodoAdapter;
        designSubmitTodoAdapter.setDefaultIndex(this.defaultIndex);
        // onViewClick later reads this hint back and passes it to the picker screen.
        this.selectText1.setHint(StringFogRuntime.b(new byte[]{}));
        initRequest();
        setClickListeners(view, new int[]{R.id.btn_query
                , R.id.tvSelect1});
        // Only the first selector is shown; the factory label and the second selector stay hidden.
        this.factoryText.setVisibility(View.GONE);
        this.selectText1.setVisibility(View.VISIBLE);
        this.selectText2.setVisibility(View.GONE);
        // Starts the first load once the request and the click listeners are set up.
        refreshData();
    }

    /**
     * The query button reloads with the current factory and search text. tvSelect1 opens a picker
     * under request code 6 and passes the current factory id, or an empty string when none is
     * chosen. Any other id is ignored.
     */
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_query) {
            if (id == R.id.tvSelect1) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), this.selectedFactoryId == null ? "" : selectedFactoryId).withString(StringFogRuntime.b(new byte[]{}), this.selectText1.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                return;
            }
            return;
        }
        refreshData();
    }

    /**
     * Results other than RESULT_OK are ignored. Codes 9 and 10 reload the current list. Code 6
     * stores the returned name for display and the returned id for the next load, but does not
     * reload by itself; the list changes on the next query or refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                this.pageLizeRequest.refresh();
            } else if (requestCode == 10) {
                this.pageLizeRequest.refresh();
            } else if (requestCode == 6) {
                String stringExtra = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra2 = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.selectedFactoryId = stringExtra2;
                this.selectedFactoryName = stringExtra;
                this.selectText1.setText(stringExtra);
            }
        }
    }

    /**
     * This subpage exposes no extra value to its host.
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
     * The map, flag and handler are ignored. A call that arrives before initRequest is dropped,
     * and otherwise the current list is reloaded.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean flag, Handler handler) {
        PageLizeRequest pageLizeRequest = this.pageLizeRequest;
        if (pageLizeRequest == null) {
            return;
        }
        pageLizeRequest.refresh();
    }
}
