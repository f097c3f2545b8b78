/*
 * Binds a mixed list of report rows into a table whose rows share the same six-cell layout (tv1 to
 * tv6), with a variant layout for batch headers. convert picks a branch by view type and fills the
 * cells. applyItemStyle then paints the cells that have a non-zero weight, and setWeight shares
 * out the row width. Tapping a bean row or a detail row highlights it through clickControl and
 * opens a bottom menu. Those menu actions either navigate or confirm and send a request carrying
 * reportName and reportId, and a successful result calls completeListener.refreshUi. The fixed
 * header row is built outside the list through initHeaderPart and setHeaderPart.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.BatchHeader;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteDetail;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceHeaderModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Implements HeaderIndependent, so the table header is inflated into its own FrameLayout by
 * initHeaderPart and filled by setHeaderPart instead of being a list item.
 */
public class ManagePieceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * View type ids that BaseMultiItemQuickAdapter matches against each entity's getItemType.
     * TAB_ITEM, TAB_CRAFT and TAB_DETAIL have no branch in convert, so rows of those types keep
     * their inflated layout unchanged.
     */
    private static final int TAB_IMAGE = 0, TAB_ITEM = 3, TAB_CRAFT = 4, TAB_DETAIL = 1, TAB_HEADER = 2;
    private static final int TAB_COMPLETE_BEAN = 6, TAB_BATCH_HEADER = 7;
    /**
     * Sent in every request body and as route extras, so setReportInfo must run before any menu
     * action is tapped.
     */
    public String reportId, reportName;
    /**
     * Created lazily on the first setHeaderPart call and reused on later calls, so the header
     * views are looked up through one holder.
     */
    public BaseViewHolder headerHolder;

    /**
     * Dereferenced without a null check in the row click listeners, so it must be set before a
     * bean or detail row can be tapped.
     */
    public SingleClickControl clickControl;
    /**
     * Used only to place the cursor in the quantity dialog; when it is null, that step is skipped
     * and the dialog still works.
     */
    public Handler handler;
    /**
     * Optional; every use is null-checked, and it is called only after a request reports success.
     */
    public OnCompleteClick completeListener;
    public OnMultiSelectClick multiSelectListener;

    /**
     * All types share the six-cell layout except TAB_BATCH_HEADER, which uses the variant layout
     * that holds the divider line adjusted in convert.
     */
    public ManagePieceAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TAB_IMAGE, R.layout.item_cash_wrap_simply_min23);
        addItemType(TAB_ITEM, R.layout.item_cash_wrap_simply_min23);
        addItemType(TAB_CRAFT, R.layout.item_cash_wrap_simply_min23);
        addItemType(TAB_DETAIL, R.layout.item_cash_wrap_simply_min23);
        addItemType(TAB_HEADER, R.layout.item_cash_wrap_simply_min23);
        addItemType(TAB_COMPLETE_BEAN, R.layout.item_cash_wrap_simply_min23);
        addItemType(TAB_BATCH_HEADER, R.layout.item_cash_wrap_simply_min23_linetoheader);
    }

    public void setClickControl(SingleClickControl clickControl) {
        this.clickControl = clickControl;
    }

    public void setReportInfo(String reportId, String reportName) {
        this.reportId = reportId;
        this.reportName = reportName;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCompleteListener(OnCompleteClick completeListener) {
        this.completeListener = completeListener;
    }

    public void setMultiSelectListener(OnMultiSelectClick multiSelectListener) {
        this.multiSelectListener = multiSelectListener;
    }

    /**
     * One weight per cell, tv1 to tv6, in order. With {2, 1}, tv1 gets two thirds of the spare
     * width and tv2 gets one third. The zero-weight cells get no share, and applyItemStyle leaves
     * them unstyled. setHeaderPart uses the same array, so image rows line up with the fixed
     * header.
     */
    private int[] getHeaderWeights() {
        return new int[]{2, 1, 0, 0, 0, 0};
    }

    /**
     * Detail rows fill three cells: {4, 2, 1} splits the spare width into 4/7, 2/7 and 1/7.
     */
    private int[] getDetailWeights() {
        return new int[]{4, 2, 1, 0, 0, 0};
    }

    private int[] getBeanWeights() {
        return new int[]{2, 1, 0, 0, 0, 0};
    }

    /**
     * Only tv1 is weighted, so a batch label spans the whole row.
     */
    private int[] getBatchHeaderWeights() {
        return new int[]{2, 0, 0, 0, 0, 0};
    }

    /**
     * applyItemStyle applies this to weighted cells after convert has set 13sp. In an image row,
     * tv1 and tv2 (weights 2 and 1) end at 15sp, while tv3 (weight 0) stays at 13sp.
     */
    private float getTextSize() {
        return 15.0F;
    }

    /**
     * Rows are recycled, so each branch re-sets the text, background and weight of its cells
     * rather than relying on what a previous row left there.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ManagePieceAdapter.TAB_IMAGE:
                TextView imgkey = helper.getView(R.id.tv1);
                TextView imgvalue = helper.getView(R.id.tv2);
                TextView tvEmpty3 = helper.getView(R.id.tv3),
                        tvEmpty4 = helper.getView(R.id.tv4),
                        tvEmpty5 = helper.getView(R.id.tv5),
                        tvEmpty6 = helper.getView(R.id.tv6);
                View imgLine = helper.getView(R.id.vLine);
                // The cast ties TAB_IMAGE rows to ManagePieceHeaderModel; an entity of another
                // class reporting this type would throw ClassCastException.
                ManagePieceHeaderModel model = (ManagePieceHeaderModel) item;
                imgkey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                imgvalue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tvEmpty3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                imgkey.setGravity(Gravity.CENTER);
                imgvalue.setGravity(Gravity.CENTER);
                tvEmpty3.setGravity(Gravity.CENTER);
                imgkey.setText(model.getColumn1());
                imgvalue.setText(model.getColumn2());
                imgkey.getPaint().setFakeBoldText(true);
                imgvalue.getPaint().setFakeBoldText(true);
                // A bottom row shows the divider line and turns the value cell into a green,
                // underlined preview link. If it has no images, the text and click listener are
                // cleared instead.
                if (model.bottom) {
                    if (DataUtil.isListEmpty(model.imgs)) {
                        imgvalue.setText("");
                        imgvalue.setOnClickListener(null);
                    } else {
                        imgvalue.setTextColor(CC.btnGreenNormal);
                        imgvalue.getPaint().setUnderlineText(true);
                        imgvalue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The list is checked again at click time because model.imgs is
                                // read when tapped, not when bound.
                                if (DataUtil.isListEmpty(model.imgs))
                                    return;
                                // Opens the uploaded images as a read-only preview starting at the
                                // first photo; this needs mContext to be an Activity.
                                ArrayList<String> previewPhotos = UploadedImage.get(model.imgs);
                                PhotoPreview.builder().setPhotos(previewPhotos).setCurrentItem(0).
                                        setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
                            }
                        });
                    }
                    imgLine.setVisibility(View.VISIBLE);
                } else {
                    imgvalue.setTextColor(CC.black);
                    imgvalue.getPaint().setUnderlineText(false);
                    imgLine.setVisibility(View.GONE);
                }
                applyItemStyle(new View[]{imgkey, imgvalue, tvEmpty3, tvEmpty4, tvEmpty5, tvEmpty6},
                        getHeaderWeights(), R.color.se_juse, R.color.bg_cash);
                applyItemStyle(new View[]{imgkey, imgvalue, tvEmpty3, tvEmpty4, tvEmpty5, tvEmpty6},
                        getHeaderWeights(), R.color.se_juse, R.color.bg_cash);
                // Runs after styling, so every cell is made visible again and takes its weight
                // from the same header array.
                setWeight(new View[]{imgkey, imgvalue, tvEmpty3, tvEmpty4, tvEmpty5, tvEmpty6},
                        getHeaderWeights());
                break;
            case ManagePieceAdapter.TAB_HEADER:
                // Starts white and switches to bg_cash when this bean is the one marked as
                // clicked, so only the selected row is tinted.
                int backColor = R.color.bg_white;
                TextView spk1 = helper.getView(R.id.tv1);
                TextView spk2 = helper.getView(R.id.tv2);
                TextView spEmpty3 = helper.getView(R.id.tv3),
                        spEmpty4 = helper.getView(R.id.tv4),
                        spEmpty5 = helper.getView(R.id.tv5),
                        spEmpty6 = helper.getView(R.id.tv6);
                View spLine = helper.getView(R.id.vLine);
                // TAB_HEADER rows carry ManagePieceCompleteBean entities, not header models.
                ManagePieceCompleteBean bean = (ManagePieceCompleteBean) item;
                spk1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                spk2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                spk1.setGravity(Gravity.CENTER);
                spk2.setGravity(Gravity.CENTER);
                spk1.setText(bean.fullCraftDescSpan());
                spk2.setText(bean.getColumn2());
                if (bean.hasClicked()) backColor = R.color.bg_cash;

                applyItemStyle(new View[]{spk1, spk2, spEmpty3, spEmpty4, spEmpty5, spEmpty6},
                        getBeanWeights(), backColor, R.color.bg_cash);
                setWeight(new View[]{spk1, spk2, spEmpty3, spEmpty4, spEmpty5, spEmpty6},
                        getBeanWeights());

                // Captured at bind time and handed to the menu. Unlike the detail branch, it is
                // not re-read when the row is tapped.
                int adapterPosition = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is replaced before notifyDataSetChanged, so the rebind
                        // sees the new bean and un-tints the previously clicked row.
                        clickControl.replaceClicked(bean);
                        showCompleteBeanMenu(bean, adapterPosition, helper);
                        notifyDataSetChanged();
                    }
                });
                break;
            case ManagePieceAdapter.TAB_COMPLETE_BEAN:
                TextView cbk1 = helper.getView(R.id.tv1);
                TextView cbk2 = helper.getView(R.id.tv2);
                TextView complEmpty3 = helper.getView(R.id.tv3),
                        complEmpty4 = helper.getView(R.id.tv4),
                        complEmpty5 = helper.getView(R.id.tv5),
                        complEmpty6 = helper.getView(R.id.tv6);
                View completeLine = helper.getView(R.id.vLine);
                // TAB_COMPLETE_BEAN rows carry ManagePieceCompleteDetail entities, which fill
                // three cells instead of two.
                ManagePieceCompleteDetail detail = (ManagePieceCompleteDetail) item;
                cbk1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                cbk2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                complEmpty3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);

                cbk1.setGravity(Gravity.CENTER);
                cbk2.setGravity(Gravity.CENTER);
                complEmpty3.setGravity(Gravity.CENTER);

                cbk1.setText(detail.getColumn1());
                cbk2.setText(detail.getColumn2());
                complEmpty3.setText(detail.getColumn3());
                int color;
                // Unselected details are tinted se_green_orange, and the clicked one is tinted
                // bg_cash.
                if (detail.hasClicked()) color = R.color.bg_cash;
                else color = R.color.se_green_orange;
                applyItemStyle(new View[]{cbk1, cbk2, complEmpty3, complEmpty4, complEmpty5, complEmpty6},
                        getDetailWeights(), color, R.color.bg_cash);
                setWeight(new View[]{cbk1, cbk2, complEmpty3, complEmpty4, complEmpty5, complEmpty6},
                        getDetailWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickControl.replaceClicked(detail);
                        // The position is read when the row is tapped, so it reflects any moves
                        // since binding.
                        showCompleteDetailMenu(detail, helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                });
                break;
            case ManagePieceAdapter.TAB_BATCH_HEADER:
                TextView backk1 = helper.getView(R.id.tv1);
                TextView backk2 = helper.getView(R.id.tv2);
                TextView backEmpty3 = helper.getView(R.id.tv3),
                        backEmpty4 = helper.getView(R.id.tv4),
                        backEmpty5 = helper.getView(R.id.tv5),
                        backEmpty6 = helper.getView(R.id.tv6);
                View batchLine = helper.getView(R.id.vLine);
                // The divider is shown with a 15dp top margin to open a gap above each batch. The
                // cast requires the line to sit inside a LinearLayout.
                BatchHeader header = (BatchHeader) item;
                batchLine.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) batchLine.getLayoutParams();
                llp.topMargin = DeviceUtil.dpToPx(15.0f);
                batchLine.setLayoutParams(llp);
                backk1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                // Left-aligned and bold because the label fills the single weighted cell.
                backk1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                backk1.setText(header.getColumn1());
                backk1.getPaint().setFakeBoldText(true);
                applyItemStyle(new View[]{backk1, backk2, backEmpty3, backEmpty4, backEmpty5, backEmpty6},
                        getBatchHeaderWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{backk1, backk2, backEmpty3, backEmpty4, backEmpty5, backEmpty6},
                        getBatchHeaderWeights());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless defaultIndex is 0, so in other modes a tap only highlights the bean. The
     * menu lists a navigation entry, then a confirm-and-request entry only when submitQty is 0 and
     * the bean is not audited, then a multi-select entry and a final entry with no listener.
     */
    public void showCompleteBeanMenu(ManagePieceCompleteBean bean, int position, BaseViewHolder holder) {
        if (defaultIndex != 0) return;
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        int submitQty = bean.submitQty;
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String routePath = StringFogRuntime.b(new byte[]{});
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), routePath);
                // Starts the target for a result with request code 14, so the host Activity
                // receives that code when it returns. The bean is passed as an object extra.
                ARouter.getInstance().build(routePath)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), reportName)
                        .withString(StringFogRuntime.b(new byte[]{}), reportId)
                        .withObject(StringFogRuntime.b(new byte[]{}), bean)
                        .navigation((Activity) mContext, 14);
            }
        });
        // For example, a bean with submitQty 0 and audit false gets the extra entry, whose label
        // ends with its craftName; submitQty 3 or audit true hides it.
        if (bean.submitQty == 0 && !bean.audit) {
            builder.addItem(StringFogRuntime.b(new byte[]{}) + bean.craftName, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first action only dismisses. The second action, styled as negative,
                    // closes the dialog and sends the request.
                    new QMUIDialog.MessageDialogBuilder(mContext).setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + bean.craftName + StringFogRuntime.b(new byte[]{}))
                            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog confirmDialog, int index) {
                                    confirmDialog.dismiss();
                                    // The body carries reportName, reportId and the bean's
                                    // craftCode. The lifecycle owner comes from mContext, and
                                    // requestWithDialog shows a dialog while the call runs.
                                    RequestInfo
                                            .createWithHeaders()
                                            .setUrl(StringFogRuntime.b(new byte[]{}))
                                            .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                            .putBody(StringFogRuntime.b(new byte[]{}), reportName)
                                            .putBody(StringFogRuntime.b(new byte[]{}), reportId)
                                            .putBody(StringFogRuntime.b(new byte[]{}), bean.craftCode)
                                            .setType(BsResult.class)
                                            .setCallback(new ObjectCallback<BsResult>() {
                                                @Override
                                                public void onResult(BsResult result) {
                                                    // The server message is shown whether or not it
                                                    // succeeded; only success triggers the listener
                                                    // refresh and rebind.
                                                    showToast(result.msg);
                                                    if (result.success()) {
                                                        if (completeListener != null)
                                                            completeListener.refreshUi();
                                                        notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A null throwable still produces a toast, using the
                                                    // fallback text.
                                                    showToast(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                                }
                                            })
                                            .requestWithDialog();
                                }
                            }).create(R.style.QMUI_Dialog).show();
                }
            });
        }
        // Hands the bean to the multi-select listener, if one is set; the adapter itself keeps no
        // selection for this.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelectListener != null) multiSelectListener.onMultiSelected(bean);
            }
        });
        // Has a null listener, so tapping it does nothing here beyond whatever BottomMenuDialog
        // does on any item tap.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        // Shown through the support fragment manager, so mContext must be a FragmentActivity.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Not gated by defaultIndex. It offers a quantity-edit entry and a confirm-and-request entry,
     * then a final entry with no listener.
     */
    public void showCompleteDetailMenu(ManagePieceCompleteDetail detail, int position) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Read when the menu is built and used as the prefilled quantity, so a later change to
        // detail.submitQty is not reflected in an open menu.
        int submitQty = detail.submitQty;
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the menu builder. This builder is captured by the actions below so they
                // can read its edit text.
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                // For example, submitQty 12 gives the prefilled text "12", and the delayed step
                // later puts the cursor at index 2.
                String str = String.valueOf(submitQty);
                // TYPE_CLASS_NUMBER without the signed or decimal flags limits the keyboard to
                // plain digits.
                builder.setTitle(detail.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setPlaceholder(R.string.quantity)
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setDefaultText(str)
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                CharSequence text = builder.getEditText().getText();
                                // An empty field shows a toast instead of the confirmation; any
                                // non-empty text is sent as typed, without parsing.
                                if (!TextUtils.isEmpty(text)) {
                                    new QMUIDialog.MessageDialogBuilder(mContext).setTitle(StringFogRuntime.b(new byte[]{}))
                                            .setMessage(StringFogRuntime.b(new byte[]{}) + text + StringFogRuntime.b(new byte[]{}))
                                            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog dialog, int index) {
                                                    dialog.dismiss();
                                                }
                                            }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog confirmDialog, int index) {
                                                    // Here dialog is the quantity dialog from the
                                                    // enclosing action, so it closes before the request.
                                                    // The confirmation closes when a result arrives.
                                                    dialog.dismiss();
                                                    // The body carries detail.id, reportName, reportId,
                                                    // craftCode, pcsid and the entered quantity text;
                                                    // the response is parsed as BsResult through a
                                                    // TypeToken.
                                                    RequestInfo.createWithHeaders().setUrl(StringFogRuntime.b(new byte[]{}))
                                                            .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                                            .setType(new TypeToken<BsResult>() {
                                                            }.getType())
                                                            .putBody(StringFogRuntime.b(new byte[]{}), detail.id)
                                                            .putBody(StringFogRuntime.b(new byte[]{}), reportName)
                                                            .putBody(StringFogRuntime.b(new byte[]{}), reportId)
                                                            .putBody(StringFogRuntime.b(new byte[]{}), detail.craftCode)
                                                            .putBody(StringFogRuntime.b(new byte[]{}), detail.pcsid)
                                                            .putBody(StringFogRuntime.b(new byte[]{}), text)
                                                            .setCallback(new ObjectCallback<BsResult>() {
                                                                @Override
                                                                public void onResult(BsResult result) {
                                                                    showToast(result.msg);
                                                                    // On success the listener refreshes and both dialogs
                                                                    // are dismissed; otherwise only the confirmation is
                                                                    // closed.
                                                                    if (result.success()) {
                                                                        if (completeListener != null)
                                                                            completeListener.refreshUi();
                                                                        dialog.dismiss();
                                                                        confirmDialog.dismiss();
                                                                    } else {
                                                                        confirmDialog.dismiss();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    showToast(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                                                }
                                                            })
                                                            .requestWithDialog();
                                                }
                                            }).create(R.style.QMUI_Dialog).show();
                                } else {
                                    showToast(StringFogRuntime.b(new byte[]{}));
                                }
                            }
                        }).create(R.style.QMUI_Dialog).show();
                // put the cursor behind the prefilled quantity once the dialog is laid out
                if (handler != null) {
                    // The 300ms delay lets the dialog lay out its EditText before setSelection
                    // runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            builder.getEditText().setSelection(str.length());
                        }
                    }, 300);
                }
            }
        });
        // Confirms with a message built by detail.deleteSubmitTitle before sending a request keyed
        // by detail.id and pcsid.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(mContext).setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(detail.deleteSubmitTitle(StringFogRuntime.b(new byte[]{}))).setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The body carries detail.id, reportName, pcsid, reportId and
                                // craftCode. Success refreshes through the listener, with no local
                                // rebind.
                                RequestInfo.createWithHeaders().setUrl(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                        .putBody(StringFogRuntime.b(new byte[]{}), detail.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), reportName)
                                        .putBody(StringFogRuntime.b(new byte[]{}), detail.pcsid)
                                        .putBody(StringFogRuntime.b(new byte[]{}), reportId)
                                        .putBody(StringFogRuntime.b(new byte[]{}), detail.craftCode)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showToast(result.msg);
                                                if (result.success()) {
                                                    if (completeListener != null)
                                                        completeListener.refreshUi();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showToast(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
        // The final entry has no listener, matching the last entry of the bean menu.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Shows a short toast and also logs the same message.
     */
    public void showToast(String message) {
        CommonToast.showToast(mContext, message, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), message);
    }

    // columns with a non-zero weight get a stroked background and the default text size
    public void applyItemStyle(View[] toCons, int[] weights, int startColor, int endColor) {
        // Indexes weights by view position, so weights must have at least as many entries as
        // toCons. Colors are resolved through the application context, not mContext.
        for (int i = 0; i < toCons.length; i++) {
            View con = toCons[i];
            if (weights[i] != 0) {
                con.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(startColor),
                        1, DeviceUtil.dpToPx(0.0f), ContextKeeper.getAppContext().getResources().getColor(endColor)));
                if (con instanceof TextView) {
                    ((TextView) con).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    /**
     * Gates showCompleteBeanMenu: only 0, the initial value, lets the bean menu open.
     */
    public int defaultIndex = 0;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Makes every cell visible, including zero-weight ones, and skips a cell with no LayoutParams.
     * The cast requires the cells to sit in a LinearLayout.
     */
    public void setWeight(View[] toCons, int[] weights) {
        for (int i = 0; i < toCons.length; i++) {
            View view = toCons[i];
            int which = weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (llp != null) {
                llp.weight = which;
                view.setLayoutParams(llp);
            }
        }
    }

    @Override
    public void initHeaderPart(FrameLayout headerContainer) {
        // A null container is ignored, so nothing is inflated.
        if (headerContainer == null)
            return;
        LayoutInflater li = LayoutInflater.from(headerContainer.getContext());
        // With a non-null root, inflate attaches the layout to headerContainer, and setHeaderPart
        // later finds tv1 to tv6 inside it.
        li.inflate(R.layout.item_cash_wrap_simply_new, headerContainer);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerLayout) {
        if (headerLayout == null)
            return;
        // Built only once, so later calls reuse the views found under the first headerLayout
        // passed in.
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerLayout);
        TextView kTv1 = headerHolder.getView(R.id.tv1),
                kTv2 = headerHolder.getView(R.id.tv2),
                kEmpty3 = headerHolder.getView(R.id.tv3),
                kEmpty4 = headerHolder.getView(R.id.tv4),
                kEmpty5 = headerHolder.getView(R.id.tv5),
                kEmpty6 = headerHolder.getView(R.id.tv6);
        kTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        kTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        kTv1.setGravity(Gravity.CENTER);
        kTv2.setGravity(Gravity.CENTER);
        // A null header keeps whatever text the cells already show, while still re-applying size,
        // weight and background.
        if (header != null) {
            kTv1.setText(header.getColumn1());
            kTv2.setText(header.getColumn2());
        }
        kTv1.getPaint().setFakeBoldText(true);
        kTv2.getPaint().setFakeBoldText(true);

        // Uses getHeaderWeights, the same array as image rows, so the fixed header columns line up
        // with the list below.
        ViewUtil.showWeighted(new View[]{kTv1, kTv2, kEmpty3, kEmpty4, kEmpty5, kEmpty6},
                getHeaderWeights());
        // Only the two titled cells get the white background; the other four are left as
        // ViewUtil.showWeighted set them.
        kTv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        kTv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
}
