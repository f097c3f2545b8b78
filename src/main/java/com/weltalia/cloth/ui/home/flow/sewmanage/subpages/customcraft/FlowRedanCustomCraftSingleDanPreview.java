/*
 * Shows a read-only preview of one source order's craft list, with its summed price, next to a
 * target bed task, and lets the user commit the change. The Autowired fields come from the launch
 * Intent through the generated injector. initData builds the coloured hint line, the craft list,
 * the total and the button handlers. Both confirm buttons open the same dialog. Its positive
 * action sends a request to updateMethod carrying two task-bed keys and a start flag. On success
 * the activity finishes with RESULT_OK and an extra saying which button was pressed.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.FlowProductDanSimple;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.customcraft.adapter.RedanAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/flow/customcraft/newredan/singlepreview")
public class FlowRedanCustomCraftSingleDanPreview extends ArouterActivity {
    @Autowired
    public String updateMethod;
    public CellTitleBar titleBar;
    @Autowired
    public FlowProductDanSimple dan;
    @Autowired
    public ProductBedDan danIn;
    /**
     * Shows or hides the start checkbox. It also gates the start flag, so a checked box counts
     * only while this is true.
     */
    @Autowired
    public boolean showStartToWork;
    @Autowired
    public String startText;
    public TextView sumText;

    /**
     * Adds up craft.price over the list, and a null list gives a total of 0. For example, prices
     * 12.5 and 7.5 give 20.0. The total goes to DataUtil.formatDoubleNoTrailingZeros and is shown
     * after a decoded prefix.
     */
    private void updateSum(List<OrderCraft> list, TextView sum) {
        double total = 0;
        if (list != null) {
            for (OrderCraft craft : list) {
                total += craft.price;
            }
        }
        sum.setText(StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(total));
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_customdan_single;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // titleBar is only assigned in initData, so this returns null if it is called before
        // initData has run.
        return titleBar;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BrickLinearLayout brick = findViewById(R.id.brick);
        TextView tvHint = findViewById(R.id.tvHint);
        RecyclerView rcvCraft = findViewById(R.id.rcvCraft);
        LinearLayout llOperate = findViewById(R.id.llOperate);
        Button btnClose = findViewById(R.id.btnClose);
        Button btnSure = findViewById(R.id.btnSure);
        Button btnSureToChange = findViewById(R.id.btnSureToChange);
        sumText = findViewById(R.id.tvSum);
        UnClickCheckBox ucbStart = findViewById(R.id.ucbStart);
        // Each click sets the checked state to its opposite. The state is read again when the
        // request body is built.
        ucbStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ucbStart.setChecked(!ucbStart.isChecked());
            }
        });
        ucbStart.setVisibility(showStartToWork ? View.VISIBLE : View.GONE);
        ucbStart.setText(startText);
        titleBar = findViewById(R.id.ctb);
        // The target key comes from danIn. When danIn is null, empty strings are passed for the
        // task number and bed part, so a key is still built.
        String bedTaskKey = FlowBedKey.buildTaskBedKey(danIn == null ? "" : danIn.taskNo, danIn == null ? "" : danIn.bedNoParam());
        // The source key comes from dan. Both keys are computed once here and captured by the
        // dialog listener, so later changes to dan or danIn do not reach the request.
        String safeTaskKey = FlowBedKey.buildTaskBedKey(dan.taskNo, dan.bedNoParam());
        // The source label is the task number, style number and cut number, joined by decoded
        // separators. A null taskNo or styleNo becomes an empty string through nullToEmpty.
        String orderNoStr = DataUtil.nullToEmpty(dan.taskNo) + StringFogRuntime.decode(new byte[]{}) + DataUtil.nullToEmpty(dan.styleNo) + StringFogRuntime.decode(new byte[]{}) + dan.cutNoShown();
        String taskNoStr = DataUtil.nullToEmpty(danIn == null ? "" : danIn.taskNo) + StringFogRuntime.decode(new byte[]{}) + (danIn == null ? "" : danIn.bedNoShown());
        // Five spans alternate between fixed black text and the two labels. The source order is
        // drawn in blue and the target task in green, then everything is merged into one spannable
        // for the hint.
        List<Element> builder = new ArrayList<>();
        builder.add(Element.of(StringFogRuntime.decode(new byte[]{}), -1, CC.black, -1, false));
        builder.add(Element.of(orderNoStr, -1, CC.getColorById(R.color.blue), -1, false));
        builder.add(Element.of(StringFogRuntime.decode(new byte[]{}), -1, CC.black, -1, false));
        builder.add(Element.of(taskNoStr, -1, CC.currentGoogleGreen, -1, false));
        builder.add(Element.of(StringFogRuntime.decode(new byte[]{}), -1, CC.black, -1, false));
        tvHint.setText(DataUtil.buildSpannable(builder));

        brick.setPadding(0, 0, 0, 0);
        // craft may be null or empty. tsList then stays empty, so the adapter gets an empty list,
        // and updateSum treats null as a total of 0.
        List<OrderCraft> craft = dan.craft;
        List<Tablizable> tsList = new ArrayList<>();
        if (!DataUtil.isListEmpty(craft)) {
            tsList.addAll(craft);
        }
        updateSum(craft, sumText);
        rcvCraft.setAdapter(new RedanAdapter(tsList));
        rcvCraft.setLayoutManager(new LinearLayoutManager(this));
        //关闭----------------------------
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns RESULT_CANCELED with no data, so the caller can tell a cancel
                // apart from a committed change.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        //修改订单/确定下单---------------------------------------------
        final List<Button> clickButtons = Arrays.asList(btnSureToChange, btnSure);

        // Each button's tag is its index in clickButtons: btnSureToChange gets 0 and btnSure gets
        // 1. The shared listener reads the tag to tell them apart.
        for (int i = 0; i < clickButtons.size(); i++) {
            Button btn = clickButtons.get(i);
            btn.setTag(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 0 (btnSureToChange) makes currentConfirm true, and tag 1 (btnSure) makes
                    // it false. The value is captured and later returned in the result Intent.
                    final boolean currentConfirm = ((int) v.getTag()) == 0;
                    new QMUIDialog.MessageDialogBuilder(FlowRedanCustomCraftSingleDanPreview.this)
                            .setTitle(R.string.sumbit_confirm)
                            .setMessage(String.format(StringFogRuntime.decode(new byte[]{}), dan.taskNo, danIn == null ? "" : danIn.taskNo))
                            .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                            .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The first action only closes the dialog and sends nothing.
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The dialog is dismissed before the request starts.
                                    // requestWithDialog, at the end of the chain, is what keeps
                                    // progress visible while the request runs.
                                    dialog.dismiss();
                                    RequestInfo.createWithHeaders()
                                            .setMethod(updateMethod)
                                            .setLifecycleOwner(FlowRedanCustomCraftSingleDanPreview.this)
                                            .putBody(StringFogRuntime.decode(new byte[]{}), bedTaskKey)
                                            .putBody(StringFogRuntime.decode(new byte[]{}), safeTaskKey)
                                            .putBody(StringFogRuntime.decode(new byte[]{}), showStartToWork && ucbStart.isChecked() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                                            .setType(new TypeToken<BsResult>() {
                                            }.getType())
                                            .setCallback(new ObjectCallback<BsResult>() {
                                                @Override
                                                public void onResult(BsResult result) {
                                                    // The server message is shown for every result. The
                                                    // activity finishes only when success() is true;
                                                    // otherwise it stays open so the user can try again.
                                                    showMessage(result.msg);
                                                    if (result.success()) {
                                                        Intent intent = new Intent();
                                                        // Tells the caller whether btnSureToChange (true) or
                                                        // btnSure (false) triggered the successful change.
                                                        intent.putExtra(StringFogRuntime.decode(new byte[]{}), currentConfirm);
                                                        setResult(RESULT_OK, intent);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A null throwable is shown as a decoded fallback
                                                    // text. Either way the activity stays open and sets
                                                    // no result.
                                                    showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());
                                                }
                                            })
                                            .requestWithDialog();

                                }
                            })
                            .create(R.style.QMUI_Dialog)
                            .show();
                }
            });
        }
    }


}
