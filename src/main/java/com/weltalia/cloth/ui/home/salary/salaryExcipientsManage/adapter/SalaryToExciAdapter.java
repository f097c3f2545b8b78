/*
 * Shows selectable ExciManageItem rows with a checkbox each, under a header whose operate button
 * collects every selected item and passes the list to OnMultipleItemClick.onConfirm. The selection
 * lives on the items through setSelected and isSelected, and convert reads it back on each bind,
 * so it survives view recycling. Tapping a row records its list position through setClickPosition
 * and asks the listener to fill a new BottomMenuBuilder; reset sets that position back to -1. The
 * header works in the same two steps as the other table adapters: initHeaderPart inflates the
 * layout, then setHeaderPart binds it through one cached holder. Without setItemClickListener,
 * taps still record the position and toggle selection but reach no callback.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter;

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
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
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

public class SalaryToExciAdapter extends BaseQuickAdapter<ExciManageItem, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Created on the first setHeaderPart call with a non-null layout and reused afterwards, so
     * later calls with another FrameLayout update the first layout's views.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    /**
     * When null, confirm and row taps call nothing beyond their local work.
     */
    public OnMultipleItemClick itemClickListener;


    public SalaryToExciAdapter(ArrayList<ExciManageItem> data) {
        super(R.layout.item_dan_packmanager_new, data);
    }

    @Override
    public void initHeaderPart(FrameLayout layout) {
        if (layout == null) {
            return;
        } else {
            // The header is inflated with the layout as root, so setHeaderPart can look up
            // llHeader1, tvHeaderOperate and the column views by id in the same FrameLayout.
            LayoutInflater.from(layout.getContext()).inflate(R.layout.item_sewmanager_header_tostart, layout);
        }
    }

    public int[] getWeights() {
        // Weights by position for tv1..tv6: the first two columns split 12:6, so tv1 gets two
        // thirds and tv2 one third, and the other four get 0.
        return new int[]{12, 6, 0, 0, 0, 0};
    }


    /**
     * Passed to rightTextSpanSalary for each row; rows already bound keep their text until they
     * are rebound.
     */
    public int defaultIndex;


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ExciManageItem item) {
        TextView tv2 = baseViewHolder.getView(R.id.tv2);
        TextView tv3 = baseViewHolder.getView(R.id.tv3);
        LinearLayout llLeft = baseViewHolder.getView(R.id.llLeft);
        final ImageView iv = baseViewHolder.getView(R.id.iv);
        UnClickCheckBox ucb = baseViewHolder.getView(R.id.ucb);
        ucb.setVisibility(View.VISIBLE);
        // The checkbox is reset from the item on every bind, so a recycled view never shows the
        // previous row's tick.
        ucb.setChecked(item.isSelected());

        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item flag is toggled first and the checkbox then mirrors it, so the item
                // flag is the value onConfirm later reads; the adapter is not notified.
                item.setSelected(!item.isSelected());
                ucb.setChecked(item.isSelected());
            }
        });

        // In this row layout tv3 holds the left text and tv2 the right (salary) text.
        tv3.setText(item.leftTextSpanWithoutFactory());
        tv2.setText(item.rightTextSpanSalary(defaultIndex));
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The first image becomes the thumbnail. With no images the view is INVISIBLE rather than
        // GONE, so it keeps its space and rows stay aligned.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // Red marks items whose provideFirstFlag is true; black is set otherwise so recycled rows
        // lose an earlier red.
        tv2.setTextColor(item.provideFirstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(item.provideFirstFlag() ? CC.googleRed : CC.black);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the invisible thumbnail of an item with no images does nothing.
                // Otherwise the images open read-only from the first one, which needs mContext to
                // be an Activity.
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                ArrayList<String> list = UploadedImage.get(item.imgs);
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf returns the first equal element, so with two items equal by equals the
                // first one's index is recorded; if the item is no longer in mData, -1 is stored.
                setClickPosition(mData.indexOf(item));
                if (itemClickListener != null) {
                    // A fresh builder is made on every tap, and the listener decides what goes
                    // into it and whether a menu is shown.
                    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                    itemClickListener.onItemMenuBuild(item, builder);
                }
            }
        });
    }

    public void setItemClickListener(OnMultipleItemClick listener) {
        itemClickListener = listener;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * -1 means no row is recorded as clicked; reset puts it back to this value.
     */
    public int clickPosition = -1;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    @Override
    public void setHeaderPart(Tablizable tabData, FrameLayout layout) {
        if (layout == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(layout);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHead = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHead1 = headerHolder.getView(R.id.llHeader1);
        TextView tvHeaderOperate = headerHolder.getView(R.id.tvHeaderOperate);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHead.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        if (tabData != null) {
            tv1.setText(tabData.getColumn1());
            tv2.setText(tabData.getColumn2());
        }
        // The operate button is shown in red on every setHeaderPart call, and its click listener
        // is replaced each time.
        tvHeaderOperate.setVisibility(View.VISIBLE);
        tvHeaderOperate.setText(StringFogRuntime.decode(new byte[]{-100, -80, -9, -56, -20, -41, -37, -50, -50, -89, -60, -9, -67, -48,
                -58, -37, -44, -99}));
        tvHeaderOperate.setTextColor(CC.googleRed);
        tvHeaderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items are gathered in list order: for rows A, B, C with A and C ticked,
                // onConfirm gets [A, C]. With nothing ticked it still gets called, with an empty
                // list.
                final ArrayList<ExciManageItem> selectedList = new ArrayList<>();
                for(Object multiItemEntity: mData){
                    // Null entries fail this test and are skipped.
                    if(multiItemEntity instanceof ExciManageItem){
                        ExciManageItem item = (ExciManageItem) multiItemEntity;
                        if(item.isSelected()){
                            selectedList.add(item);
                        }
                    }
                }

                if (itemClickListener != null) {
                    itemClickListener.onConfirm( selectedList);
                }
            }
        });


        // An empty headerText hides the whole llHeader1 row, not only its text view.
        if (TextUtils.isEmpty(headerText)) {
            llHead1.setVisibility(View.GONE);
        } else {
            tvHead.setText(headerText);
            llHead1.setVisibility(View.VISIBLE);
            tvHead.setTextColor(CC.black);
            llHead1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        View[] array = {tv1, tv2, tv3, tv4, tv5, tv6};
        // The array order must match getWeights, because ViewUtil.showWeighted applies the weights
        // by position.
        ViewUtil.showWeighted(array, this.getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    @Override
    public void reset() {
        // Clears the recorded click position only; item selections stay as they are.
        clickPosition = -1;
    }
}
