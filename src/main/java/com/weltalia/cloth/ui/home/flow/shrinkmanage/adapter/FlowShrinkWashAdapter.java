/*
 * Binds a three-row form for shrink and wash-label data. Type 0 shows order info, type 1 binds
 * editable wash fields and pictures, and type 2 shows the close and submit buttons. Each text
 * edit, date pick and choice writes straight into the ShrinkWashInfo held by the row's DetailPart,
 * so that object holds the current form state. Choices, image actions and the button clicks are
 * passed to a FlowPatternInteract held only weakly. The shared Handler is given to every
 * TextFieldBinder call.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.ShrinkWashInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FlowShrinkWashAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * A weak reference, so the adapter does not keep the listener alive. Each callback goes
     * through get() at click time.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    /**
     * Handed to every TextFieldBinder.bindEditTextWithConsumers call in bindShrinkWashPart.
     */
    public final Handler handler;

    /**
     * Items must report item types 0, 1 or 2, with matching DetailPart payloads, because convert
     * casts each item by view type.
     */
    public FlowShrinkWashAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        super(data);
//        下单信息
        addItemType(0, R.layout.item_inputpattern_daninfo);
//        缩水洗唛信息
        addItemType(1, R.layout.item_inputshrinkwash_withimg);
//        提交 关闭
        addItemType(2, R.layout.item_inputpattern_submit);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    /**
     * Called once for each styled view. It passes the white and black colours and the sizes 1 dp
     * and 10 dp, converted to pixels, to ViewUtil.createStrokedDrawable.
     */
    private static GradientDrawable createBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // A view type other than 0, 1 or 2 leaves the holder unbound. The unchecked casts are only
        // correct if the item's type matches its payload class.
        switch (holder.getItemViewType()) {
            case 0:
                bindOrderPart(holder, (DetailPart<FlowOrderBean>) item);
                break;
            case 1:
                bindShrinkWashPart(holder, (DetailPart<ShrinkWashInfo>) item);
                break;
            case 2:
                bindSubmitButtons(holder);
                break;
        }
    }

    private void bindOrderPart(BaseViewHolder holder, DetailPart<FlowOrderBean> bean) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        // getMainInfo is called with null, and its result becomes the order number text.
        tvDanhao.setText(bean.data.getMainInfo(null));
    }

    /**
     * Holders are recycled, so every text, hint, tag, listener and background is set again on each
     * bind. This stops a previous row's values or callbacks from leaking in.
     */
    private void bindShrinkWashPart(BaseViewHolder holder, DetailPart<ShrinkWashInfo> bean) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        TextView tvWashFactory = holder.getView(R.id.tvWashFactory);
        EditText etSendNum = holder.getView(R.id.etSendNum);

        TextView tvSendTime = holder.getView(R.id.tvSendTime);

        EditText etBackNum = holder.getView(R.id.etBackNum);

        TextView tvBackTime = holder.getView(R.id.tvBackTime);
        TextView tvDescReal = holder.getView(R.id.tvDescReal);

        TextView tvAddImg = holder.getView(R.id.tvAddImg);

        EditText etShrinkRate = holder.getView(R.id.etShrinkRate);
        RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);
        tvDanhao.setText(bean.data.showCarSub());
        tvDanhao.setTextColor(CC.blueText);
//洗水厂
        tvWashFactory.setText(bean.data.washFactoryName);
        tvWashFactory.setHint(StringFogRuntime.b(new byte[]{}));
        // The tag 1 travels with the view into onShowChooseAction, along with the tapped view
        // itself.
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction(v);
            }
        });
        tvWashFactory.setBackground(createBackground());
//        洗水厂送出数量
        etSendNum.setHint(StringFogRuntime.b(new byte[]{}));
        // A change to the send quantity also overwrites the back quantity and its field. For
        // example, typing 120 sets washSendQty and washBackQty to "120" and shows 120 in
        // etBackNum. Clearing the field blanks both values.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etSendNum, StringFogRuntime.b(new byte[]{}), bean.data.washSendQty, s -> {
            bean.data.washSendQty = s;
            bean.data.washBackQty = s;//每加一个，自动拷贝一遍,默认数量都相同
            etBackNum.setText(s);
        }, v -> {
            bean.data.washSendQty = "";
            bean.data.washBackQty = "";//每加一个，自动拷贝一遍,默认数量都相同
            etBackNum.setText("");
        }, handler);
        // The stored value is shown only if it is non-empty and differs from the string given by
        // StringFogRuntime.b. Otherwise the field starts blank so its hint shows.
        etSendNum.setText(!TextUtils.isEmpty(bean.data.washSendQty) && !bean.data.washSendQty.equals(StringFogRuntime.b(new byte[]{})) ? bean.data.washSendQty : "");
