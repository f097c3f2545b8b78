/*
 * Lets the user edit one craft's name, description and price, then return it to the caller.
 * ARouter injects infoElements and item; bindViews finds the views and calls fillCraftInfo.
 * fillCraftInfo shows the order text and binds each EditText through TextFieldBinder, with
 * consumers that write straight into item. Confirming serializes the changed item to JSON as a
 * RESULT_OK extra; closing finishes without setting a result.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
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
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.Elements;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * tip:@Autowired仅可对public成员进行注入
 */

@Route(path = "/home/sub/cutmanage/updatecraft")
public class FlowUpdateCraftPage extends ArouterActivity {
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView orderNoText;
    public EditText nameEdit;
    public EditText descEdit;
    public EditText priceEdit;
    public Button closeButton;
    public Button sureButton;

    /**
     * Only public fields can be injected, so these are public. Both fields are dereferenced in
     * fillCraftInfo and must be non-null by then.
     */
    @Autowired
    public Elements infoElements;

    @Autowired
    public OrderCraft item;
    private void fillCraftInfo(OrderCraft craft) {
        SpannableString taskNoInfo = infoElements.toSpannableString();
        // An empty span hides the order line completely instead of showing a blank row.
        if (!TextUtils.isEmpty(taskNoInfo)) {
            orderNoText.setText(taskNoInfo);
        } else {
            orderNoText.setVisibility(View.GONE);
        }
        // This same value is passed as the first argument to all three bindings.
        int padding = BrickLinearLayout.id;
        //名称
        if (craft.canEditName()) {
            String name = TextUtils.isEmpty(craft.craftName) ? "" : craft.craftName;
            // Each edit writes both craftName and tempcraftName, and the clear action resets both
            // to an empty string, so the two stay equal.
            TextFieldBinder.bindEditTextWithConsumers(padding, nameEdit, StringFogRuntime.b(new byte[]{}), name,
                    str -> {
                        craft.craftName = str;
                        craft.tempcraftName = str;
                    }, v -> {
                craft.craftName = "";
                craft.tempcraftName = "";
            }, handler);
        } else {
            nameEdit.setText(TextUtils.isEmpty(craft.craftName) ? "" : craft.craftName);
            GradientDrawable orderBg = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.extreme_light_gray),
                    DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            nameEdit.setBackground(orderBg);
            nameEdit.setEnabled(false);
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
        }
        //工艺描述
        String craftDesc = TextUtils.isEmpty(craft.craftDesc) ? "" : craft.craftDesc;
        // The description binding updates only craftDesc; it has no temp counterpart.
        TextFieldBinder.bindEditTextWithConsumers(padding, descEdit, StringFogRuntime.b(new byte[]{}), craftDesc, str -> {
            craft.craftDesc = str;
        }, v -> {
            craft.craftDesc = "";
        }, handler);
        descEdit.setGravity(Gravity.TOP | Gravity.START);
        //工价
        String craftPrice = craft.price != 0 ? String.valueOf(craft.price) : "";
        TextFieldBinder.bindEditTextWithConsumers(padding, priceEdit, StringFogRuntime.b(new byte[]{}), craftPrice, str -> {
            try {
                if (!TextUtils.isEmpty(str)) {
                    // The value is rounded to two places with HALF_UP, for example "3.146" parses
                    // to 3.146 and is stored as 3.15 in both price and tempprice.
                    double price = Double.parseDouble(str);
                    BigDecimal bigDecimal = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);
                    craft.price = bigDecimal.doubleValue();
                    craft.tempprice = bigDecimal.doubleValue();
                } else {
                    craft.price = 0;
                    craft.tempprice = 0;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(FlowUpdateCraftPage.this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
                priceEdit.setText("");
                craft.price = 0;
                craft.tempprice = 0;
            }
        }, v -> {
            craft.price = 0;
            craft.tempprice = 0;
        }, handler);
    }

    @Override
    public int setRootView() {
        return R.layout.page_cut_updatecraft;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        orderNoText = (TextView) findViewById(R.id.tvDanhao);
        nameEdit = (EditText) findViewById(R.id.etName);
        descEdit = (EditText) findViewById(R.id.etDesc);
        priceEdit = (EditText) findViewById(R.id.etPrice);
        closeButton = (Button) findViewById(R.id.btnClose);
        sureButton = (Button) findViewById(R.id.btnSure);

        setOnclick(R.id.btnClose, R.id.btnSure);

        // fillCraftInfo is called here, after the views are found, because it writes into those
        // views.
        fillCraftInfo(item);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose: {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED
                // and no data.
                this.finish();
                break;
            }
            case R.id.btnSure: {
                Intent intent = new Intent();
                SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
                if (null != service) {
                    // The item was changed in place by the field consumers, so this JSON carries
                    // the user's edits. If no service is registered, RESULT_OK is still sent, but
                    // the Intent has no extra.
                    String json = service.object2Json(item);
                    intent.putExtra(StringFogRuntime.b(new byte[]{}), json);
                }
                setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
            }
        }
    }
}
