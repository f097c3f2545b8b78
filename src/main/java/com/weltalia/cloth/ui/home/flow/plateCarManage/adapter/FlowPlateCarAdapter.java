/*
 * Binds a multi-type RecyclerView list of plate-car entries. convert reads each holder's view type
 * and passes the item to one bind method, which fills the widgets and wires listeners that edit
 * the item in place. Done checkboxes and date fields work as a pair: toggling sets or clears a
 * formatted time, and the date picker opens only while the entry is done. Image, description,
 * close and submit actions are not handled here. They go to the FlowPatternInteract held in
 * interactRef, and quantity fields write back through TextFieldBinder using handler.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.PlateCarInfo;
import com.weltalia.cloth.entity.progress.PlateCarOrder;
import com.weltalia.cloth.entity.progress.PlateCarOrderBean;
import com.weltalia.cloth.entity.progress.PlateCarSubListItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public  class FlowPlateCarAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Weak link to the screen that handles image, choose, close and submit actions. Listeners read
     * it at click time, so it can be set after rows are bound. They check only that this reference
     * object is non-null before calling get().
     */
    public WeakReference<FlowPatternInteract> interactRef;
    /**
     * Handed to TextFieldBinder.bindEditTextWithConsumers for every quantity field bound in
     * bindSubItem.
     */
    public Handler handler;

    /**
     * Builds a new rounded drawable on every call: white fill, a 1 dp black stroke and a 10 dp
     * corner radius, with dp converted to device pixels. Each view that uses it gets its own
     * instance.
     */
    private static GradientDrawable buildBorderDrawable() {
        int innerColor=ContextKeeper.getAppContext().getResources().getColor(R.color.white);
        int strokeWidthPx=DeviceUtil.dpToPx(1.0F);
        int radiusPx=DeviceUtil.dpToPx(10.0F);
        int strokeColor=ContextKeeper.getAppContext().getResources().getColor(R.color.black);
        return ViewUtil.createStrokedDrawable(innerColor, strokeWidthPx, radiusPx, strokeColor);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the image row and its list take no space in the row.
     */
    private void hideViews(LinearLayout layoutSubEdit, RecyclerView rcv) {
        layoutSubEdit.setVisibility(View.GONE);
        rcv.setVisibility(View.GONE);
    }

    /**
     * Protected, so instances come from a subclass or from this package. The base adapter gets
     * null as its initial data.
     */
    protected FlowPlateCarAdapter() {
        super(null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindOrder(helper, (PlateCarOrder) item);
                break;
            case 1:
                bindPlateCarBean(helper,(PlateCarOrderBean) item);
                break;
            case 2:
                bindSubItem(helper,(PlateCarSubListItem) item);
                break;
            case 3:
                bindDetailPart(helper,(DetailPart) item);
                break;
            case 4:
                bindActionButtons(helper,(DetailPart) item);
                break;

        }
    }
    /**
     * Listeners are set again on every bind, so a recycled row always acts on the PlateCarInfo of
     * the item it now shows.
     */
    private void bindDetailPart(BaseViewHolder helper, DetailPart<PlateCarInfo> item) {
        LinearLayout llFull = helper.getView(R.id.layout_full);
        UnClickCheckBoxNew ucbDone=helper.getView(R.id.ucbDone);
        TextView tvDate=helper.getView(R.id.tvDate);

        ucbDone.setText(StringFogRuntime.b(new byte[]{}));
        PlateCarInfo plateCarInfo=item.data;
        ucbDone.setChecked(plateCarInfo.statusDone());
        ucbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first and then reads statusDone, so the checkbox and finishTime follow
                // the new state. Done stamps the current time in Type.ALL format; undone clears it
                // to an empty string.
                plateCarInfo.toggleCutStatusDone();
                ucbDone.setChecked(plateCarInfo.statusDone());
                plateCarInfo.finishTime = plateCarInfo.statusDone()? DateUtils2.formatDate(System.currentTimeMillis(), Type.ALL):"";
                tvDate.setText(plateCarInfo.finishTime);
            }
        });
        tvDate.setText(plateCarInfo.finishTime);
        tvDate.setHint(StringFogRuntime.b(new byte[]{}));
        Type type = Type.ALL;
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date can be changed only while the entry is done; otherwise the click does
                // nothing.
                if(!plateCarInfo.statusDone()){
                    return;
                }
                TextView tvSubTime=(TextView)v;
                // The picker starts at the time parsed from the text currently shown. A 365-day
                // span in milliseconds is passed as the picker's range argument.
                long timeStamp = DateUtils2.parseDate(tvSubTime.getText().toString().trim(), type);
                DialogFragment temp = DateUtils2.createPicker(timeStamp, tvSubTime, type, type, (timePickerView, millseconds) -> {
                    plateCarInfo.finishTime = DateUtils2.formatDate(millseconds, type);
                    ((TextView)v).setText(plateCarInfo.finishTime);
                },  DateUtils2.ONE_DAY_MILLIS*365L);
                // Requires the adapter context to be a FragmentActivity; for any other context
                // this cast throws ClassCastException.
                temp.show(((FragmentActivity) contextOfForDialog(FlowPlateCarAdapter.this)).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));

            }
        });

        tvDate.setBackground(buildBorderDrawable());

    }

    /**
     * Both buttons forward to interactRef. Submit runs checkInput on the item's PlateCarInfo and
     * passes the resulting message on, leaving it to the callback to accept or reject the input.
     */
    private void bindActionButtons(BaseViewHolder helper, DetailPart<PlateCarInfo> item) {
        Button btnEndInput = helper.getView(R.id.btnEndInput);
        Button btnClose=helper.getView(R.id.btnClose);
        btnClose.setOnClickListener(v->{
            if (interactRef != null) {
                interactRef.get().onCloseClick();

            }
        });
        btnEndInput.setOnClickListener(v->{
            if (interactRef != null) {
                PlateCarInfo data = item.data;
                String errMsg= data.checkInput();
                interactRef.get().onSubmitClick(errMsg);
            }
        });
    }

    /**
     * Static accessor that gives the inner listeners the base adapter's mContext.
     * contextOfForClick and contextOf return the same field.
     */
    public static Context contextOfForDialog(FlowPlateCarAdapter flowPlateCarAdapter) {
        return flowPlateCarAdapter.mContext;
    }

    public final void bindSubItem(BaseViewHolder helper, PlateCarSubListItem item) {
        TextView tvSubName = helper.getView(R.id.tvSubName);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcv = helper.getView(R.id.rcvImgUploaded);
        EditText etNum = helper.getView(R.id.etNum);
        TextView tvSubTime=helper.getView(R.id.tvSubTime);
        UnClickCheckBoxNew ckeckDone=helper.getView(R.id.ckeckDone);

        tvSubName.setText(item.toSubName());

        // A new empty list is created on every bind, so the image strip starts empty each time and
        // only the interact callbacks add to it. Both listeners below share this one list.
        List imgItems = new ArrayList<>();
        String despatternIdGuid = item.guid;
        ShowUploadedPicAdapter adater = null;

        // A recycled row keeps its image adapter. The horizontal layout manager and the adapter
        // are set only the first time, and setNewData then swaps in the fresh list.
        if (rcv.getAdapter() != null) {
            adater = (ShowUploadedPicAdapter) rcv.getAdapter();
        } else {
            adater = new ShowUploadedPicAdapter(R.layout.item_showpic40,new ArrayList<>());
            rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcv.setAdapter(adater);
        }
        adater.setNewData(imgItems);
        adater.setOnItemClickListener((adapter1, view, position) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(imgItems, (ShowUploadedPicAdapter) rcv.getAdapter(), position, despatternIdGuid);

            }
        });

        tvAddImg.setOnClickListener(v->{
            if (interactRef != null) {
                interactRef.get().onClickAddImage(imgItems, (ShowUploadedPicAdapter) rcv.getAdapter(), despatternIdGuid);

            }
        });

        ckeckDone.setChecked(item.statusDone());
        ckeckDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undone clears item.time and done stamps DateUtils2.now(). bindDateText then
                // re-runs bindDateField so the date text and its click rule follow the new state.
                item.toggleCutStatusDone();
                ckeckDone.setChecked(item.statusDone());
                Type type = Type.ALL;
                if(!item.statusDone()){
                    item.time = "";
                }
                else {
                    item.time = DateUtils2.formatDate(DateUtils2.now(), type);

                }
                bindDateText(FlowPlateCarAdapter.this,tvSubTime,ckeckDone,item.time,StringFogRuntime.b(new byte[]{}),item);
            }
        });

        bindDateField(tvSubTime, ckeckDone, item.time, StringFogRuntime.b(new byte[]{}), item);
        etNum.setText(item.num);
        // The two consumers either write the typed text into item.num or reset it to an empty
        // string. The numeric-with-decimal input type is applied after the binding.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etNum, StringFogRuntime.b(new byte[]{}), item.num, s -> {
            item.num = s;
        }, s -> {
            item.num = "";
        }, handler);
        etNum.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    public static void bindDateText(FlowPlateCarAdapter flowPlateCarAdapter, TextView tvSubTime, UnClickCheckBoxNew ckeckDone, String date, String pretipText,PlateCarSubListItem item) {
        flowPlateCarAdapter.bindDateField(tvSubTime, ckeckDone, date, pretipText, item);
    }

    /**
     * The listener checks isChecked at click time, so it is installed even when the row is not
     * done. When unchecked, the text is cleared. When checked with an empty date, the field shows
     * the current time but item.time is left unchanged: for example, checked with date "" shows
     * now while item.time stays "" until a toggle or a pick sets it.
     */
    public final void bindDateField(TextView tvSubTime, UnClickCheckBoxNew ckeckDone, String date, String pretipText, PlateCarSubListItem item) {
        Type type = Type.ALL;
        tvSubTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ckeckDone.isChecked()){
                    long timeStamp = DateUtils2.parseDate(tvSubTime.getText().toString().trim(), type);
                    DialogFragment temp = DateUtils2.createPicker(timeStamp, tvSubTime, type, type, new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            item.time = DateUtils2.formatDate(millseconds, type);
                            tvSubTime.setText(item.time);
                        }
                    }, DateUtils2.ONE_DAY_MILLIS*365L);
                    // The picker is shown only when the context is a FragmentActivity; for any
                    // other context the click does nothing. pretipText is used as the fragment
                    // tag.
                    if(contextOfForClick(FlowPlateCarAdapter.this) instanceof FragmentActivity){
                        temp.show(((FragmentActivity) contextOf(FlowPlateCarAdapter.this)).getSupportFragmentManager(), pretipText);
                    }

                }
            }
        });
        if(!ckeckDone.isChecked()){
            tvSubTime.setText("");
            return;
        }
        tvSubTime.setText(TextUtils.isEmpty(date)?DateUtils2.formatDate(DateUtils2.now(), type):date);
    }

    public static Context contextOfForClick(FlowPlateCarAdapter flowPlateCarAdapter) {
        return flowPlateCarAdapter.mContext;
    }

    public static Context contextOf(FlowPlateCarAdapter flowPlateCarAdapter) {
        return flowPlateCarAdapter.mContext;
    }

    /**
     * Shows only the description from plateCarInfo, and hides the order number, the pattern row
     * and the image section. A click on the description passes the view itself, carrying integer
     * tag 29, to onShowChooseAction.
     */
    public final void bindPlateCarBean(BaseViewHolder helper, PlateCarOrderBean term) {
        PlateCarInfo car = term.plateCarInfo;
        LinearLayout llFull = helper.getView(R.id.layout_full);
        LinearLayout llPattnerMayBeHide = helper.getView(R.id.llPatterNo);
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        EditText etPattnerMayBeHide = helper.getView(R.id.etPatterNo);
        TextView tvDesc = helper.getView(R.id.tvDescReal);

        LinearLayout llImg = helper.getView(R.id.llImg);
        TextView tvImgAbstract = helper.getView(R.id.tvImgDesc);
        TextView tvAddImg = helper.getView(R.id.tvAddImg);
        RecyclerView rcv = helper.getView(R.id.rcvImgUploaded);

        tvDanhao.setVisibility(View.GONE);
        llPattnerMayBeHide.setVisibility(View.GONE);
        tvDesc.setText(car.desc);
        tvDesc.setHint(StringFogRuntime.b(new byte[]{}));
        tvDesc.setTag(29);
        tvDesc.setOnClickListener(v->{
            //v 是 tvDesc
            if (interactRef != null) {
                interactRef.get().onShowChooseAction(v);
            }
        });
        tvDesc.setBackground(buildBorderDrawable());

        hideViews(llImg, rcv);
    }

    /**
     * Passes null to getMainInfo and shows the returned text in the order-number view.
     */
    public final void bindOrder(BaseViewHolder helper, PlateCarOrder term) {
        TextView tvDanhao = helper.getView(R.id.tvDanhao);
        tvDanhao.setText(term.getMainInfo(null));
    }


}
