/*
 * Runs a screen that creates or edits a production order record and shows it as a RecyclerView of
 * multi-type rows. On bind, newRequest either builds an empty model in memory or fetches the
 * existing one by dan.id. setInputItem then fills the rows and loads either the client list or the
 * warning-day settings. Row callbacks open pickers or routed pages under numeric request codes,
 * and onActivityResult writes the results back into inputItem.detailModel and refreshes the list.
 * Images are compressed and uploaded one by one on an IO thread. Submitting asks for confirmation,
 * sends inputItem.toSubmitMap(), and finishes with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.WarnDaySet;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.SalaryClientCreatetaskAdapter;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.callback.SalaryClientCreateTaskInteract;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.model.ClientCreateTaskInputItem;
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
 * The generated injector fills dan and allowChangePeima from intent extras. dan must be non-null
 * before bindViews runs, because newRequest and setInputItem call dan.newAdd() straight away.
 */
@Route(path = "/home/sub/clientcreatetaskment/danmake")
public class ClientCreateTaskDanMakePage extends ArouterActivity implements SalaryClientCreateTaskInteract {
    /**
     * Rows backing the adapter. setInputItem and the request-code-15 result replace the whole list
     * by clearing it and adding inputItem.getFullParts() again.
     */
    public final ArrayList<MultiItemEntity> items = new ArrayList<>();
    public SalaryClientCreatetaskAdapter adapter;//内容主体的adapter
    @Autowired
    public ProductDan dan ;//由前置页面输入的单据信息与（服务端信息）

    /**
     * Set only by the request-code-10 result. onCloseClick then reports RESULT_OK instead of
     * RESULT_CANCELED, so the caller knows the record changed even though this page was closed
     * rather than submitted.
     */
    public boolean resultChanged = false;

    /**
     * Defaults to false when the extra is absent. It is passed into
     * ClientCreateTaskInputItem.createFrom and also gates the click route to the tag editor in
     * onClickEvent.
     */
    @Autowired
    public boolean allowChangePeima = false;

    /**
     * Null until setInputItem runs. loadWarnDaySet, the row callbacks and onActivityResult all
     * dereference inputItem.detailModel, so they assume the model has already loaded.
     */
    public ClientCreateTaskInputItem inputItem;
    /**
     * Replaced by the list from whichever image row was last tapped. Uploads append to it, and
     * removeUploadedImages removes from it, so both act on that row's images.
     */
    public List<OrderImage> orderImages = new ArrayList<>();//新增的话，图片可能为空，用来表示已经上传的图片
    /**
     * Set by onShowChooseAction before any picker opens. Results for request codes 6, 7, 8 and 9
     * write their display text into this view.
     */
    public TextView valueView;//用来表示当前正在设值的textview

