/*
 * Renders a table-like list with two row kinds sharing one six-cell row layout: type 3 rows show
 * three bold columns from EmpSubmitReportByDateLizeData, and type 1 rows show one EmpSubmitByDate,
 * shaded once clicked. Tapping a type 1 row records it in the optional SingleClickControl and
 * redraws the list. If the item allows it, the tap also opens a bottom menu whose entries lead
 * through QMUI dialogs to a quantity-change or delete request. On success the adapter calls
 * completeClick.refreshUi and leaves reloading the data to that listener. Dialogs, toasts and
 * requests all use the adapter's mContext, which must be a FragmentActivity.
 */
package com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.EmpSubmitReportByDateLizeData;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByDate;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

/**
 * Implements HeaderIndependent, so this adapter inflates and fills the list's header itself, in
 * the same column scheme the rows use: three weighted columns followed by three zero-weight cells.
 */
public class FlowEmpSubmitByDateListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> implements HeaderIndependent {

    public FlowEmpSubmitByDateListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both view types map to the same layout, so one holder layout with cells tv1–tv6 serves
        // both; convert tells them apart by view type and casts the item to match.
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * Size in sp that styleCells applies to each TextView it styles; it overrides any size set on
     * those cells earlier in convert.
     */
    private float getTextSize(){
       return 15.0f;
    }

