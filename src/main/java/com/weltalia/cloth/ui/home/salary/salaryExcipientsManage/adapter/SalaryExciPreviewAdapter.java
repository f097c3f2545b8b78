/*
 * Shows a read-only preview of an excipient record as a mixed list: order info (type 0),
 * completion info (1), a section header (2), a column header (6) and item rows (3). convert
 * dispatches on the view type to one bind method per entity class, casting the entity, so each
 * entity's type id must match the class its bind method expects. Item rows show left and right
 * preview text, a tint for checked items and a thumbnail that opens a read-only photo preview. The
 * selection area and the add button are hidden in every row that has them.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.ExciHeaderItem;
import com.weltalia.cloth.entity.ExciHeaderItem2;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SalaryExciPreviewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public SalaryExciPreviewAdapter(List<MultiItemEntity> data,Handler handler) {
        super(data);
        // These ids must match what each entity reports as its item type; each one picks both the
        // layout here and the branch taken in convert.
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_exci_alldone_preview);
        addItemType(2, R.layout.item_exci_header_input);
        addItemType(6, R.layout.item_exci_headerreal_input);
        addItemType(3, R.layout.item_exci_item_input);
        // Stored in a public final field; no code in this adapter reads it.
        this.handler=handler;
    }
    public final Handler handler;

    private void bindFinishInfo(BaseViewHolder holder, FabricExcipientInfo item) {
        TextView tvAllDone = holder.getView(R.id.tvAllDone);
        // Shows the record's info text. The early or late finish line below is hidden whenever
        // joinFinishTimeOverEarly returns null or an empty string.
        tvAllDone.setText(item.info());

        TextView tvFinishTimeOverEarly = holder.getView(R.id.tvFinishTimeOverEarly);
        String joinFinishTime = item.joinFinishTimeOverEarly();
        tvFinishTimeOverEarly.setText(joinFinishTime);
        tvFinishTimeOverEarly.setVisibility(TextUtils.isEmpty(joinFinishTime) ? View.GONE : View.VISIBLE);
    }

    private void bindDanInfo(BaseViewHolder holder, InputItemDanInfo item) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        // Reads through item.order, so an InputItemDanInfo bound here needs a non-null order.
        tvDanhao.setText(item.order.getMainInfoWithoutFactory());
    }

    private void bindHeaderItem(BaseViewHolder holder, ExciHeaderItem item) {
        TextView tvAddExci = holder.getView(R.id.tvAddExci);
        TextView tvHeaderTitle = holder.getView(R.id.tvHeaderTitle);
        // The field name haderText is read as declared on ExciHeaderItem.
        tvHeaderTitle.setText(item.haderText);


        // The add button stays hidden in this view, so the header only shows its title.
        tvAddExci.setVisibility(View.GONE);
    }

    private void bindExciItem(BaseViewHolder holder, final ExciItem item) {
        FrameLayout ucbArea = holder.getView(R.id.ucbArea);
        LinearLayout ll2 = holder.getView(R.id.ll2);
        UnClickCheckBoxNew ucbSelect = holder.getView(R.id.ucbSelect);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        final ImageView iv = holder.getView(R.id.iv);
        tv2.setText(item.leftTextPreview());
        tv3.setText(item.rightTextPreview());
        // A checked item gets the light se_juse_super_light tint on both the left block and tv3;
        // any other item gets seBai, which also resets a recycled row.
        int bgColor = item.provideChecked() ? CC.getColorById(R.color.se_juse_super_light) : CC.seBai;
        ll2.setBackground(ViewUtil.createSolidDrawable(bgColor));
        tv3.setBackground(ViewUtil.createSolidDrawable(bgColor));

        // The checkbox area is hidden, so rows cannot be selected here.
        ucbArea.setVisibility(View.GONE);

        // Whether the thumbnail shows depends on getFirstPic, while the click handler uses getPics
        // and returns early when that list is empty.
        if (!TextUtils.isEmpty(item.getFirstPic())) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.images.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = item.getPics();
                if (DataUtil.isListEmpty(list)) {
                    return;
                }
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });

    }

    private void bindHeaderItem2(BaseViewHolder holder, ExciHeaderItem2 item) {
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        LinearLayout ll2 = holder.getView(R.id.ll2);
        TextView tv3 = holder.getView(R.id.tv3);
        // The header titles come from static methods on ExciItem, so the column header uses the
        // same source class as the item rows below it.
        tv2.setText(ExciItem.headerLeftTextPreview());

        tv3.setText(ExciItem.headerRightTextPreview());

        int bgColor = CC.seBai;
        ll2.setBackground(ViewUtil.createSolidDrawable(bgColor));
        tv3.setBackground(ViewUtil.createSolidDrawable(bgColor));

        // tv1 is hidden in this header row; only tv2 and tv3 show titles.
        tv1.setVisibility(View.GONE);

    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // View types not listed here fall through with nothing bound.
        switch (baseViewHolder.getItemViewType()) {
            case 0: {
                bindDanInfo(baseViewHolder, (InputItemDanInfo) multiItemEntity);
                break;
            }
            case 1: {
                bindFinishInfo(baseViewHolder, (FabricExcipientInfo) multiItemEntity);
                break;
            }
            case 2:
                bindHeaderItem(baseViewHolder, (ExciHeaderItem) multiItemEntity);
                break;
            case 6: {
                bindHeaderItem2(baseViewHolder, (ExciHeaderItem2) multiItemEntity);
                break;
            }
            case 3: {
                bindExciItem(baseViewHolder, (ExciItem) multiItemEntity);
                break;
            }
        }


    }
}
