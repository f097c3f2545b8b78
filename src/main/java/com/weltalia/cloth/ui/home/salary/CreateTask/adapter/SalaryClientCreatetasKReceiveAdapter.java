/*
 * Binds the rows of a multi-type list used to enter a received client task: an order header, a
 * horizontal peima strip, fabric and accessory inputs, uploaded images with a first-batch flag,
 * and an extras list with its add button, header, placeholder and rows. Each row is a DetailPart
 * whose data field holds the model object; convert picks a bind method by view type, and each bind
 * method copies that model into the views and, through TextFieldBinder, writes text edits back
 * into the same model object. Clicks that need choosers, images or new extras are forwarded to the
 * weakly held SalaryClientCreateTaskInteract with an integer tag, the row type and the DetailPart,
 * so the tag numbers set in the bind methods are what the receiver tells buttons apart by. The
 * Handler given at construction is handed to every text binding.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.ui.home.salary.CreateTask.model.ClientReceiveTaskInputItem;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientCreateTaskInteract;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows are laid out by item type number, and the same numbers drive the switch in convert, so both
 * places must agree.
 */
public class SalaryClientCreatetasKReceiveAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Held through a WeakReference so the adapter does not keep the interact object from being
     * collected; every click handler goes through get() at click time.
     */
    public final WeakReference<SalaryClientCreateTaskInteract> interactRef;
    /**
     * Passed unchanged to each TextFieldBinder call; this class never posts to it directly.
     */
    public final Handler handler;

    public SalaryClientCreatetasKReceiveAdapter(List<MultiItemEntity> data, Handler handler, SalaryClientCreateTaskInteract interact) {
        super(data);
        // Registered types are 1, 2, 3 and 6 to 10; adding a row type needs both an addItemType
        // entry here and a matching case in convert.
        addItemType(1, R.layout.item_salary_clienttaskrec_input_header);
        addItemType(2, R.layout.item_salary_clienttask_input_headerpm);
        addItemType(3, R.layout.item_salary_clienttask_input_headerothermore);
        addItemType(6, R.layout.item_salary_clienttask_input_img);
        addItemType(7, R.layout.item_salary_clienttask_exci_buttonarea);
        addItemType(8, R.layout.item_salary_clienttask_exci_placeholder);
        addItemType(9, R.layout.item_salary_clienttask_exci_header);
        addItemType(10, R.layout.item_salary_clienttask_exci_item);
        this.handler = handler;
        interactRef = new WeakReference<>(interact);
    }

    private void bindInputHeader(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        // The header reads its model from a ClientReceiveTaskInputItem inside detailPart.data, so
        // a type-1 row carrying any other data fails here with a ClassCastException.
        ProductionLantaNiaModel lantania = ((ClientReceiveTaskInputItem) detailPart.data).productionDetail;
        List<StringIdTag> stringIdTag = ((ClientReceiveTaskInputItem) detailPart.data).tags;
        int type = detailPart.itemType; //接单录入类型
        LinearLayout mainLLParent = helper.getView(R.id.llQtyParent); //数量界面的父布局
        TextView client = helper.getView(R.id.tvClient);
        TextView makeDan = helper.getView(R.id.tvMakeDan);
        TextView style = helper.getView(R.id.tvStyle);
        TextView deadLine = helper.getView(R.id.tvDeadLine);
        EditText orderNo = helper.getView(R.id.etClientNo);
        EditText qty = helper.getView(R.id.etQuantity);
        Button peima = helper.getView(R.id.btnPeima);
        TextView color = helper.getView(R.id.tvColor);
        EditText patterNo = helper.getView(R.id.etPatterNo);
        EditText cordernNo = helper.getView(R.id.etOrderNo);

        final List<View> VISIBLES = Arrays.asList(client, makeDan, style, deadLine, color);
        int position = 0;
        // tags run from 1 in list order
        for (; position < VISIBLES.size(); ) {
            TextView pmTextView = (TextView) VISIBLES.get(position);
            pmTextView.setTag(++position);
            // The listener hands over the TextView itself, which carries the tag set just above,
            // plus the row type, so the receiver can tell client (1), makeDan (2), style (3),
            // deadLine (4) and color (5) apart.
            pmTextView.setOnClickListener(v -> {
                if (interactRef == null) {
                    return;
                }
                interactRef.get().onShowChooseAction((TextView) v,type);
            });
        }

        client.setText(lantania.clientName);

        //制表日
        makeDan.setText(lantania.issuedDate);

        // Style is left blank when bigClassName is empty; otherwise bigClassName and subClassName
        // are joined with DataUtil's default separator, and subClassName is not checked for
        // emptiness.
        style.setText(TextUtils.isEmpty(lantania.bigClassName) ? "" : DataUtil.concatWithDefaultSeparator(lantania.bigClassName, lantania.subClassName));
        //交期
        deadLine.setText(lantania.deliveryDate);
        //颜色
        color.setText(lantania.colorName);
        final List<View> onclickVideList = Arrays.asList(peima);
        position = 0;
        // Trace for the single peima button: position starts at 0, the tag gets ++position which
        // is 1, then the loop's ++position makes it 2 and the loop ends, so the button's tag is 1
        // when passed to onClickEvent.
        for (; position < onclickVideList.size(); ++position) {
            Button pmTextView = (Button) onclickVideList.get(position);
            pmTextView.setTag(++position);


            pmTextView.setOnClickListener(v -> {
                if (interactRef == null) {
                    return;
                }
                interactRef.get().onClickEvent((Integer) v.getTag(), type, detailPart);
            });
        }
        //数量
        qty.setText(lantania.qty == 0 ? "" : lantania.qty + "");
        // Quantity is display-only in this row, so focus, touch focus and enabled state are all
        // turned off.
        qty.setFocusable(false);
        qty.setEnabled(false);
        qty.setFocusableInTouchMode(false);


        //客户单号
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, orderNo, StringFogRuntime.b(new byte[]{}), lantania.styleNo,
                s -> lantania.styleNo = s, v -> lantania.styleNo = "", handler);
        // Each binding receives the view, the current model value, a consumer that stores every
        // edit in the model field and a second consumer that sets the same field to an empty
        // string, all keyed by BrickLinearLayout.id.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, patterNo, StringFogRuntime.b(new byte[]{}), lantania.patternNo,
                s -> lantania.patternNo = s, v -> lantania.patternNo = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, cordernNo, StringFogRuntime.b(new byte[]{}), lantania.orderNo,
                s -> lantania.orderNo = s, v -> lantania.orderNo = "", handler);

        // Gives the header fields, the quantity parent and the cordernNo field the same white
        // drawable with a black stroke colour built from 1dp and 10dp sizes; orderNo and patterNo
        // keep their layout background.
        final List<View> orderList = Arrays.asList(client, makeDan, style, deadLine, color, mainLLParent, cordernNo);
        //设置带边框的白色背景
        for (int i = 0; i < orderList.size(); i++) {
            View view2 = orderList.get(i);
            view2.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                    DeviceUtil.dpToPx(1f), DeviceUtil.dpToPx(10f),
                    ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
        }


    }

    private void bindPeimaSection(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        RecyclerView rv = helper.getView(R.id.rcvPeima);
        // The inner adapter is created only on the first bind of this RecyclerView; recycled
        // holders keep it, and each bind only replaces its items and refreshes.
        NewPeimaAdapter cadapter = (NewPeimaAdapter) rv.getAdapter(); //将RecyclerView的适配对象赋值给变量cadapter
        if (cadapter == null) {
            cadapter = new NewPeimaAdapter(new ArrayList<>());
            rv.setAdapter(cadapter); //把自定义的适配器赋值给RecyclerView的对象
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)); //设置RecyclerView的布局方式
        }
        // The strip is rebuilt from the tags of the row's ClientReceiveTaskInputItem and then
        // fully redrawn.
        cadapter.layoutItems(((ClientReceiveTaskInputItem) detailPart.data).tags);
        cadapter.notifyDataSetChanged(); //刷新适配器
    }

    private void bindFabricInput(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item; //详情
        ClientReceiveTaskInputItem purchaseInputItem = (ClientReceiveTaskInputItem) detailPart.data; //获取输入项数据
        FabricInput fabricInput = purchaseInputItem.fabricInput; //获取数据对象中的面料料输入信息
        ProductionLantaNiaModel detail = purchaseInputItem.productionDetail; //获取数据对象中的详细信息
        EditText etFabricNo = helper.getView(R.id.etfabricNo); //面料料号编辑框
        TextView tvLaLian = helper.getView(R.id.tvLalian); //拉链文本框
        EditText etLaLian = helper.getView(R.id.etLalian); //拉链编辑框
        TextView tvLineColor = helper.getView(R.id.tvLineColor); //线颜色文本框
        EditText etLineColor = helper.getView(R.id.etLineColor); //线颜色编辑框
        TextView tvBag = helper.getView(R.id.tvBagCloth); //布袋文本框
        EditText etBagCloth = helper.getView(R.id.etBagCloth); //布袋编辑框
        TextView tvOthers = helper.getView(R.id.tvOthers); //其他文本框
        EditText etOthers = helper.getView(R.id.etOthers); //其他编辑框
        Button btnChoose = helper.getView(R.id.btnCallFabric);
        // Reset to GONE first so a recycled holder that showed the button for an enabled item
        // hides it for a disabled one.
        btnChoose.setVisibility(View.GONE);
        if (purchaseInputItem.enabled) {
            btnChoose.setVisibility(View.VISIBLE); //当 purchaseInputItem.enabled 为 true 时，设置按钮可见
        }
        // The etLaLian field reads and writes detail.modelNo, while the other three fields map to
        // lineColor, cloth and other.
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLaLian, StringFogRuntime.b(new byte[]{}), detail.modelNo,
                s -> detail.modelNo = s, v -> detail.modelNo = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etLineColor, StringFogRuntime.b(new byte[]{}), detail.lineColor,
                s -> detail.lineColor = s, v -> detail.lineColor = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etBagCloth, StringFogRuntime.b(new byte[]{}), detail.cloth,
                s -> detail.cloth = s, v -> detail.cloth = "", handler);
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etOthers, StringFogRuntime.b(new byte[]{}), detail.other,
                s -> detail.other = s, v -> detail.other = "", handler);
        final List<View> visibles = Arrays.asList(etLaLian, etLineColor, etBagCloth, etOthers);
        for (int i = 0; i < visibles.size(); i++) {
            View view = visibles.get(i);
            view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                    DeviceUtil.dpToPx(1f), DeviceUtil.dpToPx(10f),
                    ContextKeeper.getAppContext().getResources().getColor(R.color.black)));
        }
        btnChoose.setText(StringFogRuntime.b(new byte[]{}));
        // the fabric number can only be edited while no fabric input is attached
        boolean editable = fabricInput == null;

        if (editable) {
            TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etFabricNo, StringFogRuntime.b(new byte[]{}), detail.fabricNo,
                    s -> detail.fabricNo = s, v -> detail.fabricNo = "", handler);
        } else {
            // Removes the watcher stored for this view under BrickLinearLayout.id before setText,
            // so the text set from the fabric input is not delivered to that watcher.
            GenericTextiableWatcher watcherObj = (GenericTextiableWatcher) BrickLinearLayout.getObject(BrickLinearLayout.id, etFabricNo);
            if (watcherObj != null) {
                etFabricNo.removeTextChangedListener(watcherObj);
            }
            etFabricNo.setText(fabricInput.fabricNo);
            // Replaces the stroked background with the gray bordered one to show the field as
            // locked.
            etFabricNo.setBackgroundResource(R.drawable.bg_roundrect_gray_with_border);
        }

        // Enabled and both focus flags are set in both branches because a recycled holder may
        // switch between an editable and a locked item.
        etFabricNo.setEnabled(editable);
        etFabricNo.setFocusable(editable);
        etFabricNo.setFocusableInTouchMode(editable);

        // Tag 1 identifies the choose-fabric button to onClickEvent, together with this row's
        // type.
        if (interactRef != null) {
            btnChoose.setTag(1);
            btnChoose.setOnClickListener(v -> interactRef.get().onClickEvent((Integer) v.getTag(), detailPart.itemType, detailPart));
        }
    }

    private void bindImageSection(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        LinearLayout llImg = helper.getView(R.id.llImg); //大界面
        UnClickCheckBoxNew checkbox = helper.getView(R.id.ucbFirstFlag); //勾选项
        TextView tvImgDesc = helper.getView(R.id.tvImgDesc);
        TextView tvAddImgd = helper.getView(R.id.tvAddImg); //添加图片文本
        RecyclerView rv = helper.getView(R.id.rcvImgUploaded); //图片上传
        ShowUploadedPicAdapter cadapter = (ShowUploadedPicAdapter) rv.getAdapter(); //将RecyclerView的适配对象赋值给变量cadapter
        if (cadapter == null) {
            cadapter = new ShowUploadedPicAdapter(new ArrayList<>());
            rv.setAdapter(cadapter); //把自定义的适配器赋值给RecyclerView的对象
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)); //设置RecyclerView的布局方式
        }

        // The click handlers below capture this list and imageGuid from the current bind and fetch
        // the RecyclerView's adapter only when clicked, so the receiver works on the row's own
        // image list.
        ArrayList<OrderImage> images = ((ProductionLantaNiaModel) detailPart.data).orderImageList; //获取orderImageList的值，赋值给images
        String imageGuid = ((ProductionLantaNiaModel) detailPart.data).imageGuid; //获取imageGuid的值
        cadapter.setNewData(images); //设置适配器的数据源
        cadapter.notifyDataSetChanged(); //刷新适配器
        cadapter.setOnItemClickListener((adapter, view, position) -> { //item监听器
            if (interactRef != null) {
                interactRef.get().onClickShowImage(images, (ShowUploadedPicAdapter) rv.getAdapter(), position, imageGuid);
            }
        });
        tvAddImgd.setText(StringFogRuntime.b(new byte[]{}));
        tvAddImgd.setOnClickListener(v -> {
            if (interactRef != null) {
                interactRef.get().onClickAddImage(images, (ShowUploadedPicAdapter) rv.getAdapter(), imageGuid);
            }
        });

        checkbox.setVisibility(View.VISIBLE);
        // The checkbox is always made visible and set from the model's firstFlag on every bind, so
        // a recycled holder never keeps a previous row's state.
        checkbox.setChecked(((ProductionLantaNiaModel) detailPart.data).firstFlag());

        // The click toggles the flag in the model and then re-reads it, so the checkbox shows
        // whatever state the model ends up in.
        checkbox.setOnClickListener(new View.OnClickListener() { //添加单击事件监听器
            @Override
            public void onClick(View v) {
                ((ProductionLantaNiaModel) detailPart.data).toggleFirstFlag(); // 切换首批标记
                ((UnClickCheckBoxNew) v).setChecked(((ProductionLantaNiaModel) detailPart.data).firstFlag()); // 显示新的标记状态
            }
        });
    }

    public final void bindAddExciButton(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        TextView btnAddExci = helper.getView(R.id.btnAddExci);
        // Tag 1 tells onClickEvent that the add-extra button was pressed on this row type.
        btnAddExci.setTag(1);
        btnAddExci.setOnClickListener(v -> {
            if (interactRef == null) {
                return;
            }
            int tag = (int) v.getTag();
            interactRef.get().onClickEvent(tag, detailPart.itemType, detailPart);
        });
    }

    private void bindExciHeader(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detail = (DetailPart) item;
        LinearLayout llRoot = helper.getView(R.id.llExciHeader);  //整个大界面控件
        RelativeLayout rl2 = helper.getView(R.id.rlExci); // 大界面的控件
        LinearLayout ll1 = helper.getView(R.id.ll1); //左半部分
        LinearLayout ll2 = helper.getView(R.id.llExciHeaderReal); // 整个右半部分
        TextView name = helper.getView(R.id.tvExciName);
        TextView value = helper.getView(R.id.tvExciPrice);
        // Both header texts come from static ExciItem methods; no per-row data is read.
        name.setText(ExciItem.headerLeftTextNoConfirm());
        value.setText(ExciItem.headerRightTextNoConfirm());
        ll1.setBackground(ViewUtil.createWhiteDrawable());
        value.setBackground(ViewUtil.createWhiteDrawable());
    }

    public final void bindExciItem(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detailPart = (DetailPart) item;
        ExciItem data = (ExciItem) detailPart.data;
        LinearLayout ll = helper.getView(R.id.ll1);
        ImageView left = helper.getView(R.id.ivLeft);
        TextView name = helper.getView(R.id.tvName);
        TextView value = helper.getView(R.id.tvPrice);
        // 给控件设置背景和往控件里面放文本
        ll.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        value.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        name.setText(data.leftTextNoConfirm());
        value.setText(data.rightTextNoConfirm());

        List<UploadedImage> images = data.images;
        // With no images the thumbnail is cleared, so a recycled row does not keep showing the
        // previous row's picture; otherwise the first image's full URL is loaded through
        // GlideUtils.
        if (DataUtil.isListEmpty(images)) {
            left.setImageDrawable(null);
        } else {
            GlideUtils.loadCroppedWithThumb(mContext, images.get(0).fullUrl(), left);
        }


        // Tag 1 marks a click on the thumbnail and tag 2 a click anywhere else on the row; both go
        // to the same onClickEvent.
        left.setTag(1);
        helper.itemView.setTag(2);
        final List<View> clickViews = Arrays.asList(left, helper.itemView);
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (interactRef != null) {
                    // The index is taken from the holder's layout position at click time, so it
                    // matches where the row sits now even if rows moved after binding.
                    data.index = helper.getLayoutPosition();
                    interactRef.get().onClickEvent((int) v.getTag(), detailPart.itemType, detailPart);
                }
            });
        }
    }

    /**
     * The placeholder row needs no data; its layout is shown as inflated.
     */
    public final void bindExciPlaceholder(BaseViewHolder helper, MultiItemEntity item) {
        DetailPart detail = (DetailPart) item;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the view type registered in the constructor; any type without a case is
        // left unbound.
        switch (helper.getItemViewType()) {
            case 1: {
                bindInputHeader(helper, item);
                break;
            }
            case 2: {
                bindPeimaSection(helper, item);
                break;
            }
            case 3: {
                bindFabricInput(helper, item);
                break;
            }
            case 6: {
                bindImageSection(helper, item);
                break;
            }
            case 7: {
                bindAddExciButton(helper, item);
                break;
            }
            case 8: {
                bindExciPlaceholder(helper, item);
                break;
            }
            case 9: {
                bindExciHeader(helper, item);
                break;
            }
            case 10: {
                bindExciItem(helper, item);
                break;
            }
            default: {
                break;
            }
        }
    }
}
