/*
 * Activity that loads one develop version's design-submit data, shows it as a list of input rows,
 * and sends the edited data back to the server. bindViews calls newRequest, which either starts
 * from a new DevelopVersionInfo (no developId) or fetches the version by id. It then hands the
 * version to loadExcipientTags, which fetches excipient tags, merges them in and fills itemList
 * for DesignSubmitInputAdapter. The adapter calls back through FlowPatternInteract to pick a
 * factory, edit a comment, or add or preview images, and the picked results return through
 * onActivityResult, keyed by request code. developVersionInfo stays null until loading assigns it,
 * and the close, submit and done-checkbox handlers and onShowChooseAction return early until then.
 */
package com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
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
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.DevelopInfo;
import com.weltalia.cloth.entity.progress.DevelopVersionInfo;
import com.weltalia.cloth.entity.progress.ExcipientInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.adapter.DesignSubmitInputAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBoxNew;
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

@Route(path = "/home/sub/designsubmitmanage/input")
public class DesignSubmitInputPage extends ArouterActivity implements FlowPatternInteract {

    private CellTitleBar titleBar;
    private RecyclerView recyclerView;

    /**
     * Version being edited; null until newRequest reaches loadExcipientTags, which is why the
     * click handlers test it first.
     */
    private DevelopVersionInfo developVersionInfo;
    private DesignSubmitInputAdapter designSubmitInputAdapter;
    /**
     * Image list of the row whose add or preview was last tapped; onClickAddImage and
     * onClickShowImage replace it, together with uploadedPicAdapter and orderNumber, so that later
     * upload and delete results land in that row.
     */
    private List<OrderImage> orderImages = new ArrayList<>();
    private ShowUploadedPicAdapter uploadedPicAdapter;
    /**
     * Order number of that same row, sent with each upload and delete request.
     */
    private String orderNumber;
    private UnClickCheckBoxNew doneCheckBox;

    /**
     * Set by the generated syringe from the Intent; an empty value makes newRequest start a new
     * record instead of fetching one.
     */
    @Autowired
    String developId;
    /**
     * When true, the copy path is taken everywhere: guid syncing and copy input rows on load, and
     * the copy map, method and confirm message on submit.
     */
    @Autowired
    boolean copyOrChange;

    /**
     * Rows shown by the adapter; the same instance is handed to the adapter and filled in place by
     * the createPlate... methods, so notifyDataSetChanged is enough to show them.
     */
    ArrayList<MultiItemEntity> itemList = new ArrayList<>();

    LinearLayout fullLayout;
    Button closeButton;
    Button endInputButton;
    /**
     * Row view last tapped in onShowChooseAction; onActivityResult writes the chosen factory name
     * or comment text into it.
     */
    TextView selectedTextView;

    /**
     * Becomes true after a reload for request code 10 or after a successful submit; onCloseClick
     * turns it into RESULT_OK so the caller can tell that data changed.
     */
    private boolean dataChanged=false;

