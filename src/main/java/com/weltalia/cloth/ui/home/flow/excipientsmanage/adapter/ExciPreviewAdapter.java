/*
 * Renders a read-only preview list of five row kinds: an order-number row, a finish-info row, two
 * kinds of header row and excipient item rows. The constructor maps each view-type number to a
 * layout, and convert dispatches on the holder's view type, casting the entity to the class that
 * matches that number. Item rows take a light tint when checked and show a thumbnail of their
 * first picture. Tapping the thumbnail opens a photo viewer with deletion turned off.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter;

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
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ExciPreviewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final Handler handler;

    /**
     * The numbers 0 to 4 must equal the item types the entities report, because convert casts each
     * item by that same number; a mismatch would throw a ClassCastException during binding.
     */
    public ExciPreviewAdapter(List<MultiItemEntity> items, Handler handler) {
        super(items);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_exci_alldone_preview);
        addItemType(2, R.layout.item_exci_header_input);
        addItemType(3, R.layout.item_exci_headerreal_input);
        addItemType(4, R.layout.item_exci_item_input_impl);
        this.handler = handler;
    }

    private void bindFinishedInfo(BaseViewHolder helper, FabricExcipientInfo item) {
        TextView tvAllDone = helper.getView(R.id.tvAllDone);
        tvAllDone.setText(item.info());

        TextView tvFinishTimeOverEarly = helper.getView(R.id.tvFinishTimeOverEarly);
        String overEarly = item.joinFinishTimeOverEarly();
        tvFinishTimeOverEarly.setText(overEarly);
        // GONE rather than INVISIBLE, so an empty early/overtime line takes no vertical space.
        tvFinishTimeOverEarly.setVisibility(TextUtils.isEmpty(overEarly) ? View.GONE : View.VISIBLE);
    }

    private void bindDanhaoInfo(BaseViewHolder helper, InputItemDanInfo danInfo) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(danInfo.info());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // A view type outside 0 to 4 matches no case and leaves the row unbound.
        switch (holder.getItemViewType()) {
            case 1: {
                bindFinishedInfo(holder, (FabricExcipientInfo) item);
            }
            break;
            case 0: {
                bindDanhaoInfo(holder, (InputItemDanInfo) item);
            }
            break;
            case 2: {
                bindHeaderItem(holder, (ExciHeaderItem) item);
            }
            break;
            case 3: {
                bindHeaderItem2(holder, (ExciHeaderItem2) item);
            }
            break;
            case 4: {
                bindExciItem(holder, (ExciItem) item);
            }
            break;
        }
    }

    /**
     * Binds the column-title row that sits above the item rows, taking its left and right titles
     * from ExciItem's static header texts. It fills the three cells with the same CC.seBai colour
     * that unchecked item rows use, so the columns line up visually.
     */
    private void bindHeaderItem2(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        View ll2 = holder.getView(R.id.ll2);

        tv1.setText(StringFogRuntime.b(new byte[]{}));

        tv2.setText(ExciItem.headerLeftImplText());
        tv3.setText(ExciItem.headerRightImplText());

        int color = CC.seBai;
        tv1.setBackground(ViewUtil.createSolidDrawable(color));
        ll2.setBackground(ViewUtil.createSolidDrawable(color));
        tv3.setBackground(ViewUtil.createSolidDrawable(color));
    }

    /**
     * Binds a section header: it sets the title and paints the whole row with the light se_juse
     * colour. It also hides the add control, which this adapter never shows.
     */
    public final void bindHeaderItem(BaseViewHolder helper, final ExciHeaderItem item) {
        TextView tvAddExci = helper.getView(R.id.tvAddExci);
        TextView tvHeaderTitle = helper.getView(R.id.tvHeaderTitle);
        LinearLayout fullView = helper.getView(R.id.layout_full);

        tvHeaderTitle.setText(item.haderText);

        fullView.setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColorById(R.color.se_juse_light)));

        tvAddExci.setVisibility(View.GONE);
    }

    private void bindExciItem(BaseViewHolder helper, final ExciItem item) {
        FrameLayout fullView = helper.getView(R.id.ucbArea);
        LinearLayout ll2 = helper.getView(R.id.ll2);
        TextView tvSelect = helper.getView(R.id.tvSelect);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        ImageView iv = helper.getView(R.id.iv);

        // INVISIBLE instead of GONE keeps the marker's width, so checked and unchecked rows stay
        // aligned.
        tvSelect.setVisibility(item.provideChecked() ? View.VISIBLE : View.INVISIBLE);
        tvSelect.setTextColor(CC.googleRed);

        tv2.setText(item.leftTextImpl());
        tv3.setText(item.rightTextImpl());

        // A checked row gets se_juse_super_light, and an unchecked one keeps CC.seBai. The same
        // fill goes on all three areas so the row reads as one block.
        int fillColor = CC.seBai;
        if (item.provideChecked()) {
            fillColor = CC.getColorById(R.color.se_juse_super_light);
        }

        fullView.setBackground(ViewUtil.createSolidDrawable(fillColor));
        ll2.setBackground(ViewUtil.createSolidDrawable(fillColor));
        tv3.setBackground(ViewUtil.createSolidDrawable(fillColor));

        // Loads from images.get(0), so this relies on images being non-empty whenever getFirstPic
        // returns text. Without a picture the view is INVISIBLE, which keeps its space in the row.
        if (!TextUtils.isEmpty(item.getFirstPic())) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.images.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // The listener is attached on every bind, with or without a picture, and does nothing when
        // getPics is empty. Casting mContext to Activity requires the adapter to be hosted in an
        // Activity.
        iv.setOnClickListener(v -> {
            ArrayList<String> pics = item.getPics();
            if (DataUtil.isListEmpty(pics)) {
                return;
            }
            PhotoPreview.builder()
                    .setPhotos(pics)
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .setPreviewOnly(true)
                    .start((Activity) mContext);
        });
    }
}
