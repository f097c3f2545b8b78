/*
 * Binds a mixed list in which view type 0 rows are ProductDan cards and type 2 rows are
 * ProductDanCut table rows. It also fills a table header with column titles and two batch-action
 * buttons. Row taps go through setClickPosition, which stores selectedPosition and refreshes the
 * old and new rows so that convert redraws them. The header buttons read the selected flag that
 * each card's checkbox writes onto its ProductDan. Work is handed out through the
 * OnMultipleItemClick listener, so setListener must run before taps can reach it. defaultIndex
 * decides whether cards show the checkbox, and headerText decides whether the header title row
 * appears.
 */
package com.weltalia.cloth.ui.home.SewManagement.adapter;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.common.AppContext;
import app.common.ColorRes;
import app.common.DrawableUtils;
import app.common.ImageLoader;
import app.common.TextSpanUtils;
import app.util.ScreenUtils;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import picker.ImagePicker;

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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanCut;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TableHeader so a host can inflate the header with initHeaderPart and fill it later
 * with setHeaderPart, and ClickPositionHolder so the host can set or clear the highlighted row.
 */
public class SewToMakeProcessAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader, ClickPositionHolder {
    /**
     * Receives card menu requests and both header batch actions; every call site checks for null,
     * so without a listener those taps only update the selection.
     */
    public OnMultipleItemClick listener;
    /**
     * Title for the header's top row; null or empty hides that row in setHeaderPart.
     */
    public String headerText;
    /**
     * Created from the first FrameLayout passed to setHeaderPart and reused on every later call,
     * so its views always come from that first frame.
     */
    public BaseViewHolder headerHolder;

