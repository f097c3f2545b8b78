/*
 * Binds ManagePieceByRen entries into a list whose rows show two text columns, an optional
 * selection checkbox and a highlighted background for the last clicked row. The click position is
 * shared between two methods: convert colours the matching row, and setClickPosition moves the
 * highlight and refreshes both the old and new rows. initHeaderPart inflates the header once into
 * a frame, and setHeaderPart then fills it. The header's two operate buttons gather every selected
 * entry from the data and hand that list to the callback. The selection flag lives on each entity,
 * so checkbox state survives view recycling.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.adapter;

import app.common.ColorRes;
import app.common.DrawableUtils;
import app.common.TextSpanUtils;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.util.ScreenUtils;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;
import java.util.List;

public class ManagePieceProcessByRenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader, ClickPositionHolder {

    /**
     * Raw listener shared by row clicks and both header buttons. While it is null, clicks still
     * move the highlight but nothing is reported.
     */
    private OnMultipleItemClick callback;

    /**
     * Cached on the first setHeaderPart call. Later calls reuse it even if a different header
     * frame is passed, so header views are always looked up in that first frame.
     */
    private BaseViewHolder   headerHolder;
    private String           headerText;
    /**
     * Data index of the highlighted row, or -1 for none. convert compares it against
     * getLayoutPosition.
     */
    private int              clickPosition = -1;
    /**
     * Zero shows the selection checkbox on every row and any other value hides it. It is read only
     * when rows bind, so a change appears only after rows rebind.
     */
    private int              defaultIndex;

    public ManagePieceProcessByRenAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 0 is registered, and convert handles just that case.
        addItemType(0, R.layout.item_manageoiece_byren_list);

    }

    @Override
    public void initHeaderPart(FrameLayout part) {
        if (part == null) return;
        // Attaches the inflated header layout to part, so setHeaderPart can later find tvHeader
        // and the operate buttons inside that frame.
        LayoutInflater.from(part.getContext())
                .inflate(R.layout.item_managepiecebyren_header, part);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Both branches yield a colour resource id, which is resolved below with
        // getResources().getColor. For example, with clickPosition 3, only the row at layout
        // position 3 gets the default background colour and all others are white.
        int bgColor = helper.getLayoutPosition() == clickPosition ? TextSpanUtils.getDefaultBackgroundColor() : R.color.white;
        switch (helper.getItemViewType()) {
            case 0:
                final ManagePieceByRen content                            = (ManagePieceByRen)item;
                TextView         column2      = (TextView)helper.getView(R.id.tv2);
                TextView         column1      = (TextView)helper.getView(R.id.tv3);
                LinearLayout     leftPart     = (LinearLayout)helper.getView(R.id.llLeft);
                final UnClickCheckBox unClickCheckBox = (UnClickCheckBox)helper.getView(R.id.ucb);

                LinearLayout.LayoutParams leftPartParams = (LinearLayout.LayoutParams)leftPart.getLayoutParams();
                LinearLayout.LayoutParams uccParams = (LinearLayout.LayoutParams)unClickCheckBox.getLayoutParams();

                // Weight and margin are set on every bind so recycled rows keep the same layout.
                leftPartParams.weight = 6;
                uccParams.rightMargin = ScreenUtils.dp2px(15.0F);

                column1.setText(content.getColumn1());
                String s=           content.getColumn2();
                if(defaultIndex==0){
                    unClickCheckBox.setVisibility(View.VISIBLE);
                    unClickCheckBox.setChecked(content.isSelected());
                    // The listener flips the entity's flag first and then mirrors it on the box.
                    // The entity therefore stays the source of truth when this view is reused for
                    // another row.
                    unClickCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            content.setSelected(!content.isSelected());
                            unClickCheckBox.setChecked(content.isSelected());
                        }
                    });
                }else{
                    unClickCheckBox.setVisibility(View.GONE);
                }
                column2.setText(s);
                leftPart.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(mContext.getResources().getColor(bgColor)));
                column2.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(mContext.getResources().getColor(bgColor)));
                column2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                column1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                column1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                int backgroundColor = ColorRes.black;
                column2.setTextColor(backgroundColor);
                column1.setTextColor(backgroundColor);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlights this row by its index in mData. indexOf returns the first
                        // equal entity, so with duplicates the earlier one is highlighted.
                        setClickPosition(mData.indexOf(item));
                        if(callback != null){
                            // A fresh builder is handed to the callback on each click, for it to
                            // fill.
                            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                            callback.onItemMenuBuild(item,builder);
                        }
                    }
                });
                break;
        }
    }

    public void setCallback(OnMultipleItemClick<ManagePieceByRen> callback) {
        this.callback = callback;
    }

    @Override
    public void reset() {
        // Clears the highlight without notifying the adapter, so rows already drawn keep their
        // colour until they rebind.
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        // The old position is kept so its row can be redrawn back to white once the new one is
        // highlighted. A value of -1 on either side skips that refresh.
        int tmpPosition = this.clickPosition;
        this.clickPosition = clickPosition;
        if (clickPosition != -1)
            notifyItemChanged(clickPosition);
        if(tmpPosition != -1)
            notifyItemChanged(tmpPosition);
    }

    public void setDefaultIndex(int index) {
        this.defaultIndex = index;
    }

    @Override
    public void setHeaderPart(RowEntity row, FrameLayout header) {
        if(header == null)    return;
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(header);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader = headerHolder.getView(R.id.llHeader1);
        TextView tvHeaderOp = headerHolder.getView(R.id.tvHeaderOperate);
        TextView temp = headerHolder.getView(R.id.tvHeaderOperate1);
        temp.setText("批量撤销");
        temp.setPadding(ScreenUtils.dp2px(5.0F), 0, ScreenUtils.dp2px(5.0F), 0);
        tvHeaderOp.setPadding(ScreenUtils.dp2px(5.0F), 0, ScreenUtils.dp2px(5.0F), 0);
        tvHeaderOp.setText("批量修改");
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        temp.setVisibility(View.VISIBLE);
        int googleRed = ColorRes.googleRed;
        temp.setTextColor(googleRed);
        // Both header buttons scan all of mData, skip entries that are not ManagePieceByRen, and
        // pass the selected ones in data order. With nothing selected, the callback still receives
        // an empty list. This button reports through onItemsRefresh.
        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ManagePieceByRen> result = new ArrayList<>();
                for (MultiItemEntity entity : mData) {
                    if (!(entity instanceof ManagePieceByRen))    continue;
                    ManagePieceByRen content = (ManagePieceByRen) entity;
                    if (content.isSelected())    result.add(content);
                }
                if (callback != null)    callback.onItemsRefresh(result);
            }
        });
        tvHeaderOp.setVisibility(View.VISIBLE);
        tvHeaderOp.setTextColor(googleRed);
        // Collects the same selection as the button above but reports it through onConfirm.
        tvHeaderOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ManagePieceByRen> result = new ArrayList<>();
                for (MultiItemEntity entity : mData) {
                    if (!(entity instanceof ManagePieceByRen))    continue;
                    ManagePieceByRen content = (ManagePieceByRen) entity;
                    if (content.isSelected()) {
                        result.add(content);
                    }
                }
                if (callback != null) {
                    callback.onConfirm(result);
                }
            }
        });
        // An empty or null headerText hides the title row entirely. setHeaderText only stores the
        // text, so it shows on the next setHeaderPart call.
        if (TextUtils.isEmpty(headerText)) {
            llHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            llHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(ColorRes.black);
            llHeader.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
