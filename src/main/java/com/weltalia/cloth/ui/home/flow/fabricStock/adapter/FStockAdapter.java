/*
 * Lists fabric input records in a RecyclerView and fills a separate header strip that sits outside
 * the list. Each row is view type 6, a FabricInputRecord whose three stock-list columns go into a
 * left block and two text cells. Each row also shows a thumbnail of the record's first image, and
 * tapping it opens a read-only preview of all its images. The header is built in two steps through
 * HeaderIndependent: initHeaderPart inflates the header layout into a FrameLayout, then
 * setHeaderPart looks up its views, caches them in headerHolder and fills the first three columns.
 * setHeaderText must be called before setHeaderPart for the title line to appear.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class FStockAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    public int defaultIndex;
    /**
     * Read only by setHeaderPart. A null or empty value hides the title view instead of showing
     * blank text.
     */
    public String headerText;
    /**
     * Created on the first setHeaderPart call around that call's frame and reused afterwards. A
     * later call with a different frame still updates the views of the first one.
     */
    public BaseViewHolder headerHolder;

    public FStockAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 6 is registered, and convert handles no other type.
        addItemType(6, R.layout.item_dan_fstock);
    }

    /**
     * Exposes the adapter's context to the anonymous click listener. The listener casts the result
     * to Activity, so the adapter must be attached with an Activity context.
     */
    public static Context contextOf(FStockAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Handed to ViewUtil.showWeighted together with the three row views (left block, second and
     * third cell). The header uses getEmptyIndexes instead.
     */
    private int[] getHeaderIndexes(){ return new int[]{14, 3, 2};}
    private int[] getEmptyIndexes() { return new int[]{};};


    @Override
    public void initHeaderPart(FrameLayout frameEmptyView) {
        if (frameEmptyView == null) return;
        // Must run before setHeaderPart, which looks up tv1 to tv6 and tvHeader inside this
        // inflated layout.
        LayoutInflater.from(frameEmptyView.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frameEmptyView);
    }

    public void setDefaultIndex(int index){
        this.defaultIndex = index;
    }

    @Override
    public void setHeaderPart(Tablizable customColumns, FrameLayout frameEmptyView) {
        if (frameEmptyView == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(frameEmptyView);
        }
        // Only the first three header cells get text, size, bold and background here. The other
        // three are only passed to showWeighted.
        TextView tv0 = headerHolder.getView(R.id.tv1);
        TextView tv1 = headerHolder.getView(R.id.tv2);
        TextView tv2 = headerHolder.getView(R.id.tv3);
        TextView tv3 = headerHolder.getView(R.id.tv4);
        TextView tv4 = headerHolder.getView(R.id.tv5);
        TextView tv5 = headerHolder.getView(R.id.tv6);
        TextView textView = headerHolder.getView(R.id.tvHeader);

        tv0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        tv0.setGravity(Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // With null columns, the three cells keep whatever text they already had.
        if (customColumns != null) {
            tv0.setText(customColumns.getColumn1());
            tv1.setText(customColumns.getColumn2());
            tv2.setText(customColumns.getColumn3());
        }

        tv0.getPaint().setFakeBoldText(true);
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // For example, a headerText of "Stock" shows a black title on a white background, while
        // null or "" removes the title row from the layout with GONE.
        if (!TextUtils.isEmpty(headerText)){
            textView.setText(headerText);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(CC.black);
            textView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }else {
            textView.setVisibility(View.GONE);
        }

        // All six header views go through showWeighted with an empty index array, unlike rows,
        // which pass getHeaderIndexes.
        ViewUtil.showWeighted(new View[]{tv0, tv1, tv2, tv3, tv4, tv5}, getEmptyIndexes());
        tv0.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String text){
        this.headerText = text;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        CC.getColorById(R.color.bg_white);
        // Used as the second colour of every stroke drawable in the row, with white as the first.
        int cash = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 6:
                // The cast assumes every type-6 item is a FabricInputRecord.
                FabricInputRecord record = (FabricInputRecord) item;
                TextView tv0;
                TextView tv1;
                TextView tv2;
                LinearLayout llLeft;
                ImageView iv;
                tv0 = helper.getView(R.id.tv1);
                tv1 = helper.getView(R.id.tv2);
                tv2 = helper.getView(R.id.tv3);
                llLeft = helper.getView(R.id.llLeft);
                iv = helper.getView(R.id.iv);
                LinearLayout llTop = helper.getView(R.id.llTop);
                // Rows are at least 50dp tall, even when all three columns are empty.
                int top = DeviceUtil.dpToPx(50);
                llTop.setMinimumHeight(top);
                tv0.setText(record.getColumn1InStockList());
                tv1.setText(record.getColumn2InStockList());
                tv2.setText(record.getColumn3InStockList());
                ViewUtil.showWeighted(new View[]{llLeft, tv1, tv2}, getHeaderIndexes());

                tv2.setVisibility(View.VISIBLE);

                int textColor = CC.getColorById(R.color.white);
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(textColor, cash));
                tv0.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                for (TextView tv : Arrays.asList(tv0, tv1, tv2)) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setTextColor(CC.black);
                }
                for (TextView tv : Arrays.asList(tv1, tv2)) {
                    tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(textColor, cash));
                }
                // Only the first image is loaded as the thumbnail. With no images the view turns
                // INVISIBLE rather than GONE, so the row keeps its image space and its columns
                // stay aligned with other rows.
                if (!DataUtil.isListEmpty(record.images)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                // Set on every bind, replacing any listener left on a recycled holder. The image
                // list is checked again at click time, and the preview opens at the first image
                // without a delete button.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(record.images)) return;
                        ArrayList<String> images = UploadedImage.get(record.images);
                        PhotoPreview.builder()
                                .setPhotos(images)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) contextOf(FStockAdapter.this));
                    }
                });
                break;
        }
    }

}
