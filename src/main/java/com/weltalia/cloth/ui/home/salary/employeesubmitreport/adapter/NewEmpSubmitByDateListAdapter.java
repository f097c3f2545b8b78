/*
 * Binds two kinds of rows in one multi-type list: type 1 rows hold an EmpSubmitByDate record and
 * type 3 rows hold an EmpSubmitReportByDateLizeData summary, and both use the same six-column
 * layout. Each binding fills the first three columns, then styles backgrounds and text size
 * through styleViews and applies column weights through setWeight. Tapping a normal row passes its
 * record to the SingleClickControl and redraws the list. If the record is reactable, the tap also
 * opens a bottom menu whose actions change the quantity or delete the submission through
 * RequestInfo requests, and a success asks the OnCompleteClick listener to refresh. A separate
 * header is inflated into a FrameLayout by initHeaderPart and later filled and weighted by
 * setHeaderPart.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport.adapter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
 * The HeaderIndependent overrides let the surrounding table build and fill a header outside the
 * row list, using the header layout rather than the row layout.
 */
public class NewEmpSubmitByDateListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Receives each tapped record through replaceClicked; when it is null, a tap still redraws the
     * list and may open the menu, but nothing is recorded.
     */
    public SingleClickControl clickControl;
    /**
     * Read only to delay cursor placement in the quantity dialog; when it is null, that step is
     * skipped.
     */
    public Handler handler;
    public String headerText;
    /**
     * Created from the header FrameLayout on the first setHeaderPart call and reused afterwards,
     * so later calls write into the views of that first frame even if a different frame is passed.
     */
    public BaseViewHolder headerHolder;
    /**
     * Its refreshUi is called only after a change or delete request reports success; when it is
     * null, the list is not refreshed from here.
     */
    public OnCompleteClick completeClickListener;

    public void setCompleteClickListener(OnCompleteClick completeClickListener) {
        this.completeClickListener = completeClickListener;
    }

    /**
     * Both view types map to the same layout, so summary rows and normal rows differ only in how
     * convert styles and fills the shared six columns.
     */
    public NewEmpSubmitByDateListAdapter(List<MultiItemEntity> data) {
        super(data);


        // 注冊報表頭項目佈局
        addItemType(3, R.layout.item_cash_wrap_simply_min23);


        // 注册普通项目布局
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    // 列文字的字体大小（sp）
    private float getItemTextSize() {
        // Shared size: styleViews applies it in sp to columns with a nonzero weight, and convert
        // converts it to pixels for the spans in the first column of a normal row.
        return 15F;
    }

    /**
     * Builds a three-entry bottom menu for one record. The first entry edits the quantity, the
     * second deletes the submission, and the third has no listener. Both requests send the
     * record's identifying fields.
     */
    public void showActionMenu(EmpSubmitByDate submit, final int position) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Captured when the menu is built, so the edit dialog's default text shows the quantity at
        // that moment, not any later value.
        int quantity = submit.submitQty;
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.EditTextDialogBuilder editBuilder = new QMUIDialog.EditTextDialogBuilder(mContext);
                // Built by string concatenation, so a submitQty of 12 becomes "12". Its length, 2,
                // is used later to put the cursor after the last digit.
                final String qtyText = "" + quantity;
                editBuilder
                        .setTitle(submit.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setPlaceholder(R.string.quantity)
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setDefaultText(qtyText)
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog qmuiDialog, int i) {
                                qmuiDialog.dismiss();
                            }
                        })
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(final QMUIDialog qmuiDialog, int i) {
                                // Reads what the user typed when confirming, which may differ from
                                // the prefilled default.
                                final CharSequence qtyStr = editBuilder.getEditText().getText();
                                // Empty input stops here with a message and leaves the edit dialog
                                // open, so the user can correct it without reopening the menu.
                                if (TextUtils.isEmpty(qtyStr)) {
                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                // A second confirmation shows the entered value inside its message
                                // before anything is sent, so two taps are needed to change a
                                // quantity.
                                QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(mContext)
                                        .setTitle(StringFogRuntime.b(new byte[]{}))
                                        .setMessage(StringFogRuntime.b(new byte[]{})+qtyStr + StringFogRuntime.b(new byte[]{}))
                                        .setSkinManager(QMUISkinManager.defaultInstance(mContext));
                                builder.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(final QMUIDialog messageDialog, int index) {
                                        // The edit dialog is closed before sending, while the
                                        // confirmation dialog stays open until a result arrives.
                                        qmuiDialog.dismiss();
                                        // The body carries the record's id, taskNo, cutCode,
                                        // craftCode and pcsid, plus the new quantity as the raw
                                        // typed text, not a parsed number.
                                        RequestInfo.createWithHeaders()
                                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                                .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                                .setType(new TypeToken<BsResult>() {
                                                }.getType())
                                                .putBody(StringFogRuntime.b(new byte[]{}), submit.id)
                                                .putBody(StringFogRuntime.b(new byte[]{}), submit.taskNo)
                                                .putBody(StringFogRuntime.b(new byte[]{}), submit.cutCode)
                                                .putBody(StringFogRuntime.b(new byte[]{}), submit.craftCode)
                                                .putBody(StringFogRuntime.b(new byte[]{}), submit.pcsid)
                                                .putBody(StringFogRuntime.b(new byte[]{}), qtyStr)
                                                .setCallback(new ObjectCallback<BsResult>() {

                                                    @Override
                                                    public void onResult(BsResult bsResult) {
                                                        showMessage(bsResult.msg);
                                                        // The server message is shown in both cases. Only on
                                                        // success is the list refreshed; on failure just the
                                                        // confirmation closes and the record is left
                                                        // untouched.
                                                        if (bsResult.success()) {
                                                            if (completeClickListener != null) completeClickListener.refreshUi();
                                                            qmuiDialog.dismiss();
                                                            messageDialog.dismiss();
                                                        } else {
                                                            messageDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable t) {
                                                        // A network or parse error only shows a message, so
                                                        // the confirmation dialog stays open. A null
                                                        // throwable falls back to fixed text instead of
                                                        // dereferencing it.
                                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                                    }


                                                }).executeSync();

                                    }
                                }).create(R.style.QMUI_Dialog).show();
                            }
                        }).create(R.style.QMUI_Dialog).show();

                // The 300 ms delay runs after show() has returned, so the dialog's field exists
                // and holds its default text before the cursor is moved.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditText et = editBuilder.getEditText();
                            // Guards against a missing field or empty text. With qtyText "12", the
                            // selection goes to index 2, the end of the number, so typing replaces
                            // nothing.
                            if (et != null && !TextUtils.isEmpty(qtyText)) {
                                et.setSelection(qtyText.length());
                            }
                        }
                    }, 300);
                }
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete confirmation builds its message from the record through
                // deleteSubmitTitle, so the user sees which submission is affected.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(submit.deleteSubmitTitle(StringFogRuntime.b(new byte[]{})))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext));
                builder.addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes before sending. The body carries the same identifying
                        // fields as the quantity change but no quantity, and a failed result shows
                        // only its message.
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                .putBody(StringFogRuntime.b(new byte[]{}), submit.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), submit.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), submit.pcsid)
                                .putBody(StringFogRuntime.b(new byte[]{}), submit.cutCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), submit.craftCode)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            if (completeClickListener != null) completeClickListener.refreshUi();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }

                                }).executeSync();

                    }
                });

                builder.create(R.style.QMUI_Dialog).show();
            }
        });
        // The third entry is registered with a null listener, so it carries no action of its own.
        builder.addItem(StringFogRuntime.b(new byte[]{}),null).build();

        BottomMenuDialog dialog = builder.build();

        // The cast requires mContext to be a FragmentActivity, because the menu is shown through
        // its support fragment manager; any other context fails here.
        dialog.setTextColor(CC.black);
        dialog.show(((FragmentActivity)mContext).getSupportFragmentManager());
    }

    /**
     * Each message is both shown as a short toast and written to the log, so server replies and
     * errors stay traceable after the toast disappears.
     */
    public void showMessage(String message){
        CommonToast.showToast(mContext,message, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}),message);
    }

    /**
     * For each view, the weight at the same index decides styling: a nonzero weight gets a stroked
     * background built from the resource colors bcId and color, and a TextView also gets the
     * shared text size. Weight 0 leaves the view as it was. ws must be at least as long as views,
     * and colors are resolved through the application context, not mContext.
     */
    public void styleViews(View[] views, int[] ws, int bcId, int color) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = ws[i];
            if (weight != 0) {
                view.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(bcId),
                        1,
                        DeviceUtil.dpToPx(0),
                        ContextKeeper.getAppContext().getResources().getColor(color)
                ));
                // 设置文字尺寸
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getItemTextSize());
                }
            }

        }
    }

    /**
     * A null frame is ignored. Inflating with the frame as root attaches the header layout to it,
     * so each further call adds another copy.
     */
    @Override
    public void initHeaderPart(FrameLayout headerView) {
        if (headerView == null) {
            return;
        }
        LayoutInflater.from(headerView.getContext())
                .inflate(R.layout.item_cash_super_simply_min30, headerView);
    }

    /**
     * Column weights in the order tv1 to tv6, used for the header and for normal rows.
     */
    private int[] getDefaultWeights() {
        return new int[]{

        };
    }

    /**
     * Column weights in the order tv1 to tv6, used for summary rows.
     */
    private int[] getLineWeights() {
        return new int[]{

        };
    }


    /**
     * Fills and weights the header each time it is called. Only the first three columns get text,
     * centering and bold; tv4 to tv6 are only weighted.
     */
    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout headerView) {
        if (headerView == null) {
            return;
        }

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerView);

        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);


        // Only the first two header columns are set to 13 sp; tv3 keeps the size from its layout.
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

        final View[] wrappers = {tv1, tv2, tv3, tv4, tv5,tv6};
        int[] weights = getDefaultWeights();

        ViewUtil.showWeighted(
                wrappers,
                weights
        );


        // Set last, so the first three header columns end with a white background whatever
        // showWeighted applied before.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    // 为每项列设置权重
    public void setWeight(View[] columViews, int[] weights) {
        for (int i = 0; i < columViews.length; i++) {
            View columnView = columViews[i];
            int weight = weights[i];
            columnView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) columnView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                columnView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setSingleClickControl(SingleClickControl clickControl) {
        this.clickControl = clickControl;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // 重写 convert() 方法，实现每项列自定义样式的功能
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {

        // Rows are recycled between types that share one layout, so gravity, boldness and size are
        // set explicitly on every bind. This stops a reused view from keeping the other type's
        // look.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);

                View vLine = helper.getView(R.id.vLine);
                final EmpSubmitByDate submit = (EmpSubmitByDate) item;

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.getPaint().setFakeBoldText(false);
                tv2.getPaint().setFakeBoldText(false);
                tv3.getPaint().setFakeBoldText(false);

                // The first column joins cutCode and a fixed suffix with a fixed prefix,
                // clientName, a separator and taskNo. The first span covers only the cutCode part,
                // measured by strColor1's length.
                String strColor1 = submit.cutCode + StringFogRuntime.b(new byte[]{});
                String strColor =StringFogRuntime.b(new byte[]{});
                strColor+=submit.clientName;
                strColor+= StringFogRuntime.b(new byte[]{})+submit.taskNo;
                final View[] wrappers = {tv1, tv2, tv3, tv4, tv5,tv6};
                StringBuffer buffer = new StringBuffer();
                buffer.append(strColor1);
                buffer.append(strColor);
                SpannableString colorString1 = new SpannableString(buffer);
                // The cutCode part is bold, red when the record is reactable and black otherwise.
                // The rest is normal black. For a 7-character strColor1 in a 20-character buffer,
                // the spans cover 0 to 7 and 7 to 20, both at the shared size converted to pixels.
                colorString1.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, com.weltalia.cloth.util.DeviceUtil.spToPx(getItemTextSize()), ColorStateList.valueOf( submit.reactable()
                        ? CC.googleRed : CC.black), null),
                        0, strColor1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                colorString1.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, com.weltalia.cloth.util.DeviceUtil.spToPx(getItemTextSize()), ColorStateList.valueOf(CC.black), null),
                        strColor1.length(), buffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(colorString1);
                tv2.setText(submit.getColumn2());
                tv3.setText(submit.getColumn3());
                int line;
                // The background resource passed to styleViews as bcId depends on hasClicked:
                // bg_cash marks the clicked row and bg_white the others.
                if (submit.hasClicked()) {
                    line = R.color.bg_cash;
                } else {
                    line = R.color.bg_white;
                }
                int[] weights = getDefaultWeights();
                styleViews(wrappers, weights, line, R.color.bg_cash);
                setWeight(wrappers, weights);

                // The listener is replaced on every bind so it captures the record currently
                // shown. notifyDataSetChanged rebinds all rows, so each background is recomputed
                // after replaceClicked. Only reactable records go on to open the action menu.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickControl != null) {
                            clickControl.replaceClicked(submit);
                        }
                        notifyDataSetChanged();
                        if (submit.reactable()){
                            showActionMenu(submit, helper.getLayoutPosition());
                        }
                    }
                });
                break;
            // Summary rows use 13 sp bold text with the getColumn1 to getColumn3 values, a
            // blue_light background from styleViews, and the line weights instead of the default
            // ones.
            case 3:
                TextView rtv1 = helper.getView(R.id.tv1);
                TextView rtv2 = helper.getView(R.id.tv2);
                TextView rtv3 = helper.getView(R.id.tv3);
                TextView rtv4 = helper.getView(R.id.tv4);
                TextView rtv5 = helper.getView(R.id.tv5);
                TextView rtv6 = helper.getView(R.id.tv6);

                View vRLine = helper.getView(R.id.vLine);

                final EmpSubmitReportByDateLizeData rData = (EmpSubmitReportByDateLizeData) item;


                rtv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rtv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rtv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                rtv1.setGravity(Gravity.CENTER);
                rtv2.setGravity(Gravity.CENTER);
                rtv3.setGravity(Gravity.CENTER);

                rtv1.setText(rData.getColumn1());
                rtv2.setText(rData.getColumn2());
                rtv3.setText(rData.getColumn3());

                rtv1.getPaint().setFakeBoldText(true);
                rtv2.getPaint().setFakeBoldText(true);
                rtv3.getPaint().setFakeBoldText(true);

                final View[] rwrappers = {rtv1, rtv2, rtv3, rtv4, rtv5,rtv6};

                int[] rweights = getLineWeights();

                styleViews(rwrappers, rweights, R.color.blue_light, R.color.bg_cash);

                setWeight(rwrappers, rweights);

                break;

        }

    }


}
