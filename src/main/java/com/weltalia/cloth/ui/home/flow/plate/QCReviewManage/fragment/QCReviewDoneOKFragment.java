/*
 * Shows a paged list of DevelopSubmitPlateCarItem records, filtered by a start date, an end date
 * and search text. bindData builds the adapter and the date pickers, then the PageLizeRequest,
 * then loads the first page through reloadList. PageLizeRequest calls loadPage for each page: the
 * filters are read from the text views at that moment, and the results are added to both the
 * request and the adapter. Tapping a row opens a bottom menu with two navigation actions and a
 * delete. A delete that succeeds, an OK result for request code 10 and a query button tap each
 * reload the list. bindData depends on the views that initViews looks up.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.fragment;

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

import androidx.annotation.NonNull;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter.QCPreviewAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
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
import java.util.Map;

@Route(path = "/home/sub/qcreviewmanage/doneok/")
public class QCReviewDoneOKFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive{
    /**
     * Filled by the generated injector from the arguments bundle, so it stays 0 when the argument
     * is absent. It is passed to the adapter and also picks the header's right column text.
     */
    @Autowired
    public int defaultIndex;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    /**
     * Stays null until bindData calls setupPageRequest, which is why refreshWithNewRequest checks
     * for null first.
     */
    public PageLizeRequest pageRequest;

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    public TextView select1Text;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public TextView factoryText;
    public TextView select2Text;
    public Button queryButton;

    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();

    public String startDateValue = "";
    public String endDateValue = "";


    /**
     * Reports no extra value, consistent with getExtraValue returning null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores the map, the progress flag and the handler. It refreshes the existing request, which
     * rereads the current filters, and does nothing if bindData has not run yet.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean showProgess, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Only looks views up. It must run before bindData, because bindData and loadPage dereference
     * these fields.
     */
    @Override
    public void initViews(@NonNull View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        startDateText = rootView.findViewById(R.id.tvDateStart);
        endDateText = rootView.findViewById(R.id.tvDateEnd);
        select1Text = rootView.findViewById(R.id.tvSelect1);
        searchLayout = rootView.findViewById(R.id.llSearch);
        select2Text = rootView.findViewById(R.id.tvSelect2);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);
    }

    /**
     * Request code 10 is the one the second menu action navigates with. Only an OK result
     * refreshes the list; cancelled results and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    pageRequest.refresh();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped row when the adapter supports it. notifyDataSetChanged then redraws
        // every row, so the previous highlight is cleared.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Only rows holding a DevelopSubmitPlateCarItem open a menu; taps on any other row change
        // nothing beyond the highlight.
        Object itemObj = adapter.getData().get(position);
        if (itemObj instanceof DevelopSubmitPlateCarItem) {
            DevelopSubmitPlateCarItem item = (DevelopSubmitPlateCarItem) itemObj;
            // Navigates with a fixed string extra and the item id as a string, with no request
            // code, so returning from this screen does not refresh the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).navigation(getActivity());
                }
            });
            // Passes the item id and a fixed extra, and navigates with request code 10 so an OK
            // result refreshes the list in onActivityResult.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity(), 10);
                }
            });
            // Deletion first goes through a confirmation dialog instead of sending the request at
            // once.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item);
                }
            });
            // The last menu entry has a null listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog =  builder.build();
            // The dialog is attached to the parent fragment manager, the same one the date pickers
            // use.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());

        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Inflated with a null parent; the returned view becomes the fragment's content.
        View rootView = layoutInflater.inflate(R.layout.frg_plate_done, null);
        return rootView;
    }

    @Override
    public void bindData(@NonNull View rootView) {

        // The adapter starts with no data. It gets defaultIndex so its rows match the header
        // column that headerRightTextQc builds from the same value.
        adapter = new QCPreviewAdapter(null);
        ((QCPreviewAdapter)adapter).setDefaultIndex(defaultIndex);

        // The start picker begins at the current time and the end picker at the start of tomorrow.
        // The end picker's last argument is 365 days in milliseconds, ONE_DAY_MILLIS times 365L,
        // computed as a long.
        long begin = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(begin, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endTimePicker = DateUtils2.bindPickerToView(end, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Has to come after the adapter is created, since it hands this.adapter to PageLizeRequest
        // and sets the click listener on it. It also has to come before reloadList, which uses
        // pageRequest.
        setupPageRequest();

        // Only the query button is routed to onViewClick.
        setClickListeners(rootView, new int[]{R.id.btn_query});
        // Hides the factory and both selector views, so the only filters left are the two dates
        // and the search text.
        factoryText.setVisibility(View.GONE);
        select1Text.setVisibility(View.GONE);
        select2Text.setVisibility(View.GONE);

        reloadList();

    }

    /**
     * The first action only dismisses the dialog. The second, styled as negative, dismisses it and
     * posts the item id. data.msg is shown whether or not the delete succeeds, and only a
     * successful result reloads from the first page. On error the throwable's message is shown, or
     * a fixed fallback string when the throwable is null.
     */
    public void confirmDelete(DevelopSubmitPlateCarItem item){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                        // The request is bound to this fragment as lifecycle owner, and
                        // requestWithDialog shows a dialog while it runs.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).
                                setLifecycleOwner(QCReviewDoneOKFragment.this).
                                putBody(StringFogRuntime.b(new byte[]{}), item.id).
                                putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                                setType(BsResult.class).
                                setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult data) {
                                        showMessage(data.msg);
                                        if (data.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable!=null?throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).
                                requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
    /**
     * Builds the PageLizable that PageLizeRequest drives; onReset does nothing. pageRequest is
     * created here with the same adapter and recycler view that the callbacks update.
     */
    public void setupPageRequest(){
        PageLizable pageLizable = new PageLizable() {
            @Override
            public void onReset(PageLizeRequest req) {
            }

            @Override
            public void loadPage(boolean firstPage, PageLizeRequest req) {
                // The dates and the search text are read at call time, so edits take effect on the
                // next load without being stored. The search text is trimmed. The page size is
                // Constans.pageSize and the index comes from req.getPageIndex().
                RequestInfo.createWithHeaders().
                        setMethod(StringFogRuntime.b(new byte[]{})).
                        putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString()).
                        putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString()).
                        putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim()).
                        putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).
                        putBody(StringFogRuntime.b(new byte[]{}), req.getPageIndex()).
                        setLifecycleOwner(QCReviewDoneOKFragment.this).
                        setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>(){}.getType()).
                        setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> data) {
                                // When the result is not successful, nothing is added and the list
                                // stays as it was, but the loading flag is still cleared below.
                                if (data.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> lst = data.val.dt;
                                    // An item count of 0 means this is the first page after a
                                    // reset. Only then are the header text, the header row and the
                                    // setPageSize value set, the last one from
                                    // data.val.page.total().
                                    if (req.getItemCount() == 0) {
                                        ((QCPreviewAdapter)adapter).setHeaderText(data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q);
                                        // The header row has item type 0. Its left column comes
                                        // from headerLeftText, its right column depends on
                                        // defaultIndex, and columns 3 and 4 are null.
                                        req.setHeader(new Tablizable() {

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightTextQc(defaultIndex);
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }
                                        });
                                        req.setPageSize(data.val.page.total());
                                    }
                                    // An empty page stops further load-more calls without touching
                                    // the existing rows.
                                    if (DataUtil.isListEmpty(lst)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // Each item is added to the request and the whole list is
                                        // added with addData. nextPage then advances the index so
                                        // the next loadPage asks for the following page.
                                        for (int i = 0; i< lst.size(); i++) {
                                            DevelopSubmitPlateCarItem it = lst.get(i);
                                            req.addItem(it);
                                        }
                                        req.addData(lst);
                                        req.nextPage();
                                        // When isPageFull reports true, loading more stops.
                                        // Otherwise the current load is marked complete and
                                        // load-more stays enabled. Both branches redraw all rows.
                                        if (req.isPageFull())  {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();//这里的adapter就是PageLizeRequest中的adapter对象
                                            adapter.setEnableLoadMore(!req.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Cleared on every result path, so the request is not left stuck
                                // loading and later pages can still be fetched.
                                req.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable!=null?throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                // Clearing the flag on error as well lets a later scroll or
                                // refresh try again.
                                req.setLoading(false);
                            }
                        }).
                        requestWithDialogOption(true);
            }
        };
        // setup is called with false here, while reloadList calls it with true before each full
        // reload.
        pageRequest = new PageLizeRequest(headerLayout, pageLizable, this.adapter, recyclerView);
        pageRequest.setup(getContext(),false);
        // Item taps go to this fragment's onItemClick.
        this.adapter.setOnItemClickListener(this);
    }


    /**
     * Returns early when bindData has not created the adapter. The runnable given to refreshThen
     * clears the header text, which onResult sets again when a first page arrives.
     */
    public void reloadList() {
        if (this.adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable()
        {
            @Override
            public void run()
            {
                ((QCPreviewAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * The data map is ignored; any external refresh request reloads from the first page with the
     * current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> data) {
        reloadList();
    }

    @Override
    public void onViewClick(@NonNull View view) {
        // Only the query button is handled. It reloads with whatever dates and search text are
        // shown at that moment.
        switch (view.getId()) {
            case R.id.btn_query:
                reloadList();
                break;
            default:
                break;
        }
    }
}
