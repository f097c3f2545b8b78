/*
 * Screen for entering and editing the sewing records of one cut branch of a fabric order, opened
 * through ARouter with callFabricId and cutId. bindViews fetches the flow detail from the server,
 * and bindFlowDetail picks the sew branch for cutId. Unless the confirm dialog takes over,
 * FlowSewUiCreator then turns that branch into the shared items list shown by SewInputAdapter,
 * with inputItem holding the editable record row. The page is the adapter's CutInteract listener,
 * so submit, record taps, deletes, description editing and image add or preview all come back
 * here. Successful server changes set changed, which decides whether the caller receives
 * RESULT_OK, and then usually reload through loadFlowDetail.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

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
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowSewBean;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.CutInteract;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.SewInputAdapter;
import com.weltalia.cloth.ui.home.flow.sewmanage.util.FlowSewUiCreator;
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

@Route(path = "/home/sub/sewmanage/input/")
public class SewInputImplPage extends ArouterActivity implements CutInteract<FlowSewRecord> {

    /**
     * Request code for the photo preview started in onClickShowImage; onActivityResult matches it
     * to collect the paths the user deleted.
     */
    public static final int CODE_PREVIEW_SENDED = 36656;

    /**
     * Sent as the fabric key when loading the detail, adding a record, deleting a record and
     * opening the record edit page.
     */
    @Autowired
    public String callFabricId;
    /**
     * Selects the cut branch. It is passed to findSewFromCutBranchListByCutId, calcToSewQtyImpl
     * and every FlowSewUiCreator build.
     */
    @Autowired
    public String cutId;
    /**
     * Passed to record.toUpdateMap when an existing record is submitted, and forwarded to the
     * record edit page.
     */
    @Autowired
    public boolean doNotAllowToChangeState;
    /**
     * When true, bindFlowDetail never shows the confirm dialog, and a record's edit entry opens
     * the separate edit page instead of rebuilding the form in place.
     */
    @Autowired
    public boolean onlyShowRecordListMode;
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public SewInputAdapter adapter;
    /**
     * The adapter holds this same list instance, so every rebuild mutates it in place and then
     * calls notifyDataSetChanged instead of assigning a new list.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Last loaded detail; its sew field is replaced by the branch matching cutId in
     * bindFlowDetail.
     */
    public FlowDetail flowDetail;
    /**
     * Editable record row produced by FlowSewUiCreator. It stays null until the first build, and
     * onShowChooseAction and onActivityResult check for that.
     */
    public InputItemSew inputItem;
    public TextView sewDescView;
    /**
     * Order task number taken from the loaded detail and sent with every image upload and delete.
     */
    public String taskNo;
    /**
     * Becomes true after any successful server change and selects the result code in onCloseClick
     * and onDestroy.
     */
    public boolean changed = false;

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }



    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // The adapter receives the shared items list and this page as its CutInteract callback
        // target.
        adapter = new SewInputAdapter(items , handler , this , false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The back arrow goes through onCloseClick so the result code is set before finishing.
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public void onCloseClick() {
        // 0 equals RESULT_CANCELED, so the caller sees RESULT_OK only after a successful change.
        setResult(changed ? RESULT_OK : 0);
        finish();
    }

    @Override
    public void onDestroy() {
        // Repeats the result code for exits that do not pass through onCloseClick.
        setResult(changed ? RESULT_OK : 0);
        super.onDestroy();
    }

    @Override public void onShowChooseAction(TextView sewDescView) {
        // Nothing can be edited before a record row exists.
        if (inputItem == null) {
            return;
        }
        // Kept so onActivityResult can write the returned text back into this view.
        this.sewDescView = sewDescView;
        // The tag must be an Integer; a null tag would throw NullPointerException on unboxing.
        int actionType = (int) sewDescView.getTag();
        switch (actionType) {
            // 29: edit the sew description; the tag doubles as the request code
            case 29 :
                // Shared-element transition anchored on the tapped description view.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this , this.sewDescView , StringFogRuntime.b(new byte[]{}));
                // Passes the view's trimmed hint and text, a fixed string and the int 1. The
                // result returns under request code actionType, which onActivityResult checks as
                // 29.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}) , sewDescView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}) , sewDescView.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}) , 1)
                        .withOptionsCompat(compat)
                        .navigation(this , actionType);
                break;
        }
    }

    @Override public void bindViews(Bundle bundle) {
        // The first load has no delete context and allows the confirm dialog.
        loadFlowDetail(false , true);
    }

    /**
     * Fetches the detail for callFabricId and forwards both flags unchanged to bindFlowDetail. A
     * failed result or a network error only shows a message, and the current list is left as it
     * was.
     */
    private void loadFlowDetail(boolean sewForDelete , boolean needToShowConfirmIfNeed) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}) , callFabricId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override public void onResult(BsResult<FlowDetail> detail) {
                        if (detail.success()) {
                            FlowDetail data = detail.val;
                            bindFlowDetail(data , sewForDelete , needToShowConfirmIfNeed);
                        } else {
                            showMessage(detail.msg);
                        }
                    }

                    @Override public void onError(@Nullable Throwable throwable) {
                        // Falls back to a fixed message when no Throwable is supplied.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    /**
     * Rebuilds the list from a freshly loaded detail. items is cleared before the branch lookup,
     * so when no sew branch matches cutId the page is left empty and only a message appears.
     */
    private void bindFlowDetail(FlowDetail detail , boolean sewForDelete , boolean needToShowConfirmIfNeed) {
        this.flowDetail = detail;
        // Requires detail.order to be present; taskNo feeds the later image upload and delete
        // requests.
        this.taskNo = detail.order.taskNo;
        items.clear();

        flowDetail.sew = detail.findSewFromCutBranchListByCutId(cutId);
        // The quantity still to sew is computed from the same cutId and is handed to whichever UI
        // gets built.
        int toSewQty = detail.calcToSewQtyImpl(cutId);
        if (flowDetail.sew == null) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        // When the branch asks for confirmation, the dialog decides which UI is built. The normal
        // build below is then skipped, and the list stays empty until the user picks an action.
        if (detail.sew.needToShowConfirm(needToShowConfirmIfNeed) && !this.onlyShowRecordListMode) {
            showConfirmDialog(this , toSewQty);
            return;
        }

        // The previous inputItem is passed in, which is null on the first load, and the new one
        // replaces it.
        UiResult result = FlowSewUiCreator.buildSewUi(flowDetail , sewForDelete , needToShowConfirmIfNeed , inputItem , onlyShowRecordListMode , cutId , false , toSewQty);
        this.items.addAll(result.items);
        this.inputItem = (InputItemSew) result.inputItem;
        adapter.notifyDataSetChanged();
    }

    /**
     * Two-way choice shown when the sew branch needs confirmation. The first action builds the
     * record form from the first entry of sew.list. The second builds the normal sew UI with no
     * previous input item and with the confirm flag set to true. Both append to items, which
     * bindFlowDetail has already cleared.
     */
    public final void showConfirmDialog(Context context , int toSewQty) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}) , new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Index 0 is used as the copy source, so an empty list would throw
                        // IndexOutOfBoundsException.
                        FlowSewRecord lastRecordCopy = flowDetail.sew.list.get(0);
                        UiResult result = FlowSewUiCreator.buildRecordUi(flowDetail , lastRecordCopy , cutId);
                        items.addAll(result.items);
                        inputItem = (InputItemSew) result.inputItem;
                        adapter.notifyDataSetChanged();
                    }
                }).addAction(0 , StringFogRuntime.b(new byte[]{}) , 2, new QMUIDialogAction.ActionListener() {

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                UiResult result = FlowSewUiCreator.buildSewUi(flowDetail , false , true , null , onlyShowRecordListMode , cutId , false , toSewQty);
                items.addAll(result.items);
                inputItem = (InputItemSew) result.inputItem;
                adapter.notifyDataSetChanged();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * The adapter validates the form and passes a message; a null or empty message means it is
     * ready to submit.
     */
    @Override public void onSubmitClick(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage(errorMessage);
        } else {
            final FlowSewRecord record = this.inputItem.record;
            final FlowSewBean sew = this.inputItem.sew;
            // newAdd() picks the request. An add sends addMapWithId(callFabricId), and an update
            // sends toUpdateMap(doNotAllowToChangeState), each behind a confirm dialog.
            final boolean newAdd = record.newAdd();
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(StringFogRuntime.b(new byte[]{}))
                    .setMessage(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}) , new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).addAction(0 , StringFogRuntime.b(new byte[]{}) , 2, new QMUIDialogAction.ActionListener() {

                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    RequestInfo.createWithHeaders()
                            .setMethod(newAdd ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                            .putAllBody(newAdd ? record.addMapWithId(callFabricId) : record.toUpdateMap(doNotAllowToChangeState))
                            .setLifecycleOwner(SewInputImplPage.this)
                            .setType(new TypeToken<BsResult>(){}.getType())
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override public void onResult(BsResult result) {
                                    SewInputImplPage.this.showMessage(result.msg);
                                    // On success the caller is notified at once. A record marked
                                    // done closes the page, and otherwise the detail is reloaded
                                    // with the confirm dialog disabled so the list shows the saved
                                    // state.
                                    if (result.success()) {
                                        changed = true;
                                        setResult(RESULT_OK);
                                        if (record.statusDone) {
                                            finish();
                                        } else {
                                            loadFlowDetail(false , false);
                                        }
                                    }
                                }

                                @Override public void onError(@Nullable Throwable throwable) {
                                    showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            }).requestWithDialogOption(true);
                }
            }).create(R.style.QMUI_Dialog).show();
        }
    }

    @Override public void onClickShowImage(List<OrderImage> images , ShowUploadedPicAdapter adapter , int position , String uploadTag) {
        // Remembers the tapped image group so the deletions returned under CODE_PREVIEW_SENDED
        // apply to that same list and adapter.
        this.orderImages = images;
        this.uploadedPicAdapter = adapter;
        this.uploadTag = uploadTag;
        ArrayList<String> paths = OrderImage.get(images);
        PhotoPreview.builder()
                .setPhotos(paths)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .setPreviewOnly(true)
                .start(this , CODE_PREVIEW_SENDED);
    }

    /**
     * Target image group, set by onClickShowImage or onClickAddImage. uploadImages and
     * deleteImages read these fields rather than parameters, so a later tap on another group
     * changes their target.
     */
    public List<OrderImage> orderImages;
    public ShowUploadedPicAdapter uploadedPicAdapter;
    public String uploadTag;
    /**
     * Uploads the picked images one after another on an io thread. Each image is compressed,
     * Base64-encoded and sent synchronously with taskNo, uploadTag and its uuid. Each successful
     * reply is added to orderImages on the main thread as it arrives. The loading indicator is
     * dismissed when the whole list completes, or at the first thrown error, which also stops the
     * remaining uploads.
     */
    private void uploadImages(final ArrayList<ImageInfo> images) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            // Images that already have a uuid keep it; only missing ones get a random one.
            if (TextUtils.isEmpty(info.uuid)) {
                info.uuid = UUID.randomUUID().toString() + StringFogRuntime.b(new byte[]{});
            }
        }

        // The timestamped tag pairs this loading indicator with the dismissLoading calls below.
        final String tag = RequestInfo.appendTimestamp(StringFogRuntime.b(new byte[]{}));
        showLoading(getString(R.string.picture_is_uploading) , tag);
        final GsonParser parser = new GsonParser();
        Observable.fromIterable(images)
                .map(new Function<ImageInfo, BsResult<UploadedImage>>() {
                    @Override
                    public BsResult<UploadedImage> apply(ImageInfo imageInfo) throws Exception {
                        final String bin64Code = FileUtil.encodeFileToBase64(ImgProcessUtil.compressImage(imageInfo.bigImageUrl));
                        final String json = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}) , taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}) , uploadTag)
                                .putBody(StringFogRuntime.b(new byte[]{}) , bin64Code)
                                .putBody(StringFogRuntime.b(new byte[]{}) , imageInfo.uuid)
                                .setLifecycleOwner(SewInputImplPage.this)
                                .executeSync();

                        final BsResult<UploadedImage> result = (BsResult<UploadedImage>) parser.fromJson(json , new TypeToken<BsResult<UploadedImage>>(){}.getType());
                        // An unparseable reply becomes an empty BsResult, because RxJava 2 does
                        // not allow map to emit null.
                        if (result == null) {
                            return new BsResult<UploadedImage>();
                        }

                        // orderImages and the adapter are changed only on the UI thread, and only
                        // when the upload succeeded.
                        runOnUiThread(new Runnable() {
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
                }).toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BsResult<UploadedImage>>>() {
                    @Override
                    public void accept(List<BsResult<UploadedImage>> bsResults) throws Exception {
                        // Results are not inspected here; a failed upload simply never appears in
                        // orderImages.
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
     * Remembers the target group, then asks the permission helper for images; an empty or null
     * pick does nothing.
     */
    @Override public void onClickAddImage(List<OrderImage> images , ShowUploadedPicAdapter adapter, String uploadTag) {
        this.orderImages = images;
        this.uploadedPicAdapter = adapter;
        this.uploadTag = uploadTag;
        PermissionRequestHelper.pickImagesWithPermission(this, 5 , new PermissionRequestHelper.PickerCallback() {
            @Override
            public void onImagesPicked(ArrayList<ImageInfo> images) {
                if (DataUtil.isListEmpty(images)) {
                    return;
                }

                uploadImages(images);
            }
        });
    }

    /**
     * Maps the deleted preview paths back to OrderImage entries by fullUrl() and sends their ids
     * as a JSON array converted with clsCryptographic.StringToHex. The entries are removed from
     * orderImages only after the server reports success.
     */
    private void deleteImages(ArrayList<String> delPaths) {
        if (DataUtil.isListEmpty(delPaths)) {
            return;
        }

        final ArrayList<Integer> delIds = new ArrayList<>();
        final ArrayList<OrderImage> delImages = new ArrayList<>();
        // Paths without a matching image are ignored, and if none match the request still goes out
        // with an empty id array.
        for (int i = 0; i < orderImages.size(); i++) {
            final OrderImage image = orderImages.get(i);
            if (delPaths.contains(image.fullUrl())) {
                delIds.add(image.id);
                delImages.add(image);
            }
        }

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}) , taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}) , uploadTag)
                .putBody(StringFogRuntime.b(new byte[]{}) , clsCryptographic.StringToHex(GsonParser.getGson().toJson(delIds)))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ProductionLantaNiaModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<ProductionLantaNiaModel>>() {
                    @Override public void onResult(BsResult<ProductionLantaNiaModel> result) {
                        SewInputImplPage.this.showMessage(result.msg);
                        if (result.success()) {
                            orderImages.removeAll(delImages);
                            uploadedPicAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override public void onError(@Nullable Throwable throwable) {
                        SewInputImplPage.this.showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        // Only RESULT_OK results are handled, so cancelled pages leave the form untouched.
        if (resultCode == RESULT_OK) {
            // The text goes into both the view and the record so the next submit sends it. It is
            // skipped when no record row or tapped view is known.
            if (requestCode == 29 && sewDescView != null && inputItem != null) {
                String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                sewDescView.setText(desc);
                inputItem.record.sewDesc = desc;
            } else if (requestCode == 10) {
                // returned from the record edit page
                changed = true;
                loadFlowDetail(false , false);
            } else if (requestCode == CODE_PREVIEW_SENDED) {
                // Carries the paths removed in the preview; deleteImages returns early on a null
                // or empty list.
                if (data != null) {
                    final ArrayList<String> delPaths = data.getStringArrayListExtra(StringFogRuntime.b(new byte[]{}));
                    deleteImages(delPaths);
                }
            }
        }
    }

    /**
     * Bottom menu for a record with a delete entry, an edit entry behind a confirm dialog, and a
     * final entry with no listener.
     */
    @Override public void onRecordClick(final FlowSewRecord record) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})) , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordDeleteClick(record);
            }
        });
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})) , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(SewInputImplPage.this)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}) , new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction(0 , StringFogRuntime.b(new byte[]{}) , 2, new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // In list-only mode the record is edited on a separate page launched for
                        // request code 10, which reloads on return. Otherwise the form is rebuilt
                        // here from the tapped record.
                        if (onlyShowRecordListMode) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}) , String.valueOf(record.id))
                                    .withString(StringFogRuntime.b(new byte[]{}) , callFabricId)
                                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}) , StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}) , name)
                                    .withObject(StringFogRuntime.b(new byte[]{}) , record)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}) , doNotAllowToChangeState)
                                    .navigation(SewInputImplPage.this, 10);
                        } else {
                            UiResult result = FlowSewUiCreator.buildRecordUi(flowDetail , record , cutId);
                            // Unlike the confirm dialog path, items is still populated here, so it
                            // must be cleared before the record UI is added.
                            items.clear();
                            items.addAll(result.items);
                            inputItem = (InputItemSew) result.inputItem;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}) , null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getSupportFragmentManager());
    }

    @Override public void onRecordDeleteClick(final FlowSewRecord record) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}) , new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0 , StringFogRuntime.b(new byte[]{}) , 2, new QMUIDialogAction.ActionListener() {

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Computed from the current input row before the request is sent. On success its
                // value becomes the sewForDelete argument of the reload, while the confirm dialog
                // stays disabled for that reload.
                final boolean needToShowConfirmIfNeed = FlowSewUiCreator.isSewRecordChanged(inputItem , record , onlyShowRecordListMode);
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(SewInputImplPage.this)
                        .putBody(StringFogRuntime.b(new byte[]{}) , record.id)
                        .putBody(StringFogRuntime.b(new byte[]{}) , record.cutId + "")
                        .putBody(StringFogRuntime.b(new byte[]{}) , callFabricId)
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override public void onResult(BsResult result) {
                                SewInputImplPage.this.showMessage(result.msg);
                                if (result.success()) {
                                    changed = true;
                                    loadFlowDetail(needToShowConfirmIfNeed , false);
                                }
                            }

                            @Override public void onError(@Nullable Throwable throwable) {
                                SewInputImplPage.this.showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
