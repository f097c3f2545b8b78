/*
 * Confirms one inventory-in record: it shows the record passed in as model, lists its size rows in
 * a RecyclerView between a header and a totals footer, and lets the user pick a source on another
 * page before submitting. The generated injector fills model before bindViews runs. bindViews then
 * calls initView, copies model.sizeList into sizes and builds the adapter. Tapping the source
 * opens a picker with request code 7, and onActivityResult stores the chosen sourceId and
 * sourceName. The sure button checks that a source was chosen, copies the source and the two
 * inputs into model, asks for confirmation, and submit sends model.getInMap() and finishes with
 * RESULT_OK when the server reports success.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/inventorymanagement/in/impl")
public class InventoryInConfirmPage extends ArouterActivity {

    public CellTitleBar titleBar;

    public LinearLayout fullLayout;

    public TextView inInfoView;

    public TextView sourceView;

    public Button closeButton;

    public Button sureButton;

    public RecyclerView recyclerView;

    public EditText taskNoInput;

    public EditText cutNoInput;

    /**
     * Backed directly by sizes, so rows show the same InventorySize objects the footer totals are
     * summed from.
     */
    public BaseQuickAdapter<InventorySize, BaseViewHolder> adapter;

    public View headerView;

    public View footerView;

    public BaseViewHolder headerHolder;

    public BaseViewHolder footerHolder;

    /**
     * Holds the same InventorySize references as model.sizeList, because addAll copies references,
     * not objects, so remark edits made in the rows land on the model's items.
     */
    public ArrayList<InventorySize> sizes = new ArrayList<>();

    /**
     * Set by the generated injector from a serialized string extra; bindViews dereferences it
     * without a null check.
     */
    @Autowired
    public InventoryInDetailTemp model;

    /**
     * Written only by onActivityResult for request code 7. It is null while no source is chosen
     * and is parsed as an int on confirm.
     */
    public String sourceId;

    public String sourceName;

    /**
     * initView must run first because every later step here uses the views it looks up.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();

        inInfoView.setText(model.getInInfo());

        setOnclick(new int[]{R.id.tvSource, R.id.btnClose, R.id.btnSure});

        // Clearing first keeps a second bindViews call from duplicating rows; when the model's
        // list is empty, nothing is copied and only the header and footer show.
        sizes.clear();
        if (!DataUtil.isListEmpty(model.sizeList)) {
            sizes.addAll(model.sizeList);
        }

        adapter = new BaseQuickAdapter<InventorySize, BaseViewHolder>(R.layout.item_inventory_in, sizes) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, InventorySize item) {
                final TextView other_tv1 = helper.getView(R.id.tv1);
                final TextView other_tv2 = helper.getView(R.id.tv2);
                final TextView other_tv3 = helper.getView(R.id.tv3);

                final LinearLayout other_ll_remark = helper.getView(R.id.llRemark);
                final EditText other_et_remark = helper.getView(R.id.etRemark);

                // Weights 2, 2, 2, 3 match the header and footer cells, so the four columns line
                // up across all rows.
                ViewUtil.showWeighted(new View[]{other_tv1, other_tv2, other_tv3, other_ll_remark}, new int[]{2, 2, 2, 3});
                for (View view : new View[]{other_tv1, other_tv2, other_tv3, other_ll_remark}) {
                    view.setBackground(ViewUtil.createWhiteDrawable());
                }

                for (TextView tv : new TextView[]{other_tv1, other_tv2, other_tv3}) {
                    tv.setTextColor(item.getTextColor());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                    TextPaint paint = tv.getPaint();
                    paint.setFakeBoldText(item.needHighlight());

                }

                other_tv1.setText(item.getColorSizePairString());
                // The third column is the stock after this entry; for example, inventoryNum 10 and
                // inputQty 5 show 5 and 15.
                other_tv2.setText(String.valueOf(item.inputQty));
                other_tv3.setText(String.valueOf(item.inventoryNum + item.inputQty));


                // The remark lives on the item itself: each edit writes into item.remark, and
                // clearing the field stores an empty string rather than null.
                bindEditText(BrickLinearLayout.id, null, other_et_remark,
                        "",
                        TextUtils.isEmpty(item.remark) ? "" : item.remark,
                        new MultiInputCallback<String, InventorySize>() {
                            @Override
                            public void afterTextChanged(String value) {
                                item.remark = value;
                            }

                            @Override
                            public void afterTextChangedNull() {
                                item.remark = "";
                            }
                        });
            }

            // Rebinds an EditText that a recycled row may reuse. The watcher saved for this
            // position and EditText is found through BrickLinearLayout, detached and emptied
            // before the new text is set, then given the new callback and attached again. A null
            // view skips setting the hint.
            public void bindEditText(int position, TextView view, EditText editText,
                              String hint,
                              String text, MultiInputCallback<String, InventorySize> callback) {
                if (view != null)
                    view.setText(hint);
                if (editText != null) {
                    editText.setBackground(BaseEnjectActivity.getDrawable(DeviceUtil.dpToPx(15.0F), CC.seJuse, DeviceUtil.dpToPx(1.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
                    editText.setFocusableInTouchMode(true);
                    editText.setTextColor(CC.black);
                    GenericTextiableWatcher preWatcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(position, editText);
                    // Detaching before setText keeps the text swap from firing the previous item's
                    // callback, which would copy the old row's remark into the new one.
                    if (preWatcher != null) {
                        editText.removeTextChangedListener(preWatcher);
                        preWatcher.setCallback(null);
                        preWatcher.setHandler(null);
                        preWatcher.setEditText(null);

                    }
                    editText.setText(text);
                    // The same watcher object is reused when one exists, so at most one watcher
                    // stays attached per EditText.
                    final GenericTextiableWatcher watcher = preWatcher != null ? preWatcher : new GenericTextiableWatcher<>();
                    watcher.setCallback(callback);
                    watcher.setHandler(InventoryInConfirmPage.this.handler);
                    watcher.setEditText(editText);
                    editText.addTextChangedListener(watcher);
                    // Stores the watcher under this position and EditText so the next bind of the
                    // same view can find and detach it.
                    BrickLinearLayout.setTag(position, editText, watcher);

                    editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }
        };

        // Inflated without a parent; the adapter attaches the view when it is added below.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_inventory_in_header, null);
        headerHolder = new BaseViewHolder(headerView);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_inventory_in_footer, null);
        footerHolder = new BaseViewHolder(footerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, CC.seGraymiddle));

        // A view can have only one parent, so the header is added and styled only while it is
        // still unattached; the footer check below does the same.
        if (headerView.getParent() == null) {
            adapter.addHeaderView(headerView, -1, LinearLayout.VERTICAL);
            styleHeader();
        }
        if (footerView.getParent() == null) {
            adapter.addFooterView(footerView, -1, LinearLayout.VERTICAL);
            styleFooter();
        }
    }

    /**
     * Totals are summed once from sizes when this runs and are not recomputed later. For rows
     * (inventoryNum 10, inputQty 5) and (3, 2), the input total is 7 and the after-stock total is
     * 20. The remark column is left blank.
     */
    private void styleFooter() {
        final TextView other_tv1 = footerHolder.getView(R.id.tv1);
        final TextView other_tv2 = footerHolder.getView(R.id.tv2);
        final TextView other_tv3 = footerHolder.getView(R.id.tv3);
        final TextView other_tv4 = footerHolder.getView(R.id.tv4);

        ViewUtil.showWeighted(new View[]{other_tv1, other_tv2, other_tv3, other_tv4}, new int[]{2, 2, 2, 3});
        for (View view : new View[]{other_tv1, other_tv2, other_tv3, other_tv4}) {
            view.setBackground(ViewUtil.createWhiteDrawable());
        }
        other_tv1.setText(StringFogRuntime.b(new byte[]{}));
        int input_all_qty = 0;
        int total_all_qty = 0;

        for (InventorySize s : sizes) {
            input_all_qty += s.inputQty;
            total_all_qty += s.inventoryNum;
            total_all_qty += s.inputQty;
        }
        other_tv2.setText(String.valueOf(input_all_qty));
        other_tv3.setText(String.valueOf(total_all_qty));
        other_tv4.setText("");

        // Only the three numeric and label cells are styled red and bold at 13sp; the blank fourth
        // cell keeps its layout style.
        TextView[] op_arr = new TextView[]{other_tv1, other_tv2, other_tv3};

        for (TextView tv : op_arr) {
            tv.setTextColor(CC.googleRed);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            TextPaint paint = tv.getPaint();
            paint.setFakeBoldText(true);
        }
    }

    /**
     * Uses the same weights and white backgrounds as the rows and footer, and sets the text of all
     * four header cells.
     */
    private void styleHeader() {
        final TextView other_tv1 = headerHolder.getView(R.id.tv1);
        final TextView other_tv2 = headerHolder.getView(R.id.tv2);
        final TextView other_tv3 = headerHolder.getView(R.id.tv3);
        final TextView other_tv4 = headerHolder.getView(R.id.tv4);

        ViewUtil.showWeighted(new View[]{other_tv1, other_tv2, other_tv3, other_tv4}, new int[]{2, 2, 2, 3});
        for (View view : new View[]{other_tv1, other_tv2, other_tv3, other_tv4}) {
            view.setBackground(ViewUtil.createWhiteDrawable());
        }

        other_tv1.setText(StringFogRuntime.b(new byte[]{}));
        other_tv2.setText(StringFogRuntime.b(new byte[]{}));
        other_tv3.setText(StringFogRuntime.b(new byte[]{}));
        other_tv4.setText(StringFogRuntime.b(new byte[]{}));
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        inInfoView = findViewById(R.id.tvDanhao);
        sourceView = findViewById(R.id.tvSource);
        taskNoInput = findViewById(R.id.etTaskNo);
        cutNoInput = findViewById(R.id.etCutNo);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);
        recyclerView = findViewById(R.id.rcvChange);
    }

    /**
     * Posts the model's map as the request body. The lifecycle owner ties the request to this
     * page. On success the result is RESULT_OK and the page closes; on any other reply or an
     * error, the message is shown and the page stays open so the user can retry.
     */
    private void submit() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putAllBody(model.getInMap())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult data) {
                        showMessage(data.msg);
                        if (data.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to a fixed message when no Throwable is given.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.page_inventory_inconfirm;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Only RESULT_OK results are handled. Request code 7 matches the navigation call made when the
     * source view is tapped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case 7: {
                    String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty picked text clears all three values, which returns the source view
                    // to its hint, so the required check on confirm fails again.
                    if (!TextUtils.isEmpty(text)) {
                        sourceView.setText(text);
                        sourceId = id;
                        sourceName = text;
                    } else {
                        sourceView.setText("");
                        sourceId = null;
                        sourceName = null;
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the three views registered in bindViews; clicks on any other view fall through and
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvSource) {
            // Passes the current sourceId (an empty string when none is chosen) and the source
            // view's hint to the picker, and waits for its reply under request code 7.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), sourceId == null ? "" : sourceId)
                    .withString(StringFogRuntime.b(new byte[]{}), sourceView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 7);
        } else if (viewId == R.id.btnClose) {
            // Leaves without submitting; the caller sees RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.btnSure) {
            // Returns a non-empty message for the first listed view that is still empty; here only
            // the source must be filled.
            String required = DataUtil.findFirstEmptyHintView(new TextView[]{sourceView});
            if (!TextUtils.isEmpty(required)) {
                showMessage(required);
            } else {
                // parseInt expects sourceId to be a decimal integer string; it is set together
                // with the source text in onActivityResult.
                model.sourceId = Integer.parseInt(sourceId);
                model.taskNo = taskNoInput.getText().toString().trim();
                model.cutNo = cutNoInput.getText().toString().trim();

                // The model is updated before the dialog opens, so choosing the first action only
                // closes the dialog and sends nothing, while the second action closes it and calls
                // submit.
                new QMUIDialog.MessageDialogBuilder(this)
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
                        .create(R.style.QMUI_Dialog).show();
            }
        }
    }

}
