/*
 * Activity for entering and reviewing the defect records of one back-wash flow, chosen by the
 * flowId, cutId and responsibleDeptCode passed in through routing. On bind it first loads a list
 * of string tags, and only after that request answers does it fetch the defective bean.
 * bindDefectiveBean turns that bean and the tags into quantity tags and the adapter's rows, and
 * keeps the editable input item. The adapter calls back through DefectiveInteract to choose
 * values, add or preview images, submit records and delete them. Choices come back in
 * onActivityResult, server changes trigger reloads, and resultChanged decides whether the caller
 * gets RESULT_OK on exit.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.weltalia.cloth.entity.InputItemDefective;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.WashBackData;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowOrderDefectiveBean;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashDftInputAdapter;
import com.weltalia.cloth.ui.home.flow.backwashmanage.util.FlowBackDfInputUiCreator;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.DefectiveInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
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
 * 洗水退扣：缺陷录入页面 实现
 * 缺陷录入页面
 */
@Route(path = "/home/sub/backwashmanage/defectinput/")
public class BackWashDefectiveInputImplPage extends ArouterActivity implements DefectiveInteract {

    /**
     * Request code for the preview of images already sent; onActivityResult reads the URLs marked
     * for deletion from that result.
     */
    public final static int CODE_PREVIEW_SENDED = 36656;

    /**
     * Filled from the launch Intent by the generated injector and passed on to the UI creator on
     * every bind.
     */
    @Autowired
    public boolean onlyShowRecordListMode;
    /**
     * Also makes the adapter editable in initData, so it must be injected before initData runs.
     */
    @Autowired
    public boolean
            allowDelete;
    /**
     * Sent as the body of every defective-bean request; they stay null when the extras are
     * missing.
     */
    @Autowired
    public String
            flowId,
            cutId,
            responsibleDeptCode;

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * View last handed to onShowChooseAction; results for request codes 6 and 30 are written into
     * it and skipped while it is null.
     */
    public TextView chooseTextView;
    /**
     * The same list instance is given to the adapter, so bindDefectiveBean clears and refills it
     * in place rather than replacing it.
     */
    public ArrayList<MultiItemEntity>
            items = new ArrayList<>();
    public BackWashDftInputAdapter adapter;

    /**
     * Latest bean from the server, replaced on each bind.
     */
    public FlowOrderDefectiveBean defectiveBean;
    /**
     * Editable record row; it is null until the first bind, so choose actions do nothing before
     * then. The old item is handed to the UI creator on rebind and then replaced by the item it
     * returns.
     */
    public InputItemDefective inputItem;

    /**
     * taskNo comes from the bound bean; imageOwnerId is set by the last image callback. Both go
     * into the upload and delete requests.
     */
    public String
            taskNo,
            imageOwnerId;
    /**
     * Image list and adapter of the row that last asked to add or preview images; uploads and
     * deletions write their results here.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter picAdapter;

    /**
     * Rebuilt on every bind from the bean and stringTags; the value chooser's returned id is
     * looked up here.
     */
    public ArrayList<QtyStringIdTag>
            qtyTags = new ArrayList<>();
    /**
     * Loaded in bindViews before the first bean is bound, because bindDefectiveBean derives
     * qtyTags from it.
     */
    public ArrayList<StringIdTag>
            stringTags = new ArrayList<>();


    /**
     * 数据有变化时，退出页面需通知上层页面
     */
    public boolean resultChanged = false;

