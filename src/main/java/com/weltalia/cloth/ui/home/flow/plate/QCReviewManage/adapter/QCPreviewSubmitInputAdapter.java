/*
 * Adapter for a QC submit form whose rows all carry a DetailPart wrapping one DevelopInfo. There
 * are four row types: order header, QC input, image section and footer buttons. The QC input
 * writes status, finish date and description straight into that DevelopInfo, so the page reads the
 * edits from the same object. Page actions pass through a weakly held FlowPatternInteract: close,
 * submit with the result of checkBuyInput, the description chooser, and showing or adding images.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.DevelopInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QCPreviewSubmitInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final Handler handler;
    /**
     * Held weakly so the rows' listeners do not keep the page reachable; get() can return null
     * once the page is gone.
     */
    public final WeakReference<FlowPatternInteract> interactRef;

    public QCPreviewSubmitInputAdapter(List<MultiItemEntity> data, Handler handler, FlowPatternInteract bindPage) {
        super(data);
        // Type ids 0 to 3 map to the four layouts, and convert casts every one of them to
        // DetailPart<DevelopInfo>.
        addItemType(0, R.layout.item_inputpattern_daninfo);
        addItemType(1, R.layout.item_design_input_head);
        addItemType(2, R.layout.item_design_qc_img);
        addItemType(3, R.layout.item_inputpattern_submit);
        this.handler = handler;
        interactRef = new WeakReference<>(bindPage);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0: // 色单号信息
                bindDanHeader(holder, (DetailPart<DevelopInfo>) item);
                break;
            case 1:// 主信息
                final DetailPart<DevelopInfo> entity = (DetailPart<DevelopInfo>) item;
                bindQcInput(holder, entity);

                break;
            case 2:// 上传图片
                bindImageSection(holder, (DetailPart<DevelopInfo>) item);
                break;
            case 3: // 完成按钮
                bindFooter(holder, (DetailPart<DevelopInfo>) item);
                break;

        }
    }

    private void bindDanHeader(BaseViewHolder holder, DetailPart<DevelopInfo> item) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        tvDanhao.setText(item.data.getMainInfo());
    }

    private void bindFooter(BaseViewHolder holder, DetailPart<DevelopInfo> item) {
        final Button btnClose = holder.getView(R.id.btnClose);
        Button btnEndInput = holder.getView(R.id.btnEndInput);

        btnClose.setOnClickListener(t -> {
            if (interactRef != null) interactRef.get().onCloseClick();

        });
        btnEndInput.setOnClickListener(t -> {
            if (interactRef != null) {
                // checkBuyInput runs at tap time on the current DevelopInfo, and its result is
                // handed unchanged to the page's onSubmitClick.
                final String result = item.data.checkBuyInput();
                interactRef.get().onSubmitClick(result);
            }

        });

    }

    public final void bindQcInput(BaseViewHolder holder, DetailPart<DevelopInfo> item) {
        final DevelopInfo info = item.data;

        // The list order fixes each box's index: ucbTodo is 0, ucbDoneOk is 1 and ucbDoeNotOK is
        // 2. Each box stores its index as its tag.
        final List<UnClickCheckBox> checkBoxes = Arrays.asList(
                holder.<UnClickCheckBox>getView(R.id.ucbTodo),
                holder.getView(R.id.ucbDoneOk),
                holder.getView(R.id.ucbDoeNotOK)
        );
        for (int i = 0; i < checkBoxes.size(); i++) {
            final UnClickCheckBox ucb = checkBoxes.get(i);
            ucb.setTag(i);
            ucb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Despite the name, this is the index of the box just tapped. For ucbDoneOk it
                    // is 1, so setQcStatusChecked(1) runs and then all three boxes are re-read
                    // from info.
                    final Integer oldCheckedIndex = (Integer) v.getTag();
                    info.setQcStatusChecked(oldCheckedIndex);
                    syncCheckStates(info, checkBoxes);

                }

            });
        }
        // Syncing on bind makes recycled boxes match this item's stored status rather than the
        // last item shown.
        syncCheckStates(info, checkBoxes);

        // QC时间
        TextView tvQcTime = holder.getView(R.id.tvQcTime);
        TextView tvQcTimeImpl = holder.getView(R.id.tvQcTimeImpl);

        // QC描述
        TextView tvDesc = holder.getView(R.id.tvDesc);
        TextView tvDescReal = holder.getView(R.id.tvDescReal);

        // 设置时间显示至年-月-日
        final Type type = Type.YEAR_MONTH_DAY;

        // QC完成时间
        tvQcTimeImpl.setText(item.data.qcFinishTime);
        tvQcTimeImpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView tv = (TextView) v;
                long current = 0;
                final String time = tv.getText().toString().trim();
                // The picker opens at the date parsed from the field's current text, using the
                // same year-month-day format.
                current = DateUtils2.parseDate(time, type);
                TimePickerDialog dialog = DateUtils2
                        .createPicker(current, tv, type, type, (timePickerView, pickDate) -> {
                            final String dateText = DateUtils2.formatDate(pickDate, type);
                            info.qcFinishTime = dateText;
                            tv.setText(dateText);

                        }, DateUtils2.ONE_DAY_MILLIS * 365L);
                // Requires the adapter's context to be a FragmentActivity to reach its fragment
                // manager.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));

            }
        });

        tvQcTimeImpl.setBackground(createInputBackground());

        // 描述
        tvDescReal.setText(info.qcDesc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // Tag 29 travels with the view into onShowChooseAction.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(t -> {
            if (interactRef != null)
                interactRef.get().onShowChooseAction(t);
        });

        // Each call to createInputBackground builds a new drawable for this field.
        tvDescReal.setBackground(createInputBackground());

    }

    private static GradientDrawable createInputBackground() {
        // White fill and black stroke colours, with sizes of 1 dp and 10 dp converted to pixels.
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white), DeviceUtil.dpToPx(1), DeviceUtil.dpToPx(10), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Sets each box's checked state from info, keyed by the index stored in its tag by
     * bindQcInput.
     */
    public final void syncCheckStates(DevelopInfo info, List<UnClickCheckBox> checkBoxes) {
        for (UnClickCheckBox ucb : checkBoxes) {
            ucb.setChecked(info.checkQcStatusChecked((Integer) ucb.getTag()));

        }

    }

    /**
     * 照片部分
     */
    public final void bindImageSection(BaseViewHolder holder, DetailPart<DevelopInfo> item) {
        LinearLayout llImg = holder.getView(R.id.llImg);
        TextView tvImgDesc = holder.getView(R.id.tvImgDesc);
        final TextView tvAddImg = holder.getView(R.id.tvAddImg);
        final RecyclerView rcvImgUploaded = holder.getView(R.id.rcvImgUploaded);

        // item数据
        final DevelopInfo info = item.data;
        final List<OrderImage> orderImages = info.getQcImages();
        final String guid = info.getQcGuid();

        // The nested adapter is created once per RecyclerView, with a horizontal layout. Later
        // binds reuse it and only replace its data.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<OrderImage>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(adapter);
        }
        adapter.setNewData(orderImages);
        // The click handlers capture this bind's image list and guid. They fetch the nested
        // adapter at tap time and pass all three to the page.
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            if (interactRef != null)
                interactRef.get().onClickShowImage(orderImages, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), position, guid);
        });

        // 添加图片点击
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onClickAddImage(orderImages, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), guid);
        });

    }


}
