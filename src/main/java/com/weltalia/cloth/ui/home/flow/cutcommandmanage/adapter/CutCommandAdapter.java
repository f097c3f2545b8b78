/*
 * Adapter for a multi-type list whose one registered view type, 1, shows a CutCommandItem as two
 * styled text cells plus an optional thumbnail that opens a read-only preview. The cell text comes
 * from the item's span methods and depends on defaultIndex. Through HeaderIndependent it also runs
 * a separate header: initHeaderPart inflates a layout into the caller's container, and
 * setHeaderPart then fills it with column titles and an optional headerText line.
 */
package com.weltalia.cloth.ui.home.flow.cutcommandmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.CutCommandItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class CutCommandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {

    public CutCommandAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 1 gets a layout, and convert likewise handles only that type.
        addItemType(1, R.layout.item_dan);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {

        int bgWhite = CC.getColorById(R.color.bg_white);

        int bgCash = CC.getColorById(R.color.bg_cash);

        switch (helper.getItemViewType()) {
            case 1:
                CutCommandItem danPiece = (CutCommandItem) item;

                TextView tv1 = helper.getView(R.id.tv1);

                TextView tv2 = helper.getView(R.id.tv2);

                LinearLayout ll = helper.getView(R.id.llLeft);

                ImageView iv = helper.getView(R.id.iv);
                // defaultIndex is read at bind time, so a change reaches only rows bound after it.
                tv2.setText(danPiece.rightTextSpan(defaultIndex));
                tv1.setText(danPiece.leftTextSpan(defaultIndex));

                ll.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgWhite, bgCash));

                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgWhite, bgCash));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv1.setTextColor(danPiece.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(danPiece.firstFlag() ? CC.googleRed : CC.black);

                if (!DataUtil.isListEmpty(danPiece.imgs)) {
                    // The view is hidden while the load starts and shown again right after, so the
                    // first image of imgs is displayed whenever the list is non-empty.
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, danPiece.imgs.get(0)
                            .fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the image's space, so rows without pictures
                    // line up with rows that have one.
                    iv.setVisibility(View.INVISIBLE);
                }

                // A new listener is set on every bind, so a recycled view previews the item now
                // bound to it; the empty check is repeated here because the listener is attached
                // even when no image shows.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(danPiece.imgs)) {
                            return;
                        }
                        //点击图片预览

                        ArrayList<String> preview = UploadedImage.get(danPiece.imgs);

                        // Preview opens on the first image with deleting disabled; mContext must
                        // be an Activity or the cast fails.
                        PhotoPreview.builder()
                                .setPhotos(preview)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });
                break;

        }
    }

    public int defaultIndex;
    /**
     * Created for the first non-null container given to setHeaderPart and reused after that, so a
     * different container passed later is not bound.
     */
    public BaseViewHolder headerHolder;
    /**
     * When null or empty, the header title row is hidden.
     */
    public String headerText;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable head, FrameLayout container) {
        if (container == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(container);
        }
        // These views exist only after initHeaderPart has inflated the header layout into the
        // container.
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
        // Only tv1 and tv2 get text; tv3 is cleared, and tv3 to tv6 are otherwise only passed to
        // showWeighted below.
        tv3.setText("");
        // A null head leaves the column text that was set before.
        if (head != null) {
            tv1.setText(head.getColumn1());
            tv2.setText(head.getColumn2());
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
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getEmptyIds());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] getEmptyIds() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout container) {
        if (container == null) {
            return;
        }
        // Passing the container as root attaches the inflated views to it, which is how
        // setHeaderPart finds them; a second call adds another copy.
        LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_sewmanager_header_nobtn, container);
    }

    public void setHeaderText(String text) {
        headerText = text;
    }
}
