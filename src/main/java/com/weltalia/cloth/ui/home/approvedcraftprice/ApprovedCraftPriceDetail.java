/*
 * Activity screen for one approved craft price task. It shows a two-column header from priceModel,
 * three editable price fields and a list of OrderCraft rows, each with an audit checkbox and an
 * editable unit price. priceModel must already be set when bindViews runs, because bindViews reads
 * it at once and every request uses its taskNo. loadCrats fills allCrafts from the server, and
 * filterCrafts copies a subset into displayedCrafts, which backs the adapter. refreshSum
 * recomputes the totals over allCrafts whenever a row price or one of the three fields changes.
 * The verify button sends the three prices and every craft, then finishes with RESULT_OK if the
 * server reports success.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ApprovedCraftPriceModel;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableDecimalNumerDigitLimitedWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.HeadUpDialog;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/approvedcraftprice/detail")
public class ApprovedCraftPriceDetail extends ArouterActivity {

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Built in bindViews over displayedCrafts, so it must exist before loadCrats or filterCrafts
     * notify it.
     */
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    /**
     * Both lists hold the same OrderCraft instances. A price typed into a displayed row changes
     * the object in allCrafts, and that is the object refreshSum adds up. Rows hidden by the
     * filter still count toward the sum and are still sent on verify.
     */
    public ArrayList<OrderCraft> allCrafts = new ArrayList<>(), displayedCrafts = new ArrayList<>();
    public LinearLayout rootLayout, operateLayout;
    public BaseViewHolder topHolder;
    public TextView sumText;
    /**
     * One listener is shared by the three price fields and is removed from all of them in
     * onDestroy.
     */
    public TextWatcher priceWatcher;
    public EditText takePriceEdit, checkPriceEdit, masterPriceEdit;
    public Button closeButton, verifyButton;
    public UnClickCheckBox auditCheckBox;
    public TextView lantaNiaText;
    public CheckBox selectAllCheckBox;
    /**
     * Injected from the launching Intent. If it is null, bindViews throws on its first
     * dereference.
     */
    @Autowired
    public ApprovedCraftPriceModel priceModel;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        selectAllCheckBox = findViewById(R.id.cb);
        rootLayout = findViewById(R.id.llroot);
        recyclerView = findViewById(R.id.rcvClass);

        takePriceEdit = findViewById(R.id.ettakePrice);
        checkPriceEdit = findViewById(R.id.etcheckPrice);
        masterPriceEdit = findViewById(R.id.etmasterPrice);

        sumText = findViewById(R.id.tvSum);
        closeButton = findViewById(R.id.btnClose);

        operateLayout = findViewById(R.id.llOperate);
        verifyButton = findViewById(R.id.btnVerify);
        lantaNiaText=findViewById(R.id.tvLantaNia);

        // These are the three ids handled by the switch in onClick.
        setOnclick(new int[]{
                R.id.btnClose,
                R.id.btnVerify,
                R.id.tvLantaNia
        });

        // A zero price is shown as an empty field rather than "0", and any other value is shown in
        // its string form.
        takePriceEdit.setText(priceModel.takePrice == 0 ? "" : priceModel.takePrice + "");
        checkPriceEdit.setText(priceModel.checkPrice == 0 ? "" : priceModel.checkPrice + "");
        masterPriceEdit.setText(priceModel.masterPrice == 0 ? "" : priceModel.masterPrice + "");

        // Every edit in any of the three fields recomputes the totals over the full craft list,
        // not only the visible rows.
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSum(allCrafts);
            }
        };
        // The watcher is attached only after the fields are filled above, so the initial fill does
        // not run refreshSum. The first real sum comes from loadCrats.
        takePriceEdit.addTextChangedListener(priceWatcher);
        masterPriceEdit.addTextChangedListener(priceWatcher);
        checkPriceEdit.addTextChangedListener(priceWatcher);

        auditCheckBox = findViewById(R.id.ucb);
        auditCheckBox.setText(StringFogRuntime.b(new byte[]{}));
        // UnClickCheckBox is toggled by hand here. The checked state turns the label red and shows
        // every craft, while the unchecked state lists only named crafts.
        auditCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                auditCheckBox.setChecked(!auditCheckBox.isChecked());

                auditCheckBox.setTextColor(auditCheckBox.isChecked() ? CC.googleRed : CC.black);

                filterCrafts();
            }
        });

        // Header row with six cells. Only the first two get text and a weight of 1, and the rest
        // get weight 0 from getColumnWeights.
        topHolder = new BaseViewHolder(findViewById(R.id.llTop));
        TextView priceModelTv1 = topHolder.getView(R.id.tv1),
                priceModelTv2 = topHolder.getView(R.id.tv2),
                priceModelTv3 = topHolder.getView(R.id.tv3),
                priceModelTv4 = topHolder.getView(R.id.tv4),
                priceModelTv5 = topHolder.getView(R.id.tv5),
                priceModelTv6 = topHolder.getView(R.id.tv6);
        View line = topHolder.getView(R.id.vLine);
        priceModelTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        priceModelTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        priceModelTv1.setGravity(Gravity.CENTER);
        priceModelTv2.setGravity(Gravity.CENTER);
        priceModelTv1.getPaint().setFakeBoldText(true);
        priceModelTv2.getPaint().setFakeBoldText(true);

        priceModelTv1.setText(priceModel.getColumn1());
        priceModelTv2.setText(priceModel.getColumn2());

        View[] mViews = new View[]{priceModelTv1, priceModelTv2, priceModelTv3, priceModelTv4, priceModelTv5, priceModelTv6};
        // tablizeViews styles only the weighted cells, and setWeight then makes all six visible
        // and applies their weights.
        tablizeViews(mViews, getColumnWeights(), R.color.bg_white, R.color.bg_cash);
        setWeight(mViews, getColumnWeights());

        selectAllCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Marks every craft in allCrafts, including those hidden by the filter. The full
                // rebind then lets convert redraw each checkbox, price mask and swipe flag from
                // the new audit value.
                for (OrderCraft craft : allCrafts)
                    craft.audit = isChecked;

                craftAdapter.notifyDataSetChanged();

                ApprovedCraftPriceDetail.this.selectAllCheckBox.setText(ApprovedCraftPriceDetail.this.selectAllCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
            }
        });

        // convert runs for every row bound, often on a recycled view. Each listener, watcher and
        // visible state is reset from the current craft so nothing carries over from the row the
        // view showed before.
        craftAdapter = new BaseQuickAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_approvedpricecraft, displayedCrafts) {
            @Override
            public void convert(@NonNull BaseViewHolder viewHolder, OrderCraft craft) {
                SwipeLayout swipeLayout = viewHolder.getView(R.id.llSwipe);
                // Audited rows get swipe flags 0 and the others get 3. The checkbox listener below
                // repeats this rule when audit changes without a rebind.
                swipeLayout.setSwipeFlags(craft.audit ? 0 : 3);

                TextView textView = viewHolder.getView(R.id.tvRightMenu);
                textView.setTextColor(CC.black);
                textView.setText(StringFogRuntime.b(new byte[]{}));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first dialog action only dismisses. The second action sends a
                        // request for this craft and, on success, clears its name and price
                        // locally.
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + craft.craftName + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(ApprovedCraftPriceDetail.this.getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}),
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        })
                                .addAction(0, StringFogRuntime.b(new byte[]{}),
                                        2,
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(final QMUIDialog dialog, int index) {
                                                dialog.dismiss();

                                                // The body carries the task number, the craft's id
                                                // and code, an empty string and one fixed value.
                                                RequestInfo.createWithHeaders()
                                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                                        .setLifecycleOwner(ApprovedCraftPriceDetail.this)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), priceModel.taskNo)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), craft.id)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), craft.craftCode)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                                                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                        .setType(BsResult.class)
                                                        .setCallback(new ObjectCallback<BsResult>() {
                                                            @Override
                                                            public void onResult(BsResult o) {
                                                                // On success, both the shown and the temp copies of
                                                                // name and price are cleared on the shared object,
                                                                // and the list is redrawn. The craft stays in
                                                                // allCrafts until the next filterCrafts run.
                                                                if (o.success()) {
                                                                    //这是工序名称的清空
                                                                    craft.craftName = craft.tempcraftName = "";
                                                                    //这是价的清空
                                                                    OrderCraft craft1 = craft;
                                                                    craft.price = craft1.tempprice = 0;

                                                                    craftAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    showMessage(o.msg);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable t) {
                                                                // A null throwable produces no message.
                                                                if (t != null) {
                                                                    showMessage(t.getMessage());
                                                                }
                                                            }

                                                        })
                                                       .requestWithDialog();
                                            }
                                        })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                });

                TextView priceModelTv1 = viewHolder.getView(R.id.tv1);
                EditText priceModelTv2 = viewHolder.getView(R.id.tv2);
                FrameLayout frameLayout = viewHolder.getView(R.id.fr);
                LinearLayout linearLayout = viewHolder.getView(R.id.ll1);

                UnClickCheckBox unClickCheckBox = viewHolder.getView(R.id.ucb);
                ImageView imageView = viewHolder.getView(R.id.ivEdit);
                TextView priceModelTv2Mask = viewHolder.getView(R.id.vMask);
                // The label is the craft's index, then a fixed separator, then its name.
                String i = craft.index + StringFogRuntime.b(new byte[]{}) + craft.craftName;
                priceModelTv1.setText(i);
                priceModelTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                priceModelTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                priceModelTv2Mask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                priceModelTv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                unClickCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                // Clears the listeners a recycled EditText may still carry from its previous row.
                priceModelTv2.setOnFocusChangeListener(null);
                priceModelTv2.setOnEditorActionListener(null);

                unClickCheckBox.setChecked(craft.audit);
                unClickCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changes audit in place and updates this row's views directly instead of
                        // rebinding.
                        craft.audit = !craft.audit;

                        ((UnClickCheckBox) v).setChecked(craft.audit);
                        priceModelTv1.setTextColor(craft.textColorInApprovedPrice());
                        priceModelTv2.setTextColor(craft.textColorInApprovedPrice());
                        priceModelTv2Mask.setTextColor(craft.textColorInApprovedPrice());

                        // When audited, the price is shown even when it is 0. When not audited, 0
                        // shows as an empty field, the same as in the initial bind.
                        if (craft.audit) {
                            priceModelTv2.setText(craft.price + "");
                            priceModelTv2Mask.setText(craft.price + "");
                        } else {
                            priceModelTv2.setText(craft.price == 0 ? "" : craft.price + "");
                            priceModelTv2Mask.setText(craft.price == 0 ? "" : craft.price + "");
                            priceModelTv2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }

                        // Audited rows show the read-only mask text, and the others show the
                        // editable field.
                        priceModelTv2Mask.setVisibility(craft.audit ? View.VISIBLE : View.GONE);
                        priceModelTv2.setVisibility(craft.audit ? View.GONE : View.VISIBLE);

                        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + craft.price);

                        swipeLayout.setSwipeFlags(craft.audit ? 0 : 3);
                    }
                });
                linearLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                frameLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                unClickCheckBox.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                // drop the watcher left on a recycled view before binding a new one
                GenericTextiableDecimalNumerDigitLimitedWatcher rawWatcher = (GenericTextiableDecimalNumerDigitLimitedWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, priceModelTv2);

                // Without this removal, typing into a recycled EditText would also run the old
                // row's callback and write into the previous craft's price.
                if (rawWatcher != null) {
                    priceModelTv2.removeTextChangedListener(rawWatcher);
                    rawWatcher.setCallback(null);
                    rawWatcher.setHandler(null);
                    rawWatcher.setEditText(null);
                }
                priceModelTv2.setOnFocusChangeListener(null);
                // When the field gains focus, the caret moves to the end of the trimmed text. For
                // example, "12.5" puts it at 4, and an empty field leaves it where it is.
                priceModelTv2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            EditText editText = (EditText) v;

                            String content = editText.getText().toString().trim();
                            if (!content.isEmpty()) {
                                editText.setSelection(content.length());
                            }
                        }


                    }
                });
                // The text is set before the new watcher is added, so filling the field does not
                // run the callback or overwrite the price.
                priceModelTv2.setText(craft.price == 0 ? "" : craft.price + "");
                priceModelTv2Mask.setText(craft.price == 0 ? "" : craft.price + "");
                priceModelTv2.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
                priceModelTv2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                priceModelTv2Mask.setVisibility(craft.audit ? View.VISIBLE : View.GONE);
                priceModelTv2.setVisibility(craft.audit ? View.GONE : View.VISIBLE);

                MultiInputCallback<String, OrderCraft> listener = new MultiInputCallback<String, OrderCraft>() {
                    @Override
                    public void afterTextChanged(String content) {
                        // Writes into the shared craft object, so the sum over allCrafts at once
                        // includes the new value. The text color is re-derived because it depends
                        // on the craft's state.
                        craft.price = Double.parseDouble(content);

                        priceModelTv1.setTextColor(craft.textColorInApprovedPrice());
                        priceModelTv2.setTextColor(craft.textColorInApprovedPrice());
                        priceModelTv2Mask.setTextColor(craft.textColorInApprovedPrice());

                         refreshSum(allCrafts);
                        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + content);
                    }

                    @Override
                    public void afterTextChangedNull() {
                        // A cleared field counts as price 0 in the sum.
                        craft.price =0;

                        priceModelTv1.setTextColor(craft.textColorInApprovedPrice());
                        priceModelTv2.setTextColor(craft.textColorInApprovedPrice());
                        priceModelTv2Mask.setTextColor(craft.textColorInApprovedPrice());

                        refreshSum(allCrafts);

                        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                    }
                };
                // Each bind creates a fresh watcher tied to this craft's callback, the activity's
                // handler and this EditText.
                GenericTextiableDecimalNumerDigitLimitedWatcher watcher = new GenericTextiableDecimalNumerDigitLimitedWatcher<>();
                watcher.setCallback(listener);
                watcher.setHandler(ApprovedCraftPriceDetail.this.handler);
                watcher.setEditText(priceModelTv2);
                priceModelTv2.addTextChangedListener(watcher);

                // Stores the watcher under the same key that getObject reads above, so the next
                // bind of this recycled view can find and detach it.
                BrickLinearLayout.setTag(BrickLinearLayout.id, priceModelTv2, watcher);

                priceModelTv1.setTextColor(craft.textColorInApprovedPrice());
                priceModelTv2.setTextColor(craft.textColorInApprovedPrice());
                priceModelTv2Mask.setTextColor(craft.textColorInApprovedPrice());
                selectAllCheckBox.setTextColor(craft.textColorInApprovedPrice());
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(craftAdapter);
        // Any touch on the list hides the keyboard. Returning false lets the RecyclerView still
        // handle the event for scrolling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();

                return false;
            }
        });

        // Called last, because its callback notifies craftAdapter and reads auditCheckBox, and
        // both are set up above.
        loadCrats();
    }

    /**
     * Weights for the six header cells: the first two split the width equally and the other four
     * get 0. A new array is returned on each call.
     */
    public final int[] getColumnWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    /**
     * Views with weight 0 keep their existing background. columnsWeight must be at least as long
     * as views, or indexing throws.
     */
    public void tablizeViews(View[] views, int[] columnsWeight, int fromColor, int toColor) {
        for (int index = 0; index < views.length; index++) {
            final View view = views[index];

            // Weighted cells get a stroked background built from the two color resources, and a
            // weighted TextView also gets 15sp text.
            if (columnsWeight[index] != 0) {
                Drawable foreground = ViewUtil.createStrokedDrawable(ContextKeeper
                                .getAppContext()
                                .getResources()
                                .getColor(fromColor),
                        1,
                        DeviceUtil.dpToPx(0),
                        ContextKeeper.getAppContext()
                                .getResources()
                                .getColor(toColor));

                view.setBackground(foreground);
                if (view instanceof TextView)
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    /**
     * Every view is made visible whatever its weight. The cast requires LinearLayout params, and
     * views without params are skipped.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int index = 0; index < views.length; index++) {
            final View view = views[index];

            int weight = weights[index];

            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int setRootView() {
        return R.layout.pg_approvedcraftpricedetail;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    // shows the crafts' price sum, the sum of the three entered prices and the grand total
    public final void refreshSum(ArrayList<OrderCraft> dataList) {
        // Callers pass allCrafts, so hidden rows count. For example, craft prices 2.5 and 3 give
        // 5.5.
        double porderamount = 0;
        for (OrderCraft craft : dataList)
            porderamount += craft.price;

        String currentPriceSumText = String.format(StringFogRuntime.b(new byte[]{}), porderamount);

        // The variable names do not match the fields they read, since takePriceText comes from the
        // master field. The three values are only added together, so the totals do not depend on
        // which is which.
        String takePriceText = masterPriceEdit.getText().toString().trim(),
                mayProductText = takePriceEdit.getText().toString().trim(),
                monPriceRawTxt = checkPriceEdit.getText().toString().trim();

        double takePriceDouble, monPriceRaw, mayProductDouble;
        // An empty field counts as 0. Any unparseable text returns early and leaves the previous
        // sumText unchanged.
        try {
            takePriceDouble = TextUtils.isEmpty(takePriceText) ? 0 : Double.parseDouble(takePriceText);
            monPriceRaw = TextUtils.isEmpty(monPriceRawTxt) ? 0 : Double.parseDouble(monPriceRawTxt);
            mayProductDouble = TextUtils.isEmpty(mayProductText) ? 0 : Double.parseDouble(mayProductText);
        } catch (NumberFormatException e) {
            return;
        }


        // For example, take "10", check "" and master "2.5" give 12.5, and with the crafts' 5.5
        // the grand total below is 18.0.
        String sumPriceText = String.format(StringFogRuntime.b(new byte[]{}), takePriceDouble + monPriceRaw + mayProductDouble);

        StringBuilder stringBuilder = new StringBuilder()
                .append(StringFogRuntime.b(new byte[]{}))
                .append(currentPriceSumText)
                .append(StringFogRuntime.b(new byte[]{}))
                .append(sumPriceText)
                .append(StringFogRuntime.b(new byte[]{}))
                .append(String.format(StringFogRuntime.b(new byte[]{}), takePriceDouble + monPriceRaw + mayProductDouble + porderamount))
                .append(StringFogRuntime.b(new byte[]{}));

        sumText.setText(stringBuilder.toString());
    }

    public void loadCrats() {
        // displayedCrafts is emptied before the request, but allCrafts is replaced only on a
        // success result.
        displayedCrafts.clear();

        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), priceModel.taskNo)
                .setType(new TypeToken<BsResult<ArrayList<OrderCraft>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<OrderCraft>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<OrderCraft>> o) {
                        if (o.success()) {
                            allCrafts.clear();
                            // A null or empty val leaves allCrafts empty, so the sum becomes 0 and
                            // the list shows no rows.
                            if (!DataUtil.isListEmpty(o.val)) {
                                allCrafts.addAll(o.val);
                                for (OrderCraft craft : o.val)
                                    craft.sync();
                            }

                            // The sum is computed before the filter rebuilds displayedCrafts, and
                            // both run after sync has been called on every received craft.
                            refreshSum(allCrafts);
                            filterCrafts();
                            craftAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t != null) {
                            showMessage(t.getMessage());
                        }
                    }

                })
                .requestWithDialog();
    }

    // unchecked box: only crafts with a name are listed
    public final void filterCrafts() {
        displayedCrafts.clear();
        // The adapter is notified right after clearing so it does not keep positions for rows
        // being removed while the list is rebuilt.
        craftAdapter.notifyDataSetChanged();
        for (OrderCraft craft : allCrafts) {
            if (!auditCheckBox.isChecked()) {
                if (craft.isNotEmptyName())
                    displayedCrafts.add(craft);
            } else {
                // A checked box lists every craft, including unnamed ones such as those cleared by
                // the row delete action.
                displayedCrafts.add(craft);
            }
        }

        craftAdapter.notifyDataSetChanged();
    }

    // 修改工序名称和单价: edits a clone; 确定 asks for confirmation before the change is sent
    public static void openEditDialog(ApprovedCraftPriceDetail activity, OrderCraft craft) {
        // Edits go into a clone, so dismissing the dialog leaves the listed craft untouched. The
        // clone and the original are both handed to the confirm listener.
        final OrderCraft edited = craft.clone();
        final HeadUpDialog dialog = new HeadUpDialog();
        BrickLinearLayout content = new BrickLinearLayout(activity.getContext(), null);
        content.addTextInputSection().bindTextPart(activity.getString(R.string.e_craft), edited.craftName, new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String text) {
                edited.craftName = text;
            }

            @Override
            public void afterTextChangedNull() {
                edited.craftName = "";
            }
        });
        // As elsewhere, a zero price is pre-filled as an empty field, and clearing the field sets
        // the clone's price to 0.
        content.addDecimalInputSection().bindDecimalPart(activity.getString(R.string.i_hint_unit_price), edited.price == 0 ? "" : edited.price + "", new BrickLinearLayout.InputCallback<Double>() {
            @Override
            public void afterTextChanged(Double price) {
                edited.price = price;
            }

            @Override
            public void afterTextChangedNull() {
                edited.price = 0;
            }
        });
        content.addSumbitSection().bindLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).bindRight(new EditCraftNameClickListener(activity, edited, dialog, craft));
        dialog.setContent(content).setShowWay(new HeadUpDialog.ShowWay().setNearlyFullWidth()).show(activity, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerify:

                // The three prices are sent as their trimmed raw text without parsing. Every craft
                // in allCrafts, not only the displayed ones, is serialized to JSON with the shared
                // Gson and sent as a hex string.
                RequestInfo
                        .createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), priceModel.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), takePriceEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), checkPriceEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), masterPriceEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(allCrafts)))
                        .setLifecycleOwner(this)
                        .setType(new TypeToken<BsResult>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult o) {
                                // On success the caller receives RESULT_OK and the screen closes.
                                // Otherwise the server's message is shown and the screen stays
                                // open.
                                if (o.success()) {
                                    ApprovedCraftPriceDetail.this.setResult(Activity.RESULT_OK);
                                    finish();
                                } else
                                    showMessage(o.msg);
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (t != null) {
                                    showMessage(t.getMessage());
                                }
                            }

                        })
                        .requestWithDialogOption(true);

                break;
            case R.id.btnClose:

                // Closing reports RESULT_CANCELED without sending anything.
                setResult(Activity.RESULT_CANCELED);
                finish();

                break;

            case R.id.tvLantaNia:

                // Opens another route, passing this task's number and one fixed value.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), priceModel.taskNo)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(this);

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the shared price watcher from all three fields before the base teardown runs.
        checkPriceEdit.removeTextChangedListener(priceWatcher);
        takePriceEdit.removeTextChangedListener(priceWatcher);
        masterPriceEdit.removeTextChangedListener(priceWatcher);
        super.onDestroy();
    }
}
