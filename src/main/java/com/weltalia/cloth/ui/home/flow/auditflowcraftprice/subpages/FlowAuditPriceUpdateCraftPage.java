/*
 * An Activity that edits one craft's name, description and price and sends them to the server.
 * ARouter injects info, cutNo, taskNo and item. bindViews then finds the views, routes the two
 * buttons to onClick and calls bindCraft. bindCraft binds three text fields whose consumers write
 * each edit straight into the craft. The confirm button calls submit, which posts item's fields
 * with taskNo and cutNo. On success it returns item as JSON with RESULT_OK and closes the page.
 * item must be injected before bindViews runs, because bindCraft and submit both use it.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synovex.net.ASPNetCall;
import com.synovex.net.ASPNetClient;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.math.RoundingMode;

@Route(path = "/home/sub/auditprice/updatecraft")
public class FlowAuditPriceUpdateCraftPage extends ArouterActivity {
    
    public LinearLayout layoutFull;
    
    /**
     * info fills tvDanhao. cutNo and taskNo are only sent by submit.
     */
    @Autowired public String info;
    @Autowired public String cutNo;
    @Autowired public String taskNo;

    @Override
    public String getPageName() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public int setRootView() {
        return R.layout.page_cut_updatecraft;
    }
    /**
     * The same OrderCraft object the edit consumers change and submit sends back.
     */
    @Autowired
    public OrderCraft item;
    public CellTitleBar titleBar;
    public TextView infoView;
    public EditText nameEdit;
    public EditText descEdit;
    public EditText priceEdit;
    public Button closeButton, sureButton;
    @Override
    public void bindViews(Bundle savedInstanceState) {
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoView = findViewById(R.id.tvDanhao);
        nameEdit = findViewById(R.id.etName);
        descEdit = findViewById(R.id.etDesc);
        priceEdit= findViewById(R.id.etPrice);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
        
        // Both button clicks go to onClick.
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure});
        
        bindCraft(item);
    }
    
    public final void bindCraft(OrderCraft craft) {
        
        // If info is empty, the view is hidden and keeps its layout text.
        if (!TextUtils.isEmpty(info)) {
            infoView.setText(info);
        }else {
            infoView.setVisibility(View.GONE);
        }
        int id = BrickLinearLayout.id;
        TextFieldBinder.bindEditTextWithConsumers(id,
                nameEdit,
                StringFogRuntime.decode(new byte[]{}),
                TextUtils.isEmpty(craft.craftName)? "" : craft.craftName,
                s0->{
                    craft.craftName = s0;
                    craft.tempcraftName = s0;
                },v->{
                    craft.craftName = "";
                    craft.tempcraftName = "";
                },handler);
        
        // The description updates only craftDesc. It has no temp copy.
        TextFieldBinder.bindEditTextWithConsumers(id,
                descEdit,
                StringFogRuntime.decode(new byte[]{}),
                TextUtils.isEmpty(craft.craftDesc)? "" : craft.craftDesc,
                s->craft.craftDesc = s
                , v-> {
                    craft.craftDesc = "";
                },handler);
        // Top-start gravity makes multi-line descriptions begin at the top left.
        descEdit.setGravity(Gravity.TOP | Gravity.START);
        TextFieldBinder.bindEditTextWithConsumers(id
                , priceEdit
                , StringFogRuntime.decode(new byte[]{})
                ,craft.price != 0 ? String.valueOf(craft.price) : ""
                ,s->{
                    try {
                        if(!TextUtils.isEmpty(s)) {
                            // The price is rounded HALF_UP to two decimals before it is stored, so
                            // "3.456" is stored as 3.46 in price and in tempprice.
                            double val = Double.parseDouble(s);
                            BigDecimal b = new BigDecimal(val);
                            double f2 = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
                            craft.price = f2;
                            craft.tempprice = f2;
                        } else {
                            // An empty field stores 0, which is also the value that displays as
                            // empty.
                            craft.price = 0;
                            craft.tempprice = 0;
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                        priceEdit.setText("");
                        craft.price = 0;
                        craft.tempprice = 0;
                    }
                },v->{
                    craft.price = 0;
                    craft.tempprice = 0;
                },handler);
        
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }
    
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnClose) {
            // Closing gives no result, so the caller gets the default result.
            finish();
        } else if (i == R.id.btnSure) {
            submit();
        }
    }

    public final void submit() {
        // The parameters are taskNo, cutNo, item id, craftCode (sent as empty if missing), name,
        // description and price, all as strings. The reply is parsed as a BsResult.
        ASPNetClient.newCall(FlowAuditPriceUpdateCraftPage.this, StringFogRuntime.decode(new byte[]{}))
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , taskNo)
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , cutNo)
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , String.valueOf(item.id))
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , TextUtils.isEmpty(item.craftCode)? "" : item.craftCode)
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , item.craftName)
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , item.craftDesc)
                .putParam(StringFogRuntime.decode(new byte[]{})
                        , String.valueOf(item.price))
                .requestAs(new TypeToken<BsResult>() {}.getType(), new ASPNetCall.Callback<BsResult>() {
                    @Override
                    public void onSuccess(BsResult result) {
                        // The server message is shown whether or not the call succeeded.
                        showMessage(result.msg);
                        if(result.success()) {
                            Intent back = new Intent();
                            // The updated item goes into the result Intent as JSON only when a
                            // SerializationService exists. RESULT_OK is set either way.
                            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                            if(null != serializationService) {
                                back.putExtra(StringFogRuntime.decode(new byte[]{}), serializationService.object2Json(item));
                            }
                            setResult(RESULT_OK, back);

                            finish();
                        }
                    }
                    @Override
                    public void onError(Exception err) {
                        // When the error is null, a fixed message is shown instead.
                        showMessage(err != null ? err.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                });
    }
}
