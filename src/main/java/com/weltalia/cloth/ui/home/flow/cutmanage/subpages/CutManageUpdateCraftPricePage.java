/*
 * Lets the user review and change the craft prices of one cut number inside a flow record, then
 * submit them. initData finds the views, builds a one-column list adapter over the shared crafts
 * list and calls loadCutCraft. loadCutCraft hands the server's crafts to applyCutDetail, which
 * appends them to that list. Each row either shows a fixed price or an editable price field whose
 * watcher writes into the craft and calls refreshSum. Tapping a craft name opens a picker with
 * request code 10, and onActivityResult copies the chosen craft into selectedCraft. The confirmed
 * submit posts the whole list and, on success, finishes with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutBedDetailData;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.CutItem;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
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

/*************
 量裁序号更改工艺价格
 */
@Route(path = "/home/sub/cutmanage/updatecutpricecraft")
public class CutManageUpdateCraftPricePage extends ArouterActivity {

    /**
     * These view references are looked up in initData, so they are null before it runs.
     */
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView orderNoText;
    public TextView craftListDesc;
    public RecyclerView craftList;
    public Button submitButton;

    public final ArrayList<OrderImage> images = new ArrayList<>();
    /**
     * Built in initData over the same crafts list instance, so appending to crafts and then
     * notifying this adapter is enough to show new rows.
     */
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    /**
     * Holds the row whose craft name was last tapped. It is the same object that sits in crafts,
     * which lets onActivityResult find its position with indexOf.
     */
    public OrderCraft selectedCraft;
    public TextView sumText;

    @Override
    public String getPageName() {//设置系统动作栏标题
        return "";
    }

    // 返回标志的位置
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    // 绑定组件
    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    /**
     * Maps each image to its fullUrl in the same order; an empty input gives an empty list.
     */
    public ArrayList<String> get(ArrayList<OrderImage> images) {
        ArrayList<String> images_simple = new ArrayList<String>();
        for (int index = 0; index < images.size(); index++)
            images_simple.add(images.get(index).fullUrl());
        return images_simple;
    }

    public final int noIndex = -1;
    /**
     * Holds the crafts behind the adapter. applyCutDetail fills it, price edits change its items
     * in place, refreshSum totals it, and submit serializes all of it.
     */
    public ArrayList<OrderCraft> crafts = new ArrayList<>();
    public List<PeimaBasicItem> sizeListShown = new ArrayList<>();


    /**
     * Sent as a body field with both the load request and the submit request.
     */
    @Autowired
    public String cutNo;
    /**
     * Its taskNo keys the load request and appears in the submit confirmation; together with
     * record it builds the header shown on the page.
     */
    @Autowired
    public CutItem group;
    /**
     * Supplies flowId for the submit request.
     */
    @Autowired
    public FlowCutRecord record;
    /**
     * Endpoint passed to setMethod by submit.
     */
    @Autowired
    public String submitUrl;
    /**
     * Endpoint passed to setMethod by loadCutCraft.
     */
    @Autowired
    public String loadInfoUrl;
    /**
     * Text shown above the craft list.
     */
    @Autowired
    public String textDesc;
    /**
     * Starts as a fresh random value; applyCutDetail replaces it only when the server returns a
     * non-empty one.
     */
    public String cutImageGuid = UUID.randomUUID().toString();

