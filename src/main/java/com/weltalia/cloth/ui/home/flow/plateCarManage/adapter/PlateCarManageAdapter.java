/*
 * Shows plate-car rows in a two-column list with an optional header. Each row of view type 1 uses
 * item_dan and shows left and right text, in red when the item's first flag is set. It also shows
 * a thumbnail of the first image, which opens a read-only preview of all images. Through
 * HeaderIndependent, initHeaderPart inflates the header layout into a frame, and setHeaderPart
 * then fills it from a Tablizable model and headerText.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.PlateCarItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PlateCarManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Index passed to rightTextSpan on each bind. A change made through setDefaultIndex appears
     * only after rows are bound again, since nothing here refreshes the list.
     */
    public int defaultIndex=0;
    /**
     * Created from the first header frame passed to setHeaderPart and reused afterwards, so later
     * calls fill the views of that first frame.
     */
    public BaseViewHolder headerHolder;
    public String headerText;

    public PlateCarManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1,R.layout.item_dan);
    }

    /**
     * Returns no weights, so showWeighted receives an empty array for the six header columns.
     */
    private int[] getColumnWeights() {
        return new int[]{};
    }

    /**
     * Because a root is given, inflate attaches the header layout inside headView. A null frame is
     * ignored.
     */
    @Override
    public void initHeaderPart(FrameLayout headView) {
        if(headView==null){
            return;
        }

        LayoutInflater inflater=LayoutInflater.from(headView.getContext());
        View rootView=inflater.inflate(R.layout.item_sewmanager_header_nobtn,headView);


    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Only the first two columns take text from the model and are drawn bold at 13 sp, and tv3 is
     * cleared. A null model leaves tv1 and tv2 with whatever text they already had.
     */
    @Override
    public void setHeaderPart(Tablizable model, FrameLayout headView) {
        if(headView==null){
            return;
        }
        if(headerHolder==null){
            headerHolder=new BaseViewHolder(headView);
        }
        TextView tv1=headerHolder.getView(R.id.tv1);
        TextView tv2=headerHolder.getView(R.id.tv2);
        TextView tv3=headerHolder.getView(R.id.tv3);
        TextView tv4=headerHolder.getView(R.id.tv4);
        TextView tv5=headerHolder.getView(R.id.tv5);
        TextView tv6=headerHolder.getView(R.id.tv6);
        TextView tvHeader=headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");

        if(model!=null){
            tv1.setText(model.getColumn1());
            tv2.setText(model.getColumn2());

        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);



       // The header line is hidden when headerText is null or empty; otherwise it is shown in
       // black on a white background.
       if(TextUtils.isEmpty(headerText)){
           tvHeader.setVisibility(View.GONE);
       }else {
           tvHeader.setText(headerText);
           tvHeader.setVisibility(View.VISIBLE);
           tvHeader.setTextColor(CC.black);
           tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

       }
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3,tv4,tv5,tv6}, getColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
       
    }

    public void setHeaderText(String headerText){
        this.headerText=headerText;
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {

        // Both colours are looked up on every bind and used as fill and stroke for the left block
        // and the right text.
        int colorWhite= CC.getColorById(R.color.bg_white);
        int colorWhiteGrey = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                PlateCarItem plateCarItem = (PlateCarItem) item;
                TextView tv1=helper.getView(R.id.tv1);
                TextView tv2=helper.getView(R.id.tv2);
                LinearLayout llLeft=helper.getView(R.id.llLeft);
                ImageView ivImg=helper.getView(R.id.iv);
                tv2.setText(plateCarItem.rightTextSpan(defaultIndex));
                tv1.setText(plateCarItem.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite,colorWhiteGrey));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite,colorWhiteGrey));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

                // Both texts turn red when firstFlag is true and black otherwise. Setting the
                // colour each time keeps a recycled row from keeping the previous item's red.
                tv1.setTextColor(plateCarItem.firstFlag()? CC.googleRed: CC.black);
                tv2.setTextColor(plateCarItem.firstFlag()?CC.googleRed:CC.black);
                
                // With images, the full URL of the first image is loaded. Without images,
                // INVISIBLE rather than GONE keeps the thumbnail's space in the row.
                if(!DataUtil.isListEmpty(plateCarItem.imgs)){
                    ivImg.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext,plateCarItem.imgs.get(0).fullUrl(),ivImg,true);
                    ivImg.setVisibility(View.VISIBLE);

                }else{
                    ivImg.setVisibility(View.INVISIBLE);
                }
                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is checked again at click time because the item's images may
                        // have changed since binding. The preview starts at the first image, shows
                        // no delete button, and needs mContext to be an Activity or the cast
                        // throws.
                        if(DataUtil.isListEmpty(plateCarItem.imgs)){
                            return;
                        }
                        ArrayList<String> imgs= UploadedImage.get(plateCarItem.imgs);
                        PhotoPreview.builder().setPhotos(imgs).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) contextOfAdapter(PlateCarManageAdapter.this));

                    }
                });


                break;

        }
    }

    /**
     * Static accessor for the base adapter's mContext, used by the thumbnail click listener.
     */
    public static Context contextOfAdapter(PlateCarManageAdapter plateCarManageAdapter) {
        return plateCarManageAdapter.mContext;
    }
}
