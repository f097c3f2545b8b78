/*
 * Binds a single-layout list of ProductDan rows, each showing a styled left text, a right text
 * whose fields depend on defaultIndex, and an optional thumbnail that opens a read-only photo
 * preview. Values 0, 1 and 2 of defaultIndex pick which dates and quantities are joined into the
 * right text, and the same value picks the header's second label in setHeaderPart; any other value
 * leaves both empty. There is no checkbox, row click handler or listener here, and clickPosition
 * is only stored, never read during binding.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.adapter;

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

public class StartSewProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect
{
    /**
     * Last position passed to setClickPosition, or -1 after reset.
     */
    public int clickPosition = -1;
    /**
     * Wraps the header frame from the first setHeaderPart call; later calls reuse it even if a
     * different frame is passed.
     */
    public BaseViewHolder headerHolder;
    /**
     * Picks the column set for row text and header label: 0, 1 and 2 are handled, and anything
     * else gives empty text. Changing it rebinds nothing by itself.
     */
    public int defaultIndex;
    public String headerText;

    /**
     * Every row uses the same layout, which has no selection checkbox.
     */
    public StartSewProductDanAdapter(ArrayList<ProductDan> data) {
        super(R.layout.item_dan_packmanager_sew_without_ucb, data);
    }

    /**
     * Turns each uploaded image into its full URL, in the same order, for the preview; an empty
     * list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> imgs)
    {
        ArrayList<String> list = new ArrayList<>();
        for(int i=0;i<imgs.size();i++)
        {
            list.add(imgs.get(i).fullUrl());
        }
        return list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDan pack0) {
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        LinearLayout ll1 = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);


        CharSequence leftS = pack0.leftTextSpanInSewSalary();
        tv3.setText(leftS);

        // The right text is five fields joined by label strings. Mode 0 uses delivery date, issued
        // date, cut time, cut quantity and order quantity; mode 1 swaps cut time for sew start
        // time; mode 2 uses cut time, sew start and sew end before the two quantities. A null
        // field is appended as "null" by string concatenation.
        String s = (defaultIndex==0) ? pack0.deliveryDate + StringFogRuntime.b(new byte[]{}) + pack0.issuedDate + StringFogRuntime.b(new byte[]{}) + pack0.cutTime + StringFogRuntime.b(new byte[]{}) + pack0.cutQty + StringFogRuntime.b(new byte[]{}) + pack0.orderQty : (defaultIndex==1) ? pack0.deliveryDate + StringFogRuntime.b(new byte[]{}) + pack0.issuedDate + StringFogRuntime.b(new byte[]{}) + pack0.sewStartTime + StringFogRuntime.b(new byte[]{}) + pack0.cutQty + StringFogRuntime.b(new byte[]{}) + pack0.orderQty : (defaultIndex==2) ? pack0.cutTime + StringFogRuntime.b(new byte[]{}) + pack0.sewStartTime + StringFogRuntime.b(new byte[]{}) + pack0.sewEndTime + StringFogRuntime.b(new byte[]{}) + pack0.cutQty + StringFogRuntime.b(new byte[]{}) + pack0.orderQty : "";
        tv2.setText(s);

        ll1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

        // Only the first image is loaded as the thumbnail; rows without images use INVISIBLE so
        // the slot keeps its space.
        if(!DataUtil.isListEmpty(pack0.imgs))
        {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, pack0.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        }else
        {
            iv.setVisibility(View.INVISIBLE);
        }

        // Both colors are set on every bind so a recycled row never keeps a previous item's red.
        tv2.setTextColor(pack0.firstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(pack0.firstFlag() ? CC.googleRed : CC.black);

        // Previews all images read-only from the first. The context is cast to Activity, so the
        // list must live in an Activity.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(DataUtil.isListEmpty(pack0.imgs)) return;
                ArrayList<String> strings = get(pack0.imgs);
                PhotoPreview.builder()
                        .setPhotos(strings)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
    }


    public int[] getWeights()
    {
        return new int[]{};
    }


    @Override
    public void initHeaderPart(FrameLayout emptyView) {
        if(emptyView==null) return;
        LayoutInflater inflater = LayoutInflater.from(emptyView.getContext());
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, emptyView);
    }
    @Override
    public void reset()
    {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setDefaultIndex(int defaultIndex)
    {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable o,FrameLayout headView)
    {
        if(headView==null) return;
        if (headerHolder == null)
        {
            headerHolder = new BaseViewHolder(headView);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);


        TextView tvHead = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHead = headerHolder.getView(R.id.llHeader1);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

        tvHead.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        String leftS = StringFogRuntime.b(new byte[]{});
        tv1.setText(leftS);
        String header = defaultIndex==0 ? StringFogRuntime.b(new byte[]{}) : defaultIndex==1 ? StringFogRuntime.b(new byte[]{}) : defaultIndex==2 ? StringFogRuntime.b(new byte[]{}) : "";
        tv2.setText(header);

        if (TextUtils.isEmpty(headerText))
        {
            llHead.setVisibility(View.GONE);
        } else
        {
            tvHead.setText(headerText);
            llHead.setVisibility(View.VISIBLE);
            tvHead.setTextColor(CC.black);
            llHead.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // Applies getWeights, an empty array here, to the six header cells through
        // ViewUtil.showWeighted.
        ViewUtil.showWeighted(new View[]{tv1,tv2,tv3,tv4,tv5,tv6},getWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText)
    {
        this.headerText = headerText;
    }
}
