/*
 * Shows the progress timeline of one order on a read-only page. bindViews looks up the views,
 * builds a timeline adapter over the shared items list, and then requests the detail using
 * idString, which must already be injected. On success, showDetail refills items in reversed order
 * and fills in the order header and the material tag. Each timeline row can hold a horizontal
 * strip of uploaded pictures, and tapping one opens a preview-only photo viewer. The material tag
 * routes to another page with the order id, and the close button ends the page with
 * RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.ProgressLantaNia;
import com.weltalia.cloth.entity.progress.ProgressDanOrder;
import com.weltalia.cloth.entity.progress.ProgressEvent;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/processmanagement/list/preview/impl")
public class ProgressPreviewImplPage extends ArouterActivity {

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // items must exist before the adapter is built, because the adapter is given this same
        // list and showDetail later clears and refills it in place.
        items = new ArrayList<>();
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        orderNoText = findViewById(R.id.tvDanhao);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        materialText = findViewById(R.id.tvMaterial);

        setOnclick(R.id.btnClose);
        // Binds each ProgressEvent row. Row views are recycled, so every property is set on both
        // branches of each condition and nothing carries over from a previously bound item.
        timelineAdapter = new BaseQuickAdapter<ProgressEvent, BaseViewHolder>(R.layout.item_progress_preview, items) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final ProgressEvent item) {
                TimelineView ivMarker = helper.getView(R.id.time_marker);
                LinearLayout parentView = helper.getView(R.id.llHeader);
                AppCompatTextView tvProgressName = helper.getView(R.id.tvProgressName);
                AppCompatTextView tvTime = helper.getView(R.id.tvTime);
                AppCompatTextView tvSubText = helper.getView(R.id.tvSubText);
                RecyclerView rcvImgRecord = helper.getView(R.id.rcvImgRecord);
                View vLine = helper.getView(R.id.vLine);

                LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                // A big event gets a 5dp top margin, a 16sp title, a 30dp marker and a visible
                // divider line. Any other event gets 1dp, 14sp, 20dp and no divider.
                parentLayoutParams.topMargin = DeviceUtil.dpToPx(item.big() ? 5 : 1);
                parentView.setLayoutParams(parentLayoutParams);
                vLine.setVisibility(item.big() ? View.VISIBLE : View.GONE);

                tvProgressName.setText(item.progressName);
                tvProgressName.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.big() ? 16 : 14);
                tvTime.setText(item.progressTime);
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvSubText.setText(item.subText);
                tvSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // The sub-text line collapses when its text is null or empty.
                tvSubText.setVisibility(TextUtils.isEmpty(item.subText) ? View.GONE : View.VISIBLE);

                tvProgressName.setTextColor(item.progressColor);
                tvTime.setTextColor(item.progressColor);
                tvSubText.setTextColor(CC.blueText);

                ivMarker.setMarkerSize(DeviceUtil.dpToPx(item.big() ? 30 : 20));
                ivMarker.setMarkerColor(item.iconColor);

                // The inner picture adapter and its horizontal layout manager are created only the
                // first time a row view is bound. Later binds of the recycled view reuse them and
                // replace only the data and the click listener.
                ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgRecord.getAdapter();
                if (adapter == null) {
                    adapter = new ShowUploadedPicAdapter(R.layout.item_showpic_halfwidth, new ArrayList<OrderImage>());
                    rcvImgRecord.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    rcvImgRecord.setAdapter(adapter);
                }
                final ArrayList<OrderImage> images = item.toOrderImages();
                adapter.setNewData(images);
                // The listener is replaced on every bind, so a tap refers to the item currently
                // bound to this row and not to one bound earlier.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                        // Rebuilds the picture path list from the item at tap time. The tapped
                        // position in the strip becomes the viewer's starting page, with deleting
                        // turned off.
                        ArrayList<String> currentPics = OrderImage.get(item.toOrderImages());
                        PhotoPreview.builder().setPhotos(currentPics).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start(ProgressPreviewImplPage.this);
                    }
                });
                // The strip is hidden when the event yields no images.
                rcvImgRecord.setVisibility(DataUtil.isListEmpty(images) ? View.GONE : View.VISIBLE);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(timelineAdapter);

        //加载详情数据
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProgressLantaNia>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProgressLantaNia>>() {
                    @Override
                    public void onResult(BsResult<ProgressLantaNia> baseBean) {
                        // The request runs inside bindViews and sends idString as a body field, so
                        // the injected id must be set before this point. A successful result is
                        // first passed through syncTaskNo and then drawn. A failed result shows
                        // the server's msg instead.
                        if (baseBean.success()) {
                            ProgressLantaNia val = baseBean.val;
                            val.syncTaskNo();
                            showDetail(val);
                        } else {
                            showMessage(baseBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message rather than calling
                        // getMessage on null.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_progressdan_preview;
    }

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView orderNoText, materialText;//单名和面料
    public RecyclerView recyclerView;
    public Button closeButton;
    public BaseQuickAdapter<ProgressEvent, BaseViewHolder> timelineAdapter;

    public ProgressDanOrder detail;//当前详情
    public ArrayList<ProgressEvent> items;

    /**
     * Set by the generated router injector from the launching Intent's extras, and sent as the id
     * in the detail request.
     */
    @Autowired
    public String idString;

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            // Closing reports RESULT_CANCELED to a caller that started this page for a result.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 绘制详情
     * @param detailData 当前显示的单
     */
    public final void showDetail(final ProgressLantaNia detailData) {
        // items is the list the adapter was built with. It is cleared and refilled in place, then
        // reversed, so entries A, B, C come out as C, B, A on screen.
        items.clear();
        items.addAll(detailData.getProgressPreviewBasic());
        Collections.reverse(items);
        // After the in-place change, notifyDataSetChanged makes the adapter redraw every row.
        timelineAdapter.setNewData(items);
        timelineAdapter.notifyDataSetChanged();

        // The header shows the order's main info and becomes visible only once data has arrived.
        orderNoText.setText(detailData.order.getMainInfo());
        orderNoText.setVisibility(View.VISIBLE);

        // The material tag gets a stroked background built from the white and green colour
        // resources.
        materialText.setBackgroundDrawable(
                ViewUtil.createStrokedDrawable(CC.getColorById(R.color.white),
                        1,
                        15,
                        CC.getColorById(R.color.google_green))
        );
        //面料显示判断
        materialText.setVisibility(detailData.order.showMaterial() ? View.VISIBLE : View.GONE);
        // The order decides both whether the material tag is shown and its text colour.
        materialText.setTextColor(detailData.order.textColor());
        materialText.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Tapping the tag routes to the path from getMaterialPreviewPath. It passes the
                // order id converted to text plus one fixed string extra, with this page as the
                // navigation context.
                ARouter.getInstance().build(getMaterialPreviewPath())
                        .withString(StringFogRuntime.b(new byte[]{}), "" + detailData.order.id)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(ProgressPreviewImplPage.this);
            }
        });
    }

    /**
     * @return 面料预览Page的route
     */
    public String getMaterialPreviewPath() {
        // The method is public and not final, so a subclass can supply a different route for the
        // material preview.
        return StringFogRuntime.b(new byte[]{});
    }
}
