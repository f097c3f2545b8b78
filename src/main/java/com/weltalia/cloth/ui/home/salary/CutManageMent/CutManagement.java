/*
 * Shows a paged list of cutting orders (ProductDan) and lets the user filter it by segment tab,
 * client, style and sub-style, free-text search and, on later tabs, a date range. initData binds
 * the views, wires the segment tabs and date pickers, then calls initPageRequest to build a
 * PageLizeRequest. Its loadPage reads the filter fields at request time, so any change takes
 * effect on the next refresh. Picker screens opened through ARouter report back on request codes
 * 6–8, and item actions report back on 10 and 13. Tapping an item either opens a details route at
 * once (tab 3) or shows a bottom menu whose entries depend on the tab.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutProductDanAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Registered under this route path so ARouter navigation can open this screen.
 */
@Route(path = "/home/sub/cutmanagement/")
public class CutManagement extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    /**
     * Index of the selected tab, read by loadPage and onItemClick. Tab 0 sends empty dates, and
     * tab 1 and above send the date texts. Tabs below 3 use the first method name and send a
     * status label. Tab 3 makes item taps go straight to details.
     */
    public int segmentIndex = 0;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public LinearLayout searchLayout;
    public FrameLayout headerLayout;

    public TextView clientText;
    public TextView styleText;
    public Button queryButton;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;

    public EditText searchInput;

    /**
     * Built in initPageRequest, so it is null until initData has reached that call; the tab
     * listener and onActivityResult depend on it being set.
     */
    public PageLizeRequest pageRequest;
    /**
     * Declared as the base adapter type but always created as a CutProductDanAdapter in initData,
     * which is why each use casts it back. It must exist before initPageRequest, which hands it to
     * the PageLizeRequest.
     */
    public BaseQuickAdapter adapter;

    /**
     * Both pickers write the chosen day into their TextView, and loadPage reads the date filter
     * back from that text.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
   public TextView  startDateText;
   public TextView  endDateText;
    /**
     * Sub selection from request code 7 or 8. An empty string means it was cleared, and null means
     * nothing has been chosen yet; loadPage sends "" for a null subName.
     */
    public String subCode;
    public String subName;
    /**
     * styleCode is handed back to the style picker as the current choice, while styleName is what
     * the list request sends.
     */
    public String styleCode;
    public String styleName;
    /**
     * clientCode preselects the client picker; clientName is the value sent as the client filter,
     * with null sent as "".
     */
    public String clientCode;
    public String clientName;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    /**
     * Returns null if it is called before initData assigns titleBar.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Views are looked up in initData instead, so nothing is bound here.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchInput    = findViewById(R.id.et);
        titleBar       = (CellTitleBar) findViewById(R.id.ctb);
        styleText      = (TextView) findViewById(R.id.tvStyle);
        segmentControl = (SegmentControl)findViewById(R.id.segment);
        clientText     = (TextView) findViewById(R.id.tvClient);
        headerLayout   = (FrameLayout) findViewById(R.id.llHeader);
        endDateText    = (TextView) findViewById(R.id.tvDateEnd);
        queryButton    = (Button) findViewById(R.id.btn_query);
        fullLayout     = findViewById(R.id.layout_full);
        startDateText  = findViewById(R.id.tvDateStart);
        contentLayout  = findViewById(R.id.content_main);
        queryLayout  = findViewById(R.id.llQuery);
        dateLayout  = findViewById(R.id.llDate);
        searchLayout = findViewById(R.id.llSearch);
        recyclerView = findViewById(R.id.rcv);
        // Start state matches tab 0: search row shown, date row hidden until a tab of index 2 or
        // higher is picked.
        searchLayout.setVisibility(View.VISIBLE);
        dateLayout.setVisibility(View.GONE);

        // Four tab labels, so the listener only receives indexes 0 to 3, which are the cases
        // loadPage, getSegmentLabel and onItemClick handle.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}));
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

            @Override
            public void onSegmentControlClick(int fIndex) {
                // Stored before the refresh because loadPage reads segmentIndex while it builds
                // the request.
                segmentIndex = fIndex;
                // Tabs 2 and 3 show the date row. For example, picking index 2 makes it visible,
                // and index 1 hides it again.
                if (fIndex >= 2)
                    dateLayout.setVisibility(View.VISIBLE);
                else
                    dateLayout.setVisibility(View.GONE);
                ((CutProductDanAdapter) adapter).setDefaultIndex(segmentIndex);
                // Reloads from the first page; the runnable clears the header total text left over
                // from the previous tab.
                pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((CutProductDanAdapter) adapter).setHeaderText("");
                            }
                        }
                );

            }
        });
        segmentIndex = 0;
        segmentControl.setSelectedIndex(segmentIndex);
        // Starts with no data. It is created here, before initPageRequest, because the page
        // request is constructed around this adapter.
        adapter = new CutProductDanAdapter(null);

        // The start picker defaults to now, and the end picker defaults to the start of tomorrow.
        long hourOfDay = DateUtils2.now();
        long instance = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(hourOfDay, startDateText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // end date may be picked up to one year ahead
        endDatePicker   = DateUtils2.bindPickerToView(instance, endDateText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}),Type.YEAR_MONTH_DAY,Type.YEAR_MONTH_DAY,null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must come after the adapter is created and before refresh, which needs pageRequest.
        initPageRequest();
        // Sends clicks on the client, style and query views to onClick below.
        setOnclick(R.id.tvClient,R.id.tvStyle,R.id.btn_query);
        // The first load, using tab 0 and empty filters.
        pageRequest.refresh();
    }

    /**
     * Creates the paged loader around the header, adapter and RecyclerView. loadPage sends the
     * current filters and the page index, and each successful response appends its rows and
     * advances the page. setupDefault and the item click listener are attached after the request
     * exists.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<ProductDan>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean restart, PageLizeRequest request) {
                // Tabs 0–2 call one method and tab 3 another. Every name filter falls back to ""
                // when null, and the search box text is trimmed. Page size comes from Constans and
                // the page index from the request, so each call asks for the page the request
                // currently points at.
                RequestInfo.createWithHeaders(

                ).setMethod(segmentIndex<3?StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex < 1 ? "" : startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), segmentIndex < 1 ? "" : endDateText.getText().toString().trim())

                        // status is only sent for the first three segments
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), getSegmentLabel(segmentIndex), segmentIndex < 3)

                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subName == null ? "" : subName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),Constans.pageSize).putBody(
                        StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CutManagement.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            // Only a successful result touches the list; a failed one just clears
                            // the loading flag below.
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> json) {
                                        if (json.success()) {
                                            ArrayList<ProductDan> items = json.val.dt;
                                            // An item count of zero means this is the first page
                                            // after a refresh, so the header and the total are set
                                            // only then.
                                            final int itemCount = request.getItemCount();
                                            if (itemCount == 0) {
                                                ((CutProductDanAdapter) adapter).setHeaderText(json.val.page.t+ StringFogRuntime.b(new byte[]{})+json.val.page.q );
                                                // Header row with two labelled columns. Columns 3
                                                // and 4 return null, and the item type is 0.
                                                request.setHeader(new Tablizable() {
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
                                                // Stores the total from the first response via
                                                // setPageSize; later pages do not update it.
                                                request.setPageSize(json.val.page.total());
                                            }
                                            // Each row is added one by one with addItem, and the
                                            // whole list is passed to addData, before the page
                                            // index moves on with nextPage.
                                            if(!DataUtil.isListEmpty(items)) {
                                                for (int k = 0; k < items.size(); k++)
                                                    request.addItem(items.get(k));
                                                request.addData(items);
                                                request.nextPage();
                                                // When isPageFull reports true, load-more is ended;
                                                // otherwise it completes this round and load-more
                                                // stays enabled for the next page.
                                                if (request.isPageFull()) {
                                                    adapter.loadMoreEnd();
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    adapter.loadMoreComplete();
                                                    adapter.setEnableLoadMore(!request.isPageFull());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                            else  adapter.loadMoreEnd();
                                        }
                                // Runs whether or not json.success() was true, so a failed result
                                // still clears the loading state.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Shows the throwable's message, or a fixed text when the
                                // throwable is null.
                                CutManagement.this.showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            // Nothing to reset here; the filter fields keep their values across refreshes.
            @Override
            public void onReset(PageLizeRequest request) {
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(this);
        // Item taps go to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Maps tabs 0–2 to their status label. Any other index, including 3, keeps the default
     * assigned first. loadPage only sends the value when the index is below 3.
     */
    public final String getSegmentLabel(int segmentIndex) {
        String segmentLabel = StringFogRuntime.b(new byte[]{});
        switch (segmentIndex) {
            case 0:
                segmentLabel = StringFogRuntime.b(new byte[]{});
                break;
            case 1:
                segmentLabel = StringFogRuntime.b(new byte[]{});
                break;
            case 2:
                segmentLabel =  StringFogRuntime.b(new byte[]{});
                break;
        }
        return segmentLabel;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Results from codes 6–8 only update the filter fields
        // and texts; the list is reloaded on the next query press or tab change.
        if (resultCode == RESULT_OK) {
            // Client picker result. An empty name clears the code and name to null, so the next
            // request sends "" and the picker next opens without a preselection.
            if (requestCode == 6) {
                String clientNameText = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientNodeCode     = data.getStringExtra( StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientNameText)) {
                    clientText.setText(clientNameText);
                    this.clientCode = clientNodeCode;
                    this.clientName = clientNameText;
                } else {
                    clientText.setText("");
                    this.clientCode = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                String styleNameText = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra( StringFogRuntime.b(new byte[]{}));
                this.styleName = styleNameText;
                this.styleText.setText(styleNameText);
                boolean isCutSub = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                // The sub selection came with the style, so the display text joins the style name
                // and the sub name with the default separator.
                if (isCutSub) {
                    String colorText = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subCode   = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subName       = colorText;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, colorText));
                } else {
                    // No sub yet: sub fields are reset to "", and if a style code exists a second
                    // picker is opened on request code 8, with the now-empty subCode as its
                    // current value.
                    subName = subCode = "";
                    if (!TextUtils.isEmpty(styleCode))
                        ARouter.getInstance()
                                .build( StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(this, 8);
                }
            } else if (requestCode == 8) {
                String colorText = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subName = colorText;
                if (TextUtils.isEmpty(subName)) {
                    styleCode = styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));
            } else if (requestCode == 9) {
                segmentControl.setSelectedIndex(0);
                segmentIndex = 0;
                queryLayout.setVisibility(View.GONE);
                ((CutProductDanAdapter) adapter).setDefaultIndex(segmentIndex);
                pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((CutProductDanAdapter) adapter).setHeaderText("");
                            }
                        }
                );
            }
            else if (requestCode == 10) {
                pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((CutProductDanAdapter) adapter).setHeaderText("");
                            }
                        }
                );
            }
            else if (requestCode == 11) {
                pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((CutProductDanAdapter) adapter).setHeaderText("");
                            }
                        }
                );
            }
            else if (requestCode == 13) {
                pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((CutProductDanAdapter) adapter).setHeaderText("");
                            }
                        }
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Client and style taps open pickers whose results come back in onActivityResult on codes
        // 6 and 7; the query button reloads with the current filters.
        switch (v.getId()) {
            case R.id.tvClient:
                // Passes the current client code, or "" if none, and the client text's hint, so
                // the hint must be set in the layout.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withString(StringFogRuntime.b(new byte[]{}), this.clientCode == null ? "" : this.clientCode)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.tvStyle:
                // Passes styleCode as it is, which may still be null before any style is chosen.
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation(this,7);
                break;
            case R.id.btn_query:
                // Reloads from page one with the header text cleared, applying filter fields set
                // by the pickers.
                pageRequest.refreshThen(new Runnable() {
                            @Override
                            public void run() {
                                ((CutProductDanAdapter) adapter).setHeaderText("");
                            }
                        }
                );
                break;
        }
    }

    @Override
    public int setRootView() {
        // Layout that holds every view looked up in initData.
        return R.layout.page_danlist;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row only when the adapter supports the click effect.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // Reads the row from the adapter's own data at the tapped position.
        final ProductDan product = (ProductDan) adapter.getData().get(position);
        // On tab 3 a tap opens the details route with the task number on code 10 and shows no
        // menu.
        if (segmentIndex == 3) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), product.taskNo)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .navigation(this, 10);
            return;
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // Tabs 0 and 1 get two entries that open routes with the whole product, returning on codes
        // 10 and 13.
        if (segmentIndex != 2) {
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), product)
                            .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                            .navigation(CutManagement.this, 10);
                }
            });
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), product)
                            .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                             .navigation(CutManagement.this, 13);
                }
            });
        }

        // Tabs 1 and 2 get a status change entry. Tab 1 passes true and one title, and tab 2
        // passes false and the other.
        if (segmentIndex >= 1) {
            boolean isToCutDone = segmentIndex == 1;
            setToCutDone(product, bottomMenuBuilder, isToCutDone,
                    isToCutDone ? StringFogRuntime.b(new byte[]{-99, -126, -35, -57, -10, -57, -37, -45, -54, -92, -24, -28,}) : StringFogRuntime.b(new byte[]{-100, -85, -22, -56, -1,-40, -44, -53, -40, -89, -49, -15,}));
        }
        // Every tab that reaches this point gets a final entry that opens a route with the task
        // number on code 10, plus an entry with no listener.
        bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), product.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                .navigation(CutManagement.this, 10);
                    }
                }).addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        // For example, on tab 2 the shown menu has the status entry, the task number entry and the
        // entry with no listener.
        BottomMenuDialog bottomMenuDialog = bottomMenuBuilder.build();
        // Menu text is drawn in black.
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getSupportFragmentManager());
    }

    /**
     * Adds one menu entry titled with title. Tapping it asks for confirmation in a dialog whose
     * message joins the task number and the title. The first action only dismisses. The second,
     * negative-styled action dismisses and sends the status change, choosing one of two fixed flag
     * values from isToCutDone. The result message is always shown, and a success reloads the list
     * through refresh.
     */
    public void setToCutDone(final ProductDan product, BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder, final boolean isToCutDone, final String title) {
        bottomMenuBuilder.addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(CutManagement.this);
                builder.setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(product.taskNo + title + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(CutManagement.this.getContext()))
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
                                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CutManagement.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), product.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), isToCutDone ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult json) {
                                                    // The message is shown whether the call succeeded or
                                                    // not.
                                                    CutManagement.this.showMessage(json.msg);
                                                    if (json.success()) {
                                                        // Plain refresh here, so the header text is not
                                                        // cleared first as it is on the other reload paths.
                                                        pageRequest.refresh();
                                                    }
                                            }
                                            @Override
                                            public void onError(Throwable t) {
                                                // Shows the throwable's message, or a fixed text
                                                // when there is none, and leaves the list as it was.
                                                CutManagement.this.showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }
        });
    }
}
