/*
 * Shows the details of one finished-product in-store order. ARouter injects inStoreModel from the
 * intent, initData looks up the views and wires the close button, and bindViews builds adapters
 * for the error-box strip, the uploaded images and the record grid before it calls loadDanInfo.
 * loadDanInfo sends the order's inputStoreNo to the server. On success it passes the first
 * returned order and its match records to fillContent, which fills the text fields, the error
 * list, the grid, the QR image and the image strip. The adapters are wrapped around lists held in
 * fields, and those lists are refilled in place rather than replaced.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.finishedprocess.InStoreDetail;
import com.weltalia.cloth.entity.finishedprocess.InStoreDetailMatch;
import com.weltalia.cloth.entity.finishedprocess.InStoreModel;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.finishedproductmanagement.adapter.InStoreDetailInfiniteAdapter;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * The route path is what the injector and callers use to open this page. The page expects
 * inStoreModel to arrive as an intent extra.
 */
@Route(path = "/home/sub/finishedproductmanagement/instore/detail")
public class InStoreDetailPage extends ArouterActivity {
    public CellTitleBar titleBar;
    public LinearLayout rootLayout;

    public TextView cutNoText;//裁床单号
    public TextView classText;//类别名称
    public TextView storeText;//仓库名称
    public TextView deptText;//部门名称
    public TextView openerText;//经办人姓名
    public TextView taskNoText;//任务单号
    public TextView commentText;//备注信息
    public TextView inStoreDateText;//入库日期
    public TextView inStoreNoText;//入库单号
    public TextView styleNoText;//款号

    public Button closeButton;

    /**
     * Injected from the intent before the page runs its setup. loadDanInfo reads inputStoreNo from
     * it, so a missing model would fail there.
     */
    @Autowired
    public InStoreModel inStoreModel;

    public ImageView barcodeImage;//条形码

    //失败箱数
    public RecyclerView errorRecyclerView;
    /**
     * Backed by the errors field itself, so fillContent changes that list in place and then
     * notifies this adapter.
     */
    public BaseQuickAdapter<StringIdTag, BaseViewHolder> errorAdapter;

    //图片
    public LinearLayout imageLayout;
    public RecyclerView imageRecyclerView;
    public ShowUploadedPicAdapter imageAdapter;
    /**
     * Final and shared with imageAdapter and the preview click handler, so it is only ever cleared
     * and refilled.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();

    //记录
    public RecyclerView recordRecyclerView;
    public InStoreDetailInfiniteAdapter recordAdapter;
    /**
     * Raw match records from the last response. allRecordShown holds the grid rows built from them
     * and is handed to recordAdapter.
     */
    public List<InStoreDetailMatch> allRecords = new ArrayList<>();
    public List<ArrayList<TypedStringIdTag<InStoreDetailMatch>>> allRecordShown = new ArrayList<>();

    public ArrayList<StringIdTag> errors = new ArrayList<>();

