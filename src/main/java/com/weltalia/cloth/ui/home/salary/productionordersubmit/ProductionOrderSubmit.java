/*
 * Screen for entering and submitting per-craft quantities for one production cut. A task number
 * that is typed, scanned or routed in goes to loadListData, which loads a single match directly
 * through loadData or shows a picker when there are several. showModel then fills the header, the
 * class tabs and the craft rows. classNameList, currentCrafts and allCrafts are shared with the
 * two adapters. Row edits write inputQty on the craft beans; submitOrder sends the edited crafts,
 * and syncSuccess or syncFail merges the server's quantities back before the rows are redrawn.
 */
package com.weltalia.cloth.ui.home.salary.productionordersubmit;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderSubmitModelNew;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ClassNameBeanNew;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;
import com.weltalia.cloth.entity.ProductionOrderSubmit.POSModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.ProductionOrderSubmitModelNew;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.quatatia.view.HeadUpDialog;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;
import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/productionordersubmit/")
public class ProductionOrderSubmit extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    public RecyclerView classRecycler;
    public RecyclerView craftRecycler;
    public TextView infoText;
    public LinearLayout rootLayout;
    public LinearLayout queryLayout;
    public SegmentControl segmentControl;
    public CellTitleBar titleBar;
    public Button scanButton;
    public Button queryButton;
    public Button imageButton;
    public EditText numberInput;
    public LinearLayout contentLayout;
    public LinearLayout chooseLayout;

    /**
     * Handed to every text watcher bound in the craft rows; onDestroy drops its queued work and
     * sets it to null.
     */
    public Handler handler;
    //临时记录单类型
    public final ArrayList<ClassNameBeanNew> classNameList = new ArrayList<ClassNameBeanNew>();
    //当前选中分类下显示的工艺
    public final ArrayList<CraftListBeanNew> currentCrafts = new ArrayList<CraftListBeanNew>();
    //全部工艺 用于提交
    public final ArrayList<CraftListBeanNew> allCrafts = new ArrayList<CraftListBeanNew>();
    /**
     * Both adapters hold the lists above directly, so those lists are always changed in place and
     * then followed by a notify call.
     */
    public BaseQuickAdapter<ClassNameBeanNew, BaseViewHolder> classAdapter;
    public BaseQuickAdapter<CraftListBeanNew, BaseViewHolder> craftAdapter;
    /**
     * Id from the last successful submit, sent with every later submit; loadListData resets it to
     * 0 so that a new task does not reuse the previous id.
     */
    public int orderId = 0;

    @Autowired
    public ProductDan dan;
    @Autowired
    public String cutCode;
    @Autowired
    public String cutTime;
    @Autowired
    public String cutQty;
    /**
     * Set only by a successful loadData; submitOrder and the image button read its fields, so both
     * need an order to have been loaded first.
     */
    public ProductionOrderSubmitModelNew model;

    /**
     * Resets each craft's working limit allowQtyInUse to allowQty; loadData calls it after
     * showModel has rebuilt allCrafts. With no crafts loaded it returns at once.
     */
    private void syncAllowQtyInUse(ProductionOrderSubmitModelNew order) {
        if (DataUtil.isListEmpty(allCrafts)) {
            return;
        }
        for (CraftListBeanNew craft : allCrafts) {
            craft.allowQtyInUse = craft.allowQty;
        }
    }

    /**
     * Submits without a progress dialog; the runnable runs only after a successful response and
     * syncSuccess.
     */
    private void submitThen(final Runnable runnable) {
        submitOrder(runnable, false);
    }

    /**
     * Clears the pending focus flag on every visible craft except the given one, compared with
     * equals, so that only that row takes focus on its next bind.
     */
    private void clearOtherFocus(CraftListBeanNew craft) {
        for (CraftListBeanNew c : currentCrafts) {
            if (c.equals(craft)) {
                continue;
            }
            c.requestFocus = false;
        }
    }

    /**
     * Rebuilds the whole screen from a freshly loaded order: the styled header, the flat craft
     * list, the tab list, the preselected tab and the image button.
     */
    private void showModel(ProductionOrderSubmitModelNew model) {
        contentLayout.setVisibility(View.VISIBLE);

        String beforePart = model.getInfo();
        String splitter = StringFogRuntime.b(new byte[]{});
        // The header text is built as the order info, then a splitter, then the cut part, which
        // joins the cut number, quantity and date.
        String cutPart = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                model.cutNo + StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + model.cutQuantity + StringFogRuntime.b(new byte[]{}) + model.cutDate + StringFogRuntime.b(new byte[]{}));
        StringBuffer buffer = new StringBuffer();
        buffer.append(beforePart);
        buffer.append(splitter);
        buffer.append(cutPart);
        SpannableString spannableString = new SpannableString(buffer);
        // Span offsets come from the piece lengths. For example, a 10-character info and a
        // 1-character splitter give normal black spans over 0..10 and 10..11, and a bold red 17dp
        // span from 11 to the end.
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtil.dpToPx(15.0F), ColorStateList.valueOf(CC.black), null), 0, beforePart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtil.dpToPx(15.0F), ColorStateList.valueOf(CC.black), null), beforePart.length(), beforePart.length() + splitter.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtil.dpToPx(17.0F), ColorStateList.valueOf(CC.googleRed), null), beforePart.length() + splitter.length(), buffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        infoText.setText(spannableString);
        /*
        添加工艺类型
         */
        classNameList.clear();
        // Both lists are cleared first so that loading a second order does not add its crafts
        // after the old ones.
        allCrafts.clear();
        if (!DataUtil.isListEmpty(model.className)) {
            for (ClassNameBeanNew cn : model.className) {
                List<CraftListBeanNew> newCraftList = cn.craftList;
                // Each craft is synced before it joins allCrafts; every class must carry a
                // non-null craftList or this loop fails.
                for (CraftListBeanNew craftBean : newCraftList) {
                    craftBean.sync();
                }
                //添加到所有工艺齐列表
                allCrafts.addAll(newCraftList);
            }
        }
        // Every loaded craft starts with submitQty 0, whatever the server sent.
        for (CraftListBeanNew craft : allCrafts) {
            craft.submitQty = 0;
        }
        // A leading tab shares the allCrafts list itself, so tab 0 shows every craft and tabs 1..n
        // follow model.className in order.
        ClassNameBeanNew newTab = new ClassNameBeanNew();
        newTab.className = StringFogRuntime.b(new byte[]{});
        newTab.craftList = allCrafts;
        classNameList.add(newTab);
        classNameList.addAll(model.className);
        // Preselection matches against the user's stored submitCrafts text: first a tab whose name
        // appears in it, then a craft whose name appears in it; tab 0 is the default.
        String submitCrafts = UserInfo.userInfo().submitCrafts;
        int iClassPostion = 0;
        //如果用户已经触发过要提交的工艺
        if (!TextUtils.isEmpty(submitCrafts)) {
            for (int index = 0; index < classNameList.size(); index++) {
                ClassNameBeanNew cnb = classNameList.get(index);
                //分类当中包含其中
                if (submitCrafts.contains(cnb.className)) {
                    // A match on tab 0 leaves the index at 0, so the craft search below still
                    // runs.
                    iClassPostion = index;
                    break;
                }
            }
        }
        //其次在分类里面找他的
        if (iClassPostion == 0) {
            // The search starts at 1 to skip the combined tab. The matching craft is also marked
            // selected, which makes its input request focus when its row is bound.
            for (int index = 1; index < classNameList.size(); index++) {
                List<CraftListBeanNew> crafts = classNameList.get(index).craftList;
                for (CraftListBeanNew craft : crafts) {
                    if (submitCrafts.contains(craft.craftName)) {
                        //备好下标数字退出二级循环
                        iClassPostion = index;
                        craft.setSelected(true);
                        break;
                    }
                }
                if (iClassPostion != 0) {
                    break;
                }
            }
        }
        // currentCrafts is refilled in place from the chosen tab because craftAdapter holds this
        // exact list.
        classNameList.get(iClassPostion).setSelected(true);
        currentCrafts.clear();
        currentCrafts.addAll(classNameList.get(iClassPostion).craftList);
        // The image button is shown only when the order has images; btnImage previews them.
        imageButton.setVisibility(DataUtil.isListEmpty(model.imgs) ? View.GONE : View.VISIBLE);
        GradientDrawable gd = ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                1,
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.google_green_light));
        imageButton.setBackgroundDrawable(gd);
        imageButton.setText(StringFogRuntime.b(new byte[]{}));
        imageButton.setTextColor(CC.black);
        classAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Bottom dialog that lists the candidate cuts. Confirm takes the first selected entry, loads
     * it through loadData and closes the dialog; with nothing selected it only shows a message.
     */
    private void showCutPicker(final ArrayList<POSModel> models) {
        final HeadUpDialog d = new HeadUpDialog();
        BrickLinearLayout root = new BrickLinearLayout(getContext(), null);
        root.setPadding(0, 0, 0, 0);
        root.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addTitleText(StringFogRuntime.b(new byte[]{}));
        root.addLine();
        RecyclerView rcv = root.addRecyclerView(new LinearLayoutManager(ProductionOrderSubmit.this), 1);
        rcv.setAdapter(new BaseQuickAdapter<POSModel, BaseViewHolder>(R.layout.item_cash_super_simply, models) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, POSModel item) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                LinearLayout topLayout = helper.getView(R.id.llTop);
                //设置顶部预留高度 使得控件不至于太紧
                topLayout.setMinimumHeight(DeviceUtil.dpToPx(15.0F));
                // Selected rows are drawn bold and in the highlight colour, and other rows in dark
                // grey.
                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.cutNo + StringFogRuntime.b(new byte[]{}));
                tv1.setTextSize(19);
                tv1.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                tv2.getPaint().setFakeBoldText(item.isSelected());
                //数量 - 款式名称 款号 - 落单日期 客户 任务号
                String before = String.valueOf(item.cutQuantity);
                String rear = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), item.styleName, item.styleNo) + StringFogRuntime.b(new byte[]{}) +
                        DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), item.cutDate, item.clientName, item.taskNo);
                StringBuffer buffer = new StringBuffer();
                buffer.append(before);
                buffer.append(StringFogRuntime.b(new byte[]{}));
                buffer.append(rear);
                SpannableString spannableString = new SpannableString(buffer);
                spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtil.dpToPx(17.0F), ColorStateList.valueOf(item.isSelected() ? CC.seJuse : CC.black), null), 0, before.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtil.dpToPx(17.0F), ColorStateList.valueOf(item.isSelected() ? CC.seJuse : CC.black), null), before.length(), buffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv2.setText(spannableString);
                tv2.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3}, new int[]{1, 5, 0});
            }
        });
        rcv.addOnItemTouchListener(new OnlyAllowSingleClick<POSModel>());
        root.addSumbitSection().bindRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state lives on the POSModel items, so the click reads it back from
                // models instead of from the adapter position.
                ArrayList<POSModel> selectedList = DataUtil.filterSelected(models);
                if (selectedList.size() == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                } else {
                    POSModel selected = selectedList.get(0);
                    loadData(selected.taskNo, selected.cutNo, selected.cutDate, String.valueOf(selected.cutQuantity));
                    d.dismiss();
                }
            }
        }).bindLeft(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.setContent(root)
                .setShowWay(
                        new HeadUpDialog.ShowWay()
                                .setFullScreen()
                                .setNearlyFullWidth()
                                .alignBottom())
                .show(getContext(), null, false);
    }

    /**
     * Colours a craft row by submit status. Status 1 uses the bean's own textColor. Status 2 shows
     * green, or red if the input has changed since the last submit. Any other status, such as the
     * 3 set by syncFail, shows red. The remaining figure is allowQtyInUse minus inputQty, so 50
     * allowed with 20 entered shows 30.
     */
    private void refreshItemColors(CraftListBeanNew item, TextView tvCraft, EditText
            etAllowQty, TextView tvRest) {
        int color;
        if (item.getItemSubmitStatus() == 1) {
            color = item.textColor();
        } else if (item.getItemSubmitStatus() == 2) {
            //已提交不编辑但是发生过变化 那么==未提交
            if (item.changeFromLastInput()) {
                color = CC.googleRed;
            } else {
                color = CC.btnGreenNormal;
            }
        } else {
            color = CC.googleRed;
        }
        tvCraft.setTextColor(color);
        tvRest.setTextColor(color);
        etAllowQty.setTextColor(color);
        tvRest.setText(String.format("%s", item.allowQtyInUse - item.inputQty));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        // Scan opens the scanner, query hides the keyboard and searches, and image previews the
        // loaded order's images.
        switch (v.getId()) {
            case R.id.btn_scan:
                // Request code 11 must match the case handled in onActivityResult.
                startActivityForResult(new Intent(this, CustomViewFinderScannerActivity.class), 11);
                break;
            case R.id.btn_query:
                // Focus and the soft keyboard are cleared before the query starts.
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    final InputMethodManager imm = getSystemService(InputMethodManager.class);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                loadListData();
                break;
            case R.id.btnImage:
                // The preview is read-only and starts at the first image; model must already be
                // loaded.
                ArrayList<String> urls = UploadedImage.get(model.imgs);
                PhotoPreview
                        .builder()
                        .setPhotos(urls)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true).start(this);
                break;
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        numberInput = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        craftRecycler = findViewById(R.id.rcv);
        infoText = findViewById(R.id.tvDanInfo);
        rootLayout = findViewById(R.id.llroot);
        queryLayout = findViewById(R.id.llQuery);
        segmentControl = findViewById(R.id.segment);
        scanButton = findViewById(R.id.btn_scan);
        queryButton = findViewById(R.id.btn_query);
        imageButton = findViewById(R.id.btnImage);
        contentLayout = findViewById(R.id.llContent);
        chooseLayout = findViewById(R.id.llChoose1);
        classRecycler = findViewById(R.id.rcvClass);

        // Created here because bindInputWatcher hands this handler to each watcher it binds.
        handler = new Handler();

        setOnclick(new int[]{R.id.btn_scan, R.id.btn_query, R.id.btnImage, R.id.btnSure});
        numberInput.setHint(R.string.hint_input_number);
        // Class tabs are laid out with flexbox so they wrap; the selected tab is bold with a
        // highlighted background.
        classAdapter = new BaseQuickAdapter<ClassNameBeanNew, BaseViewHolder>(R.layout.item_productionsubmit_head_without_minwidth, classNameList) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ClassNameBeanNew item) {
                TextView tv1 = helper.getView(R.id.tv1);
                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.getString());
                tv1.setTextSize(19);
                tv1.setTextColor(item.isSelected() ? CC.seJuse : CC.black);
                int normalColor = item.isSelected() ? CC.bgCash : CC.seBai;
                Drawable drawable = ViewUtil.createSolidDrawable(normalColor);
                tv1.setBackgroundDrawable(drawable);
            }
        };
        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        // When a tab is selected, the visible craft list is replaced in place with that tab's
        // crafts and redrawn.
        classRecycler.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<ClassNameBeanNew>(
                new MustAndOnlyAllowSingleClick.OnClickCallBack<ClassNameBeanNew>() {
                    @Override
                    public void onItemSelected(BaseQuickAdapter adapter, View itemView, int position, ClassNameBeanNew obj) {
                        currentCrafts.clear();
                        currentCrafts.addAll(obj.craftList);
                        craftAdapter.notifyDataSetChanged();
                    }
                }
        ));
        // Rows are recycled, so every listener, watcher and focus setting is rebound on each bind
        // instead of being kept from the last item.
        craftAdapter = new BaseQuickAdapter<CraftListBeanNew, BaseViewHolder>(R.layout.item_productcraftsubmit, currentCrafts) {
            @Override
            public void convert(@NonNull final BaseViewHolder helper, final CraftListBeanNew item) {
                final TextView tvCraft = helper.getView(R.id.tvCraft);
                tvCraft.setText(item.sn + StringFogRuntime.b(new byte[]{}) + item.craftName);
                tvCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                final EditText etAllowQty = helper.getView(R.id.etAllowQty);
                final TextView tvRest = helper.getView(R.id.tvRest);
                TextView tvSave = helper.getView(R.id.tvSave);
                // The save control is only visible, and only acts, when the craft allows operating
                // or submitting.
                tvSave.setVisibility(item.allowOperateOrSubmit() ? View.VISIBLE : View.INVISIBLE);
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //无法保存的时候
                        if (!item.allowOperateOrSubmit()) {
                            return;
                        }
                        // Saving submits every edited craft, not just this row. On success this
                        // row re-syncs and flags itself for focus on the redraw.
                        submitThen(new Runnable() {
                            private void setAfterSubmit() {
                                item.reSync();
                                item.requestFocus = true;
                                notifyDataSetChanged();
                            }

                            @Override
                            public void run() {
                                setAfterSubmit();
                            }
                        });
                    }
                });
                // Old listeners are removed first so that a recycled view does not act on the item
                // it showed before.
                etAllowQty.setOnFocusChangeListener(null);
                tvRest.setOnClickListener(null);
                if (item.allowOperateOrSubmit()) {
                    tvRest.setVisibility(View.VISIBLE);
                    etAllowQty.setVisibility(View.VISIBLE);
                    etAllowQty.setFocusableInTouchMode(true);
                    etAllowQty.setFocusable(true);
                    etAllowQty.setEnabled(true);

                    // The craft preselected in showModel takes focus when its row binds.
                    if (item.isSelected()) {
                        etAllowQty.requestFocus();
                    }
                    //点击剩余数量时自动填充数量至输入框
                    tvRest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fills in the full remaining limit, takes the focus flag from the
                            // other rows and redraws this row; the bind then writes the new value
                            // into the field.
                            item.inputQty = item.allowQtyInUse;
                            clearOtherFocus(item);
                            //刷新单个页面
                            notifyItemChanged(helper.getLayoutPosition());
                        }
                    });
                    // Watcher callback for the quantity field. A value above allowQtyInUse resets
                    // inputQty to 0 and redraws the row, which empties the field; for example,
                    // typing 60 against 50 allowed clears it. Otherwise only the colours and
                    // remaining count are refreshed.
                    MultiInputCallback<String, CraftListBeanNew> selfCallBack = new MultiInputCallback<String, CraftListBeanNew>() {
                        @Override
                        public void afterTextChanged(String s) {
                            item.inputQty = Integer.parseInt(s);
                            if (item.inputQty > item.allowQtyInUse) {
                                item.inputQty = 0;
                                notifyItemChanged(helper.getLayoutPosition());
                            } else {
                                refreshItemColors(item, tvCraft, etAllowQty, tvRest);
                            }
                            Logger.logInfo(item.craftName, StringFogRuntime.b(new byte[]{}) + item.changeFromLastInput());
                        }

                        @Override
                        public void afterTextChangedNull() {
                            item.inputQty = 0;
                            refreshItemColors(item, tvCraft, etAllowQty, tvRest);
                        }
                    };
                    // A zero quantity is shown as an empty field rather than "0".
                    bindInputWatcher(BrickLinearLayout.id, item, null, etAllowQty, "", item.inputQty == 0 ? "" : String.valueOf(item.inputQty), selfCallBack);
                    //根据自身情况改变颜色
                    refreshItemColors(item, tvCraft, etAllowQty, tvRest);
                    // The focus flag is used only once. Focus is requested 300 ms later, and the
                    // flag is cleared so that later binds of this row do not take focus again.
                    if (item.requestFocus) {
                        etAllowQty.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                etAllowQty.requestFocus();
                            }
                        }, 300L);
                        item.requestFocus = false;
                    }
                } else {
                    tvRest.setVisibility(View.INVISIBLE);
                    etAllowQty.setVisibility(View.INVISIBLE);

                    etAllowQty.setFocusableInTouchMode(false);
                    etAllowQty.setFocusable(false);
                    etAllowQty.setEnabled(false);
                    tvCraft.setTextColor(CC.black);

                    // For locked rows the stored watcher is detached and emptied, so that text
                    // changes in this recycled view no longer update any craft.
                    GenericTextiableWatcher watcher = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, etAllowQty);
                    if (watcher != null) {
                        etAllowQty.removeTextChangedListener(watcher);
                        watcher.setCallback(null);
                        watcher.setHandler(null);
                        watcher.setEditText(null);
                    }
                }
                etAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }

            // Keeps one GenericTextiableWatcher per EditText, stored as a tag under
            // dataModelTagId. It is detached before setText so that writing the new value does not
            // fire the previous item's callback, then it gets this item's callback and is attached
            // again. Without the detach, rebinding a row would write one craft's value into
            // another.
            public void bindInputWatcher(int dataModelTagId, CraftListBeanNew item, TextView labelText, EditText editText,
                                         String hint, String value, final MultiInputCallback<String, CraftListBeanNew> callback) {
                if (labelText != null) {
                    labelText.setText(hint);
                }
                if (editText != null) {
                    editText.setBackground(BaseEnjectActivity.getDrawable(DeviceUtil.dpToPx(10.0F), CC.seB,
                            DeviceUtil.dpToPx(1.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.setTextColor(CC.black);
                    //复用同一个watcher 先解除旧的绑定
                    GenericTextiableWatcher<CraftListBeanNew> sw = (GenericTextiableWatcher<CraftListBeanNew>) BrickLinearLayout.getObject(dataModelTagId, editText);
                    if (sw != null) {
                        editText.removeTextChangedListener(sw);
                        sw.setCallback(null);
                        sw.setHandler(null);
                        sw.setEditText(null);
                    }
                    editText.setText(value);
                    if (sw == null) {
                        sw = new GenericTextiableWatcher<CraftListBeanNew>();
                    }
                    sw.setCallback(callback);
                    sw.setHandler(handler);
                    sw.setEditText(editText);
                    editText.addTextChangedListener(sw);
                    BrickLinearLayout.setTag(dataModelTagId, editText, sw);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
        };
        craftRecycler.setAdapter(craftAdapter);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this));

        // When the screen is opened with a routed order, it loads that cut straight away and skips
        // the query step.
        if (dan != null) {
            loadData(dan.taskNo, cutCode, cutTime, cutQty);
        }
    }

    /**
     * Shows taskNo in the input and requests the order model, sending taskNo and cutNo. A server
     * failure shows its message, and a network error shows the exception text.
     */
    public void loadData(String taskNo, String cutNo, String cutDate, String cutQuantity) {
        numberInput.setText(taskNo);
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .setType(new TypeToken<BsResult<ProductionOrderSubmitModelNew>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionOrderSubmitModelNew>>() {
                    @Override
                    public void onResult(BsResult<ProductionOrderSubmitModelNew> result) {
                        if (result.success()) {
                            // showModel must run before syncAllowQtyInUse because it is showModel
                            // that fills allCrafts.
                            model = result.val;
                            showModel(model);
                            syncAllowQtyInUse(model);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    /**
     * Looks up the cuts for the typed number; empty input shows the field's hint as the message.
     * The content area is hidden until a cut is loaded.
     */
    public void loadListData() {
        String text = numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showMessage(numberInput.getHint().toString().trim());
            return;
        }
        contentLayout.setVisibility(View.GONE);
        orderId = 0;
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), text)
                .setType(new TypeToken<BsResult<ArrayList<POSModel>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<POSModel>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<POSModel>> result) {
                        if (result.success()) {
                            ArrayList<POSModel> items = result.val;
                            // An empty result leaves the screen hidden and shows nothing. One
                            // result loads directly, and several open the picker.
                            if (DataUtil.isListEmpty(items)) {
                                return;
                            }
                            if (items.size() == 1) {
                                POSModel oneTask = items.get(0);
                                loadData(oneTask.taskNo, oneTask.cutNo, oneTask.cutDate, String.valueOf(oneTask.cutQuantity));
                            } else {
                                showCutPicker(items);
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    /**
     * Only a successful scanner result with code 11 is handled. The scanned text goes into the
     * input, and performClick sends it down the query button's path: clear focus, hide the
     * keyboard, then loadListData. Empty text shows a message instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11:
                if (data == null) {
                    return;
                }
                contentLayout.setVisibility(View.GONE);
                String resultData = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(resultData)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                numberInput.setText(resultData);
                queryButton.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdan;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        // Activity results are handled here and not forwarded to fragments.
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onDestroy() {
        // Drops anything still queued on the shared handler before it is set to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * 离开页面时 若有工艺发生变化则自动提交
     */
    @Override
    public void onPause() {
        //关闭软键盘
        View currentFocus = getCurrentFocus();
        // The keyboard is closed and focus cleared before the change check.
        final InputMethodManager imm = getSystemService(InputMethodManager.class);
        if (imm != null && currentFocus != null) {
            currentFocus.clearFocus();
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Stops at the first craft that reports a change; with no crafts or no changes nothing is
        // submitted.
        boolean hasChange = false;
        for (CraftListBeanNew craft : allCrafts) {
            hasChange = craft.hasChange();
            if (hasChange) {
                break;
            }
        }
        if (hasChange) {
            // The runnable runs only on success; it re-syncs each craft still reporting a change
            // and redraws the list.
            submitThen(new Runnable() {
                private void setAfterSubmit() {
                    for (CraftListBeanNew craft : allCrafts) {
                        if (craft.hasChange()) {
                            //可以选择加个判断 提交失败了工艺不要reSync
                            craft.reSync();
                        }
                    }
                    craftAdapter.notifyDataSetChanged();
                }

                @Override
                public void run() {
                    setAfterSubmit();
                }
            });
        }
        super.onPause();
    }

    /**
     * Stores the submit id and merges each returned craft into allCrafts by craftCode. A quantity
     * of 0 clears the submit flag, otherwise the status becomes 2. The entered quantity becomes
     * lastInputQty, and the working limit becomes that plus the new server allowQty. For example,
     * 20 entered with allowQty 30 gives allowQtyInUse 50, so the row shows 30 remaining. Returned
     * crafts with no match are skipped.
     */
    public void syncSuccess(BsResult<OrderSubmitModelNew> result) {
        orderId = result.val.id;
        for (CraftListBeanNew craftSubmit : result.val.dt) {
            String className = craftSubmit.className;
            String craftCode = craftSubmit.craftCode;
            for (CraftListBeanNew craftOld : allCrafts) {
                if (TextUtils.equals(craftCode, craftOld.craftCode)) {
                    if (craftOld.inputQty == 0) {
                        craftOld.resetSubmitFlag();
                    } else {
                        craftOld.setItemSubmitStatus(2);
                    }
                    craftOld.lastInputQty = craftOld.inputQty;
                    craftOld.allowQtyInUse = craftOld.lastInputQty + craftSubmit.allowQty;
                    craftOld.allowQty = craftSubmit.allowQty;
                    craftOld.submitQty = craftSubmit.submitQty;
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Called for one specific failure message. Matching crafts take the server's allowQty as both
     * limits and get status 3, which refreshItemColors draws in red.
     */
    public void syncFail(BsResult<OrderSubmitModelNew> result) {
        for (CraftListBeanNew failedSubmit : result.val.dt) {
            String className = failedSubmit.className;
            String craftCode = failedSubmit.craftCode;
            for (CraftListBeanNew craftOld : allCrafts) {
                if (TextUtils.equals(craftCode, craftOld.craftCode)) {
                    craftOld.allowQty = failedSubmit.allowQty;
                    craftOld.allowQtyInUse = failedSubmit.allowQty;
                    craftOld.setItemSubmitStatus(3);
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the operable crafts that have a nonzero input or an earlier submit, so a craft
     * cleared to 0 after submitting is still sent. The list is serialised with Gson and passed
     * through clsCryptographic.StringToHex. It is posted with the model's task, cut and quantity
     * and the current orderId, so model must be loaded.
     */
    public void submitOrder(final Runnable runnable, boolean showDialog) {
        ArrayList<Object> orderSubmits = new ArrayList<>();
        for (CraftListBeanNew craft : allCrafts) {
            if (!craft.allowOperateOrSubmit()) {
                continue;
            }
            //未提交过且数量为0的跳过
            if ((craft.inputQty == 0 && !craft.hasSubmited())) {
                continue;
            }
            orderSubmits.add(craft.copyToSubmit());
        }
        final String detail = GsonParser.getGson().toJson(orderSubmits);
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), model.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), model.cutNo)
                .putBody(StringFogRuntime.b(new byte[]{}), model.cutQuantity)
                .putBody(StringFogRuntime.b(new byte[]{}), orderId)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(detail))
                .setType(new TypeToken<BsResult<OrderSubmitModelNew>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModelNew>>() {
                    @Override
                    public void onResult(BsResult<OrderSubmitModelNew> result) {
                        if (result.success()) {
                            // RESULT_OK is set on the first successful submit and stays set even
                            // if a later submit fails.
                            setResult(RESULT_OK);
                            syncSuccess(result);
                            if (runnable != null) {
                                runnable.run();
                            }
                        } else {
                            showMessage(result.msg);
                            // Only this one failure message carries per-craft data to merge; other
                            // failures just show the message.
                            if (TextUtils.equals(StringFogRuntime.b(new byte[]{}), result.msg)) {
                                syncFail(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(showDialog);
    }
}