    @Override
    public int setRootView() {
        return R.layout.page_input_design;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle params) {
        super.initData(params);
        titleBar = (CellTitleBar)findViewById(R.id.ctb);
        recyclerView = (RecyclerView)findViewById(R.id.rcv);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        doneCheckBox = (UnClickCheckBoxNew) findViewById(R.id.ucbDone);
        closeButton = (Button) findViewById(R.id.btnClose);
        endInputButton = (Button) findViewById(R.id.btnEndInput);
        dataChanged = false;
        // The adapter shares itemList with this page, so loadExcipientTags only has to refill the
        // list and notify.
        designSubmitInputAdapter = new DesignSubmitInputAdapter(itemList, handler, this);
        recyclerView.setAdapter(designSubmitInputAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        closeButton.setOnClickListener(v->{
            if(developVersionInfo==null){
                return;
            }
            onCloseClick();
        });
        endInputButton.setOnClickListener(v->{
            if(developVersionInfo==null){
                return;
            }
            // Submit uses the string returned by checkDesignInput as its msg argument.
            onSubmitClick(developVersionInfo.develop.checkDesignInput());
        });
        doneCheckBox.setText(StringFogRuntime.b(new byte[]{}));

        doneCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(developVersionInfo==null){
                    return;
                }
                // The checkbox is set from the model after the toggle rather than from its own
                // click state, which keeps the view and DevelopInfo in step.
                developVersionInfo.develop.toggleCutStatusDoneDesign();
                doneCheckBox.setChecked(developVersionInfo.develop.statusDoneDesign());
            }
        });
    }

    @Override
    public void bindViews(Bundle params) {
        // Loading starts here, after initData has created the views and the adapter that the load
        // results are written into.
        newRequest();
    }

    /**
     * With no developId, no network call is made and a fresh DevelopVersionInfo is used; otherwise
     * the version is fetched by id. Request code 10 in onActivityResult calls this again to reload
     * everything.
     */
    private void newRequest(){
        if(TextUtils.isEmpty(developId)){
            loadExcipientTags(DevelopVersionInfo.newInstance());
            return;
        }else{
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), developId)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<DevelopVersionInfo>>() {}.getType())
                    .setCallback(new ObjectCallback<BsResult<DevelopVersionInfo>>() {
                        @Override
                        public void onResult(BsResult<DevelopVersionInfo> result) {
                            // On failure only a message is shown, and developVersionInfo keeps its
                            // prior value, which is null on the first load.
                            if(result.success()){
                                // 获取当前新数据次版本
                                DevelopVersionInfo lastVersion = result.val;
                                // 应用数据
                                loadExcipientTags(lastVersion);
                            }else{
                                DesignSubmitInputPage.this.showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            DesignSubmitInputPage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));

                        }
                    }).requestWithDialogOption(false);
        }
    }

    /**
     * 加载辅料标签并生成输入项
     * @param developVersionInfo 基础信息
     */
    private void loadExcipientTags(DevelopVersionInfo developVersionInfo){
        // Assigned before the tag request is sent, so the page already holds this version while
        // the tags are loading.
        this.developVersionInfo = developVersionInfo;
        String api = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> superObjectCallback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {

            @Override
            public void onError(Exception e) {
                DesignSubmitInputPage.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                // A failed tag request also tells the adapter that loading failed.
                designSubmitInputAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                if(result.success()){
                    if (result.success()){
                        // Converts the returned tags into ExcipientInfo entries; these become the
                        // base list that the version's own excipient data is merged into.
                        ArrayList<ExcipientInfo> excipientInfos = ExcipientInfo.stringIdTagToExcipientInfo(result.val);

                       //同步数据
                        if(copyOrChange){
                            // Copy path: guids are synced from the version's existing excipients
                            // onto the tag-based list and then pushed up to the develop's old
                            // images, before the copy variant of the input rows is built.
                            ExcipientInfo.syncOldGuidToAllOldImageAndGenNewGuid(excipientInfos, DesignSubmitInputPage.this.developVersionInfo.excipientInfoList);
                            // 同步Guid到父层级
                            DesignSubmitInputPage.this.developVersionInfo.develop.syncImageGuidToOldImages();

                            Logger.logFormatted(StringFogRuntime.b(new byte[]{}), DesignSubmitInputPage.this.developVersionInfo.develop.toString());
                            DesignSubmitInputPage.this.developVersionInfo.createPlateDesignCopyInputItems(DesignSubmitInputPage.this.itemList, excipientInfos);
                        }else{
                            // Edit or new path: data from the version's existing excipients is
                            // merged into the tag-based list, then the normal input rows are
                            // built.
                            ExcipientInfo.syncDataFromListToAllExci(excipientInfos, DesignSubmitInputPage.this.developVersionInfo.excipientInfoList);
                            DesignSubmitInputPage.this.developVersionInfo.createPlateDesignInputItems(DesignSubmitInputPage.this.itemList, excipientInfos);
                        }
                        // 显示通过单选框，应用完数据再去设置选中状态
                        if(!DesignSubmitInputPage.this.developVersionInfo.develop.statusDoneDesign()){
                            // Runs only after the data has been applied: if the design-done status
                            // is not set, it is toggled once, and the checkbox below is then read
                            // back from the model instead of being assumed checked.
                            DesignSubmitInputPage.this.developVersionInfo.develop.toggleCutStatusDoneDesign();
                        }
                            doneCheckBox.setChecked(DesignSubmitInputPage.this.developVersionInfo.develop.statusDoneDesign());

                        // itemList was filled in place above, so a full refresh shows the new
                        // rows.
                        designSubmitInputAdapter.notifyDataSetChanged();
                    }
                }else{
                    DesignSubmitInputPage.this.showMessage(result.msg);
                }
            }
        };
        RequestInfo requestInfo = RequestInfo.createWithHeaders();
        // The same api string is passed both as the first argument and as the request method; the
        // two true flags are passed through unchanged.
        RanRequestMaster.requestWithCacheOption(api, requestInfo.setMethod(api).setLifecycleOwner(this), superObjectCallback, this, true, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled child page leaves all state as it was.
        if(resultCode==RESULT_OK){
            // 删除图片
            if(requestCode==36656){
                // Request code 36656 is the one used by PhotoPreview in onClickShowImage; the
                // returned paths go to removeSelectedImages, which matches them against each
                // image's full URL.
                if(data!=null){
                    // 图片路径
                    ArrayList<String> paths = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    removeSelectedImages(paths);
                }
            }
            // 修改数据后的请求
            else if(requestCode==10){
                // After an edit on a child page the version is reloaded, and the flag makes a
                // later close report RESULT_OK.
                dataChanged =true;
                newRequest();
            }
            else if(requestCode==6){
                // Request code 6 is the one used for the factory picker in onShowChooseAction.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // 每次显示选择的是设计打版工厂
                if(developVersionInfo!=null){
                    DevelopInfo develop = developVersionInfo.develop ;
                    // An empty id is stored as 0, for example "" gives 0 and "12" gives 12; a
                    // non-numeric id makes Integer.parseInt throw NumberFormatException.
                    develop.designFabricFactoryId=TextUtils.isEmpty(factoryId)? 0:Integer.parseInt(factoryId);
                    develop.designFabricFactoryName = factoryName;

                    // Shows the chosen name in the row that opened the picker.
                    selectedTextView.setText(factoryName);
                }
            }

            // 文本输入
            else if(requestCode==29){
                // Request code 29 equals the comment row's item type, because onShowChooseAction
                // passes itemType as the request code.
                if(selectedTextView!=null&&developVersionInfo!=null){
                    String valResult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedTextView.setText(valResult);
                    developVersionInfo.develop.designTestPlateComment = valResult;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Matching images with provideOldState true are removed from the list at once; the others are
     * deleted on the server by id and removed locally only after success. For example, with A
     * (old) and B (not old) both selected, A disappears immediately while B's id is sent and B
     * goes only once the server agrees.
     */
    private void removeSelectedImages(ArrayList<String> paths){
        if(DataUtil.isListEmpty(paths)){
            return;
        }
        List<OrderImage> images = orderImages;
        ArrayList<Integer> idsArr = new ArrayList<>();
        /* 要删除的对象*/
        ArrayList<OrderImage> imageArr = new ArrayList<>();
        /* 本地对象*/
        ArrayList<OrderImage> clientImages = new ArrayList<>();
        for(int i=0;i<images.size();i++){
            OrderImage imageInfo = images.get(i);
            String imageUrl = imageInfo.fullUrl();
            // 删除选中的
            if(paths.contains(imageUrl)){
                if(imageInfo.provideOldState()){
                    clientImages.add(imageInfo);
                }else{
                    idsArr.add(imageInfo.id);
                    imageArr.add(imageInfo);
                }
            }
        }

        // Local-only images are dropped and the row refreshed before, and independently of, any
        // server call.
        if(!DataUtil.isListEmpty(clientImages)){
            images.removeAll(clientImages);
            uploadedPicAdapter.notifyDataSetChanged();
        }
        // With nothing to delete on the server, no request is sent.
        if(DataUtil.isListEmpty(imageArr)){
            return;
        }

        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                .putBody(StringFogRuntime.b(new byte[]{}), orderNumber)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idsArr)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        // The server message is shown whether or not the delete succeeded; the
                        // list changes only on success.
                        showMessage(result.msg);
                        if (result.success()) {
                            // 本地删除
                            orderImages.removeAll(imageArr);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        DesignSubmitInputPage.this.showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        requestInfo.requestWithDialogOption(true);

    }

    /**
     * Each image without a uuid gets a random UUID plus a fixed suffix, so every upload request
     * carries an id.
     */
    private void uploadImages(ArrayList<ImageInfo> selectList){
        for(int i=0;i<selectList.size();i++){
            ImageInfo info = selectList.get(i);
            if(TextUtils.isEmpty(info.uuid)){
                info.uuid = UUID.randomUUID().toString()+StringFogRuntime.b(new byte[]{});
            }
        }

        // A timestamped tag ties the loading dialog to this batch, so both result consumers
        // dismiss exactly this dialog.
        String requestTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), requestTag);
        GsonParser gsonParser = new GsonParser();

        // Images are handled one after another on an io thread: compressed, Base64-encoded and
        // sent with a blocking request. toList waits for the whole batch before the loading dialog
        // is dismissed on the main thread.
        Observable.fromIterable(selectList)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo info) throws Exception {
                        String compress = ImgProcessUtil.compressImage(info.bigImageUrl);
                        String image2Base64 = FileUtil.encodeFileToBase64(compress);

                        String jsonStr = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), developId)
                                .putBody(StringFogRuntime.b(new byte[]{}), orderNumber)
                                .putBody(StringFogRuntime.b(new byte[]{}), image2Base64)
                                .putBody(StringFogRuntime.b(new byte[]{}), info.uuid)
                                .setLifecycleOwner(DesignSubmitInputPage.this)
                                .executeSync();

                        BsResult<UploadedImage> result = gsonParser.fromJson(jsonStr, new TypeToken<BsResult<UploadedImage>>() {
                        }.getType());

                        // An unparsable response yields an empty BsResult so the batch goes on; an
                        // exception thrown in this map step ends the stream and goes to the error
                        // consumer, skipping the images not yet uploaded.
                        if (result == null) {
                            return new BsResult<>();
                        }

                        // Each successful upload is added on the UI thread as soon as it returns,
                        // so images appear one by one while the rest are still uploading.
                        DesignSubmitInputPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.success()) {
                                    orderImages.add(result.val.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return result;
                    }
                }).toList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
                        DesignSubmitInputPage.this.dismissLoading(requestTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        DesignSubmitInputPage.this.dismissLoading(requestTag);
                        DesignSubmitInputPage.this.showMessage(e.getMessage());
                    }
                });
    }


    @Override
    public void onShowChooseAction(View textView) {
        if(developVersionInfo==null){return;}

        selectedTextView = (TextView) textView;
        // The tapped view's tag is read as the item type: 1 opens the factory picker and 29 opens
        // the comment input.
        int itemType = (int) textView.getTag();

        // 打版地点选择
        if(itemType==1){
            DevelopInfo developInfo = developVersionInfo.develop;
            // The current factory id is sent as a string, and request code 6 routes the picked
            // factory to the matching branch of onActivityResult.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), developInfo.designFabricFactoryId+"")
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
                    .navigation(this, 6);
        }

        // 打版备注输入
        else if(itemType==29){
            // A shared-element transition is built from the tapped text view for the comment input
            // page.
            ActivityOptionsCompat optionsCompat =  ActivityOptionsCompat.makeSceneTransitionAnimation(DesignSubmitInputPage.this, selectedTextView , StringFogRuntime.b(new byte[]{}));

            // The row's hint and current text are passed in, and itemType (29) is used as the
            // request code, so the result comes back to the comment branch.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), selectedTextView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), selectedTextView.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(optionsCompat)
                    .navigation(DesignSubmitInputPage.this, itemType);
        }

    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, String ordernumber) {
        // The row's list, adapter and order number are stored before the picker opens, because
        // uploadImages reads these fields instead of taking parameters.
        this.orderImages=orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.orderNumber = ordernumber;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> data) {
                // An empty selection starts no upload and no loading dialog.
                if(DataUtil.isListEmpty(data)){
                    return;
                }
                DesignSubmitInputPage.this.uploadImages(data);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, int position, String ordernumber) {
        this.orderImages=orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.orderNumber = ordernumber;

        // The preview works on a list of image path strings built from the OrderImage list;
        // position selects the photo shown first.
        ArrayList<String> mockImages = OrderImage.get(orderImages);

        PhotoPreview.builder().setPhotos(mockImages)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    @Override
    public void onCloseClick() {
        // RESULT_OK only if a reload or a successful submit happened, otherwise RESULT_CANCELED.
        setResult(dataChanged?RESULT_OK:RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSubmitClick(String msg) {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // Three cases choose both the message here and the method below: copy first, then, when
        // not copying, whether the develop info is newly added.
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(copyOrChange?StringFogRuntime.b(new byte[]{}):(developVersionInfo.develop.newAdd() ?StringFogRuntime.b(new byte[]{}) :StringFogRuntime.b(new byte[]{})))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        // Runs only after the user confirms: the develop info is logged, then
                        // sent.
                        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), developVersionInfo.develop.toString());
                        RequestInfo.createWithHeaders()
                                .setMethod(copyOrChange?StringFogRuntime.b(new byte[]{}):(developVersionInfo.develop.newAdd() ? StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{})))
                                .putAllBody(copyOrChange?DesignSubmitInputPage.this.developVersionInfo.develop.toDesignCopyMap(developVersionInfo.excipientInfoListShown):DesignSubmitInputPage.this.developVersionInfo.develop.toDesignMap(developVersionInfo.excipientInfoListShown))
                                .setLifecycleOwner(DesignSubmitInputPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is always shown; only on success does
                                        // the page set RESULT_OK and close, so after a failure the
                                        // user can retry.
                                        DesignSubmitInputPage.this.showMessage(result.msg);
                                        if (result.success()) {
                                            // 编辑成功返回
                                            dataChanged = true;
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        DesignSubmitInputPage.this.showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));

                                    }
                                }).requestWithDialogOption(true);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
