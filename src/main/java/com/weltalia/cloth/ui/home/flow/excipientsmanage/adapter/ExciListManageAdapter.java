/*
 * Displays excipient list entries as two-column rows and manages a table header that sits outside
 * the list. initHeaderPart inflates the header layout into a frame. setHeaderPart then looks up
 * its views through a cached holder, so it must run after inflation into that same frame. Rows
 * turn red when the entry's firstFlag is set. Each row shows its first image as a thumbnail that
 * opens a read-only preview of all the entry's images.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciListItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ExciListManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Shown above the columns only when non-empty. It is read during setHeaderPart, so set it
     * before that call.
     */
    public String headerText;
    /**
     * Created lazily from the first header frame passed in and reused afterwards, so later calls
     * keep binding that first frame's views.
     */
    public BaseViewHolder headerHolder;

    public ExciListManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) return;
        // Passing headerLayout as the root attaches the inflated header to it, and setHeaderPart
        // later finds its views there.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, headerLayout);
    }

    /**
     * 设置header的宽度分配
     */
    @Override
    public void setHeaderPart(Tablizable layout, FrameLayout headerLayout) {
        if (headerLayout == null) return;
        // The holder is built only once, and only after the frame holds the inflated header, since
        // its view lookups depend on that content.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Only the first two columns get titles from the Tablizable, and the third is cleared. A
        // null layout leaves columns 1 and 2 unchanged.
        tv3.setText("");
        if (layout != null) {
            tv1.setText(layout.getColumn1());
            tv2.setText(layout.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // An empty or null headerText collapses the title bar. Otherwise it is shown black on a
        // white background.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noIndexes());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] noIndexes() {
        return new int[]{};
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Both colors are resolved on every bind and shared by the left block and the right cell,
        // giving each a white fill with a bgCash border.
        int backGroundColor = CC.getColorById(R.color.bg_white);
        int borderColor = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 is the only registered layout, so every row is cast to ExciListItem.
                ExciListItem exciManageItem = (ExciListItem) item;
                TextView resultLeft = helper.getView(R.id.tv1);
                TextView resultRight = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView ivPic = helper.getView(R.id.iv);
                resultRight.setText(exciManageItem.rightTextSpan());
                resultLeft.setText(exciManageItem.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil
                        .createStrokeDrawable(backGroundColor, borderColor));
                resultRight.setBackgroundDrawable(ViewUtil
                        .createStrokeDrawable(backGroundColor, borderColor));
                resultLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                resultRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                resultLeft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // When firstFlag is set, both cells of the row turn red instead of black.
                resultLeft.setTextColor(exciManageItem.firstFlag() ? CC.googleRed : CC.black);
                resultRight.setTextColor(exciManageItem.firstFlag() ? CC.googleRed : CC.black);
                // A thumbnail is shown only when imgs is non-empty. Otherwise INVISIBLE keeps its
                // space so the columns stay aligned.
                if (!DataUtil.isListEmpty(exciManageItem.imgs)) {
                    ivPic.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, exciManageItem.imgs.get(0).fullUrl(), ivPic, true);
                    ivPic.setVisibility(View.VISIBLE);
                } else {
                    ivPic.setVisibility(View.INVISIBLE);
                }
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<UploadedImage> pics = exciManageItem.imgs;
                        if (DataUtil.isListEmpty(pics)) return;
                        // The image list is converted to strings for the preview. The preview
                        // starts at the first picture, hides deletion, and needs mContext to be an
                        // Activity.
                        ArrayList<String> tempList = UploadedImage.get(pics);
                        PhotoPreview
                                .builder()
                                .setPhotos(tempList)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });
                break;
        }
    }
}
