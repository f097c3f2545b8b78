/*
 * Binds the rows of a purchase-submission list and a separate header strip. Each row shows a
 * DevelopSubmitPlateCarItem as a left and a right text cell and a thumbnail of its first image.
 * Tapping the thumbnail opens a read-only preview of all the item's images. The header is inflated
 * into a caller-supplied FrameLayout by initHeaderPart and then filled by setHeaderPart, which
 * reuses one cached view holder. headerText and defaultIndex are plain fields read at bind time,
 * so set them before the header or the rows are bound.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.adapter;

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

public class BuySubmitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Created on the first setHeaderPart call and reused afterwards, so later calls write into the
     * views of the first FrameLayout passed in, even if a different one is supplied.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    /**
     * Passed to rightTextSpanBuy on every row bind; changing it through the setter does not
     * refresh rows that are already bound until they are bound again.
     */
    public int defaultIndex;

    public BuySubmitAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    // Accessor for the adapter's context from inner listeners
    public static Context contextOf(BuySubmitAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void initHeaderPart(FrameLayout button) {
        if (button == null) return;
        // Inflating with the frame as root attaches the layout as its child, which is where
        // setHeaderPart later looks up tv1 to tv6 and tvHeader.
        LayoutInflater.from(button.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, button);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {

            // View type 1 is the only type registered in the constructor, so rows of any other
            // type get no binding here.
            case 1: {
                // Every item of type 1 must be a DevelopSubmitPlateCarItem, or this cast throws.
                DevelopSubmitPlateCarItem devplateItem = (DevelopSubmitPlateCarItem) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                tv2.setText(devplateItem.rightTextSpanBuy(defaultIndex));
                tv1.setText(devplateItem.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                // When firstFlag is true, both cells are drawn in red; otherwise both are black,
                // so the two cells always share one color.
                tv1.setTextColor(devplateItem.firstFlag()?CC.googleRed:CC.black);
                tv2.setTextColor(devplateItem.firstFlag()?CC.googleRed:CC.black);
                // Only the first image becomes the thumbnail. With no images the view is INVISIBLE
                // rather than GONE, so it keeps its space and the row layout stays aligned with
                // rows that do have a picture.
                if (!DataUtil.isListEmpty(devplateItem.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, devplateItem.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                // The listener is replaced on every bind so that a recycled row captures its
                // current item, not the one it showed before.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(devplateItem.imgs)) {
                            return;
                        }
                        ArrayList<String> imgs = UploadedImage.get(devplateItem.imgs);
                        // Opens the preview at the first photo with deleting disabled, using the
                        // adapter's context as the host Activity.
                        PhotoPreview
                                .builder()
                                .setPhotos(imgs)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) contextOf(BuySubmitAdapter.this));
                    }
                });
                break;
            }

        }
    }

    private int[] emptyIntArray() {
        return new int[]{};
    }

    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerPart) {
        // Without a frame there are no views to fill, and headerHolder stays unset.
        if (headerPart == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
        }
        TextView tv1 = (TextView) headerHolder.getView(R.id.tv1);
        TextView tv2 = (TextView) headerHolder.getView(R.id.tv2);
        TextView tv3 = (TextView) headerHolder.getView(R.id.tv3);
        TextView tv4 = (TextView) headerHolder.getView(R.id.tv4);
        TextView tv5 = (TextView) headerHolder.getView(R.id.tv5);
        TextView tv6 = (TextView) headerHolder.getView(R.id.tv6);
        TextView headerTv = (TextView) headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Only tv1 and tv2 get header text; tv3 is cleared, and the text of tv4 to tv6 is left as
        // the layout has it.
        tv3.setText("");
        // A null data argument keeps whatever column text the header already shows.
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // TextUtils.isEmpty treats null and zero-length text alike, so the banner stays hidden
        // until setHeaderText is given non-empty text.
        if (TextUtils.isEmpty(headerText)) {
            headerTv.setVisibility(View.GONE);
        } else {
            headerTv.setText(headerText);
            headerTv.setVisibility(View.VISIBLE);
            headerTv.setTextColor(CC.black);
            headerTv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        // All six column views go through showWeighted together, with emptyIntArray supplied as
        // its second argument.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, emptyIntArray());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }


    /**
     * Only stores the text; it appears the next time setHeaderPart runs.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }
}