//        缩水率
        etShrinkRate.setHint(StringFogRuntime.b(new byte[]{}));
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etShrinkRate, StringFogRuntime.b(new byte[]{}), bean.data.plateShrinkRate, s -> {
            bean.data.plateShrinkRate = s;
        }, v -> {
            bean.data.plateShrinkRate = "";
        }, handler);
        etShrinkRate.setText(!TextUtils.isEmpty(bean.data.plateShrinkRate) && !bean.data.plateShrinkRate.equals(StringFogRuntime.b(new byte[]{})) ? bean.data.plateShrinkRate : "");
        //        送出时间
        Type dateType = Type.ALL;
        tvSendTime.setText(bean.data.washSendTime);
        tvSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = ((TextView) v);
                // The current text is parsed to preselect the picker's time, so a second tap opens
                // at the date chosen before.
                long selectedTime = (DateUtils2.parseDate(tv.getText().toString().trim(), dateType));
                // The callback writes the formatted date to both the bean and the view. The 365L
                // factor keeps the range in long arithmetic: 86,400,000 ms a day times 365 is
                // 31,536,000,000, which is past the int range. Showing the picker needs mContext
                // to be a FragmentActivity, or the cast throws.
                DateUtils2.createPicker(selectedTime, tv, dateType, dateType, (timePickerView, millSec) -> {
                    String dateStr = DateUtils2.formatDate(millSec, dateType);
                    bean.data.washSendTime = dateStr;
                    tv.setText(dateStr);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity) sendPickerContext(FlowShrinkWashAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvSendTime.setBackground(createBackground());
//        返回数量
        etBackNum.setHint(StringFogRuntime.b(new byte[]{}));
        // Unlike the send quantity, editing the back quantity changes only washBackQty and leaves
        // the send quantity as it is.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etBackNum, StringFogRuntime.b(new byte[]{}), bean.data.washBackQty, s -> {
            bean.data.washBackQty = s;

        }, v -> {
            bean.data.washBackQty = "";
        }, handler);
        etBackNum.setText(!TextUtils.isEmpty(bean.data.washBackQty) && !bean.data.washBackQty.equals(StringFogRuntime.b(new byte[]{})) ? bean.data.washBackQty : "");
//        返回时间
        tvBackTime.setText(bean.data.washBackTime);
        tvBackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = ((TextView) v);
                long selectedTime = (DateUtils2.parseDate(tv.getText().toString().trim(), dateType));
                // This mirrors the send-time picker but writes washBackTime and uses
                // backPickerContext for the fragment manager.
                DateUtils2.createPicker(selectedTime, tv, dateType, dateType, (timePickerView, millSec) -> {
                    String dateStr = DateUtils2.formatDate(millSec, dateType);
                    bean.data.washBackTime = dateStr;
                    tv.setText(dateStr);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity) backPickerContext(FlowShrinkWashAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvBackTime.setBackground(createBackground());
//        洗水描述
        tvDescReal.setText(bean.data.washDesc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // The tag 29 is passed with the view to onShowChooseAction, the same path the wash factory
        // field uses with tag 1.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction(v);
            }
        });
        tvDescReal.setBackground(createBackground());
        tvAddImg.setText(StringFogRuntime.b(new byte[]{}));
//        洗水唛图片
        List<OrderImage> images = bean.data.getImages();
        final String guid = bean.data.washGuid;
        final ShowUploadedPicAdapter adapterImg;
        // The nested adapter and its horizontal layout manager are created only the first time a
        // holder is bound. After that the existing adapter is reused and just gets new data.
        if (null == rcvImgUploaded.getAdapter()) {
            adapterImg = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapterImg);
        } else {
            adapterImg = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        }
        adapterImg.setNewData(images);
        adapterImg.setOnItemClickListener((adapter, view, position) -> {
            if (interactRef != null) {
                // The adapter is read from the RecyclerView at click time rather than captured,
                // and is passed on with the list and the tapped position.
                interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, guid);
            }
        });
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), guid);
            }
        });
    }

    /**
     * Close calls onCloseClick. End-input calls onSubmitClick with an empty string.
     */
    public final void bindSubmitButtons(BaseViewHolder holder) {
        Button btnClose = (Button) holder.getView(R.id.btnClose);
        Button btnEndInput = (Button) holder.getView(R.id.btnEndInput);

        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });
        btnEndInput.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onSubmitClick("");
            }
        });
    }

    /**
     * Returns the same mContext as backPickerContext. The send-time picker relies on it to reach a
     * FragmentActivity.
     */
    public static Context sendPickerContext(FlowShrinkWashAdapter adapter) {
        return adapter.mContext;
    }

    public static Context backPickerContext(FlowShrinkWashAdapter adapter) {
        return adapter.mContext;
    }
}
