/*
 * Binds a two-level table of submitted work records to a RecyclerView list: detail rows (view type
 * 1, EmpSubmitByDate) and summary rows (view type 3, EmpSubmitReportByDateLizeData), both drawn in
 * the same six-cell row layout. The TableHeader methods first inflate a header row into a
 * container and then fill it with column labels, using the detail weights so the header lines up
 * with detail rows. Tapping a detail row records it as clicked through the row-action listener and
 * redraws the list. If the record is reactable, the tap also opens a bottom menu to edit its
 * quantity or delete it. Both menu actions confirm in a dialog, call a server method, toast the
 * reply and ask the refresh listener to reload after success.
 */
package com.weltalia.cloth.ui.home.employeesubmitreport.adapter;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import app.common.LogUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import app.util.ScreenUtils;
import com.weltalia.cloth.base.CommonToast;
import app.callback.Callback2;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.EmpSubmitReportByDateLizeData;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByDate;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

/**
 * Combines the multi-type list adapter with the TableHeader contract; mContext is cast to
 * FragmentActivity when the menu opens, so the adapter must be attached to a list hosted by a
 * FragmentActivity.
 */
public class NewEmpSubmitByDateListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader {
    /**
     * Built lazily from the header container on the first setHeaderPart call and reused
     * afterwards, so the header views are looked up from the same holder each time.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    /**
     * Told about each tapped detail row through replaceClicked before the list redraws; that is
     * how hasClicked() can change the row background on the next bind.
     */
    public SingleClickControl rowActionListener;

    /**
     * Asked to reload the data after a successful edit or delete; when null, the list keeps
     * showing the old values.
     */
    public OnCompleteClick refreshListener;

    /**
     * Only used to place the cursor in the quantity edit dialog; without a handler that step is
     * skipped.
     */
    public Handler handler;
    @Override
    public void initHeaderPart(FrameLayout container) {
        if(container==null){
            return;
        }
        LayoutInflater.from(container.getContext()).inflate(R.layout.item_cash_super_simply_min30, container);
    }

