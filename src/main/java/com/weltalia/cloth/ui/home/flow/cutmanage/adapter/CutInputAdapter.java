/*
 * Binds each row of a cut-entry list to its layout and writes the user's edits straight back into
 * the row's model. The constructor maps each view-type number to a layout, and convert sends each
 * type to its bind method. Most rows wrap an InputItemCut in a SharedUiWrapper; their fields
 * update its FlowCutRecord through TextFieldBinder, which uses the shared Handler. Choosers, image
 * actions, record clicks, close and submit go to the CutInteract, which is held only weakly. The
 * adapter is also the Runnable change callback of the size list: bindPeimaList sets currentCut,
 * setFocusPosition sets focusPosition, and run recalculates usage and refreshes that one row.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.CutFabricItem;
import com.weltalia.cloth.entity.InputItemCut;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutPackPeimaAdapter;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 输入裁剪页的列表适配器。
 * 负责将各种 item 实体类型绑定到对应的 viewHolder。
 */
public class CutInputAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements Runnable {

    // 交互回调的弱引用
    public final WeakReference<CutInteract> interactRef;

    /**
     * Created at most once, in bindPeimaList, the first time a non-empty size list is bound.
     * bindHeaderViews reads its views, so it must not run while this is still null.
     */
    public BaseViewHolder headerHolder;
    /**
     * Passed to every TextFieldBinder call and to each CutPackPeimaAdapter created here, so field
     * edits and size-list changes use the same Handler.
     */
    public final Handler handler;
    /**
     * Adapter position that run refreshes; -1 means no row is targeted, and run then does nothing.
     */
    public int focusPosition = -1;
    /**
     * Model of the row whose size list was bound last; run recalculates fabric usage on it.
     */
    public InputItemCut currentCut;


