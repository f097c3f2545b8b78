package com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter;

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
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists ManagePieceByRen rows under a header with two action buttons. Both buttons collect the
 * selected rows and pass them to the OnMultipleItemClick listener: one calls onItemsRefresh, the
 * other onConfirm. Tapping a row records clickPosition, which redraws the old and new rows so only
 * the tapped row uses the highlight colour, and then gives the listener a menu builder. When
 * selectionMode is 0, each row shows a checkbox that toggles the row's selected flag.
 */
public class ManagePieceProcessByRenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements
        HeaderIndependent,
        ItemClickBackgroundEffect {


    /**
     * Adapter position of the highlighted row; -1 means none.
     */
    public int clickPosition = -1;
    public String headerText;
    /**
     * Set through setDefaultIndex: 0 shows row checkboxes and any other value hides them.
     */
    public int selectionMode;

    /**
     * Created once from the first headerLayout; later calls reuse it even if a different layout is
     * passed.
     */
    public BaseViewHolder headerBaseViewHolder;
    public OnMultipleItemClick itemClickListener;


    public void setItemClickListener(OnMultipleItemClick<ManagePieceByRen> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_managepiecebyren_header, headerLayout);
    }

    /**
     * Only clears the field; rows redraw with the new value at their next bind.
     */
    @Override
    public void reset() {
        clickPosition = -1;

    }

    @Override
    public void setClickPosition(int position) {
        // The new and the old position are both redrawn. For example, going from 2 to 5 rebinds
        // rows 5 and 2, so the highlight moves; -1 on either side is skipped.
        int lastClickPosition = clickPosition;
        clickPosition = position;

        if (clickPosition != -1) {
            notifyItemChanged(clickPosition);
        }

        if (lastClickPosition != -1) {
            notifyItemChanged(lastClickPosition);
        }

    }

    public void setDefaultIndex(int positionIndex) {
        this.selectionMode = positionIndex;
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout headerLayout) {

        if (headerLayout == null) {
            return;
        }

        if (headerBaseViewHolder == null) {
            headerBaseViewHolder = new BaseViewHolder(headerLayout);
        }

        final TextView textView = headerBaseViewHolder.getView(R.id.tvHeader);
        final LinearLayout linearLayout = headerBaseViewHolder.getView(R.id.llHeader1);

        TextView tvLeft = headerBaseViewHolder.getView(R.id.tvHeaderOperate);
        TextView tvReset = headerBaseViewHolder.getView(R.id.tvHeaderOperate1);
        tvReset.setText(StringFogRuntime.decrypt(new byte[]{}));
        tvReset.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);

        tvLeft.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);


        tvLeft.setText(StringFogRuntime.decrypt(new byte[]{}));

        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        tvReset.setVisibility(View.VISIBLE);


        tvReset.setTextColor(CC.googleRed);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnMultipleItemClick l = itemClickListener;
                ArrayList<ManagePieceByRen> ppbys = new ArrayList<>();

                // Selection is read from the model flags in mData order; with nothing selected, an
                // empty list is still passed on.
                for (MultiItemEntity multiItemEntity : mData) {
                    if (multiItemEntity instanceof ManagePieceByRen) {
                        ManagePieceByRen ppby = (ManagePieceByRen) multiItemEntity;
                        if (ppby.isSelected()) {
                            ppbys.add(ppby);
                        }
                    }
                }

                if (l != null) {
                    l.onItemsRefresh(ppbys);
                }
            }
        });

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setTextColor(CC.googleRed);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMultipleItemClick l = itemClickListener;
                ArrayList<ManagePieceByRen> ppbys = new ArrayList<>();

                // Gathers the same way as the other button but calls onConfirm instead of
                // onItemsRefresh.
                for (MultiItemEntity multiItemEntity : mData) {
                    if (multiItemEntity instanceof ManagePieceByRen) {
                        ManagePieceByRen ppby = (ManagePieceByRen) multiItemEntity;
                        if (ppby.isSelected()) {
                            ppbys.add(ppby);
                        }
                    }
                }

                if (l != null) {
                    l.onConfirm(ppbys);
                }
            }
        });

        // An empty or null headerText hides the whole header row.
        if (TextUtils.isEmpty(this.headerText)) {

            linearLayout.setVisibility(View.GONE);
        } else {
            textView.setText(this.headerText);
            linearLayout.setVisibility(View.VISIBLE);
            textView.setTextColor(CC.black);
            linearLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }


    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        final int position = helper.getLayoutPosition();

        // bgColor is later passed to getResources().getColor, so both branches must give colour
        // resource ids.
        int bgColor = position == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.white;


        // Only type 0 is registered in the constructor, so other types bind nothing.
        switch (helper.getItemViewType()) {
            case 0:

                final ManagePieceByRen ppfo = (ManagePieceByRen) item;

                final TextView tv2 = helper.getView(R.id.tv2);
                final TextView tv3 = helper.getView(R.id.tv3);

                final LinearLayout llLeft = helper.getView(R.id.llLeft);
                final UnClickCheckBox ucb = helper.getView(R.id.ucb);
                ((LinearLayout.LayoutParams) ucb.getLayoutParams()).rightMargin = DeviceUtil.dpToPx(15.0F);
                ((LinearLayout.LayoutParams) llLeft.getLayoutParams()).weight = 6;

                tv3.setText(ppfo.getColumn1());
                String str2 = ppfo.getColumn2();

                // The checkbox writes straight to the model, so the header buttons see the change
                // without a redraw.
                if (selectionMode == 0) {
                    ucb.setVisibility(View.VISIBLE);
                    ucb.setChecked(ppfo.isSelected());
                    ucb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ppfo.setSelected(!ppfo.isSelected());
                            ucb.setChecked(ppfo.isSelected());

                        }
                    });
                } else {
                    ucb.setVisibility(View.GONE);
                }


                tv2.setText(str2);

                llLeft.setBackgroundDrawable(ViewUtil.createSolidDrawable(mContext.getResources().getColor(bgColor)));

                tv2.setBackgroundDrawable(ViewUtil.createSolidDrawable(mContext.getResources().getColor(bgColor)));

                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                tv2.setTextColor(CC.black);
                tv3.setTextColor(CC.black);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the item's index in mData, which then becomes clickPosition and is
                        // compared with layout positions in convert.
                        setClickPosition(mData.indexOf(item));
                        if (itemClickListener != null) {
                            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                            // Hands the listener a new empty builder to fill for this item.
                            itemClickListener.onItemMenuBuild(item, builder);

                        }

                    }
                });

                break;

            default:
                break;
        }

    }

    public ManagePieceProcessByRenAdapter(List<MultiItemEntity> data) {
        super(data);
        // Binds view type 0 to the row layout; convert handles no other type.
        addItemType(0, R.layout.item_manageoiece_byren_list);

    }

}
