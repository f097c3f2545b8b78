/*
 * Binds a RecyclerView table of piece-work records in which each row is six text cells, and layout
 * weights decide how many cells show and how wide they are. convert picks a branch by view type:
 * header rows (0), craft rows (2), per-submission detail rows (6) and batch title rows (7).
 * Tapping a craft or detail row first marks it through the SingleClickControl and then opens a
 * bottom menu. The menu's actions confirm with QMUI dialogs, send a RequestInfo call carrying the
 * stored task and cut numbers, and ask the OnCompleteClick listener to reload. The host sets those
 * numbers and listeners before rows are tapped, and the adapter's context must be a
 * FragmentActivity for the menus and navigation to work.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.adapter;

import app.common.ColorRes;
import app.common.AppContext;
import app.common.LogUtils;
import app.common.DrawableUtils;
import app.common.TextSpanUtils;

import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.util.ScreenUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.BatchHeader;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteDetail;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceHeaderModel;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnMultiSelectClick;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.callback.Callback2;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.CommonToast;
import picker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * Also acts as a TableHeader: initHeaderPart inflates a fixed header row into a FrameLayout and
 * setHeaderPart fills it, apart from the list rows.
 */
public class ManagePieceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader {
    /**
     * Created on the first setHeaderPart call and reused afterwards, so its cached views always
     * belong to the first header layout it was given.
     */
    private BaseViewHolder headerHolder;
    private OnMultiSelectClick selectListener;
    /**
     * Called without a null check on every craft or detail row tap to record the tapped item; rows
     * repaint from hasClicked, so it must be set before the list takes taps.
     */
    private SingleClickControl itemSelectListener;
    /**
     * Optional; after a successful delete or quantity change it is asked to reload the data.
     */
    private OnCompleteClick refreshListener;
    /**
     * taskNo and cutNo go into every request and the navigation below; they stay null until
     * setTaskAndCutNo runs.
     */
    private String taskNo;
    private String cutNo;
    /**
     * Used only to move the cursor in the quantity dialog; if unset, that step is skipped.
     */
    private Handler handler;
    /**
     * Zero lets a craft row tap open its menu; any other value suppresses the menu while the tap
     * still marks and redraws the row.
     */
    private int defaultIndex = 0;

    /**
     * Registers a layout for each item type; types 0 to 6 share one six-cell layout and type 7
     * uses a variant with a separator line. Items must report these type keys, and the casts in
     * convert expect each type to be the class that its branch uses.
     */
    public ManagePieceAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(4, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
        addItemType(6, R.layout.item_cash_wrap_simply_min23);
        addItemType(7, R.layout.item_cash_wrap_simply_min23_linetoheader);
    }

    /**
     * Size in sp that styleCells gives each weighted text cell, overriding the 13sp that the
     * convert branches set first.
     */
    private float getTextSize() {
        return 15;
    }

    /**
     * One weight per cell, tv1 to tv6: tv1 gets twice the spare width that tv2 gets, and the other
     * four get none.
     */
    private int[] getSingleRowWeights() {
        return new int[]{2, 1, 0,0, 0, 0};
    }

    /**
     * Same shares as the single-row weights, used for craft rows.
     */
    private int[] getBeanWeights() {
        return new int[]{2, 1, 0, 0, 0, 0};
    }

    /**
     * Detail rows show three cells sharing spare width 4:2:1, so tv1 gets 4/7, tv2 2/7 and tv3 1/7
     * of it.
     */
    private int[] getDetailWeights() {
        return new int[]{4, 2, 1, 0, 0, 0};
    }

