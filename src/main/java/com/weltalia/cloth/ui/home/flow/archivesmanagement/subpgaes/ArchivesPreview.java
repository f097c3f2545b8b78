/*
 * Read-only preview screen for one archive record. bindViews finds the views, turns every editor
 * into a plain label and builds three lists: archive images, excipients and progress nodes. A
 * record that is not newly added is then fetched by id and merged into model by copyModel, which
 * also recomputes the totals. Either way, initUi then renders everything. The adapters hold
 * orderImages, progresses and model.excipients directly, so these lists are refilled in place and
 * never replaced, followed by a notify call. The close button ends the screen with
 * RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ArchiveProgress;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.CenteredImageSpan;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import id.zelory.compressor.ImageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/archivesmanagement/preview")
public class ArchivesPreview extends ArouterActivity {
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    /**
     * Display-only fields: initUi gives each a styled label-plus-value text, and bindViews
     * disables them all.
     */
    public EditText styleEdit,fabricEdit,patternNoEdit,fabricPriceEdit,fabricUsageEdit,craftCostEdit,washCostEdit,craftEdit,washEdit,finishingEdit,packCostEdit,manageFeeEdit,singleProfitEdit,taxAmountEdit,taxRateEdit;
    public RecyclerView imageList,excipientList,progressList;
    public TextView fabricCostView,excipientTotalView,sumView,progressDescView;
    public Button closeButton;
    public EditText craftNumEdit, craftStartTimeEdit, craftEndTimeEdit, craftOverdueEdit;
    public EditText washFactoryEdit, washStartTimeEdit, washEndTimeEdit, washOverdueEdit;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        styleEdit = findViewById(R.id.et);
        imageList = findViewById(R.id.rcvImg);
        fabricEdit = findViewById(R.id.etFabric);
        patternNoEdit = findViewById(R.id.etPatternNo);
        fabricPriceEdit = findViewById(R.id.etFabricPrice);
        fabricUsageEdit = findViewById(R.id.etSingleFabricUsage);
        fabricCostView=findViewById(R.id.tvFabricCost);
        craftCostEdit = findViewById(R.id.etGyCost);
        craftEdit = findViewById(R.id.etGy);
        washCostEdit = findViewById(R.id.etWashCost);
        washEdit=findViewById(R.id.etXs);
        packCostEdit = findViewById(R.id.etPackCost);
        finishingEdit = findViewById(R.id.etHz);
        manageFeeEdit = findViewById(R.id.etManageFee);
        taxAmountEdit = findViewById(R.id.etTaxAmount);
        taxRateEdit = findViewById(R.id.etTaxRate);
        singleProfitEdit = findViewById(R.id.etSingleProfit);
        excipientTotalView = findViewById(R.id.tvExci);
        excipientList = findViewById(R.id.rcvExci);
        progressDescView=findViewById(R.id.tvProgessDesc);
        progressList = findViewById(R.id.rcvProgress);
        operateLayout = findViewById(R.id.llOperate);
        sumView = findViewById(R.id.tvSum);
        closeButton = findViewById(R.id.btnClose);

        craftNumEdit = findViewById(R.id.etGyNum);
        craftStartTimeEdit = findViewById(R.id.etGyEtTime);
        craftEndTimeEdit = findViewById(R.id.etGyReTime);
        craftOverdueEdit = findViewById(R.id.etGyDay);

        washFactoryEdit = findViewById(R.id.etWashFactory);
        washStartTimeEdit = findViewById(R.id.etXsEtTime);
        washEndTimeEdit = findViewById(R.id.etXsReTime);
        washOverdueEdit = findViewById(R.id.etXsDay);

        // btnClose is the only view routed to onClick.
        setOnclick(new int[]{R.id.btnClose});

        // Every editor in this array is made non-editable by the loop below; an EditText left out
        // of it would stay editable on this preview screen.
        EditText[] editTexts = new EditText[]{
                styleEdit,craftEdit,washEdit,finishingEdit,
                fabricEdit,patternNoEdit,fabricPriceEdit,fabricUsageEdit,
                craftCostEdit,washCostEdit,packCostEdit,manageFeeEdit,
                singleProfitEdit,taxAmountEdit,taxRateEdit, craftNumEdit, craftStartTimeEdit, craftEndTimeEdit, craftOverdueEdit,
                washFactoryEdit, washStartTimeEdit, washEndTimeEdit, washOverdueEdit
        };

        // Removing the background and all focus makes each editor look and behave like a static
        // text row, with its text vertically centred.
        for (EditText each : editTexts) {
            each.setBackgroundDrawable(null);
            each.setEnabled(false);
            each.setFocusable(false);
            each.setFocusableInTouchMode(false);
            each.setGravity(Gravity.CENTER_VERTICAL);
        }

        // The adapter is backed by the final orderImages list, which initUi clears and refills.
        // convert only adjusts sizing on top of the base binding.
        picAdapter = new ShowUploadedPicAdapter(orderImages) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, OrderImage item) {
                super.convert(holder, item);
                int screenWidth = DeviceUtil.getScreenWidth();
                ImageView iv = holder.getView(R.id.iv);
                ImageView ivDelete = holder.getView(R.id.ivDelete);
                RelativeLayout rl = holder.getView(R.id.rl);
                // A 1dp padding on each cell gives a thin gap between neighbouring thumbnails.
                int itemMargin = 1; //dp
                int dpToPx = DeviceUtil.dpToPx(itemMargin);
                rl.setPadding(dpToPx,dpToPx,dpToPx,dpToPx);
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                // Thumbnails are forced to a 110dp square by writing width and height into the
                // image view's existing layout params.
                int widthHeight = DeviceUtil.dpToPx(110);
                params.width = widthHeight;
                params.height = widthHeight;
            }
        };

        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageList.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // URLs are rebuilt from orderImages at click time in adapter order, so the clicked
                // position selects the same picture in the preview.
                ArrayList<String> urlList=get(orderImages);
                // request code of the archive image preview
                PhotoPreview.builder().setPhotos(urlList)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start(ArchivesPreview.this, 36656);
            }
        });

        // The excipient adapter keeps this exact list object. It must therefore be non-null here,
        // and copyModel refills it in place so the adapter sees server data after
        // notifyDataSetChanged.
        if (model.excipients==null){
            model.excipients=new ArrayList<>();
        }
        excipientAdapter=new BaseQuickAdapter<ArchivesExcipientsBean, BaseViewHolder>(R.layout.item_exci, model.excipients) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final ArchivesExcipientsBean item) {
                LinearLayout ll1=helper.getView(R.id.ll1);
                ImageView left=helper.getView(R.id.ivLeft);
                TextView name=helper.getView(R.id.tvName);
                TextView price=helper.getView(R.id.tvPrice);
                ll1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                price.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                // Shows the title and excipientClass joined by a decoded separator string.
                name.setText(item.title+StringFogRuntime.decode(new byte[]{}) +item.excipientClass);
                // A price of 0 shows as blank text, while for example 12.5 shows as "12.5",
                // followed by the separator and the remarks.
                price.setText((item.price==0? "":Double.toString(item.price))+ StringFogRuntime.decode(new byte[]{})+item.remarks);
                ArrayList<UploadedImage> uploadedImageList = item.images;
                // Only the first image is used as the row thumbnail. With no images, the drawable
                // is cleared so a recycled row does not keep the previous item's picture.
                if (DataUtil.isListEmpty(uploadedImageList)){
                    left.setImageDrawable(null);
                }else {
                    GlideUtils.loadCroppedWithThumb(mContext, uploadedImageList.get(0).fullUrl(), left);
                }
                // The listener is replaced on every bind, so it always captures the current item.
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(item.images)){
                            return;
                        }
                        // The tapped excipient is recorded before its image preview opens,
                        // starting at the first picture.
                        selectedExcipient=item;
                        ArrayList<String> urlList = new ArrayList<>();
                        for (int i=0;i<item.images.size();i++){
                            urlList.add(item.images.get(i).fullUrl());
                        }
                        // request code of the excipient image preview
                        PhotoPreview.builder().setPhotos(urlList)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start(ArchivesPreview.this, 36657);
                    }
                });
            }
        };
        excipientList.setAdapter(excipientAdapter);
        excipientList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is backed by progresses, which initUi refills from model.progress.
        progressAdapter=new BaseQuickAdapter<ArchiveProgress, BaseViewHolder>(R.layout.item_progress_header_in, progresses) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ArchiveProgress item) {
                LinearLayout ll2=helper.getView(R.id.ll2);
                TextView tvLeft=helper.getView(R.id.tvLeft);
                TextView tvEndQty=helper.getView(R.id.tvEndQty);
                TextView tvRemark=helper.getView(R.id.tvRemark);
                TextView tvEndTime=helper.getView(R.id.tvEndTime);
                TextView tvStartQty=helper.getView(R.id.tvStartQty);
                TextView tvStartTime=helper.getView(R.id.tvStartTime);
                RecyclerView rcvImg=helper.getView(R.id.rcvImg);
                LinearLayout llStart=helper.getView(R.id.llStart);
                // The node name is shown alone when userName is empty; otherwise the user name
                // follows it, wrapped between two decoded one-character strings.
                tvLeft.setText(item.nodeName+(TextUtils.isEmpty(item.userName)? "":StringFogRuntime.decode(new byte[]{82}) +item.userName+StringFogRuntime.decode(new byte[]{83})));
                tvLeft.getPaint().setFakeBoldText(true);
                // Only the node time is shown. The quantity fields are blanked, and the end time
                // and end quantity are hidden as well, so recycled rows carry nothing over.
                tvStartTime.setText(item.nodeTime);
                tvStartTime.setVisibility(View.VISIBLE);
                tvStartQty.setText("");
                tvEndTime.setText("");
                tvEndQty.setText("");
                tvEndTime.setVisibility(View.GONE);
                tvEndQty.setVisibility(View.GONE);
                tvRemark.setText(item.nodeMemo);
                // The remark row takes no space when nodeMemo is empty.
                tvRemark.setVisibility(TextUtils.isEmpty(item.nodeMemo)?View.GONE:View.VISIBLE);
                ll2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                final List<UploadedImage> images=item.images;
                final ShowUploadedPicAdapter adapter;
                // Each row's nested image list gets its adapter and horizontal layout manager once
                // and reuses them on later binds. Its data must therefore be replaced or cleared
                // on every bind, or a recycled row would show another node's images.
                if (rcvImg.getAdapter() == null) {
                    adapter=new ShowUploadedPicAdapter(R.layout.item_showpic_sixty,null);
                    rcvImg.setAdapter(adapter);
                    rcvImg.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                }else
                    adapter=(ShowUploadedPicAdapter)rcvImg.getAdapter();
                
                // Uploaded images are converted to OrderImage in the same order, so a click
                // position in the nested list also indexes images.
                if (!DataUtil.isListEmpty(images)){
                    ArrayList<OrderImage> list=new ArrayList<>();
                    for (UploadedImage each : images) {
                        list.add(each.toOrderImage());
                    }
                    adapter.setNewData(list);
                    rcvImg.setVisibility(View.VISIBLE);
                }else {
                    // A node without images empties the reused adapter's data and hides the nested
                    // list.
                    adapter.getData().clear();
                    rcvImg.setVisibility(View.GONE);
                }

                // Re-registered on each bind so the click preview uses this node's images, not
                // those of the row the view was recycled from.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (DataUtil.isListEmpty(images)){
                            return;
                        }
                        ArrayList<String> urlList = new ArrayList<>();
                        for (int i=0;i<images.size();i++){
                            urlList.add(images.get(i).fullUrl());
                        }
                        // Unlike the two previews above, this one is started without a request
                        // code.
                        PhotoPreview.builder().setPhotos(urlList)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });

            }
        };
        progressList.setAdapter(progressAdapter);
        progressList.setLayoutManager(new LinearLayoutManager(this));

        // An existing record is reloaded by id, with a dialog shown and the request tied to this
        // activity's lifecycle. On success the result is merged into model and the screen is
        // rendered; on failure only a message is shown and initUi does not run. A newly added
        // record is rendered straight from the injected model.
        if (!model.newAdd()){
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                    .putBody(StringFogRuntime.decode(new byte[]{}),model.id)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<Archives>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<Archives>>() {
                        @Override
                        public void onResult(BsResult<Archives> result) {
                            if (result.success()){
                                Archives newModel=result.val;
                                copyModel(newModel);
                                initUi();
                            }else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A null throwable shows a decoded fallback message instead of its
                            // text.
                            showMessage(throwable!=null?throwable.getMessage(): StringFogRuntime.decode(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }else initUi();

    }

    /**
     * Rebuilds orderImages from model.images and notifies the image and excipient adapters. It
     * then writes every label and value from model and finally refreshes progresses and section
     * visibility. It can run more than once, because each list is cleared before it is refilled.
     */
    private void initUi() {
        orderImages.clear();
        List<UploadedImage> uploadedImageList = model.images;
        if (!DataUtil.isListEmpty(uploadedImageList)){
            for (UploadedImage each : uploadedImageList) {
                orderImages.add(each.toOrderImage());
            }
        }
        excipientAdapter.notifyDataSetChanged();
        picAdapter.notifyDataSetChanged();
        // The style line is built from five elements in order: a label, the style number, two
        // decoded text pieces and the joined big and sub class names. The label and the first
        // decoded piece use size 18; the rest use size 16.
        Element styleLabelElement =Element.of(StringFogRuntime.decode(new byte[]{}),18, CC.black, CC.seBai,true);
        Element styleElement =Element.of(model.styleNo,16, CC.black, CC.seBai,false);
        Element sourceElement =Element.of(StringFogRuntime.decode(new byte[]{}),18, CC.black, CC.seBai,false);
        Element addTimeElement =Element.of(StringFogRuntime.decode(new byte[]{}),16, CC.black, CC.seBai,false);
        Element orderTypeElement =Element.of(DataUtil.joinStrings(Arrays.asList(model.bigClassName,model.subClassName), StringFogRuntime.decode(new byte[]{})),16, CC.black, CC.seBai,false);
        SpannableString from = DataUtil.buildSpannable(Arrays.asList(styleLabelElement, styleElement, sourceElement, addTimeElement, orderTypeElement));
        // wash result icon, drawn over the three characters after the label and style number
        int resultImageId = R.drawable.notfinished;
        // Status 0 keeps the not-finished icon and 1 picks the green one. Any other value, for
        // example 2 or -1, falls to the red icon.
        if (model.washResultStatus==0){
            resultImageId = R.drawable.notfinished;
        }else if (model.washResultStatus==1){
            resultImageId=R.drawable.green_true;
        }else {
            resultImageId=R.drawable.red_false;
        }
        // The icon resource is decoded and scaled to a 25dp square so it fits the line of text.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resultImageId);
        bitmap = ImageUtil.scaleBitmap(bitmap, DeviceUtil.dpToPx(25), DeviceUtil.dpToPx(25));
        CenteredImageSpan imageSpan = new CenteredImageSpan(this, bitmap);
        // The span starts right after the decoded label plus styleNo. For a label of length L and
        // styleNo "A123", it covers L+4 to L+7. The spannable must hold at least L+7 characters,
        // or setSpan throws.
        int drawableStart= (StringFogRuntime.decode(new byte[]{})+model.styleNo).length();
        int drawableEnd= drawableStart+3;
        from.setSpan(imageSpan, drawableStart, drawableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleEdit.setText(from);

        // Each of these rows shows an emphasized decoded label followed by the plain value. Black
        // text on white is used throughout.
        fabricEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.fabric)
        )));
        finishingEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.finishing)
        )));
        washEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.washing)
        )));
        craftEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.craft)
        )));
        patternNoEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.patternNo)
        )));
        // Numeric values equal to 0 render as blank, so fabricPrice 0 shows only the label, while
        // 12.5 shows "12.5". The same rule applies to the other numeric rows below.
        fabricPriceEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.fabricPrice==0? "":"" + model.fabricPrice)
        )));
        fabricUsageEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.useFabricNum==0? "":"" + model.useFabricNum)
        )));
        craftCostEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.craftPrice==0? "":"" + model.craftPrice)
        )));

        craftNumEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.craftNum==0?"":"" + model.craftNum)
        )));
        // Empty or null time strings are replaced by "", so the row shows only its label.
        craftStartTimeEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,TextUtils.isEmpty(model.craftEtTime)?"":model.craftEtTime)
        )));
        craftEndTimeEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,TextUtils.isEmpty(model.craftReTime)?"":model.craftReTime)
        )));
        // The overdue or early text is shown alone, emphasized in red and without a label. When it
        // is empty, the whole row is hidden.
        if(!TextUtils.isEmpty(model.craftOverEarlyDay)){
            craftOverdueEdit.setText(DataUtil.applyColorUnits("", Collections.singletonList(
                    ColorTextUnit.ofColorResources(R.color.red,R.color.bg_white,TextUtils.isEmpty(model.craftOverEarlyDay)?"":model.craftOverEarlyDay).emphasize()
            )));
        }else {
            craftOverdueEdit.setVisibility(View.GONE);
        }

        washCostEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.washPrice==0? "":"" + model.washPrice)
        )));
        washFactoryEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,TextUtils.isEmpty(model.washFactoryName)?"":model.washFactoryName)
        )));
        washStartTimeEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,TextUtils.isEmpty(model.washBackEtTime)?"":model.washBackEtTime)
        )));
        washEndTimeEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,TextUtils.isEmpty(model.washBackReTime)?"":model.washBackReTime)
        )));
        // Uses the same rule as the craft row above: red, emphasized text when present, and the
        // row is hidden when it is empty.
        if(!TextUtils.isEmpty(model.washOverEarlyDay)){
            washOverdueEdit.setText(DataUtil.applyColorUnits("", Collections.singletonList(
                    ColorTextUnit.ofColorResources(R.color.red,R.color.bg_white,TextUtils.isEmpty(model.washOverEarlyDay)?"":model.washOverEarlyDay).emphasize()
            )));
        }else {
            washOverdueEdit.setVisibility(View.GONE);
        }

        packCostEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.packPrice==0? "":"" + model.packPrice)
        )));
        manageFeeEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.managePrice==0? "":"" + model.managePrice)
        )));
        singleProfitEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.singleProfit==0? "":"" + model.singleProfit)
        )));
        // Totals skip the zero-to-blank rule, so a zero fabric total shows as "0.0".
        fabricCostView.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,"" + model.totalFabricPrice)
        )));
        // The excipient total uses a light gray background and no emphasis, unlike the rows above.
        excipientTotalView.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.super_light_gray,StringFogRuntime.decode(new byte[]{})),
                ColorTextUnit.ofColorResources(R.color.black,R.color.super_light_gray,"" + model.totalExcipientPrice)
        )));
        // The grand total computed by copyModel is drawn in red.
        sumView.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.google_red,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.google_red,R.color.bg_white,"" + model.totalPrice)
        )));
        taxAmountEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.taxAmount==0? "":"" + model.taxAmount)
        )));
        taxRateEdit.setText(DataUtil.applyColorUnits("", Arrays.asList(
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,StringFogRuntime.decode(new byte[]{})).emphasize(),
                ColorTextUnit.ofColorResources(R.color.black,R.color.bg_white,model.taxRate==0? "":"" + model.taxRate)
        )));

        // progresses is the adapter's backing list, so it is cleared and refilled instead of being
        // reassigned.
        List<ArchiveProgress> progressList = model.progress;
        progresses.clear();
        if (!DataUtil.isListEmpty(progressList))
            progresses.addAll(progressList);
        progressAdapter.notifyDataSetChanged();
        // Runs last so it sees the refreshed orderImages and progresses.
        updateVisibility();
    }

    /**
     * For an existing record, the excipient, progress and image sections are each hidden when
     * empty and shown otherwise. For a new record, only the progress list and its heading are
     * hidden, and the other sections keep their current visibility.
     */
    private void updateVisibility() {
        if (!model.newAdd()){
            excipientList.setVisibility(DataUtil.isListEmpty(model.excipients)?View.GONE:View.VISIBLE);
            progressList.setVisibility(DataUtil.isListEmpty(progresses)?View.GONE:View.VISIBLE);
            findViewById(R.id.tvProgessDesc).setVisibility(DataUtil.isListEmpty(progresses)?View.GONE:View.VISIBLE);
            imageList.setVisibility(DataUtil.isListEmpty(orderImages)?View.GONE:View.VISIBLE);
        }else {
            progressList.setVisibility(View.GONE);
            findViewById(R.id.tvProgessDesc).setVisibility(View.GONE);
        }
    }
    /**
     * Maps each OrderImage to its fullUrl and keeps the order; an empty list gives an empty
     * result.
     */
    public ArrayList<String> get(ArrayList<OrderImage> list){
        ArrayList<String> urlList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            urlList.add(list.get(i).fullUrl());
        }
        return urlList;
    }

    /**
     * Copies the fetched fields one by one into the existing model instance, so the list held by
     * the excipient adapter stays the same object. The id of model is not copied and keeps its
     * injected value. The excipient and grand totals are then recomputed from the copied values.
     */
    private void copyModel(Archives orginal){
        model.styleNo=orginal.styleNo;
        model.bigClassName=orginal.bigClassName;
        model.subClassName=orginal.subClassName;
        model.addTime=orginal.addTime;
        model.userName=orginal.userName;
        model.images=orginal.images;
        // The list is refilled in place rather than reassigned, because excipientAdapter keeps a
        // reference to it.
        model.excipients.clear();
        if (!DataUtil.isListEmpty(orginal.excipients))
            model.excipients.addAll(orginal.excipients);

        model.bigClassId=orginal.bigClassId;
        model.subClassId=orginal.subClassId;
        model.craft=orginal.craft;
        model.washing=orginal.washing;
        model.finishing=orginal.finishing;
        model.imageguid=orginal.imageguid;
        model.fabric=orginal.fabric;
        model.progress=orginal.progress;
        model.patternNo=orginal.patternNo;
        model.fabricPrice=orginal.fabricPrice;
        model.useFabricNum=orginal.useFabricNum;
        model.craftPrice=orginal.craftPrice;
        model.washPrice=orginal.washPrice;
        model.packPrice=orginal.packPrice;
        model.managePrice=orginal.managePrice;
        model.singleProfit=orginal.singleProfit;
        model.totalFabricPrice = orginal.totalFabricPrice;
        model.taxRate = orginal.taxRate;
        model.taxAmount = orginal.taxAmount;
        model.craftNum = orginal.craftNum;
        model.craftEtTime = orginal.craftEtTime;
        model.craftReTime = orginal.craftReTime;
        model.craftOverEarlyDay = orginal.craftOverEarlyDay;
        model.washFactoryId = orginal.washFactoryId;
        model.washFactoryName = orginal.washFactoryName;
        model.washResultStatus = orginal.washResultStatus;
        model.washResultName = orginal.washResultName;
        model.washBackEtTime = orginal.washBackEtTime;
        model.washBackReTime = orginal.washBackReTime;
        model.washOverEarlyDay = orginal.washOverEarlyDay;

        // Prices are summed as BigDecimal built from Double.toString, which avoids binary
        // rounding. For example, 0.1 + 0.2 gives 0.3 here, while plain doubles give
        // 0.30000000000000004.
        BigDecimal totalExcipient=new BigDecimal(Double.toString(0));
        if (!DataUtil.isListEmpty(model.excipients)){
            for (ArchivesExcipientsBean each:model.excipients){
                String price= Double.toString(each.price);
                BigDecimal right = new BigDecimal(price);
                totalExcipient=totalExcipient.add(right);
            }
        }
        model.totalExcipientPrice=totalExcipient.doubleValue();
        // The grand total adds eight parts. For example, fabric 10.5, excipients 2.3, craft 1.2,
        // wash 0, pack 0.5, management 1, profit 3 and tax 0.5 sum to 19.0. The fabric total comes
        // from the server and is not derived from price and usage here.
        double[] doublePrices = new double[]{model.totalFabricPrice, model.totalExcipientPrice, model.craftPrice,
                model.washPrice, model.packPrice, model.managePrice, model.singleProfit, model.taxAmount};
        BigDecimal sum=new BigDecimal(Double.toString(0));
        for(int i = 0;i<doublePrices.length;i++){
            String eachPrice = Double.toString(doublePrices[i]);
            BigDecimal right=new BigDecimal(eachPrice);
            sum=sum.add(right);
        }
        model.totalPrice=sum.doubleValue();

        // guid is replaced by the record's imageguid only when that is non-empty; otherwise it
        // keeps the random UUID set at construction.
        if (!TextUtils.isEmpty(model.imageguid)){
            guid=model.imageguid;
        }
        // Guards against a null image list from the server, since model.images was assigned
        // directly above.
        if (model.images==null){
            model.images=new ArrayList<>();
        }
        if (model.excipients==null){
            model.excipients=new ArrayList<>();
        }
    }
    public BaseQuickAdapter<ArchiveProgress, BaseViewHolder> progressAdapter;
    public ArrayList<ArchiveProgress> progresses=new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    public BaseQuickAdapter<ArchivesExcipientsBean, BaseViewHolder> excipientAdapter;
    /**
     * Injected by ARouter from the launching intent. It must be non-null before bindViews runs.
     */
    @Autowired
    public Archives model;
    /**
     * Set only when an excipient's thumbnail is tapped and it has images.
     */
    public ArchivesExcipientsBean selectedExcipient;
    public RelativeLayout operateLayout;
    /**
     * Final because picAdapter holds this list; it is only cleared and refilled.
     */
    public final ArrayList<OrderImage> orderImages=new ArrayList<>();
    /**
     * Starts as a fresh random UUID for each activity instance.
     */
    public String guid=UUID.randomUUID().toString();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_archivepreview;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Only the close button is handled. It ends the screen with RESULT_CANCELED, and any other id
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

}
