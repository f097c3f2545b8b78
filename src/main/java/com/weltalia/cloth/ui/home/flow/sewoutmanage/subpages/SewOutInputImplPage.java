package com.weltalia.cloth.ui.home.flow.sewoutmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Context;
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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.entity.InputItemSew;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowSewBean;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.sewmanage.util.FlowSewUiCreator;
import com.weltalia.cloth.ui.home.flow.sewoutmanage.adapter.SewOutAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;
import com.pellavex.vae.stringfog.StringFogRuntime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/sewoutmanage/input/")
public class SewOutInputImplPage extends ArouterActivity implements CutInteract<FlowSewRecord> {

    @Autowired
    public String callFabricId;
    @Autowired
    public String cutId;
    @Autowired
    public boolean onlyShowRecordListMode;
    @Autowired
    public boolean doNotAllowToChangeState;
    public SewOutAdapter sewAdapter;
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public String taskNo;
    public FlowDetail flowDetail;
    public boolean dataChanged = false;
    public TextView chooseTextView;
    public static final int CODE_PREVIEW_SENDED = 36656;
    public List<OrderImage> orderImages;
    public String imageKey;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public InputItemSew inputItem;

    private void bindFlowDetail(FlowDetail flowDetail, boolean ignoreFactoryAndGroup, boolean onlyUpdateRecordList) {
        this.flowDetail = flowDetail;
        this.taskNo = flowDetail.order.taskNo;
        this.items.clear();
        int pieces = flowDetail.calcToSewQtyImpl(cutId);
        this.flowDetail.sew = this.flowDetail.findSewFromCutBranchListByCutId(cutId);
        if (this.flowDetail.sew == null) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        if (flowDetail.sew.needToShowConfirm(onlyUpdateRecordList) && !this.onlyShowRecordListMode) {
            showConfirmDialog(this, pieces);
            return;
        }
        UiResult uiResult = FlowSewUiCreator.buildSewUi(this.flowDetail, ignoreFactoryAndGroup, onlyUpdateRecordList, this.inputItem, this.onlyShowRecordListMode, this.cutId, true, pieces);
        this.items.addAll(uiResult.items);
        this.inputItem = (InputItemSew) uiResult.inputItem;
        this.sewAdapter.notifyDataSetChanged();
    }

