/*
 * Activity that loads one pattern-code record for a fabric call, shows its description and images,
 * and lets the user edit the text, add images and delete images. Loading is a chain: bindViews
 * calls newRequest, which fetches a FlowDetail for callFabricId and on success calls
 * requestPatternCodeInfo, whose success calls initUi to fill the screen. Picked images are
 * uploaded one at a time off the main thread, and each success is appended to orderImages. Images
 * deleted in the photo preview come back through onActivityResult and are removed on the server,
 * then locally. allowChange switches the screen to read-only, and a successful submit returns
 * RESULT_OK to the caller.
 */
package com.weltalia.cloth.ui.home.flow.patterncodemanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.fabricmanagement.PatternCodeInfoItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/patterncode/input")
public class PatternCodeInputPage extends ArouterActivity
{
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView mainInfoText;
    public EditText descRealInput;
    public TextView descRealText;
    public LinearLayout imgLayout;
    public TextView imgDescText, addImgText;
    public RecyclerView uploadedImgList;
    public Button closeButton, endInputButton;

    /**
     * Backing list for picAdapter, which is built with this instance; the code changes it in place
     * with clear, add and removeAll and then calls notifyDataSetChanged.
     */
    public final ArrayList<OrderImage> orderImages = new ArrayList<>();
    public ShowUploadedPicAdapter picAdapter;
    /**
     * Filled from the Intent by the generated ARouter syringe and sent as the record key in every
     * load and submit request.
     */
    @Autowired public String callFabricId;
    @Autowired public boolean allowChange;
    /**
     * Starts as the Intent value but is replaced in initUi by flowDetail.order.taskNo, which
     * uploads and deletes then send.
     */
    @Autowired public String taskNo;
    /**
     * Begins as a random UUID and is replaced by the server's patternCodeGuid in initUi; an upload
     * or delete made before loading finishes would send the random value.
     */
    public String patternGuid = UUID.randomUUID().toString();
    /**
     * Set only after a successful submit; btnClose maps it to RESULT_OK, otherwise
     * RESULT_CANCELED.
     */
    public boolean dataChanged = false;
    public FlowDetail flowDetail;
    public PatternCodeInfoItem patternCodeInfo;

