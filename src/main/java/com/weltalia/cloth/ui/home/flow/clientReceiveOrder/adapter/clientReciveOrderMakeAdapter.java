/*
 * Binds a multi-type order-entry list for a RecyclerView: convert picks a bind method by the row's
 * view type, and each bind method fills its views from the row's DetailPart payload and wires its
 * controls back to it. Most rows share one ClientCreateFlowInputItem, and edits are written
 * straight into its order, fabric record or finish time through TextFieldBinder lambdas, a date
 * picker, radio and checkbox listeners. Clicks that need a chooser, an upload or an image action
 * go to a weakly held PowerLevelInteract, with the row type and a numeric tag telling it which
 * control fired. The nested tag and uploaded-picture lists keep one adapter per view holder and
 * only refresh its data on rebind.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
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
 * Row types 0 to 11 each map to one layout, and each row's payload must be the DetailPart type its
 * bind method casts to, or binding throws a ClassCastException.
 */
public class clientReciveOrderMakeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{

    /**
     * Passed unchanged into every TextFieldBinder call in this adapter; what it is used for is
     * decided inside TextFieldBinder.
     */
    public final Handler handler;
    /**
     * Held weakly so the list does not keep the interaction target alive; because the referent can
     * be cleared, most forwarding sites check both the reference and get() before calling it.
     */
    public final WeakReference<PowerLevelInteract> interactRef;


