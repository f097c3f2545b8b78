/*
 * Feeds a multi-type RecyclerView list for confirming fabric. The constructor maps view types 0,
 * 2, 3 and 4 to layouts, and convert routes each row to a binder by that type. Type 2 rows carry
 * an InputItemFabric whose record is edited in place: text fields write back through
 * TextFieldBinder, the date and chooser cells write or delegate through callbacks, and the buttons
 * hand off to the CutInteract listener. Type 4 rows show either a plate-fabric record or a header
 * in six cells, and only record rows get click and delete actions. User actions go out through the
 * weakly held CutInteract, so the screen, not the adapter, decides what follows.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FabricConfirmAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passed to every TextFieldBinder call in bindFabricItem; the adapter itself never posts to
     * it.
     */
    public final Handler handler;
    /**
     * Held weakly so the list does not keep the listener alive; each click handler reads it with
     * get() at click time.
     */
    public final WeakReference<CutInteract> interactRef;

    /**
     * Registers one layout per view type; an item whose type is not registered here has no layout,
     * and convert's default branch binds nothing for it.
     */
    public FabricConfirmAdapter(List<MultiItemEntity> data, Handler handler,CutInteract interact) {
        super(data);
        this.addItemType(0, R.layout.item_input_daninfo);
        this.addItemType(2, R.layout.item_confirm_fabric);
        this.addItemType(3, R.layout.item_input_listdesc);
        this.addItemType(4, R.layout.swipe_item_cash_wrap_simple);

        this.handler = handler;
        this.interactRef = new WeakReference<>(interact);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The view type decides the cast, so each item's type must match its class: type 0 is
        // InputItemDanInfo, 2 is InputItemFabric and 3 is InputItemListDesc, while type 4 accepts
        // any item and checks the class inside.
        switch (helper.getItemViewType()) {
            case 0:
                bindDanInfo(helper, (InputItemDanInfo)item);
                break;
            case 2:
                bindFabricItem(helper, (InputItemFabric)item);
                break;
            case 3:
                bindListDesc(helper, (InputItemListDesc)item);
                break;
            case 4:
                bindRecordItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindDanInfo(BaseViewHolder helper, InputItemDanInfo item) {
        TextView tvDanHao = helper.getView(R.id.tvDanhao);
        tvDanHao.setText(item.info());
    }

    private void bindListDesc(BaseViewHolder helper, InputItemListDesc item) {
        helper.setText(R.id.tvDesc,item.span);
    }

    /**
     * Binds one six-cell table row that may show either a plate-fabric record or a column header.
     */
    private void bindRecordItem(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        // Rows are recycled, so listeners left by an earlier record are cleared before binding;
        // only tv1 to tv4 are reset here, and tv5 and tv6 are left as they are.
        List<TextView> tvAll = Arrays.asList(tv1, tv2, tv3, tv4);
        for (TextView textView : tvAll) {
            textView.setOnClickListener(null);
        }

        SwipeLayout swipeLayout = helper.getView(R.id.llSwipe);
        // FlowSewRecord rows get swipe flag value 3 and every other row gets 0.
        if (item instanceof FlowSewRecord) {
            swipeLayout.setSwipeFlags(3);
        } else {
            swipeLayout.setSwipeFlags(0);
        }

        // The right-menu cell is reset on each bind so that a header row reusing a record's view
        // keeps no delete action.
        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
        tvRightMenu.setTextColor(CC.black);
        tvRightMenu.setText(StringFogRuntime.decrypt(new byte[]{}));
        tvRightMenu.setOnClickListener(null);

        // A record row fills three cells, colors the first from the record, and sends a click on
        // any of the first four cells to onRecordClick; a header row only fills text in black and
        // gets no listeners.
        if (item instanceof FlowPlateFabricRecord) {
            FlowPlateFabricRecord record = (FlowPlateFabricRecord) item;
            tv1.setText(record.column1());
            tv2.setText(record.column2());
            tv3.setText(record.column3());

            tv1.setTextColor(record.column1TextColor());

            for (TextView textView : tvAll) {
                textView.setOnClickListener(v -> {
                    if (interactRef != null) {
                        interactRef.get().onRecordClick(record);
                    }
                });
            }

            tvRightMenu.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onRecordDeleteClick(record);
                }
            });
        } else if (item instanceof FlowRecordHeader) {
            FlowRecordHeader header = (FlowRecordHeader)item;
            tv1.setText(header.column1);
            tv2.setText(header.column2);
            tv3.setText(header.column3);

            tv1.setTextColor(CC.black);
        }

        // Weights 1,1,1,0,0,0 share the row width among tv1 to tv3 and give tv4 to tv6 no weighted
        // share.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0}, R.color.white, R.color.bg_cash, 14);
    }

    @NonNull
    private static GradientDrawable createCellBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1f), DeviceUtil.dpToPx(10f), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }


    /**
     * Binds the confirm card to item.record and item.bean. Each TextFieldBinder call gets the
     * field, the record's display value, one consumer that stores typed text into the matching
     * record field and one that resets it to an empty string, so the record holds what the user
     * last typed. The numeric decimal input type is set after each binding.
     */
    public final void bindFabricItem(BaseViewHolder helper, InputItemFabric item) {
        TextView tvFabricFactory = helper.getView(R.id.tvFabricFactory);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvFabric = helper.getView(R.id.tvFabric);

        ImageView ivDelete = helper.getView(R.id.ivFabricDelete);
        ImageView ivFactoryDelete = helper.getView(R.id.ivFabricFactoryDelete);

        EditText etplateFabricNum = helper.getView(R.id.etplateFabricNum);
        EditText etRollNum = helper.getView(R.id.etRollNum);
        EditText etUnitPrice = helper.getView(R.id.etUnitPrice);
        TextView tvDesc = helper.getView(R.id.tvDescReal);

        TextView tvHint = helper.getView(R.id.tvHint);

        EditText etInputStockFabricNum = helper.getView(R.id.etInputStockFabricNum);
        EditText etInputStockRollNum = helper.getView(R.id.etInputStockRollNum);

        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcyImg = helper.getView(R.id.rcvImgUploaded);

        Button btnClose = helper.getView(R.id.btnClose);
        Button btnConfirm = helper.getView(R.id.btnConfirm);

       FlowPlateFabricRecord record = item.record;
       final FlowPlateFabricBean bean = item.bean;

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etplateFabricNum,
                StringFogRuntime.decrypt(new byte[]{}),
                record.showPlateFabricNum(),
                s -> {
                    record.plateFabricNum = s;
                },
                v -> {
                    record.plateFabricNum = "";
                }, handler);

        etplateFabricNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etUnitPrice,
                StringFogRuntime.decrypt(new byte[]{}),
                record.showFabricPrice(),
                s -> {
                    record.fabricPrice = s;
                },
                v -> {
                    record.fabricPrice = "";
                }, handler);

        etUnitPrice.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etRollNum,
                StringFogRuntime.decrypt(new byte[]{}),
                record.showFabricRollNum(),
                s -> {
                    record.fabricRollNum = s;
                },
                v -> {
                    record.fabricRollNum = "";
                }, handler);

        etRollNum.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Tag 29 travels with the view into onShowChooseAction, which receives only the TextView,
        // so the tag is the one value that marks this cell in the request.
        tvDesc.setText(record.plateFabricDesc);
        tvDesc.setHint(StringFogRuntime.decrypt(new byte[]{}));
        tvDesc.setTag(29);
        tvDesc.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction((TextView) v);
            }
        });
        tvDesc.setBackground(createCellBackground());

        Type type = Type.ALL;

        // The picker starts from the date parsed from the cell's current text; on confirmation the
        // chosen millis are formatted with the same Type, stored in record.plateFabricTime and
        // shown in the cell. The span passed is 365 days of millis, and the dialog is shown
        // through mContext cast to FragmentActivity, so the adapter must be built with a
        // FragmentActivity context.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                String time = textView.getText().toString().trim();

                long millis = DateUtils2.parseDate(time, type);

                DateUtils2.createPicker(millis, textView, type, type, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millis) {
                        String value = DateUtils2.formatDate(millis, type);
                        record.plateFabricTime = value;
                        ((TextView) v).setText(value);
                    }
                },  365L * DateUtils2.ONE_DAY_MILLIS).show(((FragmentActivity)mContext).getSupportFragmentManager(),
                        StringFogRuntime.decrypt(new byte[]{}));
            }
        });

        tvDate.setText(record.plateFabricTime);
        tvDate.setBackground(createCellBackground());

        // Gives the parents of the factory and fabric labels a light gray bordered background; a
        // new drawable is requested for each parent.
        List<TextView> tvList = Arrays.asList(tvFabricFactory, tvFabric);
        for (int i = 0; i < tvList.size(); i++) {
            TextView tvTitle = tvList.get(i);
            View parent = (View) tvTitle.getParent();

            Drawable drawable = ViewUtil.createSizedBorderDrawable(CC.superLightGray, CC.black);
            parent.setBackgroundDrawable(drawable);
        }

        tvFabric.setText(record.plateFabricNo);
        tvFabricFactory.setText(record.plateFabricFactoryName);

        //没有填写单价
        if (TextUtils.isEmpty(record.fabricPrice) || StringFogRuntime.decrypt(new byte[]{}).equals(record.fabricPrice)) {
            // Overrides whatever text the binder set: an empty price, or one equal to the
            // decrypted text, is shown as a blank field, and any other price is shown as stored.
            etUnitPrice.setText("");
        } else {
            etUnitPrice.setText(record.fabricPrice);
        }

        tvHint.setText(record.showStockInfo());
        tvHint.setVisibility(View.VISIBLE);

        // The bean's image list and guid are captured once per bind and handed, together with the
        // adapter currently on the RecyclerView, to every image callback, so the listener works on
        // the same list object that is displayed.
        List uploadPicViewBeans = bean.getImages();
        String parentGuid = bean.plateFabricGuid;

        // The nested RecyclerView keeps its adapter across recycling, so one is created with a
        // horizontal layout only the first time this view is bound; later binds just swap in the
        // new images.
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcyImg.getAdapter();
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rcyImg.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcyImg.setAdapter(adapter);
        }
        adapter.setNewData(uploadPicViewBeans);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(uploadPicViewBeans, (ShowUploadedPicAdapter) rcyImg.getAdapter(), position, parentGuid);
            }
        });

        tvAddImg.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(uploadPicViewBeans, (ShowUploadedPicAdapter) rcyImg.getAdapter(), parentGuid);
            }
        });

        btnClose.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });

        // Stock fabric and roll counts follow the same pattern as the fields above, writing into
        // inputStockFabricNum and inputStockRollNum.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etInputStockFabricNum,
                StringFogRuntime.decrypt(new byte[]{}),
                record.showInputStockFabricNum(),
                s -> {
                    record.inputStockFabricNum = s;

                },
                v -> {
                    record.inputStockFabricNum = "";
                }, handler);

        etInputStockFabricNum.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etInputStockRollNum,
                StringFogRuntime.decrypt(new byte[]{}),
                record.showInputStockRollNum(),
                s -> {
                    record.inputStockRollNum = s;
                },
                v -> {
                    record.inputStockRollNum = "";
                }, handler);

        etInputStockRollNum.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);

        hideSwipeButtons(record, ivDelete, ivFactoryDelete);

        btnConfirm.setOnClickListener(v -> {
            if (interactRef != null) {
                // The record checks itself and the resulting message, whatever it is, goes to
                // onSubmitClick; the adapter does not block submission on it.
                String errorMsg = record.checkFabrcConfirm();
                interactRef.get().onSubmitClick(errorMsg);
            }
        });

        bindLocation(helper, item);
    }

    /**
     * Shows the location row only while FTPManager reports fabric location enabled; only then are
     * its tag, listener, background and the record's location name set. Tag 32 travels with the
     * view into onShowChooseAction, as tag 29 does for the description cell.
     */
    public final void bindLocation(BaseViewHolder helper, InputItemFabric item) {
        FlowPlateFabricRecord record = item.record;
        LinearLayout llLocation = helper.getView(R.id.llLocation);
        TextView tvLocation = helper.getView(R.id.tvLocation);

        boolean show = FTPManager.isFabricLocationEnabled();
        llLocation.setVisibility(show ? View.VISIBLE : View.GONE);

        if(show){
            tvLocation.setTag(32);
            tvLocation.setOnClickListener(v -> {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) v);
                }
            });
            tvLocation.setBackground(createCellBackground());
            tvLocation.setText(record.locationName);
        }
    }

    /**
     * Both icons are set to GONE on every bind, whatever record is passed.
     */
    public final void hideSwipeButtons(FlowPlateFabricRecord record, ImageView ivDelete, ImageView ivFactoryDelete) {
        ivDelete.setVisibility(View.GONE);
        ivFactoryDelete.setVisibility(View.GONE);
    }
}
