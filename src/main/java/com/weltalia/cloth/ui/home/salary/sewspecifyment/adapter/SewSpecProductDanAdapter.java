/*
 * Binds ProductDan rows into a two-column list and builds a separate header inside a FrameLayout
 * that the caller supplies. The left column shows a checkbox, a thumbnail of the first image and
 * the span text. The right column shows text chosen by defaultIndex. In mode 0 each row has a
 * checkbox, and the header button collects every selected item from mData and passes them to
 * batchListener; mode 1 hides the checkboxes. Selection lives on the ProductDan items, so it
 * survives row rebinding. setHeaderPart looks up views that initHeaderPart inflates into the same
 * wrapper, so the wrapper must be inflated first.
 */
package com.weltalia.cloth.ui.home.salary.sewspecifyment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.salary.sewspecifyment.listener.BatchSpecSew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class SewSpecProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Created from the first wrapper passed to setHeaderPart and reused on every later call, even
     * if a different wrapper is passed.
     */
    public BaseViewHolder headerHolder;
    /**
     * When null or empty, the llHeader1 row is hidden; otherwise it shows this text.
     */
    public String headerText;
    /**
     * Mode switch: 0 makes rows selectable and shows the batch button, 1 hides the checkboxes. It
     * is also passed to rightTextInSewSpecSalary for the right-column text.
     */
    public int defaultIndex;
    /**
     * -1 means no clicked row; setClickPosition stores a position and reset clears it back to -1.
     */
    public int clickPosition = -1;
    /**
     * May be null, in which case the batch button click collects the selection but reports it
     * nowhere.
     */
    public BatchSpecSew batchListener;

    public SewSpecProductDanAdapter(ArrayList<ProductDan> list) {
        super(R.layout.item_dan_packmanager_new, list);
    }

    /**
     * Maps each uploaded image to its full URL, keeping order, so three images give three strings;
     * convert calls it only after checking that the list is non-empty.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> imgs) {

        ArrayList<String> imagesPath = new ArrayList<String>();

        for (int i = 0; i < imgs.size(); i++) {
            imagesPath.add(imgs.get(i).fullUrl());
        }
        return imagesPath;
    }

    /**
     * The same weights are used for the header columns and the row columns, which keeps the two
     * laid out with the same proportions.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout llHeaderWrapper) {
        // Without a wrapper there is nowhere to inflate into, so the header is skipped.
        if (llHeaderWrapper == null) {
            return;
        }
        // Passing the wrapper as root attaches the inflated header directly inside it.
        LayoutInflater.from(llHeaderWrapper.getContext()).inflate(R.layout.item_sewmanager_emptyview, llHeaderWrapper);
    }


    public void setBatchListener(BatchSpecSew batchListener) {
        this.batchListener = batchListener;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int pos) {
        this.clickPosition = pos;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout llHeaderWrapper) {

        if (llHeaderWrapper == null) {
            return;
        }

        // Lazily wraps the header container once so its view lookups are cached across repeated
        // header refreshes.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(llHeaderWrapper);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);

        TextView tvHeaderOperate = headerHolder.getView(R.id.tvHeaderOperate);
        TextView tvHeaderOperate1 = headerHolder.getView(R.id.tvHeaderOperate1);

        // The batch button appears only in the mode where rows carry checkboxes.
        tvHeaderOperate.setVisibility(defaultIndex == 0 ? View.VISIBLE : View.GONE);
        tvHeaderOperate1.setVisibility(View.GONE);

        tv1.setTextSize(Dimension.SP, 13);
        tv2.setTextSize(Dimension.SP, 13);


        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tvHeaderOperate.setText(StringFogRuntime.b(new byte[]{}));


        // The selection is gathered when the button is clicked, not when the header is built, so
        // it reflects the latest toggles; with nothing checked the listener receives an empty
        // list.
        tvHeaderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ProductDan> selected = new ArrayList<>();
                for (ProductDan productDan : mData) {
                    if (productDan.isSelected()) {
                        selected.add(productDan);
                    }
                }
                if (batchListener != null) {
                    batchListener.onBatchSpec(selected);
                }
            }
        });

        tv1.setText(StringFogRuntime.b(new byte[]{}));


        // The second header label depends on the mode; any mode other than 0 or 1 leaves it blank.
        if (defaultIndex == 0) {
            tv2.setText(StringFogRuntime.b(new byte[]{}));
        } else if (defaultIndex == 1) {
            tv2.setText(StringFogRuntime.b(new byte[]{}));
        } else {
            tv2.setText("");
        }

        // TextUtils.isEmpty treats null and "" alike, so both hide the header row.
        if (TextUtils.isEmpty(headerText)) {
            llHeader1.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            llHeader1.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // All six header cells are weighted, although only tv1 and tv2 are filled in here.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Called for each row as it is bound or rebound, so every view property set here overwrites
     * what a recycled view held before.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, final ProductDan item) {

        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);

        final UnClickCheckBox ucb = helper.getView(R.id.ucb);


        tv3.setText(item.leftTextSpanInSewSalary());
        String rightText = item.rightTextInSewSpecSalary(defaultIndex);

        // Mode 0 shows the checkbox bound to the item's flag; the click flips the item first and
        // then mirrors it to the box, so the item stays the value the batch button reads.
        if (defaultIndex == 0) {
            ucb.setVisibility(View.VISIBLE);
            ucb.setChecked(item.isSelected());
            ucb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    ucb.setChecked(item.isSelected());
                }
            });
        } else if (defaultIndex == 1) {
            ucb.setVisibility(View.GONE);
        }

        tv2.setText(rightText);
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        // Row cells use the header's weights so the row columns line up under the header.
        ViewUtil.showWeighted(new View[]{llLeft, tv2}, getWeights());

        tv2.setTextSize(Dimension.SP, 15);
        tv3.setTextSize(Dimension.SP, 15);

        tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // Shows only the first image as a thumbnail. INVISIBLE rather than GONE keeps the image's
        // space, so rows without images still align.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);

        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // Rows whose firstFlag is set are drawn in red in both columns; all others are drawn in
        // black.
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

        // The listener is attached even to rows without images, and the guard below makes a tap on
        // those a no-op.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }

                ArrayList<String> imagesPath = get(item.imgs);
                // Opens a view-only preview of all the row's images starting at the first one; the
                // cast requires the adapter's context to be an Activity.
                PhotoPreview.builder().setPhotos(imagesPath).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
            }
        });

    }

}
