/*
 * Binds a RecyclerView of in-store rows (InStoreModel, type 0) and out-store rows (OutStoreModel,
 * type 1), all built from one six-cell layout. Type 3 is registered with the same layout but
 * convert binds nothing for it. Both row binders put text in the first two cells, then call
 * setCellBackground and setWeight with weights {1,1,0,0,0,0}, so only those two cells are weighted
 * and get a bordered background. A separate header area works in two steps: initHeaderPart
 * inflates the header layout into a parent, then setHeaderPart fills it from a summary item and
 * the optional headerText.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.adapter;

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
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.finishedprocess.InStoreModel;
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class InStoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {


    /**
     * Created from the first non-null parent passed to setHeaderPart and reused afterwards, so
     * header views are always looked up inside that first parent.
     */
    public BaseViewHolder headerHolder;

    public InStoreAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * The base size is 15 sp. The header uses 13 sp (15 − 2), and setCellBackground resets
     * weighted cells to 15 sp.
     */
    private float getDefaultTextSize() {
        return 15;
    }

    /**
     * Gives the first two cells equal weight and the other four zero weight. Calls get a new array
     * each time, so callers cannot change the defaults.
     */
    private int[] getDefaultWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    /**
     * Must run before setHeaderPart, which expects tv1–tv6 and tvHeader to already exist inside
     * parent. A null parent is ignored.
     */
    @Override
    public void initHeaderPart(FrameLayout parent) {
        if (parent == null) {
            return;
        }

        // 使用 LayoutInflater 来填充布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, parent);

    }

    @Override
    public void setHeaderPart(Tablizable sumItem, FrameLayout parent) {
        if (parent == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(parent);
        }
        // 传入的父视图为可用

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize() - 2);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize() - 2);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");

        // A null sumItem leaves whatever text the two header cells already had.
        if (sumItem != null) {
            tv1.setText(sumItem.getColumn1());
            tv2.setText(sumItem.getColumn2());

        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // A null or empty headerText hides the banner. Otherwise it is shown in black on a white
        // background.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }


        // The white backgrounds are applied after the weights. The first two header cells then
        // share the width as they do in the rows below.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }


    /**
     * The cast is chosen by view type, so each item's type must match its class: 0 for
     * InStoreModel and 1 for OutStoreModel. Type 3 rows are left as inflated.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {


        // 根据不同类型设置不同的内容
        switch (helper.getItemViewType()) {
            case 0:
                int position = helper.getLayoutPosition();

                bindInStoreItem(helper, (InStoreModel) item, R.color.bg_white, R.color.bg_cash, position);
                break;

            case 1:
                // 处理类型为 OutStoreModel 的数据
                bindOutStoreItem(helper, (OutStoreModel) item, R.color.bg_cash);
                break;
        }
    }


    /**
     * The 13 sp set here on tv1 and tv2 is replaced by 15 sp in setCellBackground, because both
     * cells have weight 1.
     */
    public final void bindInStoreItem(@NonNull BaseViewHolder helper, InStoreModel item, int color, int strokeColor, int position) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        LinearLayout ll = helper.getView(R.id.ll1);


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Adds a 15 dp gap above every in-store row except the first in the list, so rows are
        // separated without space at the top.
        layoutParams.topMargin = DeviceUtil.dpToPx(position == 0 ? 0 : 15); // 设置分割线 上部留白 : 第一个item 才不留白！
        ll.setLayoutParams(layoutParams);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText(item.getColumn1());
        tv2.setText(item.getColumn2());

        setCellBackground(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                getDefaultWeights(),
                color,
                strokeColor
        );
        setWeight(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                getDefaultWeights()
        );


    }

    /**
     * Matches the default weights, so out-store rows line up with in-store rows and the header.
     */
    public final int[] getOutStoreWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    /**
     * Out-store rows get no top gap and use a fixed fill and border color instead of the parameter
     * passed in.
     */
    public final void bindOutStoreItem(@NonNull BaseViewHolder helper, OutStoreModel item, int color) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        LinearLayout ll = helper.getView(R.id.ll1);
        View vLine = helper.getView(R.id.vLine);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
        layoutParams.topMargin = DeviceUtil.dpToPx(0);
        ll.setLayoutParams(layoutParams);


        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv1.setText(item.getColumn1());
        tv2.setText(item.getColumn2());


        setCellBackground(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                getOutStoreWeights(),
                R.color.se_green_orange,
                R.color.bg_cash_light
        );
        setWeight(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                getOutStoreWeights()
        );

    }

    /**
     * 设置 item 的宽度
     */
    public void setWeight(View[] an, int[] aw) {
        for (int index = 0; index < an.length; index++) {
            View n = an[index];
            int w = aw[index];
            n.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) n.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = (float) w;
                n.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * 为权重不为 0 的单元格设置带边框的背景和字号
     */
    public void setCellBackground(View[] ans, int[] aw, int colorID, int borderColorID) {
        for (int index = 0; index < ans.length; index++) {
            View n = ans[index];
            if (aw[index] != 0) {
                n.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(colorID),
                        1,
                        DeviceUtil.dpToPx(0),
                        ContextKeeper.getAppContext().getResources().getColor(borderColorID)
                ));

                if (n instanceof TextView) {
                    ((TextView) n).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                }
            }
        }
    }

    /**
     * Read only when setHeaderPart runs, so changing it has no effect until the header is set
     * again.
     */
    public String headerText;

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
    }
}
