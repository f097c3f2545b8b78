/*
 * Drives the multi-type list on the client create-task screen. Each entry is a DetailPart whose
 * itemType selects one of seven layouts, and convert sends it to the matching bind method. The
 * bind methods copy model values into views and wire edits back into the shared model objects, so
 * typed text survives view recycling. Picker, button, image and submit clicks go to a
 * SalaryClientCreateTaskInteract held weakly. The clicked view's tag, the item type and sometimes
 * the item are passed along so the callback can tell which control fired. Nested horizontal lists
 * for tags and images are created once per holder and then reused.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.NewPeimaAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientCreateTaskInteract;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.model.ClientCreateTaskInputItem;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SalaryClientCreatetaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Handed to TextFieldBinder whenever an EditText is bound, in both bindHeader and bindOthers.
     */
    public final Handler handler;
    /**
     * A WeakReference does not keep the callback object reachable, so the adapter can outlive it
     * without holding it in memory.
     */
    public final WeakReference<SalaryClientCreateTaskInteract> interactRef;

    public SalaryClientCreatetaskAdapter(List<MultiItemEntity> listData, Handler handler, SalaryClientCreateTaskInteract interact) {
        super(listData);
        // These type numbers must match the itemType of the DetailPart entries in listData. Each
        // registered type has a case in convert, and type 5 has neither.
        addItemType(0, R.layout.item_salary_clienttask_input_headerdan);
        addItemType(1, R.layout.item_salary_clienttask_input_header);
        addItemType(2, R.layout.item_salary_clienttask_input_headerpm);
        addItemType(3, R.layout.item_salary_clienttask_input_headerother);
        addItemType(4, R.layout.item_salary_clienttask_input_warn);
        addItemType(6, R.layout.item_salary_clienttask_input_img);
        addItemType(7, R.layout.item_inputpattern_submit);

        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    /**
     * Fills the tag strip for type 2. The holder may be recycled, so the inner adapter and its
     * horizontal layout manager are made only the first time. Later binds just push the current
     * tags and refresh.
     */
    private void bindPeimaList(BaseViewHolder helper, MultiItemEntity item){
        DetailPart<ClientCreateTaskInputItem> detailPart = (DetailPart<ClientCreateTaskInputItem>) item;
           RecyclerView rvPeima = helper.getView(R.id.rcvPeima);
           NewPeimaAdapter adapter = (NewPeimaAdapter) rvPeima.getAdapter();
           if (adapter == null) {
               adapter = new NewPeimaAdapter(new ArrayList<>());
               rvPeima.setAdapter(adapter);
               rvPeima.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

           }
           adapter.layoutItems(detailPart.data.tags);
           adapter.notifyDataSetChanged();
           // An empty or missing tag list collapses the strip to GONE so it takes no space, and
           // any other list shows it.
           rvPeima.setVisibility(DataUtil.isListEmpty(detailPart.data.tags) ? View.GONE : View.VISIBLE);

    }
    /**
     * Binds the bottom row of type 7. Close simply calls onCloseClick, while end-input first
     * validates the item's data and hands the resulting message to onSubmitClick.
     */
    private  void  bindButtons(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart<ClientCreateTaskInputItem> detailPart = (DetailPart<ClientCreateTaskInputItem>) item;
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEnd = helper.getView(R.id.btnEndInput);
        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });
        btnEnd.setOnClickListener(v -> {
            if (interactRef != null) {
               // Validation runs at click time, not bind time, so it sees every edit made since
               // the row was bound.
               String message =  detailPart.data.validate();
               interactRef.get().onSubmitClick(message);
            }
        });

    }

    /**
     * Type 0 shows only the task number, always in CC.black.
     */
    private void bindTaskNo(BaseViewHolder helper, DetailPart<ClientProductionLantaNiaModel> item) {
        TextView tvTaskNo = helper.getView(R.id.tvDanhao);
        tvTaskNo.setText(item.data.taskNo);
        tvTaskNo.setTextColor(CC.black);


    }

    /**
     * Binds the main input block of type 1 from detailModel. Pickers and the tag button report to
     * the callback, the client number edits styleNo in place, and quantity is display-only.
     */
    private void bindHeader(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart<ClientCreateTaskInputItem> detailPart = (DetailPart<ClientCreateTaskInputItem>) item;
        ClientProductionLantaNiaModel detailModel = detailPart.data.detailModel;
        List<StringIdTag> inputTagList = detailPart.data.tags;
        int itemType = detailPart.itemType;

        //绑定默认输入项的可点击事件
        TextView tvClient = helper.getView(R.id.tvClient);
        LinearLayout llQtyParent = helper.getView(R.id.llQtyParent);
        TextView tvMakeDan = helper.getView(R.id.tvMakeDan);
        TextView tvStyle = helper.getView(R.id.tvStyle);
        TextView tvDeadLine = helper.getView(R.id.tvDeadLine);
        EditText etClientNo = helper.getView(R.id.etClientNo);
        EditText etQuantity = helper.getView(R.id.etQuantity);
        Button btnPeima = helper.getView(R.id.btnPeima);
        TextView tvColor = helper.getView(R.id.tvColor);
        List<TextView> pickViews = Arrays.asList(
                tvClient, tvMakeDan,
                tvStyle, tvDeadLine,
                tvColor);
        for (int pickIndex = 0; pickIndex < pickViews.size(); pickIndex++) {
            TextView textView = pickViews.get(pickIndex);
            // Tags follow list order starting at 1: tvClient 1, tvMakeDan 2, tvStyle 3, tvDeadLine
            // 4, tvColor 5. This lets onShowChooseAction read v.getTag() to know which field to
            // pick for.
            textView.setTag(pickIndex + 1);
            textView.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v, itemType);
                }
            });
        }

        tvClient.setText(detailModel.clientName);
        tvMakeDan.setText(detailModel.issuedDate);
        // When bigClassName is empty the style stays blank even if subClassName is set. Otherwise
        // both names are joined with DataUtil's default separator.
        tvStyle.setText(TextUtils.isEmpty(detailModel.bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(detailModel.bigClassName, detailModel.subClassName));
        tvDeadLine.setText(detailModel.deliveryDate);
        tvColor.setText(detailModel.colorName);

        List<Button> btnViews = Arrays.asList(btnPeima);
        for (int i = 0; i < btnViews.size(); i++) {
            Button btn = btnViews.get(i);
            // The only button here gets tag 1. onClickEvent receives that tag, the item type and
            // the DetailPart itself.
            btn.setTag(i + 1);
            btn.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onClickEvent((Integer) v.getTag(), itemType, detailPart);
                }
            });
        }

        // A quantity of 0 shows as an empty field rather than "0", and the field is neither
        // focusable nor enabled.
        etQuantity.setText(detailModel.qty == 0 ? "" : detailModel.qty + "");
        etQuantity.setFocusable(false);
        etQuantity.setEnabled(false);
        etQuantity.setFocusableInTouchMode(false);

        // Typing writes straight into detailModel.styleNo, and the clear action resets it to an
        // empty string. That way the model, not the view, holds the value across rebinds.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClientNo,
                StringFogRuntime.b(new byte[]{}),
                detailModel.styleNo,
                content -> detailModel.styleNo = content,
                v -> detailModel.styleNo = "", handler);

        List<View> allViews = Arrays.asList(tvClient, tvMakeDan, tvStyle, tvDeadLine, tvColor, llQtyParent);
        for (int i = 0; i < allViews.size(); i++) {
            View view = allViews.get(i);
            // A new stroked drawable, made from white and black and sizes of 1dp and 10dp, is
            // built for each view in the loop rather than shared.
            view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1f), DeviceUtil.dpToPx(10f), ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
        }
    }

    /**
     * 存放其他要求的EditText
     */
    private void bindOthers(BaseViewHolder helper, MultiItemEntity item) {
        // Binds the free-text field of type 3, which reads from and writes back to data.other. Its
        // clear action sets the field to an empty string.
        DetailPart<ClientProductionLantaNiaModel> detailPart = (DetailPart<ClientProductionLantaNiaModel>) item;
        EditText etZhuyi = helper.getView(R.id.etOthers);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etZhuyi,
                StringFogRuntime.b(new byte[]{}),
                detailPart.data.other,
                content -> detailPart.data.other = content,
                v -> detailPart.data.other = "", handler);
    }


    /**
     * 绑定底层图片上传
     */
    private void bindImages(BaseViewHolder helper, MultiItemEntity item) {
        // Binds the image area of type 6. The same imgs list object and imageGuid are shown here
        // and passed to the callbacks, so a callback that changes the list and refreshes the given
        // adapter updates this row.
        DetailPart<ClientProductionLantaNiaModel> detailPart = (DetailPart<ClientProductionLantaNiaModel>) item;
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        ShowUploadedPicAdapter imgAdapter = (ShowUploadedPicAdapter) rvImgUploaded.getAdapter();
        if (imgAdapter == null) {
            imgAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rvImgUploaded.setAdapter(imgAdapter);
            rvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }
        ArrayList<OrderImage> imgs = detailPart.data.imgs;
        String guid = detailPart.data.imageGuid;
        // The holder's inner adapter is reused, so its data is swapped for this item's list on
        // every bind.
        imgAdapter.setNewData(imgs);
        imgAdapter.notifyDataSetChanged();
        // Listeners are set again on each bind so they capture this item's imgs and guid, not
        // those of the item a recycled holder showed before.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) rvImgUploaded.getAdapter(), position, guid);
            }
        });
        tvAddImg.setText(StringFogRuntime.b(new byte[]{}));
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(imgs, (ShowUploadedPicAdapter) rvImgUploaded.getAdapter(), guid);
            }
        });


    }

    /**
     * 绑定紧急时间的显示
     */
    public final void bindWarn(BaseViewHolder helper, MultiItemEntity item) {
        // Binds type 4, showing warnInfo() on a CC.seGreenOrange background. The text view gets
        // tag 1 and opens a picker through onShowChooseAction, while the button also gets tag 1
        // and goes through onClickEvent along with the item.
        DetailPart<ClientProductionLantaNiaModel> detailPart = (DetailPart<ClientProductionLantaNiaModel>) item;
        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        Button btnFinishTime = helper.getView(R.id.btnFinishTime);
        TextView tvFinishTime = helper.getView(R.id.tvFinishTime);
        tvFinishTime.setText(detailPart.data.warnInfo());
        tvFinishTime.setBackgroundColor(CC.seGreenOrange);
        tvFinishTime.setVisibility(View.VISIBLE);

        List<TextView> pickViews = Collections.singletonList(tvFinishTime);
        for (int pickIndex = 0; pickIndex < pickViews.size(); pickIndex++) {
            TextView textView = pickViews.get(pickIndex);
            textView.setTag(pickIndex + 1);
            textView.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v, detailPart.itemType);
                }
            });
        }

        List<Button> btnViews = Collections.singletonList(btnFinishTime);
        for (int i = 0; i < btnViews.size(); i++) {
            Button btn = btnViews.get(i);
            btn.setTag(i + 1);
            btn.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onClickEvent((Integer) v.getTag(), detailPart.itemType, detailPart);
                }
            });
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The holder's view type, set by BaseMultiItemQuickAdapter from the item, picks the
        // binder. A type with no case binds nothing.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
                bindTaskNo(helper, (DetailPart<ClientProductionLantaNiaModel>) item);
                break;
            case 1:
                bindHeader(helper, item);
                break;
            case 2:
 bindPeimaList(helper, item);
                break;
            case 3:
                bindOthers(helper, item);
                break;
            case 6:
                bindImages(helper, item);
                break;
            case 4:
            bindWarn(helper, item);
            break;
            case 7:
                bindButtons(helper,item);
            break;


        }


    }
}
