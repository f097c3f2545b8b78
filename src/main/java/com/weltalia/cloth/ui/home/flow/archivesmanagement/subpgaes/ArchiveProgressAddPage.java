/*
 * A screen that adds one progress entry to the archive record held in model. bindViews wires the
 * views, prefetches the quick progress nodes, and sets up a date picker and a horizontal strip of
 * uploaded pictures. Picked images are compressed, base64-encoded and uploaded one at a time on an
 * IO thread, each tagged with pageUuid. Each successful upload is appended to uploadedImages,
 * which backs the strip. Submitting checks the required fields, asks for confirmation, then posts
 * the entry with the same pageUuid; on success the page returns RESULT_OK and closes.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ArchiveProgressNode;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import app.common.DateUtils2;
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

/**
 * filename　: ArchiveProgressAddPage
 * describe　: 档案进度管理 进度添加
 */
@Route(path = "/home/sub/archivesmanagement/progressadd")
public class ArchiveProgressAddPage extends ArouterActivity {
    //记住时间选择器对话框
    public TimePickerDialog progressTimePicker;
    /**
     * Set by ArchiveProgressAddPage$$ARouter$$Autowired.inject from an intent extra; bindViews
     * calls model.getHeaderText() without a null check, so the page must be opened with that
     * extra.
     */
    @Autowired
    public Archives model;
    public LinearLayout rootLayout;
    public CellTitleBar titleBar;
    public TextView headerText;
    public EditText progressEdit;
    public TextView chooseProgressButton;
    //进度时间
    public TextView progressTimeText;
    //备注
    public EditText remarkEdit;
    //上传图片控件
    public TextView picButton;
    public RecyclerView imageRecycler;

    //关闭，提交
    public LinearLayout operateLayout;
    public Button closeButton, sureButton;

    //当前页面中已上传的图片集合
    public final ArrayList<OrderImage> uploadedImages = new ArrayList<>();
    /**
     * Created once per page instance, so every image upload and the final submit from this page
     * carry the same value.
     */
    public final String pageUuid = UUID.randomUUID().toString();

    //进度节点，选择进度快捷节点时使用
    public ArrayList<StringIdTag> progressNodes = new ArrayList<>();

    public ShowUploadedPicAdapter picAdapter;

    @Override
    public int setRootView() {
        return R.layout.pg_archive_progress_add;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.llroot);
        titleBar = findViewById(R.id.ctb);
        headerText = findViewById(R.id.tvHeader);
        progressEdit = findViewById(R.id.etProgress);
        chooseProgressButton = findViewById(R.id.btnChooseProgress);
        progressTimeText = findViewById(R.id.tvProgressTime);
        remarkEdit = findViewById(R.id.etRemark);
        picButton = findViewById(R.id.btnPic);
        imageRecycler = findViewById(R.id.rcvImg);
        operateLayout = findViewById(R.id.llOperate);
        closeButton = findViewById(R.id.btnClose);
        sureButton = findViewById(R.id.btnSure);

        // Registers these ids for the onClick switch below; a view left out here never reaches
        // onClick.
        setOnclick(new int[]{R.id.btnClose, R.id.btnSure, R.id.btnPic, R.id.btnChooseProgress, R.id.tvProgressTime});

        // A null callback only prefetches the nodes, so a later tap on the chooser usually needs
        // no second request.
        loadProgressNodes(null);
        headerText.setText(model.getHeaderText());
        headerText.getPaint().setFakeBoldText(true);

        final long today = DateUtils2.now();
        // The picker gets progressTimeText and a span of 365 × ONE_DAY_MILLIS as its last
        // argument; onClick shows this same instance whenever the time text is tapped.
        progressTimePicker = DateUtils2.createPicker(today, progressTimeText, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);

