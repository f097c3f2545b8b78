/*
 * A routed activity that shows one detail list chosen by uniqueId, with oString supplying the JSON
 * for the header above the list. bindViews builds a FlHoSeOrForm filter from factoryIds and the
 * parsed oString, mirrors it into the filter views and wires clicks. queryData then sends the
 * request for the chosen branch and fills the RecyclerView with a three-column adapter. The filter
 * pickers return through onActivityResult under request codes 6, 20 and 21, which write into the
 * shared form. bindViews must run before queryData, onClick or refreshFields, because they all use
 * the views and the form it sets up.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.home.viewdata.DesignNumUnit;
import com.weltalia.cloth.entity.home.viewdata.FlHoSeOrForm;
import com.weltalia.cloth.entity.home.viewdata.NameQtyDanListUnit;
import com.weltalia.cloth.entity.home.viewdata.NoCutItem;
import com.weltalia.cloth.entity.home.viewdata.OrderBulkUnit;
import com.weltalia.cloth.entity.home.viewdata.OrderUnit;
import com.weltalia.cloth.entity.home.viewdata.QtyNumUnit;
import com.weltalia.cloth.entity.home.viewdata.WashingOverUnit;
import com.weltalia.cloth.entity.home.viewdata.YearQtyNumUnit;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.homepage.adapter.HomeSubMultiItemAdapter;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Deprecated
@Route(path = "/home/sub/")
public class HomeSubContainerPage extends ArouterActivity {

    /**
     * Initial factory selection handed to form.initDefault; stays null when no extra carries it.
     */
    @Autowired
    public String factoryIds;
    /**
     * Selects the branch in queryData. Only 4, 5, 7 and 35 send a request, and any other value,
     * including the int default 0, makes queryData do nothing.
     */
    @Autowired
    public int uniqueId;
    /**
     * Compared against two fixed strings in bindViews to decide whether the list loads as soon as
     * the page opens.
     */
    @Autowired
    public String tag;
    /**
     * JSON parsed as DesignNumUnit, QtyNumUnit or YearQtyNumUnit depending on the uniqueId branch,
     * so the sender must match its shape to uniqueId.
     */
    @Autowired
    public String oString;
    public CellTitleBar titleBar;
    public RecyclerView rcv;
    public LinearLayout llTop;
    /**
     * Replaced by a new anonymous adapter on every successful response; branch 35 also empties it
     * before a new query.
     */
    public BaseQuickAdapter adapter;
    public TextView title;
    public TextView subTitle;

    public TextView tvFactory;

    public TextView tvFlowStatus;

    public TextView tvClient;

    public EditText etStyleNo;

    /**
     * Filter state shared by the text watcher, the config callback, the pickers and queryData
     * branch 35; created once in bindViews.
     */
    public FlHoSeOrForm form;

    /**
     * Final so the same instance is handed to the factory picker; the config callback refills it
     * in place rather than replacing it.
     */
    public final ArrayList<StringIdTag> factoryOptions = new ArrayList<>();

    /**
     * Order matters here: the form is created and refreshFields runs before the TextWatcher is
     * attached. Setting etStyleNo's text therefore does not feed back into form.applyStyleNo.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        rcv = findViewById(R.id.rcv);
        llTop = findViewById(R.id.llTop);
        title = findViewById(androidx.media.R.id.title);
        subTitle = findViewById(R.id.subTitle);

        title.setVisibility(View.GONE);
        tvFactory = findViewById(R.id.tvFactory);
        tvFlowStatus = findViewById(R.id.tvFlowStatus);
        tvClient = findViewById(R.id.tvClient);
        etStyleNo = findViewById(R.id.etStyleNo);

        // Gson returns null for a null oString, so designNumUnit can be null here; the next call
        // then falls back to an empty flow status.
        DesignNumUnit designNumUnit = GsonParser.getGson().fromJson(oString, DesignNumUnit.class);

        form = new FlHoSeOrForm();
        form.initDefault(factoryIds, designNumUnit == null ? "" : designNumUnit.flowStatus);
        refreshFields();

        etStyleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit is pushed into the form, so styleNoForSubmit already holds the typed text
            // when a query is built and etStyleNo need not be read then.
            @Override
            public void afterTextChanged(Editable s) {
                if (form != null) {
                    form.applyStyleNo(s.toString());
                }
            }
        });

        // Factory options come from ConfigMaster only after its load step. The factory label is
        // filled here rather than from refreshFields alone, because the name for the stored id can
        // only be resolved once the tag list is known.
        ConfigMaster.getInstance().runAfterLoad(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps the list free of duplicates if this block runs more than
                // once.
                factoryOptions.clear();
                factoryOptions.addAll(ConfigMaster.getInstance().getTagList());
                // Looks up the display name for the factory id already held by the form, then
                // shows it.
                form.resolveFactoryName(factoryOptions);
                tvFactory.setText(form.factoryShown());
            }
        });

        // All four views send their clicks to onClick below; btnQuery re-runs queryData with the
        // current filters.
        setOnclick(new int[]{R.id.tvFactory, R.id.tvFlowStatus, R.id.tvClient, R.id.btnQuery});

        llTop.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        // A layout manager is set here because the adapter is only attached later, inside the
        // response callbacks.
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // Only the two supported tags load their data right away
        if (TextUtils.equals(tag, StringFogRuntime.b(new byte[]{}))
                || TextUtils.equals(tag, StringFogRuntime.b(new byte[]{}))) {
            queryData();
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is the view the base class uses for its return handling.
        return titleBar;
    }

    @Override
    public boolean isSendReturnFlag() {
        // Returning false means the base class's return flag is not sent for this page.
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_newhome_subcontainer;
    }

    @Override
    public String getPageName() {
        // The page name is the app name resource rather than a per-branch title.
        return getString(com.nzkapp.cloth.R.string.app_name);
    }

    // Loads the list that belongs to the page's uniqueId
    private void queryData() {
        // Applied on every query, before any branch runs, so the header text sits left and
        // vertically centred.
        subTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // oString must hold a QtyNumUnit here. The request sends no body fields, and the response
        // is decoded into groups of NoCutItem rows by the TypeToken.
        if (uniqueId == 4) {
            QtyNumUnit rmShipUnit = GsonParser.getGson().fromJson(oString, new TypeToken<QtyNumUnit>() {
            }.getType());
            subTitle.setText(rmShipUnit.detailQtyDanHeader());
            RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this).setType(new TypeToken<BsResult<ArrayList<NameQtyDanListUnit<NoCutItem>>>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<NameQtyDanListUnit<NoCutItem>>>>() {
                @Override
                public void onResult(BsResult<ArrayList<NameQtyDanListUnit<NoCutItem>>> result) {
                    // The server message is shown on success and failure alike.
                    showMessage(result.msg);
                    if (result.success()) {
                        // Each group has autoLoadList called before it goes into the raw list. The
                        // adapter receives the groups, and bindSixColumns only styles items that
                        // are NoCutItem.
                        final ArrayList<NameQtyDanListUnit<NoCutItem>> list = result.val;
                        ArrayList tablizables = new ArrayList<>();
                        for (NameQtyDanListUnit<NoCutItem> nonCoItems : list) {
                            nonCoItems.autoLoadList();
                            tablizables.add(nonCoItems);
                        }
                        // Each row shows three columns and hides the other three of the six the
                        // adapter offers.
                        adapter = new HomeSubMultiItemAdapter(tablizables) {
                            @Override
                            public void bindSixColumns(Tablizable data, TextView v1, TextView v2, TextView v3, TextView v4, TextView v5, TextView v6) {
                                if (data instanceof NoCutItem) {
                                    NoCutItem noCutItem = (NoCutItem) data;
                                    v1.setText(noCutItem.getColumn1());
                                    v2.setText(noCutItem.getColumn2());
                                    v3.setText(noCutItem.getColumn3());
                                    v4.setVisibility(View.GONE);
                                    v5.setVisibility(View.GONE);
                                    v6.setVisibility(View.GONE);

                                    v1.setGravity(Gravity.CENTER);
                                    v2.setGravity(Gravity.CENTER);
                                    v3.setGravity(Gravity.CENTER);
                                    // A background is created only when the view has none, so a
                                    // recycled row keeps its drawable instead of getting a new one
                                    // on every bind.
                                    if (v1.getBackground() == null) {
                                        v1.setBackground(ViewUtil.createWhiteDrawable());
                                        v2.setBackground(ViewUtil.createWhiteDrawable());
                                        v3.setBackground(ViewUtil.createWhiteDrawable());
                                    }
                                    // The first column gets weight 3 against 2 for the others, so
                                    // with 3, 2, 2 it takes 3 of 7 shares; the other branches use
                                    // equal 2, 2, 2.
                                    setWeight(new View[]{v1, v2, v3}, new int[]{3, 2, 2});
                                }
                            }
                        };
                        rcv.setAdapter(adapter);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    // When no exception object is passed, a fixed message is shown instead of
                    // calling getMessage on null.
                    showMessage(ex == null ? StringFogRuntime.b(new byte[]{}) : ex.getMessage());
                }
            });
            // Sends the request; the callback above handles the response.
            request.requestWithDialogOption(true);
        } else if (uniqueId == 5) {
            QtyNumUnit rmShipUnit = GsonParser.getGson().fromJson(oString, new TypeToken<QtyNumUnit>() {
            }.getType());
            subTitle.setText(rmShipUnit.detailQtyDanHeader());
            RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this).setType(new TypeToken<BsResult<ArrayList<NameQtyDanListUnit<WashingOverUnit>>>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<NameQtyDanListUnit<WashingOverUnit>>>>() {
                @Override
                public void onResult(BsResult<ArrayList<NameQtyDanListUnit<WashingOverUnit>>> result) {
                    showMessage(result.msg);
                    if (result.success()) {
                        final ArrayList<NameQtyDanListUnit<WashingOverUnit>> list = result.val;
                        ArrayList tablizables = new ArrayList<>();
                        for (NameQtyDanListUnit<WashingOverUnit> nonCoItems : list) {
                            nonCoItems.autoLoadList();
                            tablizables.add(nonCoItems);
                        }
                        adapter = new HomeSubMultiItemAdapter(tablizables) {
                            @Override
                            public void bindSixColumns(Tablizable data, TextView v1, TextView v2, TextView v3, TextView v4, TextView v5, TextView v6) {
                                if (data instanceof WashingOverUnit) {
                                    WashingOverUnit unit = (WashingOverUnit) data;
                                    v1.setText(unit.getColumn1());
                                    v2.setText(unit.getColumn2());
                                    v3.setText(unit.getColumn3());
                                    v4.setVisibility(View.GONE);
                                    v5.setVisibility(View.GONE);
                                    v6.setVisibility(View.GONE);

                                    v1.setGravity(Gravity.CENTER);
                                    v2.setGravity(Gravity.CENTER);
                                    v3.setGravity(Gravity.CENTER);
                                    if (v1.getBackground() == null) {
                                        v1.setBackground(ViewUtil.createWhiteDrawable());
                                        v2.setBackground(ViewUtil.createWhiteDrawable());
                                        v3.setBackground(ViewUtil.createWhiteDrawable());
                                    }
                                    setWeight(new View[]{v1, v2, v3}, new int[]{2, 2, 2});
                                }
                            }
                        };

                        rcv.setAdapter(adapter);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    showMessage(ex == null ? StringFogRuntime.b(new byte[]{}) : ex.getMessage());
                }
            });
            request.requestWithDialogOption(true);
        } else if (uniqueId == 7) {
            YearQtyNumUnit rmShipUnit = GsonParser.getGson().fromJson(oString, new TypeToken<YearQtyNumUnit>() {
            }.getType());
            subTitle.setText(rmShipUnit.detailQtyDanHeader());
            RequestInfo request = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).
                    putBody(StringFogRuntime.b(new byte[]{}), rmShipUnit.time).setLifecycleOwner(this).
                    setType(new TypeToken<BsResult<ArrayList<NameQtyDanListUnit<OrderUnit>>>>() {
                    }.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<NameQtyDanListUnit<OrderUnit>>>>() {
                @Override
                public void onResult(BsResult<ArrayList<NameQtyDanListUnit<OrderUnit>>> result) {
                    showMessage(result.msg);
                    if (result.success()) {
                        final ArrayList<NameQtyDanListUnit<OrderUnit>> list = result.val;
                        ArrayList tablizables = new ArrayList<>();
                        for (NameQtyDanListUnit<OrderUnit> nonCoItems : list) {
                            nonCoItems.autoLoadList();
                            tablizables.add(nonCoItems);
                        }
                        adapter = new HomeSubMultiItemAdapter(tablizables) {
                            @Override
                            public void bindSixColumns(Tablizable data, TextView v1, TextView v2, TextView v3, TextView v4, TextView v5, TextView v6) {
                                if (data instanceof OrderUnit) {
                                    OrderUnit unit = (OrderUnit) data;
                                    v1.setText(unit.getColumn1());
                                    v2.setText(unit.getColumn2());
                                    v3.setText(unit.getColumn3());
                                    v4.setVisibility(View.GONE);
                                    v5.setVisibility(View.GONE);
                                    v6.setVisibility(View.GONE);

                                    v1.setGravity(Gravity.CENTER);
                                    v2.setGravity(Gravity.CENTER);
                                    v3.setGravity(Gravity.CENTER);
                                    if (v1.getBackground() == null) {
                                        v1.setBackground(ViewUtil.createWhiteDrawable());
                                        v2.setBackground(ViewUtil.createWhiteDrawable());
                                        v3.setBackground(ViewUtil.createWhiteDrawable());
                                    }
                                    setWeight(new View[]{v1, v2, v3}, new int[]{2, 2, 2});
                                }
                            }
                        };

                        rcv.setAdapter(adapter);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    showMessage(ex == null ? StringFogRuntime.b(new byte[]{}) : ex.getMessage());
                }
            });
            request.requestWithDialogOption(true);
        } else if (uniqueId == 35) {
            DesignNumUnit designNumUnit = GsonParser.getGson().fromJson(oString, new TypeToken<DesignNumUnit>() {
            }.getType());
            subTitle.setText(designNumUnit.detailQtyDanHeaderInline());
            subTitle.setMaxLines(1);
            subTitle.setEllipsize(TextUtils.TruncateAt.END);

            if (adapter != null) {
                adapter.setNewData(new ArrayList<Tablizable>());
            }
            // Captured once as a final value, so the row binding below uses the status in force
            // when the query was sent, even if the picker changes it before the reply arrives.
            final String flowStatus = form.flowStatusForSubmit();
            // The four filter values go into the body exactly as the form's ForSubmit methods
            // produce them.
            RequestInfo request = RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), flowStatus)
                    .putBody(StringFogRuntime.b(new byte[]{}), form.factoryIdForSubmit())
                    .putBody(StringFogRuntime.b(new byte[]{}), form.clientNameForSubmit())
                    .putBody(StringFogRuntime.b(new byte[]{}), form.styleNoForSubmit())
                    .setType(new TypeToken<BsResult<ArrayList<NameQtyDanListUnit<OrderBulkUnit>>>>() {
                    }.getType()).setLifecycleOwner(this)
                    .setCallback(new ObjectCallback<BsResult<ArrayList<NameQtyDanListUnit<OrderBulkUnit>>>>() {
                        @Override
                        public void onResult(BsResult<ArrayList<NameQtyDanListUnit<OrderBulkUnit>>> result) {
                            showMessage(result.msg);
                            // This branch also requires a non-null value list before it touches
                            // the data.
                            if (result.success() && result.val != null) {
                                final ArrayList<NameQtyDanListUnit<OrderBulkUnit>> list = result.val;
                                // The form totals the quantities from the returned groups. When it
                                // reports a summary, the header shows those totals; otherwise it
                                // shows only the tag form of the header.
                                form.clacNumQtyFromNameQtyDanListUnits(list);
                                if (form.hasSummary()) {
                                    subTitle.setText(designNumUnit.detailQtyDanHeaderInline(form.totalQty(), form.totalNum()));
                                } else {
                                    subTitle.setText(designNumUnit.detailQtyDanHeaderOnlyTag());
                                }

                                ArrayList tablizables = new ArrayList<>();
                                for (NameQtyDanListUnit<OrderBulkUnit> nonCoItems : list) {
                                    nonCoItems.autoLoadList();
                                    tablizables.add(nonCoItems);
                                }
                                adapter = new HomeSubMultiItemAdapter(tablizables) {
                                    @Override
                                    public void bindSixColumns(Tablizable data, TextView v1, TextView v2, TextView v3, TextView v4, TextView v5, TextView v6) {
                                        if (data instanceof OrderBulkUnit) {
                                            OrderBulkUnit bulkUnit = (OrderBulkUnit) data;
                                            // Column text depends on the captured flow status, so
                                            // the same OrderBulkUnit can read differently under
                                            // different statuses.
                                            v1.setText(bulkUnit.getColumn1ByStatus(flowStatus));
                                            v2.setText(bulkUnit.getColumn2ByStatus(flowStatus));
                                            v3.setText(bulkUnit.getColumn3ByStatus(flowStatus));
                                            v4.setVisibility(View.GONE);
                                            v5.setVisibility(View.GONE);
                                            v6.setVisibility(View.GONE);

                                            v1.setGravity(Gravity.CENTER);
                                            v2.setGravity(Gravity.CENTER);
                                            v3.setGravity(Gravity.CENTER);

                                            // TextView.setTextSize with one argument uses scaled
                                            // pixels, so these cells are 14 sp.
                                            v1.setTextSize(14);
                                            v2.setTextSize(14);
                                            v3.setTextSize(14);

                                            if (v1.getBackground() == null) {
                                                v1.setBackground(ViewUtil.createWhiteDrawable());
                                                v2.setBackground(ViewUtil.createWhiteDrawable());
                                                v3.setBackground(ViewUtil.createWhiteDrawable());
                                            }
                                            setWeight(new View[]{v1, v2, v3}, new int[]{2, 2, 2});
                                        }
                                    }
                                };
                                rcv.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            showMessage(ex == null ? StringFogRuntime.b(new byte[]{}) : ex.getMessage());
                        }
                    });
            request.requestWithDialogOption(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving before bindViews has built the form are ignored.
        if (form == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvFactory:
                // The factory picker is started for a result under request code 20 and is given
                // the current factory id and the factoryOptions list. ARouter's withObject passes
                // the list through its SerializationService.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), form.factoryIdForPicker())
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 20);
                break;
            case R.id.tvFlowStatus:
                // The flow status picker returns under request code 21. It receives the current
                // status and the form's static list of status options.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), form.flowStatusForSubmit())
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), FlHoSeOrForm.flowStatusOptions())
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 21);
                break;
            case R.id.tvClient:
                // The client picker returns under request code 6 and receives the current client
                // guid.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), form.clientGuidForPicker())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.btnQuery:
                queryData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is used only when the picker ended with RESULT_OK, returned an Intent and the
        // form exists; otherwise the form and labels are left unchanged.
        if (resultCode == RESULT_OK && intent != null && form != null) {
            // Both pickers return a value and a name under the same two keys, so one pair of reads
            // serves all three request codes.
            final String value = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
            final String name = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (requestCode == 6) {
                // applyClientWithGuid takes the value first, while applyFactory and
                // applyFlowStatus take the name first; keep each call's argument order when
                // editing.
                form.applyClientWithGuid(value, name);
                tvClient.setText(form.clientShown());
            } else if (requestCode == 20) {
                // After each apply, only the matching label is refreshed from the form rather than
                // calling refreshFields, which would also reset etStyleNo's text.
                form.applyFactory(name, value);
                tvFactory.setText(form.factoryShown());
            } else if (requestCode == 21) {
                form.applyFlowStatus(name, value);
                tvFlowStatus.setText(form.flowStatusShown());
            }
        }
    }

    /**
     * Copies all four display values from the form into the views. It needs bindViews to have
     * created the form and found the views, or it fails on null.
     */
    public final void refreshFields() {
        tvFactory.setText(form.factoryShown());
        tvFlowStatus.setText(form.flowStatusShown());
        tvClient.setText(form.clientShown());
        etStyleNo.setText(form.styleNoShown());
    }
}
