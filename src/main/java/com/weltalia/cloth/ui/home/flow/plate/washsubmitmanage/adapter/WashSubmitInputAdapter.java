/*
 * A form adapter for entering wash submission data, built from five view types: a main info line,
 * head fields, image sections, a done checkbox, and close and submit buttons. Every edit writes
 * straight into the DevelopInfo or WashImageInputUnit object held by its DetailPart, so the data
 * list itself holds the form's current values. Factory choice, image viewing and adding, close and
 * submit are handed to a FlowPatternInteract that is held weakly. The page status decides which
 * head fields stay editable: status 0 hides the redelivery date, and status 1 locks the factory
 * and the first two dates.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.model.WashImageInputUnit;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WashSubmitInputAdapter  extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Handed to TextFieldBinder for both text fields bound in bindInfoFields.
     */
    public final Handler handler;
    /**
     * Held weakly so the adapter does not keep the interaction target reachable. Every listener
     * reads it at click time.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    public WashSubmitInputAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        super(data);
        // The view type numbers must match each item's reported type, because convert casts the
        // item's data according to the type. Types 0, 1, 3 and 4 carry a DevelopInfo, and type 2
        // carries a WashImageInputUnit.
        this.addItemType(0, R.layout.item_inputpattern_daninfo);
        this.addItemType(1, R.layout.item_inputwash_head);
        this.addItemType(2, R.layout.item_inputwash_image_simple);
        this.addItemType(3, R.layout.item_inputpattern_bottom);
        this.addItemType(4, R.layout.item_inputpattern_submit);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // These casts are unchecked generics, so an item whose type and data disagree fails only
        // when its data field is read.
        switch (helper.getItemViewType()) {
            case 0:
                bindMainInfo(helper, (DetailPart<DevelopInfo>) item);
                break;
            case 1:
                bindInfoFields(helper, (DetailPart<DevelopInfo>) item);
                break;
            case 2:
                bindImageInput(helper, (DetailPart<WashImageInputUnit>) item);
                break;
            case 3:
                DetailPart<DevelopInfo> item3 = (DetailPart<DevelopInfo>) item;
                bindDoneCheckbox(helper, item3);
                break;
            case 4:
                DetailPart<DevelopInfo> item4 = (DetailPart<DevelopInfo>) item;
                bindActionButtons(helper, item4);
                break;
        }
    }

    /**
     * The two buttons only forward to the interaction target: close goes to onCloseClick, and end
     * input goes to onSubmitClick with an empty string.
     */
    private void bindActionButtons(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        final Button btnClose = helper.getView(R.id.btnClose);
        final Button btnEndInput = helper.getView(R.id.btnEndInput);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) interactRef.get().onCloseClick();
            }
        });
        btnEndInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) interactRef.get().onSubmitClick("");
            }
        });
    }

    //======================================绑定主要信息====================================================
    private void bindMainInfo(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        final TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.data.getMainInfo());
    }

    //======================================绑定输入信息====================================================
    private static GradientDrawable createInputBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }
    private void bindInfoFields(BaseViewHolder helper, DetailPart<DevelopInfo> item) {
        // Every listener below captures this object, so edits made after binding still reach the
        // item in the data list.
        final DevelopInfo info = item.data;

        final LinearLayout llPatterNo = helper.getView(R.id.llPatterNo);
        final TextView tvFactoryName = helper.getView(R.id.tvFactoryName);
        final EditText etNo = helper.getView(R.id.etNo);
        final EditText etColorVersion = helper.getView(R.id.etColorVersion);

        final TextView tvTitle1 = helper.getView(R.id.tvTitle1);
        final TextView tvDate = helper.getView(R.id.tvDate);

        final TextView tvTitle2 = helper.getView(R.id.tvTitle2);
        final TextView tvEtDate = helper.getView(R.id.tvEtDate);

        final TextView tvTitle3 = helper.getView(R.id.tvTitle3);
        final TextView tvReDate = helper.getView(R.id.tvReDate);


        tvFactoryName.setText(info.washFactoryName);
        tvFactoryName.setHint(StringFogRuntime.b(new byte[]{}));



        // Tag 1 travels with the view to onShowChooseAction, which receives the clicked view
        // itself.
        tvFactoryName.setTag(Integer.valueOf(1));
        tvFactoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) interactRef.get().onShowChooseAction(v);
            }
        });
        tvFactoryName.setBackground(createInputBackground());



        // The current value is put in the field before binding, and the same value is passed to
        // the binder as its starting value.
        etNo.setText(info.washVersionNum);
        etNo.setHint(StringFogRuntime.b(new byte[]{}));
        // The first consumer stores the edited text in washVersionNum and the second resets it to
        // an empty string. Both run with the handler given to this adapter.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etNo, StringFogRuntime.b(new byte[]{}), info.washVersionNum,(data) -> {
            info.washVersionNum = data;
        },(data)->{
            info.washVersionNum = "";
        }, handler);


        etColorVersion.setText(info.washColorVersion);
        etColorVersion.setHint(StringFogRuntime.b(new byte[]{}));
        // This follows the same pattern for washColorVersion.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etColorVersion, StringFogRuntime.b(new byte[]{}), info.washColorVersion, (data) -> {
            info.washColorVersion = data;
        },(data)->{
            info.washColorVersion = "";
        },handler);

        tvTitle1.setText(StringFogRuntime.b(new byte[]{}));
        tvTitle2.setText(StringFogRuntime.b(new byte[]{}));
        tvTitle3.setText(StringFogRuntime.b(new byte[]{}));


        // All three date fields parse, pick and format with this one year-month-day type, so
        // stored strings and displayed text share one format.
        final Type type = Type.YEAR_MONTH_DAY;


        tvDate.setText(info.washSendTime);
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView clickedView = (TextView) view;
                // The picker starts from the text currently shown in the view, not from the model
                // field, though the two match after any pick.
                String curTimeString = clickedView.getText().toString().trim();
                long selectedTime = DateUtils2.parseDate(curTimeString, type);
                // The callback formats the picked milliseconds and writes the result to both
                // washSendTime and the view, keeping the model and the display in step. The last
                // argument is 365 × ONE_DAY_MILLIS.
                DateUtils2.createPicker(selectedTime, clickedView, type, type,
                        (timePickerView, millSeconds) -> {


                            String newTimeStr = DateUtils2.formatDate(millSeconds, type);
                            info.washSendTime=newTimeStr;
                            tvDate.setText(newTimeStr);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L)
                        .show(((FragmentActivity) contextForSendTime(WashSubmitInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvDate.setBackground(createInputBackground());

        // This repeats the send-date pattern for the estimated delivery date, writing
        // washEtDeliveryTime.
        tvEtDate.setText(info.washEtDeliveryTime);
        tvEtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView clickedView = (TextView) view;
                String curTimeString = clickedView.getText().toString().trim();
                long selectedTime = DateUtils2.parseDate(curTimeString, type);
                DateUtils2.createPicker(selectedTime, clickedView, type, type,
                        (timePickerView, millSeconds) -> {


                            String newTimeStr = DateUtils2.formatDate(millSeconds, type);
                            info.washEtDeliveryTime=newTimeStr;
                            tvEtDate.setText(newTimeStr);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L)
                        .show(((FragmentActivity) contextForDeliveryTime(WashSubmitInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvEtDate.setBackground(createInputBackground());

        // This repeats the same pattern for the redelivery date, writing washReDeliveryTime.
        tvReDate.setText(info.washReDeliveryTime);
        tvReDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                TextView clickedView = (TextView) view;
                String curTimeString = clickedView.getText().toString().trim();
                long selectedTime = DateUtils2.parseDate(curTimeString, type);
                DateUtils2.createPicker(selectedTime, clickedView, type, type,
                        (timePickerView, millSeconds) -> {


                            String newTimeStr = DateUtils2.formatDate(millSeconds, type);
                            info.washReDeliveryTime=newTimeStr;
                            tvReDate.setText(newTimeStr);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L)
                        .show(((FragmentActivity) contextForReDelivery(WashSubmitInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvReDate.setBackground(createInputBackground());

        // At status 0 the redelivery field and its title are made INVISIBLE, keeping their space,
        // and the field is disabled. At status 1 the factory and the first two dates are locked
        // instead. Any other status leaves every field as bound above.
        if(item.data.pageStatus==0) {
            tvReDate.setVisibility(View.INVISIBLE);
            tvTitle3.setVisibility(View.INVISIBLE);
            tvReDate.setClickable(false);
            tvReDate.setFocusable(false);
            tvReDate.setEnabled(false);
            tvReDate.setFocusableInTouchMode(false);
        }else if(item.data.pageStatus==1){
            // At status 1 the factory text gets a prefix in front of the factory name.
            tvFactoryName.setText(StringFogRuntime.b(new byte[]{})+info.washFactoryName);
            // Clearing the background, along with disabling clicks and focus, marks these three
            // views as read-only.
            List<TextView> tvlist=Arrays.asList(tvFactoryName,tvDate,tvEtDate);
            //禁止下单工房，下单时间，回货时间更改,去除背景
            for(TextView tv:tvlist){
                tv.setClickable(false);
                tv.setFocusable(false);
                tv.setEnabled(false);
                tv.setFocusableInTouchMode(false);
                tv.setBackground(null);
            }

        }
    }

    /**
     * This and the next two accessors return the same inherited mContext for the three date
     * listeners.
     */
    public static Context contextForSendTime(WashSubmitInputAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForDeliveryTime(WashSubmitInputAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForReDelivery(WashSubmitInputAdapter adapter) {
        return adapter.mContext;
    }

    private void bindDoneCheckbox(BaseViewHolder helper, DetailPart<DevelopInfo> part) {
        final LinearLayout full = helper.getView(R.id.layout_full);

        UnClickCheckBoxNew ucbDone = helper.getView(R.id.ucbDone);
        ucbDone.setText(StringFogRuntime.b(new byte[]{}));
        // The checkbox state always comes from the model. A click toggles the model first and then
        // reads it back, so the box cannot drift from washStatusDone().
        ucbDone.setChecked(part.data.washStatusDone());
        ucbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                part.data.toggleWashStatusDone();
                ucbDone.setChecked(part.data.washStatusDone());
            }
        });
    }

    /**
     * Binds one image section from a WashImageInputUnit: its name as the title, its image list in
     * a horizontal strip, and its path as the code passed to the callbacks.
     */
    public final void bindImageInput(BaseViewHolder helper, DetailPart<WashImageInputUnit> part) {
        WashImageInputUnit item=part.data;
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);

        tvTitle.setText(item.name);
        List<OrderImage> images=item.images;
        String typeCode=part.data.path;
        // A recycled holder already has the nested adapter and layout manager, so they are created
        // only the first time this RecyclerView is bound.
        ShowUploadedPicAdapter adapter=(ShowUploadedPicAdapter)rcvImgUploaded.getAdapter();
        if(adapter==null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<OrderImage>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        // The nested adapter is given this section's own image list, which is the same list object
        // the callbacks later receive.
        adapter.setNewData(images);
        // Both listeners are replaced on every bind, so a recycled holder reports the current
        // section's images and path. The nested adapter is fetched from the RecyclerView at click
        // time.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
                        if (interactRef != null) interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter)rcvImgUploaded.getAdapter(), position,typeCode);
                });


        // Adding an image is left entirely to onClickAddImage, which gets the section's list, the
        // nested adapter and the path.
        tvAddImg.setOnClickListener(v -> {
                    if (interactRef != null) interactRef.get().onClickAddImage(images, (ShowUploadedPicAdapter)rcvImgUploaded.getAdapter(),typeCode);

        });
    }
}
