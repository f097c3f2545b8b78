/*
 * An activity for entering one flow order's plate shrink record: once bound, it loads the order
 * detail by callFabricId and fills the order summary, existing images, description, rate and time.
 * Pictures picked from the gallery are compressed, base64-encoded and uploaded one after another
 * on a background thread, tagged with taskNo and imageGuid. The preview screen returns the URLs of
 * images to delete. Submitting asks for confirmation, posts the fields and finishes with RESULT_OK
 * on success. orderImages backs the thumbnail adapter and is changed by the load, the uploads and
 * the deletes.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.subpages;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;

import app.common.DateUtils2;
import app.common.FileUtils;
import app.common.ImageCompressor;
import com.weltalia.cloth.util.GlideEngine;
import app.common.TextSpanUtils;

import app.json.GsonHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.data.Type;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateShrinkRecord;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBoxNew;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import io.reactivex.Observable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/shrinkmanage/input")
public class ShrinkManageInputImplPage extends ArouterActivity {
    /**
     * Filled from the "taskNo" intent extra. showDetail overwrites it with the loaded order's
     * taskNo, which the upload and delete requests then send.
     */
    @Autowired
    public String taskNo;
    /**
     * Id of the flow order, sent as "id" both when loading the detail and when saving.
     */
    @Autowired
    public String callFabricId;

    private LinearLayout fullLayout;
    private CellTitleBar titleBar;
    private TextView orderInfoText, dateText, descText, imageDescText, addImageText;
    private EditText rollNumInput;
    private LinearLayout imageLayout;
    private RecyclerView uploadedImageList;
    private UnClickCheckBoxNew doneCheckBox;
    private Button closeButton, endInputButton;
    private TimePickerDialog deadlineDialog;
    private ShowUploadedPicAdapter picAdapter;
    /**
     * Passed to picAdapter and cleared and refilled in place, never reassigned.
     * notifyDataSetChanged runs after each change so the thumbnails follow the list.
     */
    private final ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * Random until showDetail replaces it with the record's plateShrinkGuid. Both the upload and
     * the delete requests send it as "imageGuid".
     */
    private String imageGuid = UUID.randomUUID().toString();
    /**
     * Set only after a successful save. The close button uses it to choose RESULT_OK over
     * RESULT_CANCELED.
     */
    private boolean dataSaved = false;
    /**
     * Last detail returned by getFlowOrderInfo; null until that request succeeds.
     */
    private FlowDetail flowDetail;

    @Override
    public int setRootView() {
        return R.layout.page_inputshrinkmanage;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // showDetail writes to the views looked up in initData, so those lookups must have
        // happened before the response arrives.
        newRequest();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        orderInfoText = findViewById(R.id.tvDanhao);
        dateText = findViewById(R.id.tvDate);
        rollNumInput = findViewById(R.id.etRollNum);
        descText = findViewById(R.id.tvDescReal);
        imageLayout = findViewById(R.id.llImg);
        imageDescText = findViewById(R.id.tvImgDesc);
        addImageText = findViewById(R.id.tvAddImg);
        uploadedImageList = findViewById(R.id.rcvImgUploaded);
        doneCheckBox = findViewById(R.id.ucbDone);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);

        // Routes taps on these six views to onClick.
        setOnclick(R.id.tvDate, R.id.tvAddImg, R.id.btnClose, R.id.btnEndInput, R.id.ucbDone, R.id.tvDescReal);

        // Date picker that starts at the current time and is bound to dateText. The last argument
        // is 365 days in milliseconds (365 × ONE_DAY_MILLIS).
        deadlineDialog = DateUtils2.createPicker(DateUtils2.now(), dateText, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);

        orderImages.clear();
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        uploadedImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        uploadedImageList.setAdapter(picAdapter);
        // Tapping a thumbnail opens a preview of every image URL at that position, with deletion
        // enabled. Request code 0x8F30 brings the answer back to onActivityResult, which passes
        // the returned URLs to deleteImages.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> pics = OrderImage.get(orderImages);
            PhotoPreview.builder().setPhotos(pics).setCurrentItem(position).setShowDeleteButton(true).start(ShrinkManageInputImplPage.this, 0x8F30);
        });
    }

    private void newRequest() {
        // The detail is looked up by callFabricId. A response whose success flag fails shows the
        // server message, and a transport error shows the exception message; in neither case is
        // the form filled.
        RequestInfo.instance()
                .method("getFlowOrderInfo")
                .param("id", callFabricId)
                .context(getContext())
                .type(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .callback(new Callback2<BsResult<FlowDetail>>() {
                    @Override
                    public void onSuccess(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            FlowDetail result1 = result.val;
                            showDetail(result1);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                }).execRawResult(true);
    }

    /**
     * Caches the detail, takes taskNo from the order and rebuilds orderImages from
     * plateShrink.images before refreshing the adapter. Only the first entry of plateShrink.list
     * pre-fills the description, rate and time. With no entries the text fields are blanked and
     * the date shows now. The done box ends up checked whatever the record held.
     */
    private void showDetail(FlowDetail flowDetail) {
        this.flowDetail = flowDetail;
        SpannableString mainInfo = flowDetail.order.getMainInfo(null);
        taskNo = this.flowDetail.order.taskNo;
        orderInfoText.setText(mainInfo);
        orderImages.clear();

        if (!TextSpanUtils.isListEmpty(this.flowDetail.plateShrink.images)) {
            for (int i = 0; i < this.flowDetail.plateShrink.images.size(); i++) {
                UploadedImage imageInfo = this.flowDetail.plateShrink.images.get(i);
                OrderImage orderImage = imageInfo.toOrderImage();
                orderImages.add(orderImage);
            }
        }

        // From here on, uploads and deletes use the record's guid instead of the random one set at
        // construction.
        imageGuid = this.flowDetail.plateShrink.plateShrinkGuid;
        picAdapter.notifyDataSetChanged();
        if (!TextSpanUtils.isListEmpty(this.flowDetail.plateShrink.list)) {
            FlowPlateShrinkRecord upHeat = this.flowDetail.plateShrink.list.get(0);
            descText.setText(upHeat.plateShrinkDesc);
            rollNumInput.setText(upHeat.plateShrinkRate);
            dateText.setText(upHeat.plateShrinkTime);
        } else {
            descText.setText("");
            rollNumInput.setText("");
            dateText.setText(DateUtils2.formatDate(DateUtils2.now(), Type.ALL));
        }

        doneCheckBox.setChecked(true);

    }

    /**
     * Matches each URL returned by the preview against an image's fullUrl, collecting ids for the
     * request and the objects for local removal. The id list is turned into JSON and then passed
     * through clsCryptographic.StringToHex. Example: of 3 images only the one with id 42 matches,
     * so "ids" carries the hex form of "[42]". Local images are removed only when the server
     * reports success, so a failed request leaves the list as it was.
     */
    private void deleteImages(ArrayList<String> deleteList) {
        // A null or empty list means nothing to delete, and no request is sent.
        if (TextSpanUtils.isListEmpty(deleteList))
            return;
        List<Integer> idList = new ArrayList<>();
        List<OrderImage> list = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (deleteList.contains(image.fullUrl())) {
                idList.add(image.id);
                list.add(image);
            }
        }

        RequestInfo.instance()
                .method("deleteFlowOrderImages")
                .param("taskNo", taskNo)
                .param("imageGuid", imageGuid)
                .param("ids", clsCryptographic.StringToHex(GsonHelper.getGson().toJson(idList)))
                .context(getContext())
                .type(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .callback(new Callback2<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onSuccess(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(list);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                }).execRawResult(true);
    }

    private void submit() {
        // Only the date is checked. If dateText is empty its hint is shown and no dialog opens.
        String emptyHint = TextSpanUtils.findFirstEmptyTextHint(new TextView[]{dateText});
        if (!TextUtils.isEmpty(emptyHint)) {
            showMessage(emptyHint);
            return;
        }

        // Nothing is sent unless the second action is chosen; the first only closes the dialog.
        new QMUIDialog.MessageDialogBuilder(this).setTitle("请确认执行下列操作:").setMessage("提交信息以填写新的缩水单?").setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();

                RequestInfo.instance()
                        .method("saveFlowPlateShrink")
                        .param("id", callFabricId)
                        .param("shrinkStatus", doneCheckBox.isChecked() ? "1" : "0")
                        .param("plateShrinkFinishTime", dateText.getText().toString().trim())
                        .param("plateShrinkRate", rollNumInput.getText().toString().trim())
                        .param("plateShrinkDesc", descText.getText().toString().trim())
                        .context(getContext())
                        .type(new TypeToken<BsResult>() {
                        }.getType())
                        .callback(new Callback2<BsResult>() {
                            @Override
                            public void onSuccess(BsResult result) {
                                showMessage(result.msg);
                                // On success the caller gets RESULT_OK and the page closes. On
                                // failure the page stays open with the message shown.
                                if (result.success()) {
                                    dataSaved = true;
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        }).execRawResult(true);
            }
        })
                .create(R.style.QMUI_Dialog).show();
    }

    private void uploadImages(ArrayList<ImageInfo> pics) {
        // Images without a uuid get a random name ending in ".jpg", which becomes the uploaded
        // fileName.
        for (int i = 0; i < pics.size(); i++) {
            ImageInfo image = pics.get(i);
            if (TextUtils.isEmpty(image.uuid))
                image.uuid = UUID.randomUUID().toString() + ".jpg";
        }

        // The same tag dismisses the loading view both when all uploads end and on error.
        String tag = RequestInfo.genShowLoadingTag("uploadFlowFiles");
        showLoading(getString(R.string.picture_is_uploading), tag);

        GsonHelper helper = new GsonHelper();
        // Each picture is uploaded synchronously on the io scheduler; the loading dialog closes once all are done
        Observable.fromIterable(pics)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo pic) throws Exception {
                        // Runs off the main thread. The picture at bigImageUrl is compressed and
                        // then read as base64, and the blocking request returns raw JSON that is
                        // parsed below.
                        String base64Str = FileUtils.fileToBase64(ImageCompressor.compressImage(pic.bigImageUrl));
                        String uploadResult = RequestInfo.instance()
                                .method("uploadFlowFiles")
                                .param("taskNo", taskNo)
                                .param("imageGuid", imageGuid)
                                .param("fileBase64", base64Str)
                                .param("fileName", pic.uuid)
                                .context(getContext())
                                .syncexecRawResult();
                        BsResult<UploadedImage> result = helper.fromJson(uploadResult, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // RxJava's map may not emit null, so an unparsable response becomes an
                        // empty BsResult and the remaining pictures are still uploaded.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // orderImages and the adapter are changed only on the main thread. Each
                        // successful upload shows up as soon as it finishes rather than after the
                        // whole batch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> pairs) throws Exception {
                        dismissLoading(tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading(tag);
                        showMessage(throwable.getMessage());
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled. 0x8F30 is the preview opened from the thumbnail
        // list. 29 is the full-screen description editor opened from onClick, whose "content2"
        // text replaces the description.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x8F30) {
                // The preview page returns the photos the user chose to delete
                if (data != null) {
                    ArrayList<String> deleteList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    deleteImages(deleteList);
                }
            } else if (requestCode == 29) {
                String content = data.getStringExtra("content2");
                descText.setText(content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case breaks, so the default placed before the last case does not change which
        // branch runs.
        switch (v.getId()) {
            case R.id.ucbDone:
                // Flips the checked state on each tap; submit reads it as the shrink status.
                doneCheckBox.setChecked(!doneCheckBox.isChecked());
                break;
            case R.id.tvDate:
                deadlineDialog.show(getSupportFragmentManager(), "deadLineDialog");
                break;
            case R.id.tvDescReal:
                // Shared-element transition named "desc" from descText into the full-screen input.
                // The current hint and text go out as hint2 and content2, and the edited text
                // returns under request code 29.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, descText, "desc");
                ARouter.getInstance()
                        .build("/component/fullscreen/input")
                        .withString("hint2", descText.getHint().toString().trim())
                        .withString("content2", descText.getText().toString().trim())
                        .withString("name", "填写说明")
                        .withInt("hiddenFlag", 1)
                        .withOptionsCompat(activityOptionsCompat)
                        .navigation(this, 29);
                break;
            case R.id.tvAddImg:
                // Starts empty on each tap, so the gallery opens with nothing preselected and each
                // pick allows up to 5 new images however many are already uploaded.
                ArrayList<LocalMedia> selectedPics = new ArrayList<>();
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setMaxSelectNum(5)
                        .isGif(true)
                        .isPreviewFullScreenMode(true)
                        .isPreviewZoomEffect(true)
                        .isPreviewImage(true)
                        .isDisplayCamera(true)
                        .isOpenClickSound(true)
                        .setSelectedData(selectedPics)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Both the full and the thumbnail URL hold the device file path;
                                // uploadImages reads only bigImageUrl.
                                ArrayList<ImageInfo> pics = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    LocalMedia localMedia = result.get(i);
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.bigImageUrl = localMedia.getRealPath();
                                    imageInfo.thumbnailUrl = localMedia.getRealPath();
                                    pics.add(imageInfo);
                                }
                                uploadImages(pics);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.btnClose:
                // Reports RESULT_OK if a save succeeded on this page, otherwise RESULT_CANCELED.
                setResult(dataSaved ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            default:
                break;
            case R.id.btnEndInput:
                // Validates the date and asks for confirmation before anything is saved.
                submit();
                break;
        }
    }
}
