/*
 * Lets a user find a production order by typed or scanned number, pick one cut when a search
 * returns several, and enter per-craft quantities to submit. A search feeds loadData, and
 * showOrderInfo unpacks the response into a flat list of every craft plus per-class lists, with a
 * catch-all class at index 0 that shares the flat list. The craft adapter edits the same bean
 * objects through delayed text watchers posted on the activity's handler, so edits made under any
 * class tab are seen by submitCrafts. A submit sends the changed crafts with the current batch id,
 * and syncSuccess or syncFail then write the server's limits back into the beans before the rows
 * are redrawn. Leaving the screen with unsaved changes triggers a submit from onPause with async
 * set to false.
 */
package com.weltalia.cloth.ui.home.productionordersubmit;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.common.TextSpanUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.json.GsonHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.OrderSubmitModelNew;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ClassNameBeanNew;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;
import com.weltalia.cloth.entity.ProductionOrderSubmit.POSModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ProductionOrderSubmitModelNew;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import dialog.DialogBuilder;

import imagepicker.ImagePicker;

import support.text.DelayedTextWatcher;

import fenvaro.ItemInputCallback;

import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

@Route(path = "/home/sub/productionordersubmit/")
public class ProductionOrderSubmit extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Shared with every DelayedTextWatcher bound in bindQtyInput. onDestroy clears its queue and
     * nulls it.
     */
    public Handler handler;
    @Autowired
    public ProductDan dan;
    @Autowired
    public String cutCode;
    @Autowired
    public String cutTime;
    @Autowired
    public String cutQty;

    public EditText searchInput;
    public CellTitleBar titleBar;
    public RecyclerView craftRecycler;
    public TextView danInfoText;
    public LinearLayout rootLayout;
    public LinearLayout queryLayout;
    public SegmentControl segment;
    public Button scanButton;
    public Button queryButton;
    public Button imageButton;
    public LinearLayout contentLayout;
    public LinearLayout chooseLayout;
    public RecyclerView classRecycler;

    /**
     * Last order detail loaded by loadData. submitCrafts reads its taskNo, cutNo and cutQuantity,
     * and the image button reads its imgs, so both depend on a load having succeeded.
     */
    public ProductionOrderSubmitModelNew orderModel;
    public BaseQuickAdapter<ClassNameBeanNew, BaseViewHolder> classAdapter;
    public BaseQuickAdapter<CraftListBeanNew, BaseViewHolder> craftAdapter;
    /**
     * Class tabs. After showOrderInfo, index 0 is the catch-all entry whose craftList is
     * allCraftList itself.
     */
    public final ArrayList<ClassNameBeanNew> classList = new ArrayList<>();
    /**
     * Backing list of craftAdapter. It is refilled in place with clear then addAll, so the adapter
     * keeps the same list reference.
     */
    public final ArrayList<CraftListBeanNew> visibleCraftList = new ArrayList<>();
    /**
     * Every craft of the loaded order across all classes, holding the same objects as each class's
     * craftList. Submission and server syncing walk this list.
     */
    public final ArrayList<CraftListBeanNew> allCraftList = new ArrayList<>();
    /**
     * Sent as the batch parameter. It is reset to 0 on each new search and set to the id returned
     * by a successful submit, so later saves of the same order reuse that batch.
     */
    public int batchId = 0;

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdan;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        searchInput = (EditText) findViewById(R.id.et);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        craftRecycler = (RecyclerView) findViewById(R.id.rcv);
        danInfoText = (TextView) findViewById(R.id.tvDanInfo);
        rootLayout = (LinearLayout) findViewById(R.id.llroot);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        segment = (SegmentControl) findViewById(R.id.segment);
        scanButton = (Button) findViewById(R.id.btn_scan);
        queryButton = (Button) findViewById(R.id.btn_query);
        imageButton = (Button) findViewById(R.id.btnImage);
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        chooseLayout = (LinearLayout) findViewById(R.id.llChoose1);
        classRecycler = (RecyclerView) findViewById(R.id.rcvClass);
        handler = new Handler();

        setOnclick(new int[]{R.id.btn_scan, R.id.btn_query, R.id.btnImage, R.id.btnSure});

        searchInput.setHint(R.string.hint_input_number);

        // Renders class tabs: the selected tab is bold orange-red on a highlighted rounded
        // background, and the others are black on white.
        classAdapter = new BaseQuickAdapter<ClassNameBeanNew, BaseViewHolder>(R.layout.item_productionsubmit_head_without_minwidth, classList) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ClassNameBeanNew item) {
                TextView nText = helper.getView(R.id.tv1);
                nText.getPaint().setFakeBoldText(item.isSelected());
                nText.setText(item.getString());
                nText.setTextSize(19);
                nText.setTextColor(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.black);
                nText.setBackgroundDrawable
                        (DrawableUtils.createRoundedDrawable
                                (item.isSelected() ? ColorRes.cashBackground : ColorRes.seWhite));
            }
        };
        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        classRecycler.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<>(new MustAndOnlyAllowSingleClick.OnClickCallBack<ClassNameBeanNew>() {

            @Override
            public void onItemSelected(BaseQuickAdapter a, View v, int p, ClassNameBeanNew item) {
                // Shows the tapped class's crafts. The catch-all tab's list is allCraftList, so
                // tapping it shows every craft. craftAdapter is assigned below, but this callback
                // only reads it at tap time.
                visibleCraftList.clear();
                visibleCraftList.addAll(item.craftList);
                craftAdapter.notifyDataSetChanged();
            }
        }));


        craftAdapter = new CraftListAdapter(this, R.layout.item_productcraftsubmit, visibleCraftList);
        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Loads only when an order was passed in. Otherwise the screen waits for a search or a
        // scan.
        if (dan != null) {
            loadData(dan.taskNo, cutCode, cutTime, cutQty);
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Fetches one order's detail by task number and cut number and rebuilds the screen from it. It
     * also puts the task number into the search box, so a later query reuses it.
     */
    public void loadData(String taskNo, String cutCode, String cutTime, String cutQty) {
        searchInput.setText(taskNo);
        RequestInfo.instance()
                .method("GetSubmitOrderDetail")
                .context(getContext())
                .param("taskNo", taskNo)
                .param("cutNo", cutCode)
                .type(new TypeToken<BsResult<ProductionOrderSubmitModelNew>>() {
                }.getType())
                .callback(new Callback2<BsResult<ProductionOrderSubmitModelNew>>() {
                    @Override
                    public void onSuccess(BsResult<ProductionOrderSubmitModelNew> model) {
                        // showOrderInfo must run before resetAllowQtyInUse because it refills
                        // allCraftList from the new model. In the reverse order, the reset would
                        // touch the previous order's crafts, which are then discarded.
                        if (model.success()) {
                            orderModel = model.val;
                            showOrderInfo(orderModel);
                            resetAllowQtyInUse(orderModel);
                        } else {
                            showMessage(model.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                })
                .execRawResult();
    }

    /**
     * Starts each craft's working maximum at the server's allowQty. On an empty list nothing
     * happens.
     */
    public final void resetAllowQtyInUse(ProductionOrderSubmitModelNew model) {
        if (TextSpanUtils.isListEmpty(allCraftList)) {
            return;
        }
        for (CraftListBeanNew item : allCraftList) {
            item.allowQtyInUse = item.allowQty;
        }
    }

    /**
     * Searches orders by the typed key. No result does nothing, one result loads directly, and
     * several open a picker.
     */
    public void loadListData() {
        String key = searchInput.getText().toString().trim();
        // An empty key shows the input's hint as the prompt instead of querying.
        if (TextUtils.isEmpty(key)) {
            showMessage(searchInput.getHint().toString().trim());
            return;
        }
        // Hides the previous order and resets batchId, so the next submit starts a new batch
        // instead of continuing the last order's.
        contentLayout.setVisibility(View.GONE);
        batchId = 0;
        RequestInfo.instance()
                .method("SearchSubmitList")
                .context(getContext())
                .param("keyWord", key)
                .type(new TypeToken<BsResult<ArrayList<POSModel>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<POSModel>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<POSModel>> value) {
                        if (value.success()) {
                            ArrayList<POSModel> list = value.val;
                            if (TextSpanUtils.isListEmpty(list)) {
                                return;
                            }
                            if (list.size() == 1) {
                                POSModel model = list.get(0);
                                loadData(model.taskNo, model.cutNo, model.cutDate, String.valueOf(model.cutQuantity));
                            } else {
                                showOrderSelectDialog(list);
                            }
                        } else {
                            showMessage(value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                })
                .execRawResult();
    }

    /**
     * Bottom popup listing the search results. The user marks a row and confirms, and that row's
     * order is loaded.
     */
    public final void showOrderSelectDialog(final ArrayList<POSModel> selectList) {
        final DialogBuilder dialog = new DialogBuilder();
        BrickLinearLayout bll = new BrickLinearLayout(getContext(), null);
        bll.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        bll.setLayoutParams(lp);

        bll.addTitleText("请选择要提交的生产订单");

        bll.addLine();

        RecyclerView rc = bll.addRecyclerView(new LinearLayoutManager(this), LinearLayout.VERTICAL);

        BaseQuickAdapter adapter1 = new BaseQuickAdapter<POSModel, BaseViewHolder>(R.layout.item_cash_super_simply, selectList) {
            @Override
            public void convert(@NonNull BaseViewHolder helper,
                                POSModel item) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                LinearLayout llTop = helper.getView(R.id.llTop);
                llTop.setMinimumHeight(DeviceUtils.dpToPx(15.0F));

                tv1.getPaint().setFakeBoldText(item.isSelected());

                tv1.setText(item.cutNo + "床");
                tv1.setTextSize(19);
                tv1.setTextColor(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.seGrayDark);

                tv2.getPaint().setFakeBoldText(item.isSelected());

                // Row text is the quantity, a dash, then style name and number on one line and
                // date, client and task on the next, each group joined with dashes.
                String str1 = String.valueOf(item.cutQuantity);
                String str2_1 = TextSpanUtils.joinNonEmptyVarargs("-", item.styleName, item.styleNo);
                String str2_2 = TextSpanUtils.joinNonEmptyVarargs("-", item.cutDate, item.clientName, item.taskNo);
                String str2 = str2_1 + "\n" + str2_2;

                StringBuffer sb = new StringBuffer();
                sb.append(str1);
                sb.append("-");
                sb.append(str2);

                final SpannableString sps = new SpannableString(sb);

                // For a quantity of 120, str1 is "120". The bold span covers characters 0 to 3,
                // and the normal span runs from 3 to the end, so the dash and both detail lines
                // are regular weight.
                TextAppearanceSpan tas1 = new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtils.dpToPx(17.0F), ColorStateList.valueOf(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.black), null);
                sps.setSpan(tas1, 0, str1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                TextAppearanceSpan tas2 = new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtils.dpToPx(17.0F), ColorStateList.valueOf(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.black), null);
                sps.setSpan(tas2, str1.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tv2.setText(sps);
                tv2.setTextColor(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.seGrayDark);

                tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

                DrawableUtils.setWeights(new View[]{tv1, tv2, tv3}, new int[]{1, 5, 0});
            }
        };
        rc.setAdapter(adapter1);

        rc.addOnItemTouchListener(new OnlyAllowSingleClick<>());

        bll.addSumbitSection().bindRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is read from the models' selected flag. With several selected, only
                // the first is loaded.
                ArrayList<POSModel> selected = TextSpanUtils.filterSelected(selectList);
                if (selected.size() == 0) {
                    showMessage("请选择要提交的生产单");
                    return;
                }
                POSModel model = selected.get(0);
                loadData(model.taskNo, model.cutNo, model.cutDate, String.valueOf(model.cutQuantity));
                dialog.dismiss();
            }
        }).bindLeft("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        DialogBuilder.PopupConfig config = new DialogBuilder.PopupConfig().matchWidth().bottomGravity().outsideCancelable();
        dialog.setContentView(bll).setConfig(config).show(getContext(), null, false);
    }

    /**
     * Rebuilds the header text, the class tabs and the craft lists from a freshly loaded order.
     */
    public final void showOrderInfo(ProductionOrderSubmitModelNew model) {
        contentLayout.setVisibility(View.VISIBLE);
        String s1 = model.getInfo();
        String s2 = TextSpanUtils.joinNonEmptyVarargs("-", model.cutNo + "床", "裁床:" + model.cutQuantity + "(" + model.cutDate + ")");

        StringBuffer sb = new StringBuffer();
        sb.append(s1);
        sb.append("\n");
        sb.append(s2);

        // Header spans for an s1 of 10 characters: 0 to 10 is normal 15dp black, 10 to 11 is the
        // newline, and 11 to the end is the cut line in bold 17dp red.
        final SpannableString sps = new SpannableString(sb);
        TextAppearanceSpan tas1 = new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtils.dpToPx(15.0F), ColorStateList.valueOf(ColorRes.black), null);
        sps.setSpan(tas1, 0, s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan tas2 = new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtils.dpToPx(15.0F), ColorStateList.valueOf(ColorRes.black), null);
        sps.setSpan(tas2, s1.length(), s1.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan tas3 = new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtils.dpToPx(17.0F), ColorStateList.valueOf(ColorRes.googleRed), null);
        sps.setSpan(tas3, s1.length() + 1, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        danInfoText.setText(sps);

        // Both lists are cleared before refilling, so a previous order's entries never mix with
        // the new ones.
        classList.clear();

        allCraftList.clear();

        if (!TextSpanUtils.isListEmpty(model.className)) {
            for (ClassNameBeanNew item : model.className) {
                List<CraftListBeanNew> craftList = item.craftList;
                // sync() runs on every craft before it joins allCraftList, and submitQty is then
                // zeroed for all of them.
                for (CraftListBeanNew c : craftList) {
                    c.sync();
                }
                allCraftList.addAll(craftList);
            }
        }
        for (CraftListBeanNew c : allCraftList) {
            c.submitQty = 0;
        }
        // The catch-all tab shares allCraftList by reference, so it shows every craft without a
        // separate refresh.
        ClassNameBeanNew newAll = new ClassNameBeanNew();
        newAll.className = "全部";
        newAll.craftList = allCraftList;
        classList.add(newAll);
        classList.addAll(model.className);

        // Preselect the class (or, failing that, the craft) that the user is set up to submit
        int position = 0;
        UserInfo userInfo = UserInfo.userInfo();
        String suitSections = userInfo.submitCrafts;
        if (!TextUtils.isEmpty(suitSections)) {
            for (int i = 0; i < classList.size(); i++) {
                ClassNameBeanNew item = classList.get(i);
                // Matching is substring containment in submitCrafts, and the catch-all entry at
                // index 0 is tested too. For example, with submitCrafts "Cutting,Sewing" and a
                // class named Sewing at index 2, position becomes 2.
                if (suitSections.contains(item.className)) {
                    position = i;
                    break;
                }
            }

            // Reached when no class name matched, or only the catch-all did. Classes from index 1
            // on are scanned for a craft whose name appears in submitCrafts. The first hit is
            // marked selected, which makes the adapter focus its input, and its class becomes the
            // selected tab.
            if (position == 0) {
                for (int i = 1; i < classList.size(); i++) {
                    ClassNameBeanNew item = classList.get(i);
                    for (CraftListBeanNew bean : item.craftList) {
                        if (suitSections.contains(bean.craftName)) {
                            bean.setSelected(true);
                            position = i;
                            break;
                        }
                    }
                    if (position != 0) {
                        break;
                    }
                }
            }
        }
        // With no setting or no match, position stays 0 and the catch-all tab is selected.
        classList.get(position).setSelected(true);

        visibleCraftList.clear();
        visibleCraftList.addAll(classList.get(position).craftList);

        // The image button is visible only when the order has images, and the btnImage branch of
        // onClick reads orderModel.imgs.
        imageButton.setVisibility(TextSpanUtils.isListEmpty(model.imgs) ? View.GONE : View.VISIBLE);
        GradientDrawable ad = DrawableUtils.createDrawable
                (AppContext.getContext().getResources().getColor(R.color.white), 1, DeviceUtils.dpToPx(10.0F)
                        , AppContext.getContext().getResources().getColor(R.color.google_green_light));

        imageButton.setBackgroundDrawable(ad);
        imageButton.setText("图片");
        imageButton.setTextColor(ColorRes.black);
        // Both adapters are notified last, after every backing list is final.
        classAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Drops callbacks that the input watchers posted with a delay, so none of them runs after
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 11, the scanner started in onClick, is acted on. Any other
        // result does nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 11: {
                        if (data != null) {
                            contentLayout.setVisibility(View.GONE);
                            // The scanned code arrives in the result extra. An empty code shows a
                            // message and starts no search.
                            String result = data.getStringExtra("result");
                            if (TextUtils.isEmpty(result)) {
                                showMessage("单号不能为空");
                                return;
                            }
                            searchInput.setText(result);
                            // Goes through the query button's handler, so focus is cleared and the
                            // keyboard hidden before loadListData runs.
                            queryButton.performClick();
                        }
                    }
                    break;
                    default: {
                    }
                }
            case Activity.RESULT_CANCELED:
            default: {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                // Request code 11 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, CustomViewFinderScannerActivity.class), 11);
                break;
            case R.id.btn_query: {
                // Clearing focus and hiding the keyboard end any edit in progress before the
                // search.
                View currFocus = getCurrentFocus();
                if (null != currFocus) {
                    currFocus.clearFocus();
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currFocus.getWindowToken(), 0);
                    }
                }
                loadListData();
            }
            break;
            case R.id.btnImage: {
                // The button is only made visible by showOrderInfo, which runs after loadData has
                // stored orderModel.
                ArrayList images = UploadedImage.get(orderModel.imgs);
                ImagePicker.getInstance().setImages(images).setCurrentIndex(0).setShowDelete(false).setShowDownload(true).start(this);
            }
            break;
        }
    }

    @Override
    public void onPause() {
        View currFocus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        boolean ret = (imm != null);
        if (ret) {
            if (null != currFocus) {
                currFocus.clearFocus();
                imm.hideSoftInputFromWindow(currFocus.getWindowToken(), 0);
            }
        }
        // submit becomes true as soon as any craft reports hasChange, and the loop stops there.
        boolean submit = false;
        for (CraftListBeanNew bean : allCraftList) {
            submit = bean.hasChange();
            if (submit) {
                break;
            }
        }
        if (submit) {
            // Saves outstanding edits before leaving, with async set to false. On success, each
            // changed craft is reSynced and the list redrawn.
            submitWithCallback(new Runnable() {
                @Override
                public void run() {
                    for (CraftListBeanNew bean : allCraftList) {
                        if (bean.hasChange()) {
                            bean.reSync();
                        }
                    }
                    craftAdapter.notifyDataSetChanged();
                }
            });
        }
        super.onPause();
    }

    /**
     * Sends every operable craft whose quantity matters: a nonzero input, or a zero input on a
     * craft already submitted, so clearing a saved quantity still reaches the server. Crafts that
     * do not allow operation are never sent. The list is serialized with Gson and hex-encoded
     * before sending.
     */
    public void submitCrafts(final Runnable runnable, boolean async) {
        ArrayList submitData = new ArrayList<>();
        for (CraftListBeanNew bean : allCraftList) {
            if (!bean.allowOperateOrSubmit()) {
                continue;
            }
            if (bean.inputQty != 0 || (bean.inputQty == 0 && bean.hasSubmited())) {
                submitData.add(bean.copyToSubmit());
            }
        }
        String json = GsonHelper.getGson().toJson(submitData);
        RequestInfo.instance()
                .method("SubmitOrderCraftData")
                .context(getContext())
                .param("taskNo", orderModel.taskNo)
                .param("cutNo", orderModel.cutNo)
                .param("cutQty", orderModel.cutQuantity)
                .param("batch", batchId)
                .param("submitData", clsCryptographic.StringToHex(json))
                .type(new TypeToken<BsResult<OrderSubmitModelNew>>() {
                }.getType())
                .callback(new Callback2<BsResult<OrderSubmitModelNew>>() {
                    @Override
                    public void onSuccess(BsResult<OrderSubmitModelNew> model) {
                        if (model.success()) {
                            // Marks the result OK for the caller and writes server values back
                            // first. Only then does it run the follow-up, which works on the
                            // synced beans.
                            setResult(Activity.RESULT_OK);
                            syncSuccess(model);
                            if (runnable != null) {
                                runnable.run();
                            }
                        } else {
                            showMessage(model.msg);
                            // Only the "10000" message leads to per-craft limits being applied.
                            // Other failures just show the message and leave the beans as they
                            // are.
                            if (TextUtils.equals("10000", model.msg)) {
                                syncFail(model);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error only the message is shown, and the follow-up runnable
                        // is not run.
                        showMessage(e.getMessage());
                    }
                })
                .execRawResult(async);
    }

    /**
     * Applies the server's allowance to each returned craft, matched by craftCode, and marks it
     * failed. Only the first craft in allCraftList with that code is updated.
     */
    public void syncFail(BsResult<OrderSubmitModelNew> model) {
        for (CraftListBeanNew b : model.val.dt) {
            String className = b.className;
            String craftCode = b.craftCode;
            for (CraftListBeanNew bean : allCraftList) {
                if (TextUtils.equals(craftCode, bean.craftCode)) {
                    bean.allowQty = b.allowQty;
                    bean.allowQtyInUse = b.allowQty;
                    // 3: submit failed
                    bean.setItemSubmitStatus(3);
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the batch id for the next submit and updates each returned craft, matched by
     * craftCode against allCraftList.
     */
    public void syncSuccess(BsResult<OrderSubmitModelNew> model) {
        batchId = model.val.id;
        for (CraftListBeanNew b : model.val.dt) {
            String className = b.className;
            String craftCode = b.craftCode;
            for (CraftListBeanNew bean : allCraftList) {
                if (TextUtils.equals(craftCode, bean.craftCode)) {
                    // A zero quantity clears the submitted flag instead of showing success.
                    if (bean.inputQty == 0) {
                        bean.resetSubmitFlag();
                    } else {
                        // 2: submitted successfully
                        bean.setItemSubmitStatus(2);
                    }
                    // lastInputQty records the saved value, so changeFromLastInput turns false and
                    // the row shows green until edited again.
                    bean.lastInputQty = bean.inputQty;
                    // The working maximum adds back what this batch already entered. For example,
                    // inputQty 20 and a server allowQty of 30 give allowQtyInUse 50. The row still
                    // shows 30 remaining, and the field accepts up to 50.
                    bean.allowQtyInUse = bean.inputQty + b.allowQty;
                    bean.allowQty = b.allowQty;
                    bean.submitQty = b.submitQty;
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Passes async false for both callers, onPause and the per-row save.
     */
    private void submitWithCallback(final Runnable runnable) {
        submitCrafts(runnable, false);
    }

    /**
     * Leaves the requestFocus flag set on at most the chosen craft among the visible rows, so only
     * that row grabs focus when rebound.
     */
    public final void clearOtherFocus(CraftListBeanNew choosed) {
        for (CraftListBeanNew b : visibleCraftList) {
            if (b.equals(choosed)) {
                continue;
            }
            b.requestFocus = false;
        }
    }

    /**
     * Colours a row by submit status. Status 1 uses the craft's own textColor, 2 is green while
     * the input equals the saved value and red once edited, and 3 or any other status is red. The
     * remaining label is allowQtyInUse minus inputQty, so 50 minus 20 shows 30.
     */
    public final void refreshItemColors(CraftListBeanNew item, TextView tv1, EditText et1, TextView tv2) {
        int color = ColorRes.googleRed;
        int status = item.getItemSubmitStatus();
        if (status == 1) {
            color = item.textColor();
        } else if (status == 2) {
            if (!item.changeFromLastInput()) {
                color = ColorRes.greenButton;
            }
        } else if (status == 3) {
            color = ColorRes.googleRed;
        }

        tv1.setTextColor(color);
        tv2.setTextColor(color);
        et1.setTextColor(color);

        tv2.setText(String.valueOf(item.allowQtyInUse - item.inputQty));
    }

    /**
     * Follow-up for a per-row save. It reSyncs the saved craft, flags it to regain focus and
     * redraws the list, and convert consumes the flag.
     */
    private static class SyncCraftRunnable implements Runnable {

        private final CraftListAdapter.SaveClickListener saveClickListener;

        SyncCraftRunnable(CraftListAdapter.SaveClickListener saveClickListener) {
            this.saveClickListener = saveClickListener;
        }

        @Override
        public void run() {
            saveClickListener.clbn.reSync();
            saveClickListener.clbn.requestFocus = true;
            saveClickListener.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders one craft per row with a quantity field, a remaining-count label and a save label.
     * Rows for crafts that do not allow operation keep only the name visible.
     */
    private static class CraftListAdapter extends BaseQuickAdapter<CraftListBeanNew, BaseViewHolder> {

        private final ProductionOrderSubmit orderSubmit;

        CraftListAdapter(ProductionOrderSubmit productionOrderSubmit, int layoutResId, List<CraftListBeanNew> data) {
            super(layoutResId, data);
            this.orderSubmit = productionOrderSubmit;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, CraftListBeanNew item) {
            TextView tv1 = helper.getView(R.id.tvCraft);
            tv1.setText(item.sn + ". " + item.craftName);

            tv1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            EditText et1 = helper.getView(R.id.etAllowQty);
            TextView tv2 = helper.getView(R.id.tvRest);

            TextView sv = helper.getView(R.id.tvSave);
            sv.setVisibility(item.allowOperateOrSubmit() ? View.VISIBLE : View.INVISIBLE);
            sv.setOnClickListener(new SaveClickListener(this, item));

            // Recycled views may carry listeners from a previous craft. Removing them before any
            // text is set keeps those listeners from firing for the wrong bean.
            et1.setOnFocusChangeListener(null);
            tv2.setOnClickListener(null);

            if (item.allowOperateOrSubmit()) {
                tv2.setVisibility(View.VISIBLE);
                et1.setVisibility(View.VISIBLE);
                et1.setFocusableInTouchMode(true);
                et1.setFocusable(true);
                et1.setEnabled(true);

                // A craft preselected in showOrderInfo takes focus when bound.
                if (item.isSelected()) {
                    et1.requestFocus();
                }

                tv2.setOnClickListener(new FillQtyClickListener(this, item, helper));

                // An inputQty of 0 is shown as an empty field.
                bindQtyInput(BrickLinearLayout.id, item, null, et1, "", item.inputQty == 0 ? "" : String.valueOf(item.inputQty),
                        new QtyInputCallback(this, item, helper, tv1, et1, tv2));

                orderSubmit.refreshItemColors(item, tv1, et1, tv2);
                // The flag is cleared here, so each focus request leads to one delayed
                // requestFocus, posted 300 ms later.
                if (item.requestFocus) {
                    et1.postDelayed(new FocusEditTextRunnable(this, et1), 300);
                    item.requestFocus = false;
                }
            } else {
                tv2.setVisibility(View.INVISIBLE);
                et1.setVisibility(View.INVISIBLE);
                et1.setFocusableInTouchMode(false);
                et1.setFocusable(false);
                et1.setEnabled(false);
                tv1.setTextColor(ColorRes.black);
                // Detaches and empties the watcher stored on this field, so a recycled view does
                // not pass input to a craft it no longer shows.
                DelayedTextWatcher<String, CraftListBeanNew> itemInputCallback = (DelayedTextWatcher<String, CraftListBeanNew>) BrickLinearLayout.getObject(BrickLinearLayout.id, et1);
                if (itemInputCallback != null) {
                    et1.removeTextChangedListener(itemInputCallback);
                    itemInputCallback.setCallback(null);
                    itemInputCallback.setHandler(null);
                    itemInputCallback.setEditText(null);
                }
            }
            // Set after all of this bind's text changes.
            et1.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
        }

        /**
         * Rebinds a quantity field. The field's DelayedTextWatcher, kept as a tag under layoutId,
         * is detached, the new text is set, and the watcher is reattached with the new callback.
         * Setting the text while the watcher is detached keeps the programmatic text from being
         * handled as input.
         */
        public void bindQtyInput(int layoutId, CraftListBeanNew info, TextView mainInfo, EditText edit, String hint, String text, ItemInputCallback<String, CraftListBeanNew> itemInputCallback) {
            if (mainInfo != null) {
                mainInfo.setText(hint);
            }
            if (edit != null) {
                edit.setBackground(BaseEnjectActivity.getDrawable(DeviceUtils.dpToPx(10.0F), ColorRes.seColorB, DeviceUtils.dpToPx(1.0F), AppContext.getContext().getResources().getColor(R.color.white)));
                edit.setFocusableInTouchMode(true);
                edit.setFocusable(true);
                edit.setTextColor(ColorRes.black);
                DelayedTextWatcher<String, CraftListBeanNew> itemInputCallback1 = (DelayedTextWatcher<String, CraftListBeanNew>) BrickLinearLayout.getObject(layoutId, edit);
                if (itemInputCallback1 != null) {
                    edit.removeTextChangedListener(itemInputCallback1);
                    itemInputCallback1.setCallback(null);
                    itemInputCallback1.setHandler(null);
                    itemInputCallback1.setEditText(null);
                }
                edit.setText(text);
                // A watcher is created only the first time a field is bound and is reused after
                // that.
                if (itemInputCallback1 == null) {
                    itemInputCallback1 = new DelayedTextWatcher<>();
                }
                itemInputCallback1.setCallback(itemInputCallback);
                // Its delayed callbacks are posted to the activity's handler, which onDestroy
                // clears.
                itemInputCallback1.setHandler(orderSubmit.handler);
                itemInputCallback1.setEditText(edit);
                edit.addTextChangedListener(itemInputCallback1);
                BrickLinearLayout.setTag(layoutId, edit, itemInputCallback1);
                edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }

        /**
         * Receives the field's text after the watcher's delay and applies it to the craft.
         */
        private static class QtyInputCallback implements ItemInputCallback<String, CraftListBeanNew> {
            private final CraftListBeanNew clbn;
            private final BaseViewHolder holder;
            private final TextView tv1;
            private final EditText et1;
            private final TextView tv2;
            private final CraftListAdapter adapter;

            QtyInputCallback(CraftListAdapter adapter, CraftListBeanNew clbn, BaseViewHolder holder, TextView tv1, EditText et1, TextView tv2) {
                this.adapter = adapter;
                this.clbn = clbn;
                this.holder = holder;
                this.tv1 = tv1;
                this.et1 = et1;
                this.tv2 = tv2;
            }

            @Override
            public void afterTextChanged(String text) {
                // Over the limit, the input is reset to 0 and the row rebound, which empties the
                // field. For example, with allowQtyInUse 50, typing 60 leaves inputQty 0, while
                // typing 40 keeps 40 and the label shows 10.
                clbn.inputQty = Integer.parseInt(text);
                if (clbn.inputQty > clbn.allowQtyInUse) {
                    clbn.inputQty = 0;
                    adapter.notifyItemChanged(holder.getLayoutPosition());
                } else {
                    adapter.orderSubmit.refreshItemColors(clbn, tv1, et1, tv2);
                }
                LogUtils.logVerboseSafe(clbn.craftName, "item.changeFromLastInput(): " + clbn.changeFromLastInput());
            }

            /**
             * An emptied field counts as zero.
             */
            @Override
            public void afterTextChangedNull() {
                clbn.inputQty = 0;
                adapter.orderSubmit.refreshItemColors(clbn, tv1, et1, tv2);
            }
        }

        /**
         * Tapping the remaining label fills the field with the full allowance, allowQtyInUse.
         */
        private static class FillQtyClickListener implements View.OnClickListener {
            private final CraftListAdapter adapter;
            private final CraftListBeanNew clbn;
            private final BaseViewHolder holder;

            FillQtyClickListener(CraftListAdapter adapter, CraftListBeanNew clbn, BaseViewHolder holder) {
                this.adapter = adapter;
                this.clbn = clbn;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                clbn.inputQty = clbn.allowQtyInUse;
                // Clears other rows' focus flags before the rebind, which writes the new value
                // while the watcher is detached.
                adapter.orderSubmit.clearOtherFocus(clbn);
                adapter.notifyItemChanged(holder.getLayoutPosition());
            }
        }

        private static class FocusEditTextRunnable implements Runnable {

            private final CraftListAdapter adapter;

            private final EditText et1;

            FocusEditTextRunnable(CraftListAdapter craftListAdapter, EditText et1) {
                this.adapter = craftListAdapter;
                this.et1 = et1;
            }

            @Override
            public void run() {
                et1.requestFocus();
            }
        }

        /**
         * Per-row save. It submits every changed craft, not just this row's, because submitCrafts
         * walks allCraftList.
         */
        private static class SaveClickListener implements View.OnClickListener {

            private final CraftListBeanNew clbn;

            private final CraftListAdapter adapter;

            SaveClickListener(CraftListAdapter craftListAdapter, CraftListBeanNew clbn) {
                this.adapter = craftListAdapter;
                this.clbn = clbn;
            }

            @Override
            public void onClick(View v) {
                if (!clbn.allowOperateOrSubmit()) {
                    return;
                }
                adapter.orderSubmit.submitWithCallback(new SyncCraftRunnable(this));
            }
        }
    }

    /**
     * Does nothing. Tab and picker row taps go through the touch listeners added in bindViews and
     * showOrderSelectDialog.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
