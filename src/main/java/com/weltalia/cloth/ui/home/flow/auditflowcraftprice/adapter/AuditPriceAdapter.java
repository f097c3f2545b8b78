/*
 * Shows audit price rows in a list, and fills a separate header strip above that list. Each row
 * shows two text columns and a thumbnail of the row's first image. Tapping the thumbnail opens a
 * view-only preview of all the row's images. The host must call initHeaderPart to inflate the
 * header into its FrameLayout before setHeaderPart, because setHeaderPart looks up the header's
 * cells inside that FrameLayout. setHeaderText must come before setHeaderPart for the title to
 * appear. clickPosition is the selected row; reset sets it back to -1.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.adapter;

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
import com.weltalia.cloth.entity.AuditPriceItem;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class AuditPriceAdapter extends BaseQuickAdapter<AuditPriceItem, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Built on the first setHeaderPart call and reused after that, so every later call reads the
     * views of the first FrameLayout it was given.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    /**
     * -1 means no row is selected.
     */
    public int clickPosition = -1;
    /**
     * Column weights that setHeaderPart hands to ViewUtil.showWeighted. A new array is built on
     * each call.
     */
    public int[] getWeights() {
        return new int[]{

        };
    }

    public int defaultIndex;

    /**
     * Every row uses the item_dan layout, and the list becomes the base adapter's data.
     */
    public AuditPriceAdapter(ArrayList<AuditPriceItem> list) {
        super(R.layout.item_dan, list);

    }

    @Override
    public void reset() {
        this.clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    @Override
    public void initHeaderPart(FrameLayout flHeader) {
        if (flHeader == null) {
            return;
        }
        // The header layout is added as a child of flHeader. Nothing happens when flHeader is
        // null.
        LayoutInflater.from(flHeader.getContext()).inflate(R.layout.item_productionorder_header, flHeader);
    }

    @Override
    public void setHeaderPart(Tablizable technics, FrameLayout flHeader) {
        if (flHeader == null) {
            return;
        }

        if (null == headerHolder) {
            headerHolder = new BaseViewHolder(flHeader);
        }

        TextView key1 = headerHolder.getView(R.id.tv1);
        TextView key2 = headerHolder.getView(R.id.tv2);
        TextView key3 = headerHolder.getView(R.id.tv3);
        TextView key4 = headerHolder.getView(R.id.tv4);
        TextView key5 = headerHolder.getView(R.id.tv5);
        TextView key6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        key1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        key2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        // The title is left-aligned and vertically centred, while the two column headings are
        // centred.
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        key1.setGravity(Gravity.CENTER);
        key2.setGravity(Gravity.CENTER);

        // The column headings come from static methods, so they are the same for every row.
        key1.setText(AuditPriceItem.getColumnHeader1());
        key2.setText(AuditPriceItem.getColumnHeader2());
        // A null or empty headerText hides the title with GONE, so it takes no space. Otherwise
        // the title shows in black on a white background.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        // Fake bold makes the headings look bold through the paint, without a bold typeface.
        key1.getPaint().setFakeBoldText(true);
        key2.getPaint().setFakeBoldText(true);

        // All six cells go through showWeighted, but only key1 and key2 get text here.
        ViewUtil.showWeighted(new View[]{key1, key2, key3, key4, key5, key6}, getWeights());
        key1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        key2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * The preview is started from this context, cast to Activity, so the adapter must be built
     * with an Activity context.
     */
    public static Context contextOf(AuditPriceAdapter adapter) {
        return adapter.mContext;
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, AuditPriceItem registerItem) {

        TextView tv_1 = baseViewHolder.getView(R.id.tv1);
        TextView tv_2 = baseViewHolder.getView(R.id.tv2);
        LinearLayout llLeft = baseViewHolder.getView(R.id.llLeft);
        ImageView iv = baseViewHolder.getView(R.id.iv);
        tv_2.setText(registerItem.getColumnSpan2());
        tv_1.setText(registerItem.getColumnSpan1());

        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv_2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


        tv_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        tv_1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv_1.setTextColor(CC.black);
        tv_2.setTextColor(CC.black);
        // With images present, the first image's fullUrl is loaded into iv. With none, INVISIBLE
        // keeps the icon's space so the rows stay aligned.
        if (!DataUtil.isListEmpty(registerItem.imgs)){
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, registerItem.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind because holders are recycled, and it reads the
        // registerItem of this bind.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no images there is nothing to preview.
                if(DataUtil.isListEmpty(registerItem.imgs)){
                    return;
                }
                // The preview opens on the first image, with no delete button, in view-only mode.
                ArrayList img = UploadedImage.get(registerItem.imgs);
                // 使用PhotoPicker 显示大图
                PhotoPreview.builder()
                        .setPhotos(img) // 所有图片的全路径
                        .setCurrentItem(0) //指定默认的位置
                        .setShowDeleteButton(false) //true为删除图，false为单纯查看大图
                        .setPreviewOnly(true)
                        .start(((Activity) contextOf(AuditPriceAdapter.this))); //启动
            }
        });
    }

    public void setDefaultIndex(int defaultPosition) {
        this.defaultIndex = defaultPosition;
    }

}
