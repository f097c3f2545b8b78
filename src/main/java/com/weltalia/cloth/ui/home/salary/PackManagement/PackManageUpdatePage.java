/*
 * Activity screen, reached through an ARouter path, for recording and editing pack quantities per
 * size for the order held in `dan`. Loading runs as a chain: initData calls loadCutCraft, whose
 * success fills cutDetail and the image strip and then calls loadCutRecords, which rebuilds the
 * record table and shows a fresh batch-0 input through showCutInput, which in turn calls
 * loadErrorQty. The confirm buttons validate the size grid and call submitPack, and a successful
 * submit reloads the records. Tapping a qualifying record opens a bottom menu whose actions either
 * reload the records or reload that batch into the grid via syncCutMatches or mergeMatches. Images
 * are uploaded one at a time on an IO thread and removed through the photo preview's result;
 * cutDetail and currentCutInput are shared by most methods and must be set before the callbacks
 * that read them run.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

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
import com.weltalia.cloth.entity.finishedprocess.InStoreErrorQtyUnit;
import com.weltalia.cloth.entity.pack.PackUpdateUnit;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.InfiniteTableForTypedStringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.finishedproductmanagement.impl.OnBasicItemClick;
import com.weltalia.cloth.ui.home.salary.CreateTask.adapter.CreateTaskInfiniteAdapter;
import com.weltalia.cloth.ui.home.salary.CutManageMent.adapter.CutPackPeimaAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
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

@Route(path = "/home/sub/packmanagement/updatepack")
public class PackManageUpdatePage extends ArouterActivity {

    /**
     * Backing list of the uploaded-picture adapter, which is built over this same instance, so it
     * is only ever cleared and refilled in place and never reassigned.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Reset to null at the start of each loadCutCraft and set only when that request succeeds;
     * loadCutRecords' callback and syncCutMatches read its matches.
     */
    public CutDetailData cutDetail;
    public CutPackPeimaAdapter packPeimaAdapter;
    /**
     * Rows shown by packPeimaAdapter; when it is not empty, its last element is the sum row
     * appended in showCutInput, and the adapter's header view shifts every adapter position up by
     * one.
     */
    public List<PeimaBasicItem> sizeListShown = new ArrayList<>();
    /**
     * The input being edited: batch 0 marks a new entry, for which submitPack picks the other
     * request method and omits the batch field, while a nonzero batch edits an existing record.
     */
    public CutInputData currentCutInput;
    /**
     * Created once, the first time a non-empty size list is shown; the null check in showCutInput
     * keeps the header from being added twice.
     */
    public BaseViewHolder headerHolder;
    public CellTitleBar titleBar;
    public TextView danhaoText,caiNumberText,cutRecordDesc;
    public EditText cjCpEdit,xsCpEdit,clothCpEdit,othersCpEdit;
    public EditText caiDateEdit;
    public RecyclerView peimaList,uploadedImgList,cutRecordList;
    public Button makerDanButton;
    public LinearLayout peimaLayout,errorQtyLayout,craftLayout,imgLayout,fullLayout,cutRecordLayout;
    public TextView craftDescText,editListText,editText,imgDescText,addImgText;
    public TextView changeCraftText;
    public TextView oneKeyRestoreText,oneKeyPackText;
    public ImageView editImage,addImgIcon;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Group id sent with every upload and removal; it starts as a random UUID and is replaced in
     * bindCutImages when the server already has a group id for this cut.
     */
    public String imageGuid = UUID.randomUUID().toString();
    public UnClickCheckBox inStoreCheckBox;
    /**
     * Filled by ARouter from the navigation extras; initData reads it right away, so the route
     * must always supply it.
     */
    @Autowired
    public ProductDan dan;
    /**
     * Maps each image to its full URL in list order, so an index in the result matches the adapter
     * position passed to the preview.
     */
    public ArrayList<String> get(ArrayList<OrderImage> orderImages) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            strings.add(image.fullUrl());
        }
        return strings;
    }

    /**
     * The returned text also becomes the title bar's center text in initData.
     */
    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Hands the title bar view to the base activity.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Checks the required fields, then encodes every row in sizeListShown, including the trailing
     * sum row, as the code, a separator and the cut quantity, with another separator between rows.
     * It refuses to go on unless at least one row has a positive quantity, and only the second
     * dialog action calls submitPack with the caller's type and the encoded text.
     */
    private void showMakeDanConfirm(String content,String type) {
        // Returns the hint of the first of the two fields that is still blank; a non-empty hint
        // means input is missing, so it is shown and nothing is submitted.
        String emptyHint = DataUtil.findFirstEmptyHintView(new TextView[]{caiNumberText, caiDateEdit});
        if (!TextUtils.isEmpty(emptyHint)) {
            showMessage(emptyHint);
            return;
        }
        StringBuffer result = new StringBuffer();
        boolean hasUnit = false;
        if (!DataUtil.isListEmpty(sizeListShown)) {
            for (int i = 0; i < sizeListShown.size(); i++) {
                PeimaBasicItem item = sizeListShown.get(i);
                // A blank quantity, or one equal to the placeholder value, is replaced with a
                // fixed default before parsing, so rows the user never filled in still produce a
                // number.
                String currentCut = TextUtils.isEmpty(item.cutQty) || TextUtils.equals(item.cutQty, StringFogRuntime.b(new byte[]{}))
                        ? StringFogRuntime.b(new byte[]{}) : item.cutQty.trim();

                int xs = Integer.parseInt(currentCut);
                if (xs > 0&&!hasUnit) {
                    //设置一个标识表示至少有一个花马的裁出数量大于0
                    hasUnit = true;
                }
                // For example, rows A with 3 and B with 0 give A, separator, 3, row separator, B,
                // separator, 0.
                result.append(item.code);
                result.append(StringFogRuntime.b(new byte[]{}));
                result.append(currentCut);
                // The row separator goes only between entries, so three rows produce two
                // separators and no trailing one.
                if (i != sizeListShown.size() - 1) {
                    result.append(StringFogRuntime.b(new byte[]{}));
                }
            }

        }
        // Only rows with a parsed quantity above zero set hasUnit, so an all-zero grid stops here
        // with a message.
        if(!hasUnit){
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        // Kept in a local variable so the dialog's listener can pass it to submitPack after the
        // dialog is confirmed.
        String peima = result.toString();

        //提交信息
        new QMUIDialog.MessageDialogBuilder(PackManageUpdatePage.this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(content)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The first action only closes the dialog; nothing is sent.
                        dialog.dismiss();
                    }
                }).addAction(0,StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        submitPack(type,peima);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Styles and labels the three header titles; it assumes headerHolder has just been created,
     * which showCutInput guarantees by calling it right after the inflate.
     */
    private void bindHeaderViews() {
        TextView tvTitle1 = (TextView) headerHolder.getView(R.id.tv1);
        TextView tvTitle2 = (TextView) headerHolder.getView(R.id.tv2);
        TextView tvTitle3 = (TextView) headerHolder.getView(R.id.tv3);
        LinearLayout llTop = (LinearLayout) headerHolder.getView(R.id.llTop);

        tvTitle1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvTitle2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvTitle3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


        tvTitle1.setText(StringFogRuntime.b(new byte[]{}));
        tvTitle1.getPaint().setFakeBoldText(true);
        tvTitle2.setText(StringFogRuntime.b(new byte[]{}));
        tvTitle3.setText(StringFogRuntime.b(new byte[]{}));

        // The width is written into the row's existing LayoutParams object in place; 60 dp is
        // converted to pixels for the current screen density.
        ViewGroup.LayoutParams params = llTop.getLayoutParams();
        int width1 = DeviceUtil.dpToPx(60.0F);
        params.width = width1;
    }

    /**
     * Makes inputData the current input, rebuilds the date picker, and refills the size grid with
     * a sum row. It then recomputes the total and finally calls loadErrorQty, which reads
     * currentCutInput, so the assignment at the top must come first.
     */
    private void showCutInput(CutInputData inputData) {
        currentCutInput = inputData;

        packPeimaAdapter.setFocusPending(true);
        // With no stored cut time the picker starts at the current time; otherwise it starts from
        // the date currently in the field. Both branches pass a 365-day span in milliseconds.
        if (TextUtils.isEmpty(inputData.cutTime)) {
            long maxTIme = DateUtils2.now();
            datePicker = DateUtils2.createPicker(maxTIme, caiDateEdit, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                    null, DateUtils2.ONE_DAY_MILLIS * 365L);
        } else {
            String cutDate = caiDateEdit.getText().toString().trim();
            long currentTime = DateUtils2.parseDate(cutDate, Type.YEAR_MONTH_DAY);
            datePicker = DateUtils2.createPicker(currentTime, caiDateEdit, Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                    null, DateUtils2.ONE_DAY_MILLIS * 365L);
        }
        // The field is only overwritten when the input carries a cut time, so a new batch-0 entry
        // keeps whatever date is already there.
        if (!TextUtils.isEmpty(inputData.cutTime)) {
            caiDateEdit.setText(inputData.cutTime);
        }
        // 展示花马
        sizeListShown.clear();
        // The adapter holds sizeListShown itself, so the list is cleared and refilled rather than
        // replaced; when there are no sizes, no sum row is added and the grid is hidden.
        ArrayList<PeimaBasicItem> list = inputData.list;
        // 得到花马集合
        if (!DataUtil.isListEmpty(list)) {
            sizeListShown.addAll(list);
            // The sum row is seeded with the input's totalQty, for example 15 when the sizes' qty
            // values are 10 and 5.
            sizeListShown.add(PeimaBasicItem.sumPeimaItem(inputData.totalQty, 0));// 合计条目
        }
        packPeimaAdapter.setItems(sizeListShown);
        peimaList.setVisibility(DataUtil.isListEmpty(sizeListShown) ? View.GONE : View.VISIBLE);

        // The header is only needed once rows exist, and headerHolder stays non-null for the rest
        // of the activity's life.
        if (!DataUtil.isListEmpty(sizeListShown) && headerHolder == null) {
            View view = LayoutInflater.from(PackManageUpdatePage.this).inflate(R.layout.item_cash_vertical_cut_header, null);
            headerHolder = new BaseViewHolder(view);

            packPeimaAdapter.addHeaderView(view, -1, 0);
            bindHeaderViews();
        }
        // Returns the sum row's index in the list, or -1 when there is none. For example, a sum
        // row at list index 3 is refreshed at adapter position 4.
        int sumPosition = PeimaBasicItem.autoCalcTotalCutQty(sizeListShown); // 强制统计
        if (sumPosition != -1) {
            packPeimaAdapter.notifyItemChanged(sumPosition + 1, null); // 头部占一位
        }
        packPeimaAdapter.notifyDataSetChanged();
        // Error quantities depend on the batch just set, so they are reloaded each time an input
        // is shown.
        loadErrorQty();
    }

    /**
     * Single click handler for every view id registered in initData; ids that are not listed fall
     * through to the default case.
     */
    @Override
    public void onClick(View view) {
        StringFogRuntime.b(new byte[]{74});
        StringFogRuntime.b(new byte[]{});
        String taskNo = dan.taskNo;
        StringFogRuntime.b(new byte[]{});
        switch (view.getId()) {
            case R.id.ivAddImg://添加图片
            case R.id.tvAddImg:
                // Lets the user pick up to 5 images; an empty or null selection returns without
                // uploading.
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> selectedImage) {
                        if (DataUtil.isListEmpty(selectedImage)) {
                            return;
                        }
                        PackManageUpdatePage.this.uploadPickedImages(selectedImage);
                    }
                });
                break;
            // Both confirm buttons go through the same validation and dialog and differ only in
            // the type text, which submitPack sends as its inputStore value.
            case R.id.btnMakerDanContinue: {
                String type = StringFogRuntime.b(new byte[]{});
                showMakeDanConfirm(StringFogRuntime.b(new byte[]{})+dan.taskNo+StringFogRuntime.b(new byte[]{}),type);
                break;
            }
            case R.id.btnMakerDan:
                showMakeDanConfirm(StringFogRuntime.b(new byte[]{})+dan.taskNo+StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btnClose:
                finish();
                break;
            case R.id.ivEdit://编辑上一道工序或者关联当前裁片
            case R.id.tvEdit://编辑上一道工序或者关联当前裁片
                // Opens the editor with request code 10; onActivityResult reloads the whole cut
                // chain when that screen returns RESULT_OK.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), dan)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(PackManageUpdatePage.this,10);
                break;
            case R.id.tvCaiDate:
                //裁片时间
                datePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.tvOneKeyToPack://一键满箱
                // The one-key helpers rewrite the rows' quantities in place, so only a full
                // adapter refresh is needed afterwards.
                PeimaBasicItem.oneKeyToPack(sizeListShown);
                packPeimaAdapter.notifyDataSetChanged();

                break;
            case R.id.tvOneKeyToRestore://一键复原
                PeimaBasicItem.oneKeyToRestore(sizeListShown);
                packPeimaAdapter.notifyDataSetChanged();
                break;
            case R.id.ucbInStore:
                // The box is toggled here by hand, and the error quantity section is shown only
                // while it is checked.
                inStoreCheckBox.setChecked(!inStoreCheckBox.isChecked());
                errorQtyLayout.setVisibility(!inStoreCheckBox.isChecked() ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the pack entry for currentCutInput with the size total, cut number, date, type and
     * encoded size text. Each of the four error counts is sent only when the in-store box is
     * checked and the field is filled; otherwise a fixed default is sent in its place.
     */
    private void submitPack(String inputStore,String packInfo) {
        String  cjCpNum =  cjCpEdit.getText().toString().trim();
        String  xsCpNum = xsCpEdit.getText().toString().trim();
        String   clothCpNum = clothCpEdit.getText().toString().trim();
        String   othersCpNum = othersCpEdit.getText().toString().trim();
        // The server's message is shown whether or not the request succeeds. Success reloads the
        // records, which also resets the grid to a fresh batch-0 input, and sets RESULT_OK so the
        // calling screen can refresh.
        RequestInfo.createWithHeaders()
                .setLifecycleOwner(PackManageUpdatePage.this)
                .setDialogController(null)
                .setMethod(currentCutInput.batch == 0 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), currentCutInput.batch, currentCutInput.batch != 0)
                .putBody(StringFogRuntime.b(new byte[]{}), PeimaBasicItem.getTotalCut(sizeListShown))
                .putBody(StringFogRuntime.b(new byte[]{}), caiNumberText.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), caiDateEdit.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), inputStore)
                .putBody(StringFogRuntime.b(new byte[]{}), packInfo)
                .putBody(StringFogRuntime.b(new byte[]{}), inStoreCheckBox.isChecked()? StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), !inStoreCheckBox.isChecked() || TextUtils.isEmpty(cjCpNum) ? StringFogRuntime.b(new byte[]{}) : cjCpNum)
                .putBody(StringFogRuntime.b(new byte[]{}), !inStoreCheckBox.isChecked() || TextUtils.isEmpty(clothCpNum) ? StringFogRuntime.b(new byte[]{}) : clothCpNum)
                .putBody(StringFogRuntime.b(new byte[]{}), !inStoreCheckBox.isChecked() || TextUtils.isEmpty(xsCpNum) ? StringFogRuntime.b(new byte[]{}) : xsCpNum)
                .putBody(StringFogRuntime.b(new byte[]{}), !inStoreCheckBox.isChecked() ||  TextUtils.isEmpty(othersCpNum) ? StringFogRuntime.b(new byte[]{}) : othersCpNum)
                .setLifecycleOwner(PackManageUpdatePage.this)
                .setType(new TypeToken<BsResult<ProductDan>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductDan>>() {
                    @Override
                    public void onResult(BsResult<ProductDan> data) {
                        showMessage(data.msg);
                        if (data.success()) {
                            loadCutRecords();
                            //刷新裁片信息
                            setResult(RESULT_OK);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Gives every picked image without a uuid a new one. It then uploads the images one after
     * another inside a single map on an IO thread, adding each success to the strip on the UI
     * thread as soon as it arrives, and dismisses the loading dialog once all have finished or one
     * fails.
     */
    private void uploadPickedImages(ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = images.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // Appending a timestamp makes the tag unique per batch, so the dismiss calls close only
        // this batch's loading dialog.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), tag);
        GsonParser converter = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        // Each image is compressed before being base64-encoded into the request
                        // body.
                        String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        // executeSync blocks the current thread, which is acceptable here only
                        // because subscribeOn moves the whole map onto Schedulers.io.
                        String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                                .setLifecycleOwner(PackManageUpdatePage.this)
                                .executeSync();
                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) converter.fromJson(
                                json,
                                new TypeToken<BsResult<UploadedImage>>() {
                                }.getType()
                        );
                        // A response that cannot be parsed becomes an empty result, which is
                        // counted but never added to the strip.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // orderImages and the views may only be touched on the main thread, so
                        // each success is posted there as it completes instead of waiting for
                        // toList.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                    // 更新数据
                                    imgDescText.setText(StringFogRuntime.b(new byte[]{}) + (orderImages.size() == 0 ? ""
                                            : StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{})));
                                }
                            }
                        });
                        return result;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(tag);
                        showMessage(e.getMessage());
                    }
                });

    }

    @Override
    public int setRootView() {
        // Layout used for this screen.
        return R.layout.page_danmaker_updatepack;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // The view fields are bound here because bindViews is left empty.
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        oneKeyRestoreText = findViewById(R.id.tvOneKeyToRestore);
        oneKeyPackText = findViewById(R.id.tvOneKeyToPack);
        errorQtyLayout = findViewById(R.id.llErrorQty);
        craftLayout = findViewById(R.id.llCraft);
        inStoreCheckBox = findViewById(R.id.ucbInStore);
        imgLayout = findViewById(R.id.llImg);
        titleBar = findViewById(R.id.ctb);
        danhaoText = findViewById(R.id.tvDanhao);
        caiNumberText = findViewById(R.id.etCaiNumber);
        caiDateEdit = findViewById(R.id.tvCaiDate);
        peimaList = findViewById(R.id.rcvPeima);
        peimaLayout = findViewById(R.id.llPeima);
        makerDanButton = findViewById(R.id.btnMakerDan);
        craftDescText = findViewById(R.id.tvCraftDesc);
        editImage = findViewById(R.id.ivEdit);
        editText = findViewById(R.id.tvEdit);
        editListText = findViewById(R.id.tvEditList);
        imgDescText = findViewById(R.id.tvImgDesc);
        addImgIcon = findViewById(R.id.ivAddImg);
        addImgText = findViewById(R.id.tvAddImg);
        uploadedImgList = findViewById(R.id.rcvImgUploaded);
        cutRecordLayout = findViewById(R.id.llCutRecord);
        cutRecordDesc = findViewById(R.id.tvCutRecordDesc);
        changeCraftText = findViewById(R.id.tvChangeCraft);
        cjCpEdit = findViewById(R.id.etCJCp);
        xsCpEdit = findViewById(R.id.etXsCp);
        clothCpEdit = findViewById(R.id.etClothCp);
        othersCpEdit = findViewById(R.id.etOthersCp);
        cutRecordList = findViewById(R.id.rcvCutRecord);
        // Reads dan straight away, so the injected order must already be present when the activity
        // starts.
        danhaoText.setText(dan.getInfoInCut());
        setOnclick(new int[]{
                R.id.tvOneKeyToPack,
                R.id.tvOneKeyToRestore,
                R.id.ucbInStore,
                R.id.tvCaiDate,
                R.id.btnMakerDan,
                R.id.btnMakerDanContinue,
                R.id.btnClose,
                R.id.ivEdit,
                R.id.tvEdit,
                R.id.ivAddImg,
                R.id.tvAddImg
        });
        changeCraftText = findViewById(R.id.tvChangeCraft);
        titleBar.setCenterText(getPageName());
        // Starts without data; showCutInput supplies the rows through setItems.
        packPeimaAdapter = new CutPackPeimaAdapter(null);
        packPeimaAdapter.setHandler(handler);
        createTaskAdapter = new CreateTaskInfiniteAdapter(new ArrayList<>());
        // A tap on a record opens the menu only when the record has a cut time, is a pack record,
        // and belongs to the same pack cut number as dan.cutCode; any other record ignores the
        // tap.
        createTaskAdapter.setBasicItemClickListener(new OnBasicItemClick<TypedStringIdTag<CutInputData>>() {
            @Override
            public void onBasicItemClick(TypedStringIdTag<CutInputData> stringTag) {
                CutInputData record = stringTag.other;
                if (record != null && !TextUtils.isEmpty(record.cutTime) && record.isPack() &&
                        record.equalPackCutNo(dan.cutCode)) {
                    // 展示操作菜单
                    showRecordMenu(record);
                }
            }
        });
        peimaList.setAdapter(packPeimaAdapter);
        // Both lists scroll horizontally.
        peimaList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        cutRecordList.setAdapter(createTaskAdapter);
        cutRecordList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Starts the load chain: cut detail, then images, then records, then the current input,
        // then error quantities.
        loadCutCraft();
    }

    /**
     * Restores the cut number field from dan, clears cutDetail, and requests the cut detail for
     * this task and cut code. Only a successful response continues the chain through
     * bindCutImages; a failure shows the message and leaves cutDetail null with the records not
     * reloaded.
     */
    public void loadCutCraft() {
        // 数据还原
        caiNumberText.setText(dan.cutCode);
        cutDetail = null; // 数据恢复
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                .setLifecycleOwner(PackManageUpdatePage.this)
                .setType(new TypeToken<BsResult<CutDetailData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<CutDetailData>>() {
                    @Override
                    public void onResult(BsResult<CutDetailData> data) {
                        if (data.success()) {
                            cutDetail = data.val;
                            bindCutImages(cutDetail);
                        } else {
                            showMessage(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uses the server's image group id when it has one, so later uploads and removals go into the
     * same group. It then rebuilds orderImages from the detail, creates the picture adapter once,
     * and finally calls loadCutRecords, which depends on cutDetail being set just before.
     */
    private void bindCutImages(CutDetailData cutDetail) {
        packPeimaAdapter.setFocusPending(true);
        if (!TextUtils.isEmpty(cutDetail.cutImageGuid)) {
            imageGuid = cutDetail.cutImageGuid;
        }
        // Cleared and refilled in place because the adapter, once created, keeps a reference to
        // this list.
        orderImages.clear();
        ArrayList<UploadedImage> imgs = cutDetail.imgs;
        if (!DataUtil.isListEmpty(imgs)) {
            for (UploadedImage image : imgs) {
                orderImages.add(image.toOrderImage());
            }
        }
        // 展示图片
        if (uploadedPicAdapter == null) {
            // The adapter and its layout manager are set up only on the first load; later reloads
            // just refresh it.
            uploadedPicAdapter = new ShowUploadedPicAdapter(orderImages);
            uploadedImgList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            uploadedImgList.setAdapter(uploadedPicAdapter);
            uploadedPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Rebuilt on every tap so that the preview sees the current images and the
                    // tapped position lines up with the URL list.
                    ArrayList<String> mPhotos = get(orderImages);
                    // 预览所有图片，并跳转到指定位置
                    PhotoPreview.builder()
                            .setPhotos(mPhotos)
                            .setCurrentItem(position)
                            .setShowDeleteButton(true)
                            .setPreviewOnly(true)
                            .start(PackManageUpdatePage.this, 36656);
                }
            });
        }
        uploadedPicAdapter.notifyDataSetChanged();
        imgDescText.setText(StringFogRuntime.b(new byte[]{}) + (orderImages.size() == 0 ? ""
                : StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{})));
        // The strip is hidden while there are no images.
        uploadedImgList.setVisibility(orderImages.size() <= 0 ? View.GONE : View.VISIBLE);

        // The craft description and edit-list views are always hidden once cut detail arrives.
        craftDescText.setVisibility(View.GONE);
        editListText.setVisibility(View.GONE);
        loadCutRecords();
    }

    /**
     * Raw records from the last successful loadCutRecords; cleared when a request starts, not when
     * its response arrives.
     */
    public List<CutInputData> allRecords = new ArrayList<>();

    /**
     * Rows built from allRecords for the horizontal record table; createTaskAdapter is given this
     * list.
     */
    public List<ArrayList<TypedStringIdTag<CutInputData>>> allRecordShown = new ArrayList<>();

    /**
     * Adapter of the record table; its item clicks go to showRecordMenu under the conditions set
     * in initData.
     */
    public CreateTaskInfiniteAdapter createTaskAdapter;

    /**
     * Assigned in showCutInput and shown from the date field's click handler.
     */
    public TimePickerDialog datePicker;

    /**
     * Clears both record lists and requests the records for this task. On success it refills the
     * table, counts the records that have a cut time, and shows a new batch-0 input built from
     * cutDetail.matches; the table and its label are hidden unless there are at least two records.
     */
    private void loadCutRecords() {
        allRecords.clear();
        allRecordShown.clear();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), 3)
                .setLifecycleOwner(PackManageUpdatePage.this)
                .setType(new TypeToken<BsResult<ArrayList<CutInputData>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<CutInputData>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<CutInputData>> data) {
                        if (data.success()) {
                            allRecords.addAll(data.val);
                            // This local shadows the field of the same name, which is why the
                            // field is reached through PackManageUpdatePage.this on the next
                            // lines.
                            List<ArrayList<TypedStringIdTag<CutInputData>>> allRecordShown = InfiniteTableForTypedStringIdTag.allRecordsToShown(PackManageUpdatePage.this.allRecords);
                            PackManageUpdatePage.this.allRecordShown.addAll(allRecordShown);
                            createTaskAdapter.setMeasuredData(PackManageUpdatePage.this.allRecordShown);
                            createTaskAdapter.notifyDataSetChanged();
                            // 展示做单次数
                            int total = 0;
                            // Only records with a non-blank cut time are counted; for example, 3
                            // records of which one has no cut time give 2.
                            for (CutInputData cutInputData : allRecords) {
                                if (!TextUtils.isEmpty(cutInputData.cutTime)) {
                                    total++;
                                }
                            }
                            cutRecordDesc.setText(StringFogRuntime.b(new byte[]{}) + (allRecords.size() == 0 ? ""
                                    : StringFogRuntime.b(new byte[]{}) + total + StringFogRuntime.b(new byte[]{})));
                            //赋值
                            CutInputData inputData = new CutInputData();
                            inputData.taskNo = dan.taskNo;
                            inputData.batch = 0;
                            inputData.rowTitle = StringFogRuntime.b(new byte[]{});
                            inputData.cutNo = dan.cutCode;
                            // The list assigned here is cutDetail.matches itself, so the cutQty
                            // reset below changes those shared items as well.
                            inputData.list = cutDetail.matches;
                            inputData.totalQty = 0;
                            ArrayList<PeimaBasicItem> meta = inputData.list;
                            if (!DataUtil.isListEmpty(meta)) {
                                // totalQty sums each size's qty and treats a blank as 0, so qty
                                // values 10, 5 and blank give 15; each cutQty is set to a fixed
                                // default.
                                for (PeimaBasicItem unit : inputData.list) {
                                    inputData.totalQty += TextUtils.isEmpty(unit.qty) ? 0 : Integer.parseInt(unit.qty);
                                    unit.cutQty = StringFogRuntime.b(new byte[]{});
                                }
                            }
                            showCutInput(inputData);
                            cutRecordDesc.setVisibility(allRecords.size() <= 1 ? View.GONE : View.VISIBLE);
                            cutRecordList.setVisibility(allRecords.size() <= 1 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Builds a bottom menu for one record with three items. The first confirms, sends a request
     * keyed by cut code, task number and batch, and reloads the records on success; the second
     * confirms and loads that batch's cut and pack matches into the grid; the third has no click
     * listener.
     */
    private void showRecordMenu(final CutInputData dest) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + dest.cutNo + StringFogRuntime.b(new byte[]{}) + dest.batch
                + StringFogRuntime.b(new byte[]{}) + dest.cutTime, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(PackManageUpdatePage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + dest.cutNo + StringFogRuntime.b(new byte[]{}) + dest.batch
                                        + StringFogRuntime.b(new byte[]{}) + dest.cutTime + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                });
                        messageDialogBuilder.addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(PackManageUpdatePage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dest.batch)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult data) {
                                                showMessage(data.msg);
                                                if (data.success()) {
                                                    loadCutRecords(); // 重新加载列表
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
                    }
                });
        builder.addItem(dest.batch == 0 ? StringFogRuntime.b(new byte[]{})
                : StringFogRuntime.b(new byte[]{}) + dest.cutNo + StringFogRuntime.b(new byte[]{}) + dest.batch
                + StringFogRuntime.b(new byte[]{}) + dest.cutTime, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(PackManageUpdatePage.this)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage((dest.batch == 0 ? StringFogRuntime.b(new byte[]{})
                                        : StringFogRuntime.b(new byte[]{}) + dest.cutNo + StringFogRuntime.b(new byte[]{}) + dest.batch
                                        + StringFogRuntime.b(new byte[]{}) + dest.cutTime) + StringFogRuntime.b(new byte[]{}))
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                });
                        messageDialogBuilder.addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Set before the request so that syncCutMatches or mergeMatches
                                // start from this record.
                                currentCutInput = dest;
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(PackManageUpdatePage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                                        .putBody(StringFogRuntime.b(new byte[]{}), dest.batch)
                                        .setType(new TypeToken<BsResult<PackUpdateUnit>>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult<PackUpdateUnit>>() {
                                            @Override
                                            public void onResult(BsResult<PackUpdateUnit> data) {
                                                showMessage(data.msg);
                                                if (data.success()) {
                                                    PackUpdateUnit cutMatch = data.val;
                                                    // cutMatch holds the sizes of the cut and packMatch
                                                    // the sizes already packed; both come from the batch
                                                    // response.
                                                    ArrayList<CodeQtyPair> com = cutMatch.cutMatch;
                                                    ArrayList<CodeQtyPair> pack = cutMatch.packMatch;
                                                    // Any empty list, or a pack list longer than the cut
                                                    // list, sends the screen back to the cut detail's
                                                    // sizes through syncCutMatches.
                                                    if (DataUtil.isListEmpty(com) || DataUtil.isListEmpty(pack)) {
                                                        syncCutMatches();
                                                        return;
                                                    }
                                                    // size 已经确保不是null
                                                    if (com.size() < pack.size()) {
                                                        syncCutMatches();
                                                    } else {
                                                        // com 包含 pack 的元素
                                                        for (CodeQtyPair outer : pack) {
                                                            CodeQtyPair match = null;
                                                            for (CodeQtyPair unit : com) {
                                                                if (TextUtils.equals(outer.code, unit.code)) {
                                                                    match = unit;
                                                                    break;
                                                                }
                                                            }
                                                            if (match == null) {
                                                                syncCutMatches();
                                                                return;
                                                            }
                                                        }
                                                        Logger.logFormatted(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}));
                                                        // Reached only when every pack code has a matching
                                                        // cut code.
                                                        mergeMatches(com, pack);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog).show();
                    }
                });
        // A final item with no listener is appended after the two actions.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        // The menu is shown through the fragment manager.
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Copies each size's qty from cutDetail.matches into currentCutInput.list, where the first
     * entry with an equal code wins and a size with no match keeps its qty. It then recomputes
     * totalQty and reshows the input; because currentCutInput can be the record object itself,
     * that record is changed in place.
     */
    public final void syncCutMatches() {
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}));
        // The copy only runs when both lists have items; when one is empty, the total is still
        // recomputed below. cutDetail must be non-null here.
        if (!DataUtil.isListEmpty(cutDetail.matches) && !DataUtil.isListEmpty(currentCutInput.list)) {
            ArrayList<PeimaBasicItem> origin = cutDetail.matches;
            for (CodeQtyPair pair : currentCutInput.list) {
                for (CodeQtyPair outer : origin) {
                    if (TextUtils.equals(pair.code, outer.code)) {
                        // For example, a row A with qty 4 and a detail entry A with qty 10 ends
                        // with qty 10.
                        pair.qty = outer.qty;
                        break;//挨个赋值
                    }
                }
            }
        }
        // Blank qty values count as 0, so the total only includes sizes that have a quantity.
        currentCutInput.totalQty = 0;
        if (!DataUtil.isListEmpty(currentCutInput.list)) {
            for (CodeQtyPair unit : currentCutInput.list) {
                currentCutInput.totalQty += TextUtils.isEmpty(unit.qty) ? 0 : Integer.parseInt(unit.qty);
            }
        }
        showCutInput(currentCutInput);
    }

    /**
     * Works on currentCutInput.copy() so the original record is not the object being changed here.
     * Each cut pair becomes a PeimaBasicItem whose cutQty is taken from the pack pair with the
     * same code, and each is appended to the list. totalQty is then summed from qty and the input
     * is reshown.
     */
    public final void mergeMatches(ArrayList<CodeQtyPair> com, ArrayList<CodeQtyPair> pack) {
        currentCutInput = currentCutInput.copy();
        for (CodeQtyPair originOuter : com) {
            PeimaBasicItem match = originOuter.toPeimaBasicItem();
            for (CodeQtyPair outer : pack) {
                if (TextUtils.equals(match.code, outer.code)) {
                    // For example, cut A with qty 10 and B with qty 8, with pack A at 6, gives A
                    // with cutQty 6, B with the cutQty from conversion, and totalQty 18.
                    match.cutQty = outer.qty;
                    break;//挨个赋值
                }
            }
            currentCutInput.list.add(match);
        }
        currentCutInput.totalQty = 0;
        if (!DataUtil.isListEmpty(currentCutInput.list)) {
            for (CodeQtyPair unit : currentCutInput.list) {
                currentCutInput.totalQty += TextUtils.isEmpty(unit.qty) ? 0 : Integer.parseInt(unit.qty);
            }
        }
        showCutInput(currentCutInput);
    }

    /**
     * Matches the URLs returned by the preview against orderImages through fullUrl, collects their
     * ids and the images to drop, and asks the server to delete them. The local list and the label
     * change only after the server reports success.
     */
    private void removeUploadedImages(final ArrayList<String> images) {
        if (DataUtil.isListEmpty(images)) {
            return;
        }
        final ArrayList<Integer> idList = new ArrayList<>();
        final ArrayList<OrderImage> removeItems = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage uImage = orderImages.get(i);
            if (images.contains(uImage.fullUrl())) {
                idList.add(uImage.id);
                removeItems.add(uImage);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), imageGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(PackManageUpdatePage.this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> data) {
                        showMessage(data.msg);
                        if (data.success()) {
                            // removeAll uses the same OrderImage objects collected above, so
                            // exactly the matched images leave the strip.
                            orderImages.removeAll(removeItems);
                            imgDescText.setText(StringFogRuntime.b(new byte[]{}) + (orderImages.size() == 0 ? ""
                                    : StringFogRuntime.b(new byte[]{}) + orderImages.size() + StringFogRuntime.b(new byte[]{})));
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            // Result of the photo preview opened in bindCutImages: it carries the URLs the user
            // deleted there.
            if (requestCode == 36656 && data != null) {
                ArrayList<String> removeImages = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                removeUploadedImages(removeImages);
            }
            // Return from the editor opened with request code 10 reruns the full load chain from
            // cut detail onward.
            if (requestCode == 10) {//返回
                //重新加载裁片信息
                loadCutCraft();
            }
        }
    }

    /**
     * 加载错误数量
     */
    public final void loadErrorQty() {
        // A new batch-0 entry has no stored error counts, so defaults are shown without a request.
        if (currentCutInput.batch == 0) {
            fillErrorQty(null);
            return;
        }
        // Requests the error quantities for this task, cut and batch, and uses only the first
        // returned entry. An empty result, a failure response or a network error all fall back to
        // the defaults.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), dan.cutCode)
                .putBodyConditional(StringFogRuntime.b(new byte[]{}), currentCutInput.batch, currentCutInput.batch != 0)
                .setLifecycleOwner(PackManageUpdatePage.this)
                .setType(new TypeToken<BsResult<ArrayList<InStoreErrorQtyUnit>>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<InStoreErrorQtyUnit>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<InStoreErrorQtyUnit>> data) {
                        if (data.success()) {
                            ArrayList<InStoreErrorQtyUnit> array = data.val;
                            InStoreErrorQtyUnit target = DataUtil.isListEmpty(array) ? null : array.get(0);
                            fillErrorQty(target);
                        } else {
                            fillErrorQty(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                        fillErrorQty(null);
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * A null argument becomes a default entry with isInputStore 2, which shows the error section
     * and checks the in-store box; any other value hides the section and unchecks the box.
     */
    public final void fillErrorQty(InStoreErrorQtyUnit place) {
        if (place == null) {
            place = new InStoreErrorQtyUnit();
            place.isInputStore = 2;
        }
        //isInputStore 2 显示
        errorQtyLayout.setVisibility(place.isInputStore == 2 ? View.VISIBLE : View.GONE);
        inStoreCheckBox.setChecked(place.isInputStore == 2);

        // A zero count is shown as a blank field, and submitPack sends its fixed default for blank
        // fields; a count of 3 shows as 3.
        cjCpEdit.setText(place.sewErrQty == 0 ? "" : String.valueOf(place.sewErrQty));
        xsCpEdit.setText(place.washErrQty == 0 ? "" :String.valueOf(place.washErrQty));
        clothCpEdit.setText(place.fabricErrQty == 0 ? "" :String.valueOf(place.fabricErrQty));
        othersCpEdit.setText(place.otherErrQty == 0 ? "" :String.valueOf(place.otherErrQty));
    }
}
