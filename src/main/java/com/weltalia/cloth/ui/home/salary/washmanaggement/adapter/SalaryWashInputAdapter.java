/*
 * Binds five row kinds into one list for entering a wash record: an order-info line, a summary
 * line, an editable wash form, a description line, and swipeable table rows. The form writes
 * quantity, send time and the done flag straight into the item's record. Choosing the factory or
 * description, showing and adding images, closing and submitting are all passed to the CutInteract
 * callback, which is held weakly. Table rows send record clicks and the delete menu to the same
 * callback. Holders are recycled, so the table-row bind clears old listeners before it attaches
 * new ones.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfoInSalary;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWash;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view type numbers 0 to 4 are registered with layouts in the constructor and dispatched on
 * again in convert, so a new row kind must be added in both places.
 */
public class SalaryWashInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to TextFieldBinder when the quantity field is bound.
     */
    public final Handler handler;
    /**
     * Every click handler reaches the host through get() on this reference, so the adapter does
     * not keep the host reachable by itself.
     */
    public final WeakReference<CutInteract> interactRef;

    public SalaryWashInputAdapter(List<MultiItemEntity> items, Handler handler, CutInteract clickInteract) {
        super(items);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);
        addItemType(2, R.layout.item_input_salarywash);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        interactRef = new WeakReference<CutInteract>(clickInteract);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the holder, and the item is cast to the class that matches that
        // type; an item whose class does not match its type fails the cast here.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper,(InputItemDanInfoInSalary) item);
                break;
            case 1:
                bindSumInfo(helper, (InputItemSumInfo)item);
                break;
            case 2:
                final InputItemWash wash = (InputItemWash) item;
                bindWashItem(helper, wash);
                break;
            case 3:
                bindListDesc(helper, (InputItemListDesc) item );
                break;
            case 4:
                // Type 4 keeps the plain MultiItemEntity because three classes (record, header and
                // sum) share this layout and are told apart inside.
                bindRecordItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    private void bindSumInfo(BaseViewHolder helper, InputItemSumInfo item) {
        helper.setText(R.id.tvSum,item.span);
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfoInSalary item) {
        TextView tvDanInfo = helper.getView(R.id.tvDanhao);
        tvDanInfo.setText(item.info());
    }

    /**
     * Fills one six-column table row from a record, a header or a sum; only the first four columns
     * get text.
     */
    private void bindRecordItem(BaseViewHolder helper, MultiItemEntity item) {
        final TextView tv1 = helper.getView(R.id.tv1);
        final TextView tv2 = helper.getView(R.id.tv2);
        final TextView tv3 = helper.getView(R.id.tv3);
        final TextView tv4 = helper.getView(R.id.tv4);
        final TextView tv5 = helper.getView(R.id.tv5);
        final TextView tv6 = helper.getView(R.id.tv6);
        // A recycled holder may still carry a listener from an earlier bind, so it is cleared
        // before anything else is set.
        helper.itemView.setOnClickListener(null);
        SwipeLayout layoutSwipe = helper.getView(R.id.llSwipe);
        // only real records can be swiped to reveal the delete menu
        layoutSwipe.setSwipeFlags(item instanceof FlowWashRecord ? 3 : 0);
        TextView rightMenu = helper.getView(R.id.tvRightMenu);
        rightMenu.setTextColor(CC.black);
        rightMenu.setText(StringFogRuntime.decode(new byte[]{}));
        // Cleared so that a header or sum row that reuses this holder cannot fire a delete for a
        // record bound earlier.
        rightMenu.setOnClickListener(null);

        // Only these four columns are made clickable for a record; tv5 and tv6 never get a
        // listener.
        final List<TextView> views = Arrays.asList(tv1, tv2, tv3, tv4);
        for(TextView view: views){
            view.setOnClickListener(null);
        }
        if(item instanceof FlowWashRecord){
            final FlowWashRecord record = (FlowWashRecord)item;
            tv1.setText(record.washFactoryName);
            // Concatenating with an empty string turns the int quantity into text; setText with a
            // bare int would be read as a resource id.
            tv2.setText(record.qty +"");
            tv3.setText(record.time);
            tv4.setText(record.userName);
            for(TextView view: views){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(interactRef != null){
                            interactRef.get().onRecordClick(record);
                        }
                    }
                });
            }
            rightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(interactRef != null){
                        interactRef.get().onRecordDeleteClick(record);
                    }
                }
            });
        }else if(item instanceof FlowRecordHeader){
            final FlowRecordHeader header = (FlowRecordHeader)item;
            tv1.setText(header.column1);
            tv2.setText(header.column2);
            tv3.setText(header.column3);
            tv4.setText(header.column4);
        }else if(item instanceof FlowRecordSum){
            final FlowRecordSum sum = (FlowRecordSum)item;
            tv1.setText(sum.column1);
            tv2.setText(sum.column2);
            tv3.setText(sum.column3);
            tv4.setText(sum.column4);
        }
        // The weight array lines up with the view array, so the time column tv3 gets 3 and the
        // other text columns get 2 each, a 2:2:3:2 split across the texted cells, while tv5 and
        // tv6 get 0.
        ViewUtil.applyWeightedStyle(new View[]{tv1,tv2,tv3,tv4,tv5,tv6}, new int[]{2, 2, 3, 2, 0, 0}, R.color.white, R.color.bg_cash, 14);
    }

    /**
     * Builds a new bordered background on each call from two colours and sizes of 1dp and 10dp,
     * with the colours resolved through the application context.
     */
    private static GradientDrawable createBorderDrawable() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Binds the editable wash form; the edits update item.record in place, and every action that
     * needs the host goes through interactRef.
     */
    private void bindWashItem(BaseViewHolder helper, InputItemWash item) {
        LinearLayout layoutAll = helper.getView(R.id.layout_full);
        final TextView tvWashFactory = helper.getView(R.id.tvWashFactory);
        final EditText etWashSendQty = helper.getView(R.id.etWashSendQty);
        final TextView tvWashSendTime = helper.getView(R.id.tvWashSendTime);
        final TextView tvDescReal = helper.getView(R.id.tvDescReal);
        final LinearLayout llImg = helper.getView(R.id.llImg);
        final TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        final TextView tvAddImg = helper.getView(R.id.tvAddImg);
        final RecyclerView recyclerView = helper.getView(R.id.rcvImgUploaded);
        final UnClickCheckBoxNew checkBoxDone = helper.getView(R.id.ucbDone);
        final Button btnClose = helper.getView(R.id.btnClose);
        final Button btnEnd = helper.getView(R.id.btnEndInput);

        // A quantity of 0 shows an empty field so the hint appears instead of "0"; typed text is
        // parsed into record.qty, and the second consumer sets it back to 0.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etWashSendQty,
                StringFogRuntime.decode(new byte[]{}),
                (item.record.qty == 0 ? "" : item.record.qty + ""),
                s -> item.record.qty = Integer.parseInt(s),
                v -> item.record.qty = 0, handler);
        // The numeric input type limits typing to digits, which the Integer.parseInt call above
        // relies on.
        etWashSendQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvDescReal.setText(item.record.desc);
        tvDescReal.setHint(StringFogRuntime.decode(new byte[]{}));
        // The host's onShowChooseAction receives only the view, so this tag of 29 sets it apart
        // from the factory field, which carries tag 1.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v);
                }
            }
        });
        tvDescReal.setBackground(createBorderDrawable());

        // The same Type.ALL is used to parse, to set up the picker and to format, so the shown
        // text and the picked value convert back and forth in one format.
        final Type dateType = Type.ALL;
        tvWashSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The current text is parsed so the picker opens at the value already shown.
                long time = DateUtils2.parseDate(((TextView) v).getText().toString().trim(), dateType);
                // The last argument is 365 days in milliseconds; showing the dialog casts mContext
                // to FragmentActivity, so the adapter must be created with such an activity.
                DateUtils2.createPicker(time, tvWashSendTime, dateType, dateType, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                        // The picked time is formatted once and written to both the record and the
                        // view, so the two stay equal.
                        final String today = DateUtils2.formatDate(millseconds, dateType);
                        item.record.time = today;
                        ((TextView) v).setText(today);

                    }
                }, DateUtils2.ONE_DAY_MILLIS*365L).show(((FragmentActivity)SalaryWashInputAdapter.this.mContext).getSupportFragmentManager(),StringFogRuntime.decode(new byte[]{}));

            }
        });
        // The text comes from the record on each bind, so a recycled holder never shows another
        // item's time.
        tvWashSendTime.setText(item.record.time);
        tvWashSendTime.setBackground(createBorderDrawable());


        //wash factory
        tvWashFactory.setText(item.record.washFactoryName);
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v);
                }
            }
        });
        tvWashFactory.setBackgroundDrawable(createBorderDrawable());


        // A click toggles the record first and then reads the flag back, so the box always shows
        // the record's state.
        checkBoxDone.setChecked(item.record.statusDone);
        checkBoxDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.record.toggleCutStatusDone();
                checkBoxDone.setChecked(item.record.statusDone);
            }
        });

        //img upload and related
        final List imgs = item.bean.getImages();
        final String guid = item.bean.guid;
        // The nested image adapter is created, with a horizontal layout, only the first time this
        // holder is bound; after that the one set on the recycled RecyclerView is reused.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) recyclerView.getAdapter();
        if(adapter == null){
            adapter = new ShowUploadedPicAdapter(new ArrayList());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        // The item's own image list is handed in, and the same list goes to both image callbacks,
        // so the host works on the list this row shows.
        adapter.setNewData(imgs);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击看大图，从此点展示
                if (interactRef != null) {
                    // The adapter is read from the RecyclerView when the click happens, not taken
                    // from the bind.
                    interactRef.get().onClickShowImage(imgs, (ShowUploadedPicAdapter) recyclerView.getAdapter(), position, guid);
                }

            }
        });

        tvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) {
                    interactRef.get().onClickAddImage(imgs, (ShowUploadedPicAdapter) recyclerView.getAdapter(), guid);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactRef != null) {
                    interactRef.get().onCloseClick();
                }
            }
        });

        // On submit, the first of the three required fields that is still empty yields a hint; the
        // description field is left out, and the host decides what to do with the result.
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactRef != null){
                    //不能结束，显示提示
                    String hint = DataUtil.findFirstEmptyHintView(new TextView[]{
                            tvWashFactory, etWashSendQty, tvWashSendTime //ignore describe
                    });
                    interactRef.get().onSubmitClick(hint);
                }
            }
        });
    }
}
