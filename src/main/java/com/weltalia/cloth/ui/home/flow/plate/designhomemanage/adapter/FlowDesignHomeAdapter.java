/*
 * Binds a home list that mixes a chart, tables, an info selector, design item rows, placeholder
 * rows and a header cell, dispatching on view type in convert. Each type maps to one layout, and
 * convert casts the item to the entity for that type before handing it to a matching bind method.
 * Taps on info entries update a shared selection and notify the FlowShowChooseInteract held
 * through a weak reference, as does the header cell. Design rows open an image preview or navigate
 * through ARouter with the item's id. tableText is passed to every table row.
 */
package com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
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
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowShowChooseInteract;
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

public class FlowDesignHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public final Handler handler;
    public FlowDesignHomeAdapter(List<MultiItemEntity> data,
                                 Handler h, FlowShowChooseInteract interact, String text) {
        super(data);
        // Types 3 and 4 share item_dan but bind differently: 3 shows a real item and 4 shows fixed
        // header texts.
        addItemType(0, R.layout.item_barchart);
        addItemType(2, R.layout.item_design_infoitemtitle);
        addItemType(1, R.layout.item_multicolumn_text);
        addItemType(3, R.layout.item_dan);
        addItemType(4, R.layout.item_dan);
        addItemType(6, R.layout.item_sewmanager_header_nobtn);
        handler = h;
        // The weak reference lets the listener be collected while the adapter still lives, so
        // get() may return null afterwards.
        interactRef = new WeakReference<>(interact);
        tableText = text;
    }

    public final WeakReference<FlowShowChooseInteract> interactRef;
    /**
     * Read on every bind of a table row, so a new value shows as rows are rebound.
     */
    public String tableText;
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                HomeBarData barData = (HomeBarData) item;
                MPChartMultilineView vBar = helper.getView(R.id.chartWrapper);
                // The chart is rebuilt from the item's json string each time the row is bound.
                vBar.loadData(barData.json);
                break;
            case 1:
                GroupTable itemGroup = (GroupTable) item;
                TablizedMultiTextView tableWrapper = helper.getView(R.id.tablizedMultiTextWrapper);
                // The bound group is stored as the view's tag alongside being handed to the view
                // with tableText.
                tableWrapper.setTag(itemGroup);
                tableWrapper.bindModelWithHomeTableText(itemGroup, tableText);
                break;
            case 2:
                // These casts are unchecked; a DetailPart holding the wrong data type fails only
                // when its data is read.
                bindInfoPart(helper, (DetailPart<ArrayList<DesignItemInfo>>) item);
                break;
            case 3:
                bindDesignItemPart(helper, (DetailPart<DesignDetailItem>) item);
                break;
            case 4:
                bindSimplePart(helper, (DetailPart<DesignDetailItem>) item);
                break;
            case 6:
                bindHeaderPart(helper, (DetailPart<StringIdTag>) item);
                break;
        }
    }

    private void bindInfoPart(BaseViewHolder helper, DetailPart<ArrayList<DesignItemInfo>> item) {
        int bgColor = CC.getColorById(R.color.bg_cash);
        int selectedColor = CC.getColorById(R.color.middle_blue);
        int stroke = CC.getColorById(R.color.se_hui);
        // This list is shared with the click listeners below, which change its selection flags in
        // place.
        ArrayList<DesignItemInfo> data = item.data;
        TextView tvUndone = helper.getView(R.id.tvUndone);
        TextView tvQcProgress = helper.getView(R.id.tvQcProgress);
        // Six fixed slots: entries past the sixth are never shown, and slots past data.size() are
        // hidden, e.g. four entries leave slots five and six GONE.
        TextView[] infoViews = new TextView[]{
                helper.getView(R.id.tvInfoTitle1),
                helper.getView(R.id.tvInfoTitle2),
                helper.getView(R.id.tvInfoTitle3),
                helper.getView(R.id.tvInfoTitle4),
                helper.getView(R.id.tvInfoTitle5),
                helper.getView(R.id.tvInfoTitle6)
        };

        tvQcProgress.setText(StringFogRuntime.b(new byte[]{}));
        // setTextSize(float) uses SP units, so both titles are 16sp.
        int titleYellowH = 16;
        tvQcProgress.setTextSize(titleYellowH);
        // Navigation carries two string extras, one the kingjeanssystem string resource, and one
        // boolean set to false.
        tvQcProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(R.string
                                .kingjeanssystem))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(FlowDesignHomeAdapter.this.mContext);
            }
        });
        tvUndone.setText(StringFogRuntime.b(new byte[]{}));
        tvUndone.setTextSize(titleYellowH);
        List<TextView> infoList = Arrays.asList(infoViews);

        for (int i = 0; i < infoList.size(); i++) {
            TextView view = infoList.get(i);
            if (i>=data.size()) {
                view.setVisibility(View.GONE);
                continue;
            }
            DesignItemInfo info = data.get(i);
            view.setText(info.showInfo());
            // A slot's fill color marks its entry as selected; the stroke color is the same for
            // every slot.
            view.setBackground(ViewUtil.createStrokeDrawable(info.isSelected()?selectedColor:bgColor, stroke));
            view.setTag(info);
            // The tapped entry is read from the view's tag, and every entry in data is then marked
            // selected only if it equals it, giving a single selection when entries are distinct.
            // No redraw happens here; backgrounds change on the next bind.
            view.setOnClickListener(v -> {
                DesignItemInfo current = (DesignItemInfo) v.getTag();
                for (DesignItemInfo item1 : data) {
                    item1.setSelected(current.equals(item1));
                }
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction(v);
                }

            });
        }
    }

    private void bindHeaderPart(BaseViewHolder helper, DetailPart<StringIdTag> item) {
        StringIdTag idTag = item.data;

        LinearLayout llRight1 = helper.getView(R.id.llHeader1);
        int normalBgColor = CC.getColorById(R.color.bg_white);
        int stroke = CC.getColorById(R.color.bg_cash);

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        // llHeader1, tv1 and tv2 are hidden, so tv3 is the only cell this method configures and
        // makes clickable.
        llRight1.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setGravity(Gravity.CENTER);
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setTextColor(CC.blueText);
        float rightTitle = 15f;
        tv3.setTextSize(rightTitle);
        // setMinHeight takes pixels, so this is 30px rather than 30dp.
        tv3.setMinHeight(30);
        // Tagging idTag lets the listener's receiver read the StringIdTag from the clicked view.
        tv3.setTag(idTag);
        tv3.setBackground(ViewUtil.createStrokeDrawable(normalBgColor, stroke));
        tv3.setOnClickListener(v -> {
            if (interactRef!=null) {
                interactRef.get().onShowChooseAction(v);
            }
        });
    }

    private void bindDesignItemPart(BaseViewHolder helper, DetailPart<DesignDetailItem> item) {
        int normalBgColor = CC.getColorById(R.color.bg_white);

        int flagBgColor = CC.getColorById(R.color.bg_cash);
        // Final so both click listeners below capture the item bound at this time.
        final DesignDetailItem specialItem = item.data;
        TextView tvLeftTitle = helper.getView(R.id.tv1);
        TextView tvRightTitle = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        LinearLayout llTop = helper.getView(R.id.llTop);
        // Always index 0, whereas DesignSubDetailAdapter passes its defaultIndex.
        tvRightTitle.setText(specialItem.rightTextSpan(0));
        tvLeftTitle.setText(specialItem.leftTextSpan());
        llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(normalBgColor, flagBgColor));
        tvRightTitle.setBackgroundDrawable(ViewUtil.createStrokeDrawable(normalBgColor, flagBgColor));
        tvLeftTitle.setTextSize(Dimension.SP, 14f);
        tvRightTitle.setTextSize(Dimension.SP, 14f);
        tvLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Both texts use a fixed color here, unlike DesignSubDetailAdapter, where firstFlag
        // chooses it.
        tvLeftTitle.setTextColor(CC.black);
        tvRightTitle.setTextColor(CC.black);

        // As in DesignSubDetailAdapter, only the first image is loaded, and INVISIBLE keeps the
        // image space for rows without images.
        if (!DataUtil.isListEmpty(specialItem.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, specialItem.imgs.get(0).fullUrl(),
                    iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);

        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isListEmpty(specialItem.imgs)) {
                    return;
                }
                ArrayList<String> prevImgs = UploadedImage.get(specialItem.imgs);
                PhotoPreview.builder()
                        .setPhotos(prevImgs)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) FlowDesignHomeAdapter.this.mContext);

            }
        });

        // Tapping the top area navigates with the item's id turned into a string with
        // String.valueOf.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter
                        .getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                String.valueOf(specialItem.id))
                        .navigation(FlowDesignHomeAdapter.this.mContext);
            }
        });
    }

    /**
     * Shows the same texts for every type-4 row, taken from DesignDetailItem's static header
     * methods with index 0, and keeps the image INVISIBLE so the columns match type-3 rows.
     */
    private void bindSimplePart(BaseViewHolder helper, DetailPart<DesignDetailItem> item) {
        int normalBgColor = CC.getColorById(R.color.bg_white);
        int flagBgColor = CC.getColorById(R.color.bg_cash);
        DesignDetailItem probe = item.data;
        TextView tvLeftTitle = helper.getView(R.id.tv1);
        TextView tvRightTitle = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        tvRightTitle.setText(DesignDetailItem.headerRightNotAvailText(0));
        tvLeftTitle.setText(DesignDetailItem.headerLeftText(0));
        llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(normalBgColor, flagBgColor));
        tvRightTitle.setBackgroundDrawable(ViewUtil.createStrokeDrawable(normalBgColor, flagBgColor));
        tvLeftTitle.setTextSize(Dimension.SP, 14f);
        tvRightTitle.setTextSize(Dimension.SP, 14f);
        tvLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvLeftTitle.setTextColor(CC.black);
        tvRightTitle.setTextColor(CC.black);
        iv.setVisibility(View.INVISIBLE);
    }
}
