/*
 * Shows plate-car submission rows in a list with a separate table header. Each row of view type 1
 * is a DevelopSubmitPlateCarItem drawn as a left and a right text span. Both spans turn red when
 * the item's first flag is set. A thumbnail of the item's first image opens a read-only preview of
 * all its images. initHeaderPart inflates the header into a host FrameLayout, and setHeaderPart
 * then fills it by looking up the views that inflation created, so it belongs after it. headerText
 * and defaultIndex are read at bind time, so set them before the header or the rows are bound.
 */
package com.weltalia.cloth.ui.home.flow.plate.developplatecarmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PlateCarSubmitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Wraps the header parent seen on the first setHeaderPart call and is reused on every later
     * call, even if a different parent is passed then.
     */
    public BaseViewHolder holder1;
    /**
     * Passed to rightTextSpan for every row; changing it affects only rows bound afterwards,
     * because the setter does not refresh the list.
     */
    public int defaultIndex;


    public PlateCarSubmitAdapter(List<MultiItemEntity> data) {
        super(data);

        // Only type 1 is registered, and convert binds nothing for any other view type.
        addItemType(1, R.layout.item_dan);
    }




    private int[] getColumnWidths(){
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout headerParent) {
        // A null parent is ignored, so no header is shown.
        if (headerParent == null) return;
        LayoutInflater.from(headerParent.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, headerParent);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable mainMode, FrameLayout headerParent) {
        if (headerParent == null) return;
        if (holder1 == null) holder1 = new BaseViewHolder(headerParent);
        TextView column1Tv = holder1.getView(R.id.tv1);
        TextView column2Tv = holder1.getView(R.id.tv2);
        TextView column3Tv = holder1.getView(R.id.tv3);
        TextView column4Tv = holder1.getView(R.id.tv4);
        TextView column5Tv = holder1.getView(R.id.tv5);
        TextView column6Tv = holder1.getView(R.id.tv6);
        TextView headerTv = holder1.getView(R.id.tvHeader);


        column1Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

        column2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);


        headerTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        column1Tv.setGravity(Gravity.CENTER);
        column2Tv.setGravity(Gravity.CENTER);
        column3Tv.setText("");
        // Without a mainMode, the first two columns keep whatever text they held before.
        if (mainMode != null) {
            column1Tv.setText(mainMode.getColumn1());
            column2Tv.setText(mainMode.getColumn2());
        }
        column1Tv.getPaint().setFakeBoldText(true);
        column2Tv.getPaint().setFakeBoldText(true);




        // TextUtils.isEmpty covers both null and "", so the header line is hidden until
        // setHeaderText supplies real text.
        if (TextUtils.isEmpty(headerText)){
            headerTv.setVisibility(View.GONE);
        }else {

            headerTv.setText(headerText);
            headerTv.setVisibility(View.VISIBLE);
            headerTv.setTextColor(CC.black);
            headerTv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{column1Tv, column2Tv, column3Tv, column4Tv, column5Tv, column6Tv}, getColumnWidths());

        column1Tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        column2Tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());




    }

    /**
     * Read only inside setHeaderPart, so a new value shows only after the header is bound again.
     */
    public String headerText;
    public void setHeaderText(String txt){
        this.headerText = txt;
    }



    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // These two resource colours build the stroked backgrounds of both row cells below.
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);


        if (holder.getItemViewType() == 1){
            DevelopSubmitPlateCarItem info = (DevelopSubmitPlateCarItem)item;

            TextView column1Tv = holder.getView(R.id.tv1);
            TextView column2Tv = holder.getView(R.id.tv2);

            LinearLayout leftLayout = holder.getView(R.id.llLeft);
            ImageView iv = holder.getView(R.id.iv);

            // The right span depends on defaultIndex, while the left span depends only on the
            // item.
            column2Tv.setText(info.rightTextSpan(defaultIndex));

            column1Tv.setText(info.leftTextSpan());



            leftLayout.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
            column2Tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));

            column1Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            column2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            column1Tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // The same flag colours both columns, so a flagged row is red across its whole width.
            column1Tv.setTextColor(info.firstFlag() ? CC.googleRed : CC.black);
            column2Tv.setTextColor(info.firstFlag() ? CC.googleRed : CC.black);

            // Only the first image is loaded as the thumbnail. INVISIBLE, rather than GONE, keeps
            // the image's space when there are no images, so rows with and without pictures keep
            // the same layout.
            if (!DataUtil.isListEmpty(info.imgs)){
                iv.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, info.imgs.get(0).fullUrl(  ), iv, true);
                iv.setVisibility(View.VISIBLE);
            }else{
                iv.setVisibility(View.INVISIBLE);
            }

            // The listener is replaced on every bind, so a recycled row always previews its
            // current item. The click re-checks the image list, and the adapter context must be an
            // Activity or the cast throws ClassCastException.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.isListEmpty(info.imgs)) return;
                    final ArrayList<String>  uris = UploadedImage.get(info.imgs);
                    PhotoPreview.builder().setPhotos(uris).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) getAdapterContext(PlateCarSubmitAdapter.this));
                }
            });




        }



    }

    /**
     * Static access to the adapter's context, used by the preview click to start the viewer.
     */
    public static Context getAdapterContext(PlateCarSubmitAdapter adapter) {
        return adapter.mContext;
    }
}
