/*
 * Binds the five row kinds of a wash-input list: a document-number row, a summary row, an editable
 * wash form, a description row, and record rows that can be swiped. convert picks the binder by
 * the view type registered in the constructor and casts the item to that binder's entity class, so
 * every item must report the type that matches its class. The wash form writes the user's edits
 * straight back into item.record. Choosing values, image actions, closing and submitting are
 * handed to the CutInteract behind interactRef. The shared Handler is used only by the quantity
 * field binder.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWash;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.washmanage.util.EtWashBackHintBinder;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WashInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Listener for every click this adapter forwards; the weak reference by itself does not keep
     * the listener reachable.
     */
    public final WeakReference<CutInteract> interactRef;
    /**
     * Passed only to TextFieldBinder when the quantity field is bound.
     */
    public final Handler handler;

    /**
     * The numbers 0 to 4 given to addItemType are the same values convert switches on, so an item
     * type and its layout must be changed together.
     */
    public WashInputAdapter(List<MultiItemEntity> data, Handler handler, CutInteract interact) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);
        addItemType(2, InputItemWash.getLayoutId());
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                bindDanInfo(holder, (InputItemDanInfo) item);
                break;
            case 1:
                bindSumInfo(holder, (InputItemSumInfo) item);
                break;
            case 2:
                bindWashInput(holder, (InputItemWash) item);
                break;
            case 3:
                bindListDesc(holder, (InputItemListDesc) item);
                break;
            case 4:
                // Type 4 items are passed uncast because that row can show a wash record, a header
                // or a sum entity.
                bindSwipeItem(holder, item);
                break;
        }
    }

    /**
     * Fills a table row of four columns from a FlowWashRecord, a FlowRecordHeader or a
     * FlowRecordSum, and gives click and delete handlers only to records. Recycled holders keep
     * whatever listeners an earlier item set, so the row, delete and column listeners are cleared
     * first. Without that, a header row reusing a record's holder would still open or delete that
     * record.
     */
    private void bindSwipeItem(BaseViewHolder holder, MultiItemEntity entity) {
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);
        holder.itemView.setOnClickListener(null);
        SwipeLayout llSwipe = holder.getView(R.id.llSwipe);
        boolean canSwipe = (entity instanceof FlowWashRecord);
        // only wash records can be swiped to reveal the delete menu
        llSwipe.setSwipeFlags(canSwipe ? 3 : 0);
        TextView tvDelete = holder.getView(R.id.tvRightMenu);
        tvDelete.setTextColor(CC.black);
        tvDelete.setText(StringFogRuntime.b(new byte[]{}));
        tvDelete.setOnClickListener(null);
        // Only the first four columns are made clickable; tv5 and tv6 take no content here.
        final List<TextView> tvShowContents = Arrays.asList(tv1, tv2, tv3, tv4);
        for (TextView tvShowContent : tvShowContents) {
            tvShowContent.setOnClickListener(null);
        }
        if (canSwipe) {
            final FlowWashRecord record = (FlowWashRecord) entity;
            tv1.setText(record.washFactoryName);
            tv2.setText("" + record.qty);
            tv3.setText(record.time);
            tv4.setText(record.userName);
            // All four columns open the same record, so the whole visible row acts as one click
            // target.
            for (TextView tvShowContent : tvShowContents) {
                tvShowContent.setOnClickListener(v -> {
                    if (interactRef != null) {
                        interactRef.get().onRecordClick(record);
                    }
                });
            }

            // The delete menu item is reachable only after a swipe, which is enabled for records
            // alone.
            tvDelete.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onRecordDeleteClick(record);
                }

            });
        } else if (entity instanceof FlowRecordHeader) {
            FlowRecordHeader record = (FlowRecordHeader) entity;
            tv1.setText(record.column1);
            tv2.setText(record.column2);
            tv3.setText(record.column3);
            tv4.setText(record.column4);
        } else if (entity instanceof FlowRecordSum) {
            FlowRecordSum record = (FlowRecordSum) entity;
            tv1.setText(record.column1);
            tv2.setText(record.column2);
            tv3.setText(record.column3);
            tv4.setText(record.column4);
        }
        // The six columns get weights 2, 2, 3, 2, 0, 0, so the third column (the time for records)
        // receives 3 of the 9 weight units.
        ViewUtil.applyWeightedStyle(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                new int[]{2, 2, 3, 2, 0, 0},
                R.color.white,
                R.color.bg_cash,
                14);
    }

    private void bindSumInfo(BaseViewHolder holder, InputItemSumInfo item) {
        holder.setText(R.id.tvSum, item.span);
    }

    private void bindDanInfo(BaseViewHolder holder, InputItemDanInfo item) {
        TextView tvDanHao = holder.getView(R.id.tvDanhao);
        tvDanHao.setText(item.info());
    }

    private void bindListDesc(BaseViewHolder holder, InputItemListDesc item) {
        holder.setText(R.id.tvDesc, item.span);
    }

    /**
     * Binds the editable wash form for one InputItemWash. Quantity, send time and expected return
     * time are written directly into item.record. The factory, colour and description fields are
     * only displayed here, and changing them goes through onShowChooseAction. Submitting first
     * checks that the required fields are filled.
     */
    public final void bindWashInput(BaseViewHolder holder, final InputItemWash item) {
        final LinearLayout layout_full = holder.getView(R.id.layout_full);

        final TextView wash = holder.getView(R.id.tvWashFactory);
        final TextView cutColor = holder.getView(R.id.tvCutColor);
        final EditText etWashQty = holder.getView(R.id.etWashSendQty);
        final TextView sendDate = holder.getView(R.id.tvWashSendTime);
        final TextView etWashBackTimeView = holder.getView(R.id.tvEtWashBackTime);
        final TextView etWashBackHintView = holder.getView(R.id.tvEtWashBackHint);
        final TextView descText = holder.getView(R.id.tvDescReal);
        final TextView tvAddImg = holder.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);
        Button btnClose = holder.getView(R.id.btnClose);
        Button btnEndInputContinue = holder.getView(R.id.btnEndInputContinue);

        // The initial text is empty when qty is 0, so the field shows its hint instead of "0". Of
        // the two consumers, one parses the text into qty and the other resets qty to 0; the
        // binder decides which one runs.
        TextFieldBinder.bindEditTextWithConsumers(
                BrickLinearLayout.id,
                etWashQty,
                StringFogRuntime.b(new byte[]{}),
                item.record.qty == 0 ? "" : item.record.qty + "",
                s -> item.record.qty = Integer.parseInt(s),
                s -> item.record.qty = 0,
                handler);
        // Set after binding, so the keyboard offers digits only.
        etWashQty.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        descText.setText(item.record.desc);
        descText.setHint(StringFogRuntime.b(new byte[]{}));
        // The tags 29, 1 and 2 tell the description, factory and colour fields apart for
        // onShowChooseAction, which receives only the clicked view.
        descText.setTag(29);
        descText.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction(((TextView) v));
            }
        });
        descText.setBackground(createCellBackground());


        // The send date uses Type.ALL for parsing, picking and formatting, so its text must
        // round-trip through DateUtils2 with that same type. The return date uses YEAR_MONTH_DAY
        // instead.
        final Type theSpanType = Type.ALL;
        sendDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvv = (TextView) v;
                // The picker starts from the current text parsed back into milliseconds. The last
                // createPicker argument is 365 days expressed in milliseconds.
                long time = DateUtils2.parseDate(tvv.getText().toString().trim(), theSpanType);
                DateUtils2.createPicker(time, tvv, theSpanType, theSpanType, (timePickerView, millSeconds) -> {
                    String text = DateUtils2.formatDate(millSeconds, theSpanType);
                    // The picked value is stored in the record as well as shown, so the next bind
                    // of this holder shows it again.
                    item.record.time = text;
                    ((TextView) v).setText(text);
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity) getDateContext(WashInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        sendDate.setText(item.record.time);
        sendDate.setBackground(createCellBackground());

        etWashBackTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvv = (TextView) v;
                String span = tvv.getText().toString().trim();
                final Type theSpanType = Type.YEAR_MONTH_DAY;
                long time = DateUtils2.parseDate(span, theSpanType);
                DateUtils2.createPicker(time, tvv, theSpanType, theSpanType, (timePickerView, millSeconds) -> {
                    String text = DateUtils2.formatDate(millSeconds, Type.YEAR_MONTH_DAY);
                    item.record.etWashBackFinishTime = text;
                    tvv.setText(text);
                    // The hint is refreshed right after a pick and also on every bind, so both
                    // paths show the same hint for the same date.
                    EtWashBackHintBinder.bindHint(etWashBackHintView, text);

                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(((FragmentActivity) getBackDateContext(WashInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        // A null return time is shown as empty text.
        etWashBackTimeView.setText(item.record.etWashBackFinishTime == null ? "" : item.record.etWashBackFinishTime);
        etWashBackTimeView.setBackground(createCellBackground());
        EtWashBackHintBinder.bindHint(etWashBackHintView, item.record.etWashBackFinishTime);

        wash.setText(item.record.washFactoryName);
        wash.setTag(1);
        wash.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction((TextView) v);
            }
        });
        wash.setBackgroundDrawable(createCellBackground());

        cutColor.setText(item.record.cutColorName);
        cutColor.setTag(2);
        cutColor.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction((TextView) v);
            }
        });
        cutColor.setBackgroundDrawable(createCellBackground());
        // The image list and the bean's guid are captured for the image callbacks below, so those
        // callbacks act on this item's images and key.
        List<OrderImage> imgs = item.bean.getImages();
        String mPbcSpiritLayKey = item.bean.guid;
        // The horizontal image adapter and its layout manager are created only on the holder's
        // first bind. Later binds reuse them and just replace the data.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        adapter.setNewData(imgs);

        // The listener is set again on every bind so it captures the current item's imgs and key
        // rather than those of an earlier item.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, mPbcSpiritLayKey);
            }
        });
        // Like the preview click, this passes the adapter read from the RecyclerView at click time
        // together with the captured list and key.
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(imgs, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), mPbcSpiritLayKey);
            }
        });

        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });
        btnEndInputContinue.setOnClickListener(v -> {
            if (interactRef == null) {
                return;
            }
            // Only the factory, quantity and send-date views are checked; the description and
            // return date may stay empty. An empty result submits with an empty string, and any
            // other result is shown as a short toast.
            String wrongHint = DataUtil.findFirstEmptyHintView(new TextView[]{wash, etWashQty, sendDate});
            if (TextUtils.isEmpty(wrongHint)) {
                interactRef.get().onSubmitClick("");
            } else {
                CommonToast.showToast(mContext, wrongHint, Toast.LENGTH_SHORT);
            }

        });


        btnEndInputContinue.setText(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * A new drawable is built for each cell from the application context's resources. Its
     * arguments are white and black colours plus 1 dp and 10 dp converted to pixels.
     */
    private static GradientDrawable createCellBackground() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    /**
     * Used by the return-date picker, which casts the result to FragmentActivity, so the adapter's
     * context must be one.
     */
    public static Context getBackDateContext(WashInputAdapter washInputAdapter) {
        return washInputAdapter.mContext;
    }

    public static Context getDateContext(WashInputAdapter washInputAdapter) {
        return washInputAdapter.mContext;
    }
}
