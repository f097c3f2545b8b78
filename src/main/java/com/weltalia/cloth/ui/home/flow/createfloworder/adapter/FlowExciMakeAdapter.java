/*
 * Binds one scrolling form that builds a flow order for excipients, with one layout per row type:
 * order number, flow-type choice, input body, images, submit buttons, description, list header and
 * excipient entries. Each row entity is a DetailPart whose data holds the row's model: text for
 * the order-number row, an ExciItem for entries, and a CreateFlowExciInputItem for the form rows.
 * Field edits and radio choices write straight into those shared models. Taps on pickers and
 * buttons go to the PowerLevelInteract through a weak reference, with the row type and the tapped
 * view, whose integer tag tells which control it was. A flow-type change or a delete redraws every
 * row, so the visibility checks on the other rows run again.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.ui.home.flow.createfloworder.util.CreateFlowExciInputItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PowerLevelInteract;
import com.weltalia.cloth.ui.home.flow.excipientStock.util.FlowTypeListProvider;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Row types match the layouts registered in the constructor; type 5 has no layout, and convert
 * binds nothing for any type without a case.
 */
public class FlowExciMakeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The listener is held weakly so the adapter does not keep it alive; each callback first
     * checks that the reference still resolves and does nothing once it has been cleared.
     */
    public final WeakReference<PowerLevelInteract> interactRef;
    /**
     * Runs both the delayed list refresh after a flow-type change and any work TextFieldBinder
     * posts for the edit fields.
     */
    public final Handler handler;

    public FlowExciMakeAdapter(List<MultiItemEntity> data, Handler handler, PowerLevelInteract interact) {
        super(data);
        addItemType(0, R.layout.item_createflow_exci_danhao);
        addItemType(1, R.layout.item_createflow_exci_flowtype);
        addItemType(2, R.layout.item_createflow_exci_body);
        addItemType(3, R.layout.item_createflow_exci_image);
        addItemType(4, R.layout.item_createflow_exci_submit);
        addItemType(6, R.layout.item_createflow_exci_desc);
        addItemType(7, R.layout.item_createflow_exci_header);
        addItemType(8, R.layout.item_createflow_exci);

        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    /**
     * The entity's data must be a CharSequence, and it is shown unchanged as the order number.
     */
    private void bindDanhao(BaseViewHolder holder, MultiItemEntity entity) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        DetailPart detailPart = (DetailPart) entity;
        CharSequence danhaoText = (CharSequence) detailPart.data;
        tvDanhao.setText(danhaoText);
    }

    private void bindDesc(BaseViewHolder holder, MultiItemEntity entity) {
    }

    /**
     * Fills the list header with the static column texts from ExciItem and gives the row and its
     * price column the same white background the entry rows use.
     */
    private void bindHeader(BaseViewHolder holder, MultiItemEntity entity) {
        LinearLayout llRoot = holder.getView(R.id.ll1);
        TextView tvExciName = holder.getView(R.id.tvExciName);
        TextView tvExciPrice = holder.getView(R.id.tvExciPrice);

        tvExciName.setText(ExciItem.headerLeftTextNoConfirm());
        tvExciPrice.setText(ExciItem.headerRightTextNoConfirmFlow());

        llRoot.setBackground(ViewUtil.createWhiteDrawable());
        tvExciPrice.setBackground(ViewUtil.createWhiteDrawable());
    }

    /**
     * The entity's data must be an ExciItem. The thumbnail loads from the first uploaded image
     * only; with no images it is cleared so a recycled view does not show the previous item's
     * picture.
     */
    private void bindExciItem(BaseViewHolder holder, MultiItemEntity entity) {
        LinearLayout llRoot = holder.getView(R.id.ll1);
        ImageView ivLeft = holder.getView(R.id.ivLeft);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPrice = holder.getView(R.id.tvPrice);

        DetailPart detailPart = (DetailPart) entity;
        ExciItem exciItem = (ExciItem) detailPart.data;


        llRoot.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvPrice.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        String nameText = exciItem.leftTextNoConfirmFlow();
        String priceText = exciItem.rightTextNoConfirmFlow();
        tvName.setText(nameText);
        tvPrice.setText(priceText);

        List<UploadedImage> pickerImages = exciItem.images;
        if (!DataUtil.isListEmpty(pickerImages)) {
            String url1 = pickerImages.get(0).fullUrl();
            GlideUtils.loadCroppedWithThumb(mContext, url1, ivLeft);
        } else {
            ivLeft.setImageDrawable(null);
        }
        // The thumbnail click re-reads exciItem.images when tapped, so images added after binding
        // still count, and it passes the item on only when there is at least one image.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DataUtil.isListEmpty(exciItem.images)) {
                    if (null != getInteractRef(FlowExciMakeAdapter.this) && null != getInteractRef(FlowExciMakeAdapter.this).get()) {
                        PowerLevelInteract powerLevelInteract = getInteractRef(FlowExciMakeAdapter.this).get();
                        powerLevelInteract.onExciImageClick(exciItem);
                    }
                }
            }
        });
        int position = holder.getLayoutPosition();
        // A tap anywhere else in the row reports the whole item to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getInteractRef(FlowExciMakeAdapter.this) && null != getInteractRef(FlowExciMakeAdapter.this).get()) {
                    PowerLevelInteract powerLevelInteract = getInteractRef(FlowExciMakeAdapter.this).get();
                    powerLevelInteract.onExciItemClick(exciItem);
                }
            }
        });
    }

    /**
     * Static accessor for the weak listener reference, used by the anonymous click listeners
     * above.
     */
    public static WeakReference<PowerLevelInteract> getInteractRef(FlowExciMakeAdapter adapter) {
        return adapter.interactRef;
    }

    /**
     * Tags run from 1 in list order, not layout order: btnClose gets 1, btnSureContinue 2 and
     * btnSure 3. The listener sees row type 4 plus the view and must read its tag to tell the
     * buttons apart.
     */
    private void bindSubmitButtons(BaseViewHolder holder, MultiItemEntity entity) {
        LinearLayout llBtnsRoot = holder.getView(R.id.llBtnsRoot);
        Button btnClose = holder.getView(R.id.btnClose);
        Button btnSure = holder.getView(R.id.btnSure);
        Button btnSureContinue = holder.getView(R.id.btnSureContinue);

        List<View> buttonList = Arrays.asList(btnClose, btnSureContinue, btnSure);

        for (int i = 0; i < buttonList.size(); i++) {
            View buttonView = buttonList.get(i); // button
            buttonView.setTag(i + 1); // button tag(index starts from 1)

            buttonView.setOnClickListener(view -> {
                if (null != interactRef && null != interactRef.get()) {
                    interactRef.get().onShowChooseAction(entity.getItemType(), view);
                }
            });
        }

        DetailPart detailPart = (DetailPart) entity;
        CreateFlowExciInputItem createFlowExciInputItem = (CreateFlowExciInputItem) detailPart.data;
        // INVISIBLE rather than GONE keeps the buttons' space in the layout until a flow type has
        // been chosen.
        llBtnsRoot.setVisibility(createFlowExciInputItem.exciItem.haveFlowType() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hidden the same way as the submit buttons until a flow type exists. The only picker control,
     * btnPic, gets tag 1 and reports row type 3.
     */
    private void bindImages(BaseViewHolder holder, MultiItemEntity entity) {
        DetailPart detailPart = (DetailPart) entity;
        CreateFlowExciInputItem createFlowExciInputItem = (CreateFlowExciInputItem) detailPart.data;
        ExciItem exciItem = createFlowExciInputItem.exciItem;

        LinearLayout llImageRoot = holder.getView(R.id.llImageRoot);
        TextView btnPic = holder.getView(R.id.btnPic);
        RecyclerView rcvImg = holder.getView(R.id.rcvImg);

        llImageRoot.setVisibility(exciItem.haveFlowType() ? View.VISIBLE : View.INVISIBLE);

        List<View> buttonList = Collections.singletonList(btnPic);
        for (int i = 0; i < buttonList.size(); i++) {
            View buttonView = buttonList.get(i); // button
            buttonView.setTag(i + 1); // button tag(index starts from 1)

            buttonView.setOnClickListener(view -> {
                if (null != interactRef && null != interactRef.get()) {
                    interactRef.get().onShowChooseAction(entity.getItemType(), view);
                }
            });
        }


        // The horizontal picture adapter is created once per RecyclerView and then reused; later
        // binds only swap its data with setNewData.
        List<OrderImage> imagesSelected = exciItem.getImages();
        ShowUploadedPicAdapter showAddedPicAdapter = (ShowUploadedPicAdapter) rcvImg.getAdapter();
        if (showAddedPicAdapter == null) {
            showAddedPicAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, imagesSelected);
            rcvImg.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImg.setAdapter(showAddedPicAdapter);
        }
        showAddedPicAdapter.setNewData(imagesSelected);
        // The click listener is set again on every bind so it captures the image list from the
        // current item, not one from an earlier bind.
        showAddedPicAdapter.setOnItemClickListener((iadapter, iview, iposition) -> {
            // Opens the current item's images at the tapped position in preview-only mode, with a
            // fixed request code, so the host Activity's result handler must recognise that code.
            // The context must be an Activity for the cast to work.
            ArrayList<String> list = OrderImage.get(imagesSelected);
            // preview photos
            PhotoPreview.builder()
                    .setPhotos(list)
                    .setCurrentItem(iposition)
                    .setShowDeleteButton(true)
                    .setPreviewOnly(true)
                    .start((Activity) mContext, 36656);
        });
    }

    /**
     * Two radio buttons stand for the two flow-type ids from FlowTypeListProvider: rbSew for the
     * placeholder id and rbPack for the default id. Their labels come from whichever tags in
     * tagList carry those ids.
     */
    public final void bindFlowType(BaseViewHolder holder, MultiItemEntity entity) {
        DetailPart detailPart = (DetailPart) entity;
        RadioGroup rgFlowName = holder.getView(R.id.rgFlowName);
        RadioButton rbSew = holder.getView(R.id.rbSew);
        RadioButton rbPack = holder.getView(R.id.rbPack);

        // The change listener is removed before check() so that restoring the saved selection on a
        // recycled row does not fire it and rewrite the model.
        rgFlowName.setOnCheckedChangeListener(null);
        CreateFlowExciInputItem data = (CreateFlowExciInputItem) detailPart.data;
        ArrayList<StringIdTag> tagList = data.tagList;
        for (int i = 0; i < tagList.size(); i++) {
            StringIdTag tag = tagList.get(i);
            if (tag.idString.equals(FlowTypeListProvider.getPlaceholderText())) {
                rbSew.setText(tag.name);
            } else if (tag.idString.equals(FlowTypeListProvider.getDefaultText())) {
                rbPack.setText(tag.name);
            }
        }

        // If selectedTag is null or matches neither id, rbId stays -1, and RadioGroup.check(-1)
        // clears any checked button.
        int rbId = -1;
        StringIdTag selectedTag = data.selectedTag;
        if (null != selectedTag) {
            if (selectedTag.idString.equals(FlowTypeListProvider.getPlaceholderText())) {
                rbId = rbSew.getId();
            } else if (selectedTag.idString.equals(FlowTypeListProvider.getDefaultText())) {
                rbId = rbPack.getId();
            }
        }
        rgFlowName.check(rbId);

        // A user choice writes the matching id into the input item through
        // applyFlowTypeToInputItem, then refreshes the whole list 300 ms later on the handler. The
        // refresh therefore runs outside this group's own change callback and rebinds every row
        // against the updated model.
        rgFlowName.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == R.id.rbSew) {
                FlowTypeListProvider.applyFlowTypeToInputItem(FlowTypeListProvider.getPlaceholderText(), tagList, data);

                // delay 300ms
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 300L);
            } else if (checkedId == R.id.rbPack) {
                // update
                FlowTypeListProvider.applyFlowTypeToInputItem(FlowTypeListProvider.getDefaultText(), tagList, data);

                // delay 300ms
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 300L);
            }
        });
    }

    /**
     * Both delete icons follow one flag and one action: tapping either resets class and specs
     * together and then redraws all rows. GONE removes the icons from the layout when they are
     * hidden.
     */
    public final void bindDeleteButtons(ExciItem exciItem, ImageView ivExciClassDelete, ImageView ivExcipientSpecsDelete) {
        boolean show = exciItem.showDeleteButton();
        ivExciClassDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        ivExcipientSpecsDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        List<ImageView> ivList = Arrays.asList(ivExciClassDelete, ivExcipientSpecsDelete);
        for (ImageView iv : ivList) {
            iv.setOnClickListener(v -> {
                exciItem.resetExcipientClassSpecs();
                notifyDataSetChanged();
            });
        }
    }

    /**
     * The entity's data must be a CreateFlowExciInputItem. The body stays INVISIBLE until a flow
     * type is set, like the image and button rows.
     */
    public final void bindBody(BaseViewHolder holder, MultiItemEntity entity) {
        DetailPart detailPart = (DetailPart) entity;
        CreateFlowExciInputItem data = (CreateFlowExciInputItem) detailPart.data;
        ExciItem exciItem = data.exciItem;

        LinearLayout llItemRoot = holder.getView(R.id.llItemRoot);
        TextView tvFabricDate = holder.getView(R.id.tvFabricDate);
        TextView tvExciClass = holder.getView(R.id.tvExciClass);
        ImageView ivExciClassDelete = holder.getView(R.id.ivExciClassDelete);
        TextView tvExcipientSpecs = holder.getView(R.id.tvExcipientSpecs);
        ImageView ivExcipientSpecsDelete = holder.getView(R.id.ivExcipientSpecsDelete);
        TextView tvHint = holder.getView(R.id.tvHint);
        EditText etNum = holder.getView(R.id.etNum);
        TextView tvUnit = holder.getView(R.id.tvUnit);
        EditText etSingleNum = holder.getView(R.id.etSingleNum);
        EditText etPrice = holder.getView(R.id.etPrice);
        TextView tvSuppier = holder.getView(R.id.tvSuppier);
        EditText etRemarks = holder.getView(R.id.etRemarks);

        llItemRoot.setVisibility(exciItem.haveFlowType() ? View.VISIBLE : View.INVISIBLE);

        // Each binder call gets the field, a second string argument, the starting text, a consumer
        // that stores edits into exciItem and one that stores the cleared value. The count starts
        // empty when excipientNum is empty or equals that second string.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etNum, StringFogRuntime.b(new byte[]{}), (!TextUtils.isEmpty(exciItem.excipientNum) && !StringFogRuntime.b(new byte[]{}).equals(exciItem.excipientNum)) ? exciItem.excipientNum : "", excipientNum -> exciItem.excipientNum = excipientNum, v -> exciItem.excipientNum = "", handler);
        etNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Zero and unset look the same here: a value of 0 shows as an empty field, and clearing
        // the field stores 0. Typed text goes through Double.parseDouble;
        // formatDoubleNoTrailingZeros drops trailing zeros when a saved value is shown, so 12.50
        // appears as 12.5.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etSingleNum, StringFogRuntime.b(new byte[]{}), exciItem.singleExcipientNum == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exciItem.singleExcipientNum), furPrice -> exciItem.singleExcipientNum = Double.parseDouble(furPrice), v -> exciItem.singleExcipientNum = 0, handler);
        etSingleNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPrice, StringFogRuntime.b(new byte[]{}), exciItem.price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(exciItem.price), furPrice -> exciItem.price = Double.parseDouble(furPrice), v -> exciItem.price = 0, handler);
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A null remark shows as empty, and clearing stores an empty string, not null.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etRemarks, StringFogRuntime.b(new byte[]{}), null == exciItem.excipientDesc ? "" : exciItem.excipientDesc, excipientDesc -> exciItem.excipientDesc = excipientDesc, v -> exciItem.excipientDesc = "", handler);

        // Each view gets its own new drawable: a white fill with a 1dp black stroke and 10dp
        // corners, converted to pixels for the device.
        List<TextView> textViewList1 = Arrays.asList(tvFabricDate, tvUnit, tvSuppier, etRemarks);
        for (TextView textView : textViewList1) {
            textView.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
        }

        // For class and specs the border goes on the parent view, so it frames the whole box
        // around the text rather than the text alone.
        List<TextView> strokedDrawableTextViews = Arrays.asList(tvExciClass, tvExcipientSpecs);
        for (TextView textView : strokedDrawableTextViews) {
            GradientDrawable gradientDrawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
            ((View) textView.getParent()).setBackground(gradientDrawable);
        }

        // Tags run 1 to 5 in this order: class 1, specs 2, date 3, unit 4, supplier 5. Each tap
        // reports row type 2 and the view, and the listener tells the pickers apart by that tag.
        List<TextView> buttonList = Arrays.asList(tvExciClass, tvExcipientSpecs, tvFabricDate, tvUnit, tvSuppier);
        for (int i = 0; i < buttonList.size(); i++) {
            View buttonView = buttonList.get(i); // button
            buttonView.setTag(i + 1); // button tag(index starts from 1)

            buttonView.setOnClickListener(view -> {
                if (null != interactRef && null != interactRef.get()) {
                    interactRef.get().onShowChooseAction(entity.getItemType(), view);
                }
            });
        }

        // Texts are set on every bind so a recycled row always shows the current item's values.
        tvUnit.setText(exciItem.unitName);
        tvSuppier.setText(exciItem.supplierName);
        tvExcipientSpecs.setText(exciItem.excipientName);
        tvExciClass.setText(exciItem.excipientClass);
        bindDeleteButtons(exciItem, ivExciClassDelete, ivExcipientSpecsDelete);
        // The hint is a fixed prefix followed by the stock quantity without trailing zeros; it is
        // shown whatever that quantity is.
        tvHint.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(exciItem.excipientStockNum));
        tvHint.setVisibility(View.VISIBLE);
        tvFabricDate.setText(exciItem.etExcipientBackTime);
    }

    /**
     * Chooses the binder by the holder's view type, which the base adapter takes from each
     * entity's item type.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity entity) {
//        当前需要绘制的元素的viewType
        switch (holder.getItemViewType()) {
            case 0:
                bindDanhao(holder, entity);
                break;
            case 8:
                bindExciItem(holder, entity);
                break;
            case 7:
                bindHeader(holder, entity);
                break;
            case 6:
                bindDesc(holder, entity);
                break;
            case 4:
                bindSubmitButtons(holder, entity);
                break;
            case 3:
                bindImages(holder, entity);
                break;
            case 2:
                bindBody(holder, entity);
                break;
            case 1:
                bindFlowType(holder, entity);
                break;
        }
    }

}
