/*
 * Shows a paged, searchable list of MaterialDan records whose query and menu options vary with the
 * injected mode, 0 or 1. bindData creates the adapter, date pickers and paging request, then
 * starts the first load. refreshList, the query button, the UIRefresh callback and returning
 * activity results all lead back to that same reload. Each page request goes to the server through
 * RequestInfo, and its callback appends rows, sets the table header on the first page and updates
 * the load-more state. Tapping a row opens a bottom menu whose options navigate elsewhere or, in
 * mode 1, confirm a status change that reloads the list on success.
 */
package com.weltalia.cloth.ui.home.materialbuy.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.progress.MaterialDan;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.materialbuy.adapter.MBListAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/home/sub/materialbuy/list")
public class MBListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {

    /**
     * Selects the list variant. With 0, no date range is sent and the menu gets an extra
     * navigation item. Any other value sends the date texts, and 1 also shows the date row and may
     * offer the status change. The value is sent as mode + 1 through formatIndex and given to the
     * adapter as its default index.
     */
    @Autowired
    public int mode;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public TextView dateStartView;
    public TextView dateEndView;
    public EditText searchEdit;
    public Button queryButton;

    /**
     * Created in bindData before initPageList, which passes it to the paging request and registers
     * this fragment as its click listener; refreshList returns early while it is null.
     */
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageList;//分页封装类

    /**
     * Reloads the list: it resets the adapter's default index to mode, sets up the paging request
     * again with true (initPageList uses false), and passes refreshThen a runnable that sets the
     * adapter's header text to an empty string. Does nothing before bindData has created the
     * adapter.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        ((MBListAdapter) adapter).setDefaultIndex(mode);
        pageList.setup(getContext(), true);
        pageList.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((MBListAdapter) adapter).setHeaderText("");
            }
        });
    }


    /**
     * Any refresh request from UIRefresh reloads the list; the map is ignored.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    /**
     * Asks for confirmation before changing dan's status. The prompt and the status value sent
     * both depend on dan.materialStatus: 0 picks one string and any other value picks the other.
     * The first action only dismisses the dialog; the second dismisses it, posts dan.eid with the
     * new status and shows the server's reply.
     */
    public  void confirmStatusChange(final MaterialDan dan) {

        String statusStr = dan.materialStatus == 0? StringFogRuntime.b(new byte[]{}): StringFogRuntime.b(new byte[]{});
        String msg =statusStr+ StringFogRuntime.b(new byte[]{}) +  dan.getMainInfo()+ StringFogRuntime.b(new byte[]{});
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(hostContext)

                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(msg)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        messageDialogBuilder.addAction(StringFogRuntime.b(new byte[]{}),
                new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                // Tied to this fragment's lifecycle and sent with a progress
                                // dialog, so the callback is bound to the fragment that started
                                // it.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(MBListFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.eid)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.materialStatus==0? StringFogRuntime.b(new byte[]{72}) : StringFogRuntime.b(new byte[]{75}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {


                                                // The server's message is shown whether or not the
                                                // change succeeded; only a successful result reloads
                                                // the paging request.
                                                showMessage(result.msg);

                                                if (result.success()) {
                                                    MBListFagment.this.pageList.refresh();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A null throwable gets a fixed message instead of a
                                                // call to getMessage.
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout parameters from container are not applied to the
        // root view.
        return inflater.inflate(R.layout.frg_danlist_notfinished_pm, null);
    }

    /**
     * bindData reads these view fields, so they must be bound before it runs.
     */
    @Override
    public void initViews(View parentView) {
        searchEdit = (EditText) parentView.findViewById(R.id.et);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rcv);
        dateLayout = (LinearLayout) parentView.findViewById(R.id.llDate);
        queryLayout = (LinearLayout) parentView.findViewById(R.id.llQuery);
        searchLayout = (LinearLayout) parentView.findViewById(R.id.llSearch);
        headerLayout = (FrameLayout) parentView.findViewById(R.id.llHeader);
        dateEndView = (TextView) parentView.findViewById(R.id.tvDateEnd);
        queryButton = (Button) parentView.findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) parentView.findViewById(R.id.layout_full);
        dateStartView = (TextView) parentView.findViewById(R.id.tvDateStart);
        contentLayout = (RelativeLayout) parentView.findViewById(R.id.content_main);
    }