    public void setItemSelectListener(SingleClickControl itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * The first argument is the cut number and the second the task number, the reverse of the
     * assignment order below.
     */
    public void setTaskAndCutNo(String cutNo, String taskNo) {
        this.taskNo = taskNo;
        this.cutNo = cutNo;
    }

    public void setHandler(android.os.Handler handler) {
        this.handler = handler;
    }

    public void setRefreshListener(OnCompleteClick refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setSelectListener(OnMultiSelectClick selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * Opens the bottom menu for a tapped craft row, only when defaultIndex is zero. The menu
     * always offers entry by this craft, multi-select entry and cancel; a full-delete item is
     * added between them only when the craft has no submitted quantity and is not audited.
     */
    public void showBatchCraftMenu(ManagePieceCompleteBean craftData, int index, BaseViewHolder helper) {
        if (defaultIndex == 0) {
            final BottomMenuDialog.BottomMenuBuilder b = new BottomMenuDialog.BottomMenuBuilder();
            int submitQty = craftData.submitQty;
            b.addItem("按此工序录入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logVerboseSafe("home", "/home/sub/managerpieceprocess/productionordersubmit/bycraft");
                    // ARouter opens the by-craft submit screen with request code 14 and passes the
                    // craft object itself along with the task and cut numbers; the cast means
                    // mContext must be an Activity.
                    ARouter.getInstance().build("/home/sub/managerpieceprocess/productionordersubmit/bycraft").withString("name", "按此工序录入").withString("taskNo", taskNo).withString("cutNo", cutNo).withObject("craft", craftData).navigation((Activity) mContext, 14);
                }
            });
            // Example: submitQty 0 with audit false adds the delete item, while submitQty 5, or
            // any audited craft, leaves it out.
            if (craftData.submitQty == 0 && craftData.audit == false) {
                b.addItem("完全删除:" + craftData.craftName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second confirmation guards the delete; its cancel action only closes
                        // it.
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle("请确认执行下列操作:")
                                .setMessage("删除未完成工序" + craftData.craftName + "?")
                                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // The request names the craft by task number, cut number
                                        // and craftCode, and its reply is parsed as BsResult.
                                        RequestInfo.instance()
                                                .method("managerDeleteIncompleteCraft")
                                                .context(mContext)
                                                .param("taskNo", taskNo)
                                                .param("cutNo", cutNo)
                                                .param("craftCode", craftData.craftCode)
                                                .type(BsResult.class)
                                                .callback(new Callback2<BsResult>() {
                                                    @Override
                                                    public void onSuccess(BsResult result) {
                                                        // The server message shows whether or not the call
                                                        // succeeded; the reload and redraw run only on
                                                        // success.
                                                        showMessage(result.msg);
                                                        if (result.success()) {
                                                            if (refreshListener != null) {
                                                                refreshListener.refreshUi();
                                                            }
                                                            notifyDataSetChanged();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable t) {
                                                        showMessage(t.getMessage());
                                                    }
                                                })
                                                .execRawResult();
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();

                    }
                });
            }
            // Hands the craft to the multi-select listener, if one is set.
            b.addItem("多选工序录入", new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                     if (selectListener != null) {
                                         selectListener.onMultiSelected(craftData);
                                     }
                                 }
                             })
                    .addItem("取消", null).build();
            // The dialog shown comes from this build() call; it is shown through the
            // FragmentActivity's fragment manager, so mContext must be a FragmentActivity.
            BottomMenuDialog dialog = b.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
        }

    }

    /**
     * Opens the bottom menu for a tapped submission detail with two actions: change its quantity
     * through an input dialog and a confirmation, or delete the submission after a confirmation.
     */
    public void showDetailMenu(ManagePieceCompleteDetail detail, int index) {
        final BottomMenuDialog.BottomMenuBuilder b = new BottomMenuDialog.BottomMenuBuilder();
        b.addItem("修改数量", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QMUIDialog.EditTextDialogBuilder inputDialog = new QMUIDialog.EditTextDialogBuilder(mContext);
                // The current quantity as text fills the input and also tells where the cursor
                // goes later; for submitQty 120 it is "120".
                final String dcount = String.valueOf(detail.submitQty);
                // The input accepts digits only and starts filled with the current quantity.
                inputDialog
                        .setTitle("修改数量：" + detail.craftName + "-" + detail.employeeName + "(" + detail.submitQty + ")?")
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setPlaceholder(R.string.quantity)
                        .setInputType(InputType.TYPE_NUMBER_VARIATION_NORMAL | InputType.TYPE_CLASS_NUMBER)
                        .setDefaultText(dcount)
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(final QMUIDialog dialog, int index) {
                                final CharSequence text = inputDialog.getEditText().getText();
                                // An empty input stops here with a message and leaves the input
                                // dialog open.
                                if (TextUtils.isEmpty(text)) {
                                    showMessage("数量不能为空");
                                    return;
                                }

                                // A confirmation showing the typed value must be accepted before
                                // anything is sent.
                                new QMUIDialog.MessageDialogBuilder(mContext)
                                        .setTitle("请确认执行下列操作:")
                                        .setMessage("确认修改数量为" + text + "?")
                                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(final QMUIDialog dialog2, int index) {
                                                // dialog here is the input dialog, closed once the
                                                // confirmation is accepted; the confirmation,
                                                // dialog2, stays up until a reply arrives.
                                                dialog.dismiss();
                                                // The typed text is sent as submitQty together with
                                                // the detail's id, pcsid and craftCode and the
                                                // stored task and cut numbers; Gson's TypeToken
                                                // supplies the BsResult type.
                                                RequestInfo.instance()
                                                        .method("managerModifyCompleteCraftSubmitQty")
                                                        .context(mContext)
                                                        .type(new TypeToken<BsResult>() {
                                                        }.getType())
                                                        .param("id", detail.id)
                                                        .param("taskNo", taskNo)
                                                        .param("cutNo", cutNo)
                                                        .param("craftCode", detail.craftCode)
                                                        .param("pcsid", detail.pcsid)
                                                        .param("submitQty", text)
                                                        .callback(new Callback2<BsResult>() {
                                                            @Override
                                                            public void onSuccess(BsResult result) {
                                                                showMessage(result.msg);
                                                                // On success the listener reloads and both dialogs
                                                                // close; on failure only the confirmation closes,
                                                                // after the message shows.
                                                                if (result.success()) {
                                                                    if (refreshListener != null) {
                                                                        refreshListener.refreshUi();
                                                                    }
                                                                    dialog.dismiss();
                                                                    dialog2.dismiss();
                                                                } else {
                                                                    dialog2.dismiss();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable t) {
                                                                // A failed call only shows the error message.
                                                                showMessage(t.getMessage());
                                                            }
                                                        })
                                                        .execRawResult();
                                            }
                                        })
                                        .create(R.style.QMUI_Dialog)
                                        .show();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();

                // Without a handler the cursor keeps the dialog's default position.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 300 ms after show() and moves the cursor to the end of the
                            // default text: for "120" it goes to index 3, after the last digit.
                            inputDialog.getEditText().setSelection(dcount.length());
                        }
                    }, 300);
                }
            }
        });
        // Deletes this one submission, named by employee and time in the confirmation text.
        b.addItem("删除本次提交", new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 new QMUIDialog.MessageDialogBuilder(mContext)
                                         .setTitle("请确认执行下列操作:")
                                         .setMessage("删除本次提交:" + detail.employeeName + "(" + detail.time + ")?")
                                         .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                         .addAction("取消", new QMUIDialogAction.ActionListener() {
                                             @Override
                                             public void onClick(QMUIDialog dialog, int index) {
                                                 dialog.dismiss();
                                             }
                                         })
                                         .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                             @Override
                                             public void onClick(QMUIDialog dialog, int index) {
                                                 dialog.dismiss();
                                                 // Sends the same identifiers as the quantity change,
                                                 // without a quantity.
                                                 RequestInfo.instance()
                                                         .method("managerDeleteBatchCraftSubmitQty")
                                                         .context(mContext)
                                                         .param("id", detail.id)
                                                         .param("taskNo", taskNo)
                                                         .param("pcsid", detail.pcsid)
                                                         .param("cutNo", cutNo)
                                                         .param("craftCode", detail.craftCode)
                                                         .type(BsResult.class)
                                                         .callback(new Callback2<BsResult>() {
                                                             @Override
                                                             public void onSuccess(BsResult result) {
                                                                 showMessage(result.msg);
                                                                 // Only the reload listener redraws here; the adapter
                                                                 // does not call notifyDataSetChanged itself.
                                                                 if (result.success()) {
                                                                     if (refreshListener != null) {
                                                                         refreshListener.refreshUi();
                                                                     }
                                                                 }
                                                             }

                                                             @Override
                                                             public void onError(Throwable t) {
                                                                 showMessage(t.getMessage());
                                                             }
                                                         })
                                                         .execRawResult();
                                             }
                                         })
                                         .create(R.style.QMUI_Dialog)
                                         .show();
                             }
                         }
        ).addItem("取消", null).build();
        BottomMenuDialog dialog = b.build();
        dialog.setTextColor(ColorRes.black);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());

    }

    /**
     * Shows a short toast with the message and logs it; used for every server reply and error
     * above.
     */
    public void showMessage(String msg) {
        CommonToast.showToast(mContext, msg, android.widget.Toast.LENGTH_SHORT);
        LogUtils.logVerboseSafe("showMessage", msg);
    }

    /**
     * Paints each cell with a nonzero weight with a background built from the fill and border
     * color resources and sets text cells to getTextSize(); cells of weight 0 keep what they had.
     * weights must be at least as long as views. Example: with {2,1,0,0,0,0} only tv1 and tv2 are
     * repainted and set to 15sp.
     */
    public void styleCells(View[] views, int[] weights, int bgColor, int bdColor) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            if (weight == 0) {
                continue;
            }
            // Colors are resolved through the application context, so the ids passed in must be
            // color resources.
            view.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(bgColor), 1, ScreenUtils.dp2px(0), AppContext.getContext().getResources().getColor(bdColor)));
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
            }
        }
    }


    /**
     * Only tv1 has weight, so it takes the whole row width in batch title rows.
     */
    public final int[] getHeaderWeights() {
        return new int[]{2, 0, 0, 0, 0, 0};
    }

    /**
     * Inflates the header row into headerLayout and attaches it there; a null layout is ignored.
     * This must run before setHeaderPart, whose view lookups need these cells.
     */
    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (null != headerLayout) {
            LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_cash_wrap_simply_new, headerLayout);
        }
    }

    /**
     * Read on each craft row tap, not at bind time, so a change takes effect on the next tap.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Fills the header row from rowEntity in two bold, centered 13sp cells on white backgrounds
     * with the single-row weights. A null rowEntity keeps the earlier text, and a null layout
     * returns at once.
     */
    @Override
    public void setHeaderPart(RowEntity rowEntity, FrameLayout headerLayout) {
        if (headerLayout == null) return;
        if (null == headerHolder) {
            headerHolder = new BaseViewHolder(headerLayout);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        if (rowEntity != null) {
            tv1.setText(rowEntity.getColumn1());
            tv2.setText(rowEntity.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // DrawableUtils.setWeights applies the weights here, not this class's setWeight.
        DrawableUtils.setWeights(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getSingleRowWeights());
        // Only tv1 and tv2 get white backgrounds; the other cells have no weight.
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());


    }


    /**
     * Makes every cell visible and sets its LinearLayout weight, so a weight of 0 rather than
     * visibility keeps unused cells out of the way. Each view's params are cast to
     * LinearLayout.LayoutParams, so its parent must be a LinearLayout; views without params are
     * only made visible.
     */
    public void setWeight(View[] views, int[] wts) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int wt = wts[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = wt;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Binds one recycled row by its view type. Holders are reused across rows, so a style set here
     * stays until a later bind changes it.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
            {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final ManagePieceHeaderModel v = ((ManagePieceHeaderModel) item);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(v.getColumn1());
                tv2.setText(v.getColumn2());
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                // Bottom header rows show the separator line; when they have images, tv2 becomes a
                // green underlined link that opens a preview of them.
                if (v.bottom) {
                    if (!TextSpanUtils.isListEmpty(v.imgs)) {
                        tv2.setTextColor(ColorRes.greenButton);
                        tv2.getPaint().setUnderlineText(true);
                        tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v2) {
                                // Checked again at click time, because the list may have been
                                // emptied since binding.
                                if (TextSpanUtils.isListEmpty(v.imgs)) return;
                                // Images open read-only in ImagePicker, starting from the first
                                // one.
                                ArrayList selectedImages = UploadedImage.get(v.imgs);
                                ImagePicker.builder()
                                        .setImages(selectedImages)
                                        .setCurrentPosition(0)
                                        .setEditable(false)
                                        .setPreviewOnly(true).start((Activity) mContext);
                            }
                        });
                    } else {
                        // A bottom row without images shows no text in tv2 and drops any click
                        // listener left by an earlier bind.
                        tv2.setText("");
                        tv2.setOnClickListener(null);
                    }
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    // Other header rows undo the link styling that a recycled holder may carry and
                    // hide the separator.
                    tv2.setTextColor(ColorRes.black);
                    tv2.getPaint().setUnderlineText(false);
                    vLine.setVisibility(View.GONE);
                }
                // Fills tv1 and tv2 with the header color and border and sets them to 15sp.
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getSingleRowWeights(), R.color.se_juse, R.color.bg_cash);
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getSingleRowWeights(), R.color.se_juse, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getSingleRowWeights());
            }
            break;
            case 2:
            {

                // Craft rows are white unless this is the selected row, which uses bg_cash.
                int color = R.color.bg_white;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final ManagePieceCompleteBean bean = ((ManagePieceCompleteBean) item);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.setText(bean.getColumn1());
                tv2.setText(bean.getColumn2());
                if (bean.hasClicked()) {
                    color = R.color.bg_cash;
                }
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getBeanWeights(), color, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getBeanWeights());
                // The position is read at bind time and passed on to the menu.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks this bean as the selected item, opens its menu, then redraws so
                        // the highlight moves to the new row.
                        itemSelectListener.replaceClicked(bean);
                        showBatchCraftMenu(bean, position, helper);
                        notifyDataSetChanged();
                    }
                });

            }
            break;
            case 6:
            {
                // Detail rows use se_green_orange unless selected.
                int color = R.color.se_green_orange;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final ManagePieceCompleteDetail bean = ((ManagePieceCompleteDetail) item);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(bean.getColumn1());
                tv2.setText(bean.getColumn2());
                tv3.setText(bean.getColumn3());
                if (bean.hasClicked()) {
                    color = R.color.bg_cash;
                }
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDetailWeights(), color, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDetailWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as for craft rows, but the detail menu opens whatever
                        // defaultIndex is.
                        itemSelectListener.replaceClicked(bean);
                        showDetailMenu(bean, helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                });
            }
            break;
            case 7: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final BatchHeader v = ((BatchHeader) item);
                // Batch title rows show the separator with a 15dp top gap, set again on every
                // bind; the cast needs vLine's parent to be a LinearLayout.
                vLine.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams vv = (LinearLayout.LayoutParams) vLine.getLayoutParams();
                vv.topMargin = ScreenUtils.dp2px(15);
                vLine.setLayoutParams(vv);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Text sits at the left and is centered vertically, unlike the centered cells of
                // the other row types.
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv1.setText(v.getColumn1());
                tv1.getPaint().setFakeBoldText(true);
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights());
            }
            break;
        }
    }
}
