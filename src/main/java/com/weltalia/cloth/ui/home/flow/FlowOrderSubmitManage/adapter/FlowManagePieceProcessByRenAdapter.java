/*
 * Multi-type list adapter for ManagePieceByRen rows, with a header holding two action buttons and
 * an optional title. initHeaderPart inflates the header into a FrameLayout, and setHeaderPart then
 * binds it through a holder cached on the first call. Both header buttons gather every selected
 * ManagePieceByRen from the current data and hand the list to the listener, one through
 * onItemsRefresh and the other through onConfirm. convert binds only view type 0: two text
 * columns, a check box that toggles the item's selected flag (shown only when defaultIndex is 0),
 * and a background that marks the row at clickPosition. Tapping a row moves that mark with
 * setClickPosition and asks the listener to fill a bottom menu builder.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter;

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
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowManagePieceProcessByRenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Position of the highlighted row, or -1 for none; convert compares each row's layout position
     * against it.
     */
    public int clickPosition = -1;
    /**
     * Gets the header actions and row menu requests; every call site checks it for null first, so
     * it may stay unset.
     */
    public OnMultipleItemClick itemClickListener;
    /**
     * Header title; when it is null or empty the title block is hidden by setHeaderPart.
     */
    public String headerText;

    /**
     * Row check boxes are shown and can be toggled only when this is 0; any other value hides
     * them.
     */
    public int defaultIndex;

    public FlowManagePieceProcessByRenAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 0 is registered, and convert binds nothing for any other type.
        addItemType(0, R.layout.item_manageoiece_byren_list);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        // Without a container there is nothing to inflate into, so the call does nothing.
        if (headerLayout == null) {
            return;
        }
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_managepiecebyren_header, headerLayout);

    }

    public void setOnMultipleItemClick(OnMultipleItemClick<ManagePieceByRen> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        // The old position is kept so that both the new and the old rows are rebound. For example,
        // moving from 2 to 5 refreshes row 5 and then row 2; a -1 on either side is skipped.
        int tClick = clickPosition;
        clickPosition = position;
        if (clickPosition != -1) {
            notifyItemChanged(clickPosition);
        }
        if (tClick != -1) {
            notifyItemChanged(tClick);
        }

    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Holder over the header layout, built on the first setHeaderPart call and reused afterwards,
     * so it stays bound to the first layout passed in.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
        }
        TextView textView = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader2 = headerHolder.getView(R.id.llHeader1);
        TextView textView2 = headerHolder.getView(R.id.tvHeaderOperate);
        final TextView textView3 = headerHolder.getView(R.id.tvHeaderOperate1);
        textView3.setText(StringFogRuntime.b(new byte[]{}));
        textView3.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        textView2.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        textView2.setText(StringFogRuntime.b(new byte[]{}));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView3.setVisibility(View.VISIBLE);
        int googleRed = CC.googleRed;
        textView3.setTextColor(googleRed);

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from mData on each click, so it reflects check box toggles
                // made after the header was bound; items of other types are skipped.
                ArrayList<BaseSeletableWithTempSelectState> list = new ArrayList<>();
                for (MultiItemEntity item : mData) {
                    if (item instanceof ManagePieceByRen) {
                        ManagePieceByRen itemWith = (ManagePieceByRen) item;
                        if (itemWith.isSelected()) {
                            list.add(itemWith);
                        }
                    }

                }
                // The selection is still collected when there is no listener, but it is only
                // delivered when one exists.
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemsRefresh(list);
            }
        });
        textView2.setVisibility(View.VISIBLE);
        textView2.setTextColor(googleRed);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same collection as the other button, but the result goes to onConfirm instead of
                // onItemsRefresh.
                ArrayList<BaseSeletableWithTempSelectState> list = new ArrayList<>();
                for (MultiItemEntity item : mData) {
                    if (item instanceof ManagePieceByRen) {
                        ManagePieceByRen itemWith = (ManagePieceByRen) item;
                        if (itemWith.isSelected()) {
                            list.add(itemWith);
                        }
                    }

                }
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onConfirm(list);
            }
        });
        // An empty title hides the whole title block rather than showing a blank one.
        if (TextUtils.isEmpty(headerText)) {
            llHeader2.setVisibility(View.GONE);
        } else {
            textView.setText(headerText);
            llHeader2.setVisibility(View.VISIBLE);
            textView.setTextColor(CC.black);
            llHeader2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final MultiItemEntity item) {
        int position = helper.getLayoutPosition();
        // bgColor holds a colour resource id that is resolved with getColor further down; the
        // highlighted row uses the default colour from DataUtil, and all other rows use white.
        int bgColor = position == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.white;


        switch (helper.getItemViewType()) {
            case 0:
                final ManagePieceByRen item2 = (ManagePieceByRen) item;
                final TextView textView2 = helper.getView(R.id.tv2);
                final TextView textView3 = helper.getView(R.id.tv3);
                LinearLayout llLeft = helper.getView(R.id.llLeft);

                final UnClickCheckBox checkBox = helper.getView(R.id.ucb);
                // The margin and weight are written on every bind, so each reused row ends up with
                // the same layout whatever it held before.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                lp.rightMargin = DeviceUtil.dpToPx(15);
                LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) llLeft.getLayoutParams();
                lp6.weight = 6;
                textView3.setText(item2.getColumn1());
                textView2.setText(item2.fullCraftDescSpan());
                // Check box state and listener are set only in this branch; when defaultIndex is
                // not 0 the box is hidden and keeps whatever listener it had before.
                if (defaultIndex == 0) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(item2.isSelected());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the item's selected flag, which the header buttons read later,
                            // and then mirrors it on the box.
                            item2.setSelected(!item2.isSelected());
                            checkBox.setChecked(item2.isSelected());
                        }
                    });
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                llLeft.setBackgroundDrawable(ViewUtil.createSolidDrawable(mContext.getResources().getColor(bgColor)));
                textView2.setBackgroundDrawable(ViewUtil.createSolidDrawable(mContext.getResources().getColor(bgColor)));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                int baseColor = CC.black;
                textView2.setTextColor(baseColor);
                textView3.setTextColor(baseColor);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The highlight uses the item's index in mData, found with indexOf at
                        // click time, so it stays right even after the data changes since binding.
                        setClickPosition(mData.indexOf(item));
                        if (itemClickListener != null) {
                            // A fresh builder is made for each tap and passed to the listener to
                            // fill; this method does not show it.
                            BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
                            itemClickListener.onItemMenuBuild(item, bottomMenuBuilder);
                        }
                    }
                });
                break;
        }
    }

}
