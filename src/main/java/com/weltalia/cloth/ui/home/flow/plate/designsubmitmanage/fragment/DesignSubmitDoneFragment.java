/*
 * Shows a paged list of DevelopSubmitPlateCarItem rows filtered by a start and end date, a value
 * picked on another screen and a search keyword. bindData builds the adapter and date pickers,
 * then initPageRequest wires a PageLizeRequest whose loadPage posts the current filter values with
 * the page index and appends each returned page, and finally reloadData triggers the first load.
 * Tapping a row opens a bottom menu of navigation actions and a delete entry that confirms, calls
 * the server and reloads. Activity results with request code 6 change the picked filter value, and
 * code 10 refreshes the list. A parent can also force reloads through onRefresh and
 * refreshWithNewRequest.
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
import com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.adapter.DesignSubmitAdapter;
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

@Route(path = "/home/sub/designsubmitmanage/done/")
public class DesignSubmitDoneFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Container handed to PageLizeRequest, which places the table header built on the first page
     * inside it.
     */
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;
    public BaseQuickAdapter adapter;

    /**
     * Filled from the fragment's arguments by the companion injector; bindData forwards it to the
     * adapter.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Stays null until initPageRequest runs from bindData, so refreshWithNewRequest checks for
     * null before using it.
     */
    public PageLizeRequest pageRequest;

    /**
     * selectedValue is sent as a filter on every page load and is only replaced by a
     * request-code-6 result; while it is null, onViewClick passes "" to the picker screen instead.
     */
    public String selectedValue, selectedText;

    public LinearLayout fullLayout, queryLayout, dateLayout, searchLayout;
    public TextView selectText1, dateStartText, dateEndText, selectText2;
    public EditText searchEdit;
    public Button queryButton;

    /**
     * The pickers write into dateStartText and dateEndText; loadPage reads those texts, not the
     * pickers.
     */
    public TimePickerDialog startTimePicker, endTimePicker;

    public String searchKeyword = "";

    public String searchValue = "";

    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();

    /**
     * Needs adapter, headerLayout and recyclerView to exist already, so bindData calls it only
     * after creating the adapter; it also registers this fragment as the row click listener.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // Each load posts the date texts exactly as shown, a fixed value, selectedValue,
                // the trimmed search text, Constans.pageSize and the request's current page index,
                // so a filter edit only takes effect on the next load.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedValue)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(DesignSubmitDoneFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())

                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Falls back to a fixed message when no throwable is given, and
                                // clears the loading flag so later loads are not blocked.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                                // A result that is not a success adds nothing, but the loading
                                // flag is still cleared below.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> items = result.val.dt;
                                    // Runs only while the request holds no items, so the header
                                    // text, table header and total are set once from the first
                                    // page and never changed by later pages.
                                    if (request.getItemCount() == 0) {
                                        ((DesignSubmitAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);

                                        // Only the first two columns carry text; columns three and
                                        // four return null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightAvailTextDesign();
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
                                        // Stores the total reported by the server so isPageFull
                                        // can later tell when every row has arrived.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(items)) {
                                        // Rows go to the request one by one through addItem and
                                        // then as one batch through addData.
                                        for (int i = 0; i < items.size(); i++) {
                                            DevelopSubmitPlateCarItem item = items.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(items);

                                        // The page index advances only after a non-empty page, so
                                        // an empty response never skips a page.
                                        request.nextPage();
                                        // When the stored total is reached, load-more is closed;
                                        // otherwise this page is marked complete so the next
                                        // scroll can ask for more.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page closes load-more without moving to the
                                        // next page.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Reached for both successful and failed results, which ends this
                                // load.
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false; reloadData repeats setup with true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void reloadData() {
        // Returns early before bindData has built the adapter, since pageRequest does not exist
        // yet either.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // The header text is blanked in the callback that refreshThen runs, so the next first page
        // writes a fresh one.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                DesignSubmitAdapter da = (DesignSubmitAdapter) adapter;
                da.setHeaderText("");
            }
        });
    }


    /**
     * The selection map is ignored; the reload uses this fragment's own filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> sel) {
        reloadData();
    }

    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        dateStartText = (TextView) view.findViewById(R.id.tvDateStart);
        dateEndText = (TextView) view.findViewById(R.id.tvDateEnd);
        selectText1 = (TextView) view.findViewById(R.id.tvSelect1);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        selectText2 = (TextView) view.findViewById(R.id.tvSelect2);
        searchEdit = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryText = (TextView) view.findViewById(R.id.tvFactory);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Only adapters that implement ItemClickBackgroundEffect highlight the tapped row; the
        // menu below opens either way.
        if (quickAdapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect effect = (ItemClickBackgroundEffect) quickAdapter;
            effect.setClickPosition(position);
            quickAdapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object obj = quickAdapter.getData().get(position);
        // Rows of any other type open no menu.
        if (obj instanceof DevelopSubmitPlateCarItem) {
            final DevelopSubmitPlateCarItem plateItem = (DevelopSubmitPlateCarItem) obj;
            // Opens a page for this item's id without asking for a result, so returning from it
            // does not refresh the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id))
                            .navigation(getActivity());
                }
            });
            // Started with request code 10, so a RESULT_OK return makes onActivityResult refresh
            // the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            // Same route pattern and request code 10 as the entry above, plus an extra boolean set
            // to true.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)

                            .navigation(getActivity(), 10);
                }
            });
            // Deletion runs only after confirmDelete's dialog is accepted.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete(plateItem);
                }
            });
            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            // The menu is shown through the parent fragment manager.
            menuDialog.show(getParentFragmentManager());
        }
    }

    @Override
    public void onViewClick(View view) {
        // bindData registers clicks only for btn_query and tvSelect1, so only these two ids reach
        // this switch.
        switch (view.getId()) {
            case R.id.btn_query:
                // The query button is the point where edited dates, the search text and a newly
                // picked value are applied.
                reloadData();
                break;
            case R.id.tvSelect1:
                // Opens the picker screen with request code 6, passing the current selectedValue
                // and the hint that bindData set on selectText1; onActivityResult reads its
                // answer.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedValue == null ? "" : selectedValue)
                        .withString(StringFogRuntime.b(new byte[]{}), selectText1.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)

                        .navigation(getActivity(), 6);
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root view is attached by the caller.
        return inflater.inflate(R.layout.frg_plate_done, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled; a cancelled screen leaves the filters and list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 6: result of the selection list, 10: result of the edit page
            if (requestCode == 6) {
                // One extra becomes the shown text and the other becomes selectedValue; the list
                // is not reloaded here, so the new value applies on the next query or refresh.
                String info = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedText = info;
                selectText1.setText(info);
            } else if (requestCode == 10) {
                // Reloads after a code-10 screen returns OK, keeping the current filters.
                pageRequest.refresh();
            }
        }
    }

    @Override
    public void bindData(View view) {
        // Created with null data; it has to exist before initPageRequest, which hands it to
        // PageLizeRequest.
        adapter = new DesignSubmitAdapter(null);
        ((DesignSubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        long current = DateUtils2.now();
        // The start picker begins at the current time and the end picker at the start of tomorrow.
        long current2 = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(current, dateStartText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY
        );
        // The 365L makes the last argument a long product, so it does not overflow int even if
        // ONE_DAY_MILLIS is an int: a year in milliseconds is 31,536,000,000, well past int's
        // 2,147,483,647.
        endTimePicker = DateUtils2.bindPickerToView(current2, dateEndText, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY, null,
                DateUtils2.ONE_DAY_MILLIS * 365L
        );
        selectText1.setHint(StringFogRuntime.b(new byte[]{}));

        // Order matters here: the adapter and views must be ready before the page request is
        // built, and reloadData comes last to load the first page.
        initPageRequest();
        setClickListeners(view, new int[]{R.id.btn_query, R.id.tvSelect1});
        // Only the first selector is used as a filter here; the factory text and second selector
        // are hidden.
        factoryText.setVisibility(View.GONE);
        selectText1.setVisibility(View.VISIBLE);
        selectText2.setVisibility(View.GONE);

        reloadData();
    }

    /**
     * Shows a two-action dialog. The first action only closes it. The second, styled as negative,
     * closes it and posts this item's id with a fixed value.
     */
    public void confirmDelete(final DevelopSubmitPlateCarItem plateItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + plateItem.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(DesignSubmitDoneFragment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), plateItem.id).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }

                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the call
                                        // succeeded; the list reloads only on success.
                                        showMessage(result.msg);
                                        if (result.success()) reloadData();
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * This page passes no extra value to its parent, matching hasExtraValue returning false.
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
     * The map, force flag and handler are ignored; any call only refreshes with the current
     * filters, and does nothing before bindData has built pageRequest.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean force, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

}