    /**
     * Together with uploadKey, this is captured from the tapped image row. uploadImages and
     * removeUploadedImages refresh this adapter and send this key, so both refer to the row the
     * user last touched.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String uploadKey;//展示图片页的上传key

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // setInputItem calls adapter.notifyDataSetChanged(), so the adapter from initData must
        // already exist when a new record is built synchronously here.
        newRequest();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // The activity itself is passed as the interaction callback, so the row events arrive in
        // onClickEvent, onShowChooseAction and the image methods below.
        adapter = new SalaryClientCreatetaskAdapter(items, handler,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    //新单时内部构建；旧单时按单据id向服务端请求明细
    private void newRequest() {
        // A new record gets a fresh ClientProductionDanModel in memory with no server call. Any
        // other record is loaded by dan.id.
        if(dan.newAdd()){
            ClientProductionDanModel clientLantaNia = ClientProductionDanModel.newInstance();
            inputItem = ClientCreateTaskInputItem.createFrom(clientLantaNia,allowChangePeima );
            setInputItem(inputItem);
        } else{
            // Sends dan.id and shows a loading dialog. The callback is tied to this activity's
            // lifecycle.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}),dan.id)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ClientProductionDanModel>>() {}.getType())
                    .setCallback(new ObjectCallback<BsResult<ClientProductionDanModel>>() {
                        @Override
                        public void onResult(BsResult<ClientProductionDanModel> result) {
                            if(result.success()){
                                ClientProductionDanModel clientProductionDanModel = result.val;
                                // If the returned model has no clientOrder entries, only a message
                                // is shown. inputItem and the rows stay as they were, which is
                                // empty on first load.
                                if(DataUtil.isListEmpty(clientProductionDanModel.clientOrder)){
                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                inputItem = ClientCreateTaskInputItem.createFrom(clientProductionDanModel, allowChangePeima);
                                setInputItem(inputItem);
                            }
                            else{
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // e may be null here, so a fixed fallback text is shown instead of
                            // calling getMessage.
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialogOption(true);
        }
    }

    /**
     * Rebuilds every row from the new model first, so the follow-up loads can change detailModel
     * and just notify the adapter. A new record then picks a default client through loadClients.
     * An existing record already has a client, so it goes straight to loadWarnDaySet.
     */
    public final void setInputItem(ClientCreateTaskInputItem inputItem) {
        this.inputItem = inputItem;
        ArrayList<MultiItemEntity> fullParts = inputItem.getFullParts();
        items.clear();
        items.addAll(fullParts);
        adapter.notifyDataSetChanged();

        if(dan.newAdd()){
            loadClients();
        } else{
            loadWarnDaySet();
        }
    }

