/*
 * Binds a mixed recycler list for entering excipients. The list can hold an order summary line, a
 * section header with an optional add button, a column header row, selectable excipient rows with
 * a thumbnail, and an "all done" checkbox row. convert picks a bind method from the holder's view
 * type and casts the item to the class that type expects. User actions are not handled here; they
 * go to an ExciInteract listener held through a weak reference. Image taps open a preview-only
 * photo viewer.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.ExciHeaderItem2;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SalaryExciInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held weakly, so the adapter alone does not keep the listener alive.
     */
    public final WeakReference<ExciInteract<ExciItem>
            > interactRef;
    public final Handler handler;

    public SalaryExciInputAdapter(List<MultiItemEntity> data, Handler handler, ExciInteract<ExciItem> interact) {
        super(data);
        // View types: 0 order info, 1 all-done row, 2 section header, 6 column header, 3 excipient
        // row. convert casts by the same numbers, so an entity's item type must match its class or
        // the cast throws.
        addItemType(0,R.layout.item_input_daninfo);
        addItemType(1,R.layout.item_exci_alldone_input);
        addItemType(2, R.layout.item_exci_header_input);
        addItemType(6, R.layout.item_exci_headerreal_input);
        addItemType(3, R.layout.item_exci_item_input);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the bound item's own item type, as registered above.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0: {
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            }
            case 2: {
                bindHeader(helper, (InputItemListDesc) item);
                break;
            }
            case 6: {
                bindHeaderItem(helper, (ExciHeaderItem2) item);
                break;
            }
            case 3: {
                bindExciItem(helper, (ExciItem) item);
                break;
            }
            case 1:{
                bindAllDoneItem(helper,(FabricExcipientInfo) item);
                break;
            }
        }
    }

    /**
     * The checkbox only shows item.provideChecked(). A click just notifies the listener, so the
     * box changes only when the row is bound again.
     */
    private void bindAllDoneItem(BaseViewHolder helper, FabricExcipientInfo item) {
        UnClickCheckBoxNew ucbAllDone = helper.getView(R.id.ucbAllDone);
        ucbAllDone.setChecked(item.provideChecked());
        ucbAllDone.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onExciAllDoneClick();
            }
        });
        TextView tvFinishTimeOver = helper.getView(R.id.tvFinishTimeOverEarly);
        String foeFinishTimeOver = item.joinFinishTimeOverEarly();
        tvFinishTimeOver.setText(foeFinishTimeOver);
        // The finish-time line is hidden when its text is null or empty; TextUtils.isEmpty treats
        // both as empty.
        tvFinishTimeOver.setVisibility(TextUtils.isEmpty(foeFinishTimeOver)?View.GONE:View.VISIBLE);

    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.order.getMainInfoWithoutFactory());
    }

    private void bindHeader(BaseViewHolder helper, InputItemListDesc item) {
        TextView tvAddExci = helper.getView(R.id.tvAddExci);
        TextView tvHeaderTitle = helper.getView(R.id.tvHeaderTitle);
        tvHeaderTitle.setText(item.span);
        // The add button is shown and wired only when showAddBtn is true; otherwise it is GONE, so
        // a listener left from a recycled holder cannot be tapped.
        if (item.showAddBtn) {
            tvAddExci.setVisibility(View.VISIBLE);
            tvAddExci.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onExceAddClick();
                }
            });
        } else {
            tvAddExci.setVisibility(View.GONE);
        }
    }

    private void bindExciItem(BaseViewHolder helper, ExciItem item) {
        FrameLayout ucbArea = helper.getView(R.id.ucbArea);
        LinearLayout ll2 = helper.getView(R.id.ll2);
        UnClickCheckBoxNew ucbSelect = helper.getView(R.id.ucbSelect);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        ImageView iv = helper.getView(R.id.iv);
        ucbSelect.setChecked(item.provideChecked());
        // The frame around the checkbox and the checkbox itself both toggle locally and then
        // report the item. The tick changes at once, but the row colour below changes only on the
        // next bind.
        ucbArea.setOnClickListener(v -> {
            ucbSelect.toggle();
            if (interactRef != null) {
                interactRef.get().onExceToggleClick(item);
            }
        });
        ucbSelect.setOnClickListener(v -> {
            ucbSelect.toggle();
            if (interactRef != null) {
                interactRef.get().onExceToggleClick(item);
            }
        });
        //辅料信息
        tv2.setText(item.leftText());
        tv3.setText(item.rightText());
        tv2.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onExciClick(item);
            }
        });
        tv3.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onExciClick(item);
            }
        });
        // Selected rows get a light highlight and others seBai. The same colour is applied to all
        // three cells so the row reads as one band.
        int color = item.provideChecked() ? CC.getColorById(R.color.se_juse_super_light) : CC.seBai;
        ucbArea.setBackground(ViewUtil.createSolidDrawable(color));
        ll2.setBackground(ViewUtil.createSolidDrawable(color));
        tv3.setBackground(ViewUtil.createSolidDrawable(color));
        // The thumbnail loads the first image's full URL when a first picture exists. Without one
        // it is INVISIBLE rather than GONE, so the image column keeps its width and rows stay
        // aligned.
        if (!TextUtils.isEmpty(item.getFirstPic())) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.images.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // Opens a preview-only viewer at the first picture and does nothing when there are no
        // pictures. The context is cast to Activity, so the adapter must be built with an Activity
        // context.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pics = item.getPics();
                if (DataUtil.isListEmpty(pics)) return;
                PhotoPreview.builder()
                        .setPhotos(pics)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
    }

    /**
     * Fills the column header row with ExciItem's static header texts. It sets a plain seBai
     * background on the same tv2, tv3 and ll2 ids that excipient rows tint, so the header never
     * shows the selection colour.
     */
    public final void bindHeaderItem(BaseViewHolder helper, ExciHeaderItem2 item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        LinearLayout ll2 = helper.getView(R.id.ll2);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(ExciItem.headerLeftText());
        tv3.setText(ExciItem.headerRightText());
        tv1.setBackground(ViewUtil.createSolidDrawable(CC.seBai));
        ll2.setBackground(ViewUtil.createSolidDrawable(CC.seBai));
        tv3.setBackground(ViewUtil.createSolidDrawable(CC.seBai));
    }
}