    @Override
    public void bindViews(Bundle savedInstanceState) {

        // Starts with no data. fillContent later supplies rows through setGroupedData.
        recordAdapter = new InStoreDetailInfiniteAdapter(new ArrayList<>());
        recordRecyclerView.setAdapter(recordAdapter);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Each error tag is shown as a two-line cell: its idString in bold on top and its name
        // below.
        errorAdapter = new BaseQuickAdapter<StringIdTag, BaseViewHolder>(R.layout.item_cash_vertical, errors) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, StringIdTag item) {
                TextView textView = helper.getView(R.id.tv1);
                LinearLayout linearLayout = helper.getView(R.id.llTop);
                TextView textView2 = helper.getView(R.id.tv2);
                textView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                textView2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                textView.setText(item.idString);
                textView.getPaint().setFakeBoldText(true);
                textView2.setText(item.name);
                // The top layout's width is set from DataUtil's text-size estimate, converted from
                // dp to pixels, so each cell in the horizontal strip fits its own text. The params
                // object is changed directly.
                int estimated = DataUtil.estimateTextSize(item);
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                layoutParams.width = DeviceUtil.dpToPx(estimated);
            }
        };
        errorRecyclerView.setAdapter(errorAdapter);
        errorRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Cleared before it is wrapped, so the image adapter starts out empty.
        orderImages.clear();
        imageAdapter = new ShowUploadedPicAdapter(orderImages);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions match positions in the converted list, so the tapped image
                // opens first in a preview-only viewer with no delete button.
                ArrayList<String> idList = OrderImage.get(orderImages);
                PhotoPreview.builder().setPhotos(idList).setCurrentItem(position).setShowDeleteButton(false).setPreviewOnly(true).start(InStoreDetailPage.this);
            }
        });
        // Called last because its callback reaches fillContent, which needs every adapter created
        // above to already exist.
        loadDanInfo();
    }

    /**
     * Posts the in-store number with a method name and body key produced by StringFogRuntime. The
     * request is tied to this page's lifecycle, and the reply is parsed as BsResult of
     * InStoreDetail through the TypeToken.
     */
    public void loadDanInfo() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), inStoreModel.inputStoreNo).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<InStoreDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<InStoreDetail>>() {
                    @Override
                    public void onResult(BsResult<InStoreDetail> reps2) {
                        if (reps2.success()) {
                            InStoreDetail val = reps2.val;
                            List<InStoreDetailMatch> dtMatch = val.dtMatch;
                            List<InStoreModel> dtOrder = val.dtOrder;
                            // With no order rows it only shows a message and returns, so the page
                            // keeps its empty views. Only the first order row is used.
                            if (DataUtil.isListEmpty(dtOrder)) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                return;
                            }
                            InStoreModel model = dtOrder.get(0);
                            fillContent(model, dtMatch);
                        } else {
                            // On a failed result, the server's message is shown and nothing is
                            // filled.
                            showMessage(reps2.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A null throwable shows nothing.
                        if (t != null) {
                            showMessage(t.getMessage());
                        }
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public int setRootView() {
        return R.layout.pg_instore_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every view must be found here before bindViews runs, because bindViews sets adapters on
        // these RecyclerViews straight away.
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);
        deptText = findViewById(R.id.tvDept);
        cutNoText = findViewById(R.id.tvCutNo);
        classText = findViewById(R.id.tvStyle);
        storeText = findViewById(R.id.tvStore);
        openerText = findViewById(R.id.tvOpener);
        taskNoText = findViewById(R.id.tvTaskNo);
        commentText = findViewById(R.id.tvRemakr);
        closeButton = findViewById(R.id.btnClose);
        barcodeImage = findViewById(R.id.ivBarcode);
        styleNoText = findViewById(R.id.tvClientNo);
        inStoreNoText = findViewById(R.id.tvInStoreNo);
        errorRecyclerView = findViewById(R.id.rcvErrorQty);
        inStoreDateText = findViewById(R.id.tvInStoreDate);
        recordRecyclerView = findViewById(R.id.rcvInOutRecord);
        imageLayout = findViewById(R.id.llImg);
        imageRecyclerView = findViewById(R.id.rcvCallImgUploaded);

        // The close button simply finishes the page.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lays out the match records as a grid where each record is a column. There is a header row,
     * then one row per code/qty pair, then a quantity-sum row and an amount-sum row. An empty
     * input gives no rows. The row count comes from the first record's list, so every record must
     * have at least that many pairs, or list.get(i) throws. For example, 2 records with 3 pairs
     * each give 6 rows of 3 cells: the header, 3 data rows of code plus two quantities, and the
     * two sum rows.
     */
    public final ArrayList<ArrayList<TypedStringIdTag<InStoreDetailMatch>>> buildRecordRows(List<InStoreDetailMatch> records) {
        ArrayList<ArrayList<TypedStringIdTag<InStoreDetailMatch>>> rows = new ArrayList<>();
        if (DataUtil.isListEmpty(records)) {
            return rows;
        }
        ArrayList<TypedStringIdTag<InStoreDetailMatch>> header = new ArrayList<>();
        // The leading common header cell sits above the code column that each data row starts
        // with.
        header.add(InStoreDetailMatch.commonheader());
        for (InStoreDetailMatch inOutRecordMatch : records) {
            header.add(inOutRecordMatch.header());
        }
        rows.add(header);
        InStoreDetailMatch oneRecord = records.get(0);
        int size = oneRecord.list.size();
        for (int i = 0; i < size; i++) {
            ArrayList<TypedStringIdTag<InStoreDetailMatch>> infiniteList = new ArrayList<>();
            for (int j = 0; j < records.size(); j++) {
                InStoreDetailMatch inOutRecordMatch = records.get(j);
                String rowTitle = inOutRecordMatch.rowTitle;
                CodeQtyPair codeQtyPair = inOutRecordMatch.list.get(i);
                // The code is added only with the first record, so each row has one code cell
                // followed by one quantity per record, matching the header's width.
                if (j == 0) {
                    infiniteList.add(new TypedStringIdTag<>(codeQtyPair.code, inOutRecordMatch));
                }
                infiniteList.add(new TypedStringIdTag<>(codeQtyPair.qty, inOutRecordMatch));
            }
            rows.add(infiniteList);
        }
        ArrayList<TypedStringIdTag<InStoreDetailMatch>> sumQtyList = new ArrayList<>();
        // Each sum row starts with a common label cell, so it lines up under the code column.
        sumQtyList.add(InStoreDetailMatch.commonSum());
        for (int j = 0; j < records.size(); j++) {
            InStoreDetailMatch inOutRecordMatch = records.get(j);
            sumQtyList.add(inOutRecordMatch.sum());
        }
        rows.add(sumQtyList);

        ArrayList<TypedStringIdTag<InStoreDetailMatch>> sumAmountList = new ArrayList<>();
        sumAmountList.add(InStoreDetailMatch.commonSumAmount());
        for (int j = 0; j < records.size(); j++) {
            InStoreDetailMatch inOutRecordMatch = records.get(j);
            sumAmountList.add(inOutRecordMatch.sumAmount());
        }
        rows.add(sumAmountList);

        return rows;
    }

    public final void fillContent(InStoreModel model, List<InStoreDetailMatch> records) {
        // Paired by index with textStrings, so both arrays must keep the same order. The loop runs
        // over textViews, so a shorter textStrings would throw.
        TextView[] textViews = {styleNoText, inStoreNoText, openerText, cutNoText, taskNoText, inStoreDateText, classText, deptText, storeText, commentText};
        String[] textStrings = {
                model.styleNo,
                model.inputStoreNo,
                model.userName,
                model.cutNo,
                model.taskNo,
                model.inputStoreDate,
                DataUtil.concatWithDefaultSeparator(model.bigClassName, model.subClassName),
                model.packDeptName,
                model.storeName,
                model.comment
        };
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(textStrings[i]);
        }

        // The in-store number is shown in red.
        inStoreNoText.setTextColor(CC.googleRed);

        // Refilled in place because errorAdapter holds this same list. The strip is hidden when
        // there are no errors.
        errors.clear();
        ArrayList<StringIdTag> eros = model.getErrors();
        errors.addAll(eros);
        errorAdapter.notifyDataSetChanged();
        errorRecyclerView.setVisibility(DataUtil.isListEmpty(errors) ? View.GONE : View.VISIBLE);

        allRecords.clear();
        allRecordShown.clear();
        // Empty or missing records leave allRecords empty. buildRecordRows then returns no rows
        // and the grid is hidden.
        if (!DataUtil.isListEmpty(records)) {
            allRecords.addAll(records);
        }
        ArrayList<ArrayList<TypedStringIdTag<InStoreDetailMatch>>> tree = buildRecordRows(allRecords);
        allRecordShown.addAll(tree);
        recordAdapter.setGroupedData(allRecordShown);
        recordAdapter.notifyDataSetChanged();
        recordRecyclerView.setVisibility(DataUtil.isListEmpty(allRecordShown) ? View.GONE : View.VISIBLE);

        // The in-store number is encoded as a QR bitmap, with 300 passed as the size.
        Bitmap bitmap = BitmapUtil.encodeQrCode(model.inputStoreNo, 300);
        barcodeImage.setImageBitmap(bitmap);

        // Each uploaded image is converted to an OrderImage. The image section and its list are
        // shown only when there is at least one image, and both are hidden otherwise.
        orderImages.clear();
        if (!DataUtil.isListEmpty(model.images)) {
            for (UploadedImage imm : model.images) {
                OrderImage orderImage = imm.toOrderImage();
                orderImages.add(orderImage);
            }
            imageAdapter.notifyDataSetChanged();
            imageRecyclerView.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is what the base activity gets as the return-flag position.
        return titleBar;
    }
}
