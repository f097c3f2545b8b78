/*
 * Binds a four-type expandable table of submitted production quantities. The row types are the
 * total, craft, order-under-craft and individual submission rows, and all of them share one
 * six-cell row layout. convert casts each item by its view type, fills the first two cells and
 * gives them a 4:3 weight, while the other four cells get weight 0. Tapping any row stores its
 * data index in clickPosition and refreshes the whole list so that row is highlighted. Craft rows
 * then expand or collapse. Order rows first fetch their submission details over HTTP once, then
 * expand. The header frame must be filled by initHeaderPart before setHeaderPart looks up its
 * cells.
 */
package com.weltalia.cloth.ui.home.salary.productionordersubmitquery.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;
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
import com.weltalia.cloth.entity.PageLizeTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftSubmitByDan;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryDanByCraft;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitQuerytByCraftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Created on the first setHeaderPart call and reused afterwards, so cells are always looked up
     * in the first header frame passed in.
     */
    public BaseViewHolder headerHolder;
    /**
     * -1 means no row is highlighted; convert compares this with each holder's layout position to
     * pick the background.
     */
    public  int clickPosition =-1;
    /**
     * Gets the detail request before its type and callback are set, so it can add extra parameters
     * to the request.
     */
    public OnParamSet paramSetListener;

    public OrderSubmitQuerytByCraftListAdapter( List<MultiItemEntity> data) {
        super(data);

        // Every type inflates the same row layout; only convert tells them apart. A type
        // registered here but missing from the switch would fall to default and stay unbound.
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }
    /**
     * applyCellStyle runs after convert sets 13sp, so the weighted cells tv1 and tv2 end up at
     * 15sp, while tv3 keeps 13sp.
     */
    private  float getDefaultTextSize(){
        return  15f;
    }
    private int[]  getSubmitDanWeights(){

        // tv1 and tv2 share the weighted space 4:3, so tv1 gets 4/7 and tv2 gets 3/7, and tv3 to
        // tv6 get none.
        return   new int[]{4, 3, 0, 0, 0, 0};

    }
    private  int[] getDanByCraftWeights(){

        return  new int[]{4, 3, 0, 0, 0, 0};
    }
    private  int[] getCraftWeights(){

        return  new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * weights must be at least as long as cells or the loop throws ArrayIndexOutOfBoundsException.
     * Both ids are resolved as color resources through the app context, so the highlight color
     * chosen in convert reaches this method as a resource id.
     */
    public void applyCellStyle(View[] cells, int[] weights, int bgResId, int strokeResId) {
        for (int i = 0; i < cells.length; i++) {
            View tv = cells[i];
            // Cells with weight 0 are skipped, keeping whatever background and text size they
            // already had.
            if (weights[i] != 0) {
                // 统一字号
                tv.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(bgResId),
                        1,
                        DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(strokeResId)

                ));

                if (tv instanceof TextView) {
                    ((TextView) tv).setTextSize(Dimension.SP, getDefaultTextSize());
                }
            }
        }
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        // Inflates the header cells into the frame; setHeaderPart depends on this having run
        // first, because it looks up tv1 to tv6 inside the frame.
        if (headerPart == null )return;
        LayoutInflater inflater = LayoutInflater.from(headerPart.getContext());
        inflater.inflate(R.layout.item_cash_wrap_simply_new, headerPart);
    }

    @Override
    public void reset() {
        // Only clears the stored index; rows keep their old background until the list is rebound.
        clickPosition=-1;
    }

    @Override
    public void setClickPosition(int position) {

        clickPosition = position;
    }

    @Override
    public void setHeaderPart(Tablizable h, FrameLayout headerPart) {

        if (headerPart == null) return;
        // The holder wraps whichever frame arrives first, so later frames are ignored.
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerPart);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        tv1.setTextSize(Dimension.SP, 13.0f);
        tv2.setTextSize(Dimension.SP, 13.0f);
        tv1.setGravity(Gravity.CENTER);      // 文字居中
        tv2.setGravity(Gravity.CENTER);      // 文字居中
        // With a null h the previous header texts stay, but the font, bold and weight styling are
        // still applied.
        if (h != null) {
            tv1.setText(h.getColumn1());
            tv2.setText(h.getColumn2());
            tv3.setText(h.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        View[] arr =new View[]{
                tv1,tv2,tv3,tv4,tv5,tv6
        };
        // Uses the same weights as the craft rows so the header columns line up with the data
        // cells below.
        ViewUtil.showWeighted(arr,getCraftWeights());



        // Header cells are set to plain white after weighting and ignore the row highlight.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Every cell is made visible, including weight-0 ones, which stay in the row but get no share
     * of the extra width. Layout params must be LinearLayout.LayoutParams or the cast throws;
     * cells with null params keep their current weight.
     */
    public void setWeight(View[] cells, int[] weights) {
        for (int i = 0; i < cells.length; i++) {
            View cell = cells[i];
            int weight = weights[i];
            // 显示单元
            cell.setVisibility(View.VISIBLE);
            // 设置权重
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                cell.setLayoutParams(params);
            }
        }
    }


    /**
     * isExpanded is the item's current state: true collapses the row at position and false expands
     * it. position must be the item's index in mData.
     */
    public  void  toggleExpand(int position,boolean isExpanded){

        if(isExpanded){

            collapse(position);

        }else {
            expand(position);
        }
    }

    public  void setOnParamSet(OnParamSet listener){
        this.paramSetListener=listener;
    }

    /**
     * Shows the message as a short toast and also writes it to the info log.
     */
    public  void showToastAndLog(String errorMsg){
        CommonToast.showToast(mContext,errorMsg,Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[] {}),errorMsg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {

        final int position = holder.getLayoutPosition();
        // A row is highlighted when its layout position equals the index stored by the last click;
        // every other row gets the white color resource.
        int backgroundColor = (position==clickPosition)? DataUtil.getDefaultBackgroundColor(): R.color.bg_white;

        switch (holder.getItemViewType()) {

            case 1: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);






                // Type 1 items must be SubmitQueryByCraft or this cast throws ClassCastException.
                final SubmitQueryByCraft craft = (SubmitQueryByCraft) item;
                tv1.setTextSize(Dimension.SP, 13.0f);
                tv2.setTextSize(Dimension.SP, 13.0f);
                tv3.setTextSize(Dimension.SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);      // 文字居中
                tv2.setGravity(Gravity.CENTER);      // 文字居中
                tv3.setGravity(Gravity.CENTER);


                // Joins the sequence number, craft name and submitted quantity into the first
                // cell, while the second cell shows the amount.
                tv1.setText(craft.sn + StringFogRuntime.b(new byte[] {}) + craft.craftName +
                        StringFogRuntime.b(new byte[] {}) + craft.submitQty);

                tv2.setText(String.valueOf(craft.amount));
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                View[] arr =new View[]{
                        tv1,tv2,tv3,tv4,tv5,tv6
                };
                applyCellStyle(arr,getCraftWeights(),backgroundColor, R.color.bg_cash);
                setWeight(arr,getCraftWeights());

                // 设置点击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up in mData at click time instead of being captured
                        // at bind time, so it still holds after expansions have shifted positions.
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();


                     // Toggles using the craft's current expanded flag, so successive taps
                     // alternate between expand and collapse.
                     toggleExpand(mData.indexOf(craft),craft.isExpanded());


                    }
                });

                break;
            }

            case 0: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);

                View vLine = holder.getView(R.id.vLine);





                // Total rows only show two columns and respond to taps with the highlight, without
                // expanding.
                final PageLizeTotal total = (PageLizeTotal) item;
                tv1.setTextSize(Dimension.SP, 13.0f);
                tv2.setTextSize(Dimension.SP, 13.0f);
                tv3.setTextSize(Dimension.SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);      // 文字居中
                tv2.setGravity(Gravity.CENTER);      // 文字居中
                tv3.setGravity(Gravity.CENTER);


                tv1.setText(total.getColumn2());


                tv2.setText(total.getColumn3());

                View[] arr =new View[]{
                        tv1,tv2,tv3,tv4,tv5,tv6
                };
                applyCellStyle(arr,getCraftWeights(),backgroundColor, R.color.bg_cash);
                setWeight(arr,getCraftWeights());
                // 设置点击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     int position = mData.indexOf(item);
                     setClickPosition(position);
                     notifyDataSetChanged();


                    }
                });
                break;
            }

            case 2: {


                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);

                // Type 2 items must be SubmitQueryDanByCraft.
                final SubmitQueryDanByCraft danByCraft = (SubmitQueryDanByCraft) item;
                tv1.setTextSize(Dimension.SP, 13.0f);
                tv2.setTextSize(Dimension.SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);      // 文字居中
                tv2.setGravity(Gravity.CENTER);      // 文字居中

                tv1.setText(danByCraft.clientName +
                        StringFogRuntime.b(new byte[] {}) + danByCraft.taskNo +
                        StringFogRuntime.b(new byte[] {}) +
                        DataUtil.concatWithEmptySeparator(danByCraft.bigClassName, danByCraft.subClassName));

                tv2.setText(danByCraft.cutNo +
                        StringFogRuntime.b(new byte[] {}) + danByCraft.styleNo +
                        StringFogRuntime.b(new byte[] {}) + danByCraft.submitQty +
                        StringFogRuntime.b(new byte[] {}) + danByCraft.amount);


                View[] arr =new View[]{
                       tv1,tv2,tv3,tv4,tv5,tv6
                };
                applyCellStyle(arr,getDanByCraftWeights(),backgroundColor, R.color.bg_cash);
                setWeight(arr,getDanByCraftWeights());

                // 设置点击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                        // 明细未加载时先请求，加载后再展开
                        if(danByCraft.details==null){

                            // The request body identifies the order by task number, cut number and
                            // craft code; the request is tied to the lifecycle of mContext.
                            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[] {}))
                                    .putBody(StringFogRuntime.b(new byte[] {}), danByCraft.taskNo)
                                    .putBody(StringFogRuntime.b(new byte[] {}), danByCraft.cutNo)
                                    .putBody(StringFogRuntime.b(new byte[] {}), danByCraft.craftCode)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext));

                            // The listener may add shared query parameters; without one, the
                            // request goes out with only these three fields.
                            if(paramSetListener !=null){
                                paramSetListener.onParamSet(requestInfo);
                            }





                            requestInfo.setType(new TypeToken<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<SubmitQueryCraftSubmitByDan>> result) {
                                            if (result.success()) {
                                                // The detail rows are stored first so that
                                                // toggleExpand has children to show; the index is
                                                // looked up again here because the list may have
                                                // changed while the request was running.
                                                danByCraft.fillData(result.val);

                                               toggleExpand(mData.indexOf(danByCraft),danByCraft.isExpanded());
                                            } else {

                                                // A failed result leaves details null, so the next
                                                // tap sends the request again.
                                                showToastAndLog(result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable error) {

                                            // When no Throwable is supplied, a fixed fallback text
                                            // is shown instead of calling getMessage on null.
                                            showToastAndLog(error!=null?error.getMessage(): StringFogRuntime.b(new byte[] {}));
                                        }
                                    })
                                    .requestWithDialogOption(true);
                        }else {
                            // Once details are non-null, even an empty list, taps only toggle and
                            // never fetch again.
                            toggleExpand(mData.indexOf(danByCraft),danByCraft.isExpanded());
                        }


                    }
                });
                break;
            }
            case 3: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);




                // Type 3 items must be SubmitQueryCraftSubmitByDan.
                final SubmitQueryCraftSubmitByDan dan = (SubmitQueryCraftSubmitByDan) item;
                tv1.setTextSize(Dimension.SP, 13.0f);
                tv2.setTextSize(Dimension.SP, 13.0f);
                tv3.setTextSize(Dimension.SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);      // 文字居中
                tv2.setGravity(Gravity.CENTER);      // 文字居中
                tv3.setGravity(Gravity.CENTER);      // 文字居中

                String userName = dan.userName;
                // userName must not be null, because the StringBuffer(String) constructor throws
                // NullPointerException on null; a null time is appended as the text "null".
                StringBuffer sb = new StringBuffer(userName)
                        .append(StringFogRuntime.b(new byte[] {}));
                String time = dan.time;
                sb.append(time);
                SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
                ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor(StringFogRuntime.b(new byte[] {})));
                // The color span covers only the name, from index 0 to its length, so the
                // separator and time keep the default text color.
                ssb.setSpan(nameSpan, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(ssb);

                // The second cell joins the submitted quantity and the amount.
                tv2.setText(dan.submitQty + StringFogRuntime.b(new byte[] {}) + dan.amount);


                View[] arr =new View[]{
                        tv1,tv2,tv3,tv4,tv5,tv6
                };
                applyCellStyle(arr,getSubmitDanWeights(),backgroundColor, R.color.bg_cash);
                setWeight(arr,getSubmitDanWeights());
                // 设置点击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submission rows are leaves: a tap only moves the highlight.
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });

                break;

            }
            // Items of any other view type are left as inflated, with no text and no click
            // listener.
            default:
                break;
        }
    }
}
