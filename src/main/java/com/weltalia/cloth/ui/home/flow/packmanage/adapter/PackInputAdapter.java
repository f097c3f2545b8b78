/*
 * Renders a mixed list for entering one packing record, where each row's view type picks a layout
 * and a bind routine. The pack row binds editable error counts, pack time, description, images and
 * submit buttons directly to the FlowPackRecord fields, and TextFieldBinder watchers write parsed
 * integers back as the user types. Clicks that need the host screen (close, submit, choose a
 * description, view or add images) are forwarded to the weakly held PackInteract. The size row
 * builds a nested horizontal list over the record's sizeListShown, and table rows hand their rows
 * to CreateFlowInfiniteAdapter.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemPack;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowPackBean;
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
import java.util.ArrayList;
import java.util.List;

public class PackInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These keys are registered with addItemType in the constructor and matched against each
     * entity's item type, so convert casts an item to the class its key implies; a key paired with
     * the wrong entity class fails at that cast.
     */
    private static final int ITEM_DAN = 0;
    private static final int ITEM_SUM = 1;
    private static final int ITEM_PACK = 2;
    private static final int ITEM_LIST_DESC = 3;
    /**
     * Shares the item_flow_infinitetable layout with ITEM_INFINITE_TABLE, so both row kinds end in
     * bindCutRecords, but only this one passes clickListener.
     */
    private static final int ITEM_CUT_RECORDS = 6;
    private static final int ITEM_PEIMA = 7;
    private static final int ITEM_INFINITE_TABLE = 8;

    /**
     * Handed to every TextFieldBinder binding and to the nested size adapter, so all text
     * callbacks from this list go through the same Handler.
     */
    public final Handler handler;
    /**
     * Held weakly so rows do not keep the host screen reachable; every click handler calls get()
     * at click time rather than caching the target.
     */
    public final WeakReference<PackInteract> interactRef;

    /**
     * Read inside convert on each cut-record bind, so a listener set after rows are bound only
     * reaches rows bound afterward.
     */
    public OnBasicItemClick<StyledStringTag> clickListener;

    public PackInputAdapter(List<MultiItemEntity> data, Handler handler, PackInteract packInteract) {
        super(data);
        addItemType(ITEM_DAN, R.layout.item_input_daninfo);
        addItemType(ITEM_SUM, R.layout.item_input_suminfo);

        addItemType(ITEM_PEIMA, R.layout.item_flow_pack_input_peima);
        addItemType(ITEM_INFINITE_TABLE, R.layout.item_flow_infinitetable);

        addItemType(ITEM_PACK, R.layout.item_input_pack);
        addItemType(ITEM_LIST_DESC, R.layout.item_input_listdesc);
        addItemType(ITEM_CUT_RECORDS, R.layout.item_flow_infinitetable);
        this.handler = handler;
        interactRef = new WeakReference<>(packInteract);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the view type chosen when the row was created; cut-record rows are bound
        // only when the item really is an InfiniteTable, otherwise the row is left as it was.
        int type = helper.getItemViewType();
        switch (type) {
            case ITEM_DAN: {
                bindDanInfo(helper, (InputItemDanInfo) item);
                break;
            }
            case ITEM_SUM: {
                bindSumInfo(helper, (InputItemSumInfo) item);
                break;
            }
            case ITEM_PEIMA: {
                bindPeima(helper, item);
                break;
            }
            case ITEM_INFINITE_TABLE: {
                bindInfiniteTable(helper, item);
                break;
            }
            case ITEM_PACK:
                bindPackButtons(helper, (InputItemPack) item);
                break;
            case ITEM_LIST_DESC:
                bindListDesc(helper, (InputItemListDesc) item);
                break;
            case ITEM_CUT_RECORDS:
                if (item instanceof InfiniteTable)
                    bindCutRecords(helper, (InfiniteTable) item, clickListener);
                break;
        }
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        ((TextView) helper.getView(R.id.tvDanhao)).setText(item.info());
    }

    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    private void bindPeima(BaseViewHolder helper, MultiItemEntity item) {
        // The record's own size list is used, not a copy, so edits made in the nested adapter and
        // by the one-key buttons change the record directly.
        List data = ((InputItemPack) item).record.sizeListShown;
        RecyclerView rcvPeima = helper.getView(R.id.rcvPeima);
        TextView tvRestore = helper.getView(R.id.tvOneKeyToRestore);
        TextView tvPack = helper.getView(R.id.tvOneKeyToPack);

        // A fresh nested adapter is attached on every bind, replacing whatever adapter the
        // recycled RecyclerView held before.
        CutPackPeimaAdapter adapter = new CutPackPeimaAdapter(null);
        adapter.setHandler(handler);
        rcvPeima.setAdapter(adapter);
        rcvPeima.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        adapter.setFocusPending(true);
        adapter.setItems(data);

        rcvPeima.setVisibility(DataUtil.isListEmpty(data) ? View.GONE : View.VISIBLE);

        // A header is inflated and added horizontally only when the adapter has no header layout
        // yet; its labels are filled only when there are sizes to show, matching the list being
        // hidden when empty.
        ViewGroup header = adapter.getHeaderLayout();
        View headerView;
        if (header == null) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_vertical_cut_header, null);
            adapter.addHeaderView(headerView, -1, LinearLayout.HORIZONTAL);
        } else
            headerView = header.getChildAt(-1);
        if (!DataUtil.isListEmpty(data))
            bindHeader(new BaseViewHolder(headerView));

        // autoCalcTotalCutQty returns an index into data, or -1 when nothing needs refreshing; one
        // is added because the header occupies the first adapter position, so a returned 2
        // refreshes position 3.
        int lastIndex;
        if ((lastIndex = PeimaBasicItem.autoCalcTotalCutQty(data)) != -1)
            adapter.notifyItemChanged(lastIndex + 1, null);

        adapter.notifyDataSetChanged();
        // Both one-key actions rewrite the shared size list in place and then redraw the whole
        // nested list, since any number of cells may change.
        tvRestore.setOnClickListener(v -> {
            PeimaBasicItem.oneKeyToRestore(data);
            adapter.notifyDataSetChanged();
        });
        tvPack.setOnClickListener(v -> {
            PeimaBasicItem.oneKeyToPack(data);
            adapter.notifyDataSetChanged();
        });
    }

    private void bindSumInfo(BaseViewHolder helper, InputItemSumInfo item) {
        helper.setText(R.id.tvSum, item.span);
    }

    /**
     * Field binding runs first, then button visibility: with end-input mode on, Close and End
     * Input show; with it off, End Input and the continue button show. End Input is visible in
     * both modes.
     */
    public final void bindPackButtons(BaseViewHolder helper, InputItemPack item) {
        bindPackFields(helper, item);
        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);
        Button btnEndNow = helper.getView(R.id.btnEndInputContinue);
        boolean enableEndInputMode = item.enableEndInputMode;
        btnClose.setVisibility(enableEndInputMode ? View.VISIBLE : View.GONE);
        btnEndNow.setVisibility(!enableEndInputMode ? View.VISIBLE : View.GONE);
        btnEndInput.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onCloseClick();
        });
        // statusDone is set before validation, so it stays true even when checkInput rejects the
        // record; an empty result from checkInput means valid and triggers the submit, anything
        // else is shown as a toast.
        btnEndInput.setOnClickListener(v -> {
            item.record.statusDone = true;
            if (interactRef == null)
                return;
            String check = item.record.checkInput(item.showPackMatchMode);
            if (TextUtils.isEmpty(check))
                interactRef.get().onSubmitClick("");
            else
                CommonToast.showToast(mContext, check, 0);
        });
        // Same validate-then-submit path as End Input, differing only in leaving statusDone false.
        btnEndNow.setOnClickListener(v -> {
            item.record.statusDone = false;
            if (interactRef == null)
                return;
            String check = item.record.checkInput(item.showPackMatchMode);
            if (TextUtils.isEmpty(check))
                interactRef.get().onSubmitClick("");
            else
                CommonToast.showToast(mContext, check, 0);
        });
    }

    public final void bindPackFields(BaseViewHolder helper, InputItemPack item) {
        Type type = Type.ALL;
        TextView tvDate = helper.getView(R.id.tvPackTime);
        TextView tvDesc = helper.getView(R.id.tvDescReal);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);
        EditText etCjError = helper.getView(R.id.etCJCp);
        EditText etXsError = helper.getView(R.id.etXsCp);
        EditText etClothError = helper.getView(R.id.etClothCp);
        EditText etPackError = helper.getView(R.id.etOthersCp);
        EditText etQty1 = helper.getView(R.id.etFollowModelQty);
        FlowPackBean pack = item.pack;
        FlowPackRecord rec = item.record;
        // Each count field shows an empty box for 0 instead of "0"; typed text is parsed into the
        // record field, and the second consumer resets the field to 0. The binding is keyed by
        // BrickLinearLayout.id on the view, the same key bindPackQty uses to find the watcher
        // again.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etPackError,
                StringFogRuntime.b(new byte[]{}), rec.packErrQty == 0 ? "" : rec.packErrQty + "",
                s -> rec.packErrQty = Integer.parseInt(s), x -> rec.packErrQty = 0, handler);
        etPackError.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etCjError,
                StringFogRuntime.b(new byte[]{}), rec.sewErrQty == 0 ? "" : rec.sewErrQty + "",
                s -> rec.sewErrQty = Integer.parseInt(s), x -> rec.sewErrQty = 0, handler);
        etCjError.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etXsError,
                StringFogRuntime.b(new byte[]{}), rec.washErrQty == 0 ? "" : rec.washErrQty + "",
                s -> rec.washErrQty = Integer.parseInt(s), x -> rec.washErrQty = 0, handler);
        etXsError.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etClothError,
                StringFogRuntime.b(new byte[]{}), rec.fabricErrQty == 0 ? "" : rec.fabricErrQty + "",
                s -> rec.fabricErrQty = Integer.parseInt(s), x -> rec.fabricErrQty = 0, handler);
        etClothError.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etQty1,
                StringFogRuntime.b(new byte[]{}), rec.followModelQty == 0 ? "" : rec.followModelQty + "",
                s -> rec.followModelQty = Integer.parseInt(s), x -> rec.followModelQty = 0, handler);
        etQty1.setInputType(InputType.TYPE_CLASS_NUMBER);


        tvDesc.setText(rec.packDesc);
        tvDesc.setHint(StringFogRuntime.b(new byte[]{}));
        tvDesc.setTag(Integer.valueOf(29));
        // The host receives this TextView itself, including the tag set above, rather than the
        // record, so whatever it does with the choice acts on the view.
        tvDesc.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onShowChooseAction((TextView) v);
        });
        tvDesc.setBackground(createBorderBackground());
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded from the text currently shown, parsed with Type.ALL; a pick
                // is formatted with the same type, stored in packTime, and then displayed, so
                // record and view stay equal. The final argument spans 365 days.
                long outDateMillis = DateUtils2.parseDate(((TextView) v).getText().toString().trim(), type);
                TimePickerDialog d = DateUtils2.createPicker(outDateMillis, (TextView) v, type, type, (dialog, date) -> {
                    rec.packTime = DateUtils2.formatDate(date, type);
                    ((TextView) v).setText(rec.packTime);
                }, DateUtils2.ONE_DAY_MILLIS * 365L);

                // Needs the adapter's context to be a FragmentActivity to get a fragment manager
                // for the dialog.
                d.show(((FragmentActivity) contextOf(PackInputAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvDate.setText(rec.packTime);
        tvDate.setBackground(createBorderBackground());
        // The pack's image list and guid are captured here and passed to the host along with the
        // live image adapter, so the host can change that list and refresh the shown thumbnails.
        List images = pack.getImages();
        String packGuid = pack.packGuid;
        // The thumbnail adapter and its horizontal layout are created only once per RecyclerView;
        // later binds reuse it and swap in this pack's images with setNewData.
        ShowUploadedPicAdapter imgAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (imgAdapter == null) {
            imgAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(imgAdapter);
        }
        imgAdapter.setNewData(images);
        // Listeners are set again on each bind so their closures point at the current item's
        // images and guid rather than those of a row previously shown in this recycled view.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(
                        images,
                        (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(),
                        position, packGuid);
            }
        });
        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(
                        images,
                        (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), packGuid);
            }
        });
        bindPackQty(helper, item, rec);
    }

    public final void bindPackQty(BaseViewHolder helper, InputItemPack item, FlowPackRecord rec) {
        // showPackMatchMode decides both whether the pack quantity area is visible and, in
        // bindPackButtons, which validation mode checkInput uses.
        boolean show = item.showPackMatchMode;
        LinearLayout llPackQtyArea = helper.getView(R.id.llPackQtyArea);
        EditText etPackQty = helper.getView(R.id.etPackQty);
        llPackQtyArea.setVisibility(show ? View.VISIBLE : View.GONE);
        // The same key is used to register the watcher and to look it up, so removal below finds
        // the watcher attached by an earlier bind.
        int id = BrickLinearLayout.id;
        if (show) {
            // The initial text comes from rec.showPackQty(), while typed values go straight into
            // packQty.
            TextFieldBinder.bindEditTextWithConsumers(id, etPackQty,
                    StringFogRuntime.b(new byte[]{}), rec.showPackQty(),
                    s -> rec.packQty = Integer.parseInt(s), x -> rec.packQty = 0, handler);
            etPackQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // detach the watcher left on the reused view so it no longer writes to an old record
            GenericTextiableWatcher w = (GenericTextiableWatcher) BrickLinearLayout.getObject(id, etPackQty);
            if (w != null) {
                etPackQty.removeTextChangedListener(w);
                w.setCallback(null);
                w.setHandler(null);
                w.setEditText(null);
            }
        }
    }

    /**
     * Gives the anonymous date click listener access to the adapter's context.
     */
    public static Context contextOf(PackInputAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * A new drawable is built per call, giving each view its own instance: white and black colours
     * from the application context, with 1 dp and 10 dp sizes converted to pixels.
     */
    private static GradientDrawable createBorderBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1),
                DeviceUtil.dpToPx(10),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Converts the pack item into an InfiniteTable and binds it with no click listener, so these
     * table cells do not report taps.
     */
    public final void bindInfiniteTable(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        bindCutRecords(helper, ((InputItemPack) item).toInfiniteTable(), null);
    }

    public final void bindCutRecords(BaseViewHolder viewHolder, InfiniteTable item, OnBasicItemClick<StyledStringTag> listener) {

        RelativeLayout rlCutRecords = viewHolder.getView(R.id.rl);

        RecyclerView rcvCutRecord = viewHolder.getView(R.id.rcvCutRecord);
        // The nested adapter and its horizontal layout are created once per RecyclerView; each
        // bind then replaces the rows and the listener and redraws everything.
        CreateFlowInfiniteAdapter adapter = (CreateFlowInfiniteAdapter) rcvCutRecord.getAdapter();
        if (adapter == null) {
            adapter = new CreateFlowInfiniteAdapter(null);
            rcvCutRecord.setAdapter(adapter);
            rcvCutRecord.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        adapter.setRowsData(item.objectsToShow);
        adapter.setItemClickListener(listener);
        adapter.notifyDataSetChanged();

    }

    /**
     * Gives the three header cells white backgrounds and bolds the first label; the top bar's
     * width is set to 60 dp on its existing layout params.
     */
    public final void bindHeader(BaseViewHolder viewHolder) {
        TextView tv1 = viewHolder.getView(R.id.tv1);
        TextView tv2 = viewHolder.getView(R.id.tv2);
        TextView tv3 = viewHolder.getView(R.id.tv3);
        LinearLayout llTopBar = viewHolder.getView(R.id.llTop);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv1.getPaint().setFakeBoldText(true);
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        llTopBar.getLayoutParams().width = DeviceUtil.dpToPx(60);
    }

    /**
     * Only rows bound after this call receive the listener, because convert reads the field when
     * it binds.
     */
    public void setItemClickListener(OnBasicItemClick<StyledStringTag> onItemClickListener) {
        clickListener = onItemClickListener;
    }
}
