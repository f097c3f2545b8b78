/*
 * Activity for auditing the per-craft prices of one task and cut. It loads the craft list and the
 * order-level prices from the server, and lets the user edit prices, mark crafts as audited and
 * filter the list while a running total is kept, then submits the result. initData binds views and
 * wires listeners, then calls loadCutCraft. The load callback fills the template area, order info,
 * prices and list in that order. allCrafts holds every loaded craft and visibleCrafts is the
 * filtered subset the adapter shows; totals and submission use allCrafts, so hidden crafts still
 * count.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aitsuki.swipe.SwipeLayout;
import com.synovex.net.ASPNetCall;
import com.synovex.net.ASPNetClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.AuditDetailData;
import com.weltalia.cloth.entity.AuditPriceItem;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Elements;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/auditprice/impl")
public class FlowAuditPriceImplPage extends ArouterActivity  {

    //====================view===============================


    private LinearLayout fullLayout;
    private CellTitleBar titleBar;
    private TextView sumView;
    private TextView danLabel;
    private Button imageButton;
    private Button uploadedImageButton;
    private TextView lantaNiaView;
    private TextView templateView;
    private UnClickCheckBox templateCheckBox;
    private FrameLayout headerLayout;
    private RecyclerView craftList;
    private Button makerButton;
    private EditText takePriceInput,checkPriceInput,masterPriceInput;
    private CheckBox selectAllBox;
    //====================view===============================
    @Autowired
    public AuditPriceItem dan;

    /**
     * Option code sent with both the load and the submit request; it is injected from the Intent
     * extras when present, otherwise it keeps this initial value.
     */
    @Autowired
    public String selectOption= StringFogRuntime.decode(new byte[]{});

    /**
     * Display name of the chosen option, shown as-is in the template area.
     */
    @Autowired
    public String selectOptionName;

    /**
     * Created once in initCraftList and backed directly by visibleCrafts, so changes to that list
     * show only after a notify call.
     */
    private BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;

    /**
     * Filtered view of allCrafts that the list displays; it is rebuilt through
     * OrderCraft.filterCrafts whenever the template box changes.
     */
    private ArrayList<OrderCraft> visibleCrafts=new ArrayList<>();

    /**
     * Every craft returned by a successful load; the price total and the submit payload are built
     * from this list, not from the filtered one.
     */
    private ArrayList<OrderCraft> allCrafts=new ArrayList<>();

    /**
     * While true, the select-all listener applies the user's change to every craft.
     * syncSelectAllState sets it to false around its own setChecked call, so that update does not
     * rewrite the craft flags.
     */
    private boolean ignoreCheckEvents=true;

    /**
     * Craft whose description was tapped last; onActivityResult merges the returned craft data
     * into it.
     */
    private OrderCraft selectedCraft;

    /**
     * Result of the last successful load, assigned before the load callback runs.
     */
    AuditDetailData auditDetail;

    @Override
    public String getPageName() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public int setRootView() {
              return R.layout.page_flow_auditprice_impl;
    }

    /**
     * Order matters here. Views must be found before listeners and the adapter are attached.
     * loadCutCraft notifies craftAdapter before it sends its request, so initCraftList has to run
     * first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
        setOnclick(R.id.btnMakerDan,R.id.tvLantaNia);
        titleBar.setCenterText(getPageName());
        setupSelectAllListener();
        imageButton.setVisibility(View.GONE);
        uploadedImageButton.setVisibility(View.GONE);

        initCraftList();
        // Touching the list hides the soft keyboard; returning false leaves the event to the list,
        // so scrolling still works.
        craftList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // The runnable runs only after a successful load, so the template, order info, prices and
        // list stay unfilled when the request fails.
        loadCutCraft(new Runnable() {
            @Override
            public void run() {

                initTemplateArea(auditDetail);

                bindDanInfo(auditDetail);
                bindPrices(auditDetail);
                initCraftArea(auditDetail);
            }
        });
        // The price inputs are bound right away, before the load finishes; bindPrices fills their
        // text later from the callback.
        initPriceInputs();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
       return titleBar;
    }

    private void initView() {

        fullLayout= (LinearLayout) findViewById(R.id.layout_full);
        titleBar= (CellTitleBar) findViewById(R.id.ctb);
        sumView=(TextView) findViewById(R.id.tvSum);
        danLabel= (TextView) findViewById(R.id.tvDanhao);
        imageButton=(Button) findViewById(R.id.btnImage);
        uploadedImageButton=(Button) findViewById(R.id.btnImageUploaded);
        lantaNiaView=(TextView) findViewById(R.id.tvLantaNia);
        templateView=(TextView) findViewById(R.id.tvCurrentTemplate);
        templateCheckBox=(UnClickCheckBox) findViewById(R.id.ucb);
        headerLayout=findViewById(R.id.fixedHeaderLayout);
        craftList= (RecyclerView) findViewById(R.id.rcvCraft);
        makerButton= (Button) findViewById(R.id.btnMakerDan);
        takePriceInput= (EditText) findViewById(R.id.ettakePrice);
        checkPriceInput= (EditText) findViewById(R.id.etcheckPrice);
        masterPriceInput= (EditText) findViewById(R.id.etmasterPrice);
        selectAllBox=findViewById(R.id.cbSelectAll);
    }


    /**
     * Checking or clearing the box sets every shown craft's audit flag to match, and redraws the
     * list only if at least one flag actually changed.
     */
    private void setupSelectAllListener() {
        selectAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!ignoreCheckEvents){
                return;
            }
            if (craftAdapter == null || craftAdapter.getData() == null) {
                return;
            }
            boolean changed=false;
            // Only the adapter's data, which is visibleCrafts, is touched, so crafts hidden by the
            // filter keep their own flags.
            List<OrderCraft> list=craftAdapter.getData();
            for (OrderCraft craft:list) {
                if (craft.audit!=isChecked) {
                    craft.audit = isChecked;
                    changed=true;
                }
            }
            if(changed) {
                craftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ticks the select-all box only when the shown list is non-empty and every craft in it is
     * audited. For example, three crafts with one unaudited leave it clear, and an empty list also
     * leaves it clear.
     */
    private void syncSelectAllState() {
        if (craftAdapter == null || craftAdapter.getData() == null) {
            return;
        }
        boolean hasItems=false;
        boolean allAudit=true;
        List<OrderCraft> list=craftAdapter.getData();
        for (OrderCraft craft:list) {
            hasItems=true;
            if (!craft.audit) {
                allAudit = false;
                break;
            }
        }

        ignoreCheckEvents=false;
        selectAllBox.setChecked(hasItems && allAudit);
        ignoreCheckEvents=true;
    }
    private void initCraftList() {

        // Each row binds one craft: the swipe menu, an editable price, the description, an audit
        // tick box and a tap that opens the craft details.
        craftAdapter = new BaseQuickAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_flow_auditprice, visibleCrafts) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, OrderCraft craft) {

                // 设置菜单，已审核的条目禁止侧滑
                SwipeLayout swipe=holder.getView(R.id.llSwipe);
                swipe.setSwipeFlags(craft.audit ? 0 : 3);

                TextView textView_menu = holder.getView(R.id.tvRightMenu);
                textView_menu.setTextColor(CC.black);
                textView_menu.setText(StringFogRuntime.decode(new byte[]{}));
                // The swipe menu asks for confirmation before it sends a per-craft request.
                textView_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showAuditDialog(craft);
                    }
                });

                EditText price = holder.getView(R.id.tv2);

                // The binder links the price field's watcher to this row under
                // BrickLinearLayout.id. The first consumer parses the text into craft.price and
                // recomputes the total. The second sets the price to 0 and then recomputes.
                TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, price, StringFogRuntime.decode(new byte[]{}), craft.showPrice()
                , TextFieldBinder.InputLimit.DECIMAL, false, s->{
                    craft.price=Double.parseDouble(s);
                    updateTotal();
                    }
                        , v->{
                            craft.price=0;
                            updateTotal();
                        }, handler);

                holder.setText(R.id.tv1,craft.fullCraftDescSpanWithState(true));
                price.setText(craft.showPrice());
                price.setEnabled(true);

                LinearLayout top=holder.getView(R.id.llTop);
                UnClickCheckBox ucb=holder.getView(R.id.ucb);

                // Audited rows get a grey background, and other rows are set back to white,
                // because RecyclerView reuses row views between crafts.
                ucb.setChecked(craft.audit);
                if(craft.audit){
                   top.setBackgroundColor(getResources().getColor(R.color.super_light_gray));
                }else{
                    top.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // A tap toggles only this craft's flag and redraws its row, which also updates its
                // swipe flags and background. It then re-evaluates the select-all box.
                ucb.setOnClickListener(v -> {
                    craft.audit=!craft.audit;
                    notifyItemChanged(holder.getAdapterPosition()); // 触发刷新
                    syncSelectAllState();

                });

                // Only the description view opens the craft details, and audited crafts ignore the
                // tap.
                for (final int res : Arrays.asList(R.id.tv1)) {
                    TextView textView = holder.getView(res);

                    textView.setOnClickListener(v -> {

                        if (craft.audit) {
                            return;
                        }
                        // Remembered so that onActivityResult knows which craft to update.
                        selectedCraft = craft;

                        // Opens the craft detail route with the task number, cut number, display
                        // info and the craft object. It waits for a result under request code 10,
                        // the code onActivityResult checks.
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), dan.taskNo)
                                .withString(StringFogRuntime.decode(new byte[]{}), dan.cutNo)
                                .withString(StringFogRuntime.decode(new byte[]{}), dan.getDisplayInfo())
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withObject(StringFogRuntime.decode(new byte[]{}), craft).navigation(FlowAuditPriceImplPage.this, 10);
                    });
                }
            }

            // The first action only closes the dialog. The second, negative-styled action
            // dismisses it and sends the task number, the cut number, the craft id and the craft
            // code; a missing code is sent as an empty string.
            private void showAuditDialog(OrderCraft craft) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{})+craft.craftName+StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(com.qmuiteam.qmui.skin.QMUISkinManager.defaultInstance(FlowAuditPriceImplPage.this.getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }
                        ).addAction(0,StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                          new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                ASPNetClient.newCall(FlowAuditPriceImplPage.this, StringFogRuntime.decode(new byte[]{}))
                                        .putParam(StringFogRuntime.decode(new byte[]{}), dan.taskNo)
                                        .putParam(StringFogRuntime.decode(new byte[]{}), dan.cutNo)
                                        .putParam(StringFogRuntime.decode(new byte[]{}), String.valueOf(craft.id))
                                        .putParam(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(craft.craftCode)?"":craft.craftCode)
                                        .putParam(StringFogRuntime.decode(new byte[]{}), "")
                                        .putParam(StringFogRuntime.decode(new byte[]{}), "")
                                        .putParam(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                        .requestAs(new TypeToken<BsResult>(){}.getType(),new ASPNetCall.Callback<BsResult>(){
                                            @Override
                                            public void onSuccess(BsResult result) {
                                                // On success the craft's clearTurbo runs and the
                                                // whole list is redrawn; otherwise the server
                                                // message is shown.
                                                if(result.success()){

                                                    craft.clearTurbo();

                                                    craftAdapter.notifyDataSetChanged();

                                                }else{

                                                    showMessage(result.msg);

                                                }
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                // A null exception falls back to a fixed message, so
                                                // showMessage always gets text from this path.
                                                showMessage(e!=null?e.getMessage():StringFogRuntime.decode(new byte[]{}));
                                            }
                                        });
                            }
                          }
                    ).create(R.style.QMUI_Dialog).show();
            }

        };



        craftList.setAdapter(craftAdapter);
        craftList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Rebuilds visibleCrafts from allCrafts using the current state of the template box,
     * recomputes the total and redraws the list. It does nothing when no detail has been loaded.
     */
    public void initCraftArea(AuditDetailData auditDetail) {

        if (auditDetail == null) return;

        boolean ign = templateCheckBox.isChecked();


        visibleCrafts.clear();
        visibleCrafts.addAll(OrderCraft.filterCrafts(allCrafts, ign));

        // The total is computed from allCrafts, so the filter does not change it.
        updateTotal();

        craftAdapter.notifyDataSetChanged();



    }
    /**
     * Shows the order info as a spannable string, or empty text when the detail has none.
     */
    private void bindDanInfo(final AuditDetailData auditDetail) {
        if (auditDetail == null) {
            return;
        }
        Elements e = auditDetail.getDanInfo();
        danLabel.setText(e==null?"":e.toSpannableString());
    }
    //===================审核部分=========================
    public void loadCutCraft(final Runnable onLoaded){

        // Empties the shown list before the request so that old rows disappear while loading; this
        // needs craftAdapter to exist already.
        visibleCrafts.clear();
        craftAdapter.notifyDataSetChanged();

        final Type type = new TypeToken<BsResult<AuditDetailData>>(){}.getType();

        // Posts the task number, the cut number and the option code. The request is tied to this
        // activity as its lifecycle owner, and its result is parsed as BsResult<AuditDetailData>.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), String.valueOf(dan.cutNo))
                .putBody(StringFogRuntime.decode(new byte[]{}), selectOption)
                .setLifecycleOwner(this).setType(type)
                .setCallback(new ObjectCallback<BsResult<AuditDetailData>>() {
                    @Override
                    public void onResult(BsResult<AuditDetailData> result) {
                        if (result.success()) {

                            AuditDetailData val = result.val;
                            auditDetail = val;

                            // Appends to allCrafts without clearing it, so each successful load
                            // adds its crafts to those already held.
                            allCrafts.addAll(val.craftDataList);

                            if (onLoaded != null) {
                                onLoaded.run();

                            }

                        } else {
                            showMessage(result.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // A null throwable falls back to a fixed message.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * The click listener flips the box's checked state itself and colours the text red when
     * checked and black otherwise. It then reapplies the filter.
     */
    public void initTemplateArea(final AuditDetailData auditDetail) {

        templateCheckBox.setText(StringFogRuntime.decode(new byte[]{}));
        templateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templateCheckBox.setChecked(!templateCheckBox.isChecked());
                templateCheckBox.setTextColor(templateCheckBox.isChecked() ? CC.googleRed : CC.black);
                applyCraftFilter();
            }
        });

        if (auditDetail != null) {
            TextUtils.isEmpty(selectOptionName);
        }
        // Shows the injected option name as the current template; a null name leaves the view
        // empty.
        templateView.setText(selectOptionName);

    }

    /**
     * Does the same filtering as initCraftArea but skips the total, which is based on allCrafts
     * and so does not change.
     */
    private void applyCraftFilter() {

        visibleCrafts.clear();
        visibleCrafts.addAll(OrderCraft.filterCrafts(allCrafts, templateCheckBox.isChecked()));
        craftAdapter.notifyDataSetChanged();

    }
    /**
     * Binds the three order-level price fields so that either consumer recomputes the total, then
     * styles each field as a centred rounded box. The watchers registered here are the ones
     * releasePriceWatchers removes.
     */
    private void initPriceInputs() {
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,takePriceInput, StringFogRuntime.decode(new byte[]{}), "", (s)->{updateTotal();}
        , (t)->{updateTotal();}, handler);
        takePriceInput.setBackgroundDrawable(com.weltalia.cloth.util.ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        takePriceInput.setGravity(Gravity.CENTER);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,checkPriceInput, StringFogRuntime.decode(new byte[]{}), "", (s)->{updateTotal();}
                , (t)->{updateTotal();},  handler);
        checkPriceInput.setBackgroundDrawable(com.weltalia.cloth.util.ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        checkPriceInput.setGravity(Gravity.CENTER);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id,masterPriceInput, StringFogRuntime.decode(new byte[]{}), "", (s)->{updateTotal();}
                , (t)->{updateTotal();},  handler);
        masterPriceInput.setBackgroundDrawable(com.weltalia.cloth.util.ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        masterPriceInput.setGravity(Gravity.CENTER);

    }

    /**
     * Fills the three price fields from the loaded order. It returns early when no detail is
     * given, and leaves any field for a price of zero empty.
     */
    private void bindPrices(final AuditDetailData auditDetail) {
        if (auditDetail == null) {
            return;
        }
        // 价格为0时显示为空
        double masterPrice = auditDetail.order.masterPrice;
        masterPriceInput.setText(masterPrice == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(masterPrice));
        double checkPrice = auditDetail.order.checkPrice;
        checkPriceInput.setText(checkPrice == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(checkPrice));
        double takePrice = auditDetail.order.takePrice;
        takePriceInput.setText(takePrice == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(takePrice));
    }

    /**
     * Adds the craft prices summed over allCrafts to the three order-level prices, counting a
     * blank field as 0. For example, crafts summing to 100 with a take price of 20 give 100, 20
     * and 120 in the breakdown. With no extra price, only the craft sum is shown.
     */
    private void updateTotal() {


        BigDecimal craftSum = OrderCraft.sumPrice(allCrafts);

        String masterPriceInputStr= masterPriceInput.getText().toString().trim();
        String takePriceInputStr= takePriceInput.getText().toString().trim();
        String checkPriceInputStr= checkPriceInput.getText().toString().trim();

        double extraSum;
        try {
            extraSum = (TextUtils.isEmpty(masterPriceInputStr)?0:Double.parseDouble(masterPriceInputStr))
                    +(TextUtils.isEmpty(takePriceInputStr)?0:Double.parseDouble(takePriceInputStr))
                    +(TextUtils.isEmpty(checkPriceInputStr)?0:Double.parseDouble(checkPriceInputStr));
        } catch (NumberFormatException e) {
            // If any field fails to parse, the method returns and the shown total keeps its
            // previous text.
            return;
        }

        double cs=craftSum.doubleValue();
        String s1 =  DataUtil.formatDoubleNoTrailingZeros(cs);
        String s2 = DataUtil.formatDoubleNoTrailingZeros(extraSum);
        String s3 = DataUtil.formatDoubleNoTrailingZeros(cs+ extraSum);

        // The three-part breakdown is used only when the extra prices add up to more than zero.
        if(extraSum>0) {
            sumView.setText(StringFogRuntime.decode(new byte[]{}) + s1 + StringFogRuntime.decode(new byte[]{}) + s2 + StringFogRuntime.decode(new byte[]{}) + s3 + StringFogRuntime.decode(new byte[]{}));
        } else {
            sumView.setText(StringFogRuntime.decode(new byte[]{}) + s1 + StringFogRuntime.decode(new byte[]{}));
        }
    }

    /**
     * Sends every craft in allCrafts, not just the shown ones. The crafts go as a JSON list
     * converted by clsCryptographic.StringToHex, together with the task number, cut number, three
     * price fields and option code. A blank price field is replaced by a fixed value.
     */
    private void submitAudit() {
        ArrayList<OrderCraft.SubmitData> list=OrderCraft.buildSubmitList(allCrafts);
        String jsonSnap = GsonParser.getGson().toJson(list);
        String encodedSnap = clsCryptographic.StringToHex(jsonSnap);
        String takePriceInputStr=takePriceInput.getText().toString().trim();
        String checkPriceInputStr=checkPriceInput.getText().toString().trim();
        String masterPriceInputStr=masterPriceInput.getText().toString().trim();


        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), String.valueOf(dan.cutNo))
                .putBody(StringFogRuntime.decode(new byte[]{}), encodedSnap)
                .putBody(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(takePriceInputStr) ? StringFogRuntime.decode(new byte[]{}) : takePriceInputStr)
                .putBody(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(checkPriceInputStr) ? StringFogRuntime.decode(new byte[]{}) : checkPriceInputStr)
                .putBody(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(masterPriceInputStr) ? StringFogRuntime.decode(new byte[]{}) : masterPriceInputStr)
                .putBody(StringFogRuntime.decode(new byte[]{}), selectOption)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        // The server message is shown in both cases. Only on success does the page
                        // return RESULT_OK to its caller and close.
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }
    /**
     * Handles the result of the craft detail page, request code 10. The returned JSON is parsed
     * into an OrderCraft, or a new empty OrderCraft is used when parsing gives null. It is merged
     * into selectedCraft with syncData, then that row is redrawn and the total recomputed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK){
            SerializationService js = ARouter.getInstance().navigation(SerializationService.class);

            if(requestCode==10) {

                String craftPhotoSetjson = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                // An empty or missing extra leaves the crafts and the total unchanged.
                if (!TextUtils.isEmpty(craftPhotoSetjson)) {


                    Type listType = new TypeWrapper<OrderCraft>() {
                    }.getType();

                    OrderCraft next = js.parseObject(craftPhotoSetjson, listType);

                    if(next==null){

                        next=new OrderCraft();

                    }

                    if(selectedCraft!=null && craftAdapter!=null) {

                        selectedCraft.syncData(next);

                        // indexOf finds the craft's position in the adapter's shown list, and
                        // notifyItemChanged redraws just that row.
                        craftAdapter.notifyItemChanged(craftAdapter.getData().indexOf(selectedCraft));
                    }
                    updateTotal();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // The price watchers are released before the superclass teardown runs.
        releasePriceWatchers(Arrays.asList(takePriceInput, checkPriceInput, masterPriceInput));
        super.onDestroy();
    }

    /**
     * Looks up the watcher registered for each field under BrickLinearLayout.id and detaches it
     * from the field. It then clears the watcher's callback, handler and field references so it no
     * longer points back into this page.
     */
    private void releasePriceWatchers(final List<EditText> editTextList) {
        for (final EditText editText : editTextList) {
            final GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, editText);
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
                watcher.setCallback(null);
                watcher.setHandler(null);
                watcher.setEditText((EditText) null);
            }
        }
    }

    /**
     * Handles the two views registered in initData. The submit button asks for confirmation before
     * calling submitAudit, and the other view opens a route with the order id and the cut number.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMakerDan:

                // Only the second, negative-styled action submits; the first just dismisses the
                // dialog.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(StringFogRuntime.decode(new byte[]{}) + dan.taskNo + StringFogRuntime.decode(new byte[]{}))
                        .setSkinManager(com.qmuiteam.qmui.skin.QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }
                        ).addAction(0,StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submitAudit();
                            }
                        }
                ).create(R.style.QMUI_Dialog).show();

                break;
            case R.id.tvLantaNia:
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), dan.id + "")
                        .withString(StringFogRuntime.decode(new byte[]{}), dan.cutNo)
                        .navigation(this);
                break;
        }
    }
}
