/*
 * Drives an expandable production-schedule list with two row kinds. Type 0 rows show a
 * ProductionScheduleModel. The first tap on one fetches its craft list from the server, fills the
 * model and then expands or collapses it; later taps only toggle. Type 1 rows show a
 * ProductionScheduleCraftModel in a six-column weighted layout, with a progress fill behind the
 * second column. Taps on either kind store the tapped index in clickPosition and redraw every row,
 * so only that row gets the highlight color. A separate fixed table header is filled by calling
 * initHeaderPart first and then setHeaderPart.
 */
package com.weltalia.cloth.ui.home.productionschedule.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ProductionScheduleCraftModel;
import com.weltalia.cloth.entity.ProductionScheduleModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.ColorGradientDrawable;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ProductionScheduleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Created on the first setHeaderPart call with non-null arguments and reused afterwards, so it
     * keeps wrapping the first headerLayout it was given.
     */
    public BaseViewHolder headerHolder;
    /**
     * Optional hook that receives the craft-list RequestInfo before its result type and callback
     * are attached, so the caller can add request parameters.
     */
    public OnParamSet paramSetter;
    /**
     * Size in sp that highlightViews gives to each TextView with a non-zero weight.
     */
    private float getTextSize(){
        return 15.0F;
    }
    /**
     * Passed to currentColor as the second argument, after fillColorEnd, when choosing a craft
     * row's progress color.
     */
    public int fillColorStart = CC.googleRed;
    public int fillColorEnd = CC.btnGreenNormal;

    /**
     * Entities must report item type 0 for schedule rows and 1 for craft rows, because these
     * layouts and the switch in convert use those numbers.
     */
    public ProductionScheduleAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_progress_header);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * Only tv1 gets a weight (2); tv2 to tv6 get 0.
     */
    private int[] getHeaderWeights() {
        return new int[]{2,0,0,0,0,0};
    }

    /**
     * tv1 gets weight 2 and tv2 weight 1, so tv1 takes two thirds of the row's spare width and tv2
     * one third. tv3 to tv6 get 0, which also keeps highlightViews from styling them.
     */
    private int[] getCraftWeights() {
        return new int[]{2,1,0,0,0,0};
    }


    /**
     * Builds a ColorGradientDrawable from progress, a start and end color and CC.seBai, and makes
     * it the view's whole background, replacing whatever was set before.
     */
    private void setGradientBackground(TextView textView, int color, float progress){
        int startColor = color;
        int endColor = color;

        ColorGradientDrawable drawable = new ColorGradientDrawable (progress,
                new int[]{startColor, endColor}, CC.seBai);
        textView.setBackground(drawable);
    }

    /**
     * Must run before setHeaderPart, which looks up tv1 to tv6 inside the views inflated here into
     * headerLayout.
     */
    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null){
            return;
        }

        LayoutInflater.from(headerLayout.getContext()).
                inflate(R.layout.item_cash_wrap_simply_new, headerLayout);
    }

    /**
     * isExpanded is the row's current state: true collapses it and false expands it. position is
     * the index in mData, which is why callers pass mData.indexOf(...).
     */
    public void toggleExpansion(int position, boolean isExpanded){
        if(isExpanded){
            this.collapse(position);
        }else {
            this.expand(position);
        }
    }

    /**
     * -1 means no row is highlighted. convert compares this value with each holder's layout
     * position.
     */
    public int clickPosition = -1;

    /**
     * Clears the highlight but does not redraw any rows; the caller has to refresh the list.
     */
    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int newPosition) {
        clickPosition = newPosition;
    }

    /**
     * Does nothing if either argument is null. Otherwise it writes column1 into tv1, applies the
     * header weights and gives tv1 and tv2 white backgrounds.
     */
    @Override
    public void setHeaderPart(Tablizable headerModel, FrameLayout headerLayout) {
        if (headerLayout == null || headerModel == null){
            return;
        }

        if (headerHolder == null){
            headerHolder = new BaseViewHolder(headerLayout);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        tv1.setGravity(Gravity.CENTER);

        tv1.setText(headerModel.getColumn1());
        tv1.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[] { tv1, tv2, tv3, tv4, tv5, tv6 }, getHeaderWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        // This call replaces the CENTER gravity set above, so the header text ends up left-aligned
        // and vertically centered.
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

    }


    /**
     * Makes every view visible, including those with weight 0, and writes weights[i] into its
     * LinearLayout params. weights must be at least as long as views. Views whose layout params
     * are null keep their current weight.
     */
    public void setWeight(View[] views, int[] weights){
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];

            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(lp != null) {
                lp.weight = (float)weight;
                view.setLayoutParams(lp);
            }
        }
    }

    public void showToast(String text){
        CommonToast.showToast(mContext, text, Toast.LENGTH_SHORT);
        // Also sends the text to the log through a fixed format string.
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), text);
    }

    // 仅对权重不为 0 的 View 设置背景和字号
    public void highlightViews(View[] views, int[] weights, int colorId, int strokeColorId){
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (weights[i] != 0) {
                // colorId and strokeColorId are color resource ids, not color values. They are
                // resolved through the application context here.
                view.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(colorId), 1, DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(strokeColorId)));
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity multiEntity) {
        // Layout position of the row: compared with clickPosition and shown at the front of tv1's
        // text.
        final int position = holder.getLayoutPosition();

        switch (holder.getItemViewType()) {
            case 0 :
                final TextView tv1 = holder.getView(R.id.tv1);
                final TextView tv2 = holder.getView(R.id.tv2);
                final ProductionScheduleModel productionScheduleModel = (ProductionScheduleModel) multiEntity;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                // Text is the row position, a fixed separator, then column1.
                tv1.setText(position + StringFogRuntime.b(new byte[]{}) + productionScheduleModel.getColumn1());
                // column2 gets a fixed suffix before column3 is appended. column3 must not be null
                // because its length sets the span below.
                String column2 = productionScheduleModel.getColumn2() + StringFogRuntime.b(new byte[]{});
                String column3 = productionScheduleModel.getColumn3();
                StringBuffer toDisplay2 = new StringBuffer().append(column2).append(column3);

                SpannableString spannableString = new SpannableString(toDisplay2);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(CC.googleRed);   //设置颜色
                // The span starts right after the suffixed column2 and covers exactly column3. For
                // example, if the suffixed column2 has 5 characters and column3 has 3, characters
                // 5 to 7 turn red.
                spannableString.setSpan(colorSpan,
                        column2.length(),
                        column2.length() + column3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tv2.setText(spannableString);

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);

                // A color resource id: the default background for the highlighted row and bg_white
                // for all others.
                int bgColor = position == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
                tv1.setBackgroundDrawable(ViewUtil.createSolidDrawable
                        (ContextKeeper.getAppContext().getResources().getColor(bgColor)));

                tv2.setBackgroundDrawable(ViewUtil.createSolidDrawable
                        (ContextKeeper.getAppContext().getResources().getColor(bgColor)));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the index from mData at click time instead of the bound position,
                        // because expanding and collapsing insert and remove rows and shift
                        // positions.
                        setClickPosition(mData.indexOf(multiEntity));
                        // Redraws every row so the highlight moves off the previously tapped row.
                        notifyDataSetChanged();

                        // A null craftList sends a request for the crafts. A non-null list, even
                        // an empty one, skips the request and only toggles.
                        if (((ProductionScheduleModel) multiEntity).craftList == null){
                            // The request body carries this schedule's taskNo and cutNo, and the
                            // request is tied to mContext's lifecycle.
                            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}), productionScheduleModel.taskNo)
                                    .putBody(StringFogRuntime.b(new byte[]{}), productionScheduleModel.cutNo)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext));
                            if (paramSetter != null) {
                                paramSetter.onParamSet(requestInfo);
                            }
                            // The TypeToken keeps the generic type so the response is parsed into
                            // a BsResult holding a list of craft models.
                            requestInfo.setType(new TypeToken<BsResult<ArrayList<ProductionScheduleCraftModel>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<ProductionScheduleCraftModel>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<ProductionScheduleCraftModel>> bsResult) {
                                            if (bsResult.success()) {
                                                ArrayList<ProductionScheduleCraftModel> craftList = bsResult.val;
                                                productionScheduleModel.fillData(craftList);
                                                // The index is looked up again here because the list
                                                // may have changed while the request was in flight.
                                                toggleExpansion(mData.indexOf(productionScheduleModel), productionScheduleModel.isExpanded());
                                            } else {
                                                // A failed result shows the server's msg; the row is
                                                // not expanded.
                                                showToast(bsResult.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // If the throwable is null, a fixed fallback text is
                                            // shown.
                                            showToast(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    })
                                    .requestWithDialogOption(true);
                        } else {
                            toggleExpansion(mData.indexOf(productionScheduleModel), productionScheduleModel.isExpanded());
                        }
                    }
                });

                break;
            case 1 :
                TextView craft_tv1 = (TextView) holder.getView(R.id.tv1);
                TextView craft_tv2 = (TextView) holder.getView(R.id.tv2);
                TextView craft_tv3 = (TextView) holder.getView(R.id.tv3);
                TextView craft_tv4 = (TextView) holder.getView(R.id.tv4);
                TextView craft_tv5 = (TextView) holder.getView(R.id.tv5);
                TextView craft_tv6 = (TextView) holder.getView(R.id.tv6);
                View line = holder.getView(R.id.vLine);

                // Child row under an expanded schedule row.
                final ProductionScheduleCraftModel productionScheduleCraftModel = (ProductionScheduleCraftModel) multiEntity;

                craft_tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                craft_tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);

                craft_tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                craft_tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);

                // Right-aligns the craft description in the first column.
                craft_tv1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                craft_tv1.setText(productionScheduleCraftModel.fullCraftDescSpan());
                craft_tv2.setText(productionScheduleCraftModel.getColumn2());

                // Same rule as for schedule rows: the highlighted row gets the default background
                // resource and other rows get bg_white.
                int colorId = position == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
                // Only tv1 and tv2 have non-zero craft weights. Those two get the stroked bg_cash
                // background, and their 13 sp text from above becomes 15 sp.
                highlightViews(new View[] {craft_tv1, craft_tv2, craft_tv3, craft_tv4, craft_tv5, craft_tv6},
                    getCraftWeights(), colorId, R.color.bg_cash);

                // tv3 to tv6 stay visible but take no spare width because their weight is 0.
                setWeight(new View[] {craft_tv1, craft_tv2, craft_tv3, craft_tv4, craft_tv5, craft_tv6},
                        getCraftWeights());

                // setGradientBackground runs after highlightViews, so craft_tv2's stroked
                // background is replaced by the progress fill. Moving this call earlier would let
                // highlightViews overwrite the fill.
                float progress = productionScheduleCraftModel.getQuantityPercent();
                setGradientBackground(craft_tv2,
                        productionScheduleCraftModel.currentColor(fillColorEnd, fillColorStart), progress);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a craft row only moves the highlight; it never expands or loads
                        // anything.
                        setClickPosition(mData.indexOf(multiEntity));
                        notifyDataSetChanged();
                    }
                });

                break;

        }
    }

}
