/*
 * Screen that previews one dan's crafts against a list of other dans and then submits them.
 * initData binds every view and shows dan's summary, its craft rows and their price total, and one
 * styled row per entry of dansIn. The sure button opens a confirmation dialog built from the task
 * numbers of dansIn. Its confirm action posts the joined bed keys of dansIn, dan's own task-bed
 * key and a start flag to updateMethod. A successful result sets RESULT_OK and finishes, and the
 * close button sets RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.weltalia.cloth.util.ViewUtil;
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
import java.util.List;

@Route(path = "/home/sub/flow/customcraft/newredan/multipreview")
public class FlowRedanCustomCraftMultiDanPreview extends ArouterActivity {

    /**
     * Dereferenced in initData and again when the request is built, so it must be non-null before
     * initData runs.
     */
    @Autowired
    public FlowProductDanSimple dan;
    /**
     * Listed in rcvDan and iterated on confirm; dansIn.size() is called there, so a null list
     * fails at that point.
     */
    @Autowired
    public List<ProductBedDan> dansIn;
    /**
     * Controls the checkbox's visibility and also gates the start flag sent in the request.
     */
    @Autowired
    public boolean showStartToWork;
    @Autowired
    public String startText;
    /**
     * Passed unchanged to RequestInfo.setMethod.
     */
    @Autowired
    public String updateMethod;

    /**
     * Assigned only in initData, so getReturnFlagPosition returns null until then.
     */
    public CellTitleBar titleBar;
    public TextView sumText;


    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds the price of every craft; a null list leaves the total at 0. Crafts priced 1.5 and 2.25
     * give 3.75, which is formatted and appended after a key.
     */
    private void showTotalPrice(List<OrderCraft> crafts, TextView tvTotalPrice) {
        double price = 0;

        if (crafts != null) {
            for (OrderCraft craft : crafts) {
                price += craft.price;
            }
        }
        tvTotalPrice.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price));
    }


    @Override
    public void initData(Bundle paramsBundle) {
        super.initData(paramsBundle);

        BrickLinearLayout brick = findViewById(R.id.brick);
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv2 = findViewById(R.id.tv2);

        TextView tv3 = findViewById(R.id.tvHint);
        RecyclerView rcvDan = findViewById(R.id.rcvDan);
        RecyclerView rcvCraft = findViewById(R.id.rcvCraft);
        LinearLayout layout = (LinearLayout) findViewById(R.id.llOperate);
        View btnClose = findViewById(R.id.btnClose);
        View btnSure = findViewById(R.id.btnSure);

        UnClickCheckBox ucbStart = findViewById(R.id.ucbStart);
        sumText = findViewById(R.id.tvSum);
        // The listener flips the checked state itself. The value is read only when the confirm
        // action builds the request.
        ucbStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ucbStart.setChecked(!(ucbStart.isChecked()));
            }
        });
        // When hidden, the start flag always takes its second value, whatever the box shows.
        ucbStart.setVisibility(showStartToWork ? View.VISIBLE : View.GONE);
        ucbStart.setText(startText);

        titleBar = findViewById(R.id.ctb);


        tv1.setText(StringFogRuntime.b(new byte[]{}));
        // The first dereference of dan; a null dan throws here.
        tv2.setText(dan.simpleInfoInSewElements().toSpannableString());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv3.setText(StringFogRuntime.b(new byte[]{}));
        brick.setPadding(0, 0, 0, 0);

        // craftList1 may be null: showTotalPrice then shows 0, and the isListEmpty guard leaves
        // the adapter list empty.
        List<OrderCraft> craftList1 = dan.craft;
        showTotalPrice(craftList1, sumText);

        // Typed as Tablizable because RedanAdapter takes that type; OrderCraft entries fit since
        // addAll accepts them.
        List<Tablizable> list = new ArrayList<>();

        if (!DataUtil.isListEmpty(craftList1)) {
            list.addAll(craftList1);
        }

        rcvCraft.setAdapter(new RedanAdapter(list));
        rcvCraft.setLayoutManager(new LinearLayoutManager(this));

        // Cancelling reports RESULT_CANCELED, so the caller can tell that nothing was submitted.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });


        // Each row joins four spans: style number green at size 18, bed number red at 15, task
        // number black at 15 and client name black at 16. The last three are prefixed by keys.
        rcvDan.setAdapter(new BaseQuickAdapter<ProductBedDan, BaseViewHolder>(R.layout.item_simpletext_wrap, dansIn) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, ProductBedDan item) {
                TextView tv = helper.getView(R.id.tv1);
                List<Element> elements = new ArrayList<>();
                elements.add(Element.of(DataUtil.nullToEmpty(item.styleNo), 18, CC.googleGreen, -1, false));
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + item.bedNoShown(), 15, CC.googleRed, -1, false));
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + DataUtil.nullToEmpty(item.taskNo), 15, CC.black, -1, false));
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + DataUtil.nullToEmpty(item.clientName), 16, CC.black, -1, false));

                CharSequence out1 = DataUtil.buildSpannable(elements);
                tv.setText(out1);

                tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            }
        });
        rcvDan.setLayoutManager(new LinearLayoutManager(this));


        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A separator goes between entries, never after the last. Task numbers A, B and C
                // give A, sep, B, sep, C; one dan gives just its number, and an empty list gives
                // an empty string.
                StringBuilder info = new StringBuilder();
                for (int i = 0; i < dansIn.size(); i++) {
                    info.append(dansIn.get(i).taskNo);
                    if (i != dansIn.size() - 1) {
                        info.append(StringFogRuntime.b(new byte[]{}));
                    }
                }
                // The same joined text fills both format arguments.
                String hint = String.format(StringFogRuntime.b(new byte[]{}), info.toString(), info.toString());

                // The first action only dismisses the dialog; the second, added with icon 0 and
                // prop 2, performs the submission.
                new QMUIDialog.MessageDialogBuilder(FlowRedanCustomCraftMultiDanPreview.this)
                        .setTitle(R.string.sumbit_confirm)
                        .setMessage(hint)
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog qmuiDialog, int i) {
                                qmuiDialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog qmuiDialog, int i) {
                                // The dialog closes before the request starts, so the request's
                                // own dialog is the only one showing.
                                qmuiDialog.dismiss();
                                // bottomActionIds covers every dan in dansIn, while actionId
                                // identifies dan through its taskNo and bedNoParam().
                                String bottomActionIds = FlowBedKey.joinBedKeys(dansIn);

                                String actionId = FlowBedKey.buildTaskBedKey(dan.taskNo, dan.bedNoParam());
                                // The request is tied to this activity as lifecycle owner and
                                // carries three body entries.
                                RequestInfo.createWithHeaders()
                                        .setMethod(updateMethod)
                                        .setLifecycleOwner(FlowRedanCustomCraftMultiDanPreview.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), bottomActionIds)
                                        .putBody(StringFogRuntime.b(new byte[]{}), actionId)
                                        .putBody(StringFogRuntime.b(new byte[]{}),
                                                showStartToWork && ucbStart.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult data) {
                                                // The message is shown on every result, but only
                                                // success sets RESULT_OK and closes the page, so a
                                                // failure leaves it open for retry.
                                                showMessage(data.msg);
                                                if (data.success()) {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable th) {
                                                // A null throwable falls back to a key instead of
                                                // calling getMessage.
                                                showMessage(th != null ? th.getMessage() : StringFogRuntime.b(new byte[]{}));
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


    /**
     * This page reports no name.
     */
    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Supplies the layout whose views initData looks up.
     */
    @Override
    public int setRootView() {
        return R.layout.pg_customdan_multi;
    }

    /**
     * Left empty because initData does all view binding.
     */
    @Override
    public void bindViews(Bundle paramsBundle) {

    }
}