    /**
     * Each addItemType call ties an integer to a layout; the itemType reported by every
     * MultiItemEntity in data must be one of these numbers, and convert switches on the same
     * numbers.
     */
    public clientReciveOrderMakeAdapter(List<MultiItemEntity> data, Handler handler, PowerLevelInteract interact) {
        super(data);
        addItemType(0, R.layout.item_danmaker_info);
        addItemType(1, R.layout.item_danmaker_order_input_header);
        addItemType(2, R.layout.item_danmaker_order_input_fabric);//不允许删除的时候,删除按钮不可见
        addItemType(3, R.layout.item_danmaker_order_input_finishtime);
        addItemType(4, R.layout.item_client_danmaker_order_input_bottom);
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
     * Receives the view type of the recycled holder, so the bind method chosen always matches the
     * layout that was inflated for that type.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Every registered type from 0 to 11 has a case; the order of the cases has no effect.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanhao(helper, item);
                break;
            case 1:
                bindHeader(helper, item);
                break;
            case 2:
                bindFabric(helper, item);
                break;
            case 3:
                bindFinishTime(helper, item);
                break;
            case 5:
                bindPeima(helper, item);
                break;
            case 4:
                bindPatternInputs(helper, item);
                break;
            case 6:
                bindUpload(helper, item);
                break;
            case 8:
                bindExciHeader(helper, item);
                break;
            case 10:
                bindExci(helper, item);
                break;
            case 9:
                bindBlank(helper, item);
                break;
            case 7:
                bindExciAddButton(helper, item);
                break;
            case 11:
                bindMakerButtons(helper, item);
                break;
        }
    }


    /**
     * Binds the order header: the labels for factory, style, client and colour, the two dates, the
     * sew-factory chooser, and two-way text fields for the style number and the order number.
     */
    private void bindHeader(BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input= ((DetailPart<ClientCreateFlowInputItem>)item).data;
        LinearLayout layout_full= helper.getView(R.id.layout_full);
        TextView tvSewFactory=helper.getView(R.id.tvSewFactory);
        TextView tvFactory=helper.getView(R.id.tvFactory);
        TextView tvClient=helper.getView(R.id.tvClient);
        TextView tvMakeDanDate=helper.getView(R.id.tvMakeDanDate);
        TextView tvDeadLineDate=helper.getView(R.id.tvDeadLineDate);
        TextView tvStyle=helper.getView(R.id.tvStyle);
        EditText etClientNo=helper.getView(R.id.etClientNo);
        EditText etOrderNo=helper.getView(R.id.etOrderNo);
        EditText etQuantity=helper.getView(R.id.etQuantity);
        TextView tvColor=helper.getView(R.id.tvColor);
        Button button=helper.getView(R.id.btnImageUploaded);
        Button btnPeima=helper.getView(R.id.btnPeima);

        // The factory text is set even while hidden, so the label is already filled when
        // input.prepared turns true and the row is rebound.
        tvFactory.setVisibility(input.prepared?View.VISIBLE:View.GONE);
        tvFactory.setText(input.order.factoryName);
        // An empty bigClassName gives an empty style label without reading subClassName; otherwise
        // both names are joined with DataUtil's default separator.
        String styleText=TextUtils.isEmpty(input.order.bigClassName)?"": DataUtil.concatWithDefaultSeparator(input.order.bigClassName,input.order.subClassName);
        tvStyle.setText(styleText);
        tvClient.setText(input.order.clientName);
        tvColor.setText(input.order.colorName);
        // Tags follow list order: tvFactory 1, tvStyle 2, tvClient 3, tvColor 4, btnPeima 5,
        // tvDeadLineDate 6, tvSewFactory 7; the interaction side receives view type 1 plus the
        // view, so reordering this list changes which action a tap triggers.
        List<View> chooses= Arrays.asList(tvFactory,tvStyle,tvClient,tvColor,btnPeima,tvDeadLineDate,tvSewFactory);
        for(int i=0;i<chooses.size();i++) {
            chooses.get(i).setTag(i+1);
            chooses.get(i).setOnClickListener(view -> {
                // Both checks are needed because the weak referent may already have been collected
                // when the tap arrives.
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onShowChooseAction(helper.getItemViewType(),view);
            });
        }
        // The tag button stays tagged and listened to when hidden, but it can only be tapped when
        // input.isCopy is true.
        btnPeima.setVisibility(input.isCopy ?View.VISIBLE:View.GONE);

        // tvSewFactory is left out because its background depends on order.outtie() and is set
        // below.
        List<TextView> selects= Arrays.asList(tvFactory,tvStyle,tvClient,tvColor,tvDeadLineDate);
        for(int ii=0;ii<selects.size();ii++){
            View view=selects.get(ii);
            view.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
        }

        // The quantity border is drawn on the EditText's parent container rather than on the field
        // itself.
        View parent=(View) etQuantity.getParent();
        parent.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai,CC.black));

        // Uses the innie group string, and the background turns CC.superLightGray when
        // order.outtie() is true; bindSewFactoryOuttie applies the opposite choice to its own
        // view.
        tvSewFactory.setText(input.order.sewFactoryGroupStrInnie());
        tvSewFactory.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(
                input.order.outtie()?CC.superLightGray:CC.seBai,CC.black));
        tvSewFactory.setVisibility(input.isEditable()?View.VISIBLE:View.GONE);

        // The deadline is only displayed here; tapping it goes through tag 6 to the interaction
        // target, not to a local picker like the issue date below.
        tvDeadLineDate.setText(input.getDeliveryDate());
        tvMakeDanDate.setText(input.order.issuedDate);
        Type type = Type.YEAR_MONTH_DAY;
        // The issue date is edited in place: the current text is parsed with the same Type that
        // later formats the result, so text and picker round-trip in one format.
        tvMakeDanDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView result = (TextView) v;
                String cur = result.getText().toString().trim();
                long date = DateUtils2.parseDate(cur, type);//把字符串转化成时间戳
                // The picker starts from the parsed current date and shows year, month and day.
                TimePickerDialog dialog = DateUtils2.createPicker(date, result, type, type, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        // The formatted date is stored in the order before the view is updated, so
                        // a later rebind reads back the same issuedDate that was shown.
                        String lastTime = DateUtils2.formatDate(millseconds, type);
                        input.order.issuedDate = lastTime;
                        ((TextView)v).setText(lastTime);
                    }
                }, DateUtils2.ONE_DAY_MILLIS * 365L);//有效期为满一年

                // mContext is cast to FragmentActivity to reach its fragment manager, so this
                // adapter must be built with such a context or the tap throws a
                // ClassCastException.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });

        //制单日期
        tvMakeDanDate.setBackground(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));

        // A quantity of 0 shows an empty field rather than "0", e.g. orderQty 0 gives "" and 12
        // gives "12"; this method only displays the quantity and attaches no write-back to it.
        int q=input.order.orderQty;
        etQuantity.setText(q==0?"":String.valueOf(q));
        // For both fields the first lambda stores the new text in the order and the second stores
        // an empty string; TextFieldBinder decides when each one runs.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClientNo, StringFogRuntime.b(new byte[]{}), input.order.styleNo, s->
                input.order.styleNo = (s), cc->input.order.styleNo = (""), handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etOrderNo, StringFogRuntime.b(new byte[]{}), input.order.orderNo, s->
                input.order.orderNo = (s), cc->input.order.orderNo = (""), handler);
    }


    /**
     * The number row's payload is a DetailPart<String>, and its data is shown as is.
     */
    private void bindDanhao(BaseViewHolder helper, MultiItemEntity item) {
        TextView tvDanhao=helper.getView(R.id.tvDanhao);
        DetailPart<String> bean= (DetailPart<String>)item;
        tvDanhao.setText(bean.data);
    }

    /**
     * Type 9 is a layout-only spacer, so there is nothing to bind.
     */
    private void bindBlank(BaseViewHolder helper, MultiItemEntity item) {

    }


    /**
     * Only one control is wired, so the add button always arrives at the interaction target with
     * tag 1 and view type 7.
     */
    private void bindExciAddButton(BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input= ((DetailPart<ClientCreateFlowInputItem>)item).data;
        TextView btnAddExci=helper.getView(R.id.btnAddExci);
        List<TextView> textViews= Collections.singletonList(btnAddExci);
        for(int i=0;i<textViews.size();i++) {
            textViews.get(i).setTag(i+1);
            textViews.get(i).setOnClickListener(view -> {
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onShowChooseAction(helper.getItemViewType(),view);
            });
        }

    }

    /**
     * Both header texts come from static ExciItem methods, so the row payload is not read here.
     */
    private void bindExciHeader(BaseViewHolder helper, MultiItemEntity item) {
        LinearLayout  ll1=helper.getView(R.id.ll1);
        TextView tvExciName=helper.getView(R.id.tvExciName);
        TextView tvExciPrice=helper.getView(R.id.tvExciPrice);
        tvExciName.setText(ExciItem.headerLeftTextNoConfirm());
        tvExciPrice.setText(ExciItem.headerRightTextNoConfirmFlow());
        ll1.setBackground(ViewUtil.createWhiteDrawable());
        tvExciPrice.setBackground(ViewUtil.createWhiteDrawable());
    }

    /**
     * Binds one exci line: name and price come from the ExciItem, plus a thumbnail of its first
     * image, with separate callbacks for tapping the image and tapping the row.
     */
    private void bindExci(BaseViewHolder helper, MultiItemEntity item) {
        LinearLayout layout=helper.getView(R.id.ll1);
        ImageView ivLeft=helper.getView(R.id.ivLeft);
        TextView tvName=helper.getView(R.id.tvName);
        TextView tvPrice=helper.getView(R.id.tvPrice);
        ExciItem exci= ((DetailPart<ExciItem> )item).data;
        // Both backgrounds are reset on every bind, so a recycled view always gets a fresh white
        // drawable.
        layout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvPrice.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        String name=exci.leftTextNoConfirmFlow();
        String price=exci.rightTextNoConfirmFlow();
        tvName.setText(name);
        tvPrice.setText(price);

        List<UploadedImage> images=exci.images;
        // Clearing the drawable for an empty list keeps a recycled view from showing the previous
        // row's thumbnail.
        if(DataUtil.isListEmpty(images)) {
            ivLeft.setImageDrawable(null);
        } else {
            // Only the first image is loaded, cropped and with a thumbnail, through GlideUtils.
            String url=images.get(0).fullUrl();
            GlideUtils.loadCroppedWithThumb(mContext,url,ivLeft);
        }
        // The emptiness check runs on exci.images at tap time, so images added after binding are
        // seen without a rebind.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataUtil.isListEmpty(exci.images))
                    return;
                //图片和项目的详情是分开的
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onExciImageClick(exci);
            }
        });
        int pos=helper.getLayoutPosition();
        // Taps anywhere else on the row go to onExciItemClick with the same ExciItem, so the image
        // and row callbacks never share a handler.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onExciItemClick(exci);
            }
        });
    }


    /**
     * Tags follow list order: btnFandan 1, btnConfirmBottom 2, btnCut 3; btnFandan is always
     * hidden but keeps its tag, so the other two keep tags 2 and 3.
     */
    private void bindMakerButtons(BaseViewHolder helper, MultiItemEntity item) {
        Button btnConfirmBottom=helper.getView(R.id.btnMakerDan);
        View btnFandan=helper.getView(R.id.btnStartDan);
        View btnCut=helper.getView(R.id.btnStartCut);
        btnConfirmBottom.setText(StringFogRuntime.b(new byte[]{}));
        btnFandan.setVisibility(View.GONE);
        List<View> views= Arrays.asList(btnFandan,btnConfirmBottom,btnCut);
        for(int i=0;i<views.size();i++) {
            views.get(i).setTag(i+1);
            views.get(i).setOnClickListener(view -> {
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onShowChooseAction(helper.getItemViewType(),view);
            });
        }
        // This row's payload is cast to DetailPart<CreateFlowInputItem>, not
        // ClientCreateFlowInputItem as in the other rows, so the submit row must carry that type.
        CreateFlowInputItem input= ((DetailPart<CreateFlowInputItem>)item).data;

        // When order.newAdd() is false, the cut button is hidden and the confirm button gets a
        // second text that replaces the one set above.
        boolean canCut =input.order.newAdd();
        if(!canCut){
            btnCut.setVisibility(View.GONE);
            btnConfirmBottom.setText(StringFogRuntime.b(new byte[]{}));
        }
    }


    /**
     * Binds one fabric line: factory and fabric choosers, delete icons, editable quantity and
     * price, and a stock hint; every edit goes into the FlowPlateFabricRecord it holds.
     */
    private void bindFabric(BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input= ((DetailPart<ClientCreateFlowInputItem >)item).data;
        TextView tvFabricFactory=helper.getView(R.id.tvFabricFactory);
        ImageView ivFabricFactoryDelete=helper.getView(R.id.ivFabricFactoryDelete);
        TextView tvFabric=helper.getView(R.id.tvFabric);
        ImageView ivFabricDelete=helper.getView(R.id.ivFabricDelete);
        EditText etPrice=helper.getView(R.id.etPrice);
        EditText etQty=helper.getView(R.id.etQty);
        TextView tvHint=helper.getView(R.id.tvHint);
        // The record is edited in place, so values typed here are read later by whoever holds
        // input.fabricInput.
        FlowPlateFabricRecord f=input.fabricInput.plateRecord;
        // When stateRcv() is true the line is read-only: no chooser listeners, gray backgrounds,
        // price disabled and delete icons hidden.
        boolean main=f.stateRcv();
        // Delete icons need both a non-main record and showDeleteButton(); e.g. main false with
        // showDeleteButton true shows them, and main true hides them whatever the record says.
        boolean showDelete=!main&&f.showDeleteButton();

        // Tags follow list order: tvFabricFactory 1, tvFabric 2, ivFabricDelete 3,
        // ivFabricFactoryDelete 4, all forwarded with view type 2.
        List<View> views=Arrays.asList(tvFabricFactory,tvFabric,ivFabricDelete,ivFabricFactoryDelete);
        {
            int len=views.size();
            for(int i=0;i<len;i++){
                View view=views.get(i);
                view.setTag(i+1);
                if(!f.stateRcv()) {
                    //查看详情模式无法修改
                    view.setOnClickListener(view1 -> {
                        if(interactRef !=null&& interactRef.get()!=null)
                            interactRef.get().onShowChooseAction(helper.getItemViewType(),view1);
                    });
                }

                // Only the two TextViews get a bordered parent; the delete ImageViews are skipped.
                if(view instanceof TextView){
                    View parent=(View) view.getParent();
                    Drawable background;
                    if(!main){
                        background=ViewUtil.createSizedBorderDrawable(CC.seBai,CC.black);
                    }else{
                        background=ViewUtil.createSizedBorderDrawable(CC.superLightGray,CC.black);
                    }
                    parent.setBackgroundDrawable(background);
                }
            }
        }
        // A null quantity or price is shown as "", and each later edit stores the text string as
        // typed, without number parsing.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etQty, StringFogRuntime.b(new byte[]{}),
                f.plateFabricNum ==null?"": f.plateFabricNum, s->f.plateFabricNum =s,cc->f.plateFabricNum = "",handler);
        // The decimal input type is applied after binding, so the keyboard allows numbers with a
        // decimal point.
        etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPrice, StringFogRuntime.b(new byte[]{}),
                f.fabricPrice==null? "": f.fabricPrice, s->f.fabricPrice =s,cc->f.fabricPrice = "",handler);
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The hint is a prefix followed by fabricStockNum formatted by
        // DataUtil.formatDoubleNoTrailingZeros.
        tvHint.setText(StringFogRuntime.b(new byte[]{})+ DataUtil.formatDoubleNoTrailingZeros(f.fabricStockNum));
         tvHint.setVisibility(View.VISIBLE);

        ivFabricDelete.setVisibility(showDelete?View.VISIBLE:View.GONE);
        ivFabricFactoryDelete.setVisibility(showDelete?View.VISIBLE:View.GONE);

        tvFabricFactory.setText(f.plateFabricFactoryName);
        tvFabric.setText(f.plateFabricNo);
        // Set after the binder, so the shown price comes from showFabricPrice() rather than the
        // raw fabricPrice passed to the binder.
        etPrice.setText(f.showFabricPrice());
        etPrice.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(main?
                CC.superLightGray:CC.seBai,CC.black));

        // Focus, enabled state and touch focus are all set from main, so a recycled field that was
        // locked before becomes editable again for a non-main record.
        etPrice.setFocusable(!main);
        etPrice.setEnabled(!main);
        etPrice.setFocusableInTouchMode(!main);
    }


    /**
     * Binds the finish-time line and the order-type radio group, which writes its choice straight
     * into order.orderType.
     */
    private void bindFinishTime(BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input= ((DetailPart<ClientCreateFlowInputItem>)item).data;
        FlowFinishTime time=input.finishTime;
        Button btnFinishTime=helper.getView(R.id.btnFinishTime);
        RadioGroup rgState=helper.getView(R.id.rgState);
        TextView tvFinishTime=helper.getView(R.id.tvFinishTime);
        // An empty info() string hides the label but keeps the button, so a finish time can still
        // be picked.
        String timeStr=time.info();
        tvFinishTime.setText(timeStr);
        tvFinishTime.setBackgroundColor(CC.seGreenOrange);
        tvFinishTime.setVisibility(TextUtils.isEmpty(timeStr)?View.GONE:View.VISIBLE);
        // Button is tag 1 and label is tag 2, both forwarded with view type 3, so tapping the
        // shown time opens the same flow as the button.
        List<View> finishs=Arrays.asList(btnFinishTime,tvFinishTime);
        for(int i=0;i<finishs.size();i++) {
            finishs.get(i).setTag(i+1);
            finishs.get(i).setOnClickListener(view -> {
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onShowChooseAction(helper.getItemViewType(),view);
            });
        }
        // The group starts on rbNew when checkOrderTypeNew() is true and on rbFandan otherwise.
        boolean isNewOrder= input.order.checkOrderTypeNew(); //大货订单
        int id=isNewOrder?R.id.rbNew:R.id.rbFandan;
        rgState.check(id);
        rgState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isNew=checkedId==R.id.rbNew;
                // rbNew stores orderType 0 and any other checked id stores 1.
                input.order.orderType=isNew?0:1;
            }
        });

    }

    /**
     * Binds the pattern, zip, line colour and bag cloth fields two-way into the order, plus the
     * remark and the client's ask message.
     */
    private void bindPatternInputs(BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input= ((DetailPart<ClientCreateFlowInputItem>)item).data;
        EditText etPatterNo=helper.getView(R.id.etPatterNo);
        TextView tvLalian=helper.getView(R.id.tvLalian);
        EditText etLalian=helper.getView(R.id.etLalian);
        TextView tvLineColor=helper.getView(R.id.tvLineColor);
        EditText etLineColor=helper.getView(R.id.etLineColor);
        TextView tvBagCloth=helper.getView(R.id.tvBagCloth);
        EditText etBagCloth=helper.getView(R.id.etBagCloth);
        LinearLayout llOthers=helper.getView(R.id.llOthers);
        TextView tvOthers=helper.getView(R.id.tvOthers);
        EditText etOthers=helper.getView(R.id.etOthers);
        TextView tvRemarkDesc=helper.getView(R.id.tvRemarkDesc);
        TextView tvRemark=helper.getView(R.id.tvRemark);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPatterNo, StringFogRuntime.b(new byte[]{}),
                input.order.flowPatternNo, s->input.order.flowPatternNo = (s), cc->input.order.flowPatternNo = (""), handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLalian, StringFogRuntime.b(new byte[]{}),
                input.order.modelNo, s->input.order.modelNo = s, cc->input.order.modelNo = (""), handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLineColor, StringFogRuntime.b(new byte[]{}),
                input.order.lineColor, s->input.order.lineColor = s, cc->input.order.lineColor = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etBagCloth, StringFogRuntime.b(new byte[]{}),
                input.order.cloth, s->input.order.cloth = s, cc->input.order.cloth = "", handler);

        // The others area is always hidden, so etOthers is never bound.
        llOthers.setVisibility(View.GONE);
        tvRemark.setText(input.order.orderDesc);
        // Only the remark is wired, so it arrives with tag 1 and view type 4 and is edited through
        // the interaction target rather than inline.
        List<View> peimaAndRemark= Collections.singletonList(tvRemark);
        for(int i=0;i<peimaAndRemark.size();i++) {
            View view=peimaAndRemark.get(i);
            view.setTag(i+1);
            view.setOnClickListener(view1 -> {
                if(interactRef !=null&& interactRef.get()!=null)
                    interactRef.get().onShowChooseAction(helper.getItemViewType(),view1);
            });

            if(view instanceof TextView){
                view.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
            }
        }

        // Text and visibility both come from the order, so a hidden message still has its text
        // set.
        TextView tvAskMessage=helper.getView(R.id.tvAskMessage);
        tvAskMessage.setText(input.order.askMessageFromClientStr());
        tvAskMessage.setVisibility(input.order.showAskMessageFromClient()?View.VISIBLE:View.GONE);

    }

    /**
     * Binds the horizontal tag strip: the nested adapter is created once per view holder, and
     * later binds only lay out input.tags again.
     */
    private void bindPeima(final BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input= ((DetailPart<ClientCreateFlowInputItem >)item).data;
        RecyclerView rcvPeima=helper.getView(R.id.rcvPeima);
        NewPeimaAdapter adapter=(NewPeimaAdapter) rcvPeima.getAdapter();
        // A null adapter means this holder has never been bound as a type 5 row, so the adapter
        // and its horizontal layout manager are attached only once.
        if(adapter==null){
            adapter=new NewPeimaAdapter(new ArrayList<>());
            rcvPeima.setAdapter(adapter);
            LinearLayoutManager llm=new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
            rcvPeima.setLayoutManager(llm);
        }
        adapter.layoutItems(input.tags);
    }

    /**
     * Called only from bindUpload with pos 2, giving this view tag 3; it forwards detail.itemType
     * instead of helper.getItemViewType().
     */
    private void bindWashFactory(BaseViewHolder helper, MultiItemEntity item, int pos) {
        DetailPart<ClientCreateFlowInputItem> detail= (DetailPart<ClientCreateFlowInputItem>)item;
        ClientCreateFlowInputItem input= detail.data;
        TextView tvWashFactory=helper.getView(R.id.tvWashFactory);

        tvWashFactory.setText(input.order.defultWashFactoryName);
        tvWashFactory.setTag(pos+1);
        tvWashFactory.setOnClickListener(v -> {
            if(interactRef !=null)
                interactRef.get().onShowChooseAction(detail.itemType,v);
        });
    }



    /**
     * Called only from bindUpload with pos 3, giving this view tag 4; the background is CC.seBai
     * when order.outtie() is true and CC.superLightGray otherwise.
     */
    private void bindSewFactoryOuttie(BaseViewHolder helper, MultiItemEntity item, int pos) {
        DetailPart<ClientCreateFlowInputItem> detail= (DetailPart<ClientCreateFlowInputItem>)item;
        ClientCreateFlowInputItem input= detail.data;

        LinearLayout llSewFactoryArea=helper.getView(R.id.llSewFactoryArea);
        TextView tvSewFactory =helper.getView(R.id.tvSewFactory);
        tvSewFactory.setText(input.order.sewFactoryGroupStrOuttie());
        tvSewFactory.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(
                input.order.outtie()?CC.seBai:CC.superLightGray,CC.black));
        tvSewFactory.setTag(pos+1);
        tvSewFactory.setOnClickListener(v -> {
            if(interactRef !=null)
                interactRef.get().onShowChooseAction(detail.itemType,v);
        });

        // The whole sew-factory area is hidden when the input is not editable, while its text and
        // listener are still bound.
        llSewFactoryArea.setVisibility(input.isEditable()?View.VISIBLE:View.GONE);
    }

    /**
     * Binds the upload row: the status checkbox, the upload and attachment controls, a horizontal
     * picture list with a preview on tap, and then the wash and sew factory choosers in the same
     * layout.
     */
    private void bindUpload(BaseViewHolder helper, MultiItemEntity item) {
        ClientCreateFlowInputItem input = ((DetailPart<ClientCreateFlowInputItem>) item).data;
        UnClickCheckBox ucbJiaji = helper.getView(R.id.ucbJiaji);
        Button btnUpload = helper.getView(R.id.btnUpload);
        ImageView ivAttachment = helper.getView(R.id.ivAttachment);
        RecyclerView recycler = helper.getView(R.id.rcv);
        // The checkbox only mirrors the order flag: a click toggles the flag and then reads it
        // back, so the box and the model cannot drift apart.
        ucbJiaji.setChecked(input.order.statusFirst());

        ucbJiaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.order.toggleStatusFirst();
                ucbJiaji.setChecked(input.order.statusFirst());
            }
        });

        // Tags follow list order: btnUpload 1, ivAttachment 2; the two factory choosers bound at
        // the end continue with tags 3 and 4.
        List<View> uploads = Arrays.asList(btnUpload, ivAttachment);
        for (int i = 0; i < uploads.size(); i++) {
            uploads.get(i).setTag(i + 1);
            uploads.get(i).setOnClickListener(view -> {
                if (interactRef != null && interactRef.get() != null)
                    interactRef.get().onShowChooseAction(helper.getItemViewType(), view);
            });
        }

        ivAttachment.setVisibility(input.order.haveAttachment() ? View.VISIBLE : View.GONE);
        // The images list is captured here and reused by the click listener, so a preview shows
        // the list from the latest bind.
        final List<OrderImage> images = input.order.getImages();
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) recycler.getAdapter();
        // The picture adapter is created once per view holder; later binds only replace its data.
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, images);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(adapter);
        }
        adapter.setNewData(images);
        adapter.notifyDataSetChanged();
        // The preview opens at the tapped index and uses image paths built by OrderImage.get from
        // the captured list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int i) {
                final ArrayList<String> piclist = OrderImage.get(images);
                PhotoPreview.builder()
                        .setPhotos(piclist)
                        .setCurrentItem(i)
                        .setShowDeleteButton(true)
                        .setPreviewOnly(true)
                        .start((Activity) mContext, 36656);
            }
        });
        // Passing uploads.size() and one more keeps the factory tags numbered after the two upload
        // tags, e.g. 2 gives tag 3 and 3 gives tag 4.
        bindWashFactory(helper,item,uploads.size());
        bindSewFactoryOuttie(helper,item,uploads.size()+1);
    }


}
