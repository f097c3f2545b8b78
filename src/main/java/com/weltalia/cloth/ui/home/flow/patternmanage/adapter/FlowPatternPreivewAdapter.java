/*
 * Binds a mixed list for previewing a flow pattern: convert picks a binder by the holder's view
 * type, with types 0 and 1 showing order text in one shared layout, type 2 a title plus a
 * horizontal strip of uploaded images, and type 4 a close button. Image taps and the close tap go
 * to a FlowPatternInteract held only weakly, so each callback first re-reads the reference and
 * does nothing once that listener has been collected. The item cast in each case must match its
 * registered type, or convert throws ClassCastException.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderPatternDetail;
import com.weltalia.cloth.entity.progress.FlowPlatePatternInfoBean;
import com.weltalia.cloth.entity.progress.FlowPlatePatternSubBean;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FlowPatternPreivewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public final Handler handler;
    /**
     * Held weakly so the adapter does not keep the listener alive; every callback must null-check
     * what get() returns.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    public FlowPatternPreivewAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        super(data);
        // Types 0 and 1 share one layout; both bind only tvDanhao, but from different item
        // classes.
        addItemType(0, R.layout.item_inputpattern_daninfo);
        addItemType(1, R.layout.item_inputpattern_daninfo);
        addItemType(2, R.layout.item_inputpattern_otherpreview);
        addItemType(4, R.layout.item_inputpattern_submit_onlyclose);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.info());
    }

    public final void bindOrderDetail(BaseViewHolder helper, FlowOrderPatternDetail item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        // The text is the order's main info, built with the plate pattern's showInfo, so both
        // order and platePatternInfo must be non-null.
        tvDanhao.setText(item.order.getMainInfo(item.platePatternInfo.showInfo(), null));
    }


    /**
     * On a recycled view the nested image adapter is already attached, so the layout manager and
     * adapter are only set up the first time this view is bound.
     */
    private void bindUploadedMedia(BaseViewHolder helper, final FlowPlatePatternSubBean item) {
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        RecyclerView rcvVideoUploaded = helper.getView(R.id.rcvVideoUploaded);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        // The holder's layout position is passed in, so the title can depend on where the row sits
        // in the list.
        tvTitle.setText(item.showInfo(helper.getLayoutPosition()));
        // Captured as finals so the click listener reports the images and guid of the item bound
        // now, not those of an earlier item shown in the same recycled view.
        final List<OrderImage> images = item.getImages();
        final String guid = item.guid;
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<OrderImage>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        adapter.setNewData(images);
        // The listener is replaced on every bind for the same reason; a stale one would open the
        // previous item's images.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlowPatternInteract interact = interactRef.get();
                if (interact != null) {
                    interact.onClickShowImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, guid);
                }
            }
        });
        // An empty or missing image list collapses the strip instead of leaving an empty row.
        rcvImgUploaded.setVisibility(DataUtil.isListEmpty(images) ? View.GONE : View.VISIBLE);
    }

    private void bindCloseButton(BaseViewHolder helper, DetailPart<FlowPlatePatternInfoBean> part) {
        Button btnClose = helper.getView(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowPatternInteract interact = interactRef.get();
                if (interact != null) {
                    interact.onCloseClick();

                }
            }
        });
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch is by view type, not instanceof, so each list entry's class must agree with the
        // type it reports.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo) item);
                return;
            case 1:
                bindOrderDetail(helper, (FlowOrderPatternDetail) item);
                return;
            case 2:
                bindUploadedMedia(helper, (FlowPlatePatternSubBean) item);
                return;
            case 4:
                // Raw cast, since the list elements are typed only as MultiItemEntity.
                bindCloseButton(helper, (DetailPart) item);
                return;
        }
    }

}
