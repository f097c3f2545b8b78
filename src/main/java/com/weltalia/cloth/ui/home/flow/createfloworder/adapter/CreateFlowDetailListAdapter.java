/*
 * A multi-type RecyclerView adapter that renders a flow order's detail list: a static timeline
 * legend, progress events with their photos and videos, a horizontal table of records, rows of tag
 * buttons, an operation button grid and a strip of uploaded videos. `convert` dispatches on the
 * view type to a bind helper for each row kind. Each helper reuses the nested RecyclerView's
 * adapter if the recycled row already has one, and otherwise creates it once. Row clicks go out
 * through three routes: the weakly held `FlowPatternInteract`, the public
 * `tableItemClickListener`, or ARouter navigation and `openDocument` for order buttons.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.weltalia.cloth.adapter.ShowMultimediaAdapter;
import com.weltalia.cloth.adapter.ShowVideoAdapter;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.entity.basic.ColorStringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowProgressEvent;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DocumentUtils;
import com.weltalia.cloth.util.SPUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class CreateFlowDetailListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held weakly so that this adapter does not keep the interaction target reachable on its own.
     * It is read only when a tag button in a type 6 row is clicked.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    public CreateFlowDetailListAdapter(List<MultiItemEntity> data,
                                       FlowPatternInteract interact) {
        super(data);
        // These numbers must match the values the items return from `getItemType`, because
        // `convert` switches on the same numbers. A new row kind therefore needs an entry here and
        // a case there.
        addItemType(3, R.layout.item_progress_preview_new);
        addItemType(1, R.layout.item_flowdetail_indicator);
        // Type 4 takes its layout from `InfiniteTable`, so the table layout and its view ids are
        // chosen by that class rather than by this adapter.
        addItemType(4, InfiniteTable.getLayoutId());
        addItemType(6, R.layout.item_flow_branch);
        addItemType(7, R.layout.item_flow_operationbtns);
        addItemType(10, R.layout.item_flow_videos);
        interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the class its type implies. Types 6, 7 and 10 expect a
        // `DetailPart` whose `data` is a tag list, a `FlowOrderBean` and a video list
        // respectively. Type 3 expects a `FlowProgressEvent`. A mismatch throws
        // `ClassCastException` during binding.
        switch (helper.getItemViewType()) {
            // The three markers are coloured from fixed resources and do not depend on the item,
            // so every type 1 row looks the same.
            case 1: {
                TimelineView markerNotToDo = ((TimelineView) helper.getView(R.id.markerNotToDo));
                TimelineView markerDoing = ((TimelineView) helper.getView(R.id.markerDoing));
                TimelineView markerDone = ((TimelineView) helper.getView(R.id.markerDone));
                markerNotToDo.setMarkerColor(CC.getColorById(R.color.se_hui));
                markerDone.setMarkerColor(CC.btnGreenNormal);
                markerDoing.setMarkerColor(CC.getColorById(R.color.se_juse));
                break;
            }
            case 6: {
                ArrayList<ColorStringIdTag> data = (ArrayList<ColorStringIdTag>) ((DetailPart) item).data;
                bindColorTagButtons(helper, data);
                break;
            }
            case 7:
                bindFlowButtons(helper, item);
                break;
            case 10:
                bindUploadedVideos(helper, (ArrayList<UploadedVideo>) (((DetailPart) item).data));
                break;
            case 4:
                // Only `InfiniteTable` items are bound. Any other item with type 4 leaves the row
                // showing whatever it held when last recycled.
                if (item instanceof InfiniteTable) {
                    bindInfiniteTable(helper, (InfiniteTable) item);
                }
                break;
            case 3: {
                FlowProgressEvent event = (FlowProgressEvent) item;
                TimelineView time_marker = helper.getView(R.id.time_marker);
                LinearLayout llHeader = helper.getView(R.id.llHeader);
                final AppCompatTextView tvProgressName = helper.getView(R.id.tvProgressName);
                final AppCompatTextView tvTime = helper.getView(R.id.tvTime);
                final AppCompatTextView tvSubText = helper.getView(R.id.tvSubText);
                AppCompatTextView tvFinishTimeOverEarly = helper.getView(R.id.tvFinishTimeOverEarly);
                final RecyclerView rcvImgRecord = helper.getView(R.id.rcvImgRecord);
                final View line = helper.getView(R.id.vLine);

                // A null or empty `finishTimeOverEarly` hides the view. Setting visibility on
                // every bind matters because rows are recycled and could otherwise keep a previous
                // event's state.
                tvFinishTimeOverEarly.setText(event.finishTimeOverEarly);
                tvFinishTimeOverEarly.setVisibility(TextUtils.isEmpty(event.finishTimeOverEarly) ? View.GONE : View.VISIBLE);

                // The layout params are changed in place and then assigned back, because
                // reassigning them is what requests a new layout with the changed top margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
                layoutParams.topMargin = event.topMarginToCenterNameCircle();
                llHeader.setLayoutParams(layoutParams);

                line.setVisibility(event.showBottomLine ? View.VISIBLE : View.GONE);

                tvProgressName.setText(event.progressNameAttr);
                tvProgressName.setVisibility(TextUtils.isEmpty(event.progressNameAttr) ? View.GONE : View.VISIBLE);

                tvTime.setText(event.progressTime);
                // Text sizes are set again on every bind so that a recycled row never keeps a size
                // applied elsewhere.
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTime.setVisibility(TextUtils.isEmpty(event.progressTime) ? View.GONE : View.VISIBLE);

                // A non-null `subTextAttr` wins over the plain `subText`. For example, if
                // `subTextAttr` is null and `subText` is "abc", "abc" is shown. If the chosen
                // value is null or empty, the view is hidden.
                CharSequence subText = event.subTextAttr == null ? event.subText : event.subTextAttr;
                tvSubText.setText(subText);
                tvSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvSubText.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);

                tvTime.setTextColor(event.progressColor);
                tvSubText.setTextColor(event.subTextColor);
                time_marker.setMarkerSize(event.markerSize());
                time_marker.setMarkerColor(event.iconColor);

                // Besides filling the media strip, this call also sets the strip's visibility.
                bindMultimedia(rcvImgRecord, event);
                break;
            }


        }
    }

    /**
     * Callback for a tapped cell in a type 4 table row. It receives the tapped `StyledStringTag`.
     */
    public interface OnTableItemClickListener {
        void onTableItemClick(StyledStringTag item);
    }

    /**
     * The click listener is replaced on every bind and reads `tableItemClickListener` only when a
     * click happens. A listener set after rows are bound still receives clicks, and a null
     * listener makes clicks do nothing.
     */
    private void bindInfiniteTable(BaseViewHolder helper, final InfiniteTable item) {

        final RelativeLayout rl = helper.getView(R.id.rl);

        RecyclerView rvRecords = (RecyclerView) helper.getView(R.id.rcvCutRecord);
        CreateFlowInfiniteAdapter infAdapter = (CreateFlowInfiniteAdapter) rvRecords.getAdapter();
        // The inner adapter is created only the first time a row view is bound. Later binds on the
        // recycled view just swap in the new rows with `setRowsData`.
        if (infAdapter == null) {
            infAdapter = new CreateFlowInfiniteAdapter(null);
            rvRecords.setAdapter(infAdapter);
            rvRecords.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        infAdapter.setRowsData(item.objectsToShow);
        infAdapter.setItemClickListener(new OnBasicItemClick<StyledStringTag>() {
            @Override
            public void onBasicItemClick(StyledStringTag data) {
                if (tableItemClickListener != null) {
                    tableItemClickListener.onTableItemClick(data);
                }
            }
        });
    }

    /**
     * Public and nullable. A null value makes table clicks do nothing.
     */
    public OnTableItemClickListener tableItemClickListener;

    public void setOnTableItemClickListener(OnTableItemClickListener l) {
        tableItemClickListener = l;
    }


    /**
     * Binds one horizontal row of tag buttons. Clicking a button passes the clicked view, tagged
     * with its numeric id, to `onShowChooseAction`.
     */
    public final void bindColorTagButtons(BaseViewHolder helper, final ArrayList<ColorStringIdTag> items) {
        RecyclerView rvUp = (RecyclerView) helper.getView(R.id.rcvVideoRecord);
        helper.getView(R.id.vLineVideo);
        FlowDetailButtonAdapter adapter = (FlowDetailButtonAdapter) rvUp.getAdapter();
        if (adapter == null) {
            adapter = new FlowDetailButtonAdapter(items);
            rvUp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvUp.setAdapter(adapter);
        }
        adapter.setNewData(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `idString` must parse as an int, or `Integer.parseInt` throws
                // `NumberFormatException`. Storing the id in the view's tag is how the receiver of
                // `onShowChooseAction` learns which button was pressed.
                int btnId = Integer.parseInt(items.get(position).tag.idString);
                view.setTag(btnId);
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction(view);
                }
            }
        });
    }

    /**
     * Fills a progress event's horizontal media strip from `event.getMultimediaItems()`. Only
     * items of type 1 open the photo preview, which shows the event's order images.
     */
    public final void bindMultimedia(final RecyclerView rcvImgRecord, final FlowProgressEvent event) {

        final List<UploadedVideo> videos = event.videos;
        ShowMultimediaAdapter adapter3 = (ShowMultimediaAdapter) rcvImgRecord.getAdapter();
        if (adapter3 == null) {
            adapter3 = new ShowMultimediaAdapter(new ArrayList<MultiItemEntity>());
            rcvImgRecord.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgRecord.setAdapter(adapter3);
        }
        // The list is captured by the click listener below, so a click always maps its position
        // into the list bound at that time.
        final ArrayList<MultiItemEntity> multimediaItems = event.getMultimediaItems();
        adapter3.setNewData(multimediaItems);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = multimediaItems.get(position);
                if (item.getItemType() == 0) {
                } else if (item.getItemType() == 1) {
                    ArrayList<String> pics = OrderImage.get(event.toOrderImages());
                    //除掉视频的item
                    int showPos = position - (DataUtil.isListEmpty(videos) ? 0 : videos.size());
                    PhotoPreview.builder()
                            .setPhotos(pics)
                            .setCurrentItem(showPos)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start(((Activity) mContext));
                }
            }
        });
        // The strip is hidden when there are no media items, so an event without media takes no
        // space for it.
        rcvImgRecord.setVisibility(DataUtil.isListEmpty(multimediaItems) ? View.GONE : View.VISIBLE);
    }

    public final void bindFlowButtons(BaseViewHolder helper, MultiItemEntity item) {
        // Type 7 rows carry the whole `FlowOrderBean`. The click handler uses its `id`, `taskNo`,
        // `archivesId` and `fileUrl`.
        final FlowOrderBean order = (FlowOrderBean) ((DetailPart) item).data;
        RecyclerView rcvButton = (RecyclerView) helper.getView(R.id.rcvButton);

        FlowDetailButtonAdapter adapter = (FlowDetailButtonAdapter) rcvButton.getAdapter();
        if (adapter == null) {
            // A Flexbox layout wraps the buttons onto several lines instead of a single scrolling
            // row.
            rcvButton.setLayoutManager(new FlexboxLayoutManager(mContext));
            adapter = new FlowDetailButtonAdapter(new ArrayList<ColorStringIdTag>());
            rcvButton.setAdapter(adapter);
        }
        adapter.setNewData(order.getButtonList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag is read from the adapter's current data, so it stays consistent with
                // what is shown even after `setNewData` is called again.
                String tag = ((ColorStringIdTag) adapter.getData().get(position)).tag.idString;
                // The tag is compared against a fixed series of constant strings, and the first
                // match decides the action. A tag that matches none of them does nothing.
                if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    Archives archives = new Archives();
                    // `archivesId` must be a numeric string, or `parseInt` throws
                    // `NumberFormatException` before navigation starts.
                    archives.id = Integer.parseInt(order.archivesId);
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), archives)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(mContext);
                } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + order.id)
                            .withString(StringFogRuntime.b(new byte[]{}), order.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(mContext);
                } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(order.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(mContext);
                } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(order.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(mContext);
                } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), order.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(order.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(mContext);
                } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    // This branch passes the whole order object as an extra rather than just its
                    // id.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), order)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(mContext);
                } else if (tag.equals(StringFogRuntime.b(new byte[]{}))) {
                    // The order's `fileUrl` goes through `openDocument`, which adds a prefix
                    // before opening it.
                    openDocument(order.fileUrl);
                }
            }
        });
    }


    /**
     * Binds the horizontal strip of uploaded videos using a half-width item layout.
     */
    public final void bindUploadedVideos(BaseViewHolder helper, final ArrayList<UploadedVideo> videos) {
        RecyclerView rvUp = (RecyclerView) helper.getView(R.id.rcvVideoRecord);
        helper.getView(R.id.vLineVideo);
        ShowVideoAdapter adapter = (ShowVideoAdapter) rvUp.getAdapter();
        if (adapter == null) {
            adapter = new ShowVideoAdapter(R.layout.item_showvideo_half, videos);
            rvUp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvUp.setAdapter(adapter);
        }
        // `setNewData` also runs right after creation, so a recycled row always shows the current
        // item's videos.
        adapter.setNewData(videos);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Reads a stored boolean, with a default of false, and passes it together with the prefixed
     * url to `DocumentUtils.openLinkOrFile`. How the link or file is opened is decided there.
     */
    public final void openDocument(String url) {
        boolean storedFlag = SPUtil.getBoolean2(StringFogRuntime.b(new byte[]{}), false);
        DocumentUtils.openLinkOrFile(mContext, Constans.prefixedWith(url), storedFlag);
    }
}