    /**
     * Per-cell weights for the six row cells: the first three share the width equally and the last
     * three get weight 0, which also makes styleCells skip them.
     */
    private int[] emptyWeights(){
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    /**
     * Optional listener told to refresh after a successful quantity change or delete; every call
     * site checks it for null first.
     */
    public OnCompleteClick completeClick;
    public void setCompleteClick(OnCompleteClick completeClick) {
        this.completeClick = completeClick;
    }

    /**
     * Builds and shows the row's bottom menu with three entries: the first opens the quantity
     * editor, the second asks to delete, and the third has no listener. The quantity path runs
     * edit dialog, then confirmation dialog, then request; the delete path runs confirmation
     * dialog, then request.
     */
    public void showBottomMenu(EmpSubmitByDate item, int pos) {
        BottomMenuDialog.BottomMenuBuilder bbuilder = new BottomMenuDialog.BottomMenuBuilder();
        // The quantity is read once, when the menu is built, so the edit dialog's default text
        // reflects submitQty at that moment; for example, 12 becomes "12".
        int qty= item.submitQty;
        bbuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出 数量框
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(editDialogContext(FlowEmpSubmitByDateListAdapter.this));
                // Kept as a String so the same value seeds the input and, later, the cursor
                // position.
                String text = qty + "";
                builder.setTitle(item.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
                        .setSkinManager(QMUISkinManager.defaultInstance(editInputSkinContext(FlowEmpSubmitByDateListAdapter.this)))
                        .setPlaceholder(R.string.quantity)
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setDefaultText(text)
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            // Cancel closes only the edit dialog; nothing is sent.
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog editDialog, int index) {
                                // Reads the field through the builder at click time, so the value
                                // is whatever the user typed, not the default.
                                CharSequence nowText = builder.getEditText().getText();
                                // An empty field shows a toast and returns without dismissing, so
                                // the user stays in the edit dialog to try again.
                                if (TextUtils.isEmpty(nowText)) {
                                    showToast(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                // Second step: a confirmation dialog whose message embeds the
                                // typed value; the edit dialog stays open underneath until the
                                // user confirms.
                                QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(editMessageContext(FlowEmpSubmitByDateListAdapter.this)) ;
                                messageDialogBuilder   .setTitle(StringFogRuntime.b(new byte[]{}))
                                        .setMessage(StringFogRuntime.b(new byte[]{})+ nowText+
                                                StringFogRuntime.b(new byte[]{}))
                                        .setSkinManager(QMUISkinManager.defaultInstance(editSkinContext(FlowEmpSubmitByDateListAdapter.this)))
                                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                            // Backing out of the confirmation closes only that
                                            // dialog, leaving the edit dialog open with the typed
                                            // value.
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                            // The confirming action is added with QMUI's negative
                                            // property, which styles it as a destructive choice.
                                            // Picking it closes the edit dialog at once, then
                                            // sends the item's identifying fields plus the raw
                                            // typed text, parsed as BsResult.
                                            @Override
                                            public void onClick(QMUIDialog confirmDialog, int index) {
                                                editDialog.dismiss();

                                                //request server

                                                RequestInfo.createWithHeaders()
                                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                                        .setLifecycleOwner(RequestInfo.asLifecycleOwner(editRequestContext(FlowEmpSubmitByDateListAdapter.this)))
                                                        .setType(new TypeToken<BsResult>(){}.getType() )
                                                        .putBody(StringFogRuntime.b(new byte[]{})  ,  item.id)
                                                        .putBody(StringFogRuntime.b(new byte[]{})  ,  item.taskNo)
                                                        .putBody(StringFogRuntime.b(new byte[]{})  ,  item.cutCode)
                                                        .putBody(StringFogRuntime.b(new byte[]{})  ,  item.craftCode)
                                                        .putBody(StringFogRuntime.b(new byte[]{})  ,  item.pcsid)
                                                        .putBody(StringFogRuntime.b(new byte[]{}) ,  nowText)
                                                        .setCallback(new ObjectCallback<BsResult>() {
                                                            // Whatever the outcome, the server's message is
                                                            // toasted first. On success the listener refreshes
                                                            // the list and both dialogs are closed; on failure
                                                            // only the confirmation closes.
                                                            @Override
                                                            public void onResult(BsResult response) {
                                                                showToast(response.msg);
                                                                if(response.success()){
                                                                    /**
                                                                     * refresh
                                                                     */
                                                                    if(completeClick != null)
                                                                        completeClick.refreshUi();
                                                                    editDialog.dismiss();
                                                                    confirmDialog.dismiss();
                                                                }else{
                                                                    confirmDialog.dismiss();
                                                                }
                                                            }
                                                            // A transport error toasts the exception's message,
                                                            // or a fallback text when no exception is given. It
                                                            // leaves the confirmation dialog open, so confirming
                                                            // again resends the request.
                                                            @Override
                                                            public void onError(Throwable e) {
                                                                showToast(e != null? e.getMessage(): StringFogRuntime.b(new byte[]{}));
                                                            }
                                                        })
                                                        .requestWithDialog();
                                            }
                                        })

                                        .create(R.style.QMUI_Dialog)
                                        .show();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                // Cursor placement needs the handler; without one the cursor stays wherever the
                // dialog put it.
                if(handler != null) {
                    // Waits 300 ms so the dialog and its EditText exist before the cursor moves to
                    // the end; with default text "12" the selection becomes 2.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditText et = builder.getEditText();
                            if (et != null && !TextUtils.isEmpty(text)) {
                                et.setSelection(text.length());
                            }
                        }
                    }, 300);
                }
            }
        });
        // Second entry: asks for confirmation, then sends a delete request with the same
        // identifying fields as the quantity change, minus the quantity.
        bbuilder.addItem(StringFogRuntime.b(new byte[]{}) , new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(deleteDialogContext(FlowEmpSubmitByDateListAdapter.this));
                builder.setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(item.deleteSubmitTitle(StringFogRuntime.b(new byte[]{})))
                        .setSkinManager(QMUISkinManager.defaultInstance(deleteSkinContext(FlowEmpSubmitByDateListAdapter.this)))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The confirmation closes before the request is sent, so after a
                                // failure no dialog is left open and the menu must be reopened to
                                // retry.
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(RequestInfo.asLifecycleOwner(deleteRequestContext(FlowEmpSubmitByDateListAdapter.this)))
                                        .putBody(StringFogRuntime.b(new byte[]{}),  item.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}),  item.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}),  item.pcsid)
                                        .putBody(StringFogRuntime.b(new byte[]{}), item.cutCode)
                                        .putBody(StringFogRuntime.b(new byte[]{}),  item.craftCode)
                                        .setType(BsResult.class   )
                                        .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult response) {
                                        showToast(response.msg);
                                        // A failed result has already shown its message and stops
                                        // here without refreshing.
                                        if(!response.success())
                                            return;
                                        if(completeClick != null)
                                            completeClick.refreshUi();
                                    }

                                    // Errors only toast; with a null exception a fallback text is
                                    // shown instead of its message.
                                    @Override
                                    public void onError(Throwable e) {
                                        showToast(e != null? e.getMessage(): StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                        .requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        // Third entry has no listener.
        bbuilder.addItem(StringFogRuntime.b(new byte[]{}) , null).build();
        // The menu that is shown is a fresh build of the builder, holding all three entries.
        BottomMenuDialog menu = bbuilder.build();
        //设置字体颜色
        menu.setTextColor(CC.black);

        // Requires mContext to be a FragmentActivity; any other context makes this cast throw
        // before the menu appears.
        menu.show(((FragmentActivity)mContext).getSupportFragmentManager());
    }
    //Handler for delayed ui work
    public Handler handler;

    //request接口的页面context
    public static Context editRequestContext(FlowEmpSubmitByDateListAdapter that) {
        // Each context accessor in this class returns the same mContext, so the dialogs, skins and
        // requests of both flows all run on one context.
        return that.mContext;
    }

    //MessageDialogBuilder的皮肤页面context
    public static Context editSkinContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    //MessageDialogBuilder的内容页面context
    public static Context editMessageContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    //EditTextDialogBuilder的皮肤context
    public static Context editInputSkinContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    /**
     * Plain getter for the handler field; it returns null until setHandler runs.
     */
    public static Handler getHandler(FlowEmpSubmitByDateListAdapter that) {
        return that.handler;
    }

    //删除时的请求页面context
    public static Context deleteRequestContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    //删除时的皮肤页面context
    public static Context deleteSkinContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    /**
     * Context for building the quantity edit dialog; the same mContext as the other accessors.
     */
    public static Context editDialogContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    public static Context deleteDialogContext(FlowEmpSubmitByDateListAdapter that) {
        return that.mContext;
    }

    /**
     * Static getter for completeClick; it returns null until setCompleteClick runs.
     */
    public static OnCompleteClick getCompleteClick(FlowEmpSubmitByDateListAdapter that) {
        return that.completeClick;
    }

    /**
     * Shows msg as a short toast on mContext and also writes it to the info log.
     */
    public void showToast(String msg)   {
        CommonToast.showToast(mContext,msg, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), msg);
    }
    /**
     * styleCells 将样式应用到隐藏View时， 依据比对其weight的值，为0的不处理
     */
    public void styleCells(View[] views, int[] weights, int bgColorId, int strokeColorId){
        // Walks views by index and reads weights at the same index, so weights must be at least as
        // long as views. Cells with weight 0 keep their background and size; with {1,1,1,0,0,0},
        // only tv1–tv3 get the stroked background and 15 sp text.
        for(int i=0; i<views.length; i++){
            View v= views[i];
            if(weights[i]!=0) {
                // Colors are looked up through the application context rather than mContext.
                v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColorId),
                    1,
                    DeviceUtil.dpToPx(0.0f),
                    ContextKeeper.getAppContext().getResources().getColor(strokeColorId)));
                // Only TextViews get the size change; other views still get the background.
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    /**
     * Inflates the header layout straight into headContainer; a null container is ignored. This
     * must run before setHeaderPart, whose lookups expect the inflated cells.
     */
    @Override
    public void initHeaderPart(FrameLayout headContainer          ) {
        if(headContainer == null)
            return;

        LayoutInflater.from(headContainer.getContext())
                .inflate(R.layout.item_cash_super_simply_min30, headContainer);

    }

    public BaseViewHolder headerViewHolder;

    /**
     * Fills the header cells: three centered bold columns on white backgrounds, laid out with
     * defaultWeights.
     */
    @Override
    public void setHeaderPart(Tablizable obj, FrameLayout headContainer){
        if(headContainer == null)
            return;

        // The holder wraps the first container passed and is reused afterwards, so later calls
        // with a different container still update the first container's views.
        if(headerViewHolder == null)
            headerViewHolder = new BaseViewHolder(headContainer);
        TextView tv1 = headerViewHolder.getView(R.id.tv1);
        TextView tv2 = headerViewHolder.getView(R.id.tv2);
        TextView tv3 = headerViewHolder.getView(R.id.tv3);
        TextView tv4 = headerViewHolder.getView(R.id.tv4);
        TextView tv5 = headerViewHolder.getView(R.id.tv5);
        TextView tv6 = headerViewHolder.getView(R.id.tv6);

        // Only the first two header cells are set to 13 sp; tv3 keeps its layout size.
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);

        // ViewUtil.showWeighted receives {1,1,1,0,0,0}, so only the three labeled columns carry
        // weight.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3,
                tv4, tv5,tv6}, defaultWeights());

        // Backgrounds are set after the weights, so these white drawables are what the header
        // cells finally show.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    public String headerText;
    public void     setHeaderText(String s){
        this.headerText = s;
    }

    /**
     * Makes every cell visible, zero-weight ones included, then writes its weight; a cell without
     * layout params is skipped. The cast requires LinearLayout.LayoutParams, and weights must be
     * at least as long as views. With {1,1,1,0,0,0}, tv1–tv3 split the row's spare width a third
     * each.
     */
    public void setWeight(View[] views , int[] weights){
        for(int i=0; i< views.length; i++){
            View view=views[i];
            int weight=weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
            if(params==null) continue;
            params.weight = weight;
            // Setting the params again makes the view request a new layout with the new weight.
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns a fresh array on each call, so a caller changing it does not affect other callers.
     */
    public final int[] defaultWeights(){
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    /**
     * Optional; when it is set, a row tap passes its item to replaceClicked before the list is
     * redrawn.
     */
    public SingleClickControl clickControl;
    public void setClickControl(SingleClickControl clickControl) {
        this.clickControl = clickControl;
    }
    public static SingleClickControl getClickControl(FlowEmpSubmitByDateListAdapter that) {
        return that.clickControl;
    }

    /**
     * Without a handler the quantity dialog still works but skips moving the cursor.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Binds one row by view type; views are looked up by id on each bind because both types share
     * one layout.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 3: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                helper.getView(R.id.vLine);

                // Type 3 items must be EmpSubmitReportByDateLizeData, or this cast throws.
                EmpSubmitReportByDateLizeData cheapItem = (EmpSubmitReportByDateLizeData) item;
                // These 13 sp sizes are replaced by the 15 sp from styleCells below, since all
                // three cells have nonzero weight.
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.setText(cheapItem.getColumn1());
                tv2.setText(cheapItem.getColumn2());
                tv3.setText(cheapItem.getColumn3());

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                tv3.getPaint().setFakeBoldText(true);

                // Light blue fill with a bg_cash stroke on tv1–tv3; tv4–tv6 are left unstyled
                // because their weight is 0.
                styleCells(new View[]{tv1,tv2,tv3,tv4,tv5,tv6}, emptyWeights(), R.color.blue_light, R.color.bg_cash );

                // Zero-weight cells are still made visible by setWeight but take no share of the
                // spare width.
                setWeight(new View[]{tv1, tv2, tv3,tv4,tv5,tv6},emptyWeights() );

            }
            break;
            case 1: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                helper.getView(R.id.vLine);


                // Type 1 items must be EmpSubmitByDate, or this cast throws.
                EmpSubmitByDate data = (EmpSubmitByDate) item;
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.getPaint().setFakeBoldText(false);
                tv2.getPaint().setFakeBoldText(false);
                tv3.getPaint().setFakeBoldText(false);

                tv1.setText(data.column1Span());
                tv2.setText(data.fullCraftDescSpan());
                tv3.setText(data.getColumn3());
                // A clicked item is filled with bg_cash, the same color as the stroke, and the
                // others with bg_white; after a tap, the redraw turns the row's three cells
                // bg_cash.
                int colorId = data.hasClicked()? R.color.bg_cash: R.color.bg_white;
                styleCells(new View[]{tv1,tv2,tv3,tv4,tv5,tv6}, defaultWeights(), colorId, R.color.bg_cash );
                setWeight(new View[]{tv1, tv2, tv3,tv4,tv5,tv6},defaultWeights() );

                // A new listener is set on every bind, replacing the one from whatever item the
                // recycled holder showed before, so the closure always refers to the current data.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickControl != null) {
                            clickControl.replaceClicked(data);
                        }
                        // Redraws all rows so each one re-reads hasClicked and picks its fill
                        // again; this runs even when no clickControl is set.
                        notifyDataSetChanged();
                        // Only items reporting reactable open the menu; others are just marked and
                        // redrawn.
                        if (data.reactable()) {
                            //弹出选择数量/删除菜单
                            showBottomMenu(data, helper.getLayoutPosition());
                        }
                    }



                });
            }
            break;
        }
    }

}
