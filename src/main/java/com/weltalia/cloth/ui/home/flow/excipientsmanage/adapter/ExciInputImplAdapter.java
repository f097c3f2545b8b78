/*
 * Binds a mixed list for entering excipients, choosing a layout for each row by the item type ids
 * registered in the constructor. The row types are order info, finish time, a section header with
 * an add button, a grid of flow types, a column header, and excipient rows. Picking a flow type in
 * the nested grid rewrites the adapter's own data list: it drops the previous group's rows,
 * retitles each type 2 header with the new group's name, and appends the new group's items as type
 * 6 rows. Picks, add taps and row taps are passed to the interaction callback. The add handler
 * reads flowTypedList, so setFlowTypedList must run before that button can be tapped.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricExcipientInfo;
import com.weltalia.cloth.entity.fabricmanagement.FlowTypedExciList;
import com.weltalia.cloth.listener.impl.MustAndOnlyAllowSingleClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ExciInteractV2;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ExciInputImplAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Assigned only through setFlowTypedList and read only by the add button's click handler,
     * which passes the first entry that DataUtil.filterSelected returns for this list.
     */
    public ArrayList<FlowTypedExciList> flowTypedList;
    public final WeakReference<ExciInteractV2<ExciItem, FlowTypedExciList>> interactRef;
    public final Handler handler;

    /**
     * Type ids here must match what each entity's getItemType returns. No layout is registered for
     * 5. Type 6 is stamped onto excipient items when a flow type is picked.
     */
    public ExciInputImplAdapter(List<MultiItemEntity> data, Handler handler, ExciInteractV2<ExciItem, FlowTypedExciList> interact) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_exci_alldone_input);
        addItemType(2, R.layout.item_exci_header_input);
        addItemType(3, R.layout.item_exci_flowchoose);
        addItemType(4, R.layout.item_exci_headerreal_input);
        addItemType(6, R.layout.item_exci_item_input_impl);
        this.handler = handler;
        //阻止内存泄漏
        this.interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the class paired with that type id, so an entity reporting
        // the wrong type throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 1:
                bindFinishTime(helper, (FabricExcipientInfo) item);
                break;
            case 2:
                bindAddExci(helper, (InputItemListDesc) item);
                break;
            case 3:
                bindFlowTypes(helper, (DetailPart<ArrayList<FlowTypedExciList>>) item);
                break;
            case 4:
                bindHeaderReal(helper, item);
                break;
            case 6:
                bindExciItem(helper, (ExciItem) item);
                break;
        }
    }

    /**
     * The check box in this layout is always hidden, and the finish-time text collapses when the
     * joined string is empty.
     */
    private void bindFinishTime(@NonNull BaseViewHolder helper, FabricExcipientInfo item) {
        ((UnClickCheckBoxNew) helper.getView(R.id.ucbAllDone)).setVisibility(View.GONE);
        TextView tvFinishTime = helper.getView(R.id.tvFinishTimeOverEarly);
        String finishTime = item.joinFinishTimeOverEarly();
        tvFinishTime.setText(finishTime);
        tvFinishTime.setVisibility(TextUtils.isEmpty(finishTime) ? View.GONE : View.VISIBLE);
    }

    private void bindDanInfo(@NonNull BaseViewHolder helper, InputItemDanInfo item) {
        ((TextView) helper.getView(R.id.tvDanhao)).setText(item.info());
    }

    private void bindFlowTypes(@NonNull BaseViewHolder helper,
                               DetailPart<ArrayList<FlowTypedExciList>> item) {
        // Recycled holders already carry their nested adapter, so the adapter and the 3-column
        // grid are created only on the first bind and reused afterwards.
        RecyclerView rcv = helper.getView(R.id.rcv);
        final BaseQuickAdapter<FlowTypedExciList, BaseViewHolder> adapter =
                (BaseQuickAdapter<FlowTypedExciList, BaseViewHolder>) rcv.getAdapter();
        BaseQuickAdapter<FlowTypedExciList, BaseViewHolder> resultAdapter = adapter != null ? adapter
                : new BaseQuickAdapter<FlowTypedExciList, BaseViewHolder>(R.layout.item_text, null) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, FlowTypedExciList item) {
                TextView tv = helper.getView(R.id.tv2);
                View llTop = helper.getView(R.id.llTop);
                llTop.setMinimumHeight(DeviceUtil.dpToPx(40.0F));
                // Selected chips get a filled background with white text. Unselected chips are
                // white with a border in the bgCash color and black text.
                int backColor = item.isSelected() ? CC.seJuse : CC.seWhite;
                int cornerColor = item.isSelected() ? CC.seJuse : CC.bgCash;
                int textColor = item.isSelected() ? CC.seWhite : CC.black;
                GradientDrawable backGround = ViewUtil.createStrokedDrawable(backColor, DeviceUtil.dpToPx(1.0F),
                        DeviceUtil.dpToPx(10.0F), cornerColor);
                tv.setText(item.getString());
                tv.setTextColor(textColor);
                tv.setBackgroundDrawable(backGround);
                llTop.setPadding(DeviceUtil.dpToPx(2.0F), 0, DeviceUtil.dpToPx(2.0F), 0);
            }
        };
        if (adapter == null) {
            rcv.setAdapter(resultAdapter);
            rcv.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        // The chips are replaced with this part's list on every bind, so the grid always mirrors
        // item.data.
        resultAdapter.setNewData(item.data);
        rcv.addOnItemTouchListener(new MustAndOnlyAllowSingleClick<>(new MustAndOnlyAllowSingleClick.OnClickCallBackV2<FlowTypedExciList>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, FlowTypedExciList selected, FlowTypedExciList lastSelected) {
                // This is the adapter's live backing list, so the removeAll and add calls below
                // change the displayed rows directly.
                List<MultiItemEntity> curData = currentData();
                if (interactRef != null) {
                    interactRef.get().onFlowTypeSelected(position);
                }
                // The previous group's rows are removed first so rows from two flow types never
                // show together. removeAll matches by equals.
                if (lastSelected != null) {
                    curData.removeAll(lastSelected.items);
                }
                // When selected is null, the old rows have already been removed and nothing is
                // added, so the list is left without excipient rows.
                if (selected != null) {
                    //更新标题
                    String descStr = selected.tag.name;
                    // Every type 2 InputItemListDesc header is rebuilt as a two-part span: the
                    // group name at size 16 in black, then a second part at size 14 in red.
                    for (MultiItemEntity temp : curData) {
                        if (temp.getItemType() == 2 && temp instanceof InputItemListDesc) {
                            InputItemListDesc desc = (InputItemListDesc) temp;
                            desc.span = DataUtil.buildSpannable(Arrays.asList(Element.of(descStr + StringFogRuntime.b(new byte[]{}),
                                    16, CC.black, CC.seBai, true),
                                    Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed,
                                            CC.seBai, false)));
                        }
                    }
                    // Setting itemType to 6 routes these items to bindExciItem. The contains check
                    // stops a reselected group from adding duplicate rows.
                    for (ExciItem item : selected.items) {
                        item.itemType = 6;
                        if (!curData.contains(item)) {
                            curData.add(item);
                        }
                    }
                }
                // A full refresh is used because rows were inserted and removed at arbitrary
                // positions and header spans changed.
                notifyDataSetChanged();
            }
        }));
    }

    private void bindAddExci(@NonNull BaseViewHolder helper, InputItemListDesc item) {
        TextView resultAdd = helper.getView(R.id.tvAddExci);
        TextView tvHeader = helper.getView(R.id.tvHeaderTitle);
        tvHeader.setText(item.span);
        // showAddBtn decides whether the add link is shown and wired. When hidden, it is collapsed
        // and no listener is set.
        if (item.showAddBtn) {
            resultAdd.setVisibility(View.VISIBLE);
            resultAdd.setOnClickListener(view -> {
                if (interactRef != null) {
                    interactRef.get().onExceAddClick((FlowTypedExciList) DataUtil.filterSelected(flowTypedList).get(0));
                }
            });
        } else {
            resultAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Both text halves forward a tap to onExciClick with this item. The cell backgrounds use a
     * light tint when provideChecked is true and the seBai color otherwise.
     */
    private void bindExciItem(@NonNull BaseViewHolder helper, ExciItem item) {
        FrameLayout fl = helper.getView(R.id.ucbArea);
        LinearLayout llExci = helper.getView(R.id.ll2);
        TextView tvSelect = helper.getView(R.id.tvSelect);
        TextView resultLeft = helper.getView(R.id.tv2);
        TextView resultRight = helper.getView(R.id.tv3);
        ImageView ivPic = helper.getView(R.id.iv);
        tvSelect.setVisibility(item.provideChecked() ? View.VISIBLE : View.INVISIBLE);
        tvSelect.setTextColor(CC.googleRed);
        resultLeft.setText(item.leftTextImpl());
        resultRight.setText(item.rightTextImpl());
        resultLeft.setOnClickListener(view -> {
            if (interactRef != null) {
                interactRef.get().onExciClick(item);
            }
        });
        resultRight.setOnClickListener(view -> {
            if (interactRef != null) {
                interactRef.get().onExciClick(item);
            }
        });
        int backColor = item.provideChecked() ? CC.getColorById(R.color.se_juse_super_light) : CC.seBai;

        fl.setBackground(ViewUtil.createSolidDrawable(backColor));
        llExci.setBackground(ViewUtil.createSolidDrawable(backColor));
        resultRight.setBackground(ViewUtil.createSolidDrawable(backColor));

        // The thumbnail is shown only when getFirstPic is non-empty. It then loads the first entry
        // of images.
        if (!TextUtils.isEmpty(item.getFirstPic())) {
            ivPic.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.images.get(0).fullUrl(), ivPic, true);
            ivPic.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image slot's space, unlike GONE, so rows without pictures keep
            // the same width split.
            ivPic.setVisibility(View.INVISIBLE);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a read-only preview of every picture, starting at the first, and does
                // nothing when the list is empty. The cast requires mContext to be an Activity.
                ArrayList<String> pics = item.getPics();
                if (DataUtil.isListEmpty(pics)) return;
                PhotoPreview
                        .builder()
                        .setPhotos(pics)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
    }

    /**
     * The column header row takes its fixed labels from ExciItem's static header methods and
     * paints all three cells with the seBai color.
     */
    private void bindHeaderReal(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        DetailPart desc = (DetailPart) item;
        TextView tv1 = helper.getView(R.id.tv1);
        TextView resultLeft = helper.getView(R.id.tv2);
        TextView resultRight = helper.getView(R.id.tv3);
        LinearLayout llExci = helper.getView(R.id.ll2);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        resultLeft.setText(ExciItem.headerLeftImplText());
        resultRight.setText(ExciItem.headerRightImplText());
        int color = CC.seBai;
        tv1.setBackground(ViewUtil.createSolidDrawable(color));
        llExci.setBackground(ViewUtil.createSolidDrawable(color));
        resultRight.setBackground(ViewUtil.createSolidDrawable(color));
    }

    /**
     * Returns the adapter's own data list, not a copy, so callers mutate the rows on display.
     */
    private List<MultiItemEntity> currentData() {
        return super.getData();
    }

    public void setFlowTypedList(ArrayList<FlowTypedExciList> flowTypedList) {
        this.flowTypedList = flowTypedList;
    }
}