    /**
     * The view-type numbers registered here must match the numbers in convert's switch and the
     * item types the entities report. A type with no registered layout cannot be inflated.
     */
    public CutInputAdapter(List<MultiItemEntity> data, Handler handler, CutInteract cutDelegate) {
        super(data);
        addItemType(0, R.layout.item_input_daninfo);
        addItemType(1, R.layout.item_input_suminfo);
        addItemType(2, R.layout.item_flow_cut_input_header);
        // 裁剪工艺：
        addItemType(6, R.layout.item_flow_cut_input_craft);
        // 配码样式：
        addItemType(7, R.layout.item_flow_cut_input_peima);
        // 面料信息
        addItemType(10, R.layout.item_flow_cut_fabric);
        // 面料用量：
        addItemType(9, R.layout.item_flow_cut_usefabric_input_bottom);
        // 裁剪记录:
        addItemType(8, R.layout.item_flow_cut_input_bottom);
        addItemType(3, R.layout.item_input_listdesc);
        addItemType(4, InfiniteTable.getLayoutId());
        this.handler = handler;
        // Because the reference is weak, the adapter does not keep the listener reachable; once
        // the listener is collected, get() returns null.
        interactRef = new WeakReference(cutDelegate);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {

        // Each branch casts the item to the class its type implies. Types 0, 1 and 3 cast
        // directly, so an item whose class does not match its type throws ClassCastException. Type
        // 4 is checked with instanceof first, and unknown types leave the row unbound.
        switch (holder.getItemViewType()) {
            case 0:
                bindDanInfo(holder, (InputItemDanInfo) item);
                break;

            case 1:
                bindSumInfo(holder, (InputItemSumInfo) item);
                break;

            case 2:
                bindCutHeader(holder, item); // bind control data
                break;

            case 6:
                bindCraft(holder, item);
                break;

            case 7:
                bindPeima(holder, item);
                break;

            case 10:// fabric info
                bindFabricItem(holder, item); // bind control data
                break;

            case 9:
                bindUseFabricInputs(holder, item); // bind use fabric count/loss
                break;

            case 8:
                bindCutInputs(holder, item); // bind cut details
                break;

            case 3:
                bindListDesc(holder, (InputItemListDesc) item);
                break;

            case 4:
                // A type-4 item that is not an InfiniteTable keeps whatever the recycled view last
                // showed.
                if (item instanceof InfiniteTable) {
                    bindTableData(holder, (InfiniteTable) item);
                }
                break;


            default:
                // 未知类型 item：
                break;
        }
    }

    /**
     * 单号信息绑定
     */
    private void bindDanInfo(BaseViewHolder holder, InputItemDanInfo item) {
        TextView tvTotal = holder.getView(R.id.tvDanhao);

        tvTotal.setText(item.info());
    }

    /**
     * 数量信息绑定
     */
    private void bindSumInfo(BaseViewHolder holder, InputItemSumInfo item) {
        holder.setText(R.id.tvSum, item.span);
    }

    /**
     * 描述列表绑定
     */
    private void bindListDesc(BaseViewHolder holder, InputItemListDesc item) {
        holder.setText(R.id.tvDesc, item.span);
    }


    /**
     * 裁剪记录表绑定
     */
    private void bindTableData(BaseViewHolder holder, InfiniteTable tableData) {
        RelativeLayout rl = holder.getView(R.id.rl);
        RecyclerView recyclerView = holder.getView(R.id.rcvCutRecord);
        // A recycled holder already carries its inner adapter. The adapter and the horizontal
        // layout manager are created only the first time this RecyclerView is bound.
        CreateFlowInfiniteAdapter adapter = (CreateFlowInfiniteAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new CreateFlowInfiniteAdapter(null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        // The rows and the click listener are replaced on every bind, so the listener always acts
        // on the current table's cells.
        adapter.setRowsData(tableData.objectsToShow);
        adapter.setItemClickListener((StyledStringTag tag) -> {
            // A cell click does nothing when its tag holds no live object. It is forwarded only
            // when that object is a FlowCutRecord.
            if (tag.reference == null || tag.reference.get() == null) {
                return;
            }
            Object object = tag.reference.get();
            if (object instanceof FlowCutRecord) {
                if (interactRef != null) {
                    interactRef.get().onRecordClick(object);
                }
            }
        });


    }

    /**
     * 面料卷信息更新
     * 更新库存文本显示
     */
    public static void setFabricStockText(TextView roll, FlowPlateFabricRecord fabricRecord) {
        // Shows a prefix string followed by the stock number formatted by
        // DataUtil.formatDoubleNoTrailingZeros. The view is made visible each time, because this
        // also runs after every roll edit or clear.
        roll.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(fabricRecord.fabricStockNum));
        roll.setVisibility(View.VISIBLE);
    }

    /**
     * 统一输入框背景：白色底 + 黑色边框。
     */
    private static GradientDrawable createInputBackground() {
        // White fill with a black border. Used for the description, sew factory and cut time
        // fields, so all three look the same.
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1f),
                DeviceUtil.dpToPx(10f),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }


    /**
     * Shows the record's single usage and loss. It runs on bind and after each edit or clear of
     * either usage field, so both numbers follow the record.
     */
    public static void bindCutSummary(FlowCutRecord flowCutRecord, TextView singleNumView, TextView lossNumView) {
        singleNumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.sanitizeTextStrict(flowCutRecord.cutSingleNum));
        lossNumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.sanitizeTextStrict(flowCutRecord.cutUseFabricLoss));
    }

    public final void bindCutInputs(BaseViewHolder holder, MultiItemEntity item) {
        // The item must be a SharedUiWrapper whose main model is an InputItemCut; otherwise the
        // cast throws.
        InputItemCut baseModel = (InputItemCut) ((SharedUiWrapper) item).getMainModel();

        TextView tvDescReal = holder.getView(R.id.tvDescReal);
        // Quick mode decides whether the sew spec section is shown and which submit buttons
        // appear.
        boolean quickMode = baseModel.cutRecord.quickModeWhenNewAdd;

        bindSewSpecify(holder, quickMode, baseModel);

        bindCutDesc(tvDescReal, baseModel);


        bindImages(holder, baseModel);


        // 绑定提交按钮的点击事件
        bindButtons(holder, baseModel, quickMode);

    }

    /**
     * 绑定裁剪描述器
     */
    public final void bindCutDesc(TextView tvDescReal, InputItemCut baseModel) {
        // 裁剪描述信息
        tvDescReal.setText(baseModel.cutRecord.cutDesc);
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        // onShowChooseAction receives only the view, so the numeric tag is what tells the choosers
        // apart. The tags used here are 1, 2, 29, 30, 31 and 35.
        tvDescReal.setTag(29);
        tvDescReal.setOnClickListener((view) -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction((TextView) view);
            }
        });

        // 描述按钮样式
        tvDescReal.setBackground(createInputBackground());
    }

    public final void bindFabricItem(BaseViewHolder holder, MultiItemEntity item) {
        // Unlike the cut rows, a fabric row is not wrapped: the item itself must be a
        // CutFabricItem.
        CutFabricItem item2 = (CutFabricItem) item;
        FlowPlateFabricRecord fabricRecord = item2.record;
        boolean allowChange = item2.allowChange;//可选择编辑
        LinearLayout parentFabricItemLayout = holder.getView(R.id.llFlowCutParent);
        parentFabricItemLayout.setBackgroundColor(CC.getColorById(R.color.input_header_red_light_normal));
        TextView tvFactory = holder.getView(R.id.tvFabricFactory);
        ImageView ivFabricFactoryDelete = holder.getView(R.id.ivFabricFactoryDelete);
        TextView tvFabric = holder.getView(R.id.tvFabric);
        ImageView ivFabricDelete = holder.getView(R.id.ivFabricDelete);
        EditText etRoll = holder.getView(R.id.etRoll);
        TextView tvHint = holder.getView(R.id.tvHint); // tv stock
        // Both delete icons appear only when the row is editable and the record says a delete
        // button should be shown.
        updateDeleteButtons(fabricRecord, ivFabricDelete, ivFabricFactoryDelete, allowChange);

        // Either icon clears the fabric and the factory together. notifyDataSetChanged then
        // rebinds every row, not just this one.
        for (ImageView imageView : Arrays.asList(ivFabricDelete, ivFabricFactoryDelete)) {
            imageView.setOnClickListener((view) -> {
                item2.record.resetFabricAndFactory();
                notifyDataSetChanged();
            });
        }

        tvFactory.setText(fabricRecord.plateFabricFactoryName);
        tvFabric.setText(fabricRecord.plateFabricNo);

        //option of fabric, setting ppty about fabric textView.

        List<TextView> clickableTvViewOfFabricRecord = Arrays.asList(tvFactory, tvFabric);
        // Factory gets tag 1 and fabric gets tag 2, from i + 1.
        for (int i = 0; i < clickableTvViewOfFabricRecord.size(); i++) {
            TextView tv = clickableTvViewOfFabricRecord.get(i);
            final int tag = i + 1;
            tv.setTag(tag);

            // When the row is locked, the listener is set to null so that a recycled view does not
            // keep a click handler from an earlier, editable bind.
            if (allowChange) {
                tv.setOnClickListener(view -> {
                    if (interactRef != null) {
                        interactRef.get().onShowChooseAction((TextView) view);
                    }
                });
            } else {
                tv.setOnClickListener(null);
            }

            // The border drawable goes on the parent view of each text view. Its fill is light
            // gray when the row is locked.
            GradientDrawable drawableInputTv = ViewUtil.createSizedBorderDrawable(allowChange ? CC.seBai : CC.superLightGray, CC.black);
            ((View) tv.getParent()).setBackgroundDrawable(drawableInputTv);
        }
        // 面料卷
        int id = BrickLinearLayout.id;
        String hint = StringFogRuntime.b(new byte[]{});
        String text = fabricRecord.showFabricRollNum();
        // Each edit stores the text as fabricRollNum and refreshes the stock text at once.
        // Clearing the field stores an empty string and refreshes it too.
        TextFieldBinder.bindEditTextWithConsumers(id, etRoll, hint, text,
                (String text2) -> {
                    // 文本推送--对象赋值
                    fabricRecord.fabricRollNum = text2;
                    setFabricStockText(tvHint, fabricRecord);
                }, view -> {
                    fabricRecord.fabricRollNum = "";
                    setFabricStockText(tvHint, fabricRecord);
                },handler);
        // The roll field is made editable for decimal numbers whether or not allowChange is set,
        // unlike the factory and fabric fields above.
        etRoll.setFocusable(true);
        etRoll.setFocusableInTouchMode(true);
        etRoll.setEnabled(true);
        etRoll.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etRoll.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
        // Initial stock text for this bind; later refreshes come from the two callbacks above.
        setFabricStockText(tvHint, fabricRecord);
    }

    public final void bindImages(BaseViewHolder holder, InputItemCut baseModel) {
        // 图片添加按钮与已上传图片列表
        TextView tvAddImg = (TextView) holder.getView(R.id.tvAddImg);
        RecyclerView rcvImgUploaded = (RecyclerView) holder.getView(R.id.rcvImgUploaded);
        // The callbacks receive this model's image list, the adapter currently on the
        // RecyclerView, and the cut's GUID as bill number.
        List listImages = baseModel.cut.getImages();
        String billNo = baseModel.cut.cutGuid;
        ShowUploadedPicAdapter picAdapter = (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter();
        if (picAdapter == null) {
            // Created only on first bind, with an empty list; setNewData below supplies the
            // model's images on every bind.
            picAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic40, new ArrayList<>());
            rcvImgUploaded.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcvImgUploaded.setAdapter(picAdapter);
        }
        picAdapter.setNewData(listImages);
        // Replaced on every bind so that a click reports the images and bill number of the model
        // bound now.
        picAdapter.setOnItemClickListener((adapter, view, positionShow) -> {
            if (interactRef != null) {
                interactRef.get().onClickShowImage(listImages, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), positionShow, billNo);
            }
        });

        // 图片添加按钮
        tvAddImg.setOnClickListener((view) -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(listImages, (ShowUploadedPicAdapter) rcvImgUploaded.getAdapter(), billNo);
            }
        });
    }

    public final void bindUseFabricInputs(BaseViewHolder holder, MultiItemEntity item) {
        // Total usage and single marker usage both write into this record. The summary views are
        // refreshed after every change to either one.
        FlowCutRecord flowCutRecord = ((InputItemCut) ((SharedUiWrapper) item).getMainModel()).cutRecord;
        EditText etUseFabric = (EditText) holder.getView(R.id.etcutUseFabricNum);
        EditText etMarkerSingleUseCount = (EditText) holder.getView(R.id.etMarkerUseNum);
        TextView tvSingleNum = holder.getView(R.id.tvsingleNum);
        TextView tvLossNum = holder.getView(R.id.tvlossNum);
        // A stored total equal to the StringFogRuntime string is shown as an empty field instead
        // of that value.
        String initUseFabric = StringFogRuntime.b(new byte[]{}).equals(flowCutRecord.cutUseFabricNum) ? "" : flowCutRecord.cutUseFabricNum;
        // 输入用量
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id,
                null, StringFogRuntime.b(new byte[]{}), etUseFabric,
                StringFogRuntime.b(new byte[]{}), initUseFabric,
                (text) -> {
                    // 输入总用量
                    flowCutRecord.setCutUseFabricNumDelegate(text);
                    // summary displaly.
                    bindCutSummary(flowCutRecord, tvSingleNum, tvLossNum);

                }, (view) -> {
                    // Clearing the total goes through the same delegate setter as typing, with an
                    // empty string.
                    flowCutRecord.setCutUseFabricNumDelegate("");
                    // summary displaly.
                    bindCutSummary(flowCutRecord, tvSingleNum, tvLossNum);
                },handler);

        // 单用量输入
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id,
                null, StringFogRuntime.b(new byte[]{}), etMarkerSingleUseCount,
                StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeTextStrict(flowCutRecord.markerSingleNum),
                (text) -> {
                    // 输入单用量：
                    flowCutRecord.setCutMarkerSingleNum(text);
                    // summary displaly.
                    bindCutSummary(flowCutRecord, tvSingleNum, tvLossNum);
                },
                (view2) -> {
                    // Clearing the single usage stores an empty string and refreshes the summary,
                    // just as typing does.
                    flowCutRecord.setCutMarkerSingleNum("");
                    // summary displaly.
                    bindCutSummary(flowCutRecord, tvSingleNum, tvLossNum);
                },handler);
        // 单次用量和消耗量显示
        bindCutSummary(flowCutRecord, tvSingleNum, tvLossNum);

    }

    public final void bindCraft(BaseViewHolder holder, MultiItemEntity item) {
        InputItemCut baseModel = (InputItemCut) ((SharedUiWrapper) item).getMainModel();
        // 工艺名称
        TextView tvCraftText = holder.getView(R.id.tvCraftText);
        // 模板选择
        TextView tvTemplateCraft = holder.getView(R.id.tvTemplateCraft);
        // 工艺提示：
        TextView tvCraftHint = holder.getView(R.id.tvCraftHint);
        FlowCutRecord flowCutRecord = baseModel.cutRecord;
        // Chooses between two modes. If crafts can be made here, only the name label is shown.
        // Otherwise the template chooser and hint are shown, and the chooser is clickable only
        // when allowChooseCraft is true.
        boolean allowMakeSewSpecify = flowCutRecord.allowMakeCutCraft();
        // control for craft input, craft name display.
        tvCraftText.setText(allowMakeSewSpecify
                ? StringFogRuntime.b(new byte[]{-97, -114, -4, -60, -59, -62, -42, -57, -18, -92, -24, -31})
                : StringFogRuntime.b(new byte[]{-110, -102, -49, -60, -47, -46, -42, -57, -18, -92, -24, -31}));

        if (allowMakeSewSpecify) {

            // In this mode both views are hidden, and their listener and background are left as
            // they were.
            tvCraftHint.setVisibility(View.GONE);
            tvTemplateCraft.setVisibility(View.GONE);

        } else {
            // 是否允许选择工艺
            boolean allowChange = flowCutRecord.allowChooseCraft();
            // Enabled and focus state follow allowChange, so a locked template chooser cannot be
            // tapped or focused.
            tvTemplateCraft.setEnabled(allowChange);
            tvTemplateCraft.setFocusable(allowChange);
            tvTemplateCraft.setFocusableInTouchMode(allowChange);
            tvCraftHint.setVisibility(View.VISIBLE);
            tvTemplateCraft.setText(StringFogRuntime.b(new byte[]{}) + flowCutRecord.showCraftName());
            if (allowChange) {
                // Tag 31 marks the craft template chooser for onShowChooseAction.
                tvTemplateCraft.setTag(31);
                tvTemplateCraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (interactRef != null) {
                            interactRef.get().onShowChooseAction(tvTemplateCraft);
                        }
                    }
                });
            } else {
                // The listener is cleared so a recycled view cannot open the chooser while it is
                // locked.
                tvTemplateCraft.setOnClickListener(null);
            }
            tvTemplateCraft.setVisibility(View.VISIBLE);

            // White fill when the chooser can be changed, light gray when it is locked, with a
            // black border either way.
            tvTemplateCraft.setBackgroundDrawable(
                    allowChange
                            ? ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black)
                            : ViewUtil.createSizedBorderDrawable(CC.superLightGray, CC.black));
        }
    }


    public final void bindCutHeader(BaseViewHolder holder, MultiItemEntity item) {
        // The header fields read from and write to the same cutRecord as the other cut rows.
        InputItemCut baseModel = (InputItemCut) ((SharedUiWrapper) item).getMainModel();

        EditText etCutNo = holder.getView(R.id.etCutNo);
        TextView tvCutTime = holder.getView(R.id.tvCutTime);

        TextView tvSewFactory = holder.getView(R.id.tvSewFactory);


        // input for cutNo
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etCutNo, StringFogRuntime.b(new byte[]{}), baseModel.cutRecord.cutNo,
                (cutNo) -> {
                    // Each edit stores the cut number directly; clearing the field stores an empty
                    // string.
                    baseModel.cutRecord.cutNo = cutNo;
                },
                (t) -> {
                    baseModel.cutRecord.cutNo = "";
                }, handler);
        tvSewFactory.setText(baseModel.cutRecord.sewFactoryName);
        // Tag 30 marks the sew factory chooser.
        tvSewFactory.setTag(30);
        tvSewFactory.setOnClickListener((view) -> {
            if (interactRef != null) {
                interactRef.get().onShowChooseAction((TextView) view);
            }
        });

        tvSewFactory.setBackground(createInputBackground());
        // The same Type is used to parse the shown text and to format the picked time, so the text
        // written back can be parsed again on the next click.
        Type type = Type.ALL;

        tvCutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                // The picker opens at the time currently shown in the field.
                long current = DateUtils2.parseDate(textView.getText().toString().trim(), type);

                TimePickerDialog dialog = DateUtils2.createPicker(current, textView,
                        Type.ALL, Type.ALL, (timePickerView, millSeconds) -> {
                            String dateString = DateUtils2.formatDate(millSeconds, type);
                            // The picked time is written to the record and to the field together,
                            // so the model and the display stay the same.
                            baseModel.cutRecord.cutTime = dateString;
                            textView.setText(dateString);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L);

                // mContext must be a FragmentActivity, or this cast throws when the time field is
                // clicked.
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });

        // The text is set after the listener, and its value is what the next click parses.
        tvCutTime.setText(baseModel.cutRecord.cutTime);
        tvCutTime.setBackground(createInputBackground());
    }


    public final void bindPeima(BaseViewHolder holder, MultiItemEntity item) {
        // 尺码列表
        InputItemCut baseModel = (InputItemCut) ((SharedUiWrapper) item).getMainModel();
        RecyclerView rcvPeima = holder.getView(R.id.rcvPeima);
        // The size list for this model is bound, and currentCut is updated as part of that.
        bindPeimaList(baseModel, rcvPeima);
    }

    /**
     * All three listeners are set on every bind. Visibility and text are changed only in quick
     * mode.
     */
    public final void bindButtons(BaseViewHolder holder, InputItemCut baseModel, boolean quickMode) {
        // 关闭via clostButton
        Button btnClose = (Button) holder.getView(R.id.btnClose);
        // 保存并结束按钮
        Button btnSave = (Button) holder.getView(R.id.btnEndInput);
        Button btnSaveContinue = (Button) holder.getView(R.id.btnEndInputContinue);
        btnClose.setOnClickListener((view) -> {
            if (interactRef != null) {
                interactRef.get().onCloseClick();
            }
        });
        // 保存并结束
        btnSave.setOnClickListener((view) -> {
            FlowCutRecord flowCutRecord = baseModel.cutRecord;
            // True means save and finish, false means save and continue. The flag is set before
            // checkInput and onSubmitClick, so both run with it already updated.
            flowCutRecord.statusDone = true;
            if (interactRef != null) {
                // checkInput returns the alert text, and the callee decides what to do with it.
                String alert = flowCutRecord.checkInput();
                interactRef.get().onSubmitClick(alert);
            }
        });
        btnSaveContinue.setOnClickListener((view) -> {
            FlowCutRecord flowCutRecord = baseModel.cutRecord;
            // 保存继续输入裁剪记录
            flowCutRecord.statusDone = false;
            if (interactRef != null) {
                String alert = flowCutRecord.checkInput();
                interactRef.get().onSubmitClick(alert);
            }
        });
        // Quick mode hides close and save-and-continue, so save and finish is the only action
        // left.
        if (quickMode) {
            btnClose.setVisibility(View.GONE);
            btnSaveContinue.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setText(StringFogRuntime.b(new byte[]{}));
        }
    }

    public final void bindPeimaList(InputItemCut baseModel, RecyclerView rcvPeima) {
        // 初始化尺码列表的数据
        currentCut = baseModel;
        CutPackPeimaAdapter adapter = (CutPackPeimaAdapter) rcvPeima.getAdapter();
        if (adapter == null) {
            adapter = new CutPackPeimaAdapter(null);
            // The inner adapter is created and given the shared Handler only once per
            // RecyclerView.
            adapter.setHandler(this.handler);
            rcvPeima.setAdapter(adapter);
            rcvPeima.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Turning off change animations makes changed items redraw in place, without a
            // cross-fade.
            if (rcvPeima.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) rcvPeima.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        // This adapter is registered as the change callback on every bind, including for reused
        // inner adapters.
        adapter.setChangeCallback(this);

        List<PeimaBasicItem> items = baseModel.cutRecord.getSizeListShown();
        adapter.setItems(items);
        // The size list is hidden when the record's shown sizes are empty.
        rcvPeima.setVisibility(DataUtil.isListEmpty(items) ? View.GONE : View.VISIBLE);
        // put header to adapter.

        if (!DataUtil.isListEmpty(items) && headerHolder == null) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.item_cash_vertical_cut_header, null);
            headerHolder = new BaseViewHolder(header);
            // Index -1 appends the header. Orientation 0 is the value of LinearLayout.HORIZONTAL,
            // the same direction as the list.
            adapter.addHeaderView(header, -1, 0);
            // Must follow the headerHolder assignment, because bindHeaderViews reads its views
            // from it.
            bindHeaderViews();
        }
        // Rebinds the whole size list, header included, after setItems.
        adapter.notifyDataSetChanged();

    }

    public final void bindSewSpecify(BaseViewHolder holder, boolean quickMode, InputItemCut baseModel) {
        // The sew spec section is shown only in quick mode.
        LinearLayout llSewSpecifyPart = (LinearLayout) holder.getView(R.id.llSewSpecifyPart);
        TextView tvSewSpecify = holder.getView(R.id.tvSewSpecify);
        tvSewSpecify.setText(baseModel.cutRecord.sewSpecGroups);
        tvSewSpecify.setText(baseModel.cutRecord.sewSpecGroups);
        llSewSpecifyPart.setVisibility(quickMode ? View.VISIBLE : View.GONE);
        if (quickMode) {
            // Tag 35 marks the sew spec chooser. The listener is attached only in quick mode, when
            // the section is visible.
            tvSewSpecify.setTag(35);
            tvSewSpecify.setOnClickListener((view) -> {
                if (interactRef != null) {
                    interactRef.get().onShowChooseAction((TextView) view);
                }
            });
        }

    }

    /**
     * 更新删除按钮的显示状态
     *
     * @param fabricRecord       面料记录
     * @param ivFabricDelete     面料删除按钮
     * @param ivFactoryDelete    工厂删除按钮
     * @param allowChange        是否可选择编辑
     */
    public final void updateDeleteButtons(FlowPlateFabricRecord fabricRecord, ImageView ivFabricDelete,
                                          ImageView ivFactoryDelete, boolean allowChange) {
        // One flag drives both delete icons, so they are always shown or hidden together.
        boolean showDeleteButton = allowChange && fabricRecord.showDeleteButton();
        ivFabricDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        ivFactoryDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定头部视图的属性
     */
    public final void bindHeaderViews() {
        // headerHolder must already be set; bindPeimaList calls this right after creating it.
        TextView tv1 = (TextView) headerHolder.getView(R.id.tv1);
        TextView tv2 = (TextView) headerHolder.getView(R.id.tv2);
        TextView tv3 = (TextView) headerHolder.getView(R.id.tv3);
        LinearLayout llTop = (LinearLayout) headerHolder.getView(R.id.llTop);

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv1.getPaint().setFakeBoldText(true); // 设置字体为粗体
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));

        // Sets the top block's width to 60 dp converted to pixels for the device.
        llTop.getLayoutParams().width = DeviceUtil.dpToPx(60);
    }

    /**
     * Stores the row that run should refresh, then rebinds every row.
     */
    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
        notifyDataSetChanged();
    }

    /**
     * 重新计算用量，并刷新当前位置的 item
     */
    @Override
    public void run() {

        // Logs the position before the check; the same is logged again after the refresh.
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + focusPosition);
        // With no position set, run neither recalculates nor refreshes anything.
        if (focusPosition != -1) {
            if (currentCut != null) {
                // Recalculates total fabric usage on the last bound model. If no size list has
                // been bound yet, this step is skipped, but the row is still refreshed.
                currentCut.cutRecord.setCutUseFabricNumImpl();
            }

            // Only the focused row is rebound. For example, after setFocusPosition(5), a size
            // change runs this and rebinds just row 5, so its usage summary shows the recalculated
            // values.
            notifyItemChanged(focusPosition);
            Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + focusPosition);

        }
    }

}
