/*
 * Binds the read-only preview of a quality-check record using the same item entities as the input
 * form. Types 0 and 1 both render as a single text line, type 2 shows a sub-item's title and its
 * images, and type 4 shows only a close button. convert casts each item by its view type, so the
 * list must pair types and classes as the input form does. Nothing here changes the bound data;
 * image taps and close are passed on to the FlowPatternInteract held in interactRef.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderQCDetail;
import com.weltalia.cloth.entity.progress.FlowQCInfoBean;
import com.weltalia.cloth.entity.progress.FlowQcSubListItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * QC Preview Adapter
 * <p>
 */
public class FlowQCPreivewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final Handler handler;
    /**
     * Read through get() at tap time; the WeakReference does not keep the listener reachable.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    /**
     * @param data 数据
     */
    public FlowQCPreivewAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract interact) {
        super(data);
        addItemType(0, R.layout.item_inputpattern_daninfo); //袋号
        // Types 0 and 1 share one layout, so the head is shown as a one-line text built by
        // bindOrderHeader.
        addItemType(1, R.layout.item_inputpattern_daninfo); //Head
        addItemType(2, R.layout.item_inputpattern_otherpreview); //Other
        addItemType(4, R.layout.item_inputpattern_submit_onlyclose); //提交按钮
        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // A class that does not match its view type fails the cast with a ClassCastException;
        // unknown types bind nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 1:
                bindOrderHeader(helper, (FlowOrderQCDetail) item);
                break;
            case 2:
                bindSubItemPreview(helper, (FlowQcSubListItem) item);
                break;
            case 4:
                bindCloseButton(helper, (DetailPart<FlowQCInfoBean>) item);
                break;
            default:
                break;
        }
    }


    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.info());
    }


    private void bindSubItemPreview(BaseViewHolder helper, FlowQcSubListItem item) {
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        RecyclerView rcvVideoUploaded = helper.getView(R.id.rcvVideoUploaded);
        TextView tvTitle = helper.getView(R.id.tvTitle);

        // The title gets the holder's layout position in the whole list, header rows included, so
        // the number it shows depends on where the item sits.
        tvTitle.setText(item.showInfo(helper.getLayoutPosition()));

        //图片部分
        List<OrderImage> imgs = item.getImages();
        final String flowGuid = item.guid;
        // The image adapter and its horizontal layout manager are created once per holder and
        // reused; each bind only replaces the list.
        ShowUploadedPicAdapter goalAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (goalAdapter == null) {
            goalAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(goalAdapter);
        }
        goalAdapter.setNewData(imgs);
        // The listener is set again on every bind so it captures the current item's images and
        // guid.
        goalAdapter.setOnItemClickListener((adapter, goalView, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, flowGuid);
            }
        });

        // An empty image list hides the image row entirely.
        int picVisible = DataUtil.isListEmpty(imgs) ? View.GONE : View.VISIBLE;
        rcvImgUploaded.setVisibility(picVisible);

    }

    public final void bindOrderHeader(BaseViewHolder helper, FlowOrderQCDetail flowOrderQCDetail) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        // The head line is built from the order's main info combined with the record's showInfo
        // text, with null as the second argument.
        CharSequence str = flowOrderQCDetail.order.getMainInfo(flowOrderQCDetail.qcInfo.showInfo(), null);
        tvDanhao.setText(str);
    }

    /**
     * 绑定submit
     *
     * @param part
     */
    private void bindCloseButton(BaseViewHolder helper, DetailPart<FlowQCInfoBean> part) {
        Button btnClose = helper.getView(R.id.btnClose);
        // Preview has no submit action; the button only asks the listener to close.
        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });

    }


}
