/*
 * Binds the rows of the sewing-output input list, choosing a binder by view type: order info text,
 * sum text, one editable sewing entry row, a list description row, and swipeable table rows for
 * records, headers and sums. The sewing entry binder writes quantity, time, description and finish
 * state straight into the bound item's record object. It hands clicks, image actions and
 * submission to the interact object, which it holds through a weak reference. Every listener is
 * reassigned on each bind so that recycled views act on the item now shown, and pickers are shown
 * through the adapter context, which must be a FragmentActivity.
 */
package com.weltalia.cloth.ui.home.flow.sewoutmanage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSew;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowRecordSum;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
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
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SewOutAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held weakly, so the adapter does not keep the interact object reachable; each listener
     * fetches it with get() at click time.
     */
    public final WeakReference<CutInteract> interactRef;
    /**
     * Only passed on to TextFieldBinder when the quantity field is bound.
     */
    public final Handler handler;

    /**
     * Passed to sewSpecFactoryGroups on every sewing-row bind; the constructor sets it.
     */
    public boolean useFactoryGroups = false;

    public SewOutAdapter(List<MultiItemEntity> data, Handler handler,
                         CutInteract interact, boolean useFactoryGroups) {
        super(data);
        // These numbers are the view types that convert switches on; each item's type must match
        // the class convert casts it to, or binding throws ClassCastException.
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);
        addItemType(2, InputItemSew.getLayoutId());
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, R.layout.swipe_item_cash_wrap_simple);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);

        this.useFactoryGroups = useFactoryGroups;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Type 4 gets the item uncast because that row shows FlowSewRecord, FlowRecordHeader or
        // FlowRecordSum items; unknown types are left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                convertDanInfo(helper, (InputItemDanInfo) item);
                break;
            case 1:
                convertSumInfo(helper, (InputItemSumInfo) item);
                break;
            case 4:
                convertRecordRow(helper, item);
                break;
            case 2:
                convertSewItem(helper, (InputItemSew) item);
                break;
            case 3:
                convertListDesc(helper, (InputItemListDesc) item);
                break;
            default:
        }
    }

    private void convertSumInfo(BaseViewHolder helper, InputItemSumInfo item) {
        helper.setText(R.id.tvSum, item.span);
    }

    private void convertListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc, item.span);
    }

    @NonNull
    private static GradientDrawable createCellBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    /**
     * Fills the single sewing entry row and wires its controls to item.record, so edits change
     * that record object directly rather than state kept by the adapter.
     */
    private void convertSewItem(BaseViewHolder helper, final InputItemSew item) {

        LinearLayout root = helper.getView(R.id.layout_full);

        EditText etSewQty = helper.getView(R.id.etSewQty);
        TextView tvSewTime = helper.getView(R.id.tvSewTime);
        TextView tvDescReal = helper.getView(R.id.tvDescReal);

        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = helper.getView(R.id.rcvImgUploaded);

        TextView tvSewFactoryGroups = helper.getView(R.id.tvSewFactoryGroups);
        String spanSewFactoryGroups = item.record.sewSpecFactoryGroups(useFactoryGroups);
        tvSewFactoryGroups.setText(spanSewFactoryGroups);
        // The factory-groups line collapses when sewSpecFactoryGroups returns an empty string, so
        // rows without groups take no space.
        tvSewFactoryGroups.setVisibility(spanSewFactoryGroups.length() > 0 ? View.VISIBLE : View.GONE);


        Button btnClose = helper.getView(R.id.btnClose);
        Button btnEndInput = helper.getView(R.id.btnEndInput);
        Button btnContinue = helper.getView(R.id.btnEndInputContinue);
        UnClickCheckBox checkFinal = helper.getView(R.id.ucbFinalProduct);

        btnEndInput.setText(StringFogRuntime.b(new byte[]{}));
        btnContinue.setText(StringFogRuntime.b(new byte[]{}));

        // The final-product box is shown only when the item asks for it; its checked state lives
        // in item.checkFinalProduct, not in the view.
        boolean showCheckFinal = item.showCheckFinalProduct;
        checkFinal.setVisibility(showCheckFinal ? View.VISIBLE : View.GONE);
        if (showCheckFinal) {
            checkFinal.setChecked(item.checkFinalProduct);
            checkFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the item flag by hand and mirrors it to the box, then hides the
                    // continue button while the item is marked final; for example, checking it
                    // sets the flag true and btnContinue to GONE.
                    item.checkFinalProduct = !item.checkFinalProduct;
                    checkFinal.setChecked(item.checkFinalProduct);
                    btnContinue.setVisibility(item.checkFinalProduct ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Shows an empty field for a zero quantity instead of 0; the first consumer parses the
        // typed text into sewQty and the second sets it back to 0.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etSewQty, StringFogRuntime.b(new byte[]{}),
                item.record.sewQty == 0 ? "" : "" + item.record.sewQty,
                (Consumer<String>) input -> item.record.sewQty = Integer.parseInt(input),
                (Consumer<Void>) unused -> item.record.sewQty = 0, handler);

        // Limits the keyboard to digits.
        etSewQty.setInputType(InputType.TYPE_CLASS_NUMBER);

        tvDescReal.setText(item.record.sewDesc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // The tag travels with the view that onShowChooseAction receives on click.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onShowChooseAction((TextView) v);
        });
        tvDescReal.setBackground(createCellBackground());

        // Shared by the date parsing, the formatting and both pickers in this row.
        final Type type = Type.ALL;

        tvSewTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final TextView tvTime = (TextView) v;

                // Starts the picker at the time already shown by parsing the view text, so
                // reopening it begins from the last chosen value.
                String preTime = tvTime.getText().toString().trim();
                long defaultTime = DateUtils2.parseDate(preTime, type);

                // The chosen time is formatted and written to both record.sewTime and the view;
                // the last argument is ONE_DAY_MILLIS multiplied by 365.
                TimePickerDialog dialog = DateUtils2.createPicker(defaultTime, tvTime, type, type,
                        (timePickerView, millseconds) -> {
                            final String timeString = DateUtils2.formatDate(millseconds, type);
                            item.record.sewTime = timeString;
                            ((TextView) v).setText(timeString);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);

                // Assumes mContext is a FragmentActivity; the cast fails for any other context.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                        StringFogRuntime.b(new byte[]{}));
            }
        });
        tvSewTime.setText(item.record.sewTime);
        tvSewTime.setBackground(createCellBackground());

        final List images = item.sew.getImages();
        String guid = item.sew.sewGuid;

        final String sewGuid = guid;

        // Reuses the image adapter already attached to a recycled row and creates it with a
        // horizontal layout only on first bind, then swaps in this item's image list.
        ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (picAdapter == null) {
            picAdapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(picAdapter);

        }


        picAdapter.setNewData(images);

        // The interact object gets the same images list, the adapter read back from the
        // RecyclerView at click time, and this row's sewGuid.
        picAdapter.setOnItemClickListener((adapter1, view, position) -> {

            if (interactRef != null)
                interactRef.get()
                        .onClickShowImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(),
                                position, sewGuid);

        });

        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get()
                        .onClickAddImage(images, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), sewGuid);
        });

        btnClose.setOnClickListener(v -> {
            if (interactRef != null)
                interactRef.get().onCloseClick();
        });

        // Sets statusDone before the picker opens; the finish time is stored and submission
        // happens only once a time is picked.
        btnEndInput.setOnClickListener(v -> {
            item.record.statusDone = true;

            // Opens at the current time; after a pick, the formatted time goes into sewFinishTime
            // and onSubmitClick receives whatever findFirstEmptyHintView returns for the quantity
            // and time fields.
            TimePickerDialog dialog = DateUtils2.buildPicker(System.currentTimeMillis(),
                    null, type, type,
                    (timePickerView, millseconds) -> {

                        final String timeString = DateUtils2.formatDate(millseconds, type);
                        item.record.sewFinishTime = timeString;

                        if (interactRef != null) {
                            String spec = DataUtil.findFirstEmptyHintView(new TextView[]{etSewQty, tvSewTime});
                            interactRef.get().onSubmitClick(spec);
                        }

                    }, DateUtils2.ONE_DAY_MILLIS * 365L, System.currentTimeMillis(),
                    StringFogRuntime.b(new byte[]{}));

            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                    StringFogRuntime.b(new byte[]{}));

        });


        btnContinue.setOnClickListener(v -> {
            // Submits at once with the record marked not done and no finish time set by this path.
            item.record.statusDone = false;

            if (interactRef != null) {
                String spec = DataUtil.findFirstEmptyHintView(new TextView[]{etSewQty, tvSewTime});
                interactRef.get().onSubmitClick(spec);
            }

        });
    }


    private void convertDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(item.info());
    }


    /**
     * Binds one table row; all four text views lose their click listeners first, because a
     * recycled row may have held a record's listeners and may now show a header or sum.
     */
    private void convertRecordRow(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);


        List<TextView> tvs = Arrays.asList(tv1, tv2, tv3, tv4);

        for (TextView tv : tvs) {
            tv.setOnClickListener(null);
        }

        SwipeLayout swipeLayout = helper.getView(R.id.llSwipe);
        boolean isCash = item instanceof FlowSewRecord;

        // only record rows can be swiped
        swipeLayout.setSwipeFlags(isCash ? 3 : 0);

        // The right-hand menu is reset for every row type and only gets a delete action when the
        // row is a record.
        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
        tvRightMenu.setTextColor(CC.black);
        tvRightMenu.setText(StringFogRuntime.b(new byte[]{}));
        tvRightMenu.setOnClickListener(null);


        if (isCash) {
            final FlowSewRecord cr = (FlowSewRecord) item;
            tv1.setText(cr.column1());
            tv2.setText(cr.column2());
            tv3.setText(cr.column3());
            tv4.setText(cr.sewUserName);

            // Any of the four cells opens the record through onRecordClick.
            for (TextView tv : tvs) {
                tv.setOnClickListener(v -> {
                    if (interactRef != null)
                        interactRef.get().onRecordClick(cr);
                });
            }

            tvRightMenu.setOnClickListener(v -> {
                if (interactRef != null)
                    interactRef.get().onRecordDeleteClick(cr);
            });
        } else if (item instanceof FlowRecordHeader) {
            FlowRecordHeader header = (FlowRecordHeader) item;
            tv1.setText(header.column1);
            tv2.setText(header.column2);
            tv3.setText(header.column3);
            tv4.setText(header.column4);
        } else if (item instanceof FlowRecordSum) {
            FlowRecordSum sum = (FlowRecordSum) item;
            tv1.setText(sum.column1);
            tv2.setText(sum.column2);
            tv3.setText(sum.column3);
            tv4.setText(sum.column4);
        }

        // Weights line up with the views by index: tv1 to tv4 get 2, 2, 3 and 2, and tv5 and tv6
        // get 0.
        View[] views = {tv1, tv2, tv3, tv4, tv5, tv6};
        ViewUtil.applyWeightedStyle(views, new int[]{2, 2, 3, 2, 0, 0}, R.color.white,
                R.color.bg_cash, 14);
    }
}