    @Override
    public void bindData(View parentView) {


        // The adapter must exist before initPageList hands it to the paging request and before
        // refreshList, which returns early while it is null.
        adapter = new MBListAdapter(null);


        // The start picker begins at the current time and the end picker at the start of tomorrow.
        long startTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart() ;

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(startTime, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker is given a span of 365 days in milliseconds, computed as ONE_DAY_MILLIS *
        // 365L in long arithmetic.
        endPicker = DateUtils2.bindPickerToView(endTime, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        searchEdit.setHint(StringFogRuntime.b(new byte[]{}));

        // Order matters: initPageList needs the adapter and views, and refreshList then needs
        // pageList to exist for the first load.
        initPageList();

        setClickListeners(parentView, new int[]{ R.id.btn_query });

        refreshList();

        // Only mode 1 reveals the date row, although loadPage sends the date texts for any
        // non-zero mode.
        if (mode == 1) {
            dateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null, matching hasExtraValue reporting false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }


    /**
     * Request code 17 comes from the mode 0 menu item. Codes 10 and 17 both reload the list when
     * the result is RESULT_OK; other codes and results that are not OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                refreshList();
            } else if (requestCode == 17) {
                refreshList();
            }
        }
    }

    /**
     * Converts the zero-based mode into the one-based string the query sends, e.g. 0 becomes "1"
     * and 1 becomes "2".
     */
    private String formatIndex(int index) {
        return (index + 1) + "";
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu for the
     * item. Items that are not MaterialDan return before any menu is shown, though the highlight
     * has already been applied.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder dialog = new BottomMenuDialog.BottomMenuBuilder();
        Object data = adapter.getData().get(position);

        if (!(data instanceof MaterialDan)) {
            return;
        }

        final MaterialDan dan = (MaterialDan) data;

        // Only mode 0 gets this item. It navigates with request code 17, so onActivityResult
        // reloads the list when the target returns RESULT_OK.
        if (mode == 0) {
            dialog.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + dan.eid).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity(), 17);
                }
            });
        }

        // Added in every mode; it navigates without a request code, so returning from it does not
        // trigger a reload.
        dialog.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), "" + dan.eid).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                    }
                }
        );

        // The status-change item appears only in mode 1, and only when
        // dan.buyBefinishedInOneWeek() returns true.
        if (mode == 1 && dan.buyBefinishedInOneWeek()) {
            dialog.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                          MBListFagment.this.confirmStatusChange(dan);
                      }
                  }
            );
        }
        // The last item has no listener.
        dialog.addItem(StringFogRuntime.b(new byte[]{}), null).build();



        // The menu is shown with black text through the parent fragment manager.
        BottomMenuDialog dialogPm = dialog.build();
        dialogPm.setTextColor(CC.black);

        dialogPm.show(getParentFragmentManager());
    }

    /**
     * 初始化分页组件
     */
    public void initPageList() {
        // Connects the paging request to the header container, adapter and RecyclerView. Its
        // loadPage callback fetches one page per call, and onReset does nothing.
        pageList = new PageLizeRequest<>(headerLayout, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isRefresh,
                                 final PageLizeRequest request) {
                // The query sends both dates as empty strings in mode 0, and the trimmed date
                // texts otherwise. It then sends mode + 1, the trimmed search text,
                // Constans.pageSize and the request's current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode == 0 ? "" : MBListFagment.this.dateStartView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), mode != 0 ? MBListFagment.this.dateEndView.getText().toString().trim() : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), MBListFagment.this.formatIndex(mode))
                        .putBody(StringFogRuntime.b(new byte[]{}), MBListFagment.this.searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(MBListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<MaterialDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<MaterialDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<MaterialDan>> result) {
                                if (result.success()) {
                                    ArrayList<MaterialDan> values = result.val.dt;
                                    // An item count of 0 marks the first page of a load. The
                                    // header text is built from page.t and page.q, a table header
                                    // whose first two columns depend on mode is installed, and the
                                    // page size is set from page.total().
                                    if (request.getItemCount() == 0) {
                                        ((MBListAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                if (mode == 0) {
                                                    return StringFogRuntime.b(new byte[]{});
                                                } else {
                                                    return StringFogRuntime.b(new byte[]{});
                                                }
                                            }


                                            @Override
                                            public String getColumn2() {
                                                if (mode == 0) {
                                                    return StringFogRuntime.b(new byte[]{});
                                                } else {
                                                    return StringFogRuntime.b(new byte[]{});
                                                }
                                            }


                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                        });
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Each item is passed to addItem one by one and the whole list
                                    // to addData, before moving to the next page. When isPageFull
                                    // reports the limit reached, loading more ends; otherwise the
                                    // current load completes and load-more stays enabled.
                                    if (!DataUtil.isListEmpty(values)) {
                                        for (int i = 0; i < values.size(); i++) {
                                            MaterialDan v = values.get(i);
                                            request.addItem(v);
                                        }
                                        request.addData(values);
                                        request.nextPage();
                                        if (request.isPageFull()) {//分页数量达到限制，
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends loading more.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after every result, successful or
                                // not, and also in onError.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Set up with false here, while refreshList sets up with true before each reload.
        pageList.setup(getContext(), false);
        // Row taps go to onItemClick.
        adapter.setOnItemClickListener(this);
    }


    /**
     * Only the query button is registered in bindData; it reloads the list with the current dates
     * and search text.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:

                refreshList();
                break;
        }
    }



    /**
     * Reports no extra value, consistent with getExtraValue returning null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

}
