/*
 * Binds packing items (ProductDan) into list rows with a checkbox, a thumbnail and two text lines,
 * and fills a separate header view above the list. Selection lives on each ProductDan through
 * isSelected and setSelected: the row checkbox toggles it, and the header's operate button
 * collects the selected items from mData and passes them to the listener's onConfirm. Tapping a
 * row records its position in clickPosition and asks the listener to build a BottomMenuDialog menu
 * for that item. Call setDefaultIndex and setHeaderText before setHeaderPart, because
 * setHeaderPart reads both when it fills the header.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement.adapter;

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
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 待开始打包的菲
 */
public class ToStartPackDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent,
        ItemClickBackgroundEffect
{

    /**
     * May stay null; every callback checks it before calling, so clicks do nothing until
     * setClickListener is called.
     */
    public OnMultipleItemClick clickListener;

    public ToStartPackDanAdapter(ArrayList<ProductDan> datas)
    {
        super(R.layout.item_dan_packmanager_new, datas);
    }

    public int[] getWeights()
    {
        return new int[]{};
    }

    /**
     * Inflates the header layout into the given frame and skips a null frame. It must run before
     * setHeaderPart, which looks up view ids inside this layout.
     */
    @Override
    public void initHeaderPart(FrameLayout header)
    {
        if (header == null)
        {
            return;
        }
        LayoutInflater.from(header.getContext()).inflate(R.layout.item_sewmanager_header_tostart, header);
    }

    public void setClickListener(OnMultipleItemClick clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void reset()
    {
        clickPosition = -1;
    }


    /**
     * A value of -1 means no row is chosen. reset restores it, and a row click sets it from
     * mData.indexOf.
     */
    public int clickPosition = -1;

    @Override
    public void setClickPosition(int position)
    {
        clickPosition = position;
    }


    /**
     * Selects the label for the header's tv2: 0 gives the first label, 1 the second, and any other
     * value the third.
     */
    public int defaultIndex;


    public void setDefaultIndex(int defaultIndex)
    {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Created on the first setHeaderPart call that gets a non-null frame, then reused. Later calls
     * keep looking up views in that first header, whatever frame they are given.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout header)
    {
        if (header == null)
        {
            return;
        }
        if (headerHolder == null)
        {
            headerHolder = new BaseViewHolder(header);
        }


        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView pb6 = headerHolder.getView(R.id.tv6);


        TextView tvHeader = headerHolder.getView(R.id.tvHeader);//cell title的布局
        LinearLayout llHeader = headerHolder.getView(R.id.llHeader1);//cell title的布局
        TextView operate = headerHolder.getView(R.id.tvHeaderOperate);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tvHeader.setGravity(android.view.Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);


        String s = StringFogRuntime.decode(new byte[]{});
        tv1.setText(s);


        String s1;
        // For example, defaultIndex 1 takes the middle branch, while 2 or -1 both take the else
        // branch.
        if (defaultIndex == 0)
        {
            s1 = StringFogRuntime.decode(new byte[]{});
        }
        else if (defaultIndex == 1)
        {
            s1 = StringFogRuntime.decode(new byte[]{});
        }
        else
        {
            s1 = StringFogRuntime.decode(new byte[]{});
        }
        tv2.setText(s1);
        operate.setVisibility(View.VISIBLE);
        operate.setText(StringFogRuntime.decode(new byte[]{}));
        operate.setTextColor(CC.googleRed);
        // Each click builds a new list, so a selection made after the header was bound is still
        // picked up.
        operate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ArrayList<ProductDan> ajustMair = new ArrayList<>();

                // mData is walked as MultiItemEntity, and only ProductDan entries that are
                // selected are kept. When nothing is selected, onConfirm still receives an empty
                // list.
                for (MultiItemEntity data : mData)
                {
                    if (data instanceof ProductDan)
                    {
                        ProductDan dan = (ProductDan) data;
                        if (dan.isSelected())
                        {
                            ajustMair.add(dan);
                        }
                    }
                }
                if (clickListener != null)
                {
                    clickListener.onConfirm(ajustMair);
                }
            }
        });

        tv2.setText(s1);

        // TextUtils.isEmpty is true for both null and "", so the title row is hidden until
        // setHeaderText is given a non-empty value.
        if (TextUtils.isEmpty(headerText))
        {
            llHeader.setVisibility(View.GONE);
        }
        else
        {
            tvHeader.setText(headerText);
            llHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }


        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // Passes all six header cells together with the weight array from getWeights.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, pb6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }


    public String headerText;


    public void setHeaderText(String headerText)
    {
        this.headerText = headerText;
    }

    /**
     * Runs for each bound row, and rows are recycled, so every view state below (checked, visible,
     * color, listeners) is set again on each call.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, ProductDan product)
    {

        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView imageView = holder.getView(R.id.iv);
        UnClickCheckBox checkBox = holder.getView(R.id.ucb);

        tv3.setText(product.leftTextSpanInPackSalary());
        // Joins the delivery date, issued date, sew end time, cut quantity and order quantity, in
        // that order, with decoded separators. Java concatenation prints a null field as "null".
        String string = product.deliveryDate + StringFogRuntime.decode(new byte[]{}) + product.issuedDate +
                StringFogRuntime.decode(new byte[]{}) + product.sewEndTime + StringFogRuntime.decode(new byte[]{}) + product.cutQty + StringFogRuntime.decode(new byte[]{})
                + product.orderQty;

        checkBox.setVisibility(View.VISIBLE);
        // The model is the source of truth: binding copies its state to the box, and the click
        // handler flips the model first, then mirrors it. A recycled box therefore never keeps
        // another item's state.
        checkBox.setChecked(product.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                product.setSelected(!product.isSelected());
                checkBox.setChecked(product.isSelected());
            }
        });
        tv2.setText(string);


        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        tv3.setGravity(android.view.Gravity.LEFT | Gravity.CENTER_VERTICAL);


        // Only the first image is loaded. With no images the view becomes INVISIBLE rather than
        // GONE, so it keeps its space and row layout stays aligned.
        if (!DataUtil.isListEmpty(product.imgs))
        {
            imageView.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, product.imgs.get(0).fullUrl(), imageView, true);
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            imageView.setVisibility(View.INVISIBLE);
        }


        // Rows whose firstFlag is true draw both text lines in red, and all other rows in black.
        tv2.setTextColor(product.firstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(product.firstFlag() ? CC.googleRed : CC.black);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is set even on rows without images, so the list is checked again at
                // click time.
                if (DataUtil.isListEmpty(product.imgs))
                {
                    return;
                }
                // Opens every image of the item in view-only mode, starting at the first. The cast
                // means the adapter's context must be an Activity.
                ArrayList<String> photoPaths = UploadedImage.get(product.imgs);
                PhotoPreview.builder()
                        .setPhotos(photoPaths)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is looked up at click time, not bind time, so it follows list
                // changes. indexOf returns the first equal element's index, or -1 if the item is
                // gone.
                setClickPosition(mData.indexOf(product));
                if (clickListener != null)
                {
                    // A fresh builder is made for each click and handed to the listener to fill.
                    // Whether a menu is shown depends on the listener.
                    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                    clickListener.onItemMenuBuild(product, builder);
                }
            }
        });
    }

}