        picAdapter = new ShowUploadedPicAdapter(uploadedImages);
        // Horizontal and not reversed, so pictures appear left to right in upload order.
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(picAdapter);
        //点击上传的图片预览
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URL list is rebuilt from uploadedImages on every click, so position matches
                // the adapter's current item.
                ArrayList<String> sourcePhotos = get(uploadedImages);
                // Opened in preview-only mode with no delete button. Its request code 36656 is not
                // handled in onActivityResult, so closing the preview changes nothing here.
                PhotoPreview
                        .builder()
                        .setPhotos(sourcePhotos)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start(ArchiveProgressAddPage.this, 36656);
            }
        });
    }

    /**
     * Maps each OrderImage to its fullUrl() in the same order; an empty input gives an empty list.
     */
    public ArrayList<String> get(ArrayList<OrderImage> photos) {
        ArrayList<String> srcImgList = new ArrayList<>();
        for (int z = 0; z < photos.size(); z++) {
            srcImgList.add(photos.get(z).fullUrl());
        }
        return srcImgList;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Clears the node list first, so it stays empty if the request fails. onLoaded runs only after
     * a successful response has refilled the list.
     */
    public void loadProgressNodes(final Runnable onLoaded) {
        progressNodes.clear();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<ArchiveProgressNode>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ArchiveProgressNode>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<ArchiveProgressNode>> bsResult) {
                        if (bsResult.success()) {
                            // Cleared again on the response, so two overlapping loads (for example
                            // the prefetch plus a button tap) do not leave duplicate nodes.
                            progressNodes.clear();
                            // A successful result with an empty or missing val leaves the list
                            // empty, but onLoaded still runs.
                            if (!DataUtil.isListEmpty(bsResult.val)) {
                                for (ArchiveProgressNode node : bsResult.val) {
                                    progressNodes.add(node.toIdTag());
                                }
                            }
                            if (onLoaded != null) {
                                onLoaded.run();
                            }
                        } else {
                            // On a failed result onLoaded is not called, so a pending chooser
                            // navigation is dropped.
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 15 is the request code navigateToProgressChooser uses. A cancelled chooser, or any other
        // request, leaves progressEdit untouched.
        if (resultCode == RESULT_OK && requestCode == 15) {
            String selectedType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // The chosen text replaces whatever the user typed; the user can still edit it before
            // submitting.
            progressEdit.setText(selectedType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //刷新客户档案进度快捷节点并跳转选择
            case R.id.btnChooseProgress: {
                // Reloads the nodes when the list is empty, for example when the prefetch failed.
                // The chooser opens only after the reload succeeds.
                if (DataUtil.isListEmpty(progressNodes)) {
                    loadProgressNodes(new Runnable() {
                        @Override
                        public void run() {
                            navigateToProgressChooser();
                        }
                    });
                } else {
                    navigateToProgressChooser();
                }
                break;
            }
            //上传进度图片
            case R.id.btnPic: {
                PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> photos) {
                        // An empty or null selection uploads nothing and shows no loading dialog.
                        if (DataUtil.isListEmpty(photos)) return;
                        uploadPickedImages(photos);
                    }
                });
                break;
            }
            //选择日期
            case R.id.tvProgressTime: {
                progressTimePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            }
            //关闭
            case R.id.btnClose:
                // Reports RESULT_CANCELED so the caller knows no entry was added.
                setResult(RESULT_CANCELED);
                finish();
                break;
            //添加进度
            case R.id.btnSure: {
                // Checks the time first, then the progress text; the remark is optional. A
                // non-empty return is the hint to show, and the request is not sent.
                final String emptyHintView = DataUtil.findFirstEmptyHintView(new TextView[]{this.progressTimeText, this.progressEdit});
                if (!TextUtils.isEmpty(emptyHintView)) {
                    showMessage(emptyHintView);
                    return;
                }

                // The message embeds the trimmed progress text. The first action only dismisses
                // the dialog; the second dismisses it and sends the request.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.sumbit_confirm)
                        .setMessage(StringFogRuntime.b(new byte[]{}) + progressEdit.getText().toString().trim() + StringFogRuntime.b(new byte[]{}))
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
                                // The body carries the archive id, the trimmed progress, remark
                                // and time text, and pageUuid, so the entry matches the images
                                // uploaded earlier from this page.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(ArchiveProgressAddPage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), model.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), progressEdit.getText().toString().trim())
                                        .putBody(StringFogRuntime.b(new byte[]{}), remarkEdit.getText().toString().trim())
                                        .putBody(StringFogRuntime.b(new byte[]{}), progressTimeText.getText().toString().trim())
                                        .putBody(StringFogRuntime.b(new byte[]{}), pageUuid)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult bsResult) {
                                                // The server message is shown either way, but the
                                                // page closes only on success, so a failed submit
                                                // keeps the form for another try.
                                                showMessage(bsResult.msg);
                                                if (bsResult.success()) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            }
        }
    }

    /**
     * Passes the current progress text and the loaded nodes to the chooser. The selection comes
     * back through onActivityResult under request code 15.
     */
    public final void navigateToProgressChooser() {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), progressEdit.getText().toString().trim())
                .withObject(StringFogRuntime.b(new byte[]{}), progressNodes)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                .navigation(this, 15);
    }

    /**
     * Each image is uploaded in its own blocking request, in selection order. The loading dialog,
     * keyed by a timestamped id, stays up until all of them finish or one fails.
     */
    private void uploadPickedImages(ArrayList<ImageInfo> imagesTemp) {
        for (int i = 0; i < imagesTemp.size(); i++) {
            ImageInfo imageInfo = imagesTemp.get(i);
            // Gives each image without a uuid a fresh one, so every upload request carries an id
            // for that image.
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // The same id is passed to dismissLoading in both subscriber branches, so that call closes
        // the dialog opened here.
        final String uuid = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), uuid);
        final GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(imagesTemp)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(final ImageInfo imageTemp) throws Exception {
                        // Runs on the IO scheduler, because compressing, encoding and executeSync
                        // all block.
                        final String base64Str = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageTemp.bigImageUrl));
                        String resultString = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), pageUuid)//页面uuid，提交进度时同样携带，用于关联已上传的图片
                                .putBody(StringFogRuntime.b(new byte[]{}), base64Str)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageTemp.uuid)
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .setLifecycleOwner(ArchiveProgressAddPage.this)
                                .executeSync();
                        BsResult<UploadedImage> result = gsonParser.fromJson(resultString, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // An unparsable reply becomes an empty BsResult; nothing is added to the
                        // strip, and the loop moves on to the next image.
                        if (result == null) {
                            return new BsResult<>();
                        }
                        // The list and the adapter are changed on the main thread, because this
                        // map runs on an IO thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    uploadedImages.add(result.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        return result;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                dismissLoading(uuid);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(uuid);
                // Shows the exception message, for example from compression, encoding or the
                // network call, after the dialog is closed.
                showMessage(e.getMessage());
            }
        });
    }
}