    private void submit(){
        // The method name sent to the server depends on newAdd: one method for creating and
        // another for updating. Both send the same body built by inputItem.toSubmitMap().
        boolean newAdd = dan.newAdd();
        RequestInfo.createWithHeaders().setMethod(newAdd
                        ? StringFogRuntime.b(new byte[]{})
                        : StringFogRuntime.b(new byte[]{}))
                .withBodyMap(inputItem.toSubmitMap())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult>(){}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        // The server message is shown on both success and failure. Only success
                        // sets RESULT_OK and closes the page.
                        showMessage(result.msg);
                        if(result.success()){
                            setResult(RESULT_OK);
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


    //由于在创建单据进来是没有客户信息的，请求所有的客户的时候，默认找第一家，并回写笑单中去
    private void loadClients(){
        // On success with a non-empty list, the first client's name and guid are written into
        // detailModel and the warning settings for that client are loaded. An empty list leaves
        // clientGuid unset, so no warning request follows. A failed result shows its message.
        SuperObjectCallback<BsResult<ArrayList<ClientEntity>>> handler = new SuperObjectCallback<BsResult<ArrayList<ClientEntity>>>(
                new TypeToken<BsResult<ArrayList<ClientEntity>>>(){}.getType()
        ) {

            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<ClientEntity>> result) {
                if(result.success()){
                    ArrayList<ClientEntity> val = result.val;
                    if(!DataUtil.isListEmpty(val)){
                        //本地记录
                        ClientEntity clientEntity = val.get(0);
                        ClientProductionLantaNiaModel clientDetail = inputItem.detailModel;
                        clientDetail.clientName = clientEntity.ClientName;
                        clientDetail.clientGuid = clientEntity.ClientGuid;
                        adapter.notifyDataSetChanged();

                        //每次修改客户的时候，需要重新请求预警数据
                        loadWarnDaySet();
                    }
                }
                else {
                    showMessage(result.msg);
                }
            }
        };
        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}),"");
        // The client list is fetched through RanRequestMaster.requestCached rather than a direct
        // request.
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, handler, this, true);
    }

    //加载预警时间设置与超期信息
    public void loadWarnDaySet(){
        // Without a client guid there is nothing to look up. This happens, for example, for a new
        // record whose client list came back empty, or after the client selection was cleared.
        if(TextUtils.isEmpty(inputItem.detailModel.clientGuid)){
            //当前没有客户信息，直接返回
            return;
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}),inputItem.detailModel.clientGuid)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<WarnDaySet>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<WarnDaySet>>() {
                    @Override
                    public void onResult(BsResult<WarnDaySet> result) {
                        if(result.success()){
                            WarnDaySet value = result.val;
                            //需要与缓存的单据进行数据操作
                            inputItem.detailModel.syncDataFrom(value);
                            adapter.notifyDataSetChanged();
                        }
                        else{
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
     * Passes detailModel as a serialized object and waits for request code 31. The result's
     * warning settings are merged back into detailModel there.
     */
    public final void openDetailPage(){
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), name)
                .withObject(StringFogRuntime.b(new byte[]{}), inputItem.detailModel)
                .withString(StringFogRuntime.b(new byte[]{}),"")
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(this,31);
    }

    @Override
    public void onCloseClick() {
        // Closing reports RESULT_OK only if a request-code-10 result reloaded the record during
        // this visit.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSubmitClick(String errMsg) {
        // A non-null errMsg means row validation failed: it is shown and nothing is sent.
        if(errMsg != null){
            showMessage(errMsg);
            return;
        }

        boolean newAdd = dan.newAdd();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}) + dan.styleNo + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        submit();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onClickEvent(int viewType, int clickType, MultiItemEntity entity) {//文本选择点击事件

        // clickType 1 opens the tag editor with inputItem.tags under request code 15, and only
        // when allowChangePeima is true. clickType 4 opens the detail page. Any other clickType is
        // ignored.
        if(clickType == 1/*click*/){
            if (allowChangePeima)//允许修改配码
            {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), inputItem.tags)
                        .navigation(ClientCreateTaskDanMakePage.this, 15);
            }
        }
        else if(clickType == 4/*long click*/){
            //点击链接到预警信息设置界面
            openDetailPage();
        }
    }

    @Override
    public void onShowChooseAction(TextView textView, int type) {//选项点击事件
        ClientProductionLantaNiaModel clientDetail = inputItem.detailModel;
        valueView = textView;
        /* final 日期 时间 文本框选项选择器 */
        int tag = (int) textView.getTag();
        // For type 1, tags 1 to 5 map to the client picker (result 6), issued-date picker,
        // big-class picker (result 7), delivery-date picker and color picker (result 9). Other
        // tags do nothing. Type 4 opens the detail page.
        if(type == 1) {// click true
            //订货客户 完善客户选项的逻辑
            if (tag == 1) {//选择客户
                //跳到选择选项的界面
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientDetail != null ? clientDetail.clientGuid : "")
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(ClientCreateTaskDanMakePage.this, 6);
            }
            //生成时间
            else if (tag == 2) {//选择生成日期
                Type tp = Type.YEAR_MONTH_DAY;
                // The picker starts from the date parsed out of the view's current text and is
                // given a span of 365 days. The chosen time is formatted back with the same
                // year-month-day type, then stored in issuedDate and shown in the view.
                TimePickerDialog picker = DateUtils2.createPicker(DateUtils2.parseDate(textView.getText().toString().trim(), tp), textView, tp, tp, (timePickerView, millseconds) -> {
                    String millis = DateUtils2.formatDate(millseconds, tp);
                    clientDetail.issuedDate = millis;
                    //设置完成之后，同时整体adapter刷新
                    adapter.notifyDataSetChanged();
                    textView.setText(millis);
                }, DateUtils2.ONE_DAY_MILLIS * 365L);
                picker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
            //大类选择
            else if (tag == 3) {
                //跳到选择选项的界面
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + clientDetail.bigClassId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(ClientCreateTaskDanMakePage.this, 7);
            }
            //最迟发货时间
            else if (tag == 4) {
                Type tp = Type.YEAR_MONTH_DAY;
                // Unlike the issued date, this stores deliveryDate and updates only this view. The
                // rest of the list is not redrawn.
                TimePickerDialog picker = DateUtils2.createPicker(DateUtils2.parseDate(textView.getText().toString().trim(), tp), textView, tp, tp, (timePickerView, millseconds) -> {
                    String millis = DateUtils2.formatDate(millseconds, tp);
                    clientDetail.deliveryDate = millis;
                    textView.setText(millis);
                }, DateUtils2.ONE_DAY_MILLIS * 365L);
                picker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
            //颜色
            else if (tag == 5) {
                //跳到选择选项的界面
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), clientDetail.colorId!=0?String.valueOf(clientDetail.colorId):"")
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
                        .navigation(ClientCreateTaskDanMakePage.this, 9);
            }
        }
        else if (type == 4) {//longclick  详细
            //点击链接到预警信息设置界面
            openDetailPage();
        }
    }

    //点击添加图片,由上级提取回来的
    @Override
    public void onClickAddImage(List<OrderImage> orderImageList, ShowUploadedPicAdapter adapter, String uploadKey) {
        // The row's image list, adapter and key are stored before the picker opens, because the
        // upload runs later against these fields. At most 5 images can be picked. An empty pick
        // uploads nothing.
        this.orderImages = orderImageList;
        this.uploadedPicAdapter = adapter;
        this.uploadKey = uploadKey;
        //图片选择器
        PermissionRequestHelper.pickImagesWithPermission(this, 5/*max count*/, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> imgs) {
                if(DataUtil.isListEmpty(imgs)){
                    return;
                }
                uploadImages(imgs);
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImageList, ShowUploadedPicAdapter adapter,int position, String uploadKey) {
        this.orderImages = orderImageList;
        this.uploadedPicAdapter = adapter;
        this.uploadKey = uploadKey;

        // The preview is opened with a delete button. Deleted URLs come back under request code
        // 36656 and are removed in removeUploadedImages.
        ArrayList<String> imgs = OrderImage.get(orderImageList);
        PhotoPreview.builder()
                .setPhotos(imgs)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, 36656);
    }

    //上传图片，图片可能比较大，压缩后放在子线程中逐张上传
    private void uploadImages(ArrayList<ImageInfo> imags){
        for(int i = 0, len = imags.size(); i < len; i++){
            ImageInfo imgInfo = imags.get(i);
            // Each image without an id gets a random UUID plus a fixed suffix. The upload sends
            // this id, so retries of the same ImageInfo keep the same id.
            if(TextUtils.isEmpty(imgInfo.uuid)){
                imgInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        // A timestamp is added to the loading tag so this upload dismisses only its own dialog.
        String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));//加载框的标识
        showLoading(getString(R.string.picture_is_uploading), tag);

        GsonParser gsonParser = new GsonParser();
        // The images are processed one after another in a single stream on an IO thread. Each one
        // is compressed, base64-encoded and uploaded with a synchronous request, then parsed with
        // Gson. taskNo is sent only when it is non-empty. If one image throws, the stream stops:
        // images already uploaded stay in the list, and the error handler closes the dialog and
        // shows the message.
        Observable.fromIterable(imags)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        String imgBase64 = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        String bsResponse = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBodyConditional(StringFogRuntime.b(new byte[]{}),dan.taskNo,!TextUtils.isEmpty(dan.taskNo))
                                .putBody(StringFogRuntime.b(new byte[]{}),uploadKey)
                                .putBody(StringFogRuntime.b(new byte[]{}),imgBase64)
                                .putBody(StringFogRuntime.b(new byte[]{}),imageInfo.uuid)
                                .setLifecycleOwner(ClientCreateTaskDanMakePage.this)
                                .executeSync();
                        java.lang.reflect.Type type = new TypeToken<BsResult<UploadedImage>>() {
                        }.getType();
                        BsResult<UploadedImage> uploadedImageBsResult = gsonParser.fromJson(bsResponse, type);
                        // An unparseable response becomes an empty BsResult. Nothing is added to
                        // the list for that image, and the stream goes on to the next one.
                        if(uploadedImageBsResult == null){
                            //解析失败时返回空结果
                            return new BsResult<UploadedImage>();
                        }
                        // orderImages and its adapter belong to the UI. Each successful upload is
                        // therefore added on the main thread as soon as it arrives, not after the
                        // whole batch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(uploadedImageBsResult.success()){
                                    UploadedImage uploadedImage = uploadedImageBsResult.val;
                                    orderImages.add(uploadedImage.toOrderImage());
                                    uploadedPicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return uploadedImageBsResult;
                    }
                })
                .toList().toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                       @Override
                       public void accept(List<BsResult<UploadedImage>> boolResultResult) throws Exception {
                           dismissLoading(tag);
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable e) throws Exception {
                           dismissLoading(tag);
                           showMessage(e.getMessage());
                       }
                   }
                );
    }

    @Override
    public int setRootView() {
        return R.layout.page_inputclientcreatetask;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // clientDetail is read before any request code is checked, so inputItem must be loaded
        // even for image results. Results other than RESULT_OK are ignored.
        SerializationService arouterSerializer = ARouter.getInstance().navigation(SerializationService.class);
        ClientProductionLantaNiaModel clientDetail = inputItem.detailModel;
        if (resultCode == RESULT_OK) {
            if (requestCode == 36656) {//从图片展示(图片操作详情界面回调回来具体图片操作)
                if(data == null){
                    return;
                }
                // These are the URLs the user deleted in the preview. They are matched against
                // OrderImage.fullUrl() in removeUploadedImages.
                ArrayList<String> resultImages = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                removeUploadedImages(resultImages);
            }
            /*
            * 选择客户回写逻辑
            * */
            else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the client in both the view and the model. A chosen client
                // reloads warning settings only for a new record.
                if (TextUtils.isEmpty(name)) {
                    valueView.setText("");
                    clientDetail.clientGuid = null;
                    clientDetail.clientName = null;
                } else {
                    valueView.setText(name);
                    clientDetail.clientGuid = guid;
                    clientDetail.clientName = name;

                    //新单的时候，每次选择客户，需要重新加载客户的预警设置与预警信息
                    if(dan.newAdd()){
                        loadWarnDaySet();
                    }
                }
            }

            /*
            * 大种类回写逻辑
            * */
            else if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String className= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty id becomes 0. A non-numeric id throws NumberFormatException.
                int classId = TextUtils.isEmpty(className) ? 0 : Integer.parseInt(className);
                clientDetail.bigClassId = classId;
                clientDetail.bigClassName = name;
                valueView.setText(name);
                boolean multiSelected = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                // If a sub-class came back, it is stored and the view shows big and sub names
                // joined with the default separator. Otherwise the sub-class is reset. When a
                // big-class id was returned, the sub-class picker then opens under request code 8,
                // with "0" as the current sub-class.
                if(multiSelected){//如果存在小种类
                    String children = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String childrenId= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    int subclassId = TextUtils.isEmpty(childrenId) ? 0 : Integer.parseInt(childrenId);
                    clientDetail.subClassId = subclassId;
                    clientDetail.subClassName = children;
                    valueView.setText(DataUtil.concatWithDefaultSeparator(clientDetail.bigClassName,children));
                }
                else{
                    clientDetail.subClassId = 0;
                    clientDetail.subClassName = "";
                    if(!TextUtils.isEmpty(className)){
                        //跳到分类的明细的界面
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), clientDetail.subClassId+"")
                                .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                                .navigation(ClientCreateTaskDanMakePage.this, 8);
                    }
                }
            }
            else if (requestCode == 8) {
                String subClassName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String className= data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                int classId = TextUtils.isEmpty(className) ? 0 : Integer.parseInt(className);

                clientDetail.subClassId = classId;
                clientDetail.subClassName = subClassName;

                // An empty sub-class name also clears the big class. The view then shows the
                // concatenation of two empty names.
                if(TextUtils.isEmpty(subClassName))
                {
                    clientDetail.bigClassId = 0;
                    clientDetail.bigClassName = "";
                }
                valueView.setText(DataUtil.concatWithDefaultSeparator(clientDetail.bigClassName,clientDetail.subClassName));
            }
            else if (requestCode == 9) {
                String colorNames = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty extra leaves the color unchanged. Otherwise the color is first reset,
                // and only the first returned entry is applied. Its idString must parse as an int,
                // or Integer.parseInt throws.
                if (!TextUtils.isEmpty(colorNames)) {
                    java.lang.reflect.Type type = new TypeWrapper<ArrayList<StringIdTag>>() {}.getType();
                    ArrayList<StringIdTag> colors = arouterSerializer.parseObject(colorNames, type);
                    if(colors == null){
                        colors = new ArrayList<>();
                    }
                    clientDetail.colorId = 0;
                    clientDetail.colorName = "";
                    if(!DataUtil.isListEmpty(colors)){
                        StringIdTag stringIdTag = colors.get(0);
                        clientDetail.colorId = Integer.parseInt(stringIdTag.idString);
                        clientDetail.colorName = stringIdTag.name;
                    }

                    valueView.setText(clientDetail.colorName);
                }
            }
            //详情页回写预警设置
            else if(requestCode == 31){
                String warnModel = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty extra leaves the current warning settings as they are.
                if(!TextUtils.isEmpty(warnModel)){
                    WarnDaySet value = arouterSerializer.parseObject(warnModel,
                            new TypeWrapper<WarnDaySet>() {
                            }.getType());
                    clientDetail.syncDataFrom(value);
                    adapter.notifyDataSetChanged();
                }
            }
            else if(requestCode == 15){//配码回调
                if(data == null){
                    return;
                }
                String className = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(TextUtils.isEmpty(className)){
                    return;
                }
                java.lang.reflect.Type type = new TypeWrapper<ArrayList<StringIdTag>>() {}.getType();
                ArrayList<StringIdTag> list = arouterSerializer.parseObject(className, type);
                if(list == null){
                    list = new ArrayList<>();
                }

                // The returned list replaces the tags in place. A null parse result is turned into
                // an empty list, which clears all tags.
                inputItem.tags.clear();
                inputItem.tags.addAll(list);

                //配码变化，计算一下总数
                int totalPCs = 0;
                for(StringIdTag pei:inputItem.tags){
                    String value = pei.idString;
                    String name = pei.name;
                    if(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(name)
                            && !TextUtils.equals(name, StringFogRuntime.b(new byte[]{}))
                            && StringIdTag.isNumeric(name)){
                        totalPCs += Integer.parseInt(name);
                    }
                }
                clientDetail.qty = totalPCs;
                // The rows are rebuilt rather than just notified, because getFullParts is called
                // again after the tags and qty changed.
                items.clear();
                items.addAll(inputItem.getFullParts());
                adapter.notifyDataSetChanged();
            }
            else if(requestCode == 10){
                // The record is reloaded from the server, and the close result will report a
                // change.
                resultChanged = true;
                newRequest();
            }
        }
    }

    private void removeUploadedImages(ArrayList<String> resultImages) {
        // Nothing is sent when the preview returned no deleted URLs.
        if (DataUtil.isListEmpty(resultImages)) {//删除的都上传到服务器中，并清除本地内容
            return;
        }
        //对原有图片列表进行比对
        //相同的在服务器中删掉，并回调回来修改状态
        ArrayList<Integer> willRemovedImgIds = new ArrayList<>();//将要在服务中删除id

        ArrayList<OrderImage> movedList = new ArrayList<>();//将要移除的
        // The deleted URLs are compared with each image's full URL, and the matching ids are
        // collected. For example, three images where two URLs match give two ids to delete. If
        // none match, the request is still sent with an empty id array.
        for(int i = 0;i < orderImages.size();i++){
            OrderImage old = orderImages.get(i);
            String fullUrl = old.fullUrl();
            if(resultImages.contains(fullUrl)){
                willRemovedImgIds.add(old.id);
                movedList.add(old);
            }
        }
        String nets = GsonParser.getGson().toJson(willRemovedImgIds);
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBodyConditional(StringFogRuntime.b(new byte[]{}),dan.taskNo,!TextUtils.isEmpty(dan.taskNo))
                .putBody(StringFogRuntime.b(new byte[]{}),uploadKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(nets))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if(result.success()){
                            // Images are removed locally only after the server reports success.
                            // After a failure they stay in the list and only the message is shown.
                            orderImages.removeAll(movedList);
                            uploadedPicAdapter.notifyDataSetChanged();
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
    public void onClick(View view) {
        view.getId();
    }

}