    private void fetchFlowDetail(boolean ignoreFactoryAndGroup, boolean onlyUpdateRecordList) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            bindFlowDetail(result.val, ignoreFactoryAndGroup, onlyUpdateRecordList);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    private void showConfirmDialog(Context context, int pieces) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        FlowSewRecord sewRecord = flowDetail.sew.list.get(0);
                        UiResult uiResult = FlowSewUiCreator.buildRecordUi(flowDetail, sewRecord, cutId);
                        items.addAll(uiResult.items);
                        inputItem = (InputItemSew) uiResult.inputItem;
                        sewAdapter.notifyDataSetChanged();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}),
                2,
                new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        UiResult uiResult = FlowSewUiCreator.buildSewUi(flowDetail, false, true, null, onlyShowRecordListMode, cutId, true, pieces);
                        items.addAll(uiResult.items);
                        inputItem = (InputItemSew) uiResult.inputItem;
                        sewAdapter.notifyDataSetChanged();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onRecordDeleteClick(FlowSewRecord record) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}),
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0, StringFogRuntime.b(new byte[]{}),
                2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int index) {
                        qmuiDialog.dismiss();
                        final boolean needToGetNewStatus = FlowSewUiCreator.isSewRecordChanged(inputItem, record, onlyShowRecordListMode);
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SewOutInputImplPage.this).putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.cutId + "")
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            dataChanged = true;
                                            fetchFlowDetail(needToGetNewStatus, false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private void deleteUploadedImages(ArrayList<String> imageList) {
        if (DataUtil.isListEmpty(imageList)) {
            return;
        }
        final ArrayList<Integer> idList = new ArrayList<>();
        final ArrayList<OrderImage> removeList = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage image = orderImages.get(i);
            if (imageList.contains(image.fullUrl())) {
                idList.add(image.id);
                removeList.add(image);
            }
        }
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), imageKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(idList)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(removeList);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    private void uploadImages(ArrayList<ImageInfo> selectImages) {
        for (int j = 0; j < selectImages.size(); j++) {
            ImageInfo imageInfo = selectImages.get(j);
            if (TextUtils.isEmpty(imageInfo.uuid)) {
                imageInfo.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading),
                tag);
        final GsonParser parser = new GsonParser();
        Observable.fromIterable(selectImages).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo image) throws Exception {
                String compressFilePath = ImgProcessUtil.compressImage(image.bigImageUrl);
                String base64String = FileUtil.encodeFileToBase64(compressFilePath);
                String result =
                        RequestInfo
                                .createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), imageKey)
                                .putBody(StringFogRuntime.b(new byte[]{}), base64String)
                                .putBody(StringFogRuntime.b(new byte[]{}),
                                        image.uuid)
                                .setLifecycleOwner(SewOutInputImplPage.this)
                                .executeSync();
                final BsResult<UploadedImage> result2 = parser.fromJson(result, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                if (result2 == null) {
                    return new BsResult<>();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result2.success()) {
                            orderImages.add(result2.val.toOrderImage());
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return result2;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> list2) throws Exception {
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
    public void bindViews(Bundle bundle) {
        fetchFlowDetail(false, true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        this.fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        this.titleBar = (CellTitleBar) findViewById(R.id.ctb);
        this.recyclerView = (RecyclerView) findViewById(R.id.rcv);
        this.sewAdapter = new SewOutAdapter(this.items, handler, this, true);
        this.recyclerView.setAdapter(this.sewAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_PREVIEW_SENDED) {
                if (data != null) {
                    deleteUploadedImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
                }
            } else if (requestCode == 10) {
                dataChanged = true;
                fetchFlowDetail(false, false);
            } else if (requestCode == 6) {
                final String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (chooseTextView != null && inputItem != null) {
                    FlowSewRecord record = inputItem.record;
                    if (!TextUtils.isEmpty(name)) {
                        chooseTextView.setText(name);
                        record.sewFactoryId = Integer.parseInt(id);
                        record.sewFactoryName = name;
                    } else {
                        chooseTextView.setText("");
                        record.sewFactoryId = 0;
                        record.sewFactoryName = null;
                    }
                }
            } else if (requestCode == 29) {
                if (chooseTextView != null && inputItem != null) {
                    String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    chooseTextView.setText(desc);
                    inputItem.record.sewDesc = desc;
                }
            } else if (requestCode == 17) {
                if (serializationService != null) {
                    String objectString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(objectString)) {
                        ArrayList<StringIdTag> list = serializationService.parseObject(objectString, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        String nameList = DataUtil.joinNames(list, StringFogRuntime.b(new byte[]{}));
                        chooseTextView.setText(nameList);
                        inputItem.record.sewGroups = nameList;
                    }
                }
            } else if (requestCode == 30) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 30) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> imageList, ShowUploadedPicAdapter adapter,
                                String imageKey) {
        this.orderImages = imageList;
        this.uploadedPicAdapter = adapter;
        this.imageKey = imageKey;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> selectImages) {
                if (DataUtil.isListEmpty(selectImages)) {
                    return;
                }
                uploadImages(selectImages);
            }
        });

    }

    @Override
    public void onClickShowImage(List<OrderImage> imageList, ShowUploadedPicAdapter adapter,
                                 int position, String imageKey) {
        this.orderImages = imageList;
        this.uploadedPicAdapter = adapter;
        this.imageKey = imageKey;
        ArrayList<String> images = OrderImage.get(imageList);
        PhotoPreview.builder()
                .setPhotos(images)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }

    @Override
    public void onCloseClick() {
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
        super.onDestroy();
    }

    @Override
    public void onShowChooseAction(TextView chooseTv) {
        if (inputItem == null) {
            return;
        }
        this.chooseTextView = chooseTv;
        int actionType = (int) chooseTv.getTag();
        if (actionType == 1) {
            FlowSewRecord record = inputItem.record;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), (record.sewFactoryId) + "")
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withInt(StringFogRuntime.b(new byte[]{}), -1)
                    .navigation(this, 6);
        } else if (actionType == 29) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, chooseTextView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getText().
                            toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}),
                            StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(options).navigation(this, actionType);
        } else if (actionType == 2) {
            String url = StringFogRuntime.b(new byte[]{});
            SuperObjectCallback<BsResult<ArrayList<String>>> callback = new
                    SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
                    }.getType()) {
                        @Override
                        public void onError(Exception e) {
                            showMessage(e != null ? e.getMessage() :
                                    StringFogRuntime.b(new byte[]{}));
                        }

                        @Override
                        public void onSuccess(BsResult<ArrayList<String>> result) {
                            if (result.success()) {
                                ArrayList<String> groupList = result.val;
                                String currentGroup = chooseTextView.getText().toString();
                                ArrayList<BaseSeletableWithTempSelectState> choosableList = new ArrayList<>();
                                for (String group : groupList) {
                                    BaseSeletableWithTempSelectState state = StringIdTag.deptMaker(group, group);
                                    state.setSelected((StringFogRuntime.b(new byte[]{}) + currentGroup + StringFogRuntime.b(new byte[]{}))
                                            .contains(StringFogRuntime.b(new byte[]{}) + group + StringFogRuntime.b(new byte[]{})));
                                    choosableList.add(state);
                                }
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}),
                                                StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), chooseTextView.getText().
                                                toString().trim())
                                        .withObject(StringFogRuntime.b(new byte[]{}), choosableList)
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                        .withInt(StringFogRuntime.b(new byte[]{}), 3)
                                        .navigation(SewOutInputImplPage.this, 17)
                                ;
                            } else {
                                showMessage(result.msg);
                            }
                        }
                    };
            RanRequestMaster.requestCached(url, RequestInfo.createWithHeaders().setMethod(url).
                    setLifecycleOwner(this), callback, this, false);
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void onRecordClick(final FlowSewRecord record) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(record.menuInfoInItemClick
                (StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecordDeleteClick(record);
            }
        });
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(SewOutInputImplPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}),
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                }).addAction(0, StringFogRuntime.b(new byte[]{}),
                        2, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog qmuiDialog, int index) {
                                qmuiDialog.dismiss();
                                if (onlyShowRecordListMode) {
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(record.id))
                                            .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                            .withString(StringFogRuntime.b(new byte[]{}),
                                                    StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}),
                                                    StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}),
                                                    name)
                                            .withObject(StringFogRuntime.b(new byte[]{}), record)
                                            .withBoolean(StringFogRuntime.b(new byte[]{}),
                                                    doNotAllowToChangeState)
                                            .navigation(SewOutInputImplPage.this,
                                                    10);
                                } else {
                                    UiResult uiResult = FlowSewUiCreator.buildRecordUi(flowDetail, record, cutId);
                                    items.clear();
                                    items.addAll(uiResult.items);
                                    inputItem = (InputItemSew) uiResult.inputItem;
                                    sewAdapter.notifyDataSetChanged();
                                }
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

    @Override
    public void onSubmitClick(String result) {
        if (TextUtils.isEmpty(result)) {
        } else {
            showMessage(result);
            return;
        }
        final FlowSewRecord sewRecord = inputItem.record;
        final FlowSewBean sew = inputItem.sew;
        final boolean isNew = sewRecord.newAdd();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(isNew ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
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
                                RequestInfo info = RequestInfo.createWithHeaders().setMethod(isNew ? StringFogRuntime.b(new byte[]{}) :
                                        StringFogRuntime.b(new byte[]{}));
                                HashMap<String, String> map;
                                if (isNew) {
                                    map = sewRecord.addMapWithIdSewOut(callFabricId, inputItem.checkFinalProduct);
                                } else {
                                    map = sewRecord.toUpdateMapSewOut(doNotAllowToChangeState);
                                }
                                info.putAllBody(map)
                                        .setLifecycleOwner(SewOutInputImplPage.this)
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult o) {
                                                showMessage(o.msg);
                                                if (o.success()) {
                                                    dataChanged = true;
                                                    setResult(RESULT_OK);
                                                    if (inputItem.checkFinalProduct) {
                                                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                                                .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                                .withString(StringFogRuntime.b(new byte[]{}), cutId)
                                                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                                .navigation(SewOutInputImplPage.this, 30);
                                                    } else if (sewRecord.statusDone) {
                                                        finish();
                                                    } else {
                                                        fetchFlowDetail(false, false);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                showMessage(throwable != null ? throwable.getMessage()
                                                        : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialogOption(true);
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
