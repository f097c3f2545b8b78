/*
 * Binds a list of ProductDan rows, each with a selection checkbox, two text cells and a thumbnail,
 * and fills in the header that sits above the list. Selection is kept on each ProductDan, not in
 * the views. The header's operate button gathers every selected item and passes them to
 * itemClickListener.onConfirm. Tapping a row records its position in clickPosition and gives the
 * item and a new menu builder to the listener. initHeaderPart must inflate the header layout
 * before setHeaderPart can look up its views by id.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ToStartCreateTaskAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Created the first time setHeaderPart runs and reused after that, so every later call looks
     * up views in that same header frame.
     */
    public BaseViewHolder headerHolder;
    /**
     * -1 means no row has been clicked. reset() puts it back to -1, and a row tap sets it to that
     * item's index in mData.
     */
    public int clickPosition = -1;
    /**
     * Passed to leftTextSpan and rightText for every row, so it must be set before the list is
     * bound or refreshed to take effect.
     */
    public int defaultIndex;
    /**
     * Null or empty hides the llHeader1 strip, and any other value is shown as its text.
     */
    public String headerText;
    /**
     * When this is null, checkbox toggles still change the items, but confirm and row taps do
     * nothing further.
     */
    public OnMultipleItemClick itemClickListener;

    /**
     * The given list becomes the adapter's data, and each row is inflated from
     * item_dan_packmanager_new.
     */
    public ToStartCreateTaskAdapter(ArrayList<ProductDan> check_list) {
        super(R.layout.item_dan_packmanager_new, check_list);
    }

    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        if (headerPart == null) return;
        // Adds the header views to headerPart. setHeaderPart reads tv1 to tv6, tvHeader, llHeader1
        // and tvHeaderOperate from this layout.
        LayoutInflater.from(headerPart.getContext()).inflate(R.layout.item_sewmanager_header_tostart, headerPart);
    }

    public void setItemClickListener(OnMultipleItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable headerFrom, FrameLayout headerPart) {
        if (headerPart == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHead = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHead = headerHolder.getView(R.id.llHeader1);
        TextView tvOperate = headerHolder.getView(R.id.tvHeaderOperate);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tvHead.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        String label = StringFogRuntime.b(new byte[]{});
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(label);
        tvOperate.setVisibility(View.VISIBLE);
        tvOperate.setText(StringFogRuntime.b(new byte[]{}));
        tvOperate.setTextColor(CC.googleRed);
        // The scan runs at click time, so it reflects every toggle made since the header was set.
        // Selected items keep their mData order, and an empty list is passed when none are
        // selected.
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductDan> allSelected = new ArrayList<>();
                for (MultiItemEntity multiItemEntity : mData) {
                    if (multiItemEntity instanceof ProductDan) {
                        ProductDan productDan = (ProductDan) multiItemEntity;
                        if (productDan.isSelected()) {
                            allSelected.add(productDan);
                        }
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onConfirm(allSelected);
                }
            }
        });
        tv2.setText(label);
        // The header strip is re-evaluated on every call, so changing headerText and calling
        // setHeaderPart again shows or hides it.
        if (TextUtils.isEmpty(headerText)) {
            llHead.setVisibility(View.GONE);
        } else {
            tvHead.setText(headerText);
            llHead.setVisibility(View.VISIBLE);
            tvHead.setTextColor(CC.black);
            llHead.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // The six header cells are sized by the weights from getWeights.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, ProductDan item) {
        TextView tv2 = viewHolder.getView(R.id.tv2);
        TextView tv3 = viewHolder.getView(R.id.tv3);
        LinearLayout llLeft = viewHolder.getView(R.id.llLeft);
        ImageView iv = viewHolder.getView(R.id.iv);
        final UnClickCheckBox ucb = viewHolder.getView(R.id.ucb);
        ucb.setVisibility(View.VISIBLE);
        // The box mirrors item.isSelected(). A click flips the model first and then syncs the box,
        // so the selection survives recycling and is what the header's confirm reads.
        ucb.setChecked(item.isSelected());
        // 勾选状态
        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                ucb.setChecked(item.isSelected());
            }
        });
        tv3.setText(item.leftTextSpan(defaultIndex));
        tv2.setText(item.rightText(defaultIndex));
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Only the first image is loaded. INVISIBLE rather than GONE keeps the thumbnail's space,
        // so the text columns line up with rows that have images.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // Rows whose firstFlag() is true have both text cells in red, and all other rows are
        // black.
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image list is checked again at click time, so a bound row whose item has no
                // images ignores taps.
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                // Opens a read-only preview of all the item's images, starting at the first one.
                // mContext is cast to Activity, so the adapter must be created with an Activity
                // context.
                ArrayList list = UploadedImage.get(item.imgs);
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf finds the item by equality in the current mData, giving -1 if it is no
                // longer there. The adapter only creates the builder and hands it to the listener
                // together with the item.
                setClickPosition(mData.indexOf(item));
                if (itemClickListener != null) {
                    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                    itemClickListener.onItemMenuBuild(item, builder);
                }
            }
        });
    }
}