    /**
     * Reads group, record and textDesc, so those must already be set when it runs. The adapter is
     * created before loadCutCraft, because applyCutDetail notifies it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        orderNoText = findViewById(R.id.tvDanhao);
        craftListDesc = findViewById(R.id.tvCraftListDesc);
        craftList = findViewById(R.id.rcvCraft);
        submitButton = findViewById(R.id.btnMakerDan);
        sumText = findViewById(R.id.tvSum);
        orderNoText.setText(group.elementsSpanHeaderInUpdateCraftPage(record).toSpannableString());
        craftListDesc.setText(textDesc);
        // Routes taps on the submit button to onClick, which asks for confirmation before calling
        // submit.
        setOnclick(R.id.btnMakerDan);//提交修改数据信息

        titleBar.setCenterText(getPageName());

        // convert runs each time a row view is bound, and row views are reused between items, so
        // every listener it sets is tied to the item being bound now.
        craftAdapter = new BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>(R.layout.swipe_item_updatecraft, crafts) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, OrderCraft item) {
                TextView rightMenuView = helper.getView(R.id.tvRightMenu);
                rightMenuView.setTextColor(CC.black);
                rightMenuView.setText(StringFogRuntime.decode(new byte[]{}));

                rightMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears this craft and redraws every row, so the row shows its cleared
                        // state.
                        item.clear();
                        notifyDataSetChanged();
                    }
                });


                TextView craftNameView = helper.getView(R.id.tvCraft);
                EditText editText = helper.getView(R.id.etAllowQty);
                TextView indexView = helper.getView(R.id.tvIndex);
                String indexS = item.index + StringFogRuntime.decode(new byte[]{});
                // Only crafts whose name may be edited show an index label; the others show an
                // empty one.
                indexView.setText(!item.allowEditName() ? "" : indexS);

                // Listeners left over from an earlier item on this reused view are dropped first,
                // so no callback can act on the wrong craft. The focus listener is attached again
                // only at the end, after bindPriceEdit has set the text.
                editText.setOnFocusChangeListener(null);
                craftNameView.setOnClickListener(null);
                craftNameView.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol_juse));
                editText.setOnEditorActionListener(null);
                craftNameView.setText(item.fullCraftDescSpanWithState(false));
                bindPriceEdit(item, editText);
                editText.setTextColor(CC.black);

                // Does nothing for crafts that do not allow name edits. Otherwise it stores the
                // item as selectedCraft and opens the picker with request code 10, which
                // onActivityResult checks for.
                craftNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.allowEditName())
                            return;

                        selectedCraft = item;
                        ARouter
                                .getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), item.craftInfo())
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withObject(StringFogRuntime.decode(new byte[]{}), item)
                                .withObject(StringFogRuntime.decode(new byte[]{}), group.elementsSpanHeaderInUpdateCraftPage(record))
                                .navigation(CutManageUpdateCraftPricePage.this, 10);
                    }
                });


                // Asks for confirmation before clearing. On confirm it updates only this row's
                // name text and empties its price field, instead of redrawing the whole list.
                indexView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.allowEditName())
                            return;

                        new QMUIDialog.MessageDialogBuilder(CutManageUpdateCraftPricePage.this)
                                .setTitle(StringFogRuntime.decode(new byte[]{}))
                                .setMessage(StringFogRuntime.decode(new byte[]{}) + item.fullCraftDescSpan(false) + StringFogRuntime.decode(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(CutManageUpdateCraftPricePage.this.getContext()))
                                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        item.clear();
                                        craftNameView.setText(item.fullCraftDescSpanWithState(false));
                                        editText.setText("");
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                });

                editText.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };

        // Hides the keyboard whenever the list is touched. Returning false leaves the event to the
        // list, so scrolling and row taps still work.
        craftList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        craftList.setAdapter(craftAdapter);
        // A grid with a span count of 1 lays the rows out as a single column.
        craftList.setLayoutManager(new GridLayoutManager(this, 1));
        loadCutCraft();
    }

    /**
     * On success the response value goes to applyCutDetail. A failed result shows the server
     * message, and a transport error shows the exception message or a fallback text when the error
     * is null.
     */
    public void loadCutCraft() {
        RequestInfo
                .createWithHeaders()
                .setMethod(loadInfoUrl)
                .putBody(StringFogRuntime.decode(new byte[]{}), group.taskNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<CutBedDetailData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<CutBedDetailData>>() {
                    @Override
                    public void onResult(final BsResult<CutBedDetailData> result) {
                        if (result.success()) {
                            applyCutDetail(result.val);
                        } else
                            showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable error) {
                        CutManageUpdateCraftPricePage.this.showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * The total starts from zero and adds each price as a BigDecimal built from Double.toString,
     * so decimal prices sum without binary drift. For example, 0.1 and 0.2 total 0.3, not
     * 0.30000000000000004. An empty or null list shows zero.
     */
    private void refreshSum() {
        BigDecimal sum = new BigDecimal(Double.toString(0));

        if (!DataUtil.isListEmpty(crafts))
            for (OrderCraft item : crafts) {
                String dd = Double.toString(item.price);
                sum = sum.add(new BigDecimal(dd));
            }

        sumText.setText(StringFogRuntime.decode(new byte[]{}) + sum.doubleValue());
    }

    /**
     * The crafts are serialized to JSON with Gson, passed through StringToHex, and sent along with
     * record.flowId and cutNo.
     */
    private void submit() {
        RequestInfo
                .createWithHeaders()
                .setMethod(submitUrl)
                .putBody(StringFogRuntime.decode(new byte[]{}), record.flowId)
                .putBody(StringFogRuntime.decode(new byte[]{}), cutNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(crafts)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(final BsResult result) {
                        // The server message is shown whatever the outcome. Only a successful
                        // result sets RESULT_OK and closes the page, so the caller can tell that
                        // the prices were saved.
                        showMessage(result.msg);
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Only a RESULT_OK reply to request code 10 that carries a non-empty serialized craft is
     * handled. It is parsed through ARouter's SerializationService, and an empty OrderCraft is
     * used when parsing yields null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        SerializationService pathService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            String resultSerialize;
            if (requestCode == 10
                    && !TextUtils.isEmpty(resultSerialize = resultIntent.getStringExtra(StringFogRuntime.decode(new byte[]{})))
                    ) {
                OrderCraft selectedCraftTmp = pathService.parseObject(resultSerialize, new TypeWrapper<OrderCraft>() {
                }.getType());
                if (selectedCraftTmp == null)
                    selectedCraftTmp = new OrderCraft();

                // The parsed craft is synced into the stored row object instead of replacing it,
                // so the list keeps the same instance and only that row is redrawn.
                if (selectedCraft != null && craftAdapter != null) {
                    selectedCraft.syncData(selectedCraftTmp);
                    craftAdapter.notifyItemChanged(craftAdapter.getData().indexOf(selectedCraft));
                }
                // Runs even when no row was selected, so the total always reflects the current
                // crafts.
                refreshSum();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm action of the dialog calls submit, and the message includes the group's
        // taskNo.
        if (view.getId() == R.id.btnMakerDan) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(StringFogRuntime.decode(new byte[]{}))
                    .setMessage(StringFogRuntime.decode(new byte[]{}) + group.taskNo + StringFogRuntime.decode(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            submit();
                        }
                    })
                    .create(R.style.QMUI_Dialog)
                    .show();
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_cut_updatecut;
    }

    /**
     * Each price field remembers its watcher through a BrickLinearLayout tag. A reused field
     * therefore drops its previous watcher and clears that watcher's callback, handler and field,
     * so typing cannot also change the price of the craft shown there before.
     */
    public final void bindPriceEdit(final OrderCraft craft, final EditText editText) {
        GenericTextiableWatcher gWatcher;
        if ((gWatcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, editText)) != null) {
            editText.removeTextChangedListener(gWatcher);

            gWatcher.setCallback(null);
            gWatcher.setHandler(null);
            gWatcher.setEditText(null);
        }

        // A read-only price shows showPrice in a disabled, non-focusable field with no background,
        // and no watcher is attached.
        if (!craft.allowEditPrice()) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setEnabled(false);
            editText.setText(craft.showPrice());
            editText.setBackgroundDrawable(null);
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setEnabled(true);
            // The starting text is set before the new watcher is added, so filling the field does
            // not write a parsed value back into the craft.
            editText.setText(craft.showPrice());

            MultiInputCallback callback = new MultiInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChanged(String postText) {
                    {
                        // Each accepted edit stores the parsed price on the craft and recomputes
                        // the total at once.
                        craft.price = Double.parseDouble(postText);
                        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), craft.craftName + StringFogRuntime.decode(new byte[]{}) + craft.price);
                        editText.setTextColor(CC.black);

                        refreshSum();
                    }
                }

                @Override
                public void afterTextChangedNull() {
                    {
                        // The other callback path sets the price to zero and recomputes the total
                        // in the same way.
                        craft.price = (double) 0;
                        refreshSum();
                        editText.setTextColor(CC.black);
                        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), craft.craftName + StringFogRuntime.decode(new byte[]{}) + craft.price);
                    }
                }
            };

            editText.setBackgroundDrawable(ContextKeeper.getAppContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol_bg_white));
            gWatcher = new GenericTextiableWatcher<OrderCraft>();
            gWatcher.setCallback((MultiInputCallback<String, OrderCraft>) callback);
            gWatcher.setHandler(handler);
            gWatcher.setEditText(editText);
            editText.addTextChangedListener(gWatcher);
            // The watcher is stored on the field so the next bindPriceEdit call for this view can
            // find and detach it.
            BrickLinearLayout.setTag(BrickLinearLayout.id, editText, gWatcher);
        }
    }

    /**
     * Set to true as soon as a load response is applied, before its crafts are checked.
     */
    public boolean dataLoaded = false;

    /**
     * Calls sync on each returned craft and appends it to crafts. When the returned list is null
     * or empty, the list, the total and the adapter are left unchanged.
     */
    public final void applyCutDetail(final CutBedDetailData cutBedDetailData) {
        dataLoaded = true;
        if (!TextUtils.isEmpty(cutBedDetailData.cutImageGuid))
            cutImageGuid = cutBedDetailData.cutImageGuid;

        final ArrayList<OrderCraft> crafts_current = cutBedDetailData.crafts;
        if (!DataUtil.isListEmpty(crafts_current)) {

            for (final OrderCraft item : crafts_current) {
                item.sync();
                crafts.add(item);
            }
            // The total is recomputed before the adapter redraws, so the sum and the rows both
            // reflect the newly added crafts.
            refreshSum();
            craftAdapter.notifyDataSetChanged();
        }
    }
}
