/*
 * Binds the rows of the stock-in input page: an editable form (type 2), a line of hint text (type
 * 3), and recent records shown as small rows (types 4 and 6, which share one layout). Each form
 * field writes its edits straight back into the FabricInputRecord held by its
 * FStockInGoodInputItem, so the record carries the typed values when submit calls checkInput on
 * it. Choosing values, image actions, close and submit are not handled here but forwarded to an
 * FStocknteract held only weakly. The Handler given to the constructor is passed on to every
 * TextFieldBinder call.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricstock.FStockInGoodInputItem;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FStocknteract;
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
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class FStockInGoodInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * A weak reference, so the adapter does not keep the interaction object alive. Every click
     * handler goes through it rather than holding the object directly.
     */
    public final WeakReference<FStocknteract> stocknteractRef;

    /**
     * Not used by the adapter itself, only forwarded to TextFieldBinder for each bound field.
     */
    public final Handler handler;
    public FStockInGoodInputAdapter(List<MultiItemEntity> data, Handler handler, FStocknteract stocknteract) {
        super(data);
        addItemType(2, R.layout.item_input_ingood);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.item_dan_smallpic);
        // Types 4 and 6 use the same small-picture row layout, and convert sends both to
        // bindRecordItem.
        addItemType(6, R.layout.item_dan_smallpic);
        this.handler = handler;
        stocknteractRef = new WeakReference<>(stocknteract);
    }
    /**
     * Used by the image-preview click listener, which casts the result to Activity.
     */
    public static Context contextForPreview(FStockInGoodInputAdapter fStockInGoodInputAdapter) {
        return fStockInGoodInputAdapter.mContext;
    }

    /**
     * Used by the time picker, which casts the result to FragmentActivity to get its fragment
     * manager, so the adapter must be attached with a FragmentActivity context for the time field
     * to work.
     */
    public static Context contextForDialog(FStockInGoodInputAdapter fStockInGoodInputAdapter) {
        return fStockInGoodInputAdapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 2: //录入信息
                FStockInGoodInputItem item1 = (FStockInGoodInputItem) item;
                bindInputItem(helper, item1);
                break;
            case 3: {
               InputItemListDesc desc = (InputItemListDesc) item;
               bindDescItem(helper, desc);
                break;
            }
            case 4:
            case 6: //入库记录
                bindRecordItem(helper, item);
                break;
        }
    }

    /**
     * The same row layout serves two kinds of item. A FlowRecordHeader fills two columns as a 40dp
     * title row with no image. A FabricInputRecord fills two columns in a 50dp row with a
     * thumbnail. Items of any other class only get the weighting at the end.
     */
    private void bindRecordItem(BaseViewHolder helper, MultiItemEntity item) {
        int white = CC.getColorById(R.color.white);
        int cash = CC.getColorById(R.color.bg_cash);
        TextView tv0 = helper.getView(R.id.tv1);
        TextView tv1 = helper.getView(R.id.tv2);
        TextView tv2 = helper.getView(R.id.tv3);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        LinearLayout llTop = helper.getView(R.id.llTop);

        if (item instanceof FlowRecordHeader) {
            FlowRecordHeader recordHeader = (FlowRecordHeader) item;
            tv0.setText(recordHeader.column1);
            tv1.setText(recordHeader.column2);
            int top = DeviceUtil.dpToPx(40);
            llTop.setMinimumHeight(top);
            // A header row clears the image and its click listener, because a recycled holder may
            // still carry them from a record row.
            iv.setVisibility(View.INVISIBLE);
            iv.setOnClickListener(null);
            for (TextView tv : Arrays.asList(tv0, tv1)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(CC.black);
            }
            tv0.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
            for (TextView tv : Collections.singletonList(tv1)) {
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
            }

        } else if (item instanceof FabricInputRecord) {

            FabricInputRecord record = (FabricInputRecord) item;
            int top = DeviceUtil.dpToPx(50);
            llTop.setMinimumHeight(top);
            tv0.setText(record.getColumn1InLatestRecordsOnInputPage());
            tv1.setText(record.getColumn2InLatestRecordsOnInputPage());
            tv0.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
            for (TextView tv : Arrays.asList(tv0, tv1)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(CC.black);
            }
            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
            for (TextView tv : Collections.singletonList(tv1)) {
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
            }
            // Only the first image is loaded as the thumbnail. INVISIBLE rather than GONE keeps
            // the image space, so columns line up with rows that have a picture.
            if (!DataUtil.isListEmpty(record.images)) {
                iv.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(), iv, true);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
            // The image list is checked again at click time. The preview opens read-only at the
            // first image.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.isListEmpty(record.images)) return;
                    ArrayList<String> images = UploadedImage.get(record.images);
                    PhotoPreview.builder()
                            .setPhotos(images)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) contextForPreview(FStockInGoodInputAdapter.this));
                }
            });
        }
        // Runs for both item kinds, after their own setup. The third cell, tv3, is never given
        // text here.
        ViewUtil.showWeighted(new View[]{llLeft, tv1, tv2}, getSectionIndexes());
    }

    //提示文字描述
    private void bindDescItem(BaseViewHolder helper, InputItemListDesc desc) {
        // The description item carries a ready-made span, so styling is decided by whoever builds
        // the item.
        helper.setText(R.id.tvDesc, desc.span);
    }

    /**
     * Builds a new bordered drawable on each call from the white and black resources, using 1dp
     * and 10dp converted to pixels. Each field below gets its own instance.
     */
    private static GradientDrawable getBorderDrawable() {
        int white = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
        int black = ContextKeeper.getAppContext().getResources().getColor(R.color.black);
        return ViewUtil.createStrokedDrawable(white, com.weltalia.cloth.util.DeviceUtil.dpToPx(1.0F),
                com.weltalia.cloth.util.DeviceUtil.dpToPx(10.0F), black);
    }

    private int[] getSectionIndexes(){
        // Passed to showWeighted with the left block and the second and third cells of a record
        // row.
        return new int[]{6, 4, 0};
    }

    /**
     * Static, so the quantity and roll callbacks can refresh the hint as soon as a number changes.
     * It also forces the hint visible even if it was hidden.
     */
    public static void showChangeStockInfo(TextView textView0, FabricInputRecord ppRecord) {
        CharSequence text = ppRecord.changeStockInfo();
        textView0.setText(text);
        textView0.setVisibility(View.VISIBLE);
    }


    /**
     * Binds the whole input form to one FabricInputRecord. Text fields write into the record
     * through TextFieldBinder callbacks. Choice fields carry a numeric tag and hand themselves,
     * plus the hint view, to onShowChooseAction. Images, close and submit go to the same
     * interaction object.
     */
    public final void bindInputItem(BaseViewHolder helper, FStockInGoodInputItem item) {
        FabricInputRecord record = item.record;
        // Fetched but not used further in this method.
        LinearLayout llTop0 = helper.getView(R.id.layout_full);
        bindFactorySection(helper, item);
        EditText etInStocknNo = helper.getView(R.id.etInGoodNo);
        TextView tvFactory = helper.getView(R.id.tvFabricFactory);
        TextView tvFabric = helper.getView(R.id.tvFabric);
        EditText etPrice = helper.getView(R.id.etPrice);

        TextView tvUnit = helper.getView(R.id.tvHint);
        ImageView ivDelete1 = helper.getView(R.id.ivFabricDelete);
        ImageView ivDelete2 = helper.getView(R.id.ivFabricFactoryDelete);
        EditText etQty = helper.getView(R.id.tvQty);
        EditText etRoll = helper.getView(R.id.etRoll);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvDesc = helper.getView(R.id.tvDescReal);
        LinearLayout llImage = helper.getView(R.id.llImg);
        TextView tvImageDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImage = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImage = helper.getView(R.id.rcvImgUploaded);
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnSure = helper.getView(R.id.btnSure);
        LinearLayout llToVerify = helper.getView(R.id.llToVerifyRecordArea);
        TextView tvRecord = helper.getView(R.id.tvRecord);
        // The area for records awaiting verification is shown or hidden from the item itself on
        // every bind, so a recycled form never keeps the previous state.
        int visibility = item.showUndoneArea() ? View.VISIBLE : View.GONE;
        llToVerify.setVisibility(visibility);
        tvRecord.setText(item.showInfoUndoneArea());

        // Each field handed to onShowChooseAction gets its own tag (4, 29, 1, 2, and 3 for the
        // factory), which lets the receiver tell the fields apart.
        tvRecord.setTag(4);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) stocknteractRef.get().onShowChooseAction((TextView)v, tvUnit);
            }
        });

        // Both delete icons share one visibility, taken from record.showDeleteButton().
        showUpdateDeleteButtons(record, ivDelete1, ivDelete2);


        for (ImageView imageView : Arrays.asList(ivDelete1, ivDelete2)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Either icon clears both fabric and factory together. notifyDataSetChanged
                    // then rebinds every row, so the fabric and factory text views show the
                    // cleared values.
                    record.resetFabricAndFactory();
                    notifyDataSetChanged();
                }
            });
        }

        String stockNo = record.inputStockNo;
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etInStocknNo, StringFogRuntime.b(new byte[]{}),
                stockNo,
                s -> record.inputStockNo = s,
                v -> record.inputStockNo = "",
                handler);

        // A stored 0 is shown as an empty field, so the user sees a blank box instead of "0". The
        // same rule applies to rolls and price.
        double fabricNum = item.record.fabricNum;
        String fabricNumStr = fabricNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(fabricNum);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etQty, StringFogRuntime.b(new byte[]{}),
                fabricNumStr,
                s -> {
                    // Each change to quantity or roll re-runs showChangeStockInfo, so the hint
                    // under the form follows the typed numbers. Clearing the field stores 0 and
                    // refreshes the hint too.
                    item.record.fabricNum = Double.parseDouble(s);
                    showChangeStockInfo(tvUnit, record);
                }, v -> {
                    item.record.fabricNum = 0;
                    showChangeStockInfo(tvUnit, record);
                },
                handler);
        // Set after binding, so the quantity, roll and price fields accept digits and a decimal
        // point.
        etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        double rollNum = item.record.rollNum;
        String rollNumStr = rollNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(rollNum);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etRoll, StringFogRuntime.b(new byte[]{}),
                rollNumStr,
                s -> {
                    item.record.rollNum = Double.parseDouble(s);
                    showChangeStockInfo(tvUnit, record);
                }, v -> {
                    item.record.rollNum = 0;
                    showChangeStockInfo(tvUnit, record);
                },
                handler);
        etRoll.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        double price = item.record.price;
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPrice, StringFogRuntime.b(new byte[]{}),
                price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(price),
                s -> item.record.price = Double.parseDouble(s),
                v -> item.record.price = 0,
                handler);
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        // The comment is not edited in place. Tapping it goes to onShowChooseAction with tag 29,
        // and the receiver decides how it changes.
        tvDesc.setText(item.record.comment);
        tvDesc.setHint(StringFogRuntime.b(new byte[]{}));
        tvDesc.setTag(29);

        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) stocknteractRef.get().onShowChooseAction((TextView)v, tvUnit);
            }
        });
        tvDesc.setBackground(getBorderDrawable());


        tvFactory.setText(item.record.fabricFactoryName);
        tvFactory.setTag(1);

        tvFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) stocknteractRef.get().onShowChooseAction((TextView)v, tvUnit);
            }
        });
        ((View)tvFactory.getParent()).setBackground(getBorderDrawable());

        tvFabric.setText(item.record.fabricNo);
        tvFabric.setTag(2);

        tvFabric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) stocknteractRef.get().onShowChooseAction((TextView)v, tvUnit);
            }
        });
        ((View)tvFabric.getParent()).setBackground(getBorderDrawable());
        // Called once at bind time so the hint matches the stored numbers before any edit.
        showChangeStockInfo(tvUnit, record);
        final Type type = Type.ALL;
        // Parses the text currently shown to seed the picker. The chosen time is formatted with
        // the same Type.ALL pattern and written both to record.optTime and to the view. The last
        // picker argument is 365 days in milliseconds.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                String timeStr = tv.getText().toString().trim();
                long date = DateUtils2.parseDate(timeStr, type);
                DateUtils2.createPicker(date, tv, type, type, (TimePickerDialog timePickerView, long millseconds) -> {
                    String timeText = DateUtils2.formatDate(millseconds, type);
                    item.record.optTime = timeText;
                    ((TextView)v).setText(timeText);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity) contextForDialog(FStockInGoodInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.b(new byte[]{}));
            }
        });
        tvTime.setText(item.record.optTime);
        tvTime.setBackground(getBorderDrawable());

        // The images list and guid are captured once per bind and handed to every image callback
        // below.
        List<OrderImage> images = item.record.getImages();
        String guid = item.record.getGuid();

        // The horizontal image adapter is created once per RecyclerView and reused on later binds.
        // Only its data is replaced, so scrolling the form does not rebuild the list.
        ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImage.getAdapter();
        if (picAdapter == null) {
            picAdapter = new ShowUploadedPicAdapter(new ArrayList<OrderImage>());
            rcvImage.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImage.setAdapter(picAdapter);
        }
        picAdapter.setNewData(images);
        // Re-set on each bind so the click reports the images and guid of the item currently
        // bound.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (stocknteractRef != null) {
                    stocknteractRef.get().onClickShowImage(images, (ShowUploadedPicAdapter) rcvImage.getAdapter(), position, guid);
                }
            }
        });

        tvAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) {
                    stocknteractRef.get().onClickAddImage(images, (ShowUploadedPicAdapter) rcvImage.getAdapter(), guid);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) stocknteractRef.get().onCloseClick();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stocknteractRef != null) {
                    // checkInput runs on the record as the form left it, and its result is passed
                    // to onSubmitClick unchanged.
                    String s = item.record.checkInput();
                    stocknteractRef.get().onSubmitClick(s);
                }
            }
        });

        // Records for which newAdd() is false get a different label on the submit button.
        if (!item.record.newAdd()) {
            btnSure.setText(StringFogRuntime.b(new byte[]{}));
        }

    }

    /**
     * Shows the factory row only when factorySectionItem.showFactory is set. The factory text is
     * tappable only when canChooseFactory is true.
     */
    public final void bindFactorySection(BaseViewHolder helper, FStockInGoodInputItem item) {
        LinearLayout layout0 = helper.getView(R.id.llFactory);
        TextView tv0 = helper.getView(R.id.tvFactory);
        layout0.setVisibility(item.factorySectionItem.showFactory ? View.VISIBLE : View.GONE);

        boolean canChooseFactory = item.canChooseFactory();
        tv0.setText(item.record.factoryName);
        tv0.setTag(3);
        if (canChooseFactory) {
            tv0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stocknteractRef != null) stocknteractRef.get().onShowChooseAction((TextView) v, null);
                }
            });
            tv0.setBackground(getBorderDrawable());
        }else{
            // The listener is cleared explicitly so a recycled view cannot keep a tap handler from
            // an item that allowed choosing. Both branches set the same border.
            tv0.setOnClickListener(null);
            tv0.setBackground(getBorderDrawable());
        }
    }


    /**
     * Both icons follow one flag. There is no state where only one delete icon is visible.
     */
    public final void showUpdateDeleteButtons(FabricInputRecord record, ImageView ivDelete1, ImageView ivDelete2) {
        boolean showDeleteButton = record.showDeleteButton();
        ivDelete1.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        ivDelete2.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
    }

}
