/*
 * Screen for editing the fabric number and craft prices of one cut task, identified by the
 * injected dan. initData binds the views, builds the craft list adapter over the crafts list and
 * starts loadCutCraft. Its reply fills the fabric input, appends the crafts and totals their
 * prices. Each row writes name and price edits straight into its OrderCraft and recomputes the
 * total. The make button checks that the fabric number is filled, asks for confirmation, and then
 * submit posts the task id, fabric number and encoded crafts. On success the page returns
 * RESULT_OK and closes.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutDetailData;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Route(path = "/home/sub/cutmanagement/updatecutpriceandfabricno")
public class CutManageUpdatePriceAndFabricNoPage extends ArouterActivity {

    /**
     * Set by the generated injector from the launch Intent. initData and both requests dereference
     * it, so it must be non-null before initData runs.
     */
    @Autowired
    public ProductDan dan;


    /**
     * Left empty because every view lookup happens in initData.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public EditText fabricNoInput;
    public TextView danhaoText;
    public RecyclerView craftList;
    public Button makerButton;
    public TextView sumText;

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Views are looked up first because the adapter rows and loadCutCraft's reply write into them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        danhaoText = (TextView) findViewById(R.id.tvDanhao);
        fabricNoInput = (EditText) findViewById(R.id.etfabricNo);
        craftList = (RecyclerView) findViewById(R.id.rcvCraft);
        makerButton = (Button) findViewById(R.id.btnMakerDan);
        sumText = (TextView) findViewById(R.id.tvSum);

        // dan must already be injected at this point, or this line throws.
        danhaoText.setText(dan.getInfoInCut());
        setOnclick(R.id.btnMakerDan);
        titleBar.setCenterText(getPageName());
        // The adapter holds the crafts list itself, so crafts added later appear after
        // notifyDataSetChanged. convert runs again for each recycled row view, so every listener
        // and watcher is rebound from the current item.
        craftAdapter = new BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_item_updatesew, crafts) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, OrderCraft item) {
                TextView rightMenu = helper.getView(R.id.tvRightMenu);
                final int black = CC.black;
                rightMenu.setTextColor(black);
                rightMenu.setText(StringFogRuntime.b(new byte[]{}));
                rightMenu.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resets this row's craft through OrderCraft.clear, then redraws
                                // every row so the cleared values show.
                                item.clear();

                                notifyDataSetChanged();
                            }
                        }
                );
                final EditText cn = helper.getView(R.id.etCraft);
                final EditText qty = helper.getView(R.id.etAllowQty);
                TextView tvIndex = helper.getView(R.id.tvIndex);
                // The index label only shows for rows whose name is editable. Locked rows put the
                // index into the name field instead (see bindNameInput).
                String a = item.index + StringFogRuntime.b(new byte[]{});
                tvIndex.setText(item.allowEditName() ? a : "");
                // Detaches listeners left from the view's previous item before rebinding. The
                // focus listeners are attached again at the end of convert.
                qty.setOnFocusChangeListener(null);
                cn.setOnFocusChangeListener(null);
                qty.setOnEditorActionListener(null);
                cn.setOnEditorActionListener(null);
                // Each bind method first removes the watcher that an earlier bind stored on the
                // same EditText. This keeps a recycled view from writing into another row's craft.
                bindPriceInput(item, qty, cn);
                bindNameInput(item, cn, qty);

                final int black1 = CC.black;
                cn.setTextColor(black1);
                qty.setTextColor(black1);
                tvIndex.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the index of a locked row does nothing.
                                if(!item.allowEditName()) {
                                    return;
                                }

                                // This confirm dialog has two actions. The first only dismisses.
                                // The negative-styled one clears the row's name and price.
                                new QMUIDialog.MessageDialogBuilder(CutManageUpdatePriceAndFabricNoPage.this)
                                        .setTitle(StringFogRuntime.b(new byte[]{}))
                                        .setMessage(StringFogRuntime.b(new byte[]{}) + item.craftName + StringFogRuntime.b(new byte[]{}))
                                        .setSkinManager(QMUISkinManager.defaultInstance(CutManageUpdatePriceAndFabricNoPage.this.getContext()))
                                        .addAction(
                                                StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                                new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {
                                                        dialog.dismiss();
                                                        // Resets both the model fields and the two visible
                                                        // inputs of this row.
                                                        item.craftName = "";
                                                        item.price = 0;
                                                        cn.setText("");
                                                        qty.setText("");

                                                    }
                                                })
                                        .create(R.style.QMUI_Dialog)
                                        .show();

                            }
                        }
                );
                qty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
                cn.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };
        // Touching the list hides the keyboard. Returning false still lets the RecyclerView handle
        // the touch for scrolling and dragging.
        craftList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        craftList.setAdapter(craftAdapter);
        // A one-column grid lays the crafts out as a plain vertical list.
        craftList.setLayoutManager(new GridLayoutManager(this, 1));

        // The load starts only after the adapter is set, because applyCutDetail calls
        // craftAdapter.notifyDataSetChanged.
        loadCutCraft();

    }

    /**
     * Posts dan.taskNo and expects a BsResult<CutDetailData>. On success the payload goes to
     * applyCutDetail. Otherwise the server message is shown, and the list stays empty.
     */
    public void loadCutCraft() {
        RequestInfo
                .createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<CutDetailData>>() {
        }.getType())
                .setCallback(new ObjectCallback<BsResult<CutDetailData>>() {
                    @Override
                    public void onResult(BsResult<CutDetailData> t) {
                        if (t.success()) {
                            CutDetailData val = t.val;
                            applyCutDetail(val);
                        } else {
                            showMessage(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message, so showMessage always
                        // gets text.
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps each image to its fullUrl in the same order. An empty list gives an empty list.
     */
    public ArrayList<String> get(ArrayList<OrderImage> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            OrderImage image = images.get(i);
            String url = image.fullUrl();
            urls.add(url);
        }
        return urls;
    }

    public final int defaultIndex = -1;


    public final ArrayList<OrderImage> images = new ArrayList<>();

    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;

    public ArrayList<OrderCraft> crafts = new ArrayList<>();

    public List<PeimaBasicItem> sizeListShown = new ArrayList<>();


    /**
     * Stays a fresh random UUID unless a loaded detail supplies a non-empty cutImageGuid.
     */
    public String cutImageGuid = UUID.randomUUID().toString();


    /**
     * Becomes true once applyCutDetail has run.
     */
    public boolean dataLoaded = false;

    /**
     * Only the make button is handled. It validates, confirms, then submits.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMakerDan) {
            // A non-empty result means the fabric input is unfilled. That message is shown and the
            // submit stops.
            String s = DataUtil.findFirstEmptyHintView(fabricNoInput);
            if (!TextUtils.isEmpty(s)) {
                showMessage(s);
                return;
            }
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(
                            StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // submit runs only through the negative-styled confirm action.
                                    // Dismissing the dialog sends nothing.
                                    submit();
                                }
                            })
                    .create(R.style.QMUI_Dialog)
                    .show();
        }
    }

    /**
     * Sends dan.id, the current fabric text and the crafts list. The crafts are serialized to JSON
     * by the shared Gson, then hex-encoded by clsCryptographic.StringToHex. They are the same
     * objects the row watchers edited, so the posted values match what is on screen. The reply
     * message is always shown.
     */
    private void submit() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                .putBody(StringFogRuntime.b(new byte[]{}), fabricNoInput.getText().toString())
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(crafts)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductDan>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductDan>>() {
                    @Override
                    public void onResult(final BsResult<ProductDan> t) {
                        showMessage(t.msg);
                        if (t.success()) {
                            // RESULT_OK tells the calling page that the update succeeded before
                            // this one closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());

                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Marks the page loaded. The guid and fabric number are only overwritten when the server sends
     * non-empty values, so the random guid or any typed text survives otherwise.
     */
    private void applyCutDetail(CutDetailData detail) {
        dataLoaded = true;

        if (!TextUtils.isEmpty(detail.cutImageGuid)) {
            cutImageGuid = detail.cutImageGuid;
        }
        if (!TextUtils.isEmpty(detail.fabricNo)) {
            fabricNoInput.setText(detail.fabricNo);
        }

        // Crafts are appended to the existing list, which is not cleared first. Each one is synced
        // before it is added. The total and redraw happen only when the reply has crafts.
        ArrayList<OrderCraft> craftItems = detail.crafts;
        if (!DataUtil.isListEmpty(craftItems)) {
            for (OrderCraft craft : craftItems) {
                craft.sync();
                crafts.add(craft);
            }
            updateSum();
            craftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the prices through BigDecimal built from Double.toString, so decimal prices sum
     * exactly. For example, 0.1 and 0.2 become "0.1" + "0.2" = 0.3, where plain double addition
     * gives 0.30000000000000004. An empty list yields 0.0.
     */
    private void updateSum() {
        String sb = Double.toString(0);
        BigDecimal decimalSum = new BigDecimal(sb);
        if (!DataUtil.isListEmpty(crafts)) {
            for (OrderCraft craft : crafts) {
                String sbb = Double.toString(craft.price);
                decimalSum = decimalSum.add(new BigDecimal(
                        sbb
                ));
            }
        }
        sumText.setText(StringFogRuntime.b(new byte[]{}) + (decimalSum.doubleValue()));
    }

    /**
     * Binds one row's name field. An editable field gets a watcher that writes the text into
     * craft.craftName; empty text becomes "". A locked field shows the index plus the name, cannot
     * be focused and gets no watcher.
     */
    public final void bindNameInput(final OrderCraft craft, final EditText editText, final EditText priceEdtText) {
        // The previous watcher is kept as a tag on the EditText under BrickLinearLayout.id. It is
        // detached and emptied so it drops its references to the old craft.
        final GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, editText);
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        }
        if (!craft.allowEditName()) {
            String a = craft.index + StringFogRuntime.b(new byte[]{});
            editText.setText(a + craft.craftName);
            editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setEnabled(false);
            editText.setBackgroundDrawable(null);
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        editText.setText(craft.craftName);
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        MultiInputCallback craftCallback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String allowQty) {
                craft.craftName = allowQty;
                int c = CC.black;
                editText.setTextColor(c);
                priceEdtText.setTextColor(c);
            }

            @Override
            public void afterTextChangedNull() {
                craft.craftName = "";
                int c = CC.black;
                editText.setTextColor(c);
                priceEdtText.setTextColor(c);
            }
        };
        editText.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        GenericTextiableWatcher craftNameWatcher = new GenericTextiableWatcher<OrderCraft>();
        craftNameWatcher.setCallback(craftCallback);
        craftNameWatcher.setHandler(handler);
        craftNameWatcher.setEditText(editText);
        editText.addTextChangedListener(craftNameWatcher);
        // Stores the new watcher so the next bind of this view can find and remove it.
        BrickLinearLayout.setTag(BrickLinearLayout.id, editText, craftNameWatcher);
    }

    /**
     * Binds one row's price field in the same pattern as bindNameInput. A price of 0 shows as
     * blank text. In an editable field, every edit parses the text into craft.price and refreshes
     * the total. For example, typing "12.5" sets the price to 12.5, while clearing the text sets
     * it to 0.
     */
    public final void bindPriceInput(final OrderCraft craft, final EditText editText, final EditText nedtText) {
        final GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, editText);
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
            watcher.setCallback(null);
            watcher.setHandler(null);
            watcher.setEditText(null);
        }
        if (!craft.allowEditPrice()) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setEnabled(false);
            editText.setText(craft.price == 0 ? "" : ("" + (craft.price)));
            editText.setBackgroundDrawable(null);
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        editText.setText(craft.price == 0 ? "" : ("" + (craft.price)));
        MultiInputCallback craftCallback = new MultiInputCallback<String, OrderCraft>() {
            @Override
            public void afterTextChanged(String allowQtyStr) {
                // Double.parseDouble throws NumberFormatException on text that is not a number, so
                // the watcher must only deliver numeric text here.
                craft.price = Double.parseDouble(allowQtyStr);
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.price);
                int c = CC.black;
                nedtText.setTextColor(c);
                editText.setTextColor(c);
                updateSum();
            }

            @Override
            public void afterTextChangedNull() {
                craft.price = 0;
                updateSum();
                int c = CC.black;
                nedtText.setTextColor(c);
                editText.setTextColor(c);
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.price);
            }

        };

        editText.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol));
        GenericTextiableWatcher craftNameWatcher = new GenericTextiableWatcher<OrderCraft>();
        craftNameWatcher.setCallback(craftCallback);
        craftNameWatcher.setHandler(handler);
        craftNameWatcher.setEditText(editText);
        editText.addTextChangedListener(craftNameWatcher);
        // Uses the same tag key as the name field. The keys do not clash because each field is a
        // different EditText.
        BrickLinearLayout.setTag(BrickLinearLayout.id, editText, craftNameWatcher);
    }

    /**
     * The layout must contain every id that initData and the row layout look up.
     */
    @Override
    public int setRootView() {
        return R.layout.page_danmaker_updatecut;
    }
}
