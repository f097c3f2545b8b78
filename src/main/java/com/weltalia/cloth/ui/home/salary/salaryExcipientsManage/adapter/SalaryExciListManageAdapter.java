/*
 * Binds a list of excipient entries, each with left and right text cells and a thumbnail, and
 * supplies a separate header strip through the HeaderIndependent hooks. initHeaderPart inflates
 * the header layout into a container. setHeaderPart then fills it from a Tablizable spec and the
 * optional headerText, so initHeaderPart must run first for the header views to exist. Rows
 * flagged first are drawn in red, and tapping a thumbnail opens a preview-only viewer.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter;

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

public class SalaryExciListManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Title shown above the header columns; when null or empty the title view is hidden.
     */
    public String headerText;
    public int defaultIndex;

    public SalaryExciListManageAdapter( List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 is registered, and convert binds only that type; its items must be
        // ExciListItem.
        addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout container) {
        if (container == null) return;
        // Inflates into the container itself, which setHeaderPart later wraps in a holder.
        LayoutInflater.from(container.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, container);
    }

    public void setDefaultIndex(int index) {
        defaultIndex = index;
    }

    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable headerSpec, FrameLayout container) {
        if (container == null) return;
        // The holder is made from the first container passed and reused afterwards, so later calls
        // update that container's views.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(container);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // tv3 is cleared, and only tv1 and tv2 get column text. With a null headerSpec they keep
        // whatever text they had.
        tv3.setText("");

        if (headerSpec != null) {
            tv1.setText(headerSpec.getColumn1());
            tv2.setText(headerSpec.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        TextView[] textViews = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // The six header cells and an empty int array are passed to ViewUtil.showWeighted, which
        // sets how the cells are laid out.
        ViewUtil.showWeighted(textViews, createEmptyIntArray());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // The fill and stroke colours are resolved on every bind and used for the bordered left
        // block and the right cell.
        int textAreaBg = CC.getColorById(R.color.bg_white);
        int textAreaStrokeBg = CC.getColorById(R.color.bg_cash);
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1: {
                final ExciListItem item1 = (ExciListItem) item;
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                LinearLayout ll = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);

                tv2.setText(item1.rightTextSpan());
                tv1.setText(item1.leftTextWithoutFactory());

                ll.setBackgroundDrawable(ViewUtil.createStrokeDrawable(textAreaBg, textAreaStrokeBg));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(textAreaBg, textAreaStrokeBg));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Items whose firstFlag() is true get red text in both cells; all others are
                // black.
                tv1.setTextColor(item1.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item1.firstFlag() ? CC.googleRed : CC.black);
                // The thumbnail follows the same rule as the input adapter: the first image loads
                // when one exists, otherwise it stays INVISIBLE to keep the column width.
                if (!DataUtil.isListEmpty(item1.imgs)){
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item1.imgs.get(0).fullUrl(), iv,true);
                    iv.setVisibility(View.VISIBLE);
                }else {
                    iv.setVisibility(View.INVISIBLE);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns without opening the viewer when there are no images.
                        // UploadedImage.get turns the image list into the string list the viewer
                        // takes.
                        if (DataUtil.isListEmpty(item1.imgs)) return;
                        ArrayList<String> pics = UploadedImage.get(item1.imgs);
                        PhotoPreview.builder()
                                .setPhotos(pics)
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

    /**
     * Returns a new zero-length array on each call; it is the weight argument for the header
     * cells.
     */
    private int[] createEmptyIntArray() {
        return new int[0];
    }
}
