/*
 * Binds an edit form for one pack record as list rows. Type 0 shows a detail number, type 7 a
 * horizontal per-size list with one-key restore and pack actions, type 8 a horizontal table built
 * from the InputItemPack, and type 2 the editable fields and action buttons. The numeric fields
 * write straight into the shared FlowPackRecord through TextFieldBinder watchers that get the
 * adapter's Handler. The date picker and the description chooser write into the same record.
 * Closing, choosing a description and submitting are handed to a weakly held PackInteract, and
 * setInputLocked must be called before type 2 binds for the end button to be hidden.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.InputItemPack;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutPackPeimaAdapter;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.List;

public class PackUpdateAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to every TextFieldBinder binding and to the per-size adapter.
     */
    public final Handler handler;
    /**
     * Set through setInputLocked; when true, bindPackButtons hides the end-input button.
     */
    public boolean bHuocun = false;
    /**
     * A weak reference, so the adapter does not keep the PackInteract alive; get() returns null
     * once the PackInteract has been collected.
     */
    public final WeakReference<PackInteract> interactRef;

    /**
     * Registers view types 0, 7, 8 and 2; convert dispatches on the same four numbers.
     */
    public PackUpdateAdapter(List<MultiItemEntity> data, Handler handler, PackInteract interact) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(7, R.layout.item_flow_pack_input_peima);
        addItemType(8, R.layout.item_flow_infinitetable);
        addItemType(2, R.layout.item_update_pack);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    private void bindDetailNo(BaseViewHolder holder, DetailPart<String> item) {
        TextView tvDanhao = holder.getView(R.id.tvDanhao);
        tvDanhao.setText(item.data);
    }

    /**
     * Binds five quantity fields the same way. A field shows blank when its record value is 0. The
     * first callback parses the typed text into the record with Integer.parseInt, which throws on
     * text that is not a valid int, for example "3000000000". The second callback sets the value
     * back to 0. Bindings are keyed by BrickLinearLayout.id and the EditText, the same key
     * bindPackQty uses to find the attached watcher.
     */
    private void bindPackFields(BaseViewHolder holder, InputItemPack item) {
        TextView tvPackTime = holder.getView(R.id.tvPackTime);
        TextView tvDescReal = holder.getView(R.id.tvDescReal);
        EditText etCJCp = holder.getView(R.id.etCJCp);
        EditText etXsCp = holder.getView(R.id.etXsCp);
        EditText etClothCp = holder.getView(R.id.etClothCp);
        EditText etOthersCp = holder.getView(R.id.etOthersCp);
        EditText etFollowModelQty = holder.getView(R.id.etFollowModelQty);//跟单
        FlowPackRecord record = item.record;
        // Example: with packErrQty 0 the field starts blank, and typing 5 sets packErrQty to 5.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etOthersCp, StringFogRuntime.b(new byte[]{}),
                record.packErrQty == 0 ? "" : "" + record.packErrQty,
                s -> record.packErrQty = Integer.parseInt(s),
                v -> record.packErrQty = 0, handler);
        // The number input type limits the keyboard to digits, which cuts down text that parseInt
        // would reject.
        etOthersCp.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etCJCp, StringFogRuntime.b(new byte[]{}),
                record.sewErrQty == 0 ? "" : "" + record.sewErrQty,
                s -> record.sewErrQty = Integer.parseInt(s),
                v -> record.sewErrQty = 0, handler);
        etCJCp.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etXsCp, StringFogRuntime.b(new byte[]{}),
                record.washErrQty == 0 ? "" : "" + record.washErrQty,
                s -> record.washErrQty = Integer.parseInt(s),
                v -> record.washErrQty = 0, handler);
        etXsCp.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClothCp, StringFogRuntime.b(new byte[]{}),
                record.fabricErrQty == 0 ? "" : "" + record.fabricErrQty,
                s -> record.fabricErrQty = Integer.parseInt(s),
                v -> record.fabricErrQty = 0, handler);
        etClothCp.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etFollowModelQty, StringFogRuntime.b(new byte[]{}),
                record.followModelQty == 0 ? "" : "" + record.followModelQty,
                s -> record.followModelQty = Integer.parseInt(s),
                v -> record.followModelQty = 0, handler);
        etFollowModelQty.setInputType(InputType.TYPE_CLASS_NUMBER);


        tvDescReal.setText(record.packDesc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // Tag 29 goes with the view into onShowChooseAction, where the receiver can read it.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Hands the tapped TextView to the PackInteract, which chooses and sets the
                // description text.
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v);
                }
            }
        });
        tvDescReal.setBackground(createRoundedBackground());

        // Type.ALL is used for parsing, for both picker type arguments and for formatting, so text
        // written back by one pick can be parsed by the next click.
        Type printType = Type.ALL;
        tvPackTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TextView tvText = (TextView) v;
                // One year in milliseconds (365 × ONE_DAY_MILLIS), passed to createPicker as its
                // last argument.
                long TIME_YEAR = 365L * DateUtils2.ONE_DAY_MILLIS;
                TimePickerDialog dialog = DateUtils2.createPicker(
                        DateUtils2.parseDate(tvText.getText().toString().trim(), printType),
                        tvText, printType, printType, (picker, millSeconds) -> {
                            // The picked time is formatted into record.packTime first and then
                            // shown, so the record and the label hold the same string.
                            record.packTime = DateUtils2.formatDate(millSeconds, printType);
                            ((TextView)v).setText(record.packTime);
                        }, TIME_YEAR);
                // mContext is cast to FragmentActivity, so this adapter needs a FragmentActivity
                // context to show the dialog.
                dialog.show(((FragmentActivity)mContext).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvPackTime.setText(record.packTime);
        tvPackTime.setBackground(createRoundedBackground());
    }

    /**
     * When showPackMatchMode is true, the pack quantity area is shown and packQty is bound like
     * the other quantity fields. When it is false, the area is hidden and any watcher still
     * attached to this EditText is removed, with its callback, handler and EditText cleared. This
     * stops a recycled view from writing into a previous record.
     */
    private void bindPackQty(BaseViewHolder holder, InputItemPack itemData, FlowPackRecord record) {
        boolean bRealVisible = itemData.showPackMatchMode;
        LinearLayout llPackQtyArea = holder.getView(R.id.llPackQtyArea);
        EditText etPackQty = holder.getView(R.id.etPackQty);
        llPackQtyArea.setVisibility(bRealVisible ? View.VISIBLE : View.GONE);
        int id = BrickLinearLayout.id;
        if (bRealVisible) {
            TextFieldBinder.bindEditTextWithConsumers(id, etPackQty, StringFogRuntime.b(new byte[]{}),
                    record.showPackQty(),
                    s -> record.packQty = Integer.parseInt(s),
                    v -> record.packQty = 0,
                    handler
            );
            etPackQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Looks up the watcher under the same BrickLinearLayout.id key that TextFieldBinder
            // used when binding.
            GenericTextiableWatcher weigher = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, etPackQty);
            if (weigher != null) {
                etPackQty.removeTextChangedListener(weigher);
                weigher.setCallback(null);
                weigher.setHandler(null);
                weigher.setEditText(null);
            }
        }
    }

    /**
     * Binds the record fields first, then wires the three buttons, and does the pack quantity
     * last.
     */
    private void bindPackButtons(BaseViewHolder holder, InputItemPack item) {
        bindPackFields(holder, item);
        Button btnClose = holder.getView(R.id.btnClose);
        Button btnEndInput = holder.getView(R.id.btnEndInput);
        Button btnContinueInput = holder.getView(R.id.btnEndInputContinue);
        if (bHuocun) {
            btnEndInput.setVisibility(View.GONE);
        }
        btnClose.setOnClickListener(onCloseClick->{
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });

        btnEndInput.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Marks the record as finished before validating. checkInput gets
                // showPackMatchMode so that its checks follow whether the pack quantity field is
                // shown. An empty message counts as valid and goes to onSubmitClick; any other
                // message is shown as a short toast.
                item.record.statusDone = true;
                if (interactRef != null) {
                    String errorMsg = item.record.checkInput(item.showPackMatchMode);
                    if (TextUtils.isEmpty(errorMsg)) {
                        interactRef.get().onSubmitClick("");
                    } else {
                        CommonToast.showToast(mContext, errorMsg, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        btnContinueInput.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Takes the same path as the end button but sets statusDone to false.
                item.record.statusDone = false;
                if (interactRef != null) {
                    String errorMsg = item.record.checkInput(item.showPackMatchMode);
                    if (TextUtils.isEmpty(errorMsg)) {
                        interactRef.get().onSubmitClick("");
                    } else {
                        CommonToast.showToast(mContext, errorMsg, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        bindPackQty(holder, item, item.record);
    }
    /**
     * Converts the pack item into an InfiniteTable and binds it with no cell click listener.
     */
    private void bindInfiniteTable(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        InfiniteTable table = ((InputItemPack)item).toInfiniteTable();
        bindCutRecordTable(holder, table, null);
    }

    private void bindCutRecordTable(BaseViewHolder holder, InfiniteTable table, OnBasicItemClick<StyledStringTag> onDetailLabelClick) {
        RelativeLayout rl = holder.getView(R.id.rl);
        RecyclerView rcvCutRecord = holder.getView(R.id.rcvCutRecord);
        // The inner adapter is created once per RecyclerView and reused. Later binds only swap in
        // the rows and the listener, then redraw everything.
        CreateFlowInfiniteAdapter adapter = (CreateFlowInfiniteAdapter) rcvCutRecord.getAdapter();
        if (adapter == null) {
            adapter = new CreateFlowInfiniteAdapter(null);
            rcvCutRecord.setAdapter(adapter);
            rcvCutRecord.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }
        adapter.setRowsData(table.objectsToShow);
        adapter.setItemClickListener(onDetailLabelClick);
        adapter.notifyDataSetChanged();
    }

    private void bindPeimaList(BaseViewHolder holder, MultiItemEntity itemData) {
        // This is the record's own size list, not a copy made here. The restore and pack actions
        // change it in place, so their edits land in the record.
        List<PeimaBasicItem> dataList = ((InputItemPack)itemData).record.sizeListShown;
        RecyclerView rcv = holder.getView(R.id.rcvPeima);
        TextView tvOneKeyToRestore = holder.getView(R.id.tvOneKeyToRestore);
        TextView tvOneKeyToPack = holder.getView(R.id.tvOneKeyToPack);
        // A new CutPackPeimaAdapter is built on every bind and replaces the one already set on
        // this RecyclerView.
        CutPackPeimaAdapter adapter = new CutPackPeimaAdapter(null);
        adapter.setHandler(handler);
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        adapter.setFocusPending(true);
        adapter.setItems(dataList);

        // The size list is hidden with GONE when there are no sizes.
        rcv.setVisibility(DataUtil.isListEmpty(dataList) ? View.GONE : View.VISIBLE);

        ViewGroup headerLayout = adapter.getHeaderLayout();
        View headerView = headerLayout == null ? null : headerLayout.getChildAt(-1);
        // A header view is inflated and added horizontally only when the adapter has no header
        // layout yet.
        if (headerLayout == null) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_vertical_cut_header, null);
            adapter.addHeaderView(headerView, -1, LinearLayout.HORIZONTAL);
        }
        // The header cells get their texts only when there is at least one size.
        if (!DataUtil.isListEmpty(dataList)) {
            bindHeaderCells(new BaseViewHolder(headerView));
        }
        // autoCalcTotalCutQty returns -1 when no row needs refreshing. Otherwise the +1 skips the
        // header row: index 2 becomes adapter position 3.
        int idx = PeimaBasicItem.autoCalcTotalCutQty(dataList);
        if (idx != -1) {
            adapter.notifyItemChanged(idx + 1, null);
        }
        adapter.notifyDataSetChanged();

        // Both one-key actions change dataList in place and then redraw the whole inner list.
        tvOneKeyToRestore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PeimaBasicItem.oneKeyToRestore(dataList);
                adapter.notifyDataSetChanged();
            }
        });
        tvOneKeyToPack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PeimaBasicItem.oneKeyToPack(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a new drawable on each call from white and black, with 1dp and 10dp converted to
     * pixels, so tvDescReal and tvPackTime never share one drawable instance.
     */
    private static GradientDrawable createRoundedBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Gives the three header cells white backgrounds and their labels, makes the first label bold,
     * and sets llTop's layout width to 60dp in pixels.
     */
    private void bindHeaderCells(BaseViewHolder header) {
        TextView tv1 = header.getView(R.id.tv1);
        TextView tv2 = header.getView(R.id.tv2);
        TextView tv3 = header.getView(R.id.tv3);
        LinearLayout llTop = header.getView(R.id.llTop);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        TextPaint paint = tv1.getPaint();
        paint.setFakeBoldText(true);
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        ViewGroup.LayoutParams lp = llTop.getLayoutParams();
        lp.width = DeviceUtil.dpToPx(60.0F);
    }

    /**
     * Call this before the type 2 row binds; it only changes bHuocun, which is read when the
     * buttons are bound.
     */
    public void setInputLocked(boolean bHuocun) {
        this.bHuocun = bHuocun;
    }

    /**
     * Each case casts the item to the class its view type expects, so an item whose type number
     * does not match its class throws ClassCastException.
     */
    @Override public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0: {
                // An unchecked generic cast: only DetailPart is checked at runtime, and item.data
                // is read as text in bindDetailNo.
                DetailPart<String> model1 = (DetailPart<String>) item;
                bindDetailNo(holder, model1);
                break;
            } case 7: {
                bindPeimaList(holder, item);
                break;
            } case 8: {
                bindInfiniteTable(holder, item);
                break;
            } case 2: {
                InputItemPack model_updatepack = (InputItemPack) item;
                bindPackButtons(holder, model_updatepack);
                break;
            } default: break;
        }
    }
}
