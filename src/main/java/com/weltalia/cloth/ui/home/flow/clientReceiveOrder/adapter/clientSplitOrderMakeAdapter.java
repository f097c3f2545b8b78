/*
 * Renders the form for splitting a client order into a production flow as one RecyclerView, where
 * each row's view type picks a layout and a bind method. Most rows cast the row's DetailPart data
 * to a ClientCreateFlowInputItem and write edits from text fields, radio buttons and check boxes
 * straight into its order and fabric fields, so the model always holds the latest input. Controls
 * that need a chooser or dialog are forwarded to the PowerLevelInteract callback as a pair of row
 * type and view, and each view's integer tag tells the callback which control in that row was
 * pressed. Image and cut-record rows host nested RecyclerViews whose adapters are created once per
 * view holder and refilled on every bind.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.CreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PowerLevelInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Multi-type adapter whose data list mixes DetailPart rows. The type registered for each layout in
 * the constructor must match the case in convert that binds it.
 */
public class clientSplitOrderMakeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Held weakly so the adapter does not keep the callback alive. Every click handler therefore
     * checks get() before use, and a click after the callback is collected does nothing.
     */
    public final WeakReference<PowerLevelInteract> interactRef;
    /**
     * Passed to every TextFieldBinder call so the bound text fields can post their updates through
     * it.
     */
    public final Handler handler;

    /**
     * Registers twelve view types, 0 to 11, in the same order that convert switches on them. Type
     * 5 takes its layout id from InfiniteTable instead of a fixed resource.
     */
    public clientSplitOrderMakeAdapter(List<MultiItemEntity> data, Handler handler, PowerLevelInteract interact) {
        super(data);
        addItemType(0, R.layout.item_danmaker_info);//danhao row
        addItemType(1, R.layout.item_danmaker_order_input_header);
        addItemType(2, R.layout.item_danmaker_order_input_fabric);
        addItemType(3, R.layout.item_danmaker_order_input_finishtime);
        addItemType(4, R.layout.item_client_danmaker_order_input_bottom);
        addItemType(5, InfiniteTable.getLayoutId());
        addItemType(6, R.layout.item_client_danmaker_uploadarea);
        addItemType(7, R.layout.item_danmaker_exci_desc);
        addItemType(8, R.layout.item_danmaker_exci_header);
        addItemType(9, R.layout.item_danmaker_exci_blank);
        addItemType(10, R.layout.item_danmaker_exci);
        addItemType(11, R.layout.item_dansplit_submit);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }


    /**
     * Dispatches on the holder's view type rather than on the item, so the layout and the bind
     * method always agree. Any type outside 0 to 11 is left unbound.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0://danhao row
                bindOrderNo(helper, item);
                break;
            case 1://danmaker header
                bindHeader(helper, item);
                break;
            case 2:
                bindFabric(helper, item);
                break;
            case 3:
                bindFinishTime(helper, item);
                break;
            case 4:
                bindOrderDetails(helper, item);
                break;
            case 5:
                bindCutTable(helper, item);
                break;
            case 6:
                bindUpload(helper, item);
                break;
            case 7:
                bindAddExci(helper, item);
                break;
            case 8:
                bindExciHeader(helper, item);
                break;
            case 9:
                bindBlank(helper, item);
                break;
            case 10:
                bindExciItem(helper, item);
                break;
            case 11:
                bindSplitActions(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header row with factory, style, client, color and date fields from data.order, and
     * binds the client-number and order-number fields back into it.
     */
    private void bindHeader(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        final ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;
        final LinearLayout layout_full = helper.getView(R.id.layout_full);

        final TextView tvSewFactory = helper.getView(R.id.tvSewFactory);

        final TextView tvFactory = helper.getView(R.id.tvFactory);

        final TextView tvClient = helper.getView(R.id.tvClient);

        final TextView tvMakeDanDate = helper.getView(R.id.tvMakeDanDate);
        final TextView tvDeadLineDate = helper.getView(R.id.tvDeadLineDate);

        final TextView tvStyle = helper.getView(R.id.tvStyle);
        final EditText etClientNo = helper.getView(R.id.etClientNo);
        final EditText etOrderNo = helper.getView(R.id.etOrderNo);
        final EditText etQuantity = helper.getView(R.id.etQuantity);

        final TextView tvColor = helper.getView(R.id.tvColor);

        final Button btnImageUploaded = helper.getView(R.id.btnImageUploaded);

        final Button btnPeima = helper.getView(R.id.btnPeima);

        // The factory label is shown only once the input item is prepared, but its text and click
        // handling are set either way.
        tvFactory.setVisibility(data.prepared ? View.VISIBLE : View.GONE);
        tvFactory.setText(data.order.factoryName);
        // Style shows an empty string when bigClassName is empty; otherwise it joins bigClassName
        // and subClassName with the default separator.
        tvStyle.setText(
                TextUtils.isEmpty(data.order.bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(data.order.bigClassName, data.order.subClassName));
        tvClient.setText(data.order.clientName);
        tvColor.setText(data.order.colorName);

        // tag = 1-based position of the view in this list
        List<View> clickViews = Arrays.asList(tvFactory, tvStyle, tvClient, tvColor, btnPeima, tvDeadLineDate, tvSewFactory);
        // Tags run from 1 in list order: factory 1, style 2, client 3, color 4, peima button 5,
        // deadline 6, sew factory 7. The callback reads the tag together with the row type, so
        // reordering this list changes which action each control triggers.
        for (int i = 0; i < clickViews.size(); i++) {
            View v = clickViews.get(i);
            v.setTag(i + 1);
            // The row type is read from the holder when the click happens, not when the row is
            // bound.
            v.setOnClickListener(v1 -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), v1);
                }
            });
        }

        // The peima button appears only when the order is a copy.
        btnPeima.setVisibility(data.isCopy ? View.VISIBLE : View.GONE);

        Arrays.asList(tvFactory, tvStyle, tvClient, tvColor, tvDeadLineDate).forEach(t -> {
            t.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
        });

        ((View) etQuantity.getParent()).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));

        // In this row the sew factory label uses the inner group text. Its background turns light
        // gray when the order is outtie, which is the opposite of the upload row.
        tvSewFactory.setText(data.order.sewFactoryGroupStrInnie());
        tvSewFactory.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(data.order.outtie() ? CC.superLightGray : CC.seBai, CC.black));

        tvSewFactory.setVisibility(data.isEditable() ? View.VISIBLE : View.GONE);

        tvDeadLineDate.setText(data.getDeliveryDate());
        tvMakeDanDate.setText(data.order.issuedDate);

        final Type dateType = Type.YEAR_MONTH_DAY;

        // Tapping the issue date opens a year-month-day picker that starts at the date already
        // shown.
        tvMakeDanDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final TextView tv = (TextView) v;

                // Parses the label's current text with the same Type used for formatting, so a
                // date the picker wrote earlier round-trips unchanged.
                final long current = DateUtils2.parseDate(tv.getText().toString().trim(), dateType);

                final TimePickerDialog dialog = DateUtils2.createPicker(current, tv, dateType, dateType,
                        (timePickerView, millisSeconds) -> {
                            final String timeStr = DateUtils2.formatDate(millisSeconds, dateType);

                            // The model is updated before the label, so the order holds the chosen
                            // date even if the row is rebound before it redraws.
                            data.order.issuedDate = timeStr;
                            ((TextView) v).setText(timeStr);

                        }, 365L * DateUtils2.ONE_DAY_MILLIS);
                // mContext must be a FragmentActivity for the dialog to get a fragment manager;
                // any other context fails the cast.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvMakeDanDate.setBackground(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));

        // Zero quantity shows as an empty field, so 0 displays as blank and 25 as "25". No
        // listener here writes edits back to orderQty.
        int qty = data.order.orderQty;
        etQuantity.setText(qty == 0 ? "" : String.valueOf(qty));

        // Each change in the client-number field is written to styleNo, and the clear consumer
        // resets it to an empty string rather than null.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClientNo, StringFogRuntime.b(new byte[]{}), data.order.styleNo, s -> data.order.styleNo = s, v -> data.order.styleNo = "", handler);

        // Same binding for the order number, stored in order.orderNo.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etOrderNo, StringFogRuntime.b(new byte[]{}), data.order.orderNo, s -> data.order.orderNo = s, v -> data.order.orderNo = "", handler);
    }

    /**
     * For this row type the item's data is the order-number text itself, cast to CharSequence.
     */
    private void bindOrderNo(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        TextView getTvDanhao = helper.getView(R.id.tvDanhao);
        getTvDanhao.setText((CharSequence) ((DetailPart) item).data);
    }

    /**
     * The blank row only provides spacing from its layout and needs no binding.
     */
    private void bindBlank(@NonNull BaseViewHolder helper, MultiItemEntity item) {
    }

    /**
     * The single add button gets tag 1, so the callback tells it apart by the row type alone.
     */
    private void bindAddExci(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;
        final TextView btnAddExci = helper.getView(R.id.btnAddExci);
        Arrays.asList(btnAddExci).forEach(v -> {
            v.setTag(1);
            v.setOnClickListener(v1 -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), v1);
                }
            });
        });

    }

    /**
     * Sets the fixed column titles for the extra-item list and gives the name and price cells
     * white backgrounds.
     */
    private void bindExciHeader(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        final LinearLayout ll1 = helper.getView(R.id.ll1);
        final TextView tvExciName = helper.getView(R.id.tvExciName);
        final TextView tvExciPrice = helper.getView(R.id.tvExciPrice);
        tvExciName.setText(ExciItem.headerLeftTextNoConfirm());
        tvExciPrice.setText(ExciItem.headerRightTextNoConfirmFlow());
        ll1.setBackground(ViewUtil.createWhiteDrawable());
        tvExciPrice.setBackground(ViewUtil.createWhiteDrawable());
    }

    /**
     * Binds one extra item: name and price text, the first image as a thumbnail, and clicks on the
     * image and on the whole row.
     */
    private void bindExciItem(@NonNull BaseViewHolder helper, MultiItemEntity item) {

        final LinearLayout ll1 = helper.getView(R.id.ll1);
        ImageView ivLeft = helper.getView(R.id.ivLeft);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvPrice);

        final ExciItem exci = (ExciItem) ((DetailPart) item).data;
        ll1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvPrice.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        String nameText = exci.leftTextNoConfirmFlow();
        String priceText = exci.rightTextNoConfirmFlow();
        tvName.setText(nameText);
        tvPrice.setText(priceText);

        final List<UploadedImage> ciList = exci.images;

        // Clearing the drawable when there are no images stops a recycled ImageView from showing
        // another row's picture.
        if (DataUtil.isListEmpty(ciList)) {
            ivLeft.setImageDrawable(null);
        }
        else {
            // Only the first image is shown; the rest stay reachable through onExciImageClick.
            GlideUtils.loadCroppedWithThumb(mContext, ciList.get(0).fullUrl(), ivLeft);
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Image list is checked again at click time, so tapping an empty thumbnail does
                // nothing.
                if (!DataUtil.isListEmpty(exci.images)) {
                    if (interactRef != null && interactRef.get() != null) {
                        interactRef.get().onExciImageClick(exci);
                    }
                }
            }
        });

        helper.getLayoutPosition();

        // Tapping anywhere else on the row reports the item itself through onExciItemClick.
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onExciItemClick(exci);
                }
            }
        });

    }

    /**
     * Binds the submit row: two buttons forwarded to the callback and a start-cut check box tied
     * to the order's cut status.
     */
    private void bindSplitActions(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        final Button btnEndSplit = helper.getView(R.id.btnEndSplit);
        final Button btnMoreSplit = helper.getView(R.id.btnMoreSplit);

        final UnClickCheckBoxNew ucbStartCut = helper.getView(R.id.ucbStartCut);
        // Cast to the base CreateFlowInputItem, since this row only reads order fields.
        CreateFlowInputItem data = (CreateFlowInputItem) ((DetailPart) item).data;

        // End split gets tag 1 and more split gets tag 2.
        List<Button> buttons = Arrays.asList(btnEndSplit, btnMoreSplit);
        for (int i = 0; i < buttons.size(); i++) {
            Button btn = buttons.get(i);
            btn.setTag(i + 1);
            btn.setOnClickListener(v -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), v);
                }
            });
        }

        // The check box cannot toggle itself, so its state always mirrors checkCutstatus.
        ucbStartCut.setChecked(data.order.checkCutstatus());

        ucbStartCut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the model first and then reads it back, so the box shows whatever state
                // the model settled on.
                data.order.toggleCutstatus();
                ucbStartCut.setChecked(data.order.checkCutstatus());
            }
        });
    }

    /**
     * Binds the plate-fabric row from data.fabricInput.plateRecord. Once the fabric is received,
     * the row is locked against changes.
     */
    private void bindFabric(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;
        final TextView tvFabricFactory = helper.getView(R.id.tvFabricFactory);
        final ImageView ivFabricFactoryDelete = helper.getView(R.id.ivFabricFactoryDelete);

        final TextView tvFabric = helper.getView(R.id.tvFabric);
        final ImageView ivFabricDelete = helper.getView(R.id.ivFabricDelete);
        final EditText etPrice = helper.getView(R.id.etPrice);
        final EditText etQty = helper.getView(R.id.etQty);
        final TextView tvHint = helper.getView(R.id.tvHint);

        final FlowPlateFabricRecord plateFabric = data.fabricInput.plateRecord;

        // Received state drives editing, delete icons and the gray backgrounds below.
        boolean isrcv = plateFabric.stateRcv();

        boolean editable = !isrcv;

        // Delete icons need both an unreceived fabric and the record's own showDeleteButton
        // permission.
        boolean flag_showDelete = !isrcv && plateFabric.showDeleteButton();

        // Tags: fabric factory 1, fabric 2, fabric delete 3, factory delete 4.
        List<View> clickViews = Arrays.asList(tvFabricFactory, tvFabric, ivFabricDelete, ivFabricFactoryDelete);
        for (int i = 0; i < clickViews.size(); i++) {
            View v = clickViews.get(i);
            v.setTag(i + 1);
            // Click listeners are attached only while the fabric is not received.
            if (!plateFabric.stateRcv()) {
                v.setOnClickListener(v1 -> {
                    if (interactRef != null && interactRef.get() != null) {
                        interactRef.get().onShowChooseAction(helper.getItemViewType(), v1);
                    }
                });
            }
            // Only the two text labels get a bordered parent background; the delete icons are
            // ImageViews and are skipped. The border is white when editable and light gray when
            // received.
            if (v instanceof TextView) {
                ((View) v.getParent()).setBackgroundDrawable(!isrcv ? ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black):ViewUtil.createSizedBorderDrawable(CC.superLightGray, CC.black));
            }
        }

        // A null fabric count shows as an empty field. Edits store the raw string in
        // plateFabricNum, and clearing stores an empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etQty, StringFogRuntime.b(new byte[]{}), plateFabric.plateFabricNum == null ? "" : plateFabric.plateFabricNum, i -> plateFabric.plateFabricNum = i, v -> plateFabric.plateFabricNum = "", handler);
        // Input type is set after binding to allow numbers with a decimal point.
        etQty.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);

        // Price uses the same binding pattern as the count, into fabricPrice.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPrice, StringFogRuntime.b(new byte[]{}), plateFabric.fabricPrice == null ? "" : plateFabric.fabricPrice, i -> plateFabric.fabricPrice = i, v -> plateFabric.fabricPrice = "", handler);
        etPrice.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);

        // The hint is a prefix followed by the stock count formatted with
        // formatDoubleNoTrailingZeros, and it is always visible.
        tvHint.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(plateFabric.fabricStockNum));

        tvHint.setVisibility(View.VISIBLE);

        ivFabricDelete.setVisibility(flag_showDelete ? View.VISIBLE : View.GONE);
        ivFabricFactoryDelete.setVisibility(flag_showDelete ? View.VISIBLE : View.GONE);

        tvFabricFactory.setText(plateFabric.plateFabricFactoryName);
        tvFabric.setText(plateFabric.plateFabricNo);
        // The price display comes from showFabricPrice and is set after the binder, replacing the
        // initial text it was given.
        etPrice.setText(plateFabric.showFabricPrice());

        etPrice.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(!isrcv ? CC.seBai : CC.superLightGray, CC.black ));

        // Price is both unfocusable and disabled when received, so the keyboard cannot reach it
        // either.
        etPrice.setFocusable(editable);
        etPrice.setEnabled(editable);
        etPrice.setFocusableInTouchMode(editable);

    }

    /**
     * Binds the finish-time row: a summary label, a button to edit it, and the new or repeat
     * order-type choice.
     */
    private void bindFinishTime(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;
        FlowFinishTime finishTime = data.finishTime;
        final Button btnFinishTime = helper.getView(R.id.btnFinishTime);
        final RadioGroup rg = helper.getView(R.id.rgState);
        TextView tvFinishTime = helper.getView(R.id.tvFinishTime);

        String finishDesc = finishTime.info();
        tvFinishTime.setText(finishDesc);
        tvFinishTime.setBackgroundColor(CC.seGreenOrange);

        // Label is hidden when finishTime.info() is empty.
        tvFinishTime.setVisibility(TextUtils.isEmpty(finishDesc) ? View.GONE : View.VISIBLE);

        // Finish-time button is tag 1 and the summary label is tag 2; both open the same chooser
        // in the callback.
        List<View> clickViews = Arrays.asList(btnFinishTime, tvFinishTime);
        for (int i = 0; i < clickViews.size(); i++) {
            View v = clickViews.get(i);
            v.setTag(i + 1);
            v.setOnClickListener(v1 -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), v1);
                }
            });
        }

        // The radio selection is restored from the order before the listener is set.
        rg.check(data.order.checkOrderTypeNew() ? R.id.rbNew : R.id.rbFandan);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup cg, int i2) {
                // The new radio button maps to orderType 0 and any other checked id maps to 1.
                boolean isNew = i2 == R.id.rbNew;
                data.order.orderType = isNew ? 0 : 1;
            }
        });
    }

    /**
     * Binds pattern number, model number, line color and pocket cloth into data.order, plus the
     * remark and the client's message.
     */
    private void bindOrderDetails(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;

        final EditText etPatternNo = helper.getView(R.id.etPatterNo);

        final TextView tvLalian = helper.getView(R.id.tvLalian);
        final EditText etLalian = helper.getView(R.id.etLalian);

        final TextView tvLineColor = helper.getView(R.id.tvLineColor);
        final EditText etLineColor = helper.getView(R.id.etLineColor);

        final TextView tvBagCloth = helper.getView(R.id.tvBagCloth);
        final EditText etBagCloth = helper.getView(R.id.etBagCloth);

        final LinearLayout llOthers = helper.getView(R.id.llOthers);

        final TextView tvOthers = helper.getView(R.id.tvOthers);
        final EditText etOthers = helper.getView(R.id.etOthers);

        final TextView tvRemarkDesc = helper.getView(R.id.tvRemarkDesc);
        final TextView tvRemark = helper.getView(R.id.tvRemark);

        // All four fields share one pattern: the initial text comes from the order field, edits
        // write back to it, and clearing sets an empty string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPatternNo, StringFogRuntime.b(new byte[]{}), data.order.flowPatternNo, i -> data.order.flowPatternNo = i, v -> data.order.flowPatternNo = "", handler);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLalian, StringFogRuntime.b(new byte[]{}), data.order.modelNo, i -> data.order.modelNo = i, v -> data.order.modelNo = "", handler);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLineColor, StringFogRuntime.b(new byte[]{}), data.order.lineColor, i -> data.order.lineColor = i, v -> data.order.lineColor = "", handler);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etBagCloth, StringFogRuntime.b(new byte[]{}), data.order.cloth, i -> data.order.cloth = i, v -> data.order.cloth = "", handler);

        // The others section is always hidden in this flow.
        llOthers.setVisibility(View.GONE);

        tvRemark.setText(data.order.orderDesc);

        // The remark is not typed here; tapping it with tag 1 lets the callback open an editor.
        // The callback's result is written to orderDesc elsewhere and appears on the next bind.
        Arrays.asList(tvRemark).forEach(v -> {
            v.setTag(1);
            v.setOnClickListener(v1 -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), v1);
                }
            });
            if (v instanceof TextView) {
                v.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
            }
        });

        // Client message text and its visibility come from two separate order methods.
        TextView tvAskMessage = helper.getView(R.id.tvAskMessage);
        tvAskMessage.setText(data.order.askMessageFromClientStr());
        tvAskMessage.setVisibility(data.order.showAskMessageFromClient()? View.VISIBLE : View.GONE);
    }

    /**
     * Cut-table rows must be DetailPart instances; any other item is ignored.
     */
    private void bindCutTable(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof DetailPart) {
            ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;
            // Builds a new table from the input on every bind, so the rows always reflect the
            // current model.
            InfiniteTable table = InfiniteTable.create(data.buildTable(true));
            bindCutRecords(helper, table);
        }
    }

    /**
     * Binds the urgent flag, upload and attachment controls, the uploaded image strip and the wash
     * and sew factory choosers.
     */
    private void bindUpload(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem data = (ClientCreateFlowInputItem) ((DetailPart) item).data;

        final UnClickCheckBox ucbJiaji = helper.getView(R.id.ucbJiaji);
        final Button btnUpload = helper.getView(R.id.btnUpload);
        final ImageView ivAttachment = helper.getView(R.id.ivAttachment);
        final RecyclerView rcv = helper.getView(R.id.rcv);

        // The urgent box mirrors statusFirst and is toggled through the model, just like the
        // start-cut box.
        ucbJiaji.setChecked(data.order.statusFirst());

        ucbJiaji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                data.order.toggleStatusFirst();
                ucbJiaji.setChecked(data.order.statusFirst());
            }
        });

        // Upload is tag 1 and attachment is tag 2.
        List<View> clickViews = Arrays.asList(btnUpload, ivAttachment);
        for (int i = 0; i < clickViews.size(); i++) {
            View v = clickViews.get(i);
            v.setTag(i + 1);
            v.setOnClickListener(v1 -> {
                if (interactRef != null && interactRef.get() != null) {
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), v1);
                }
            });
        }

        // The attachment icon appears only when the order has an attachment.
        boolean flag_attachment = data.order.haveAttachment();
        ivAttachment.setVisibility(flag_attachment ? View.VISIBLE: View.GONE);

        List<OrderImage> images = data.order.getImages();

        // Nested adapter is created only the first time this holder is bound; later binds reuse
        // it.
        ShowUploadedPicAdapter rcvImageAdapter = (ShowUploadedPicAdapter) rcv.getAdapter();

        if (rcvImageAdapter == null) {
            rcvImageAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, images);
            rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcv.setAdapter(rcvImageAdapter);
        }
        // New data is pushed even right after creation, so a reused adapter always shows this
        // order's images.
        rcvImageAdapter.setNewData(images);
        rcvImageAdapter.notifyDataSetChanged();
        rcvImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击图片跳转到预览模式
                ArrayList<String> paths = OrderImage.get(images);
                PhotoPreview.builder().setPhotos(paths).setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start((Activity) mContext, 36656);
            }
        });

        // Continues the tag numbering after the two upload controls: wash factory gets 2 + 1 = 3
        // and sew factory gets 3 + 1 = 4.
        bindWashFactory(helper, item, clickViews.size());
        bindSewFactory(helper, item, clickViews.size() + 1);
    }

    /**
     * Fills the cut-record strip from an already built table and can be called from outside the
     * adapter. The nested adapter is created once per holder, and each call replaces its rows with
     * table.objectsToShow.
     */
    public final void bindCutRecords(final BaseViewHolder helper, final InfiniteTable table) {

        RelativeLayout v = helper.getView(R.id.rl);
        final RecyclerView rcvCutRecord = helper.getView(R.id.rcvCutRecord);

        CreateFlowInfiniteAdapter cutAdap = (CreateFlowInfiniteAdapter) rcvCutRecord.getAdapter();
        if (cutAdap == null) {

            // Starts with no data; the rows arrive through setRowsData below.
            cutAdap = new CreateFlowInfiniteAdapter(null);
            rcvCutRecord.setAdapter(cutAdap);
            rcvCutRecord.setLayoutManager(
                    new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }

        cutAdap.setRowsData(table.objectsToShow);
    }

    /**
     * Shows the default wash factory and tags it washOrder + 1, so the caller controls where it
     * falls in the row's tag sequence.
     */
    private void bindWashFactory(@NonNull BaseViewHolder helper, MultiItemEntity item, int washOrder) {
        DetailPart part = (DetailPart) item;
        CreateFlowInputItem data = (ClientCreateFlowInputItem) part.data;
        TextView tvWashFactory = helper.getView(R.id.tvWashFactory);
        tvWashFactory.setText(data.order.defultWashFactoryName);
        tvWashFactory.setTag(washOrder + 1);
        tvWashFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row type from the DetailPart's itemType field instead of from the
                // holder.
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction(part.itemType, v);
                }
            }
        });
    }

    /**
     * Shows the outer sew-factory group and tags it sewOrder + 1. The area is visible only while
     * the input item is editable.
     */
    private void bindSewFactory(@NonNull BaseViewHolder helper, MultiItemEntity item, int sewOrder) {
        DetailPart part = (DetailPart) item;
        CreateFlowInputItem data = (ClientCreateFlowInputItem) part.data;
        LinearLayout llSewFactoryArea = helper.getView(R.id.llSewFactoryArea);
        TextView tvSewFactory = helper.getView(R.id.tvSewFactory);
        tvSewFactory.setText(data.order.sewFactoryGroupStrOuttie());
        // The background is white when the order is outtie, the reverse of the header row's sew
        // factory label.
        tvSewFactory.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(data.order.outtie() ? CC.seBai : CC.superLightGray, CC.black));
        tvSewFactory.setTag(sewOrder + 1);

        tvSewFactory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction(part.itemType, v);
                }
            }
        });
        llSewFactoryArea.setVisibility(data.isEditable() ? View.VISIBLE : View.GONE);
    }

}
