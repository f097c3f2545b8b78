/*
 * Turns a mixed list into rows for a pack record screen: order-info text, span description lines,
 * styled plain text, and swipeable table rows. The constructor maps each view type number to a
 * layout, and convert sends each item to the bind method for its type. Types 4 and 6 share one row
 * layout, filled from either a header entity or a pack record. The four cells of a pack record row
 * pass taps to a listener held only weakly.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.adapter;

import app.common.ColorRes;
import app.common.DrawableUtils;

import android.os.Handler;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltalia.cloth.util.spanutil.ColorTextUnit;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemText;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.nzkapp.cloth.R;

import app.view.RecordClickListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class PackRevokeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held weakly so the adapter does not keep the listener alive; once it is collected, get
     * returns null and the click handlers in bindPackRecord drop the tap.
     */
    public final WeakReference<RecordClickListener> listenerRef;
    public final Handler handler;

    public PackRevokeAdapter(List<MultiItemEntity> data,Handler handler, RecordClickListener listener) {
        super(data);
        // These type numbers must match the cases in convert and the numbers the entities report;
        // the two swipe types share a single layout.
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(7, R.layout.item_input_listdesc_nobold);
        addItemType(4,R.layout.swipe_item_cash_wrap_simple);
        addItemType(6,R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        this.listenerRef=new WeakReference<>(listener);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the class that type expects, so an item whose type number
        // and class disagree throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 3:
                bindListDesc(helper, (InputItemListDesc) item);
                break;
            case 7:
                bindTextItem(helper, (InputItemText) item);
                break;
            case 6:
            case 4:
                bindPackRecord(helper,item);
                break;

        }
    }

    /**
     * 绑定nobold
     */
    public final void bindTextItem(BaseViewHolder helper, InputItemText entity) {
        // Every style field is set again on each bind, so a recycled view does not keep the bold,
        // colour, size or background of the row it showed before; textSize is read as sp, so 14
        // gives 14sp.
        ColorTextUnit style = entity.unit;
        TextView textView = helper.getView(R.id.tvDesc);
        textView.setText(style.text);
        textView.getPaint().setFakeBoldText(style.bold);
        textView.setTextColor(style.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        textView.setBackgroundColor(style.backgroundColor);
    }


    private void bindListDesc(BaseViewHolder helper, InputItemListDesc entity) {
        TextView textView = helper.getView(R.id.tvDesc);
        textView.setText(entity.span);
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        SpannableString danhao = item.info();
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(danhao);
    }

    private void bindPackRecord(BaseViewHolder helper, MultiItemEntity item) {

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);

        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        SwipeLayout swipeLayout=helper.getView(R.id.llSwipe);
        // The flags are set on every bind, so a recycled view that last held a record does not
        // stay swipeable when reused for a header.
        boolean canRevokePackRecord=item instanceof FlowWashRecord||item instanceof FlowPackRecord;
        //只有洗水记录和打包记录可以侧滑
        swipeLayout.setSwipeFlags(canRevokePackRecord?3:0);

        TextView tvRight = helper.getView(R.id.tvRightMenu);
        tvRight.setTextColor(ColorRes.black);
        tvRight.setText("删除");
        // The right menu gets a fixed label and colour and no click action on each bind.
        tvRight.setOnClickListener(null);

        List<TextView>tvList=Arrays.asList(tv1,tv2,tv3,tv4);

        // Recycled views keep the listeners of the record they showed last; clearing all four
        // first means only the pack record branch below leaves them clickable.
        for (TextView textView : tvList) {
            textView.setOnClickListener(null);
        }

        // Header rows show their four column texts as given; items that are neither headers nor
        // pack records get no text set by this method.
        if(item instanceof FlowRecordHeader){
            FlowRecordHeader packRecord=(FlowRecordHeader) item;
            tv1.setText(packRecord.column1);
            tv2.setText(packRecord.column2);
            tv3.setText(packRecord.column3);
            tv4.setText(packRecord.column4);
        }else if(item instanceof FlowPackRecord) {

            FlowPackRecord packRecord=(FlowPackRecord) item;

            // Concatenating with an empty string passes text to setText, so a quantity of 12 shows
            // as "12".
            tv1.setText(packRecord.packQty + "");
            tv2.setText(packRecord.packErrQty + "");
            tv3.setText(packRecord.packTime);
            tv4.setText(packRecord.packUserName);

            for (TextView textView : tvList) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read again on each tap, because it may have been
                        // collected since the row was bound.
                        RecordClickListener listener = listenerRef.get();
                        if (listener!=null) {
                            listener.onRecordClick(packRecord);
                        }
                    }
                });
            }
        }

        // All six cells are styled, including tv5 and tv6, which this method never fills with
        // text.
        DrawableUtils.styleViews(new View[]{tv1, tv2, tv3, tv4,tv5,tv6},
                new int[]{2,2,3,2,0,0},
                R.color.white,
                R.color.bg_cash,
                14);
    }

}
