/*
 * Shows an outbound-inventory confirmation screen built from the injected model, lets the user
 * pick a client and enter a price, and then submits. bindViews copies model.sizeList into sizes
 * and renders each entry as a four-column row. It attaches a header of column titles and a footer
 * of totals only when there are rows. Tapping the client field opens a picker with request code 6,
 * and onActivityResult stores the name and guid it returns. Confirming requires a client, writes
 * clientGuid and price into model, asks again in a dialog, and then submit posts model.getOutMap()
 * and closes with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.inventory.InventoryInDetailTemp;
import com.weltalia.cloth.entity.inventorymanagement.InventorySize;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/inventorymanagement/out/impl")
public class InventoryOutConfirmPage extends ArouterActivity {

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView orderNoText, clientText;
    public EditText priceEdit;
    public Button closeButton, sureButton;
    public RecyclerView recyclerView;

    /**
     * Built over the sizes list itself, so sizes is the adapter's data and the footer sums the
     * same rows the adapter shows.
     */
    public BaseQuickAdapter<InventorySize, BaseViewHolder> adapter;
    public View headerView, footerView;
    public BaseViewHolder headerHolder, footerHolder;

    /**
     * Set only from the picker result in onActivityResult. clientGuid is sent back to the picker
     * as the current selection and copied into model on confirm.
     */
    public String clientGuid, clientName;
    /**
     * Working copy of model.sizeList, read by the row adapter and summed by bindFooterTotals.
     */
    public ArrayList<InventorySize> sizes = new ArrayList<>();

    /**
     * Filled by the generated router injector from an Intent extra. bindViews reads it without a
     * null check, so the page must be opened with that extra.
     */
    @Autowired
    public InventoryInDetailTemp model;

    @Override
    public int setRootView() {
        return R.layout.page_inventory_outconfirm;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Binds every view field from the root layout. bindViews calls this first because every later
     * step uses these fields.
     */
    private void initView() {
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        orderNoText = findViewById(R.id.tvDanhao);
        clientText = findViewById(R.id.tvClient);
        priceEdit = findViewById(R.id.etPrice);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
        recyclerView = findViewById(R.id.rcvChange);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        // Sends clicks on the client text and on both buttons to onClick, which tells them apart
        // by view id.
        setOnclick(new int[]{R.id.tvClient, R.id.btnClose, R.id.btnSure});

        orderNoText.setText(model.getOutInfo());

        // Clearing first keeps rows from being duplicated if bindViews runs again. When the
        // model's list is reported empty, sizes stays empty and the header and footer are not
        // shown.
        sizes.clear();
        if (!DataUtil.isListEmpty(model.sizeList))
            sizes.addAll(model.sizeList);

        // 明细适配主体
        adapter = new BaseQuickAdapter<InventorySize, BaseViewHolder>(R.layout.item_inventory_out, sizes) {

            @Override
            public void convert(@NonNull BaseViewHolder holder, InventorySize item) {
                final TextView[] textViews = {holder.getView(R.id.tv1), holder.getView(R.id.tv2), holder.getView(R.id.tv3), holder.getView(R.id.tv4)};
                // The columns are store name, color and size pair, the prefixed input quantity,
                // and inventoryNum minus inputQty. For example, inventoryNum 10 with inputQty 3
                // shows 3 in the third column and 7 in the fourth.
                final String[] values = new String[]{item.storeName, item.getColorSizePairString(), StringFogRuntime.b(new byte[]{87}) + item.inputQty, String.valueOf(item.inventoryNum - item.inputQty)};
                ViewUtil.showWeighted(textViews, new int[]{2, 2, 2, 2});
                for (int i = 0; i < textViews.length; i++) {
                    final TextView view = textViews[i];
                    // Color, text size and bold all come from the item, so individual rows can be
                    // styled differently from their neighbours.
                    view.setBackground(ViewUtil.createWhiteDrawable());
                    view.setTextColor(item.getTextColor());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                    view.getPaint().setFakeBoldText(item.needHighlight());
                    view.setText(values[i]);
                }
            }
        };
        //判断在初始化的时候，是否需要显示头部和尾部,以及底部的数据的合计情况
        headerView = LayoutInflater.from(this).inflate(R.layout.item_inventory_in_header, null);
        // The header and footer are inflated with no parent so the adapter can attach them. Their
        // holders give getView access for the bind methods below.
        headerHolder = new BaseViewHolder(headerView);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_inventory_in_footer, null);
        footerHolder = new BaseViewHolder(footerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));

        if (!DataUtil.isListEmpty(sizes)) {
            // The getParent checks stop the header and footer from being added twice. On the first
            // run neither has a parent, so both are attached and filled.
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView, -1, LinearLayout.VERTICAL);
                bindHeaderViews();
            }
            if (footerView.getParent() == null) {
                adapter.addFooterView(footerView, -1, LinearLayout.VERTICAL);
                bindFooterTotals();
            }
        } else {
            //当数据为空时，清空头部和尾部显示
            if (headerView.getParent() != null)
                adapter.removeHeaderView(headerView);
            if (footerView.getParent() != null)
                adapter.removeFooterView(footerView);
        }
    }

    // column titles of the header row
    private void bindHeaderViews() {
        // Header cells get the same 2,2,2,2 weights and white background as the item rows, so the
        // columns line up.
        TextView[] views = new TextView[]{headerHolder.getView(R.id.tv1), headerHolder.getView(R.id.tv2), headerHolder.getView(R.id.tv3), headerHolder.getView(R.id.tv4)};
        String[] contents = {};
        ViewUtil.showWeighted(views, new int[]{2, 2, 2, 2});
        for (int i = 0; i < views.length; i++) {
            final TextView view = views[i];
            view.setBackground(ViewUtil.createWhiteDrawable());
            view.setText(contents[i]);
        }
    }

    // footer row with the summed quantities
    private void bindFooterTotals() {
        final TextView tv1 = footerHolder.getView(R.id.tv1),
                tv2 = footerHolder.getView(R.id.tv2),
                tv3 = footerHolder.getView(R.id.tv3),
                tv4 = footerHolder.getView(R.id.tv4);
        ViewUtil.showWeighted(new TextView[]{tv1, tv2, tv3, tv4}, new int[]{2, 2, 2, 2});
        tv1.setBackground(ViewUtil.createWhiteDrawable());
        tv2.setBackground(ViewUtil.createWhiteDrawable());
        tv3.setBackground(ViewUtil.createWhiteDrawable());
        tv4.setBackground(ViewUtil.createWhiteDrawable());
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        // sum1 totals inventoryNum minus inputQty and sum2 totals inputQty, matching the fourth
        // and third row columns. For example, rows (10,3) and (5,5) give sum1 = 7 and sum2 = 8.
        int sum1 = 0, sum2 = 0;
        for (InventorySize is : sizes) {
            sum1 += is.inventoryNum - is.inputQty;
            sum2 += is.inputQty;
        }
        tv3.setText(StringFogRuntime.b(new byte[]{}) + sum2);
        tv4.setText(String.valueOf(sum1));
        // Unlike item rows, whose style comes from each item, the totals are always red, 13sp and
        // bold.
        tv1.setTextColor(CC.googleRed);
        tv2.setTextColor(CC.googleRed);
        tv3.setTextColor(CC.googleRed);
        tv4.setTextColor(CC.googleRed);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);
        tv4.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a canceled picker leaves the current client as it was.
        if (resultCode == RESULT_OK) {
            SerializationService s = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                // Request code 6 matches the navigation started from the client field in onClick.
                case 6:
                    String name = data.getStringExtra(StringFogRuntime.b(new byte[]{})), guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty returned name clears the text, guid and name together, and the
                    // field falls back to showing its hint.
                    if (!TextUtils.isEmpty(name)) {
                        clientText.setText(name);
                        clientGuid = guid;
                        clientName = name;
                    } else {
                        clientText.setText("");
                        clientGuid = null;
                        clientName = null;
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // Opens the client picker for a result with code 6. It passes the current guid, or
                // an empty string when none is chosen, along with the client field's trimmed hint
                // text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientGuid == null ? "" : clientGuid)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.btnClose:
                // 1.点击取消
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnSure:
                // 2.点击确认
                String msg = DataUtil.findFirstEmptyHintView(new TextView[]{clientText});
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                    return;
                }
                // The client and price are written into model before the dialog opens, so submit's
                // getOutMap includes them. The price is only trimmed here and is not validated.
                model.clientGuid = clientGuid;
                model.price = priceEdit.getText().toString().trim();
                new QMUIDialog.MessageDialogBuilder(InventoryOutConfirmPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                submit();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
        }
    }

    private void submit() {
        // Posts model.getOutMap() as the body, parses the reply as BsResult and ties the request
        // to this page as its lifecycle owner.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putAllBody(model.getOutMap())
                .setLifecycleOwner(InventoryOutConfirmPage.this)
                .setType(new TypeToken<BsResult>() {

                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bsResult) {
                        // The server message is shown for both outcomes. Only success sets
                        // RESULT_OK and closes, so a failure leaves the page open for another try.
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message instead of calling
                        // getMessage.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
