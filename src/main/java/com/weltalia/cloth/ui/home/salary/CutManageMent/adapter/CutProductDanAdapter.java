/*
 * Shows rows of ProductDan data as a two-column list with a tappable image, and builds a matching
 * header inside a separate FrameLayout. Each row has a left text span and a right text made of
 * joined fields. defaultIndex picks between two field sets, and the header title uses the same
 * switch, so rows and header stay in step. The header is filled in two steps: initHeaderPart
 * inflates the layout into the FrameLayout, then setHeaderPart fills it. A tap on a row image
 * opens a read-only photo preview of all that row's images.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent.adapter;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class CutProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Starts at -1, and reset() puts it back to -1; setClickPosition() is the only other place
     * that writes it.
     */
    public int clickPosition=-1;
    public CutProductDanAdapter(ArrayList<ProductDan> users) {
        super(R.layout.item_dan, users);
    }



    /**
     * Maps each UploadedImage to its fullUrl(), keeping list order, because the photo preview
     * takes plain URL strings; an empty list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> data){
        ArrayList<String> info_tmp=new ArrayList<>();
        for (int i=0;i<data.size();i++){
            info_tmp.add(data.get(i).fullUrl());
        }
        return info_tmp;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, final ProductDan item) {
         TextView tv1=baseViewHolder.getView(R.id.tv1);
         TextView tv2=baseViewHolder.getView(R.id.tv2);
        LinearLayout llLeft=baseViewHolder.getView(R.id.llLeft);

        ImageView iv=baseViewHolder.getView(R.id.iv);
        tv1.setText(item.leftTextSpan(defaultIndex));
        // When defaultIndex is 0 the text joins four fields: delivery, issued, cut-order time and
        // order quantity. Any other value joins five fields: delivery, cut-order time, cut time,
        // cut quantity and order quantity. Each value is followed by a separator string except the
        // last one.
        tv2.setText(defaultIndex==0?
                      item.deliveryDate+StringFogRuntime.b(new byte[]{})+
                        item.issuedDate+StringFogRuntime.b(new byte[]{})+
                        item.cutOrderTime+StringFogRuntime.b(new byte[]{})+
                        item.orderQty
                      :
                        item.deliveryDate+StringFogRuntime.b(new byte[]{})+
                        item.cutOrderTime+StringFogRuntime.b(new byte[]{})+
                        item.cutTime+StringFogRuntime.b(new byte[]{})+
                        item.cutQty+StringFogRuntime.b(new byte[]{})+
                        item.orderQty
                );
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
        tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // Both columns turn red when firstFlag() is true and black otherwise, so a recycled row
        // never keeps the colour of an earlier item.
        tv1.setTextColor(item.firstFlag()?CC.googleRed:CC.black);
        tv2.setTextColor(item.firstFlag()?CC.googleRed:CC.black);
        // Only the first image is loaded as the thumbnail. With no images the view is INVISIBLE
        // rather than GONE, so it keeps its space and the row layout stays aligned.
        if (!DataUtil.isListEmpty(item.imgs)){
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext,item.imgs.get(0).fullUrl(),iv,true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // An item with no images opens nothing, even though the listener is still attached.
               if (DataUtil.isListEmpty(item.imgs)) {
                   return;
               }
                ArrayList<String> info =get(item.imgs);
                // The preview starts at index 0, which is the same image shown as the thumbnail.
                // The adapter's context must be an Activity, or the cast throws
                // ClassCastException.
                PhotoPreview.builder()
                        .setPhotos(info)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) contextOf(CutProductDanAdapter.this));
            }
        });

    }

    @Override
    public void setClickPosition(int position) {
        clickPosition=position;
    }

    /**
     * Created once, from the first non-null FrameLayout passed to setHeaderPart. Later calls reuse
     * it even if they pass a different FrameLayout.
     */
    public BaseViewHolder headerHolder;
    /**
     * Read by both convert() and setHeaderPart(), so change it before the list and header are
     * redrawn, or the rows and the header titles won't match.
     */
    public int defaultIndex;
    public String headerText;
    public void setHeaderText(String dataType){
        headerText=dataType;
    }

    public void setDefaultIndex(int index){
        defaultIndex=index;
    }

    /**
     * Expects initHeaderPart to have inflated the header layout into the same FrameLayout first;
     * otherwise the getView lookups below find no views.
     */
    @Override
    public void setHeaderPart(Tablizable tc, FrameLayout holderPart){
        if (holderPart==null){
            return;
        }
        if (headerHolder==null){
            headerHolder=new BaseViewHolder(holderPart);
        }
        TextView tv1=headerHolder.getView(R.id.tv1);
        TextView tv2=headerHolder.getView(R.id.tv2);
        TextView tv3=headerHolder.getView(R.id.tv3);
        TextView tv4=headerHolder.getView(R.id.tv4);
        TextView tv5=headerHolder.getView(R.id.tv5);
        TextView tv6=headerHolder.getView(R.id.tv6);
        TextView tvHeader=headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        tvHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        // The second header title depends on defaultIndex, following the same 0-or-other split as
        // the row text in convert().
        tv2.setText(defaultIndex==0?StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{}));

        // A null or empty headerText hides the title row completely.
        if (TextUtils.isEmpty(headerText)){
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Lays out all six header cells using the array from getWeights().
        ViewUtil.showWeighted(new View[]{tv1,tv2,tv3,tv4,tv5,tv6},getWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Inflates the header layout into the supplied FrameLayout (attached to it). Run it before
     * setHeaderPart.
     */
    @Override
    public void initHeaderPart(FrameLayout holderPart) {
        if (holderPart==null){
            return;
        }
        LayoutInflater.from(holderPart.getContext()).inflate(R.layout.item_productionorder_header,holderPart);

    }

    /**
     * Builds a new empty array on each call.
     */
    public int[] getWeights(){
        return new int[]{};
    }

    @Override
    public void reset() {
        clickPosition=-1;
    }

    /**
     * Static accessor that lets the anonymous click listener in convert() reach the adapter's
     * mContext.
     */
    public static Context contextOf(CutProductDanAdapter ad){
        return ad.mContext;
    }
}
