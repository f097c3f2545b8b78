/*
 * Multi-type RecyclerView adapter that draws three kinds of rows: development version sections, an
 * excipient header, and excipient input rows. convert picks a binding method from the item's view
 * type and casts the entity to the matching model. Optional texts hide their views when empty.
 * Version images show in a nested horizontal list whose adapter is created once per view holder
 * and reused on later binds. Tapping an image opens a read-only PhotoPreview.
 */
package com.weltalia.cloth.ui.home.flow.creatdevelopversion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
import com.weltalia.cloth.entity.progress.DevelopVersionSectionModel;
import com.weltalia.cloth.entity.progress.ExcipientInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class CreateDevelopDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Maps each view type to a layout. Each item's getItemType must return 0, 1 or 2 to get one of
     * these layouts.
     */
    public CreateDevelopDetailAdapter(List<MultiItemEntity> list) {
        super(list);
        addItemType(0, R.layout.item_developversion_item);
        addItemType(1, R.layout.item_exci_header);
        addItemType(2, R.layout.item_exci_item_input);

    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // A type 0 item must be a DetailPart whose data is a DevelopVersionSectionModel, a type 1
        // item a DetailPart, and a type 2 item an ExcipientInfo. Any other object throws a
        // ClassCastException here.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                convertDevelopVersion(baseViewHolder, (DevelopVersionSectionModel) ((DetailPart) multiItemEntity).data);
                break;
            case 1:
                convertDevelopHeader(baseViewHolder, (DetailPart<DevelopInfo>) multiItemEntity);
                break;
            case 2:
                convertExcipient(baseViewHolder, (ExcipientInfo) multiItemEntity);
                break;
        }
    }

    /**
     * Binds one version section. The top, develop-status and bottom texts each hide with GONE when
     * empty, so no blank line is left behind.
     */
    public void convertDevelopVersion(BaseViewHolder holder, DevelopVersionSectionModel item) {
        final LinearLayout llparent = (LinearLayout) holder.getView(R.id.vParent);
        final TextView tvTop = (TextView) holder.getView(R.id.lblTop);
        final TextView tvDeveloping = (TextView) holder.getView(R.id.lblDevelopStatus);
        final Space spaceGap1 = (Space) holder.getView(R.id.vGap1);
        final LinearLayout llheader = (LinearLayout) holder.getView(R.id.stackHeader);
        final TextView header = (TextView) holder.getView(R.id.lblHeader);
        final ImageView ivdevelopStatus = (ImageView) holder.getView(R.id.ivStatus);
        final TextView tvLefts = (TextView) holder.getView(R.id.lblLeft);
        final TextView tvRight = (TextView) holder.getView(R.id.lblRight);
        final TextView tvBottom = (TextView) holder.getView(R.id.lblBottom);
        final Space bottomgap = (Space) holder.getView(R.id.vGap2);
        final RecyclerView rv = (RecyclerView) holder.getView(R.id.clv);
        Space space = (Space) holder.getView(R.id.vBottom);
        boolean topNull = TextUtils.isEmpty(item.getAttrTop());
        tvTop.setText(item.getAttrTop());
        tvTop.setVisibility(topNull ? View.GONE : View.VISIBLE);

        tvLefts.setText(item.attrLeft);
        tvRight.setText(item.attrRight);
        boolean nulde = TextUtils.isEmpty(item.developStatusTex);
        tvDeveloping.setText(item.developStatusTex);
        tvDeveloping.setVisibility(nulde ? View.GONE : View.VISIBLE);

        boolean nullb = TextUtils.isEmpty(item.attrBottom);
        tvBottom.setText(item.attrBottom);
        tvBottom.setVisibility(nullb ? View.GONE : View.VISIBLE);


        // One empty check on headerText hides or shows the header row, its label and the status
        // icon together.
        boolean headerNull = TextUtils.isEmpty(item.headerText);
        header.setVisibility(headerNull ? View.GONE : View.VISIBLE);
        ivdevelopStatus.setVisibility(headerNull ? View.GONE : View.VISIBLE);
        llheader.setVisibility(headerNull ? View.GONE : View.VISIBLE);
        if (!headerNull) {
            header.setText(item.headerText);
            int status = item.status;
            int rid;
            // Maps the status to an icon: 0 gives toauth, 1 gives authok, and any other value
            // gives authnotok. For example, status 2 or -1 both show authnotok.
            if (status == 0) {
                rid = R.drawable.toauth;
            } else if (status == 1) {
                rid = R.drawable.authok;
            } else {
                rid = R.drawable.authnotok;
            }
            ivdevelopStatus.setImageResource(rid);
        }

        // bindImageList also hides the list when it is empty, so the visibility is set the same
        // way twice.
        rv.setVisibility(DataUtil.isListEmpty(item.getOrderedImages()) ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        // The bottom spacer height comes from bottomGapHeight in dp, converted to pixels by
        // changing the existing layout params object.
        layoutParams.height = DeviceUtil.dpToPx(item.bottomGapHeight);
        bindImageList(rv, item.getOrderedImages());
        llparent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.halfalphawhite));
        space.setBackgroundColor(ContextCompat.getColor(mContext, R.color.super_light_gray));
    }


    /**
     * Binds a read-only excipient row. The checkbox area is hidden and the row uses a light fill
     * colour behind both text columns.
     */
    public final void convertExcipient(BaseViewHolder holder, ExcipientInfo item) {
        final FrameLayout ucbArea = (FrameLayout) holder.getView(R.id.ucbArea);
        final LinearLayout ll = (LinearLayout) holder.getView(R.id.ll2);
        final UnClickCheckBoxNew unClickCheckBox = (UnClickCheckBoxNew) holder.getView(R.id.ucbSelect);
        final TextView leftText = (TextView) holder.getView(R.id.tv2);
        final TextView rightText = (TextView) holder.getView(R.id.tv3);
        final ImageView mItemPicIv = (ImageView) holder.getView(R.id.iv);
        leftText.setText(item.leftTextPreview());
        rightText.setText(item.rightTextPreview());
        leftText.setTextSize(14);
        rightText.setTextSize(14);
        int devColor = CC.getColorById(R.color.se_juse_super_light);
        ll.setBackground(ViewUtil.createSolidDrawable(devColor));
        rightText.setBackground(ViewUtil.createSolidDrawable(devColor));
        ucbArea.setVisibility(View.GONE);

        // The thumbnail shows only when the first picture is non-empty, loaded from exImgs.get(0).
        // Otherwise it is INVISIBLE rather than GONE, so the row keeps its column width.
        if (!TextUtils.isEmpty(item.getFirstPic())) {
            mItemPicIv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.exImgs.get(0).fullUrl(), mItemPicIv, true);
            mItemPicIv.setVisibility(View.VISIBLE);
        } else {
            mItemPicIv.setVisibility(View.INVISIBLE);
        }
        mItemPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping opens the pictures from the first one and does nothing when the list is
                // empty.
                ArrayList<String> list = item.getPics();
                if (DataUtil.isListEmpty(list)) {
                    return;
                }
                PhotoPreview.builder().setPhotos(list).setCurrentItem(0).setShowDeleteButton(false)
                        .setPreviewOnly(true).start((Activity) mContext);
            }
        });
    }

    /**
     * Binds the header row above excipient rows. It uses the same two-column views as an excipient
     * row, but with fixed header texts, a white fill and the single-text view hidden.
     */
    public final void convertDevelopHeader(BaseViewHolder holder, DetailPart<DevelopInfo> item) {
        final TextView single = (TextView) holder.getView(R.id.tv1);
        final TextView leftText = (TextView) holder.getView(R.id.tv2);
        final LinearLayout ll = (LinearLayout) holder.getView(R.id.ll2);
        final TextView rightText = (TextView) holder.getView(R.id.tv3);
        leftText.setText(ExcipientInfo.headerLeftTextPreview());
        rightText.setText(ExcipientInfo.headerRightTextPreview());
        leftText.setTextSize(14);
        rightText.setTextSize(14);
        final int color = CC.seBai;
        ll.setBackground(ViewUtil.createSolidDrawable(color));
        rightText.setBackground(ViewUtil.createSolidDrawable(color));
        single.setVisibility(View.GONE);
    }


    public final void bindImageList(RecyclerView rv, List<OrderImage> orderImages) {
        // An empty or null list hides the nested list and leaves any adapter from an earlier bind
        // as it is.
        if (DataUtil.isListEmpty(orderImages)) {
            rv.setVisibility(View.GONE);
            return;

        }
        ShowUploadedPicAdapter imagesAdapterIn = (ShowUploadedPicAdapter) rv.getAdapter();
        // No adapter is set the first time this view holder's list is bound. After that the same
        // adapter is reused and only its data is replaced.
        if (imagesAdapterIn == null) {
            imagesAdapterIn = new ShowUploadedPicAdapter(R.layout.item_showpic_halfwidth, new ArrayList<>());
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(imagesAdapterIn);
        }
        imagesAdapterIn.setNewData(orderImages);
        // The listener is set again on each bind so it uses this item's images. The clicked
        // position indexes into the URL list built from the same images.
        imagesAdapterIn.setOnItemClickListener((bqa, view, position) -> {

            ArrayList<String> urls = OrderImage.get(orderImages);
            PhotoPreview.builder().setPhotos(urls).setCurrentItem(position).setShowDeleteButton(false)
                    .setPreviewOnly(true).start((Activity) mContext);
        });
    }

}