    public SewToMakeProcessAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 rows must be ProductDan and type 2 rows must be ProductDanCut, because convert
        // casts the entity by view type; the library picks the layout from each entity's
        // getItemType.
        addItemType(0, R.layout.item_dan_packmanager_new);
        addItemType(2, R.layout.item_cash_wrap_simply_min23_padding0);
    }

    /**
     * Zero shows the selection checkbox on each card, and any other value hides it; it is read at
     * bind time, so a change needs a rebind before it shows.
     */
    public int defaultIndex;
    public int selectedPosition = -1; // 默认为 -1，表示没有选中的项

    /**
     * Maps each image to its fullUrl in list order for the preview; an empty list gives an empty
     * list, and the click handler calls this only after its isListEmpty check.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> imgs) {
        ArrayList<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            imgUrl.add(imgs.get(i).fullUrl());
        }
        return imgUrl;
    }

    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        // A null frame is ignored; otherwise the layout is inflated with the frame as parent,
        // which attaches it into the frame itself.
        if (frameLayout == null) return;
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_sewmanager_emptyview, frameLayout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        // The layout position is compared with selectedPosition, which row taps set from the
        // entity's index in mData.
        int currentPos = holder.getLayoutPosition();
        if (currentPos == selectedPosition) {
            TextSpanUtils.getDefaultBackgroundColor();
        }
        switch (holder.getItemViewType()) {
            case 0:
                final ProductDan productDan = (ProductDan) multiItemEntity;
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);
                UnClickCheckBox ucb = holder.getView(R.id.ucb);

                // Client, style number and style name stack as three lines in tv3, and tv2 stacks
                // task number, issue date and order quantity, matching the header's two column
                // titles; a null field prints as the text null through string concatenation.
                String tv1 = productDan.clientName + "\n"
                        + productDan.styleNo + "\n"
                        + productDan.stylName;
                tv2.setText(
                        productDan.taskNo + "\n"
                                + productDan.issuedDate + "\n"
                                + productDan.orderQty
                );
                // The checkbox reflects and toggles the selected flag stored on the ProductDan
                // itself, so the choice survives view recycling and is what the header buttons
                // later collect.
                if (defaultIndex==0) {
                    ucb.setVisibility(View.VISIBLE);
                    ucb.setChecked(productDan.isSelected());
                    ucb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            productDan.setSelected(!productDan.isSelected());
                            ucb.setChecked(productDan.isSelected());
                        }
                    });
                }else {
                    ucb.setVisibility(View.GONE);

                }
                tv3.setText(tv1);
                llLeft.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // With no images the thumbnail becomes INVISIBLE and keeps its space; otherwise
                // the first image is loaded into it.
                if (TextSpanUtils.isListEmpty(productDan.imgs)) {
                    iv.setVisibility(View.INVISIBLE);
                } else {
                    iv.setVisibility(View.GONE);

                    ImageLoader.loadInside(mContext, productDan.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                }
                // Rows whose firstFlag is true draw both text columns in red and others in black;
                // both branches set the colour, so a recycled view never keeps a previous row's
                // red.
                tv2.setTextColor(productDan.firstFlag() ? ColorRes.googleRed : ColorRes.black);
                tv3.setTextColor(productDan.firstFlag() ? ColorRes.googleRed : ColorRes.black);

                // 设置图片点击事件
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextSpanUtils.isListEmpty(productDan.imgs)) return;
                        ArrayList<String> data = get(productDan.imgs);
                        // 打开相册预览
                        ImagePicker.getInstance()
                                .setViewImage(data)
                                .setIndex(0)
                                .show(false)
                                .setPreviewMode(true)
                                .start((Activity) mContext);
                    }
                });

                // 添加点击监听器到 itemView
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 在点击时更新 selectedPosition
                        setClickPosition(mData.indexOf(multiItemEntity));

                        if (listener != null) {
                            // A fresh menu builder is made on each tap and handed to the listener
                            // with the tapped entity.
                            BottomMenuDialog.BottomMenuBuilder dialogBuilder = new BottomMenuDialog.BottomMenuBuilder();
                            listener.onItemMenuBuild(multiItemEntity, dialogBuilder);
                        }
                    }
                });
                break;
            case 2:
                TextView tvone = holder.getView(R.id.tv1);
                TextView tvtwo = holder.getView(R.id.tv2);
                TextView tvthree = holder.getView(R.id.tv3);
                TextView tvfour = holder.getView(R.id.tv4);
                TextView tvfive = holder.getView(R.id.tv5);
                TextView tvsix = holder.getView(R.id.tv6);
                LinearLayout ll1 = holder.getView(R.id.ll1);

                holder.getView(R.id.vLine);

                // 根据选中状态设置背景颜色
                int defaultColor = currentPos == selectedPosition ? TextSpanUtils.getDefaultBackgroundColor() : R.color.super_blue_light;

                ProductDanCut productDanCut = (ProductDanCut) multiItemEntity;
                tvone.setGravity(Gravity.CENTER);
                tvtwo.setGravity(Gravity.CENTER);
                tvthree.setGravity(Gravity.CENTER);
                tvone.getPaint().setFakeBoldText(false);
                tvtwo.getPaint().setFakeBoldText(false);
                tvthree.getPaint().setFakeBoldText(false);
                tvone.setText(productDanCut.getColumn1());
                tvtwo.setText(productDanCut.getColumn2());
                tvthree.setText(productDanCut.getColumn3());
                // styleViews sets 15 sp on the weighted cells, so the 13 sp calls below must run
                // after it to take effect; with weights 5,5,5,0,0,0 the first three cells share
                // the row equally and the last three stay unstyled.
                styleViews(new View[]{tvone, tvtwo, tvthree, tvfour, tvfive, tvsix}, getCutWeights(), defaultColor, R.color.bg_cash);
                setWeight(new View[]{tvone, tvtwo, tvthree, tvfour, tvfive, tvsix}, getCutWeights());
                tvone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvtwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvthree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ll1.setMinimumHeight(ScreenUtils.dp2px(10));

                // 添加点击监听器到 itemView
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cut rows only move the highlight; they open no menu and call no
                        // listener.
                        setClickPosition(mData.indexOf(multiItemEntity));
                    }
                });
                break;
        }
    }

    public void setListener(OnMultipleItemClick listener) {
        this.listener = listener;
    }

    /**
     * Only cells with a nonzero weight get the bordered background and the default text size;
     * weights must have at least as many entries as textViews, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public void styleViews(View[] textViews, int[] weights, int colorId, int bgId) {
        for (int i = 0; i < textViews.length; i++) {
            View textView = textViews[i];
            if (weights[i] != 0) {
                textView.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(colorId), 1, ScreenUtils.dp2px(0), AppContext.getContext().getResources().getColor(bgId)));
                if (textView instanceof TextView) {
                    ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                }
            }
        }
    }

    public void setHeaderText(String s) {
        this.headerText = s;
    }

    /**
     * Clears the stored selection without refreshing any row, so the old highlight stays drawn
     * until that row is next bound.
     */
    @Override
    public void reset() {
        selectedPosition = -1;
    }

    /**
     * Stores the new position first, then refreshes the new row and the previous row so convert
     * redraws both highlight states. Example: with row 3 selected, tapping index 5 sets 5 and
     * refreshes rows 5 and 3, while tapping 5 again refreshes row 5 twice.
     */
    @Override
    public void setClickPosition(int clickPosition) {
       int lastSelectedPosition = this.selectedPosition;
        this.selectedPosition = clickPosition;
        if(clickPosition != -1)notifyItemChanged(clickPosition); // 刷新当前选中项
        if (lastSelectedPosition != -1) {
            notifyItemChanged(lastSelectedPosition); // 刷新上一个选中项
        }
    }

    /**
     * No refresh is triggered here, so rows already bound keep their old checkbox visibility until
     * they are rebound.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Fills the header views on each call: column titles, the optional title row from headerText,
     * and two red action buttons; rowEntity is not read.
     */
    @Override
    public void setHeaderPart(RowEntity rowEntity, FrameLayout frameLayout) {
        if (frameLayout == null) return;
        if (headerHolder == null) headerHolder = new BaseViewHolder(frameLayout);
        TextView tvone = headerHolder.getView(R.id.tv1);
        TextView tvtwo = headerHolder.getView(R.id.tv2);
        TextView tvthree = headerHolder.getView(R.id.tv3);
        TextView tvfour = headerHolder.getView(R.id.tv4);
        TextView tvfive = headerHolder.getView(R.id.tv5);
        TextView tvsix = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        final LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);
        TextView headerOperate = headerHolder.getView(R.id.tvHeaderOperate);
        TextView headerOperate1 = headerHolder.getView(R.id.tvHeaderOperate1);
        headerOperate.setVisibility(View.GONE);
        tvone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvtwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvone.setGravity(Gravity.CENTER);
        tvtwo.setGravity(Gravity.CENTER);
        tvone.setText("客户\n款号\n款式");
        headerOperate1.setVisibility(View.VISIBLE);
        int color = ColorRes.googleRed;
        headerOperate1.setTextColor(color);
        headerOperate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the ProductDan entries whose selected flag is set, in data order and
                // skipping cut rows, and passes them to onItemsRefresh; an empty list is still
                // passed when nothing is checked.
                ArrayList<ProductDan> productDanlist = new ArrayList<>();
                for (MultiItemEntity item : mData) {
                    if (item instanceof ProductDan) {
                        ProductDan datum = (ProductDan) item;
                        if (datum.isSelected()) {
                            productDanlist.add(datum);
                        }
                    }
                }
                if (listener != null) {
                    listener.onItemsRefresh(productDanlist);
                }
            }
        });
        headerOperate.setVisibility(View.VISIBLE);
        headerOperate.setText("批量返单定工序");
        headerOperate.setTextColor(color);
        headerOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the checked cards the same way as the other button but hands them to
                // onConfirm.
                ArrayList<ProductDan> productDanlist = new ArrayList<>();
                for (MultiItemEntity item : mData) {
                    if (item instanceof ProductDan) {
                        ProductDan datum = (ProductDan) item;
                        if (datum.isSelected()) {
                            productDanlist.add(datum);
                        }
                    }
                }
                if (listener != null) {
                    listener.onConfirm(productDanlist);
                }
            }
        });
        tvtwo.setText("单号\n下单日期\n订单数");
        // TextUtils.isEmpty is true for null as well as empty text, so either one hides the title
        // row.
        if (TextUtils.isEmpty(headerText)) {
            llHeader1.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            llHeader1.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(ColorRes.black);
            llHeader1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        }
        tvone.getPaint().setFakeBoldText(true);
        tvtwo.getPaint().setFakeBoldText(true);
        // With the other four weights at zero, 8 and 4 give the first column two thirds of the row
        // and the second column one third.
        DrawableUtils.setWeights(new View[]{tvone, tvtwo, tvthree, tvfour, tvfive, tvsix}, getWeights());
        tvone.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tvtwo.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    /**
     * Makes every view visible and applies its weight, including zero; views with null params are
     * skipped, and params must be LinearLayout ones or the cast throws.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * Shared 15 sp size for card text and for the weighted cut cells.
     */
    public final float getDefaultTextSize() {
        return 15;
    }

    /**
     * Returns a new array on each call; its six entries line up with cells tv1 to tv6.
     */
    public final int[] getCutWeights() {
        return new int[]{5, 5, 5, 0, 0, 0};
    }

    /**
     * Header column weights for tv1 to tv6, returned as a new array on each call.
     */
    public int[] getWeights() {
        return new int[]{8, 4, 0, 0, 0, 0};
    }
}