    /**
     * @param bundle 传递的参数
     */
    @Override
    public void bindViews(Bundle bundle) {
        // Cleared before the request, so a failed reply leaves it empty rather than stale.
        stringTags.clear();
        String method = StringFogRuntime.b(new byte[]{});
        RequestInfo.createWithHeaders().setMethod(method).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> result) {
                        // Whether or not the reply reports success, the bean is fetched next; only
                        // a transport error in onError stops the page from loading.
                        if (result.success()) {
                            stringTags.clear();
                            stringTags.addAll(result.val);
                        }
                        // The first load passes updateCutIds false and useCacheCuts true; every
                        // later reload passes false for both.
                        fetchDefectiveBean(false, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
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
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Views are bound here, and the adapter gets the shared items list, the handler and this
        // page as its DefectiveInteract.
        fullLayout = (LinearLayout) findViewById(com.nzkapp.cloth.R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(com.nzkapp.cloth.R.id.ctb);
        recyclerView = (RecyclerView) findViewById(com.nzkapp.cloth.R.id.rcv);
        adapter = new BackWashDftInputAdapter(items, handler, this);
        adapter.setEditable(allowDelete);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The title bar's back action goes through onCloseClick so the result code is set before
        // finishing.
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果为RESULT_OK时才响应
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_PREVIEW_SENDED:
                    // 已发送的图片预览返回，然后根据回传需删除的图片，去服务器执行删除
                    if (data == null) return;
                    // URLs the preview marked for deletion; they are matched against orderImages
                    // by full URL.
                    ArrayList<String> delImages = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteOrderImages(delImages);
                    break;
                // A changed defect sheet marks the result as changed and reloads the bean from the
                // server.
                case 10:
                    // 缺陷单变化了
                    resultChanged = true;
                    // 状态变化后，重新从后端请求数据
                    fetchDefectiveBean(false, false);
                    break;
                // Reply from the value chooser started for tag type 1, carrying a position and an
                // id.
                case 6:
                    String posData = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String valExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // Skipped when no target view or input item exists yet.
                    if (chooseTextView == null || inputItem == null) break;
                    // The returned id is looked up among the quantity tags built by the last bind.
                    QtyStringIdTag findQtyTag = QtyStringIdTag.findQtyTagById(qtyTags,
                            valExtra);
                    FlowDefectiveRecord record = inputItem.record;
                    // A non-empty position means a value was picked: for an id of "12", fId
                    // becomes 12 and fName the tag's text. An empty position clears the choice to
                    // id 0 and a null name.
                    if (!TextUtils.isEmpty(posData)) {
                        String show_str = findQtyTag.getString();
                        chooseTextView.setText(show_str);
                        record.fId = Integer.parseInt(valExtra);
                        record.fName = show_str;
                    } else {
                        chooseTextView.setText("");
                        record.fId = 0;
                        record.fName = null;
                    }
                    // Redraws all rows so they show the updated record.
                    adapter.notifyDataSetChanged();
                    break;
                // Reply from the text input started for tag type 30; the trimmed text becomes the
                // record description.
                case 30:
                    if (chooseTextView == null || inputItem == null) break;
                    String inputContent = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    chooseTextView.setText(inputContent);
                    inputItem.record.desc = inputContent;
                    break;
            }
        }
    }

