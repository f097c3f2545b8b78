/*
 * Records cut quantities, fabric usage and photos for the production order passed in as dan, and
 * shows earlier cut records as a table. Loading is a chain: initData calls loadCutCraft, whose
 * result goes to bindCutDetail, which calls loadCutRecords, which builds the table with
 * buildRecordRows and binds the first record through bindCutData. Saving runs from a button
 * through showConfirmDialog, which validates and builds a size-quantity string, to saveCut, which
 * then closes the page or reloads the records. bindCutData must run before saving, the date picker
 * or the loss summary work, because it sets cutInput and datePicker.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutDetailData;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CreateTaskInfiniteAdapter;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutPackPeimaAdapter;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/cutmanagement/updatecut")
public class CutManageUpdatePage extends ArouterActivity implements CutPackPeimaAdapter.OnInputChangeListener {
    /**
     * Filled by the generated injector from an intent extra. Every request on this page identifies
     * the order by dan.taskNo.
     */
    @Autowired
    public ProductDan dan;

    @Override
    public int setRootView() {
        return R.layout.page_danmaker_updatecut_new;
    }

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public EditText descEdit;
    public TextView cutDateView;
    public Button makeDanButton;
    public RecyclerView peimaRecycler;

    public EditText cutNoEdit;
    public TextView imgDescView;
    public ImageView editImage;
    public TextView editText;
    public LinearLayout imgLayout;
    public ImageView addImageView;
    public TextView addImageText;
    public RecyclerView uploadedRecycler;

    public EditText cutUseFabricEdit;
    public EditText markerUseEdit;
    public TextView singleNumView;
    public TextView lossNumView;
    public BaseViewHolder headerHolder;
    /**
     * Starts as a fresh random UUID and is replaced in bindCutDetail when the server returns a
     * non-empty guid. It is sent with every image upload and image removal.
     */
    public String cutImageGuid = UUID.randomUUID().toString();
    public TextView danNoView;
    public CutPackPeimaAdapter peimaAdapter;
    /**
     * The same list instance is handed to ShowUploadedPicAdapter, so it is cleared and refilled
     * rather than reassigned. Each change to it is followed by notifyDataSetChanged so the adapter
     * shows it.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public LinearLayout cutRecordLayout;
    public TextView cutRecordDescView;
    public RecyclerView cutRecordRecycler;
    public CreateTaskInfiniteAdapter createTaskAdapter;
    /**
     * Holds the size rows of the bound record plus one trailing sum row. It is the item list of
     * peimaAdapter, and showConfirmDialog reads cutQty from it.
     */
    public List<PeimaBasicItem> sizeListShown = new ArrayList<>();
    /**
     * Holds the records exactly as the server returned them. allRecordShown holds the table built
     * from them: a header row, one row per size, and a totals row.
     */
    public List<CutInputData> allRecords = new ArrayList<>();
    public List<ArrayList<TypedStringIdTag<CutInputData>>> allRecordShown = new ArrayList<>();
    public TextView cutRecordHintView;
    /**
     * The record currently shown in the form, set by bindCutData. saveCut reads its batch to
     * choose the request method.
     */
    public CutInputData cutInput;
    /**
     * Created in bindCutData, so the date view's click handler depends on a record having been
     * bound first.
     */
    public TimePickerDialog datePicker;

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Views are looked up before dan.getInfoInCut is shown, and both adapters are attached before
     * loadCutCraft, because its callbacks fill those adapters. dan is dereferenced here, so
     * injection must already have happened.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        layoutFull = findViewById(R.id.layout_full);
        imgLayout = findViewById(R.id.llImg);
        titleBar = findViewById(R.id.ctb);
        danNoView = findViewById(R.id.tvDanhao);
        descEdit = findViewById(R.id.etDesc);
        cutRecordHintView = findViewById(R.id.tvCutRecordHint);
        cutNoEdit = findViewById(R.id.etCaiNumber);
        cutDateView = findViewById(R.id.tvCaiDate);
        peimaRecycler = findViewById(R.id.rcvPeima);
        makeDanButton = findViewById(R.id.btnMakerDan);
        editImage = findViewById(R.id.ivEdit);
        editText = findViewById(R.id.tvEdit);
        imgDescView = findViewById(R.id.tvImgDesc);
        addImageView = findViewById(R.id.ivAddImg);
        addImageText = findViewById(R.id.tvAddImg);
        uploadedRecycler = findViewById(R.id.rcvImgUploaded);
        cutRecordLayout = findViewById(R.id.llCutRecord);
        cutRecordDescView = findViewById(R.id.tvCutRecordDesc);
        cutUseFabricEdit = findViewById(R.id.etcutUseFabricNum);
        markerUseEdit = findViewById(R.id.etmarkerUseNum);
        singleNumView = findViewById(R.id.tvsingleNum);
        lossNumView = findViewById(R.id.tvlossNum);
        cutRecordRecycler = findViewById(R.id.rcvCutRecord);
        danNoView.setText(dan.getInfoInCut());
        setOnclick(new int[]{R.id.tvCaiDate, R.id.btnMakerDan, R.id.btnMakerDanContinue, R.id.btnClose, R.id.ivEdit, R.id.tvEdit, R.id.ivAddImg, R.id.tvAddImg
        });
        titleBar.setCenterText(getPageName());
        peimaAdapter = new CutPackPeimaAdapter(null);
        peimaAdapter.setHandler(handler);
        peimaAdapter.setInputListener(this);
        createTaskAdapter = new CreateTaskInfiniteAdapter(new ArrayList<>());
        // Clicks on cells that carry no record, or whose record is not cut, are ignored. Other
        // clicks open the record menu.
        createTaskAdapter.setBasicItemClickListener(new OnBasicItemClick<TypedStringIdTag<CutInputData>>() {
            @Override
            public void onBasicItemClick(TypedStringIdTag<CutInputData> data) {
                CutInputData other = data.other;
                if (other != null && other.isCut()) {
                    showRecordMenu(other);
                }
            }
        });
        peimaRecycler.setAdapter(peimaAdapter);
        peimaRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        cutRecordRecycler.setAdapter(createTaskAdapter);
        cutRecordRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        loadCutCraft();
    }

    /**
     * Sends the ids of the images whose full URL appears in the given list, then drops those
     * images locally only after the server reports success. The ids are serialized to JSON and
     * then hex-encoded, so ids 12 and 15 become the hex form of "[12,15]". A null or empty list
     * sends nothing. A list with no matching URL still sends an empty id array.
     */
    private void removeSelectedImages(ArrayList<String> list) {

        if (DataUtil.isListEmpty(list)) {
            return;
        }
        ArrayList<Integer> list1 = new ArrayList<>();
        ArrayList<OrderImage> selected = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (list.contains(orderImage.fullUrl())) {
                list1.add(orderImage.id);
                selected.add(orderImage);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), cutImageGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(list1)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> add) {
                        showMessage(add.msg);
                        if (add.success()) {
                            orderImages.removeAll(selected);
                            // The description is a fixed prefix, plus a count segment only while
                            // images remain. With 3 images it shows the prefix, the count text and
                            // 3.
                            imgDescView.setText(StringFogRuntime.b(new byte[]{}) + (orderImages.size() == 0 ? "" : StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{})));
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        showMessage(err == null ? StringFogRuntime.b(new byte[]{}) : err.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Every image without a uuid first gets a random one plus a fixed suffix, so each upload
     * carries an id. Uploads then run one after another on the IO scheduler. The loading indicator
     * is dismissed either once all of them have finished or at the first error, which ends the
     * stream.
     */
    private void uploadImages(ArrayList<ImageInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = list.get(i);
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped tag pairs this loading indicator with the dismissLoading calls in both
        // subscriber branches.
        String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        GsonParser gsonParser = new GsonParser();

        Observable.fromIterable(list)

                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo item) throws Exception {

                        // Compresses the picked file, base64-encodes the result, and posts it with
                        // executeSync. This blocks the IO thread until the reply arrives.
                        String bigImageString = ImgProcessUtil.compressImage(item.bigImageUrl);

                        String base64Text = FileUtil.encodeFileToBase64(bigImageString);

                        String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), cutImageGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Text)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.uuid)
                                .setLifecycleOwner(CutManageUpdatePage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = gsonParser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());

                        // When the reply cannot be parsed, an empty result stands in for it, so
                        // nothing is added to orderImages for that image.
                        if (result == null) {
                            return new BsResult<>();
                        }

                        // orderImages and the adapter are touched only on the main thread. Each
                        // successful image therefore appears as soon as its own upload finishes,
                        // before the batch completes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                    uploadedRecycler.setVisibility(orderImages.size() == 0 ? View.GONE : View.VISIBLE);
                                    imgDescView.setText(StringFogRuntime.b(new byte[]{}) + (orderImages.size() == 0 ? "" : StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{})));
                                }
                            }
                        });

                        return result;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> uploadedImages) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });

    }

    /**
     * Computes fabric per piece as used fabric divided by the total cut quantity from the adapter,
     * and loss as that figure minus the marker usage. For example, 120 used over 100 pieces gives
     * 1.2, and a marker usage of 1.15 gives a loss of 0.05. A total of 0 gives a per-piece value
     * of 0 instead of dividing by zero. Before a record is bound, the method does nothing.
     */
    public final void updateLossSummary() {
        if (peimaAdapter == null || cutInput == null) {
            return;
        }
        int total = peimaAdapter.sumCutQty(StringFogRuntime.b(new byte[]{}));
        double useFabricNum = cutInput.cutUseFabricNum;
        double markerUseNum = cutInput.markerUseNum;
        double singleNum = total == 0 ? 0 : useFabricNum * 1.0 / total;
        double lossNum = singleNum - markerUseNum;
        singleNumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.roundToThreeDecimals(singleNum));
        lossNumView.setText(StringFogRuntime.b(new byte[]{}) + DataUtil.roundToThreeDecimals(lossNum));
    }

    public final void showConfirmDialog(String message, String next) {
        // Checks the cut number and the date first. A non-empty hint means one of them is blank:
        // it is shown and the dialog is not opened.
        String emptyHint = DataUtil.findFirstEmptyHintView(cutNoEdit, cutDateView);
        if (!TextUtils.isEmpty(emptyHint)) {
            showMessage(emptyHint);
            return;
        }
        StringBuffer sb = new StringBuffer();
        boolean isEmpty = true;
        if (!DataUtil.isListEmpty(sizeListShown)) {
            // Builds the assignment string sent by saveCut: one code-value pair per row, joined by
            // a separator. The trailing sum row is part of sizeListShown, so three rows give three
            // pairs and two separators.
            for (int i = 0; i < sizeListShown.size(); i++) {

                PeimaBasicItem item = sizeListShown.get(i);
                // A blank cutQty, or one equal to the fixed placeholder, is replaced by a fixed
                // default before parsing.
                String value = TextUtils.isEmpty(item.cutQty) || TextUtils.equals(item.cutQty, StringFogRuntime.b(new byte[]{}))
                        ? StringFogRuntime.b(new byte[]{})
                        : item.cutQty.trim();
                // Any row whose quantity is positive, the sum row included, allows the save to go
                // ahead.
                if (Integer.parseInt(value) > 0) {
                    isEmpty = false;
                }
                sb.append(item.code).append(StringFogRuntime.b(new byte[]{})).append(value);
                if (i != sizeListShown.size() - 1) { // no separator after the last item
                    sb.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }
        if (isEmpty) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        // The confirm action hands the captured assignment string and the action
                        // value to saveCut.
                        saveCut(next, sb.toString());
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();


    }


    /**
     * Makes cutData the current record and copies it into the form, the size table and the loss
     * summary. Calling it again, for a reload or when another record is picked from the menu,
     * replaces what the form showed.
     */
    public final void bindCutData(CutInputData cutData) {
        cutInput = cutData;
        peimaAdapter.setFocusPending(true);
        // The picker starts at the current time when the record has no cut time. Otherwise it
        // starts at the date parsed from the text the date view holds at this point.
        if (TextUtils.isEmpty(cutData.cutTime)) {
            long currentTime = DateUtils2.now();
            datePicker = DateUtils2.createPicker(currentTime, cutDateView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        } else {
            String text = cutDateView.getText().toString().trim();
            long time = DateUtils2.parseDate(text, Type.YEAR_MONTH_DAY);
            datePicker = DateUtils2.createPicker(time, cutDateView, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        }

        // The cut number and description are cleared when the record has none, so text from the
        // previously bound record does not remain. The date view is only overwritten when a time
        // exists.
        if (!TextUtils.isEmpty(cutData.cutNo)) {
            cutNoEdit.setText(cutData.cutNo);
        } else {
            cutNoEdit.setText("");
        }

        if (!TextUtils.isEmpty(cutData.cutDesc)) {
            descEdit.setText(cutData.cutDesc);
        } else {
            descEdit.setText("");
        }

        if (!TextUtils.isEmpty(cutData.cutTime)) {
            cutDateView.setText(cutData.cutTime);
        }
        // A value of 0 is shown as an empty field. Edits are parsed as doubles into the record and
        // clearing the field stores 0. Both paths recompute the summary, so typing 12.5 sets
        // cutUseFabricNum to 12.5 at once.
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, null, StringFogRuntime.b(new byte[]{}), cutUseFabricEdit, StringFogRuntime.b(new byte[]{}), cutData.cutUseFabricNum == 0 ? "" : "" + cutData.cutUseFabricNum, s -> {
            cutData.cutUseFabricNum = Double.parseDouble(s);
            updateLossSummary();
        }, v -> {
            cutData.cutUseFabricNum = 0;
            updateLossSummary();
        }, handler);
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, null, StringFogRuntime.b(new byte[]{}), markerUseEdit, StringFogRuntime.b(new byte[]{}), cutData.markerUseNum == 0 ? "" : "" + cutData.markerUseNum, s -> {
            cutData.markerUseNum = Double.parseDouble(s);
            updateLossSummary();
        }, v -> {
            cutData.markerUseNum = 0;
            updateLossSummary();
        }, handler);

        // The sum row from sumPeimaItem is appended after the size rows only when the record has
        // sizes. An empty record leaves the table empty and hides it.
        sizeListShown.clear();
        ArrayList<PeimaBasicItem> list = cutData.list;
        if (!DataUtil.isListEmpty(list)) {
            sizeListShown.addAll(list);
            PeimaBasicItem sumItem = cutData.sumPeimaItem();
            sizeListShown.add(sumItem);
        }
        peimaAdapter.setItems(sizeListShown);
        peimaRecycler.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);
        // The header is inflated once, guarded by headerHolder, so rebinding a record does not
        // stack extra headers.
        if (!DataUtil.isListEmpty(sizeListShown) && headerHolder == null) {
            View headerView = LayoutInflater.from(CutManageUpdatePage.this).inflate(R.layout.item_cash_vertical_cut_header, null);
            headerHolder = new BaseViewHolder(headerView);
            peimaAdapter.addHeaderView(headerView, -1, 0);
            styleHeader();
        }
        peimaAdapter.notifyDataSetChanged();
        updateLossSummary();
    }

    /**
     * Takes the image group guid and photos from the server detail, then loads the cut records.
     * The photo adapter and its click handler are created only on the first call and reused after
     * that.
     */
    public final void bindCutDetail(CutDetailData cutData) {
        peimaAdapter.setFocusPending(true);
        if (!TextUtils.isEmpty(cutData.cutImageGuid)) {
            cutImageGuid = cutData.cutImageGuid;
        }

        orderImages.clear();
        ArrayList<UploadedImage> imgs = cutData.imgs;
        if (!DataUtil.isListEmpty(imgs)) {
            for (UploadedImage img : imgs) {
                orderImages.add(img.toOrderImage());
            }
        }
        if (uploadedPicAdapter == null) {
            uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
            uploadedRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
            uploadedRecycler.setAdapter(uploadedPicAdapter);
            uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens a preview of all photos at the tapped position with deletion enabled.
                    // Request code 36656 routes the returned list to removeSelectedImages in
                    // onActivityResult.
                    ArrayList<String> urls = OrderImage.get(orderImages);
                    PhotoPreview.builder().setPhotos(urls)
                            .setCurrentItem(position)
                            .setShowDeleteButton(true).setPreviewOnly(true)
                            .start(CutManageUpdatePage.this, 36656);
                }
            });
        }
        uploadedPicAdapter.notifyDataSetChanged();
        imgDescView.setText(StringFogRuntime.b(new byte[]{}) + (orderImages.size() == 0 ? "" : StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{})));
        uploadedRecycler.setVisibility(orderImages.size() == 0 ? View.GONE : View.VISIBLE);
        cutRecordHintView.setVisibility(View.GONE);
        loadCutRecords();


    }

    public final void loadCutRecords() {
        // Both lists are cleared before the request, so the table reflects only the latest reply.
        allRecords.clear();
        allRecordShown.clear();
        cutRecordHintView.setVisibility(View.GONE);
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo).putBody(StringFogRuntime.b(new byte[]{}), 1).setLifecycleOwner(CutManageUpdatePage.this).setType(new TypeToken<BsResult<ArrayList<CutInputData>>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<CutInputData>>>() {
            @Override
            public void onResult(BsResult<ArrayList<CutInputData>> arrayListBsResult) {
                if (arrayListBsResult.success()) {
                    allRecords.addAll(arrayListBsResult.val);
                    // buildRecordRows runs before bindCutData and may adjust the records' values
                    // through autoChangeCutValueAndQty, so the form binds the adjusted objects.
                    ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> list = buildRecordRows(allRecords);
                    allRecordShown.addAll(list);
                    createTaskAdapter.setMeasuredData(allRecordShown);
                    createTaskAdapter.notifyDataSetChanged();
                    // Counts only records that carry a cut time. The hint is shown only when that
                    // count is above zero.
                    int count = 0;
                    for (CutInputData data : allRecords) {
                        if (!TextUtils.isEmpty(data.cutTime)) {
                            count++;
                        }
                    }
                    cutRecordDescView.setText(StringFogRuntime.b(new byte[]{}) + (allRecords.size() == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + count + StringFogRuntime.b(new byte[]{}))));
                    cutRecordHintView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                    // The first record is bound to the form after every one of its size items has
                    // cutQty reset to the same fixed string.
                    CutInputData data = allRecords.get(0);
                    if (!DataUtil.isListEmpty(data.list)) {
                        for (PeimaBasicItem item : data.list) {
                            item.cutQty = StringFogRuntime.b(new byte[]{});
                        }
                    }
                    bindCutData(data);
                    // The record table and its description are shown only when there is more than
                    // one record.
                    cutRecordDescView.setVisibility(allRecords.size() <= 1 ? View.GONE : View.VISIBLE);
                    cutRecordRecycler.setVisibility(allRecords.size() <= 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());

            }
        }).requestWithDialogOption(true);
    }

    /**
     * Fetches the cut detail for dan.taskNo and passes it to bindCutDetail, which goes on to load
     * the records. It runs on start and again when the edit page returns with request code 10.
     */
    public void loadCutCraft() {
        RequestInfo.createWithHeaders().
                setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .setLifecycleOwner(CutManageUpdatePage.this)
                .setType(new TypeToken<BsResult<CutDetailData>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<CutDetailData>>() {
            @Override
            public void onResult(BsResult<CutDetailData> cutDataBsResult) {
                if (cutDataBsResult.success()) {
                    CutDetailData data = cutDataBsResult.val;
                    bindCutDetail(data);
                } else {
                    showMessage(cutDataBsResult.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Builds a grid where each record is a column. With 3 records and 2 sizes, the result has 4
     * rows of 4 cells each: the header row, two size rows that each start with the size code, and
     * the totals row. An empty input gives an empty grid.
     */
    private ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> buildRecordRows(List<CutInputData> list) {
        ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> result = new ArrayList<>();
        if (DataUtil.isListEmpty(list)) {
            return result;
        }
        // header row
        ArrayList<TypedStringIdTag<CutInputData>> item1 = new ArrayList<>();
        item1.add(CutInputData.commonheader());
        for (CutInputData it : list) {
            item1.add(it.header());
        }
        result.add(item1);
        CutInputData example = list.get(0);

        // one row per size; the first record also supplies the size code column
        for (int i = 0; i < example.list.size(); i++) {
            ArrayList<TypedStringIdTag<CutInputData>> row = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                CutInputData item = list.get(j);
                ArrayList<PeimaBasicItem> itemList = item.list;
                if (j == 0) {
                    row.add(new TypedStringIdTag<>(itemList.get(i).code, item));
                }
                row.add(new TypedStringIdTag<>(DataUtil.sanitizeText(itemList.get(i).qty), item));
                if (j != 0) {
                    // Records after the first are adjusted against the first record's quantity for
                    // the same size. Every record's list is indexed by the first record's sizes,
                    // so it needs at least as many entries.
                    itemList.get(i).autoChangeCutValueAndQty(example.list.get(i).qty);
                }
            }
            result.add(row);
        }

        // totals row
        ArrayList<TypedStringIdTag<CutInputData>> itemSum = new ArrayList<>();
        itemSum.add(CutInputData.commonSum());
        for (int i = 0; i < list.size(); i++) {
            CutInputData item = list.get(i);
            // Totals are adjusted against the first record's totalQty: with 0 for the first record
            // and with each record's own totalQty for the others. This happens before item.sum()
            // builds the totals cell.
            if (i == 0) {
                item.autoChangeCutValueAndQty(example.totalQty, 0);
            } else {
                item.autoChangeCutValueAndQty(example.totalQty, item.totalQty);
            }
            TypedStringIdTag<CutInputData> sum = item.sum();
            itemSum.add(sum);
        }
        result.add(itemSum);
        return result;
    }

    /**
     * Gives the three header cells white backgrounds and fixed texts with the first one bold. The
     * llTop container's width is set to 60dp converted to pixels.
     */
    private void styleHeader() {
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        LinearLayout border = headerHolder.getView(R.id.llTop);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv1.getPaint().setFakeBoldText(true);
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        ViewGroup.LayoutParams lp = border.getLayoutParams();
        lp.width = DeviceUtil.dpToPx(60.0F);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Only RESULT_OK replies are handled. 36656 comes from the photo preview opened in
     * bindCutDetail, and 10 from the edit page opened in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 36656 && data != null) {
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                removeSelectedImages(stringArrayListExtra);
            }

            // back from the edit page
            if (requestCode == 10) {
                loadCutCraft();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each save button passes its own action string. saveCut compares the action with a fixed
        // string to decide between closing the page and reloading the records.
        String next = StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
        String taskNo = dan.taskNo;
        StringFogRuntime.b(new byte[]{});

        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnMakerDan:
                showConfirmDialog(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btnMakerDanContinue:
                next = StringFogRuntime.b(new byte[]{});
                showConfirmDialog(StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}), next);
                break;
            case R.id.ivEdit:
            case R.id.tvEdit:
                // Opens the edit route with dan attached, using request code 10 so that
                // onActivityResult reloads everything afterwards.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), dan)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(this, 10);
                break;

            case R.id.ivAddImg:
            case R.id.tvAddImg:

                // Picked images go to uploadImages. An empty pick is ignored.
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> arrayList) {
                        if (DataUtil.isListEmpty(arrayList)) {
                            return;
                        }
                        uploadImages(arrayList);
                    }
                });
                break;
            case R.id.tvCaiDate:
                datePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
        }
    }

    /**
     * Offers three menu items for a cut record. The first, after confirmation, sends a request
     * identifying the record by dan.id, taskNo, batch and cutNo, then reloads the records on
     * success. The second, after confirmation, binds the record into the form. The third has no
     * click action.
     */
    public final void showRecordMenu(CutInputData cutData) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + cutData.cutNo + StringFogRuntime.b(new byte[]{}) + cutData.cutTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(CutManageUpdatePage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + cutData.cutNo + StringFogRuntime.b(new byte[]{}) + cutData.cutTime + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CutManageUpdatePage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), cutData.batch)
                                        .putBody(StringFogRuntime.b(new byte[]{}), cutData.cutNo.replace(StringFogRuntime.b(new byte[]{}), ""))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult bsResult) {
                                                showMessage(bsResult.msg);
                                                if (bsResult.success()) {
                                                    loadCutRecords();
                                                }


                                            }

                                            @Override
                                            public void onError(Throwable err) {
                                                showMessage(err == null ? StringFogRuntime.b(new byte[]{}) : err.getMessage());
                                            }
                                        }).requestWithDialog();

                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        // The label and message depend on the record's batch: batch 0 uses fixed texts, and other
        // batches include the cut number and time.
        builder.addItem(cutData.batch == 0
                        ? StringFogRuntime.b(new byte[]{})
                        : StringFogRuntime.b(new byte[]{}) + cutData.cutNo + StringFogRuntime.b(new byte[]{}) + cutData.cutTime,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new QMUIDialog.MessageDialogBuilder(CutManageUpdatePage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage((cutData.batch == 0
                                        ? StringFogRuntime.b(new byte[]{})
                                        : StringFogRuntime.b(new byte[]{}) + cutData.cutNo + StringFogRuntime.b(new byte[]{}) + cutData.cutTime) + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                                        // Binding the chosen record makes its batch the one the
                                        // next saveCut uses.
                                        bindCutData(cutInput = cutData);
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }


    /**
     * Sends the form to one of two methods chosen by cutInput.batch. Batch 0 omits the batch
     * field, while any other batch includes it. Fabric and marker usage are sent as the raw field
     * text, and the size quantities as the string from showConfirmDialog. On success,
     * setResult(RESULT_OK) tells the opener that something changed.
     */
    public final void saveCut(String action, String assigntable) {
        RequestInfo.createWithHeaders().setLifecycleOwner(this).setDialogController(null).setMethod(cutInput.batch == 0 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), cutInput.batch, cutInput.batch != 0)
                .putBody(StringFogRuntime.b(new byte[]{}), peimaAdapter.sumCutQty(StringFogRuntime.b(new byte[]{})))
                .putBody(StringFogRuntime.b(new byte[]{}), cutNoEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), cutDateView.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), descEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), cutUseFabricEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), markerUseEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), action)
                .putBody(StringFogRuntime.b(new byte[]{}), assigntable)
                .setLifecycleOwner(CutManageUpdatePage.this).setType(new TypeToken<BsResult<ProductDan>>() {
        }.getType()).setCallback(new ObjectCallback<BsResult<ProductDan>>() {
            @Override
            public void onResult(BsResult<ProductDan> partBsResult) {
                showMessage(partBsResult.msg);
                if (partBsResult.success()) {
                    setResult(RESULT_OK);
                    if (StringFogRuntime.b(new byte[]{}).equals(action)) {
                        finish();
                        return;
                    }
                    loadCutRecords();
                }
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }
        }).requestWithDialogOption(true);
    }

    /**
     * Called by the size adapter when a cut quantity is edited, so the per-piece and loss figures
     * follow each change.
     */
    @Override
    public void onInputChange(int type) {
        updateLossSummary();
    }
}
