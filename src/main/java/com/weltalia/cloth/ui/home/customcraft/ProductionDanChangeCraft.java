/*
 * Screen for editing the custom crafts, each with a name and a price, of one production order
 * passed in as dan. On start it loads the order's craft classes from the server, prepends a
 * synthetic all-crafts class, and flattens every class's crafts into allCrafts; visibleCrafts is
 * the subset shown, chosen by the selected class and the add-craft checkbox. Row edits flow
 * through text watchers straight into the shared OrderCraft objects, and saving sends every class
 * except the synthetic one as hex-converted JSON. Template changes go through a picker screen and
 * a confirmation dialog, after which the crafts are reloaded; public static helpers let the row
 * listeners in this package reach its methods and views.
 */
package com.weltalia.cloth.ui.home.customcraft;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;
import app.common.AppContext;
import app.common.ColorRes;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.common.TextSpanUtils;
import app.json.GsonHelper;

import fenvaro.ItemInputCallback;

import com.alibaba.android.arouter.launcher.ARouter;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import support.text.DelayedTextWatcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.TemplateModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;

@Route(path = "/home/sub/productionordermake/changecraft")
public class ProductionDanChangeCraft extends ArouterActivity {
    public final String tag = ProductionDanChangeCraft.class.getSimpleName();
    /**
     * Holds the synthetic all-crafts class at index 0, followed by the server's classes; saves
     * copy from index 1 onward.
     */
    public ArrayList<CustomCraftClass> classes = new ArrayList<>();
    /**
     * Backing list of craftAdapter; it is always cleared and refilled in place so the adapter
     * keeps the same list instance.
     */
    public ArrayList<OrderCraft> visibleCrafts = new ArrayList<>();
    /**
     * Every craft of every server class, in class order; the OrderCraft objects are shared with
     * the class lists, so an edit made through one list shows in the other.
     */
    public ArrayList<OrderCraft> allCrafts = new ArrayList<>();
    public BaseQuickAdapter<OrderCraft, BaseViewHolder> craftAdapter;
    public BaseQuickAdapter<CustomCraftClass, BaseViewHolder> classAdapter;
    public TextView danInfoView, danInfo2View, craftSumView;
    public CellTitleBar titleBar;
    /**
     * Set to the inverse of dan.poc after each successful load.
     */
    public boolean editable = false;
    public RecyclerView craftRecycler, classRecycler;
    public LinearLayout rootLayout;
    public UnClickCheckBox addCraftCheckBox;
    public TextView changeTemplateView;
    public TextView currentTemplateView;
    /**
     * Template choices from getTemplateList, refilled in place and passed to the picker screen.
     */
    public final ArrayList<IdTag> templates = new ArrayList<>();
    public FrameLayout fixedHeaderLayout;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        craftRecycler = findViewById(R.id.rcv);
        classRecycler = findViewById(R.id.rcvClass);
        rootLayout = findViewById(R.id.llroot);
        danInfoView = findViewById(R.id.tvDanInfo);
        danInfo2View = findViewById(R.id.tvDanInfo1);
        craftSumView = findViewById(R.id.tvCraftSum);
        currentTemplateView = findViewById(R.id.tvCurrentTemplate);
        changeTemplateView = findViewById(R.id.tvChangeTemplate);
        addCraftCheckBox = findViewById(R.id.ucb);
        fixedHeaderLayout = findViewById(R.id.fixedHeaderLayout);
        danInfoView.setText(dan.getInfo_1());
        danInfo2View.setText(dan.getInfo_2());
        addCraftCheckBox.setText("添加新工序、请勾选我");
        // The box is toggled here in code, then visibleCrafts is rebuilt: checked shows every
        // craft including blank-named ones, unchecked shows only those with a name.
        addCraftCheckBox.setOnClickListener((v) -> {
            addCraftCheckBox.setChecked(!addCraftCheckBox.isChecked());
            addCraftCheckBox.setTextColor(addCraftCheckBox.isChecked() ? ColorRes.googleRed : ColorRes.black);
            refreshCrafts();
        });
        initTemplateArea();
        // Starts checked, so blank craft rows, where new crafts can be typed, are visible when the
        // screen opens.
        addCraftCheckBox.setChecked(true);
        addCraftCheckBox.setTextColor(addCraftCheckBox.isChecked() ? ColorRes.googleRed : ColorRes.black);
        setOnclick(new int[]{R.id.btnChangeCraft});
        craftAdapter = new CraftItemAdapter(this, R.layout.item_productcraft_change, visibleCrafts);
        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Class tabs laid out five per row: the selected one is bold, orange-red and filled, the
        // others black on white.
        classAdapter = new BaseQuickAdapter<CustomCraftClass, BaseViewHolder>(R.layout.item_productionsubmit_head, classes) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, CustomCraftClass item) {
                TextView label = holder.getView(R.id.tv1);
                label.getPaint().setFakeBoldText(item.isSelected());
                label.setText(item.getString());
                label.setTextSize(19f);
                label.setTextColor(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.black);
                label.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(item.isSelected() ? ColorRes.cashBackground : ColorRes.seWhite, ColorRes.cashBackground));
            }
        };
        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // Tapping a class rebuilds visibleCrafts from that class's crafts if it now reports
        // selected, or from allCrafts otherwise, with the same checkbox filter as refreshCrafts;
        // for example a class with crafts "A" and a blank one shows only "A" while the box is
        // unchecked.
        classRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>((OnlyAllowSingleClick.OnClickCallBack<CustomCraftClass>) (adapter, view, position, data) -> {
            visibleCrafts.clear();
            if (data.isSelected()) {
                if (!TextSpanUtils.isListEmpty(data.crafts)) {
                    if (addCraftCheckBox.isChecked()) {
                        visibleCrafts.addAll(data.crafts);
                    } else {
                        for (OrderCraft craft : data.crafts) {
                            if (craft.isNotEmptyName()) {
                                visibleCrafts.add(craft);
                            }
                        }
                    }
                }
            } else {
                if (addCraftCheckBox.isChecked()) {
                    visibleCrafts.addAll(allCrafts);
                } else {
                    for (OrderCraft craft : allCrafts) {
                        if (craft.isNotEmptyName()) {
                            visibleCrafts.add(craft);
                        }
                    }
                }

            }
            craftAdapter.notifyDataSetChanged();
        }));
        // Loads the crafts only after both adapters and the tap handler are in place.
        loadProduceOrderCraft();
    }

    /**
     * Shows the order's current template name and fetches the template list; the change link stays
     * hidden until the list loads successfully, and an order whose tableId is 0 opens the picker
     * as soon as the list arrives.
     */
    public void initTemplateArea() {
        currentTemplateView.setText(TextUtils.isEmpty(dan.tableName) ? "" : dan.tableName);
        changeTemplateView.setVisibility(View.GONE);
        changeTemplateView.setOnClickListener((v) -> showTemplatePicker(currentTemplateView));

        RequestInfo.instance()
                .method("getTemplateList")
                .type(new TypeToken<BsResult<ArrayList<TemplateModel>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<TemplateModel>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<TemplateModel>> result) {
                        if (result.success()) {
                            // Replaced in place so the list handed to the picker keeps its
                            // identity.
                            templates.clear();
                            for (TemplateModel sz : result.val) {
                                templates.add(sz.toIdTag());
                            }
                            changeTemplateView.setVisibility(View.VISIBLE);
                            if (dan.tableId == 0) {
                                showTemplatePicker(currentTemplateView);
                            }
                        } else {
                            // A failed result leaves the change link hidden and only shows the
                            // server message.
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                })
                .context(null)
                .execRawResult();
    }

    @Autowired
    public ProductDan dan;

    /**
     * Clears the lists, then fetches the order's craft classes by taskNo; on success
     * syncDataToList rebuilds everything, editable follows the inverse of dan.poc, and when poc is
     * false the title bar gets a second right action that opens the return-order screen.
     */
    public void loadProduceOrderCraft() {
        visibleCrafts.clear();
        classes.clear();
        // Notified right away so the list does not keep showing rows while the request is pending.
        craftAdapter.notifyDataSetChanged();

        RequestInfo.instance()
                .method("getOrderCustomCraft")
                .param("taskNo", dan.taskNo)
                .context(this.getContext())
                .type(new TypeToken<BsResult<ArrayList<CustomCraftClass>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<CustomCraftClass>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<CustomCraftClass>> result) {
                        // A result that is not a success changes nothing and shows no message.
                        if (result.success()) {
                            ArrayList<CustomCraftClass> syncedList = result.val;
                            syncDataToList(syncedList);
                            ProductionDanChangeCraft.this.editable = !dan.poc;
                            if (!dan.poc) {
                                titleBar.setRightText2Visible(true)
                                        .setRightText2("返单")
                                        .setRightText2Action(v -> ARouter.getInstance().build("/home/sub/customcraft/redan")
                                                .withObject("danIn", dan)
                                                .withString("name", "工序返单")
                                                .navigation(ProductionDanChangeCraft.this, 13));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                }).execRawResult(true);
    }

    @Override
    public int setRootView() {
        return R.layout.pg_makecraft;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                SerializationService parser = ARouter.getInstance().navigation(SerializationService.class);
                // Without a SerializationService the returned list is ignored and the current
                // crafts stay.
                if (parser != null) {
                    String str = data.getStringExtra("list");
                    // A missing or empty list extra also leaves the current crafts unchanged.
                    if (!TextUtils.isEmpty(str)) {
                        ArrayList<CustomCraftClass> temp = parser.parseObject(str, new TypeWrapper<ArrayList<CustomCraftClass>>() {
                        }.getType());
                        syncDataToList(temp);
                    }
                }
            } else if (requestCode == 14) {
                String name = data.getStringExtra("selectedName");
                // A missing selectedId reads as 0 and is still passed on to the confirmation.
                int tableId = data.getIntExtra("selectedId", 0);
                showTemplateConfirm(tableId, name);
            } else {
                loadProduceOrderCraft();
            }
        }
    }

    /**
     * Save button: it clears focus and hides the keyboard first, then posts every class after the
     * synthetic first one; the server message is shown in both outcomes, and success sets
     * RESULT_OK for the calling screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChangeCraft:
                View view = getCurrentFocus();
                if (view != null) {
                    // Clearing focus also fires the focused row's focus listener, which starts its
                    // own save if that craft has changed.
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                ArrayList<CustomCraftClass> copy = new ArrayList<>();
                // Starts at 1 to skip the synthetic all-crafts class, whose crafts repeat those of
                // the other classes.
                for (int i = 1; i < classes.size(); ++i) {
                    CustomCraftClass nc = classes.get(i);
                    copy.add(nc);
                }

                RequestInfo.instance().method("saveCustomProduceOrder")
                        .param("taskNo", dan.taskNo)
                        .param("crafts", clsCryptographic.StringToHex(GsonHelper.getGson().toJson(copy)))
                        .context(this.getContext()).type(new TypeToken<BsResult>() {
                        }.getType()).callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    ProductionDanChangeCraft.this.setResult(RESULT_OK);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        }).execRawResult(true);
                break;
        }
    }

    /**
     * Unsaved edits are sent when the screen pauses. The loop stops at the first changed craft,
     * and an empty allCrafts sends nothing. super.onPause runs as soon as the request is started,
     * not when it completes. After a successful save, sync is called on each changed craft.
     */
    @Override
    public void onPause() {
        // Clearing focus first lets the focused row's listener run before the scan below looks for
        // changed crafts.
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        boolean needSubmit = false;
        for (OrderCraft oc : allCrafts) {
            needSubmit = oc.hasChange();
            if (needSubmit) break;
        }
        if (needSubmit) {
            saveOrder(new Runnable() {
                @Override
                public void run() {
                    for (OrderCraft oc : allCrafts) {
                        if (oc.hasChange()) {
                            oc.sync();
                        }
                    }
                    // Redraws the rows so their colours match the synced state.
                    craftAdapter.notifyDataSetChanged();
                }
            });
        }
        super.onPause();
    }

    /**
     * Posts every class after the synthetic first one; on success it sets RESULT_OK and then runs
     * runnable when it is not null, and on failure it shows the server message. Unlike the save
     * button, a successful save here shows no message, and false is passed to execRawResult where
     * the button passes true.
     */
    public final void saveOrder(Runnable runnable) {
        ArrayList<CustomCraftClass> copy = new ArrayList<>();
        // 跳过第一个“全部”分类
        for (int i = 1; i < classes.size(); ++i) {
            CustomCraftClass nc = classes.get(i);
            copy.add(nc);
        }

        RequestInfo.instance().method("saveCustomProduceOrder")
                .param("taskNo", dan.taskNo)
                .param("crafts", clsCryptographic.StringToHex(GsonHelper.getGson().toJson(copy)))
                .context(this.getContext()).type(new TypeToken<BsResult>() {
                }.getType()).callback(new Callback2<BsResult>() {
                    @Override
                    public void onSuccess(BsResult result) {
                        if (result.success()) {
                            setResult(RESULT_OK);
                            if (runnable != null) {
                                runnable.run();
                            }
                        } else
                            showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                }).execRawResult(false);
    }

    /**
     * Rebuilds classes, allCrafts and visibleCrafts in place from data. A non-empty list gets a
     * selected synthetic first class; for example server classes X with crafts a and b and Y with
     * c give classes [synthetic, X, Y] and allCrafts [a, b, c]. Each craft is synced as it is
     * collected, and null or empty data leaves all three lists empty but still updates the count
     * and both adapters.
     */
    public void syncDataToList(ArrayList<CustomCraftClass> data) {
        classes.clear();
        allCrafts.clear();
        visibleCrafts.clear();
        if (!TextSpanUtils.isListEmpty(data)) {
            CustomCraftClass defaults = new CustomCraftClass();
            defaults.className = "全部";
            defaults.setSelected(true);
            classes.add(defaults);
            classes.addAll(data);
            // The loop visits the synthetic class too, before its crafts is assigned below.
            for (CustomCraftClass oo : classes) {
                if (!TextSpanUtils.isListEmpty(oo.crafts)) {
                    for (OrderCraft cc : oo.crafts) {
                        cc.sync();
                    }
                    allCrafts.addAll(oo.crafts);
                }
            }
            // The same list instance is assigned, so the all-crafts class always lists exactly
            // what allCrafts holds.
            defaults.crafts = allCrafts;
        }
        updateCraftCount(allCrafts);
        classAdapter.notifyDataSetChanged();
        // Applies the checkbox filter to all crafts, matching the synthetic class being selected.
        if (addCraftCheckBox.isChecked()) {
            visibleCrafts.addAll(allCrafts);
        } else {
            for (OrderCraft craft : allCrafts) {
                if (craft.isNotEmptyName()) {
                    visibleCrafts.add(craft);
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the IdTag picker with the order's current tableId preselected and the loaded templates
     * as choices; the pick comes back through onActivityResult with code 14.
     */
    public final void showTemplatePicker(TextView ts) {
        ARouter.getInstance()
                .build("/picker/idtag")
                .withString("title", "选择模板")
                .withString("hint", " 点击选择需要的模板")
                .withInt("sId", dan.tableId)
                .withObject("sizes", templates)
                .navigation(this, 14);
    }

    /**
     * Confirming runs UpdateTableAction, which sends the new template to the server and reloads
     * the crafts on success; cancelling only closes the dialog.
     */
    private void showTemplateConfirm(int tableId, String templateName) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.sumbit_confirm)
                .setMessage("确认修改工序模板为:" + templateName + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(this.getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new UpdateTableAction(this, tableId, templateName)).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Counts crafts with a non-empty name; for example names "Cut", "" and "Sew" count 2, and a
     * count of 0 leaves the label empty.
     */
    public final void updateCraftCount(ArrayList<OrderCraft> l) {
        int num = 0;
        for (OrderCraft cc : l) {
            if (!TextUtils.isEmpty(cc.craftName)) {
                num = num + 1;
            }
        }
        craftSumView.setText(num == 0 ? "" : "工序: " + num);
    }

    /**
     * Used by the row text watchers, which always pass allCrafts, so the count covers every class
     * and not just the visible rows.
     */
    public static void updateCraftSum(ProductionDanChangeCraft craft, ArrayList<OrderCraft> l) {
        craft.updateCraftCount(l);
    }


    /**
     * Rebuilds visibleCrafts from the first class that filterSelected returns, or from allCrafts
     * when it returns none, applying the checkbox filter; selecting the synthetic class gives the
     * same rows as no selection because its crafts is allCrafts.
     */
    private void refreshCrafts() {
        ArrayList<CustomCraftClass> selected1 = TextSpanUtils.filterSelected(classes);
        boolean isAllSelected = TextSpanUtils.isListEmpty(selected1);
        visibleCrafts.clear();
        if (!isAllSelected) {
            CustomCraftClass data = selected1.get(0);
            if (!TextSpanUtils.isListEmpty(data.crafts)) {
                if (addCraftCheckBox.isChecked()) {
                    visibleCrafts.addAll(data.crafts);
                } else {
                    for (OrderCraft craft : data.crafts) {
                        if (craft.isNotEmptyName()) {
                            visibleCrafts.add(craft);
                        }
                    }
                }
            }
        } else {
            if (addCraftCheckBox.isChecked()) {
                visibleCrafts.addAll(allCrafts);
            } else {
                for (OrderCraft craft : allCrafts) {
                    if (craft.isNotEmptyName()) {
                        visibleCrafts.add(craft);
                    }
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Prepares a row's name field for orderCraft. The watcher from the previous bind, stored on
     * the view under BrickLinearLayout.id, is detached and emptied first so it cannot write into
     * the craft it was bound to before. Fixed-name crafts show "index.name" read-only with no
     * background; editable ones get a rounded background and a new DelayedTextWatcher whose
     * callbacks store the name, refresh the craft count and recolour both fields.
     */
    private void bindNameField(OrderCraft orderCraft, EditText nameField, EditText priceField) {
        DelayedTextWatcher dtw = (DelayedTextWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, nameField);
        if (dtw != null) {
            nameField.removeTextChangedListener(dtw);
            dtw.setCallback(null);
            dtw.setHandler(null);
            dtw.setEditText(null);
        }
        if (!orderCraft.allowEditName()) {
            // For example index 2 and name "Sew" show "2.Sew".
            nameField.setText(orderCraft.index + "." + orderCraft.craftName);
            nameField.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            nameField.setFocusable(false);
            nameField.setFocusableInTouchMode(false);
            nameField.setEnabled(false);
            nameField.setBackgroundDrawable(null);
        } else {
            nameField.setFocusable(true);
            nameField.setFocusableInTouchMode(true);
            nameField.setEnabled(true);
            // The text is set before the new watcher is added, so this initial text is not
            // reported back as an edit.
            nameField.setText(orderCraft.craftName);
            nameField.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ItemInputCallback<String, OrderCraft> callback1 = new ItemInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChangedNull() {
                    orderCraft.craftName = "";
                    // The count is recomputed on every edit because a name going from empty to
                    // filled, or back, changes it.
                    updateCraftSum(ProductionDanChangeCraft.this, allCrafts);
                    nameField.setTextColor(orderCraft.textColor());
                    priceField.setTextColor(orderCraft.textColor());
                }

                @Override
                public void afterTextChanged(String s) {
                    orderCraft.craftName = s;
                    updateCraftSum(ProductionDanChangeCraft.this, allCrafts);
                    nameField.setTextColor(orderCraft.textColor());
                    priceField.setTextColor(orderCraft.textColor());
                }
            };
            Drawable drawable = AppContext.getContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol);
            nameField.setBackgroundDrawable(drawable);
            DelayedTextWatcher newTw = new DelayedTextWatcher();
            newTw.setCallback(callback1);
            newTw.setHandler(handler);
            newTw.setEditText(nameField);
            nameField.addTextChangedListener(newTw);
            // Stored on the view so the next bind of this recycled view can find and detach it.
            BrickLinearLayout.setTag(BrickLinearLayout.id, nameField, newTw);
        }
    }

    /**
     * Static entry used by CraftItemAdapter after bindPrice for each row.
     */
    public static void bindName(ProductionDanChangeCraft craft, OrderCraft orderCraft, EditText nameEdit, EditText priceEdit) {
        craft.bindNameField(orderCraft, nameEdit, priceEdit);
    }

    /**
     * Same pattern as bindNameField for the price: the previous watcher is detached first, and a
     * price of 0 shows as empty text while 12.5 shows "12.5". Read-only prices get no background
     * and no watcher.
     */
    private void bindPriceField(OrderCraft orderCraft, EditText priceField, EditText nameField) {
        DelayedTextWatcher dtw = (DelayedTextWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, priceField);
        if (dtw != null) {
            priceField.removeTextChangedListener(dtw);
            dtw.setCallback(null);
            dtw.setHandler(null);
            dtw.setEditText(null);
        }
        if (!orderCraft.allowEditPrice()) {
            priceField.setFocusable(false);
            priceField.setFocusableInTouchMode(false);
            priceField.setEnabled(false);
            priceField.setText(orderCraft.price == 0 ? "" : String.valueOf(orderCraft.price));
            priceField.setBackgroundDrawable(null);
        } else {
            priceField.setFocusable(true);
            priceField.setFocusableInTouchMode(true);
            priceField.setEnabled(true);
            // Set before the new watcher is attached, so loading the value is not treated as an
            // edit.
            priceField.setText(orderCraft.price == 0 ? "" : String.valueOf(orderCraft.price));
            ItemInputCallback<String, OrderCraft> callback2 = new ItemInputCallback<String, OrderCraft>() {
                @Override
                public void afterTextChangedNull() {
                    // Cleared text stores 0, which shows as empty on the next bind.
                    orderCraft.price = 0;
                    nameField.setTextColor(orderCraft.textColor());
                    priceField.setTextColor(orderCraft.textColor());
                    LogUtils.logVerboseSafe("afterTextChanged", orderCraft.craftName + ": " + orderCraft.price);
                }

                @Override
                public void afterTextChanged(String s) {
                    // The whole text is parsed as a double, so "12.5" stores 12.5.
                    orderCraft.price = Double.parseDouble(s);
                    LogUtils.logVerboseSafe("afterTextChanged", orderCraft.craftName + ": " + orderCraft.price);
                    nameField.setTextColor(orderCraft.textColor());
                    priceField.setTextColor(orderCraft.textColor());
                }
            };
            Drawable drawable = AppContext.getContext().getResources().getDrawable(R.drawable.bg_roundrect_foncol);
            priceField.setBackgroundDrawable(drawable);
            DelayedTextWatcher newTw = new DelayedTextWatcher();
            newTw.setCallback(callback2);
            newTw.setHandler(handler);
            newTw.setEditText(priceField);
            priceField.addTextChangedListener(newTw);
            // Stored on the view so the next bind of this recycled view can detach it.
            BrickLinearLayout.setTag(BrickLinearLayout.id, priceField, newTw);
        }
    }

    /**
     * Static entry used by CraftItemAdapter, which binds price before name for each row.
     */
    public static void bindPrice(ProductionDanChangeCraft craft, OrderCraft orderCraft, EditText priceEdit, EditText nameEdit) {
        craft.bindPriceField(orderCraft, priceEdit, nameEdit);
    }

    /**
     * Used by the row focus and editor-action listeners; the whole order is saved, not just one
     * craft, and r runs only when the server reports success.
     */
    public static void saveCraftsThen(ProductionDanChangeCraft craft, Runnable r) {
        craft.saveOrder(r);
    }

    public static void refreshCrafts(ProductionDanChangeCraft craft) {
        craft.refreshCrafts();
    }

    /**
     * These static accessors return the live fields, so callers always see the screen's current
     * views and lists.
     */
    public static UnClickCheckBox getAddCraftCheckBox(ProductionDanChangeCraft craft) {
        return craft.addCraftCheckBox;
    }

    public static BaseQuickAdapter<OrderCraft, BaseViewHolder> getCraftAdapter(ProductionDanChangeCraft craft) {
        return craft.craftAdapter;
    }

    public static CellTitleBar getTitleBar(ProductionDanChangeCraft craft) {
        return craft.titleBar;
    }

    public static TextView getCurrentTemplateView(ProductionDanChangeCraft craft) {
        return craft.currentTemplateView;
    }

    public static void showTemplatePickerFor(ProductionDanChangeCraft craft, TextView v) {
        craft.showTemplatePicker(v);
    }

    public static TextView getChangeTemplateView(ProductionDanChangeCraft craft) {
        return craft.changeTemplateView;
    }

    public static ArrayList getTemplates(ProductionDanChangeCraft craft) {
        return craft.templates;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }
}