    /**
     * Back uses the same close path as the title bar.
     */
    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Stores the row's image list, adapter and owner id so the upload, which finishes later, adds
     * to that row. Then it picks images after a permission check.
     */
    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, String
            imageOwnerId) {
        this.orderImages = images;
        this.picAdapter = adapter;
        this.imageOwnerId = imageOwnerId;
        PermissionRequestHelper.pickImagesWithPermission(this, 5,
                new PermissionRequestHelper.PickerCallback() {
                    @Override
                    public void onImagesPicked(ArrayList<ImageInfo> images) {
                        // An empty pick does nothing.
                        if (DataUtil.isListEmpty(images)) return;
                        uploadImages(images);
                    }
                });
    }

    /**
     * Stores the same row state as onClickAddImage, then opens a preview with a delete button at
     * the tapped position. Deleted URLs come back under CODE_PREVIEW_SENDED.
     */
    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter adapter, int
            position, String imageOwnerId) {
        this.orderImages = images;
        this.picAdapter = adapter;
        this.imageOwnerId = imageOwnerId;
        ArrayList<String> urls = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(urls)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onCloseClick() {
        // RESULT_OK only when something changed here, so the caller knows to reload.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // Sets the same result again when the activity is destroyed.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        super.onDestroy();
    }

    /**
     * Uses the view's tag to pick a chooser; the tag must be an Integer, or the cast throws. Type
     * 1 opens a value list and replies with code 6. Types 29 and 30 open text input and reply with
     * the type itself as the request code.
     */
    @Override
    public void onShowChooseAction(TextView chooseTextView) {
        if (inputItem == null) return;
        this.chooseTextView = chooseTextView;
        Object tag = chooseTextView.getTag();
        int typeValue = (int) tag;
        switch (typeValue) {
            case 1:
                FlowDefectiveRecord record = this.inputItem.record;
                // Sends the current fId as text, for example "0" when nothing is chosen, together
                // with the quantity tags as a StringIdTag list.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + record.fId)
                        .withObject(StringFogRuntime.b(new byte[]{}),
                                QtyStringIdTag.toStringIdTagList(qtyTags))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(this, 6);
                break;
            case 29:
            case 30:
                // The shared-element transition starts from the tapped view; its hint and trimmed
                // current text are passed to the input page.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation
                        (this, this.chooseTextView, StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.chooseTextView
                                .getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), this.chooseTextView.getText()
                                .toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(compat)
                        .navigation(this, typeValue);
                break;
        }
    }

    @Override
    public void onSubmitClick(String tips) {
        // A non-empty tips value is a message from the adapter; it is shown and nothing is
        // submitted.
        if (!TextUtils.isEmpty(tips)) {
            showMessage(tips);
            return;
        }
        FlowDefectiveRecord record = inputItem.record;
        // A config value of exactly 1 asks for confirmation with the record's submit message
        // first; a null or any other value submits at once.
        Integer FDefectSubmit = ConfigMaster.getInstance().getInteger
                (StringFogRuntime.b(new byte[]{}));
        if (FDefectSubmit != null && FDefectSubmit == 1) {
            new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(record.submitMessage())
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction
                            .ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                            new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            submitRecord(record);
                        }
                    })
                    .create(com.nzkapp.cloth.R.style.QMUI_Dialog)
                    .show();
        } else submitRecord(record);
    }

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.page_input_complex;
    }


    /**
     * Needs stringTags loaded and a non-null bean. It replaces the bean and taskNo, clears items
     * and qtyTags, and derives the new quantity tags before building the rows. It passes the old
     * inputItem to the creator, then stores the creator's item as the new one.
     */
    public final void bindDefectiveBean(FlowOrderDefectiveBean bean, boolean updateCutIds, boolean
            useCacheCuts) {
        this.defectiveBean = bean;
        this.taskNo = this.defectiveBean.taskNo;

        this.items.clear();
        this.qtyTags.clear();

        // The bean's defect values are combined with the string tags loaded in bindViews.
        List<QtyStringIdTag> defectiveValues = this.defectiveBean.toQtyStringIdTags(stringTags);

        this.qtyTags.addAll(defectiveValues);
        UiResult uiResult = FlowBackDfInputUiCreator.buildDefectiveInputUi(defectiveBean,
                updateCutIds, useCacheCuts, inputItem, onlyShowRecordListMode, cutId,
                responsibleDeptCode, allowDelete);

        this.items.addAll(uiResult.items);
        this.inputItem = (InputItemDefective) uiResult.inputItem;
        // The adapter holds the same items list, so a notify is enough to show the new rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts flowId, cutId and responsibleDeptCode and hands both flags unchanged to
     * bindDefectiveBean. A failed reply only shows its message and keeps the current rows.
     */
    public final void fetchDefectiveBean(boolean updateCutIds, boolean useCacheCuts) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), flowId)
                .putBody(StringFogRuntime.b(new byte[]{}), cutId)
                .putBody(StringFogRuntime.b(new byte[]{}), responsibleDeptCode)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowOrderDefectiveBean>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowOrderDefectiveBean>>() {
                    @Override
                    public void onResult(BsResult<FlowOrderDefectiveBean> result) {
                        if (result.success()) {
                            FlowOrderDefectiveBean processBean = result.val;
                            bindDefectiveBean(processBean, updateCutIds, useCacheCuts);
                        } else showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * The request body is built from inputItem.addBackMapWithId().
     */
    public final void submitRecord(FlowDefectiveRecord record) {
        String method = StringFogRuntime.b(new byte[]{});
        RequestInfo.createWithHeaders().setMethod(method)
                .putAllBody(inputItem.addBackMapWithId())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<WashBackData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<WashBackData>>() {
                    @Override
                    public void onResult(BsResult<WashBackData> result) {
                        // The server message is shown for both success and failure.
                        showMessage(result.msg);
                        // On success the change is recorded and RESULT_OK set at once. The page
                        // then closes when the returned data reports done; otherwise it reloads
                        // for the next entry.
                        if (result.success()) {
                            // 状态变化了，记录结果变化，并在退出页面时通知上层页面
                            resultChanged = true;
                            setResult(RESULT_OK);
                            WashBackData data = result.val;
                            if (data.done()) {
                                finish();
                            } else {
                                fetchDefectiveBean(false, false);
                            }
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
     * Opens a bottom menu whose first item, labelled with the record's info, leads to the delete
     * confirmation; the second item has no listener.
     */
    @Override
    public void onRecordClick(final FlowDefectiveRecord record) {
        // 显示删除对话框
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + record
                .infoInItemClick(), new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(record);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog menuDialog = builder.build();
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getSupportFragmentManager());
    }

    /**
     * Asks for confirmation, then posts the record's rid. A successful delete marks the result as
     * changed and reloads the bean.
     */
    @Override
    public void onRecordDeleteClick(final FlowDefectiveRecord record) {
        new QMUIDialog.MessageDialogBuilder(this).setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick()
                        + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                String method = StringFogRuntime.b(new byte[]{});
                                RequestInfo.createWithHeaders().setMethod(method)
                                        .setLifecycleOwner(BackWashDefectiveInputImplPage.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), record.rid)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    resultChanged = true;
                                                    fetchDefectiveBean(false, false);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage()
                                                        : StringFogRuntime.b(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        })
                .create(com.nzkapp.cloth.R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Gives each image without a uuid a random UUID plus a suffix, so the same ImageInfo keeps its
     * id on a retry. On an io thread it uploads the images one at a time: compress, Base64-encode,
     * send synchronously, parse. Each successful upload is added to orderImages on the UI thread
     * right away. The loading dialog closes after the last image. An exception ends the remaining
     * uploads and shows its message.
     */
    private void uploadImages(ArrayList<ImageInfo> imageInfos) {
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo imageInfo = imageInfos.get(i);
            if (TextUtils.isEmpty(imageInfo.uuid)) imageInfo.uuid = UUID.randomUUID().toString() +
                    StringFogRuntime.b(new byte[]{});
        }

        // The same timestamped tag is passed to dismissLoading on both completion and error, so
        // the right loading dialog is closed.
        String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(com.nzkapp.cloth.R.string.picture_is_uploading), tag);
        final GsonParser parser = new GsonParser();
        Observable.fromIterable(imageInfos).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                String path = imageInfo.bigImageUrl;
                path = ImgProcessUtil.compressImage(path);

                String encodeString = FileUtil.encodeFileToBase64(path);
                String response = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageOwnerId)
                        .putBody(StringFogRuntime.b(new byte[]{}), encodeString)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(BackWashDefectiveInputImplPage.this).executeSync();
                final BsResult<UploadedImage> result = parser.fromJson(response, new
                        com.google.gson.reflect.TypeToken<BsResult<UploadedImage>>() {
                        }.getType());
                // An unparsable reply becomes an empty result and changes nothing on screen.
                if (result == null) return new BsResult<>();
                BackWashDefectiveInputImplPage.this.runOnUiThread(new Runnable() {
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
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> results) throws Exception {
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

    /**
     * Collects the id and object of every image whose full URL was returned by the preview. It
     * sends the ids as a JSON array turned into hex; ids 3 and 7, for example, go as the hex of
     * "[3,7]". If nothing matches, an empty array is still sent.
     */
    private void deleteOrderImages(ArrayList<String> bigUrls) {
        if (DataUtil.isListEmpty(bigUrls)) return;
        List<Integer> delIds = new ArrayList<>();
        List<OrderImage> removeImages = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            String fullUrl = orderImage.fullUrl();
            if (bigUrls.contains(fullUrl)) {
                delIds.add(orderImage.id);
                removeImages.add(orderImage);
            }
        }
        String method = StringFogRuntime.b(new byte[]{});
        RequestInfo.createWithHeaders().setMethod(method)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imageOwnerId)
                .putBody(StringFogRuntime.b(new byte[]{}),
                        clsCryptographic.StringToHex(GsonParser.getGson().toJson(delIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // Local copies are removed only after the server confirms; these are
                            // the same objects collected above, so removeAll finds them.
                            orderImages.removeAll(removeImages);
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
}
