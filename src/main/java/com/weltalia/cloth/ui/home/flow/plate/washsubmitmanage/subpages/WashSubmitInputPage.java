/*
 * Drives a screen for entering the wash details of a develop record identified by developId: it
 * loads the record, turns it into list items for WashSubmitInputAdapter, and lets the user choose
 * a wash factory, add, preview and delete images, and submit. The adapter calls back into the page
 * through FlowPatternInteract. The image callbacks store the row's image list, picture adapter and
 * orderNo in fields that the later upload and delete steps read. Results from the factory chooser
 * (request 6) and the photo preview (request 36656) come back through onActivityResult.
 * versionInfo stays null until the first load succeeds, and the choose action does nothing until
 * then.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.DevelopVersionInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.adapter.WashSubmitInputAdapter;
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/washsubmitmanage/input")
public class WashSubmitInputPage extends ArouterActivity implements FlowPatternInteract {

    /**
     * Filled from the launching intent by the Autowired injector, and sent as the record id in
     * every request this page makes.
     */
    @Autowired()
    public String developId;


    /**
     * Injected from the intent; if the extra is absent it keeps its prior value, 0 unless set
     * elsewhere. newRequest copies it onto each loaded develop record.
     */
    @Autowired()
    public int pageStatus;

    /**
     * The TextView that opened the factory chooser, kept so the request-6 result can write the
     * chosen name back into it.
     */
    public TextView washFactoryView;


    /**
     * Null until the first successful load; onShowChooseAction and the request-6 branch return
     * early while it is null.
     */
    public DevelopVersionInfo versionInfo;
    /**
     * Sets the result code onCloseClick returns; this class only ever sets it to true, first in
     * initData.
     */
    public boolean modified;

    /**
     * These three fields hold the image list, picture adapter and order number of the row that
     * last raised an add or show callback. Uploads and deletes act on them, and they read images
     * and picAdapter only when their responses arrive.
     */
    public ShowUploadedPicAdapter picAdapter;
    public List<OrderImage> images = new ArrayList<>();
    public String orderNo;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_onlyrcv;
    }

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public WashSubmitInputAdapter adapter;
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Starts loading the record; its response goes through setVersionInfo, which needs the adapter
     * that initData creates.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        newRequest();
    }

    /**
     * Fetches the version info for developId. On success it stamps pageStatus onto the develop
     * part before passing it to setVersionInfo; on failure it only shows the message, so any
     * earlier versionInfo stays in place.
     */
    private void newRequest(){
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),developId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DevelopVersionInfo>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                    @Override
                    public void onResult(BsResult<DevelopVersionInfo> info) {
                        if(info.success()){
                            DevelopVersionInfo versionInfo = info.val;
                            versionInfo.develop.pageStatus = pageStatus;
                            setVersionInfo(versionInfo);
                        }else{
                            showMessage(info.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(false);
    }


    /**
     * createWashInputItems writes into the same items list the adapter was built with, so
     * notifyDataSetChanged redraws without a new list.
     */
    private void setVersionInfo(DevelopVersionInfo versionInfo){
        this.versionInfo = versionInfo;
        versionInfo.createWashInputItems(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        modified = true;
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // The adapter keeps the items list and uses this page as its FlowPatternInteract listener;
        // items must stay the same instance for the refresh in setVersionInfo to show.
        adapter = new WashSubmitInputAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    @Override
    public void onShowChooseAction(View view) {
        if(versionInfo == null) return;
        washFactoryView = (TextView)view;
        // The view's tag must be an Integer, because a missing or non-integer tag throws here.
        // Only tag 1 opens the factory chooser.
        int tag = (int)view.getTag();
        if(tag == 1 ){
            // Sends the current washFactoryId as text, so 12 becomes "12", and opens the chooser
            // with request code 6, which onActivityResult handles.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + versionInfo.develop.washFactoryId
                            )
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(this, 6);
                }
    }


    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter picAdapter, String orderNo) {
        this.images = images;
        this.picAdapter = picAdapter;
        this.orderNo = orderNo;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> imagePaths) {
                if(DataUtil.isListEmpty(imagePaths)){
                    return;
                }
                uploadImages(imagePaths);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter picAdapter, int index, String orderNo) {
        this.images = images;
        this.picAdapter = picAdapter;
        this.orderNo = orderNo;
        ArrayList<String> paths = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(paths)
                .setCurrentItem(index)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    /**
     * Maps the returned URLs back to image ids by comparing them with fullUrl. With images A (id
     * 3) and B (id 7) and deletes holding only A's URL, deleteIds is [3]. The ids are sent as JSON
     * passed through clsCryptographic.StringToHex, along with developId and orderNo. The matched
     * images are removed locally only on success. An empty deletes sends nothing, but URLs that
     * match no image still send a request with an empty id list.
     */
    private void deleteImages(ArrayList<String> deletes){
        if(DataUtil.isListEmpty(deletes)){
            return;
        }
        ArrayList<Integer> deleteIds = new ArrayList<>();
        List<OrderImage> selected = new ArrayList<>();
        for(int i=0; i<images.size(); i++){
            OrderImage image = images.get(i);
            if(deletes.contains(image.fullUrl())){
                deleteIds.add(image.id);
                selected.add(image);
            }
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                .putBody(StringFogRuntime.b(new byte[]{}), orderNo)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(deleteIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> model) {
                        showMessage(model.msg);
                        if(model.success()){
                            images.removeAll(selected);
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Uploads the picked images one after another on an IO thread. Each image is compressed, read
     * as Base64 and posted synchronously with developId, orderNo and its uuid. toList waits for
     * every image before the loading indicator is dismissed.
     */
    private void uploadImages(ArrayList<ImageInfo> paths){
        // Gives each image that has no uuid a random one plus a fixed suffix, so every upload
        // carries its own id.
        for(int i=0; i<paths.size(); i++){
            ImageInfo info = paths.get(i);
            if(TextUtils.isEmpty(info.uuid)){
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        final GsonParser dataParser = new GsonParser();
        // The same tag goes to showLoading and dismissLoading so that both refer to this upload's
        // indicator.
        final String loadingTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), loadingTag);
        Observable.fromIterable(paths)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo path) throws Exception {
                        String compressPath = ImgProcessUtil.compressImage(path.bigImageUrl);
                        String imageString = FileUtil.encodeFileToBase64(compressPath);
                        String responseString = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                                .putBody(StringFogRuntime.b(new byte[]{}), orderNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageString)
                                .putBody(StringFogRuntime.b(new byte[]{}), path.uuid)
                                .setLifecycleOwner(WashSubmitInputPage.this)
                                .executeSync();

                        final BsResult<UploadedImage> item = dataParser.fromJson(responseString, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                        // RxJava's map may not return null, so a null parse result becomes an
                        // empty BsResult and the next image is still sent.
                        if(item == null){
                            return new BsResult<>();
                        }
                        // The list and adapter belong to the UI, so each successful image is added
                        // and shown on the main thread as soon as it finishes, not after the whole
                        // batch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(item.success()){
                                    images.add(item.val.toOrderImage());
                                    picAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return item;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        dismissLoading(loadingTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any exception while compressing, encoding or sending ends the whole
                        // stream. Images already added stay, and the rest are never sent: if three
                        // are picked and the second fails, only the first is uploaded.
                        dismissLoading(loadingTag);
                        showMessage(e.getMessage());
                    }
                });
    }


    @Override
    public void onClick(View v) {



    }


    /**
     * Only RESULT_OK is handled, so a cancelled chooser or preview changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){

            // 36656: photo preview, returns the urls of the photos to delete
            if(requestCode == 36656){
                if(data == null){
                    return;
                }
                ArrayList<String> deletes = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                deleteImages(deletes);
            // 6: wash factory chooser
            }else if(requestCode == 6){
                String directory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String directoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(washFactoryView == null || versionInfo == null){
                    return;
                }
                // A non-empty name stores the chooser's id, which must parse as an int or parseInt
                // throws; an empty name resets the factory to id 0 with no name.
                if(!TextUtils.isEmpty(directory)){
                    washFactoryView.setText(directory);
                    versionInfo.develop.washFactoryId = Integer.parseInt(directoryId);
                    versionInfo.develop.washFactoryName = directory;
                }else{
                    washFactoryView.setText("");
                    versionInfo.develop.washFactoryId = 0;
                    versionInfo.develop.washFactoryName = null;
                }
            }else if(requestCode == 10){
                modified = true;
                newRequest();
            }
        }
    }

    @Override
    public void onSubmitClick(String tips) {
        new QMUIDialog.MessageDialogBuilder(WashSubmitInputPage.this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setBodyMap(versionInfo.develop.toWashMap(developId))
                                .setLifecycleOwner(WashSubmitInputPage.this)
                                .setType(new TypeToken<BsResult>() {}.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if(result.success()){
                                            modified = true;
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialogOption(true);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onCloseClick() {
        setResult(modified ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
