/*
 * Activity for entering wash-back return records against one task. loadDetail chains two requests,
 * first the task detail and then a factory list, and fillItems rebuilds the shared items list
 * shown by SalaryBackWashReturnInputAdapter. The adapter reports user actions through
 * BackWashInteract: choosing a factory or description, submitting the editable record held in
 * washBackItem, editing or deleting saved records, and adding, previewing or deleting images. The
 * image callbacks store the touched image list, its adapter and upload key in fields that later
 * uploads and preview results act on. Successful changes set resultChanged, which onCloseClick
 * turns into the result code.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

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
import com.weltalia.cloth.entity.InputItemDanInfoInSalary;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.BackWashInteract;
import com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter.SalaryBackWashReturnInputAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.ImgProcessUtil;
import com.weltalia.cloth.util.PermissionRequestHelper;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.view.BottomMenuDialog;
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
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPreview;

@Route(path = "/home/sub/salarywashbackmanage/washreturn/input/")
public class SalaryBackWashReturnInputPage extends ArouterActivity implements BackWashInteract {
    /**
     * Request code for the photo preview; onActivityResult reads the returned list of removed
     * image URLs under it and passes it to deleteImages.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public SalaryBackWashReturnInputAdapter adapter;
    /**
     * Sent with the factory-list, submit, delete and edit-page requests.
     */
    @Autowired
    public String callFabricId;
    /**
     * Used to load the detail and to key image requests; fillItems overwrites it with the first
     * order's taskNo on each load.
     */
    @Autowired
    public String taskNo;
    public ProductionDanModel danModel;
    /**
     * Same list instance the adapter renders, so fillItems clears and refills it in place. Order
     * after a load: order info, sum info, the wash-back input item, its detail part, then the
     * saved-record block if there is one.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Holds the record that onSubmitClick sends. On a refresh with isFromInvalid true it is kept,
     * so values the user typed survive the reload.
     */
    public InputItemWashBack washBackItem;
    /**
     * Set after a successful submit, delete or edit-page result; onCloseClick maps true to
     * RESULT_OK and false to RESULT_CANCELED.
     */
    public boolean resultChanged = false;
    /**
     * These three are set by onClickAddImage or onClickShowImage, so they refer to whichever image
     * area was touched last; deleteImages and uploadImages update them.
     */
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public List<OrderImage> orderImages;
    public String uploadKey;
    /**
     * The TextView last passed to onShowChooseAction; onActivityResult writes the chosen factory
     * name or entered text into it.
     */
    public TextView factoryView;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // isFromInvalid false builds a fresh washBackItem, since none exists yet on first load.
        loadDetail(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base initialization runs before the views are looked up here.
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);

        // The adapter receives the items list itself, not a copy, so fillItems only has to call
        // notifyDataSetChanged.
        adapter = new SalaryBackWashReturnInputAdapter(items, handler, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child page changes nothing, whatever the request code.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == CODE_PREVIEW_SENDED) {
            if (data != null) {
                // The preview returns the full URLs of images the user removed; deleteImages
                // matches them against orderImages.
                deleteImages(data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{})));
            }
        } else if (requestCode == 10) {
            // Code 10 is the record edit page opened from onRecordClick. An OK result means saved
            // data changed, so the detail reloads and keeps the current input.
            resultChanged = true;
            refreshDetail();
        } else if (requestCode == 6) {
            // Code 6 is the factory picker opened by onShowChooseAction for tag type 1.
            String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (null == factoryView || null == washBackItem)
                return;
            FlowWashRecord record = washBackItem.record;
            if (!TextUtils.isEmpty(factoryName)) {
                factoryView.setText(factoryName);
                // factoryId must be a decimal integer string here, because Integer.parseInt throws
                // NumberFormatException otherwise.
                record.washFactoryId = Integer.parseInt(factoryId);
                record.washFactoryName = factoryName;
            } else {
                // An empty name clears the selection: the view is blanked, the id becomes 0 and
                // the name null.
                factoryView.setText("");
                record.washFactoryId = 0;
                record.washFactoryName = null;
            }

        } else if (requestCode == 30) {
            // Code 30 is the text input page opened for tag type 30; the text returned goes into
            // the view and into record.desc.
            if (null == factoryView)
                return;
            if (null == washBackItem)
                return;
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            factoryView.setText(name);
            washBackItem.record.desc = name;
        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Removes uploaded images by URL. Each image in orderImages whose fullUrl appears in
     * deleteImgIds contributes its numeric id to the request. Example: orderImages holds id 5 at
     * URL A and id 8 at URL B, deleteImgIds is [B], so apiDeleteIds is [8] and only the B object
     * is queued for local removal.
     */
    private void deleteImages(ArrayList<String> deleteImgIds) {
        // A null or empty list means nothing was removed in the preview, so no request is sent.
        if (DataUtil.isListEmpty(deleteImgIds))
            return;
        ArrayList<Integer> apiDeleteIds = new ArrayList<>();
        ArrayList<OrderImage> orderImageArrayList = new ArrayList<>();
        // orderImages must be the list stored by onClickShowImage before the preview started.
        for (int i = 0; i < orderImages.size(); i++) {
            OrderImage orderImage = orderImages.get(i);
            if (deleteImgIds.contains(orderImage.fullUrl())) {
                apiDeleteIds.add(orderImage.id);
                orderImageArrayList.add(orderImage);
            }
        }

        RequestInfo.createEmpty()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), uploadKey)
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(apiDeleteIds)))//编码ids
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            // Local removal happens only after the server reports success, using
                            // the same objects collected above.
                            orderImages.removeAll(orderImageArrayList);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onClickAddImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, String uploadKey) {
        // Stored first, because the picker callback and uploadImages run later and read these
        // fields.
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.uploadKey = uploadKey;
        PermissionRequestHelper.pickImagesWithPermission(this, 5, new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> data) {
                if (DataUtil.isListEmpty(data))
                    return;
                uploadImages(data);
            }
        });
    }

    /**
     * Uploads each picked image one at a time on the io scheduler, where each one is compressed,
     * Base64-encoded and sent with a blocking request. Each success is appended to orderImages as
     * soon as it arrives, so earlier images still show if a later one fails. An exception thrown
     * for any image ends the stream, and the remaining images are not sent.
     */
    private void uploadImages(ArrayList<ImageInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            ImageInfo item = data.get(i);
            // A random UUID is given to any image without one, so every upload body carries an
            // identifier.
            if (TextUtils.isEmpty(item.uuid))
                item.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
        }
        // Both the success and the error path dismiss the loading indicator by this same tag.
        String requestTag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading), requestTag);
        // A single parser is shared by all mapped images.
        GsonParser gsonParser = new GsonParser();
        Observable.fromIterable(data).map(new Function<ImageInfo, BsResult<UploadedImage>>() {
            @Override
            public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                String compressedImgPath = ImgProcessUtil.compressImage(imageInfo.bigImageUrl);
                String imgString = FileUtil.encodeFileToBase64(compressedImgPath);
                String json = RequestInfo.createEmpty()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), uploadKey)
                        .putBody(StringFogRuntime.b(new byte[]{}), imgString)
                        .putBody(StringFogRuntime.b(new byte[]{}), imageInfo.uuid)
                        .setLifecycleOwner(SalaryBackWashReturnInputPage.this)
                        .executeSync();
                BsResult<UploadedImage> bsResult = (BsResult<UploadedImage>) gsonParser.fromJson(json, new TypeToken<BsResult<UploadedImage>>() {
                }.getType());
                // An unparseable response becomes an empty BsResult, so the stream goes on and the
                // list still completes.
                if (bsResult == null)
                    return new BsResult<>();
                // The list and adapter are changed on the main thread, because this map step runs
                // on the io scheduler set by subscribeOn below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bsResult.success()) {
                            orderImages.add(bsResult.val.toOrderImage());
                            uploadedPicAdapter.notifyDataSetChanged();
                        }

                    }
                });
                return bsResult;
            }
        }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
            @Override
            public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                dismissLoading(requestTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissLoading(requestTag);
                showMessage(e.getMessage());
            }
        });
    }

    @Override
    public void onClickShowImage(List<OrderImage> orderImages, ShowUploadedPicAdapter uploadedPicAdapter, int showPosition, String uploadKey) {
        // Stored so that the deletions returned under CODE_PREVIEW_SENDED apply to this image
        // area.
        this.orderImages = orderImages;
        this.uploadedPicAdapter = uploadedPicAdapter;
        this.uploadKey = uploadKey;
        // The preview works with full URLs, and deleteImages maps them back to ids.
        ArrayList<String> imgFullUrls = OrderImage.get(orderImages);
        PhotoPreview.builder()
                .setPhotos(imgFullUrls)
                .setCurrentItem(showPosition)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this, CODE_PREVIEW_SENDED);
    }


    @Override
    public void onCloseClick() {
        // Reports RESULT_OK when any change succeeded during this visit, even if the last action
        // was cancelled.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSubmitClick(String errorAlert) {
        // A non-empty errorAlert is the adapter's validation message and blocks submission before
        // any dialog opens.
        if (!TextUtils.isEmpty(errorAlert)) {
            showMessage(errorAlert);
            return;
        }
        // The record is captured before the dialog, so the confirm callback sends this same
        // object.
        final FlowWashRecord record = washBackItem.record;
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
                        RequestInfo.createEmpty()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putAllBody(record.addFlowReturnMapWithId(callFabricId))
                                .setLifecycleOwner(SalaryBackWashReturnInputPage.this)
                                .setType(new TypeToken<BsResult>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            resultChanged = true;
                                            setResult(RESULT_OK);
                                            // A record marked done closes the page with RESULT_OK.
                                            // Otherwise reloadDetail rebuilds the page with a new
                                            // blank record from newBackRecord, ready for the next
                                            // entry.
                                            if (record.statusDone) {
                                                finish();
                                            } else {
                                                reloadDetail();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialogOption(true);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();

    }

    @Override
    public void onShowChooseAction(TextView view) {
        // Taps before the first detail load are ignored, since there is no record yet to update.
        if (null == washBackItem)
            return;
        // Kept so onActivityResult knows which view to update.
        factoryView = view;
        // The view's tag must hold an Integer. Type 1 opens the factory picker and gets a result
        // under code 6. Types 29 and 30 open a text input page that receives the view's hint and
        // current text, uses a shared-element transition, and takes the type itself as the request
        // code.
        int type = (int) factoryView.getTag();
        if (type == 1) {
            FlowWashRecord record = washBackItem.record;
            // The current washFactoryId is passed as a string, so the picker opens with the
            // present choice.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + record.washFactoryId).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), this.callFabricId).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(this, 6);
        } else if (type == 29 || type == 30) {
            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, factoryView, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryView.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), factoryView.getText().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 1).withOptionsCompat(activityOptions).navigation(this, type);
        }

    }

    @Override
    public void onRecordClick(FlowWashRecord record) {
        // The menu offers delete and edit for the tapped record, each labelled with the record's
        // infoInItemClick text.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete reuses onRecordDeleteClick, which asks for its own confirmation.
                onRecordDeleteClick(record);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(SalaryBackWashReturnInputPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                                // Opens the edit page with the record object and request code 10,
                                // so a saved edit refreshes this page through onActivityResult.
                                ARouter.getInstance()
                                        .build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), callFabricId)
                                        .withString(StringFogRuntime.b(new byte[]{}), taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), record).navigation(SalaryBackWashReturnInputPage.this, 10);
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        // setTextColor is applied after build, before the dialog is shown.
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onRecordDeleteClick(FlowWashRecord record) {
        // After confirmation, the record is deleted by its id together with callFabricId.
        new QMUIDialog.MessageDialogBuilder(SalaryBackWashReturnInputPage.this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createEmpty()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(SalaryBackWashReturnInputPage.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            resultChanged = true;
                                            // refreshDetail keeps the record the user is typing
                                            // while the saved-record list reloads.
                                            refreshDetail();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    /**
     * These BackWashInteract callbacks for the pack area do nothing on this page.
     */
    @Override
    public void onPackRecordClick(FlowPackRecord record) {

    }

    @Override
    public void onPackRecordDeleteClick(FlowPackRecord record) {

    }


    @Override
    public void onShowChooseActionInPackArea(ProductionLantaNiaModel model, View view) {

    }

    /**
     * Rebuilds the page from a loaded detail. dtOrder must have at least one entry, because its
     * first order supplies taskNo and the info row. When isFromInvalid is true and washBackItem
     * already exists, only its images are updated from washReturn; otherwise a new item is made
     * around washReturn.newBackRecord().
     */
    void fillItems(ProductionDanModel danModel, boolean isFromInvalid, ArrayList<StringIdTag> factoryList) {
        this.danModel = danModel;
        taskNo = danModel.dtOrder.get(0).taskNo;
        // Cleared in place because the adapter holds this same list.
        items.clear();
        //0
        items.add(InputItemDanInfoInSalary.itemMaker(this.danModel.dtOrder.get(0)));
        //1
        items.add(InputItemSumInfo.itemMaker(danModel.sumInfoInWashReturn()));
        //2
        if (isFromInvalid && washBackItem != null) {
            washBackItem.bean.updateImg(danModel.washReturn);
        } else {
            washBackItem = InputItemWashBack.itemMaker(danModel.washReturn, danModel.washReturn.newBackRecord(), null);
        }

        items.add(washBackItem);

        // The detail part wraps the same washBackItem, so both rows share one record.
        items.add(new DetailPart(4, washBackItem));

        FlowWashRecord input = washBackItem.record;
        // A factory is preselected only when exactly one is available. Example: [{id "12", name
        // X}] gives id 12 and name X; an empty list or two entries give id 0 and an empty name.
        // This runs on every load, so a refresh also resets the factory of a kept record.
        input.washFactoryId = DataUtil.isListEmpty(factoryList) || factoryList.size() != 1 ? 0 : (factoryList.size() == 1 ? Integer.parseInt(factoryList.get(0).getId()) : 0);
        input.washFactoryName = DataUtil.isListEmpty(factoryList) || factoryList.size() != 1 ? "" : factoryList.get(0).getName();

        // The saved-record block is added only when washReturn already holds records: a title row,
        // a header, each record, then a sum row.
        if (!DataUtil.isListEmpty(danModel.washReturn.list)) {

            android.text.SpannableString item_title = DataUtil.buildSpannable(Arrays.asList(
                    Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                    Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)));
            items.add(InputItemListDesc.itemMaker(item_title, 6));

            items.add(FlowWashRecord.headerReturn(7));

            for (int i = 0; i < danModel.washReturn.list.size(); i++) {
                FlowWashRecord record = danModel.washReturn.list.get(i);
                // Every record gets item type 7, the same type passed to the header and the sum
                // row.
                record.setItemType(7);
                items.add(record);
            }
            items.add(danModel.washReturn.sumMaker(7));
        }

        // The whole list was rebuilt, so a full refresh is used.
        adapter.notifyDataSetChanged();
    }


    private void refreshDetail() {
        // true keeps the current input item and refreshes only its images and the rest of the
        // list.
        loadDetail(true);
    }

    /**
     * Loads the task detail by taskNo and the current function code, then the factory list by
     * callFabricId. fillItems runs only after the second reply. If the second reply is not a
     * success, fillItems still runs with an empty list, so no factory is preselected. A transport
     * error on either request only shows a message and leaves the page as it was.
     */
    private void loadDetail(boolean isFromInvalid) {
        RequestInfo.createEmpty()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), UserInfo.getCurrentFunctionCode())
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionDanModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionDanModel>>() {
                    @Override
                    public void onResult(BsResult<ProductionDanModel> bsResult) {
                        if (bsResult.success()) {
                            ProductionDanModel danModel = bsResult.val;
                            RequestInfo.createEmpty()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}), callFabricId)
                                    .setLifecycleOwner(SalaryBackWashReturnInputPage.this).setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                                    }.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                                @Override
                                public void onResult(BsResult<ArrayList<StringIdTag>> flowResult) {
                                    if (flowResult.success()) {
                                        ArrayList<StringIdTag> factoryList = flowResult.val;
                                        fillItems(danModel, isFromInvalid, factoryList);
                                    } else {
                                        fillItems(danModel, isFromInvalid, new ArrayList<>());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            }).requestWithDialogOption(false);
                        } else {
                            // A failed detail reply shows the server message and skips the factory
                            // request.
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    void reloadDetail() {
        // false discards the current input item; onSubmitClick uses this after a successful submit
        // that is not done.
        loadDetail(false);
    }

}
