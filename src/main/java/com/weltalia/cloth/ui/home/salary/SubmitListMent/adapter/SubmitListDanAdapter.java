/*
 * Binds each ProductDan to a row of the item_dan layout and builds a separate table header in a
 * FrameLayout supplied from outside. For each row, convert builds a two-part styled title from the
 * cut code, style number and client name, and a second line from the task number, class names and
 * cut quantity. Both lines turn red when firstFlag() is true. The row's thumbnail shows the first
 * uploaded image, and tapping it opens a read-only preview of all the images. initHeaderPart must
 * run before setHeaderPart, because setHeaderPart looks up views inside the layout that
 * initHeaderPart inflates; setHeaderText should be called before setHeaderPart so the header bar
 * reflects it.
 */
package com.weltalia.cloth.ui.home.salary.SubmitListMent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class SubmitListDanAdapter extends BaseQuickAdapter<ProductDan,BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * The list becomes the adapter's backing data through BaseQuickAdapter; each row inflates
     * R.layout.item_dan.
     */
    public SubmitListDanAdapter(ArrayList<ProductDan> list){
        super(R.layout.item_dan,list);
    }
    /**
     * -1 means no row is selected; setClickPosition stores a row index and reset puts it back to
     * -1.
     */
    public int clickPosition=-1;
    public String headerText;
    public BaseViewHolder headerHolder;

    @Override
    public void setClickPosition(int position) {
        clickPosition=position;
    }

    @Override
    public void reset() {
        clickPosition=-1;
    }

    /**
     * Supplies the column weights that setHeaderPart passes to ViewUtil.showWeighted along with
     * the six header cells; a new array is created on every call.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout headerPartContainer) {
        // With a null container nothing is inflated, and setHeaderPart also returns early, so the
        // header stays absent.
        if (headerPartContainer==null)return;
        // Passing the container as the root attaches the inflated header to it, which is where
        // setHeaderPart later finds tv1 to tv6, tvHeader and tvHeaderRight.
        LayoutInflater.from(headerPartContainer.getContext()).inflate(R.layout.item_productionorder_header,headerPartContainer);
    }

    @Override
    public void setHeaderPart(Tablizable t, FrameLayout headerPartContainer) {
        if (headerPartContainer==null)return;
        // The holder is created on the first call and then reused, so later calls update the first
        // container's views even if a different container is passed in.
        if (this.headerHolder==null){
            headerHolder=new BaseViewHolder(headerPartContainer);
        }
        TextView tvLeft=headerHolder.getView(R.id.tv1);
        TextView tvLeftSub=headerHolder.getView(R.id.tv2);
        TextView tv3=headerHolder.getView(R.id.tv3);
        TextView tv4=headerHolder.getView(R.id.tv4);
        TextView tv5=headerHolder.getView(R.id.tv5);
        TextView tv6=headerHolder.getView(R.id.tv6);

        TextView tvHeaderLeft=headerHolder.getView(R.id.tvHeader);
        TextView tvHeaderRight=headerHolder.getView(R.id.tvHeaderRight);

        // The header's two leading cells use 13sp, centred, while row cells use 15sp and left
        // alignment in convert.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvLeftSub.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvHeaderLeft.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvHeaderRight.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        tvLeft.setGravity(Gravity.CENTER);
        tvLeftSub.setGravity(Gravity.CENTER);

        String s1 = StringFogRuntime.b(new byte[]{});
        String s2 = StringFogRuntime.b(new byte[]{});

        tvLeft.setText(s1);
        tvLeftSub.setText(s2);

        // Without header text both bars are hidden; otherwise only the left bar shows, in black on
        // a white background. The right bar is hidden in both cases.
        if (TextUtils.isEmpty(this.headerText)) {
            tvHeaderLeft.setVisibility(View.GONE);
            tvHeaderRight.setVisibility(View.GONE);
        } else {
            tvHeaderLeft.setText(headerText);
            tvHeaderLeft.setVisibility(View.VISIBLE);
            tvHeaderLeft.setTextColor(CC.black);
            tvHeaderLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tvHeaderRight.setVisibility(View.GONE);
        }
        tvLeft.getPaint().setFakeBoldText(true);
        tvLeftSub.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[]{tvLeft,tvLeftSub,tv3,tv4,tv5,tv6},getWeights());
        tvLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvLeftSub.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText=headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDan item) {
        TextView tvLeft=helper.getView(R.id.tv1);
        TextView tvLeftSub=helper.getView(R.id.tv2);
        LinearLayout llLeft=helper.getView(R.id.llLeft);
        ImageView ivImage=helper.getView(R.id.iv);

        // The length of s1 marks where the bold part of the title ends, so everything from cutCode
        // through its suffix is styled as the heading.
        String s1 = item.cutCode + StringFogRuntime.b(new byte[]{});
        String s2 = StringFogRuntime.b(new byte[]{}) + item.styleNo + StringFogRuntime.b(new byte[]{}) + item.clientName;
        StringBuffer sbTvTvLeftSub=new StringBuffer();

        sbTvTvLeftSub.append(s1);
        sbTvTvLeftSub.append("");
        sbTvTvLeftSub.append(s2);

        // Spans are applied by character offset. If cutCode is "C12" and its suffix is k
        // characters long, characters 0 to 3+k are bold at 15dp, and the rest up to the buffer's
        // length is normal weight at 15dp. Every span uses red when firstFlag() is true and black
        // otherwise.
        SpannableString spValue =new SpannableString(sbTvTvLeftSub);
        spValue.setSpan(new TextAppearanceSpan(null,Typeface.BOLD,
                DeviceUtil.dpToPx(15),
                ColorStateList.valueOf(item.firstFlag()? CC.googleRed :CC.black),
                null),0,s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spValue.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL,
                DeviceUtil.dpToPx(13),
                ColorStateList.valueOf(item.firstFlag()? CC.googleRed :CC.black),
                null),s1.length(),s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spValue.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL,
                DeviceUtil.dpToPx(15),
                ColorStateList.valueOf(item.firstFlag()? CC.googleRed :CC.black),
                null),s1.length(),sbTvTvLeftSub.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(spValue);


        // The second line joins taskNo, the big and sub class names (combined by
        // DataUtil.concatWithDefaultSeparator) and cutQty, with StringFogRuntime strings between
        // them.
        String s3= item.taskNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(item.bigClassName,item.subClassName) + StringFogRuntime.b(new byte[]{}) +item.cutQty;

        tvLeftSub.setText(s3);

        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvLeftSub.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        // The sizes set on the spans apply within their ranges, so this 15sp base size only
        // affects text that no span covers.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tvLeftSub.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tvLeft.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tvLeftSub.setTextColor(item.firstFlag()? CC.googleRed :CC.black);
        // Only the first image is loaded as the thumbnail. With no images the view is made
        // INVISIBLE rather than GONE, so it keeps its space and the rows stay aligned.
        if(!DataUtil.isListEmpty(item.imgs)){
            ivImage.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext,item.imgs.get(0).fullUrl(),ivImage,true);
            ivImage.setVisibility(View.VISIBLE);
        }else{
            ivImage.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind, replacing the one from any earlier item bound
        // to this recycled view. It checks the images again at click time, so a row without images
        // ignores taps.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataUtil.isListEmpty(item.imgs)){
                    return;
                }
                ArrayList<String> list= get(item.imgs);

                // The preview opens at the first image, with no delete button. The cast throws
                // ClassCastException if the adapter's context is not an Activity.
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) getAdapterContext(SubmitListDanAdapter.this));
            }
        });
    }

    /**
     * Lets the anonymous click listener reach the adapter's mContext through the adapter instance.
     */
    public static Context getAdapterContext(SubmitListDanAdapter mAdapter) {
        return mAdapter.mContext;
    }
    /**
     * Maps each UploadedImage to its fullUrl, keeping the order. An empty list gives an empty
     * result, and a null list throws when size() is called.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> urls){
        ArrayList<String>result=new ArrayList<>();
        for (int i=0;i<urls.size();i++){
            result.add(urls.get(i).fullUrl());
        }
        return result;
    }

}