    @Override
    public int setRootView() {
        return R.layout.page_inputpatterncode;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Starts the two-step load. initUi uses the views and picAdapter from initData, so those
        // must exist by the time the responses arrive.
        newRequest();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        mainInfoText = findViewById(R.id.tvDanhao);
        descRealInput = findViewById(R.id.etDescReal);
        imgLayout = findViewById(R.id.llImg);
        imgDescText = findViewById(R.id.tvImgDesc);
        addImgText = findViewById(R.id.tvAddImg);
        uploadedImgList = findViewById(R.id.rcvImgUploaded);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        descRealText = findViewById(R.id.tvDescReal);

        // Read-only mode shows the description as plain text and hides the input, the add-image
        // link, the image area and the submit button. onClick also checks allowChange for
        // tvAddImg.
        if (!allowChange) {
            descRealText.setVisibility(View.VISIBLE);
            descRealInput.setVisibility(View.GONE);
            addImgText.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
            endInputButton.setVisibility(View.GONE);
        }


        setOnclick(new int[]{R.id.tvAddImg, R.id.btnClose, R.id.btnEndInput});

        orderImages.clear();
        picAdapter = new ShowUploadedPicAdapter(orderImages);
        LinearLayoutManager picReacyclerViewLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        uploadedImgList.setLayoutManager(picReacyclerViewLayoutManager);
        uploadedImgList.setAdapter(picAdapter);
        // Tapping a thumbnail opens a preview of all image URLs at the tapped index, with a delete
        // button. Request code 36656 is matched in onActivityResult to receive the deleted URLs.
        picAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ArrayList<String> imgUrls = OrderImage.get(orderImages);
            PhotoPreview.builder()
                    .setPhotos(imgUrls)
                    .setCurrentItem(i)
                    .setShowDeleteButton(true)
                    .setPreviewOnly(true)
                    .start(PatternCodeInputPage.this, 36656);
        });
    }

    /**
     * First load step: posts callFabricId and stores the returned FlowDetail. Only on success does
     * it go on to requestPatternCodeInfo; a failure or error just shows a message and the screen
     * stays unfilled.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            flowDetail = result.val;
                            requestPatternCodeInfo();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Second load step: posts the same callFabricId for the pattern-code record and calls initUi
     * only on success.
     */
    private void requestPatternCodeInfo() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<PatternCodeInfoItem>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<PatternCodeInfoItem>>() {
                    @Override
                    public void onResult(BsResult<PatternCodeInfoItem> result) {
                        if (result.success()) {
                            patternCodeInfo = result.val;
                            initUi();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Fills the screen from both responses and therefore needs flowDetail and patternCodeInfo to
     * be set first.
     */
    private void initUi() {
        this.taskNo = this.flowDetail.order.taskNo;
        // The pattern code goes into the header text only in read-only mode; editable mode passes
        // an empty string to getMainInfo.
        String patterCode = allowChange ? "" : patternCodeInfo.getPatternCodeInfo();
        mainInfoText.setText(this.flowDetail.order.getMainInfo(patterCode, null));
        // The image list is rebuilt from the server copy, so repeated loads do not duplicate
        // thumbnails; nothing is added when DataUtil.isListEmpty reports the images list empty.
        orderImages.clear();
        if (!DataUtil.isListEmpty(patternCodeInfo.images)) {
            for (UploadedImage image : patternCodeInfo.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        this.patternGuid = patternCodeInfo.patternCodeGuid;
        picAdapter.notifyDataSetChanged();

        // The same text goes into both the input and the read-only view, so whichever one is
        // visible shows it.
        String realDesc = patternCodeInfo.getShowPatterCode();
        descRealInput.setText(realDesc);
        descRealText.setText(realDesc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddImg:
                if (!allowChange) return;
                // Lets the user pick up to 5 images; an empty selection is ignored and anything
                // picked is uploaded at once.
                PermissionRequestHelper.pickImagesWithPermission(this,
                        5,
                        new PermissionRequestHelper.PickerCallback() {
                            @Override
                            public void onImagesPicked(ArrayList<ImageInfo> images) {
                                if (DataUtil.isListEmpty(images)) return;
                                uploadImages(images);
                            }
                        });
                break;
            case R.id.btnClose:
                setResult(dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btnEndInput:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the trimmed input first; if it is blank, the input's hint is shown as the message and
     * nothing is sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(descRealInput.getText().toString().trim())) {
            showMessage(descRealInput.getHint().toString());
            return;
        }
        // Confirmation dialog with two actions: the first only dismisses, and the second dismisses
        // and posts callFabricId with the trimmed description.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}))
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
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .putBody(StringFogRuntime.b(new byte[]{}), descRealInput.getText().toString().trim())
                                .setLifecycleOwner(PatternCodeInputPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown on both success and failure;
                                        // only success marks dataChanged, sets RESULT_OK and
                                        // closes the page.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            dataChanged = true;
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialogOption(true);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Maps preview URLs back to OrderImage entries by fullUrl and collects both their ids for the
     * request and the objects for local removal.
     */
    private void deleteImages(ArrayList<String> imgUrls) {
        if (DataUtil.isListEmpty(imgUrls)) return;

        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<OrderImage> images = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage img = orderImages.get(i);
            if (imgUrls.contains(img.fullUrl())) {
                ids.add(img.id);
                images.add(img);
            }
        }

        // The ids are serialized to JSON, for example ids 12 and 15 become [12,15], and passed
        // through clsCryptographic.StringToHex. If no URL matched, the request is still sent with
        // [].
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), patternGuid)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson()
                        .toJson(ids)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // The list changes only after the server confirms, and removeAll finds
                            // the entries because they are the same objects taken from
                            // orderImages.
                            orderImages.removeAll(images);
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only accepted previews with request code 36656 are handled; null data is skipped, and
        // deleteImages returns early on an empty list.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 36656) {
            if (data != null) {
                ArrayList<String> delImages =
                        data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));

                deleteImages(delImages);
            }
        }
    }

    //图片上传
    private void uploadImages(ArrayList<ImageInfo> images) {
        // Each image without a uuid gets a fresh one, which is stored on the ImageInfo and sent
        // with its upload.
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = images.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // A timestamped tag ties this loading dialog to the dismissLoading calls below, so the
        // matching dialog is the one closed.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        final GsonParser gsonParser = new GsonParser();
        // subscribeOn puts the map on an IO thread, where images are compressed, base64-encoded
        // and posted synchronously one after another in list order.
        Observable.fromIterable(images) //创建一个被观察者
                .<BsResult<UploadedImage>>map((ImageInfo imageInfo) -> { //一一映射函数
                    String base64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                    String rst = RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                            .putBody(StringFogRuntime.b(new byte[]{}), patternGuid)
                            .putBody(StringFogRuntime.b(new byte[]{}), base64)
                            .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                            .setLifecycleOwner(this)
                            .executeSync();
                    BsResult<UploadedImage> result = gsonParser.fromJson(rst, new TypeToken<BsResult<UploadedImage>>() {
                    }.getType());
                    // A null parse result becomes an empty BsResult, because an RxJava map must
                    // not emit null and doing so would end the stream with an error.
                    if (result == null) return new BsResult<>();
                    // Successful uploads are added on the UI thread as each one finishes, so
                    // thumbnails appear one by one and orderImages is changed only on the main
                    // thread; unsuccessful results are skipped with no message.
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
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    // An exception in any step, such as compression or the request, ends the
                    // stream, so the remaining images are not uploaded; this handler closes the
                    // dialog and shows the error text.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }
}
