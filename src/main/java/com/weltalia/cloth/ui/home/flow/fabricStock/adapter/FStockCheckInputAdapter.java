/*
 * Binds the list on a fabric stock check input screen, with one editable record card, a
 * description row, and header or record text rows, choosing the binder by view type in convert.
 * The record card writes each edit straight into the item's FabricStockCheckRecord and then
 * redraws the dependent views (stock change area, plus/minus icons, transfer area) from that same
 * record, so the record is the state they all share. Chooser taps, image actions, close and submit
 * go to an FStocknteract held through callbackRef, and each tapped view's tag tells the callback
 * which choice it came from. Stock-type radio changes go through a RadioGroupDiffUpdater cached in
 * the group's tag, which refreshes the transfer area and then notifies typeChangedListener.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricstock.FStockCheckInputItem;
import com.weltalia.cloth.entity.fabricstock.FabricStockCheckRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.updater.RadioGroupDiffUpdater;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class FStockCheckInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View types registered in the constructor; an entity whose type matches none of these gets no
     * case in convert and is left unbound.
     */
    private static final int ITEM_TYPE_RECORD = 2;
    private static final int ITEM_TYPE_LISTDESC = 3;
    private static final int ITEM_TYPE_TEXT = 4;
    private static final int ITEM_TYPE_TEXTHEADER = 6;

    // 选择弹窗的类型，作为tag传给回调
    private static final int ITEM_TYPE_CHOOSE_FACTORY = 1;
    /**
     * These overlap numerically with the view types above (2, 3, 4) but are only ever set as view
     * tags, never used as view types, so the two sets do not collide.
     */
    private static final int ITEM_TYPE_CHOOSE_FABRIC = 2;
    private static final int ITEM_TYPE_CHOOSE_COMMENT = 3;
    private static final int ITEM_TYPE_CHOOSE_USERFACTORY = 4;
    private static final int ITEM_TYPE_CHOOSE_TRASTOFACTORY = 5;

    /**
     * Called after a stock-type radio change, once the transfer area has been refreshed; left
     * null, no notification is sent.
     */
    public RadioGroupDiffUpdater.OnTypeChangedListener typeChangedListener;
    /**
     * Passed unchanged to every TextFieldBinder call in this adapter.
     */
    public final Handler handler;
    /**
     * Assigned once in the constructor; the WeakReference by itself does not keep the callback
     * reachable.
     */
    public final WeakReference<FStocknteract> callbackRef;

    public FStockCheckInputAdapter(List<MultiItemEntity> multiItemEntityList,
                                   Handler handler,
                                   FStocknteract callback) {
        super(multiItemEntityList);

        // TEXT and TEXTHEADER inflate the same layout, so bindTextRow tells header rows from
        // record rows by the entity's class, not by view type.
        addItemType(ITEM_TYPE_RECORD, R.layout.item_input_stockcheck);
        addItemType(ITEM_TYPE_LISTDESC, R.layout.item_input_listdesc);
        addItemType(ITEM_TYPE_TEXT, R.layout.item_dan_smallpic);
        addItemType(ITEM_TYPE_TEXTHEADER, R.layout.item_dan_smallpic);
        this.handler = handler;
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The casts rely on RECORD items being FStockCheckInputItem and LISTDESC items being
        // InputItemListDesc; any other pairing throws ClassCastException.
        int type = helper.getItemViewType();
        switch (type) {
            case ITEM_TYPE_RECORD:
                bindRecordRow(helper, (FStockCheckInputItem) item);
                break;
            case ITEM_TYPE_TEXT:
            case ITEM_TYPE_TEXTHEADER:
                bindTextRow(helper, item);
                break;
            case ITEM_TYPE_LISTDESC:
                bindListDesc(helper, (InputItemListDesc) item);
                break;
        }
    }

    public void setOnTypeChangedListener(RadioGroupDiffUpdater.OnTypeChangedListener typeChangedListener) {
        this.typeChangedListener = typeChangedListener;
    }

    // 普通的文本
    private void bindTextRow(BaseViewHolder helper, MultiItemEntity item) {
        // A FlowRecordHeader gets a 40dp row with the thumbnail hidden; a FabricStockCheckRecord
        // gets a 50dp row with its first image and a preview on tap; any other class only gets the
        // column weights.
        int colorWhite = CC.getColorById(R.color.white);
        int borderColor = CC.getColorById(R.color.bg_cash);

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        View llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        LinearLayout llTop = helper.getView(R.id.llTop);

        if (item instanceof FlowRecordHeader) {
            FlowRecordHeader header = (FlowRecordHeader) item;
            tv1.setText(header.column1);
            tv2.setText(header.column2);
            llTop.setMinimumHeight(DeviceUtil.dpToPx(40.0F));
            // INVISIBLE keeps the thumbnail's space in the layout, unlike GONE.
            iv.setVisibility(View.INVISIBLE);
            // Holders are recycled, so a holder that last showed a record would otherwise keep
            // that record's preview listener.
            iv.setOnClickListener(null);
            tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            //设置样式
            List<TextView> allList = Arrays.asList(tv1, tv2);
            for (TextView tvTemp : allList) {
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTemp.setTextColor(CC.black);
            }
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite, borderColor));

            for (TextView tvTemp : Collections.singletonList(tv2)) {
                tvTemp.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite, borderColor));
            }
        } else if (item instanceof FabricStockCheckRecord) {
            final FabricStockCheckRecord recordEntity = ((FabricStockCheckRecord) item);
            llTop.setMinimumHeight(DeviceUtil.dpToPx(50.0F));
            tv1.setText(recordEntity.getColumn1InLatestRecordsOnInputPage());
            tv2.setText(recordEntity.getColumn2InLatestRecordsOnInputPage());
            tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            //设置样式
            List<TextView> allList = Arrays.asList(tv1, tv2);
            for (TextView tvTemp : allList) {
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTemp.setTextColor(CC.black);
            }
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite, borderColor));

            for (TextView tvTemp : Collections.singletonList(tv2)) {
                tvTemp.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite, borderColor));
            }

            // Only the first image is loaded as the thumbnail; with no images the icon stays
            // INVISIBLE and keeps its space.
            if (!DataUtil.isListEmpty(recordEntity.images)) {
                iv.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, recordEntity.images.get(0).fullUrl(), iv, true);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-checked at tap time because the listener reads recordEntity.images when
                    // clicked, not the list seen at bind time.
                    if (DataUtil.isListEmpty(recordEntity.images)) return;

                    ArrayList<String> photos = UploadedImage.get(recordEntity.images);

                    // Opens a preview-only pager of all the record's images starting at index 0;
                    // the cast below needs mContext to be an Activity.
                    PhotoPreview.builder()
                            .setPhotos(photos)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) mContext);
                }
            });
        }

        // Weights 6, 4 and 0 are handed over in the same order as llLeft, tv2 and tv3.
        ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3}, getSectionWeights());
    }

    /**
     * A new array is built on each call, so a caller changing it does not affect the next row.
     */
    private int[] getSectionWeights() {
        return new int[]{6, 4, 0};
    }

    // 提示描述区域
    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    // 布卡的选项
    public final void bindRecordRow(BaseViewHolder helper, FStockCheckInputItem item) {
        // Binds the whole editable card in order: delete icons, user warehouse, the two number
        // fields, the three choosers, the stock area, time, photos, buttons, and finally stock
        // type and status, which also refreshes the transfer area.
        final FabricStockCheckRecord record = item.record;

        LinearLayout llLayoutFull = helper.getView(R.id.layout_full);

        ImageView ivFabricFactoryDelete = helper.getView(R.id.ivFabricFactoryDelete);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvFabric = helper.getView(R.id.tvFabric);
        ImageView ivFabricDelete = helper.getView(R.id.ivFabricDelete);
        EditText etFabricNum = helper.getView(R.id.tvQty);
        EditText etRollNum = helper.getView(R.id.etRoll);
        TextView tvDesc = helper.getView(R.id.tvHint);
        TextView tvDescReal = helper.getView(R.id.tvDescReal);
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnSure = helper.getView(R.id.btnSure);

        // Both delete icons share one visibility, taken from record.showDeleteButton().
        updateDeleteButtons(record, ivFabricDelete, ivFabricFactoryDelete);

        bindUserFactory(helper, item);

        // Either icon clears fabric and factory together, then notifyDataSetChanged rebinds every
        // row, because the reset changes several fields shown across the card.
        for (ImageView iv : Arrays.asList(ivFabricFactoryDelete, ivFabricDelete)) {
            iv.setOnClickListener(view -> {
                record.resetFabricAndFactory();
                notifyDataSetChanged();
            });
        }

        //数字输入框
        {
            int what = BrickLinearLayout.id;
            String hint = StringFogRuntime.b(new byte[]{});
            // A stored 0 is shown as an empty box, so zero and no entry look the same to the user.
            String content = item.record.changeFabricNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(item.record.changeFabricNum);
            TextFieldBinder.InputLimit limit = TextFieldBinder.InputLimit.DECIMAL;
            //输入
            Consumer<String> inputConsumer = content1 -> {
                // Each accepted input is parsed into changeFabricNum and only this holder's stock
                // area is redrawn; the adapter is not notified.
                item.record.changeFabricNum = Double.parseDouble(content1);
                bindStockArea(helper, item);
            };
            Consumer<Void> deleteClick = aVoid -> {
                // Clearing stores 0, which the next bind shows as an empty box again.
                item.record.changeFabricNum = 0;
                bindStockArea(helper, item);
            };
            TextFieldBinder.bindEditTextWithConsumers(what, etFabricNum, hint, content, limit, false, inputConsumer, deleteClick, handler);
            // Applied after binding, so this numeric keyboard with a decimal point is the input
            // type that stays on the field.
            etFabricNum.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        {
            int what = BrickLinearLayout.id;
            String hint = StringFogRuntime.b(new byte[]{});
            // Same rule as the fabric quantity: 0 shows as an empty box, and input or clearing
            // redraws only the stock area.
            String content = item.record.changeRollNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(item.record.changeRollNum);
            TextFieldBinder.InputLimit limit = TextFieldBinder.InputLimit.DECIMAL;
            Consumer<String> inputConsumer = content12 -> {
                item.record.changeRollNum = Double.parseDouble(content12);
                bindStockArea(helper, item);
            };
            Consumer<Void> deleteClick1 = aVoid -> {
                item.record.changeRollNum = 0;
                bindStockArea(helper, item);
            };
            TextFieldBinder.bindEditTextWithConsumers(what, etRollNum, hint, content, limit, false, inputConsumer, deleteClick1, handler);
            etRollNum.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }

        tvDescReal.setText(item.record.comment);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // The tag tells onShowChooseAction which choice was tapped; tvDesc goes along as the
        // second argument.
        tvDescReal.setTag(ITEM_TYPE_CHOOSE_COMMENT);
        tvDescReal.setOnClickListener(v -> {
            if (callbackRef != null) {
                FStocknteract callback = callbackRef.get();
                callback.onShowChooseAction((TextView) v, tvDesc);
            }
        });

        tvDescReal.setBackground(createCellBackground());

        TextView tvFabricFactory = helper.getView(R.id.tvFabricFactory);
        tvFabricFactory.setText(item.record.fabricFactoryName);
        tvFabricFactory.setTag(ITEM_TYPE_CHOOSE_FACTORY);
        tvFabricFactory.setOnClickListener(v -> {
            if (callbackRef != null) {
                FStocknteract callback = callbackRef.get();
                callback.onShowChooseAction((TextView) v, tvDesc);
            }
        });

        // The border goes on the parent container, not on the text view, so the whole cell is
        // framed.
        View llFactory = (View) tvFabricFactory.getParent();
        llFactory.setBackground(createCellBackground());

        tvFabric.setText(item.record.fabricNo);
        tvFabric.setTag(ITEM_TYPE_CHOOSE_FABRIC);
        tvFabric.setOnClickListener(v -> {
            if (callbackRef != null) {
                FStocknteract callback = callbackRef.get();
                callback.onShowChooseAction((TextView) v, tvDesc);
            }
        });
        ((View) tvFabric.getParent()).setBackground(createCellBackground());

        // Bound here with the values current at bind time; later number edits refresh it through
        // the consumers above.
        bindStockArea(helper, item);

        //时间
        {
            // Type.ALL is used both to parse the existing text and to format the picked value, so
            // text written back can be parsed again on the next tap.
            Type dateType = Type.ALL;
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    // The picker starts from the text now in the view, not from record.optTime.
                    long currentValue = DateUtils2.parseDate(((TextView) view).getText().toString().trim(),
                            dateType);

                    TimePickerDialog picker = DateUtils2.createPicker(currentValue, ((TextView) view),
                            dateType, dateType,
                            (timePickerView, millseconds) -> {
                                String newDateString =
                                        DateUtils2.formatDate(millseconds, dateType);
                                // The record and the view are updated directly; nothing is
                                // rebound.
                                item.record.optTime = newDateString;
                                ((TextView) view).setText(newDateString);
                            }, DateUtils2.ONE_DAY_MILLIS * 365L);
                    // Needs mContext to be a FragmentActivity for its fragment manager.
                    picker.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                            StringFogRuntime.b(new byte[]{}));
                }
            });
            tvTime.setText(item.record.optTime);
            tvTime.setBackground(createCellBackground());
        }

        //照片
        {
            List<OrderImage> images = item.record.getImages();
            String guid = item.record.getGuid();

            // A recycled holder already has an image adapter, so only the first bind creates one
            // with a horizontal layout manager; setNewData then replaces its data on every bind.
            ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
            if (picAdapter == null) {
                picAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
                rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                rcvImgUploaded.setAdapter(picAdapter);
            }
            picAdapter.setNewData(images);

            //点击查看大图
            final RecyclerView recyclerViewRef = rcvImgUploaded;
            // images and guid are captured at bind time, while the adapter is read from the
            // RecyclerView again at click time.
            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (callbackRef != null) {
                    FStocknteract callback = callbackRef.get();
                    callback.onClickShowImage(images,
                            (ShowUploadedPicAdapter) recyclerViewRef.getAdapter(),
                            position,
                            guid);
                }
            });

            //点击添加图片
            final RecyclerView recyclerViewRef1 = rcvImgUploaded;
            tvAddImg.setOnClickListener(view -> {
                if (callbackRef != null) {
                    FStocknteract callback = callbackRef.get();
                    callback.onClickAddImage(images,
                            (ShowUploadedPicAdapter) recyclerViewRef1.getAdapter(),
                            guid);
                }
            });
        }

        //按钮
        btnClose.setOnClickListener(view -> {
            if (callbackRef != null) {
                FStocknteract callback = callbackRef.get();
                callback.onCloseClick();
            }
        });
        // checkInput is run against the selected stock type's id, and its result goes to
        // onSubmitClick unconditionally; the callback decides what a message means.
        btnSure.setOnClickListener(view -> {
            if (callbackRef != null) {
                String selectedStockTypeId = item.stockTypeSelected.idString;
                String errorMessage = item.record.checkInput(selectedStockTypeId);

                FStocknteract callback = callbackRef.get();
                callback.onSubmitClick(errorMessage);
            }
        });

        // Runs last; through refreshTransferArea it rebinds price, comment, direct transfer,
        // destination warehouse and the stock area, so the stock area is bound twice per card
        // bind.
        bindStockTypeAndStatus(helper, item, etRollNum, etFabricNum);
    }

    public final void bindUserFactory(BaseViewHolder helper, FStockCheckInputItem item) {
        //显示用户仓
        {
            // The user warehouse row is shown only when needShowUserFactory() is true; its text
            // always comes from record.factoryName.
            LinearLayout llFactory = helper.getView(R.id.llFactory);
            TextView tvFactory = helper.getView(R.id.tvFactory);

            //是否显示
            int visible = item.needShowUserFactory() ? View.VISIBLE : View.GONE;

            llFactory.setVisibility(visible);

            //获取变量
            boolean canShowTrasFactoryList = item.canChooseUserFactory();

            //更新
            tvFactory.setText(item.record.factoryName);

            tvFactory.setTag(ITEM_TYPE_CHOOSE_USERFACTORY);

            // Both branches set a listener, so a recycled holder never keeps the other mode's
            // click handler; when choosing is not allowed a tap only shows a short toast.
            if (canShowTrasFactoryList) {
                tvFactory.setOnClickListener(v -> {
                    if (callbackRef != null) {
                        FStocknteract callback = callbackRef.get();
                        // No hint view is passed for this chooser, unlike the fabric, factory and
                        // comment choosers.
                        callback.onShowChooseAction((TextView) v, null);
                    }
                });
            } else {
                tvFactory.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Toast.makeText(v.getContext(),
                                StringFogRuntime.b(new byte[]{}),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            tvFactory.setBackground(createCellBackground());
        }
    }

    private static GradientDrawable createCellBackground() {
        // Each call returns a new GradientDrawable built from the white and black colour resources
        // and the sizes 1dp and 10dp in pixels, so no two views share one instance.
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                com.weltalia.cloth.util.DeviceUtil.dpToPx(1),
                com.weltalia.cloth.util.DeviceUtil.dpToPx(10),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    public final void bindStockTypeAndStatus(BaseViewHolder helper, FStockCheckInputItem item,
            EditText etRollNum, EditText etFabricNum) {
        // Removing the EditText backgrounds leaves the visible borders to llRoll and llQty, which
        // are set at the end of this method.
        etRollNum.setBackgroundDrawable(null);
        etFabricNum.setBackgroundDrawable(null);

        RadioGroup rg = (RadioGroup) helper.getView(R.id.rgStockTypeContainer);

        UnClickCheckBoxNew cb = helper.getView(R.id.cbMinusPlusStatus);
        TextView tvQty = helper.getView(R.id.tvIconQty);
        TextView tvRoll = helper.getView(R.id.tvIconRoll);

        TextView tvDesc = helper.getView(R.id.tvHint);

        LinearLayout llRoll = helper.getView(R.id.llRoll);
        LinearLayout llQty = helper.getView(R.id.llQty);

        //根据现在状态显示厂名和卖价
        refreshTransferArea(item, cb, tvQty, tvRoll, helper);

        //switch button的点击
        cb.setOnClickListener(v -> {
            // The toggle flips item.statusPlusOrMinus, and the refresh then redraws the icons, the
            // checkbox and the stock area from the new state.
            item.toggleStatusPlusOrMinus();

            //更新stock部分
            refreshTransferArea(item, cb, tvQty, tvRoll, helper);
        });

        // 单选按钮更新显示
        bindStockTypeGroup(helper, item, rg, () -> {
            //更新状态条
            refreshTransferArea(item, cb, tvQty, tvRoll, helper);
            // Runs after the transfer area is refreshed, so a listener sees views that already
            // match the new stock type.
            if (typeChangedListener != null) typeChangedListener.onTypeChanged();
        });

        //白底黑边
        for (LinearLayout llRollTemp : Arrays.asList(llRoll, llQty)) {
            // Same white fill, black stroke and sizes as createCellBackground, built inline.
            llRollTemp.setBackgroundDrawable(ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                    com.weltalia.cloth.util.DeviceUtil.dpToPx(1),
                    com.weltalia.cloth.util.DeviceUtil.dpToPx(10),
                    ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
        }
    }

    // 保存当前状态对应的diff
    public final void bindStockTypeGroup(BaseViewHolder helper, FStockCheckInputItem item, RadioGroup rg,
            RadioGroupDiffUpdater.OnTypeChangedListener listener) {
        // The updater lives in the RadioGroup's tag, so it survives holder recycling and is
        // created only on the group's first bind.
        RadioGroupDiffUpdater updater = (RadioGroupDiffUpdater) rg.getTag();
        if (updater == null) {
            updater = new RadioGroupDiffUpdater(rg, listener);
            rg.setTag(updater);
        } else {
            // The listener is replaced on every bind because the new lambda captures this bind's
            // item and views.
            updater.setListener(listener);
        }
        // bindItem is called on every bind, whether the updater was just created or reused.
        updater.bindItem(item);
    }

    public final void bindDirectTransCheck(FStockCheckInputItem item, UnClickCheckBoxNew cb, int visibility) {
        cb.setVisibility(visibility);

        //先设置null，再设置状态，再设置监听
        cb.setOnClickListener(null);
        // After a tap the checked state is read back from the record, so the box always shows what
        // the record settled on, not simply the opposite of before.
        cb.setChecked(item.record.shouldTransTypeDirect());
        cb.setOnClickListener(view -> {
            item.record.toggleTransTypeDirectState();
            cb.setChecked(item.record.shouldTransTypeDirect());
        });
    }

    public final void updateDeleteButtons(FabricStockCheckRecord record, ImageView ivFabricDelete,
            ImageView ivFabricFactoryDelete) {
        // One flag drives both icons, so they are always shown or hidden together.
        boolean showDeleteButton = record.showDeleteButton();
        ivFabricDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        ivFabricFactoryDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
    }

    // 更新加减状态
    public static void updateStatusIcons(FStockCheckInputItem item, UnClickCheckBoxNew cb,
            TextView tvQty, TextView tvRoll) {
        // The switch is shown only when checkStockTypeInBalance() is true, but the plus or minus
        // icons are set either way.
        int visibility = item.checkStockTypeInBalance() ? View.VISIBLE : View.GONE;

        for (View view : Arrays.asList(cb)) {
            view.setVisibility(visibility);
        }

        cb.setChecked(item.statusPlusOrMinus);

        // For example, statusPlusOrMinus true puts the plus drawable on both the quantity and roll
        // icons, and false puts minus on both.
        int res = item.statusPlusOrMinus ? R.drawable.plus : R.drawable.minus;
        tvQty.setBackgroundResource(res);
        tvRoll.setBackgroundResource(res);
    }

    // 更新库存变动去向
    public static void bindStockArea(BaseViewHolder helper, FStockCheckInputItem item) {
        LinearLayout llStockArea = helper.getView(R.id.llStockArea);
        TextView tvStockAreaDesc = helper.getView(R.id.tvStockAreaDesc);
        TextView tvStockArea = helper.getView(R.id.tvStockArea);

        FabricStockCheckRecord record = item.record;
        // The direction comes from the item, not the record, and is passed into changeInfo.
        boolean changePlus = item.statusPlusOrMinus;

        //根据具体的情况做出提示
        tvStockAreaDesc.setText(record.changeInfoDesc());

        //根据变数的数字显示去向
        tvStockArea.setText(record.changeInfo(changePlus));

        //接下来设置显示不显示
        for (View view : Arrays.asList(llStockArea, tvStockAreaDesc, tvStockArea)) {
            // changeInfo is evaluated again for each view; an empty or null result hides all three
            // views together.
            view.setVisibility(TextUtils.isEmpty(record.changeInfo(changePlus)) ? View.GONE
                    : View.VISIBLE);
        }
    }

    public final void updateStatusAndStockArea(FStockCheckInputItem item, UnClickCheckBoxNew cb, TextView tvQty,
            TextView tvRoll, BaseViewHolder helper) {
        // Icons and checkbox are updated first, then the stock area text and visibility.
        updateStatusIcons(item, cb, tvQty, tvRoll);
        bindStockArea(helper, item);
    }

    public final void refreshTransferArea(FStockCheckInputItem item, UnClickCheckBoxNew cb, TextView tvQty,
            TextView tvRoll, BaseViewHolder helper) {
        EditText etTransferDesc = helper.getView(R.id.etTransferDesc);
        TextView tvDestFactory = helper.getView(R.id.tvDestFactoryDesc);
        TextView tvDestFactoryName = helper.getView(R.id.tvDestFactory);
        //直送的按钮
        UnClickCheckBoxNew cb1 = helper.getView(R.id.ucbInStockDirect);
        LinearLayout llTransferDesc = helper.getView(R.id.llTransferDesc);
        //价格
        LinearLayout llPriceDest = helper.getView(R.id.llPriceDest);

        //整体是否GONE
        int visibility = item.canChooseDestFactoryArea() ? View.VISIBLE : View.GONE;

        //是否显示
        for (View view : Arrays.asList(llTransferDesc, llPriceDest)) {
            view.setVisibility(visibility);
        }

        //显示输入价格
        bindPriceInput(helper, item);

        //显示备注
        bindCommentInput(item, etTransferDesc);

        //是否直送可以点击
        bindDirectTransCheck(item, cb1, visibility);

        //仓库点击
        bindDestFactory(helper, item);

        //根据具体的情况做出提示
        updateStatusAndStockArea(item, cb, tvQty, tvRoll, helper);
    }

    public final void bindDestFactory(BaseViewHolder helper, FStockCheckInputItem item) {
        LinearLayout llFactory = helper.getView(R.id.llFactory);
        TextView tvDestFactory = helper.getView(R.id.tvDestFactory);
        TextView tvDestFactoryName = helper.getView(R.id.tvDestFactoryDesc);

        //整体是否GONE
        int visibility = item.canChooseDestFactoryArea() ? View.VISIBLE : View.GONE;

        //是否显示
        for (View view : Arrays.asList(tvDestFactoryName, tvDestFactory)) {
            view.setVisibility(visibility);
        }

        //获取变量
        boolean canShowTrasFactoryList = item.canChooseDestFactory();

        //更新
        tvDestFactory.setText(item.record.factoryNameDest);

        tvDestFactory.setTag(ITEM_TYPE_CHOOSE_TRASTOFACTORY);

        // As with the user warehouse, both branches set a listener; if choosing is not allowed, a
        // tap only shows a toast.
        if (canShowTrasFactoryList) {
            tvDestFactory.setOnClickListener(v -> {
                if (callbackRef != null) {
                    FStocknteract callback = callbackRef.get();
                    callback.onShowChooseAction((TextView) v, null);
                }
            });
        } else {
            tvDestFactory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(v.getContext(),
                            StringFogRuntime.b(new byte[]{}),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        tvDestFactory.setBackground(createCellBackground());
    }

    public final void bindPriceInput(BaseViewHolder helper, FStockCheckInputItem item) {
        EditText etPrice = helper.getView(R.id.etPriceDest);
        {
            int what = BrickLinearLayout.id;
            String hint = StringFogRuntime.b(new byte[]{});
            // The field's starting text comes from showPriceDest(), not straight from transPrice.
            String content = item.record.showPriceDest();
            // 输入数字
            Consumer<String> inputConsumer = content1 -> {
                // The price is kept as the raw input string with no parsing; clearing the field
                // stores an empty string.
                item.record.transPrice = content1;
            };
            Consumer<Void> deleteConsumer = aVoid -> {
                item.record.transPrice = "";
            };
            // Uses the shorter overload, with no input limit or flag argument, unlike the quantity
            // and roll fields.
            TextFieldBinder.bindEditTextWithConsumers(what, etPrice, hint, content,
                    inputConsumer, deleteConsumer,
                    handler);
            etPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
    }

    public final void bindCommentInput(FStockCheckInputItem item, EditText etTransferDesc) {
        {
            int what = BrickLinearLayout.id;
            String hint = StringFogRuntime.b(new byte[]{});
            // A null commentDest is shown as an empty field; clearing stores an empty string
            // rather than null.
            String content = item.record.commentDest != null ? item.record.commentDest : "";
            //输入
            Consumer<String> inputConsumer = s -> item.record.commentDest = s;
            Consumer<Void> deleteConsumer = aVoid -> item.record.commentDest = "";
            TextFieldBinder.bindEditTextWithConsumers(what, etTransferDesc, hint, content,
                    inputConsumer, deleteConsumer, handler);
        }
    }
}
