/*
 * Binds the rows of a mixed list used to enter and review plate-fabric data. There are four
 * registered row kinds: an order-info line, the fabric input form, a description line and
 * swipeable record or header rows. Typing in the form's three numeric fields writes straight into
 * the row's FlowPlateFabricRecord through TextFieldBinder, using the shared Handler. Taps on
 * choosers, images, close, submit and record cells are passed to the CutInteract reached through a
 * weak reference. The delete icons reset the record and then redraw the whole list.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FabricInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The WeakReference does not keep the CutInteract reachable by itself. Every click handler
     * calls get() only when the tap happens, so it reaches whatever listener is still strongly
     * held elsewhere at that moment.
     */
    public final WeakReference<CutInteract> interactRef;
    /**
     * The same Handler is handed to each TextFieldBinder call in bindFabricItem.
     */
    public final Handler handler;

    /**
     * The type numbers registered here must equal what each item's getItemType returns, and
     * convert switches on the same numbers. No layout is registered for 1, so the types used are
     * 0, 2, 3 and 4.
     */
    public FabricInputAdapter(List<MultiItemEntity> data, Handler handler, CutInteract interact) {
        super(data);
        this.addItemType(0, R.layout.item_input_daninfo);
        this.addItemType(2, R.layout.item_input_fabric);
        this.addItemType(3, R.layout.item_input_listdesc);
        this.addItemType(4, R.layout.swipe_item_cash_wrap_simple);

        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo danInfo) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(danInfo.info());
    }

    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to one class. An item whose type number does not match its
        // class throws ClassCastException, and an unlisted type leaves the recycled view unbound.
        switch (helper.getItemViewType()) {
            case 0: // 单号信息
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 2: // 面料相关
                bindFabricItem(helper, (InputItemFabric) item);
                break;
            case 3: // 列表描述
                bindListDesc(helper, (InputItemListDesc) item);
                break;
            case 4:
                // Type 4 rows can be records or headers, so bindRecordRow checks the runtime class
                // instead of casting.
                bindRecordRow(helper, item);
                break;
        }
    }

    private void bindRecordRow(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        // Holders are recycled. Clearing the old listeners first stops a header row from keeping
        // the click handler of the record that last used the same views.
        List<TextView> tvs = Arrays.asList(tv1, tv2, tv3, tv4);
        for (TextView tv: tvs) {
            tv.setOnClickListener(null);
        }

        SwipeLayout swThis = helper.getView(R.id.llSwipe);
        // A nonzero flag value of 3 is set only when the item is a FlowSewRecord. Every other
        // item, including FlowPlateFabricRecord and FlowRecordHeader, gets 0.
        swThis.setSwipeFlags(item instanceof FlowSewRecord ? 3 : 0);

        // The right menu's color, text and listener are reset on every bind, so a reused view
        // never carries an older row's delete action.
        TextView tvMenu = helper.getView(R.id.tvRightMenu);
        tvMenu.setTextColor(CC.black);
        tvMenu.setText(StringFogRuntime.b(new byte[]{}));
        tvMenu.setOnClickListener(null);

        if (item instanceof FlowPlateFabricRecord) {
            FlowPlateFabricRecord record = (FlowPlateFabricRecord)item;
            tv1.setText(record.column1());
            tv2.setText(record.column2());
            tv3.setText(record.column3());
            tv1.setTextColor(record.column1TextColor());
            // All four cells, tv1 to tv4, open the same record, although only tv1 to tv3 receive
            // text here.
            for (TextView hitTextView: tvs) {
                    hitTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(interactRef != null) {
                                interactRef.get().onRecordClick(record);
                            }
                        }
                    });
            }

            // The swipe menu's tap asks the listener to delete this record.
            tvMenu.setOnClickListener((v) -> {
                if (interactRef != null) {
                    interactRef.get().onRecordDeleteClick(record);
                }
            });

        } else if (item instanceof FlowRecordHeader) {
            FlowRecordHeader record = (FlowRecordHeader) item;
            tv1.setText(record.column1);
            tv2.setText(record.column2);
            tv3.setText(record.column3);
            tv1.setTextColor(CC.black);
        }

        TextView[] tvArray = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // The weights line up index by index with tvArray: tv1 to tv3 receive 1, and tv4 to tv6
        // receive 0.
        ViewUtil.applyWeightedStyle(tvArray, new int[]{1, 1, 1, 0, 0, 0}, R.color.white, R.color.bg_cash, 14);
    }

    private void bindDeleteButtons(FlowPlateFabricRecord fabric, ImageView ivFabricDelete, ImageView ivFactoryDelete) {
        // One flag drives both icons, so the fabric and factory delete buttons always show or hide
        // together.
        boolean showDelete = fabric.showDeleteButton();
        ivFabricDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE); // 显示删除按钮
        ivFactoryDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE); // 显示删除按钮
    }

    @NonNull
    private static GradientDrawable buildCellBackground() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    /**
     * item.record holds the form values that are edited here, and item.bean supplies the images,
     * the guid passed to image callbacks and the statusDone flag.
     */
    private void bindFabricItem(BaseViewHolder helper, InputItemFabric item) {
        final LinearLayout llState = helper.getView(R.id.llState);
        final TextView tvStateInfo = helper.getView(R.id.tvStateInfo);
        TextView tvFabricFactory = helper.getView(R.id.tvFabricFactory);
        TextView tvFabric = helper.getView(R.id.tvFabric);
        TextView tvHint = helper.getView(R.id.tvHint);
        ImageView ivFabricDelete = helper.getView(R.id.ivFabricDelete);
        ImageView ivFactoryDelete = helper.getView(R.id.ivFabricFactoryDelete);
        EditText etplateFabricNum = helper.getView(R.id.etplateFabricNum);
        EditText etRollNum = helper.getView(R.id.etRollNum);
        EditText etUnitPrice = helper.getView(R.id.etUnitPrice);
        final TextView tvDescReal = helper.getView(R.id.tvDescReal);
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        final RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnMakerDanContinue = helper.getView(R.id.btnMakerDanContinue);

        final FlowPlateFabricRecord fabric = item.record;
        final FlowPlateFabricBean bean = item.bean;

        // The field starts from the record's show value. Each change is stored in plateFabricNum,
        // and a clear stores "", so the record always mirrors the field. The two binder calls
        // below follow the same pattern for price and roll count.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etplateFabricNum, StringFogRuntime.b(new byte[]{}), fabric.showPlateFabricNum(),
                newVal -> fabric.plateFabricNum = newVal,
                clearArg -> fabric.plateFabricNum = "", handler);
        // The input type is set after binding and allows digits with a decimal point.
        etplateFabricNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etUnitPrice, StringFogRuntime.b(new byte[]{}), fabric.showFabricPrice(),
                newVal -> fabric.fabricPrice = newVal,
                clearArg -> fabric.fabricPrice = "", handler);
        etUnitPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etRollNum, StringFogRuntime.b(new byte[]{}), fabric.showFabricRollNum(),
                newVal -> fabric.fabricRollNum = newVal,
                clearArg -> fabric.fabricRollNum = "", handler);
        etRollNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        tvDescReal.setText(fabric.plateFabricDesc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));

        // The chooser callback receives the tapped view, and its tag tells cells apart: 29 is the
        // description cell, 1 is the factory and 2 is the fabric.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction((TextView) v);
            }
        });
        tvDescReal.setBackground(buildCellBackground());

        TextView[] tvs = new TextView[]{tvFabricFactory, tvFabric};
        List<TextView> tvList = Arrays.asList(tvs);
        for (int i = 0; i < tvList.size(); i++) {
            TextView tv = tvList.get(i);
            // i + 1 gives tvFabricFactory the tag 1 and tvFabric the tag 2.
            tv.setTag(i + 1); // 添加标签以区分不同的 TextView
            tv.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v);
                }
            });
            ((View) tv.getParent()).setBackground(buildCellBackground());
        }

        tvFabric.setText(fabric.plateFabricNo);
        tvFabricFactory.setText(fabric.plateFabricFactoryName);
        // This sets the price field to the same showFabricPrice text after the binder has already
        // run.
        etUnitPrice.setText(fabric.showFabricPrice());
        tvHint.setText(fabric.showStockInfo());

        // The images list is captured once per bind. The show and add callbacks receive this same
        // list object, together with the inner adapter as it is when clicked.
        final List<OrderImage> images = bean.getImages();
        final String dan = bean.plateFabricGuid;
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        // The inner adapter and its horizontal layout manager are created only the first time a
        // holder is bound. Later binds reuse them and only swap the data.
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }

        adapter.setNewData(images);

        // The listener is replaced on every bind so it closes over this row's images and guid, not
        // those of a previous row.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, dan);
            }
        });

        tvAddImg.setOnClickListener(adapter1 -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), dan);
            }
        });

        bindDeleteButtons(fabric, ivFabricDelete, ivFactoryDelete);

        List<ImageView> deleteList = Arrays.asList(ivFabricDelete, ivFactoryDelete);
        for (ImageView iv : deleteList) {
            iv.setOnClickListener((v) -> {
                // The record is reset first, and then every row is rebound, so the form and its
                // delete icons show the reset values.
                fabric.resetFabricAndFactory();
                notifyDataSetChanged();
            });
        }

        btnClose.setOnClickListener(s -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });

        // Which label is shown depends on newAdd().
        btnMakerDanContinue.setText(fabric.newAdd() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        btnMakerDanContinue.setOnClickListener((s) -> {
            if (interactRef != null) {
                // For a newly added record, the bean's statusDone is cleared before validation.
                // The text from checkFabrcInput is passed on in every case, and onSubmitClick
                // decides what to do with it.
                if (fabric.newAdd()) {
                    bean.statusDone = false;
                }
                final String reason = fabric.checkFabrcInput();
                interactRef.get().onSubmitClick(reason);
            }
        });

        tvStateInfo.setText(fabric.stateRcvString());
        // The color follows stateRcv(): green when it is true and red otherwise. The whole state
        // row is hidden for a newly added record.
        tvStateInfo.setTextColor(fabric.stateRcv() ? CC.googleGreen : CC.googleRed);
        llState.setVisibility(fabric.newAdd() ? View.GONE : View.VISIBLE);
    }


}
