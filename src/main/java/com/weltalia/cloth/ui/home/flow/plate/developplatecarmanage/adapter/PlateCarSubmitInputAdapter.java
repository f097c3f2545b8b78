/*
 * Binds a plate-car submission form whose items are DetailPart wrappers around one DevelopInfo.
 * View type 0 shows the main info line, type 1 holds two date pickers and an image strip, type 2 a
 * done checkbox, and type 3 the close and submit buttons. Status and date edits are written
 * straight back into the DevelopInfo. Image viewing, image adding, closing and submitting are
 * handed to a FlowPatternInteract host held through a weak reference. The submit button runs
 * checkInput on the data and passes its result to the host, which decides what happens next.
 */
package com.weltalia.cloth.ui.home.flow.plate.developplatecarmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlateCarSubmitInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final Handler handler;
    /**
     * Held weakly so that this adapter does not keep the host alive; get() yields null once the
     * host has been collected.
     */
    public final WeakReference<FlowPatternInteract> interactReference;

    public PlateCarSubmitInputAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        super(data);
        // convert casts every item of these four types to DetailPart, so each item must be a
        // DetailPart carrying DevelopInfo data; items of any other type are left unbound.
        addItemType(0,R.layout.item_inputpattern_daninfo);
        addItemType(1,R.layout.item_inputpattern_head_withtime);
        addItemType(2, R.layout.item_inputpattern_bottom);
        addItemType(3, R.layout.item_inputpattern_submit);
        this.handler = handler;
        this.interactReference = new WeakReference<>(interact);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()){
            case 0:
                bindMainInfo(holder,(DetailPart) item);
                break;
            case 1:
                bindInputFields(holder, (DetailPart) item);
                break;
            case 2:
                bindDoneCheckBox(holder, (DetailPart) item);
                break;

            case 3:
                bindButtons(holder, (DetailPart) item);
                break;
        }

    }

    private void bindDoneCheckBox(BaseViewHolder holder, DetailPart<DevelopInfo> part){
        final UnClickCheckBoxNew ucb = holder.getView(R.id.ucbDone);
        ucb.setText(StringFogRuntime.b(new byte[]{}));
        // Each click toggles the status in the data and then re-reads it. The checkbox therefore
        // always mirrors the model rather than its own click state.
        ucb.setChecked(part.data.plateCarStatusDone());
        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                part.data.togglePlateCarStatusDone();
                ucb.setChecked(part.data.plateCarStatusDone());
            }
        });
    }


    private void bindMainInfo(BaseViewHolder holder, DetailPart<DevelopInfo> part){
        TextView danNo = holder.getView(R.id.tvDanhao);
        // The main info line is a single text built by DevelopInfo.
        danNo.setText(part.data.getMainInfo());
    }

    private void bindInputFields(BaseViewHolder holder, DetailPart<DevelopInfo> part){

        final DevelopInfo info = part.data;
        LinearLayout llPatteren = holder.getView(R.id.llPatterNo);
        TextView danhaoTv = holder.getView(R.id.tvDanhao);
        TextView dateTitleTv = holder.getView(R.id.tvTitle1);
        TextView dateValueTv = holder.getView(R.id.tvDate);
        TextView realDateTitleTv = holder.getView(R.id.tvTitle2);
        TextView realDateValueTv = holder.getView(R.id.etPatterNo);
        TextView imgTitleTv = holder.getView(R.id.tvTitle3);
        TextView dateDescValueTv = holder.getView(R.id.tvDescReal);
        TextView imgDescTv = holder.getView(R.id.tvImgDesc);
        TextView imgBtnTv = holder.getView(R.id.tvAddImg);
        final RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);


        //control items' visibility
        danhaoTv.setVisibility(View.GONE);
        // This form uses only the date and image parts of the shared layout, so the number row and
        // the pattern row are hidden.
        llPatteren.setVisibility(View.GONE);

        //set description and so on
        dateTitleTv.setText(StringFogRuntime.b(new byte[]{}));
        imgTitleTv.setText(StringFogRuntime.b(new byte[]{}));

        imgBtnTv.setText(StringFogRuntime.b(new byte[]{}));

        // Both pickers parse, pick and format in year-month-day form, so the stored text and the
        // picker agree.
        final Type dateType = Type.YEAR_MONTH_DAY;
        dateValueTv.setText(part.data.plateCarEtDeliveryTime);
        dateValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView tv = (TextView)view;
                // The field's current text seeds the picker's starting time, so reopening the
                // picker starts from the last chosen date.
                long mInitTime = DateUtils2.parseDate(tv.getText().toString().trim(), dateType);
                // The last argument multiplies by 365L, which keeps the product in long
                // arithmetic; a day in milliseconds times 365 is about 3.15e10, which would
                // overflow int. The picker is shown through the adapter context's fragment
                // manager, so that context must be a FragmentActivity.
                DateUtils2.createPicker(mInitTime,
                        tv,
                        dateType,
                        dateType,
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                                String text = DateUtils2.formatDate(millseconds, dateType);
                                // The estimated delivery time is stored in the model and shown in
                                // the view, keeping the two in step without rebinding the row.
                                info.plateCarEtDeliveryTime = text;
                                ((TextView)view).setText(text);
                            }
                        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity)PlateCarSubmitInputAdapter.getStartPickerContext(PlateCarSubmitInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.b(new byte[]{}));
            }
        });
        // A new stroked, rounded background is built on every bind; the second date field gets the
        // same look.
        dateValueTv.setBackground(createRoundedBackground());

        dateDescValueTv.setText(part.data.plateCarReDeliveryTime);
        // Same flow as the first picker, but it edits the real delivery time shown in the
        // tvDescReal field.
        dateDescValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView tv = (TextView)view;
                long mInitTime = DateUtils2.parseDate(tv.getText().toString().trim(), dateType);
                DateUtils2.createPicker(mInitTime,
                        tv,
                        dateType,
                        dateType,
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                                String text = DateUtils2.formatDate(millseconds, dateType);
                                info.plateCarReDeliveryTime = text;
                                ((TextView)view).setText(text);
                            }
                        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity)PlateCarSubmitInputAdapter.getEndPickerContext(PlateCarSubmitInputAdapter.this)).getSupportFragmentManager(),
                        StringFogRuntime.b(new byte[]{}));
            }
        });
        dateDescValueTv.setBackground(createRoundedBackground());



        // The image list and guid are captured once per bind, and the listeners below hand these
        // same objects to the host.
        final List<OrderImage> plateCarImages = info.getPlateCarImages();
        final String plateCarGuid = info.plateCarGuid;
        // A recycled row reuses its image adapter; it is created with a horizontal layout only the
        // first time, and later binds just swap the data.
        ShowUploadedPicAdapter imgAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (imgAdapter == null){
            imgAdapter = new ShowUploadedPicAdapter(new ArrayList<OrderImage>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
            rcvImgUploaded.setAdapter(imgAdapter);
        }

        imgAdapter.setNewData(plateCarImages);
        // Reset on every bind so that the listener captures this row's list and guid, not those of
        // an earlier item.
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int i) {
                if (interactReference != null){
                    // The host receives the list, the strip's adapter and the position, so it can
                    // show the tapped image and update the strip.
                    interactReference.get().onClickShowImage(plateCarImages, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), i, plateCarGuid);
                }
            }
        });

        // Adding an image is fully delegated; the host gets the list and the adapter so it can
        // refresh the strip afterwards.
        imgBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactReference != null){
                    interactReference.get().onClickAddImage(plateCarImages, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), plateCarGuid);
                }
            }
        });
    }


    private void bindButtons(BaseViewHolder holder, DetailPart<DevelopInfo> part){

        Button btnClose = holder.getView(R.id.btnClose);
        Button btnEndInput = holder.getView(R.id.btnEndInput);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactReference != null){
                    // Closing is left entirely to the host.
                    interactReference.get().onCloseClick();
                }
            }
        });

        btnEndInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactReference != null){
                    // Validation happens here, but the adapter never blocks submission itself; the
                    // check result goes to the host, which decides whether to proceed.
                    String errorTip = part.data.checkInput();
                    interactReference.get().onSubmitClick(errorTip);
                }
            }
        });



    }

    /**
     * Combines the white and black resource colours with sizes of 1 dp and 10 dp converted to
     * pixels, using the application context so that no activity is needed.
     */
    private static GradientDrawable createRoundedBackground() {
        GradientDrawable background = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext()
                        .getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext()
                        .getResources().getColor(R.color.black));
        return background;
    }

    /**
     * Returns the same adapter context as getEndPickerContext; each date picker reads it through
     * its own accessor.
     */
    public static Context getStartPickerContext(PlateCarSubmitInputAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getEndPickerContext(PlateCarSubmitInputAdapter adapter) {
        return adapter.mContext;
    }
}
