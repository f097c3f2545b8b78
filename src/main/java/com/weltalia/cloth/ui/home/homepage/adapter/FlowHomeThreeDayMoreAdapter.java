/*
 * Binds rows of eleven text cells, each filled from the matching column of a DesignBuilkHomeUnit.
 * Cells alternate between light blue and white backgrounds, all bordered in the bg_cash color.
 * Tapping a cell asks the unit for a TapableText; when one is returned, it is posted on the
 * default EventBus with the adapter's table text as its class name.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.home.viewdata.DesignBuilkHomeUnit;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlowHomeThreeDayMoreAdapter extends BaseQuickAdapter<DesignBuilkHomeUnit, BaseViewHolder> {
    public String tableText;

    public FlowHomeThreeDayMoreAdapter(@Nullable List<DesignBuilkHomeUnit> data,String s) {
        super(R.layout.item_threedaymore, data);
        setHasStableIds(false);
        tableText=s;
    }

    /**
     * Static and given the table text explicitly, so it needs no adapter instance.
     */
    public static void bindColumns(View view, DesignBuilkHomeUnit item,String tableText) {
        TextView[] texts = {
                view.findViewById(R.id.tv1),
                view.findViewById(R.id.tv2),
                view.findViewById(R.id.tv3),
                view.findViewById(R.id.tv4),
                view.findViewById(R.id.tv5),
                view.findViewById(R.id.tv6),
                view.findViewById(R.id.tv7),
                view.findViewById(R.id.tv8),
                view.findViewById(R.id.tv9),
                view.findViewById(R.id.tv10),
                view.findViewById(R.id.tv11)};

        LinearLayout llParent = view.findViewById(R.id.llParent);
        ViewGroup.LayoutParams params = llParent.getLayoutParams();
        // Without existing params, the parent gets match-width, wrap-height params, and their
        // width is then overwritten below.
        if (params == null) {
            llParent.setLayoutParams(params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Wide units get 90 dp and the others 50 dp, converted to pixels.
        params.width = DeviceUtil.dpToPx(item.shouldShowWide()?90.0F:50.0F);
        int color = ContextKeeper.getAppContext().getResources().getColor(R.color.super_light_blue);
        int white = ContextKeeper.getAppContext().getResources().getColor(R.color.white);
        int banzhiText_color = ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash);
        for (int i = 0; i < texts.length; i++) {
            TextView textview = texts[i];
            // Cell i shows column i + 1, so the eleven cells cover columns 1 to 11.
            textview.setText(getColumnText(item, i + 1));

            // Odd columns (1, 3, … 11) get the light blue background and even ones white; for
            // example, cell index 2 is column 3 and gets blue.
            int bg = (i + 1) % 2 != 0 ? color : white;
            textview.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bg, banzhiText_color));

            // Copied to final locals so the lambda captures this cell's column and color rather
            // than the changing loop counter.
            final int clickIndex = i+1;
            final int finalBg = bg;
            textview.setOnClickListener(v -> {
                TapableText tapableText = item.createTapableText(clickIndex, finalBg);
                // When the unit returns null for this column and color, the tap posts nothing.
                if (tapableText != null) {
                    EventMultiItemClick click = EventMultiItemClick.of(tapableText);
                    click.className=tableText;
                    EventBus.getDefault().post(click);
                }
            });
        }
    }

    /**
     * Maps 1 to 11 onto the unit's column methods; any other index yields an empty SpannableString
     * rather than null.
     */
    public static SpannableString getColumnText(DesignBuilkHomeUnit item, int columnIndex) {
        SpannableString string;
        switch (columnIndex) {
            case 1:
                string = item.column1();
                break;
            case 2:
                string = item.column2();
                break;
            case 3:
                string = item.column3();
                break;
            case 4:
                string = item.column4();
                break;
            case 5:
                string = item.column5();
                break;
            case 6:
                string = item.column6();
                break;
            case 7:
                string = item.column7();
                break;
            case 8:
                string = item.column8();
                break;
            case 9:
                string = item.column9();
                break;
            case 10:
                string = item.column10();
                break;
            case 11:
                string = item.column11();
                break;
            default:
                string = new SpannableString("");
                break;

        }
        return string;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DesignBuilkHomeUnit item) {
        // Each bind resets the parent width and every cell's text, background and click listener,
        // so recycled rows keep nothing from earlier items.
        bindColumns(helper.itemView, item,tableText);
    }
}
