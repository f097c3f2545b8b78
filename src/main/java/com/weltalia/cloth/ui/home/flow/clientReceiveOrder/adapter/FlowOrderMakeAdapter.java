/*
 * Renders a single scrollable order-entry form as a RecyclerView with twelve row kinds: info,
 * order header, fabric, finish time, bottom fields, peima tags, uploads, extra-item action,
 * extra-item header, blank, extra items and submit buttons. convert picks a bind method from the
 * row's view type, and each bind method casts the row to DetailPart and reads its data. Editable
 * fields write straight back into the shared CreateFlowInputItem and its order, so the model holds
 * the current input without a separate save step. Rows report taps to the PowerLevelInteract
 * callback, passing the view type and the tapped view, whose integer tag tells controls in the
 * same row apart.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.CreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PowerLevelInteract;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Each row item must be a DetailPart whose data matches its view type. Most rows hold a
 * CreateFlowInputItem, the info row holds a CharSequence and extra-item rows hold an ExciItem; a
 * mismatch throws ClassCastException during binding.
 */
public class FlowOrderMakeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * A weak reference does not keep the callback's owner alive. Once that owner is collected,
     * get() returns null and the guarded listeners quietly drop the tap.
     */
    public final WeakReference<PowerLevelInteract> interactRef;
    /**
     * Passed unchanged into every TextFieldBinder call, so all text fields in this adapter share
     * one Handler.
     */
    public final Handler handler;

    public FlowOrderMakeAdapter(List<MultiItemEntity> data, Handler handler, PowerLevelInteract interact) {
        super(data);
        // These view-type numbers must stay in step with the cases in convert and with the
        // itemType of each DetailPart; a type registered here but missing from the switch would
        // inflate its layout and bind nothing.
        addItemType(0, R.layout.item_danmaker_info);
        addItemType(1, R.layout.item_danmaker_order_input_header);
        addItemType(2, R.layout.item_danmaker_order_input_fabric);
        addItemType(3, R.layout.item_danmaker_order_input_finishtime);
        addItemType(4, R.layout.item_danmaker_order_input_bottom);
        addItemType(5, R.layout.item_danmaker_order_peima);
        addItemType(6, R.layout.item_client_danmaker_uploadarea);
        addItemType(7, R.layout.item_danmaker_exci_desc);
        addItemType(8, R.layout.item_danmaker_exci_header);
        addItemType(9, R.layout.item_danmaker_exci_blank);
        addItemType(10, R.layout.item_danmaker_exci);
        addItemType(11, R.layout.item_danmaker_submit);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    /**
     * Shows the order's tags in a horizontal nested list, for example for a CreateFlowInputItem
     * with three tags.
     */
    private void bindPeimaList(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        CreateFlowInputItem createFlowInputItem = (CreateFlowInputItem) detailPart.data;
        NewPeimaAdapter adapter;
        RecyclerView rcvPeima = holder.getView(R.id.rcvPeima);
        // A recycled holder already has its inner adapter, so one is created and given a
        // horizontal LinearLayoutManager only on first bind; later binds only refill the data.
        adapter = (NewPeimaAdapter) rcvPeima.getAdapter();
        if (adapter == null) {
            adapter = new NewPeimaAdapter(new ArrayList<>());
            rcvPeima.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rcvPeima.setLayoutManager(manager);
        }
        // Replaces the inner list's items with this row's tags on every bind, so a recycled row
        // never shows another row's tags.
        adapter.layoutItems(createFlowInputItem.tags);
    }

    /**
     * Fills the order header. It shows factory, style, client and colour, sets the issue-date
     * picker and binds the style number and order number text fields back into data.order.
     * Tappable choice fields are sent to the callback with tags 1 to 7.
     */
    public final void bindOrderHeader(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        CreateFlowInputItem data = (CreateFlowInputItem) detailPart.data;
        LinearLayout layoutFull = (LinearLayout) holder.getView(R.id.layout_full);
        TextView tvSewFactory = holder.getView(R.id.tvSewFactory);
        TextView tvFactory = holder.getView(R.id.tvFactory);
        TextView tvClient = holder.getView(R.id.tvClient);
        TextView tvMakeDanDate = holder.getView(R.id.tvMakeDanDate);
        TextView tvDeadLineDate = holder.getView(R.id.tvDeadLineDate);
        TextView tvStyle = holder.getView(R.id.tvStyle);
        EditText etClientNo = holder.getView(R.id.etClientNo);
        EditText etOrderNo = holder.getView(R.id.etOrderNo);
        EditText etQuantity = holder.getView(R.id.etQuantity);
        TextView tvColor = holder.getView(R.id.tvColor);
        Button btnImageUploaded = holder.getView(R.id.btnImageUploaded);
        Button btnPeima = holder.getView(R.id.btnPeima);

        // The factory label is visible only when the item is prepared, but its text is set in both
        // cases.
        tvFactory.setVisibility(data.prepared ? View.VISIBLE : View.GONE);
        tvFactory.setText(data.order.factoryName);
        String style = "";
        // Style is built only when a big class exists. With bigClassName "Top" and subClassName
        // "Shirt", the two are joined by DataUtil's default separator; with an empty big class the
        // style text stays empty even if a sub class is set.
        if (!TextUtils.isEmpty(data.order.bigClassName)) {
            style = DataUtil.concatWithDefaultSeparator(data.order.bigClassName, data.order.subClassName);
        }
        tvStyle.setText(style);
        tvClient.setText(data.order.clientName);
        tvColor.setText(data.order.colorName);

        // The list order decides each view's tag: tvFactory 1, tvStyle 2, tvClient 3, tvColor 4,
        // btnPeima 5, tvDeadLineDate 6, tvSewFactory 7. Reordering this list changes the tags the
        // callback receives.
        List<Integer> clickables = Arrays.asList(
                R.id.tvFactory,
                R.id.tvStyle,
                R.id.tvClient,
                R.id.tvColor,
                R.id.btnPeima,
                R.id.tvDeadLineDate,
                R.id.tvSewFactory
        );

        for (int i = 0; i < clickables.size(); i++) {
            View v = holder.getView(clickables.get(i));
            v.setTag(i + 1);
            // The view type is read from the holder when the tap happens, not captured at bind
            // time, and it is passed with the tapped view so the callback can pick its action from
            // the row type and tag.
            v.setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                }
            });
        }
        // The peima button is shown only for a copied order, though its listener and tag are set
        // in both cases.
        btnPeima.setVisibility(data.isCopy ? View.VISIBLE : View.GONE);
        int blackColor = CC.black;
        List<Integer> blackback = Arrays.asList(
                R.id.tvFactory,
                R.id.tvStyle,
                R.id.tvClient,
                R.id.tvColor,
                R.id.tvDeadLineDate
        );
        // Gives every choice field in this list the same border, using seBai as fill and black as
        // edge; the quantity box gets the same border on its parent container.
        for (int i = 0; i < blackback.size(); i++) {
            TextView v = holder.getView(blackback.get(i));
            v.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, blackColor));
        }
        ((View) etQuantity.getParent()).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, blackColor));
        int gray = CC.seBai;
        // The inner sew-factory field is filled with superLightGray when the order is outtie and
        // with seBai otherwise, which sets it apart from the outer field drawn in bindSewFactory.
        if (data.order.outtie()) {
            gray = CC.superLightGray;
        }
        tvSewFactory.setText(data.order.sewFactoryGroupStrInnie());
        tvSewFactory.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(gray, blackColor));
        // Hidden first and then shown only for editable items, so a recycled row never keeps a
        // visibility left by a different item.
        tvSewFactory.setVisibility(View.GONE);
        if (data.isEditable()) {
            tvSewFactory.setVisibility(View.VISIBLE);
        }
        //日期
        String f = data.getDeliveryDate();
        // The deadline text comes from getDeliveryDate on the item, while the issue date is read
        // directly from data.order.issuedDate.
        tvDeadLineDate.setText(f);
        f = data.order.issuedDate;
        tvMakeDanDate.setText(f);
        final Type pickerType = Type.YEAR_MONTH_DAY;
        // The issue date is picked in a dialog instead of typed. The picker starts from the date
        // currently shown, and the chosen date is written both into the order and onto the label.
        tvMakeDanDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                String s = tv.getText().toString().trim();
                // The displayed text is parsed back to milliseconds as the picker's start point,
                // so the label and the picker must use the same YEAR_MONTH_DAY format.
                long initial = DateUtils2.parseDate(s, pickerType);
                // The value 365 times ONE_DAY_MILLIS passes a span of 365 days to the picker
                // factory as its last argument.
                TimePickerDialog dialog = DateUtils2.createPicker(initial, tv, pickerType, pickerType, (timePickerView, millseconds) -> {
                    String val = DateUtils2.formatDate(millseconds, pickerType);
                    data.order.issuedDate = val;
                    ((TextView) v).setText(val);
                }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // Requires mContext to be a FragmentActivity, because the dialog is shown through
                // its support fragment manager; any other context throws ClassCastException here.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvMakeDanDate.setBackground(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));

        // A stored quantity of zero shows as an empty box rather than "0", so 0 and an unset
        // quantity look the same; for example 120 shows as "120".
        int quantity = data.order.orderQty;
        String quantityStr = quantity != 0 ? String.valueOf(quantity) : "";
        etQuantity.setText(quantityStr);

        // The client-number box edits styleNo. The first consumer stores the entered text and the
        // second resets the field to an empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClientNo, StringFogRuntime.b(new byte[]{}), data.order.styleNo,
                (val) -> {
                    data.order.styleNo = val;
                }, (val) -> {
                    data.order.styleNo = "";
                }, handler);

        // The order-number box follows the same pattern, keeping data.order.orderNo in step with
        // the text field.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etOrderNo, StringFogRuntime.b(new byte[]{}), data.order.orderNo,
                (val) -> {
                    data.order.orderNo = val;
                }, (val) -> {
                    data.order.orderNo = "";
                }, handler);
    }

    /**
     * The info row's data is displayed text, not a CreateFlowInputItem, so it is cast to
     * CharSequence and shown as is.
     */
    public final void bindInfo(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        CharSequence str = (CharSequence) detailPart.data;
        TextView tv = holder.getView(R.id.tvDanhao);
        tv.setText(str);
    }

    /**
     * The blank row is a fixed spacer layout and needs no binding.
     */
    public final void bindBlank(BaseViewHolder holder, MultiItemEntity item) {
    }

    /**
     * Binds the single add-extra-item control, which always gets tag 1 and reports taps with this
     * row's view type.
     */
    public final void bindAddExci(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        CreateFlowInputItem data = (CreateFlowInputItem) detailPart.data;
        List<TextView> clickables = Collections.singletonList(
                holder.getView(R.id.btnAddExci)
        );

        for (int i = 0; i < clickables.size(); i++) {
            View v = clickables.get(i);
            v.setTag(i + 1);
            v.setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                }
            });
        }
    }

    /**
     * The header texts come from static ExciItem methods, so every header row looks the same
     * whatever its data; both the row and the price cell get a white background.
     */
    public final void bindExciHeader(BaseViewHolder holder, MultiItemEntity item) {
        LinearLayout ll = holder.getView(R.id.ll1);
        TextView tvExciName = holder.getView(R.id.tvExciName);
        TextView tvExciPrice = holder.getView(R.id.tvExciPrice);

        String name = ExciItem.headerLeftTextNoConfirm();
        String price = ExciItem.headerRightTextNoConfirmFlow();

        tvExciName.setText(name);
        tvExciPrice.setText(price);
        ll.setBackground(ViewUtil.createWhiteDrawable());
        tvExciPrice.setBackground(ViewUtil.createWhiteDrawable());
    }

    /**
     * Shows one extra item with its name, price and the first of its images as a thumbnail. A tap
     * on the thumbnail or on the whole row goes to its own callback method.
     */
    public final void bindExci(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        LinearLayout ll = holder.getView(R.id.ll1);
        ImageView ivLeft = (ImageView) holder.getView(R.id.ivLeft);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPrice = holder.getView(R.id.tvPrice);

        final ExciItem exci = (ExciItem) detailPart.data;
        ll.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvPrice.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        String name = exci.leftTextNoConfirmFlow();
        String price = exci.rightTextNoConfirmFlow();

        tvName.setText(name);
        tvPrice.setText(price);
        List<UploadedImage> thumbData = exci.images;
        // With no images the thumbnail is cleared, so a recycled row does not keep the previous
        // item's picture; otherwise only the first image is loaded.
        if (DataUtil.isListEmpty(thumbData)) {
            ivLeft.setImageDrawable(null);
        } else {
            UploadedImage first = thumbData.get(0);
            String url = first.fullUrl();
            GlideUtils.loadCroppedWithThumb(mContext, url, ivLeft);
        }

        // Image taps are ignored when the item has no images, and the list is checked again at tap
        // time rather than at bind time.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isListEmpty(exci.images)) {
                    return;
                }
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onExciImageClick(exci);
                }
            }
        });

        int pos = holder.getLayoutPosition();
        // A tap anywhere on the row opens the item through onExciItemClick, separate from the
        // thumbnail tap, which calls onExciImageClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onExciItemClick(exci);
                }
            }
        });
    }

    /**
     * Binds the submit row. Maker, batch and today-lock buttons get tags 1, 2 and 3, and which of
     * them are visible, and how they are labelled, depends on whether the order is new and whether
     * it is locked.
     */
    public final void bindSubmit(BaseViewHolder holder, MultiItemEntity item) {
        Button btnSubmitMaker = holder.getView(R.id.btnMakerDan);
        Button btnSubmitBatch = holder.getView(R.id.btnStartDan);
        Button btnTodayLock = holder.getView(R.id.btnStartCut);
        List<View> buttons = Arrays.asList(
                btnSubmitMaker,
                btnSubmitBatch,
                btnTodayLock
        );
        // Tags follow list order: btnMakerDan 1, btnStartDan 2, btnStartCut 3, whatever their
        // visibility.
        for (int i = 0; i < buttons.size(); i++) {
            Button btn = (Button) buttons.get(i);
            btn.setTag(i + 1);
            btn.setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                }
            });
        }

        DetailPart detailPart = (DetailPart) item;
        CreateFlowInputItem data = (CreateFlowInputItem) detailPart.data;
        // For an existing order only the maker button remains, and its label changes when the item
        // is locked.
        if (!data.order.newAdd()) {
            // 旧单，
            btnTodayLock.setVisibility(View.GONE);
            btnSubmitBatch.setVisibility(View.GONE);
            btnSubmitMaker.setVisibility(View.VISIBLE);
            btnSubmitMaker.setText(StringFogRuntime.b(new byte[]{}));

            if (data.locked) {
                btnSubmitMaker.setText(StringFogRuntime.b(new byte[]{}));
            }
        } else {
            // 新建单
            btnTodayLock.setVisibility(View.VISIBLE);
            btnSubmitBatch.setVisibility(View.VISIBLE);
            btnSubmitMaker.setVisibility(View.VISIBLE);

            // A locked new order shows only the today-lock button, restyled with the green
            // selector and seBai text colour, and hides the other two.
            if (data.locked) {
                btnTodayLock.setVisibility(View.VISIBLE);
                btnSubmitBatch.setVisibility(View.GONE);
                btnSubmitMaker.setVisibility(View.GONE);
                btnTodayLock.setText(StringFogRuntime.b(new byte[]{}));
                btnTodayLock.setBackgroundResource(R.drawable.selector_btn_greenmain);
                btnTodayLock.setTextColor(CC.seBai);
            }
        }
    }

    /**
     * Binds one fabric record. Once the record is in the received state, the choice fields stop
     * reacting, the delete icons are hidden and the price box is greyed and disabled.
     */
    public final void bindFabric(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart part = (DetailPart) item;
        CreateFlowInputItem item1 = (CreateFlowInputItem) part.data;

        TextView tvFabricFactory = holder.getView(R.id.tvFabricFactory);
        ImageView ivFabricFactoryDelete = (ImageView) holder.getView(R.id.ivFabricFactoryDelete);
        TextView tvFabric = holder.getView(R.id.tvFabric);
        ImageView ivFabricDelete = (ImageView) holder.getView(R.id.ivFabricDelete);
        EditText etPrice = (EditText) holder.getView(R.id.etPrice);
        EditText etQty = (EditText) holder.getView(R.id.etQty);
        TextView tvHint = (TextView) holder.getView(R.id.tvHint);
        FlowPlateFabricRecord fabric = item1.fabricInput.plateRecord;


        // Received state drives the row. For example, when stateRcv is true, delete, tvRcv and
        // enable are all false; when it is false, delete follows showDeleteButton.
        boolean rcv = fabric.stateRcv();
        boolean delete = !rcv && fabric.showDeleteButton();
        boolean tvRcv = !rcv;
        // 接单，禁止修改
        boolean enable = !rcv;

        List<Integer> clickables = Arrays.asList(
                R.id.tvFabricFactory,
                R.id.tvFabric,
                R.id.ivFabricDelete,
                R.id.ivFabricFactoryDelete
        );

        // Tags follow list order: tvFabricFactory 1, tvFabric 2, ivFabricDelete 3,
        // ivFabricFactoryDelete 4.
        for (int i = 0; i < clickables.size(); i++) {
            View v = holder.getView(clickables.get(i));
            v.setTag(i + 1);
            // Click listeners are set only when the record is not received, so taps on a received
            // record are not sent to the callback.
            if (!fabric.stateRcv()) {
                v.setOnClickListener(view -> {
                    if (interactRef != null && interactRef.get() != null) {
                        interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                    }
                });
            }
            // Only the two text fields pass this check, so only their parent containers are
            // re-bordered: seBai fill when not received and superLightGray when received, with a
            // black edge in both cases.
            if (v instanceof TextView) {
                if (tvRcv) {
                    ((View) v.getParent()).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
                } else {
                    ((View) v.getParent()).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.superLightGray, CC.black));
                }
            }
        }

        // A null quantity is shown as an empty box. Edits are written to plateFabricNum, and the
        // second consumer resets it to an empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etQty, StringFogRuntime.b(new byte[]{}),
                null == fabric.plateFabricNum ? "" : fabric.plateFabricNum,
                (val) -> {
                    fabric.plateFabricNum = val;
                },
                (val) -> {
                    fabric.plateFabricNum = "";
                }, handler
        );
        // The quantity box accepts digits and a decimal point, for example "12.5".
        etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPrice, StringFogRuntime.b(new byte[]{}),
                null == fabric.fabricPrice ? "" : fabric.fabricPrice,
                (val) -> {
                    fabric.fabricPrice = val;
                },
                (val) -> {
                    fabric.fabricPrice = "";
                }, handler
        );
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The hint is a fixed prefix followed by the stock amount without trailing zeros, so a
        // stock of 30.0 shows as "30".
        tvHint.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(fabric.fabricStockNum));


        tvHint.setVisibility(View.VISIBLE);
        ivFabricDelete.setVisibility(delete ? View.VISIBLE : View.GONE);
        ivFabricFactoryDelete.setVisibility(delete ? View.VISIBLE : View.GONE);
        tvFabricFactory.setText(fabric.plateFabricFactoryName);
        tvFabric.setText(fabric.plateFabricNo);
        String priceStr = fabric.showFabricPrice();
        etPrice.setText(priceStr);
        // The border fill follows the received state, and the next three calls block both touch
        // focus and editing so a received price cannot change.
        etPrice.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(rcv ? CC.superLightGray : CC.seBai, CC.black));
        etPrice.setFocusable(enable);
        etPrice.setEnabled(enable);
        etPrice.setFocusableInTouchMode(enable);
    }

    /**
     * Binds the finish-time row and the new/repeat order-type radio group, writing the chosen type
     * back into the order.
     */
    public final void bindFinishTime(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        CreateFlowInputItem item1 = (CreateFlowInputItem) detailPart.data;
        FlowFinishTime finishTime = item1.finishTime;

        Button btnFinishTime = (Button) holder.getView(R.id.btnFinishTime);
        RadioGroup rgState = (RadioGroup) holder.getView(R.id.rgState);
        TextView tvFinishTime = (TextView) holder.getView(R.id.tvFinishTime);

        // The finish-time label is shown only when info() returns text; an empty result hides it.
        String info = finishTime.info();
        tvFinishTime.setText(info);
        tvFinishTime.setBackgroundColor(CC.seGreenOrange);
        tvFinishTime.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info)) {
            tvFinishTime.setVisibility(View.GONE);
        }

        List<View> buttons = Arrays.asList(
                btnFinishTime,
                tvFinishTime
        );
        // btnFinishTime gets tag 1 and tvFinishTime gets tag 2, and both report taps to the same
        // callback.
        for (int i = 0; i < buttons.size(); i++) {
            View btn = buttons.get(i);
            btn.setTag(i + 1);
            btn.setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                }
            });
        }

        // 绑定订单类型
        int viewId = item1.order.checkOrderTypeNew() ? R.id.rbNew : R.id.rbFandan;
        rgState.check(viewId);

        // This listener is set after check(), so restoring the saved choice during binding does
        // not fire it.
        rgState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 新单=0， 返单=1
                checkedId = checkedId == R.id.rbNew ? 1 : 0;
                // Maps the checked button to orderType. rbNew gives checkedId 1 and then orderType
                // 0, while rbFandan gives checkedId 0 and then orderType 1.
                item1.order.orderType = checkedId == 0 ? 1 : 0;
            }
        });
    }

    /**
     * Binds the bottom section: four text fields that write into the order, plus a remark label
     * that reports taps to the callback.
     */
    public final void bindBottom(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        CreateFlowInputItem data = (CreateFlowInputItem) detailPart.data;

        EditText etPatterNo = (EditText) holder.getView(R.id.etPatterNo);
        TextView tvLalian = (TextView) holder.getView(R.id.tvLalian);
        EditText etLalian = (EditText) holder.getView(R.id.etLalian);
        TextView tvLineColor = (TextView) holder.getView(R.id.tvLineColor);
        EditText etLineColor = (EditText) holder.getView(R.id.etLineColor);
        TextView tvBagCloth = (TextView) holder.getView(R.id.tvBagCloth);
        EditText etBagCloth = (EditText) holder.getView(R.id.etBagCloth);
        LinearLayout llOthers = (LinearLayout) holder.getView(R.id.llOthers);
        TextView tvOthers = (TextView) holder.getView(R.id.tvOthers);
        EditText etOthers = (EditText) holder.getView(R.id.etOthers);
        TextView tvRemarkDesc = (TextView) holder.getView(R.id.tvRemarkDesc);
        TextView tvRemark = (TextView) holder.getView(R.id.tvRemark);

        // Each of these four boxes pairs one order field with its text field: flowPatternNo,
        // modelNo, lineColor and cloth. The first consumer stores the text and the second resets
        // the field to an empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPatterNo, StringFogRuntime.b(new byte[]{}), data.order.flowPatternNo,
                (val) -> {
                    data.order.flowPatternNo = val;
                },
                (val) -> {
                    data.order.flowPatternNo = "";
                }, handler
        );
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLalian, StringFogRuntime.b(new byte[]{}), data.order.modelNo,
                (val) -> {
                    data.order.modelNo = val;
                },
                (val) -> {
                    data.order.modelNo = "";
                }, handler
        );
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLineColor, StringFogRuntime.b(new byte[]{}), data.order.lineColor,
                (val) -> {
                    data.order.lineColor = val;
                },
                (val) -> {
                    data.order.lineColor = "";
                }, handler
        );
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etBagCloth, StringFogRuntime.b(new byte[]{}), data.order.cloth,
                (val) -> {
                    data.order.cloth = val;
                },
                (val) -> {
                    data.order.cloth = "";
                }, handler
        );

        // The "others" area is always hidden here, so etOthers and tvOthers are never bound.
        llOthers.setVisibility(View.GONE);

        tvRemark.setText(data.order.orderDesc);


        // The remark is shown as a label. Tapping it reports tag 1 to the callback, and its border
        // is reset to seBai and black on every bind.
        List<TextView> clickables = Collections.singletonList(
                tvRemark
        );
        for (int i = 0; i < clickables.size(); i++) {
            View v = clickables.get(i);
            v.setTag(i + 1);
            v.setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                }
            });
            if (v instanceof TextView) {
                v.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
            }
        }
    }


    //选择洗厂
    public final void bindWashFactory(BaseViewHolder holder, MultiItemEntity item, int pos) {
        // Called from bindUpload with pos 2, so the wash-factory label gets tag 3, after the
        // upload button and attachment icon.
        DetailPart part = (DetailPart) item;
        CreateFlowInputItem item1 = (CreateFlowInputItem) part.data;
        TextView tvWashFactory = holder.getView(R.id.tvWashFactory);
        tvWashFactory.setText(item1.order.defultWashFactoryName);
        // The tag comes from the caller's pos argument, not from the loop index, so it continues
        // the numbering of the upload row.
        tvWashFactory.setTag(pos + 1);
        List<TextView> clickables = Collections.singletonList(
                tvWashFactory
        );
        for (int i = 0; i < clickables.size(); i++) {
            TextView v = clickables.get(i);
            v.setOnClickListener(view -> {
                // Reports the DetailPart's own itemType rather than the holder's view type; only
                // the outer reference is checked, not the referent returned by get().
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction(part.itemType, view);
                }
            });
        }
    }

    /**
     * Called from bindUpload with pos 3, so the outer sew-factory label gets tag 4. Its fill is
     * seBai when the order is outtie and superLightGray otherwise, the reverse of the header's
     * inner field.
     */
    public final void bindSewFactory(BaseViewHolder holder, MultiItemEntity item, int pos) {
        DetailPart part = (DetailPart) item;
        CreateFlowInputItem item1 = (CreateFlowInputItem) part.data;
        LinearLayout llSewFactoryArea = holder.getView(R.id.llSewFactoryArea);
        TextView tvSewFactory = holder.getView(R.id.tvSewFactory);
        tvSewFactory.setText(item1.order.sewFactoryGroupStrOuttie());
        tvSewFactory.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(item1.order.outtie() ? CC.seBai : CC.superLightGray, CC.black));
        tvSewFactory.setTag(pos + 1);
        List<TextView> clickables = Collections.singletonList(
                tvSewFactory
        );
        for (int i = 0; i < clickables.size(); i++) {
            TextView v = clickables.get(i);
            v.setOnClickListener(view -> {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction(part.itemType, view);
                }
            });
        }
        // The whole sew-factory area is hidden for items that are not editable.
        llSewFactoryArea.setVisibility(item1.isEditable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the upload row: the urgent checkbox, the upload button and attachment icon with tags 1
     * and 2, a horizontal strip of order images, and the wash and sew factory labels.
     */
    public final void bindUpload(BaseViewHolder holder, MultiItemEntity item) {
        DetailPart part = (DetailPart) item;
        CreateFlowInputItem data = (CreateFlowInputItem) part.data;
        UnClickCheckBox ucbJiaji = holder.getView(R.id.ucbJiaji);
        Button btnUpload = holder.getView(R.id.btnUpload);
        ImageView ivAttachment = holder.getView(R.id.ivAttachment);
        RecyclerView rcv = holder.getView(R.id.rcv);

        // The checkbox draws only from the model: a click toggles the order flag and then re-reads
        // it, so the box always shows statusFirst.
        ucbJiaji.setChecked(data.order.statusFirst());
        ucbJiaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.order.toggleStatusFirst();
                ucbJiaji.setChecked(data.order.statusFirst());
            }
        });
        List<View> clickables = Arrays.asList(
                btnUpload,
                ivAttachment
        );
        for (int i = 0; i < clickables.size(); i++) {
            View v = clickables.get(i);
            v.setTag(i + 1);
            v.setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(holder.getItemViewType(), view);
                }
            });
        }
        ivAttachment.setVisibility(data.order.haveAttachment() ? View.VISIBLE : View.GONE);
        ShowUploadedPicAdapter adapter;
        List<OrderImage> images = data.order.getImages();
        // The image adapter and its horizontal layout manager are created once per holder; later
        // binds only replace its data.
        adapter = (ShowUploadedPicAdapter) rcv.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, images);
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rcv.setLayoutManager(manager);
            rcv.setAdapter(adapter);
        }
        // Loads this order's images into the existing adapter and refreshes it, so a recycled row
        // shows the right pictures.
        adapter.setNewData(images);
        adapter.notifyDataSetChanged();
        // Opens a preview of the order's image paths at the tapped position, using the images list
        // captured in this bind and mContext cast to Activity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                // 预览图片
                ArrayList<String> image = OrderImage.get(images);
                PhotoPreview.builder()
                        .setPhotos(image)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start((Activity) mContext, 36656);
            }
        });

        // clickables holds two views, so the wash label gets pos 2 and tag 3 and the sew label
        // gets pos 3 and tag 4, continuing from tags 1 and 2 in this row.
        bindWashFactory(holder, item, clickables.size());
        bindSewFactory(holder, item, clickables.size() + 1);
    }

    /**
     * Called by the base adapter for each row to be shown. Each registered view type from 0 to 11
     * has a case, and any other type binds nothing.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // The holder's view type comes from the item's type and matches the layouts registered in
        // the constructor, so each case can assume its layout's view ids exist.
        switch (holder.getItemViewType()) {
            case 0:
                bindInfo(holder, item);
                break;
            case 1:// 绑定订单头
                bindOrderHeader(holder, item);
                break;
            case 2:
                bindFabric(holder, item);
                break;
            case 3:
                bindFinishTime(holder, item);
                break;
            case 4:
                bindBottom(holder, item);
                break;
            case 5:
                bindPeimaList(holder, item);
                break;
            case 6:
                bindUpload(holder, item);
                break;
            case 7:
                bindAddExci(holder, item);
                break;
            case 8:
                bindExciHeader(holder, item);
                break;
            case 10:
                bindExci(holder, item);
                break;
            case 9:
                bindBlank(holder, item);
                break;
            case 11:
                bindSubmit(holder, item);
                break;
        }
    }
}
