/*
 * Renders a read-only preview list with three row kinds: an order header row (type 0), per-car
 * sub-item rows with horizontal image and video strips (type 2), and a close-button row (type 4).
 * convert picks a bind method from the holder's view type. Taps on images, videos and the close
 * button are forwarded to a FlowVideoImgInteract. The adapter holds that listener only through a
 * weak reference, so it does not by itself keep the listener alive.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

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
import com.weltalia.cloth.adapter.ShowVideoAdapter;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.PlateCarSubListItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowVideoImgInteract;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlateCarPreviewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final Handler handler;
    public final WeakReference<FlowVideoImgInteract> interactRef;

    /**
     * Only view types 0, 2 and 4 get a layout here. The listener is wrapped once, and every click
     * handler below reads it through interactRef.
     */
    public PlateCarPreviewAdapter(List<MultiItemEntity> data, Handler handler, FlowVideoImgInteract interactRef) {
        super(data);
        addItemType(0, R.layout.item_inputpattern_daninfo);
        addItemType(2, R.layout.item_inputpattern_otherpreview);
        addItemType(4, R.layout.item_inputpattern_submit_onlyclose);
        this.handler = handler;
        this.interactRef = new WeakReference<>(interactRef);
    }

    private void bindOrderNo(BaseViewHolder helper, DetailPart<FlowOrderBean> item) {
        FlowOrderBean flowOrderBean = item.data;
        // The order text comes from getMainInfo with a null argument. Nothing else on the row is
        // bound.
        helper.<TextView>getView(R.id.tvDanhao).setText(flowOrderBean.getMainInfo(null));
    }

    private void bindCarSubItem(BaseViewHolder helper, PlateCarSubListItem item) {

        RecyclerView rcvImg = helper.getView(R.id.rcvImgUploaded);
        RecyclerView rcvVideo = helper.getView(R.id.rcvVideoUploaded);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.showText());

        // The list is built from the sub-item's images on every bind. guid is captured so an image
        // tap reports which sub-item it came from.
        List imgList = UploadedImage.toOrderImageList(item.carSubImages);
        final String guid = item.guid;

        // Recycled holders already carry their nested adapter, so only the first bind of a view
        // creates the adapter and its horizontal layout manager. Later binds just swap in new
        // data.
        ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImg.getAdapter();
        if (picAdapter == null) {
            picAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImg.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImg.setAdapter(picAdapter);
        }
        picAdapter.setNewData(imgList);

        // The listener is set again on every bind so that it captures this item's imgList and
        // guid, not those of the item the recycled view showed before.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (interactRef != null)
                interactRef.get().onClickShowImage(imgList, (ShowUploadedPicAdapter) rcvImg.getAdapter(), position, guid);
        });

        ShowVideoAdapter videoAdapter = (ShowVideoAdapter) rcvVideo.getAdapter();
        if (videoAdapter == null) {
            videoAdapter = new ShowVideoAdapter(R.layout.item_showvideo90, new ArrayList<>());
            rcvVideo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvVideo.setAdapter(videoAdapter);
        }
        videoAdapter.setNewData(item.videos);
        // The video handler is re-set for the same reason as the image handler: it must capture
        // this item's video list.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (interactRef != null)
                interactRef.get().onClickShowVideo(item.videos, (ShowVideoAdapter) rcvVideo.getAdapter(), position);
        });


        // An empty strip is set to GONE rather than INVISIBLE. When both lists are empty, the row
        // shrinks to its title alone.
        rcvImg.setVisibility(DataUtil.isListEmpty(imgList) ? View.GONE : View.VISIBLE);
        rcvVideo.setVisibility(DataUtil.isListEmpty(item.videos) ? View.GONE : View.VISIBLE);
    }

    private void bindCloseButton(BaseViewHolder helper, DetailPart<StringIdTag> item) {
        Button btnCancel = helper.getView(R.id.btnClose);
        btnCancel.setOnClickListener(v -> {

            if (interactRef != null)
                interactRef.get().onCloseClick();
        });
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each cast assumes the item class matches its type: 0 is DetailPart<FlowOrderBean>, 2 is
        // PlateCarSubListItem and 4 is DetailPart<StringIdTag>. Any other type is left unbound.
        switch (helper.getItemViewType()) {
            case 0:

                bindOrderNo(helper, (DetailPart<FlowOrderBean>) item);
                break;
            case 2:

                bindCarSubItem(helper, (PlateCarSubListItem) item);
                break;
            case 4:

                bindCloseButton(helper, (DetailPart<StringIdTag>) item);
                break;
        }
    }
}
