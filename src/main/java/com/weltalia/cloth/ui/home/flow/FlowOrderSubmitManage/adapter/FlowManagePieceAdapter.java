/*
 * Binds a flat list of mixed row models into a six-column table inside a RecyclerView, choosing
 * the binding by item view type: 0 for a header model, 2 for a completion bean, 6 for a detail row
 * and 7 for a batch title. Tapping a type-2 or type-6 row marks it through clickControl, rebinds
 * every row so highlights move, and opens a bottom menu. That menu can navigate with ARouter or
 * open QMUI confirm dialogs that send requests carrying orderNo and processCode. A successful
 * request calls completeClickListener.refreshUi. A separate table header is inflated by
 * initHeaderPart and filled by setHeaderPart, and mContext must be a FragmentActivity for the
 * menus to show.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter;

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
 * adapter装载流程提交信息
 *
 */
public class FlowManagePieceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Receives each tapped type-2 or type-6 row. The row click handlers call it with no null
     * check, so it must be set before the list can be tapped.
     */
    public SingleClickControl clickControl;
    public String orderNo;
    public String processCode;

    public void setClickControl(SingleClickControl clickControl) {
        this.clickControl = clickControl;
    }

    /**
     * Both values go into every request body and into the navigation extras, so set them before
     * any menu can open; until then they are sent as null.
     */
    public void setOrderInfo(String orderNo, String processCode) {
        this.orderNo = orderNo;
        this.processCode = processCode;
    }

    /**
     * Optional. Called after a request succeeds so the owner can reload the data; when it is null
     * the success path only shows the toast.
     */
    public FlowOnCompleteClick completeClickListener;

    public void setCompleteClickListener(FlowOnCompleteClick completeClickListener) {
        this.completeClickListener = completeClickListener;
    }

    /**
     * Optional target of the multi-select menu item; when it is null that item does nothing.
     */
    public FlowOnMultiSelectClick multiSelectClickListener;
    /**
     * Any value other than 0 makes showCompleteMenu return at once, so type-2 rows still highlight
     * on tap but open no menu.
     */
    public int defaultIndex = 0;

    public void setMultiSelectClickListener(FlowOnMultiSelectClick multiSelectClickListener) {
        this.multiSelectClickListener = multiSelectClickListener;
    }

    /**
     * Optional. It is used only to move the cursor in the quantity dialog, and that step is
     * skipped when it is null.
     */
    public Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Types 0, 1, 2, 3, 4 and 6 share one row layout and type 7 uses the line-to-header variant;
     * convert binds only 0, 2, 6 and 7, and items must report one of these types.
     */
    public FlowManagePieceAdapter(List<MultiItemEntity> data) {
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
     * applyCellStyle applies this size to every weighted TextView after convert has set 13 sp.
     * Weighted cells therefore end at 15 sp and zero-weight cells keep 13 sp.
     */
    private float getItemTextSize() {
        return 15;
    }

    /**
     * Each array has one entry per column tv1..tv6. A non-zero entry marks the column as shown and
     * styled. With {2, 1, ...}, the first two columns share spare width 2:1, so 300 px of spare
     * width becomes 200 and 100.
     */
    private int[] getHeaderWeights() {
        return new int[]{2, 1, 0, 0, 0, 0};
    }

    private int[] getCraftWeights() {
        return new int[]{2, 1, 0, 0, 0, 0};
    }

    /**
     * Three visible columns split spare width 4:2:1; for example, 700 px of spare width becomes
     * 400, 200 and 100.
     */
    public final int[] getDetailWeights() {
        return new int[]{4, 2, 1, 0, 0, 0};
    }

    /**
     * Only the first column carries weight, so a batch title row uses the full width with one
     * cell.
     */
    public final int[] getBatchWeights() {
        return new int[]{2, 0, 0, 0, 0, 0};
    }

    /**
     * Builds the bottom menu for a completion row. The first item always navigates, the second
     * appears only under a condition, the third hands the bean to the multi-select listener and
     * the fourth has no listener.
     */
    public void showCompleteMenu(ManagePieceCompleteBean bean, int layoutPosition, final BaseViewHolder holder) {
        if (defaultIndex != 0)
            return;

        // Opens a page through ARouter and passes it processCode, orderNo and the whole bean as
        // extras.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder().addItem(StringFogRuntime.b(new byte[]{}),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = StringFogRuntime.b(new byte[]{});
                        Logger.logInfo(StringFogRuntime.b(new byte[]{}), url);
                        // Navigation uses request code 14, so the result comes back to the hosting
                        // Activity's onActivityResult; mContext must be an Activity or the cast
                        // throws.
                        ARouter.getInstance().build(url)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), processCode)
                                .withString(StringFogRuntime.b(new byte[]{}), orderNo)
                                .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                .navigation((Activity) FlowManagePieceAdapter.this.mContext, 14);
                    }
                });

        final int imove = bean.submitQty;
        // This action is offered only when nothing has been submitted for this craft (submitQty ==
        // 0) and the bean is not audited. Any positive quantity or audit hides it.
        if (bean.submitQty == 0 && !bean.audit) {
            builder.addItem(StringFogRuntime.b(new byte[]{}) + bean.craftName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + bean.craftName + StringFogRuntime.b(new byte[]{}))
                            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                    // Sent only after the second confirmation. The body identifies
                                    // the row by processCode, orderNo and the bean's craftCode.
                                    RequestInfo.createWithHeaders()
                                            .setMethod(StringFogRuntime.b(new byte[]{}))
                                            .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                            .putBody(StringFogRuntime.b(new byte[]{}), processCode)
                                            .putBody(StringFogRuntime.b(new byte[]{}), orderNo)
                                            .putBody(StringFogRuntime.b(new byte[]{}), bean.craftCode)
                                            .setType(BsResult.class)
                                            .setCallback(new ObjectCallback<BsResult>() {
                                                @Override
                                                public void onResult(BsResult result) {
                                                    showToast(result.msg);
                                                    // The owner refreshes first, then the adapter
                                                    // rebinds, so rows show the new state; on a failed
                                                    // result only the server message is shown.
                                                    if (result.success()) {
                                                        if(completeClickListener != null)
                                                            completeClickListener.refreshUi();
                                                        notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A null throwable falls back to a fixed message so
                                                    // the toast never receives null.
                                                    showToast(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                                }
                                            }).requestWithDialog();
                                }
                            }).create(R.style.QMUI_Dialog).show();
                }
            });
        }

        // The multi-select item passes the same bean; the next item is added with a null listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multiSelectClickListener != null)
                    multiSelectClickListener.onSelected(bean);
            }
        }).addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        // The dialog is shown through the support fragment manager, so mContext must be a
        // FragmentActivity. Its text color is set before show.
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Builds the bottom menu for a detail row. It offers a quantity change with two-step
     * confirmation, a delete with one confirmation, and a final item with no listener.
     */
    public void showDetailMenu(ManagePieceCompleteDetail d, int layoutPosition) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // Captured when the menu is built and used as the dialog's starting text, so the field
        // opens with the current submitted quantity.
        final int imove = d.submitQty;
        builder.addItem(StringFogRuntime.b(new byte[]{}),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final QMUIDialog.EditTextDialogBuilder builder =
                                new QMUIDialog.EditTextDialogBuilder(mContext);
                        // The same string later sets the cursor position, so the index always
                        // matches the default text's length.
                        final String a = String.valueOf(imove);
                        builder.setTitle(d.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
                                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                .setPlaceholder(R.string.quantity)
                                .setInputType(InputType.TYPE_CLASS_NUMBER)
                                .setDefaultText(a)
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // The text is read at click time, so it holds whatever the
                                        // user typed, not the default.
                                        CharSequence num = builder.getEditText().getText();
                                        // Returns without dismissing, so the edit dialog stays
                                        // open for another try.
                                        if (TextUtils.isEmpty(num)) {
                                            showToast(StringFogRuntime.b(new byte[]{}));
                                            return;
                                        }

                                        // A second dialog repeats the entered number for
                                        // confirmation before anything is sent.
                                        new QMUIDialog.MessageDialogBuilder(mContext)
                                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                                .setMessage(StringFogRuntime.b(new byte[]{}) + num + StringFogRuntime.b(new byte[]{}))
                                                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog1, int index) {
                                                        // This closes the outer edit dialog, which is
                                                        // captured from the enclosing listener as dialog.
                                                        // The confirm dialog, passed in as dialog1, stays
                                                        // open until the request answers.
                                                        dialog.dismiss();
                                                        // The body carries the detail's id, pcsid and
                                                        // craftCode plus processCode, orderNo and the raw
                                                        // entered text. The numeric input type limits entry
                                                        // to digits.
                                                        RequestInfo.createWithHeaders()
                                                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                                                .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                                                .setType(new TypeToken<BsResult>(){}.getType())
                                                                .putBody(StringFogRuntime.b(new byte[]{}), d.id)
                                                                .putBody(StringFogRuntime.b(new byte[]{}), processCode)
                                                                .putBody(StringFogRuntime.b(new byte[]{}), orderNo)
                                                                .putBody(StringFogRuntime.b(new byte[]{}), d.craftCode)
                                                                .putBody(StringFogRuntime.b(new byte[]{}), d.pcsid)
                                                                .putBody(StringFogRuntime.b(new byte[]{}), num)
                                                                .setCallback(new ObjectCallback<BsResult>() {
                                                                    @Override
                                                                    public void onResult(BsResult result) {
                                                                        showToast(result.msg);
                                                                        // On success the owner refreshes and both dialogs
                                                                        // are dismissed. On a failed result only the confirm
                                                                        // dialog closes, and onError leaves it open with a
                                                                        // toast.
                                                                        if (result.success()) {
                                                                            if(completeClickListener != null)
                                                                                completeClickListener.refreshUi();
                                                                            dialog.dismiss();
                                                                            dialog1.dismiss();
                                                                        } else {
                                                                            dialog1.dismiss();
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
                                }).create(R.style.QMUI_Dialog).show();

                        // Runs 300 ms after show() returns and places the cursor after the default
                        // text; for example, default "12" puts it at index 2. Without a handler
                        // the cursor stays where QMUI leaves it.
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    builder.getEditText().setSelection(a.length());
                                }
                            }, 300);
                        }
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delete needs one confirmation. The message text comes from the
                                // detail's deleteSubmitTitle.
                                new QMUIDialog.MessageDialogBuilder(mContext)
                                        .setTitle(StringFogRuntime.b(new byte[]{}))
                                        .setMessage(d.deleteSubmitTitle(StringFogRuntime.b(new byte[]{})))
                                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();

                                                // The delete body names the row by id and pcsid plus
                                                // craftCode, processCode and orderNo.
                                                RequestInfo.createWithHeaders()
                                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                                        .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext))
                                                        .putBody(StringFogRuntime.b(new byte[]{}), d.id)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), processCode)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), d.pcsid)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), orderNo)
                                                        .putBody(StringFogRuntime.b(new byte[]{}), d.craftCode)
                                                        .setType(BsResult.class)
                                                        .setCallback(new ObjectCallback<BsResult>() {
                                                            @Override
                                                            public void onResult(BsResult result) {
                                                                showToast(result.msg);
                                                                // Unlike the completion path, no
                                                                // notifyDataSetChanged follows here, so the list
                                                                // changes only if refreshUi reloads it.
                                                                if (result.success() && completeClickListener != null)
                                                                    completeClickListener.refreshUi();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                showToast(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                                            }
                                                        }).requestWithDialog();
                                            }
                                        }).create(R.style.QMUI_Dialog).show();
                            }
                        })
                .addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Every message is also logged, including server messages and error text.
     */
    public void showToast(String str) {
        CommonToast.showToast(mContext, str, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), str);
    }

    /**
     * Walks the cells by index, so weights needs at least cells.length entries. Only cells with
     * non-zero weight get the stroked background and the 15 sp text size. Zero-weight cells keep
     * whatever background and size they already had, including state left from a recycled row.
     */
    public void applyCellStyle(View[] cells, int[] weights, int backgroundColor, int borderColor) {
        View view;
        for (int i = 0; i < cells.length; i++) {
            view = cells[i];
            if (weights[i] != 0) {
                // Both color resource ids are resolved through the application context, so callers
                // pass R.color ids rather than color values.
                view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(backgroundColor), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(borderColor)));
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getItemTextSize());
                }
            }
        }
    }

    /**
     * Inflates the header layout into the frame and ignores a null frame. It must run before
     * setHeaderPart, which looks up tv1..tv6 inside this frame.
     */
    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }
        LayoutInflater.from(frameLayout.getContext())
                .inflate(R.layout.item_cash_wrap_simply_new, frameLayout);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Created on the first setHeaderPart call around that frame and reused on later calls, so
     * later calls update the same views.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(frameLayout);
        }

        TextView tv11 = headerHolder.getView(R.id.tv1);
        TextView tv12 = headerHolder.getView(R.id.tv2);
        TextView tv2 = headerHolder.getView(R.id.tv3);
        TextView tv3 = headerHolder.getView(R.id.tv4);
        TextView tv4 = headerHolder.getView(R.id.tv5);
        TextView tv5 = headerHolder.getView(R.id.tv6);

        tv11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        tv11.setGravity(Gravity.CENTER);
        tv12.setGravity(Gravity.CENTER);

        // With a null tablizable, the two titles keep their previous text while styling is still
        // applied.
        if (tablizable != null) {
            tv11.setText(tablizable.getColumn1());
            tv12.setText(tablizable.getColumn2());
        }

        tv11.getPaint().setFakeBoldText(true);
        tv12.getPaint().setFakeBoldText(true);

        // Weights are applied first, and then the two visible header cells get white backgrounds.
        // No applyCellStyle runs here, so header text stays at 13 sp.
        ViewUtil.showWeighted(new View[]{tv11, tv12, tv2, tv3, tv4, tv5}, getHeaderWeights());
        tv11.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv12.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Makes every cell visible, including those with weight 0, and writes the weight into its
     * LinearLayout params. A cell whose params are null is shown but keeps its width unchanged.
     */
    public void setWeight(View[] cells, int[] weights) {
        View view;
        int weight;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < cells.length; i++) {
            view = cells[i];
            weight = weights[i];
            view.setVisibility(View.VISIBLE);
            layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Dispatches on view type. Each case casts the item to the model for that type, so a type must
     * always be paired with the matching class.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        final TextView tv1, tv2, tv3, tv4, tv5, tv6;
        final View viewLine;
        switch (helper.getItemViewType()) {
            //主要
            case 0:
                tv1 = (TextView) helper.getView(R.id.tv1);
                tv2 = (TextView) helper.getView(R.id.tv2);
                tv3 = (TextView) helper.getView(R.id.tv3);
                tv4 = (TextView) helper.getView(R.id.tv4);
                tv5 = (TextView) helper.getView(R.id.tv5);
                tv6 = (TextView) helper.getView(R.id.tv6);
                viewLine = helper.getView(R.id.vLine);
                // Type 0 shows a bold two-column header. Its bottom flag also decides the image
                // link in tv2 and the divider line.
                final ManagePieceHeaderModel headerModel = (ManagePieceHeaderModel) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.setText(headerModel.getColumn1());
                tv2.setText(headerModel.getColumn2());

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);

                // When bottom is set, tv2 becomes a green, underlined link if images exist;
                // otherwise its text and listener are cleared. In both cases the divider is shown.
                if (headerModel.bottom) {
                    if (DataUtil.isListEmpty(headerModel.imgs)) {
                        tv2.setText("");
                        tv2.setOnClickListener(null);
                    } else {
                        tv2.setTextColor(CC.btnGreenNormal);
                        tv2.getPaint().setUnderlineText(true);
                        tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked again at tap time because the list may have emptied
                                // after binding.
                                if (DataUtil.isListEmpty(headerModel.imgs))
                                    return;

                                ArrayList uploadedImageList = UploadedImage.get(headerModel.imgs);

                                // Opens a preview-only gallery starting at the first image, with
                                // deleting turned off.
                                PhotoPreview.builder().setPhotos(uploadedImageList)
                                        .setCurrentItem(0)
                                        .setShowDeleteButton(false)
                                        .setPreviewOnly(true)
                                        .start((Activity) mContext);
                            }
                        });
                    }
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    // Resets the link styling, because a recycled view may still carry the green
                    // underline from a bottom row.
                    tv2.setTextColor(CC.black);
                    tv2.getPaint().setUnderlineText(false);
                    viewLine.setVisibility(View.GONE);
                }

                // The first two cells get the se_juse background, a bg_cash border and 15 sp text,
                // while tv3, with weight 0, keeps the 13 sp set above.
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights(), R.color.se_juse, R.color.bg_cash);
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights(), R.color.se_juse, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights());
                break;

            case 2:
                int se = R.color.bg_white;
                tv1 = (TextView) helper.getView(R.id.tv1);
                tv2 = (TextView) helper.getView(R.id.tv2);
                tv3 = (TextView) helper.getView(R.id.tv3);
                tv4 = (TextView) helper.getView(R.id.tv4);
                tv5 = (TextView) helper.getView(R.id.tv5);
                tv6 = (TextView) helper.getView(R.id.tv6);
                viewLine = helper.getView(R.id.vLine);
                // Type 2 is a completion row. Its background is bg_cash while hasClicked() is true
                // and white otherwise, so the tapped row stands out.
                final ManagePieceCompleteBean bean = (ManagePieceCompleteBean) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                tv1.setText(bean.fullCraftDescSpan());
                tv2.setText(bean.getColumn2());

                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCraftWeights(), bean.hasClicked() ? R.color.bg_cash : se, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCraftWeights());
                // Captured at bind time and passed to showCompleteMenu.
                final int layoutPosition = helper.getLayoutPosition();

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is marked before the menu opens, and then every row rebinds so
                        // each hasClicked() picks its background anew. Reversing the steps would
                        // redraw with the old selection.
                        clickControl.replaceClicked(bean);
                        showCompleteMenu(bean, layoutPosition, helper);
                        notifyDataSetChanged();
                    }
                });
                break;

            //件数
            case 6:
                tv1 = (TextView) helper.getView(R.id.tv1);
                tv2 = (TextView) helper.getView(R.id.tv2);
                tv3 = (TextView) helper.getView(R.id.tv3);
                tv4 = (TextView) helper.getView(R.id.tv4);
                tv5 = (TextView) helper.getView(R.id.tv5);
                tv6 = (TextView) helper.getView(R.id.tv6);
                viewLine = helper.getView(R.id.vLine);
                // Type 6 is a detail row with three columns and a se_green_orange background
                // unless hasClicked() is true, in which case it uses bg_cash.
                final ManagePieceCompleteDetail d = (ManagePieceCompleteDetail) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.setText(d.getColumn1());
                tv2.setText(d.getColumn2());
                tv3.setText(d.getColumn3());

                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        getDetailWeights(), d.hasClicked() ? R.color.bg_cash : R.color.se_green_orange, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDetailWeights());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the completion row. Here the position is read at tap time
                        // rather than bind time.
                        clickControl.replaceClicked(d);
                        showDetailMenu(d, helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                });
                break;

            //分组
            case 7:
                tv1 = (TextView) helper.getView(R.id.tv1);
                tv2 = (TextView) helper.getView(R.id.tv2);
                tv3 = (TextView) helper.getView(R.id.tv3);
                tv4 = (TextView) helper.getView(R.id.tv4);
                tv5 = (TextView) helper.getView(R.id.tv5);
                tv6 = (TextView) helper.getView(R.id.tv6);
                viewLine = helper.getView(R.id.vLine);
                // Type 7 is a batch title. It shows only tv1, bold and left-aligned, with a white
                // background.
                final BatchHeader h = (BatchHeader) item;
                viewLine.setVisibility(View.VISIBLE);
                // Adds a 15 dp gap above the divider so each batch visibly starts a new group; the
                // layout's vLine must sit in a LinearLayout for this cast.
                final LinearLayout.LayoutParams lineParam = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                lineParam.topMargin = DeviceUtil.dpToPx(15);
                viewLine.setLayoutParams(lineParam);

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv1.setText(h.getColumn1());
                tv1.getPaint().setFakeBoldText(true);

                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getBatchWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getBatchWeights());
                break;
            // Types 1, 3, 4 and any other type are left unbound, so those rows show the layout as
            // inflated.
            default:
                break;
        }
    }
}