    /**
     * Types 3 and 1 share one layout, so each row's look comes only from the branch in convert.
     */
    public NewEmpSubmitByDateListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.item_cash_wrap_simply_min23); // 汇总
        addItemType(1, R.layout.item_cash_wrap_simply_min23);  // 明细
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        helper.getView(R.id.vLine);
        switch (helper.getItemViewType()) {
            case 1:
                EmpSubmitByDate data = (EmpSubmitByDate) item;
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.getPaint().setFakeBoldText(false);
                tv2.getPaint().setFakeBoldText(false);
                tv3.getPaint().setFakeBoldText(false);


                // The first cell stacks three lines: the cut code with the 床 suffix, the client
                // name and the task number.
                String str = data.cutCode+"床";
                String remark = '\n'+data.clientName+'\n'+data.taskNo;
                StringBuffer sb = new StringBuffer();
                sb.append(str);
                sb.append(remark);

                SpannableString spannableStr = new SpannableString(sb);
                // Both spans use a 15dp absolute size, so the first cell's text size is fixed by
                // the spans rather than by the TextView size set in applyStyle.
                int dp15int = DeviceUtils.dpToPx(15.0f);
                // Bold span over the cut code line only; it turns red when the record is
                // reactable, so rows that open a menu stand out from those that do nothing when
                // tapped.
                TextAppearanceSpan redSpan = new TextAppearanceSpan(null,
                        Typeface.BOLD,
                        dp15int,
                        ColorStateList.valueOf(data.reactable()?ColorRes.googleRed:ColorRes.black),
                        null);
                // The span range [0, str.length()) covers exactly the cut code and suffix; for a
                // cut code of "12" that is "12床", characters 0 to 3 exclusive.
                spannableStr.setSpan(redSpan, 0, str.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan grenSpan = new TextAppearanceSpan(null,
                                                                    Typeface.NORMAL,
                                                                        dp15int,
                                                                            ColorStateList.valueOf(ColorRes.black),
                                                                                null);
                // Normal black span from the first newline to the end, covering the client name
                // and task number lines.
                spannableStr.setSpan(grenSpan, str.length(), sb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(spannableStr);

                tv2.setText(data.getColumn2());
                tv3.setText(data.getColumn3());

                // A row the listener has marked as clicked gets the shaded background; all others
                // stay white.
                int researchColor = data.hasClicked()? R.color.bg_cash:R.color.bg_white;

                // Detail weights 4, 5 and 3 style tv1 to tv3; tv4 to tv6 have weight 0, so
                // applyStyle leaves them unstyled and setWeight gives them no share of the extra
                // width.
                applyStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, weightsDetail(), researchColor, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, weightsDetail());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before notifyDataSetChanged so the redraw already sees
                        // the new clicked state.
                        if(rowActionListener!=null){
                            rowActionListener.replaceClicked(data);
                        }
                        notifyDataSetChanged();
                        // Non-reactable rows still get highlighted but open no menu.
                        if(data.reactable()) {
                            showItemMenu(data, helper.getLayoutPosition());
                        }
                    }
                });

                break;
            case 3:
                EmpSubmitReportByDateLizeData summary = (EmpSubmitReportByDateLizeData) item;
                // The 13sp size set here stays only on tv3; applyStyle below resets tv1 and tv2 to
                // 15sp because their summary weights are non-zero.
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);


                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(summary.getColumn1());
                tv2.setText(summary.getColumn2());
                tv3.setText(summary.getColumn3());

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                tv3.getPaint().setFakeBoldText(true);

                // Summary weights 4 and 8 make the second cell take twice the first cell's share,
                // and only those two cells get the blue background.
                applyStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, weightsSummary(), R.color.blue_light, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, weightsSummary());
                break;
        }
    }
    private float textSize() {
        return 15f;
    }


    /**
     * Column weights for detail rows and the header: first cell 4, second 5, third 3, the last
     * three 0.
     */
    public final int[] weightsDetail() {
        return new int[]{  4, 5, 3,0, 0, 0 };
    }

    /**
     * Column weights for summary rows: the first cell is 4, the second is 8, and the rest are 0.
     */
    private int[] weightsSummary() {
        return new int[]{  4, 8,0, 0, 0, 0 };
    }

    @Override
    public void setHeaderPart(RowEntity row, FrameLayout container) {
        if(container==null){
            return;
        }
        // Reusing the holder keeps one BaseViewHolder per adapter, so later calls with a different
        // container still write to the views of the first one.
        if(headerHolder==null){
            headerHolder = new BaseViewHolder(container);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        // Each header label stacks three lines to match the three lines of data in the detail
        // cells under it.
        tv1.setText("床号\n客户\n单号");
        tv2.setText("款号\n款式\n工序");
        tv3.setText("数量\n单价\n金额");

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);

        // Uses the detail weights, so the header columns match the width of the detail columns
        // beneath them.
        DrawableUtils.setWeights(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, weightsDetail());
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv3.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    /**
     * Makes every cell visible and applies weights[i] to views[i]; weights needs at least as many
     * entries as views, and a cell is only changed if its layout params are
     * LinearLayout.LayoutParams, which the cast requires of its parent.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            // Visibility is reset on every bind because rows are recycled between the two item
            // types.
            view.setVisibility(View.VISIBLE);
            // 修改权重
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                view.setLayoutParams(params);
            }
        }
    }

    public void setRowActionListener(SingleClickControl rowActionListener){
        this.rowActionListener = rowActionListener;
    }
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public void setRefreshListener(OnCompleteClick refreshListener) {
        this.refreshListener = refreshListener;
    }

    // Bottom menu for a submitted row: edit its quantity or delete the submission.
    public void showItemMenu(EmpSubmitByDate data, int position){
        // Holds three entries in order: edit quantity, delete this submission, and a cancel item
        // with no listener.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // The quantity as text when the menu opens; it is used as the default text of the edit
        // field and for placing the cursor.
        String oldQtyText = data.submitQty+"";
        View.OnClickListener editedModify = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity flow: number-only input filled with the old quantity; OK checks that it
                // is not empty and then asks for a second confirmation before sending.
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                ((QMUIDialog.EditTextDialogBuilder)builder
                        .setTitle("修改数量："+data.craftName+"("+data.submitQty+")?")
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setPlaceholder(R.string.quantity)
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setDefaultText(oldQtyText)
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog2, int index) {
                                // Read when OK is pressed, so it is whatever the user typed, sent
                                // as text without parsing.
                                CharSequence newQty = builder.getEditText().getText();
                                if(TextUtils.isEmpty(newQty)){
                                    showMessage("数量不能为空");
                                }else{
                                    ((QMUIDialog.MessageDialogBuilder)new QMUIDialog.MessageDialogBuilder(mContext)
                                            .setTitle("请确认执行下列操作:")
                                            .setMessage("确认修改数量为"+newQty+"?")
                                            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog3, int index) {
                                                    // The edit dialog closes as soon as the request
                                                    // starts, so a server failure leaves only the
                                                    // confirmation dialog to close.
                                                    dialog2.dismiss();
                                                    // Identifies the submission by id, task number, cut
                                                    // code, craft code and pcsid, and sends the new
                                                    // submitQty along with them.
                                                    RequestInfo.instance().method("managerModifyCompleteCraftSubmitQty")
                                                            .context(mContext)
                                                            .type(new TypeToken<BsResult>(){}.getType())
                                                            .param("id", data.id)
                                                            .param("taskNo", data.taskNo)
                                                            .param("cutNo", data.cutCode)
                                                            .param("craftCode", data.craftCode)
                                                            .param("pcsid", data.pcsid)
                                                            .param("submitQty", newQty)
                                                            .callback(new Callback2<BsResult>() {
                                                        @Override
                                                        public void onSuccess(BsResult rs) {
                                                            // The server message is shown whether or not the
                                                            // call succeeded.
                                                            showMessage(rs.msg);
                                                            if(rs.success()){
                                                                if(refreshListener!=null){
                                                                    refreshListener.refreshUi();
                                                                }
                                                                dialog2.dismiss();
                                                                dialog3.dismiss();
                                                            }else{
                                                               // On a failed result only the confirmation closes
                                                               // and no refresh happens, so the list keeps the old
                                                               // quantity.
                                                               dialog3.dismiss();
                                                            }

                                                        }

                                                        @Override
                                                        public void onError(Throwable error) {
                                                            // A transport error only shows a toast; the
                                                            // confirmation dialog stays open so the user can
                                                            // retry or cancel.
                                                            showMessage(error.getMessage());
                                                        }
                                                    })
                                                            .execRawResult();
                                                }
                                            })).create(R.style.QMUI_Dialog).show();
                                }
                            }
                        })).create(R.style.QMUI_Dialog).show();
                // After 300 ms, once the dialog is shown, this moves the cursor to the end of the
                // default text; for an old quantity of "120" the selection becomes 3.
                if(handler!=null){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditText editText = builder.getEditText();
                            if(editText == null){
                                return;
                            }
                            if(!TextUtils.isEmpty(oldQtyText)){
                                editText.setSelection(oldQtyText.length());
                            }
                        }
                       },300);
                }
            }
        };

        // Delete flow: a single confirmation, then the delete request with the same identifying
        // fields except the quantity.
        View.OnClickListener deleteSubmit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((QMUIDialog.MessageDialogBuilder)new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle("请确认执行下列操作:")
                        .setMessage("删除本次提交:"+data.craftName+"("+data.submitQty+")?")
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog2, int index) {
                                // The confirmation closes before the request, so a failed delete
                                // only shows the server message or error.
                                dialog2.dismiss();
                                RequestInfo.instance().method("managerDeleteBatchCraftSubmitQty")
                                        .context(mContext)
                                        .param("id", data.id)
                                        .param("taskNo", data.taskNo)
                                        .param("pcsid", data.pcsid)
                                        .param("cutNo", data.cutCode)
                                        .param("craftCode", data.craftCode)
                                        .type(BsResult.class)
                                        .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult rs) {
                                        showMessage(rs.msg);
                                        // Only a successful result triggers a reload; otherwise
                                        // the row stays as it was.
                                        if(rs.success()){
                                            if(refreshListener!=null){
                                                refreshListener.refreshUi();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error.getMessage());
                                    }
                                })
                                        .execRawResult();
                            }

                        })).create(R.style.QMUI_Dialog).show();

            }
        };
        builder.addItem("修改数量", editedModify);
        builder.addItem("删除本次提交", deleteSubmit);
        builder.addItem("取消",null).build();

        // The dialog is shown through the activity's support fragment manager, which is why
        // mContext must be a FragmentActivity.
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(ColorRes.black);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }





    /**
     * Shows msg as a short toast (duration 0) and also writes it to the verbose log.
     */
    public void showMessage(String msg){
        CommonToast.showToast(mContext, msg, 0);
        LogUtils.logVerboseSafe("showMessage", msg);

    }

    // Gives every cell with a non-zero weight a bordered background and the default text size.
    public void applyStyle(View[] rows, int[] tableRows, int bgColor, int strokeColor) {
        for (int i = 0; i < rows.length; i++) {
            View row = rows[i];
            int rowCount = tableRows[i];
            if (rowCount != 0) {
                // Builds a drawable filled with bgColor and a 1-pixel stroke in strokeColor, with
                // the corner radius from dp2px(0).
                Drawable drawable = DrawableUtils.createDrawable(
                        AppContext.getContext().getResources().getColor(bgColor), 1,
                        ScreenUtils.dp2px(0.0F), AppContext.getContext().getResources().getColor(strokeColor));
                row.setBackground(drawable);
                if (row instanceof TextView) {
                    ((TextView) row).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize());
                }
            }
        }
    }

}
