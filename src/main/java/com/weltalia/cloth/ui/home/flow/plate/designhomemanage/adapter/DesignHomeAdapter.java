/*
 * RecyclerView adapter that picks a layout for each MultiItemEntity row by its item type and fills
 * it in convert: type 0 is a chart loaded from JSON, 1 a text table, 2 a row of up to six
 * selectable info buttons, 3 a detail row with a thumbnail, 4 a detail header and 6 a single tag
 * button. Selection taps on type 2 and 6 rows go to a weakly held FlowPatternInteract, which
 * rebuilds the rows. Image and detail taps open a photo preview or an ARouter page using the
 * adapter's context.
 */
package com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.DesignDetailItem;
import com.weltalia.cloth.entity.home.viewdata.DesignItemInfo;
import com.weltalia.cloth.entity.home.viewdata.GroupTable;
import com.weltalia.cloth.entity.home.viewdata.HomeBarData;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.TablizedMultiTextView;
import com.nzkapp.cloth.R;
import com.quatatia.view.MPChartMultilineView;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class DesignHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public final Handler handler;
    /**
     * Handed to each type 1 table row along with its GroupTable.
     */
    public String pageTag;
    /**
     * Weak reference, so holding the adapter does not by itself keep the listener reachable.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    {
        // Type ids must match the getItemType values of the row entities; types 3 and 4 share
        // item_dan, and convert tells them apart by view type rather than by layout.
        addItemType(0, R.layout.item_barchart);
        addItemType(2, R.layout.item_design_infoitemtitle);
        addItemType(1, R.layout.item_multicolumn_text);
        addItemType(3, R.layout.item_dan);
        addItemType(4, R.layout.item_dan);
        addItemType(6, R.layout.item_sewmanager_header_nobtn);
    }

    public DesignHomeAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract Interact, String pageTag) {
        super(data);
        this.handler = handler;
        interactRef = new WeakReference<>(Interact);
        this.pageTag = pageTag;
    }

    /**
     * Each case casts item to the entity class expected for that type id, so a row whose type and
     * class disagree throws ClassCastException.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper,  MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: {
                HomeBarData data = (HomeBarData) item;
                MPChartMultilineView chartWraper = helper.getView(R.id.chartWrapper);
                // The chart view builds itself from the row's JSON string.
                chartWraper.loadData(data.json);
                break;
            }
            case 1: {
                GroupTable data = (GroupTable) item;
                TablizedMultiTextView tablizedMultiTextWrapper = helper.getView(R.id.tablizedMultiTextWrapper);
                tablizedMultiTextWrapper.setTag(data);
                tablizedMultiTextWrapper.bindModelWithHomeTableText(data, pageTag);
                break;
            }
            case 2: {
                bindInfoItems(helper, (DetailPart<ArrayList<DesignItemInfo>>) item);
                break;
            }
            case 3: {
                bindDetailWithImage(helper, (DetailPart<DesignDetailItem>) item);
                break;
            }
            case 4: {
                bindDetailHeader(helper, (DetailPart<DesignDetailItem>) item);
                break;
            }
            case 6: {
                // Falls through into default, which only breaks.
                bindHeaderTag(helper, (DetailPart<StringIdTag>) item);
            }
            default: {
                break;
            }
        }
    }

    /**
     * Fills six fixed title views: the first data.size() views get one DesignItemInfo each and the
     * rest are hidden, so four infos fill titles 1 to 4 and hide 5 and 6; infos beyond six are not
     * shown. A selected info gets the middle_blue fill and the others bg_cash, with se_hui for the
     * stroke.
     */
    private void bindInfoItems(BaseViewHolder helper, DetailPart<ArrayList<DesignItemInfo>> item) {
        final int bg_cash = CC.getColorById(R.color.bg_cash);
        final int middle_blue = CC.getColorById(R.color.middle_blue);
        final int se_hui = CC.getColorById(R.color.se_hui);
        ArrayList<DesignItemInfo> data = item.data;
        TextView tvUndone = helper.getView(R.id.tvUndone);
        TextView tvQcProgress = helper.getView(R.id.tvQcProgress);
        TextView[] tvArr = {helper.getView(R.id.tvInfoTitle1), helper.getView(R.id.tvInfoTitle2),
                helper.getView(R.id.tvInfoTitle3), helper.getView(R.id.tvInfoTitle4), helper.getView(R.id.tvInfoTitle5),
                helper.getView(R.id.tvInfoTitle6)
        };
        tvQcProgress.setText(StringFogRuntime.decode(new byte[]{}));
        tvQcProgress.setTextSize(16);
        // The progress label opens a fixed route using the adapter's context.
        tvQcProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}),
                                    ContextKeeper.getAppContext().getString(R.string.kingjeanssystem))
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation(contextForInfoRoute(DesignHomeAdapter.this));
            }
        });
        tvUndone.setText(StringFogRuntime.decode(new byte[]{}));
        tvUndone.setTextSize(16);
        List<TextView> views = Arrays.asList(tvArr);
        for (int i = 0; i < views.size(); i++) {
            TextView tv = views.get(i);
            if (i < data.size()) {
                DesignItemInfo test = data.get(i);
                tv.setText(test.showInfo());
                tv.setBackground(ViewUtil.createStrokeDrawable(test.isSelected() ? middle_blue : bg_cash, se_hui));
                tv.setTag(test);
                // Marks only the info equal to the tapped one as selected across the whole list,
                // then reports the view; the activity rebuilds and redraws the rows, which
                // repaints the backgrounds.
                tv.setOnClickListener((view) -> {
                    DesignItemInfo your = (DesignItemInfo) view.getTag();
                    for (DesignItemInfo info : data) {
                        info.setSelected(your.equals(info));
                    }
                    if (interactRef != null) {
                        interactRef.get().onShowChooseAction(view);
                    }
                });
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the first header block and tv1 and tv2, and turns tv3 into a centred blue button
     * carrying the StringIdTag, so a tap reaches the StringIdTag branch of onShowChooseAction.
     */
    public final void bindHeaderTag(BaseViewHolder helper, DetailPart<StringIdTag> item) {
        final StringIdTag tag = item.data;
        LinearLayout header1 = helper.getView(R.id.llHeader1);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv6 = helper.getView(R.id.tv6);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);

        header1.setVisibility(View.GONE);

        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setGravity(Gravity.CENTER);
        tv3.setText(StringFogRuntime.decode(new byte[]{}));
        tv3.setTextColor(CC.blueText);
        tv3.setTextSize(15);
        tv3.setMinHeight(30);
        tv3.setTag(tag);
        tv3.setBackground(ViewUtil.createStrokeDrawable(white, cash));
        tv3.setOnClickListener(view -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction(view);
            }
        });
    }

    /**
     * Fills the two text columns from the DesignDetailItem and shows its first image as a
     * thumbnail; with no images the thumbnail is INVISIBLE, so it keeps its space.
     */
    public final void bindDetailWithImage(BaseViewHolder helper, DetailPart<DesignDetailItem> item) {
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);
        final DesignDetailItem detail = item.data;
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        LinearLayout llTop = helper.getView(R.id.llTop);
        tv2.setText(detail.rightTextSpan(0));
        tv1.setText(detail.leftTextSpan());
        llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
        tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int black = CC.black;
        tv1.setTextColor(black);
        tv2.setTextColor(black);
        if (!DataUtil.isListEmpty(detail.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, detail.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // Opens a read-only preview of all the item's images, starting at the first; does nothing
        // when the list is empty. The cast requires the adapter's context to be an Activity.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isListEmpty(detail.imgs)) {
                    return;
                }
                ArrayList<String> photos = UploadedImage.get(detail.imgs);
                PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) contextForPhoto(DesignHomeAdapter.this));
            }
        });
        // Opens a detail route with the item id converted to a string, using the adapter's
        // context.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(detail.id))
                        .navigation(contextForDetailRoute(DesignHomeAdapter.this));
            }
        });
    }

    /**
     * Each of these three helpers returns mContext unchanged; the click handlers pass it to
     * navigation or to the preview.
     */
    public static Context contextForPhoto(DesignHomeAdapter self) {
        return self.mContext;
    }

    public static Context contextForDetailRoute(DesignHomeAdapter self) {
        return self.mContext;
    }

    public static Context contextForInfoRoute(DesignHomeAdapter self) {
        return self.mContext;
    }

    /**
     * Header counterpart of bindDetailWithImage: fixed header texts for column 0 are used instead
     * of the item's data, the same styling is applied, and the image is INVISIBLE so its space
     * still lines up with type 3 rows.
     */
    public final void bindDetailHeader(BaseViewHolder helper, DetailPart<DesignDetailItem> item) {
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);
        DesignDetailItem data = item.data;
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        tv2.setText(DesignDetailItem.headerRightNotAvailText(0));
        tv1.setText(DesignDetailItem.headerLeftText(0));
        llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
        tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int black = CC.black;
        tv1.setTextColor(black);
        tv2.setTextColor(black);

        iv.setVisibility(View.INVISIBLE);
    }

}
