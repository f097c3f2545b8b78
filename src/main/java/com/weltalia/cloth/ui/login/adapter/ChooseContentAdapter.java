/*
 * Binds the three kinds of row in a sign-up list: a registration form (type 0), a hardware
 * confirmation button (type 1) and a QR code of the device's stable id (type 2). convert picks one
 * bind method by view type. Each bind method tags its clickable views with small integers and
 * sends clicks to a weakly held ClickInteract, together with the row data and a map of the row's
 * views, so the listener tells clicks apart by tag. The registration row also reads and writes the
 * shared RegisterData, and once configuration has loaded it can select the only available factory
 * by itself. setInteractListener must be called before rows are bound, because a bind that finds
 * no live listener returns before wiring any clicks.
 */
package com.weltalia.cloth.ui.login.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.RegisterData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.ui.login.listener.ClickInteract;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.ClickGuard;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChooseContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Held weakly so the adapter does not keep the listener alive; every bind method calls get()
     * again and skips click wiring once the listener has been cleared.
     */
    public WeakReference<ClickInteract> interactListener;
    /**
     * Shared with the caller: bindRegisterItem shows the selected factory, department, duty, group
     * and craft from it and writes an automatically chosen factory back into it.
     */
    public final RegisterData registerData;

    public ChooseContentAdapter(List<MultiItemEntity> dataSet, RegisterData registerData) {
        super(dataSet);
        int layoutResUseShowData = R.layout.item_chooose_one_register;
        int i = 0;
        // The view types 0, 1 and 2 registered here must match the cases in convert, since each
        // row is inflated from the layout mapped to its type.
        addItemType(i, layoutResUseShowData);
        addItemType(1, R.layout.item_chooose_two_hardware);
        addItemType(2, R.layout.item_chooose_three_showbarcode);
        this.registerData = registerData;

    }

    public final void bindHardwareItem(BaseViewHolder baseViewHolder, MultiItemEntity item){
        DetailPart detailPart = (DetailPart)item;
        Button btn = baseViewHolder.getView(R.id.btnSure);
        btn.setTag(1);
        // The listener receives this map with each click, so it can reach the row's other views.
        HashMap<String,View> views = new HashMap<String,View>( ){
            {
                put( StringFogRuntime.decode(new byte[]{}), btn);
            }
        };
        // When this returns, the button keeps no click handler until a later bind finds a live
        // listener.
        if (this.interactListener == null || this.interactListener.get() == null) {
            return;
        }
        final ClickInteract listener = this.interactListener.get();
        btn.setOnClickListener( new View.OnClickListener() {
            @Override public  void onClick(View view) {
                if (listener != null){
                    // The tag is read from the clicked view, so the value 1 set above reaches the
                    // listener as the action code.
                    listener.onViewClick( (Integer)view.getTag(), view, detailPart.data, views, null);
                }
            }
        });

    }
    public final void bindRegisterItem(BaseViewHolder baseViewHolder, MultiItemEntity pItem){
        DetailPart item = (DetailPart)pItem;
        EditText etName = baseViewHolder.getView(R.id.etName);
        EditText etPhone = baseViewHolder.getView(R.id.etPhone);
        TextView btnGroupCheck = baseViewHolder.getView(R.id.tvGroup);
        TextView btnDutyCheck = baseViewHolder.getView(R.id.tvDuty);
        TextView btnTvCraftCheck = baseViewHolder.getView(R.id.tvCraft);
        Button btnLogin = baseViewHolder.getView(R.id.btn_login);
        TextView btnDepartment = baseViewHolder.getView(R.id.tvDepartment);
        TextView btnFactory = baseViewHolder.getView(R.id.tvFactory);

        // The cast requires a type-0 row to carry a StringIdTag. Its bFactoryShow flag sets the
        // factory field's visibility here and is overwritten in the load callback below.
        StringIdTag tag = (StringIdTag)  item.data;
        boolean  bFactoryShow= tag.bFactoryShow;
        btnFactory.setVisibility(bFactoryShow?View.VISIBLE:View.GONE);
        // When nothing is selected yet, empty text is shown instead of null.
        String sf = registerData != null && registerData.selectedFactoryNames!=null ? registerData.selectedFactoryNames:"";
        btnFactory.setText( sf );
        String sd = registerData != null && registerData.departmentModel!=null ? registerData.departmentModel.name:"";
        btnDepartment.setText( sd );
        HashMap<String,View> views = new HashMap<String,View>( ){
            {
                put( StringFogRuntime.decode(new byte[]{}), btnFactory);
                put(StringFogRuntime.decode(new byte[]{}),btnDutyCheck);
                put(StringFogRuntime.decode(new byte[]{}),btnGroupCheck);
                put(StringFogRuntime.decode(new byte[]{}),btnTvCraftCheck);
                put(StringFogRuntime.decode(new byte[]{}),btnLogin);
                put(StringFogRuntime.decode(new byte[]{}),btnDepartment);
                put(StringFogRuntime.decode(new byte[]{}),etPhone);
                put(StringFogRuntime.decode(new byte[]{}),etName);
            }
        };

        // The focus request happens only once: the flag is cleared after scheduling, so a later
        // rebind, such as the one from notifyDataSetChanged below, does not move focus again.
        if( item.requestFocus) {
            etName.postDelayed( new Runnable() {
                @Override public void run() {
                    etName.requestFocus();
                }
            }, 300);
            item.requestFocus = false;
        }
        Logger.logFormatted( StringFogRuntime.decode(new byte[]{}) , btnFactory+ StringFogRuntime.decode(new byte[]{}) );
        ConfigMaster.getInstance().runWhenLoaded( new Runnable() {
            @Override public void run() {

                boolean bFactoryShow = ConfigMaster.getInstance().isSwitchOff();
                tag.bFactoryShow = bFactoryShow;
                baseViewHolder.itemView.postDelayed( new Runnable() {
                    @Override public void run() {
                        ChooseContentAdapter.this.notifyDataSetChanged();
                    }
                }, 400 );
                Logger.logFormatted(StringFogRuntime.decode(new byte[]{}),
                        btnFactory + StringFogRuntime.decode(new byte[]{}) + (bFactoryShow ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{})));
                if( bFactoryShow )
                ConfigMaster.getInstance().runAfterTableLoad( new Runnable() {
                    @Override public void run() {
                        // The list is cleared first so that repeated binds rebuild it instead of
                        // adding duplicates.
                        registerData.factoryListUsedInSelect.clear();
                        ArrayList<StringIdTag> tmpFactoryList = ConfigMaster.getInstance().getTagListForDept( registerData.fromId );
                        if( !DataUtil.isListEmpty(tmpFactoryList) ) {
                            registerData.factoryListUsedInSelect.addAll( tmpFactoryList );
                        }
                        // Exactly one factory means automatic selection: with one entry, its name
                        // and id become the selection and the field text is updated. With two or
                        // more entries, the user still has to pick.
                        if (!DataUtil.isListEmpty(registerData.factoryListUsedInSelect) && registerData.factoryListUsedInSelect.size()==1){
                            // 如果designated只有一个的時候，那就自动选中他
                            registerData.selectedFactoryNames = registerData.factoryListUsedInSelect.get(0).name;
                            registerData.selectedFactoryIds = registerData.factoryListUsedInSelect.get(0).idString;
                            btnFactory.setText( registerData.selectedFactoryNames );
                        }
                    }
                }, registerData==null?"":registerData.fromId );
            }
        } );


        // Action codes for the listener: 1 factory, 2 duty, 3 group, 4 craft, 5 login, 6
        // department.
        btnFactory.setTag(1);
        btnDutyCheck.setTag(2);
        btnGroupCheck.setTag(3);
        btnTvCraftCheck.setTag(4);
        btnLogin.setTag(5);
        btnDepartment.setTag(6);

        if (this.interactListener == null || this.interactListener.get() == null) {
            return;
        }
        final ClickInteract listener = this.interactListener.get();
        // A non-empty fromId shows group and craft and makes them clickable. Duty stays hidden in
        // both branches. Without fromId, all three are hidden and get no click handler.
        if (!TextUtils.isEmpty(this.registerData.fromId)) {
            btnDutyCheck.setText(this.registerData.selectedDuty);
            btnGroupCheck.setText(this.registerData.selectedGroup);
            btnTvCraftCheck.setText(this.registerData.selectedCraft);
            btnGroupCheck.setVisibility(View.VISIBLE);
            btnDutyCheck.setVisibility(View.GONE);
            btnTvCraftCheck.setVisibility(View.VISIBLE);
            for (TextView v:Arrays.asList(btnGroupCheck,btnTvCraftCheck)){
                v.setOnClickListener( new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (listener != null){
                            listener.onViewClick( (Integer)view.getTag(), view, tag, views, null);
                        }
                    }
                });
            }
        }else{
            btnGroupCheck.setVisibility(View.GONE);
            btnDutyCheck.setVisibility(View.GONE);
            btnTvCraftCheck.setVisibility(View.GONE);
        }
        // Factory and department are always clickable, whatever the value of fromId.
        for (TextView v :Arrays.asList(btnFactory,btnDepartment)){
            v.setOnClickListener( new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (listener != null){
                        listener.onViewClick( (Integer)view.getTag(), view, tag, views, null);
                    }
                }
            });
        }


        // The login click is wrapped by ClickGuard.guard before it is attached.
        btnLogin.setOnClickListener( ClickGuard.guard( new View.OnClickListener() {
            @Override public void onClick(View view) {
                // content carries the message of the first missing input, or stays null. The
                // department check runs first, so its hint wins. For example, with the department
                // empty and the name empty, content is the department hint. With the department
                // filled and the name empty, content is whatever findFirstEmptyHintArray returns
                // for name and phone.
                String content = null;
                String nextCheckStr = btnDepartment.getText().toString().trim();
                if (TextUtils.isEmpty(nextCheckStr)){
                    content = btnDepartment.getHint().toString().trim();
                }
                nextCheckStr = DataUtil.findFirstEmptyHintArray( new EditText[]{ etName, etPhone });
                // Only fills content when the department check left it empty, so the department
                // hint is never overwritten.
                if (TextUtils.isEmpty(content) && !TextUtils.isEmpty( nextCheckStr )){
                    content = nextCheckStr;
                }
                if (listener != null){
                    listener.onViewClick( (Integer) view.getTag(), view, tag, views, content );
                }
            }
        }) );

    }

    /**
     * The button and the QR image both get tag 1, but only the button gets a click handler here.
     */
    public final void bindBarcodeItem(BaseViewHolder baseViewHolder, MultiItemEntity item){
        DetailPart detailPart = (DetailPart) item;
        View itemView = baseViewHolder.itemView;
        Button btn = baseViewHolder.getView(R.id.btnCopy1);
        ImageView barcode = baseViewHolder.getView(R.id.ivShowBarcode);
        btn.setTag(1);
        barcode.setTag(1);
        HashMap<String,View> views = new HashMap<String,View>( ){
            {
                put( StringFogRuntime.decode(new byte[]{}), btn);
            }
        };
        if (this.interactListener == null || this.interactListener.get() == null) {
            return;
        }
        final ClickInteract listener = this.interactListener.get();
        // The QR side length is a fraction of the row width: 0.1 on a tablet and 0.25 otherwise.
        // For example, a row 1080 px wide on a phone gives a 270 px square.
        final float scale = DeviceUtil.isTablet( mContext )?0.1f:0.25f;

        btn.setOnClickListener( new View.OnClickListener() {
            @Override public  void onClick(View view) {

                if (listener != null){
                    listener.onViewClick((Integer) view.getTag(), view, detailPart.data, views, null);

                }
            }
        } );
        // The work is delayed so the row has been laid out. At bind time getWidth() can still be
        // 0, which would give a zero-size image.
        barcode.postDelayed( new Runnable() {
            @Override
            public void run() {
                int size = (int)(itemView.getWidth() * scale);
                barcode.setLayoutParams(new LinearLayout.LayoutParams( size,size ));
                Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + size);
                // The code is generated from the device's stable id with 300 as the size argument,
                // then shown at the square size computed above.
                barcode.setImageBitmap(BitmapUtil.encodeQrCode(
                        DeviceUtil.getStableId(mContext),
                        300));
            }
        }, 400 );
    }


    /**
     * Replaces the weak reference. Rows bound earlier get click handlers only when they are bound
     * again.
     */
    public void setInteractListener(ClickInteract interactListener) {
        this.interactListener = new WeakReference<>(interactListener);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity item) {
        // Types other than 0, 1 and 2 bind nothing and are left as inflated.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                // 注册信息
                bindRegisterItem(baseViewHolder, item);
                break;
            case 1:
                // 硬件认证
                bindHardwareItem(baseViewHolder, item);
                break;
            case 2:
                // 显示识别码
                bindBarcodeItem(baseViewHolder, item);
                break;
        }
    }

}
