/*
 * Renders production-progress rows as a single view type (0), plus a six-column header bound into
 * a caller-supplied FrameLayout. initHeaderPart inflates the header layout into that frame, and
 * setHeaderPart then fills and weights the header cells. convert binds each row and wires click
 * listeners. The listeners write clickPosition and redraw every row, so the selected row's
 * background and text colours change. Only a click on the state cell also reports the row's task
 * number through itemActionListener.
 */
package com.weltalia.cloth.ui.home.productionprogress.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.NewProductionProgressModel;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 标题栏在部件外部的样式
 */
public class NewProductionProgressAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Optional callback for state-cell clicks; it may stay null, in which case clicks still update
     * the highlight.
     */
    public OnItemAction itemActionListener;

    public interface OnItemAction {
        void onTaskSelected(String taskNo);
    }

    public NewProductionProgressAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_progress_header_out_new);
    }

    /**
     * Weights for header cells tv1..tv6 in order: the first cell gets 2 and the other five get 0.
     */
    private int[] getColumnWeights() {
        return new int[]{2, 0, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout fl) {
        if (fl == null) {
            return;
        }
        // Inflates with the frame as parent, so the views land inside fl; setHeaderPart later
        // looks up tv1..tv6 in this frame.
        LayoutInflater.from(fl.getContext()).inflate(R.layout.item_cash_wrap_simply_new, fl);
    }

    public void setOnItemAction(OnItemAction itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Layout position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    public int clickPosition = -1;

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Created once from the first frame passed in and reused afterwards, so later calls still read
     * views from that first frame.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout fl) {
        if (fl == null || tablizable == null) {
            return;
        }

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(fl);
        }

        // Expects fl to already hold views with ids tv1..tv6, such as those added by
        // initHeaderPart.
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setGravity(Gravity.CENTER);
        tv1.setText(tablizable.getColumn1());
        tv1.getPaint().setFakeBoldText(true);
        View[] views = {tv1, tv2, tv3, tv4, tv5, tv6};
        ViewUtil.showWeighted(views, getColumnWeights());
        // Runs after showWeighted, so the first header cell ends up left-aligned and vertically
        // centred rather than centred.
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 0) {
            TextView title = helper.getView(R.id.tv1);
            TextView stateName = helper.getView(R.id.tv2);
            TextView stateTime = helper.getView(R.id.tv3);
            TextView fabricTime = helper.getView(R.id.tv4);

            // Every type-0 item must be a NewProductionProgressModel or this cast throws.
            final NewProductionProgressModel model = (NewProductionProgressModel) item;
            title.setText(model.title);
            stateName.setText(model.stateName);
            stateTime.setText(model.stateTime);
            fabricTime.setText(model.fabricTime);
            fabricTime.setVisibility(TextUtils.isEmpty(model.fabricTime) ? View.GONE : View.VISIBLE);

            // Example: with clickPosition 3, the row at layout position 3 gets light_blue behind
            // title, stateTime and fabricTime, and every other row gets white; stateName always
            // gets se_h.
            final int bgColor = clickPosition == helper.getLayoutPosition() ? R.color.light_blue : R.color.white;
            title.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor)));
            stateName.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.se_h)));
            stateTime.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor)));
            fabricTime.setBackgroundDrawable(ViewUtil.createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor)));
            // The first-flag colour wins over selection: a flagged row shows red text even when
            // highlighted, while an unflagged highlighted row shows white.
            int textColor = model.provideFirstFlag() ? R.color.google_red : (clickPosition == helper.getLayoutPosition() ? R.color.white : R.color.black);
            int color = ContextKeeper.getAppContext().getResources().getColor(textColor);
            title.setTextColor(color);
            stateName.setTextColor(color);
            stateTime.setTextColor(color);
            fabricTime.setTextColor(color);

            // Width is the per-unit pixel size times stateLen. Example: if 1.8dp converts to 4px,
            // a stateLen of 10 gives 40px; rounding happens once per unit, not on the total.
            int width = DeviceUtil.dpToPx(1.8f);
            stateName.getLayoutParams().width = model.stateLen * width;
            // firstLen is in dp here, unlike stateLen, which counts 1.8dp units.
            title.getLayoutParams().width = DeviceUtil.dpToPx(model.firstLen);
            stateName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the item's index in mData; if the item is not found, indexOf gives -1
                    // and the highlight is cleared. notifyDataSetChanged rebinds all rows so the
                    // old highlight disappears.
                    setClickPosition(mData.indexOf(item));
                    notifyDataSetChanged();
                    if (itemActionListener == null)
                        return;
                    itemActionListener.onTaskSelected(model.taskNo);
                }


            });
            // These three cells only move the highlight; unlike stateName, they do not notify
            // itemActionListener.
            List<? extends View> views = Arrays.asList(title, fabricTime, stateTime);
            for (final View v : views) {
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 选中效果
                        setClickPosition(mData.indexOf(item));
                        NewProductionProgressAdapter.this.notifyDataSetChanged();
                    }
                });
            }

        }
    }


}
